package mot.client.swing.window.galaxy;

/**
 * A panel that draws the galaxy at a zoom: galaxy units times the zoom scale give its pixels.
 */
public interface GalaxyZoomedPanel
{
	/**
	 * The factor from galaxy units to pixels. At a scale of 2, a span of 100 galaxy units is drawn
	 * as 200 pixels.
	 */
	public float getZoomScale();

	public void setZoomScale(float zoomScale);
}
