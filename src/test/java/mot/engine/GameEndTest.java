/*
 * Ends turns of a new Humans-against-Bears game and checks whether the game ends and who wins.
 * setUp puts TestBase in unit-test mode, so command answers and events wait until this thread
 * processes them: the proxy's response, then the error handler's, then the callback wait. Queued
 * events are delivered last. Tests empty one side directly on the engine objects before ending a
 * turn. They then look through the events process recorded for a GameEndEvent, and for a
 * StartTurnEvent to show play goes on.
 */
package mot.engine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;

import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.event.MotEventConsumer;
import mot.client.proxy.CompletedClientCallbackSyncroniser;
import mot.client.proxy.MotServerProxy;
import mot.client.proxy.ProxyStore;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.main.TestGalaxyWindowConfig;
import mot.common.bean.NewGameDataComputerPlayerDetails;
import mot.common.bean.NewGameUserPlayerData;
import mot.common.bean.PlayerColor;
import mot.common.event.GameEndEvent;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.event.StartTurnEvent;
import mot.common.setup.OptionsFactory;
import mot.engine.crafts.Craft;
import mot.engine.planets.Planet;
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
 * The end of a game, as the player's client sees it through the proxy over the local connection:
 * a game of the engine's own making, Humans (the player) against Bears, ends once one of them is
 * left with nothing when a turn ends.
 */
public class GameEndTest implements MotEventConsumer
{
	private MotServerProxy proxy;
	/**
	 * One callback shared by registration and every endTurn; each wait takes the answer of the
	 * command sent just before.
	 */
	private CompletedClientCallbackSyncroniser done = new CompletedClientCallbackSyncroniser();
	private TestErrorHandler errors = new TestErrorHandler();
	/**
	 * Filled by process as events are delivered and cleared at the start of each endTurn.
	 */
	private ArrayList<MotEvent> events = new ArrayList<MotEvent>();
	private Player humans;
	private Player bears;

	private static boolean unitTestModeBefore;

	@BeforeClass
	public static void unitTestMode()
	{
		// as under mot.test: the test's own thread takes the answers and the events
		unitTestModeBefore = TestBase.constructed;
		// Set once for the whole class, before any setUp builds a proxy.
		TestBase.constructed = true;
	}

	@AfterClass
	public static void endUnitTestMode()
	{
		// Later test classes in the same JVM see the flag as it was before this class.
		TestBase.constructed = unitTestModeBefore;
	}

	@Before
	public void setUp() throws Exception
	{
		MotEngine.newInstance();
		DeligateCacheManager.flush();
		MainWindow.__createTestMainWindow(new TestGalaxyWindowConfig());
		proxy = new MotServerProxy(true, MainWindow.getExestingInstance(), this);
		new ProxyStore(proxy);

		NewGameUserPlayerData user = new NewGameUserPlayerData("Humans", OptionsFactory.getSetupOptions("Humans"),
			PlayerColor.getColorForName("blue"), null);
		NewGameDataComputerPlayerDetails computer = new NewGameDataComputerPlayerDetails("Bears", null, null);
		MotFactory.create(false, false, false, null, new NewGameDataComputerPlayerDetails[] { computer }, 12, 0, null,
			new NewGameUserPlayerData[] { user }, false);
		// Nothing is answered until the two processing calls below run on this thread, so waiting
		// comes last.
		proxy.register("Humans", true, done, errors);
		proxy._processCommandResponse();
		errors._processCommandResponse();
		done.waitTillComplete();
		// Engine-side players, so the tests can change them and compare scores.
		humans = MotEngine.getInstance().findPlayer("Humans");
		bears = MotEngine.getInstance().findPlayer("Bears");
	}

	@After
	public void tearDown()
	{
		proxy.disconnect();
	}

	@Test(timeout = 60000)
	public void aGameWhoseOnlyRivalLosesEndsWithTheUserPlayerAmongTheWinners() throws Exception
	{
		// Bears lose all planets to Humans and all crafts, so only Humans is left when the turn
		// ends.
		leaveWithNothing(bears, humans);

		GameEndEvent end = endTurn();

		assertArrayEquals(new String[] { "Humans" }, end.getWinners());
		// Humans still own planets, so the score's population is above zero and equals their
		// total.
		assertTrue(end.getScore().getQtyPopulation() > 0);
		assertEquals(humans.getTotalPopulation(), end.getScore().getQtyPopulation());
		assertEquals(humans.getTechnologies().getQuantity(), end.getScore().getQtyTechnology());
		// the game is over: no next turn
		assertNull(find(StartTurnEvent.class));
	}

	@Test(timeout = 60000)
	public void aGameWhoseUserPlayerLosesEndsLost() throws Exception
	{
		leaveWithNothing(humans, bears);

		GameEndEvent end = endTurn();

		assertArrayEquals(new String[] { "Bears" }, end.getWinners());
		// Humans own no planets, so the score's population is 0.
		assertEquals(0, end.getScore().getQtyPopulation());
	}

	@Test(timeout = 60000)
	public void aTurnWithARivalLeftDoesNotEndTheGame() throws Exception
	{
		// With both sides untouched, no GameEndEvent arrives and the next turn starts.
		assertNull(endTurn());
		assertTrue(find(StartTurnEvent.class) != null);
	}

	/**
	 * The loser's planets go to the other player and its crafts are destroyed.
	 */
	private static void leaveWithNothing(Player loser, Player other) throws Exception
	{
		// Planets change owner before the crafts are destroyed.
		for (Planet planet : loser.getPlanets())
			planet.setOwner(other);
		for (Craft craft : loser.getCrafts())
			craft.destroy();
	}

	/**
	 * @return the end of the game the turn brought, or null
	 */
	private GameEndEvent endTurn() throws Exception
	{
		// Cleared so that find sees only the events of this turn.
		events.clear();
		proxy.endTurnCmd(done, errors);
		proxy._processCommandResponse();
		errors._processCommandResponse();
		done.waitTillComplete();
		// Queued events reach process only here, so find must run after this call.
		proxy._processQueuedEvents();
		// The cast holds because find returns only an instance of the class asked for, or null.
		return (GameEndEvent) find(GameEndEvent.class);
	}

	/**
	 * Returns the first match in arrival order, or null when none arrived.
	 */
	private MotEvent find(Class<? extends MotEvent> type)
	{
		for (MotEvent event : events)
		{
			if (type.isInstance(event))
				return event;
		}
		return null;
	}

	@Override
	public void process(MotEvent event, LinkedEventBase linkedEvent)
	{
		// Every event is kept, in the order it is delivered.
		events.add(event);
	}
}
