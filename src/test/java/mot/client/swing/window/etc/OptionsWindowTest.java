/*
 * Checks that the options window writes confirmed choices to the shared Settings and to
 * settings.xml. setUp records whether the file exists and the two values the test changes. The
 * test toggles the orbit rings box and sets the slider to 40, presses OK, then checks both the
 * Settings instance and a fresh parse of the file. It then shows that Cancel keeps nothing.
 * tearDown restores both values, then saves them or deletes the file the test created.
 */
package mot.client.swing.window.etc;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.awt.Container;
import java.io.File;

import javax.swing.AbstractButton;
import javax.swing.JSlider;

import mot.client.swing.window.main.MainWindow;
import mot.common.bean.Settings;
import mot.common.lang.GameText;
import mot.common.xml.XMLDocumentHandler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The options window's choices, confirmed with OK, are the settings of this run and of the next,
 * read back from settings.xml; Cancel keeps none of them.
 */
public class OptionsWindowTest
{
	private Settings settings;
	private boolean orbitRingsBefore;
	private int scrollSpeedBefore;
	private boolean fileBefore;

	@Before
	public void setUp() throws Exception
	{
		// Recorded before anything writes the file, so tearDown knows whether to re-save it or
		// remove it.
		fileBefore = new File("settings.xml").exists();
		MainWindow.__createTestMainWindow(null);
		settings = Settings.getInstance();
		orbitRingsBefore = settings.isDrawOrbitRingsInGalaxyMap();
		scrollSpeedBefore = settings.getScrollSpeed();
	}

	@After
	public void tearDown() throws Exception
	{
		settings.setDrawOrbitRingsInGalaxyMap(orbitRingsBefore);
		settings.setScrollSpeed(scrollSpeedBefore);
		if (fileBefore)
			settings.save();
		else
			new File("settings.xml").delete();
	}

	@Test(timeout = 60000)
	public void theChoicesConfirmedAreKeptInTheSettingsFileAndCancelledOnesAreNot() throws Exception
	{
		OptionsWindow window = new OptionsWindow(null, null);
		click(window, GameText.optionsOrbitRings);
		((JSlider) find(window.getContentPane(), JSlider.class)).setValue(40);
		click(window, GameText.ok);

		// The value is compared against its flipped starting value, so the check holds whichever
		// value was stored before.
		assertEquals(!orbitRingsBefore, settings.isDrawOrbitRingsInGalaxyMap());
		assertEquals(40, settings.getScrollSpeed());
		// The file is parsed apart from the Settings singleton, which shows that OK wrote the
		// choices to disk.
		Settings saved = (Settings) XMLDocumentHandler.parse(new File("settings.xml"), false, null);
		assertEquals(!orbitRingsBefore, saved.isDrawOrbitRingsInGalaxyMap());
		assertEquals(40, saved.getScrollSpeed());

		window = new OptionsWindow(null, null);
		click(window, GameText.optionsOrbitRings);
		// The box is toggled back in this window, yet the setting still holds the value confirmed
		// with OK.
		click(window, GameText.cancel);
		assertEquals(!orbitRingsBefore, settings.isDrawOrbitRingsInGalaxyMap());
	}

	private static void click(OptionsWindow window, String text)
	{
		((AbstractButton) find(window.getContentPane(), text)).doClick(0);
	}

	/**
	 * Searches depth first: a Class matches any instance of it, any other value matches a button
	 * whose text equals it. Returns the first match or null.
	 */
	private static Component find(Container container, Object textOrType)
	{
		for (Component component : container.getComponents())
		{
			if ((textOrType instanceof Class) ? ((Class<?>) textOrType).isInstance(component)
				: (component instanceof AbstractButton && textOrType.equals(((AbstractButton) component).getText())))
				return component;
			Component found = (component instanceof Container) ? find((Container) component, textOrType) : null;
			if (found != null)
				return found;
		}
		return null;
	}
}
