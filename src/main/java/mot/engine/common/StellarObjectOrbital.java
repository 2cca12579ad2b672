package mot.engine.common;

import mot.common.bean.CraftGraphics;
import mot.common.designs.Orbital;
import mot.common.factory.GraphicsFactory;
import mot.common.technology.ExtendedSpaceJump;
import mot.common.technology.Hull;
import mot.common.technology.Technologies;
import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;
import mot.engine.planets.InfluenceGenerator;
import mot.engine.players.Player;

/**
 * This class holds methods that are shared among the classes that throw Orbitals
 * into space
 */

abstract public class StellarObjectOrbital extends OwnedObject implements InfluenceGenerator {

	/** Orbital object */
	private Orbital orbital;

	/** Image of doodad */
	private transient String image; // Do not store in HD

	/** Constructor */
	public StellarObjectOrbital(Orbital orb, Player owner) {
		super(owner);
		orbital = orb;
	}

	/** Constructor */
	public StellarObjectOrbital() {
		super();
	}

	/** Get graphics */
	public CraftGraphics getGraphics() throws ApplicationError {
		// Throws when there is no owner or no orbital.
		String playerName = getOwner().getName();
		return GraphicsFactory.getStationGraphics(playerName, orbital.getHullTech());
	}

	/** Get scan strength */
	public int getScanStrength() throws ApplicationError {
		return orbital.getScanStrength();
	}

	/**
	 * Get the scan strength of this object reduced by the given amount, never
	 * below zero
	 */
	public int getScanStrength(int mountedStrength) throws ApplicationError {
		// Clamped at zero, e.g. strength 5 minus 8 gives 0.
		int og = getScanStrength() - mountedStrength;
		if (og < 0) {
			og = 0;
		}
		return og;
	}

	/** Get number of fighter bays */
	public int getQtyFighterBays() throws ApplicationError {
		return orbital.getQtyFighterBays();
	}

	/** Get number of sentinals */
	public int getQtySentinals() throws ApplicationError {
		return orbital.getQtySentinals();
	}

	/**
	 * Return if stellar obj has extended space jump ability ("Hypergate
	 * Capabillity")
	 */
	public boolean hasSpaceJumpAbility() throws ApplicationError {
		// Player has discovered jump drive?
		Player owner = getOwner();
		ExtendedSpaceJump sjump = Technologies.getMiscTechnologies().getExtendedSpaceJump();
		// This depends only on the owner's discovery, not on the orbital; an object with no owner
		// gives false.
		return (owner != null && owner.hasDiscovered(sjump));
	}

	/** Write to xml */
	@Override
	protected void writeXml(XMLWriter xml) throws ApplicationError {
		// The orbital is written before the parent's fields, the reverse of the order in
		// MoveableOwnedObject.
		if (orbital != null) {
			orbital.toXML(xml);
		}
		super.writeXml(xml);
	}

	/** Set orbital */
	public void setOrbital(Orbital orbital) {
		this.orbital = orbital;
	}

	/** Get orbital */
	public Orbital getOrbital() {
		return orbital;
	}

	/** Get hull */
	public Hull getHull() throws ApplicationError {
		// Returns null when no orbital is set, unlike getGraphics and the scan methods, which
		// throw in that case.
		if (orbital != null) {
			return orbital.getHullTech();
		}
		return null;
	}

}
