package mot.test;

import mot.client.deligates.CraftDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.SolarSystemDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.TradeRouteDelegate;
import mot.client.deligates.TransportDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.event.MotEventConsumer;
import mot.client.proxy.CompletedClientCallbackSyncroniser;
import mot.client.proxy.MotServerProxy;
import mot.common.bean.Rectangle;
import mot.common.bean.SalvageList;
import mot.common.command_results.CraftDesignCR;
import mot.common.command_results.NameListCR;
import mot.common.designs.CraftDesign;
import mot.common.designs.CraftDesigns;
import mot.common.designs.OutpostDesign;
import mot.common.event.MotEvent;
import mot.common.event.OfferLeaderEvent;
import mot.common.event.PrizeGiftEvent;
import mot.common.proxy.ClientProxy;
import mot.common.technology.GeneralTechnologyList;
import mot.common.technology.Technologies;
import mot.common.technology.Technology;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.common.vo.OrbitVO;
import mot.engine.MotEngine;
import mot.engine.common.Orbit;
import mot.engine.crafts.Craft;
import mot.engine.leaders.LeaderFactory;
import mot.engine.planets.Planet;
import mot.engine.planets.ProjectOutpost;
import mot.engine.planets.SolarSystem;
import mot.engine.planets.TradeRoute;
import mot.engine.players.AncientPlayer;
import mot.engine.players.UserPlayer;
import mot.engine.transports.Transport;
import mot.engine.transports.TransportTaskCreateTradeRoute;

/**
 * Integration tests that drive the client-side delegate cache through MotServerProxy against a
 * live engine map, then compare engine objects with their cached delegates. Each test calls
 * createMap() first, so the fields below are reset per test rather than shared.
 */
public class DeligateGalaxyTest extends TestBase implements MotEventConsumer , ClientProxy {
	
	private static final String serverUrl = "http://localhost:7999/main";
	
	private UserPlayer userPlayer;
	private SolarSystem homeSystem, solarSystem2;
	private Planet homePlanet, planet3;

	private MotServerProxy serverProxy;
	private UserPlayerDelegate userPlayerDelegate;
	/**
	 * One synchroniser is reused by every command in a test; waitTillComplete() returns the result
	 * of the most recent command, so read it right after the matching _processCommandResponse()
	 * and before issuing the next command.
	 */
	private CompletedClientCallbackSyncroniser callbackSynchroniser = new CompletedClientCallbackSyncroniser();
	/**
	 * Holds the most recent event handed to this consumer; testLeaders casts it to
	 * OfferLeaderEvent straight after _processQueuedEvents(), so any other event arriving in
	 * between would break that cast.
	 */
	private MotEvent lastEvent;
	
	
	
	/**
	 * Checks that colonists loaded from one planet and deployed to another planet of the same
	 * system move population only on deploy, and that the transport returns to the free pool
	 * afterwards.
	 */
	public void testTransportColonistsSameSolarSystem() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testTransportColonistsSameSolarSystem() *************************");		
		createMap();
		Planet planet1 = homePlanet;
		Planet planet2 = newPlanet( "SS1-B" , homeSystem , userPlayer );
		// Delegates must be refreshed after newPlanet() so that the SS1-B delegate exists in the
		// cache before getPlanet() is called.
		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();
		PlanetDelegate del1 = DeligateCacheManager.getPlanet("SS1-A") ;
		PlanetDelegate del2 = DeligateCacheManager.getPlanet("SS1-B") ;		
		assertEquals("SS1-A" , del1.getName());
		assertEquals("SS1-B" , del2.getName());
		
		//OK now , load some transports on one planet and deploy them to another
		//planet of the same solar system.
		
		//First check for initialisation.
		planet1.setPopulation(50);
		// Populations are set directly on the engine objects; the delegate values below only match
		// because the later commands refresh the cache.
		planet2.setPopulation(10);
		// No Transport has been given to the player yet, so the free count starts at zero.
		assertEquals(0, userPlayerDelegate.getQtyFreeTransport());

		//create a transport mission and check that the user player now has one more transportation order
		Transport mission = new Transport(userPlayer);
		userPlayer.getTransportManager().setTransport(mission);
		// The new Transport is only visible to the delegate after an update round trip.
		serverProxy.updateDelegates(callbackSynchroniser);
		serverProxy._processCommandResponse();
		assertEquals(1, userPlayerDelegate.getQtyFreeTransport());
		
		
		// A null destination loads 10 colonists into a free transport, creating a moving object
		// named Transport1 and taking the transport out of the free pool: 50 - 10 = 40 left on
		// planet1.
		serverProxy.loadTransportCmd(del1, null, 10, 0, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		assertNameListCRNamed( "Transport1" , (NameListCR )callbackSynchroniser.waitTillComplete() );
		
		//check that transport lowered home popuylation...
		assertEquals( 40.0 , planet1.getPopulation() , 0.0);
		assertEquals( 10.0 , planet2.getPopulation() , 0.0);		
		assertEquals( 40.0 , del1.getPopulation() , 0.0);
		assertEquals( 10.0 , del2.getPopulation() , 0.0);		
		assertEquals(0, userPlayerDelegate.getQtyFreeTransport());
		
		//now send to the second planet - so it is in same solar system as it was taken from
		TransportDelegate transport = (TransportDelegate)DeligateCacheManager.getMoos()[0];
		assertEquals( "Transport1" , transport.getName());
	
		// Moving alone must not unload; population changes are expected only at the deploy step
		// below.
		serverProxy.mooMoveCmd( transport , del2.getSolarSystem() , null , false, null , null);
		serverProxy._processCommandResponse();

		//populations should not have changed yet
		assertEquals( 40.0 , planet1.getPopulation() , 0.0);
		assertEquals( 10.0 , planet2.getPopulation() , 0.0);		
		assertEquals( 40.0 , del1.getPopulation() , 0.0);
		assertEquals( 10.0 , del2.getPopulation() , 0.0);		
		
		//OK now deploy the transport
		serverProxy.mooDeploy( transport , del2.getSolarSystem() , del2 , null , null );
		serverProxy._processCommandResponse();
		
		assertEquals( 40.0 , planet1.getPopulation() , 0.0);
		assertEquals( 20.0 , planet2.getPopulation() , 0.0);		
		assertEquals( 40.0 , del1.getPopulation() , 0.0);
		assertEquals( 20.0 , del2.getPopulation() , 0.0);

		//check transportation units have been unserviced
		assertNull( DeligateCacheManager.getMoos() );
		assertEquals(1, userPlayerDelegate.getQtyFreeTransport());
	
		//check when Transport unloads in same solar system as orgin
		planet1.setPopulation(50);
		// Reset to the same starting numbers so that the direct load below can be compared with
		// the two-step path above.
		planet2.setPopulation(10);
		
		// With a destination planet in the same system the transfer completes immediately: 50 ->
		// 40 and 10 -> 20, with no moving object created.
		serverProxy.loadTransportCmd(del1, del2, 10, 0, callbackSynchroniser, null);
		serverProxy._processCommandResponse();

		assertEquals( 40.0 , planet1.getPopulation() , 0.0);
		assertEquals( 20.0 , planet2.getPopulation() , 0.0);		
		assertEquals( 40.0 , del1.getPopulation() , 0.0);
		assertEquals( 20.0 , del2.getPopulation() , 0.0);		
		
		//check that new moo was not created 
		assertNull( DeligateCacheManager.getMOOsAt( new Rectangle(75, 75, 50, 50) , false , del1.getOrbit()) );
		
		assertNull( DeligateCacheManager.getMoos() );		
	
		//set an outpost project on the home planet
		OutpostDesign outpost = new OutpostDesign(outpostTechnology);
		// Only the engine side is checked: the home planet's project must be an outpost built from
		// outpostTechnology.
		serverProxy.setProjectCmd(del1, outpost, 0, false, false, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		assertEquals( outpostTechnology , ((ProjectOutpost)homePlanet.getProject()).getOutpost() );
	}
	
	
	/**
	 * Checks that a transport loaded at a system orbit, rather than a planet, starts a trade-route
	 * task, and that ending the turn at another system creates the route on both the engine and
	 * the delegate side.
	 */
	public void testCreateTradeRoute() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testCreateTradeRoute() *************************");		
		createMap();
		

		// The trade-route technology must be known before the load command below can start a
		// trade-route task.
		userPlayer.addTechnology(tradeRouteTechnology);
		// SS9 is created after createMap(), so the delegates are refreshed before it is looked up.
		SolarSystem solarSystem9 = newSolarSystem( "SS9" , 125 , 100 );

		Planet planet9a = newPlanet( "SS9-A" , solarSystem9 , userPlayer );

		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();
		
		//check delegtes are consistent with test
		SolarSystemDelegate del1 = (SolarSystemDelegate)DeligateCacheManager.getStellarObject("SS1") ;
		SolarSystemDelegate del9 = (SolarSystemDelegate)DeligateCacheManager.getStellarObject("SS9") ; 
		
		PlanetDelegate pdel1 = DeligateCacheManager.getPlanet("SS1-A") ;
		PlanetDelegate pdel9 = DeligateCacheManager.getPlanet("SS9-A") ;		
		
		assertEquals("SS1-A" , pdel1.getName());
		assertEquals("SS9-A" , pdel9.getName());
		
		//OK now , load some transports onto one sun and create a trade route mission
		//to another solar system.
		
		//First check for initialisation.
		homePlanet.setPopulation(50);
		planet9a.setPopulation(50);
		
		
		assertEquals(0, userPlayerDelegate.getQtyFreeTransport());

		//create a transport mission and check that the user player now has one more transportation order
		Transport mission = new Transport(userPlayer);
		userPlayer.getTransportManager().setTransport(mission);
		serverProxy.updateDelegates(callbackSynchroniser);
		serverProxy._processCommandResponse();
		assertEquals(1, userPlayerDelegate.getQtyFreeTransport());
		
		//Load transport at origin (del1) - not on a planet and create new trade route
		serverProxy.loadTransportCmd( del1.getOrbit() , null, 0, 2, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		assertNameListCRNamed( "Transport1" , ((NameListCR )callbackSynchroniser.waitTillComplete()).getNames() );
		assertStellarReference( this.homeSystem , ((TransportTaskCreateTradeRoute)mission.getTask()).getOrigin() );
		assertNull( ((TransportTaskCreateTradeRoute)mission.getTask()).getDestination() );
		
		//now send the transport to SS9
		TransportDelegate transport = (TransportDelegate)DeligateCacheManager.getMoos()[0];
		assertEquals( "Transport1" , transport.getName());
	
		// Setting the navigator's destination does not service the mission; the transport stays
		// cached until the turn ends.
		serverProxy.mooMoveCmd( transport , del9 , null , false, null , null);
		serverProxy._processCommandResponse();

		assertStellarReference( solarSystem9 , transport.getNavigator().getDestination().getStellarObject() );
		
		//transport should still be there
		assertEquals( "Transport1" , DeligateCacheManager.getMoos()[0].getName());
		
		//end turn for player so that transport mission unloads at new location
		userPlayer.getTransportManager().endTurn();
		//get delegates again and check that transport mission has been serviced.
		serverProxy.updateDelegates(callbackSynchroniser);
		serverProxy._processCommandResponse();
		
		// After servicing, no moving objects remain and the transport is back in the free pool.
		assertNull( DeligateCacheManager.getMoos() );		
		assertEquals(1, userPlayerDelegate.getQtyFreeTransport());
		
		//verify server created trade route
		TradeRoute tradeRoute = MotEngine.instance.getTradeRoutes().getTradeRoutes()[0];
		// Route value 3000 is checked on both the engine route and the delegate copy.
		assertTradeRoute( homeSystem , solarSystem9 , 3000 , tradeRoute );
		
		TradeRouteDelegate[] tradeRoutes = DeligateCacheManager.getTradeRoutes();
		assertTradeRouteDelegates( homeSystem , solarSystem9 , 3000 , tradeRoutes );
	}


	/**
	 * Walks craft design add and remove, automatic colony and military designs, character
	 * percentages, technology lists and salvage sales, comparing the engine with the delegate
	 * after each step.
	 */
	public void testUserPlayer() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testUserPlayer() *************************");
		createMap();
		
		// A player with no designs yet reports null rather than an empty CraftDesigns.
		assertNull( userPlayerDelegate.getCraftDesigns() );
		
		//check desging craft...
		serverProxy.addCraftDesign(testFighterDesign, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		
		CraftDesigns craftDesigns = userPlayerDelegate.getCraftDesigns();
		assertEquals( 1 , craftDesigns.getList().size() );
		assertCraftDesignEqual( this.testFighterDesign , craftDesigns.getCraftDesigns()[0] );
		// The last-designed craft tracks the latest add; after the fighter is removed, the
		// defender still holds that place.
		assertCraftDesignEqual( this.testFighterDesign , userPlayerDelegate.getLastCraftDesigned() );
		assertEquals( Double.valueOf(userPlayer.getCraftBuildExperience().getBuildQuality(userPlayer, testFighterDesign.getName())) ,  Double.valueOf(userPlayerDelegate.getBuildQuality(testFighterDesign.getName())) );
		
		
		//check desigining another craft...
		serverProxy.addCraftDesign(testDefenderDesign, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		
		craftDesigns = this.userPlayerDelegate.getCraftDesigns();
		assertEquals( 2 , craftDesigns.getList().size() );
		assertCraftDesignEqual( this.testFighterDesign , craftDesigns.getCraftDesigns()[0] );
		assertCraftDesignEqual( this.testDefenderDesign , craftDesigns.getCraftDesigns()[1] );
		assertCraftDesignEqual( this.testDefenderDesign , userPlayerDelegate.getLastCraftDesigned() );
		assertEquals( Double.valueOf(userPlayer.getCraftBuildExperience().getBuildQuality(userPlayer, testDefenderDesign.getName())) ,  Double.valueOf(userPlayerDelegate.getBuildQuality(testDefenderDesign.getName())) );

		//check removing one craft design...
		serverProxy.removeCraftDesign(this.testFighterDesign.getName(), callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		
		craftDesigns = userPlayerDelegate.getCraftDesigns();
		assertEquals( 1 , craftDesigns.getList().size() );
		assertCraftDesignEqual( this.testDefenderDesign , craftDesigns.getCraftDesigns()[0] );
		assertCraftDesignEqual( this.testDefenderDesign , userPlayerDelegate.getLastCraftDesigned() );
		
		
		//now check design colonizing craft:
		serverProxy.designColonyCraft(callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		CraftDesignCR result = (CraftDesignCR)callbackSynchroniser.waitTillComplete();
		CraftDesign craft = result.getResult();
		assertTrue(craft.canColonise());
		assertNull(craft.getSpecialTechs().getBestQtyBerths());
		assertNull(craft.getWeaponBays());
		
		

		//now check design  military  craft:
		serverProxy.designMilitaryCraft( null, null , callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		result = (CraftDesignCR)callbackSynchroniser.waitTillComplete();
		craft = result.getResult();
		assertFalse(craft.canColonise());
		assertNull(craft.getSpecials());
		assertEquals( 4 , craft.getWeaponBays().getAllWeapons().length);	


		//check  design military with other special params
		serverProxy.designMilitaryCraft( outpostTechnology.getName() , new OrbitVO( homeSystem.getName() , homePlanet.getName() ) , callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		result = (CraftDesignCR)callbackSynchroniser.waitTillComplete();
		craft = result.getResult();
		assertFalse(craft.canColonise());
		assertNull(craft.getSpecials());
		assertEquals( 2 , craft.getWeaponBays().getAllWeapons().length);

		//now check set player characterstic percentages
		serverProxy.setPlayerCharacterPercents( new Double(0.11) , new Double(0.12) , new Double(0.13) , new Double(0.14)
				, new Double(0.15) , new Double(0.80) , new Double(0.90) , callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		
		assertEquals( 0.13 , userPlayer.getPlayerCharacter().getPlayerResearchPercent() , 0.0);
		assertEquals( 0.14 , userPlayer.getPlayerCharacter().getPlayerProductionPercent() , 0.0);
		assertEquals( 0.15 , userPlayer.getPlayerCharacter().getPlayerMoneyPercent() , 0.0);
		assertEquals( 0.80 , userPlayer.getPlayerCharacter().getPlayerEcologyPercent() , 0.0);
		assertEquals( 0.90 , userPlayer.getPlayerCharacter().getPlayerDevelopmentPercent() , 0.0);

		//check the delegate has the same percentages
		assertEquals( 0.80 , userPlayerDelegate.getPlayerCharacter().getPlayerEcologyPercent() , 0.0);
		assertEquals( 0.90 , userPlayerDelegate.getPlayerCharacter().getPlayerDevelopmentPercent() , 0.0);
		assertEquals( 0.13 , userPlayerDelegate.getPlayerCharacter().getPlayerResearchPercent() , 0.0);
		assertEquals( 0.14 , userPlayerDelegate.getPlayerCharacter().getPlayerProductionPercent() , 0.0);
		assertEquals( 0.15 , userPlayerDelegate.getPlayerCharacter().getPlayerMoneyPercent() , 0.0);
		
		//now test retrieving known technologies
		assertTechnologyListsEqual( userPlayer.getBiotechnologies() , userPlayerDelegate.getBiotechnologies() );
		assertTechnologyListsEqual( userPlayer.getComputers() , userPlayerDelegate.getComputers() );
		assertTechnologyListsEqual( userPlayer.getEngines() , userPlayerDelegate.getEngines() );
		assertTechnologyListsEqual( userPlayer.getFactories() , userPlayerDelegate.getFactories() );
		assertTechnologyListsEqual( userPlayer.getHulls() , userPlayerDelegate.getHulls() );
		assertTechnologyListsEqual( userPlayer.getLaboratories() , userPlayerDelegate.getLaboratories() );
		assertTechnologyListsEqual( userPlayer.getScanners() , userPlayerDelegate.getScanners() );
		assertTechnologyListsEqual( userPlayer.getShields() , userPlayerDelegate.getShields() );
		assertTechnologyListsEqual( userPlayer.getSpecials() , userPlayerDelegate.getSpecials() );
		assertTechnologyListsEqual( userPlayer.getTheories() , userPlayerDelegate.getTheories() );
		assertTechnologyListsEqual( userPlayer.getWeapons() , userPlayerDelegate.getWeapons() );
		
		assertTrue( userPlayerDelegate.getTechnologies().contains( userPlayer.getTechnologies() ) );
	
		//test new items in item tree appear in delegate (delegate.update)
		userPlayer.addTechnology(extraTechnology1);
		userPlayer.addTechnology(extraTechnology2);
		userPlayer.addTechnology(extraTechnology3);
		userPlayer.addTechnology(salvageTechnology2);
		userPlayer.addTechnology(extraTechnology4);
		userPlayer.addTechnology(extraTechnology5);
		userPlayer.addTechnology(extraTechnology6);
		userPlayer.addTechnology(extraTechnology7);
		serverProxy.updateDelegates(callbackSynchroniser);
		serverProxy._processCommandResponse();

		assertTechnologyListsEqual( userPlayer.getBiotechnologies() , userPlayerDelegate.getBiotechnologies() );
		assertTechnologyListsEqual( userPlayer.getComputers() , userPlayerDelegate.getComputers() );
		assertTechnologyListsEqual( userPlayer.getEngines() , userPlayerDelegate.getEngines() );
		assertTechnologyListsEqual( userPlayer.getFactories() , userPlayerDelegate.getFactories() );
		assertTechnologyListsEqual( userPlayer.getHulls() , userPlayerDelegate.getHulls() );
		assertTechnologyListsEqual( userPlayer.getLaboratories() , userPlayerDelegate.getLaboratories() );
		assertTechnologyListsEqual( userPlayer.getScanners() , userPlayerDelegate.getScanners() );
		assertTechnologyListsEqual( userPlayer.getShields() , userPlayerDelegate.getShields() );
		assertTechnologyListsEqual( userPlayer.getSpecials() , userPlayerDelegate.getSpecials() );
		assertTechnologyListsEqual( userPlayer.getTheories() , userPlayerDelegate.getTheories() );
		assertTechnologyListsEqual( userPlayer.getWeapons() , userPlayerDelegate.getWeapons() );

		
		
		//now check salvage list equals salvage delegate list
		Technology[] salvage = new Technology[4];
		salvage[0] = salvageTechnology1;
		salvage[1] = salvageTechnology2;
		salvage[2] = salvageTechnology3;
		//check that does not fail on duplicate items in list
		salvage[3] = salvageTechnology3;

		userPlayer.setSalvage( new SalvageList(salvage) );

		serverProxy.updateDelegates(callbackSynchroniser);
		serverProxy._processCommandResponse();
		assertTechnologiesInList( salvage , userPlayerDelegate.getSalvage() );

		//try to sell salavage i dont have
		Technology[] soldTech = new Technology[3];
		
		soldTech[0] = salvageTechnology1;
		soldTech[1] = salvageTechnology2;
		// The unowned item makes the whole sale fail with a ValidationError raised through
		// errorHandler; funds and salvage must stay unchanged, so the sale is all-or-nothing.
		soldTech[2] = unownedSalvageTechnology;
		
		Technology[] ownedSalvage = new Technology[3];
		ownedSalvage[0] = salvageTechnology1;
		ownedSalvage[1] = salvageTechnology2;
		ownedSalvage[2] = salvageTechnology3;
	
		//now set player funds to check sale of salvage works
		userPlayer.setFunds(500);
		
		//try selling salvage I dont have...
		try{
			serverProxy.sellSavlage( new GeneralTechnologyList(soldTech) , callbackSynchroniser, errorHandler);
			serverProxy._processCommandResponse();
			errorHandler._processCommandResponse();
			fail( "Oops - I do not own all this salavage" );
		}catch(ValidationError ve){/*ignore*/}
		
		assertEquals( 500 , userPlayer.getFunds() );
		assertTechnologiesInList(salvage , userPlayer.getSalvage());
		
		//try selling salvage I do own
		serverProxy.sellSavlage( new GeneralTechnologyList(ownedSalvage) , callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		
		//check funds have gone up
		assertEquals( 1933 , userPlayer.getFunds() );

		Technology[] t2 = new Technology[1];
		t2[0] = salvageTechnology3;
		assertTechnologiesInList(t2 , userPlayer.getSalvage() );
	}
	
	
	/**
	 * Checks that offered general and governor leaders reach the delegate only once accepted, and
	 * that a level gained through experience shows up after an update.
	 */
	public void testLeaders() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testLeaders() *************************");
		createMap();
		
		// Places a craft in SS2 before the general is offered.
		newCraft( testFighterDesign , userPlayer , this.solarSystem2);
		
		LeaderFactory.offerGeneralLeaderTo(userPlayer);
		// The offer arrives as a queued event, not as a command response, so only the event queue
		// is processed here.
		serverProxy._processQueuedEvents();

		OfferLeaderEvent ole = (OfferLeaderEvent)lastEvent;

		assertEquals( null , userPlayerDelegate.getGeneralLeader() );
		assertEquals( "TestGeneral" , ole.getLeader() );

		serverProxy.acceptLeader( ole.getLeader() , callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		
		//check they were added and check delegates
		assertEquals( "TestGeneral" , userPlayer.getGeneralLeader().getName() );
		assertEquals( "TestGeneral" , userPlayerDelegate.getGeneralLeader().getName() );
		assertEquals( 1 , userPlayerDelegate.getGeneralLeader().getLevel() );
		
		// Experience 100 is enough to go from level 1 to level 2; the delegate shows this only
		// after updateDelegates.
		userPlayer.getGeneralLeader().setExperience(100);
		
		//get updated delegates...
		
		serverProxy.updateDelegates(callbackSynchroniser);
		serverProxy._processCommandResponse();
		
		assertEquals( "TestGeneral" , userPlayerDelegate.getGeneralLeader().getName() );
		assertEquals( 2 , userPlayerDelegate.getGeneralLeader().getLevel() );

		
		//check govenor leader...
		LeaderFactory.offerGovenorLeaderTo(userPlayer);
		serverProxy._processQueuedEvents();
	
		ole = (OfferLeaderEvent)lastEvent;
		assertEquals( null , userPlayerDelegate.getGovenorLeader() );
		assertEquals( "TestGovenor" , ole.getLeader() );
		
		serverProxy.acceptLeader( ole.getLeader() , callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		
		//check they were added and check delegates
		assertEquals( "TestGovenor" , userPlayer.getGovenorLeader().getName() );
		assertEquals( "TestGovenor" , userPlayerDelegate.getGovenorLeader().getName() );
		assertEquals( 1 , userPlayerDelegate.getGovenorLeader().getLevel() );
		
		//check that planet governor bonus' have been applied
		assertEquals( homePlanet.getProduction() , DeligateCacheManager.getPlanet(homePlanet.getName()).getProduction() );
		assertEquals( Double.valueOf(homePlanet.getMaxPopulation()) , Double.valueOf(DeligateCacheManager.getPlanet(homePlanet.getName()).getMaxPopulation()) );
		
		userPlayer.getGovenorLeader().setExperience(100);
		
		//get updated delegates...
		
		serverProxy.updateDelegates(callbackSynchroniser);
		serverProxy._processCommandResponse();
		
		assertEquals( "TestGovenor" , userPlayerDelegate.getGovenorLeader().getName() );
		assertEquals( 2 , userPlayerDelegate.getGovenorLeader().getLevel() );
		
		
		
	}
	
	
	
	
	
	/**
	 * Checks the date-driven gifts from an ancient to the players aligned with it: first a psi
	 * buff, then a technology.
	 */
	public void testAncientTechnologyGift() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testAncientTechnologyGift() *************************");
		createMap();
		// The call is needed for its side effect: the monster player must exist before addAncient
		// is called on it.
		MotEngine.instance.getMonsterPlayer(); // makes sure the monster player exists
		
		//now add ancient
		MotEngine.instance.getMonsterPlayer().addAncient( new AncientPlayer( "AirMan" , planet3.getStellarObject()  ) );
		// The alignment must match the ancient's name for the gifts to reach this player.
		userPlayer.setAlignment("AirMan");
		
		// The test relies on the engine giving the psi gift at 3074 and the technology gift at
		// 3249; the date is set before each end turn so the matching gift fires.
		MotEngine.instance.setDate(3074);
		
		// Old events are cleared so that findLastEvent sees only those raised by this end turn.
		clearEvents2();
		
		serverProxy.endTurnCmd(null, null);
		serverProxy._processCommandResponse();

		//first check buff event is raised for alibned ancient....
		assertEquals( "Ancient AirMan has given all players aligned to them Psychometric Genetic Manipulation that has increased your race's natural psi ability by 5" ,
				((PrizeGiftEvent)findLastEvent(PrizeGiftEvent.class)).getDescription() );
	
		//verify has updated user player psi Rating
		assertEquals( 5 , userPlayer.getPlayerCharacter().getPsiRating() );
		assertEquals( 5 , userPlayerDelegate.getPlayerCharacter().getPsiRating() );
		
		//now check event raised for tech gift
		//set-date again
		MotEngine.instance.setDate(3249);
		clearEvents2();
		serverProxy.endTurnCmd(null, null);
		serverProxy._processCommandResponse();
		
		PrizeGiftEvent pe = (PrizeGiftEvent)findLastEvent(PrizeGiftEvent.class);
		// The technology full name has the form "category , name" and is used below to look up the
		// Technology itself.
		assertEquals( "special , Dimension Chamber" , pe.getTechFullName());
		
		//Now check that the player recieved this technology
		Technology giftTech = Technologies.getTechnology( pe.getTechFullName() );
		assertEquals( dimensionChamber , giftTech );
		assertEquals( true , userPlayerDelegate.getTechnologies().contains( dimensionChamber ) );
	}

	
	
	
	
	/**
	 * Checks that renaming a solar system also renames its planets and updates every cached
	 * reference: system and planet delegates, cache keys, craft navigator destinations and craft
	 * orbits.
	 */
	public void testRenameStellarObject() throws Exception{
		Logger.logDebug("*******************************  DeligateTest.testRename() *************************");		
		createMap();
		// The four crafts cover the system-orbit and planet-orbit cases, both as a move
		// destination and as the current orbit.
		Craft fighter2_1 = newCraft( testFighterDesign , this.userPlayer , this.solarSystem2 );
		fighter2_1.moveTo( this.homeSystem.getOrbit() );

		Craft fighter1_1 = newCraft( testFighterDesign , this.userPlayer , this.solarSystem2 );
		fighter1_1.moveTo( this.homePlanet.getOrbit() );
		
		Craft fighter1_2 = newCraft( testFighterDesign , this.userPlayer , this.homeSystem );
		
		Craft fighter3_1 = newCraft( testFighterDesign , this.userPlayer ,  this.homeSystem );
		fighter3_1.setOrbit( new Orbit( homePlanet ) );

		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();
		
		SolarSystemDelegate del1 = (SolarSystemDelegate)DeligateCacheManager.getStellarObject("SS1") ;
		SolarSystemDelegate del2 = (SolarSystemDelegate)DeligateCacheManager.getStellarObject("SS2") ; 
		SolarSystemDelegate del3 = (SolarSystemDelegate)DeligateCacheManager.getStellarObject("SS3") ; 
		
		assertEquals("SS1" , del1.getName());
		assertEquals("SS1-A" , del1.getPlanets()[0].getName());
		assertEquals("SS2" , del2.getName());
		assertEquals("SS2-A" , del2.getPlanets()[0].getName());	
		
		CraftDelegate[] craftDels = DeligateCacheManager.getCrafts(userPlayerDelegate);
		assertCrafts( fighter2_1 , fighter1_1 , fighter1_2 , fighter3_1 ,  craftDels );
		// Assumes getCrafts returns crafts in creation order, as assertCrafts confirms just above.
		CraftDelegate fighter2_1del = craftDels[0];
		CraftDelegate fighter1_1del = craftDels[1];
		CraftDelegate fighter1_2del = craftDels[2];
		CraftDelegate fighter3_1del = craftDels[3];
		
		assertEquals( "SS1" , fighter2_1.getNavigator().getDestination().getStellarObject().getName() );
		assertEquals( "SS1-A" , fighter1_1.getNavigator().getDestination().getPlanet().getName() );	
		// Navigator destinations and orbits on delegates hold names as strings, unlike the engine
		// versions, which hold objects.
		assertEquals( "SS1" , fighter2_1del.getNavigator().getDestination().getStellarObject() );
		assertEquals( "SS1-A" , fighter1_1del.getNavigator().getDestination().getPlanet() );

		// References are kept from before the rename so the test proves the same delegate
		// instances are updated in place, not replaced.
		StellarObjectDelegate stars = DeligateCacheManager.getStellarObject("SS1");
		PlanetDelegate pl = DeligateCacheManager.getPlanet("SS1-A");
		
		// Renaming SS1 to SO1 also renames the planet SS1-A to SO1-A, since planet names are
		// derived from the system name.
		serverProxy.renameStellarObject(del1, "SO1", callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		
		assertEquals( "SO1" , homeSystem.getName() );
		assertEquals( "SO1-A" , homeSystem.getPlanets()[0].getName() );
		assertEquals( "SO1" , stars.getName() );

		assertEquals( "SO1" , pl.getSolarSystemName() );
		assertEquals( "SO1" , pl.getSolarSystem().getName() );
		// The cache must also answer to the new key.
		assertEquals( "SO1" , DeligateCacheManager.getStellarObject("SO1").getName() );		
		assertEquals( "SO1-A" , pl.getName() );
		assertEquals( "SO1-A" , ((SolarSystemDelegate)stars).getPlanets()[0].getName() );
		assertEquals( "SO1-A" , ((SolarSystemDelegate)DeligateCacheManager.getStellarObject("SO1")).getPlanets()[0].getName() );
		
				
		assertEquals( "SO1" , fighter2_1del.getNavigator().getDestination().getStellarObject() );
		assertNull( fighter2_1del.getNavigator().getDestination().getPlanet() );
		assertEquals( "SO1" , fighter1_1del.getNavigator().getDestination().getStellarObject() );
		assertEquals( "SO1-A" , fighter1_1del.getNavigator().getDestination().getPlanet() );
		assertEquals( "SO1" , fighter1_2del.getOrbit().getStellarObject() );
		assertNull( fighter1_2del.getOrbit().getPlanet() );
		assertEquals( "SO1" , fighter3_1del.getOrbit().getStellarObject() );
		assertEquals( "SO1-A" , fighter3_1del.getOrbit().getPlanet() );

	}


}
