package mot.client.swing.window.solarsystem;

import mot.client.deligates.PlanetDelegate;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.panels.BackgroundImagePanel;
import mot.client.swing.window.common.MotInternalWindow;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;

/**
 * The turning picture of a planet; each tick shows its next frame.
 */
public class PlanetAnimationPanel extends BackgroundImagePanel
{
	private MotInternalWindow window;
	private PlanetDelegate planet;

	/**
	 * @param window the window showing the panel; ticks are skipped while it is hidden (null to
	 *          always animate)
	 * @param size the size of the panel, or null to leave it to the layout
	 */
	public PlanetAnimationPanel(MotInternalWindow window, PlanetDelegate planet, Size size)
	{
		this.window = window;
		this.planet = planet;
		if (size != null)
		{
			PanelUtils.setTheBloodySize(this, size);
		}
	}

	public PlanetDelegate getPlanet()
	{
		return planet;
	}

	@Override
	protected void layoutContent()
	{
		// the panel holds no components, only the picture
	}

	/**
	 * The frame of the planet's picture for the current tick.
	 */
	@Override
	protected String getImagePath() throws ApplicationError
	{
		// Asked again on every paint, so each repaint may show another frame of the planet's
		// picture.
		return (planet == null) ? null : planet.getImageForPlanet();
	}

	public void handleTick()
	{
		// With no window the panel always animates; a hidden window costs no repaints.
		if (window == null || window.isVisible())
		{
			repaint();
		}
	}
}
