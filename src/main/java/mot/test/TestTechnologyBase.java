/*
 * Supplies the technologies the tests name, as static fields that test classes inherit. Most
 * fields are looked up by kind and name in the game's Technologies data when the class loads. The
 * rest are made by the new* helpers, which all go through build, so each gets a "Test" name prefix
 * and is kept in the built list; that list is declared above every field that calls them, so it
 * already exists when they run. Before every test, runBare copies the built technologies into the
 * Technologies catalogues, and each setup*Tree method puts in use a new tree of built theories and
 * other technologies. Many fields are only further names for the same object, so a test that
 * changes one changes it under all its names.
 */
package mot.test;

import java.util.ArrayList;

import junit.framework.TestCase;
import mot.common.technology.AsteroidFieldConstruction;
import mot.common.technology.Biotechnology;
import mot.common.technology.Computer;
import mot.common.technology.Engine;
import mot.common.technology.Factory;
import mot.common.technology.Hull;
import mot.common.technology.Humanity;
import mot.common.technology.Laboratory;
import mot.common.technology.MiscTechnology;
import mot.common.technology.Module;
import mot.common.technology.PlanetConstruction;
import mot.common.technology.Scanner;
import mot.common.technology.Shield;
import mot.common.technology.Special;
import mot.common.technology.Technologies;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;
import mot.common.technology.TechnologyTree;
import mot.common.technology.TechnologyTreeNode;
import mot.common.technology.Theory;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.engine.transports.TransportTaskDeployStation;

/**
 * The technologies the test classes name. Those the game's data files hold are taken from there
 * (Technologies), so their figures are the game's own; those the data lacks are built here and
 * added to the Technologies catalogues before each test, because designs, orbitals, projects and
 * saved games find technologies by name. The technology trees of TechnologyTreeTest and the
 * research treaty test are built here from the built theories.
 */
public class TestTechnologyBase extends TestCase
{
	/** The built technologies, in the order made, to be added to the catalogues. */
	private static final ArrayList<Technology>	built							= new ArrayList<Technology>();

	// ------------------------------ Engines -------------------------------------

	/** Warp 25, range 150: the starting engine. */
	protected static final Engine				slowEngine						= data(Technologies.engineType, "Fusion25");

	/** Warp 40. */
	protected static final Engine				mediumEngine					= data(Technologies.engineType, "Ion40");

	/** Warp 40: 44 with a 0.1 speed bonus. */
	protected static final Engine				fastEngine						= mediumEngine;

	/** Warp 60, range 400. */
	protected static final Engine				powerfulEngine					= data(Technologies.engineType, "Warp60");

	/**
	 * The same object as slowEngine, as are all the slowEngine aliases below; when the Fusion25
	 * lookup fails, slowEngine is null and so is every one of them.
	 */
	protected static final Engine				baseEngine						= slowEngine;

	/**
	 * The same Warp60 object as powerfulEngine, not a separate lookup.
	 */
	protected static final Engine				longRangeEngine					= powerfulEngine;

	protected static final Engine				defaultEngine					= slowEngine;

	/**
	 * The same object as mediumEngine; fastEngine, craftEngine, engineTech2, secondTestEngine,
	 * driveTwo, fastEquipment, testEngine2 and engineTech name it as well.
	 */
	protected static final Engine				improvedEngine					= mediumEngine;

	protected static final Engine				fighterEngine					= slowEngine;

	protected static final Engine				craftEngine						= mediumEngine;

	protected static final Engine				engineTech1						= slowEngine;

	protected static final Engine				engineTech2						= mediumEngine;

	/**
	 * A lookup of its own, of Fusion25x, so unlike the aliases round it this is not the slowEngine
	 * object; extraTechnology1 further down names it.
	 */
	protected static final Engine				engineTechnology				= data(Technologies.engineType, "Fusion25x");

	protected static final Engine				testEngine						= slowEngine;

	/**
	 * Another name for mediumEngine, so a design using it and one using fastEngine share one
	 * engine object.
	 */
	protected static final Engine				secondTestEngine				= mediumEngine;

	/** The engine of the test crafts that name their parts components. */
	protected static final Engine				coreComponent					= slowEngine;

	// ------------------------------ Hulls -------------------------------------

	/** Room 30, 20 hit points. */
	protected static final Hull					smallHull						= data(Technologies.hullType, "Flyer30");

	/**
	 * Flyer60; warshipHull, hullTechnology, secondTestHull, testHull2, hullTwo and bomberHullTech
	 * all name this same object.
	 */
	protected static final Hull					mediumHull						= data(Technologies.hullType, "Flyer60");

	/**
	 * Flyer100; hullTech2, thirdTestHull, HIGHER_LEVEL_TECH and extraTechnology2 all name this
	 * same object.
	 */
	protected static final Hull					largeHull						= data(Technologies.hullType, "Flyer100");

	protected static final Hull					flyerHull						= data(Technologies.hullType, "Flyer200");

	/**
	 * FighterI; explorerHull, fifthTestHull and fastHull are further names for it.
	 */
	protected static final Hull					fighterHull						= data(Technologies.hullType, "FighterI");

	/**
	 * The outpost hull; orbitalHull, outpostHullTech, testOutpost and OUTPOST_HULL are further
	 * names for this object.
	 */
	protected static final Hull					outpostHull						= data(Technologies.hullType, "Outpost");

	/**
	 * BattleStationI, distinct from the BattleStationII lookup that follows;
	 * battleStationHullTech, testBattleStation and BATTLE_STATION_HULL name this first one.
	 */
	protected static final Hull					battleStationHull				= data(Technologies.hullType, "BattleStationI");

	protected static final Hull					upgradedBattleStationHull		= data(Technologies.hullType, "BattleStationII");

	/**
	 * The space station hull; spaceStationHullTech, testSpaceStation, aiTechnology, testStation
	 * and spaceStationTech all name it.
	 */
	protected static final Hull					spaceStationHull				= data(Technologies.hullType, "SpaceStation");

	/**
	 * The mining station hull; stationHull, testOrbital3, testMiningStation2, MINING_STATION_HULL,
	 * orbitalDesign, orbitalHullTech and stationHullTech all name it.
	 */
	protected static final Hull					miningStationHull				= data(Technologies.hullType, "MiningStation");

	protected static final Hull					baseHull						= smallHull;

	/**
	 * The same object as flyerHull, the Flyer200 entry; fourthTestHull names it too.
	 */
	protected static final Hull					powerfulHull					= flyerHull;

	protected static final Hull					explorerHull					= fighterHull;

	protected static final Hull					warshipHull						= mediumHull;

	protected static final Hull					hullTechnology					= mediumHull;

	protected static final Hull					orbitalHull						= outpostHull;

	protected static final Hull					stationHull						= miningStationHull;

	protected static final Hull					hullTech1						= smallHull;

	protected static final Hull					hullTech2						= largeHull;

	protected static final Hull					outpostHullTech					= outpostHull;

	protected static final Hull					battleStationHullTech			= battleStationHull;

	protected static final Hull					spaceStationHullTech			= spaceStationHull;

	protected static final Hull					testHull						= smallHull;

	protected static final Hull					secondTestHull					= mediumHull;

	protected static final Hull					thirdTestHull					= largeHull;

	protected static final Hull					fourthTestHull					= flyerHull;

	protected static final Hull					fifthTestHull					= fighterHull;

	protected static final Hull					testOutpost						= outpostHull;

	protected static final Hull					testBattleStation				= battleStationHull;

	protected static final Hull					testSpaceStation				= spaceStationHull;

	/**
	 * Another name for miningStationHull, not a hull of its own.
	 */
	protected static final Hull					testOrbital3					= miningStationHull;

	/**
	 * The data's mining station hull, so the research treaty tree, which has this as a root, holds
	 * a technology from the data rather than a built one.
	 */
	protected static final Hull					testMiningStation2				= miningStationHull;

	/** A station hull: discovering it ends an isolationist stance. */
	protected static final Hull					aiTechnology					= spaceStationHull;

	protected static final Hull					OUTPOST_HULL					= outpostHull;

	protected static final Hull					BATTLE_STATION_HULL				= battleStationHull;

	protected static final Hull					MINING_STATION_HULL				= miningStationHull;

	/** A hull with room for the special designs. */
	protected static final Hull					HIGHER_LEVEL_TECH				= largeHull;

	// ------------------------------ Weapons -------------------------------------

	protected static final Weapon				lightWeapon						= data(Technologies.weaponType, "MassDriver1");

	/**
	 * MassDriver2; weaponTechnology, spiedTech, soldTechnology, weaponTech, exchangeWeapon,
	 * secondStealableTechnology and salvageTechnology1 all name this same object.
	 */
	protected static final Weapon				mediumWeapon					= data(Technologies.weaponType, "MassDriver2");

	/**
	 * FusionBeam4; testFusionBeam4, missedTech1 and fighterWeapon are further names for it.
	 */
	protected static final Weapon				heavyWeapon						= data(Technologies.weaponType, "FusionBeam4");

	/**
	 * The Laser entry; eleven other fields below, from alternateWeapon to extraTechnology3, name
	 * this same object, so a trade, salvage or espionage test using any of them moves this one
	 * weapon.
	 */
	protected static final Weapon				extraWeapon						= data(Technologies.weaponType, "Laser");

	protected static final Weapon				bombWeapon						= data(Technologies.weaponType, "Bomb10");

	/**
	 * Missile6; STANDARD_WEAPON, planetWeapon, defenseWeapon, thirdTestWeapon, missileLauncher and
	 * missileWeapon all name it.
	 */
	protected static final Weapon				MISSILE_6						= data(Technologies.weaponType, "Missile6");

	/**
	 * Missile8; upgradedPlanetWeapon, missedTech2 and stealableTechnology name this same object.
	 */
	protected static final Weapon				UPGRADED_WEAPON					= data(Technologies.weaponType, "Missile8");

	protected static final Weapon				powerfulWeapon					= data(Technologies.weaponType, "PlasmaBeamLevel8");

	protected static final Weapon				plagueWeapon					= data(Technologies.weaponType, "PlagueBomb");

	protected static final Weapon				psiWeapon						= data(Technologies.weaponType, "PsiBlast");

	protected static final Weapon				DROID_FIGHTER_TECH				= data(Technologies.weaponType, "DroidMine");

	/**
	 * The same object as heavyWeapon, and a root of the research treaty tree.
	 */
	protected static final Weapon				testFusionBeam4					= heavyWeapon;

	protected static final Weapon				testFusionBeam6					= data(Technologies.weaponType, "FusionBeam6");

	/**
	 * FusionBeam7 from the data; undiscoveredTechnology further down names this same object.
	 */
	protected static final Weapon				testFusionBeam7					= data(Technologies.weaponType, "FusionBeam7");

	protected static final Weapon				testPlasmaBeamLevel8			= powerfulWeapon;

	protected static final Weapon				STANDARD_WEAPON					= MISSILE_6;

	protected static final Weapon				basicWeapon						= lightWeapon;

	protected static final Weapon				basicDefence					= lightWeapon;

	protected static final Weapon				planetWeapon					= MISSILE_6;

	protected static final Weapon				defenseWeapon					= MISSILE_6;

	protected static final Weapon				upgradedPlanetWeapon			= UPGRADED_WEAPON;

	protected static final Weapon				alternateWeapon					= extraWeapon;

	protected static final Weapon				attackWeapon					= extraWeapon;

	protected static final Weapon				beamWeapon						= extraWeapon;

	protected static final Weapon				weaponTechnology				= mediumWeapon;

	protected static final Weapon				weaponTech1						= lightWeapon;

	protected static final Weapon				weaponTech2						= extraWeapon;

	protected static final Weapon				testWeapon						= lightWeapon;

	protected static final Weapon				secondTestWeapon				= extraWeapon;

	protected static final Weapon				thirdTestWeapon					= MISSILE_6;

	/** A weapon that lands troops on a planet. */
	protected static final Weapon				groundAssaultTechnology			= bombWeapon;

	/** Fires from the dish of its hull's graphics rather than from the fire offsets. */
	protected static final Weapon				dishWeapon						= newDishWeapon("DishGirator");

	/**
	 * Built as TestMeleeLevel1: group Melee, research cost 300, build cost 20, space 5, damage 3,
	 * range 50; a root of the research treaty tree.
	 */
	protected static final Weapon				testMeleeLevel1					= newWeapon("MeleeLevel1", "Melee", 300, 3, 50);

	/**
	 * Built as TestWeapon3: group TestWeapon, research cost 400, damage 4, range 150; a root of
	 * the research treaty tree.
	 */
	protected static final Weapon				testWeapon3						= newWeapon("Weapon3", "TestWeapon", 400, 4, 150);

	/** Scores its research cost, 2500, with a player who lacks it. */
	protected static final Weapon				testTradeWeapon					= newWeapon("TradeWeapon", "TradeWeapon", 2500, 5, 200);

	// ------------------------------ Computers -------------------------------------

	protected static final Computer				smallComputer					= data(Technologies.computerType, "Electronic50");

	/**
	 * Electronic80; powerfulComputer, userSalvageTech2, secondOfferedTechnology,
	 * unownedSalvageTechnology and extraTechnology6 all name this same object.
	 */
	protected static final Computer				largeComputer					= data(Technologies.computerType, "Electronic80");

	protected static final Computer				fighterComputer					= smallComputer;

	protected static final Computer				powerfulComputer				= largeComputer;

	protected static final Computer				commonComponent					= smallComputer;

	protected static final Computer				computerTechnology				= smallComputer;

	protected static final Computer				testCraftComponent				= smallComputer;

	protected static final Computer				supportComponent				= smallComputer;

	/**
	 * Built as TestComputer3: research cost 300, power 30; a root of the research treaty tree, and
	 * the one that computers 4 and 6 need there.
	 */
	protected static final Computer				testComputer3					= newComputer("Computer3", 300, 30);

	/**
	 * Built as TestComputer4: research cost 400, power 40; in the research treaty tree it needs
	 * computer 3.
	 */
	protected static final Computer				testComputer4					= newComputer("Computer4", 400, 40);

	/**
	 * Built as TestComputer6: research cost 600, power 60; in the research treaty tree it needs
	 * computer 3.
	 */
	protected static final Computer				testComputer6					= newComputer("Computer6", 600, 60);

	/** Scores its research cost, 250, when given away. */
	protected static final Computer				testRealityComputer				= newComputer("RealityComputer", 250, 100);

	// ------------------------------ Scanners -------------------------------------

	/** Strength 100. */
	protected static final Scanner				basicScanner					= data(Technologies.scannerType, "Photon100");

	/**
	 * Photon150; bomberScanner, scanner, scannerTech2, secondTestScanner, otherScannerTech,
	 * espionageTargetTechnology, salvageTechnology3 and extraTechnology5 all name it.
	 */
	protected static final Scanner				upgradedScanner					= data(Technologies.scannerType, "Photon150");

	protected static final Scanner				advancedScanner					= data(Technologies.scannerType, "Photon200");

	protected static final Scanner				powerfulScanner					= advancedScanner;

	protected static final Scanner				bomberScanner					= upgradedScanner;

	/** The scanner of the outposts TestBase deploys. */
	protected static final Scanner				outpostTechnology				= basicScanner;

	protected static final Scanner				PHOTON_SCANNER_100				= basicScanner;

	protected static final Scanner				scannerTech						= basicScanner;

	protected static final Scanner				scannerTechnology				= basicScanner;

	protected static final Scanner				scanner							= upgradedScanner;

	protected static final Scanner				scannerTech1					= basicScanner;

	protected static final Scanner				scannerTech2					= upgradedScanner;

	protected static final Scanner				testScanner						= basicScanner;

	protected static final Scanner				secondTestScanner				= upgradedScanner;

	protected static final Scanner				sensors							= basicScanner;

	/** Research cost 1000. */
	protected static final Scanner				testScanner1					= newScanner("Scanner1", 1000, 100);

	/**
	 * Built as TestScanner2: research cost 500, strength 150, group Scanner like every scanner
	 * built here.
	 */
	protected static final Scanner				testScanner2					= newScanner("Scanner2", 500, 150);

	/** Strong enough to bring the other players within diplomatic range. */
	protected static final Scanner				testScanner3					= newScanner("Scanner3", 700, 300);

	/** Research cost 900. */
	protected static final Scanner				testSeismograph1				= newScanner("Seismograph1", 900, 120);

	// ------------------------------ Shields -------------------------------------

	protected static final Shield				smallShield						= data(Technologies.shieldType, "Energy10");

	/**
	 * Energy20; UPGRADED_SHIELD, shieldTech, shieldTwo, upgradedShieldTechnology,
	 * wantedTechnology, salvageTechnology2 and extraTechnology4 all name this same object.
	 */
	protected static final Shield				upgradedShield					= data(Technologies.shieldType, "Energy20");

	protected static final Shield				largeShield						= data(Technologies.shieldType, "Energy40");

	/**
	 * CloakI; cloakingDevice and userSalvageTech1 are further names for it.
	 */
	protected static final Shield				cloakingShield					= data(Technologies.shieldType, "CloakI");

	protected static final Shield				cloakingDevice					= cloakingShield;

	protected static final Shield				basicShield						= smallShield;

	protected static final Shield				ENERGY_SHIELD_10				= smallShield;

	protected static final Shield				UPGRADED_SHIELD					= upgradedShield;

	protected static final Shield				shieldTech						= upgradedShield;

	protected static final Shield				shieldTechnology				= smallShield;

	protected static final Shield				testShield						= smallShield;

	protected static final Shield				extraComponent					= smallShield;

	// ------------------------------ Specials -------------------------------------

	/** Colonise rating 8: the starting colony module. */
	protected static final Special				coloniseSpecial					= data(Technologies.specialType, "ColonyModule8");

	/**
	 * ColonyModule7, a separate lookup from coloniseSpecial's ColonyModule8.
	 */
	protected static final Special				COLONY_SPECIAL					= data(Technologies.specialType, "ColonyModule7");

	protected static final Special				fleetSpecial					= data(Technologies.specialType, "FleetCommandI");

	protected static final Special				battleSpecial					= data(Technologies.specialType, "TargetingComputerI");

	/**
	 * ReinforcedHullI; armourTechnology and the seven armour names further down all refer to this
	 * same object.
	 */
	protected static final Special				heavyCraftSpecial				= data(Technologies.specialType, "ReinforcedHullI");

	/**
	 * ShieldModulatorI; secondarySpecial, specialTech, testPlating and extraTechnology7 all name
	 * it.
	 */
	protected static final Special				powerfulSpecial					= data(Technologies.specialType, "ShieldModulatorI");

	/** More room for bombs. */
	protected static final Special				bomberSpecial					= data(Technologies.specialType, "SpacePodI");

	protected static final Special				troopTransportTechnology		= data(Technologies.specialType, "TroopPodI");

	protected static final Special				primarySpecial					= battleSpecial;

	protected static final Special				secondarySpecial				= powerfulSpecial;

	protected static final Special				tertiarySpecial					= data(Technologies.specialType, "AfterburnerI");

	/**
	 * RepairBotI; weaponBays further down names this same object.
	 */
	protected static final Special				researchSpecial					= data(Technologies.specialType, "RepairBotI");

	protected static final Special				specialTech						= powerfulSpecial;

	protected static final Special				testSpecial						= battleSpecial;

	protected static final Special				armourTechnology				= heavyCraftSpecial;

	/** Speed bonus 0.1: warp 25 becomes 27. */
	protected static final Special				speedSpecial					= newSpeedSpecial("WarpDriveI", 0.1);

	// ------------------------------ Modules -------------------------------------

	/** The module every station gets without the player discovering it. */
	protected static final Module				baseModule						= newModule("BaseModule",
																						TransportTaskDeployStation.BASE_MODULE_GROUP,
																						0, 0, 0, 0);

	/**
	 * The same object as baseModule; firstModule and stationModuleTech name it as well.
	 */
	protected static final Module				BASE_MODULE						= baseModule;

	/** Fits space stations only. */
	protected static final Module				stationModule					= newModule("StationModule",
																						Hull.SPACE_STATION, 10, 10, 0, 5);

	/**
	 * Same group as stationModule but research 15 instead of 10; research cost is the 300 that the
	 * six-figure newModule gives.
	 */
	protected static final Module				stationBoosterModule			= newModule("StationBoosterModule",
																						Hull.SPACE_STATION, 10, 15, 0, 5);

	/** Fits any orbital. */
	protected static final Module				orbitalModule					= newModule("OrbitalModule", null, 0, 10, 5, 5);

	/**
	 * Group null, so by the rule stated on orbitalModule it fits any orbital: production 5,
	 * research 5, population 0, space 5.
	 */
	protected static final Module				upgradeModule					= newModule("UpgradeModule", null, 5, 5, 0, 5);

	/** Fits battle stations only. */
	protected static final Module				battleStationModule				= newModule("BattleStationModule",
																						Hull.BATTLE_STATION, 5, 0, 0, 5);

	/**
	 * Four small modules of group null, each giving 2 to a different mix of production, research
	 * and population, all with space 5.
	 */
	protected static final Module				secondModule					= newModule("SecondModule", null, 2, 0, 0, 5);

	protected static final Module				thirdModule						= newModule("ThirdModule", null, 0, 2, 0, 5);

	protected static final Module				fourthModule					= newModule("FourthModule", null, 0, 0, 2, 5);

	protected static final Module				fifthModule						= newModule("FifthModule", null, 2, 2, 0, 5);

	protected static final Module				additionalModule				= newModule("AdditionalModule", null, 0, 2, 2, 5);

	/** Research cost 600. */
	protected static final Module				testMod1						= newModule("Mod1", null, 3, 3, 0, 5, 600);

	/**
	 * From the data; miningModule, ADDED_MODULE, moduleTech1, testModule and productionModuleTech
	 * all name this object.
	 */
	protected static final Module				productionModule				= data(Technologies.moduleType, "ProductionModule");

	protected static final Module				researchModule					= data(Technologies.moduleType, "ResearchModule");

	protected static final Module				habitatModule					= data(Technologies.moduleType, "HabitatModule");

	protected static final Module				miningModule					= productionModule;

	protected static final Module				ADDED_MODULE					= productionModule;

	protected static final Module				RESEARCHED_MODULE				= researchModule;

	protected static final Module				moduleTech1						= productionModule;

	protected static final Module				moduleTech2						= researchModule;

	protected static final Module				moduleTech3						= habitatModule;

	/**
	 * Unlike moduleTech1 to 3, which come from the data, this one is the built TestSecondModule.
	 */
	protected static final Module				moduleTech4						= secondModule;

	protected static final Module				testModule						= productionModule;

	protected static final Module				secondTestModule				= researchModule;

	protected static final Module				thirdTestModule					= habitatModule;

	// ------------------------------ Planet technologies -------------------------------------

	/** Production 1, 0.5 factories a head, cost to build 40: the starting factory. */
	protected static final Factory				basicFactory					= data(Technologies.factoryType,
																						"Basic Computerised Factory");

	/** 0.25 more factories a head, build quality 0.85. */
	protected static final Factory				factoryUpgrade					= data(Technologies.factoryType, "ComputerisedI");

	/**
	 * advancedFactory, factoryTech and testFactory are all the ComputerisedI object.
	 */
	protected static final Factory				advancedFactory					= factoryUpgrade;

	protected static final Factory				factoryTech						= factoryUpgrade;

	protected static final Factory				testFactory						= factoryUpgrade;

	/**
	 * The data's ResearchLaboratoryI, which laboratoryTech and testLaboratory also name;
	 * ResearchLaboratoryII is the upgrade.
	 */
	protected static final Laboratory			laboratory						= data(Technologies.laboratoryType,
																						"ResearchLaboratoryI");

	protected static final Laboratory			laboratoryUpgrade				= data(Technologies.laboratoryType,
																						"ResearchLaboratoryII");

	protected static final Laboratory			laboratoryTech					= laboratory;

	protected static final Laboratory			testLaboratory					= laboratory;

	/**
	 * TerraformingI; biotechnologyTech and testBiotechnology name this same object.
	 */
	protected static final Biotechnology		terraformingBiotech				= data(Technologies.biotechnologyType,
																						"TerraformingI");

	protected static final Biotechnology		populationBiotech				= data(Technologies.biotechnologyType, "Cloning");

	protected static final Biotechnology		biotechnologyTech				= terraformingBiotech;

	protected static final Biotechnology		testBiotechnology				= terraformingBiotech;

	/**
	 * Trade Route; humanityTech, tradeTechnology, tradeRouteTech and tradeRouteTechnology name
	 * this same object.
	 */
	protected static final Humanity				TRADE_ROUTE_TECH				= data(Technologies.humanityType, "Trade Route");

	protected static final Humanity				LONG_RANGE_TRADE_TECH			= data(Technologies.humanityType,
																						"Human Trade Route");

	protected static final Humanity				humanityTech					= TRADE_ROUTE_TECH;

	/**
	 * Looked up among the misc technologies; data casts without checking, so an entry of another
	 * class would fail this assignment with a ClassCastException while the class initialises.
	 */
	protected static final AsteroidFieldConstruction	asteroidTech			= data(Technologies.miscType,
																						"Asteroid Field Construction");

	protected static final AsteroidFieldConstruction	asteroidTechnology		= asteroidTech;

	protected static final PlanetConstruction	planetConstructionTech			= data(Technologies.miscType,
																						"Basic Planet Construction");

	protected static final PlanetConstruction	planetConstructionTechnology	= planetConstructionTech;

	protected static final PlanetConstruction	miscTech						= planetConstructionTech;

	/**
	 * Extended Space Jump; spaceJumpTechnology names this same object.
	 */
	protected static final MiscTechnology		infiniteRangeTech				= data(Technologies.miscType,
																						"Extended Space Jump");

	// ------------------------------ Theories -------------------------------------

	protected static final Theory				theoryTech						= data(Technologies.theoryType, "Physics");

	protected static final Theory				testTheory						= theoryTech;

	/**
	 * A theory, not related to missedTech1 and missedTech2, which are weapons.
	 */
	protected static final Theory				missedTechnology				= data(Technologies.theoryType, "Chemistry");

	/**
	 * Biology; researchProjectTech further down names this same object.
	 */
	protected static final Theory				researchTechnology				= data(Technologies.theoryType, "Biology");

	protected static final Theory				secondResearchTechnology		= data(Technologies.theoryType, "Sociology");

	protected static final Theory				thirdResearchTechnology			= data(Technologies.theoryType, "Hyperspace");

	/** Research cost 25. */
	protected static final Theory				testGravity1					= newTheory("Gravity1", null, 25);

	/** Research cost 700. */
	protected static final Theory				testAntiGravity1				= newTheory("AntiGravity1", null, 700);

	/**
	 * Research cost 100; in the research treaty tree it needs technology 2.
	 */
	protected static final Theory				testTechnology1					= newTheory("Technology1", null, 100);

	/**
	 * A root of the research treaty tree, needed there by technologies 1 and 5.
	 */
	protected static final Theory				testTechnology2					= newTheory("Technology2", null, 200);

	/** Research cost 900. */
	protected static final Theory				testTechnology3					= newTheory("Technology3", null, 900);

	/**
	 * A root of the research treaty tree, needed there by technology 6.
	 */
	protected static final Theory				testTechnology4					= newTheory("Technology4", null, 400);

	protected static final Theory				testTechnology5					= newTheory("Technology5", null, 500);

	/**
	 * Research cost 600; in the research treaty tree it needs technology 4.
	 */
	protected static final Theory				testTechnology6					= newTheory("Technology6", null, 600);

	protected static final Theory				testTechnology7					= newTheory("Technology7", null, 700);

	protected static final Theory				testTechnology8					= newTheory("Technology8", null, 800);

	// ------------------------------ Technologies of no particular kind -------------------------------------

	/** Known to every player from the start: worth nothing to trade. */
	protected static final Technology			testBaseTechnology				= slowEngine;

	/**
	 * These names for data technologies refer to the same objects as the weapon, shield, computer
	 * and scanner fields above, so they add no technologies to the catalogues.
	 */
	protected static final Technology			espionageTech					= extraWeapon;

	protected static final Technology			spiedTech						= mediumWeapon;

	protected static final Technology			missedTech1						= heavyWeapon;

	protected static final Technology			missedTech2						= UPGRADED_WEAPON;

	protected static final Technology			userSalvageTech1				= cloakingShield;

	protected static final Technology			userSalvageTech2				= largeComputer;

	protected static final Technology			playerSalvageTech				= psiWeapon;

	protected static final Technology			salvageTechnology				= extraWeapon;

	protected static final Technology			soldTechnology					= mediumWeapon;

	protected static final Technology			stealableTechnology				= UPGRADED_WEAPON;

	protected static final Technology			wantedTechnology				= upgradedShield;

	// ------------------------------ The technologies of the test trees -------------------------------------

	protected static final Theory				firstRootTechnology				= newTheory("FirstRoot", null, 20);

	/**
	 * The one root that the gateway of the one-tier tree needs on its own.
	 */
	protected static final Theory				secondRootTechnology			= newTheory("SecondRoot", null, 20);

	protected static final Theory				thirdRootTechnology				= newTheory("ThirdRoot", null, 20);

	/** Opens the listed technologies. */
	protected static final Theory				gatewayTechnology				= newTheory("Gateway", null, 30);

	/**
	 * The fourteen listed theories, each with research cost 10, are gathered in listedTechnologies
	 * below in this order.
	 */
	protected static final Theory				firstListedTechnology			= newTheory("FirstListed", null, 10);

	protected static final Theory				secondListedTechnology			= newTheory("SecondListed", null, 10);

	protected static final Theory				thirdListedTechnology			= newTheory("ThirdListed", null, 10);

	protected static final Theory				fourthListedTechnology			= newTheory("FourthListed", null, 10);

	protected static final Theory				fifthListedTechnology			= newTheory("FifthListed", null, 10);

	/** Outdated once the advanced gateway, of its group and dearer, is known. */
	protected static final Theory				sixthListedTechnology			= newTheory("SixthListed", "TestGroupB", 10);

	protected static final Theory				seventhListedTechnology			= newTheory("SeventhListed", null, 10);

	/** Outdated once the conditional technology, of its group and dearer, is known. */
	protected static final Theory				eighthListedTechnology			= newTheory("EighthListed", "TestGroupA", 10);

	protected static final Theory				ninthListedTechnology			= newTheory("NinthListed", null, 10);

	protected static final Theory				tenthListedTechnology			= newTheory("TenthListed", null, 10);

	protected static final Theory				eleventhListedTechnology		= newTheory("EleventhListed", null, 10);

	protected static final Theory				twelfthListedTechnology			= newTheory("TwelfthListed", null, 10);

	protected static final Theory				thirteenthListedTechnology		= newTheory("ThirteenthListed", null, 10);

	protected static final Theory				fourteenthListedTechnology		= newTheory("FourteenthListed", null, 10);

	/**
	 * Same group as the eighth listed technology and dearer, 40 against 10.
	 */
	protected static final Theory				conditionalTechnology			= newTheory("Conditional", "TestGroupA", 40);

	/**
	 * Same group as the sixth listed technology and dearer, 40 against 10.
	 */
	protected static final Theory				advancedGatewayTechnology		= newTheory("AdvancedGateway", "TestGroupB", 40);

	/**
	 * Together with the seventh listed technology, what the conditional technology needs in the
	 * outdated tree.
	 */
	protected static final Theory				firstBranchTechnology			= newTheory("FirstBranch", null, 10);

	protected static final Theory				secondBranchTechnology			= newTheory("SecondBranch", null, 10);

	protected static final Theory				thirdBranchTechnology			= newTheory("ThirdBranch", null, 10);

	protected static final Theory				fourthBranchTechnology			= newTheory("FourthBranch", null, 10);

	protected static final Theory				fifthBranchTechnology			= newTheory("FifthBranch", null, 10);

	protected static final Theory				sixthBranchTechnology			= newTheory("SixthBranch", null, 10);

	protected static final Theory				seventhBranchTechnology			= newTheory("SeventhBranch", null, 10);

	/**
	 * Only addExtensionTechnologies puts the two extensions in a tree.
	 */
	protected static final Theory				firstExtensionTechnology		= newTheory("FirstExtension", null, 10);

	protected static final Theory				secondExtensionTechnology		= newTheory("SecondExtension", null, 10);

	// ------------------------------ Names of the battle and delegate tests -------------------------------------

	protected static final Special				dimensionChamber				= data(Technologies.specialType,
																						"Dimension Chamber");

	/**
	 * Like dimensionChamber, a data special looked up by name, not an alias.
	 */
	protected static final Special				hologramEquipment				= data(Technologies.specialType, "HoloEmitterI");

	/** The repair bots of the repairer craft. */
	protected static final Special				weaponBays						= researchSpecial;

	/**
	 * armour and the five armour names after it are all heavyCraftSpecial.
	 */
	protected static final Special				armour							= heavyCraftSpecial;

	protected static final Special				fighterArmor					= heavyCraftSpecial;

	protected static final Special				armourDesign					= heavyCraftSpecial;

	protected static final Special				testArmor						= heavyCraftSpecial;

	protected static final Special				testArmor2						= heavyCraftSpecial;

	protected static final Special				bomberArmorTech					= heavyCraftSpecial;

	protected static final Special				testPlating						= powerfulSpecial;

	protected static final Special				testTroops						= troopTransportTechnology;

	/**
	 * Two data weapons, each a lookup of its own.
	 */
	protected static final Weapon				shieldDrainWeapon				= data(Technologies.weaponType, "ShieldDrain");

	protected static final Weapon				immobiliserWeapon				= data(Technologies.weaponType, "Immobiliser");

	/** Kills crew. */
	protected static final Weapon				bioWeapon						= newWeapon("BioWeapon", "Bio", 800, 4, 150);

	/** Bursts the shields of the crafts around its target. */
	protected static final Weapon				burstWeaponDesign				= newWeapon("BurstWeapon", "ShieldBurst", 900, 10, 150);

	/** Sends a pulse through the crafts around the firer. */
	protected static final Weapon				pulseWeaponDesign				= newWeapon("PulseWeapon", "Pulse", 900, 10, 100);

	/** A missile that blows up among the crafts around its target. */
	protected static final Weapon				detonatorWeapon					= newWeapon("Detonator", "Detonator", 900, 6, 300);

	/**
	 * PsiBlast, the same object playerSalvageTech names.
	 */
	protected static final Weapon				mindWeapon						= psiWeapon;

	protected static final Weapon				fighterWeapon					= heavyWeapon;

	protected static final Weapon				holoFighterWeapon				= lightWeapon;

	protected static final Weapon				missileLauncher					= MISSILE_6;

	protected static final Weapon				missileWeapon					= MISSILE_6;

	/**
	 * DroidMine, the same object as DROID_FIGHTER_TECH.
	 */
	protected static final Weapon				droidMineWeapon					= DROID_FIGHTER_TECH;

	protected static final Weapon				bomberWeaponTech				= bombWeapon;

	protected static final Weapon				weaponTech						= mediumWeapon;

	protected static final Weapon				exchangeWeapon					= mediumWeapon;

	protected static final Weapon				requestedWeapon					= extraWeapon;

	protected static final Weapon				advancedWeapon					= powerfulWeapon;

	/** Known to every player from the start. */
	protected static final Weapon				knownWeapon						= lightWeapon;

	/**
	 * From here to engineTech, each engine name is one of two objects: slowEngine or mediumEngine.
	 */
	protected static final Engine				baseComponent					= slowEngine;

	protected static final Engine				engineDesign					= slowEngine;

	protected static final Engine				engine							= slowEngine;

	protected static final Engine				drive							= slowEngine;

	protected static final Engine				driveOne						= slowEngine;

	protected static final Engine				driveTwo						= mediumEngine;

	protected static final Engine				basicEquipment					= slowEngine;

	protected static final Engine				fastEquipment					= mediumEngine;

	protected static final Engine				testEngine2						= mediumEngine;

	protected static final Engine				bomberEngineTech				= slowEngine;

	protected static final Engine				engineTech						= mediumEngine;

	/**
	 * Both are smallComputer, the Electronic50 entry.
	 */
	protected static final Computer				fighterEquipment				= smallComputer;

	protected static final Computer				commonEquipment					= smallComputer;

	/**
	 * From here to upgradedShieldTechnology, each name is smallShield or upgradedShield.
	 */
	protected static final Shield				fighterShield					= smallShield;

	protected static final Shield				fighterAuxiliary				= smallShield;

	protected static final Shield				shieldDesign					= smallShield;

	protected static final Shield				shield							= smallShield;

	protected static final Shield				shieldOne						= smallShield;

	protected static final Shield				shieldTwo						= upgradedShield;

	protected static final Shield				extraEquipment					= smallShield;

	protected static final Shield				bomberShieldTech				= smallShield;

	protected static final Shield				baseShieldTechnology			= smallShield;

	protected static final Shield				upgradedShieldTechnology		= upgradedShield;

	/**
	 * From here to stationHullTech, each name is one of the data hulls above.
	 */
	protected static final Hull					hullDesign						= smallHull;

	protected static final Hull					hullOne							= smallHull;

	protected static final Hull					hullTwo							= mediumHull;

	protected static final Hull					fastHull						= fighterHull;

	protected static final Hull					testHull2						= mediumHull;

	protected static final Hull					bomberHullTech					= mediumHull;

	protected static final Hull					testStation						= spaceStationHull;

	protected static final Hull					spaceStationTech				= spaceStationHull;

	protected static final Hull					orbitalDesign					= miningStationHull;

	protected static final Hull					orbitalHullTech					= miningStationHull;

	protected static final Hull					stationHullTech					= miningStationHull;

	protected static final Scanner				testSensor						= basicScanner;

	protected static final Scanner				otherScannerTech				= upgradedScanner;

	/**
	 * The built base module, so stations given firstModule get the module that needs no discovery.
	 */
	protected static final Module				firstModule						= baseModule;

	protected static final Module				stationModuleTech				= baseModule;

	protected static final Module				productionModuleTech			= productionModule;

	protected static final Module				researchModuleTech				= researchModule;

	/**
	 * Built as TestMoneyModule in group Money, with no production, research or population, space
	 * 5, research cost 300 and build cost 50.
	 */
	protected static final Module				moneyModuleTech					= newModule("MoneyModule", "Money", 0, 0, 0, 5);

	protected static final Humanity				tradeTechnology					= TRADE_ROUTE_TECH;

	protected static final Humanity				tradeRouteTech					= TRADE_ROUTE_TECH;

	protected static final Humanity				tradeRouteTechnology			= TRADE_ROUTE_TECH;

	protected static final MiscTechnology		spaceJumpTechnology				= infiniteRangeTech;

	protected static final Technology			researchProjectTech				= researchTechnology;

	/**
	 * FusionBeam7 from the data, not a built theory.
	 */
	protected static final Technology			undiscoveredTechnology			= testFusionBeam7;

	protected static final Technology			offeredTechnology				= extraWeapon;

	protected static final Technology			secondOfferedTechnology			= largeComputer;

	protected static final Technology			espionageTargetTechnology		= upgradedScanner;

	protected static final Technology			secondStealableTechnology		= mediumWeapon;

	protected static final Technology			salvageTech						= extraWeapon;

	protected static final Technology			salvageTechnology1				= mediumWeapon;

	protected static final Technology			salvageTechnology2				= upgradedShield;

	protected static final Technology			salvageTechnology3				= upgradedScanner;

	protected static final Technology			unownedSalvageTechnology		= largeComputer;

	/**
	 * The seven extra technologies name data objects of seven kinds: engine, hull, weapon, shield,
	 * scanner, computer and special.
	 */
	protected static final Technology			extraTechnology1				= engineTechnology;

	protected static final Technology			extraTechnology2				= largeHull;

	protected static final Technology			extraTechnology3				= extraWeapon;

	protected static final Technology			extraTechnology4				= upgradedShield;

	protected static final Technology			extraTechnology5				= upgradedScanner;

	protected static final Technology			extraTechnology6				= largeComputer;

	protected static final Technology			extraTechnology7				= powerfulSpecial;

	// The technologies of the research lists of the delegate tests, in the order of those lists.

	protected static final Theory				researchedTechnology			= newTheory("Researched", null, 100);

	/**
	 * Each of these built theories costs 100 to research and has no group.
	 */
	protected static final Theory				additionalTechnology			= newTheory("Additional", null, 100);

	protected static final Theory				tradedTechnology				= newTheory("Traded", null, 100);

	protected static final Theory				sharedTechnology				= newTheory("Shared", null, 100);

	protected static final Theory				targetedTechnology				= newTheory("Targeted", null, 100);

	protected static final Theory				prizeTechnology					= newTheory("Prize", null, 100);

	protected static final Theory				stolenTechnology				= newTheory("Stolen", null, 100);

	protected static final Theory				lastListedTechnology			= newTheory("LastListed", null, 100);

	protected static final Theory				firstResearchableTech			= newTheory("FirstResearchable", null, 100);

	protected static final Theory				tradeOfferedTech				= newTheory("TradeOffered", null, 100);

	protected static final Theory				tradeWantedTech					= newTheory("TradeWanted", null, 100);

	protected static final Theory				fourthResearchableTech			= newTheory("FourthResearchable", null, 100);

	protected static final Theory				fifthResearchableTech			= newTheory("FifthResearchable", null, 100);

	protected static final Theory				sixthResearchableTech			= newTheory("SixthResearchable", null, 100);

	protected static final Theory				seventhResearchableTech			= newTheory("SeventhResearchable", null, 100);

	protected static final Theory				eighthResearchableTech			= newTheory("EighthResearchable", null, 100);

	protected static final Theory				ninthResearchableTech			= newTheory("NinthResearchable", null, 100);

	protected static final Theory				giftedTech						= newTheory("Gifted", null, 100);

	protected static final Theory				discoveredTech					= newTheory("Discovered", null, 100);

	protected static final Theory				laterDiscoveredTech				= newTheory("LaterDiscovered", null, 100);

	/**
	 * Order matters: setupConditionTechnologyTree uses only the first four entries by index; the
	 * other setups use all fourteen.
	 */
	private static final Theory[]				listedTechnologies				= { firstListedTechnology,
			secondListedTechnology, thirdListedTechnology, fourthListedTechnology, fifthListedTechnology,
			sixthListedTechnology, seventhListedTechnology, eighthListedTechnology, ninthListedTechnology,
			tenthListedTechnology, eleventhListedTechnology, twelfthListedTechnology, thirteenthListedTechnology,
			fourteenthListedTechnology															};

	/**
	 * JUnit 3 makes a test through either constructor; the no-argument one leaves the name to be
	 * set later.
	 */
	public TestTechnologyBase()
	{
	}

	public TestTechnologyBase(String aTestName)
	{
		// TestCase keeps the name, and its runTest looks up and invokes the test method of that
		// name.
		super(aTestName);
	}

	/**
	 * Puts the built technologies back in the catalogues before each test, as a test may have
	 * flushed them.
	 */
	@Override
	public void runBare() throws Throwable
	{
		// Runs before super.runBare, which calls setUp, so setUp already finds the built
		// technologies by name; an ApplicationError here fails the test before setUp.
		installTestTechnologies();
		super.runBare();
	}

	/**
	 * Adds each built technology to the Technologies catalogue of its kind, unless one of that name
	 * is there already.
	 */
	public static void installTestTechnologies() throws ApplicationError
	{
		// Goes through the built list in the order the fields were made, so a technology listed
		// earlier wins any name clash.
		for (Technology technology : built)
		{
			// Throws for a kind outside the six handled, ending the loop and leaving later
			// technologies out.
			TechnologyList catalogue = getCatalogue(technology);
			// An existing entry of that name, from the data or from an earlier test, stays in
			// place and the built object is not added over it.
			if (catalogue != null && catalogue.get(technology.getName()) == null)
			{
				catalogue.add(technology);
			}
		}
	}

	private static TechnologyList getCatalogue(Technology aTechnology) throws ApplicationError
	{
		// The kinds built here are weapons, computers, scanners, specials, modules and theories,
		// the six matched below.
		String type = aTechnology.getTechType();
		if (Technologies.weaponType.equals(type))
			return Technologies.getWeapons();
		if (Technologies.computerType.equals(type))
			return Technologies.getComputers();
		if (Technologies.scannerType.equals(type))
			return Technologies.getScanners();
		if (Technologies.specialType.equals(type))
			return Technologies.getSpecials();
		if (Technologies.moduleType.equals(type))
			return Technologies.getModules();
		if (Technologies.theoryType.equals(type))
			return Technologies.getTheories();
		// Reached for any other kind, such as an engine or a hull, none of which build makes.
		throw new ApplicationError("TestTechnologyBase.getCatalogue() no catalogue for " + aTechnology.getFullName());
	}

	// ------------------------------ The test trees -------------------------------------

	/**
	 * The fourteen listed technologies, none needing another.
	 */
	protected void setupFlatTechnologyTree()
	{
		// Replaces the tree in use, so nothing of a previous setup carries over.
		TechnologyTree tree = newTree();
		for (Theory listed : listedTechnologies)
		{
			// A node with no required technology, so each listed technology is a root.
			tree.setNode(new TechnologyTreeNode(listed));
		}
	}

	/**
	 * Three roots; the gateway needs the second; the fourteen listed technologies need the gateway.
	 */
	protected void setupOneTierTechnologyTree()
	{
		// Nodes are added roots first, then the gateway, then what needs the gateway.
		TechnologyTree tree = newTree();
		addRoots(tree);
		// Only the second root is required; the first and third are roots that nothing needs.
		tree.setNode(new TechnologyTreeNode(gatewayTechnology, secondRootTechnology));
		for (Theory listed : listedTechnologies)
		{
			// Every listed technology gets the same single requirement, so learning the gateway
			// opens all fourteen at once.
			tree.setNode(new TechnologyTreeNode(listed, gatewayTechnology));
		}
	}

	/**
	 * Adds to the tree in use the two extensions, which need the second listed technology.
	 */
	protected void addExtensionTechnologies() throws ApplicationError
	{
		// Works on whatever tree a setup put in use, so a setup whose tree holds the second listed
		// technology must run first.
		TechnologyTree tree = TechnologyTree.getInstance();
		// Both extensions need only the second listed technology.
		tree.setNode(new TechnologyTreeNode(firstExtensionTechnology, secondListedTechnology));
		tree.setNode(new TechnologyTreeNode(secondExtensionTechnology, secondListedTechnology));
	}

	/**
	 * Three roots; the gateway needs all three; the first four listed technologies and the
	 * conditional technology need the gateway.
	 */
	protected void setupConditionTechnologyTree()
	{
		// Three roots, then a gateway that needs all three, so each root must be known before the
		// gateway opens.
		TechnologyTree tree = newTree();
		addRoots(tree);
		tree.setNode(new TechnologyTreeNode(gatewayTechnology, firstRootTechnology, secondRootTechnology,
				thirdRootTechnology));
		// Index 0 to 3: the first to fourth listed technologies.
		for (int i = 0; i < 4; i++)
		{
			tree.setNode(new TechnologyTreeNode(listedTechnologies[i], gatewayTechnology));
		}
		// Opens together with those four listed technologies once the gateway is known.
		tree.setNode(new TechnologyTreeNode(conditionalTechnology, gatewayTechnology));
	}

	/**
	 * A tree in which learning the conditional technology outdates the eighth listed one and
	 * learning the advanced gateway outdates the sixth: roots, gateway, then the first branch and
	 * listed technologies 1, 2, 3, 7, 8 after the gateway; the conditional technology after the
	 * first branch and the seventh; the second to fourth branches and listed 4, 5, 6 after the
	 * conditional; the advanced gateway after those branches and 4, 5; branches 5 to 7 after it.
	 */
	protected void setupOutdatedTechnologyTree()
	{
		// Starts from an empty tree with the restrictions of built technologies cleared, so
		// earlier outdating does not leak in.
		TechnologyTree tree = newTree();
		addRoots(tree);
		tree.setNode(new TechnologyTreeNode(gatewayTechnology, firstRootTechnology, secondRootTechnology,
				thirdRootTechnology));
		// The eighth listed technology, in TestGroupA, is open before the conditional technology
		// of that group can be.
		Theory[] afterGateway = { firstBranchTechnology, firstListedTechnology, secondListedTechnology,
				thirdListedTechnology, seventhListedTechnology, eighthListedTechnology };
		for (Theory technology : afterGateway)
		{
			tree.setNode(new TechnologyTreeNode(technology, gatewayTechnology));
		}
		// Needs both the first branch and the seventh listed technology, so it cannot be learnt
		// straight after the gateway.
		tree.setNode(new TechnologyTreeNode(conditionalTechnology, firstBranchTechnology, seventhListedTechnology));
		// The sixth listed technology, in TestGroupB, opens before the advanced gateway of that
		// group.
		Theory[] afterConditional = { secondBranchTechnology, fourthListedTechnology, fifthListedTechnology,
				thirdBranchTechnology, fourthBranchTechnology, sixthListedTechnology };
		for (Theory technology : afterConditional)
		{
			tree.setNode(new TechnologyTreeNode(technology, conditionalTechnology));
		}
		// Five requirements, all of them technologies that need the conditional technology, so it
		// opens only after that.
		tree.setNode(new TechnologyTreeNode(advancedGatewayTechnology, secondBranchTechnology,
				fourthListedTechnology, fifthListedTechnology, thirdBranchTechnology, fourthBranchTechnology));
		// The last tier; these three branches need only the advanced gateway.
		Theory[] afterAdvancedGateway = { fifthBranchTechnology, sixthBranchTechnology, seventhBranchTechnology };
		for (Theory technology : afterAdvancedGateway)
		{
			tree.setNode(new TechnologyTreeNode(technology, advancedGatewayTechnology));
		}
	}

	/**
	 * The tree of the research treaty test: what both players know is open from the start;
	 * computers 4 and 6 follow computer 3; technologies 1 and 5 follow technology 2, technology 6
	 * follows technology 4. The open ones come in the order the test reads them: technology 6,
	 * computer 6, technology 1, computer 4.
	 */
	protected void setupResearchTechnologies()
	{
		// No gateway here: nine roots, then five technologies that each need one of them.
		TechnologyTree tree = newTree();
		// testFusionBeam4 and testMiningStation2 are data technologies, so newTree does not clear
		// their restrictions; the other roots are built.
		Technology[] roots = { testMeleeLevel1, testFusionBeam4, testWeapon3, testGravity1, testComputer3,
				testScanner3, testMiningStation2, testTechnology2, testTechnology4 };
		for (Technology root : roots)
		{
			tree.setNode(new TechnologyTreeNode(root));
		}
		// Added in the order the test reads the open technologies, which the Javadoc lists.
		tree.setNode(new TechnologyTreeNode(testTechnology6, testTechnology4));
		tree.setNode(new TechnologyTreeNode(testComputer6, testComputer3));
		tree.setNode(new TechnologyTreeNode(testTechnology1, testTechnology2));
		tree.setNode(new TechnologyTreeNode(testComputer4, testComputer3));
		tree.setNode(new TechnologyTreeNode(testTechnology5, testTechnology2));
	}

	/**
	 * A new empty tree put in use. The restrictions earlier tests set on the tree technologies are
	 * taken off.
	 */
	private static TechnologyTree newTree()
	{
		// Only built technologies are cleared; technologies from the data keep any minimum
		// research cost restriction a test gave them.
		for (Technology technology : built)
		{
			technology.setMinResearchCostRestriction(null);
		}
		TechnologyTree tree = new TechnologyTree();
		// The tree handed to setInstance is the one the setups fill and that
		// addExtensionTechnologies reads back through getInstance.
		TechnologyTree.setInstance(tree);
		return tree;
	}

	/**
	 * The three roots have no requirement.
	 */
	private static void addRoots(TechnologyTree aTree)
	{
		aTree.setNode(new TechnologyTreeNode(firstRootTechnology));
		aTree.setNode(new TechnologyTreeNode(secondRootTechnology));
		aTree.setNode(new TechnologyTreeNode(thirdRootTechnology));
	}

	// ------------------------------ Making the technologies -------------------------------------

	/**
	 * The technology of that kind and name in the game's data, or null (logged) when it is not
	 * there.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Technology> T data(String aType, String aName)
	{
		// Runs during static initialisation, so catching here keeps an ApplicationError from
		// stopping the class from loading.
		try
		{
			// A name missing from the data gives null here, which is logged and returned.
			Technology technology = Technologies.getTechnology(aType, aName);
			if (technology == null)
			{
				Logger.logError("TestTechnologyBase: no " + aType + " " + aName + " in the technology data");
			}
			// The cast is unchecked; a technology of the wrong class fails only where the caller
			// assigns it to its typed field.
			return (T) technology;
		}
		catch (ApplicationError e)
		{
			Logger.logError("TestTechnologyBase: cannot read " + aType + " " + aName, e);
			// The field is then null, as are all of its aliases.
			return null;
		}
	}

	/**
	 * Names a built technology "Test" + aName and keeps it for the catalogues.
	 */
	private static <T extends Technology> T build(T aTechnology, String aName, String aGroup, int aCostToResearch,
			int aCostToBuild, int aSpace)
	{
		// Gravity1, for example, becomes TestGravity1, the name the catalogues and designs know it
		// by.
		aTechnology.setName("Test" + aName);
		aTechnology.setDescription("A technology of the tests.");
		// A null group is passed straight through.
		aTechnology.setGroup(aGroup);
		aTechnology.setCostToResearch(aCostToResearch);
		aTechnology.setCostToBuild(aCostToBuild);
		aTechnology.setSpace(aSpace);
		// Without this the technology would never reach a catalogue or have its restriction
		// cleared by newTree.
		built.add(aTechnology);
		return aTechnology;
	}

	/**
	 * Every built weapon costs 20 to build and takes space 5.
	 */
	private static Weapon newWeapon(String aName, String aGroup, int aCostToResearch, double aDamage, int aRange)
	{
		// For testWeapon3: name TestWeapon3, group TestWeapon, research 400, build 20, space 5.
		Weapon weapon = build(new Weapon(), aName, aGroup, aCostToResearch, 20, 5);
		weapon.setDamage(aDamage);
		weapon.setRange(aRange);
		// Variance 0.1 and a limit of 10 on a craft and on a planet, the same for every built
		// weapon.
		weapon.setVariance(0.1);
		weapon.setMaxQtyOnCraft(10);
		weapon.setMaxQtyOnPlanet(10);
		weapon.setAnimationType("Bolt");
		weapon.setAttack(true);
		return weapon;
	}

	private static Weapon newDishWeapon(String aName)
	{
		// newWeapon sets the animation to Bolt and attack to true first; the three lines below
		// replace them, so they must come after.
		Weapon weapon = newWeapon(aName, "Girator", 1200, 2, 150);
		weapon.setAnimationType("Girator");
		weapon.setAttack(false);
		// Fires from the dish of its hull's graphics, as the dishWeapon field says.
		weapon.setUsesDish(true);
		return weapon;
	}

	/**
	 * Every built computer is in group Computer, costs 20 to build and takes space 5.
	 */
	private static Computer newComputer(String aName, int aCostToResearch, int aPower)
	{
		Computer computer = build(new Computer(), aName, "Computer", aCostToResearch, 20, 5);
		computer.setPower(aPower);
		return computer;
	}

	/**
	 * Every built scanner is in group Scanner, costs 20 to build and takes space 5.
	 */
	private static Scanner newScanner(String aName, int aCostToResearch, int aStrength)
	{
		Scanner scanner = build(new Scanner(), aName, "Scanner", aCostToResearch, 20, 5);
		scanner.setStrength(aStrength);
		return scanner;
	}

	/**
	 * Research cost is always 300 here, with group WarpDrive; only the speed bonus is passed in.
	 */
	private static Special newSpeedSpecial(String aName, double aSpeedBonus)
	{
		Special special = build(new Special(), aName, "WarpDrive", 300, 20, 5);
		special.setSpeedBonus(aSpeedBonus);
		return special;
	}

	/**
	 * Shorter form with research cost 300; only testMod1 uses the longer form to get 600.
	 */
	private static Module newModule(String aName, String aGroup, int aProduction, int aResearch, int aPopulation,
			int aSpace)
	{
		return newModule(aName, aGroup, aProduction, aResearch, aPopulation, aSpace, 300);
	}

	/**
	 * Every built module costs 50 to build, while its space comes from the caller.
	 */
	private static Module newModule(String aName, String aGroup, int aProduction, int aResearch, int aPopulation,
			int aSpace, int aCostToResearch)
	{
		// For stationModule: TestStationModule, group SPACE_STATION, research cost 300, build cost
		// 50, space 5.
		Module module = build(new Module(), aName, aGroup, aCostToResearch, 50, aSpace);
		module.setProduction(aProduction);
		module.setResearch(aResearch);
		module.setPopulation(aPopulation);
		return module;
	}

	/**
	 * Theories take no space and have no build cost, so only name, group and research cost vary.
	 */
	private static Theory newTheory(String aName, String aGroup, int aCostToResearch)
	{
		return build(new Theory(), aName, aGroup, aCostToResearch, 0, 0);
	}
}
