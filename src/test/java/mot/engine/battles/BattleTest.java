package mot.engine.battles;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import mot.client.deligates.BattleCraftDelegate;
import mot.client.deligates.BattleDelegate;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.event.BattleEndEvent;
import mot.common.event.NewBattleEvent;
import mot.common.event.StartTurnEvent;
import mot.common.vo.BattleStateVO;
import mot.common.vo.ValueObject;
import mot.engine.MotEngine;
import mot.engine.crafts.Craft;
import mot.engine.planets.SolarSystem;
import mot.test.TestBase;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Battles fought through the orders the battle window sends (BattleWindowListener and the
 * buttons of battle.actions): two battles of the Humans with the Bears start at the end of the
 * turn, one after the other.
 */
public class BattleTest
{
	/**
	 * Each test builds its own world in setUp and tears it down after, so no battle or craft
	 * carries over to the next test.
	 */
	private BattleFixture world = new BattleFixture();

	@Before
	public void setUp() throws Exception
	{
		world.setUp();
	}

	@After
	public void tearDown()
	{
		world.tearDown();
	}

	/**
	 * The first battle is fought order by order until the Bears' craft is destroyed; the engine
	 * then starts the next battle, which the player has fought out without him (Complete): the
	 * Bears' unarmed craft retreats home. Each battle ends with its BattleEndEvent, leaves the
	 * queue, and the turn starts when none is left.
	 */
	@Test(timeout = 60000)
	public void battlesAreFoughtToTheirEndThroughTheBattleOrders() throws Exception
	{
		SolarSystem front = TestBase.newSolarSystem("Front", 250, 100);
		SolarSystem rim = TestBase.newSolarSystem("Rim", 300, 300);
		Craft warship = world.newCraft("Warship", world.humans, front, "Flyer60", "Warp60", "Electronic80", "Energy40",
			"FusionBeam4", "FusionBeam4", "FusionBeam4");
		Craft raider = world.newCraft("Raider", world.bears, front, "Flyer30", "Fusion25", "Energy10", "MassDriver1");
		Craft guard = world.newCraft("Guard", world.humans, rim, "Flyer60", "Warp60", "FusionBeam4");
		Craft scout = world.newCraft("Scout", world.bears, rim, "Flyer30", "Fusion25");

		// the galaxy: both crafts attack, and the battles start as the turn ends
		BattleDelegate first = world.attackAndEndTurn(warship, guard);
		assertNotNull(first);
		assertEquals(1, world.count(NewBattleEvent.class));
		assertSame(front, world.engineBattle(first).getActualOrbit());
		// Both battles are queued as the turn ends and only one is fought at a time, so the count
		// stays at 2 while the first is still open.
		assertEquals(2, MotEngine.getInstance().getBattles().getQtyBattles());

		BattleCraftDelegate mine = world.battleCraft(first, warship);
		BattleCraftDelegate theirs = world.battleCraft(first, raider);
		// next craft (n): the player's warship is the one to act
		nextObject(first);
		// wait (w): the warship lets the turn go by
		world.proxy.battleCraftWaitCmd(first, mine, world.done, world.errors);
		world.process();
		// Capped at 20 rounds so a battle that never ends fails the assertion below instead of
		// running into the timeout.
		for (int turns = 0; !first.hasEnded() && turns < 20; turns++)
		{
			// next craft (n), then an express click on the enemy: close in and fire; end turn (t)
			nextObject(first);
			world.proxy.battleCraftMoveToCmd(first, mine, null, theirs, false, false, world.done, world.errors);
			world.process();
			// The move alone can end the battle, so the attack is sent only while it is still
			// open.
			if (!first.hasEnded())
			{
				world.proxy.battleAttackCmd(first, mine, theirs, false, false, false, null, null, 0, world.done, world.errors);
				world.process();
			}
			// The same holds for the attack, so ending the turn is sent only if the battle is
			// still open.
			if (!first.hasEnded())
			{
				world.proxy.battleEndTurnCmd(first, mine, false, false, null, 0, world.done, world.errors);
				world.process();
			}
		}
		assertTrue(first.hasEnded());
		BattleEndEvent firstEnd = world.last(BattleEndEvent.class);
		assertNotNull(firstEnd);
		// A BattleEndEvent names its battle by name, which is how this one is told from the
		// second.
		assertEquals(first.getName(), firstEnd.getBattle());
		assertTrue(theirs.isDestroyed());
		// A destroyed craft leaves the engine's crafts, while the winner stays in them.
		assertNull(MotEngine.getInstance().getCrafts().getCraft(raider.getName()));
		assertNotNull(MotEngine.getInstance().getCrafts().getCraft(warship.getName()));

		// the engine has started the next battle in the queue
		assertEquals(2, world.count(NewBattleEvent.class));
		BattleDelegate second = world.lastNewBattle();
		assertFalse(second.getName().equals(first.getName()));
		// One battle has left the queue and one is left.
		assertEquals(1, MotEngine.getInstance().getBattles().getQtyBattles());
		assertSame(rim, world.engineBattle(second).getActualOrbit());
		// No turn starts while any battle is still queued.
		assertEquals(0, world.count(StartTurnEvent.class));

		// complete (ESC): the battle is fought out for the player
		world.proxy.battleAutomateCmd(second, world.done, world.errors);
		world.process();
		assertTrue(second.hasEnded());
		assertEquals(2, world.count(BattleEndEvent.class));
		assertEquals(second.getName(), world.last(BattleEndEvent.class).getBattle());
		// The unarmed scout has left the rim for world.bear, and the guard holds the rim.
		assertSame(world.bear, scout.getOrbit().getStellarObject());
		assertNotNull(MotEngine.getInstance().getCrafts().getCraft(scout.getName()));
		assertSame(rim, guard.getOrbit().getStellarObject());
		assertEquals(0, MotEngine.getInstance().getBattles().getQtyBattles());
		// With the queue empty, the turn starts exactly once.
		assertEquals(1, world.count(StartTurnEvent.class));
	}

	/**
	 * Complete: the answer brings the player the result of the battle fought out for him (the
	 * Bears' unarmed craft retreats): it is over, and the Humans won it.
	 */
	@Test(timeout = 60000)
	public void aBattleCompletedWithCompleteBringsItsResultToThePlayer() throws Exception
	{
		SolarSystem front = TestBase.newSolarSystem("Front", 250, 100);
		Craft warship = world.newCraft("Warship", world.humans, front, "Flyer60", "Warp60", "FusionBeam4");
		world.newCraft("Scout", world.bears, front, "Flyer30", "Fusion25");
		BattleDelegate battle = world.attackAndEndTurn(warship);

		world.proxy.battleAutomateCmd(battle, world.done, world.errors);
		ValueObject[] answer = ((StateUpdateCommandResult) world.process()).getStateUpdates();
		// The first state update of the answer is this battle's state.
		BattleStateVO state = (BattleStateVO) answer[0];
		assertEquals(battle.getName(), state.getBattle());
		assertTrue(state.isHasEnded());
		assertArrayEquals(new String[] { world.humans.getName() }, state.getWinners());
	}

	/**
	 * Next craft: the computer's objects act until one of the player's is next.
	 */
	private void nextObject(BattleDelegate battle) throws Exception
	{
		world.proxy.battleGetNextObject(battle, world.done, world.errors);
		world.process();
	}
}
