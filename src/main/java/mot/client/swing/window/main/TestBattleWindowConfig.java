package mot.client.swing.window.main;

import mot.client.deligates.BattleDelegate;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.test.TestBase;

/**
 * The battle view for the unit tests (AnimationTest), in a main window that is never shown: the
 * test sends the orders itself, so there is no listener nor control panel, and the animations
 * play unseen while the test looks at them.
 */
public class TestBattleWindowConfig extends BattleWindowConfig
{
	/**
	 * Used only for its name in the log.
	 */
	private TestBase test;

	public TestBattleWindowConfig(TestBase test) throws ApplicationError
	{
		super(null, false);
		this.test = test;
	}

	/**
	 * The log tells which test the battle is shown for.
	 */
	@Override
	public void setBattle(BattleDelegate battle)
	{
		// The battle may be null, which is logged as "null"; the log goes out before the view
		// takes the battle.
		Logger.logDebug("TestBattleWindowConfig " + test.getName() + " shows battle " + (battle == null ? null : battle.getName()));
		super.setBattle(battle);
	}
}
