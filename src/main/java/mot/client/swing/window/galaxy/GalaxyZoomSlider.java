package mot.client.swing.window.galaxy;

import javax.swing.JSlider;

import mot.client.swing.window.galaxy.actions.ActionChangeZoom;

/**
 * The zoom of a galaxy view, in tenths: from half size to six times, planets showing from
 * GalaxyMapPanel.ZOOM_TO_DISPLAY_PLANETS, where it starts. The map is set to the slider's zoom
 * when it is built.
 */
public class GalaxyZoomSlider extends JSlider
{
	public static final int MIN_ZOOM = 5;
	public static final int MAX_ZOOM = 60;
	public static final int START_ZOOM = 30;

	private ActionChangeZoom listener;

	public GalaxyZoomSlider(GalaxyView view)
	{
		super(JSlider.HORIZONTAL, MIN_ZOOM, MAX_ZOOM, START_ZOOM);
		setOpaque(false);
		// A major tick at every ZOOM_TO_DISPLAY_PLANETS in whole zoom, since the slider counts
		// tenths.
		setMajorTickSpacing(GalaxyMapPanel.ZOOM_TO_DISPLAY_PLANETS * 10);
		// A minor tick every half zoom.
		setMinorTickSpacing(5);
		setPaintTicks(true);
		// Float division: 30 / 10f gives 3.0, and the minimum 5 would give 0.5.
		view.getMapPanel().setZoomScale(START_ZOOM / 10f);
		listener = new ActionChangeZoom(view, this);
		addChangeListener(listener);
		addMouseWheelListener(listener);
	}

	public ActionChangeZoom getListener()
	{
		return listener;
	}
}
