package mot.engine.battles;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.List;

import mot.client.deligates.BattleCraftDelegate;
import mot.client.deligates.BattleDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.Location;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.event.BattleCraftLeaveEvent;
import mot.common.event.BattleDestroyedEvent;
import mot.common.event.BattleEndEvent;
import mot.common.event.BattleWeaponFireEvent;
import mot.common.event.BattleWeaponMissEvent;
import mot.common.event.MotEvent;
import mot.common.technology.Technologies;
import mot.common.technology.Technology;
import mot.common.util.Utils;
import mot.common.util.ValidationError;
import mot.common.vo.BattleObjectVO;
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
 * The rules a battle is fought by, order by order through the server proxy: a Humans warship with
 * one fusion beam (damage 4, range 250, no loss over distance) against a Bears craft at Front, the
 * two put 100 apart once the battle has started.
 */
public class BattleRulesTest
{
	private BattleFixture world = new BattleFixture();
	private SolarSystem front;
	private Craft warship;
	private Craft target;
	private BattleDelegate battle;
	private BattleCraftDelegate mine;
	private BattleCraftDelegate theirs;

	@Before
	public void setUp() throws Exception
	{
		world.setUp();
		// Front at (250,100) is 50 from Outpost, 150 from Sol and about 335 from Bear.
		front = TestBase.newSolarSystem("Front", 250, 100);
		warship = world.newCraft("Warship", world.humans, front, "Flyer60", "Warp60", "FusionBeam4");
	}

	@After
	public void tearDown()
	{
		world.tearDown();
	}

	/**
	 * The Bears' craft of the technologies given meets the warship in battle.
	 */
	private void fight(String... technologies) throws Exception
	{
		target = world.newCraft("Target", world.bears, front, technologies);
		battle = world.attackAndEndTurn(warship);
		Battle fought = world.engineBattle(battle);
		// The two crafts are put 100 apart, inside the beam's range of 250.
		fought.getCraft(warship.getName()).setLocation(new Location(500, 500));
		fought.getCraft(target.getName()).setLocation(new Location(600, 500));
		mine = world.battleCraft(battle, warship);
		theirs = world.battleCraft(battle, target);
		// Only the events of the order that follows remain.
		world.events.clear();
	}

	/**
	 * The warship fires its beam at the target, as the battle window orders it.
	 */
	private void fire() throws Exception
	{
		world.proxy.battleAttackCmd(battle, mine, theirs, false, false, false, null, Technologies.getWeapon("FusionBeam4"), 1,
			world.done, world.errors);
		world.process();
	}

	/**
	 * A cloak of 50 gives a shot an even chance to miss, and a chance drawn below it misses: the
	 * target is told of the miss and takes no damage.
	 */
	@Test(timeout = 60000)
	public void aShotMissesWhenTheChanceDrawnIsBelowTheChanceToMiss() throws Exception
	{
		fight("Flyer30", "Fusion25", "CloakI", "MassDriver1");
		// A draw of 0.4 is below the chance to miss of 0.5, so the shot misses.
		Utils.clearAndSetNextRandomProbability(0.4, 0.5);
		fire();
		BattleWeaponMissEvent miss = world.last(BattleWeaponMissEvent.class);
		assertNotNull(miss);
		assertEquals(warship.getName(), miss.getSource());
		assertEquals(target.getName(), miss.getTarget());
		assertNull(world.last(BattleWeaponFireEvent.class));
		// A zero tolerance demands no damage at all.
		assertEquals(0.0, target.getDamage(), 0.0);
	}

	/**
	 * A shield blocks its damage blocked (1 for Energy10) of a hit, and loses power by the whole
	 * blow: the beam's 4 leave 3 on the hull and the shield at 6 of 10.
	 */
	@Test(timeout = 60000)
	public void aShieldTakesItsAmountOffTheHullDamageOfAHit() throws Exception
	{
		fight("Flyer30", "Fusion25", "Energy10", "MassDriver1");
		Utils.clearAndSetNextRandomDouble(0.5); // the beam does its damage, neither more nor less
		fire();
		BattleWeaponFireEvent hit = world.last(BattleWeaponFireEvent.class);
		// The beam's 4, less 1 blocked, leaves 3 on the hull. The shield goes from 10 to 6, which
		// is 1.0 down to 0.6.
		assertEquals(3.0, hit.getDamage().getDamage(), 1e-9);
		assertEquals(1.0, hit.getDamage().getShieldBlockedDamage(), 1e-9);
		assertEquals(1.0, hit.getOldTargetState().getShieldPercent(), 1e-9);
		assertEquals(0.6, hit.getNewTargetState().getShieldPercent(), 1e-9);
		assertEquals(3.0, target.getDamage(), 1e-9);
	}

	/**
	 * A hit that brings the hull damage up to the hit points destroys the craft: the players are
	 * told of the hit, then of the destruction, then of the battle's end, and the craft is gone from
	 * the galaxy.
	 */
	@Test(timeout = 60000)
	public void aCraftWhoseHullDamageReachesItsHitPointsIsDestroyed() throws Exception
	{
		fight("Flyer30", "Fusion25", "MassDriver1");
		// Damage sits 4 below the maximum, so one hit of the beam brings it exactly to the
		// maximum.
		target.setDamage(target.getMaxDamage() - 4);
		Utils.clearAndSetNextRandomDouble(0.5);
		fire();
		List<MotEvent> events = world.events;
		int hit = events.indexOf(world.last(BattleWeaponFireEvent.class));
		assertTrue(hit >= 0);
		assertEquals(1.0, ((BattleWeaponFireEvent) events.get(hit)).getNewTargetState().getDamagePercent(), 1e-9);
		// The destruction must come right after the hit.
		BattleDestroyedEvent destroyed = (BattleDestroyedEvent) events.get(hit + 1);
		assertEquals(target.getName(), destroyed.getTarget());
		// The old state is from before the hit. With 20 hit points it would read 16 of 20, or 0.8.
		assertEquals((target.getMaxDamage() - 4.0) / target.getMaxDamage(), destroyed.getOldState().getDamagePercent(), 1e-9);
		BattleEndEvent end = world.last(BattleEndEvent.class);
		// The battle's end comes after the destruction.
		assertTrue(events.indexOf(end) > hit + 1);
		assertArrayEquals(new String[] { target.getName() }, end.getCraftDestroyd());
		assertNull(MotEngine.getInstance().getCrafts().getCraft(target.getName()));
		assertNull(DeligateCacheManager.getCraft(target.getName()));
		// Once ended, the battle is removed from the engine.
		assertEquals(0, MotEngine.getInstance().getBattles().getQtyBattles());
	}

	/**
	 * Auto: the warship gets its orders from the engine, as a computer player's craft does; it
	 * fires at the enemy in range and its turn is over, so the engine names the next to act once
	 * asked.
	 */
	@Test(timeout = 60000)
	public void aCraftOnAutoGetsItsOrdersFromTheEngine() throws Exception
	{
		fight("Flyer30", "Fusion25", "MassDriver1");
		// The next answer's battle state should show this turn plus one.
		int turn = world.engineBattle(battle).getTurn();
		orderAutomatically(mine);
		assertTrue(target.getDamage() > 0);
		world.proxy.battleGetNextObject(battle, world.done, world.errors);
		// The answer holds the battle state first, then the object named to act next.
		ValueObject[] answer = ((StateUpdateCommandResult) world.process()).getStateUpdates();
		assertEquals(turn + 1, ((BattleStateVO) answer[0]).getTurn());
		assertEquals(warship.getName(), ((BattleObjectVO) answer[1]).getName());
	}

	/**
	 * The engine gives no orders to a craft of the enemy.
	 */
	@Test(timeout = 60000, expected = ValidationError.class)
	public void theOrdersOfAnEnemysCraftAreRefused() throws Exception
	{
		fight("Flyer30", "Fusion25", "MassDriver1");
		// theirs belongs to Bears. The refusal is raised when errors are processed.
		orderAutomatically(theirs);
	}

	private void orderAutomatically(BattleCraftDelegate craft) throws Exception
	{
		world.proxy.battleGetNextOrdersCmd(battle, craft, world.errors);
		world.proxy._processCommandResponse();
		world.proxy._processQueuedEvents();
		// Unlike process(), there is no wait: this command takes no completion callback.
		world.errors._processCommandResponse();
	}

	/**
	 * The warship carries a salvager (a fifth of the wrecks): as the battle ends, each technology
	 * of the craft it destroyed that the Humans do not know is salvaged at that chance, and the
	 * player is told of his salvage.
	 */
	@Test(timeout = 60000)
	public void aBattleWonWithASalvagerAddsTheWrecksToTheSalvage() throws Exception
	{
		warship.getCraftDesign().add(Technologies.getSpecial("SalvagerI"));
		// Three draws of 0.1, each below the share of 0.2, salvage all three technologies.
		destroyTarget(0.1, 0.1, 0.1);
		Technology[] salvaged = { Technologies.getEngine("Warp60"), Technologies.getWeapon("FusionBeam4"),
			Technologies.getHull("Flyer60") };
		// Array equality checks the order of the salvage too.
		assertArrayEquals(salvaged, world.humans.getSalvage().getAllAsArray());
		assertEquals(salvaged.length, MainWindow.getOwner().getSalvage().getQuantity());
	}

	@Test(timeout = 60000)
	public void aBattleWonWithoutASalvagerAddsNoSalvage() throws Exception
	{
		destroyTarget();
		// With nothing salvaged, the salvage is null rather than empty.
		assertNull(world.humans.getSalvage());
	}

	/**
	 * The warship's beam destroys a Bears' craft of technologies the Humans do not know; the
	 * chances drawn for salvage are given, each drawn at a salvager's share.
	 */
	private void destroyTarget(double... salvageChances) throws Exception
	{
		fight("Flyer60", "Warp60", "FusionBeam4");
		target.setDamage(target.getMaxDamage() - 4);
		Utils.clearAndSetNextRandomDouble(0.5);
		Utils.clearAndSetNextRandomProbability(0.5, 0.0); // the shot hits: nothing cloaks the target
		for (double chance : salvageChances)
		{
			// These are added without clearing, so they are drawn after the shot's draws.
			Utils.setNextRandomProbability(chance, 0.2);
		}
		fire();
		assertTrue(theirs.isDestroyed());
	}

	/**
	 * A craft that retreats leaves the battle for its owner's closest system (the outpost, not the
	 * home system); left alone, the enemy wins.
	 */
	@Test(timeout = 60000)
	public void aCraftRetreatsToItsOwnersClosestSystem() throws Exception
	{
		fight("Flyer30", "Fusion25", "MassDriver1");
		world.proxy.battleRetreatCmd(battle, mine, world.done, world.errors);
		world.process();
		assertEquals(warship.getName(), world.last(BattleCraftLeaveEvent.class).getCraft());
		assertNotNull(world.last(BattleEndEvent.class));
		// The destroyed list is null when no craft was destroyed.
		assertNull(world.last(BattleEndEvent.class).getCraftDestroyd());
		assertTrue(battle.hasEnded());
		// Outpost is 50 from Front and Sol is 150, so the retreat goes to Outpost.
		assertSame(world.outpost, warship.getOrbit().getStellarObject());
		assertEquals(world.outpost.getName(), DeligateCacheManager.getCraft(warship.getName()).getOrbit().getStellarObject());
		assertNotNull(MotEngine.getInstance().getCrafts().getCraft(warship.getName()));
		// The target stays at Front.
		assertSame(front, target.getOrbit().getStellarObject());
		assertEquals(0, MotEngine.getInstance().getBattles().getQtyBattles());
	}
}
