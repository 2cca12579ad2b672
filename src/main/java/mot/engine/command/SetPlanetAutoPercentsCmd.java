package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.adapter.PlanetVOAdapter;
import mot.engine.common.EngineVoFactory;
import mot.engine.planets.Planet;
import mot.engine.players.Player;

/**
 * Sets which parts of a planet's work the computer manages: development and ecology are kept at
 * what the planet needs, production or research vary to keep the current surplus. A null flag
 * keeps the planet's current setting; the managed percents are then worked out again.
 */
public class SetPlanetAutoPercentsCmd extends Command
{
	private Planet planet;
	private Boolean development;
	private Boolean ecology;
	private Boolean production;
	private Boolean research;

	public SetPlanetAutoPercentsCmd(Planet planet, Boolean development, Boolean ecology, Boolean production,
			Boolean research, Player player)
	{
		super(player);
		this.planet = planet;
		this.development = development;
		this.ecology = ecology;
		this.production = production;
		this.research = research;
	}

	@Override
	protected CommandResult execute() throws ApplicationError, ValidationError
	{
		if (this.planet == null)
		{
			throw new ValidationError(L.INVALID_OBJECT);
		}
		if (!this.planet.isOwnedBy(this.player))
		{
			throw new ValidationError(L.NOT_OWNER);
		}

		// Each flag is applied only when it is given, so one call can change one setting and keep
		// the rest.
		if (this.development != null)
		{
			this.planet.setAutoDevelopment(this.development.booleanValue());
		}
		if (this.ecology != null)
		{
			this.planet.setAutoEcology(this.ecology.booleanValue());
		}
		// Production first: turning one vary mode on turns the other off and takes the current
		// surplus as the target.
		if (this.production != null)
		{
			this.planet.setVaryProduction(this.production.booleanValue());
		}
		if (this.research != null)
		{
			this.planet.setVaryResearch(this.research.booleanValue());
		}
		// With neither mode varying there is no surplus to keep, so the target is cleared.
		if (!this.planet.getVaryProduction() && !this.planet.getVaryResearch())
		{
			this.planet.setTargetSurplusPercent(null);
		}

		// Worked out only after all flags are set, so the percents follow the new settings.
		// Development is set before ecology.
		if (this.planet.getAutoDevelopment())
		{
			this.planet.setDevelopmentPercent();
		}
		if (this.planet.getAutoEcology())
		{
			this.planet.setEcologyPercent();
		}

		return new StateUpdateCommandResult(new PlanetVOAdapter(this.planet, this.player),
				EngineVoFactory.getPlayer(this.player));
	}
}
