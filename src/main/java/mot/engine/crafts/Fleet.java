package mot.engine.crafts;

import java.util.ArrayList;

import mot.common.bean.Location;
import mot.common.bean.Size;
import mot.common.technology.Engine;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.battles.Bombardment;
import mot.engine.common.MoveableOwnedObjectReference;
import mot.engine.common.Orbit;
import mot.engine.planets.Planet;
import mot.engine.players.Player;
import mot.engine.players.generals.CraftTask;
import mot.engine.players.generals.General;

/**
 * Crafts of one owner that travel together, as fast as the slowest of them. The crafts are kept
 * by name in the order they joined.
 */
public class Fleet extends CraftBase {

	/**
	 * Holds CraftReference, not Craft, so a craft that no longer exists drops out of getCrafts.
	 */
	private ArrayList crafts = new ArrayList();

	/** Constructor */
	public Fleet() {
	}

	/** An empty fleet in the orbit, named by the engine */
	public Fleet(Player owner, Orbit orbit) {
		super(MotEngine.instance.getNameGenerator().getNextName("Fleet"), owner, null, orbit);
	}

	/** Adds the craft, unless it is in this fleet already; it leaves any other fleet */
	public void add(Craft craft) throws ApplicationError {
		// contains compares by identity.
		if (craft == null || contains(craft)) {
			return;
		}
		// A craft is in at most one fleet, so it leaves the old one first.
		Fleet previous = craft.getFleet();
		if (previous != null) {
			previous.remove(craft);
		}
		// An empty fleet with no location takes a copy of the first craft's location; after that
		// it keeps its own.
		if (getLocation() == null && craft.getLocation() != null) {
			setLocation(new Location(craft.getLocation()));
		}
		crafts.add(new CraftReference(craft));
		craft.setFleet(this);
		// Recomputed on every add and remove, so the fleet moves at its slowest craft: warp 3 and
		// warp 5 crafts give warp 3.
		setEngine(getFleetEngine());
	}

	/** Adds the crafts */
	public void add(Craft[] crafts) throws ApplicationError {
		for (int i = 0; crafts != null && i < crafts.length; i++) {
			add(crafts[i]);
		}
	}

	/** Takes the craft out of the fleet; it stays where the fleet is */
	public void remove(Craft craft) throws ApplicationError {
		for (int i = 0; i < crafts.size(); i++) {
			// Matches by name, where contains matches by identity. A craft that is not found
			// changes nothing, and its fleet link stays as it was.
			if (((CraftReference) crafts.get(i)).getName().equals(craft.getName())) {
				crafts.remove(i);
				craft.setFleet((Fleet) null);
				setEngine(getFleetEngine());
				return;
			}
		}
	}

	/** Return true if the craft is in the fleet */
	public boolean contains(Craft craft) throws ApplicationError {
		Craft[] all = getCrafts();
		for (int i = 0; all != null && i < all.length; i++) {
			if (all[i] == craft) {
				return true;
			}
		}
		return false;
	}

	/** The crafts of the fleet, in the order they joined, or null when there are none */
	public Craft[] getCrafts() throws ApplicationError {
		ArrayList list = new ArrayList();
		for (int i = 0; i < crafts.size(); i++) {
			// References whose craft no longer exists are skipped, so the size counts only crafts
			// that still exist.
			Craft craft = ((CraftReference) crafts.get(i)).getCraft();
			if (craft != null) {
				list.add(craft);
			}
		}
		return list.isEmpty() ? null : (Craft[]) list.toArray(new Craft[list.size()]);
	}

	/** Quantity of crafts in the fleet */
	public int getSize() throws ApplicationError {
		Craft[] all = getCrafts();
		return all == null ? 0 : all.length;
	}

	/** Names of the crafts of the fleet */
	public String[] getCraftNames() throws ApplicationError {
		Craft[] all = getCrafts();
		if (all == null) {
			return null;
		}
		String[] names = new String[all.length];
		for (int i = 0; i < all.length; i++) {
			names[i] = all[i].getName();
		}
		return names;
	}

	/** Add a craft of the fleet by name (used when loading) */
	public void setCraftReference(CraftReference craft) {
		// Loading adds the reference without setting the craft's fleet or the fleet's engine.
		crafts.add(craft);
	}

	/** The engine of the slowest craft, which the fleet travels with */
	public Engine getFleetEngine() throws ApplicationError {
		Engine slowest = null;
		Craft[] all = getCrafts();
		for (int i = 0; all != null && i < all.length; i++) {
			Engine engine = all[i].getEngine();
			// Crafts without an engine are ignored; with none at all the result is null. On equal
			// speeds the earlier craft is kept.
			if (engine != null && (slowest == null || engine.getWarpSpeed() < slowest.getWarpSpeed())) {
				slowest = engine;
			}
		}
		return slowest;
	}

	/** The best speed bonus of the crafts carries the whole fleet */
	@Override
	public double getSpeedBonus() throws ApplicationError {
		// Starting at 1.0 means a bonus below 1 never slows the fleet: 1.2 and 1.5 give 1.5.
		double best = 1.0;
		Craft[] all = getCrafts();
		for (int i = 0; all != null && i < all.length; i++) {
			best = Math.max(best, all[i].getSpeedBonus());
		}
		return best;
	}

	/** The fleet can go only as far as all its crafts can */
	@Override
	public int getMaxTravelDistance() throws ApplicationError {
		// The lowest limit wins, the fleet's own included: crafts reaching 8 and 5 give 5.
		int max = super.getMaxTravelDistance();
		Craft[] all = getCrafts();
		for (int i = 0; all != null && i < all.length; i++) {
			max = Math.min(max, all[i].getMaxTravelDistance());
		}
		return max;
	}

	/** The fleet is seen as well as the best seen of its crafts */
	@Override
	public int getVisibility(Player player) throws ApplicationError {
		int best = 0;
		Craft[] all = getCrafts();
		for (int i = 0; all != null && i < all.length; i++) {
			best = Math.max(best, all[i].getVisibility(player));
		}
		return best;
	}

	/** The size of the picture of the biggest craft */
	@Override
	public Size getImageSize() throws ApplicationError {
		Size biggest = null;
		Craft[] all = getCrafts();
		for (int i = 0; all != null && i < all.length; i++) {
			Size size = all[i].getImageSize();
			// Compared by area, X times Y; on equal areas the earlier craft is kept.
			if (size != null && (biggest == null || size.getX() * size.getY() > biggest.getX() * biggest.getY())) {
				biggest = size;
			}
		}
		return biggest;
	}

	/** The first craft of the fleet that can colonise, or null */
	public Craft getColoniser() throws ApplicationError {
		Craft[] all = getCrafts();
		for (int i = 0; all != null && i < all.length; i++) {
			if (all[i].canColonise()) {
				return all[i];
			}
		}
		return null;
	}

	/** Quantity of crafts of the fleet that can colonise */
	public int getQtyColinserCraft() throws ApplicationError {
		int qty = 0;
		Craft[] all = getCrafts();
		for (int i = 0; all != null && i < all.length; i++) {
			if (all[i].canColonise()) {
				qty++;
			}
		}
		return qty;
	}

	/** Quantity of crafts of the fleet that can attack */
	public int getQtyMilitaryCraft() throws ApplicationError {
		int qty = 0;
		Craft[] all = getCrafts();
		for (int i = 0; all != null && i < all.length; i++) {
			if (all[i].isMilitary()) {
				qty++;
			}
		}
		return qty;
	}

	/** The task the owner's general gave the fleet, or null */
	@Override
	public CraftTask getTask() throws ApplicationError {
		General general = getGeneral();
		CraftTask[] tasks = general == null ? null : general.getTasks();
		for (int i = 0; tasks != null && i < tasks.length; i++) {
			// Matched by identity, not by name.
			if (tasks[i].getFleet() == this) {
				return tasks[i];
			}
		}
		return null;
	}

	/** Every craft of the fleet bombards the planet */
	@Override
	public void bombard(Planet target) throws ApplicationError {
		Craft[] all = getCrafts();
		// An empty fleet does nothing, and is not marked as moved.
		if (all == null) {
			return;
		}
		new Bombardment(target, all).run();
		setHasMoved(true);
	}

	@Override
	public boolean containsDeployOnPlanet() throws ApplicationError {
		return getDeployingCraft() != null;
	}

	/** The first craft that can deploy onto the planet deploys for the fleet */
	@Override
	public void deploy(Planet target) throws ApplicationError {
		Craft craft = getDeployingCraft();
		// Only one craft deploys, even when several could.
		if (craft != null) {
			craft.deploy(target);
		}
	}

	private Craft getDeployingCraft() throws ApplicationError {
		Craft[] all = getCrafts();
		for (int i = 0; all != null && i < all.length; i++) {
			if (all[i].containsDeployOnPlanet()) {
				return all[i];
			}
		}
		return null;
	}

	/** Arrived, a fleet on a task gets its owner's next orders at once; one without waits */
	@Override
	public void arrivedAt(Orbit orbit) throws ApplicationError {
		super.arrivedAt(orbit);
		// A fleet without a task gets no orders here, even after joining a battle.
		if (getTask() != null) {
			getOwner().setNextFleetOrders(this);
		}
	}

	/** The fleet moves along its navigator (its crafts with it), and may act again next turn */
	@Override
	public void endTurn() throws ValidationError, ApplicationError {
		Navigator navigator = getNavigator();
		if (navigator != null) {
			navigator.move();
		}
		// Cleared even when there is no navigator.
		setHasMoved(false);
	}

	/** Disbands the fleet: its crafts stay where the fleet is, and the owner no longer has it */
	@Override
	public void destroy() throws ApplicationError {
		if (Logger.isDebug()) {
			Logger.logDebug("Fleet.destroy() " + getName());
		}
		Craft[] all = getCrafts();
		for (int i = 0; all != null && i < all.length; i++) {
			// Crafts are unlinked before the list is cleared, so none keeps pointing at an emptied
			// fleet.
			all[i].setFleet((Fleet) null);
		}
		crafts.clear();
		if (getOwner() != null) {
			getOwner().removeFleet(this);
		}
	}

	/** Destroys the crafts of the fleet, and the fleet */
	@Override
	public void destroyAll() throws ApplicationError {
		Craft[] all = getCrafts();
		for (int i = 0; all != null && i < all.length; i++) {
			// Crafts are destroyed before the fleet disbands, so destroy only unlinks crafts that
			// still exist.
			all[i].destroy();
		}
		destroy();
	}

	@Override
	public MoveableOwnedObjectReference createNewReference() throws ApplicationError {
		return new FleetReference(this);
	}

	@Override
	protected void writeXml(XMLWriter xml) throws ApplicationError {
		super.writeXml(xml);
		// Every stored reference is written by name, in joining order, to be read back through
		// setCraftReference.
		for (int i = 0; i < crafts.size(); i++) {
			((CraftReference) crafts.get(i)).toXML(xml, "craft-reference");
		}
	}
}
