/*
 * Orders a craft to attack at the stellar object it orbits, either a chosen enemy planet or the
 * place in general. It checks ownership and orbit, wakes the craft, and works out whether anything
 * there can be attacked. A general attack on a solar system not held by an enemy is refused while
 * any enemy planet there has defences. A chosen planet must belong to an enemy and have defences.
 * After the attack the craft is marked as moved, and its updated object is returned.
 */
package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.common.EngineVoFactory;
import mot.engine.common.StellarObject;
import mot.engine.common.StellarObjectOrbital;
import mot.engine.crafts.Craft;
import mot.engine.crafts.CraftBase;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.Player;

public class CraftAttackCmd extends CraftCmd
{
	/**
	 * Null means a general attack on enemy craft and the orbited object, not a planet attack.
	 */
	private Planet target;

	/**
	 * @param craft The craft wanting to attack
	 * @param target Null if attacking enemy craft
	 */
	public CraftAttackCmd(CraftBase craft, Planet target, Player player)
	{
		super(craft, player);
		this.target = target;
	}

	@Override
	protected CommandResult execute() throws ApplicationError, ValidationError
	{
		CraftBase craft = this.getCraft();
		Player owner = this.getOwner();

		// Ownership is compared by identity with the command's owner.
		if (craft.getOwner() != owner)
		{
			throw new ValidationError(L.NOT_OWNER);
		}

		StellarObject dest = craft.getOrbitStellarObject();

		if (dest == null)
		{
			throw new ValidationError(L.NOT_IN_ORBIT);
		}

		// The craft is woken before validation ends, so it stays awake even if a later check
		// throws.
		craft.setSleeping(false);

		Craft[] enemyCraft = owner.getEnemyCraftAt(dest, true);
		StellarObjectOrbital sol = dest.getOrbital();
		// True when the object has no orbital, the orbital is unowned, or its owner is not an
		// enemy. In other words, the attacker is not assaulting an enemy-held system.
		boolean firstSystemAttacker = sol == null || sol.getOwner() == null
				|| sol.getOwner().isEnemy(owner) == false;

		// This fails only when no planet was chosen, enemyCraft is null, and the system is not
		// enemy-held. An empty but non-null array passes this check.
		if ((this.target == null) && (enemyCraft == null) && firstSystemAttacker)
		{
			throw new ValidationError(L.NOTHING_TO_ATTACK);
		}

		// In a system not held by an enemy, a general attack is refused while any enemy planet has
		// defences, so the player must target that planet directly.
		if ((this.target == null) && firstSystemAttacker && (dest instanceof SolarSystem))
		{
			Planet[] planets = ((SolarSystem) dest).getPlanets();

			if (planets != null)
			{
				for (int i = 0; i < planets.length; ++i)
				{
					if (planets[i].getOwner() != null)
					{
						if (planets[i].getOwner().isEnemy(owner)
								&& planets[i].hasDefenses())
						{
							throw new ValidationError(L.ENEMY_PLANET_DEFENCES);
						}
					}
				}
			}
		}

		if (this.target != null)
		{
			// An unowned target planet is not an enemy and is rejected.
			Player planetOwner = this.target.getOwner();

			if (owner == planetOwner)
			{
				throw new ValidationError(L.OWN_PLANET);
			}
			else if (planetOwner == null || planetOwner.isEnemy(owner) == false)
			{
				throw new ValidationError(L.NOT_ENEMY);
			}

			if (this.target.hasDefenses() == false)
			{
				throw new ValidationError(L.NO_PLANET_DEFENCES);
			}

			// The enemy craft at the location are passed along with the target planet.
			craft.attack(this.target, enemyCraft);
		}
		else
		{
			craft.attack(dest, enemyCraft);
		}

		// Marking the craft as moved happens only after a successful attack.
		craft.setHasMoved(true);

		return new StateUpdateCommandResult(EngineVoFactory.getMoo(craft, this.getOwner()));
	}
}
