package mot.client.swing.window.galaxy;

import java.awt.Color;

import mot.client.deligates.UserPlayerDelegate;
import mot.client.sounds.SoundEffect;
import mot.client.sounds.Sounds;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.galaxy.actions.ShortcutListener;
import mot.client.tutorials.TutorialSystem;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.PropertyManager;
import mot.common.util.ValidationError;

/**
 * A button of the galaxy window's menus and context panels. A press plays the action sound, lets
 * a running tutorial check it and runs execute, which by default runs runAction: a button
 * overrides the one it needs. A button with a shortcut key also runs when that key is typed over
 * the galaxy map.
 */
public class GalaxyWindowMenuButton extends MotButton implements ShortcutListener
{
	/**
	 * Read from the properties by the first button built and shared by all buttons after it.
	 */
	private static Color buttonColour = null;

	protected GalaxyWindowListener listener;
	/**
	 * The listener's view, read again before every action since the view may be set after the
	 * button is built.
	 */
	protected GalaxyWindowView view;
	private Character shortcut;

	public GalaxyWindowMenuButton(GalaxyWindowListener listener, String name, Character shortcut) throws ApplicationError
	{
		super(name);
		this.listener = listener;
		this.view = listener.getView();
		this.shortcut = shortcut;
		if (buttonColour == null)
		{
			buttonColour = PropertyManager.getMandatoryAsColor("window.main.colour");
		}
		setBackground(buttonColour);
		setForeground(Color.WHITE);
		// the keys go to the map, not to the buttons
		setFocusable(false);
		// sized at once, so a panel that places it by hand can read its size
		setSize(getPreferredSize());
		if (shortcut != null)
		{
			// Only buttons with a shortcut register with the listener, which then offers them the
			// typed keys.
			listener.addShortcutLisneter(this);
		}
	}

	/**
	 * The tool tip, with the shortcut key when the button has one.
	 */
	public void setTip(String tip)
	{
		if (shortcut == null)
		{
			setToolTipText("<html>" + tip + "</html>");
		}
		else
		{
			// E.g. tip Build with shortcut B gives "<html>Build [Shortcut B]</html>".
			setToolTipText("<html>" + tip + " [Shortcut " + shortcut + "]</html>");
		}
	}

	@Override
	protected void onAction() throws ApplicationError, ValidationError
	{
		try
		{
			SoundEffect sound = Sounds.getActionSound();
			if (sound != null)
			{
				sound.play();
			}
		}
		catch (ApplicationError e)
		{
			// a sound that fails does not stop the action
			Logger.logError("Sound failed", e);
		}
		// the tutorial checks the click before the action runs
		if (TutorialSystem.isActive())
		{
			TutorialSystem.validateClick(this);
		}
		view = listener.getView();
		execute();
	}

	protected void execute() throws ApplicationError, ValidationError
	{
		runAction();
	}

	/**
	 * The work of the button; one that overrides neither this nor execute has MotButton say so in
	 * the log.
	 */
	protected void runAction() throws ApplicationError, ValidationError
	{
		performAction();
	}

	/**
	 * The shortcut, in either case, runs the action as a press does, without the sound.
	 */
	@Override
	public boolean keyPressed(char key, int mask) throws ApplicationError, ValidationError
	{
		// Both sides lowered, so shortcut 'b' matches B and b; a disabled button lets the key pass
		// by returning false.
		if (shortcut != null && Character.toLowerCase(shortcut.charValue()) == Character.toLowerCase(key) && isEnabled())
		{
			view = listener.getView();
			execute();
			// True tells the caller the key was used.
			return true;
		}
		return false;
	}

	@Override
	public Character getShortcutKey()
	{
		return shortcut;
	}

	protected UserPlayerDelegate getPlayer() throws ApplicationError
	{
		return listener.getOwner();
	}

	protected UserPlayerDelegate getCurrentPlayer() throws ApplicationError
	{
		// A subclass may override either; here both give the listener's owner.
		return getPlayer();
	}
}
