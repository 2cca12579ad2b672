/*
 * JUnit 3 tests that check which technologies a player may research as technologies are learned,
 * marked missed, gated by a percentage condition, limited by a minimum research cost or become
 * outdated. setUp builds a fresh engine, one computer player owning one planet in one solar
 * system, and clears every technology list so that each test starts with nothing known; the
 * outdated-technology test rebuilds that state around a user player instead. Each test then builds
 * one of the inherited technology trees, changes the player through addTechnology and the basic
 * character's addMissedTechnology, and checks the arrays returned by
 * getTechnologyAvailableForResearch index by index, so their order is part of what is tested.
 * Missed-technology additions are followed by flushTechnologyAvailableForResearch before the next
 * read unless an addTechnology call comes in between.
 */
package mot.test;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import mot.common.setup.OptionsFactory;
import mot.common.setup.SetupOptions;
import mot.common.technology.GeneralTechnologyList;
import mot.common.technology.MinCostRestriction;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyTree;
import mot.common.technology.TechnologyTreeConditionPercentage;
import mot.common.technology.TechnologyTreeNode;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.engine.MotEngine;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.UserPlayer;

/**
 * The player helpers, tree builders and technology fields used below, such as newPlayer,
 * setupFlatTechnologyTree and firstListedTechnology, are inherited from TestBase.
 */
public class TechnologyTreeTest extends TestBase {

	/**
	 * Computer player created by setUp for every test; every test except the outdated-technology
	 * one works on it.
	 */
	private ComputerPlayer player;
	/**
	 * Set only when a test calls setupHumanHullGraphics, and used only by the outdated-technology
	 * test.
	 */
	private UserPlayer userPlayer;
	
	private SetupOptions options;
	private SolarSystem solarSystem;
	private Planet planet;

	private TechnologyTree technologyTree = new TechnologyTree();

	
	/**
	 * Clears the logger's contents and turns off its in-memory mode before the suite is built from
	 * every public test method of this class.
	 */
	public static Test suite() {
		Logger.clearContents();
		Logger.setInMemory(false);
		return new TestSuite(TechnologyTreeTest.class);
	}

	public TechnologyTreeTest(String s) {
		super(s);
	}

	@Override
	protected void setUp() throws ApplicationError {
		// A new engine instance is created before configs are loaded, and setupHumanHullGraphics
		// repeats the same order.
		MotEngine.newInstance();
		setupConfigs();
		try {
			String[] playerNames = {"TestPlayer1"};
			
			options = OptionsFactory.getGeneralOptions();
			
			// Unlike newUserPlayer, newPlayer also receives the full array of player names.
			player = newPlayer(playerNames[0], defaultRace, options, playerNames);
			
			solarSystem = newSolarSystem("SS1", 100, 100);
			planet = newPlanet("SS1-A", solarSystem, player);
			
			// Nulling every equipment and research list, and then the missed list, leaves the
			// player knowing no technology; each test's expected counts depend on this, for
			// example all 14 listed technologies being available in the flat tree.
			player.setEngines(null);
			player.setHulls(null);
			player.setWeapons(null);
			player.setComputers(null);
			player.setScanners(null);
			player.setShields(null);

			player.setTheories(null);
			player.setLaboratories(null);
			player.setFactories(null);
			player.setBiotechnologies(null);
			player.setMiscTechnologies(null);
			player.setSpecials(null);

			player.getPlayerCharacter().setMissedTechnologies(null);
		} catch (Exception E) {
			Logger.logError("Failed ", E);
		}
	}

	/**
	 * Same steps as setUp, but around a UserPlayer. It is called from inside a test, after setUp
	 * has already run, so it creates a second engine instance and replaces the solar system and
	 * planet fields.
	 */
	protected void setupHumanHullGraphics() throws ApplicationError {
		MotEngine.newInstance();
		setupConfigs();
		try {
			String[] playerNames = {"TestPlayer1"};
			
			options = OptionsFactory.getGeneralOptions();
			
			userPlayer = newUserPlayer(playerNames[0], defaultRace, options);
			
			solarSystem = newSolarSystem("SS1", 100, 100);
			planet = newPlanet("SS1-A", solarSystem, userPlayer);
			
			userPlayer.setEngines(null);
			userPlayer.setHulls(null);
			userPlayer.setWeapons(null);
			userPlayer.setComputers(null);
			userPlayer.setScanners(null);
			userPlayer.setShields(null);

			userPlayer.setTheories(null);
			userPlayer.setLaboratories(null);
			userPlayer.setFactories(null);
			userPlayer.setBiotechnologies(null);
			userPlayer.setMiscTechnologies(null);
			userPlayer.setSpecials(null);

			userPlayer.getPlayerCharacter().setMissedTechnologies(null);
		} catch (Exception E) {
			Logger.logError("Failed ", E);
		}
	}


	public void testAvailableListFlatTree() throws Exception {
		Logger.logDebug("*******************************  TechnologyTreeTest.testAvailableListFlatTree() *************************");
		// The assertion that follows requires that setting an empty list reads back as null, not
		// as an empty list.
		player.getPlayerCharacter().setMissedTechnologies(new GeneralTechnologyList());
		assertNull(player.getPlayerCharacter().getMissedTechnologies());

		setupFlatTechnologyTree();

		Technology[] t1;
		
		// With nothing known and nothing missed, all 14 listed technologies of the flat tree are
		// expected, first to fourteenth.
		t1 = player.getTechnologyAvailableForResearch();
		assertEquals(14, t1.length);
		assertEquals(firstListedTechnology, t1[0]);
		assertEquals(secondListedTechnology, t1[1]);
		assertEquals(thirdListedTechnology, t1[2]);
		assertEquals(fourthListedTechnology, t1[3]);
		assertEquals(fifthListedTechnology, t1[4]);
		assertEquals(sixthListedTechnology, t1[5]);
		assertEquals(seventhListedTechnology, t1[6]);
		assertEquals(eighthListedTechnology, t1[7]);
		assertEquals(ninthListedTechnology, t1[8]);
		assertEquals(tenthListedTechnology, t1[9]);
		assertEquals(eleventhListedTechnology, t1[10]);
		assertEquals(twelfthListedTechnology, t1[11]);
		assertEquals(thirteenthListedTechnology, t1[12]);
		assertEquals(fourteenthListedTechnology, t1[13]);

		// Missed technologies drop out of the available list
		player.getPlayerCharacter().getBasicCharacter().addMissedTechnology(tenthListedTechnology);
		player.getPlayerCharacter().getBasicCharacter().addMissedTechnology(firstListedTechnology);
		player.getPlayerCharacter().getBasicCharacter().addMissedTechnology(fourthListedTechnology);
		// The flush is needed so that the next read reflects the three missed technologies just
		// added.
		player.flushTechnologyAvailableForResearch();
		
		t1 = player.getTechnologyAvailableForResearch();
		// 14 available minus 3 missed (tenth, first, fourth) leaves 11, and the survivors keep
		// their relative order.
		assertEquals(11, t1.length);
		assertEquals(secondListedTechnology, t1[0]);
		assertEquals(thirdListedTechnology, t1[1]);
		assertEquals(fifthListedTechnology, t1[2]);
		assertEquals(sixthListedTechnology, t1[3]);
		assertEquals(seventhListedTechnology, t1[4]);
		assertEquals(eighthListedTechnology, t1[5]);
		assertEquals(ninthListedTechnology, t1[6]);
		assertEquals(eleventhListedTechnology, t1[7]);
		assertEquals(twelfthListedTechnology, t1[8]);
		assertEquals(thirteenthListedTechnology, t1[9]);
		assertEquals(fourteenthListedTechnology, t1[10]);

		
		// No flush comes before the next read, so the test relies on addTechnology leaving the
		// available list current.
		player.addTechnology(eleventhListedTechnology);
		player.addTechnology(sixthListedTechnology);
		player.addTechnology(twelfthListedTechnology);
		
		t1 = player.getTechnologyAvailableForResearch();	
		// 11 minus the 3 technologies just learned (sixth, eleventh, twelfth) leaves 8.
		assertEquals(8, t1.length);
		assertEquals(secondListedTechnology, t1[0]);
		assertEquals(thirdListedTechnology, t1[1]);
		assertEquals(fifthListedTechnology, t1[2]);
		assertEquals(seventhListedTechnology, t1[3]);
		assertEquals(eighthListedTechnology, t1[4]);
		assertEquals(ninthListedTechnology, t1[5]);
		assertEquals(thirteenthListedTechnology, t1[6]);
		assertEquals(fourteenthListedTechnology, t1[7]);
	}

	public void testAvailableListOneTierTree() throws Exception {
		Logger.logDebug("*******************************  TechnologyTreeTest.testAvailableListFlatTree() *************************");
		
		Technology[] t1;
		setupOneTierTechnologyTree();

		// Only the three roots are open at first; none of the listed technologies appear yet.
		t1 = player.getTechnologyAvailableForResearch();
		assertEquals(3, t1.length);
		assertEquals(firstRootTechnology, t1[0]);
		assertEquals(secondRootTechnology, t1[1]);
		assertEquals(thirdRootTechnology, t1[2]);

		// The gateway technology is learned directly, although it was not among the three
		// available technologies.
		player.addTechnology(secondRootTechnology);
		player.addTechnology(gatewayTechnology);

		t1 = player.getTechnologyAvailableForResearch();
		// 16 is the 2 roots still unknown plus all 14 listed technologies opened by the gateway.
		assertEquals(16, t1.length);
		assertEquals(firstRootTechnology, t1[0]);
		assertEquals(thirdRootTechnology, t1[1]);
		assertEquals(firstListedTechnology, t1[2]);
		assertEquals(secondListedTechnology, t1[3]);
		assertEquals(thirdListedTechnology, t1[4]);
		assertEquals(fourthListedTechnology, t1[5]);
		assertEquals(fifthListedTechnology, t1[6]);
		assertEquals(sixthListedTechnology, t1[7]);
		assertEquals(seventhListedTechnology, t1[8]);
		assertEquals(eighthListedTechnology, t1[9]);
		assertEquals(ninthListedTechnology, t1[10]);
		assertEquals(tenthListedTechnology, t1[11]);
		assertEquals(eleventhListedTechnology, t1[12]);
		assertEquals(twelfthListedTechnology, t1[13]);
		assertEquals(thirteenthListedTechnology, t1[14]);
		assertEquals(fourteenthListedTechnology, t1[15]);
		
		player.addTechnology(thirdRootTechnology);
		player.addTechnology(firstRootTechnology);

		t1 = player.getTechnologyAvailableForResearch();
		// With all roots known, only the 14 listed technologies remain.
		assertEquals(14, t1.length);
		assertEquals(firstListedTechnology, t1[0]);
		assertEquals(secondListedTechnology, t1[1]);
		assertEquals(thirdListedTechnology, t1[2]);
		assertEquals(fourthListedTechnology, t1[3]);
		assertEquals(fifthListedTechnology, t1[4]);
		assertEquals(sixthListedTechnology, t1[5]);
		assertEquals(seventhListedTechnology, t1[6]);
		assertEquals(eighthListedTechnology, t1[7]);
		assertEquals(ninthListedTechnology, t1[8]);
		assertEquals(tenthListedTechnology, t1[9]);
		assertEquals(eleventhListedTechnology, t1[10]);
		assertEquals(twelfthListedTechnology, t1[11]);
		assertEquals(thirteenthListedTechnology, t1[12]);
		assertEquals(fourteenthListedTechnology, t1[13]);

		// The extension technologies are added to the tree before the missed and learned changes
		// below, so they can show up in the final list.
		addExtensionTechnologies();

		// Missed technologies drop out of the available list
		player.getPlayerCharacter().getBasicCharacter().addMissedTechnology(secondListedTechnology);
		player.getPlayerCharacter().getBasicCharacter().addMissedTechnology(fourthListedTechnology);
		player.getPlayerCharacter().getBasicCharacter().addMissedTechnology(fifthListedTechnology);
		player.getPlayerCharacter().getBasicCharacter().addMissedTechnology(sixthListedTechnology);

		// These five addTechnology calls also bring the list up to date with the four missed
		// technologies added above.
		player.addTechnology(eighthListedTechnology);
		player.addTechnology(ninthListedTechnology);
		player.addTechnology(thirteenthListedTechnology);
		player.addTechnology(eleventhListedTechnology);
		player.addTechnology(twelfthListedTechnology);

		t1 = player.getTechnologyAvailableForResearch();
		// 14 listed minus 4 missed minus 5 learned leaves 5 (first, third, seventh, tenth,
		// fourteenth), and the two extensions follow them.
		assertEquals(7, t1.length);
		assertEquals(firstListedTechnology, t1[0]);
		assertEquals(thirdListedTechnology, t1[1]);
		assertEquals(seventhListedTechnology, t1[2]);
		assertEquals(tenthListedTechnology, t1[3]);
		assertEquals(fourteenthListedTechnology, t1[4]);
		assertEquals(firstExtensionTechnology, t1[5]);
		assertEquals(secondExtensionTechnology, t1[6]);
	}

	/**
	 * Test Technology Tree
	 * 
	 * The conditional technology only becomes available once half of the
	 * gateway technology's children are known.
	 */
	public void testConditionPercent() throws Exception {
		Logger.logDebug("*******************************  TechnologyTreeTest.testConditionPercent() *************************");
		
		setupConditionTechnologyTree();
		
		// The node is fetched from TechnologyTree.getInstance() after the tree is built, and the
		// condition ties the conditional technology to the gateway with a 0.50 fraction.
		TechnologyTreeNode n1 = TechnologyTree.getInstance().getNode(conditionalTechnology);
		n1.setCondition(new TechnologyTreeConditionPercentage(gatewayTechnology,0.50));
		
		Technology[] t1 = player.getTechnologyAvailableForResearch();
		assertEquals(3, t1.length);
		assertEquals(firstRootTechnology, t1[0]);
		assertEquals(secondRootTechnology, t1[1]);
		assertEquals(thirdRootTechnology, t1[2]);
		
		player.addTechnology(firstRootTechnology);
		player.addTechnology(thirdRootTechnology);
		player.addTechnology(gatewayTechnology);
		
		t1 = player.getTechnologyAvailableForResearch();
		// 5 is the still unknown second root plus the four listed technologies opened by the
		// gateway; the conditional technology is not yet listed.
		assertEquals(5, t1.length);
		assertEquals(secondRootTechnology, t1[0]);
		assertEquals(firstListedTechnology, t1[1]);
		assertEquals(secondListedTechnology, t1[2]);
		assertEquals(thirdListedTechnology, t1[3]);
		assertEquals(fourthListedTechnology, t1[4]);

		player.addTechnology(secondRootTechnology);
		// The third root is already known from above, so only learning the second root changes the
		// list: 5 drops to 4.
		player.addTechnology(thirdRootTechnology);
		
		t1 = player.getTechnologyAvailableForResearch();
		
		// isSatisfied is called directly, with null as its second argument, to check the condition
		// apart from the list; with none of the four listed technologies known it fails.
		assertEquals(false, n1.getCondition().isSatisfied(player,null));
		assertEquals(4, t1.length);
		assertEquals(firstListedTechnology, t1[0]);
		assertEquals(secondListedTechnology, t1[1]);
		assertEquals(thirdListedTechnology, t1[2]);
		assertEquals(fourthListedTechnology, t1[3]);
		
		player.addTechnology(firstListedTechnology);
		player.addTechnology(secondListedTechnology);
		player.addTechnology(thirdListedTechnology);
		t1 = player.getTechnologyAvailableForResearch();
		assertEquals(true, n1.getCondition().isSatisfied(player,null));
		// Before the count assertion fails, the available list, the missed list and the whole tree
		// are logged so the failing state can be inspected.
		if (t1.length != 2) {
			Logger.logDebug("BUG - " + Comp.toString(t1));		
			Logger.logDebug("BUG - " + Comp.toString(player.getMissedTechnology()));
			Logger.logDebug("BUG - " + Comp.toString(TechnologyTree.getInstance()));
		}
		// Three of the four listed technologies are known, 0.75 of them, which clears the 0.50
		// fraction, so only the fourth listed and the conditional technology remain.
		assertEquals(2, t1.length);
		assertEquals(fourthListedTechnology, t1[0]);
		assertEquals(conditionalTechnology, t1[1]);
	}

	public void testAutoDiscoverOutdatedTechnologies() throws Exception {
		Logger.logDebug("*******************************  ResearchTest.testAutoDiscoverOutdatedTechnologies() *************************");

		// From here on the test uses userPlayer only; the computer player built by setUp is left
		// alone.
		setupHumanHullGraphics();

		setupOutdatedTechnologyTree();
		
		Technology[] t1 = userPlayer.getTechnologyAvailableForResearch();
		// While nothing is outdated, the outdated list's getTechnologies() is expected to return
		// null rather than an empty array.
		Technology[] t2 = userPlayer.getOutdatedTechnologiesAvailableForResearch().getTechnologies();
		// assertTechnologies takes the expected technologies first and the actual array last.
		assertTechnologies(firstRootTechnology,secondRootTechnology,thirdRootTechnology,t1);
		assertNull(t2);
		
		userPlayer.addTechnology(firstRootTechnology);
		userPlayer.addTechnology(secondRootTechnology);
		userPlayer.addTechnology(thirdRootTechnology);
		
		t1 = userPlayer.getTechnologyAvailableForResearch();
		t2 = userPlayer.getOutdatedTechnologiesAvailableForResearch().getTechnologies();
		assertTechnologies(gatewayTechnology,t1);
		assertNull(t2);

		userPlayer.addTechnology(gatewayTechnology);
		
		t1 = userPlayer.getTechnologyAvailableForResearch();
		t2 = userPlayer.getOutdatedTechnologiesAvailableForResearch().getTechnologies();
		// Learning the gateway opens six technologies: the first branch and the first, second,
		// third, seventh and eighth listed technologies.
		assertTechnologies(firstBranchTechnology,firstListedTechnology,secondListedTechnology,thirdListedTechnology,seventhListedTechnology,eighthListedTechnology,t1);
		assertNull(t2);

		userPlayer.addTechnology(firstBranchTechnology);
		userPlayer.addTechnology(firstListedTechnology);
		userPlayer.addTechnology(secondListedTechnology);
		userPlayer.addTechnology(thirdListedTechnology);
		userPlayer.addTechnology(seventhListedTechnology);
		
		t1 = userPlayer.getTechnologyAvailableForResearch();
		t2 = userPlayer.getOutdatedTechnologiesAvailableForResearch().getTechnologies();
		// Of the six, only the eighth listed technology is left unlearned, and the conditional
		// technology joins it.
		assertTechnologies(eighthListedTechnology,conditionalTechnology,t1);
		assertNull(t2);

		userPlayer.addTechnology(conditionalTechnology);

		// Outdated Techs have split off
		t1 = userPlayer.getTechnologyAvailableForResearch();
		t2 = userPlayer.getOutdatedTechnologiesAvailableForResearch().getTechnologies();
		// Once the conditional technology is known, the eighth listed technology appears in both
		// arrays: an outdated technology stays researchable and is also reported as outdated.
		assertTechnologies(eighthListedTechnology,secondBranchTechnology,fourthListedTechnology,fifthListedTechnology,thirdBranchTechnology,fourthBranchTechnology,sixthListedTechnology,t1);
		assertTechnologies(eighthListedTechnology,t2);
		
		userPlayer.addTechnology(secondBranchTechnology);
		userPlayer.addTechnology(fourthListedTechnology);
		userPlayer.addTechnology(fifthListedTechnology);
		userPlayer.addTechnology(thirdBranchTechnology);
		userPlayer.addTechnology(fourthBranchTechnology);
		
		t1 = userPlayer.getTechnologyAvailableForResearch();
		t2 = userPlayer.getOutdatedTechnologiesAvailableForResearch().getTechnologies();
		// The advanced gateway is open only after the second, third and fourth branches and the
		// fourth and fifth listed technologies are known.
		assertTechnologies(eighthListedTechnology,sixthListedTechnology,advancedGatewayTechnology,t1);
		assertTechnologies(eighthListedTechnology,t2);

		userPlayer.addTechnology(advancedGatewayTechnology);

		// Outdated Techs have split off
		t1 = userPlayer.getTechnologyAvailableForResearch();
		t2 = userPlayer.getOutdatedTechnologiesAvailableForResearch().getTechnologies();
		// Learning the advanced gateway makes the sixth listed technology outdated as well, so the
		// outdated list now holds the eighth and the sixth.
		assertTechnologies(eighthListedTechnology,sixthListedTechnology,fifthBranchTechnology,sixthBranchTechnology,seventhBranchTechnology,t1);
		assertTechnologies(eighthListedTechnology,sixthListedTechnology,t2);

		// Force the random draws so that an outdated technology gets discovered
		Utils.setNextRandomProbability(0.01);
		Utils.setNextRandomInt(0);
		// The test expects these two fixed draws to make checkOutdatedTechnologyDiscovery pick the
		// eighth listed technology out of the two outdated ones.
		userPlayer.checkOutdatedTechnologyDiscovery();

		// User discovered outdated tech
		assertTrue(userPlayer.hasDiscovered(eighthListedTechnology));

		t1 = userPlayer.getTechnologyAvailableForResearch();
		t2 = userPlayer.getOutdatedTechnologiesAvailableForResearch().getTechnologies();
		// The discovered eighth listed technology leaves both arrays, and the sixth is the only
		// outdated one left.
		assertTechnologies(sixthListedTechnology,fifthBranchTechnology,sixthBranchTechnology,seventhBranchTechnology,t1);
		assertTechnologies(sixthListedTechnology,t2);
	}

	/**
	 * Test Technology Tree
	 * 
	 * Repeat test with missed technologies.
	 */
	public void testConditionPercentWithExcludeList() throws Exception {
		Logger.logDebug("*******************************  TechnologyTreeTest.testConditionPercentWithExcludeList() *************************");
		
		setupConditionTechnologyTree();
		
		TechnologyTreeNode n1 = TechnologyTree.getInstance().getNode(conditionalTechnology);
		n1.setCondition(new TechnologyTreeConditionPercentage(gatewayTechnology,0.50));
		
		// Research the roots and the gateway technology
		player.addTechnology(firstRootTechnology);
		player.addTechnology(secondRootTechnology);
		player.addTechnology(thirdRootTechnology);
		player.addTechnology(gatewayTechnology);

		// All roots and the gateway are known here, so only the four listed technologies are open.
		Technology[] t1 = player.getTechnologyAvailableForResearch();
		
		// None of the four listed technologies is known or missed yet, so the condition fails.
		assertEquals(false, n1.getCondition().isSatisfied(player,null));
		assertEquals(4, t1.length);
		assertEquals(firstListedTechnology, t1[0]);
		assertEquals(secondListedTechnology, t1[1]);
		assertEquals(thirdListedTechnology, t1[2]);
		assertEquals(fourthListedTechnology, t1[3]);
		
		// Simulate missed technologies
		player.getPlayerCharacter().getBasicCharacter().addMissedTechnology(firstListedTechnology);
		player.getPlayerCharacter().getBasicCharacter().addMissedTechnology(secondListedTechnology);
		
		// Missed technologies must not stop the conditional technology from becoming available
		player.addTechnology(thirdListedTechnology);
		
		t1 = player.getTechnologyAvailableForResearch();
		// Only the third listed technology is known, but with the first and second marked missed
		// the test expects the condition to pass. The missed two also drop out of the list,
		// leaving only the fourth and the conditional technology.
		assertEquals(true, n1.getCondition().isSatisfied(player,null));
		assertEquals(2, t1.length);
		assertEquals(fourthListedTechnology, t1[0]);
		assertEquals(conditionalTechnology, t1[1]);
	}

	/**
	 * Test Technology Tree
	 * 
	 * Technologies stay unavailable until the minimum research cost restriction is met.
	 */
	public void testRestrictionMinResearchCost() throws Exception {
		Logger.logDebug("*******************************  TechnologyTreeTest.testRestrictionMinResearchCost() *************************");
		setupConditionTechnologyTree();
		
		// The gateway gets a minimum cost of 50 and the conditional technology one of 500, and the
		// order of steps below checks when each becomes available.
		MinCostRestriction mcr1 = new MinCostRestriction();
		mcr1.setMinCost(50);
		gatewayTechnology.setMinResearchCostRestriction(mcr1);

		MinCostRestriction mcr2 = new MinCostRestriction();
		mcr2.setMinCost(500);
		conditionalTechnology.setMinResearchCostRestriction(mcr2);

		Technology[] t1;
		
		t1 = player.getTechnologyAvailableForResearch();
		assertEquals(3, t1.length);
		assertEquals(firstRootTechnology, t1[0]);
		assertEquals(secondRootTechnology, t1[1]);
		assertEquals(thirdRootTechnology, t1[2]);
		
		player.addTechnology(firstRootTechnology);
		player.addTechnology(secondRootTechnology);
		
		t1 = player.getTechnologyAvailableForResearch();
		// With two roots known, only the third root remains, and the gateway is not open yet.
		assertEquals(1, t1.length);
		assertEquals(thirdRootTechnology, t1[0]);

		player.addTechnology(thirdRootTechnology);

		t1 = player.getTechnologyAvailableForResearch();
		assertEquals(1, t1.length);
		// The gateway opens only once all three roots are known.
		assertEquals(gatewayTechnology, t1[0]);

		player.addTechnology(gatewayTechnology);

		t1 = player.getTechnologyAvailableForResearch();
		// Learning the gateway opens the four listed technologies, while the conditional
		// technology with the 500 restriction is still not listed.
		assertEquals(4, t1.length);
		assertEquals(firstListedTechnology, t1[0]);
		assertEquals(secondListedTechnology, t1[1]);
		assertEquals(thirdListedTechnology, t1[2]);
		assertEquals(fourthListedTechnology, t1[3]);
	}

	/**
	 * Test Technology Tree
	 * 
	 * Repeat tests with missed technologies.
	 */
	public void testRestrictionMinResearchCostWithExcludeList() throws Exception {
		Logger.logDebug("*******************************  TechnologyTreeTest.testRestrictionMinResearchCostWithExcludeList() *************************");
		
		setupConditionTechnologyTree();
		
		MinCostRestriction mcr1 = new MinCostRestriction();
		mcr1.setMinCost(50);
		gatewayTechnology.setMinResearchCostRestriction(mcr1);

		MinCostRestriction mcr2 = new MinCostRestriction();
		mcr2.setMinCost(500);
		conditionalTechnology.setMinResearchCostRestriction(mcr2);

		Technology[] t1;
		
		t1 = player.getTechnologyAvailableForResearch();
		assertEquals(3, t1.length);
		assertEquals(firstRootTechnology, t1[0]);
		assertEquals(secondRootTechnology, t1[1]);
		assertEquals(thirdRootTechnology, t1[2]);
		
		// Simulate missed opportunities for the first two roots
		player.getPlayerCharacter().getBasicCharacter().addMissedTechnology(firstRootTechnology);
		player.getPlayerCharacter().getBasicCharacter().addMissedTechnology(secondRootTechnology);
		// The flush is needed so that the two missed roots disappear from the next read.
		player.flushTechnologyAvailableForResearch();

		t1 = player.getTechnologyAvailableForResearch();
		assertEquals(1, t1.length);
		assertEquals(thirdRootTechnology, t1[0]);

	
		// Simulate the third root discovered
		player.addTechnology(thirdRootTechnology);

		// Here one known root plus two missed ones is enough to open the gateway, where
		// testRestrictionMinResearchCost needed all three roots known.
		t1 = player.getTechnologyAvailableForResearch();
		assertEquals(1, t1.length);
		assertEquals(gatewayTechnology, t1[0]);	
	}
	
	
	/**
	 * Test Missed Technologies
	 * 
	 * Researching a missed technology removes it from the missed list.
	 */
	public void testMissedTechnologies() throws Exception {
		Logger.logDebug("*******************************  TechnologyTreeTest.testMissedTechnologies() *************************");
		
		setupFlatTechnologyTree();

		Technology[] t1;

		// With no missed technologies, getMissedTechnology is expected to return null, not an
		// empty array.
		t1 = player.getMissedTechnology();
		assertNull(t1);

		player.getPlayerCharacter().getBasicCharacter().addMissedTechnology(firstListedTechnology);
		player.getPlayerCharacter().getBasicCharacter().addMissedTechnology(thirdListedTechnology);
		player.getPlayerCharacter().getBasicCharacter().addMissedTechnology(tenthListedTechnology);
		
		// Missed technologies come back in the order they were added.
		t1 = player.getMissedTechnology();
		assertEquals(3, t1.length);
		assertEquals(firstListedTechnology, t1[0]);
		assertEquals(thirdListedTechnology, t1[1]);
		assertEquals(tenthListedTechnology, t1[2]);

		player.addTechnology(firstListedTechnology);
		// Learning a missed technology removes it from the missed list, so 3 drops to 2.
		t1 = player.getMissedTechnology();
		assertEquals(2, t1.length);
		assertEquals(thirdListedTechnology, t1[0]);
		assertEquals(tenthListedTechnology, t1[1]);
		
		
		addExtensionTechnologies();

		// Missed extension technologies are only listed once their prerequisite is known
		player.getPlayerCharacter().getBasicCharacter().addMissedTechnology(firstExtensionTechnology);
		player.getPlayerCharacter().getBasicCharacter().addMissedTechnology(secondExtensionTechnology);

		t1 = player.getMissedTechnology();
		assertEquals(2, t1.length);
		assertEquals(thirdListedTechnology, t1[0]);
		assertEquals(tenthListedTechnology, t1[1]);

		// Learning the second listed technology unlocks both missed extensions, so the missed list
		// grows from 2 to 4, with the extensions after the earlier entries.
		player.addTechnology(secondListedTechnology);
		
		t1 = player.getMissedTechnology();
		assertEquals(4, t1.length);
		assertEquals(thirdListedTechnology, t1[0]);
		assertEquals(tenthListedTechnology, t1[1]);
		assertEquals(firstExtensionTechnology, t1[2]);
		assertEquals(secondExtensionTechnology, t1[3]);		
	}
	
	@Override
	protected void tearDown() {
	}

	/**
	 * Clears the logger and runs the suite through the text runner. suite() also clears the logger
	 * and turns off in-memory logging.
	 */
	public static void main(String args[]) {
		Logger.clearContents();
		TestRunner.run(TechnologyTreeTest.suite());
	}

}
