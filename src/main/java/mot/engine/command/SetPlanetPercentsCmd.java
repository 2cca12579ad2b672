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
 * Sets how a planet splits its work, as the player gives it: neither production nor research
 * varies any more to keep a surplus.
 */
public class SetPlanetPercentsCmd extends Command
{
	private Planet planet;
	private double developmentPercent;
	private double ecologyPercent;
	private double productionPercent;
	private double researchPercent;

	public SetPlanetPercentsCmd(Planet planet, double developmentPercent, double ecologyPercent,
			double productionPercent, double researchPercent, Player player)
	{
		super(player);
		this.planet = planet;
		this.developmentPercent = developmentPercent;
		this.ecologyPercent = ecologyPercent;
		this.productionPercent = productionPercent;
		this.researchPercent = researchPercent;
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

		// Both vary modes are turned off and the target is cleared, so no surplus is kept from now
		// on.
		this.planet.setVaryProduction(false);
		this.planet.setVaryResearch(false);
		// setPercents takes ecology before development and research before production, not in the
		// order the constructor does.
		this.planet.setTargetSurplusPercent(null);
		// The values are taken as given, even when they do not add up to 1.
		this.planet.setPercents(this.ecologyPercent, this.developmentPercent, this.researchPercent,
				this.productionPercent);

		return new StateUpdateCommandResult(new PlanetVOAdapter(this.planet, this.player),
				EngineVoFactory.getPlayer(this.player));
	}
}
