package mot.client.swing.window.main;

import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * The main window of the unit tests: never shown nor in full screen, without timer or keys, and
 * showing the view the test gives (its galaxy or its battle) in place of one of its own. What it
 * has to tell the player it tells at once, on the test's thread.
 */
public class TestMainWindow extends MainWindow
{
	/**
	 * Used in place of only the one view whose kind it is; the other view comes from the main
	 * window as usual.
	 */
	private MainWindowConfig testConfiguration;

	public TestMainWindow(MainWindowConfig configuration) throws ApplicationError
	{
		super(false);
		this.testConfiguration = configuration;
	}

	@Override
	protected GalaxyWindowConfig createGalaxyConfiguration() throws ApplicationError, ValidationError
	{
		// A battle configuration leaves the galaxy view to the main window, and the reverse below.
		if (testConfiguration instanceof GalaxyWindowConfig)
			return (GalaxyWindowConfig)testConfiguration;
		return super.createGalaxyConfiguration();
	}

	@Override
	protected BattleWindowConfig createBattleConfiguration() throws ApplicationError, ValidationError
	{
		if (testConfiguration instanceof BattleWindowConfig)
			return (BattleWindowConfig)testConfiguration;
		return super.createBattleConfiguration();
	}

	@Override
	protected void runOnGuiThread(Runnable work)
	{
		// Runs on the calling thread before returning, so the test sees the result without waiting
		// for the event queue.
		work.run();
	}
}
