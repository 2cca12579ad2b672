/*
 * Drives the galaxy editor's panels the way a user would and checks that each edit reaches the
 * engine. setUp makes a new engine, flushes the delegate cache, builds the test main window and a
 * proxy that has this class as its event consumer, creates the game, then blocks until Humans is
 * registered. Each test builds one panel around a cached delegate and fills its text fields, which
 * are found by the label laid out before them. It presses buttons, which are found by their text
 * or by class, then reads the engine's Player, Planet and Craft objects and the client cache. The
 * proxy is disconnected after every test, since each setUp makes a new one.
 */
package mot.editor.swing.window;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.SolarSystemDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.event.MotEventConsumer;
import mot.client.proxy.CompletedClientCallbackSyncroniser;
import mot.client.proxy.MotServerProxy;
import mot.client.proxy.ProxyStore;
import mot.client.swing.combos.OrbitCombo;
import mot.client.swing.combos.PlayerCombo;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.main.TestGalaxyWindowConfig;
import mot.common.bean.NewGameDataComputerPlayerDetails;
import mot.common.bean.NewGameUserPlayerData;
import mot.common.bean.PlayerColor;
import mot.common.designs.CraftDesign;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.lang.GameText;
import mot.common.lang.L;
import mot.common.setup.OptionsFactory;
import mot.editor.swing.controls.CraftDesignCombo;
import mot.engine.MotEngine;
import mot.engine.crafts.Craft;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.Player;
import mot.engine.setup.MotFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The galaxy editor's panels, filled in and updated as the player does it, on a new game of
 * Humans (the player) against Bears; what they change is read back from the engine.
 */
public class EditorPanelsTest implements MotEventConsumer
{
	private MotServerProxy proxy;
	/**
	 * Built in setUp from a new EditorWindowConfig and handed to every panel a test constructs.
	 */
	private EditorWindowListener listener;
	/**
	 * The client-side delegate that registration returned; the engine-side Humans object is
	 * player.
	 */
	private UserPlayerDelegate humans;
	private Player player;
	/**
	 * The Humans capitol, the planet the planet and solar-system tests edit.
	 */
	private Planet home;

	@Before
	public void setUp() throws Exception
	{
		MotEngine.newInstance();
		DeligateCacheManager.flush();
		MainWindow.__createTestMainWindow(new TestGalaxyWindowConfig());
		// as the program runs: the engine's answers reach the client on the GUI thread
		proxy = new MotServerProxy(false, MainWindow.getExestingInstance(), this);
		new ProxyStore(proxy);
		MotFactory.create(false, false, false, null,
			new NewGameDataComputerPlayerDetails[] { new NewGameDataComputerPlayerDetails("Bears", null, null) }, 12, 0, null,
			new NewGameUserPlayerData[] { new NewGameUserPlayerData("Humans", OptionsFactory.getSetupOptions("Humans"),
				PlayerColor.getColorForName("blue"), null) }, false);
		// register answers through the callback; waitTillComplete blocks this thread until it
		// arrives and returns the delegate, which is cast to UserPlayerDelegate.
		CompletedClientCallbackSyncroniser done = new CompletedClientCallbackSyncroniser();
		proxy.register("Humans", true, done, null);
		humans = (UserPlayerDelegate) done.waitTillComplete();
		// The window is given Humans as its owner before any panel is built in a test.
		MainWindow.getExestingInstance()._setWindowOwner(humans);
		player = MotEngine.getInstance().findPlayer("Humans");
		home = player.getCapitol();
		listener = new EditorWindowConfig().getListener();
	}

	@After
	public void tearDown() throws Exception
	{
		// Each setUp makes its own proxy, so each test's proxy is closed here.
		proxy.disconnect();
	}

	/**
	 * The timeout fails the test after 60 s instead of hanging it.
	 */
	@Test(timeout = 60000)
	public void aPlanetsPopulationUpdatedInTheEditorReachesTheEngine() throws Exception
	{
		PlanetDelegate homeDelegate = DeligateCacheManager.getPlanet(home.getName());
		EditorPlanetPanel panel = new EditorPlanetPanel(listener, homeDelegate);
		// The field starts out showing the engine's population, parsed as a double and compared
		// within 0.001.
		assertEquals(home.getPopulation(), Double.parseDouble(fieldAfter(panel, L.population).getText()), 0.001);
		fieldAfter(panel, L.population).setText("23.5");

		// The new population is only in the text field until this click.
		click(panel, GameText.updateEditorLabel);

		assertEquals(23.5, home.getPopulation(), 0.001);
		// The owner is unchanged: the edit sets the population and leaves ownership alone.
		assertEquals(player, home.getOwner());
		// the client sees the edit too
		assertEquals(23.5, DeligateCacheManager.getPlanet(home.getName()).getPopulation(), 0.001);
	}

	@Test(timeout = 60000)
	public void aCraftCreatedInTheEditorOrbitsTheSystemChosen() throws Exception
	{
		EditorCraftPanel panel = new EditorCraftPanel(listener, null, null);
		// The button's grandparent is the group holding the new-craft controls, so the combos
		// searched below are the ones in that group.
		Container newCraft = ((AbstractButton) find(panel, "Create Craft")).getParent().getParent();
		((PlayerCombo) find(newCraft, PlayerCombo.class)).setSelection(humans);
		CraftDesignCombo designs = (CraftDesignCombo) find(newCraft, CraftDesignCombo.class);
		for (int i = 0; i < designs.getItemCount(); i++)
			if ("Scout".equals(((CraftDesign) designs.getItemAt(i)).getName()))
				designs.setSelectedIndex(i);
		((OrbitCombo) find(newCraft, OrbitCombo.class)).setSelection(DeligateCacheManager.getPlanet(home.getName()));
		int crafts = player.getCrafts().length;

		click(panel, "Create Craft");

		assertEquals(crafts + 1, player.getCrafts().length);
		Craft created = player.getCrafts()[crafts];
		assertEquals("Scout", created.getCraftDesign().getName());
		assertEquals(home, created.getOrbit().getPlanet());
		// The client cache holds the new craft as well.
		assertEquals(crafts + 1, DeligateCacheManager.getCrafts(humans).length);
	}

	@Test(timeout = 60000)
	public void aStarMovedInTheEditorKeepsTheCraftsInItsOrbitAtItsPlace() throws Exception
	{
		SolarSystem system = home.getSolarSystem();
		EditorSolarSystemPanel panel = new EditorSolarSystemPanel(listener,
			(SolarSystemDelegate) DeligateCacheManager.getStellarObject(system.getName()));
		// Taken before the move, so the check afterwards covers the crafts that were in the
		// system's orbit.
		Craft[] crafts = player.getCraftsAt(system.getOrbit(), true, false);
		assertNotNull(crafts);
		// Always a real move in x: a star already at x=40 goes to 41, and any other x goes to 40.
		int x = system.getLocation().getX() == 40 ? 41 : 40;
		fieldAfter(panel, "X Position").setText("" + x);
		fieldAfter(panel, "Y Position").setText("40");

		click(panel, GameText.updateEditorLabel);

		assertTrue(system.getLocation().equals(x, 40));
		for (Craft craft : crafts)
			assertTrue(craft.getName(), craft.getLocation().equals(x, 40));
	}

	/**
	 * Money over the field's bound is refused before anything is written, so the boralium typed
	 * with it is not kept either; within the bounds both are.
	 */
	@Test(timeout = 60000)
	public void aPlayersMoneyOverItsBoundIsRefusedAndChangesNothing() throws Exception
	{
		EditorPlayerPanel panel = new EditorPlayerPanel(listener, humans);
		// The values from before, which a refused update must leave untouched.
		int funds = player.getFunds();
		int boralium = player.getBoralium();
		fieldAfter(panel, L.money).setText("1000000");
		fieldAfter(panel, L.boralium).setText("55");

		click(panel, GameText.updateEditorLabel);

		assertEquals(funds, player.getFunds());
		assertEquals(boralium, player.getBoralium());

		// The boralium field still holds 55 from before, so this click writes both values.
		fieldAfter(panel, L.money).setText("999999");
		click(panel, GameText.updateEditorLabel);

		assertEquals(999999, player.getFunds());
		assertEquals(55, player.getBoralium());
	}

	/**
	 * doClick(0) presses the button without a visible delay and runs its listeners before
	 * returning; find fails the test if no button has that text.
	 */
	private void click(Container panel, String text)
	{
		((AbstractButton) find(panel, text)).doClick(0);
	}

	/**
	 * @return the text field laid out after the label of that text
	 */
	private static JTextField fieldAfter(Container container, String label)
	{
		// Depth first: a component is tested before the containers nested after it. The field
		// taken is the next component on the label's own level, and the result is null if no label
		// matches at any depth.
		Component[] components = container.getComponents();
		for (int i = 0; i < components.length; i++)
		{
			if (components[i] instanceof JLabel && label.equals(((JLabel) components[i]).getText()))
				return (JTextField) components[i + 1];
			if (components[i] instanceof Container)
			{
				JTextField found = fieldAfter((Container) components[i], label);
				if (found != null)
					return found;
			}
		}
		return null;
	}

	private static Component find(Container container, Object textOrType)
	{
		// Fails the test with the text or class as the message when nothing matches.
		Component found = search(container, textOrType);
		assertNotNull(textOrType.toString(), found);
		return found;
	}

	private static Component search(Container container, Object textOrType)
	{
		for (Component component : container.getComponents())
		{
			// A Class matches any component that is an instance of it; any other value matches
			// only a button whose text equals it.
			if ((textOrType instanceof Class) ? ((Class<?>) textOrType).isInstance(component)
				: (component instanceof AbstractButton && textOrType.equals(((AbstractButton) component).getText())))
				return component;
			// A component is tested before its children, so the first match in depth-first order
			// is returned.
			Component found = (component instanceof Container) ? search((Container) component, textOrType) : null;
			if (found != null)
				return found;
		}
		return null;
	}

	/**
	 * Events are not needed here; the tests read the engine and the cache directly.
	 */
	@Override
	public void process(MotEvent event, LinkedEventBase lastEventProcessed)
	{
	}
}
