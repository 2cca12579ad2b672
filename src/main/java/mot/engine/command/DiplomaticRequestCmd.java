package mot.engine.command;

import mot.common.bean.DiplomaticProposal;
import mot.common.bean.PlayerAssets;
import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.common.EngineVoFactory;
import mot.engine.players.Player;

/**
 * Sends a diplomatic proposal to another player, once both sides are seen to hold what it trades.
 */
public class DiplomaticRequestCmd extends Command
{
	private Player receiver;
	private DiplomaticProposal proposal;
	private String message;

	public DiplomaticRequestCmd(Player player, Player receiver, DiplomaticProposal proposal, String message)
	{
		super(player);
		this.receiver = receiver;
		this.proposal = proposal;
		this.message = message;
	}

	@Override
	protected CommandResult execute() throws ApplicationError, ValidationError
	{
		// Both players are needed before anything else, since each side's holdings are checked.
		if (this.receiver == null || this.player == null)
		{
			throw new ValidationError("Must specify two players");
		}
		if (this.proposal == null)
		{
			throw new ValidationError("Invalid Command - No proposal given");
		}

		// Either side may be null, as in a one-way offer or a plain request.
		PlayerAssets offered = this.proposal.getOffered();
		PlayerAssets wanted = this.proposal.getWanted();

		// The sender must hold what it offers, the receiver what is asked of it; hasAssets throws
		// a ValidationError when it does not.
		if (offered != null)
		{
			this.player.hasAssets(offered);

			if (offered.getTechnologies() != null)
			{
				// The same technology listed twice is refused, on both sides alike.
				if (offered.getTechnologList().containsDuplicates())
				{
					throw new ValidationError("You cannot have duplicates");
				}

				// A gift of a technology the receiver already has is refused; in a swap the
				// receiver weighs it itself.
				if (this.proposal.isFreeGift()
						&& offered.getTechnologList().containsAny(this.receiver.getTechnologies()))
				{
					throw new ValidationError(this.receiver.getName() + " already has this technology");
				}
			}
		}

		if (wanted != null)
		{
			this.receiver.hasAssets(wanted);

			if (wanted.getTechnologies() != null)
			{
				if (wanted.getTechnologList().containsDuplicates())
				{
					throw new ValidationError("You cannot have duplicates");
				}

				// Asking for a technology the sender already has is refused, whether the proposal
				// is a gift or a swap.
				if (wanted.getTechnologList().containsAny(this.player.getTechnologies()))
				{
					throw new ValidationError("You cannot ask for technology you already have");
				}
			}
		}

		// Reached only when every check has passed, so a refused proposal never reaches the
		// receiver.
		this.receiver.diplomaticRequest(this.player, this.proposal, this.message);

		StateUpdateCommandResult cr = new StateUpdateCommandResult();
		cr.addStateUpdate(EngineVoFactory.getPlayerAssetsUpdate(this.proposal, this.player, this.receiver));
		return cr;
	}
}
