package mot.engine.battles;

import mot.common.bean.Size;
import mot.common.designs.CraftDesign;
import mot.common.designs.Orbital;
import mot.common.factory.GraphicsFactory;
import mot.common.technology.Shield;
import mot.common.util.ApplicationError;
import mot.engine.crafts.Craft;
import mot.engine.planets.Planet;
import mot.engine.players.Player;

/**
 * An orbital (a planet's battle station, or a space station or outpost found at the battle)
 * fighting as a craft that cannot move. Its hull takes the blows, it carries its owner's best
 * shield, and its fighter bays launch fighters.
 */
public class BattleStation extends BattleCraft {

	/** Fighters held by one fighter bay of a station. */
	public static final int FIGHTERS_PER_BAY = 4;

	private Orbital orbital;
	private Planet planet;

	/**
	 * @param planet
	 *            the planet whose orbital this is, null for a station in space
	 */
	public BattleStation(Battle battle, Orbital orbital, Player owner, String name, Planet planet) throws ApplicationError {
		// The craft is built before the superclass sees it, from the orbital's hull and its
		// owner's shields at the time the station joins the battle.
		super(battle, createCraft(orbital, owner, name), false);
		this.orbital = orbital;
		this.planet = planet;
	}

	private static Craft createCraft(Orbital orbital, Player owner, String name) throws ApplicationError {
		CraftDesign design = new CraftDesign(name, orbital.getHullTech());
		// An owner without shields gets an unshielded station; otherwise only the single best
		// defence shield is fitted.
		Shield shield = owner.getShields() == null ? null : owner.getShields().getBestDefenseShield();
		if (shield != null) {
			design.add(shield);
		}
		return new Craft(owner, owner, design, null);
	}

	public Orbital getOrbital() {
		return orbital;
	}

	public int getQtyFighters() throws ApplicationError {
		// Bays add to whatever the craft itself carries; for example, 3 bays add 12 fighters.
		return super.getQtyFighters() + orbital.getQtyFighterBays() * FIGHTERS_PER_BAY;
	}

	public boolean canMove() {
		return false;
	}

	public String getImage(boolean flipped) throws ApplicationError {
		// A station looks the same either way, so flipped is not used.
		return orbital.getImage(getOwner().getName(), getOwner().getColor());
	}

	public Size getSize() throws ApplicationError {
		return GraphicsFactory.getStationGraphics(getOwner().getName(), orbital.getHullTech()).getSize();
	}

	/**
	 * A destroyed battle station of a planet is gone from the planet.
	 */
	protected void removeFromGalaxy() throws ApplicationError {
		// The planet loses its orbital only while it still holds this very one. A station in space
		// has no planet and leaves nothing to remove.
		if (planet != null && planet.getOrbital() == orbital) {
			planet.destroyOrbital();
		}
	}

	protected String getElementName() {
		return "battle-station";
	}
}
