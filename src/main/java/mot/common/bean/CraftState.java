package mot.common.bean;

import java.io.Serializable;

import mot.common.util.ApplicationError;

/**
 * A snapshot of a craft (or other battle object) at one moment of a battle, as a given player
 * sees it: where it is and faces, how damaged it is, who owns and who controls it, who it is
 * cloaked to and what decorators that player can see on it. Events carry the state before and
 * after a change so the client can animate between the two.
 */
public class CraftState implements Serializable {

	private String owner;
	private String controller;
	private String color;
	private Location location;
	private int direction;
	private double moveRemainingAsPercent;
	private double crewPercent;
	private double damagePercent;
	private double movementDamagePercent;
	private double psiDamagePercent;
	private double shieldPercent;
	private String[] cloakedToPlayerNames;
	private DecoratorList decorators;
	/**
	 * Taken as given; it is not worked out from damagePercent.
	 */
	private boolean destroyed;

	/**
	 * The location is copied, so later moves of the craft do not change this snapshot.
	 *
	 * @param color the name of the owner's colour
	 * @param decorators null when the player sees none
	 */
	public CraftState(String owner, String controller, String color, Location location, int direction,
			double moveRemainingAsPercent, double crewPercent, double damagePercent, double movementDamagePercent,
			double psiDamagePercent, double shieldPercent, String[] cloakedToPlayerNames, DecoratorList decorators,
			boolean destroyed) {
		// There are no setters, so after construction the snapshot changes only through the array
		// and list it shares with the caller.
		this.owner = owner;
		this.controller = controller;
		this.color = color;
		// A null location stays null.
		this.location = location == null ? null : new Location(location);
		this.direction = direction;
		this.moveRemainingAsPercent = moveRemainingAsPercent;
		this.crewPercent = crewPercent;
		this.damagePercent = damagePercent;
		this.movementDamagePercent = movementDamagePercent;
		this.psiDamagePercent = psiDamagePercent;
		this.shieldPercent = shieldPercent;
		// Kept as given, not copied, unlike the location; later changes to this array show in the
		// snapshot.
		this.cloakedToPlayerNames = cloakedToPlayerNames;
		// Also kept as given, not copied, so the snapshot shares the caller's list.
		this.decorators = decorators;
		this.destroyed = destroyed;
	}

	public String getOwner() {
		return owner;
	}

	public String getController() {
		return controller;
	}

	/**
	 * The name of the owner's colour.
	 */
	public String getColor() {
		return color;
	}

	/**
	 * The owner's colour, looked up by name, so it is the same shared instance on either side of
	 * the connection.
	 */
	public PlayerColor getPlayerColor() throws ApplicationError {
		return PlayerColor.getColorForName(color);
	}

	public Location getLocation() {
		return location;
	}

	public int getDirection() {
		return direction;
	}

	public double getMoveRemainingAsPercent() {
		return moveRemainingAsPercent;
	}

	public double getCrewPercent() {
		return crewPercent;
	}

	public double getDamagePercent() {
		return damagePercent;
	}

	public double getMovementDamagePercent() {
		return movementDamagePercent;
	}

	public double getPsiDamagePercent() {
		return psiDamagePercent;
	}

	public double getShieldPercent() {
		return shieldPercent;
	}

	/**
	 * Null when the craft is cloaked to no one.
	 */
	public String[] getCloakedToPlayerNames() {
		return cloakedToPlayerNames;
	}

	/**
	 * Null when the player sees no decorators on the craft.
	 */
	public DecoratorList getDecorators() {
		return decorators;
	}

	public boolean isDestroyed() {
		return destroyed;
	}

	@Override
	public String toString() {
		return "CraftState [owner=" + owner + " controller=" + controller + " location=" + location + " direction="
				+ direction + " damage=" + damagePercent + " shield=" + shieldPercent + " crew=" + crewPercent
				+ (destroyed ? " destroyed" : "") + "]";
	}
}
