/*
 * Provides a tabbed editor for crafts with three tabs. "Loc" moves an existing craft by orbit,
 * destination and X/Y position, "New" gathers owner, design and orbit for NewCraftButton, and
 * "Design" holds only a label. showCraft copies a craft delegate into the Loc controls. update()
 * works the other way: it resolves the selected craft to its server object through the local
 * server proxy, switching to its fleet if it has one. It then edits orbit, navigator and location
 * directly, copies fleet state to the member crafts, waits for the delegates to refresh, rebuilds
 * the map and shows the craft again.
 */
package mot.editor.swing.window;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.NamedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.SolarSystemDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.CompletedClientCallbackSyncroniser;
import mot.client.proxy.LocalServerProxy;
import mot.client.proxy.ProxyStore;
import mot.client.swing.combos.NamedObjectCombo;
import mot.client.swing.combos.OrbitCombo;
import mot.client.swing.combos.PlayerCombo;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotButtonPanel;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.MotTextField;
import mot.client.validators.IntegerValidator;
import mot.common.bean.GalaxyDetails;
import mot.common.bean.Location;
import mot.common.bean.Size;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.common.vo.NavigatorVO;
import mot.common.vo.OrbitVO;
import mot.editor.swing.controls.CraftDesignCombo;
import mot.editor.swing.window.actions.DeleteCraftButton;
import mot.editor.swing.window.actions.NewCraftButton;
import mot.editor.swing.window.actions.UpdateEditorButton;
import mot.engine.common.MoveableOwnedObject;
import mot.engine.common.Orbit;
import mot.engine.common.StellarObject;
import mot.engine.crafts.Craft;
import mot.engine.crafts.CraftBase;
import mot.engine.crafts.Fleet;
import mot.engine.crafts.Navigator;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.MonsterPlayer;
import mot.engine.players.Player;
import mot.engine.players.generals.CraftTask;

/**
 * Editor tabbed pane to alter crafts
 */
public class EditorCraftPanel extends JTabbedPane implements UpdatableEditorPanel
{
	private JPanel editorContent;
	private EditorWindowListener listener;

	/**
	 * The craft shown when the panel is built; update() reads the craft from selectionCombo
	 * instead.
	 */
	private MoveableOwnedObjectDelegate craft;

	/**
	 * Lists the craft delegates passed in as validCraft; update() acts on whichever of them is
	 * selected.
	 */
	private NamedObjectCombo selectionCombo;
	private NamedObjectCombo subSelectionCombo;
	private OrbitCombo orbitCombo;
	private OrbitCombo destinationCombo;
	private MotTextField x;
	private MotTextField y;

	/**
	 * Kept bound to the craft currently shown through setCraftDelegate in showCraft.
	 */
	private DeleteCraftButton deleteButton;

	/**
	 * Controls for the New tab; they are handed to NewCraftButton.
	 */
	private PlayerCombo newCraftOwnerSelect;
	private CraftDesignCombo newCraftDesignSelectCombo;
	private OrbitCombo newCraftOrbitSelectCombo;

	public EditorCraftPanel(EditorWindowListener listener, MoveableOwnedObjectDelegate craft, MoveableOwnedObjectDelegate[] validCraft) throws ApplicationError
	{
		this.listener = listener;
		this.craft = craft;

		GalaxyDetails details = DeligateCacheManager.getGalaxyDetails();

		selectionCombo = new NamedObjectCombo(validCraft, false);

		this.selectionCombo.setSelection(craft);

		subSelectionCombo = new NamedObjectCombo(null, false);
		orbitCombo = new OrbitCombo(new Size(25, 25), true);
		destinationCombo = new OrbitCombo(new Size(25, 25), true);
		// Positions are limited to 35 through galaxy size minus 35 on each axis. For example, a
		// galaxy 1000 wide allows X from 35 to 965.
		x = new MotTextField( 3, new IntegerValidator("X Position", new Integer(35), new Integer(details.getSize().getX() - 35)));
		y = new MotTextField( 3, new IntegerValidator("Y Position", new Integer(35), new Integer(details.getSize().getY() - 35)));

		deleteButton = new DeleteCraftButton(listener);

		ComponentTable selection = new ComponentTable("HV, HVP", 8, 2, 0, 5, 4);

		// New craft builder
		ComponentTable newCraft = new ComponentTable("HV", 7, 1, 0, 5, 4);

		// Design tab
		ComponentTable design = new ComponentTable("HV,HVP", 1, 1, 0, 5, 4);

		newCraftOwnerSelect = new PlayerCombo(new Size(25, 25), false, true);
		// The owner is chosen before the action listener below is added, so this choice does not
		// fire it and the design list stays empty until the owner is changed.
		newCraftOwnerSelect.setSelectedIndex(0);

		newCraftDesignSelectCombo = new CraftDesignCombo();

		newCraftOrbitSelectCombo = new OrbitCombo(new Size(25, 25), false);

		newCraftOwnerSelect.addActionListener(new ActionListener()
		{
			// Rebuilds the design list for the newly chosen owner. Failures are only logged.
			public void actionPerformed(ActionEvent event)
			{
				PlayerDelegate player = newCraftOwnerSelect.getSelectedPlayer();

				try
				{
					newCraftDesignSelectCombo.setSelection(player);
				}
				catch(Exception ex)
				{
					Logger.logError("FAIL",ex);
				}
			}
		});

		selection.add(new MotLabel("Craft Selection"));
		selection.add(this.selectionCombo);
		selection.add(new MotLabel("Orbit"));
		selection.add(this.orbitCombo);
		selection.add(new MotLabel("Destination"));
		selection.add(this.destinationCombo);
		selection.add(new MotLabel("X Position"));
		selection.add(this.x);
		selection.add(new MotLabel("Y Position"));
		selection.add(this.y);
		selection.add(new MotButtonPanel(this.deleteButton), "HVx");
		selection.add(new MotButtonPanel(new UpdateEditorButton(this)), "HVx");
		selection.add(new JPanel(), "HVx");

		newCraft.add(new MotLabel("Owner:"));
		newCraft.add(this.newCraftOwnerSelect);
		newCraft.add(new MotLabel("Design:"));
		newCraft.add(this.newCraftDesignSelectCombo);
		newCraft.add(new MotLabel("Orbit:"));
		newCraft.add(this.newCraftOrbitSelectCombo);
		newCraft.add(new MotButtonPanel(new NewCraftButton(listener, newCraftOwnerSelect, newCraftDesignSelectCombo, newCraftOrbitSelectCombo)));

		design.add(new MotButtonPanel(new MotLabel("Coming Soon")));

		this.add("Loc", selection);
		this.add("New", newCraft);
		this.add("Design", design);

		// Runs before showCraft, which selects entries in these combos.
		this.orbitCombo.setContent(true, true);
		this.destinationCombo.setContent(true, true);
		this.newCraftOrbitSelectCombo.setContent(true, true);

		showCraft(craft);
	}

	/**
	 * With null, every Loc control is cleared and the delete button is unbound. Otherwise the
	 * orbit and destination combos get the planet delegate when the orbit names a planet, and
	 * otherwise the stellar object delegate. A missing orbit or navigator sets that combo to null.
	 */
	private void showCraft(MoveableOwnedObjectDelegate craft) throws ApplicationError
	{
		if (craft == null)
		{
			selectionCombo.clear();
			orbitCombo.clear();
			destinationCombo.clear();
			this.x.setText(null);
			this.y.setText(null);
			deleteButton.setCraftDelegate(null);
		}
		else
		{

			selectionCombo.setSelection(craft);

			OrbitVO orbitVo = craft.getOrbit();

			if (orbitVo != null)
			{
				if (orbitVo.getPlanet() != null)
				{
					orbitCombo.setSelection(DeligateCacheManager.getPlanet(orbitVo));
				}
				else
				{
					orbitCombo.setSelection(DeligateCacheManager.getStellarObject(orbitVo));
				}

			}
			else
			{
				orbitCombo.setSelection(null);
			}

			NavigatorVO nav = craft.getNavigator();

			if (nav != null)
			{
				OrbitVO orbitNavigationVo = nav.getDestination();

				if (orbitNavigationVo.getPlanet() != null)
				{
					destinationCombo.setSelection(DeligateCacheManager.getPlanet(orbitNavigationVo));
				}
				else
				{
					destinationCombo.setSelection(DeligateCacheManager.getStellarObject(orbitNavigationVo));
				}
			}
			else
			{
				destinationCombo.setSelection(null);
			}

			this.x.setText("" + craft.getLocation().getX());
			this.y.setText("" + craft.getLocation().getY());

			deleteButton.setCraftDelegate(craft);
		}
	}

	/**
	 * Crafts owned by a MonsterPlayer are rejected. The steps run in a fixed order: orbit first,
	 * then destination, then typed coordinates. Each step tests the server state left by the step
	 * before it.
	 */
	public void update() throws ValidationError, ApplicationError
	{
		LocalServerProxy server = ProxyStore.getInstance().getLocalServerProxy();

		if (server == null) throw new ValidationError(GameText.noLocalServer);

		MoveableOwnedObjectDelegate craft = (MoveableOwnedObjectDelegate)selectionCombo.getSelectedItem();

		Player player = server.getPlayer(craft.getOwner());

		if (player instanceof MonsterPlayer)
		{
			throw new ValidationError("Can't edit crafts owned by Ancients or Pirates");
		}

		int x1 = this.x.getTextAsInt();
		int y1 = this.y.getTextAsInt();

		// inOrbit marks that the orbit was changed in this call, which skips the coordinate step
		// because the location was already taken from the orbit. noOrbit marks that the orbit
		// combo holds neither a planet nor a stellar object.
		boolean inOrbit = false;
		boolean noOrbit = false;

		MoveableOwnedObject serverCraft = server.getMoveableOwnedObject(craft);

		// Account for fleets
		if ( (serverCraft instanceof Craft) && (((Craft)serverCraft).getFleet() != null))
		{
			serverCraft = ((Craft)serverCraft).getFleet();
		}

		NamedObjectDelegate orbitObject = this.orbitCombo.getNamedObject();

		// Captured before any change, so retargetTask can find tasks aimed at the destination
		// being replaced.
		Orbit deleteNavigationOrbit = (serverCraft.getNavigator() == null) ? null : serverCraft.getNavigator().getDestination();

		if ( (orbitObject != null) && (orbitObject instanceof PlanetDelegate))
		{
			Planet planet = server.getPlanet((PlanetDelegate)orbitObject);

			// Planets are compared by reference. When they differ, the craft is placed at the
			// location of the planet's solar system.
			if ( (serverCraft.getOrbit() == null) || (serverCraft.getOrbit().getPlanet() != planet))
			{

				inOrbit = true;
				// Resolve fleet
				this.resolveFleet(serverCraft);

				serverCraft.setOrbit(new Orbit(planet));
				serverCraft.setLocation(new Location(planet.getSolarSystem().getLocation()));

				if (serverCraft instanceof Fleet)
				{
					this.syncFleetCrafts((Fleet)serverCraft);
				}
			}
		}
		else if ( (orbitObject != null) && (orbitObject instanceof StellarObjectDelegate))
		{
			StellarObject stellarObject = server.getStellarObject((StellarObjectDelegate)orbitObject);

			// Also counts as a change when the craft orbits a planet of this same stellar object,
			// since its orbit then has a non-null planet.
			if ( (serverCraft.getOrbit() == null) || (serverCraft.getOrbit().getStellarObject() != stellarObject) || (serverCraft.getOrbit().getPlanet() != null))
			{
				inOrbit = true;
				// Resolve fleet
				this.resolveFleet(serverCraft);

				serverCraft.setOrbit(new Orbit(stellarObject));
				serverCraft.setLocation(new Location(stellarObject.getLocation()));

				if (serverCraft instanceof Fleet)
				{
					this.syncFleetCrafts((Fleet)serverCraft);
				}
			}
		}
		else
		{
			noOrbit = true;
		}

		NamedObjectDelegate destinationObject = this.destinationCombo.getNamedObject();

		// When the new orbit and the destination lie in the same solar system, all destination
		// branches below are skipped. For example, orbit planet A in system S with destination S
		// gives true, and the navigator stays as it was. A null destination always gives false.
		boolean movedToSameSystem = this.inSameSystem(orbitObject, destinationObject);

		if ( !movedToSameSystem && (destinationObject != null) && (destinationObject instanceof PlanetDelegate))
		{
			Planet planet = server.getPlanet((PlanetDelegate)destinationObject);

			// Only a different destination planet, compared by reference, or a missing navigator
			// changes anything.
			if ( (serverCraft.getNavigator() == null) || (serverCraft.getNavigator().getDestination().getPlanet() != planet))
			{
				// Resolve fleet
				this.resolveFleet(serverCraft);

				Orbit orbit = new Orbit(planet);
				
				if (serverCraft.getNavigator() != null)
				{
					serverCraft.getNavigator().setDestination(orbit);
				}
				else
				{
					// With no navigator, getNavigationOrigin falls back to the current orbit,
					// which may have been set just above.
					serverCraft.setNavigator(new Navigator(serverCraft, this.getNavigationOrigin(serverCraft), orbit));
				}
				// Runs after the destination is set, because retargetTask reads the new
				// destination from the navigator.
				this.retargetTask(serverCraft, deleteNavigationOrbit);

				if (serverCraft instanceof Fleet)
				{
					this.syncFleetCrafts((Fleet)serverCraft);
				}
				else if (serverCraft instanceof Craft && ((Craft)serverCraft).getFleet() != null)
				{
					this.syncFleetCrafts(((Craft)serverCraft).getFleet());
				}
			}
		}
		else if ( (movedToSameSystem == false) && (destinationObject != null) && (destinationObject instanceof SolarSystemDelegate))
		{
			SolarSystem solarSystem = server.getSolarSystem((SolarSystemDelegate)destinationObject);

			// Acts on a missing navigator, on a destination in another system, or on a destination
			// that names a planet in this system.
			if ( (serverCraft.getNavigator() == null) || (serverCraft.getNavigator().getDestination().getStellarObject() != solarSystem) || (serverCraft.getNavigator().getDestination().getPlanet() != null))
			{
				// Resolve fleet
				this.resolveFleet(serverCraft);

				Orbit orbit = new Orbit(solarSystem);

				if (serverCraft.getNavigator() != null)
				{
					serverCraft.getNavigator().setDestination(orbit);
				}
				else
				{
					serverCraft.setNavigator(new Navigator(serverCraft, this.getNavigationOrigin(serverCraft), orbit ));
				}
				this.retargetTask(serverCraft, deleteNavigationOrbit);

				if (serverCraft instanceof Fleet)
				{
					this.syncFleetCrafts((Fleet)serverCraft);
				}
				else if (serverCraft instanceof Craft && ((Craft)serverCraft).getFleet() != null)
				{
					this.syncFleetCrafts(((Craft)serverCraft).getFleet());
				}
			}
		}
		else if (movedToSameSystem == false && destinationObject == null)
		{
			// Clearing the destination needs an orbit from the combo. The craft then stops
			// navigating and is placed at that orbit's stellar object.
			Orbit orbit = orbitCombo.getOrbit();

			if (orbit == null)
			{
				throw new ValidationError("Craft must be in orbit to remove destination");
			}

			// Resolve fleet
			this.resolveFleet(serverCraft);

			serverCraft.setNavigator(null);
			serverCraft.setOrbit(orbit);
			serverCraft.setLocation(orbit.getStellarObject().getLocationClone());

			if (serverCraft instanceof Fleet)
			{
				this.syncFleetCrafts((Fleet)serverCraft);
			}
		}

		// Typed coordinates are applied only when they differ from the current location and the
		// orbit was not just changed. A craft still in orbit cannot be moved off it, and one
		// without a navigator cannot be moved. For example, a craft with a navigator, an empty
		// orbit combo and typed 120,80 gets its orbit cleared and its location set to (120,80).
		if ( (serverCraft.getLocation().equals(x1, y1) == false) && (inOrbit == false) )
		{
			if ( (noOrbit == false) && (serverCraft.getOrbit() != null))
			{
				// Error - With in orbit
				throw new ValidationError("Craft with in orbit must have same location as Solar System");
			}

			if (serverCraft.getNavigator() == null)
			{
				throw new ValidationError("Craft at warp must have a destination");
			}

			// Resolve fleet
			serverCraft = this.resolveFleet(serverCraft);

			if (noOrbit == true)
			{
				serverCraft.setOrbit(null);
			}

			serverCraft.setLocation(new Location(x1, y1));

			if (serverCraft instanceof Fleet)
			{
				this.syncFleetCrafts((Fleet)serverCraft);
			}
		}

		// Blocks until the delegate refresh completes, so the map rebuild and the redisplay see
		// the edited server state. The craft delegate is fetched again by name from the cache.
		CompletedClientCallbackSyncroniser syncroniser = new CompletedClientCallbackSyncroniser();

		ProxyStore.getInstance().updateDelegates(syncroniser);

		syncroniser.waitTillComplete();

		this.listener.getView().getMapPanel().rebuildContent();

		Logger.logDebug("Move " + serverCraft.getName() + " to " + serverCraft.getLocation());

		showCraft(DeligateCacheManager.getMoo(craft.getName()));
	}

	/**
	 * Reduces each planet to its solar system and compares the results with Comp.same. Null or any
	 * other type gives false. For example, planet A and planet B that share system S give true.
	 */
	private boolean inSameSystem(NamedObjectDelegate poo1, NamedObjectDelegate poo2)
	{
		if (poo1 instanceof StellarObjectDelegate)
		{
			if (poo2 instanceof StellarObjectDelegate)
			{
				return(Comp.same((StellarObjectDelegate)poo1, (StellarObjectDelegate)poo2));
			}
			else if (poo2 instanceof PlanetDelegate)
			{
				return(Comp.same((StellarObjectDelegate)poo1, ((PlanetDelegate)poo2).getSolarSystem()));
			}
		}
		else if (poo1 instanceof PlanetDelegate)
		{
			if (poo2 instanceof StellarObjectDelegate)
			{
				return(Comp.same(((PlanetDelegate)poo1).getSolarSystem(), (StellarObjectDelegate)poo2));
			}
			else if (poo2 instanceof PlanetDelegate)
			{
				return(Comp.same(((PlanetDelegate)poo1).getSolarSystem(), ((PlanetDelegate)poo2).getSolarSystem()));
			}
		}

		return(false);
	}

	/**
	 * Prefers the existing navigator's origin, then the current orbit, and otherwise returns null.
	 */
	private Orbit getNavigationOrigin(MoveableOwnedObject craft) throws ApplicationError
	{
		Orbit navigationOrigin = null;

		if (craft.getNavigator() != null)
		{
			navigationOrigin = craft.getNavigator().getOrigin();
		}
		else if (craft.getOrbit() != null)
		{
			navigationOrigin = craft.getOrbit();
		}

		return(navigationOrigin);
	}

	/**
	 * Only a CraftBase with both a task and a navigator is considered. The task is moved to the
	 * new destination only when its target equals the old one, so a task aimed elsewhere keeps its
	 * target.
	 */
	private void retargetTask(MoveableOwnedObject craft, Orbit oldDestination) throws ApplicationError
	{

		if ( ! (craft instanceof CraftBase))
		{
			return;
		}

		CraftBase craftBase = (CraftBase)craft;

		CraftTask task = craftBase.getTask();
		Navigator navigator = craftBase.getNavigator();

		// No task no retarget
		if (task == null)
		{
			return;
		}

		// No navigator, nothing to retarget to
		if (navigator == null)
		{
			return;
		}

		// If the task targeted the old destination, retarget it to the new destination
		if ( (task.getTarget() != null) && (task.getTarget().equals(oldDestination)))
		{
			task.setTarget(navigator.getDestination());
		}
	}

	/**
	 * Each member gets a new Location, Orbit and Navigator built from the fleet's values. A null
	 * orbit or navigator on the fleet clears the member's.
	 */
	private void syncFleetCrafts(Fleet fleet) throws ApplicationError
	{
		if (fleet == null) return;

		Craft[] crafts = fleet.getCrafts();

		if (crafts == null) return;

		for (int i = 0;i < crafts.length;i++)
		{
			crafts[i].setLocation(new Location(fleet.getLocation()));

			if (fleet.getOrbit() == null)
			{
				crafts[i].setOrbit(null);
			}
			else
			{
				crafts[i].setOrbit(new Orbit(fleet.getOrbit()));
			}

			if (fleet.getNavigator() == null)
			{
				crafts[i].setNavigator(null);
			}
			else
			{
				crafts[i].setNavigator(new Navigator(fleet.getNavigator()));
			}
		}
	}

	/**
	 * Returns the fleet of a craft that belongs to one, and otherwise the object itself. Null
	 * raises ValidationError.
	 */
	private MoveableOwnedObject resolveFleet(MoveableOwnedObject craft)
			throws ApplicationError,
						 ValidationError
	{

		if (craft == null) throw new ValidationError("No craft selected");

		if (craft instanceof Craft)
		{
			Craft craftInstance = (Craft)craft;

			if (craftInstance.getFleet() != null)
			{
				return(craftInstance.getFleet());
			}
		}

		return(craft);
	}
}
