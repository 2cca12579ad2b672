package mot.engine.players;

import mot.common.util.ApplicationError;
import mot.engine.MotEngine;
import mot.engine.common.OwnedObject;
import mot.engine.players.strategists.StratagistPlayerRating;
import mot.engine.spies.Spies;
import mot.engine.spies.SpyRoleEspionage;
import mot.engine.spies.SpyRoleSabotage;

/**
 * A computer player's intelligence service. The spies it has not yet put to work go, in the
 * shares its race favours, to sabotage the player it hates most, to spy on the largest player and
 * to defend; it never has more spies at work than it has built.
 */
public class IntelligenceBasic extends OwnedObject implements Intelligence {

	public IntelligenceBasic() {
	}

	public IntelligenceBasic(ComputerPlayer owner) {
		super(owner);
	}

	@Override
	public void assignSpies() throws ApplicationError {
		Player player = getOwner();
		Spies spies = MotEngine.instance.getSpiesNotNull();
		int built = player.getQtyBuiltSpies();
		// Called with the built count before the free spies are worked out.
		spies.tooManySpies(player, built);
		int free = built - spies.getQtySpies(player);
		if (free <= 0) {
			return;
		}
		PlayerCharacter character = player.getPlayerCharacter();

		// The share is cut down to whole spies: 5 free spies at 0.3 give 1.
		int sabotage = (int)(free * character.getSpyAttackMostHatedPercent());
		Player hated = null;
		if (sabotage > 0 && player instanceof ComputerPlayer) {
			StratagistPlayerRating rating = ((ComputerPlayer)player).getStratagist().getMostHatedPlayer();
			hated = rating == null ? null : rating.player;
		}
		if (hated != null && hated != player && player.hasDiplomaticRelationsWith(hated)) {
			spies.addSpyRole(new SpyRoleSabotage(player, hated, sabotage));
		} else {
			// With no target, this share is not spent here and falls to defence.
			sabotage = 0;
		}

		int espionage = (int)(free * character.getSpyAttackLargestPercent());
		// The largest player is looked up only when the share comes to at least one spy.
		Player largest = espionage > 0 ? MotEngine.instance.getPlayersNotNull().getLargestPlayer() : null;
		if (largest != null && largest != player && player.hasDiplomaticRelationsWith(largest)) {
			spies.addSpyRole(new SpyRoleEspionage(player, largest, espionage));
		} else {
			espionage = 0;
		}

		// Whatever is left defends: 5 free, with 1 sabotaging and 2 spying, leaves 2 defending.
		spies.addDefendingSpies(player, free - sabotage - espionage);
	}
}
