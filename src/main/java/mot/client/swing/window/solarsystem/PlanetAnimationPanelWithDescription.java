package mot.client.swing.window.solarsystem;

import mot.client.deligates.PlanetDelegate;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.panels.PlainTextBackgroundImagePanel;
import mot.common.bean.Size;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.Formatter;

/**
 * The turning picture of a planet with its name, type, size and owner written over it.
 */
public class PlanetAnimationPanelWithDescription extends PlainTextBackgroundImagePanel
{
	private static final Size SIZE = new Size(150, 150);

	private PlanetDelegate planet;

	public PlanetAnimationPanelWithDescription(PlanetDelegate planet) throws ApplicationError
	{
		super(null, null, 0, true, 0.55, 0.44, 0.02, 0.96);
		PanelUtils.setTheBloodySize(this, SIZE);
		setPlanet(planet);
	}

	/**
	 * Shows another planet (or the same one, after it changed).
	 */
	public void setPlanet(PlanetDelegate planet) throws ApplicationError
	{
		this.planet = planet;
		// The text is made at once; a planet that changes later shows the old text until setPlanet
		// is called again.
		setText(describe(planet));
		repaint();
	}

	/**
	 * "SS1-A", then "Terran Size 100" and the owner's name when it has one.
	 */
	private static String describe(PlanetDelegate planet) throws ApplicationError
	{
		if (planet == null)
		{
			// No planet leaves the panel with no text and, through getImagePath, no picture.
			return null;
		}
		// Left out for an unowned planet, so the text has two lines, not three.
		String owner = planet.hasOwner() ? "<br/>" + planet.getOwnerName() : "";
		return "<html><center>" + planet.getName() + "<br/>" + planet.getPlanetTypeName() + " " + GameText.size + " "
				+ Formatter.wholeNoUnits(planet.getSize()) + owner + "</center></html>";
	}

	@Override
	protected String getImagePath() throws ApplicationError
	{
		return (planet == null) ? null : planet.getImageForPlanet();
	}

	public void handleTick()
	{
		// Repaints only while on screen, so hidden panels cost nothing each tick.
		if (isShowing())
		{
			repaint();
		}
	}
}
