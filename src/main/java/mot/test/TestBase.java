/*
 * Builds small game worlds for tests and checks their results. A static initializer resolves four
 * player colours and registers a fixed set of craft designs. Factory methods put solar systems,
 * planets, craft, fleets, transports and stations into the MotEngine singleton, creating each
 * engine collection the first time it is needed. A large family of assertions compares engine
 * objects, value objects, delegates and loaded configuration field by field; many treat both-null
 * as equal and treat a null list or array like an empty one. Several order-insensitive checks
 * reorder the caller's array in place, so later lines can index it in the expected order.
 * setupConfigs prepares the technology tree, leader details, setup options and race graphics, and
 * the events list holds MotEvents that the find and count helpers search until clearEvents2
 * empties it.
 */
package mot.test;

import java.util.ArrayList;

import mot.client.deligates.BattleObjectDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.NamedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.TradeRouteDelegate;
import mot.client.swing.config.AnimationConfigFactory;
import mot.client.swing.config.ImageAnimationConfig;
import mot.client.swing.config.ImageConfig;
import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.config.ImageConfigList;
import mot.client.swing.config.ImageDuelStrokeAnimationConfig;
import mot.client.swing.config.ImageStrokeAnimationConfig;
import mot.client.swing.config.MenuConfig;
import mot.client.swing.config.MenuImageConfig;
import mot.client.swing.config.StrokeSize;
import mot.client.swing.config.WeaponFireAnimationConfig;
import mot.common.bean.Area;
import mot.common.bean.CraftGraphics;
import mot.common.bean.CraftState;
import mot.common.bean.Decorator;
import mot.common.bean.DiplomaticHistoryEvent;
import mot.common.bean.GalaxyGraphicsList;
import mot.common.bean.Location;
import mot.common.bean.LocationAndDirection;
import mot.common.bean.MotColor;
import mot.common.bean.NameIntPair;
import mot.common.bean.NameList;
import mot.common.bean.NamedObject;
import mot.common.bean.ObjectMovement;
import mot.common.bean.ObjectTurn;
import mot.common.bean.PlayerAssets;
import mot.common.bean.PlayerColor;
import mot.common.bean.RaceGraphics;
import mot.common.bean.RaceGraphicsForColony;
import mot.common.bean.RaceGraphicsList;
import mot.common.bean.Size;
import mot.common.bean.StellarObjectGraphics;
import mot.common.command_results.NameListCR;
import mot.common.designs.BattleStationDesign;
import mot.common.designs.CraftDesign;
import mot.common.designs.CraftDesigns;
import mot.common.designs.Orbital;
import mot.common.designs.OutpostDesign;
import mot.common.designs.WeaponBaysDesign;
import mot.common.event.MotEvent;
import mot.common.event.StateContainer;
import mot.common.factory.GraphicsFactory;
import mot.common.gifts.AncientGift;
import mot.common.gifts.AncientGifts;
import mot.common.lang.L;
import mot.common.leaders.GeneralDetails;
import mot.common.leaders.GeneralDetailsList;
import mot.common.leaders.GovenorDetails;
import mot.common.leaders.GovenorDetailsList;
import mot.common.morals.MoralChoice;
import mot.common.morals.MoralChoiceList;
import mot.common.resources.Resource;
import mot.common.resources.Resources;
import mot.common.setup.OptionsFactory;
import mot.common.setup.RaceOptions;
import mot.common.setup.SetupOption;
import mot.common.setup.SetupOptions;
import mot.common.technology.Biotechnology;
import mot.common.technology.Computer;
import mot.common.technology.Computers;
import mot.common.technology.Engine;
import mot.common.technology.Factory;
import mot.common.technology.Hull;
import mot.common.technology.Laboratory;
import mot.common.technology.MiscTechnology;
import mot.common.technology.Module;
import mot.common.technology.Modules;
import mot.common.technology.Scanner;
import mot.common.technology.Scanners;
import mot.common.technology.Shield;
import mot.common.technology.Shields;
import mot.common.technology.Special;
import mot.common.technology.Specials;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;
import mot.common.technology.TechnologyTree;
import mot.common.technology.TechnologyTreeNode;
import mot.common.technology.TestTechnologyList;
import mot.common.technology.Theory;
import mot.common.technology.Weapon;
import mot.common.technology.Weapons;
import mot.common.technology.WeaponFirePoint;
import mot.common.util.ApplicationError;
import mot.common.util.BasicNameValueList;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.NameValuePair;
import mot.common.util.NameValuePairList;
import mot.common.util.ValidationError;
import mot.common.vo.BattleCraftSpeedVO;
import mot.common.vo.BattleObjectWeaponStateVO;
import mot.common.vo.CraftDesignVO;
import mot.common.vo.CraftVO;
import mot.common.vo.FleetVO;
import mot.common.vo.OrbitVO;
import mot.common.vo.PlanetVO;
import mot.common.vo.PlayerConstantsVO;
import mot.common.vo.PlayerDetailsVO;
import mot.common.vo.PlayerTechnologiesVO;
import mot.common.vo.PlayerVO;
import mot.common.vo.RelationVO;
import mot.common.vo.StellarObjectVO;
import mot.common.vo.TechnologyListVO;
import mot.common.vo.TradeRouteVO;
import mot.common.vo.ValueObject;
import mot.common.vo.WeaponInstanceVO;
import mot.engine.MotEngine;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattleObject;
import mot.engine.battles.ExclusionZone;
import mot.engine.common.MoveableOwnedObject;
import mot.engine.common.Orbit;
import mot.engine.common.StellarObject;
import mot.engine.common.StellarObjectReference;
import mot.engine.crafts.Craft;
import mot.engine.crafts.Crafts;
import mot.engine.crafts.Fleet;
import mot.engine.crafts.FleetFactory;
import mot.engine.crafts.WeaponBays;
import mot.engine.planets.BlackHole;
import mot.engine.planets.Planet;
import mot.engine.planets.PlanetFactory;
import mot.engine.planets.PlanetReference;
import mot.engine.planets.Planets;
import mot.engine.planets.ProjectBattleStation;
import mot.engine.planets.ProjectOutpost;
import mot.engine.planets.SolarSystem;
import mot.engine.planets.StellarObjects;
import mot.engine.planets.TradeRoute;
import mot.engine.planets.TradeRoutes;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;
import mot.engine.relations.Relations;
import mot.engine.setup.UserPlayerFactory;
import mot.engine.technology.ShieldInstance;
import mot.engine.technology.WeaponInstance;
import mot.engine.transports.Transport;
import mot.engine.transports.TransportTaskDeployStation;
import mot.engine.transports.TransportTaskInvade;

public class TestBase extends TestTechnologyBase
{
	/**
	 * Race name used as a suffix when the static initializer registers the large_, medium_ and
	 * small_ designs, so with this value the design names are "large_WaterMan", "medium_WaterMan"
	 * and "small_WaterMan".
	 */
	protected static final String	waterManRace	= "WaterMan";

	/**
	 * Plays the same role as waterManRace for the second race, giving the design names
	 * "large_AirMan", "medium_AirMan" and "small_AirMan".
	 */
	protected static final String	airManRace	= "AirMan";

	/**
	 * The field is not static, so each test instance gets its own TestErrorHandler.
	 */
	protected TestErrorHandler		errorHandler	= new TestErrorHandler();

	/**
	 * Static, so one flag is shared by every subclass in the run: the first TestBase constructor
	 * sets it to true, and nothing in this class sets it back to false.
	 */
	public static boolean			constructed		= false;

	/**
	 * Runs once, when the class is loaded and before any test constructor, so the colours and
	 * designs exist for static helpers as well as for instance ones. The three try blocks are
	 * independent: an error in one does not stop the next from running.
	 */
	static
	{
		try
		{
			// The colours are looked up in order by the names held in L. The block stops at the
			// first ApplicationError, so every colour after the failing one stays null; for
			// example, a failure on the second name leaves player2Color, player3Color and
			// player4Color null.
			player1Color = PlayerColor.getColorForName(L.player1ColorName);
			player2Color = PlayerColor.getColorForName(L.player2ColorName);
			player3Color = PlayerColor.getColorForName(L.player3ColorName);
			player4Color = PlayerColor.getColorForName(L.player4ColorName);
		}
		catch (ApplicationError ex)
		{
			// The error is logged with an empty message and class loading carries on, so tests
			// still run with whatever colours were resolved.
			Logger.logError("", ex);
		}

		// The parts are technology fields inherited from the parent class. Each design passes its
		// name first and then its parts, and a weapon or special may be listed more than once.
		try
		{
			// Differs from testFighterDesign only in having no computer and no shield: small hull,
			// slow engine and one light weapon.
			testFighterNoShieldDesign = new CraftDesign("TestFighterNoShield", smallHull, slowEngine, lightWeapon);
			testFighterDesign = new CraftDesign("TestFighter", smallHull, slowEngine, smallComputer, smallShield,
					lightWeapon);
			// Medium hull carrying the fighter's computer and shield, with lightWeapon listed
			// three times.
			testDefenderDesign = new CraftDesign("TestDefender", mediumHull, slowEngine, smallComputer, smallShield,
					lightWeapon, lightWeapon, lightWeapon);
			// Carries only a hull, an engine and coloniseSpecial. The same object is registered
			// below as "Coloniser" and is later aliased as COLONY_CRAFT_DESIGN.
			coloniserDesign = new CraftDesign("Coloniser", mediumHull, slowEngine, coloniseSpecial);
			// The heaviest design here: large hull, medium engine, powerful scanner, large shield
			// and computer, four heavy weapons, two medium weapons, one extra weapon and four
			// specials.
			testPowerfulDesign = new CraftDesign("TestPowerful", largeHull, mediumEngine, largeComputer,
					powerfulScanner, largeShield, heavyWeapon, heavyWeapon, heavyWeapon, heavyWeapon, mediumWeapon,
					mediumWeapon, extraWeapon, fleetSpecial, battleSpecial, heavyCraftSpecial, powerfulSpecial);
			// Flyer hull with a fast engine, bombWeapon listed nine times, and the same fleet,
			// battle and heavy-craft specials as testPowerfulDesign plus bomberSpecial.
			testBomberDesign = new CraftDesign("TestBomber", flyerHull, fastEngine, largeComputer, bomberScanner,
					largeShield, bombWeapon, bombWeapon, bombWeapon, bombWeapon, bombWeapon, bombWeapon, bombWeapon,
					bombWeapon, bombWeapon, fleetSpecial, battleSpecial, heavyCraftSpecial, bomberSpecial);
			// The same parts as testFighterDesign, except that fastEngine replaces slowEngine.
			testFastFighterDesign = new CraftDesign("TestFastFighter", smallHull, fastEngine, smallComputer,
					smallShield, lightWeapon);
			// The same parts as testFighterDesign, except that flyerHull replaces smallHull.
			testBigFighterDesign = new CraftDesign("TestBigFighter", flyerHull, slowEngine, smallComputer, smallShield,
					lightWeapon);
		}
		catch (ApplicationError ex)
		{
			// Unlike the other two blocks, this one prints the stack trace instead of logging it.
			// Designs assigned before the failing constructor keep their values, and the rest stay
			// null.
			ex.printStackTrace();
		}

		try
		{
			// A new CraftDesigns is built and installed as the shared instance. It replaces any
			// earlier instance, so every design added below is registered in this list.
			CraftDesigns designs = new CraftDesigns();
			CraftDesigns.setInstance(designs);
			// Coloniser and Scout are added only when get finds no design of that name, so neither
			// is entered twice.
			if (designs.get("Coloniser") == null)
			{
				designs.add(TestBase.coloniserDesign);
			}
			if (designs.get("Scout") == null)
			{
				// The Scout design carries only a hull and an engine.
				designs.add(new CraftDesign("Scout", smallHull, slowEngine));
			}
			// Some specific designs
			designs.add(new CraftDesign("monster_small", smallHull, slowEngine, heavyWeapon, largeComputer,
					largeShield));
			// The same shape as monster_small, but on a medium hull with a medium engine and four
			// heavy weapons.
			designs.add(new CraftDesign("monster", mediumHull, mediumEngine, heavyWeapon, heavyWeapon, heavyWeapon,
					heavyWeapon, largeComputer, largeShield));

			// The names are built from the race constants; for example, "large_" + waterManRace
			// gives "large_WaterMan". Every size for both races uses the same parts as "monster",
			// so only the names differ.
			designs.add(new CraftDesign("large_" + waterManRace, mediumHull, mediumEngine, heavyWeapon, heavyWeapon,
					heavyWeapon, heavyWeapon, largeComputer, largeShield));
			designs.add(new CraftDesign("medium_" + waterManRace, mediumHull, mediumEngine, heavyWeapon, heavyWeapon,
					heavyWeapon, heavyWeapon, largeComputer, largeShield));
			designs.add(new CraftDesign("small_" + waterManRace, mediumHull, mediumEngine, heavyWeapon, heavyWeapon,
					heavyWeapon, heavyWeapon, largeComputer, largeShield));

			// The second race's three sizes follow the same pattern, named "large_AirMan",
			// "medium_AirMan" and "small_AirMan".
			designs.add(new CraftDesign("large_" + airManRace, mediumHull, mediumEngine, heavyWeapon, heavyWeapon,
					heavyWeapon, heavyWeapon, largeComputer, largeShield));
			designs.add(new CraftDesign("medium_" + airManRace, mediumHull, mediumEngine, heavyWeapon, heavyWeapon,
					heavyWeapon, heavyWeapon, largeComputer, largeShield));
			designs.add(new CraftDesign("small_" + airManRace, mediumHull, mediumEngine, heavyWeapon, heavyWeapon,
					heavyWeapon, heavyWeapon, largeComputer, largeShield));

			// Has the same weapons and computer as "monster" but no shield.
			designs.add(new CraftDesign("kaan", mediumHull, mediumEngine, heavyWeapon, heavyWeapon, heavyWeapon,
					heavyWeapon, largeComputer));
		}
		catch (ApplicationError ex)
		{
			// The error is logged and class loading continues, keeping whichever designs were
			// added before it.
			Logger.logError("", ex);
		}
	}

	public TestBase(String aTestName)
	{
		// The test name goes to the parent constructor. Constructing any test then marks the
		// shared constructed flag.
		super(aTestName);
		constructed = true;
	}

	public static ComputerPlayer newPlayer(String aName, PlayerColor aColor, SetupOptions aOptions,
			String[] aRaceNames) throws ValidationError, ApplicationError
	{
		// Wraps the SetupOptions in a RaceOptions keyed by the player's name, then uses the
		// RaceOptions overload.
		return newPlayer(aName, aColor, new RaceOptions(aName, aOptions), aRaceNames);
	}

	public static ComputerPlayer newPlayer(String aName, PlayerColor aColor, RaceOptions aOptions, String[] aRaceNames)
			throws ValidationError, ApplicationError
	{
		// Passes null for both difficulty and brain, so the factory decides both.
		return newPlayer(aName, aColor, null, null, aOptions, aRaceNames);
	}

	public static ComputerPlayer newPlayer(String aName, PlayerColor aColor, Double aDifficulty, String aBrain,
			RaceOptions aOptions, String[] aRaceNames) throws ValidationError, ApplicationError
	{
		// Relations are installed on the engine only if none exist. A second player made in the
		// same test therefore shares the first player's Relations instead of replacing it.
		MotEngine motEngine = MotEngine.getInstance();
		if (motEngine.getRelations() == null)
		{
			motEngine.setRelations(new Relations());
		}
		// The argument after aBrain is passed as null. The result is cast, so any player type
		// other than ComputerPlayer raises ClassCastException.
		return (ComputerPlayer) new TestComputerPlayerFactory().createNewPlayer(aOptions, aName, aDifficulty, aColor,
				aBrain, null, aRaceNames);
	}

	public static UserPlayer newUserPlayer(String aName, PlayerColor aColor, SetupOptions aOptions)
			throws ValidationError, ApplicationError
	{
		// Builds the RaceOptions from the name and options in the same way as newPlayer, with no
		// brain.
		return newUserPlayer(aName, aColor, null, new RaceOptions(aName, aOptions));
	}

	public static UserPlayer newUserPlayer(String aName, PlayerColor aColor, String aBrain, RaceOptions aOptions)
			throws ValidationError, ApplicationError
	{
		// Unlike newPlayer, this does not install a Relations object first. It passes null for the
		// difficulty, for the argument after the brain, and for the race names.
		return (UserPlayer) new UserPlayerFactory().createNewPlayer(aOptions, aName, null, aColor, aBrain, null, null);
	}

	public static SolarSystem newSolarSystem(String aName, int aX, int aY)
	{
		// Adds a solar system at (aX, aY) to the engine's stellar objects.
		MotEngine motEngine = MotEngine.getInstance();
		StellarObjects objects = motEngine.getStellarObjects();
		// A 500 by 500 map is made only when the engine has no stellar objects yet. Later calls
		// reuse the existing collection, whatever its size.
		if (objects == null)
		{
			Size mapSize = new Size(500, 500);
			objects = new StellarObjects();
			objects.setSize(mapSize);
			motEngine.setStellarObjects(objects);
		}
		SolarSystem ss = new SolarSystem(aName, aX, aY);
		// The star type is random, so a test must not rely on it staying the same from run to run.
		ss.setStarType(StellarObjectGraphics.getRandomStarType());
		objects.add(ss);
		return ss;
	}

	public static BlackHole newBlackHole(String aName, int aX, int aY, float aMass, boolean aShowMessages)
	{
		// Uses the same lazy map creation as newSolarSystem. The mass and the message flag go
		// straight to the BlackHole constructor, and no star type is set.
		MotEngine motEngine = MotEngine.getInstance();
		StellarObjects objects = motEngine.getStellarObjects();
		if (objects == null)
		{
			Size mapSize = new Size(500, 500);
			objects = new StellarObjects();
			objects.setSize(mapSize);
			motEngine.setStellarObjects(objects);
		}
		BlackHole bh = new BlackHole(aName, aX, aY, aMass, aShowMessages);
		objects.add(bh);
		return bh;
	}

	public static Planet newPlanetAndSS(String aName, int aX, int aY, int aSize, double aTeraforming)
			throws ApplicationError, ValidationError
	{
		// Makes a solar system named aName and one unowned planet in it named aName + "-A"; for
		// example, "Sol" gives the system "Sol" and the planet "Sol-A".
		SolarSystem ss = newSolarSystem(aName, aX, aY);
		return newPlanet(aName + "-A", ss, null, aSize, aTeraforming);
	}

	public static Planet newPlanetAndSS(String aName, int aX, int aY, Player aOwner) throws ApplicationError,
			ValidationError
	{
		// Uses the same naming, but the planet comes from the owner-aware newPlanet overload, so a
		// non-null owner gets a home planet from PlanetFactory.
		SolarSystem ss = newSolarSystem(aName, aX, aY);
		return newPlanet(aName + "-A", ss, aOwner);
	}

	public static Planet newPlanet(String aName, SolarSystem aSolarSystem, Player aOwner, int aSize,
			double aTeraforming) throws ApplicationError, ValidationError
	{
		// Builds the planet directly and adds it to the engine's Planets list, which is created on
		// first use.
		MotEngine motEngine = MotEngine.getInstance();
		Planets planets = motEngine.getPlanets();
		if (planets == null)
		{
			planets = new Planets();
			motEngine.setPlanets(planets);
		}
		Planet p = new Planet(aName, aOwner, aSolarSystem);
		p.setSize(aSize);
		// Population, factories and the three bonuses are zeroed, so only size and terraforming
		// come from the caller.
		p.setPopulation(0.0);
		p.setTeraforming(aTeraforming);
		p.setQtyFactories(0.0);
		p.setProductionBonus(0.0);
		p.setResearchBonus(0.0);
		p.setReproductionBonus(0.0);
		planets.add(p);
		return p;
	}

	public static Planet newPlanet(String aName, SolarSystem aSolarSystem, Player aOwner, int aSize,
			double aTeraforming, int aPopulation, int aFactories) throws ApplicationError, ValidationError
	{
		// Like the overload above, but population and factory count come from the arguments; for
		// example, 100 and 10 give a planet with population 100 and 10 factories, with all bonuses
		// zero.
		MotEngine motEngine = MotEngine.getInstance();
		Planets planets = motEngine.getPlanets();
		if (planets == null)
		{
			planets = new Planets();
			motEngine.setPlanets(planets);
		}
		Planet p = new Planet(aName, aOwner, aSolarSystem);
		p.setSize(aSize);
		p.setPopulation(aPopulation);
		p.setTeraforming(aTeraforming);
		p.setQtyFactories(aFactories);
		p.setProductionBonus(0.0);
		p.setResearchBonus(0.0);
		p.setReproductionBonus(0.0);
		planets.add(p);
		return p;
	}

	public static Planet newPlanet(String aName, SolarSystem aSolarSystem, int aSize, double aTeraforming,
			double aProduction) throws ApplicationError, ValidationError
	{
		MotEngine motEngine = MotEngine.getInstance();
		Planets planets = motEngine.getPlanets();
		if (planets == null)
		{
			planets = new Planets();
			motEngine.setPlanets(planets);
		}
		// Always unowned. The production bonus is the only bonus set from an argument; the others
		// are zero, as are population and factories.
		Planet p = new Planet(aName, null, aSolarSystem);
		p.setSize(aSize);
		p.setPopulation(0.0);
		p.setTeraforming(aTeraforming);
		p.setQtyFactories(0.0);
		p.setProductionBonus(aProduction);
		p.setResearchBonus(0.0);
		p.setReproductionBonus(0.0);

		planets.add(p);
		return p;
	}

	public static Planet newPlanet(String aName, SolarSystem aSolarSys, Player aOwner) throws ApplicationError,
			ValidationError
	{
		// Only makes sure the Planets list exists. Unlike the other overloads, this method does
		// not add the planet to the list itself.
		MotEngine motEngine = MotEngine.getInstance();
		if (motEngine.getPlanets() == null)
		{
			motEngine.setPlanets(new Planets());
		}
		Planet p;
		// With no owner, the factory makes a random planet in the system. Otherwise it makes a
		// home planet called aName for that owner.
		if (aOwner == null)
		{
			p = PlanetFactory.createRandomPlanet(aSolarSys);
		}
		else
		{
			p = PlanetFactory.createHomePlanet(aName, aOwner, aSolarSys, null);
		}
		// The four shares are set to 0.25 each, an even split that sums to 1.0, overriding
		// whatever the factory chose.
		p.setPercentDevelopment(0.25);
		p.setPercentEcology(0.25);
		p.setPercentProduction(0.25);
		p.setPercentResearch(0.25);
		return p;
	}

	protected Orbital buildBattleStation(Hull aHull, Planet aPlanet) throws ApplicationError
	{
		// Builds a battle station project on the planet and returns the orbital the planet holds
		// afterwards, so the result is what build placed there.
		ProjectBattleStation s1 = new ProjectBattleStation(new BattleStationDesign(aHull));
		s1.build(aPlanet);
		return aPlanet.getOrbital();
	}

	protected void buildOutpost2(Hull aHull, StellarObject aObjectToDeployTo, Planet aPlanet) throws ApplicationError
	{
		// Builds an outpost project at aPlanet aimed at aObjectToDeployTo. Nothing is returned, so
		// a test must look at the objects afterwards.
		ProjectOutpost s1 = new ProjectOutpost(new OutpostDesign(aHull), aObjectToDeployTo);
		s1.build(aPlanet);
	}

	protected void deployStationAtObject(Hull aHull, StellarObject aObjectToDeployTo, Player aPlayer)
			throws ApplicationError
	{
		// The orbital has only a hull, with null as its other two constructor arguments. It is
		// deployed straight onto the object for aPlayer.
		aObjectToDeployTo.deploy(new Orbital(aHull, null, null), aPlayer);
	}

	protected void deployStationOnPlanet(Hull aHull, Planet aPlanetToDeployFrom, Planet aPlantToDeployTo)
			throws ApplicationError
	{
		// Here deploy is called on the planet the station leaves from, with the destination planet
		// as its argument.
		aPlanetToDeployFrom.deploy(aPlantToDeployTo, new Orbital(aHull, null, null));
	}

	public static Craft newFighterCraft(Player aOwner, SolarSystem aSolarSys) throws ApplicationError
	{
		// A fighter built from testFighterDesign in the orbit of the given solar system.
		return newCraft(testFighterDesign, aOwner, aSolarSys);
	}

	public static Craft newCraft(CraftDesign aCraftDesign, Player aOwner, StellarObject aStellarObject)
			throws ApplicationError
	{
		// The craft is registered with the engine's Crafts, which is created on first use, so
		// engine-wide lookups can find it.
		MotEngine motEngine = MotEngine.getInstance();
		Crafts crafts = motEngine.getCrafts();
		if (crafts == null)
		{
			crafts = new Crafts();
			motEngine.setCrafts(crafts);
		}
		// The craft starts in the stellar object's orbit.
		Craft f = new Craft(aOwner, aCraftDesign, aStellarObject.getOrbit());
		crafts.add(f);
		return f;
	}

	public static Craft newCraft(CraftDesign aCraftDesign, Player aOwner, Planet aPlanet) throws ApplicationError
	{
		MotEngine motEngine = MotEngine.getInstance();
		Crafts crafts = motEngine.getCrafts();
		if (crafts == null)
		{
			crafts = new Crafts();
			motEngine.setCrafts(crafts);
		}
		// This overload places the craft in the planet's orbit rather than the system's orbit.
		Craft f = new Craft(aOwner, aCraftDesign, aPlanet.getOrbit());
		crafts.add(f);
		return f;
	}

	public static Fleet newFleet(Player aOwner, Planet aLocation, CraftDesign aCraftDesign, int aQuantity)
			throws ApplicationError
	{
		// Makes aQuantity craft of one design, each registered separately through newCraft, then
		// groups them into a fleet. A quantity of zero passes an empty array to FleetFactory; a
		// negative quantity throws NegativeArraySizeException before any craft is made.
		Craft[] craft = new Craft[aQuantity];
		for (int i = 0; i < craft.length; i++)
		{
			craft[i] = newCraft(aCraftDesign, aOwner, aLocation);
		}
		return FleetFactory.create(craft);
	}

	public static Fleet newFleet(Player aOwner, Planet aLocation, CraftDesign aCraftDesign1, int aQuantity1,
			CraftDesign aCraftDesign2, int aQuantity2) throws ApplicationError
	{
		// The first aQuantity1 slots hold craft of aCraftDesign1 and the rest hold aCraftDesign2.
		// For example, quantities 2 and 3 fill slots 0 to 1 with the first design and 2 to 4 with
		// the second, so the array follows the argument order.
		Craft[] craft = new Craft[aQuantity1 + aQuantity2];
		for (int i = 0; i < aQuantity1; i++)
		{
			craft[i] = newCraft(aCraftDesign1, aOwner, aLocation);
		}
		for (int i = aQuantity1; i < aQuantity1 + aQuantity2; i++)
		{
			craft[i] = newCraft(aCraftDesign2, aOwner, aLocation);
		}
		return FleetFactory.create(craft);
	}

	public static Transport newTransport(Player aPlayer) throws ApplicationError
	{
		// Reuses a free transport of the player if there is one; otherwise a new transport is
		// created.
		return aPlayer.getTransportManagerNotNull().getFreeTransportOrCreateTransport(aPlayer);
	}

	public static Transport newTransportWithStationLoaded(Planet aFromPlanet, Hull aStation) throws ApplicationError
	{
		// The owner is taken from the planet, so the planet must be owned, because p is
		// dereferenced on the next line.
		Player p = aFromPlanet.getOwner();
		Transport t = p.getTransportManagerNotNull().getFreeTransportOrCreateTransport(p);
		Orbital s = new Orbital(aStation, null, null);
		// The task's reference is dropped, so any link between the task and the transport is made
		// by the task's constructor. The destination is null and the last flag is false.
		new TransportTaskDeployStation(t, aFromPlanet, null, s, false);
		return t;
	}

	public static Transport newTransportWithTroopsLoaded(Planet aFromPlanet, Planet aToPlanet, int aQty)
			throws ApplicationError
	{
		// Ground defence is raised only when it is below the troop count, and then to three times
		// that count. For example, asking for 5 troops with 2 on hand sets it to 15, while 7 on
		// hand is left alone.
		if (aFromPlanet.getQtyGroundDefense() < aQty)
		{
			aFromPlanet.setQtyGroundDefense(aQty * 3);
		}
		Player p = aFromPlanet.getOwner();
		Transport t = p.getTransportManagerNotNull().getFreeTransportOrCreateTransport(p);
		// Like the deploy task above, this invade task is not stored; its effect on the transport
		// comes only from its constructor.
		new TransportTaskInvade(t, aFromPlanet, aToPlanet, aQty);
		return t;
	}

	public static Orbital newSpaceStation(Planet aFromPlanet, Planet aToPlanet) throws ApplicationError
	{
		Player p = aFromPlanet.getOwner();
		// The station uses spaceStationHull with no modules. The same orbital object is returned,
		// so a test can inspect it after deploy.
		Orbital station = new Orbital(spaceStationHull, null, null);
		aToPlanet.deploy(aFromPlanet, station);
		return station;
	}

	public static Orbital newSpaceStation(Planet aFromPlanet, Planet aToPlanet, Module aModule)
			throws ApplicationError
	{
		Player p = aFromPlanet.getOwner();
		// The same as the module-free overload, with one module wrapped in a Modules list.
		Orbital station = new Orbital(spaceStationHull, null, new Modules(aModule));
		aToPlanet.deploy(aFromPlanet, station);
		return station;
	}

	public static Orbital newSpaceStation(Planet aFromPlanet, Planet aToPlanet, Module aModule1, Module aModule2)
			throws ApplicationError
	{
		Player p = aFromPlanet.getOwner();
		// Two modules are passed to Modules in the given order.
		Orbital station = new Orbital(spaceStationHull, null, new Modules(aModule1, aModule2));
		aToPlanet.deploy(aFromPlanet, station);
		return station;
	}

	public static void newOutpost(Planet aFromPlanet, StellarObject aToStellarObject) throws ApplicationError
	{
		Player p = aFromPlanet.getOwner();
		// The outpost orbital carries outpostTechnology as well as the hull, and is deployed for
		// the owner of the source planet.
		Orbital outpost = new Orbital(outpostHull, outpostTechnology, null);
		aToStellarObject.deploy(outpost, p);
	}

	public static void newSpaceStation(Player p, StellarObject aToStellarObject) throws ApplicationError
	{
		// No source planet is involved here: the station goes directly onto the object for player
		// p.
		Orbital station = new Orbital(spaceStationHull, null, null);
		aToStellarObject.deploy(station, p);
	}

	protected Battle startBattle(Craft aAttacker, Craft aDefendor, Planet aPlanet) throws ApplicationError
	{
		// Gets the battle at the planet's orbit from the engine's battles, passing true.
		Battle battle = MotEngine.instance.getBattlesNotNull().getBattleAt(aPlanet.getOrbit(), true);
		// The planet joins first, then the attacker, then the defender.
		battle.join(aPlanet);
		battle.join(aAttacker, true);
		battle.join(aDefendor, true);
		return battle;
	}

	protected void endTurnsUntilInSystem(MoveableOwnedObject aObject, Planet aPlanet) throws ApplicationError,
			ValidationError
	{
		// Ends turns one at a time while the object is between orbits (its orbit is null) or
		// orbits something other than the planet's solar system. There is no turn cap, so the loop
		// ends only when the object arrives.
		while (aObject.getOrbit() == null || aObject.getOrbit().getStellarObject() != aPlanet.getSolarSystem())
		{
			aObject.endTurn();
		}
	}

	protected void endTurnsUntilAtObject(MoveableOwnedObject aObject, StellarObject aTarget) throws ApplicationError,
			ValidationError
	{
		// This loop reads getOrbit() without a null check, so the object must be in some orbit
		// before every check. The identity test means the exact target object must be reached.
		while (aObject.getOrbit().getStellarObject() != aTarget)
		{
			aObject.endTurn();
		}
	}

	public void setupConfigs() throws ApplicationError
	{
		// The order matters: test data is flushed and rebuilt first, then setup options are
		// loaded, then the Humans hull graphics are added.
		resetTestData();
		setupSetupOptions();
		setupHumanHullGraphics();
	}

	private void setupHumanHullGraphics() throws ApplicationError
	{
		// getGraphicsFor must return an entry for "Humans", because rg is used directly.
		RaceGraphics rg = GraphicsFactory.getRaceGraphicsList().getGraphicsFor("Humans");
		// The flyer-hull graphics are added only when missing, so repeated setup does not replace
		// them. The entry uses 40 by 40 images with the ".png" suffix.
		if (rg.getHullGraphics(flyerHull.getName()) == null)
		{
			rg.setCraftGraphics(new CraftGraphics(flyerHull.getName(), "hull_flyer", "hull_flyer_cloaked",
					"hull_flyer", new Size(40, 40), ".png"));
		}
	}

	public void setupFlyer200Graphics() throws ApplicationError
	{
		// Gives every race in the list the same flyer-hull graphics as setupHumanHullGraphics;
		// races that already have flyer graphics keep theirs. The raw list is cast so it can be
		// iterated with typed elements.
		for (RaceGraphics rg : (ArrayList<RaceGraphics>) GraphicsFactory.getRaceGraphicsList().getGraphics())
		{
			if (rg.getHullGraphics(flyerHull.getName()) == null)
			{
				rg.setCraftGraphics(new CraftGraphics(flyerHull.getName(), "hull_flyer", "hull_flyer_cloaked",
						"hull_flyer", new Size(40, 40), ".png"));
			}
		}
	}

	private void setupSetupOptions() throws ApplicationError
	{
		// General options and the five race option sets are loaded only when none are loaded yet,
		// so options set earlier in the run are kept across calls to setupConfigs.
		if (!OptionsFactory.generalOptionsLoaded())
		{
			OptionsFactory.setGeneralOptions(TestFactory.getGeneralOptions());
			OptionsFactory.setSetupOptions("Humans", TestFactory.getHumansOptions());
			OptionsFactory.setSetupOptions("Birds", TestFactory.getBirdsOptions());
			OptionsFactory.setSetupOptions("Bears", TestFactory.getBearsOptions());
			OptionsFactory.setSetupOptions("Ghosts", TestFactory.getGhostsOptions());
			OptionsFactory.setSetupOptions("Machines", TestFactory.getMachinesOptions());
		}
	}

	private void resetTestData()
	{
		// Flushes TestFactory and installs an empty technology tree, so each test starts from a
		// fresh tree.
		TestFactory.flush();
		TechnologyTree.setInstance(new TechnologyTree());

		// One test general whose bonuses each have a different value, from 0.10 to 0.60, with
		// cloak level 150.
		GeneralDetails tg = new GeneralDetails();
		tg.setName("TestGeneral");
		tg.setAssaultBonus(Double.valueOf(0.10));
		tg.setBattleSpeedBonus(Double.valueOf(0.20));
		tg.setCloakLevel(Integer.valueOf(150));
		tg.setDamageBonus(Double.valueOf(0.30));
		tg.setInitiativeBonus(Double.valueOf(0.40));
		tg.setMaxDamageBonus(Double.valueOf(0.50));
		tg.setSpeedBonus(Double.valueOf(0.60));
		// The general list instance is set from this single general.
		GeneralDetailsList.setInstance(tg);

		// One test governor with psi rating 10, at most 2 trade routes, and fractional bonuses
		// from 0.10 up to 0.90.
		GovenorDetails tgo = new GovenorDetails();
		tgo.setName("TestGovenor");
		tgo.setMaxPopulationBonus(Double.valueOf(0.10));
		tgo.setProductionBonus(Double.valueOf(0.20));
		tgo.setMaxTradeRoutes(Integer.valueOf(2));
		tgo.setPsiRating(Integer.valueOf(10));
		tgo.setResearchBonus(Double.valueOf(0.30));
		tgo.setReproductionBonus(Double.valueOf(0.40));
		tgo.setDevelopmentBonus(Double.valueOf(0.50));
		tgo.setSpyBonus(Double.valueOf(0.50));
		tgo.setTradingBonus(Double.valueOf(0.60));
		tgo.setEcologyBonus(Double.valueOf(0.80));
		tgo.setFactoryPerPopulationBonus(Double.valueOf(0.90));

		// The governor list instance is set from this single governor.
		GovenorDetailsList.setInstance(tgo);
	}

	protected Weapon createTestWeapon(int aIndex)
	{
		// Builds a weapon named after the index, with damage 1, range 100 plus the index, and zero
		// degradation and variance. For example, index 3 gives "TestWeapon3" with range 103.
		Weapon weapon = new Weapon();
		weapon.setName("TestWeapon" + aIndex);
		weapon.setDamage(1D);
		weapon.setRange(100 + aIndex);
		weapon.setDegredation(0D);
		weapon.setVariance(0D);
		return weapon;
	}

	protected void placeCraft(BattleCraft aCraftToPlace, Location aLocation, int aDirection, Craft aExpectedCraft)
	{
		// The name is checked before anything changes, so a wrongly chosen craft fails the test
		// without being moved.
		assertEquals(aExpectedCraft.getName(), aCraftToPlace.getName());
		aCraftToPlace.setLocation(aLocation);
		aCraftToPlace.setDirection(aDirection);
	}

	protected Player findPlayer(String aName) throws ApplicationError
	{
		// Looks the player up by name in the engine's players list.
		return MotEngine.instance.getPlayersNotNull().getPlayer(aName);
	}

	protected String[] assertNamesMatch(String[] aNames, String... aExpectedNames)
	{
		// The count is checked first, with the actual names as the message. This also ensures the
		// expected array has enough entries for the loop below.
		assertEquals(Comp.toString(aNames), aExpectedNames.length, aNames.length);

		String[] newNames = new String[aNames.length];
		for (int i = 0; i < newNames.length; i++)
		{
			// Comp.find looks for the expected name anywhere in aNames, so order does not matter.
			// For example, aNames {"B","A"} with expected "A","B" returns {"A","B"}.
			String name = Comp.find(aExpectedNames[i], aNames);
			assertNotNull("Did not find " + aExpectedNames[i] + " in " + Comp.toString(aNames), name);
			assertEquals(aExpectedNames[i], name);
			newNames[i] = name;
		}
		return newNames;
	}

	protected NamedObjectDelegate[] assertDelegatesOrdered(NamedObjectDelegate[] aObjects,
			NamedObjectDelegate[] aResult, String... aNames)
	{
		// Finds each named delegate in aObjects and stores it in the caller's aResult in name
		// order, then returns that same array.
		assertEquals(Comp.toString(aObjects), aNames.length, aObjects.length);

		// The loop runs over aResult's length and reads aNames[i], so aResult must not be longer
		// than aNames.
		for (int i = 0; i < aResult.length; i++)
		{
			NamedObjectDelegate o = Comp.find(aNames[i], aObjects);
			assertNotNull("Did not find " + aNames[i] + " in " + Comp.toString(aObjects), o);
			assertEquals(aNames[i], o.getName());
			aResult[i] = o;
		}
		return aResult;
	}

	protected NamedObject[] assertObjectsOrdered(NamedObject[] aObjects, NamedObject[] aResult, String... aNames)
	{
		// Works like assertDelegatesOrdered, but on engine NamedObjects.
		assertEquals(Comp.toString(aObjects), aObjects.length, aNames.length);

		for (int i = 0; i < aResult.length; i++)
		{
			NamedObject o = Comp.find(aNames[i], aObjects);
			assertNotNull("Did not find " + aNames[i] + " in " + Comp.toString(aObjects), o);
			assertEquals(aNames[i], o.getName());
			aResult[i] = o;
		}
		return aResult;
	}

	protected void assertBattleCrafts(BattleCraft c1, BattleCraft[] aResult)
	{
		// A null expected craft means the result must itself be null, not an empty array.
		if (c1 == null)
		{
			assertNull(aResult);
		}
		else
		{
			assertEquals(1, aResult.length);
			assertEquals(c1, aResult[0]);
		}
	}

	protected void assertBattleCrafts(BattleCraft c1, BattleCraft c2, BattleCraft[] aResult)
	{
		// The check depends on order: c1 must be first and c2 second.
		assertEquals(2, aResult.length);
		assertEquals(c1, aResult[0]);
		assertEquals(c2, aResult[1]);
	}

	protected void assertBattleCrafts(Craft f1, BattleCraft[] aResult)
	{
		// Compares the engine craft wrapped in each BattleCraft, in order.
		assertEquals(1, aResult.length);
		assertEquals(f1, aResult[0].getCraft());
	}

	protected void assertBattleCrafts(Craft f1, Craft f2, BattleCraft[] aResult)
	{
		assertEquals(2, aResult.length);
		assertEquals(f1, aResult[0].getCraft());
		assertEquals(f2, aResult[1].getCraft());
	}

	protected void assertBattleCrafts(Craft f1, Craft f2, Craft f3, BattleCraft[] aResult)
	{
		assertEquals(3, aResult.length);
		assertEquals(f1, aResult[0].getCraft());
		assertEquals(f2, aResult[1].getCraft());
		assertEquals(f3, aResult[2].getCraft());
	}

	protected void assertBattleCrafts(Craft c1, Craft c2, Craft c3, Craft c4, BattleCraft[] aResult)
	{
		assertEquals(4, aResult.length);
		assertEquals(c1, aResult[0].getCraft());
		assertEquals(c2, aResult[1].getCraft());
		assertEquals(c3, aResult[2].getCraft());
		assertEquals(c4, aResult[3].getCraft());
	}

	protected void assertBattleCraftNames(String n1, String n2, BattleCraft[] aResult)
	{
		// Names are compared in array order.
		assertEquals(2, aResult.length);
		assertEquals(n1, aResult[0].getName());
		assertEquals(n2, aResult[1].getName());
	}

	protected void assertBattleCraftNames(String n1, String n2, String n3, BattleCraft[] aResult)
	{
		assertEquals(3, aResult.length);
		assertEquals(n1, aResult[0].getName());
		assertEquals(n2, aResult[1].getName());
		assertEquals(n3, aResult[2].getName());
	}

	protected void assertBattleCraftNames(String n1, String n2, String n3, String n4, BattleCraft[] aResult)
	{
		assertEquals(4, aResult.length);
		assertEquals(n1, aResult[0].getName());
		assertEquals(n2, aResult[1].getName());
		assertEquals(n3, aResult[2].getName());
		assertEquals(n4, aResult[3].getName());
	}

	protected void assertDelegates(MoveableOwnedObjectDelegate d1, MoveableOwnedObjectDelegate[] aResult)
	{
		// A null expected delegate means the result array must itself be null.
		if (d1 == null)
		{
			assertNull(aResult);
		}
		else
		{
			assertEquals(1, aResult.length);
			assertEquals(d1, aResult[0]);
		}
	}

	protected void assertDelegates(MoveableOwnedObjectDelegate d1, MoveableOwnedObjectDelegate d2,
			MoveableOwnedObjectDelegate[] aResult)
	{
		// Order does not matter here: each expected delegate only has to appear somewhere. aResult
		// is then reordered in place to d1, d2, so the caller's array changes.
		assertEquals(2, aResult.length);
		assertTrue(indexOfDelegate(d1, aResult) >= 0);
		assertTrue(indexOfDelegate(d2, aResult) >= 0);
		// Slots are filled from 0 upward. Once d1 is at index 0, the search for d2 cannot disturb
		// it; for example, {d2, d1} becomes {d1, d2}.
		moveDelegateToIndex(aResult, 0, d1);
		moveDelegateToIndex(aResult, 1, d2);
	}

	protected void assertDelegates(MoveableOwnedObjectDelegate d1, MoveableOwnedObjectDelegate d2,
			MoveableOwnedObjectDelegate d3, MoveableOwnedObjectDelegate[] aResult)
	{
		// The same membership check and in-place reorder for three delegates, filled into slots 0,
		// 1 and 2.
		assertEquals(3, aResult.length);
		assertTrue(indexOfDelegate(d1, aResult) >= 0);
		assertTrue(indexOfDelegate(d2, aResult) >= 0);
		assertTrue(indexOfDelegate(d3, aResult) >= 0);
		moveDelegateToIndex(aResult, 0, d1);
		moveDelegateToIndex(aResult, 1, d2);
		moveDelegateToIndex(aResult, 2, d3);
	}

	protected void assertDelegatesNamed(String n1, MoveableOwnedObjectDelegate[] aResult)
	{
		// Matches on name. A null name means the result array must itself be null.
		if (n1 == null)
		{
			assertNull(aResult);
		}
		else
		{
			assertEquals(1, aResult.length);
			assertEquals(n1, aResult[0].getName());
		}
	}

	protected void assertDelegatesNamed(String n1, String n2, MoveableOwnedObjectDelegate[] aResult)
	{
		// Works like assertDelegates, matching on name: membership first, then the array is
		// reordered to n1, n2.
		assertEquals(2, aResult.length);
		assertTrue(indexOfDelegateNamed(n1, aResult) >= 0);
		assertTrue(indexOfDelegateNamed(n2, aResult) >= 0);
		moveDelegateNamedToIndex(aResult, 0, n1);
		moveDelegateNamedToIndex(aResult, 1, n2);
	}

	protected void assertDelegatesNamed(String n1, String n2, String n3, MoveableOwnedObjectDelegate[] aResult)
	{
		assertEquals(3, aResult.length);
		assertTrue(indexOfDelegateNamed(n1, aResult) >= 0);
		assertTrue(indexOfDelegateNamed(n2, aResult) >= 0);
		assertTrue(indexOfDelegateNamed(n3, aResult) >= 0);
		moveDelegateNamedToIndex(aResult, 0, n1);
		moveDelegateNamedToIndex(aResult, 1, n2);
		moveDelegateNamedToIndex(aResult, 2, n3);
	}

	protected void assertPlanets(Planet p1, Planet[] aResult)
	{
		// A null expected planet means the array itself must be null.
		if (p1 == null)
		{
			assertNull(aResult);
		}
		else
		{
			assertEquals(1, aResult.length);
			assertEquals(p1, aResult[0]);
		}
	}

	protected void assertPlanets(Planet p1, Planet p2, Planet[] aResult)
	{
		// The check depends on order.
		assertEquals(2, aResult.length);
		assertEquals(p1, aResult[0]);
		assertEquals(p2, aResult[1]);
	}

	protected void assertCrafts(Craft f1, Craft[] aResult)
	{
		// Exactly one craft, equal to f1.
		assertEquals(1, aResult.length);
		assertEquals(f1, aResult[0]);
	}

	protected void assertCrafts(Craft f1, Craft f2, Craft[] aResult)
	{
		assertEquals(2, aResult.length);
		assertEquals(f1, aResult[0]);
		assertEquals(f2, aResult[1]);
	}

	protected void assertCrafts(Craft f1, Craft f2, Craft f3, Craft[] aResult)
	{
		assertEquals(3, aResult.length);
		assertEquals(f1, aResult[0]);
		assertEquals(f2, aResult[1]);
		assertEquals(f3, aResult[2]);
	}

	protected void assertObjectMatchesDelegate(MoveableOwnedObject aObject, MoveableOwnedObjectDelegate aResult)
	{
		// Compares only the names of the engine object and its delegate.
		assertEquals(aObject.getName(), aResult.getName());
	}

	protected void assertObjectMatchesDelegates(MoveableOwnedObject aObject, MoveableOwnedObjectDelegate[] aResult)
	{
		assertEquals(1, aResult.length);
		assertObjectMatchesDelegate(aObject, aResult[0]);
	}

	protected void assertObjectsMatchDelegates(MoveableOwnedObject aObject1, MoveableOwnedObject aObject2,
			MoveableOwnedObjectDelegate[] aResult)
	{
		assertEquals(2, aResult.length);
		// An engine object counts as present when its equals accepts the delegate. aResult is then
		// reordered in place to the order of the objects.
		assertTrue(indexOfDelegate(aObject1, aResult) >= 0);
		assertTrue(indexOfDelegate(aObject2, aResult) >= 0);
		moveObjectToIndex(aResult, 0, aObject1);
		moveObjectToIndex(aResult, 1, aObject2);
	}

	protected void assertObjectsMatchDelegates(MoveableOwnedObject aObject1, MoveableOwnedObject aObject2,
			MoveableOwnedObject aObject3, MoveableOwnedObjectDelegate[] aResult)
	{
		assertEquals(3, aResult.length);
		assertTrue(indexOfDelegate(aObject1, aResult) >= 0);
		assertTrue(indexOfDelegate(aObject2, aResult) >= 0);
		assertTrue(indexOfDelegate(aObject3, aResult) >= 0);
		moveObjectToIndex(aResult, 0, aObject1);
		moveObjectToIndex(aResult, 1, aObject2);
		moveObjectToIndex(aResult, 2, aObject3);
	}

	protected void assertObjectsMatchDelegates(MoveableOwnedObject aObject1, MoveableOwnedObject aObject2,
			MoveableOwnedObject aObject3, MoveableOwnedObject aObject4, MoveableOwnedObjectDelegate[] aResult)
	{
		// Four objects, each required to be present, and then placed at indexes 0 to 3.
		assertEquals(4, aResult.length);
		assertTrue(indexOfDelegate(aObject1, aResult) >= 0);
		assertTrue(indexOfDelegate(aObject2, aResult) >= 0);
		assertTrue(indexOfDelegate(aObject3, aResult) >= 0);
		assertTrue(indexOfDelegate(aObject4, aResult) >= 0);
		moveObjectToIndex(aResult, 0, aObject1);
		moveObjectToIndex(aResult, 1, aObject2);
		moveObjectToIndex(aResult, 2, aObject3);
		moveObjectToIndex(aResult, 3, aObject4);
	}

	protected void assertObjectsNamed(String n1, MoveableOwnedObject[] aResult)
	{
		// A null name means the array itself must be null.
		if (n1 == null)
		{
			assertNull(aResult);
		}
		else
		{
			assertEquals(1, aResult.length);
			assertEquals(n1, aResult[0].getName());
		}
	}

	protected void assertObjectsNamed(String n1, String n2, MoveableOwnedObject[] aResult)
	{
		assertEquals(2, aResult.length);
		// Order does not matter; the caller's array is reordered in place to n1, n2. Any
		// MoveableOwnedObject subtype array works, because the swaps only move elements that are
		// already in it.
		assertTrue(indexOfObjectNamed(n1, aResult) >= 0);
		assertTrue(indexOfObjectNamed(n2, aResult) >= 0);
		moveObjectNamedToIndex(aResult, 0, n1);
		moveObjectNamedToIndex(aResult, 1, n2);
	}

	protected void assertObjectsNamed(String n1, String n2, String n3, MoveableOwnedObject[] aResult)
	{
		assertEquals(3, aResult.length);
		assertTrue(indexOfObjectNamed(n1, aResult) >= 0);
		assertTrue(indexOfObjectNamed(n2, aResult) >= 0);
		assertTrue(indexOfObjectNamed(n3, aResult) >= 0);
		moveObjectNamedToIndex(aResult, 0, n1);
		moveObjectNamedToIndex(aResult, 1, n2);
		moveObjectNamedToIndex(aResult, 2, n3);
	}

	protected void assertObjectsNamed(String n1, String n2, String n3, String n4, MoveableOwnedObject[] aResult)
	{
		// Four names, each required to be present, then reordered into slots 0 to 3.
		assertEquals(4, aResult.length);
		assertTrue(indexOfObjectNamed(n1, aResult) >= 0);
		assertTrue(indexOfObjectNamed(n2, aResult) >= 0);
		assertTrue(indexOfObjectNamed(n3, aResult) >= 0);
		assertTrue(indexOfObjectNamed(n4, aResult) >= 0);
		moveObjectNamedToIndex(aResult, 0, n1);
		moveObjectNamedToIndex(aResult, 1, n2);
		moveObjectNamedToIndex(aResult, 2, n3);
		moveObjectNamedToIndex(aResult, 3, n4);
	}

	protected void assertNameListCRNamed(String n1, NameListCR aResult)
	{
		// A null expected name means the command result itself is null.
		if (n1 == null)
		{
			assertNull(aResult);
		}
		else
		{
			String[] names = aResult.getNames();
			assertEquals(1, names.length);
			assertEquals(n1, names[0]);
		}
	}

	protected void assertNameListCRNamed(String n1, String n2, NameListCR aResult)
	{
		// Checks membership first, then swaps names inside the NameListCR so that it reads n1, n2.
		assertEquals(2, aResult.getQuantity());
		assertTrue(aResult.findIndexOf(n1) >= 0);
		assertTrue(aResult.findIndexOf(n2) >= 0);
		moveNameToIndex(aResult, 0, n1);
		moveNameToIndex(aResult, 1, n2);
	}

	protected void assertNameListCRNamed(String n1, String n2, String n3, NameListCR aResult)
	{
		assertEquals(3, aResult.getQuantity());
		assertTrue(aResult.findIndexOf(n1) >= 0);
		assertTrue(aResult.findIndexOf(n2) >= 0);
		assertTrue(aResult.findIndexOf(n3) >= 0);
		moveNameToIndex(aResult, 0, n1);
		moveNameToIndex(aResult, 1, n2);
		moveNameToIndex(aResult, 2, n3);
	}

	private void moveNameToIndex(NameListCR aList, int aIndex, String aName)
	{
		// Every index whose name equals aName is swapped with aIndex. With distinct names exactly
		// one swap happens; for example, {"b","a"} with ("a", 0) swaps indexes 1 and 0 to give
		// {"a","b"}.
		int count = aList.getQuantity();
		for (int i = 0; i < count; i++)
		{
			if (aName.equals(aList.getNameAtIndex(i)))
			{
				aList.swap(i, aIndex);
			}
		}
	}

	private void moveObjectNamedToIndex(NamedObject[] aArray, int aIndex, String aName)
	{
		// Uses the same swap approach on an engine object array. aName must not be null, since
		// equals is called on it.
		for (int i = 0; i < aArray.length; i++)
		{
			if (aName.equals(aArray[i].getName()))
			{
				swapObjects(aArray, i, aIndex);
			}
		}
	}

	private void moveDelegateNamedToIndex(NamedObjectDelegate[] aArray, int aIndex, String aName)
	{
		for (int i = 0; i < aArray.length; i++)
		{
			if (aName.equals(aArray[i].getName()))
			{
				swapDelegates(aArray, i, aIndex);
			}
		}
	}

	private void moveObjectToIndex(NamedObjectDelegate[] aArray, int aIndex, NamedObject aObject)
	{
		// Matches using the object's equals against each delegate, as indexOfDelegate does.
		for (int i = 0; i < aArray.length; i++)
		{
			if (aObject.equals(aArray[i]))
			{
				swapDelegates(aArray, i, aIndex);
			}
		}
	}

	private void moveDelegateToIndex(NamedObjectDelegate[] aArray, int aIndex, NamedObjectDelegate aDelegate)
	{
		// Delegates are matched by equals against the given delegate; each match is swapped into
		// aIndex.
		for (int i = 0; i < aArray.length; i++)
		{
			if (aDelegate.equals(aArray[i]))
			{
				swapDelegates(aArray, i, aIndex);
			}
		}
	}

	private void swapObjects(NamedObject[] aArray, int aIndex1, int aIndex2)
	{
		// A plain in-place swap; equal indexes leave the array unchanged.
		NamedObject o = aArray[aIndex1];
		aArray[aIndex1] = aArray[aIndex2];
		aArray[aIndex2] = o;
	}

	private void swapDelegates(NamedObjectDelegate[] aArray, int aIndex1, int aIndex2)
	{
		NamedObjectDelegate o = aArray[aIndex1];
		aArray[aIndex1] = aArray[aIndex2];
		aArray[aIndex2] = o;
	}

	protected int indexOfObjectNamed(String aName, MoveableOwnedObject[] aObjects)
	{
		// Returns the first index whose name equals aName, or -1. Every element must have a
		// non-null name, because getName() is dereferenced.
		for (int i = 0; i < aObjects.length; i++)
		{
			if (aObjects[i].getName().equals(aName))
			{
				return i;
			}
		}
		return -1;
	}

	protected int indexOfDelegateNamed(String aName, MoveableOwnedObjectDelegate[] aObjects)
	{
		// The same search over delegates, with the same non-null name requirement.
		for (int i = 0; i < aObjects.length; i++)
		{
			if (aObjects[i].getName().equals(aName))
			{
				return i;
			}
		}
		return -1;
	}

	protected int indexOfDelegate(MoveableOwnedObject aObject, MoveableOwnedObjectDelegate[] aObjects)
	{
		// Calls the engine object's equals with each delegate as the argument; returns -1 when
		// none match.
		for (int i = 0; i < aObjects.length; i++)
		{
			if (aObject.equals(aObjects[i]))
			{
				return i;
			}
		}
		return -1;
	}

	protected int indexOfDelegate(MoveableOwnedObjectDelegate aDelegate, MoveableOwnedObjectDelegate[] aDelegates)
	{
		for (int i = 0; i < aDelegates.length; i++)
		{
			if (aDelegate.equals(aDelegates[i]))
			{
				return i;
			}
		}
		return -1;
	}

	protected void assertLocationsMatch(String aMessage, Location aLocation1, Location aLocation2)
	{
		// Compares coordinates only, with the null rules of assertLocationsEqual.
		assertLocationsEqual(aLocation1, aLocation2);
	}

	protected void assertLocationAt(String aMessage, int aX, int aY, Location aLocation2)
	{
		// fail throws, so the coordinate check below never runs on a null location.
		if (aLocation2 == null)
		{
			fail("Expected " + aX + "," + aY + " but found null");
		}
		if (aX != aLocation2.getX() || aY != aLocation2.getY())
		{
			fail("Expected " + aX + "," + aY + " but found " + aLocation2);
		}
	}

	protected void assertDirectionAt(int aX, int aY, int aDirection, LocationAndDirection aLocation2)
	{
		// Coordinates are checked first and direction last, so a wrong position is reported even
		// when the direction is also wrong.
		if (aLocation2 == null)
		{
			fail("Expected " + aX + "," + aY + " but found null");
		}
		if (aX != aLocation2.getX() || aY != aLocation2.getY())
		{
			fail("Expected " + aX + "," + aY + " but found " + aLocation2);
		}
		if (aDirection != aLocation2.getDirection())
		{
			fail("Expected " + aDirection + " but found " + aLocation2.getDirection());
		}
	}

	protected void assertLocationAt(int aX, int aY, Location aLocation2)
	{
		if (aLocation2 == null)
		{
			fail("Expected " + aX + "," + aY + " but found null");
		}
		if (aX != aLocation2.getX() || aY != aLocation2.getY())
		{
			fail("Expected " + aX + "," + aY + " but found " + aLocation2);
		}
	}

	protected void assertExclusionZoneAt(int aX, int aY, int aRadius, ExclusionZone aExclusionZone)
	{
		// A null zone fails with the expected coordinates. Otherwise the location's x and y and
		// the radius must each match exactly.
		if (aExclusionZone == null)
		{
			fail("Expected " + aX + "," + aY + " but found null");
		}
		assertEquals(aX, aExclusionZone.getLocation().getX());
		assertEquals(aY, aExclusionZone.getLocation().getY());
		assertEquals(aRadius, aExclusionZone.getRadius());
	}

	protected void assertSizeAt(int aX, int aY, Size aSize)
	{
		// Treats a Size's x and y like coordinates, with the same null handling as
		// assertLocationAt.
		if (aSize == null)
		{
			fail("Expected " + aX + "," + aY + " but found null");
		}
		if (aX != aSize.getX() || aY != aSize.getY())
		{
			fail("Expected " + aX + "," + aY + " but found " + aSize);
		}
	}

	protected void assertLocationsEqual(Location aLocation1, Location aLocation2)
	{
		// The same reference, including both null, passes at once. A single null fails, and
		// otherwise only x and y are compared.
		if (aLocation1 == aLocation2)
		{
			return;
		}
		if (aLocation1 == null && aLocation2 != null)
		{
			fail("Expected null but found " + aLocation2);
		}
		if (aLocation2 == null && aLocation1 != null)
		{
			fail("Expected " + aLocation1 + " but found null");
		}
		if (aLocation1.getX() != aLocation2.getX() || aLocation1.getY() != aLocation2.getY())
		{
			fail("Expected " + aLocation1 + " but found " + aLocation2);
		}
	}

	protected void assertSizesEqual(Size aSize1, Size aSize2)
	{
		// Uses the same null rules as assertLocationsEqual, with a labelled message for each axis.
		if (aSize1 == aSize2)
		{
			return;
		}
		if (aSize1 == null && aSize2 != null)
		{
			fail("Expected null but found " + aSize2);
		}
		if (aSize2 == null && aSize1 != null)
		{
			fail("Expected " + aSize1 + " but found null");
		}
		assertEquals("X coordinate", aSize1.getX(), aSize2.getX());
		assertEquals("Y coordinate", aSize1.getY(), aSize2.getY());
	}

	protected void assertAreasEqual(Area aArea1, Area aArea2)
	{
		// Compares all four edges, after the same null rules.
		if (aArea1 == aArea2)
		{
			return;
		}
		if (aArea1 == null && aArea2 != null)
		{
			fail("Expected null but found " + aArea2);
		}
		if (aArea2 == null && aArea1 != null)
		{
			fail("Expected " + aArea1 + " but found null");
		}
		assertEquals("Top", aArea1.getTop(), aArea2.getTop());
		assertEquals("Left", aArea1.getLeft(), aArea2.getLeft());
		assertEquals("Bottom", aArea1.getBottom(), aArea2.getBottom());
		assertEquals("Right", aArea1.getRight(), aArea2.getRight());
	}

	protected void assertTechnologyListsEqual(TechnologyList aList1, TechnologyList aList2)
	{
		// A null list and an empty list count as equal; for example, null against a list with zero
		// entries passes.
		if (aList1 == aList2)
		{
			return;
		}
		if (aList1 == null && aList2 == null)
		{
			return;
		}
		if (aList1 == null && aList2.getQuantity() == 0)
		{
			return;
		}
		if (aList2 == null && aList1.getQuantity() == 0)
		{
			return;
		}
		// These lines are reached only when at least one list is non-empty, so a null here fails
		// the test.
		assertNotNull(aList1);
		assertNotNull(aList2);
		Technology[] tech1 = aList1.getAllAsArray();
		Technology[] tech2 = aList2.getAllAsArray();
		// Both lists must hold equal technologies at the same positions.
		assertEquals(tech1.length, tech2.length);
		for (int count = 0; count < tech1.length; count++)
		{
			// Same object at same location
			assertEquals(tech1[count], tech2[count]);
		}
	}

	protected void assertTechnologiesInArray(Technology[] aTechnology, TechnologyList aResult)
	{
		// The counts must match, and contains must accept the whole array; order is not checked.
		assertEquals(aTechnology.length, aResult.getQuantity());
		assertTrue(aResult.contains(aTechnology));
	}

	protected void assertTechnologyNamed(Technology aTechnology, String aName)
	{
		assertEquals(aTechnology.getName(), aName);
	}

	protected void assertTechnologyNamed(String aMessage, Technology aTechnology, String aName)
	{
		assertEquals(aMessage, aTechnology.getName(), aName);
	}

	protected void assertArraysEqual(Object[] aObjects1, Object[] aObjects2)
	{
		// Both null passes and one null fails. Otherwise elements are compared with equals in
		// order.
		if (aObjects1 == null && aObjects2 == null)
		{
			return;
		}
		if (aObjects1 == null || aObjects2 == null)
		{
			fail("One value is null");
		}
		assertEquals(aObjects1.length, aObjects2.length);
		for (int i = 0; i < aObjects1.length; i++)
		{
			assertEquals(aObjects1[i], aObjects2[i]);
		}
	}

	protected void assertPlanetOrbit(String aMessage, Planet aPlanet, Orbit aOrbit)
	{
		// The orbit must hold a planet equal to aPlanet, and its stellar object must be the
		// planet's stellar object, so a planet orbit in the wrong system fails.
		if (aPlanet == null && aOrbit == null)
		{
			return;
		}
		if (aPlanet == null || aOrbit == null)
		{
			fail(aMessage + ": One value is null");
		}

		if (aOrbit.getPlanet() == null)
		{
			fail(aMessage + ": Orbit " + aOrbit + " does not have a planet");
		}
		assertEquals(aMessage, aPlanet, aOrbit.getPlanet());
		assertEquals(aMessage, aPlanet.getStellarObject(), aOrbit.getStellarObject());
	}

	protected void assertPlanetOrbit(Planet aPlanet, Orbit aOrbit)
	{
		// The same check as the message overload, without the prefix on failure messages.
		if (aPlanet == null && aOrbit == null)
		{
			return;
		}
		if (aPlanet == null || aOrbit == null)
		{
			fail("One value is null");
		}
		if (aOrbit.getPlanet() == null)
		{
			fail("Orbit " + aOrbit + " does not have a planet ");
		}
		assertEquals(aPlanet, aOrbit.getPlanet());
		assertEquals(aPlanet.getStellarObject(), aOrbit.getStellarObject());
	}

	protected void assertOrbitsEqual(Orbit aOrbit1, Orbit aOrbit2)
	{
		// Planets are compared only when the first orbit has one; a planetless first orbit needs a
		// planetless second. Stellar objects are always compared.
		if (aOrbit1 == null && aOrbit2 == null)
		{
			return;
		}
		if (aOrbit1 == null || aOrbit2 == null)
		{
			fail("One value is null");
		}
		if (aOrbit1.getPlanet() == null)
		{
			assertNull(aOrbit2.getPlanet());
		}
		else
		{
			assertEquals(aOrbit1.getPlanet(), aOrbit2.getPlanet());
		}
		assertEquals(aOrbit1.getStellarObject(), aOrbit2.getStellarObject());
	}

	protected void assertOrbitMatchesVO(Orbit aOrbit, OrbitVO aVO)
	{
		// The value object holds names, so the orbit's planet and stellar object are compared by
		// name. A planetless orbit expects a null planet name.
		if (aOrbit == null && aVO == null)
		{
			return;
		}
		if (aOrbit == null || aVO == null)
		{
			fail("One value is null");
		}
		if (aOrbit.getPlanet() == null)
		{
			assertNull(aVO.getPlanet());
		}
		else
		{
			assertEquals(aOrbit.getPlanet().getName(), aVO.getPlanet());
		}
		assertEquals(aOrbit.getStellarObject().getName(), aVO.getStellarObject());
	}

	protected void assertStellarOrbit(String aMessage, StellarObject aStellarObject, Orbit aOrbit)
	{
		// The reverse of assertPlanetOrbit: the orbit must have no planet and must circle
		// aStellarObject.
		if (aStellarObject == null && aOrbit == null)
		{
			return;
		}
		if (aStellarObject == null || aOrbit == null)
		{
			fail(aMessage + ": One value is null");
		}

		if (aOrbit.getPlanet() != null)
		{
			fail(aMessage + ": Orbit " + aOrbit + " has a planet");
		}
		assertEquals(aMessage, aStellarObject, aOrbit.getStellarObject());
	}

	protected void assertStellarOrbit(StellarObject aStellarObject, Orbit aOrbit)
	{
		// The same check as the message overload, with unprefixed failure messages.
		if (aStellarObject == null && aOrbit == null)
		{
			return;
		}
		if (aStellarObject == null || aOrbit == null)
		{
			fail("One value is null");
		}
		if (aOrbit.getPlanet() != null)
		{
			fail("Orbit " + aOrbit + " has a planet ");
		}
		assertEquals(aStellarObject, aOrbit.getStellarObject());
	}

	protected void assertPlanetReference(Planet aPlanet, PlanetReference aPlanetReference)
	{
		// The reference must resolve to that planet.
		assertEquals(aPlanet, aPlanetReference.getPlanet());
	}

	protected void assertStellarReference(StellarObject aStellarObject, StellarObjectReference aStellarReference)
	{
		assertEquals(aStellarObject, aStellarReference.getStellarObject());
	}

	protected void assertWeaponBaysEqual(WeaponBays aWeapons1, WeaponBays aWeapons2)
	{
		// Both null, or the same reference, passes. Otherwise the weapon lists are compared
		// element by element in order.
		if (aWeapons1 == null && aWeapons2 == null)
		{
			return;
		}
		if (aWeapons1 == aWeapons2)
		{
			return;
		}
		assertNotNull(aWeapons1);
		assertNotNull(aWeapons2);

		assertArraysEqual(aWeapons1.getAllWeaponsAsList(), aWeapons2.getAllWeaponsAsList());
	}

	protected void assertWeaponBaysDesignEqual(WeaponBaysDesign aWeapons1, WeaponBaysDesign aWeapons2)
			throws ApplicationError
	{
		// Uses the same rules as assertWeaponBaysEqual, applied to the weapons a design lists.
		if (aWeapons1 == null && aWeapons2 == null)
		{
			return;
		}
		if (aWeapons1 == aWeapons2)
		{
			return;
		}
		assertNotNull(aWeapons1);
		assertNotNull(aWeapons2);
		assertArraysEqual(aWeapons1.getAllWeaponsAsList(), aWeapons2.getAllWeaponsAsList());
	}

	protected void assertCraftDesignEqual(CraftDesign aCraftDesign1, CraftDesign aCraftDesign2) throws ApplicationError
	{
		// The identity shortcut comes first. Otherwise the name, engine and hull are compared with
		// equals; the technology lists are compared with null and empty treated alike; and the
		// weapon bays are compared element by element.
		if (aCraftDesign1 == null && aCraftDesign2 == null)
		{
			return;
		}
		if (aCraftDesign1 == aCraftDesign2)
		{
			return;
		}
		assertNotNull(aCraftDesign1);
		assertNotNull(aCraftDesign2);

		assertEquals(aCraftDesign1.getName(), aCraftDesign2.getName());
		assertTechnologyListsEqual(aCraftDesign1.getComputerTechs(), aCraftDesign2.getComputerTechs());
		assertEquals(aCraftDesign1.getEngine(), aCraftDesign2.getEngine());
		assertEquals(aCraftDesign1.getHull(), aCraftDesign2.getHull());
		assertTechnologyListsEqual(aCraftDesign1.getScannerTechs(), aCraftDesign2.getScannerTechs());
		assertTechnologyListsEqual(aCraftDesign1.getShieldTechs(), aCraftDesign2.getShieldTechs());
		assertTechnologyListsEqual(aCraftDesign1.getSpecialTechs(), aCraftDesign2.getSpecialTechs());
		assertWeaponBaysDesignEqual(aCraftDesign1.getWeaponBays(), aCraftDesign2.getWeaponBays());
	}

	protected void assertCraftDesignsEqual(CraftDesigns aObject1, CraftDesigns aObject2) throws ApplicationError
	{
		// Both null passes. Otherwise both must be non-null, because getCraftDesigns is called on
		// each.
		if (aObject1 == null && aObject2 == null)
		{
			return;
		}
		assertCraftDesignArraysEqual(aObject1.getCraftDesigns(), aObject2.getCraftDesigns());
	}

	protected void assertCraftDesignArraysEqual(CraftDesign[] aArray1, CraftDesign[] aArray2) throws ApplicationError
	{
		// Null and empty arrays count as equal. Otherwise designs are compared pairwise in array
		// order.
		if (aArray1 == null && aArray2 == null)
		{
			return;
		}
		if (aArray1 == null && aArray2.length == 0)
		{
			return;
		}
		if (aArray2 == null && aArray1.length == 0)
		{
			return;
		}
		assertEquals(aArray1.length, aArray2.length);
		for (int i = 0; i < aArray1.length; i++)
		{
			assertCraftDesignEqual(aArray1[i], aArray2[i]);
		}
	}

	protected void assertCraftMatchesDesign(String aMessage, Craft aCraft, CraftDesign aDesign) throws ApplicationError
	{
		assertCraftMatchesDesign(aCraft, aDesign);
	}

	protected void assertCraftMatchesDesign(Craft aCraft, CraftDesign aDesign) throws ApplicationError
	{
		// Both null passes. Otherwise the design must be non-null, and the craft's parts must
		// match what the design lists.
		if (aCraft == null && aDesign == null)
		{
			return;
		}
		assertNotNull(aDesign);
		// Craft have the design's name embedded
		assertTrue(aCraft.getName().startsWith(aDesign.getName()));
		// The design's parts are wrapped in typed lists so they can be compared with
		// assertTechnologyListsEqual.
		assertTechnologyListsEqual(aCraft.getComputers(), new Computers(aDesign.getComputers()));
		// assertTechnologiesEqual fails when both sides are the same object, so the craft's engine
		// and hull must be separate instances with matching fields.
		assertTechnologiesEqual(aCraft.getEngine(), aDesign.getEngineTech());
		assertTechnologiesEqual(aCraft.getHull(), aDesign.getHullTech());
		assertTechnologyListsEqual(aCraft.getScanners(), new Scanners(aDesign.getScanners()));
		assertTechnologyListsEqual(aCraft.getShields(), new Shields(aDesign.getShields()));
		assertTechnologyListsEqual(aCraft.getSpecials(), new Specials(aDesign.getSpecials()));
		// The craft's weapon bays are compared with a WeaponBays built from the design's bays.
		assertWeaponBaysEqual(aCraft.getWeaponBays(), new WeaponBays(aDesign.getWeaponBays()));
	}

	protected void assertPlayerAssetsEqual(PlayerAssets aUserPlayerAssets1, PlayerAssets aUserPlayerAssets2)
			throws ApplicationError
	{
		// Both null, or the same object, passes. Otherwise money, planet, technologies and craft
		// names must match, with null and empty lists treated alike.
		if (aUserPlayerAssets1 == null && aUserPlayerAssets2 == null)
		{
			return;
		}
		if (aUserPlayerAssets1 == aUserPlayerAssets2)
		{
			return;
		}
		assertNotNull(aUserPlayerAssets1);
		assertNotNull(aUserPlayerAssets2);

		assertEquals(aUserPlayerAssets1.getMoney(), aUserPlayerAssets2.getMoney());
		assertEquals(aUserPlayerAssets1.getPlanet(), aUserPlayerAssets2.getPlanet());
		assertTechnologyListsEqual(aUserPlayerAssets1.getTechnologList(), aUserPlayerAssets2.getTechnologList());

		assertNameListsEqual(aUserPlayerAssets1.getCraftNames(), aUserPlayerAssets2.getCraftNames());
	}

	protected void assertBattleCraftState(BattleCraft aCraft, CraftState aState) throws ApplicationError
	{
		// Uses the craft's own owner as the viewing player when deciding which decorators are
		// visible.
		assertBattleCraftState(aCraft.getOwner(), aCraft, aState);
	}

	protected void assertBattleCraftState(Player aPlayer, BattleCraft aCraft, CraftState aState)
			throws ApplicationError
	{
		// Compares a battle craft with a CraftState snapshot field by field. aPlayer decides which
		// decorators are visible.
		if (aCraft == null && aState == null)
		{
			return;
		}
		assertNotNull(aCraft);
		assertNotNull(aState);

		assertEquals(aCraft.getOwnerName(), aState.getOwner());
		assertLocationsEqual(aCraft.getLocation(), aState.getLocation());
		assertEquals(aCraft.getDirection(), aState.getDirection());
		// The percentages are boxed into Double, so the comparison is exact equality with no
		// tolerance.
		assertEquals(Double.valueOf(aCraft.getMoveRemaining()), Double.valueOf(aState.getMoveRemainingAsPercent()));
		assertEquals(aCraft.getController().getName(), aState.getController());
		assertEquals(Double.valueOf(aCraft.getCrewAsPercent()), Double.valueOf(aState.getCrewPercent()));
		assertEquals(Double.valueOf(aCraft.getDamageAsPercent()), Double.valueOf(aState.getDamagePercent()));
		assertEquals(Double.valueOf(aCraft.getDamageAsPercent()), Double.valueOf(aState.getDamagePercent()));
		assertEquals(Double.valueOf(aCraft.getMovementDamageAsPercent()),
				Double.valueOf(aState.getMovementDamagePercent()));
		assertEquals(Double.valueOf(aCraft.getPsiDamageAsPercent()), Double.valueOf(aState.getPsiDamagePercent()));
		assertEquals(Double.valueOf(aCraft.getShieldAsPercent()), Double.valueOf(aState.getShieldPercent()));
		assertEquals(aCraft.getOwner().getColor().getName(), aState.getColor());

		// The cloaked-to list is compared element by element, in order.
		assertArraysEqual(aCraft.getIsCloakedToList(), aState.getCloakedToPlayerNames());
		assertEquals(aCraft.getVisibleDecorators(aPlayer), aState.getDecorators());
	}

	protected void assertPlanetDelegateNamed(String aExpected, PlanetDelegate aResult) throws ApplicationError
	{
		assertEquals(aExpected, aResult.getName());
	}

	protected void assertPlanetDelegate(Planet aExpected, PlanetDelegate aResult) throws ApplicationError
	{
		assertEquals(aExpected.getName(), aResult.getName());
	}

	protected void assertTradeRouteDelegates(SolarSystem ss1, SolarSystem ss2, int aStarDate,
			TradeRouteDelegate[] aResult) throws ApplicationError
	{
		// Exactly one route, matched by system names and start date.
		assertEquals(1, aResult.length);
		assertTradeRouteDelegate(ss1, ss2, aStarDate, aResult[0]);
	}

	protected void assertTradeRouteDelegates(SolarSystem ss1, SolarSystem ss2, int aStarDate1, SolarSystem ss3,
			SolarSystem ss4, int aStarDate2, TradeRouteDelegate[] aResult) throws ApplicationError
	{
		// Two routes, in the given order.
		assertEquals(2, aResult.length);
		assertTradeRouteDelegate(ss1, ss2, aStarDate1, aResult[0]);
		assertTradeRouteDelegate(ss3, ss4, aStarDate2, aResult[1]);
	}

	protected void assertTradeRouteDelegate(SolarSystem ss1, SolarSystem ss2, int aStarDate,
			TradeRouteDelegate aResult) throws ApplicationError
	{
		// Systems are compared by name, so distinct SolarSystem objects with the same names still
		// pass.
		assertEquals(ss1.getName(), aResult.getSolarSystem1().getName());
		assertEquals(ss2.getName(), aResult.getSolarSystem2().getName());
		assertEquals(aStarDate, aResult.getStartDate());
	}

	protected void assertTradeRouteVO(SolarSystem ss1, SolarSystem ss2, int aStarDate, TradeRouteVO aResult)
			throws ApplicationError
	{
		// The value object carries system names, which are checked against each system's name.
		assertStellarObjectNamed(ss1, aResult.getSolarSystem1());
		assertStellarObjectNamed(ss2, aResult.getSolarSystem2());
		assertEquals(aStarDate, aResult.getStartDate());
	}

	protected void assertTradeRouteVO(String n1, String n2, int aStarDate, TradeRouteVO aResult)
			throws ApplicationError
	{
		assertEquals(n1, aResult.getSolarSystem1());
		assertEquals(n2, aResult.getSolarSystem2());
		assertEquals(aStarDate, aResult.getStartDate());
	}

	protected void assertTradeRoute(SolarSystem ss1, SolarSystem ss2, int aStarDate, TradeRoute aTradeRoute)
			throws ApplicationError
	{
		// The route's stored system names must match the systems' names in order.
		assertStellarObjectNamed(ss1, aTradeRoute.getSolarSystem1Name());
		assertStellarObjectNamed(ss2, aTradeRoute.getSolarSystem2Name());
		assertEquals(aStarDate, aTradeRoute.getStartDate());
	}

	protected void assertTradeRoutes(SolarSystem ss1, SolarSystem ss2, int aStarDate, TradeRoutes aArray)
			throws ApplicationError
	{
		// The routes must appear in the order given.
		TradeRoute[] tradeRoutes = aArray.getTradeRoutes();
		assertEquals(1, tradeRoutes.length);
		assertTradeRoute(ss1, ss2, aStarDate, tradeRoutes[0]);
	}

	protected void assertTradeRoutes(SolarSystem ss1, SolarSystem ss2, int aStarDate1, SolarSystem ss3,
			SolarSystem ss4, int aStarDate2, TradeRoutes aArray) throws ApplicationError
	{
		TradeRoute[] tradeRoutes = aArray.getTradeRoutes();
		assertEquals(2, tradeRoutes.length);
		assertTradeRoute(ss1, ss2, aStarDate1, tradeRoutes[0]);
		assertTradeRoute(ss3, ss4, aStarDate2, tradeRoutes[1]);
	}

	protected void assertTradeRoutes(SolarSystem ss1, SolarSystem ss2, int aStarDate1, SolarSystem ss3,
			SolarSystem ss4, int aStarDate2, SolarSystem ss5, SolarSystem ss6, int aStarDate3, TradeRoutes aArray)
			throws ApplicationError
	{
		TradeRoute[] tradeRoutes = aArray.getTradeRoutes();
		assertEquals(3, tradeRoutes.length);
		assertTradeRoute(ss1, ss2, aStarDate1, tradeRoutes[0]);
		assertTradeRoute(ss3, ss4, aStarDate2, tradeRoutes[1]);
		assertTradeRoute(ss5, ss6, aStarDate3, tradeRoutes[2]);
	}

	protected void assertTradeRoutes(SolarSystem ss1, SolarSystem ss2, int aStarDate1, SolarSystem ss3,
			SolarSystem ss4, int aStarDate2, SolarSystem ss5, SolarSystem ss6, int aStarDate3, SolarSystem ss7,
			SolarSystem ss8, int aStarDate4, TradeRoutes aArray) throws ApplicationError
	{
		TradeRoute[] tradeRoutes = aArray.getTradeRoutes();
		assertEquals(4, tradeRoutes.length);
		assertTradeRoute(ss1, ss2, aStarDate1, tradeRoutes[0]);
		assertTradeRoute(ss3, ss4, aStarDate2, tradeRoutes[1]);
		assertTradeRoute(ss5, ss6, aStarDate3, tradeRoutes[2]);
		assertTradeRoute(ss7, ss8, aStarDate4, tradeRoutes[3]);
	}

	protected void assertTradeRoute(String n1, String n2, int aStarDate, TradeRoute aResult) throws ApplicationError
	{
		assertEquals(n1, aResult.getSolarSystem1());
		assertEquals(n2, aResult.getSolarSystem2());
		assertEquals(aStarDate, aResult.getStartDate());
	}

	protected void assertObjectMovement(ObjectTurn aObject, ObjectMovement[] aMoveable)
	{
		// Exactly one movement, equal to aObject.
		assertEquals(1, aMoveable.length);
		assertEquals(aObject, aMoveable[0]);
	}

	protected void assertBattleCraftSpeed(BattleCraft aObject, BattleCraftSpeedVO aSpeedCalculation)
			throws ApplicationError
	{
		// Compares speed and turning speed with the calculated values.
		assertEquals(aObject.getSpeed(), aSpeedCalculation.getSpeed());
		assertEquals(aObject.getTurningSpeed(), aSpeedCalculation.getTurningSpeed());
	}

	protected void assertBattleObjectWeaponState(BattleCraft aObject, BattleObjectWeaponStateVO aSelectWeaponResult)
			throws ApplicationError
	{
		// Only the weapons listed in the value object are checked. Each must exist on the craft,
		// because its instance is dereferenced; quantity, fired count and range must match, and
		// then the fighters flag is compared.
		WeaponInstanceVO[] weapons = aSelectWeaponResult.getWeapons();
		for (int i = 0; i < weapons.length; i++)
		{
			WeaponInstance w2 = aObject.getWeapon(weapons[i].getWeapon());
			assertEquals(w2.getQty(), weapons[i].getQty());
			assertEquals(w2.getQtyFired(), weapons[i].getQtyFired());
			assertEquals(w2.getRange(), weapons[i].getRange());
		}
		assertEquals(aObject.hasFightersToLaunch(), aSelectWeaponResult.isHasFightersToLaunch());
	}

	protected void assertBattleObjectDelegate(BattleObject aExpected, BattleObjectDelegate aResult)
	{
		// Both null passes; otherwise only the names are compared.
		if (aExpected == null && aResult == null)
		{
			return;
		}
		assertNotNull(aExpected);
		assertNotNull(aResult);
		assertEquals(aExpected.getName(), aResult.getName());
	}

	protected void assertBattleObjectNamed(BattleObject aObject, String aExpectedName)
	{
		assertEquals(aObject.getName(), aExpectedName);
	}

	protected void assertEmptyArray(Object[] aObjects)
	{
		// A null array or an empty array passes.
		if (aObjects != null)
		{
			assertEquals(0, aObjects.length);
		}
	}

	public Craft[] toArray(Craft aCraft)
	{
		// Wraps one craft in a one-element array.
		Craft[] array = new Craft[1];
		array[0] = aCraft;
		return array;
	}

	protected void assertBetween(String aText, int aRangeStart, int aRangeEnd, int aValue)
	{
		// Both ends are inclusive; for example, a range of 5 to 10 accepts 5 and 10 but not 11.
		assertTrue(aText, aValue >= aRangeStart);
		assertTrue(aText, aValue <= aRangeEnd);
	}

	protected void assertNameListsEqual(NameList aNameList1, NameList aNameList2)
	{
		// Null and empty count as equal. Otherwise the same names must appear at the same
		// positions.
		if (aNameList1 == null && aNameList2 == null)
		{
			return;
		}
		if (aNameList1 == null && aNameList2.getQuantity() == 0)
		{
			return;
		}
		if (aNameList2 == null && aNameList1.getQuantity() == 0)
		{
			return;
		}
		String[] tech1 = aNameList1.getNamesAsArray();
		String[] tech2 = aNameList2.getNamesAsArray();
		assertEquals(tech1.length, tech2.length);
		for (int count = 0; count < tech1.length; count++)
		{
			// Same name at same location
			assertEquals(tech1[count], tech2[count]);
		}
	}

	protected void assertNamesEqual(String aMessage, String aExpectedName, String[] aActualNames)
	{
		assertNamesEqual(aExpectedName, aActualNames);
	}

	protected void assertNamesEqual(String aExpectedName, String[] aActualNames)
	{
		// A null expected name accepts a null or empty array. Otherwise there must be exactly one
		// name, equal to the expected one.
		if (aExpectedName == null)
		{
			if (aActualNames != null)
			{
				assertEquals(0, aActualNames.length);
			}
		}
		else
		{
			assertEquals(1, aActualNames.length);
			assertEquals(aExpectedName, aActualNames[0]);
		}
	}

	protected void assertStellarObjectNamed(String aMessage, StellarObject aObject, String aExpectedName)
	{
		assertStellarObjectNamed(aObject, aExpectedName);
	}

	protected void assertStellarObjectNamed(StellarObject aObject, String aExpectedName)
	{
		assertEquals(aObject.getName(), aExpectedName);
	}

	protected void assertPlanetNamed(String aMessage, Planet aPlanet, String aExpectedName)
	{
		assertPlanetNamed(aPlanet, aExpectedName);
	}

	protected void assertPlanetNamed(Planet aPlanet, String aExpectedName)
	{
		assertEquals(aPlanet.getName(), aExpectedName);
	}

	protected void assertPlayerNamed(String aMessage, Player aPlayer, String aName)
	{
		assertPlayerNamed(aPlayer, aName);
	}

	protected void assertPlayerNamed(Player aPlayer, String aName)
	{
		assertEquals(aPlayer.getName(), aName);
	}

	protected void assertResourceNamed(Resource aResource, String aName)
	{
		// Looks the resource up by name through Resources and requires it to equal aResource.
		assertEquals(aResource, Resources.getResource(aName));
	}

	protected void assertResourceNamed(String aName, Resource aResource)
	{
		assertEquals(aName, aResource.getName());
	}

	protected void assertTechnologyListsDiffer(TechnologyList aList1, TechnologyList aList2)
	{
		// Each technology in the first list must be found by name in the second and be a different
		// object. A null or empty first list, or a null second list, passes, and extra entries in
		// the second list are not checked.
		if (aList1 == null || aList1.getQuantity() == 0)
		{
			return;
		}
		if (aList2 == null)
		{
			return;
		}
		Technology[] tech1 = aList1.getAllAsArray();
		for (int count = 0; count < tech1.length; count++)
		{
			Technology t2 = aList2.get(tech1[count].getName());
			assertNotNull(t2);
			assertTrue(tech1[count] != t2);
		}
	}

	/**
	 * Compares the two lists technology by technology on their content rather than on identity.
	 */
	protected void assertTechnologyListsEqual2(TechnologyList aList1, TechnologyList aList2)
	{
		// Null and empty are treated alike, as in assertTechnologyListsEqual, but each element
		// goes through assertTechnologiesEqual, which also requires the two to be separate
		// objects.
		if (aList1 == null && aList2 == null)
		{
			return;
		}
		if (aList1 == null && aList2.getQuantity() == 0)
		{
			return;
		}
		if (aList2 == null && aList1.getQuantity() == 0)
		{
			return;
		}
		Technology[] tech1 = aList1.getAllAsArray();
		Technology[] tech2 = aList2.getAllAsArray();
		assertEquals(tech1.length, tech2.length);
		for (int count = 0; count < tech1.length; count++)
		{
			assertTechnologiesEqual(tech1[count], tech2[count]);
		}
	}

	protected void assertTechnologyListMatchesVO(TechnologyList aList1, TechnologyListVO aList2) throws ApplicationError
	{
		// Compares against a value object's technologies: at each position the two must be
		// separate objects with matching fields.
		if (aList1 == null && aList2 == null)
		{
			return;
		}
		if (aList1 == null && aList2.getQuantity() == 0)
		{
			return;
		}
		if (aList2 == null && aList1.getQuantity() == 0)
		{
			return;
		}
		Technology[] tech1 = aList1.getAllAsArray();
		Technology[] tech2 = aList2.getAllAsArray();
		assertEquals(tech1.length, tech2.length);
		for (int count = 0; count < tech1.length; count++)
		{
			assertTechnologiesEqual(tech1[count], tech2[count]);
		}
	}

	protected void assertTechnologyNames(Technology aTech, String[] aResults)
	{
		// Both null passes. Otherwise there must be exactly one name, equal to the technology's
		// name.
		if (aTech == null && aResults == null)
		{
			return;
		}
		assertEquals(1, aResults.length);
		assertEquals(aTech.getName(), aResults[0]);
	}

	protected void assertTechnologyNames(String aMessage, Technology aTechnology1, String[] aResults)
	{
		assertTechnologyNames(aTechnology1, aResults);
	}

	protected void assertTechnologyNames(Technology aTech1, Technology aTech2, String[] aResults)
	{
		// A null technology skips the check. The pair may come in either order: if the first
		// result carries aTech1's name it is read as given, otherwise swapped.
		if (aTech1 == null || aTech2 == null)
		{
			return;
		}
		assertEquals(2, aResults.length);
		if (aTech1.sameName(aResults[0]))
		{
			assertTechnologyNamed(aTech1, aResults[0]);
			assertTechnologyNamed(aTech2, aResults[1]);
		}
		else
		{
			assertTechnologyNamed(aTech2, aResults[0]);
			assertTechnologyNamed(aTech1, aResults[1]);
		}
	}

	protected void assertTechnologyNames(String aMessage, Technology aTechnology1, Technology aTechnology2,
			String[] aResults)
	{
		assertTechnologyNames(aTechnology1, aTechnology2, aResults);
	}

	protected void assertTechnologyNames(Technology aTech1, Technology aTech2, Technology aTech3, String[] aResults)
	{
		// The order is fixed. A null technology or a null result array skips the check.
		if (aTech1 == null || aTech2 == null || aTech3 == null)
		{
			return;
		}
		if (aResults == null)
		{
			return;
		}
		assertEquals(3, aResults.length);
		assertTechnologyNamed(aTech1, aResults[0]);
		assertTechnologyNamed(aTech2, aResults[1]);
		assertTechnologyNamed(aTech3, aResults[2]);
	}

	protected void assertTechnologyNames(String aMessage, Technology aTechnology1, Technology aTechnology2,
			Technology aTechnology3, String[] aResults)
	{
		assertTechnologyNames(aTechnology1, aTechnology2, aTechnology3, aResults);
	}

	protected void assertTechnologiesInList(String aMessage, Technology aTech1, TechnologyList aTechnologies)
	{
		assertTechnologiesInList(aTech1, aTechnologies);
	}

	protected void assertTechnologiesInList(Technology aTech1, TechnologyList aTechnologies)
	{
		// Both null passes. Otherwise the list must hold exactly aTech1.
		if (aTech1 == null && aTechnologies == null)
		{
			return;
		}
		Technology[] techs = aTechnologies.getAllAsArray();
		assertEquals(1, techs.length);
		assertEquals(aTech1, techs[0]);
	}

	protected void assertTechnologiesInList(String aMessage, Technology aTech1, Technology aTech2,
			TechnologyList aTechnologies)
	{
		assertTechnologiesInList(aTech1, aTech2, aTechnologies);
	}

	protected void assertTechnologiesInList(Technology aTech1, Technology aTech2, TechnologyList aTechnologies)
	{
		// Either order is accepted. The branch is chosen by whether techs[0] is the same object as
		// aTech1; for example, {t2, t1} takes the else branch.
		if (aTech1 == null || aTech2 == null)
		{
			return;
		}
		Technology[] techs = aTechnologies.getAllAsArray();
		assertEquals(2, techs.length);
		if (aTech1 == techs[0])
		{
			assertEquals(aTech1, techs[0]);
			assertEquals(aTech2, techs[1]);
		}
		else
		{
			// Different order
			assertEquals(aTech2, techs[0]);
			assertEquals(aTech1, techs[1]);
		}
	}

	protected void assertTechnologiesInList(String aMessage, Technology aTech1, Technology aTech2,
			Technology aTech3, Technology aTech4, TechnologyList aTechnologies)
	{
		assertTechnologiesInList(aTech1, aTech2, aTech3, aTech4, aTechnologies);
	}

	protected void assertTechnologiesInList(String aMessage, Technology aTech1, Technology aTech2,
			Technology aTech3, TechnologyList aTechnologies)
	{
		assertTechnologiesInList(aTech1, aTech2, aTech3, aTechnologies);
	}

	protected void assertTechnologiesInList(Technology aTech1, Technology aTech2, Technology aTech3,
			TechnologyList aTechnologies)
	{
		// Exactly three technologies, in the given order. A null technology or a null list skips
		// the check.
		if (aTech1 == null || aTech2 == null || aTech3 == null)
		{
			return;
		}
		if (aTechnologies == null)
		{
			return;
		}
		Technology[] techs = aTechnologies.getAllAsArray();
		assertEquals(3, techs.length);
		assertEquals(aTech1, techs[0]);
		assertEquals(aTech2, techs[1]);
		assertEquals(aTech3, techs[2]);
	}

	protected void assertTechnologiesInList(Technology aTech1, Technology aTech2, Technology aTech3,
			Technology aTech4, TechnologyList aTechnologies)
	{
		// Skipped when aTech1, aTech2 or aTech3 is null or the list is null. Otherwise there must
		// be exactly four technologies, in order.
		if (aTech1 == null || aTech2 == null || aTech3 == null)
		{
			return;
		}
		if (aTechnologies == null)
		{
			return;
		}
		Technology[] techs = aTechnologies.getAllAsArray();
		assertEquals(4, techs.length);
		assertEquals(aTech1, techs[0]);
		assertEquals(aTech2, techs[1]);
		assertEquals(aTech3, techs[2]);
		assertEquals(aTech4, techs[3]);
	}

	protected void assertTechnologiesInList(Technology aTech1, Technology aTech2, Technology aTech3,
			Technology aTech4, Technology aTech5, TechnologyList aTechnologies)
	{
		// Uses the same null rules; otherwise there must be exactly five technologies, in order.
		if (aTech1 == null || aTech2 == null || aTech3 == null)
		{
			return;
		}
		if (aTechnologies == null)
		{
			return;
		}
		Technology[] techs = aTechnologies.getAllAsArray();
		assertEquals(5, techs.length);
		assertEquals(aTech1, techs[0]);
		assertEquals(aTech2, techs[1]);
		assertEquals(aTech3, techs[2]);
		assertEquals(aTech4, techs[3]);
		assertEquals(aTech5, techs[4]);
	}

	protected void assertTechnologiesInList(Technology aTech1, TechnologyListVO aTechnologies)
			throws ApplicationError
	{
		// Both null passes, and a null value object also passes. Otherwise it must hold exactly
		// aTech1.
		if (aTech1 == null && aTechnologies == null)
		{
			return;
		}
		if (aTechnologies == null)
		{
			return;
		}
		Technology[] techs = aTechnologies.getAllAsArray();
		assertEquals(1, techs.length);
		assertEquals(aTech1, techs[0]);
	}

	protected void assertTechnologiesInArray(Technology aTech1, Technology[] aTechnologies)
	{
		// A null technology skips the check, but a null array with a non-null technology fails.
		if (aTech1 == null)
		{
			return;
		}
		// techs should be non null
		if (aTechnologies == null)
		{
			fail();
		}
		assertEquals(1, aTechnologies.length);
		assertEquals(aTech1, aTechnologies[0]);
	}

	protected void assertTechnologiesInArray(Technology aTech1, Technology aTech2, Technology[] aTechnologies)
	{
		// Exact length and order; a null technology or a null array skips the check.
		if (aTech1 == null || aTech2 == null)
		{
			return;
		}
		if (aTechnologies == null)
		{
			return;
		}
		assertEquals(2, aTechnologies.length);
		assertEquals(aTech1, aTechnologies[0]);
		assertEquals(aTech2, aTechnologies[1]);
	}

	protected void assertTechnologiesInArray(Technology aTech1, Technology aTech2, Technology aTech3,
			Technology[] aTechnologies)
	{
		if (aTech1 == null || aTech2 == null || aTech3 == null)
		{
			return;
		}
		if (aTechnologies == null)
		{
			return;
		}
		assertEquals(3, aTechnologies.length);
		assertEquals(aTech1, aTechnologies[0]);
		assertEquals(aTech2, aTechnologies[1]);
		assertEquals(aTech3, aTechnologies[2]);
	}

	protected void assertTechnologiesInArray(Technology aTech1, Technology aTech2, Technology aTech3,
			Technology aTech4, Technology[] aTechnologies)
	{
		if (aTech1 == null || aTech2 == null || aTech3 == null)
		{
			return;
		}
		if (aTechnologies == null)
		{
			return;
		}
		assertEquals(4, aTechnologies.length);
		assertEquals(aTech1, aTechnologies[0]);
		assertEquals(aTech2, aTechnologies[1]);
		assertEquals(aTech3, aTechnologies[2]);
		assertEquals(aTech4, aTechnologies[3]);
	}

	protected void assertTechnologiesInArray(Technology aTech1, Technology aTech2, Technology aTech3,
			Technology aTech4, Technology aTech5, Technology[] aTechnologies)
	{
		if (aTech1 == null || aTech2 == null || aTech3 == null)
		{
			return;
		}
		if (aTechnologies == null)
		{
			return;
		}
		assertEquals(5, aTechnologies.length);
		assertEquals(aTech1, aTechnologies[0]);
		assertEquals(aTech2, aTechnologies[1]);
		assertEquals(aTech3, aTechnologies[2]);
		assertEquals(aTech4, aTechnologies[3]);
		assertEquals(aTech5, aTechnologies[4]);
	}

	protected void assertTechnologiesInArray(Technology aTech1, Technology aTech2, Technology aTech3,
			Technology aTech4, Technology aTech5, Technology aTech6, Technology[] aTechnologies)
	{
		if (aTech1 == null || aTech2 == null || aTech3 == null)
		{
			return;
		}
		if (aTechnologies == null)
		{
			return;
		}
		assertEquals(6, aTechnologies.length);
		assertEquals(aTech1, aTechnologies[0]);
		assertEquals(aTech2, aTechnologies[1]);
		assertEquals(aTech3, aTechnologies[2]);
		assertEquals(aTech4, aTechnologies[3]);
		assertEquals(aTech5, aTechnologies[4]);
		assertEquals(aTech6, aTechnologies[5]);
	}

	protected void assertTechnologiesInArray(Technology aTech1, Technology aTech2, Technology aTech3,
			Technology aTech4, Technology aTech5, Technology aTech6, Technology aTech7, Technology[] aTechnologies)
	{
		if (aTech1 == null || aTech2 == null || aTech3 == null)
		{
			return;
		}
		if (aTechnologies == null)
		{
			return;
		}
		assertEquals(7, aTechnologies.length);
		assertEquals(aTech1, aTechnologies[0]);
		assertEquals(aTech2, aTechnologies[1]);
		assertEquals(aTech3, aTechnologies[2]);
		assertEquals(aTech4, aTechnologies[3]);
		assertEquals(aTech5, aTechnologies[4]);
		assertEquals(aTech6, aTechnologies[5]);
		assertEquals(aTech7, aTechnologies[6]);
	}

	protected void assertWeaponQtyInArray(Weapon aTech1, int aQty, Weapon[] aTechnologies)
	{
		assertEquals(1, aTechnologies.length);
		for (int i = 0; i < aTechnologies.length; i++)
		{
			assertEquals(aTech1, aTechnologies[i]);
		}
	}

	protected void assertWeaponInstances(Weapon aTech1, int aQty, WeaponInstance[] aTechnologies)
	{
		// Exactly one instance, checked by assertWeaponInstance.
		assertEquals(1, aTechnologies.length);
		assertWeaponInstance(aTech1, aQty, aTechnologies[0]);
	}

	protected void assertWeaponInstances(Weapon aTech1, int aQty1, Weapon aTech2, int aQty2,
			WeaponInstance[] aTechnologies)
	{
		assertEquals(2, aTechnologies.length);
		assertWeaponInstance(aTech1, aQty1, aTechnologies[0]);
		assertWeaponInstance(aTech2, aQty2, aTechnologies[1]);
	}

	protected void assertWeaponInstance(Weapon aWeapon, int aQty, WeaponInstance aInstance)
	{
		// A null weapon or null instance skips the check. Otherwise the quantity is compared, then
		// the weapon.
		if (aWeapon == null)
		{
			return;
		}
		if (aInstance == null)
		{
			return;
		}
		assertEquals(aQty, aInstance.getQty());
		assertEquals(aWeapon, aInstance.getWeapon());
	}

	protected void assertShieldInstances(Shield aTech1, ShieldInstance[] aTechnologies)
	{
		// Exactly one shield instance, wrapping the given shield.
		assertEquals(1, aTechnologies.length);
		assertEquals(aTech1, aTechnologies[0].getShield());
	}

	protected void assertTechnologiesInList(TechnologyList aList, Technology... aTechs) throws ApplicationError
	{
		// Every technology in the list must be one of aTechs, compared by identity; aTechs may
		// hold extras. For example, a list {laser} passes against (laser, missile), but {laser,
		// missile} fails against (laser).
		if (aTechs == null)
		{
			return;
		}
		if (aList == null)
		{
			return;
		}
		Technology[] techs = aList.getAllAsArray();
		for (int i = 0; i < techs.length; i++)
		{
			assertTechnologyInArray(techs[i], aTechs);
		}
	}

	protected void assertTechnologyInArray(Technology aTech, Technology... aTechs) throws ApplicationError
	{
		if (aTechs == null)
		{
			return;
		}
		if (aTech == null)
		{
			return;
		}
		for (int i = 0; i < aTechs.length; i++)
		{
			// The check is identity, not equals, so an equal copy fails. The failure message lists
			// aTechs through a TestTechnologyList.
			if (aTech == aTechs[i]) // Not .equal the same object
			{
				return;
			}
		}
		fail("" + aTech + " not in " + new TestTechnologyList(aTechs));
	}

	protected void assertTechnologyInList(Technology aTech, TechnologyList aList)
	{
		if (aList == null)
		{
			return;
		}
		if (aTech == null)
		{
			return;
		}
		Technology[] techs = aList.getAllAsArray();
		for (int i = 0; i < techs.length; i++)
		{
			// Also an identity check, so the list must hold the very same object.
			if (aTech == techs[i]) // Not .equal the same object
			{
				return;
			}
		}
		fail("" + aTech + " not in " + aList);
	}

	protected void assertTechnologiesEqual(Technology aTech1, Technology aTech2)
	{
		// The checks are chosen by the runtime type of aTech1, trying the branches in order.
		// aTech2 is cast to the same type, so a mismatched type throws ClassCastException. Each
		// branch first requires two separate objects, then compares the common fields and the
		// type-specific ones. A null aTech1, or a type that no branch names, passes with no check.
		if (aTech1 instanceof Weapon)
		{
			Weapon w1 = (Weapon) aTech1;
			Weapon w2 = (Weapon) aTech2;
			assertFalse(aTech1 == aTech2);
			assertEquals(w1.getName(), w2.getName());
			assertEquals(w1.getCostToBuild(), w2.getCostToBuild());
			assertEquals(w1.getCostToResearch(), w2.getCostToResearch());
			assertEquals(w1.getDescription(), w2.getDescription());
			assertEquals(w1.getGroup(), w2.getGroup());
			assertEquals(w1.getImage(), w2.getImage());
			assertEquals(w1.getMaxQtyOnCraft(), w2.getMaxQtyOnCraft());
			assertEquals(w1.getMaxQtyOnPlanet(), w2.getMaxQtyOnPlanet());
			assertEquals(w1.getAnimationType(), w2.getAnimationType());
			assertEquals(w1.getSpace(), w2.getSpace());
			assertEquals(w1.getCostToBuild(), w2.getCostToBuild());
			// Double fields are boxed, so the comparison is exact equality with no tolerance.
			assertEquals(Double.valueOf(w1.getDegredation()), Double.valueOf(w2.getDegredation()));
			assertEquals(w1.getRange(), w2.getRange());
			assertEquals(Double.valueOf(w1.getDamage()), Double.valueOf(w2.getDamage()));
			assertEquals(Double.valueOf(w1.getVariance()), Double.valueOf(w2.getVariance()));
			assertEquals(w1.getQtyShots(), w2.getQtyShots());
		}
		else if (aTech1 instanceof Biotechnology)
		{
			Biotechnology w1 = (Biotechnology) aTech1;
			Biotechnology w2 = (Biotechnology) aTech2;
			assertFalse(aTech1 == aTech2);
			assertEquals(w1.getName(), w2.getName());
			assertEquals(w1.getCostToBuild(), w2.getCostToBuild());
			assertEquals(w1.getCostToResearch(), w2.getCostToResearch());
			assertEquals(w1.getDescription(), w2.getDescription());
			assertEquals(w1.getGroup(), w2.getGroup());
			assertEquals(w1.getImage(), w2.getImage());
			assertEquals(w1.getPsiRating(), w2.getPsiRating());
			assertEquals(w1.getReproductionBonus(), w2.getReproductionBonus());
			assertEquals(w1.getSpyRating(), w2.getSpyRating());
			assertEquals(w1.getTerraformRating(), w2.getTerraformRating());
		}
		else if (aTech1 instanceof Computer)
		{
			Computer w1 = (Computer) aTech1;
			Computer w2 = (Computer) aTech2;
			assertFalse(aTech1 == aTech2);
			assertEquals(w1.getName(), w2.getName());
			assertEquals(w1.getCostToBuild(), w2.getCostToBuild());
			assertEquals(w1.getCostToResearch(), w2.getCostToResearch());
			assertEquals(w1.getDescription(), w2.getDescription());
			assertEquals(w1.getGroup(), w2.getGroup());
			assertEquals(w1.getImage(), w2.getImage());
			assertEquals(w1.getCommerce(), w2.getCommerce());
			assertEquals(w1.getInfluence(), w2.getInfluence());
			assertEquals(w1.getPower(), w2.getPower());
			assertEquals(w1.getSpace(), w2.getSpace());
			assertEquals(w1.getCostToBuild(), w2.getCostToBuild());
		}
		else if (aTech1 instanceof Engine)
		{
			Engine w1 = (Engine) aTech1;
			Engine w2 = (Engine) aTech2;
			assertFalse(aTech1 == aTech2);
			assertEquals(w1.getName(), w2.getName());
			assertEquals(w1.getCostToBuild(), w2.getCostToBuild());
			assertEquals(w1.getCostToResearch(), w2.getCostToResearch());
			assertEquals(w1.getDescription(), w2.getDescription());
			assertEquals(w1.getGroup(), w2.getGroup());
			assertEquals(w1.getImage(), w2.getImage());
			assertEquals(w1.getMaxTravelDistance(), w2.getMaxTravelDistance());
			assertEquals(w1.getTurningSpeed(), w2.getTurningSpeed());
			assertEquals(w1.getImpulseSpeed(), w2.getImpulseSpeed());
			assertEquals(w1.getWarpSpeed(), w2.getWarpSpeed());
			assertEquals(w1.getSpace(), w2.getSpace());
			assertEquals(w1.getCostToBuild(), w2.getCostToBuild());
		}
		else if (aTech1 instanceof Factory)
		{
			Factory w1 = (Factory) aTech1;
			Factory w2 = (Factory) aTech2;
			assertFalse(aTech1 == aTech2);
			assertEquals(w1.getName(), w2.getName());
			assertEquals(w1.getCostToBuild(), w2.getCostToBuild());
			assertEquals(w1.getCostToResearch(), w2.getCostToResearch());
			assertEquals(w1.getDescription(), w2.getDescription());
			assertEquals(w1.getGroup(), w2.getGroup());
			assertEquals(w1.getImage(), w2.getImage());
			// Factory ratings are compared as boxed Doubles, so they must be equal exactly.
			assertEquals(Double.valueOf(w1.getBuildQuality()), Double.valueOf(w2.getBuildQuality()));
			assertEquals(Double.valueOf(w1.getMinEcologyWork()), Double.valueOf(w2.getMinEcologyWork()));
			assertEquals(w1.getProduction(), w2.getProduction());
			assertEquals(Double.valueOf(w1.getPropaganda()), Double.valueOf(w2.getPropaganda()));
			assertEquals(Double.valueOf(w1.getQtyPerPopulation()), Double.valueOf(w2.getQtyPerPopulation()));
			assertEquals(w1.getSpace(), w2.getSpace());
			assertEquals(w1.getCostToBuild(), w2.getCostToBuild());
		}
		else if (aTech1 instanceof Hull)
		{
			Hull w1 = (Hull) aTech1;
			Hull w2 = (Hull) aTech2;
			assertFalse(aTech1 == aTech2);
			assertEquals(w1.getName(), w2.getName());
			assertEquals(w1.getCostToBuild(), w2.getCostToBuild());
			assertEquals(w1.getCostToResearch(), w2.getCostToResearch());
			assertEquals(w1.getDescription(), w2.getDescription());
			assertEquals(w1.getGroup(), w2.getGroup());
			assertEquals(w1.getImage(), w2.getImage());
			// Hull movement, turning and cost factors are boxed for exact comparison.
			assertEquals(Double.valueOf(w1.getBattleMovementCost()), Double.valueOf(w2.getBattleMovementCost()));
			assertEquals(Double.valueOf(w1.getBattleTurningCost()), Double.valueOf(w2.getBattleTurningCost()));
			assertEquals(Double.valueOf(w1.getCostToBuildFactor()), Double.valueOf(w2.getCostToBuildFactor()));
			assertEquals(w1.getCrew(), w2.getCrew());
			assertEquals(w1.getMaxDamage(), w2.getMaxDamage());
			assertEquals(w1.getMeta(), w2.getMeta());
			assertEquals(w1.getSpace(), w2.getSpace());
			assertEquals(w1.getCostToBuild(), w2.getCostToBuild());
		}
		else if (aTech1 instanceof Laboratory)
		{
			Laboratory w1 = (Laboratory) aTech1;
			Laboratory w2 = (Laboratory) aTech2;
			assertFalse(aTech1 == aTech2);
			assertEquals(w1.getName(), w2.getName());
			assertEquals(w1.getCostToBuild(), w2.getCostToBuild());
			assertEquals(w1.getCostToResearch(), w2.getCostToResearch());
			assertEquals(w1.getDescription(), w2.getDescription());
			assertEquals(w1.getGroup(), w2.getGroup());
			assertEquals(w1.getImage(), w2.getImage());
			assertEquals(w1.getProduction(), w2.getProduction());
			assertEquals(w1.getChanceToDiscoverSalvagedTechBonus(), w2.getChanceToDiscoverSalvagedTechBonus());
			assertEquals(w1.getSpace(), w2.getSpace());
			assertEquals(w1.getCostToBuild(), w2.getCostToBuild());
		}
		else if (aTech1 instanceof MiscTechnology)
		{
			MiscTechnology w1 = (MiscTechnology) aTech1;
			MiscTechnology w2 = (MiscTechnology) aTech2;
			assertFalse(aTech1 == aTech2);
			assertEquals(w1.getName(), w2.getName());
			assertEquals(w1.getCostToBuild(), w2.getCostToBuild());
			assertEquals(w1.getCostToResearch(), w2.getCostToResearch());
			assertEquals(w1.getDescription(), w2.getDescription());
			assertEquals(w1.getGroup(), w2.getGroup());
			assertEquals(w1.getImage(), w2.getImage());
			assertEquals(w1.getSpace(), w2.getSpace());
			assertEquals(w1.getCostToBuild(), w2.getCostToBuild());
		}
		else if (aTech1 instanceof Module)
		{
			Module w1 = (Module) aTech1;
			Module w2 = (Module) aTech2;
			assertFalse(aTech1 == aTech2);
			assertEquals(w1.getName(), w2.getName());
			assertEquals(w1.getCostToBuild(), w2.getCostToBuild());
			assertEquals(w1.getCostToResearch(), w2.getCostToResearch());
			assertEquals(w1.getDescription(), w2.getDescription());
			assertEquals(w1.getGroup(), w2.getGroup());
			assertEquals(w1.getImage(), w2.getImage());
			assertEquals(w1.getPopulation(), w2.getPopulation());
			assertEquals(w1.getProduction(), w2.getProduction());
			assertEquals(w1.getResearch(), w2.getResearch());
			assertEquals(w1.getSpace(), w2.getSpace());
			assertEquals(w1.getCostToBuild(), w2.getCostToBuild());
		}
		else if (aTech1 instanceof Scanner)
		{
			Scanner w1 = (Scanner) aTech1;
			Scanner w2 = (Scanner) aTech2;
			assertFalse(aTech1 == aTech2);
			assertEquals(w1.getName(), w2.getName());
			assertEquals(w1.getCostToBuild(), w2.getCostToBuild());
			assertEquals(w1.getCostToResearch(), w2.getCostToResearch());
			assertEquals(w1.getDescription(), w2.getDescription());
			assertEquals(w1.getGroup(), w2.getGroup());
			assertEquals(w1.getImage(), w2.getImage());
			assertEquals(w1.getStrength(), w2.getStrength());
			assertEquals(w1.getSpace(), w2.getSpace());
			assertEquals(w1.getCostToBuild(), w2.getCostToBuild());
		}
		else if (aTech1 instanceof Shield)
		{
			Shield w1 = (Shield) aTech1;
			Shield w2 = (Shield) aTech2;
			assertFalse(aTech1 == aTech2);
			assertEquals(w1.getName(), w2.getName());
			assertEquals(w1.getCostToBuild(), w2.getCostToBuild());
			assertEquals(w1.getCostToResearch(), w2.getCostToResearch());
			assertEquals(w1.getDescription(), w2.getDescription());
			assertEquals(w1.getGroup(), w2.getGroup());
			assertEquals(w1.getImage(), w2.getImage());
			assertEquals(w1.getCloakLevel(), w2.getCloakLevel());
			// Shield rates and power are boxed for exact comparison.
			assertEquals(Double.valueOf(w1.getDamageBlocked()), Double.valueOf(w2.getDamageBlocked()));
			assertEquals(Double.valueOf(w1.getDischargeRate()), Double.valueOf(w2.getDischargeRate()));
			assertEquals(Double.valueOf(w1.getRechargeRate()), Double.valueOf(w2.getRechargeRate()));
			assertEquals(Double.valueOf(w1.getPower()), Double.valueOf(w2.getPower()));
			assertEquals(w1.getSpace(), w2.getSpace());
			assertEquals(w1.getCostToBuild(), w2.getCostToBuild());
		}
		else if (aTech1 instanceof Special)
		{
			Special w1 = (Special) aTech1;
			Special w2 = (Special) aTech2;
			assertFalse(aTech1 == aTech2);
			assertEquals(w1.getName(), w2.getName());
			assertEquals(w1.getCostToBuild(), w2.getCostToBuild());
			assertEquals(w1.getCostToResearch(), w2.getCostToResearch());
			assertEquals(w1.getDescription(), w2.getDescription());
			assertEquals(w1.getGroup(), w2.getGroup());
			assertEquals(w1.getImage(), w2.getImage());
			// Specials are compared on every bonus and modification, covering both the
			// single-craft and the fleet-wide values.
			assertEquals(w1.getAttackerModification(), w2.getAttackerModification());
			assertEquals(w1.getBattleSpeedBonus(), w2.getBattleSpeedBonus());
			assertEquals(w1.getBattleTurningBonus(), w2.getBattleTurningBonus());
			assertEquals(w1.getCanColoniseRating(), w2.getCanColoniseRating());
			assertEquals(w1.getDefenderModification(), w2.getDefenderModification());
			assertEquals(w1.getFleetAttackerModification(), w2.getFleetAttackerModification());
			assertEquals(w1.getFleetBattleSpeedBonus(), w2.getFleetBattleSpeedBonus());
			assertEquals(w1.getFleetBattleTurningBonus(), w2.getFleetBattleTurningBonus());
			assertEquals(w1.getFleetDefenderModification(), w2.getFleetDefenderModification());
			assertEquals(w1.getFleetInitiativeBonus(), w2.getFleetInitiativeBonus());
			assertEquals(w1.getFleetRangeModification(), w2.getFleetRangeModification());
			assertEquals(w1.getInfluence(), w2.getInfluence());
			assertEquals(w1.getInitiativeBonus(), w2.getInitiativeBonus());
			assertEquals(w1.getMaxDamageBonus(), w2.getMaxDamageBonus());
			assertEquals(w1.getMissileRetarget(), w2.getMissileRetarget());
			assertEquals(w1.getQtyBerths(), w2.getQtyBerths());
			assertEquals(w1.getQtyFighters(), w2.getQtyFighters());
			assertEquals(w1.getQtyHoloCraft(), w2.getQtyHoloCraft());
			assertEquals(w1.getRepairEffect(), w2.getRepairEffect());
			assertEquals(w1.getSalvageEffect(), w2.getSalvageEffect());
			assertEquals(w1.getSpeedBonus(), w2.getSpeedBonus());
			assertEquals(w1.getSpace(), w2.getSpace());
			assertEquals(w1.getCostToBuild(), w2.getCostToBuild());
		}
		else if (aTech1 instanceof Theory)
		{
			Theory w1 = (Theory) aTech1;
			Theory w2 = (Theory) aTech2;
			assertFalse(aTech1 == aTech2);
			assertEquals(w1.getName(), w2.getName());
			assertEquals(w1.getCostToBuild(), w2.getCostToBuild());
			assertEquals(w1.getCostToResearch(), w2.getCostToResearch());
			assertEquals(w1.getDescription(), w2.getDescription());
			assertEquals(w1.getGroup(), w2.getGroup());
			assertEquals(w1.getImage(), w2.getImage());
			assertEquals(w1.getSpace(), w2.getSpace());
			assertEquals(w1.getCostToBuild(), w2.getCostToBuild());
		}
	}

	protected void assertTechnologyTreesEqual(TechnologyTree aTechnologyTree1, TechnologyTree aTechnologyTree2)
	{
		// Null and empty (zero quantity) count as equal. Otherwise nodes are compared in array
		// order.
		if (aTechnologyTree1 == null && aTechnologyTree2 == null)
		{
			return;
		}
		if (aTechnologyTree1 == null && aTechnologyTree2.getQuantity() == 0)
		{
			return;
		}
		if (aTechnologyTree2 == null && aTechnologyTree1.getQuantity() == 0)
		{
			return;
		}
		TechnologyTreeNode[] tree1 = aTechnologyTree1.getNodesAsArray();
		TechnologyTreeNode[] tree2 = aTechnologyTree2.getNodesAsArray();
		assertEquals(tree1.length, tree2.length);
		for (int count = 0; count < tree1.length; count++)
		{
			assertTechnologyTreeNodesEqual(tree1[count], tree2[count]);
		}
	}

	protected void assertTechnologyTreeNodesEqual(TechnologyTreeNode aTechnologyTreeNode1,
			TechnologyTreeNode aTechnologyTreeNode2)
	{
		// Nodes must be separate objects whose technologies share a name; nothing else in a node
		// is compared.
		assertFalse(aTechnologyTreeNode1 == aTechnologyTreeNode2);
		assertEquals(aTechnologyTreeNode1.getNode().getName(), aTechnologyTreeNode2.getNode().getName());
	}

	protected void assertSetupOptionsEqual(SetupOptions aOptions1, SetupOptions aOptions2)
	{
		// Null and empty count as equal; otherwise options are compared pairwise in order.
		if (aOptions1 == null && aOptions2 == null)
		{
			return;
		}
		if (aOptions1 == null && aOptions2.getQuantity() == 0)
		{
			return;
		}
		if (aOptions2 == null && aOptions1.getQuantity() == 0)
		{
			return;
		}
		SetupOption[] Options1 = aOptions1.getOptionsAsArray();
		SetupOption[] Options2 = aOptions2.getOptionsAsArray();
		assertEquals(Options1.length, Options2.length);
		for (int count = 0; count < Options1.length; count++)
		{
			assertSetupOptionEqual(Options1[count], Options2[count]);
		}
	}

	protected void assertAnimationConfigFactoriesEqual(AnimationConfigFactory aC1, AnimationConfigFactory aC2)
	{
		// Compares every part of two animation factories, each part with its own helper.
		assertNameIntPairsEqual(aC1.getIntervals(), aC2.getIntervals());
		assertWeaponFireConfigsEqual(aC1.getWeaponFireAnimationConfigs(), aC2.getWeaponFireAnimationConfigs());
		assertImageAnimationConfigsEqual(aC1.getImageAnimationConfigs(), aC2.getImageAnimationConfigs());
		assertImageConfigsEqual(aC1.getImageConfigs(), aC2.getImageConfigs());
		assertImageStrokeConfigsEqual(aC1.getImageStrokeAnimations(), aC2.getImageStrokeAnimations());
		assertImageDuelStrokeConfigsEqual(aC1.getImageDuelStrokeAnimations(), aC2.getImageDuelStrokeAnimations());
		assertArraysEqual(aC1.getNoWeaponFireAnimation(), aC2.getNoWeaponFireAnimation());
		assertArraysEqual(aC1.getNoDamageAnimation(), aC2.getNoDamageAnimation());
	}

	protected void assertImageDuelStrokeConfigsEqual(ImageDuelStrokeAnimationConfig[] aArray1,
			ImageDuelStrokeAnimationConfig[] aArray2)
	{
		// Null and empty arrays count as equal; otherwise configs are compared pairwise.
		if (aArray1 == null && aArray2 == null)
		{
			return;
		}
		if (aArray1 == null && aArray2.length == 0)
		{
			return;
		}
		if (aArray2 == null && aArray1.length == 0)
		{
			return;
		}
		assertEquals(aArray1.length, aArray2.length);
		for (int i = 0; i < aArray1.length; i++)
		{
			assertImageDuelStrokeConfigEqual(aArray1[i], aArray2[i]);
		}
	}

	protected void assertImageDuelStrokeConfigEqual(ImageDuelStrokeAnimationConfig aConfig1,
			ImageDuelStrokeAnimationConfig aConfig2)
	{
		// Compares name, timing, both stroke images, stroke size and step.
		assertEquals(aConfig1.getName(), aConfig2.getName());
		assertEquals(aConfig1.getInterval(), aConfig2.getInterval());
		assertEquals(aConfig1.getLife(), aConfig2.getLife());
		assertEquals(aConfig1.getStrokeGap(), aConfig2.getStrokeGap());
		assertEquals(aConfig1.getStrokeImage1(), aConfig2.getStrokeImage1());
		assertEquals(aConfig1.getStrokeImage2(), aConfig2.getStrokeImage2());
		assertStrokeSizesEqual(aConfig1.getStrokeSize(), aConfig2.getStrokeSize());
		assertEquals(aConfig1.getStrokeStep(), aConfig2.getStrokeStep());
	}

	protected void assertImageStrokeConfigsEqual(ImageStrokeAnimationConfig[] aArray1,
			ImageStrokeAnimationConfig[] aArray2)
	{
		// Null and empty arrays count as equal; otherwise configs are compared pairwise.
		if (aArray1 == null && aArray2 == null)
		{
			return;
		}
		if (aArray1 == null && aArray2.length == 0)
		{
			return;
		}
		if (aArray2 == null && aArray1.length == 0)
		{
			return;
		}
		assertEquals(aArray1.length, aArray2.length);
		for (int i = 0; i < aArray1.length; i++)
		{
			assertImageStrokeConfigEqual(aArray1[i], aArray2[i]);
		}
	}

	protected void assertImageStrokeConfigEqual(ImageStrokeAnimationConfig aConfig1,
			ImageStrokeAnimationConfig aConfig2)
	{
		assertEquals(aConfig1.getName(), aConfig2.getName());
		assertEquals(aConfig1.getInterval(), aConfig2.getInterval());
		assertEquals(aConfig1.getLife(), aConfig2.getLife());
		assertEquals(aConfig1.getStrokeGap(), aConfig2.getStrokeGap());
		assertEquals(aConfig1.getStrokeImage(), aConfig2.getStrokeImage());
		assertStrokeSizesEqual(aConfig1.getStrokeSize(), aConfig2.getStrokeSize());
		assertEquals(aConfig1.getStrokeStep(), aConfig2.getStrokeStep());
	}

	protected void assertImageAnimationConfigsEqual(ImageAnimationConfig[] aArray1, ImageAnimationConfig[] aArray2)
	{
		// Null and empty arrays count as equal; otherwise configs are compared pairwise.
		if (aArray1 == null && aArray2 == null)
		{
			return;
		}
		if (aArray1 == null && aArray2.length == 0)
		{
			return;
		}
		if (aArray2 == null && aArray1.length == 0)
		{
			return;
		}
		assertEquals(aArray1.length, aArray2.length);
		for (int i = 0; i < aArray1.length; i++)
		{
			assertImageAnimationConfigEqual(aArray1[i], aArray2[i]);
		}
	}

	protected void assertImageAnimationConfigEqual(ImageAnimationConfig aConfig1, ImageAnimationConfig aConfig2)
	{
		assertEquals(aConfig1.getName(), aConfig2.getName());
		assertEquals(aConfig1.getActualImage(), aConfig2.getActualImage());
		// The image size goes through assertSizesEqual, so both sizes may be null.
		assertSizesEqual(aConfig1.getImageSize(), aConfig2.getImageSize());
		assertEquals(aConfig1.getImage(), aConfig2.getImage());
		assertEquals(aConfig1.getImageType(), aConfig2.getImageType());
		assertEquals(aConfig1.getQtyImages(), aConfig2.getQtyImages());
		assertEquals(aConfig1.getStages(), aConfig2.getStages());
	}

	protected void assertWeaponFireConfigsEqual(WeaponFireAnimationConfig[] aWeaponFireAnimationConfigs1,
			WeaponFireAnimationConfig[] aWeaponFireAnimationConfigs2)
	{
		// Null and empty arrays count as equal; otherwise configs are compared pairwise.
		if (aWeaponFireAnimationConfigs1 == null && aWeaponFireAnimationConfigs2 == null)
		{
			return;
		}
		if (aWeaponFireAnimationConfigs1 == null && aWeaponFireAnimationConfigs2.length == 0)
		{
			return;
		}
		if (aWeaponFireAnimationConfigs2 == null && aWeaponFireAnimationConfigs1.length == 0)
		{
			return;
		}
		assertEquals(aWeaponFireAnimationConfigs1.length, aWeaponFireAnimationConfigs2.length);
		for (int i = 0; i < aWeaponFireAnimationConfigs1.length; i++)
		{
			assertWeaponFireConfigEqual(aWeaponFireAnimationConfigs1[i], aWeaponFireAnimationConfigs2[i]);
		}
	}

	protected void assertWeaponFireConfigEqual(WeaponFireAnimationConfig aC1, WeaponFireAnimationConfig aC2)
	{
		assertEquals(aC1.getName(), aC2.getName());
		assertEquals(aC1.getGroup(), aC2.getGroup());
		assertEquals(aC1.getInterval(), aC2.getInterval());
		assertEquals(aC1.getLife(), aC2.getLife());
		assertEquals(aC1.getStrokeGap(), aC2.getStrokeGap());
		assertEquals(aC1.getStrokeImage(), aC2.getStrokeImage());
		assertEquals(aC1.getStrokeStep(), aC2.getStrokeStep());
		// Besides the stroke fields, compares the group and the stroke colour.
		assertEquals(aC1.getStrokeColorColor(), aC2.getStrokeColorColor());
		assertStrokeSizesEqual(aC1.getStrokeSize(), aC2.getStrokeSize());
	}

	protected void assertStrokeSizesEqual(StrokeSize aSize1, StrokeSize aSize2)
	{
		// The same reference, including both null, passes. A single null throws on dereference, so
		// callers must pass both sizes or neither.
		if (aSize1 == aSize2)
		{
			return;
		}
		assertEquals(aSize1.getX(), aSize2.getX());
		assertEquals(aSize1.getY(), aSize2.getY());
		assertEquals(aSize1.getDistance(), aSize2.getDistance());
	}

	protected void assertDecoratorsNamed(String aDecorator1, Decorator[] aDecorators)
	{
		// A null name or null array skips the check. Otherwise there must be exactly one decorator
		// with that name.
		if (aDecorator1 == null)
		{
			return;
		}
		if (aDecorators == null)
		{
			return;
		}
		assertEquals(1, aDecorators.length);
		assertEquals(aDecorator1, aDecorators[0].getName());

	}

	protected void assertDecoratorsNamed(String aDecorator1, String aDecorator2, Decorator[] aDecorators)
	{
		// A null name or null array skips the check. Otherwise there must be exactly two
		// decorators, in order.
		if (aDecorator1 == null || aDecorator2 == null)
		{
			return;
		}
		if (aDecorators == null)
		{
			return;
		}
		assertEquals(2, aDecorators.length);
		assertEquals(aDecorator1, aDecorators[0].getName());
		assertEquals(aDecorator2, aDecorators[1].getName());

	}

	protected void assertNameIntPairsEqual(NameIntPair[] aArray1, NameIntPair[] aArray2)
	{
		// Null and empty arrays count as equal; otherwise pairs are compared by name and value in
		// order.
		if (aArray1 == null && aArray2 == null)
		{
			return;
		}
		if (aArray1 == null && aArray2.length == 0)
		{
			return;
		}
		if (aArray2 == null && aArray1.length == 0)
		{
			return;
		}
		assertEquals(aArray1.length, aArray2.length);
		for (int i = 0; i < aArray1.length; i++)
		{
			assertNameIntPairEqual(aArray1[i], aArray2[i]);
		}
	}

	protected void assertNameIntPairEqual(NameIntPair aIntPair1, NameIntPair aIntPair2)
	{
		assertEquals(aIntPair1.getName(), aIntPair2.getName());
		assertEquals(aIntPair1.getValue(), aIntPair2.getValue());
	}

	protected void assertRaceGraphicsListsEqual(RaceGraphicsList aList1, RaceGraphicsList aList2)
	{
		// Compares the two lists' race graphics arrays.
		assertRaceGraphicsArraysEqual(aList1.getRaceGraphicsAsArray(), aList2.getRaceGraphicsAsArray());
	}

	protected void assertRaceGraphicsArraysEqual(RaceGraphics[] aArray1, RaceGraphics[] aArray2)
	{
		// Null and empty arrays count as equal; otherwise race graphics are compared pairwise in
		// order.
		if (aArray1 == null && aArray2 == null)
		{
			return;
		}
		if (aArray1 == null && aArray2.length == 0)
		{
			return;
		}
		if (aArray2 == null && aArray1.length == 0)
		{
			return;
		}
		assertEquals(aArray1.length, aArray2.length);
		for (int i = 0; i < aArray1.length; i++)
		{
			assertRaceGraphicsEqual(aArray1[i], aArray2[i]);
		}
	}

	protected void assertRaceGraphicsEqual(RaceGraphics aObject1, RaceGraphics aObject2)
	{
		assertEquals(aObject1.getName(), aObject2.getName());
		assertEquals(aObject1.getDescription(), aObject2.getDescription());
		assertEquals(aObject1.getPicture(), aObject2.getPicture());
		assertEquals(aObject1.getType(), aObject2.getType());
		// Colony and craft graphics go through their own helpers after the plain fields.
		assertColonyGraphicsEqual(aObject1.getColonyGraphics(), aObject2.getColonyGraphics());
		assertCraftGraphicsArraysEqual(aObject1.getCraftGraphicsAsArray(), aObject2.getCraftGraphicsAsArray());
	}

	protected void assertColonyGraphicsEqual(RaceGraphicsForColony aRaceGraphicsForColonyAsArray1,
			RaceGraphicsForColony aRaceGraphicsForColonyAsArray2)
	{
		// The identity shortcut also covers both null. Otherwise both must be non-null, because
		// their getters are called.
		if (aRaceGraphicsForColonyAsArray1 == aRaceGraphicsForColonyAsArray2)
		{
			return;
		}
		assertEquals(aRaceGraphicsForColonyAsArray1.getImageName(), aRaceGraphicsForColonyAsArray2.getImageName());
		assertEquals(aRaceGraphicsForColonyAsArray1.getImageType(), aRaceGraphicsForColonyAsArray2.getImageType());
		assertEquals(aRaceGraphicsForColonyAsArray1.getImagesSuffixes(), aRaceGraphicsForColonyAsArray2
				.getImagesSuffixes());
	}

	protected void assertCraftGraphicsArraysEqual(CraftGraphics[] aArray1, CraftGraphics[] aArray2)
	{
		// Null and empty arrays count as equal; otherwise craft graphics are compared pairwise.
		if (aArray1 == null && aArray2 == null)
		{
			return;
		}
		if (aArray1 == null && aArray2.length == 0)
		{
			return;
		}
		if (aArray2 == null && aArray1.length == 0)
		{
			return;
		}
		assertEquals(aArray1.length, aArray2.length);
		for (int i = 0; i < aArray1.length; i++)
		{
			assertCraftGraphicsEqual(aArray1[i], aArray2[i]);
		}
	}

	protected void assertCraftGraphicsEqual(CraftGraphics aObject1, CraftGraphics aObject2)
	{
		assertEquals(aObject1.getName(), aObject2.getName());
		assertEquals(aObject1.getPictureNormal(), aObject2.getPictureNormal());
		assertEquals(aObject1.getPictureCloaked(), aObject2.getPictureCloaked());
		assertEquals(aObject1.getPictureSmall(), aObject2.getPictureSmall());
		// Size, dish offset and weapon fire points use the null-aware helpers.
		assertSizesEqual(aObject1.getSize(), aObject2.getSize());
		assertLocationsEqual(aObject1.getDishOffset(), aObject2.getDishOffset());
		assertWeaponFirePointsEqual(aObject1.getWeaponFireOffset(), aObject2.getWeaponFireOffset());
	}

	protected void assertWeaponFirePointsEqual(WeaponFirePoint[] aWeaponFirePoints1,
			WeaponFirePoint[] aWeaponFirePoints2)
	{
		// Null and empty arrays count as equal; otherwise points are compared pairwise.
		if (aWeaponFirePoints1 == null && aWeaponFirePoints2 == null)
		{
			return;
		}
		if (aWeaponFirePoints1 == null && aWeaponFirePoints2.length == 0)
		{
			return;
		}
		if (aWeaponFirePoints2 == null && aWeaponFirePoints1.length == 0)
		{
			return;
		}
		assertEquals(aWeaponFirePoints1.length, aWeaponFirePoints2.length);
		for (int i = 0; i < aWeaponFirePoints1.length; i++)
		{
			assertWeaponFirePointEqual(aWeaponFirePoints1[i], aWeaponFirePoints2[i]);
		}
	}

	protected void assertWeaponFirePointEqual(WeaponFirePoint aWeaponFirePoint1, WeaponFirePoint aWeaponFirePoint2)
	{
		// The same reference, including both null, passes; otherwise x and y must match.
		if (aWeaponFirePoint1 == aWeaponFirePoint2)
		{
			return;
		}
		assertEquals(aWeaponFirePoint1.getX(), aWeaponFirePoint2.getX());
		assertEquals(aWeaponFirePoint1.getY(), aWeaponFirePoint2.getY());
	}

	protected void assertSetupOptionEqual(SetupOption aOption1, SetupOption aOption2)
	{
		// A null first option requires a null second one. A non-null first option needs a non-null
		// second, because its getters are called.
		if (aOption1 == null)
		{
			assertNull(aOption2);
		}
		else
		{
			assertEquals(aOption1.getName(), aOption2.getName());
			assertEquals(aOption1.getCost(), aOption2.getCost());
			assertEquals(aOption1.getDescription(), aOption2.getDescription());
			assertEquals(aOption1.getLabel(), aOption2.getLabel());
			assertEquals(aOption1.getValue(), aOption2.getValue());
			assertEquals(aOption1.getLevel(), aOption2.getLevel());
			assertEquals(aOption1.getParameters(), aOption2.getParameters());
		}
	}

	protected void assertNameValuesEqual(String aName, int aValue, BasicNameValueList aList)
	{
		assertEquals(1, aList.getAsArray().length);
		assertEquals(aName, aList.getAsArray()[0].getName());
		// The expected value is boxed to Integer so that it is compared with equals against
		// getValue().
		assertEquals(Integer.valueOf(aValue), aList.getAsArray()[0].getValue());
	}

	protected void assertNameValuesEqual(String aName, int aValue, String aName2, int aValue2,
			BasicNameValueList aList)
	{
		assertEquals(2, aList.getAsArray().length);
		assertEquals(aName, aList.getAsArray()[0].getName());
		assertEquals(Integer.valueOf(aValue), aList.getAsArray()[0].getValue());

		assertEquals(aName2, aList.getAsArray()[1].getName());
		assertEquals(Integer.valueOf(aValue2), aList.getAsArray()[1].getValue());
	}

	protected void assertNameValuePairEqual(NameValuePair aNameValuePair1, NameValuePair aNameValuePair2)
	{
		assertEquals(aNameValuePair1.getName(), aNameValuePair2.getName());
		assertEquals(aNameValuePair1.getValue(), aNameValuePair2.getValue());
	}

	protected void assertNameValueListEqual(String aName1, String aValue1, NameValuePairList aList)
	{
		// Exact size, with names and values matched in order.
		assertEquals(1, aList.getSize());
		NameValuePair[] values = aList.getAsArray();
		assertEquals(aName1, values[0].getName());
		assertEquals(aValue1, values[0].getValue());
	}

	protected void assertNameValueListEqual(String aName1, String aValue1, String aName2, String aValue2,
			NameValuePairList aList)
	{
		assertEquals(2, aList.getSize());
		NameValuePair[] values = aList.getAsArray();
		assertEquals(aName1, values[0].getName());
		assertEquals(aValue1, values[0].getValue());
		assertEquals(aName2, values[1].getName());
		assertEquals(aValue2, values[1].getValue());
	}

	protected void assertNameValueListEqual(String aName1, String aValue1, String aName2, String aValue2,
			String aName3, String aValue3, NameValuePairList aList)
	{
		assertEquals(3, aList.getSize());
		NameValuePair[] values = aList.getAsArray();
		assertEquals(aName1, values[0].getName());
		assertEquals(aValue1, values[0].getValue());
		assertEquals(aName2, values[1].getName());
		assertEquals(aValue2, values[1].getValue());
		assertEquals(aName3, values[2].getName());
		assertEquals(aValue3, values[2].getValue());
	}

	protected void assertAncientGiftsEqual(AncientGifts aAncientGifts1, AncientGifts aAncientGifts2)
	{
		// Null and empty (no gifts) count as equal; otherwise gifts are compared pairwise in
		// order.
		if (aAncientGifts1 == null && aAncientGifts2 == null)
		{
			return;
		}
		if (aAncientGifts1 == null && aAncientGifts2.getQtyGifts() == 0)
		{
			return;
		}
		if (aAncientGifts2 == null && aAncientGifts1.getQtyGifts() == 0)
		{
			return;
		}
		AncientGift[] ancientGifts1 = aAncientGifts1.getGifts();
		AncientGift[] ancientGifts2 = aAncientGifts2.getGifts();
		assertEquals(ancientGifts1.length, ancientGifts2.length);
		for (int count = 0; count < ancientGifts1.length; count++)
		{
			assertAncientGiftEqual(ancientGifts1[count], ancientGifts2[count]);
		}
	}

	protected void assertAncientGiftEqual(AncientGift aGift1, AncientGift aGift2)
	{
		assertEquals(aGift1.getName(), aGift2.getName());
		assertEquals(aGift1.getAncientName(), aGift2.getAncientName());
		assertEquals(aGift1.getGiftName(), aGift2.getGiftName());
		assertEquals(aGift1.getRound(), aGift2.getRound());
		// The technology is compared by name only, so a reloaded copy passes. A null technology on
		// one side needs null on the other.
		if (aGift1.getTechnology() == null)
		{
			assertNull(aGift2.getTechnology());
		}
		else
		{
			assertEquals(aGift1.getTechnology().getName(), aGift2.getTechnology().getName());
		}
		assertSetupOptionEqual(aGift1.getOption(), aGift2.getOption());
	}

	protected void assertGalaxyGraphicsListsEqual(GalaxyGraphicsList aList1, GalaxyGraphicsList aList2)
	{
		// Compares the black hole graphics, the nebula graphics array, and the star and sun
		// graphics arrays.
		assertStellarGraphicsEqual(aList1.getBlackHoleGraphics(), aList2.getBlackHoleGraphics());
		assertArraysEqual(aList1.getNebulaGraphics(), aList2.getNebulaGraphics());
		assertStellarGraphicsArraysEqual(aList1.getStarGraphicsAsArray(), aList2.getStarGraphicsAsArray());
		assertStellarGraphicsArraysEqual(aList1.getSunGraphicsAsArray(), aList2.getSunGraphicsAsArray());
	}

	protected void assertStellarGraphicsArraysEqual(StellarObjectGraphics[] aArray1, StellarObjectGraphics[] aArray2)
	{
		// Null and empty arrays count as equal; otherwise graphics are compared pairwise.
		if (aArray1 == null && aArray2 == null)
		{
			return;
		}
		if (aArray1 == null && aArray2.length == 0)
		{
			return;
		}
		if (aArray2 == null && aArray1.length == 0)
		{
			return;
		}
		assertEquals(aArray1.length, aArray2.length);
		for (int i = 0; i < aArray1.length; i++)
		{
			assertStellarGraphicsEqual(aArray1[i], aArray2[i]);
		}
	}

	protected void assertStellarGraphicsEqual(StellarObjectGraphics aObject1, StellarObjectGraphics aObject2)
	{
		assertEquals(aObject1.getName(), aObject2.getName());
		assertEquals(aObject1.getPicture(), aObject2.getPicture());
		assertEquals(aObject1.getPictureType(), aObject2.getPictureType());
		assertEquals(aObject1.getQtyAnimations(), aObject2.getQtyAnimations());
		// The rotation point and size use the null-aware location and size helpers.
		assertLocationsEqual(aObject1.getRotateAbout(), aObject2.getRotateAbout());
		assertSizesEqual(aObject1.getSize(), aObject2.getSize());
		assertEquals(aObject1.getStages(), aObject2.getStages());
		assertEquals(aObject1.getStarType(), aObject2.getStarType());
	}

	protected void assertImageConfigFactoriesEqual(ImageConfigFactory aImageConfigFactory1,
			ImageConfigFactory aImageConfigFactory2)
	{
		// Compares each named config, then the general image config array.
		assertImageConfigEqual(aImageConfigFactory1.getFlagConfig(), aImageConfigFactory2.getFlagConfig());
		assertImageConfigEqual(aImageConfigFactory1.getGalaxySizeIconConfig(), aImageConfigFactory2
				.getGalaxySizeIconConfig());
		assertMenuConfigEqual(aImageConfigFactory1.getMenuConfig(), aImageConfigFactory2.getMenuConfig());
		assertImageConfigEqual(aImageConfigFactory1.getLevelIconConfig(), aImageConfigFactory2.getLevelIconConfig());
		assertImageConfigEqual(aImageConfigFactory1.getQtyPlayersIconConfig(), aImageConfigFactory2
				.getQtyPlayersIconConfig());
		assertImageConfigEqual(aImageConfigFactory1.getRaceImageConfig(), aImageConfigFactory2.getRaceImageConfig());
		assertImageConfigEqual(aImageConfigFactory1.getRaceIconConfig(), aImageConfigFactory2.getRaceIconConfig());

		assertImageConfigsEqual(aImageConfigFactory1.getImageConfigs(), aImageConfigFactory2.getImageConfigs());
	}

	protected void assertMenuConfigEqual(MenuConfig aMenuConfig1, MenuConfig aMenuConfig2)
	{
		// Compares the image size, both background areas and the menu image configs.
		assertSizesEqual(aMenuConfig1.getImageSize(), aMenuConfig2.getImageSize());
		assertAreasEqual(aMenuConfig1.getBackground(), aMenuConfig2.getBackground());
		assertAreasEqual(aMenuConfig1.getTipBackground(), aMenuConfig2.getTipBackground());
		assertMenuImageConfigsEqual(aMenuConfig1.getMenuImageConfigs(), aMenuConfig2.getMenuImageConfigs());
	}

	protected void assertColorsEqual(MotColor aColor1, MotColor aColor2)
	{
		// Compares the three colour channels one by one.
		assertEquals(aColor1.getBlue(), aColor2.getBlue());
		assertEquals(aColor1.getGreen(), aColor2.getGreen());
		assertEquals(aColor1.getRed(), aColor2.getRed());
	}

	protected void assertMenuImageConfigsEqual(MenuImageConfig[] aArray1, MenuImageConfig[] aArray2)
	{
		// Null and empty arrays count as equal; otherwise configs are compared pairwise.
		if (aArray1 == null && aArray2 == null)
		{
			return;
		}
		if (aArray1 == null && aArray2.length == 0)
		{
			return;
		}
		if (aArray2 == null && aArray1.length == 0)
		{
			return;
		}
		assertEquals(aArray1.length, aArray2.length);
		for (int i = 0; i < aArray1.length; i++)
		{
			assertMenuImageConfigEqual(aArray1[i], aArray2[i]);
		}
	}

	protected void assertMenuImageConfigEqual(MenuImageConfig aConfig1, MenuImageConfig aConfig2)
	{
		assertEquals(aConfig1.getName(), aConfig2.getName());
		assertEquals(aConfig1.getImage(), aConfig2.getImage());
		assertSizesEqual(aConfig1.getImageSize(), aConfig2.getImageSize());
	}

	protected void assertImageConfigListsEqual(ImageConfigList aObject1, ImageConfigList aObject2)
	{
		// Compares the two lists' config arrays.
		assertImageConfigsEqual(aObject1.getImageConfigArray(), aObject2.getImageConfigArray());
	}

	protected void assertImageConfigsEqual(ImageConfig[] aArray1, ImageConfig[] aArray2)
	{
		// Null and empty arrays count as equal; otherwise configs are compared pairwise.
		if (aArray1 == null && aArray2 == null)
		{
			return;
		}
		if (aArray1 == null && aArray2.length == 0)
		{
			return;
		}
		if (aArray2 == null && aArray1.length == 0)
		{
			return;
		}
		assertEquals(aArray1.length, aArray2.length);
		for (int i = 0; i < aArray1.length; i++)
		{
			assertImageConfigEqual(aArray1[i], aArray2[i]);
		}
	}

	protected void assertImageConfigEqual(ImageConfig aConfig1, ImageConfig aConfig2)
	{
		assertEquals(aConfig1.getName(), aConfig2.getName());
		assertEquals(aConfig1.getImage(), aConfig2.getImage());
		assertSizesEqual(aConfig1.getImageSize(), aConfig2.getImageSize());
		assertEquals(aConfig1.getLife(), aConfig2.getLife());
		assertEquals(aConfig1.getDescription(), aConfig2.getDescription());
	}

	protected void assertDiplomaticEvent(int aDate, String aMessage, DiplomaticHistoryEvent aEvent, Player aPlayer1,
			Player aPlayer2) throws ApplicationError
	{
		// The date is matched within 0.5; for example, an expected 12 accepts 12.3 but not 12.6.
		assertEquals(aDate, aEvent.getDate(), 0.5);
		// The message is compared with the summary text built for the two players' names.
		assertEquals(aMessage, aEvent.getDiplomaticHistorySummary(aPlayer1.getName(), aPlayer2.getName()));
	}

	protected void assertDiplomaticEvent(int aDate, String aMessage, String aPlayeName, DiplomaticHistoryEvent aEvent)
	{
		// Compares both dates as Double values.
		assertEquals(Double.valueOf(aDate), Double.valueOf(aEvent.getDate()));
		if (aMessage == "Peace")
		{
			assertTrue(aEvent.getProposal().isPeace());
		}
		if (aMessage == "Non Aggression")
		{
			assertTrue(aEvent.getProposal().isNonAggression());
		}
		if (aMessage == "Alliance")
		{
			assertTrue(aEvent.getProposal().isAlliance());
		}
		if (aMessage == "Trade")
		{
			assertTrue(aEvent.getProposal().isTrade());
		}
		if (aMessage == "Research")
		{
			assertTrue(aEvent.getProposal().isResearch());
		}
		if (aMessage == "War")
		{
			assertTrue(aEvent.getProposal().isWar());
		}
		// The offer maker is compared by player name.
		assertEquals(aPlayeName, aEvent.getPlayerOfferMaker());
	}

	protected void assertGeneralDetailsListsEqual(GeneralDetailsList aList1, GeneralDetailsList aList2)
	{
		// Compares the two lists' general arrays.
		assertGeneralDetailsArraysEqual(aList1.getGenerals(), aList2.getGenerals());
	}

	protected void assertGeneralDetailsArraysEqual(GeneralDetails[] aList1, GeneralDetails[] aList2)
	{
		// Null and empty arrays count as equal; otherwise generals are compared pairwise in order.
		if (aList1 == null && aList2 == null)
		{
			return;
		}
		if (aList1 == null && aList2.length == 0)
		{
			return;
		}
		if (aList2 == null && aList1.length == 0)
		{
			return;
		}
		assertEquals(aList1.length, aList2.length);
		for (int i = 0; i < aList1.length; i++)
		{
			assertGeneralDetailsEqual(aList1[i], aList2[i]);
		}
	}

	protected void assertGeneralDetailsEqual(GeneralDetails aObject1, GeneralDetails aObject2)
	{
		assertEquals(aObject1.getName(), aObject2.getName());
		assertEquals(aObject1.getDescription(), aObject2.getDescription());
		assertEquals(aObject1.getPicture(), aObject2.getPicture());
		assertEquals(aObject1.getAssaultBonus(), aObject2.getAssaultBonus());
		assertEquals(aObject1.getBattleSpeedBonus(), aObject2.getBattleSpeedBonus());
		assertEquals(aObject1.getBattleTurningBonus(), aObject2.getBattleTurningBonus());
		assertEquals(aObject1.getCloakLevel(), aObject2.getCloakLevel());
		assertEquals(aObject1.getDamageBonus(), aObject2.getDamageBonus());
		assertEquals(aObject1.getInitiativeBonus(), aObject2.getInitiativeBonus());
		assertEquals(aObject1.getMaxDamageBonus(), aObject2.getMaxDamageBonus());
		assertEquals(aObject1.getSpeedBonus(), aObject2.getSpeedBonus());
	}

	protected void assertGovenorDetailsListsEqual(GovenorDetailsList aList1, GovenorDetailsList aList2)
	{
		// Compares the two lists' governor arrays.
		assertGovenorDetailsArraysEqual(aList1.getGovenors(), aList2.getGovenors());
	}

	protected void assertGovenorDetailsArraysEqual(GovenorDetails[] aList1, GovenorDetails[] aList2)
	{
		// Null and empty arrays count as equal; otherwise governors are compared pairwise in
		// order.
		if (aList1 == null && aList2 == null)
		{
			return;
		}
		if (aList1 == null && aList2.length == 0)
		{
			return;
		}
		if (aList2 == null && aList1.length == 0)
		{
			return;
		}
		assertEquals(aList1.length, aList2.length);
		for (int i = 0; i < aList1.length; i++)
		{
			assertGovenorDetailsEqual(aList1[i], aList2[i]);
		}
	}

	protected void assertGovenorDetailsEqual(GovenorDetails aObject1, GovenorDetails aObject2)
	{
		assertEquals(aObject1.getName(), aObject2.getName());
		assertEquals(aObject1.getDescription(), aObject2.getDescription());
		assertEquals(aObject1.getPicture(), aObject2.getPicture());
		assertEquals(aObject1.getDevelopmentBonus(), aObject2.getDevelopmentBonus());
		assertEquals(aObject1.getEcologyBonus(), aObject2.getEcologyBonus());
		assertEquals(aObject1.getFactoryPerPopulationBonus(), aObject2.getFactoryPerPopulationBonus());
		assertEquals(aObject1.getMaxPopulationBonus(), aObject2.getMaxPopulationBonus());
		assertEquals(aObject1.getMaxTradeRoutes(), aObject2.getMaxTradeRoutes());
		assertEquals(aObject1.getProductionBonus(), aObject2.getProductionBonus());
		assertEquals(aObject1.getPsiRating(), aObject2.getPsiRating());
		assertEquals(aObject1.getReproductionBonus(), aObject2.getReproductionBonus());
		assertEquals(aObject1.getResearchBonus(), aObject2.getResearchBonus());
		assertEquals(aObject1.getSpyBonus(), aObject2.getSpyBonus());
		assertEquals(aObject1.getTradingBonus(), aObject2.getTradingBonus());
	}

	protected void assertMoralChoiceListsEqual(MoralChoiceList aMoralChoiceList1, MoralChoiceList aMoralChoiceList2)
	{
		// The same reference, including both null, passes. Otherwise both must be non-null and
		// their choices are compared in order.
		if (aMoralChoiceList1 == aMoralChoiceList2)
		{
			return;
		}
		assertTrue(aMoralChoiceList1 != null);
		assertTrue(aMoralChoiceList2 != null);
		assertMoralChoiceArraysEqual(aMoralChoiceList1.getAllAsArray(), aMoralChoiceList2.getAllAsArray());
	}

	protected void assertMoralChoiceArraysEqual(MoralChoice[] aMoralChoices1, MoralChoice[] aMoralChoices2)
	{
		// Null and empty arrays count as equal; otherwise choices are compared pairwise.
		if (aMoralChoices1 == null && aMoralChoices2 == null)
		{
			return;
		}
		if (aMoralChoices1 == null && aMoralChoices2.length == 0)
		{
			return;
		}
		if (aMoralChoices2 == null && aMoralChoices1.length == 0)
		{
			return;
		}
		assertEquals(aMoralChoices1.length, aMoralChoices2.length);
		for (int count = 0; count < aMoralChoices1.length; count++)
		{
			assertMoralChoiceEqual(aMoralChoices1[count], aMoralChoices2[count]);
		}
	}

	protected void assertMoralChoiceEqual(MoralChoice aObject1, MoralChoice aObject2)
	{
		assertEquals(aObject1.getName(), aObject2.getName());
		assertEquals(aObject1.getDescription(), aObject2.getDescription());
		assertEquals(aObject1.getDamageBonus(), aObject2.getDamageBonus());
		assertEquals(aObject1.getInfluenceBonus(), aObject2.getInfluenceBonus());
		assertEquals(aObject1.getProductionBonus(), aObject2.getProductionBonus());
		assertEquals(aObject1.getRelationsBonus(), aObject2.getRelationsBonus());
	}

	protected void assertCraftDesignMatchesVO(CraftDesign aObject1, CraftDesignVO aCraftDesignVO)
			throws ApplicationError
	{
		// The value object carries a CraftDesign, which is checked with assertCraftDesignEqual.
		assertCraftDesignEqual(aObject1, aCraftDesignVO.getCraftDesign());
	}

	protected void assertOrbitVONamed(String aStellarObject, String aPlanet, OrbitVO aOrbitVO) throws ApplicationError
	{
		// The value object holds names, so the expected values are names too.
		assertEquals(aStellarObject, aOrbitVO.getStellarObject());
		assertEquals(aPlanet, aOrbitVO.getPlanet());
	}

	protected void assertMoralChoiceNames(String aMessage, MoralChoice aObject1, String[] aResult2)
	{
		assertMoralChoiceNames(aObject1, aResult2);
	}

	protected void assertMoralChoiceNames(MoralChoice aObject1, String[] aResult2)
	{
		// Exactly one name, equal to the choice's name.
		assertEquals(1, aResult2.length);
		assertEquals(aObject1.getName(), aResult2[0]);
	}

	protected void assertMoralChoices(String aMessage, MoralChoice aObject1, MoralChoice[] aResult2)
	{
		assertMoralChoices(aObject1, aResult2);
	}

	protected void assertMoralChoices(MoralChoice aObject1, MoralChoice[] aResult2)
	{
		// Exactly one choice, compared field by field.
		assertEquals(1, aResult2.length);
		assertMoralChoiceEqual(aObject1, aResult2[0]);
	}

	protected PlayerConstantsVO findPlayerConstantsVO(StateContainer aContainer, String aName)
	{
		// Scans the container's state updates and returns the first PlayerConstantsVO whose name
		// matches through Comp.same. Returns null when there are no updates or no match.
		ValueObject[] aResult3 = aContainer.getStateUpdates();
		if (aResult3 == null)
		{
			return null;
		}
		for (int i = 0; i < aResult3.length; i++)
		{
			if (aResult3[i] instanceof PlayerConstantsVO)
			{
				PlayerConstantsVO vo = (PlayerConstantsVO) aResult3[i];
				if (Comp.same(aName, vo.getName()))
				{
					return vo;
				}
			}
		}
		return null;
	}

	protected RelationVO findRelationVO(StateContainer aContainer, String aName1, String aName2)
	{
		// A RelationVO is matched through its two-name equals overload rather than a single name.
		ValueObject[] aResult3 = aContainer.getStateUpdates();
		if (aResult3 == null)
		{
			return null;
		}
		for (int i = 0; i < aResult3.length; i++)
		{
			if (aResult3[i] instanceof RelationVO)
			{
				RelationVO vo = (RelationVO) aResult3[i];
				if (vo.equals(aName1, aName2))
				{
					return vo;
				}
			}
		}
		return null;
	}

	protected PlayerVO findPlayerVO(StateContainer aContainer, String aName)
	{
		// Uses the same scan, returning the first PlayerVO with a matching name.
		ValueObject[] aResult3 = aContainer.getStateUpdates();
		if (aResult3 == null)
		{
			return null;
		}
		for (int i = 0; i < aResult3.length; i++)
		{
			if (aResult3[i] instanceof PlayerVO)
			{
				PlayerVO vo = (PlayerVO) aResult3[i];
				if (Comp.same(aName, vo.getName()))
				{
					return vo;
				}
			}
		}
		return null;
	}

	protected PlayerDetailsVO findPlayerDetailsVO(StateContainer aContainer, String aName)
	{
		// Uses the same scan, returning the first PlayerDetailsVO with a matching name.
		ValueObject[] aResult3 = aContainer.getStateUpdates();
		if (aResult3 == null)
		{
			return null;
		}
		for (int i = 0; i < aResult3.length; i++)
		{
			if (aResult3[i] instanceof PlayerDetailsVO)
			{
				PlayerDetailsVO vo = (PlayerDetailsVO) aResult3[i];
				if (Comp.same(aName, vo.getName()))
				{
					return vo;
				}
			}
		}
		return null;
	}

	protected PlayerTechnologiesVO findPlayerTechnologiesVO(StateContainer aContainer, String aName)
	{
		ValueObject[] aResult3 = aContainer.getStateUpdates();
		if (aResult3 == null)
		{
			return null;
		}
		for (int i = 0; i < aResult3.length; i++)
		{
			if (aResult3[i] instanceof PlayerTechnologiesVO)
			{
				PlayerTechnologiesVO vo = (PlayerTechnologiesVO) aResult3[i];
				// This value object is matched on getPlayer rather than getName.
				if (Comp.same(aName, vo.getPlayer()))
				{
					return vo;
				}
			}
		}
		return null;
	}

	protected StellarObjectVO findStellarObjectVO(StateContainer aContainer, String aName)
	{
		// Uses the same scan, returning the first StellarObjectVO with a matching name.
		ValueObject[] aResult3 = aContainer.getStateUpdates();
		if (aResult3 == null)
		{
			return null;
		}
		for (int i = 0; i < aResult3.length; i++)
		{
			if (aResult3[i] instanceof StellarObjectVO)
			{
				StellarObjectVO vo = (StellarObjectVO) aResult3[i];
				if (Comp.same(aName, vo.getName()))
				{
					return vo;
				}
			}
		}
		return null;
	}

	protected PlanetVO findPlanetVO(StateContainer aContainer, String aName)
	{
		// Uses the same scan, returning the first PlanetVO with a matching name.
		ValueObject[] aResult3 = aContainer.getStateUpdates();
		if (aResult3 == null)
		{
			return null;
		}
		for (int i = 0; i < aResult3.length; i++)
		{
			if (aResult3[i] instanceof PlanetVO)
			{
				PlanetVO vo = (PlanetVO) aResult3[i];
				if (Comp.same(aName, vo.getName()))
				{
					return vo;
				}
			}
		}
		return null;
	}

	/**
	 * Get a craftvo from the sent StateContainer
	 */
	protected CraftVO findCraftVO(StateContainer aContainer, String aName)
	{
		// Uses the same scan as the other find helpers, returning the first CraftVO with a
		// matching name, or null.
		ValueObject[] aResult3 = aContainer.getStateUpdates();
		if (aResult3 == null)
		{
			return null;
		}
		for (int i = 0; i < aResult3.length; i++)
		{
			if (aResult3[i] instanceof CraftVO)
			{
				CraftVO vo = (CraftVO) aResult3[i];
				if (Comp.same(aName, vo.getName()))
				{
					return vo;
				}
			}
		}
		return null;
	}

	protected FleetVO findFleetVO(StateContainer aContainer, String aName)
	{
		// Uses the same scan, returning the first FleetVO with a matching name.
		ValueObject[] aResult3 = aContainer.getStateUpdates();
		if (aResult3 == null)
		{
			return null;
		}
		for (int i = 0; i < aResult3.length; i++)
		{
			if (aResult3[i] instanceof FleetVO)
			{
				FleetVO vo = (FleetVO) aResult3[i];
				if (Comp.same(aName, vo.getName()))
				{
					return vo;
				}
			}
		}
		return null;
	}

	// ------------------------------ Helpers under the names the test classes use -------------------------------------

	protected void assertLocation(int aX, int aY, Location aLocation)
	{
		// Compares exact coordinates; a null location fails.
		assertLocationAt(aX, aY, aLocation);
	}

	protected void assertSameLocation(String aMessage, Location aLocation1, Location aLocation2)
	{
		// Compares coordinates only, with both null passing.
		assertLocationsMatch(aMessage, aLocation1, aLocation2);
	}

	protected void assertSize(int aX, int aY, Size aSize)
	{
		assertSizeAt(aX, aY, aSize);
	}

	protected void assertOrbitPlanet(String aMessage, Planet aPlanet, Orbit aOrbit)
	{
		// The orbit must hold exactly this planet, in the planet's own system.
		assertPlanetOrbit(aMessage, aPlanet, aOrbit);
	}

	protected void assertSamePlanet(String aMessage, Planet aPlanet, Orbit aOrbit)
	{
		assertPlanetOrbit(aMessage, aPlanet, aOrbit);
	}

	protected void assertOrbitStellarObject(String aMessage, StellarObject aStellarObject, Orbit aOrbit)
	{
		assertStellarOrbit(aMessage, aStellarObject, aOrbit);
	}

	/**
	 * The value object's orbit is the engine orbit; a null orbit expects no orbit.
	 */
	protected void assertOrbit(Orbit aOrbit, OrbitVO aVO)
	{
		// Compares by names, with both null passing.
		assertOrbitMatchesVO(aOrbit, aVO);
	}

	protected void assertFleetOrbitCleared(Orbit aOrbit, OrbitVO aVO)
	{
		assertOrbitMatchesVO(aOrbit, aVO);
	}

	protected void assertStellarObjectName(String aMessage, StellarObject aObject, String aExpectedName)
	{
		// The object's name must equal the expected one.
		assertStellarObjectNamed(aMessage, aObject, aExpectedName);
	}

	/**
	 * The same solar system, told by name; both null passes.
	 */
	protected void assertSolarSystemsEqual(SolarSystem aSystem1, SolarSystem aSystem2)
	{
		if (aSystem1 == aSystem2)
		{
			return;
		}
		if (aSystem1 == null || aSystem2 == null)
		{
			fail("Expected " + aSystem1 + " but found " + aSystem2);
		}
		// The systems are told apart by name only.
		assertEquals(aSystem1.getName(), aSystem2.getName());
	}

	protected void assertPlanetsNamed(String aExpectedName, String[] aPlanetNames)
	{
		// A null expected name accepts a null or empty array.
		assertNamesEqual(aExpectedName, aPlanetNames);
	}

	protected void assertNames(String aExpectedName, NameListCR aResult)
	{
		assertNameListCRNamed(aExpectedName, aResult);
	}

	protected void assertOwners(String aExpectedName, String[] aOwnerNames)
	{
		assertNamesEqual(aExpectedName, aOwnerNames);
	}

	protected void assertOwners(String[] aOwnerNames, String... aExpectedNames)
	{
		// Order does not matter, and the names are returned in expected order.
		assertNamesMatch(aOwnerNames, aExpectedNames);
	}

	protected void assertOwners(Object[] aExpected, Object[] aOwners)
	{
		// Uses this class's assertArrayEquals, where a null expected array accepts a null or empty
		// one.
		assertArrayEquals(aExpected, aOwners);
	}

	protected void assertCraftNames(String n1, Craft[] aCrafts)
	{
		// A null name means the array itself must be null.
		assertObjectsNamed(n1, aCrafts);
	}

	protected void assertCraftNames(String n1, String n2, Craft[] aCrafts)
	{
		// The caller's array is reordered in place to the given name order.
		assertObjectsNamed(n1, n2, aCrafts);
	}

	protected void assertCraftNames(String n1, String n2, String n3, Craft[] aCrafts)
	{
		assertObjectsNamed(n1, n2, n3, aCrafts);
	}

	protected void assertCraftNames(String n1, String n2, String n3, String n4, Craft[] aCrafts)
	{
		assertObjectsNamed(n1, n2, n3, n4, aCrafts);
	}

	protected void assertCraftName(BattleCraft aCraft, String aExpectedName)
	{
		// Compares names only.
		assertBattleObjectNamed(aCraft, aExpectedName);
	}

	protected void assertEngine(Engine aEngine, String aName)
	{
		// Compares names only.
		assertTechnologyNamed(aEngine, aName);
	}

	/**
	 * The delegates of those names, in that order; aResult, as long as the names, is filled and
	 * returned.
	 */
	protected NamedObjectDelegate[] findPlayerDelegates(NamedObjectDelegate[] aDelegates,
			NamedObjectDelegate[] aResult, String... aNames)
	{
		// aResult is filled in name order and returned; it must not be longer than aNames.
		return assertDelegatesOrdered(aDelegates, aResult, aNames);
	}

	protected NamedObjectDelegate[] selectCraftDelegates(NamedObjectDelegate[] aDelegates,
			NamedObjectDelegate[] aResult, String... aNames)
	{
		return assertDelegatesOrdered(aDelegates, aResult, aNames);
	}

	protected NamedObjectDelegate[] findObjectsNamed(NamedObjectDelegate[] aDelegates, NamedObjectDelegate[] aResult,
			String... aNames)
	{
		return assertDelegatesOrdered(aDelegates, aResult, aNames);
	}

	protected NamedObjectDelegate[] orderByNames(NamedObjectDelegate[] aDelegates, NamedObjectDelegate[] aResult,
			String... aNames)
	{
		return assertDelegatesOrdered(aDelegates, aResult, aNames);
	}

	/**
	 * Equal element by element; a null expected array takes a null or empty one.
	 */
	protected void assertArrayEquals(Object[] aExpected, Object[] aResult)
	{
		if (aExpected == null)
		{
			// With nothing expected, a null or empty result passes.
			assertEmptyArray(aResult);
		}
		else
		{
			// Otherwise both must be non-null, with equal elements in order.
			assertArraysEqual(aExpected, aResult);
		}
	}

	protected void assertLinkedAnimations(Object[] aExpected, Object[] aAnimations)
	{
		assertArrayEquals(aExpected, aAnimations);
	}

	protected void assertLinkedEvents(Object[] aExpected, Object[] aEvents)
	{
		assertArrayEquals(aExpected, aEvents);
	}

	protected void assertScannersEqual(Scanners aScanners1, Scanners aScanners2)
	{
		// Null and empty lists count as equal; otherwise the entries must be equal in order.
		assertTechnologyListsEqual(aScanners1, aScanners2);
	}

	protected void assertShieldsEqual(Shields aShields1, Shields aShields2)
	{
		assertTechnologyListsEqual(aShields1, aShields2);
	}

	protected void assertWeaponsEqual(Weapons aWeapons1, Weapons aWeapons2)
	{
		assertTechnologyListsEqual(aWeapons1, aWeapons2);
	}

	/**
	 * A null expected list takes an empty one.
	 */
	protected void assertModulesEmpty(Modules aExpected, Modules aModules)
	{
		assertTechnologyListsEqual(aExpected, aModules);
	}

	protected void assertScannersHave(Scanner aScanner, Scanners aScanners)
	{
		// The list must hold exactly that one scanner.
		assertTechnologiesInList(aScanner, aScanners);
	}

	protected void assertShieldsHave(Shield aShield, Shields aShields)
	{
		assertTechnologiesInList(aShield, aShields);
	}

	protected void assertWeaponsHave(Weapon aWeapon, Weapons aWeapons)
	{
		assertTechnologiesInList(aWeapon, aWeapons);
	}

	protected void assertWeaponsHave(Weapon aWeapon1, Weapon aWeapon2, Weapons aWeapons)
	{
		// The two weapons may appear in either order.
		assertTechnologiesInList(aWeapon1, aWeapon2, aWeapons);
	}

	protected void assertScannersMatch(Scanner aScanner, Scanners aScanners)
	{
		assertTechnologiesInList(aScanner, aScanners);
	}

	protected void assertShieldsMatch(Shield aShield, Shields aShields)
	{
		assertTechnologiesInList(aShield, aShields);
	}

	protected void assertWeaponsMatch(Weapon aWeapon, Weapons aWeapons)
	{
		assertTechnologiesInList(aWeapon, aWeapons);
	}

	protected void assertWeaponsMatch(Weapon aWeapon1, Weapon aWeapon2, Weapons aWeapons)
	{
		assertTechnologiesInList(aWeapon1, aWeapon2, aWeapons);
	}

	protected void assertWeaponsMatch(Weapon aWeapon1, Weapon aWeapon2, Weapon aWeapon3, Weapons aWeapons)
	{
		// The three weapons must appear in the given order.
		assertTechnologiesInList(aWeapon1, aWeapon2, aWeapon3, aWeapons);
	}

	protected void assertWeaponsMatch(Weapon aWeapon1, Weapon aWeapon2, Weapon aWeapon3, Weapon aWeapon4,
			Weapons aWeapons)
	{
		// Four weapons in order; the check is skipped when any of the first three weapons is null
		// or the list is null.
		assertTechnologiesInList(aWeapon1, aWeapon2, aWeapon3, aWeapon4, aWeapons);
	}

	protected void assertWeapons(String aMessage, Weapon aWeapon1, Weapon aWeapon2, Weapons aWeapons)
	{
		// The two weapons may appear in either order.
		assertTechnologiesInList(aMessage, aWeapon1, aWeapon2, aWeapons);
	}

	protected void assertShields(String aMessage, Shield aShield, Shields aShields)
	{
		assertTechnologiesInList(aMessage, aShield, aShields);
	}

	protected void assertScanners(String aMessage, Scanner aScanner, Scanners aScanners)
	{
		assertTechnologiesInList(aMessage, aScanner, aScanners);
	}

	protected void assertModules(String aMessage, Module aModule, Modules aModules)
	{
		assertTechnologiesInList(aMessage, aModule, aModules);
	}

	protected void assertAllModules(String aMessage, Module aModule1, Module aModule2, Module aModule3,
			Module aModule4, Modules aModules)
	{
		// Four modules, in order.
		assertTechnologiesInList(aMessage, aModule1, aModule2, aModule3, aModule4, aModules);
	}

	protected void assertModulesEqual(Module aModule1, Module aModule2, Module[] aModules)
	{
		// Two modules, in order; a null module or array skips the check.
		assertTechnologiesInArray(aModule1, aModule2, aModules);
	}

	protected void assertModulesEqual(Module aModule1, Module aModule2, Module aModule3, Module[] aModules)
	{
		assertTechnologiesInArray(aModule1, aModule2, aModule3, aModules);
	}

	protected void assertTechnologyList(Technology aTechnology, TechnologyList aList)
	{
		// The list must hold exactly that technology.
		assertTechnologiesInList(aTechnology, aList);
	}

	protected void assertTechnologies(Technology aTech1, TechnologyList aList)
	{
		assertTechnologiesInList(aTech1, aList);
	}

	// The technologies, in this order, and no others.

	protected void assertTechnologies(Technology aTech1, Technology[] aResult)
	{
		assertTechnologiesInArray(aTech1, aResult);
	}

	protected void assertTechnologies(Technology aTech1, Technology aTech2, Technology[] aResult)
	{
		assertTechnologiesInArray(aTech1, aTech2, aResult);
	}

	protected void assertTechnologies(Technology aTech1, Technology aTech2, Technology aTech3, Technology[] aResult)
	{
		assertTechnologiesInArray(aTech1, aTech2, aTech3, aResult);
	}

	protected void assertTechnologies(Technology aTech1, Technology aTech2, Technology aTech3, Technology aTech4,
			Technology[] aResult)
	{
		assertTechnologiesInArray(aTech1, aTech2, aTech3, aTech4, aResult);
	}

	protected void assertTechnologies(Technology aTech1, Technology aTech2, Technology aTech3, Technology aTech4,
			Technology aTech5, Technology[] aResult)
	{
		assertTechnologiesInArray(aTech1, aTech2, aTech3, aTech4, aTech5, aResult);
	}

	protected void assertTechnologies(Technology aTech1, Technology aTech2, Technology aTech3, Technology aTech4,
			Technology aTech5, Technology aTech6, Technology[] aResult)
	{
		assertTechnologiesInArray(aTech1, aTech2, aTech3, aTech4, aTech5, aTech6, aResult);
	}

	protected void assertTechnologies(Technology aTech1, Technology aTech2, Technology aTech3, Technology aTech4,
			Technology aTech5, Technology aTech6, Technology aTech7, Technology[] aResult)
	{
		assertTechnologiesInArray(aTech1, aTech2, aTech3, aTech4, aTech5, aTech6, aTech7, aResult);
	}

	protected void assertTechnologyArray(Technology aTech1, Technology[] aResult)
	{
		assertTechnologiesInArray(aTech1, aResult);
	}

	protected void assertSalvage(Technology aTech1, Technology aTech2, Technology aTech3, Technology aTech4,
			Technology aTech5, Technology[] aSalvage)
	{
		assertTechnologiesInArray(aTech1, aTech2, aTech3, aTech4, aTech5, aSalvage);
	}

	/**
	 * The second list holds, under the same names, copies of the technologies of the first, as a
	 * second load of the data gives.
	 */
	protected void assertSameTechnologies(TechnologyList aList1, TechnologyList aList2)
	{
		// Each technology must be found by name in the second list as a separate object.
		assertTechnologyListsDiffer(aList1, aList2);
	}

	protected void assertTechnologyDetailsMatch(TechnologyList aList1, TechnologyList aList2)
	{
		// Positions must match, and each pair must be separate objects with equal fields.
		assertTechnologyListsEqual2(aList1, aList2);
	}

	// Two loads of the same data file hold the same.

	protected void assertSameContent(TechnologyTree aTree1, TechnologyTree aTree2)
	{
		assertTechnologyTreesEqual(aTree1, aTree2);
	}

	protected void assertSameContent(AncientGifts aGifts1, AncientGifts aGifts2)
	{
		assertAncientGiftsEqual(aGifts1, aGifts2);
	}

	protected void assertSameContent(GalaxyGraphicsList aList1, GalaxyGraphicsList aList2)
	{
		assertGalaxyGraphicsListsEqual(aList1, aList2);
	}

	protected void assertSameContent(RaceGraphicsList aList1, RaceGraphicsList aList2)
	{
		assertRaceGraphicsListsEqual(aList1, aList2);
	}

	protected void assertSameContent(ImageConfigFactory aFactory1, ImageConfigFactory aFactory2)
	{
		assertImageConfigFactoriesEqual(aFactory1, aFactory2);
	}

	protected void assertSameContent(GeneralDetailsList aList1, GeneralDetailsList aList2)
	{
		assertGeneralDetailsListsEqual(aList1, aList2);
	}

	protected void assertSameContent(GovenorDetailsList aList1, GovenorDetailsList aList2)
	{
		assertGovenorDetailsListsEqual(aList1, aList2);
	}

	protected void assertSameContent(MoralChoiceList aList1, MoralChoiceList aList2)
	{
		assertMoralChoiceListsEqual(aList1, aList2);
	}

	protected void assertSameContent(SetupOptions aOptions1, SetupOptions aOptions2)
	{
		assertSetupOptionsEqual(aOptions1, aOptions2);
	}

	protected void assertSameContent(AnimationConfigFactory aFactory1, AnimationConfigFactory aFactory2)
	{
		assertAnimationConfigFactoriesEqual(aFactory1, aFactory2);
	}

	protected void assertSameContent(CraftDesigns aDesigns1, CraftDesigns aDesigns2) throws ApplicationError
	{
		assertCraftDesignsEqual(aDesigns1, aDesigns2);
	}

	/**
	 * Builds an outpost of that hull at the planet for the stellar object, which loads it on a
	 * transport of the planet's owner.
	 */
	protected void deployStationByTransport(Hull aHull, StellarObject aObjectToDeployTo, Planet aPlanet)
			throws ApplicationError
	{
		buildOutpost2(aHull, aObjectToDeployTo, aPlanet);
	}

	protected void assertPlanetDeployed(Hull aHull, StellarObject aObjectToDeployTo, Planet aPlanet)
			throws ApplicationError
	{
		buildOutpost2(aHull, aObjectToDeployTo, aPlanet);
	}

	/**
	 * Puts the test data back as setupConfigs leaves it and forgets the events recorded.
	 */
	protected void resetTestState() throws ApplicationError
	{
		// setupConfigs runs first, and the event list is cleared afterwards, so nothing recorded
		// before or during the reset remains.
		setupConfigs();
		clearEvents2();
	}

	/**
	 * The players research from a flat tree of the twelve technologies of the delegate tests'
	 * research lists, in the order of those lists; what each player may research is worked out
	 * again.
	 */
	protected void setUpPlayers() throws ApplicationError
	{
		// The array fixes the order in which the nodes are added.
		Technology[] listed = { researchedTechnology, secondListedTechnology, additionalTechnology, missedTechnology,
				fifthListedTechnology, sixthListedTechnology, tradedTechnology, sharedTechnology, targetedTechnology,
				prizeTechnology, stolenTechnology, lastListedTechnology };
		TechnologyTree tree = new TechnologyTree();
		for (Technology technology : listed)
		{
			tree.setNode(new TechnologyTreeNode(technology));
		}
		// The tree is installed before the flush below, so anything the players work out
		// afterwards uses this tree.
		TechnologyTree.setInstance(tree);
		// getPlayers() is used without a null check, so the engine must already hold players.
		for (Player player : MotEngine.getInstance().getPlayers().getPlayers())
		{
			player.flushTechnologyAvailableForResearch();
		}
	}

	protected void clearReceivedEvents()
	{
		clearEvents2();
	}

	protected void clearEvents()
	{
		clearEvents2();
	}

	/*
	 * Event history recorded during a test
	 */

	protected ArrayList<MotEvent>	events	= new ArrayList<>();

	protected MotEvent findLastEvent(Class aType)
	{
		// Scans from newest to oldest and matches the exact class, so an event of a subclass does
		// not count. Returns null when there is none.
		for (int i = events.size() - 1; i >= 0; i--)
		{
			MotEvent o = events.get(i);
			if (o.getClass() == aType)
			{
				return o;
			}
		}
		return null;
	}

	protected MotEvent findEventFromEnd(Class aType, int aIndex)
	{
		// aIndex counts matches from the end. For example, in [A, B, A, A], index 0 returns the
		// last A and index 1 the A before it; null comes back when there are too few matches.
		for (int i = events.size() - 1; i >= 0; i--)
		{
			MotEvent o = events.get(i);
			if (o.getClass() == aType)
			{
				if (aIndex == 0)
				{
					return o;
				}
				aIndex--;
			}
		}
		return null;
	}

	protected MotEvent findEventFromStart(Class aType, int aIndex)
	{
		// The index counts from the oldest event; for example, index 1 in [A, B, A] returns the
		// second A.
		for (int i = 0; i < events.size(); i++)
		{
			MotEvent o = events.get(i);
			if (o.getClass() == aType)
			{
				if (aIndex == 0)
				{
					return o;
				}
				aIndex--;
			}
		}
		return null;
	}

	protected int countEvents(Class aType)
	{
		// Counts events of exactly this class; the direction of the scan does not change the
		// count.
		int qty = 0;
		for (int i = events.size() - 1; i >= 0; i--)
		{
			if (events.get(i).getClass() == aType)
			{
				qty++;
			}
		}
		return qty;
	}

	/*
	 * Clears the recorded events
	 */
	protected void clearEvents2()
	{
		// Logs before clearing, so the log marks where each fresh event history begins.
		Logger.logDebug("TestBase.clearEvents() Clear Events ");
		events.clear();
	}

	/**
	 * Set in the static initializer from a colour name in L. It stays null if that lookup, or an
	 * earlier one, failed.
	 */
	public static PlayerColor	player1Color;

	/**
	 * Set in the static initializer; null if this lookup or an earlier one failed.
	 */
	public static PlayerColor	player2Color;

	public static PlayerColor	player3Color;

	public static PlayerColor	player4Color;

	/**
	 * Set by the static initializer. It stays null if a design constructor threw before reaching
	 * it.
	 */
	public static CraftDesign	testFighterDesign;

	public static CraftDesign	testFighterNoShieldDesign;

	public static CraftDesign	testDefenderDesign;

	public static CraftDesign	coloniserDesign;

	public static CraftDesign	testBomberDesign;

	public static CraftDesign	testPowerfulDesign;

	public static CraftDesign	testFastFighterDesign;

	public static CraftDesign	testBigFighterDesign;

	// The other names the test classes give the player colours and the shared designs. They are
	// declared after the static initializer, so they take the values it set.

	protected static final PlayerColor	A							= player1Color;

	/**
	 * A final copy taken once at class load, so a later assignment to player2Color does not reach
	 * B or the other aliases.
	 */
	protected static final PlayerColor	B							= player2Color;

	protected static final PlayerColor	C							= player3Color;

	protected static final PlayerColor	PLAYER_SETUP				= player1Color;

	protected static final PlayerColor	FIRST_PLAYER_TYPE			= player1Color;

	protected static final PlayerColor	SECOND_PLAYER_TYPE			= player2Color;

	protected static final PlayerColor	defaultPlayerType			= player1Color;

	protected static final PlayerColor	defaultRace					= player1Color;

	protected static final PlayerColor	userColor					= player1Color;

	protected static final PlayerColor	enemyColor					= player2Color;

	protected static final PlayerColor	userPlayerColor				= player1Color;

	protected static final PlayerColor	firstPlayerRace				= player1Color;

	protected static final PlayerColor	secondPlayerRace			= player2Color;

	protected static final PlayerColor	firstPlayerSetting			= player1Color;

	protected static final PlayerColor	secondPlayerSetting			= player2Color;

	protected static final PlayerColor	primaryRace					= player1Color;

	protected static final PlayerColor	secondaryRace				= player2Color;

	protected static final PlayerColor	race1						= player1Color;

	protected static final PlayerColor	race2						= player2Color;

	protected static final PlayerColor	colourOne					= player1Color;

	protected static final PlayerColor	colourTwo					= player2Color;

	protected static final PlayerColor	colourThree					= player3Color;

	/**
	 * Aliases of player4Color, which is null if any colour lookup threw.
	 */
	protected static final PlayerColor	colourFour					= player4Color;

	protected static final PlayerColor	playerSettings1				= player1Color;

	protected static final PlayerColor	playerSettings2				= player2Color;

	protected static final PlayerColor	playerSettings3				= player3Color;

	protected static final PlayerColor	playerSettings4				= player4Color;

	protected static final PlayerColor	playerColor					= player1Color;

	protected static final PlayerColor	playerColorA				= player1Color;

	protected static final PlayerColor	firstColor					= player1Color;

	protected static final PlayerColor	playerColorB				= player2Color;

	protected static final PlayerColor	secondColor					= player2Color;

	protected static final PlayerColor	enemyPlayerColor			= player2Color;

	protected static final PlayerColor	defenderColor				= player2Color;

	/**
	 * Design aliases are final copies too; they point at the same CraftDesign objects as the
	 * fields they copy.
	 */
	protected static final CraftDesign	standardDesign				= testFighterDesign;

	protected static final CraftDesign	fighterDefenderDesign		= testDefenderDesign;

	protected static final CraftDesign	fighterDesign				= testFighterDesign;

	protected static final CraftDesign	fighterNoShieldDesign		= testFighterNoShieldDesign;

	protected static final CraftDesign	defenderDesign				= testDefenderDesign;

	protected static final CraftDesign	bomberDesign				= testBomberDesign;

	protected static final CraftDesign	craftDesign					= testFighterDesign;

	protected static final CraftDesign	blockadeCraftDesign			= testFighterDesign;

	protected static final CraftDesign	SUPPORT_CRAFT_DESIGN		= testFighterDesign;

	/**
	 * The same object as coloniserDesign, which was added to CraftDesigns as "Coloniser" when no
	 * design of that name was already present.
	 */
	protected static final CraftDesign	COLONY_CRAFT_DESIGN			= coloniserDesign;
}
