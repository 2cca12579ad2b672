package mot.test;

import mot.client.bean.MoveableObjectLocation;
import mot.client.bean.MoveableObjectLocationFactory;
import mot.client.deligates.ComputerPlayerDelegate;
import mot.client.deligates.CraftDelegate;
import mot.client.deligates.FleetDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.event.MotEventConsumer;
import mot.client.proxy.CompletedClientCallbackSyncroniser;
import mot.client.proxy.MotServerProxy;
import mot.common.bean.Rectangle;
import mot.common.command_results.CraftDesignCR;
import mot.common.designs.BattleStationDesign;
import mot.common.designs.CraftDesign;
import mot.common.designs.Orbital;
import mot.common.designs.OutpostDesign;
import mot.common.designs.ProjectDesign;
import mot.common.designs.ScannerDesign;
import mot.common.designs.ShieldDesign;
import mot.common.designs.SpaceStationDesign;
import mot.common.designs.TransportDesign;
import mot.common.designs.WeaponDesign;
import mot.common.event.NoProjectEvent;
import mot.common.proxy.ClientProxy;
import mot.common.resources.ResourcePsiFungus;
import mot.common.technology.Technologies;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.common.vo.OrbitVO;
import mot.engine.crafts.Craft;
import mot.engine.planets.Planet;
import mot.engine.planets.ProjectCraft;
import mot.engine.planets.ProjectOutpost;
import mot.engine.planets.ProjectSpaceStation;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.UserPlayer;

public class DeligateGalaxyTest extends TestBase implements MotEventConsumer, ClientProxy {

	private static final String serverUrl = "http://localhost:7999/main";	

	
	private ComputerPlayer computerPlayer;
	private UserPlayer userPlayer;
	private SolarSystem homeSystem;
	private Planet homePlanet;
	private Planet planet2;
	private MotServerProxy serverProxy;
	private UserPlayerDelegate userPlayerDelegate;
	private ComputerPlayerDelegate computerPlayerDelegate;
	private CompletedClientCallbackSyncroniser callbackSynchroniser = new CompletedClientCallbackSyncroniser();
	
	
	
	public void testViewGalaxyCommands() throws Exception{
		Logger.logDebug("*******************************  DeligateTest.testViewGalaxyCommands() *************************");

		createMap();
		
		DeligateCacheManager.getStellarObject("SS3");
		
		UserPlayerDelegate humans = (UserPlayerDelegate) DeligateCacheManager.getPlayer("Humans");
		
		PlanetDelegate ss1a = DeligateCacheManager.getPlanet("SS1-A");
		PlanetDelegate ss2a = DeligateCacheManager.getPlanet("SS2-A");
		
		assertTrue(ss1a.isOwnedBy(humans));
		assertFalse(ss2a.isOwnedBy(humans));
		
		// Crafts made straight on the engine objects are not visible to the client cache until the
		// delegates are refreshed below. craftP sits at the planet and craftS at the solar system,
		// so there are two separate locations to sort and query.
		Craft craftP = newCraft(testFighterDesign, userPlayer, homePlanet);
		Craft craftS = newCraft(testFighterDesign, userPlayer, homeSystem);
		
		// Every server call must be followed by _processCommandResponse; the cache assertions that
		// follow only hold once the response has been applied.
		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();
		
		
		MoveableOwnedObjectDelegate[] moos = DeligateCacheManager.getMoos();
		assertEquals( 2, moos.length);
		// The cache keeps creation order, so moos[0] is craftP and moos[1] is craftS. The later
		// fleet, leave and move commands rely on that index.
		assertEquals(craftP.getName(), moos[0].getName());
		assertEquals(craftS.getName(), moos[1].getName());
		
		// With these flags the crafts are split by exact location into two leaves, and the
		// system-level leaf comes before the planet-level leaf. That is why craftS is expected
		// first.
		MoveableObjectLocation[] leaves = MoveableObjectLocationFactory.sortMoosByLocation(DeligateCacheManager.getMoos(), false, true);

		assertEquals(2, leaves.length);
		assertEquals(1, leaves[0].getMoos().length);
		assertEquals(1, leaves[1].getMoos().length);
		
		assertEquals(craftS.getName(), leaves[0].getMoos()[0].getName());
		assertEquals(craftP.getName(), leaves[1].getMoos()[0].getName());
		
		// With the last flag false, planet and system positions fall into a single leaf, and
		// creation order is kept inside it.
		leaves = MoveableObjectLocationFactory.sortMoosByLocation(DeligateCacheManager.getMoos(), false, false);
		
		
		assertEquals(1, leaves.length);
		assertEquals(2, leaves[0].getMoos().length);
		
		assertEquals(craftP.getName(), leaves[0].getMoos()[0].getName());
		assertEquals(craftS.getName(), leaves[0].getMoos()[1].getName());

		// getting moos at various locations
		OrbitVO planetPOrbit = null;
		planetPOrbit = ss1a.getOrbit();
		OrbitVO planetSOrbit = ss1a.getSolarSystem().getOrbit();
		
		
		// The rectangle covers the home system, and the orbit argument chooses between the planet
		// orbit and the system orbit. Each query therefore matches exactly one of the two crafts.
		MoveableOwnedObjectDelegate[] mpos = DeligateCacheManager.getMOOsAt(new Rectangle(homeSystem.getLocation(), 20), false, planetPOrbit);
		assertEquals(1 , mpos.length);
		assertEquals(craftP.getName() , mpos[0].getName());
		
		mpos = DeligateCacheManager.getMOOsAt(new Rectangle(homeSystem.getLocation(), 20), false, planetSOrbit);
		assertEquals(1 , mpos.length);
		assertEquals(craftS.getName() , mpos[0].getName());
		
		// test null result
		assertNull(DeligateCacheManager.getMOOsAt(new Rectangle(homeSystem.getLocation(), 20), true, null));
		assertNull(DeligateCacheManager.getMOOsAt(new Rectangle(homeSystem.getLocation(), 20), true, planetPOrbit));
		
		// creating and joining fleet
		serverProxy.joinFleetCmd((CraftDelegate) moos[0], callbackSynchroniser, null);
		serverProxy._processCommandResponse();

		mpos = DeligateCacheManager.getMOOsAt(new Rectangle(homeSystem.getLocation(), 20), false, planetPOrbit);  // fleet
		assertEquals(1 , mpos.length);
		assertEquals(craftP.getFleet().getName() , mpos[0].getName());

		leaves = MoveableObjectLocationFactory.sortMoosByLocation(DeligateCacheManager.getMoos(), false, false);
		assertEquals(1, leaves.length);
		MoveableOwnedObjectDelegate[] locationMoos = leaves[0].getMoos();

		// The fleet is listed after craftS, so it is read from index 1 below.
		assertDelegatesNamed(craftS.getName(), "Fleet1", locationMoos);
		
		FleetDelegate fleet = (FleetDelegate) locationMoos[1];
		assertEquals(1, fleet.getCrafts().length);
		assertCrafts(craftP, fleet.getCrafts());

		// Leaving the fleet must bring back the two plain crafts in one leaf. This checks that the
		// fleet delegate is dropped when it becomes empty.
		serverProxy.craftLeaveFleetCmd((CraftDelegate)moos[0], callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		
		leaves = MoveableObjectLocationFactory.sortMoosByLocation(DeligateCacheManager.getMoos(), false, false);
		
		assertEquals(1, leaves.length);
		assertObjectsMatchDelegates(craftP, craftS, leaves[0].getMoos());
				
		PlanetDelegate[] planets = humans.getVisiblePlanets();
		assertEquals(1, planets.length);
		assertEquals(homePlanet.getName(), planets[0].getName());
		

		// moving a ship
		serverProxy.mooMoveCmd(moos[0], ss2a.getSolarSystem(), ss2a, false, callbackSynchroniser, null);
		serverProxy._processCommandResponse();

		// navigate to ss2
		mpos = DeligateCacheManager.getMOOsAt(new Rectangle(homeSystem.getLocation(), 20), true, planetPOrbit);// any location in ss1
		assertEquals(1 , mpos.length);
		assertEquals(craftP.getName() , mpos[0].getName());
		
		// system it was launched from
		mpos = DeligateCacheManager.getMOOsAt(new Rectangle(homeSystem.getLocation(), 20), false, planetSOrbit);
		assertEquals(1 , mpos.length);
		assertEquals(craftS.getName() , mpos[0].getName());
		
		// any location in ss1
		mpos = DeligateCacheManager.getMOOsAt(new Rectangle(homeSystem.getLocation(), 20), true, planetPOrbit);
		assertEquals(1 , mpos.length);
		assertEquals(craftP.getName() , mpos[0].getName());
		
		assertEquals("SS2", mpos[0].getNavigator().getDestination().getStellarObject());
		assertEquals("SS2-A", mpos[0].getNavigator().getDestination().getPlanet());

		// Sorting with the first flag true separates the moving craft from the stationary one:
		// craftS comes first and craftP second.
		leaves = MoveableObjectLocationFactory.sortMoosByLocation(DeligateCacheManager.getMoos(), true, false);
		assertEquals(2, leaves.length);
		assertEquals(1, leaves[0].getMoos().length);		
		assertEquals(craftS.getName(), leaves[0].getMoos()[0].getName());
		assertEquals(1, leaves[0].getMoos().length);
		assertEquals(craftP.getName(), leaves[1].getMoos()[0].getName());
		
	}
	
	public void testSetProjectCommands() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testSetProjectCommands() *************************");
		
		createMap();
		
		PlanetDelegate planet = DeligateCacheManager.getPlanet("SS1-A");
		PlanetDelegate otherPlanet = DeligateCacheManager.getPlanet("SS2-A");

		assertEquals("SS1", planet.getSolarSystem().getName());
		assertEquals(40.0, planet.getPopulation(), 0);
		assertEquals(10.0, planet.getQtyFactories(), 0);
		
		assertEquals(1.0, planet.getTeraforming(), 0);
		assertEquals(0.0, planet.getProductionBonus(), 0);
		assertEquals(0.0, planet.getResearchBonus(), 0);
		assertEquals(0.0, planet.getReproductionBonus(), 0);
		
		assertEquals(100, planet.getSize());
		assertEquals(100.0, planet.getMaxPopulation(), 0);
		
		assertEquals("Humans", planet.getOwner().getName());
		assertEquals(null, planet.getOrbital());

		assertEquals(  0, planet.getQtyGroundDefense());
		assertEquals(null, planet.getProjectDesign());
		
		assertNull(planet.getScanners());
		assertNull(planet.getShields());	
		assertNull(planet.getWeapons());
		
		// The first attempt targets SS2-A, which the user does not own. The command must be
		// rejected with a ValidationError, raised when the error handler processes its response,
		// and the planet's project must stay unset.
		ProjectDesign project = new WeaponDesign(testWeapon);
		try{
			serverProxy.setProjectCmd(otherPlanet, project, 0, false, false, callbackSynchroniser, errorHandler);
			serverProxy._processCommandResponse();
			errorHandler._processCommandResponse();
			fail("Only the owner of a planet should be able to set the project");
		}catch(ValidationError e){

			// catch auth exception
			assertEquals(null, planet2.getProject());
			assertEquals(null, otherPlanet.getProjectDesign());
		}
		

		serverProxy.setProjectCmd(planet, project, 0, false, false, callbackSynchroniser, null);	
		serverProxy._processCommandResponse();			
		assertEquals(project.getName(), planet.getProjectDesign().getName());
		// The turn estimate worked out on the client must match the engine's own estimate for the
		// same design.
		assertEquals(homePlanet.getTurnsToCompleteProject(), planet.getTurnsToCompleteProject(planet.getProjectDesign()));

		// Old events are cleared so that findLastEvent below only sees events from this turn.
		clearEvents2();
		
		// complete weapon
		homePlanet.setProduction(project.getCostToBuildOnPlanet() - 1);
		serverProxy.endTurnCmd(callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();
		
		assertEquals("SS1-A", ((NoProjectEvent)findLastEvent(NoProjectEvent.class)).getPlanet());
		assertEquals(1, planet.getWeapons().getAllAsArray().length);
		assertEquals(testWeapon, planet.getWeapons().getAllAsArray()[0]);
		assertEquals(1, planet.getQtyGroundDefense());
		
		// submitting ship for production
		serverProxy.designMilitaryCraft(null, null, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		// designMilitaryCraft replies through the synchroniser, so the design can only be read
		// after waitTillComplete returns.
		CraftDesignCR cdcr = (CraftDesignCR) callbackSynchroniser.waitTillComplete();
		CraftDesign design = cdcr.getResult();

		serverProxy.setProjectCmd(planet, design, 0, false, false, callbackSynchroniser, null);	
		serverProxy._processCommandResponse();
		assertTrue(homePlanet.getProject() instanceof ProjectCraft);
		assertEquals(homePlanet.getTurnsToCompleteProject(), planet.getTurnsToCompleteProject(planet.getProjectDesign()));
		
		// purchasing ship
		userPlayer.setFunds(900);
		assertEquals(853, planet.getCostToPurchaseProject());
		
		serverProxy.purchaseProjectCmd(planet, callbackSynchroniser, null);	
		serverProxy._processCommandResponse();

		assertEquals(47, userPlayerDelegate.getFunds());
		
		// A purchased project is delivered at the end of the turn. After that the planet has no
		// project and there is exactly one craft.
		serverProxy.endTurnCmd(callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();

		CraftDelegate[] crafts = DeligateCacheManager.getCrafts(userPlayerDelegate);
		
		assertEquals(null, planet.getProjectDesign());
		assertEquals(1, crafts.length);
		// The built craft's design name only has to start with the design name, because a suffix
		// may be added when the craft is built.
		assertTrue(crafts[0].getCraftDesign().getName().startsWith(design.getName()));
		assertEquals(crafts[0].getCraftDesign().getHull(), design.getHull());
		assertEquals(crafts[0].getCraftDesign().getEngine(), design.getEngine());
		assertArraysEqual(crafts[0].getCraftDesign().getComputers(), design.getComputers());
		assertArraysEqual(crafts[0].getCraftDesign().getScanners(), design.getScanners());
		assertArraysEqual(crafts[0].getCraftDesign().getSpecials(), design.getSpecials());
		assertArraysEqual(crafts[0].getCraftDesign().getShields(), design.getShields());
		assertArraysEqual(crafts[0].getCraftDesign().getWeaponBays().getAllWeaponsAsList(),
				design.getWeaponBays().getAllWeaponsAsList());
		
		project = new ScannerDesign( testScanner );
		
		serverProxy.setProjectCmd(planet, project, 0, false, false, callbackSynchroniser, null);	
		serverProxy._processCommandResponse();

		assertEquals(project.getName(), homePlanet.getProject().getName());
		assertEquals(homePlanet.getTurnsToCompleteProject(), planet.getTurnsToCompleteProject(planet.getProjectDesign()));
		
		project = new ShieldDesign( testShield );
		
		serverProxy.setProjectCmd(planet, project, 0, false, false, callbackSynchroniser, null);	
		serverProxy._processCommandResponse();

		assertEquals(project.getName(), homePlanet.getProject().getName());
		assertEquals(homePlanet.getTurnsToCompleteProject(), planet.getTurnsToCompleteProject(planet.getProjectDesign()));

		Orbital orbital = new Orbital(testBattleStation, null, null);
		project = new BattleStationDesign(testBattleStation);
		
		serverProxy.setProjectCmd(planet, project, 0, false, false, callbackSynchroniser, null);	
		serverProxy._processCommandResponse();

		assertEquals(project.getName(), homePlanet.getProject().getName());
		assertEquals(homePlanet.getTurnsToCompleteProject(), planet.getTurnsToCompleteProject(planet.getProjectDesign()));

		project = new TransportDesign();
		
		serverProxy.setProjectCmd(planet, project, 0, false, false, callbackSynchroniser, null);	
		serverProxy._processCommandResponse();

		assertEquals(project.getName(), homePlanet.getProject().getName());
		assertEquals(homePlanet.getTurnsToCompleteProject(), planet.getTurnsToCompleteProject(planet.getProjectDesign()));
		
		// A second owned planet is added to the home system. Scanners and the project are cleared
		// first, so the next command sets the same scanner project from a blank state.
		Planet planet2 = newPlanet("SS1-B", homeSystem, userPlayer);
		homePlanet.setScanners(null);
		homePlanet.setProject(null);
		
		project = new ScannerDesign(testScanner);
		// set project on a single planet in a solar system
		serverProxy.setProjectCmd(planet, project, 0, false, false, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		assertEquals(project.getName(), homePlanet.getProject().getName());
		assertEquals(null, planet2.getProject());
		
		homePlanet.setScanners(null);
		homePlanet.setProject(null);
	
		// set project for all in a solar system
		serverProxy.setProjectCmd(planet, project, 0, true, false, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		assertEquals(project.getName(), homePlanet.getProject().getName());
		assertEquals(project.getName(), planet2.getProject().getName());
		
		// making outposts
        OutpostDesign opDesign = new OutpostDesign(Technologies.getHull("Outpost"));		
        serverProxy.setProjectCmd(planet, opDesign, 0, false, false, callbackSynchroniser, null);	
		serverProxy._processCommandResponse();
		assertEquals("Outpost", ((ProjectOutpost)homePlanet.getProject()).getOutpost().getName());
		
		// making space stations
		SpaceStationDesign ssDesign = new SpaceStationDesign(testSpaceStation);
        serverProxy.setProjectCmd(planet, ssDesign, 0, false, false, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		assertEquals(testSpaceStation, ((ProjectSpaceStation)homePlanet.getProject()).getSpaceStation());

		// Setting the four percentages to 0.3 each is accepted as given, even though they do not
		// add up to 1.
		serverProxy.setPlanetPercentsCmd(planet, .3, .3, .3, .3, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		
		assertEquals(.3, planet.getPercentEcology(), 0.001);
		assertEquals(.3, planet.getPercentDevelopment(), 0.001);
		assertEquals(.3, planet.getPercentProduction(), 0.001);
		assertEquals(.3, planet.getPercentResearch(), 0.001);
		
		// The automatic percentages must move ecology to the engine's minimum ecology percent.
		// Both values are compared against the engine so the test does not depend on a fixed
		// number.
		serverProxy.setPlanetAutoPercentsCmd(planet, callbackSynchroniser, null);
		serverProxy._processCommandResponse();		
		assertFalse(.3 == planet.getPercentEcology());
		assertFalse(.3 == planet.getPercentDevelopment());
		
		assertEquals(homePlanet.getMinimumEcologyPercent(), planet.getPercentEcology(), 0.001);
		assertEquals(homePlanet.getPercentDevelopment(), planet.getPercentDevelopment(), 0.001);
		
		serverProxy.setPlanetPercentsCmd(planet, 1.0, 1.0, .3, .3, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		
		assertEquals(1.0, planet.getPercentEcology(), 0.001);
		assertEquals(1.0, planet.getPercentDevelopment(), 0.001);
		assertEquals(.3, planet.getPercentProduction(), 0.001);
		assertEquals(.3, planet.getPercentResearch(), 0.001);
		
		assertEquals(homePlanet.getMoneyOutput(), planet.getMoneyOutput(), 0.001);
		
		serverProxy.setPlanetAutoPercentsCmd(planet, null, null, true, true, callbackSynchroniser, null);
		serverProxy._processCommandResponse();		
		
		assertFalse(1.0 == planet.getPercentEcology());
		assertFalse(1.0 == planet.getPercentDevelopment());
		
		assertEquals(homePlanet.getMinimumEcologyPercent(), planet.getPercentEcology(), 0.001);
		assertEquals(homePlanet.getPercentDevelopment(), planet.getPercentDevelopment(), 0.001);
		assertEquals(homePlanet.getMoneyOutput(), planet.getMoneyOutput(), 0.001);
		
		// Influence and natives are changed only on the engine. The refresh below has to carry
		// them over before the long list of values can be compared.
		homePlanet.setInfluence(2.0);
		homePlanet.setHasNatives(true);
		
		// After the refresh, every value derived on the client must equal the engine value. Any
		// formula copied into the delegate has to stay in step with the engine.
		serverProxy.updateDelegates(null);
		serverProxy._processCommandResponse();
		
		assertEquals(homePlanet.getTurnsToCompleteProject(homePlanet.getProject()), planet.getTurnsToCompleteProject(homePlanet.getProject().getProjectDesign()));
		assertEquals(homePlanet.getProduction(), planet.getProduction());
		assertEquals(homePlanet.getProductionBonus(), planet.getProductionBonus(), 0.0);
		assertEquals(homePlanet.getDevelopmentOutput(), planet.getDevelopmentOutput(), 0.0);
		assertEquals(homePlanet.getFactoriesGrowth(), planet.getFactoriesGrowth(), 0.0);
		assertEquals(homePlanet.getEcologyOutput(), planet.getEcologyOutput(), 0.0);
		assertEquals(homePlanet.getMinimumEcologyPercent(), planet.getMinimumEcologyPercent(), 0.0);
		assertEquals(homePlanet.getMinimumEcologyOutput(), planet.getMinimumEcologyOutput(), 0.0);
		assertEquals(homePlanet.getTeraforming(), planet.getTeraforming(), 0.0);
		assertEquals(homePlanet.getTeraformingGrowth(), planet.getTeraformingGrowth(), 0.0);
		assertEquals(homePlanet.getMaxPopulation(), planet.getMaxPopulation(), 0.0);
		assertEquals(homePlanet.getMoneyBonus(), planet.getMoneyBonus());
		assertEquals(homePlanet.getMoneyOutput(), planet.getMoneyOutput());
		assertEquals(homePlanet.getMaintenanceCost(), planet.getMaintenanceCost());
		assertEquals(homePlanet.getSize(), planet.getSize());
		assertEquals(homePlanet.getResearchBonus(), planet.getResearchBonus(), 0.0 );
		assertEquals(homePlanet.getReproductionBonus(), planet.getReproductionBonus(), 0.0);
		assertEquals(homePlanet.getResource(), planet.getResource());
		assertEquals(homePlanet.getInfluence(), planet.getInfluence());
		assertEquals(homePlanet.hasNatives(), planet.hasNatives());
		
		assertFalse(planet.isBlockaded());
		assertTrue(planet.isOwnedBy(userPlayerDelegate));
		assertFalse(planet.isOwnedBy(computerPlayerDelegate));
		assertTrue(planet.isViewable());
		// The computer player's planet is not viewable to the user, so its details are hidden.
		assertFalse(otherPlanet.isViewable());
		
		// Replacing the resource object checks that a refresh picks up a new resource, not just
		// changed numbers.
		homePlanet.setResource(new ResourcePsiFungus());
		serverProxy.updateDelegates(callbackSynchroniser);
		serverProxy._processCommandResponse();

		assertEquals(homePlanet.getResource().getName(), planet.getResource().getName());
	}
	
	/**
	 * This test covers how applying a project to a whole system treats busy planets, planets owned
	 * by others, and the repeat count.
	 */
	public void testSetProjectOnIdleAndRepeat() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testSetProjectOnIdleAndRepeat() *************************");
		
		createMap();
		
		Planet planet2 = newPlanet("SS1-B", homeSystem, userPlayer);
		Planet planet3 = newPlanet("SS1-C", homeSystem, userPlayer);
		Planet planet4 = newPlanet("SS1-D", homeSystem, userPlayer);
		Planet planet5 = newPlanet("SS1-E", homeSystem, computerPlayer);
		
		// planet3 already has a craft project. The system-wide command must leave it alone, and
		// must also skip planet5, which the computer player owns.
		ProjectCraft craftProject = new ProjectCraft(testFighterDesign, planet3, false); // project on planet 3
		planet3.setProject(craftProject);
		
		PlanetDelegate planetD = DeligateCacheManager.getPlanet("SS1-A");
		
		ProjectDesign project = new ShieldDesign(testShield);
	
		serverProxy.setProjectCmd(planetD, project, 0, true, false, callbackSynchroniser, null);	
		serverProxy._processCommandResponse();
		assertEquals(project.getName(), homePlanet.getProject().getName());
		assertEquals(project.getName(), planet2.getProject().getName());
		assertEquals(craftProject.getName(), planet3.getProject().getName());
		assertEquals(project.getName(), planet4.getProject().getName());
		assertEquals(null, planet5.getProject());
		
		assertEquals(0, homePlanet.getRepeatProject());
		assertEquals(0, planet2.getRepeatProject());
		assertEquals(0, planet3.getRepeatProject());
		assertEquals(0, planet4.getRepeatProject());
		assertEquals(0, planet5.getRepeatProject());
		assertEquals(project.getName(), planetD.getProjectDesign().getName());
		
		// planet4 is made idle again, so that only it and the planet targeted directly take the
		// weapon project.
		planet4.setProject(null);
		
		ProjectDesign weaponProject = new WeaponDesign(testWeapon);
		// A repeat count of 5 is stored only on the planets that take the project. The target
		// planet is replaced even though it was busy, while planet2, which still has its shield
		// project, keeps it and stays at 0.
		serverProxy.setProjectCmd(planetD, weaponProject, 5, true, false, callbackSynchroniser, null);	
		serverProxy._processCommandResponse();
		assertEquals(weaponProject.getName(), homePlanet.getProject().getName());
		assertEquals(project.getName(), planet2.getProject().getName());
		assertEquals(craftProject.getName(), planet3.getProject().getName());
		assertEquals(weaponProject.getName(), planet4.getProject().getName());
		assertEquals(null, planet5.getProject());
		
		assertEquals(5, homePlanet.getRepeatProject());
		assertEquals(0, planet2.getRepeatProject());
		assertEquals(0, planet3.getRepeatProject());
		assertEquals(5, planet4.getRepeatProject());
		assertEquals(0, planet5.getRepeatProject());		
	}

}
