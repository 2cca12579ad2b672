/*
 * Builds a new game of the user player Humans against the computer player Bears and registers the
 * client as Humans through the proxy. It then opens the Balance Sheet and Empire windows and
 * fetches the statistics graph, comparing what they show with totals summed from the engine's own
 * planets and crafts. Each step waits on a callback synchroniser, so the client's answer is in
 * before a window or result is read.
 */
package mot.client.swing.window.empire;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JLabel;

import mot.client.deligates.UserPlayerDelegate;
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
import mot.common.bean.stats.Graph;
import mot.common.designs.CraftDesign;
import mot.common.bean.stats.GraphPlayerState;
import mot.common.bean.stats.GraphState;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.lang.GameText;
import mot.common.setup.OptionsFactory;
import mot.common.technology.Technologies;
import mot.common.util.Formatter;
import mot.engine.MotEngine;
import mot.engine.crafts.Craft;
import mot.engine.planets.Planet;
import mot.engine.players.Player;
import mot.engine.setup.MotFactory;
import mot.test.TestBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The Balance Sheet, the Empire Details and the statistics graph of a new game of Humans (the
 * player) against Bears, read as the player reads them, against the engine's own figures.
 */
public class FinancesTest implements MotEventConsumer
{
	private MotServerProxy proxy;
	private UserPlayerDelegate humans;
	private Player player;

	@Before
	public void setUp() throws Exception
	{
		// Each test starts from a new engine and an empty delegate cache, so nothing from an
		// earlier test's game is seen.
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
		CompletedClientCallbackSyncroniser done = new CompletedClientCallbackSyncroniser();
		proxy.register("Humans", true, done, null);
		// waitTillComplete blocks until registration is answered and returns the Humans delegate
		// that the windows below are opened for.
		humans = (UserPlayerDelegate) done.waitTillComplete();
		MainWindow.getExestingInstance()._setWindowOwner(humans);
		// The engine's own Humans player, from which the expected figures are summed.
		player = MotEngine.getInstance().findPlayer("Humans");
	}

	@After
	public void tearDown() throws Exception
	{
		proxy.disconnect();
	}

	@Test(timeout = 60000)
	public void theBalanceSheetAndEmpireDetailsShowThePlayersIncomeAndUpkeep() throws Exception
	{
		// a warship at home besides the starting crafts: its weapon has an upkeep
		TestBase.newCraft(new CraftDesign("Warship", Technologies.getHull("Flyer60"), Technologies.getEngine("Warp60"),
			Technologies.getWeapon("FusionBeam4")), player, player.getCapitol());
		// The cache is flushed and refilled from the engine so the client's delegates include the
		// warship added directly to the engine.
		DeligateCacheManager.flush();
		CompletedClientCallbackSyncroniser done = new CompletedClientCallbackSyncroniser();
		proxy.updateDelegates(done);
		done.waitTillComplete();
		int income = 0;
		int planetsUpkeep = 0;
		for (Planet planet : player.getPlanets())
		{
			income += planet.getMoneyOutput();
			planetsUpkeep += planet.getMaintenanceCost();
		}
		int craftsUpkeep = 0;
		for (Craft craft : player.getCrafts())
			craftsUpkeep += craft.getMaintenanceCost();
		// Both totals must be above zero, otherwise the comparisons below could pass with every
		// figure empty.
		assertTrue(income > 0 && craftsUpkeep > 0);

		BalanceSheetWindow balance = new BalanceSheetWindow(null, humans);
		// the costs are listed first, the income beside them
		assertEquals(List.of(planetsUpkeep + "", income + ""), valuesAfter(balance.getContentPane(), GameText.planetsTotal));
		assertEquals(List.of(craftsUpkeep + ""), valuesAfter(balance.getContentPane(), GameText.craftsTotal));

		EmpireWindow empire = new EmpireWindow(null, humans);
		// the window is filled again once the player's details come: answered in turn, so once
		// these are, the window has them
		proxy.fetchPlayerDetails(humans, done, null);
		done.waitTillComplete();
		// These figures pass through Formatter.whole, while the balance sheet's were compared as
		// plain integers; net income is income less both upkeeps, so 50 income with 10 and 5
		// upkeep gives 35.
		assertEquals(List.of(Formatter.whole(income)), valuesAfter(empire.getContentPane(), GameText.totalIncome));
		assertEquals(List.of(Formatter.whole(planetsUpkeep + craftsUpkeep)), valuesAfter(empire.getContentPane(), GameText.totalExpenses));
		assertEquals(List.of(Formatter.whole(income - planetsUpkeep - craftsUpkeep)), valuesAfter(empire.getContentPane(), GameText.netIncome));
	}

	@Test(timeout = 60000)
	public void theStatisticsGraphHoldsAPointForEachTurnEnded() throws Exception
	{
		int date = MotEngine.getInstance().getDate();
		CompletedClientCallbackSyncroniser done = new CompletedClientCallbackSyncroniser();
		// The same synchroniser is reused, each end of turn waited for before the next is sent.
		for (int turn = 0; turn < 3; turn++)
		{
			proxy.endTurnCmd(done, null);
			done.waitTillComplete();
		}
		assertEquals(date + 3, MotEngine.getInstance().getDate());

		proxy.getGraph(done, null);
		Graph.StatsData[] points = null;
		// Of all players' graph lines only the Humans' Population line is kept; one point is
		// expected per turn ended, in rising date order, the last matching the current population.
		for (GraphPlayerState state : ((GraphState) done.waitTillComplete()).getGraphPlayerState())
			for (Graph.GraphLine line : state.getGraph().getGraphLines())
				if (state.getPlayerName().equals("Humans") && line.getName().equals("Population"))
					points = line.getStatsData();
		assertEquals(3, points.length);
		assertTrue(points[0].getDate() < points[1].getDate() && points[1].getDate() < points[2].getDate());
		assertEquals((long) player.getTotalPopulation(), points[2].getValue());
	}

	/**
	 * @return the text of the first label after each label of that text, in the order shown
	 */
	private static List<String> valuesAfter(Container container, String label)
	{
		// Labels are gathered depth first in component order, then each one whose text equals the
		// wanted label yields the text of the label right after it; the loop stops one short, so a
		// matching last label gives nothing. For labels Total, 12, Total, 30 the result is 12, 30.
		List<JLabel> labels = new ArrayList<JLabel>();
		collectLabels(container, labels);
		List<String> values = new ArrayList<String>();
		for (int i = 0; i < labels.size() - 1; i++)
			if (label.equals(labels.get(i).getText()))
				values.add(labels.get(i + 1).getText());
		return values;
	}

	private static void collectLabels(Container container, List<JLabel> labels)
	{
		for (Component component : container.getComponents())
		{
			// A label is taken as it stands and not searched inside, though it is itself a
			// Container.
			if (component instanceof JLabel)
				labels.add((JLabel) component);
			else if (component instanceof Container)
				collectLabels((Container) component, labels);
		}
	}

	/**
	 * Events are ignored: every result these tests read comes through a synchroniser.
	 */
	@Override
	public void process(MotEvent event, LinkedEventBase lastEventProcessed)
	{
	}
}
