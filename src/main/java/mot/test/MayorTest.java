/*
 * Checks, through the game engine, which work a computer player's Mayor picks for a planet, and
 * also its craft designs, production and research shares, outposts, mining stations and trade
 * routes. setUp rebuilds the same fixture before each test: a new engine instance, one player,
 * solar system "SS1" at (100, 100) and planet "SS1-A" owned by that player. Each test changes
 * those objects and then triggers the mayor through planet.endTurn, MotEngine endTurn, or direct
 * calls such as notifyNoProject, setPercents and setupPlanetaryTradeRoutes. A common step reads
 * planet.getProject(), asserts its name, then calls addProduction with exactly that project's cost
 * so it completes before the next choice is checked.
 */
package mot.test;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import mot.common.bean.Location;
import mot.common.designs.CraftDesign;
import mot.common.designs.CraftUpgradeDesign;
import mot.common.designs.WeaponBaysDesign;
import mot.common.resources.ResourceTritanOre;
import mot.common.resources.ResourceWarpCrystal;
import mot.common.setup.OptionsFactory;
import mot.common.setup.RaceOptions;
import mot.common.setup.SetupOptions;
import mot.common.technology.Module;
import mot.common.technology.Scanners;
import mot.common.technology.Shields;
import mot.common.technology.Weapon;
import mot.common.technology.Weapons;
import mot.common.util.Logger;
import mot.engine.MotEngine;
import mot.engine.adapter.CraftVOAdapter;
import mot.engine.crafts.Craft;
import mot.engine.planets.BlackHole;
import mot.engine.planets.BlackHoleFactory;
import mot.engine.planets.Planet;
import mot.engine.planets.Project;
import mot.engine.planets.ProjectCraft;
import mot.engine.planets.ProjectCraftUpgrade;
import mot.engine.planets.ProjectOutpost;
import mot.engine.planets.ProjectSpaceStation;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.ResearchProject;
import mot.engine.players.mayor.CraftDesignerFactory;
import mot.engine.players.mayor.Mayor;
import mot.engine.transports.Transport;
import mot.engine.transports.TransportTaskDeployStation;

/**
 * Extends TestBase, which supplies the builders (newPlayer, newPlanet, newCraft), the assert
 * helpers and the technology and design constants used below; JUnit 3 runs each public void test
 * method found by reflection.
 */
public class MayorTest extends TestBase {

	/**
	 * General setup options from OptionsFactory, kept so testIsolationism can create a second
	 * player with the same settings.
	 */
	private SetupOptions generalOptions;
	/**
	 * Player, system and planet are rebuilt in setUp before every test method, so changes made by
	 * one test do not carry into the next.
	 */
	private ComputerPlayer player;
	private SolarSystem solarSystem;
	private Planet planet;

	/**
	 * Clears the log and switches it to full, file-backed output before JUnit builds the suite
	 * from this class; main runs this same suite.
	 */
	public static Test suite() {
		Logger.clearContents();
		Logger.setInMemory(false);
		Logger.setFull();
		return new TestSuite(MayorTest.class);
	}

	/**
	 * JUnit 3 passes the name of the test method to run, which TestBase receives.
	 */
	public MayorTest(final String name) {
		super(name);
	}

	/**
	 * Runs before every test. The engine instance is replaced first, then configs are loaded, then
	 * the player, the system and the planet are built, with the planet created last because it
	 * needs both. An exception is only logged, so a test that follows a failed setup runs with
	 * whatever fields were already assigned.
	 */
	@Override
	protected void setUp() {
		try {

			MotEngine.newInstance();
			setupConfigs();
			Logger.setInMemory(false);
			Logger.setFull();

			String names[] = { "TestPlayer1" };
			generalOptions = OptionsFactory.getGeneralOptions();
			player = newPlayer(names[0], PLAYER_SETUP, generalOptions, names);
			solarSystem = newSolarSystem("SS1", 100, 100);
			planet = newPlanet("SS1-A", solarSystem, player);
		} catch (final Exception e) {
			Logger.logError("Failed ", e);
		}
	}

	/**
	 * Nothing to undo here, because setUp creates a fresh engine instance for every test.
	 */
	@Override
	protected void tearDown() {
	}

	/**
	 * Test the fixed build order
	 * 
	 * @throws Exception
	 */
	public void testBuildPiorities() throws Exception {
		// Traces the whole fixed order the mayor follows on a planet with 100 population and 100
		// factories: coloniser, two Missile6, two military crafts, two more Missile6, the Energy10
		// shield, the Photon100 scanner, the BattleStationI orbital, then military crafts again.
		// The shield, scanner and hull are given to the player first, which is what lets their
		// projects appear in the sequence.
		Logger.logDebug("*******************************  MayorTest.testBuildPiorities() *************************");
		planet.setPopulation(100);
		planet.setQtyFactories(100);
		player.addShield(ENERGY_SHIELD_10);
		player.addScanner(PHOTON_SCANNER_100);
		player.addHull(BATTLE_STATION_HULL);

		// The planet has no project yet, so ending the turn makes the mayor choose one.
		planet.endTurn();
		// the mayor always builds a coloniser first
		Project nextProject = planet.getProject();
		assertEquals("Mayor always build a colony craft first", "Coloniser1_", nextProject.getName());

		// check the weapons in the colony craft
		CraftDesign colonyDesign = ((ProjectCraft) nextProject).getCraftDesign();
		WeaponBaysDesign weapons = colonyDesign.getWeaponBays();
		assertTrue("Planet is not building a millitary craft", colonyDesign.canColonise());
		assertTrue("Colony craft has no weapons", weapons == null);
		
		// Paying exactly the build cost completes the craft, which is named after its design plus
		// a running number: "Coloniser1_" becomes "Coloniser1_1".
		planet.addProduction(planet.getProject().getCostToBuildOnPlanet());
		assertCraftNames("Coloniser1_1", player.getCrafts());
		

		planet.endTurn();
		// now the mayor builds weapons as fixed order build
		assertEquals("Missile6", planet.getProject().getName());

		// A finished weapon project is fitted to the planet's own weapons rather than added to the
		// player's crafts.
		planet.addProduction(planet.getProject().getCostToBuildOnPlanet());
		// check weapons fitted
		assertWeaponsMatch(MISSILE_6, planet.getWeapons());

		planet.endTurn();
		assertEquals("Missile6", planet.getProject().getName());
		planet.addProduction(planet.getProject().getCostToBuildOnPlanet());
		assertWeaponsMatch(MISSILE_6, MISSILE_6, planet.getWeapons());

		planet.endTurn();
		// build a military craft
		Project project = planet.getProject();
		assertEquals("Military1_", project.getName());

		// check the weapons in the military craft
		CraftDesign craftDesign = ((ProjectCraft) project).getCraftDesign();
		assertFalse(craftDesign.canColonise());
		assertTrue(craftDesign.isMilitary());

		planet.addProduction(planet.getProject().getCostToBuildOnPlanet());
		assertCraftNames("Coloniser1_1", "Military1_1", player.getCrafts());
		// Crafts are listed in build order, so index 1 is the first military craft after the
		// coloniser at index 0.
		Craft militaryCraft1 = player.getCrafts()[1];

		// and another military craft
		planet.endTurn();
		project = planet.getProject();
		assertEquals("Military1_", project.getName());

		craftDesign = ((ProjectCraft) project).getCraftDesign();
		assertFalse(craftDesign.canColonise());
		assertTrue(craftDesign.isMilitary());

		planet.addProduction(planet.getProject().getCostToBuildOnPlanet());
		assertCraftNames("Coloniser1_1", "Military1_1", "Military1_2", player.getCrafts());
		Craft militaryCraft2 = player.getCrafts()[2];

		// now some more weapons to fill the weapon slots
		planet.endTurn();
		assertEquals("Missile6", planet.getProject().getName());

		planet.addProduction(planet.getProject().getCostToBuildOnPlanet());
		assertWeaponsMatch(MISSILE_6, MISSILE_6, MISSILE_6, planet.getWeapons());

		// No endTurn comes before this check, so the planet already holds the next Missile6
		// project as soon as the previous one completes.
		assertEquals("Missile6", planet.getProject().getName());

		planet.addProduction(planet.getProject().getCostToBuildOnPlanet());
		assertWeaponsMatch(MISSILE_6, MISSILE_6, MISSILE_6, MISSILE_6, planet.getWeapons());

		// shield
		planet.endTurn();
		assertEquals("Energy10", planet.getProject().getName());

		planet.addProduction(planet.getProject().getCostToBuildOnPlanet());
		assertShieldsMatch(ENERGY_SHIELD_10, planet.getShields());

		// scanner
		planet.endTurn();
		assertEquals("Photon100", planet.getProject().getName());

		planet.addProduction(planet.getProject().getCostToBuildOnPlanet());
		assertScannersMatch(PHOTON_SCANNER_100, planet.getScanners());

		// orbital
		planet.endTurn();
		assertEquals("BattleStationI", planet.getProject().getName());

		planet.addProduction(planet.getProject().getCostToBuildOnPlanet());
		// The finished orbital is built on the hull the player was given at the start of the test.
		assertEquals(BATTLE_STATION_HULL, planet.getOrbital().getHullTech());

		// another military craft
		planet.endTurn();
		project = planet.getProject();
		assertEquals("Military1_", project.getName());

		craftDesign = ((ProjectCraft) project).getCraftDesign();
		assertFalse(craftDesign.canColonise());
		assertTrue(craftDesign.isMilitary());

		planet.addProduction(planet.getProject().getCostToBuildOnPlanet());
		assertCraftNames("Coloniser1_1", "Military1_1", "Military1_2", "Military1_3", player.getCrafts());
		Craft militaryCraft3 = player.getCrafts()[3];
	}

	/**
	 * Make sure it doesn't continue to build a new colony craft even after the
	 * colony craft has been started
	 * 
	 * @throws Exception
	 */
	public void testDoesNotBuildColoniserWhenAlreadyBuildingOne() throws Exception {
		// Shows that the mayor gives a second planet no coloniser while one is being built or
		// already exists, and gives it one again once that craft is destroyed.
		Logger.logDebug("*******************************  MayorTest.testDoesNotBuildColoniserWhenAlreadyBuildingOne() *************************");

		// build colony craft
		planet.setPopulation(100);
		planet.setQtyFactories(100);
		planet.endTurn();
		assertEquals("Coloniser1_", planet.getProject().getName());
		assertTrue(((ProjectCraft) planet.getProject()).getCraftDesign().canColonise());

		// upgrade colony craft
		CraftDesign coloniserDesign = ((ProjectCraft) planet.getProject()).getCraftDesign();
		// planet2 is created in the fixture system, not in solarSystem2; the checks only depend on
		// it being a second planet owned by the player.
		SolarSystem solarSystem2 = newSolarSystem("SS2", 100, 100);
		Planet planet2 = newPlanet("SS2-A", solarSystem, player);
		planet2.endTurn();
		assertEquals("Missile6", planet2.getProject().getName());
		// Replaces the coloniser project with an upgrade of a freshly made coloniser craft, so the
		// player now owns a colony craft as well as an active colony project.
		planet.setProject(new ProjectCraftUpgrade(new CraftUpgradeDesign(coloniserDesign, new CraftVOAdapter(
				newCraft(coloniserDesign, player, planet), player)), planet));

		// finish colony craft - show it doesn't build coloniser on Capitol
		planet2.setProject(null);
		planet2.endTurn();
		assertEquals("Missile6", planet2.getProject().getName());
		// Adding one more than the cost makes sure the upgrade project completes.
		planet.addProduction(planet.getProject().getCostToBuildOnPlanet() + 1);

		// capitol - show it doesn't build coloniser at other planets
		planet2.setProject(null);
		planet2.endTurn();
		assertEquals("Missile6", planet2.getProject().getName());
		// Removes the first craft in the player's list, the coloniser made for the upgrade, so the
		// player has no colony craft left.
		player.getCrafts()[0].destroy();

		// capitol - show it builds coloniser if colony craft is destroyed
		planet2.setProject(null);
		planet2.endTurn();
		assertEquals("Coloniser1_", planet2.getProject().getName());

	}

	/**
	 * After the coloniser is built, giving the player COLONY_SPECIAL and moving the date forward
	 * makes the next turn pick an upgrade project whose design "Coloniser2_" carries the special;
	 * completing it puts the special on the player's colony craft.
	 */
	public void testUpgradeColoniser() throws Exception {
		Logger.logDebug("*******************************  MayorTest.testUpgradeColoniser() *************************");
		planet.setPopulation(100);
		planet.setQtyFactories(100);

		MotEngine.getInstance().endTurn(player);
		assertEquals("Coloniser1_", planet.getProject().getName());
		planet.addProduction(planet.getProject().getCostToBuildOnPlanet());
		assertTrue(player.getColonyCraft() != null);
		// No endTurn comes before this check, so the next project is already chosen when the
		// coloniser completes.
		assertEquals("Missile6", planet.getProject().getName());

		player.addSpecial(COLONY_SPECIAL);
		planet.setProject(null);
		// Adding 21 moves the date past the 20-year interval between design updates asserted in
		// testUpgradeMilitary.
		MotEngine.getInstance().setDate(MotEngine.getInstance().getDate() + 21); // make
																					// sure
																					// design
																					// is
																					// up
																					// to
																					// date
		MotEngine.getInstance().endTurn(player);
		Project upgradeProject = planet.getProject();

		assertEquals("Coloniser2_", ((CraftUpgradeDesign) upgradeProject.getProjectDesign()).getDesign().getName());
		assertTechnologiesInList(COLONY_SPECIAL,
				((CraftUpgradeDesign) upgradeProject.getProjectDesign()).getDesign().getSpecialTechs());
		planet.addProduction(planet.getProject().getCostToBuildOnPlanet());

		Craft colonyCraft = player.getColonyCraft();
		assertTrue(colonyCraft.canColonise());
		assertTechnologiesInList(COLONY_SPECIAL, colonyCraft.getSpecials());
	}

	/**
	 * The planet starts with one Missile6, an Energy10 shield and a Photon100 scanner, so after
	 * the coloniser the mayor moves straight to a military craft; the test then checks that new
	 * weapons and shields only reach the design once the date is far enough ahead.
	 */
	public void testUpgradeMilitary() throws Exception {
		Logger.logDebug("*******************************  MayorTest.testUpgradeMilitary() *************************");
		planet.setWeapons(new Weapons());
		planet.setPopulation(100);
		planet.setWeapons(new Weapons(MISSILE_6, new Weapon[] { MISSILE_6 }));
		planet.setShields(new Shields(ENERGY_SHIELD_10));
		planet.setScanners(new Scanners(PHOTON_SCANNER_100));
		planet.setQtyFactories(100);

		player.addResearch(-10000);
		player.setFunds(999999999);

		MotEngine.getInstance().endTurn(player);
		
		assertEquals("Planet is building a colony craft", "Coloniser1_", planet.getProject().getName());

		// Ends turns until the planet reports a different project object, which means the current
		// one has completed; the loop has no other exit. The date is set to 3000 after every turn
		// so it does not advance and trigger a design update early.
		for (Project current = planet.getProject(); current == planet.getProject();) {
			MotEngine.getInstance().endTurn(player);
			MotEngine.instance.setDate(3000);
		}

		assertCraftNames("Coloniser1_1", player.getCrafts());
		assertTrue(player.getColonyCraft().canColonise());

		assertEquals("Military1_", planet.getProject().getName());
		for (Project current = planet.getProject(); current == planet.getProject();) {
			MotEngine.getInstance().endTurn(player);
			MotEngine.instance.setDate(3000);
		}

		// getQtyMilitartyCrafts counts only the military craft, not the coloniser.
		assertEquals(1, player.getQtyMilitartyCrafts());
		assertCraftNames("Coloniser1_1", "Military1_1", player.getCrafts());
		assertEquals("Military1_", planet.getProject().getName());

		player.addWeapon(UPGRADED_WEAPON);
		player.addShield(UPGRADED_SHIELD);
		// Clearing the project makes the mayor choose again, but at date 3000 it reuses the old
		// design even though the new weapon and shield are known.
		planet.setProject(null);
		MotEngine.getInstance().endTurn(player);
		// design doesn't change yet
		assertEquals("Designs only updated every 20 years", "Military1_", planet.getProject().getName());

		// later date - design is updated
		MotEngine.instance.setDate(3030);
		planet.setProject(null);
		MotEngine.getInstance().endTurn(player);
		assertEquals("Military2_", planet.getProject().getName());

		planet.addProduction(planet.getProject().getCostToBuildOnPlanet());
		
		Craft[] crafts = player.getCrafts();
		assertCraftNames("Coloniser1_1", "Military1_1", "Military2_1", crafts);
		assertFalse(crafts[1].canColonise()); 
		// The rebuilt design fills six weapon bays with the upgraded weapon.
		assertEquals(6, crafts[2].getWeaponBays().getAllWeapons(UPGRADED_WEAPON).length);
		assertShieldsMatch(UPGRADED_SHIELD, crafts[2].getShields());
	}
	
	/**
	 * Shows how the factory mixes special designs among normal military ones for a "Birds" player
	 * with craft personality on, a battle speed bonus of 2 and the droid fighter tech. The local
	 * player shadows the fixture's player, while the crafts are still placed in the fixture's
	 * solar system. The counts below show the result: 0 or 1 military crafts give "Military1_", 4
	 * give "DroidFighter1_", and 5 (one of them special) give "Military1_" again.
	 */
	public void testCraftDesignProportions() throws Exception {
		Logger.logDebug("*******************************  MayorTest.testCraftDesignProportions() *************************");

		String[] names = { "Birds", "TestPlayer1" };
		RaceOptions birdsRace = OptionsFactory.getRaceOptions("Birds");
		ComputerPlayer player = newPlayer(names[0], PLAYER_SETUP, 1.5, null, birdsRace, names);
		player.getPlayerCharacter().setCraftsPlayerPersonalityOn(true);
		player.getPlayerCharacter().setBattleSpeedBonus(2);
		player.addTechnology(DROID_FIGHTER_TECH);
		player.addTechnology(HIGHER_LEVEL_TECH);
		Mayor mayor = player.getMayor();
		CraftDesignerFactory craftDesignerFactory = mayor.getCraftDesignerFactory();

		// 0 military craft -> 100 percent normal design
		CraftDesign nextMilitaryDesign = craftDesignerFactory.getNextMilitaryCraftToBuild(player);
		assertEquals("Military1_", nextMilitaryDesign.getName());
		assertEquals(true, nextMilitaryDesign.getWeaponTechs().contains(STANDARD_WEAPON));
		// With this setup the special designer targets a quarter of the military fleet.
		double ratio = craftDesignerFactory.getSpecialCraftDesigner().getRatio(player); 
		assertEquals(0.25, ratio, 0.001);
		
		// add first military
		newCraft(nextMilitaryDesign, player, solarSystem);
		
		// 1 military craft -> 100 percent normal design
		nextMilitaryDesign = craftDesignerFactory.getNextMilitaryCraftToBuild(player);
		assertEquals("Military1_", nextMilitaryDesign.getName());
		assertEquals(true, nextMilitaryDesign.getWeaponTechs().contains(STANDARD_WEAPON));
		
		// add 3 more military
		newCraft(nextMilitaryDesign, player, solarSystem);
		newCraft(nextMilitaryDesign, player, solarSystem);
		newCraft(nextMilitaryDesign, player, solarSystem);
		
		
		// 4 military craft -> Special craft
		nextMilitaryDesign = craftDesignerFactory.getNextMilitaryCraftToBuild(player);
		assertEquals("DroidFighter1_", nextMilitaryDesign.getName());
		assertEquals(true, nextMilitaryDesign.getWeaponTechs().contains(DROID_FIGHTER_TECH));
		
		// add a special craft
		newCraft(nextMilitaryDesign, player, solarSystem);
		
		// 5 military craft -> 100 percent normal design again
		nextMilitaryDesign = craftDesignerFactory.getNextMilitaryCraftToBuild(player);
		assertEquals("Military1_", nextMilitaryDesign.getName());
		assertEquals(true, nextMilitaryDesign.getWeaponTechs().contains(STANDARD_WEAPON));
	}

	/**
	 * With the planet fully equipped (shield, eight Missile6, scanner, battle station) and a
	 * colony craft already present, an isolationist player's mayor picks a military craft. At
	 * peace it puts about 0.134 of output into production and 0.536 into research; at war with the
	 * second player both shares become about 0.335. Each value is checked to within 0.01.
	 */
	public void testIsolationism() throws Exception {
		Logger.logDebug("*******************************  MayorTest.testIsolationism() *************************");
		String names[] = { "TestPlayer2" };
		ComputerPlayer player2 = newPlayer(names[0], PLAYER_SETUP, generalOptions, names);
		Planet planet2 = newPlanet("SS2-A", newSolarSystem("SS2", 150, 100), player2);
		Craft s1Craft = newCraft(COLONY_CRAFT_DESIGN, player, planet);
		planet.setShields(new Shields(ENERGY_SHIELD_10));
		planet.setWeapons(new Weapons(MISSILE_6, 8));
		planet.setScanners(new Scanners(PHOTON_SCANNER_100));
		buildBattleStation(BATTLE_STATION_HULL, planet);
		player.setIsolationist(true);
		Mayor mayor = player.getMayor();
		// notifyNoProject chooses the project and setPercents sets the shares; they are called
		// separately, so the shares can be recomputed without a new project.
		mayor.notifyNoProject(planet);
		mayor.setPercents(planet);
		// should build military craft
		assertEquals("Military1_", ((ProjectCraft) planet.getProject()).getName());
		assertEquals(0.134, planet.getPercentProduction(), 0.01);
		assertEquals(0.536, planet.getPercentResearch(), 0.01);

		// at war - proportions change
		MotEngine.instance.getRelationsNotNull().setWar(player, player2);
		mayor.setPercents(planet);
		assertEquals(0.335, planet.getPercentProduction(), 0.01);
		assertEquals(0.335, planet.getPercentResearch(), 0.01);
	}

	/**
	 * The longest engine range is 150. SS2 at (200, 100) is 100 from SS1 and so within range,
	 * while SS3 at (300, 100) is 200 from SS1 and out of range, which is why the outpost is aimed
	 * at SS2. needOutpost becomes true when the general gives a colony craft a task and false
	 * again once a planet takes the outpost project. A second outpost is not started while the
	 * only transport is still carrying the first one.
	 */
	public void testBuildOutpost() throws Exception {
		Logger.logDebug("*******************************  MayorTest.testBuildOutpost() *************************");
		Craft s1Craft = newCraft(COLONY_CRAFT_DESIGN, player, solarSystem);
		player.getHulls().add(OUTPOST_HULL);
		planet.setWeapons(new Weapons(MISSILE_6, MISSILE_6, MISSILE_6, MISSILE_6));
		player.getMayor().notifyNoProject(planet);
		// Before SS2 and SS3 exist, nothing out of reach is worth an outpost.
		assertEquals(false, player.getGeneral().needOutpost());
		assertEquals(150, player.getEngines().getLongestRangeEngine().getMaxTravelDistance());
		// build outpost
		SolarSystem solarSystem2 = newSolarSystem("SS2", 200, 100);
		Planet p3 = newPlanet("SS3-A", newSolarSystem("SS3", 300, 100), null, 80, 0.8);
		planet.setProject(null);
		player.getGeneral().assignTaskToCraft(s1Craft);
		assertEquals(true, player.getGeneral().needOutpost());
		player.getMayor().notifyNoProject(planet);
		ProjectOutpost buildOutpost = (ProjectOutpost) planet.getProject();
		assertEquals(false, player.getGeneral().needOutpost());
		assertEquals("Outpost", buildOutpost.getOutpost().getName());
		assertEquals(solarSystem2, buildOutpost.getTarget());

		// a second craft needs another outpost
		Craft newS1Craft = newCraft(COLONY_CRAFT_DESIGN, player, solarSystem);
		player.getGeneral().assignTaskToCraft(newS1Craft);
		assertEquals(true, player.getGeneral().needOutpost());

		Planet p2 = newPlanet("SS1-B", solarSystem, player);
		p2.setWeapons(new Weapons(MISSILE_6, MISSILE_6, MISSILE_6, MISSILE_6));
		player.getMayor().notifyNoProject(p2);
		assertFalse(ProjectOutpost.class == p2.getProject().getClass());
		// Building the outpost hands it to a transport whose task deploys a station with the
		// outpost hull.
		buildOutpost.build(planet);
		planet.setProject(null);
		Transport transport = player.getTransportManager().getTransportsAsArray()[0];
		assertEquals(OUTPOST_HULL, ((TransportTaskDeployStation) (transport.getTask())).getOrbital().getHullTech());
		assertEquals(true, player.getGeneral().needOutpost());
		p2.setProject(null);
		player.getMayor().notifyNoProject(p2);
		assertFalse(ProjectOutpost.class == p2.getProject().getClass());

		// once the transport is free, build the outpost
		assertEquals(true, player.getGeneral().needOutpost());
		// Clearing the transport's task frees it, and only then does p2 get the pending outpost
		// project.
		transport.setTask(null);
		p2.setProject(null);
		player.getMayor().notifyNoProject(p2); // transport free
		assertEquals("Outpost", p2.getProject().getName());
		assertEquals(false, player.getGeneral().needOutpost());

	}

	/**
	 * With planet2 given a 3.0 production bonus and planet3 holding a warp crystal resource, the
	 * mining station project built at the capitol targets planet3.
	 */
	public void testBuildMiningStationForPlanet() throws Exception {
		Logger.logDebug("*******************************  MayorTest.testBuildMiningStationForPlanet() *************************");
		Planet planet2 = newPlanet("SS1-B", solarSystem, null, 110, 0.1);
		planet2.setProductionBonus(3.0);
		Planet planet3 = newPlanet("SS1-C", solarSystem, null, 110, 0.1);
		planet3.setResource(new ResourceWarpCrystal());

		newCraft(COLONY_CRAFT_DESIGN, player, solarSystem);
		newCraft(SUPPORT_CRAFT_DESIGN, player, solarSystem);
		newCraft(SUPPORT_CRAFT_DESIGN, player, solarSystem);
		player.getHulls().add(MINING_STATION_HULL);
		planet.setWeapons(new Weapons(MISSILE_6, MISSILE_6, MISSILE_6, MISSILE_6));
		planet.setScanners(new Scanners(PHOTON_SCANNER_100));

		// build station for the warp crystal
		this.player.getMayor().notifyNoProject(planet);
		assertEquals(MINING_STATION_HULL, ((ProjectSpaceStation) planet.getProject()).getSpaceStation());
		assertEquals(planet3, ((ProjectSpaceStation) planet.getProject()).getTarget().getPlanet());

	}

	/**
	 * With a black hole at (125, 150) added next to the same kind of planets, the mining station
	 * targets the black hole instead of either planet.
	 */
	public void testBuildMiningStationForBlackHole() throws Exception {
		Logger.logDebug("*******************************  MayorTest.testBuildMiningStationForBlackHole() *************************");
		Planet planet2 = newPlanet("SS1-B", solarSystem, null, 110, 0.1);
		planet2.setProductionBonus(3.0);
		BlackHole blackHole = BlackHoleFactory.createBlackHole(new Location(125, 150));

		Planet planet3 = newPlanet("SS1-C", solarSystem, null, 110, 0.1);
		planet3.setResource(new ResourceWarpCrystal());

		newCraft(COLONY_CRAFT_DESIGN, player, solarSystem);
		player.getHulls().add(MINING_STATION_HULL);
		planet.setWeapons(new Weapons(MISSILE_6, MISSILE_6, MISSILE_6, MISSILE_6));
		planet.setScanners(new Scanners(PHOTON_SCANNER_100));

		newCraft(SUPPORT_CRAFT_DESIGN, player, solarSystem);
		newCraft(SUPPORT_CRAFT_DESIGN, player, solarSystem);

		// the station goes to the black hole
		player.getMayor().notifyNoProject(planet);
		assertEquals(MINING_STATION_HULL, ((ProjectSpaceStation) planet.getProject()).getSpaceStation());
		assertEquals(blackHole, ((ProjectSpaceStation) planet.getProject()).getTarget().getStellarObject());

	}

	/**
	 * The mining station is sent to planet2, which has tritan ore. Modules the player already has
	 * when the station is built are fitted to it, and a module finished by research later is also
	 * added to the orbital already in place.
	 */
	public void testBuildModules() throws Exception {
		Logger.logDebug("*******************************  MayorTest.testBuildModules() *************************");
		Planet planet2 = newPlanet("SS1-B", solarSystem, null, 60, 0.1);
		planet2.setResource(new ResourceTritanOre());

		newCraft(COLONY_CRAFT_DESIGN, player, solarSystem);
		player.getHulls().add(MINING_STATION_HULL);
		planet.setWeapons(new Weapons(MISSILE_6, MISSILE_6, MISSILE_6, MISSILE_6));
		planet.setScanners(new Scanners(PHOTON_SCANNER_100));
		newCraft(SUPPORT_CRAFT_DESIGN, player, solarSystem);
		newCraft(SUPPORT_CRAFT_DESIGN, player, solarSystem);

		player.getMayor().notifyNoProject(planet);
		assertEquals(MINING_STATION_HULL, ((ProjectSpaceStation) planet.getProject()).getSpaceStation());

		// update technologies at the orbital
		player.addModule(ADDED_MODULE);
		// Completing the station project places it at planet2, which later becomes the capitol's
		// mining station.
		planet.getProject().build(planet);
		player.getMayor().notifyNoProject(planet);
		assertEquals(planet2, planet.getMiningStation().getPlanet());
		Module[] orbitalModules = planet2.getOrbital().getModuleTechs().getModules();
		assertModulesEqual(BASE_MODULE, ADDED_MODULE, orbitalModules);

		// Finishing the research adds the module to planet2's orbital without building anything
		// new.
		player.finishResearchProject(new ResearchProject(RESEARCHED_MODULE, player, false), true, false);
		orbitalModules = planet2.getOrbital().getModuleTechs().getModules();
		assertModulesEqual(BASE_MODULE, ADDED_MODULE, RESEARCHED_MODULE, orbitalModules);
	}
	
	/**
	 * Systems lie on one line at x = 100, 140, 180 and 290, so SS1 is 40 from SS2, 80 from SS3 and
	 * 190 from SS4. Without the trade tech no routes exist. With it, one route to SS2 appears.
	 * Colonising SS3 adds SS1 to SS3 and, on the next call, SS3 to SS2; a further call changes
	 * nothing. SS4 is only linked after the long range tech is added. Every route is asserted with
	 * the value 3000.
	 */
	public void testBuildTradeRoute() throws Exception {
		Logger.logDebug("*******************************  MayorTest.testBuildTradeRoute() *************************");
		Planet p0 = planet;
		p0.setDateColonised(90);
		p0.setPopulation(100);
		p0.setQtyFactories(25);
		
		SolarSystem s2 = newSolarSystem("SS2", 140, 100);
		Planet p1 = newPlanet("SS2-A", s2, player, 90, 1.0, 10, 5);
		
		SolarSystem s3 = newSolarSystem("SS3", 180, 100);
		Planet p2 = newPlanet("SS3-A", s3, null, 110, 1.0); // unowned planet
		
		SolarSystem s4 = newSolarSystem("SS4", 290, 100);
		Planet p3 = newPlanet("SS4-A", s4, player, 130, 1.0, 20, 10);
		
		assertEquals(p0, player.getCapitol());
		assertEquals(solarSystem, player.getCapitolSolarSystem());
		player.getMayor().setupPlanetaryTradeRoutes();
		// The route collection is still null because no route was ever created.
		assertNull(MotEngine.instance.getTradeRoutes().getTradeRoutes());
		// no trade routes without the trade technology
		player.addTechnology(TRADE_ROUTE_TECH);
		player.getMayor().setupPlanetaryTradeRoutes();
		assertTradeRoutes(solarSystem, s2, 3000, MotEngine.instance.getTradeRoutes());
		
		// Colonising with a new colony craft gives the player ownership of the unowned planet in
		// SS3.
		p2.colonise(newCraft(COLONY_CRAFT_DESIGN, player, s3));
		player.getMayor().setupPlanetaryTradeRoutes();
		assertTradeRoutes(solarSystem, s2, 3000, solarSystem, s3, 3000, MotEngine.instance.getTradeRoutes());
		
		// again - adds a route from the new colony
		player.getMayor().setupPlanetaryTradeRoutes();
		assertTradeRoutes(solarSystem, s2, 3000, solarSystem, s3, 3000, s3, s2, 3000, MotEngine.instance.getTradeRoutes());
		
		// again - should not change
		player.getMayor().setupPlanetaryTradeRoutes();
		assertTradeRoutes(solarSystem, s2, 3000, solarSystem, s3, 3000, s3, s2, 3000, MotEngine.instance.getTradeRoutes());
		
		player.addTechnology(LONG_RANGE_TRADE_TECH);
		player.getMayor().setupPlanetaryTradeRoutes();
		assertTradeRoutes(solarSystem, s2, 3000, solarSystem, s3, 3000, s3, s2, 3000, solarSystem, s4, 3000, MotEngine.instance.getTradeRoutes());
	}
	
	
	/**
	 * Runs the suite in the JUnit text runner, clearing the log first.
	 */
	public static void main(String[] args) {
		Logger.clearContents();
		TestRunner.run(suite());
	}
}
