package mot.client.swing.window.empire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.event.MotEventConsumer;
import mot.client.proxy.CompletedClientCallbackSyncroniser;
import mot.client.proxy.MotServerProxy;
import mot.client.proxy.ProxyStore;
import mot.client.swing.event.SwingMotEventConsumer;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.main.TestGalaxyWindowConfig;
import mot.common.bean.DatedMessage;
import mot.common.bean.NewGameDataComputerPlayerDetails;
import mot.common.bean.NewGameUserPlayerData;
import mot.common.bean.PlayerColor;
import mot.common.bean.Settings;
import mot.common.event.DiplomaticResponseEvent;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.lang.GameText;
import mot.common.lang.L;
import mot.common.setup.OptionsFactory;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;
import mot.engine.setup.MotFactory;
import mot.test.TestBase;
import mot.test.TestErrorHandler;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The Diplomacy window in a game of the engine's own making, Humans (the player) against the
 * computer player Bears, the client registered as Humans through the proxy over the local
 * connection. The answers to proposals reach the window through the game's own consumer.
 */
public class DiplomacyTest implements MotEventConsumer
{
	private MotServerProxy proxy;
	private CompletedClientCallbackSyncroniser done = new CompletedClientCallbackSyncroniser();
	private TestErrorHandler errors = new TestErrorHandler();
	private SwingMotEventConsumer gui;
	private boolean moveCraftWarningBefore;

	private UserPlayerDelegate humans;
	private PlayerDelegate bearsDelegate;
	private Player humansPlayer;
	private ComputerPlayer bears;

	private static boolean unitTestModeBefore;

	@BeforeClass
	public static void unitTestMode()
	{
		// as under mot.test: the test's own thread takes the answers and the events
		unitTestModeBefore = TestBase.constructed;
		TestBase.constructed = true;
	}

	@AfterClass
	public static void endUnitTestMode()
	{
		TestBase.constructed = unitTestModeBefore;
	}

	@Before
	public void setUp() throws Exception
	{
		MotEngine.newInstance();
		DeligateCacheManager.flush();
		MainWindow.__createTestMainWindow(new TestGalaxyWindowConfig());
		gui = new SwingMotEventConsumer(MainWindow.getExestingInstance());
		// With true, the proxy queues answers and events until _processCommandResponse and
		// _processQueuedEvents are called on the test thread.
		proxy = new MotServerProxy(true, MainWindow.getExestingInstance(), this);
		new ProxyStore(proxy);
		// A global setting: saved here and restored in tearDown.
		moveCraftWarningBefore = Settings.getInstance().isMoveCraftWarning();
		Settings.getInstance().setMoveCraftWarning(false);

		NewGameUserPlayerData user = new NewGameUserPlayerData("Humans", OptionsFactory.getSetupOptions("Humans"),
			PlayerColor.getColorForName("blue"), null);
		NewGameDataComputerPlayerDetails computer = new NewGameDataComputerPlayerDetails("Bears", null, null);
		MotFactory.create(false, false, false, null, new NewGameDataComputerPlayerDetails[] { computer }, 12, 0, null,
			new NewGameUserPlayerData[] { user }, false);
		proxy.register("Humans", true, done, errors);
		// The answer is delivered only by these calls, so waitTillComplete would otherwise wait
		// forever.
		proxy._processCommandResponse();
		errors._processCommandResponse();
		humans = (UserPlayerDelegate) done.waitTillComplete();
		// The window owner must be set before the galaxy window is built for it.
		MainWindow.getExestingInstance()._setWindowOwner(humans);
		MainWindow.getExestingInstance().toGalaxyWindow();
		// the Diplomacy window shows its answers only while it shows
		SwingUtilities.getWindowAncestor(MainWindow.getExestingInstance().getLayeredPane()).setVisible(true);

		bearsDelegate = DeligateCacheManager.getPlayer("Bears");
		humansPlayer = MotEngine.getInstance().findPlayer("Humans");
		bears = (ComputerPlayer) MotEngine.getInstance().findPlayer("Bears");
	}

	@After
	public void tearDown() throws Exception
	{
		// The Diplomacy window is a static instance; closing it lets the next test open a new one.
		RelationsWindow.close();
		Settings.getInstance().setMoveCraftWarning(moveCraftWarningBefore);
		proxy.disconnect();
		// Disposes of the frame made visible in setUp.
		SwingUtilities.getWindowAncestor(MainWindow.getExestingInstance().getLayeredPane()).dispose();
	}

	/**
	 * Before the empires meet, the player knows no relation with the other and its tab of the
	 * Diplomacy window offers nothing to propose; a colony in the other's home system brings them
	 * in range, and from the next turn on the relation is the player's.
	 */
	@Test(timeout = 60000)
	public void aPlayerReceivesItsRelationWithAnotherOnceTheyHaveMet() throws Exception
	{
		assertFalse(humansPlayer.hasDiplomaticRelationsWith(bears));
		assertNull(humans.getRelation(bearsDelegate));
		assertNull(openTab().getSendButton());
		RelationsWindow.close();

		meetBears();

		assertNotNull(humans.getRelation(bearsDelegate));
		assertNotNull(openTab().getSendButton());
	}

	/**
	 * A proposal refused and one accepted: each answer is added to the proposal's text on the
	 * other's tab and stays there, and the history holds only the treaty agreed.
	 */
	@Test(timeout = 60000)
	public void theAnswersStayOnTheTabAndTheHistoryHoldsOnlyWhatWasAgreed() throws Exception
	{
		meetBears();
		RaceRelationPanel tab = openTab();
		// A relation value of 0 makes the Bears refuse the first proposal.
		MotEngine.getInstance().getRelationsNotNull().getRelationship(humansPlayer, bears).setValue(0);

		click(tab, L.nonAggressionText);
		click(tab, GameText.sendLabel);
		answer();
		// Found by its prefix, because each answer is appended to the same label's text.
		String text = findLabel(tab, "<html>" + GameText.TREATY_PROPOSAL_PREFIX).getText();
		assertTrue(text, text.contains("Non Aggression Treaty?<br/><br/><font color=\"red\">Bears rejected"));

		// A value of 100 makes the Bears accept. The check below confirms their rating is over 60
		// before the proposal is sent.
		MotEngine.getInstance().getRelationsNotNull().getRelationship(humansPlayer, bears).setValue(100);
		// the Bears rate the player anew, as at the next turn
		assertTrue(bears.getStratagist().getRating(humansPlayer, true) > 60);
		click(tab, L.tradeText);
		click(tab, GameText.sendLabel);
		answer();
		text = findLabel(tab, "<html>" + GameText.TREATY_PROPOSAL_PREFIX).getText();
		assertTrue(text, text.contains("Trade Agreement Treaty?<br/><br/><font color=\"green\">Bears accepted"));

		DatedMessage[] history = humans.getRelation(bearsDelegate).getDiplomaticHistory().getOneLineSummaries("Humans", "Bears");
		assertEquals(1, history.length);
		assertEquals("Bears agreed to a Trade Agreement Treaty from Humans", history[0].getMessage());
	}

	/**
	 * A planet of the player in the Bears' home system, and the turn ended.
	 */
	private void meetBears() throws Exception
	{
		TestBase.newPlanet("Outpost", bears.getCapitol().getSolarSystem(), humansPlayer);
		// The turn is ended through the window's own button, as the player would end it.
		MainWindow.getExestingInstance().getGalaxyMapConfiguration().getGalaxyView().getEndTurnButton()._testDoAction();
		answer();
		assertTrue(humansPlayer.hasDiplomaticRelationsWith(bears));
	}

	private RaceRelationPanel openTab() throws Exception
	{
		return RelationsWindow.getInstanceNotNull(null, humans).selectedPlayer("Bears");
	}

	/**
	 * The command's answer, then the events it sent.
	 */
	private void answer() throws Exception
	{
		proxy._processCommandResponse();
		errors._processCommandResponse();
		proxy._processQueuedEvents();
	}

	private static void click(Container container, String text)
	{
		// The cast cannot fail, because find returns only components of the requested class, or
		// null.
		AbstractButton button = (AbstractButton) find(container, AbstractButton.class, text);
		assertNotNull(text, button);
		button.doClick();
	}

	private static JLabel findLabel(Container container, String text)
	{
		JLabel label = (JLabel) find(container, JLabel.class, text);
		assertNotNull(text, label);
		return label;
	}

	/**
	 * @return the first component of the class whose text starts so, or null
	 */
	private static Component find(Container container, Class<?> type, String text)
	{
		// Searches depth-first in display order. Only components that are showing count, so hidden
		// tabs are skipped.
		for (Component component : container.getComponents())
		{
			String shown = (component instanceof JLabel) ? ((JLabel) component).getText()
				: (component instanceof AbstractButton) ? ((AbstractButton) component).getText() : null;
			if (type.isInstance(component) && component.isShowing() && shown != null && shown.startsWith(text))
				return component;
			if (component instanceof Container)
			{
				Component found = find((Container) component, type, text);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	/**
	 * The answers go on to the game's own consumer.
	 */
	@Override
	public void process(MotEvent event, LinkedEventBase linkedEvent) throws ApplicationError, ValidationError
	{
		// Every other event is dropped, so only the proposal answers reach the windows.
		if (event instanceof DiplomaticResponseEvent)
			gui.process(event, linkedEvent);
	}
}
