package mot.engine.planets;

import mot.common.designs.Orbital;
import mot.common.util.ApplicationError;
import mot.engine.players.Player;

/**
 * Lets the mining station of a planet spread influence at that planet: the station belongs to the
 * planet's owner and projects the influence of its orbital.
 */
public class OrbitalInfluenceGeneratorAdapter implements InfluenceGenerator {

	private final Planet planet;
	private final Orbital orbital;

	/**
	 * @param planet the planet that has the mining station
	 * @param orbital the orbital of the mining station
	 */
	public OrbitalInfluenceGeneratorAdapter(Planet planet, Orbital orbital) {
		this.planet = planet;
		this.orbital = orbital;
	}

	@Override
	public Player getOwner() throws ApplicationError {
		// No orbital means no owner, so nothing is spread, whoever owns the planet.
		return orbital == null ? null : planet.getOwner();
	}

	/** The orbital's own influence, raised when the mined planet holds a resource. */
	@Override
	public int getInfluence() throws ApplicationError {
		if (orbital == null) return 0;
		OrbitalReference station = planet.getMiningStation();
		Planet mined = station == null ? null : station.getPlanet();
		// Uses the resource of the planet the station points to; null when there is no station or
		// that planet is gone. The cast truncates.
		return (int) orbital.getInfluence(mined == null ? null : mined.getResource());
	}
}
