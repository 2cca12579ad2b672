/*
 * Keeps a player's list of craft tasks and routes craft and fleets to them by priority. New tasks
 * enter through add, which first lets the task take craft from lower-priority tasks that can
 * donate them, or through _add when reloading saved state. assignTaskToCraft handles single craft
 * and assignTaskToFleet handles fleets: they drop completed tasks and prefer higher-priority ones.
 * endTurn removes finished tasks and empty fleets, then passes leftover craft to the subclass.
 * Subclasses supply target choice and task creation through the abstract methods.
 */
package mot.engine.players.generals;

import java.util.ArrayList;

import mot.common.bean.Location;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.xml.XMLWriter;
import mot.engine.common.OwnedObject;
import mot.engine.common.StellarObject;
import mot.engine.crafts.Craft;
import mot.engine.crafts.Fleet;
import mot.engine.planets.BlackHole;
import mot.engine.planets.Planet;
import mot.engine.players.Player;
import mot.engine.transports.Transport;

public abstract class General extends OwnedObject
{
	/**
	 * A cached snapshot of taskList, reset to null on each change and rebuilt lazily by getTasks.
	 * The loops in endTurn and removeAllTasks walk this snapshot while remove changes the list
	 * underneath it.
	 */
	private transient CraftTask[] taskArray = null;
	private ArrayList taskList = null;
	/**
	 * Defaults to 2 and is saved by writeXml.
	 */
	private int qtyCraftsInAttackFleet = 2;
	
	/**
	 * No validation of duplicates, use only for reload on restore
	 */
	public void _add( CraftTask craftTask ) throws ApplicationError
	{		
		if ( taskList == null )
			taskList = new ArrayList();
		
		taskArray = null;
		taskList.add(craftTask);
	}
	/**
	 * Validate on add that only higher priority tasks take crafts
	 */
	public CraftTask add( CraftTask craftTask ) throws ApplicationError
	{
		if ( taskList == null )
			taskList = new ArrayList();
		
		// Donation runs before the new task joins the list, so the task is never compared with
		// itself.
		takeCraftsFromLowerPriorityTasks( craftTask);
		
		taskArray = null;
		taskList.add(craftTask);
		
		return craftTask;
	}
	public void remove( CraftTask craftTask ) throws ApplicationError
	{
		if ( Logger.isDebug() )
			Logger.logDebug("General.remove() Remove task "+ craftTask.getDescription() );
		
		// The cache is cleared even when there is no list.
		taskArray = null;
		
		if ( taskList == null )
			return;
		
		// The craft leave the task first, then the task leaves the list, and only then is its
		// fleet deleted.
		craftTask.removeCraftsFromTask();		
		taskList.remove(craftTask);
		craftTask.deleteFleet();
	}
	public CraftTask[] getTasks()
	{
		// Returns null rather than an empty array when there are no tasks, so every caller checks
		// for null.
		if ( taskArray == null && taskList != null && taskList.size() > 0 )
  			taskArray = (CraftTask[]) taskList.toArray( new CraftTask[ taskList.size() ]);
  		
  		return taskArray;
  	}
   
	protected General()
	{
	}
	protected General( Player player )
	{
		super(player);
	}
  	
	public void assignTaskToCraft( Craft craft ) throws ApplicationError
	{
		if ( Logger.isDebug() )
			Logger.logDebug("General.assignTaskToCraft() craft="+ craft.getName() );
		
		// Craft already in a fleet are handled through assignTaskToFleet instead.
		if ( craft.getFleet() != null )
		{
			// already been assigned
			Logger.logWarning("General.assignTaskToCraft() Cannot assign task to craft in fleet craft="+ craft.getName() );
			Logger.logStackTrace();
			return;
		}
		CraftTask task = craft.getTask();
		
		if ( task == null )
			// no task assigned
			task = chooseTaskFor(craft);
		
		if ( task != null )
		{
			// A completed task is discarded and replaced. An idle task gives way only to a choice
			// that is not idle itself.
			if ( task.complete() )
			{
				remove(task);
				task = chooseTaskFor(craft);
			}
			else if ( task instanceof CraftTaskIdle )
			{
				CraftTask task2 = chooseTaskFor(craft);
				
				if ( task2 != null && ! ( task2 instanceof CraftTaskIdle ))
					task = task2;
			}
		}
		
		if ( task != null )
		{
			// This keeps a craft from being added to the same task twice.
			if ( task.contains(craft) )
				// already assigned
				return;
			
			if ( task.getFleet() != null )
			{
				// A craft joins the fleet only when it is in the same orbit; otherwise it is sent
				// to that orbit first. A fleet with no orbit is at warp and cannot be joined.
				if ( task.getFleet().getOrbit() != null )
				{
					if ( craft.getOrbit() == task.getFleet().getOrbit() )
						task.add(craft);
					else
						task.moveCraftToOrbit( craft, task.getFleet().getOrbit() );
				}
				else
					Logger.logWarning( "General.assignTaskToCraft() Craft "+ craft.getName() +" cannot join fleet "+ task.getFleet().getName() +" because it is at warp");
			}
			else
				task.add(craft);
		}
		else
			Logger.logWarning( "General.assignTaskToCraft() No task asigned to craft "+ craft.getName() +" for owner "+ this.getOwner().getName() );
	}
	private CraftTask chooseTaskFor( Craft craft ) throws ApplicationError
	{
		CraftTask task = createTaskFor(craft);
		CraftTask highestTask = getHighestPriorityFor(craft);
		
		// An existing task wins ties. With an existing task of priority 60, a new candidate of 60
		// loses and one of 70 wins; with no existing task the candidate is used.
		if ( task == null || ( highestTask != null && highestTask.getPriority() >= task.getPriority() ))
			return highestTask;
		else
			return task;
	}
	
	public void assignTaskToFleet( Fleet fleet ) throws ApplicationError
	{
		CraftTask task = fleet.getTask();
		
		if ( Logger.isDebug() )
			Logger.logDebug("General.assignTaskToFleet() craft="+ fleet.getName() +" task="+ (task == null ? "None" : task.getDescription() ));
		
		if ( task == null )
		{
			// A fleet with no task is destroyed.
			fleet.destroy();
		}
		else if ( task.complete() )
		{
			remove(task);
		}
		else
		{
			// check task priority
			CraftTask highestTask = getHighestPriority();
			
			// Craft move to the top task only when its priority is strictly higher and the current
			// task allows donation. Readiness is checked after that donation.
			if ( highestTask != null && highestTask.getPriority() > task.getPriority() && task.canDonateCraft() )
				highestTask.addCraftsFrom(task);
			
			if ( task.readyForAssignment() )
				task.assignTaskToFleet();
			else
				task.assignPreReadyTask();
		}
	}
	private void takeCraftsFromLowerPriorityTasks( CraftTask highPriorityTask ) throws ApplicationError
	{
		CraftTask[] craftTasks = this.getTasks();
		
		if ( craftTasks == null )
			return;
		
		for ( int i = 0; i < craftTasks.length; i++ )
		{
			// The comparison is strict, so tasks of equal priority keep their craft.
			if ( highPriorityTask.getPriority() > craftTasks[i].getPriority() && craftTasks[i].canDonateCraft() )
				highPriorityTask.addCraftsFrom(craftTasks[i]);
		}
	}
	
	public void notifyNeedFleetToColonise( Planet planet, Craft coloniser ) throws ApplicationError
	{
		// The coloniser is added after the task is registered, so lower-priority craft have
		// already been pulled into the task.
		CraftTask task = new CraftTaskSurpriseAttackStealColony( planet, this.getOwner() );
		this.add(task);
		task.add( coloniser);
	}
	
	public abstract Planet getPlanetToAttack( Planet[] planetsNotOwned ) throws ApplicationError;
	public abstract Planet getBestPlanetCanDeployMiningStation( Transport transport ) throws ApplicationError;
	public abstract boolean canDeployMiningStation( Planet planet, boolean askPlayer ) throws ApplicationError;
	public abstract boolean canDeployMiningStation( BlackHole blackHole ) throws ApplicationError;
	public abstract StellarObject getBestStellarObjectToDeployOutpost() throws ApplicationError;
	public abstract boolean needOutpost() throws ApplicationError;
	public abstract void clearOutpostNeeded();
	public abstract CraftTask createTaskFor( Craft craft ) throws ApplicationError;
	protected abstract void handleUnassignedCraft() throws ApplicationError;
	public abstract void convertAttackToBombardAt( Planet planet ) throws ApplicationError ;
	
	public void createSurpriseAttackStealColony( Craft craft, Planet planetToAttack ) throws ApplicationError
	{
		Player player = getOwner();
		
		// The task needs two military craft to become ready, so it is not created when the player
		// has fewer than two in total.
		if ( player.getQtyMilitartyCrafts() < 2 )
			return;
		
		// The craft is taken from its old task first so that two tasks never hold it at once.
		if ( craft.getTask() != null )
			// remove from previous task
			craft.getTask().removeCraft(craft);
		
		CraftTaskSurpriseAttackStealColony task = new CraftTaskSurpriseAttackStealColony( planetToAttack, player );
		this.add(task);
		task.add( craft );
	}

	public void endTurn() throws ApplicationError
	{
		if ( Logger.isDebug() )
			Logger.logDebug("General.endTurn() for "+ getOwner().getName() );

		CraftTask[] craftTasks = getTasks();

		if ( craftTasks != null )
		{
			for ( int i = 0; i < craftTasks.length; i++ )
			{
				// A complete task is removed only when it also allows deletion. Otherwise the task
				// is kept and only its empty fleet is dropped.
				if ( craftTasks[i].complete() && craftTasks[i].canDelete() )
					remove(craftTasks[i]);
				else if ( craftTasks[i].getFleet() != null && craftTasks[i].getFleet().getSize() == 0 )
					craftTasks[i].deleteFleet();
			}
		}

		// Unassigned craft are handled only after the cleanup, so they can be given tasks that
		// were not just removed.
		handleUnassignedCraft();
	}
	public void assesTaskPositions() throws ApplicationError
	{
		CraftTask[] craftTasks = getTasks();
		
		if ( craftTasks != null )
		{
			for ( int i = 0; i < craftTasks.length; i++ )
			{
				craftTasks[i].assesPosition();
			}
		}
	}
	public CraftTask getHighestPriorityFor( Craft craft ) throws ApplicationError
	{
		CraftTask[] craftTasks = this.getTasks();
		
		if ( craftTasks == null )
			return null;
		
		Location location = craft.getLocation();
		CraftTask highestTask = null;
		
		for ( int i = 0; i < craftTasks.length; i++ )
		{
			// Tasks that are already ready are skipped, as they need no more craft. Among the
			// rest, higherPriority decides, and the craft's location is taken into account.
			if (   ! craftTasks[i].readyForAssignment() && 
			       craftTasks[i].requires(craft) &&
			       ( highestTask == null || craftTasks[i].higherPriority( highestTask, location )))
				highestTask = craftTasks[i];
		}
		
		return highestTask;
	}
	public CraftTask getHighestPriority() throws ApplicationError
	{
		CraftTask[] craftTasks = this.getTasks();
		
		if ( craftTasks == null )
			return null;
		
		CraftTask highestTask = null;
		
		for ( int i = 0; i < craftTasks.length; i++ )
		{
			// The comparison is strict, so the first task in the list wins among tasks of equal
			// priority.
			if (   highestTask == null || craftTasks[i].getPriority() > highestTask.getPriority())
				highestTask = craftTasks[i];
		}
		
		return highestTask;
	}
	
	public CraftTask getTaskForName( String name ) throws ApplicationError
	{
		CraftTask[] craftTasks = this.getTasks();
		
		if ( craftTasks == null )
			return null;
		
		for ( int i = 0; i < craftTasks.length; i++ )
		{
			// The first task whose name matches is returned.
			if ( Comp.same( craftTasks[i].getName(), name ))
				return craftTasks[i];
		}
		
		return null;
	}
	public CraftTask getTaskForFleet( Fleet fleet ) throws ApplicationError
	{
		CraftTask[] craftTasks = this.getTasks();
		
		if ( craftTasks == null )
			return null;
		
		for ( int i = 0; i < craftTasks.length; i++ )
		{
			if ( craftTasks[i].getFleet() == fleet )
				return craftTasks[i];
		}
		
		return null;
	}
	
	public CraftTask getTaskType( Class clazz ) throws ApplicationError
	{
		CraftTask[] craftTasks = this.getTasks();
		
		if ( craftTasks == null )
			return null;
		
		for ( int i = 0; i < craftTasks.length; i++ )
		{
			// The class must match exactly; subclasses of clazz do not match.
			if ( craftTasks[i].getClass() == clazz )
				return craftTasks[i];
		}
		
		return null;
	}
	
	public CraftTask getTaskType( Class clazz, StellarObject target ) throws ApplicationError
	{
		CraftTask[] craftTasks = this.getTasks();
		
		if ( craftTasks == null )
			return null;
		
		for ( int i = 0; i < craftTasks.length; i++ )
		{
			if ( craftTasks[i].getClass() == clazz )
			{
				// The target is compared by reference, not by equals.
				if ( craftTasks[i].getTargetStellarObject() == target )
					return craftTasks[i];
			}
		}
		
		return null;
	}
	public String getDescription() throws ApplicationError
	{
		CraftTask[] craftTasks = getTasks();
		
		// Returns the text "None" when there are no tasks; otherwise each description is wrapped
		// in parentheses.
		if ( craftTasks == null )
			return "None";
		
		StringBuffer buffer = new StringBuffer();
		
		for ( int i = 0; i < craftTasks.length; i++ )
		{
			buffer.append("(");
			buffer.append(craftTasks[i].getDescription() );
			buffer.append(") ");
		}
		
		return buffer.toString();
	}
	protected void writeXml( XMLWriter writer ) throws ApplicationError
	{
		super.writeXml(writer);

		CraftTask[] craftTasks = getTasks();
		
		if ( craftTasks != null )
		{
			for ( int i = 0; i < craftTasks.length; i++ )
			{
				// Each task writes its own element, then the attack-fleet size follows the tasks.
				craftTasks[i].toXML(writer);
			}
		}
		
		writer.addElement("qtyCraftsInAttackFleet", qtyCraftsInAttackFleet );
	}
	public void setQtyCraftsInAttackFleet( int qtyCraftsInAttackFleet )
	{
		this.qtyCraftsInAttackFleet = qtyCraftsInAttackFleet;
	}
	public int getQtyCraftsInAttackFleet()
	{
		return this.qtyCraftsInAttackFleet;
	}
	/**
	 * These setters, used to restore tasks from saved state, all go through _add, so no craft are
	 * taken from other tasks.
	 */
	public void setCraftTaskExplore( CraftTaskExplore craftTask ) throws ApplicationError 
	{
		_add(craftTask);
	}
	public void setCraftTaskAttack( CraftTaskAttack craftTask ) throws ApplicationError
	{
		_add(craftTask);
	}
	public void setCraftTaskColonise( CraftTaskColonise craftTask ) throws ApplicationError
	{
		_add(craftTask);
	}
	public void setCraftTaskDefend( CraftTaskDefend craftTask ) throws ApplicationError
	{
		_add(craftTask);
	}
	public void setCraftTaskIdle( CraftTaskIdle craftTask ) throws ApplicationError
	{
		_add(craftTask);
	}
	public void setCraftTaskProtect( CraftTaskProtect craftTask ) throws ApplicationError
	{
		_add(craftTask);
	}
	public void setCraftTaskMaraud( CraftTaskMaraud craftTask ) throws ApplicationError
	{
		_add(craftTask);
	}
	public void setCraftTaskMaraudCraft( CraftTaskMaraudCraft craftTask ) throws ApplicationError
	{
		_add(craftTask);
	}
	public void setCraftTaskBombard( CraftTaskBombard craftTask ) throws ApplicationError 
	{
		_add(craftTask);
	}
	public void setCraftTaskSurpriseAttackStealColony( CraftTaskSurpriseAttackStealColony craftTask ) throws ApplicationError 
	{
		_add(craftTask);
	}
	public void removeAllTasks() throws ApplicationError
	{
		CraftTask[] craftTasks = getTasks();
		
		if ( craftTasks != null )
		{
			for ( int i = 0; i < craftTasks.length; i++ )
			{
				// Each task is removed through remove, so its craft are released and its fleet
				// deleted.
				if ( craftTasks[i] != null )
				{
					remove( craftTasks[i] );
				}
			}
		}
	}
}
