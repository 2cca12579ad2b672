package mot.client.swing.window.galaxy;

import java.awt.Color;
import java.util.ArrayList;

import mot.client.swing.buttons.MotButton;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * A menu of the galaxy window: a button named for the menu, shown at the top of the context panel,
 * that shows the menu's buttons in the panel when pressed.
 */
public class GalaxyWindowButtonMenu extends MotButton
{
	private GalaxyWindowListener listener;
	private GalaxyWindowContextPanel contextPanel;
	/**
	 * The menu's own buttons, in the order added; this list itself is what the context panel is
	 * given.
	 */
	private ArrayList<GalaxyWindowMenuButton> buttons = new ArrayList<GalaxyWindowMenuButton>();

	public GalaxyWindowButtonMenu(GalaxyWindowListener listener, GalaxyWindowContextPanel contextPanel, String name, String description)
	{
		super(name);
		this.listener = listener;
		this.contextPanel = contextPanel;
		setToolTipText(description);
		// Not focusable, like the menu buttons, so the keys stay with the map.
		setFocusable(false);
		setOpaque(false);
		setContentAreaFilled(false);
		setForeground(Color.WHITE);
	}

	/**
	 * Puts a button in the menu, after those already in it; it is not added to this component.
	 */
	public void add(GalaxyWindowMenuButton button)
	{
		buttons.add(button);
	}

	/**
	 * The list itself, not a copy: a button added later shows the next time the menu opens.
	 */
	public ArrayList<GalaxyWindowMenuButton> getButtons()
	{
		return buttons;
	}

	/**
	 * A menu replaces the selection: the map selection is cleared before the menu is shown.
	 */
	@Override
	protected void performAction() throws ApplicationError, ValidationError
	{
		listener.clearSelection();
		contextPanel.showMenu(buttons);
	}
}
