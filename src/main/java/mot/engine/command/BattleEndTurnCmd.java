/*
 * Ends one battle object's turn after checking that the requesting player controls or owns it. For
 * a craft, it can fire missile-defence weapons and discharge weapons, then multicasts the craft's
 * new state to the battle's starting user players. For a planet, it discharges weapons and ends
 * the battle turn once every craft has moved. Every path, including a null source, then runs
 * cleanup on the source and returns next-to-move updates for the requesting player.
 */
package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.lang.L;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattleObject;
import mot.engine.battles.BattlePlanet;
import mot.engine.event.BattleCraftUpdateEF;
import mot.engine.players.Player;
import mot.engine.technology.WeaponInstance;

public class BattleEndTurnCmd extends BattleCommand
{
	protected BattleObject source;
	/**
	 * On a craft turn, this fires missile-defence weapons with a null argument and then sets the
	 * craft's remaining movement to zero.
	 */
	private boolean fireMissileDefence;
	private boolean discharge;
	/**
	 * Picks one weapon to discharge; null means every weapon of the object is discharged instead.
	 */
	private Weapon weapon;
	/**
	 * The number of charges to discharge from the chosen weapon; zero or less uses the weapon's
	 * no-argument discharge.
	 */
	private int dischargeCount;

	public BattleObject getSource()
	{
		return this.source;
	}

	public void setSource(BattleObject source)
	{
		this.source = source;
	}

	public BattleEndTurnCmd(Battle battle, BattleObject source, Player player, boolean fireMissileDefence,
			boolean discharge, Weapon weapon, int dischargeCount) throws ApplicationError
	{
		super(player, battle);

		this.source = source;

		this.fireMissileDefence = fireMissileDefence;

		this.discharge = discharge;
		this.weapon = weapon;
		this.dischargeCount = dischargeCount;

	}

	@Override
	protected CommandResult executeBattle() throws ApplicationError, ValidationError
	{
		BattleCraft craft;
		BattleCraftUpdateEF ef;
		BattlePlanet planet;

		// A null source skips every check and action here but still reaches cleanup and the update
		// check below.
		if (this.source != null)
		{
			if (this.source instanceof BattleCraft)
			{
				craft = (BattleCraft) this.source;

				// Crafts are checked with isControlledBy, while planets further down use
				// isOwnedBy.
				if (!craft.isControlledBy(this.player))
				{
					throw new ValidationError(L.NOT_OWNER);
				}

				if (this.fireMissileDefence)
				{
					craft.fireMissileDefenceWeapons(null);
					// Firing missile defence uses up the rest of this craft's movement for the
					// turn.
					craft.setMoveRemaining(0.0);
				}

				if (this.discharge)
				{
					this.dischargeWeapon(craft);
				}

				ef = new BattleCraftUpdateEF(craft, craft.getCraftState());
				// The update goes through the engine singleton only to the battle's starting user
				// players.
				MotEngine.instance.multicast(ef, this.battle.getStartingUserPlayers());

			}
			else if (this.source instanceof BattlePlanet)
			{
				planet = (BattlePlanet) this.source;

				if (!planet.isOwnedBy(this.player))
				{
					throw new ValidationError(L.NOT_OWNER);
				}

				// Planets discharge no matter what the discharge flag says; weapon and
				// dischargeCount still choose what is discharged.
				this.dischargeWeapon(planet);

				// Only the planet branch can end the battle turn from this command.
				if (this.battle.allCraftHaveMoved())
				{
					this.battle.endTurn();
				}
			}
		}

		// Cleanup runs for any source, even one that is neither a craft nor a planet.
		this.cleanup(this.source);

		StateUpdateCommandResult result = new StateUpdateCommandResult();
		this.battle.getNextObjectToMoveCache().checkForUpdates(result, this.player);
		return result;
	}

	/**
	 * With weapon set and dischargeCount 3, the call is discharge(3); with count 0 it is
	 * discharge(). If the object lacks that weapon, nothing happens. With no weapon set, every
	 * weapon is discharged.
	 */
	private void dischargeWeapon(BattleObject object)
	{
		if (this.weapon != null)
		{
			WeaponInstance weaponInstance = object.getWeapon(this.weapon);

			if (weaponInstance != null)
			{
				if (dischargeCount > 0)
				{
					weaponInstance.discharge(dischargeCount);
				}
				else
				{
					weaponInstance.discharge();
				}
			}
		}
		else
		{
			object.dischargeWeapons();
		}
	}
}
