package mot.engine.battles;

import java.io.Serializable;

import mot.common.bean.CraftState;
import mot.common.bean.Decorator;
import mot.common.bean.DecoratorHologram;
import mot.common.bean.DecoratorList;
import mot.common.bean.Location;
import mot.common.util.ApplicationError;
import mot.engine.players.Player;

/**
 * A snapshot of a battle object taken at one moment, from which the state each player sees is
 * made later (an event is created per player after the object has changed again). A hologram
 * decorator is shown only to the owner and the controller.
 */
public class CraftStateFactory implements Serializable {

	private String owner;
	private String controller;
	private String color;
	private Location location;
	private int direction;
	private double moveRemaining;
	private double crewPercent;
	private double damagePercent;
	private double movementDamagePercent;
	private double psiDamagePercent;
	private double shieldPercent;
	private String[] cloakedToPlayerNames;
	private Decorator[] decorators;
	private boolean destroyed;

	public CraftStateFactory(BattleObject object) throws ApplicationError {
		Player ownerPlayer = object.getOwner();
		Player controllerPlayer = object.getController();
		owner = ownerPlayer == null ? null : ownerPlayer.getName();
		// With no controller the owner counts as controller, so the owner always sees holograms.
		controller = controllerPlayer == null ? owner : controllerPlayer.getName();
		color = ownerPlayer == null || ownerPlayer.getColor() == null ? null : ownerPlayer.getColor().getName();
		location = object.getLocation() == null ? null : new Location(object.getLocation());
		direction = object.getDirection();
		moveRemaining = object.getMoveRemaining();
		crewPercent = object.getCrewAsPercent();
		damagePercent = object.getDamageAsPercent();
		movementDamagePercent = object.getMovementDamageAsPercent();
		psiDamagePercent = object.getPsiDamageAsPercent();
		shieldPercent = object.getShieldAsPercent();
		cloakedToPlayerNames = object.getIsCloakedToList();
		decorators = object.getDecorators();
		destroyed = object.isDestroyed();
	}

	/**
	 * The state as the given player sees it.
	 */
	public CraftState getCraftState(Player player) {
		// Only the decorators depend on the viewer; every other value is the same for all players.
		return new CraftState(owner, controller, color, location, direction, moveRemaining, crewPercent, damagePercent,
				movementDamagePercent, psiDamagePercent, shieldPercent, cloakedToPlayerNames, getVisibleDecorators(player),
				destroyed);
	}

	public Location getLocation() {
		return location;
	}

	public boolean isDestroyed() {
		return destroyed;
	}

	/**
	 * Null when the player sees none.
	 */
	private DecoratorList getVisibleDecorators(Player player) {
		return getVisibleDecorators(decorators, owner, controller, player);
	}

	/**
	 * The decorators the viewer sees: all of them, less a hologram decorator unless the viewer
	 * owns or controls the object. Null when none are left.
	 */
	static DecoratorList getVisibleDecorators(Decorator[] decorators, String owner, String controller, Player viewer) {
		// Without decorators the viewer does not matter.
		if (decorators == null) {
			return null;
		}
		String viewerName = viewer == null ? null : viewer.getName();
		// A null viewer, or one without a name, is never an insider and so never sees a hologram
		// decorator.
		boolean insider = viewerName != null && (viewerName.equals(owner) || viewerName.equals(controller));
		DecoratorList list = new DecoratorList();
		for (int i = 0; i < decorators.length; i++) {
			if (decorators[i] instanceof DecoratorHologram && !insider) {
				continue;
			}
			list.add(decorators[i]);
		}
		// Callers get null instead of an empty list, for instance when a stranger looks at an
		// object whose only decorator is a hologram.
		return list.getDecorators() == null ? null : list;
	}
}
