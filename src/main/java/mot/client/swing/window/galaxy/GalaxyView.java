package mot.client.swing.window.galaxy;

import javax.swing.JScrollPane;

import mot.client.swing.window.galaxy.actions.ActionChangeZoom;

/**
 * A view that shows the galaxy map with its zoom slider and radar: the galaxy window and the
 * editor.
 */
public interface GalaxyView
{
	/**
	 * The panel whose view area, in galaxy units, the radar draws as its white frame.
	 */
	public GalaxyMapPanel getMapPanel();

	public JScrollPane getMapPanelScrollPane();

	/**
	 * The listener of the map, that sizes it to the galaxy at its zoom.
	 */
	public GalaxyMapListener getListener();

	public GalaxyWindowRadarPanel getRadarPanel();

	public ActionChangeZoom getZoomSliderListener();

	/**
	 * Scrolls the map so that the point, in galaxy units, is in the middle of the view.
	 */
	public void focusOnMap(int x, int y);

	/**
	 * In the galaxy window this also repaints the radar, so its frame follows the map.
	 */
	public void repaintMap();
}
