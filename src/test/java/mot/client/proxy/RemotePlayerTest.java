package mot.client.proxy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.net.ServerSocket;
import java.util.ArrayList;

import mot.client.coms.LocalServerConnection;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.event.MotEventConsumer;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.main.TestGalaxyWindowConfig;
import mot.common.bean.NewGameData;
import mot.common.bean.NewGameUserPlayerData;
import mot.common.bean.PlayerColor;
import mot.common.bean.Size;
import mot.common.command_delegates.EndTurnCmdDeligate;
import mot.common.command_delegates.FetchSavedGameFiles;
import mot.common.command_delegates.LoadCmdDeligate;
import mot.common.command_delegates.NewGameCmdDeligate;
import mot.common.command_delegates.SaveCmdDeligate;
import mot.common.command_results.CommandResult;
import mot.common.command_results.ValidationErrorCR;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.coms.protocols.MotSocket;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.event.NewGameUserPlayerEvent;
import mot.common.event.StartTurnEvent;
import mot.common.setup.OptionsFactory;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.planets.Planet;
import mot.engine.players.Player;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * A player on another machine joins a multi-player game as the connect window's join does: the
 * host's engine runs in this process and listens on the port the setting server.port names (here a
 * free one), the joining client's proxy connects to it over a socket. The host plays Humans through
 * the engine's dispatch entry; the client plays Birds.
 */
public class RemotePlayerTest implements MotEventConsumer
{
	private static final String FILE = "junit-multi-player.mot";

	private RemoteConnectionServerProxy listener;
	private MotServerProxy client;
	private CompletedClientCallbackSyncroniser done = new CompletedClientCallbackSyncroniser();
	private ArrayList<MotEvent> events = new ArrayList<MotEvent>();
	private ValidationError refused;

	private ClientErrorHandler errors = new ClientErrorHandler()
	{
		public void reportValidationError(ValidationError e)
		{
			refused = e;
			try
			{
				done.complete(null);
			}
			catch (Exception never)
			{
				throw new AssertionError(never);
			}
		}

		public void reportApplicationError(Exception e)
		{
			throw new AssertionError(e);
		}
	};

	private volatile NewGameUserPlayerEvent hostTold;
	private ClientEventProcessor host = new ClientEventProcessor()
	{
		public void process(MotEvent event)
		{
			if (event instanceof NewGameUserPlayerEvent)
				hostTold = (NewGameUserPlayerEvent) event;
		}
	};

	@Before
	public void setUp() throws Exception
	{
		try (ServerSocket free = new ServerSocket(0))
		{
			System.setProperty(MotSocket.PORT_PROPERTY, "" + free.getLocalPort());
		}
		MotEngine.newInstance();
		DeligateCacheManager.flush();
		MainWindow.__createTestMainWindow(new TestGalaxyWindowConfig());
		listener = new RemoteConnectionServerProxy(host);
		listener.startListingForConnections();

		client = new MotServerProxy(false, MainWindow.getExestingInstance(), this);
		new ProxyStore(client);
		client.connect("localhost");
	}

	@After
	public void tearDown()
	{
		client.disconnect();
		listener.stopListening();
		System.clearProperty(MotSocket.PORT_PROPERTY);
		new File(FILE).delete();
	}

	/**
	 * The client sets up its player for the host's new game, and the host is told; the client is
	 * asked to wait until the game starts; then it plays its own player: its planets and the date
	 * arrive, its commands change its player, and once both players have ended the turn the new
	 * turn and its date reach it.
	 */
	@Test(timeout = 60000)
	public void aPlayerJoinsANewGameOverTheNetwork() throws Exception
	{
		joinNewGame();
		assertEquals("Birds", hostTold.getPlayer().getRaceName());
		client.register("Birds", true, done, errors);
		done.waitTillComplete();
		assertNotNull("no game yet", refused);

		hostStartsGame();
		Player engineBirds = MotEngine.getInstance().findPlayer("Birds");
		assertNotNull(engineBirds);

		UserPlayerDelegate owner = register();
		PlanetDelegate home = owner.getHomePlanet();
		assertEquals(engineBirds.getCapitol().getName(), home.getName());
		int date = MotEngine.getInstance().getDate();
		assertEquals(date, DeligateCacheManager.getDate());

		client.renamePlanet(home, "Nest", done, errors);
		done.waitTillComplete();
		assertEquals(null, refused);
		Planet capitol = engineBirds.getCapitol();
		assertEquals("Nest", capitol.getName());
		assertEquals("Nest", home.getName());

		client.endTurnCmd(done, errors);
		done.waitTillComplete();
		assertEquals(date, MotEngine.getInstance().getDate());
		hostRuns(new EndTurnCmdDeligate(), "Humans");
		assertEquals(date + 1, MotEngine.getInstance().getDate());
		waitFor(StartTurnEvent.class);
		assertEquals(date + 1, DeligateCacheManager.getDate());
	}

	/**
	 * The host takes only the game's messages: a connection that sends an object of another class
	 * is closed, and what follows it goes unanswered.
	 */
	@Test(timeout = 60000)
	public void theHostClosesAConnectionThatSendsAnythingButTheGamesMessages() throws Exception
	{
		MotSocket other = new MotSocket("localhost");
		try
		{
			other._write(new File(FILE));
			other._write(new FetchSavedGameFiles());
			fail("answered " + other._read());
		}
		catch (ApplicationError closed)
		{
			// the host closed the connection
		}
	}

	/**
	 * The host saves a game of two user players and, with its program started again, loads it as
	 * its own player, as the multi-player load window does; the other player connects to it again
	 * and plays its player of the saved game.
	 */
	@Test(timeout = 60000)
	public void theHostLoadsASavedMultiPlayerGameAndThePlayerJoinsIt() throws Exception
	{
		joinNewGame();
		hostStartsGame();
		hostRuns(new SaveCmdDeligate(FILE), "Humans");
		String capitol = MotEngine.getInstance().findPlayer("Birds").getCapitol().getName();

		MotEngine.newInstance();
		hostRuns(new LoadCmdDeligate(FILE, "Humans"), null);
		UserPlayerDelegate owner = register();
		assertEquals(capitol, owner.getHomePlanet().getName());
		assertEquals(MotEngine.getInstance().getDate(), DeligateCacheManager.getDate());
	}

	/**
	 * The player's connection ends mid-game: the host's turn goes on without it; the player
	 * connects again as its race and plays on.
	 */
	@Test(timeout = 60000)
	public void aPlayerWhoseConnectionEndsConnectsAgainAndEndsTheTurn() throws Exception
	{
		joinNewGame();
		hostStartsGame();
		register();
		int date = MotEngine.getInstance().getDate();
		client.disconnect();
		hostRuns(new EndTurnCmdDeligate(), "Humans");
		while (MotEngine.getInstance().getDate() == date)
			Thread.sleep(10);

		client.connect("localhost");
		register();
		assertEquals(date + 1, DeligateCacheManager.getDate());
		client.endTurnCmd(done, errors);
		done.waitTillComplete();
		assertEquals(date + 1, MotEngine.getInstance().getDate());
		hostRuns(new EndTurnCmdDeligate(), "Humans");
		assertEquals(date + 2, MotEngine.getInstance().getDate());
	}

	/**
	 * The player's connection ends and it connects again within the turn: the turn ended for it
	 * while it was away is its own again, and the date moves on only once it ends it.
	 */
	@Test(timeout = 60000)
	public void aPlayerWhoConnectsAgainWithinTheTurnEndsItBeforeTheDateMovesOn() throws Exception
	{
		joinNewGame();
		hostStartsGame();
		register();
		int date = MotEngine.getInstance().getDate();
		client.disconnect();
		for (Thread server : Thread.getAllStackTraces().keySet())
			if (server.getName().startsWith("RemoteClient"))
				server.join();

		client.connect("localhost");
		register();
		hostRuns(new EndTurnCmdDeligate(), "Humans");
		assertEquals(date, MotEngine.getInstance().getDate());
		client.endTurnCmd(done, errors);
		done.waitTillComplete();
		assertEquals(date + 1, MotEngine.getInstance().getDate());
	}

	private void joinNewGame() throws Exception
	{
		NewGameUserPlayerData birds = new NewGameUserPlayerData("Birds", OptionsFactory.getSetupOptions("Birds"),
			PlayerColor.getColorForName("red"), null);
		client.newGameUserPlayer(birds, done, errors);
		done.waitTillComplete();
	}

	private void hostStartsGame() throws Exception
	{
		NewGameUserPlayerData humans = new NewGameUserPlayerData("Humans", OptionsFactory.getSetupOptions("Humans"),
			PlayerColor.getColorForName("blue"), null);
		hostRuns(new NewGameCmdDeligate("LocalClientId", humans, new NewGameData(null, null, false, 20, 0, new Size(600, 500),
			false, false)), null);
	}

	private UserPlayerDelegate register() throws Exception
	{
		refused = null;
		client.register("Birds", true, done, errors);
		UserPlayerDelegate owner = (UserPlayerDelegate) done.waitTillComplete();
		assertEquals(null, refused);
		assertEquals("Birds", owner.getName());
		return owner;
	}

	private void hostRuns(mot.common.command_delegates.CommandDeligate command, String player)
	{
		CommandResult result = LocalServerConnection.execute(command, player, host);
		assertTrue(String.valueOf(result), !(result instanceof ValidationErrorCR));
	}

	private void waitFor(Class<?> type) throws Exception
	{
		while (true)
		{
			synchronized (events)
			{
				for (MotEvent event : events)
				{
					if (type.isInstance(event))
						return;
				}
			}
			Thread.sleep(10);
		}
	}

	@Override
	public void process(MotEvent event, LinkedEventBase linkedEvent)
	{
		synchronized (events)
		{
			events.add(event);
		}
	}
}
