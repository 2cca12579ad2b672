package mot.client.swing.window.main;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.HashMap;

import javax.swing.JComponent;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.Timer;

import mot.client.actions.ActiveRectangle;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.sounds.SoundEffect;
import mot.client.sounds.Sounds;
import mot.client.swing.common.MotToolTip;
import mot.client.swing.window.galaxy.actions.ShortcutListener;
import mot.common.bean.Settings;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

/**
 * The base of the listeners of the main window's views. It follows the mouse over the view's
 * map: a click goes to motMouseClicked, a left drag moves the draggable object pressed on, a
 * right drag pans the map, the wheel scrolls it and resting the pointer is a hover. The keys the
 * main window passes on run the shortcuts registered for them, else go to motKeyTyped; F1 shows
 * the view's help. Clicks on the objects of the galaxy map come back through the click methods.
 */
public abstract class MainWindowListener implements MotListener
{
	/**
	 * Milliseconds the pointer rests before it counts as a hover.
	 */
	private static final int HOVER_DELAY = 700;
	/**
	 * Pixels right of and below the pointer where the help tip opens, so the tip does not cover
	 * the pointer.
	 */
	private static final int HELP_OFFSET = 16;

	/**
	 * True while the left button is held on the map; views skip their repaints meanwhile.
	 */
	public boolean leftDown = false;
	private boolean rightDown = false;
	/**
	 * Where the last button was pressed, for any button; a right drag measures from here.
	 */
	private int pressX;
	private int pressY;
	/**
	 * Picked at a left press and kept until the left button is released, so a fast drag still
	 * moves it after the pointer has left it.
	 */
	private ActiveRectangle dragged = null;

	private MainWindowView view;
	private String ownerName;
	/**
	 * Keyed by the lower-case key, so Shift does not change which shortcut a letter runs.
	 */
	private HashMap<Character, ShortcutListener> shortcuts = new HashMap<Character, ShortcutListener>();

	/**
	 * The component and point of the pointer's last move; the hover timer reads them when it
	 * fires.
	 */
	private Component pointerComponent;
	private int pointerX;
	private int pointerY;
	private Timer hoverTimer;

	protected MainWindowListener()
	{
		hoverTimer = new Timer(HOVER_DELAY, new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				try
				{
					onHover(pointerX, pointerY);
				}
				catch (ApplicationError error)
				{
					reportApplicationError(error);
				}
			}
		});
		// One hover per rest: each move restarts the timer rather than letting it fire every 700
		// ms.
		hoverTimer.setRepeats(false);
	}

	// ------------------------------ What a view does -------------------------------------

	/**
	 * A key the player pressed, unless a text field or a window that keeps its keys had it.
	 */
	protected abstract void motKeyTyped(KeyEvent e) throws ApplicationError, ValidationError;

	/**
	 * A mouse click on the view's map.
	 */
	public abstract void motMouseClicked(MouseEvent e);

	/**
	 * @return how to use the view, shown on F1; null when there is none
	 */
	protected abstract String getHelpText();

	public abstract void click(MoveableOwnedObjectDelegate moo) throws ApplicationError, ValidationError;

	/**
	 * @param multipleQueued true when the click queues another destination rather than replacing
	 */
	public abstract void click(StellarObjectDelegate stellarObject, boolean multipleQueued) throws ApplicationError, ValidationError;

	public abstract void click(PlanetDelegate planet) throws ApplicationError, ValidationError;

	/**
	 * A view without details to open for a craft or fleet treats a double click as a click.
	 */
	public void doubleClick(MoveableOwnedObjectDelegate moo) throws ApplicationError, ValidationError
	{
		click(moo);
	}

	/**
	 * A view without details to open for a stellar object treats a double click as a click.
	 */
	public void doubleClick(StellarObjectDelegate stellarObject) throws ApplicationError, ValidationError
	{
		click(stellarObject, false);
	}

	/**
	 * A view without details to open for a planet treats a double click as a click.
	 *
	 * @param visible whether the planet is drawn on the map now
	 */
	public void doubleClick(PlanetDelegate planet, boolean visible) throws ApplicationError, ValidationError
	{
		click(planet);
	}

	/**
	 * The pointer moved to the point: by default the pointer becomes a hand over something that
	 * can be dragged.
	 */
	protected void onMouseMoved(int x, int y) throws ApplicationError, ValidationError
	{
		// Only set once the pointer has entered or moved over a component.
		if (pointerComponent != null)
			pointerComponent.setCursor(Cursor.getPredefinedCursor(findRectangleAt(x, y) != null ? Cursor.HAND_CURSOR : Cursor.DEFAULT_CURSOR));
	}

	/**
	 * The pointer rests on the point: by default the view's help shows there.
	 */
	protected void onHover(int x, int y) throws ApplicationError
	{
		String help = getHelpText();
		// The tip needs a JComponent to open on; over other components the help does not show.
		if (help != null && pointerComponent instanceof JComponent)
			MotToolTip.showTipWindow((JComponent)pointerComponent, x + HELP_OFFSET, y + HELP_OFFSET, help);
	}

	/**
	 * @return the object a left drag at the point moves; none in a view whose map holds nothing
	 *         to drag
	 */
	protected ActiveRectangle findRectangleAt(int x, int y)
	{
		// Returning null means a left drag never moves anything and the cursor stays the default.
		return null;
	}

	/**
	 * The mouse moved with the right button down from where it was pressed: the map is pulled
	 * along, so that the point pressed on stays under the pointer.
	 */
	protected void onRightDrag(int startx, int starty, int x, int y)
	{
		JScrollPane scrollPane = (view == null) ? null : view.getMapPanelScrollPane();
		if (scrollPane == null)
			return;
		JViewport viewport = scrollPane.getViewport();
		Dimension viewSize = viewport.getViewSize();
		Dimension extent = viewport.getExtentSize();
		Point position = viewport.getViewPosition();
		// Kept in the scrollable range. A map 2000 wide in a viewport 800 wide keeps x in 0..1200,
		// and a map narrower than the viewport stays at 0.
		int newX = Math.max(0, Math.min(position.x + startx - x, viewSize.width - extent.width));
		int newY = Math.max(0, Math.min(position.y + starty - y, viewSize.height - extent.height));
		viewport.setViewPosition(new Point(newX, newY));
	}

	// ------------------------------ The main window's calls -------------------------------------

	/**
	 * Every window open over the view fits itself to the desktop pane's new size.
	 */
	@Override
	public void componentResized() throws ApplicationError
	{
		if (view != null)
			view.fitWindows();
	}

	/**
	 * @param shortcut run by its key from now on, in place of one registered before for it
	 */
	public void addShortcutLisneter(ShortcutListener shortcut)
	{
		// A shortcut without a key is never registered. 'A' and 'a' share one slot.
		if (shortcut.getShortcutKey() != null)
			shortcuts.put(Character.valueOf(Character.toLowerCase(shortcut.getShortcutKey().charValue())), shortcut);
	}

	/**
	 * A key from the main window: F1 shows the help; while no window is open over the view a
	 * shortcut's key runs the shortcut; any other key goes to motKeyTyped. A failure is reported
	 * to the player.
	 */
	public void dispatchKey(KeyEvent e)
	{
		// ValidationError is caught before Exception, so the player sees it as a validation
		// message rather than as an application error.
		try
		{
			// F1 is checked first, so no shortcut can take the help key.
			if (e.getKeyCode() == KeyEvent.VK_F1)
			{
				showHelp();
				return;
			}
			ShortcutListener shortcut = shortcuts.get(Character.valueOf(Character.toLowerCase(e.getKeyChar())));
			// Shortcuts act only while no window is open over the view. A shortcut that returns
			// false lets the key go on to motKeyTyped.
			if (shortcut != null && view != null && !view.isDesktopPaneActive() && shortcut.keyPressed(e.getKeyChar(), e.getModifiersEx()))
				return;
			motKeyTyped(e);
		}
		catch (ValidationError error)
		{
			reportValidationError(error);
		}
		catch (Exception error)
		{
			reportApplicationError(error);
		}
	}

	private void showHelp()
	{
		String help = getHelpText();
		if (help != null && view != null)
			view.showTemporaryMessage(help, false, null, null, 0);
	}

	public void setView(MainWindowView view)
	{
		this.view = view;
	}

	/**
	 * The view set last, whatever its kind.
	 */
	protected MainWindowView getMainWindowView()
	{
		return view;
	}

	/**
	 * @param ownerName the player the view is shown for; null for the player of the main window
	 */
	public void setOwner(String ownerName)
	{
		this.ownerName = ownerName;
	}

	/**
	 * @return the player the view is shown for
	 */
	public UserPlayerDelegate getOwner()
	{
		// Falls back to the main window's player when no name is set or the name is not a user
		// player's.
		if (ownerName != null)
		{
			PlayerDelegate player = DeligateCacheManager.getPlayer(ownerName);
			if (player instanceof UserPlayerDelegate)
				return (UserPlayerDelegate)player;
		}
		return MainWindow.getOwner();
	}

	public boolean isMouseButton1Down()
	{
		return leftDown;
	}

	public void playSound(String name)
	{
		try
		{
			// A missing sound stays silent and a failing one is only logged, so a sound never
			// stops the player's action.
			SoundEffect sound = Sounds.getSoundEffect(name);
			if (sound != null)
				sound.play();
		}
		catch (ApplicationError e)
		{
			Logger.logError("MainWindowListener.playSound() " + name, e);
		}
	}

	public void playActionSound()
	{
		try
		{
			SoundEffect sound = Sounds.getActionSound();
			if (sound != null)
				sound.play();
		}
		catch (ApplicationError e)
		{
			Logger.logError("MainWindowListener.playActionSound()", e);
		}
	}

	// ------------------------------ The mouse -------------------------------------

	@Override
	public void mouseClicked(MouseEvent e)
	{
		motMouseClicked(e);
	}

	@Override
	public void mousePressed(MouseEvent e)
	{
		// A press ends any pending hover and hides its tip.
		hoverTimer.stop();
		MotToolTip.hideTipWindow();
		pressX = e.getX();
		pressY = e.getY();
		if (e.getButton() == MouseEvent.BUTTON1)
		{
			leftDown = true;
			// Only a left press picks a rectangle; a right drag uses the same press point.
			dragged = findRectangleAt(pressX, pressY);
		}
		else if (e.getButton() == MouseEvent.BUTTON3)
		{
			rightDown = true;
		}
	}

	@Override
	public void mouseReleased(MouseEvent e)
	{
		if (e.getButton() == MouseEvent.BUTTON1)
		{
			leftDown = false;
			dragged = null;
		}
		else if (e.getButton() == MouseEvent.BUTTON3)
		{
			rightDown = false;
		}
	}

	@Override
	public void mouseDragged(MouseEvent e)
	{
		try
		{
			// A left drag that started on nothing draggable falls to the right-drag check, so it
			// does nothing unless the right button is held as well.
			if (leftDown && dragged != null)
			{
				dragged.mouseDragged(e.getX(), e.getY());
				// The dragged object shows at its new place at once.
				e.getComponent().repaint();
			}
			else if (rightDown)
			{
				onRightDrag(pressX, pressY, e.getX(), e.getY());
			}
		}
		catch (ApplicationError error)
		{
			reportApplicationError(error);
		}
	}

	@Override
	public void mouseMoved(MouseEvent e)
	{
		// Recorded before onMouseMoved, so a hover fires at the latest point.
		follow(e);
		try
		{
			onMouseMoved(e.getX(), e.getY());
		}
		catch (ValidationError error)
		{
			reportValidationError(error);
		}
		catch (ApplicationError error)
		{
			reportApplicationError(error);
		}
		// Restarted even when onMouseMoved failed, so a hover still follows the rest.
		hoverTimer.restart();
	}

	@Override
	public void mouseEntered(MouseEvent e)
	{
		follow(e);
	}

	@Override
	public void mouseExited(MouseEvent e)
	{
		// Leaving cancels a pending hover; the recorded point stays until the next enter or move.
		hoverTimer.stop();
	}

	/**
	 * The wheel scrolls the map by the scroll speed of the settings for each step.
	 */
	@Override
	public void mouseWheelMoved(MouseWheelEvent e)
	{
		JScrollPane scrollPane = (view == null) ? null : view.getMapPanelScrollPane();
		if (scrollPane == null)
			return;
		try
		{
			// Only vertical. With a scroll speed of 20, a rotation of -2 scrolls 40 up.
			int step = Settings.getInstance().getScrollSpeed() * e.getWheelRotation();
			JViewport viewport = scrollPane.getViewport();
			Point position = viewport.getViewPosition();
			// Kept at 0 or above, so a map shorter than the viewport does not scroll.
			int maxY = Math.max(0, viewport.getViewSize().height - viewport.getExtentSize().height);
			viewport.setViewPosition(new Point(position.x, Math.max(0, Math.min(position.y + step, maxY))));
		}
		catch (ApplicationError error)
		{
			reportApplicationError(error);
		}
	}

	private void follow(MouseEvent e)
	{
		pointerComponent = e.getComponent();
		pointerX = e.getX();
		pointerY = e.getY();
	}

	private void reportApplicationError(Exception error)
	{
		// Before the main window exists, errors only go to the log.
		if (MainWindow.hasInstance())
			MainWindow.getExestingInstance().reportApplicationError(error);
		else
			Logger.logError("MainWindowListener failed", error);
	}

	private void reportValidationError(ValidationError error)
	{
		if (MainWindow.hasInstance())
			MainWindow.getExestingInstance().reportValidationError(error);
		else
			Logger.logWarning("MainWindowListener " + error.getMessage());
	}
}
