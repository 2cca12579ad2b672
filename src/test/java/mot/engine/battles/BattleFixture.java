package mot.engine.battles;

import java.util.ArrayList;

import mot.client.deligates.BattleCraftDelegate;
import mot.client.deligates.BattleDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.event.MotEventConsumer;
import mot.client.proxy.CompletedClientCallbackSyncroniser;
import mot.client.proxy.MotServerProxy;
import mot.client.proxy.ProxyStore;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.main.TestGalaxyWindowConfig;
import mot.common.bean.PlayerColor;
import mot.common.designs.CraftDesign;
import mot.common.designs.Orbital;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.event.NewBattleEvent;
import mot.common.lang.L;
import mot.common.setup.OptionsFactory;
import mot.common.technology.Technologies;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.Utils;
import mot.engine.MotEngine;
import mot.engine.crafts.Craft;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;
import mot.test.TestBase;
import mot.test.TestErrorHandler;

/**
 * Two players at war, as the battle tests of mot.test set them up: Humans, the player this client
 * plays (home Sol, an outpost at Outpost), and the computer's Bears (home Bear). Crafts of both
 * meet in the systems the tests make; the orders go through the server proxy of this process, and
 * this fixture takes the events the client is sent.
 */
class BattleFixture implements MotEventConsumer
{
	MotServerProxy proxy;
	CompletedClientCallbackSyncroniser done = new CompletedClientCallbackSyncroniser();
	TestErrorHandler errors = new TestErrorHandler();
	UserPlayer humans;
	ComputerPlayer bears;
	SolarSystem outpost, bear;
	final ArrayList<MotEvent> events = new ArrayList<MotEvent>();

	private boolean unitTestModeBefore;

	void setUp() throws Exception
	{
		// as under mot.test: the test's own thread takes the answers and the events
		unitTestModeBefore = TestBase.constructed;
		TestBase.constructed = true;
		// Each test starts with none of Utils' state left by an earlier test.
		Utils.clearAll();
		MotEngine.newInstance();
		DeligateCacheManager.flush();
		// The old store is removed so the new proxy is the one registered.
		ProxyStore.removeInstance();
		MainWindow.__createTestMainWindow(new TestGalaxyWindowConfig());
		proxy = new MotServerProxy(true, MainWindow.getExestingInstance(), this);
		new ProxyStore(proxy);

		String[] races = new String[] { "Humans", "Bears" };
		humans = TestBase.newUserPlayer("Humans", PlayerColor.getColorForName(L.player1ColorName), null,
			OptionsFactory.getRaceOptions("Humans"));
		bears = TestBase.newPlayer("Bears", PlayerColor.getColorForName(L.player2ColorName),
			OptionsFactory.getRaceOptions("Bears"), races);
		// The coordinates matter for retreat. Sol is at (100,100), Outpost at (300,100) and Bear
		// at (400,400).
		SolarSystem sol = TestBase.newSolarSystem("Sol", 100, 100);
		outpost = TestBase.newSolarSystem("Outpost", 300, 100);
		bear = TestBase.newSolarSystem("Bear", 400, 400);
		TestBase.newPlanet("Earth", sol, humans);
		TestBase.newPlanet("Ursa", bear, bears);
		// Humans hold Outpost by an orbital, not by a planet.
		outpost.deploy(new Orbital(Technologies.getHull("Outpost"), null, null), humans);
		// War makes the crafts of the two players fight.
		MotEngine.getInstance().getRelations().setWar(humans, bears);

		// Other proxies are removed before registering, so only this client receives events.
		MotEngine.getInstance().getProxyManager().removeAll();
		proxy.register("Humans", true, done, errors);
		// The answer to register is the player's delegate.
		MainWindow.getExestingInstance()._setWindowOwner((UserPlayerDelegate) process());
	}

	void tearDown()
	{
		// The flag is restored last, after the connection ends.
		Utils.clearAll();
		proxy.disconnect();
		TestBase.constructed = unitTestModeBefore;
	}

	/**
	 * A craft for the owner in orbit of the system, of a design of the game's technologies named
	 * (hull and engine first); the client is told of it.
	 */
	Craft newCraft(String name, Player owner, SolarSystem at, String... technologies) throws Exception
	{
		// Technologies are added in the order given.
		CraftDesign design = new CraftDesign(name);
		for (String technology : technologies)
		{
			design.add(technology(technology));
		}
		Craft craft = TestBase.newCraft(design, owner, at);
		// The client's cache must know the craft, since attack orders look crafts up there by
		// name.
		proxy.updateDelegates(null);
		proxy._processCommandResponse();
		return craft;
	}

	private static Technology technology(String name) throws ApplicationError
	{
		// Each type is tried in order; a name found under two types resolves to the earlier one.
		String[] types = { Technologies.hullType, Technologies.engineType, Technologies.computerType,
			Technologies.shieldType, Technologies.weaponType, Technologies.scannerType, Technologies.specialType };
		for (String type : types)
		{
			Technology technology = Technologies.getTechnology(type, name);
			if (technology != null)
			{
				return technology;
			}
		}
		// A name that matches no type is an error.
		throw new ApplicationError("BattleFixture no technology " + name);
	}

	/**
	 * Waits for the answer to the command sent last and hands it over, raising what the engine
	 * refused.
	 */
	Object process() throws Exception
	{
		// Answers are pumped, then queued events, then errors, so a refusal throws before the
		// wait.
		proxy._processCommandResponse();
		proxy._processQueuedEvents();
		errors._processCommandResponse();
		return done.waitTillComplete();
	}

	/**
	 * In the galaxy the crafts attack the enemies in their systems, and the turn ends: the first
	 * battle starts, which the client is told of.
	 */
	BattleDelegate attackAndEndTurn(Craft... attackers) throws Exception
	{
		for (Craft attacker : attackers)
		{
			// Each attack is processed before the next, so a refusal stops at the craft it
			// concerns.
			proxy.craftAttackCmd(DeligateCacheManager.getCraft(attacker.getName()), null, done, errors);
			process();
		}
		proxy.endTurnCmd(done, errors);
		process();
		// Null if the turn started no battle.
		return lastNewBattle();
	}

	/**
	 * The battle the client was last told of starting.
	 */
	BattleDelegate lastNewBattle()
	{
		NewBattleEvent started = last(NewBattleEvent.class);
		return started == null ? null : DeligateCacheManager.getBattle(started.getBattle().getName());
	}

	BattleCraftDelegate battleCraft(BattleDelegate battle, Craft craft)
	{
		return (BattleCraftDelegate) DeligateCacheManager.getBattleObject(battle.getName(), craft.getName());
	}

	Battle engineBattle(BattleDelegate battle)
	{
		return MotEngine.getInstance().getBattles().getBattle(battle.getName());
	}

	/**
	 * The cast holds because the event was checked with isInstance. Search runs from the newest
	 * event back.
	 */
	@SuppressWarnings("unchecked")
	<T extends MotEvent> T last(Class<T> type)
	{
		for (int i = events.size() - 1; i >= 0; i--)
		{
			if (type.isInstance(events.get(i)))
			{
				return (T) events.get(i);
			}
		}
		return null;
	}

	int count(Class<? extends MotEvent> type)
	{
		int qty = 0;
		for (MotEvent event : events)
		{
			if (type.isInstance(event))
			{
				qty++;
			}
		}
		return qty;
	}

	@Override
	public void process(MotEvent event, LinkedEventBase linkedEvent)
	{
		// Events build up until a test clears them.
		events.add(event);
	}
}
