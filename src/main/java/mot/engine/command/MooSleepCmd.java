/*
 * Toggles sleep either for one moo or for all of the player's moos at once, returning their full
 * state. For the group case, moos that have a navigator do not count when deciding, and are never
 * put to sleep. If every navigator-less moo is already asleep, all moos are woken, navigated ones
 * included. Otherwise only the navigator-less ones are put to sleep.
 */
package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.common.EngineVoFactory;
import mot.engine.common.MoveableOwnedObject;
import mot.engine.players.Player;

public class MooSleepCmd extends Command {

	private MoveableOwnedObject moo;
	
	public MooSleepCmd(MoveableOwnedObject moo, Player player) {
		super(player);
		this.moo = moo;
	}

	@Override
	protected CommandResult execute() throws ApplicationError, ValidationError {
		StateUpdateCommandResult result = new StateUpdateCommandResult();
		
		if (moo == null) {
			MoveableOwnedObject[] moos = MotEngine.instance.getMoveableOwnedObjects().getMOOs(player, false);

			if (moos != null) {
				if (allSleeping(moos)) {
					for (int i = 0; i < moos.length; i ++) {
						moos[i].setSleeping(false);
					}					
				} else {
					for (int i = 0; i < moos.length; i ++) {
						if (moos[i].getNavigator() == null)
							moos[i].setSleeping(true);
					}
				}
				
				EngineVoFactory.addMooDeepStateUpdate(moos, player, result);
			}
		}
		else {
			// A single moo is checked for ownership and then has its sleep flag flipped.
			if (moo.getOwner() != getOwner()) {
				throw new ValidationError(GameText.NOT_OWNER);
			}

			moo.setSleeping(!moo.isSleeping());			
			EngineVoFactory.addMooDeepStateUpdate(moo, player, result);
		}
		
		return result;
	}

	/**
	 * Returns true when no moo without a navigator is awake. An empty array gives true, so the
	 * wake loop then does nothing.
	 */
	private boolean allSleeping(MoveableOwnedObject[] moos) throws ApplicationError {
		for (int i = 0; i < moos.length; i ++) {
			if (moos[i].getNavigator() == null && !moos[i].isSleeping())
				return false;
		}
		
		return true;
	}

}
