package mot.engine.players.generals;

import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;
import mot.engine.battles.Battle;
import mot.engine.common.StellarObject;
import mot.engine.crafts.Craft;
import mot.engine.players.Player;

/**
 * Military crafts go to a stellar object of the owner where enemy crafts are, and stay until the
 * enemies are gone; after too many battles lost there the defence is given up.
 */
public class CraftTaskDefend extends CraftTask
{
	/**
	 * After the third battle lost here, no more crafts are taken and the task completes.
	 */
	private static final int MAX_BATTLES_LOST = 3;

	private int qtyBattlesLost;

	public CraftTaskDefend()
	{
	}

	public CraftTaskDefend( StellarObject stellarObject, Player owner )
	{
		super( stellarObject, owner );
	}

	public int getPriority()
	{
		return 70;
	}

	public String getTaskName()
	{
		return "Defend";
	}

	protected boolean usesFleet()
	{
		return false;
	}

	/**
	 * Military crafts, one more than the enemies there.
	 */
	public boolean requires( Craft craft ) throws ApplicationError
	{
		// Example: with 2 enemy crafts at the target, 3 crafts are needed.
		return craft.isMilitary() && qtyBattlesLost < MAX_BATTLES_LOST && getQtyCrafts() < getQtyCraftsNeeded();
	}

	public boolean readyForAssignment() throws ApplicationError
	{
		return getQtyCrafts() >= getQtyCraftsNeeded();
	}

	public boolean canDonateCraft() throws ApplicationError
	{
		// Defenders stay until the enemies are gone.
		return false;
	}

	/**
	 * Done when the stellar object is no longer the owner's, the enemies have gone, or too many
	 * battles were lost.
	 */
	public boolean complete() throws ApplicationError
	{
		StellarObject defended = getTargetStellarObject();
		return defended == null || ! defended.isOwnedBy( getOwner() ) || qtyBattlesLost >= MAX_BATTLES_LOST
			|| getOwner().getQtyEnemyCraftAt( defended ) == 0;
	}

	public void informBattleFinished( Battle battle ) throws ApplicationError
	{
		super.informBattleFinished( battle );
		// Only battles at this stellar object count, and any one there the owner did not win
		// counts as lost.
		if ( battle.getActualOrbit() == getTargetStellarObject() && ! battle.isWinner( getOwner() ))
			qtyBattlesLost++;
	}

	private int getQtyCraftsNeeded() throws ApplicationError
	{
		StellarObject defended = getTargetStellarObject();
		// 0 when the target is gone, so no craft is wanted.
		return defended == null ? 0 : getOwner().getQtyEnemyCraftAt( defended ) + 1;
	}

	public int getQtyBattlesLost()
	{
		return qtyBattlesLost;
	}

	public void setQtyBattlesLost( int qtyBattlesLost )
	{
		this.qtyBattlesLost = qtyBattlesLost;
	}

	public String getDescription() throws ApplicationError
	{
		return super.getDescription() + " at=" + getTarget() + " battlesLost=" + qtyBattlesLost;
	}

	@Override
	protected void writeXml( XMLWriter writer ) throws ApplicationError
	{
		super.writeXml( writer );
		writer.addElement( "qty-battles-lost", qtyBattlesLost );
	}
}
