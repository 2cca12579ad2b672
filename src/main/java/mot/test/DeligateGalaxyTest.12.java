package mot.test;
import mot.client.deligates.ComputerPlayerDelegate;
import mot.client.deligates.CraftDelegate;
import mot.client.deligates.FleetDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.deligates.mot.MotPlanetDelegate;
import mot.client.event.MotEventConsumer;
import mot.client.proxy.CompletedClientCallbackSyncroniser;
import mot.client.proxy.MotServerProxy;
import mot.common.bean.DiplomaticProposal;
import mot.common.bean.NameList;
import mot.common.bean.PlayerAssets;
import mot.common.designs.Orbital;
import mot.common.event.DiplomaticRequestEvent;
import mot.common.event.DiplomaticResponseEvent;
import mot.common.event.MotEvent;
import mot.common.proxy.ClientProxy;
import mot.common.setup.SetupOption;
import mot.common.technology.Shields;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.crafts.Craft;
import mot.engine.crafts.FleetFactory;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;

/**
 * Test of diplomatic gifts, swaps and demands between a user player and a computer player, checked
 * both on the engine objects and on the client delegate cache. The class is its own
 * MotEventConsumer and ClientProxy, so the last event the server pushes is kept in lastEvent for
 * the asserts to read.
 */
public class DeligateGalaxyTest extends TestBase implements MotEventConsumer, ClientProxy {
	private static final String serverUrl = "http://localhost:7999/main";
	private ComputerPlayer computerPlayer;
	private UserPlayer userPlayer;
	private SolarSystem homeSystem, solarSystem2;
	private Planet homePlanet;
	private MotServerProxy serverProxy;
	private UserPlayerDelegate userPlayerDelegate;
	private ComputerPlayerDelegate computerPlayerDelegate;
	/**
	 * One synchroniser is shared by every request in a test. waitTillComplete is called only where
	 * a later step depends on the server callback having run first.
	 */
	private CompletedClientCallbackSyncroniser callbackSynchroniser = new CompletedClientCallbackSyncroniser();
	private MotEvent lastEvent;
	private Player actingPlayer;

	public void testUserGiveAssets() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testUserGiveAssets() *************************");
		createMap();
		
		 // give funds
		userPlayer.addFunds(99000);
		// Delegates are refreshed after changing engine state directly, so the client cache picks
		// up the new funds before any request is sent.
		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();

		StellarObjectDelegate ss2 = DeligateCacheManager.getStellarObject("SS2");
		assertEquals(100, computerPlayer.getFunds());
		// Each gift step first sets the relation back to 50, so every asserted relation is a delta
		// from 50. For example, the 1000 gift gives 53 and a known tech leaves it at 50.
		MotEngine.instance.getRelations().getRelationshipNotNull(userPlayer, computerPlayer).setValue(50);
		serverProxy.sendDiplomaticRequest(computerPlayerDelegate, DiplomaticProposal.gift(1000), null, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		// A 1000 gift moves the relation from 50 to 53.
		assertEquals(53, MotEngine.instance.getRelations().getRelation(userPlayer, computerPlayer));
		
		assertEquals(1100, computerPlayer.getFunds());
		// Started with 100 plus 99000, then gave 1000: 99100 - 1000 = 98100, while the receiver
		// has 100 + 1000 = 1100.
		assertEquals(98100, userPlayerDelegate.getFunds());
		
		// give undiscovered tech
		userPlayer.addWeapon(advancedWeapon);
		assertEquals(false, computerPlayer.hasDiscovered(advancedWeapon));
		MotEngine.instance.getRelations().getRelationship(userPlayer, computerPlayer).setValue(50);
		serverProxy.sendDiplomaticRequest(computerPlayerDelegate, DiplomaticProposal.gift(advancedWeapon), null, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		assertEquals(true, computerPlayer.hasDiscovered(advancedWeapon));
		// The advanced weapon raises the relation by 10 while the basic weapon below raises it by
		// 5, so the gain depends on the technology given.
		assertEquals(60, MotEngine.instance.getRelations().getRelation(userPlayer, computerPlayer));
		assertEquals(60, userPlayerDelegate.getRelation(computerPlayerDelegate).getValue());
		
		// give another undiscovered tech
		userPlayer.addWeapon(basicWeapon);
		assertEquals(false, computerPlayer.hasDiscovered(basicWeapon));
		MotEngine.instance.getRelations().getRelationship(userPlayer, computerPlayer).setValue(50);
		serverProxy.sendDiplomaticRequest(computerPlayerDelegate, DiplomaticProposal.gift(basicWeapon), null, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		assertEquals(55, MotEngine.instance.getRelations().getRelation(userPlayer, computerPlayer));
		assertEquals(true, computerPlayer.hasDiscovered(basicWeapon));

		// give already discovered tech
		userPlayer.addWeapon(knownWeapon);
		assertEquals(true, computerPlayer.hasDiscovered(knownWeapon));
		MotEngine.instance.getRelations().getRelationship(userPlayer, computerPlayer).setValue(50);
		serverProxy.sendDiplomaticRequest(computerPlayerDelegate, DiplomaticProposal.gift(knownWeapon), null, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		// Giving a technology the receiver already has leaves the relation unchanged at 50.
		assertEquals(50, MotEngine.instance.getRelations().getRelation(userPlayer, computerPlayer));
		assertEquals(true, computerPlayer.hasDiscovered(knownWeapon));
		
		// give unavailable tech - not possible
		assertEquals(false, userPlayer.hasDiscovered(undiscoveredTechnology));
		MotEngine.instance.getRelations().getRelationship(userPlayer, computerPlayer).setValue(50);
		// A gift of a technology the giver has not discovered must throw ValidationError. fail is
		// reached only if no error surfaces from either response handler.
		try {
			serverProxy.sendDiplomaticRequest(computerPlayerDelegate, DiplomaticProposal.gift(undiscoveredTechnology), null, callbackSynchroniser, errorHandler);
			serverProxy._processCommandResponse();
			errorHandler._processCommandResponse();
			fail("This should not WORK");
		} catch (ValidationError e) {/*pass*/}
		// A rejected gift must leave both the relation and the receiver's discoveries untouched.
		assertEquals(50, MotEngine.instance.getRelations().getRelation(userPlayer, computerPlayer));
		assertEquals(false, computerPlayer.hasDiscovered(undiscoveredTechnology));

		// give new planet
		newPlanet("SS2-B", solarSystem2, userPlayer);
		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();
		PlanetDelegate ss2b = DeligateCacheManager.getPlanet("SS2-B");
		// SS2 lists both players as owners before the gift and only the computer player after it.
		// The system's owner list follows planet ownership.
		assertOwners(ss2.getOwners(), userPlayerDelegate.getName(), computerPlayerDelegate.getName());
		serverProxy.sendDiplomaticRequest(computerPlayerDelegate, DiplomaticProposal.gift("SS2-B"), null, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		assertEquals(computerPlayer.getName(), ss2b.getOwnerName());
		assertOwners(ss2.getOwners(), computerPlayerDelegate.getName());
		
		// give two planets at once
		Planet miner = newPlanet("Miner", solarSystem2, userPlayer);
		Planet mine = newPlanet("Mine", solarSystem2, null, 40, 0.2);
		// Mine has an orbital deployed from Miner, which ties Mine to Miner. Mine alone cannot be
		// given away, but giving Miner also transfers Mine, as asserted below.
		mine.deploy(miner, new Orbital(orbitalDesign, null, null));
		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();
		PlanetDelegate minerDelegate = DeligateCacheManager.getPlanet("Miner");
		PlanetDelegate mineDelegate = DeligateCacheManager.getPlanet("Mine");
		
		// This expects a ValidationError. Ownership of Mine must stay with the user afterwards.
		try {
			serverProxy.sendDiplomaticRequest(computerPlayerDelegate, DiplomaticProposal.gift("Mine"), null, callbackSynchroniser, null);
			serverProxy._processCommandResponse();
			errorHandler._processCommandResponse();
			fail();
		} catch (ValidationError v) { /* pass */}
		assertEquals(userPlayer.getName(), mineDelegate.getOwnerName());
		
		// The delegates are refreshed after the failed request so that the cache matches the
		// engine before the valid gift is sent.
		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();
		
		serverProxy.sendDiplomaticRequest(computerPlayerDelegate, DiplomaticProposal.gift("Miner"), null, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		
		assertEquals(computerPlayer.getName(), mineDelegate.getOwnerName());
		assertEquals(computerPlayer.getName(), minerDelegate.getOwnerName());

		// give craft between planets
		Craft cruiser = newCraft(testFighterDesign, userPlayer, solarSystem2);
		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();
		CraftDelegate cruiserDelegate = DeligateCacheManager.getCraft(cruiser.getName());
		assertEquals(userPlayerDelegate, cruiserDelegate.getOwnerDelegate());
		assertEquals(userPlayerDelegate, cruiserDelegate.getOriginDelegate());
		serverProxy.sendDiplomaticRequest(computerPlayerDelegate, DiplomaticProposal.gift(new NameList(cruiserDelegate.getName())),
				null, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		// After a single-craft gift, neither player is expected to have any crafts in the delegate
		// cache. The asserts check for null, not an empty array.
		assertNull(DeligateCacheManager.getCrafts(userPlayerDelegate));
		assertNull(DeligateCacheManager.getCrafts(computerPlayerDelegate));

		// give 2 crafts in a fleet in home system orbit
		Craft fighter1 = newCraft(testFighterDesign, userPlayer, homeSystem);
		Craft fighter2 = newCraft(testFighterDesign, userPlayer, homeSystem);
		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();
		CraftDelegate fighter1Delegate = DeligateCacheManager.getCraft(fighter1.getName());
		CraftDelegate fighter2Delegate = DeligateCacheManager.getCraft(fighter2.getName());
		assertEquals(userPlayerDelegate, fighter1Delegate.getOwnerDelegate());
		assertEquals(userPlayerDelegate, fighter2Delegate.getOriginDelegate());
		serverProxy.joinFleetCmd(fighter1Delegate, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		serverProxy.joinFleetCmd(fighter2Delegate, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		StellarObjectDelegate home = DeligateCacheManager.getStellarObject(homeSystem.getName());
		// Both fighters joined the same orbit fleet, so index 0 is the only fleet the user has
		// there.
		FleetDelegate userFleet = DeligateCacheManager.getFleetsAt(userPlayerDelegate, home.getOrbit())[0];
		assertCrafts(fighter1, fighter2, userFleet.getCrafts());
		assertEquals(userFleet, fighter1Delegate.getFleetDelegate());
		assertEquals(userFleet, fighter2Delegate.getFleetDelegate());
		// The hull image depends on the owner. It changes from blue to green once the crafts are
		// given.
		assertEquals("images/crafts/hull_flyer_blue.png", fighter1Delegate.getImage());
		assertEquals("images/crafts/hull_flyer_blue.png", fighter2Delegate.getImage());
		serverProxy.sendDiplomaticRequest(computerPlayerDelegate, DiplomaticProposal.gift(new NameList(fighter1Delegate.getName(), fighter2Delegate.getName())),
				null, callbackSynchroniser, null);
		serverProxy._processCommandResponse();

		assertNull(DeligateCacheManager.getCrafts(userPlayerDelegate));
		// Giving every craft of a fleet also removes the fleet. The crafts arrive with no fleet,
		// on the client and in the engine.
		assertNull(DeligateCacheManager.getFleetsAt(userPlayerDelegate, home.getOrbit()));
		
		assertCrafts(fighter1, fighter2, DeligateCacheManager.getCrafts(computerPlayerDelegate));
		assertNull(DeligateCacheManager.getCrafts(computerPlayerDelegate)[0].getFleetDelegate());
		assertNull(DeligateCacheManager.getCrafts(computerPlayerDelegate)[1].getFleetDelegate());
		assertEquals("images/crafts/hull_flyer_green.png", fighter1Delegate.getImage());
		assertEquals("images/crafts/hull_flyer_green.png", fighter2Delegate.getImage());
		assertNull(fighter1.getFleet());
		assertNull (fighter2.getFleet());
	}
	
	public void testComputerGiveAssets() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testComputerGiveAssets() *************************");
		
		// This setup option is set to zero so that the user has no missed technologies, which the
		// null assert on getMissedTechnologies relies on.
		createMap(new SetupOption("qty-missed-techs", "0.0", 0));
		computerPlayer.addFunds(99000);
		assertEquals(100, userPlayer.getFunds());
		// Here the test waits on the callback before making engine-side requests. Without the wait
		// the delegate state checked below could still be stale.
		serverProxy.updateDelegates(callbackSynchroniser);
		serverProxy._processCommandResponse();
		callbackSynchroniser.waitTillComplete();
		// The computer's offer arrives as a DiplomaticRequestEvent through the queued events.
		// _processQueuedEvents must run before lastEvent is read.
		userPlayer.diplomaticRequest(computerPlayer, DiplomaticProposal.gift(1000), null);
		serverProxy._processQueuedEvents();
		assertEquals(1000, ((DiplomaticRequestEvent)lastEvent).getProposal().getOffered().getMoney());
		
		// 100 starting funds plus the 1000 gift gives 1100.
		assertEquals(1100, userPlayer.getFunds());
		assertEquals(1100, userPlayerDelegate.getFunds());
		assertNull(userPlayerDelegate.getMissedTechnologies());
		
		Technology[] availableTechs = DeligateCacheManager.getTechsAvailableForResearch();
		TechnologyList userTechs = userPlayerDelegate.getTechnologies();
		assertTrue(Comp.in(advancedWeapon, availableTechs));
		assertFalse(userTechs.contains(advancedWeapon));
		
		computerPlayer.addWeapon(advancedWeapon);
		userPlayer.diplomaticRequest(computerPlayer, DiplomaticProposal.gift(advancedWeapon), null);
		serverProxy._processQueuedEvents();
		
		assertTechnologies(advancedWeapon, ((DiplomaticRequestEvent)lastEvent).getProposal().getOffered().getTechnologList());
		
		availableTechs = DeligateCacheManager.getTechsAvailableForResearch();
		userTechs = userPlayerDelegate.getTechnologies();
		// Once a technology has been received, it must leave the research-available list and
		// appear in the player's own technologies.
		assertFalse(Comp.in(advancedWeapon, availableTechs));
		assertTrue(userTechs.contains(advancedWeapon));
		
		
		Planet p = newPlanet("SS2-B", solarSystem2, computerPlayer);
		userPlayer.diplomaticRequest(computerPlayer, DiplomaticProposal.gift(p.getName()), null);
		serverProxy._processQueuedEvents();
		
		// The planets are put into name order so the index checks below do not depend on the cache
		// order. The array has four slots for the four named planets.
		PlanetDelegate[] planets = (PlanetDelegate[]) orderByNames(DeligateCacheManager.getPlanets(), new MotPlanetDelegate[4], "SS1-A", "SS2-A", "SS2-B", "SS3-A");
		
		assertEquals(userPlayer.getName(), planets[0].getOwnerName());
		assertEquals(computerPlayer.getName(), planets[1].getOwnerName());
		// Index 2 is SS2-B, which the computer player gave to the user.
		assertEquals(userPlayer.getName(), planets[2].getOwnerName());
	}
	
	
	
	public void testSwapAssets() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testSwapAssets() *************************");
		
		createMap();
		// actingPlayer marks which side is acting when the test, as client proxy, receives
		// requests.
		actingPlayer = userPlayer;
		
		// weapon swap
		MotEngine.instance.getRelations().getRelationshipNotNull(userPlayer, computerPlayer).setValue(5000);
		userPlayer.addWeapon(advancedWeapon);
		computerPlayer.addWeapon(basicWeapon);
		userPlayer.addFunds(5000);
		
		// These names are swapped on purpose: computerPlanet starts as the user's planet and is
		// offered to the computer, and userPlanet goes the other way.
		Planet computerPlanet = newPlanet("SS1-B", homeSystem, userPlayer);
		Planet userPlanet = newPlanet("SS2-B", solarSystem2, computerPlayer);
		Craft userCraft1 = newCraft(testFighterDesign, userPlayer, solarSystem2);
		Craft userCraft2 = newCraft(testFighterDesign, userPlayer, solarSystem2);
		// The two user crafts share a fleet. Only userCraft1 is offered, so the fleet must keep
		// just the craft that stays with the user.
		FleetFactory.create(userCraft1, userCraft2);
		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();
		PlanetDelegate homeDelegate = DeligateCacheManager.getPlanet("SS1-A");
		PlanetDelegate computerPlanetDelegate = DeligateCacheManager.getPlanet("SS1-B");
		DeligateCacheManager.getPlanet("SS2-A");
		PlanetDelegate userPlanetDelegate = DeligateCacheManager.getPlanet("SS2-B");
		// computerCraftDelegate is for userCraft1, the craft that moves to the computer player.
		CraftDelegate computerCraftDelegate = DeligateCacheManager.getCraft(userCraft1.getName());
		CraftDelegate userCraftDelegate = DeligateCacheManager.getCraft(userCraft2.getName());
		
		PlayerAssets offered = new PlayerAssets(advancedWeapon, 1000, computerPlanet.getName());
		PlayerAssets wanted = new PlayerAssets(basicWeapon, 0, userPlanet.getName());
		offered.addCraft(userCraft1.getName());
		serverProxy.sendDiplomaticRequest(computerPlayerDelegate, new DiplomaticProposal(offered, wanted), null, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		callbackSynchroniser.waitTillComplete();
		// Queued events must be processed after the callback completes, otherwise lastEvent does
		// not yet hold the DiplomaticResponseEvent.
		serverProxy._processQueuedEvents();
		assertEquals("accepted", ((DiplomaticResponseEvent)lastEvent).getResponseVerb());

		assertEquals(advancedWeapon, ((DiplomaticResponseEvent)lastEvent).getProposal().getOffered().getTechnologies().getAllAsArray()[0]);
		assertEquals(basicWeapon, ((DiplomaticResponseEvent)lastEvent).getProposal().getWanted().getTechnologies().getAllAsArray()[0]);
		assertEquals(1000, ((DiplomaticResponseEvent)lastEvent).getProposal().getOffered().getMoney());
		
		assertTrue(userPlayer.hasDiscovered(advancedWeapon));
		assertTrue(userPlayer.hasDiscovered(basicWeapon));
		assertTrue(computerPlayer.hasDiscovered(advancedWeapon));
		assertTrue(computerPlayer.hasDiscovered(basicWeapon));
		
		assertEquals(computerPlayerDelegate, computerCraftDelegate.getOwnerDelegate());
		assertEquals(userPlayerDelegate, userCraftDelegate.getOwnerDelegate());
		// The transferred craft leaves its fleet, while the remaining craft keeps "Fleet1" as the
		// only member.
		assertEquals((String)null, computerCraftDelegate.getFleet());
		assertEquals("Fleet1", userCraftDelegate.getFleet());
		assertEquals(1, userCraftDelegate.getFleetDelegate().getCrafts().length);
		assertEquals(userCraftDelegate, userCraftDelegate.getFleetDelegate().getCrafts()[0]);
		
		Technology[] availableTechs = DeligateCacheManager.getTechsAvailableForResearch();
		TechnologyList userTechs = userPlayerDelegate.getTechnologies();
		assertFalse(Comp.in(advancedWeapon, availableTechs));
		assertFalse(Comp.in(basicWeapon, availableTechs));
		assertTrue(userTechs.contains(advancedWeapon));
		assertTrue(userTechs.contains(basicWeapon));
		// 100 + 5000 - 1000 offered = 4100.
		assertEquals(4100, userPlayerDelegate.getFunds());
		assertEquals(computerPlayer.getName(), computerPlanetDelegate.getOwnerName());
		// Origin stays with the first owner while the owner name changes with the swap.
		assertEquals(userPlayer.getName(), computerPlanetDelegate.getOriginName());
		assertEquals(userPlayer.getName(), userPlanetDelegate.getOwnerName());
		assertEquals(computerPlayer.getName(), userPlanetDelegate.getOriginName());
		
		// weapon swap and funds
		userPlayer.addWeapon(requestedWeapon);
		computerPlayer.addWeapon(exchangeWeapon);
		offered = new PlayerAssets(exchangeWeapon, 500, computerPlanet.getName());
		wanted = new PlayerAssets(requestedWeapon, 0, userPlanet.getName());
		
		// The engine-side request reaches this test synchronously, so lastEvent can be read right
		// away without processing queued events.
		userPlayer.diplomaticRequest(computerPlayer, new DiplomaticProposal(offered, wanted), null);
		((DiplomaticRequestEvent)lastEvent).getProposal();
		assertEquals(exchangeWeapon, ((DiplomaticRequestEvent)lastEvent).getProposal().getOffered().getTechnologies().getAllAsArray()[0]);
		assertEquals(requestedWeapon, ((DiplomaticRequestEvent)lastEvent).getProposal().getWanted().getTechnologies().getAllAsArray()[0]);
		assertEquals(500, ((DiplomaticRequestEvent)lastEvent).getProposal().getOffered().getMoney());
		
		serverProxy.acceptDiplomaticRequest(computerPlayerDelegate, ((DiplomaticRequestEvent)lastEvent).getProposal(), null, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();
		assertTrue(userPlayer.hasDiscovered(exchangeWeapon));
		assertTrue(userPlayer.hasDiscovered(requestedWeapon));
		assertTrue(computerPlayer.hasDiscovered(exchangeWeapon));
		assertTrue(computerPlayer.hasDiscovered(requestedWeapon));
		
		availableTechs = DeligateCacheManager.getTechsAvailableForResearch();
		userTechs = userPlayerDelegate.getTechnologies();
		assertFalse(Comp.in(exchangeWeapon, availableTechs));
		assertFalse(Comp.in(requestedWeapon, availableTechs));
		assertTrue(userTechs.contains(exchangeWeapon));
		assertTrue(userTechs.contains(requestedWeapon));
		// The computer offers 500 this time, so the user goes from 4100 to 4600. The two planets
		// swap back, leaving each owned by its origin player.
		assertEquals(4600, userPlayerDelegate.getFunds());
		assertEquals(userPlayer.getName(), computerPlanetDelegate.getOwnerName());
		assertEquals(userPlayer.getName(), computerPlanetDelegate.getOriginName());
		assertEquals(computerPlayer.getName(), userPlanetDelegate.getOwnerName());
		assertEquals(computerPlayer.getName(), userPlanetDelegate.getOriginName());
		
		// technology swap
		userPlayer.addTechnology(baseShieldTechnology);
		userPlayer.addTechnology(offeredTechnology);
		userPlayer.addTechnology(secondOfferedTechnology);
		computerPlayer.addTechnology(baseShieldTechnology);
		computerPlayer.addTechnology(upgradedShieldTechnology);
		// The home planet is given base shields. This checks that receiving the upgraded shield
		// technology also upgrades the shields already installed there.
		homePlanet.setShields(new Shields(baseShieldTechnology));
		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();
		offered = new PlayerAssets(offeredTechnology, secondOfferedTechnology);
		wanted = new PlayerAssets(upgradedShieldTechnology);
		
		serverProxy.sendDiplomaticRequest(computerPlayerDelegate, new DiplomaticProposal(offered, wanted), null, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		callbackSynchroniser.waitTillComplete();	
		serverProxy._processQueuedEvents();
		assertEquals("accepted", ((DiplomaticResponseEvent)lastEvent).getResponseVerb());

		assertTechnologies(offeredTechnology, secondOfferedTechnology, ((DiplomaticResponseEvent)lastEvent).getProposal().getOffered().getTechnologies().getAllAsArray());
		assertTechnologies(upgradedShieldTechnology, ((DiplomaticResponseEvent)lastEvent).getProposal().getWanted().getTechnologies().getAllAsArray());
		
		assertTrue(userPlayerDelegate.hasDiscovered(upgradedShieldTechnology));
		// The home planet's shields must now report the upgraded technology, not the base one it
		// was built with.
		assertTechnologies(upgradedShieldTechnology, homeDelegate.getShields().getShields());
	}
	
	
	public void testDemandAssets() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testDemandAssets() *************************");
		
		createMap();
		actingPlayer = userPlayer;
		computerPlayer.addWeapon(basicWeapon);
		computerPlayer.setFunds(1000);
		userPlayer.setFunds(1000);
		MotEngine.instance.getRelations().getRelationshipNotNull(userPlayer, computerPlayer).setValue(5000);
		
		Planet computerPlanet = newPlanet("SS1-B", homeSystem, computerPlayer);
		// This planet is set up in the computer's home system but is not part of either demand.
		computerPlanet.setSize(20);
		computerPlanet.setTeraforming(0.7);
		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();
		
		// A demand is a one-sided proposal: only wanted assets are set, here a weapon and 10
		// funds.
		PlayerAssets demand = new PlayerAssets(basicWeapon, 10, null);
		serverProxy.sendDiplomaticRequest(computerPlayerDelegate, DiplomaticProposal.demand(demand),
				null, callbackSynchroniser, null);
		serverProxy._processCommandResponse();	
		assertEquals("accepted", ((DiplomaticResponseEvent)lastEvent).getResponseVerb());
		
		assertEquals(basicWeapon, ((DiplomaticResponseEvent)lastEvent).getProposal().getWanted().getTechnologies().getAllAsArray()[0]);
		assertEquals(10, ((DiplomaticResponseEvent)lastEvent).getProposal().getWanted().getMoney());
		assertTrue(userPlayer.hasDiscovered(basicWeapon));
		// The accepted demand moves 10 funds, so the user goes from 1000 to 1010 and the computer
		// from 1000 to 990.
		assertEquals(1010, userPlayer.getFunds());
		assertEquals(990, computerPlayer.getFunds());
		
		Technology[] availableTechs = DeligateCacheManager.getTechsAvailableForResearch();
		TechnologyList userTechs = userPlayerDelegate.getTechnologies();
		assertFalse(Comp.in(basicWeapon, availableTechs));
		assertTrue(userTechs.contains(basicWeapon));
		assertEquals(1010, userPlayerDelegate.getFunds());
		
		userPlayer.addWeapon(requestedWeapon);
		demand = new PlayerAssets(requestedWeapon, 10, null);
		// The reverse demand comes from the computer player: the user is asked for requestedWeapon
		// and 10 funds.
		userPlayer.diplomaticRequest(computerPlayer, DiplomaticProposal.demand(demand), null);	
		DiplomaticProposal proposal = ((DiplomaticRequestEvent)lastEvent).getProposal();
		assertEquals(requestedWeapon, proposal.getWanted().getTechnologies().getAllAsArray()[0]);
		assertEquals(10, proposal.getWanted().getMoney());
		
		serverProxy.acceptDiplomaticRequest(computerPlayerDelegate, proposal, null, callbackSynchroniser, null);
		serverProxy._processCommandResponse();

		assertTrue(userPlayer.hasDiscovered(requestedWeapon));
		assertTrue(computerPlayer.hasDiscovered(requestedWeapon));
		// Once the user accepts, 10 funds go back, taking the delegate from 1010 to 1000.
		assertEquals(1000, userPlayerDelegate.getFunds());
	}
	
}
