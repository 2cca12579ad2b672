package mot.engine.common;

import mot.common.bean.NamedObject;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.xml.XMLWriter;
import mot.engine.players.Player;
import mot.engine.players.PlayerReference;

/**
 * A named object that belongs to a player. It also remembers the player it came from (its
 * origin); with no origin of its own the owner counts as the origin.
 * Both players are saved by name and found again through the engine after a load.
 */
public abstract class OwnedObject extends NamedObject {

	/** Name of the owner, kept for saving and for finding the owner again after a load */
	private String ownerName;

	/** Name of the origin player, or null when the owner is the origin */
	private String originName;

	/**
	 * These are found lazily from the saved names on first use, so a load only needs to set the
	 * names.
	 */
	private transient Player owner;
	private transient Player origin;

	/** Constructor */
	public OwnedObject() {
	}

	/** Constructor */
	public OwnedObject(Player owner) {
		setOwner(owner);
	}

	/** Constructor */
	public OwnedObject(String name, Player owner) {
		super(name);
		setOwner(owner);
	}

	/** Get owner, or null when nobody owns this */
	public Player getOwner() {
		// A failed lookup leaves owner null, so every later call tries the lookup again.
		if (owner == null && ownerName != null) {
			owner = findPlayer(ownerName);
		}
		return owner;
	}

	/** Set owner */
	public void setOwner(Player owner) {
		this.owner = owner;
		// The name is taken when the owner is set, and that name is what gets saved.
		this.ownerName = owner == null ? null : owner.getName();
	}

	/** Set owner by name (used when loading) */
	public void setOwnerName(String ownerName) {
		// The cached player is dropped, so the next getOwner looks up the new name.
		this.owner = null;
		this.ownerName = ownerName;
	}

	/** Get the player this came from; the owner when no other origin was set */
	public Player getOrigin() {
		if (originName == null) {
			return getOwner();
		}
		if (origin == null) {
			origin = findPlayer(originName);
		}
		return origin;
	}

	/** Set origin; null makes the owner the origin */
	public void setOrigin(Player origin) {
		this.origin = origin;
		this.originName = origin == null ? null : origin.getName();
	}

	/** Set origin by name (used when loading) */
	public void setOriginName(String originName) {
		this.origin = null;
		this.originName = originName;
	}

	/** @return a reference to the origin player, or null when the owner is the origin */
	public PlayerReference getOriginReference() {
		return originName == null ? null : new PlayerReference(originName);
	}

	/** Return true if this object is owned by the player */
	public boolean isOwnedBy(Player player) {
		return Comp.same(getOwner(), player);
	}

	/** Return true if anybody owns this */
	public boolean hasOwner() {
		return getOwner() != null;
	}

	/**
	 * Hands this object to a new owner. The previous owner stays its origin, unless an origin was
	 * already recorded.
	 */
	public void changeOwner(Player newOwner) throws ApplicationError {
		Player previous = getOwner();
		// An origin already recorded is kept, so a craft passed on twice still points at its first
		// owner. Handing it to the same player records no origin.
		if (originName == null && previous != null && previous != newOwner) {
			setOrigin(previous);
		}
		setOwner(newOwner);
	}

	/** Look a player up by name among the players of the engine */
	private static Player findPlayer(String name) {
		try {
			// Any lookup failure is logged and gives null, so an unknown name reads as no player
			// instead of an error.
			return new PlayerReference(name).getPlayer();
		} catch (Exception e) {
			Logger.logError("OwnedObject.findPlayer() unable to find player " + name, e);
			return null;
		}
	}

	/** Write to xml */
	@Override
	protected void writeXml(XMLWriter xml) throws ApplicationError {
		super.writeXml(xml);
		xml.addElement("owner-name", ownerName);
		xml.addElement("origin-name", originName);
	}

}
