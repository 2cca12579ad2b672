package mot.client.swing.window.galaxy.actions;

import java.awt.event.MouseWheelEvent;
import java.awt.event.MouseWheelListener;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import mot.client.swing.window.galaxy.GalaxyMapPanel;
import mot.client.swing.window.galaxy.GalaxyView;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.Rectangle;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;

/**
 * Zooms a galaxy view to the value of its zoom slider, in tenths, keeping the point in the middle
 * of the view where it was. The mouse wheel moves the slider: away from the user zooms in.
 */
public class ActionChangeZoom implements ChangeListener, MouseWheelListener
{
	/**
	 * Tenths of zoom per notch of the wheel.
	 */
	private static final int WHEEL_STEP = 2;

	private GalaxyView view;
	private JSlider slider;

	public ActionChangeZoom(GalaxyView view, JSlider slider)
	{
		this.view = view;
		this.slider = slider;
	}

	@Override
	public void stateChanged(ChangeEvent e)
	{
		try
		{
			// The slider is in tenths, so a value of 15 gives a zoom of 1.5.
			changeZoom(slider.getValue() / 10f);
		}
		catch (ApplicationError err)
		{
			Logger.logError("Zoom failed", err);
			// Errors before the main window exists are only logged.
			if (MainWindow.hasInstance())
			{
				MainWindow.getExestingInstance().reportApplicationError(err);
			}
		}
	}

	private void changeZoom(float zoom) throws ApplicationError
	{
		GalaxyMapPanel map = view.getMapPanel();
		// The same zoom skips the relayout and rebuild below.
		if (map.getZoomScale() == zoom)
		{
			return;
		}
		// the middle of the view in galaxy units, read at the old zoom
		Rectangle viewArea = map.getViewArea();
		// Example: a left of 100 and a width of 400 give a centre x of 300.
		int centreX = viewArea.getLeft() + viewArea.getWidth() / 2;
		int centreY = viewArea.getTop() + viewArea.getHeight() / 2;
		// The order matters: set the scale, resize, lay out and rebuild at the new scale, then
		// refocus on the old centre so the view does not jump.
		map.setZoomScale(zoom);
		view.getListener().setMapWindowSize();
		map.revalidate();
		map.rebuildContent();
		view.focusOnMap(centreX, centreY);
		view.repaintMap();
	}

	@Override
	public void mouseWheelMoved(MouseWheelEvent e)
	{
		// Moving the wheel away from the user gives a negative rotation, so subtracting it zooms
		// in by 0.2 per notch. JSlider keeps the value within its range, and the change then
		// reaches stateChanged.
		slider.setValue(slider.getValue() - e.getWheelRotation() * WHEEL_STEP);
	}
}
