package mot.client.swing.window.main;

import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * The galaxy view for the unit tests (DeligateGalaxyTest, GalaxyEditorTest), in a main window
 * that is never shown: the map is not scrolled to the home solar system, which needs a laid out
 * window.
 */
public class TestGalaxyWindowConfig extends GalaxyWindowConfig
{
	public TestGalaxyWindowConfig() throws ApplicationError, ValidationError
	{
		super();
	}

	/**
	 * Returning false skips the scroll to the home solar system, which the hidden window cannot
	 * lay out.
	 */
	@Override
	protected boolean focusOnHome()
	{
		return false;
	}
}
