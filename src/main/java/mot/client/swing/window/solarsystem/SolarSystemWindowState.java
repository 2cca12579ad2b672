package mot.client.swing.window.solarsystem;

import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.SolarSystemDelegate;

/**
 * What the solar system window shows: the solar system and the planet selected in it.
 */
public class SolarSystemWindowState
{
	private SolarSystemDelegate solarSystem;
	private PlanetDelegate currentPlanet;

	/**
	 * currentPlanet may be null, as when the window opens on a system without planets; it changes
	 * on each selection.
	 */
	public SolarSystemWindowState(SolarSystemDelegate solarSystem, PlanetDelegate currentPlanet)
	{
		this.solarSystem = solarSystem;
		this.currentPlanet = currentPlanet;
	}

	public SolarSystemDelegate getSolarSystem()
	{
		return solarSystem;
	}

	/**
	 * @return the planet selected, or null when the system has none
	 */
	public PlanetDelegate getCurrentPlanet()
	{
		return currentPlanet;
	}

	public void setCurrentPlanet(PlanetDelegate currentPlanet)
	{
		this.currentPlanet = currentPlanet;
	}
}
