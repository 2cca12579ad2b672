/*
 * Sends the player's acceptance or rejection of a diplomatic proposal to the other player. Before
 * an acceptance, both sides of the deal are checked: offered assets against the target, and
 * requested assets against the responding player. Technology lists may hold no duplicates, and a
 * request may not include technology the target already has. The response is then passed to the
 * target, and the asset changes for both players are returned.
 */
package mot.engine.command;

import mot.common.bean.DiplomaticProposal;
import mot.common.bean.PlayerAssets;
import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.common.EngineVoFactory;
import mot.engine.players.Player;

public class DiplomaticResponseCmd extends Command
{
	/**
	 * Holds what is offered and what is wanted; only read when the response is an acceptance.
	 */
	private DiplomaticProposal proposal;
	protected Player target;
	protected boolean accept;
	protected String message;

	public DiplomaticResponseCmd(Player player, Player target, DiplomaticProposal proposal, boolean accept,
			String message)
	{
		super(player);
		this.target = target;
		this.proposal = proposal;
		this.accept = accept;
		this.message = message;
	}

	@Override
	protected CommandResult execute() throws ApplicationError, ValidationError
	{
		// Both the responding player and the target must be present, whether accepting or
		// rejecting.
		if (this.target == null || this.player == null)
		{
			throw new ValidationError("Must specify two players");
		}

		// Only an acceptance is validated; a rejection goes straight to the target.
		if (this.accept)
		{
			PlayerAssets offered = this.proposal.getOffered();
			PlayerAssets requested = this.proposal.getWanted();

			/*
			 * See if player has assets in proposal
			 */
			if (offered != null)
			{
				// The offered assets are checked against the target, not the responding player.
				this.target.hasAssets(offered);

				if (offered.getTechnologies() != null)
				{
					if (offered.getTechnologList().containsDuplicates())
					{
						throw new ValidationError("You cannot have duplicates");
					}
				}
			}

			if (requested != null)
			{
				// The requested assets are checked against the responding player.
				this.player.hasAssets(requested);

				if (requested.getTechnologies() != null)
				{
					if (requested.getTechnologList().containsDuplicates())
					{
						throw new ValidationError("You cannot have duplicates");
					}

					// Asking for any technology the target already holds is refused.
					if (requested.getTechnologList().containsAny(this.target.getTechnologies()))
					{
						throw new ValidationError("You cannot ask for technology you already have");
					}
				}
			}
		}

		// The owner, proposal, decision and message are passed to the target in all cases.
		this.target.diplomaticResponse(this.getOwner(), this.proposal, this.accept, this.message);

		StateUpdateCommandResult cr = new StateUpdateCommandResult();
		// The update reflects the proposal's effect on both players.
		cr.addStateUpdate(EngineVoFactory.getPlayerAssetsUpdate(this.proposal, this.player, this.target));
		return cr;
	}
}
