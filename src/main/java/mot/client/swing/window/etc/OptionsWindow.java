/*
 * Shows the player's settings as three check boxes and a scroll-speed slider, all filled from the
 * Settings singleton when the window is built. The constructor lays out the controls and buttons
 * and then calls show, so creating the window is enough to display it. OK copies every control's
 * value back into that same Settings instance, writes it out and hides the window.
 */
package mot.client.swing.window.etc;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.JSlider;

import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotButtonPanel;
import mot.client.swing.common.MotCheckBoxSimple;
import mot.client.swing.common.NameControlH;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.common.actions.CloseButton;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.Settings;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.PropertyManager;
import mot.common.util.ValidationError;

/**
 * The player's settings: full screen (from the next start), the warning of crafts left unmoved at
 * the end of a turn, the orbit rings of the galaxy map and the scroll speed. OK keeps them in the
 * settings file.
 */
public class OptionsWindow extends MotInternalWindow
{
	private static final Dimension SIZE = new Dimension(420, 260);
	private static final String TITLE = GameText.optionsTitle;
	private static final String FULL_SCREEN = GameText.optionsFullScreen;
	private static final String MOVE_CRAFT_WARNING = GameText.optionsMoveCraftWarning;
	private static final String ORBIT_RINGS = GameText.optionsOrbitRings;
	private static final String SCROLL_SPEED = GameText.optionsScrollSpeed;
	private static final String SAVED = GameText.optionsSaved;
	/**
	 * The slider's range: scroll speeds below 1 or above 64 cannot be picked here.
	 */
	private static final int MIN_SCROLL_SPEED = 1;
	private static final int MAX_SCROLL_SPEED = 64;

	private MotCheckBoxSimple fullScreenBox = new MotCheckBoxSimple(FULL_SCREEN, null);
	private MotCheckBoxSimple moveCraftWarningBox = new MotCheckBoxSimple(MOVE_CRAFT_WARNING, null);
	private MotCheckBoxSimple orbitRingsBox = new MotCheckBoxSimple(ORBIT_RINGS, null);
	private JSlider scrollSpeedSlider;

	public OptionsWindow(MotInternalWindow parent, UserPlayerDelegate player) throws ApplicationError
	{
		super(player, parent, TITLE, SIZE);
		Settings settings = Settings.getInstance();
		fullScreenBox.setSelected(settings.isFullScreen());
		moveCraftWarningBox.setSelected(settings.isMoveCraftWarning());
		orbitRingsBox.setSelected(settings.isDrawOrbitRingsInGalaxyMap());
		// Clamps the stored speed into the slider's range, e.g. a stored 100 becomes 64 and a
		// stored 0 becomes 1, since JSlider rejects an initial value outside its minimum and
		// maximum.
		int speed = Math.max(MIN_SCROLL_SPEED, Math.min(MAX_SCROLL_SPEED, settings.getScrollSpeed()));
		scrollSpeedSlider = new JSlider(MIN_SCROLL_SPEED, MAX_SCROLL_SPEED, speed);
		// Lets the window's background colour show behind the slider.
		scrollSpeedSlider.setOpaque(false);

		getContentPane().setBackground(PropertyManager.getMandatoryAsColor("window.main.colour"));
		ComponentTable table = new ComponentTable("HV", 4, 1, 10, 0, 5);
		table.add(fullScreenBox);
		table.add(moveCraftWarningBox);
		table.add(orbitRingsBox);
		table.add(new NameControlH(SCROLL_SPEED, scrollSpeedSlider));
		getContentPane().add(table, BorderLayout.CENTER);

		MotButtonPanel buttons = new MotButtonPanel();
		buttons.add(new MotButton(GameText.ok)
		{
			@Override
			protected void performAction() throws ApplicationError, ValidationError
			{
				// All writing is done in saveSettings, so the check boxes only change the settings
				// once OK is pressed.
				saveSettings();
			}
		});
		buttons.add(new CloseButton(GameText.cancel, this));
		getContentPane().add(buttons, BorderLayout.SOUTH);
		// Called last, once the table and buttons are in the content pane.
		show();
	}

	/**
	 * Keeps the choices in the settings, and their file, and closes the window.
	 */
	private void saveSettings() throws ApplicationError
	{
		Settings settings = Settings.getInstance();
		settings.setFullScreen(fullScreenBox.isSelected());
		settings.setMoveCraftWarning(moveCraftWarningBox.isSelected());
		settings.setDrawOrbitRingsInGalaxyMap(orbitRingsBox.isSelected());
		// The slider keeps its value within 1 to 64, so only a speed in that range is stored.
		settings.setScrollSpeed(scrollSpeedSlider.getValue());
		// Saved before hiding: if saving throws, the window stays open and no message is shown.
		settings.save();
		hide();
		MainWindow.getInstance().showTemporaryMessage(SAVED, false, null, 0);
	}
}
