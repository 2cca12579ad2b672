/*
 * Keeps one lazily loaded, process-wide cache per technology category and routes every lookup
 * through it. Each category getter parses its XML on first use, preferring an override file under
 * updates/ (parsed with the validation flag set and a schema path) over the resource path, and
 * returns the cached object until flush() clears the caches or a setter replaces one. Single-item
 * lookups, the type-dispatching getTechnology overloads and the aggregate methods all call these
 * getters, so any of them can trigger a load. preLoad() fills every cache at once, and
 * removeUpdates() deletes the override files so that a reload after flush() reads the resources
 * again.
 */
package mot.common.technology;

import java.io.File;

import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.xml.DomFactory;
import mot.common.xml.XMLDocumentHandler;

/**
 * All members are static, so the caches below are shared by every caller in the process.
 */
public class Technologies
{
	/**
	 * Resource paths used as the fallback by the lazy getters and as the only source by preLoad();
	 * the updates/ override paths are written out as literals inside each getter.
	 */
	private static final String miscXmlPath = "xml/tech_misc.xml";
	private static final String modulesXmlPath = "xml/tech_modules.xml";
	private static final String humanitiesXmlPath = "xml/tech_humanities.xml";
	private static final String theoriesXmlPath = "xml/tech_theories.xml";
	private static final String weaponsXmlPath = "xml/tech_weapons.xml";
	private static final String specialsXmlPath = "xml/tech_specials.xml";
	private static final String shieldsXmlPath = "xml/tech_shields.xml";
	private static final String scannersXmlPath = "xml/tech_scanners.xml";
	private static final String laboratoriesXmlPath = "xml/tech_labs.xml";
	private static final String hullsXmlPath = "xml/tech_hulls.xml";
	private static final String factoriesXmlPath = "xml/tech_factories.xml";
	private static final String enginesXmlPath = "xml/tech_engines.xml";
	private static final String computersXmlPath = "xml/tech_computers.xml";
	private static final String biotechnologiesXmlPath = "xml/tech_bios.xml";

	/**
	 * A null field means the category has not been loaded since startup or the last flush(); the
	 * getters test exactly this to decide whether to parse.
	 */
	private static Biotechnologies biotechnologies = null;
	private static Computers computers = null;
	private static Engines engines = null;
	private static Factories factories = null;
	private static Hulls hulls = null;
	private static Laboratories laboratories = null;
	private static Scanners scanners = null;
	private static Shields shields = null;
	private static Specials specials = null;
	private static Weapons weapons = null;
	private static Modules modules = null;
	private static Humanities humanities = null;
	private static Theories theories = null;
	private static MiscTechnologies miscTechnologies = null;

	/**
	 * Nulls all fourteen caches, so the next getter call re-reads the XML and picks up any
	 * updates/ file added or removed since the last load. notInitialised() also reports true until
	 * weapons is loaded again.
	 */
	public static void flush()
	{
		biotechnologies = null;
		computers = null;
		engines = null;
		factories = null;
		hulls = null;
		laboratories = null;
		scanners = null;
		shields = null;
		weapons = null;
		theories = null;
		modules = null;
		humanities = null;
		specials = null;
		miscTechnologies = null;
	}

	// separate method for each tech so we can do lazy loading
	public static Biotechnologies getBiotechnologies() throws ApplicationError
	{
		// Parsing happens only on the first call after startup or flush(); e.g. two calls in a row
		// parse once, and the second returns the same object.
		if(biotechnologies == null)
		{
			// The override check runs only at load time, so an updates/ file created after the
			// cache is filled has no effect until flush().
			if(new File("updates/tech_bios.xml").exists())
				biotechnologies = (Biotechnologies) XMLDocumentHandler.parseFile("updates/tech_bios.xml", true, "xml/tech_bios.xsd");
			else
				biotechnologies = (Biotechnologies) XMLDocumentHandler.parseResource(biotechnologiesXmlPath);
		}
		// May still be null if the parser returned null, which is why the single-item lookups
		// check it.
		return biotechnologies;
	}

	public static Biotechnology getBiotechnology(String id) throws ApplicationError
	{
		// Goes through the getter rather than the field so a lookup on an empty cache loads it
		// first.
		Biotechnologies techs = getBiotechnologies();
		// Turns an empty parse result into an ApplicationError instead of a NullPointerException
		// on the get call below.
		if(techs == null)
			throw new ApplicationError("Technologies.getBiotechnology() No biotechs defined");
		// The container's get returns a general type; the cast relies on the biotechnology XML
		// producing only Biotechnology entries.
		return (Biotechnology)techs.get(id);
	}

	public static Computers getComputers() throws ApplicationError
	{
		if(computers == null)
		{
			// Override and fallback share the file name tech_computers.xml, differing only in the
			// updates/ versus xml/ directory.
			if(new File("updates/tech_computers.xml").exists())
				computers = (Computers) XMLDocumentHandler.parseFile("updates/tech_computers.xml", true, "xml/tech_computers.xsd");
			else
				computers = (Computers) XMLDocumentHandler.parseResource(computersXmlPath);
		}
		return computers;
	}

	public static Computer getComputer(String id) throws ApplicationError
	{
		Computers techs = getComputers();
		if(techs == null)
			throw new ApplicationError("Technologies.getComputer() No Computers defined");
		// Same load-then-cast lookup as getBiotechnology, applied to the computers cache.
		return (Computer)techs.get(id);
	}

	public static Engines getEngines() throws ApplicationError
	{
		if(engines == null)
		{
			if(new File("updates/tech_engines.xml").exists())
				engines = (Engines) XMLDocumentHandler.parseFile("updates/tech_engines.xml", true, "xml/tech_engines.xsd");
			else
				engines = (Engines) XMLDocumentHandler.parseResource(enginesXmlPath);
		}
		return engines;
	}

	public static Engine getEngine(String id) throws ApplicationError
	{
		Engines techs = getEngines();
		if(techs == null)
			throw new ApplicationError("Technologies.getEngine() No Engines defined");
		return (Engine)techs.get(id);
	}

	public static Factories getFactories() throws ApplicationError
	{
		if(factories == null)
		{
			// When the override exists it is parsed against xml/tech_factories.xsd; otherwise the
			// resource is parsed through parseResource with no schema path given.
			if(new File("updates/tech_factories.xml").exists())
				factories = (Factories) XMLDocumentHandler.parseFile("updates/tech_factories.xml", true, "xml/tech_factories.xsd");
			else
				factories = (Factories)XMLDocumentHandler.parseResource(factoriesXmlPath);
		}
		return factories;
	}

	public static Factory getFactory(String id) throws ApplicationError
	{
		Factories techs = getFactories();
		if(techs == null)
			throw new ApplicationError("Technologies.getFactory() No Factories defined");
		return (Factory)techs.get(id);
	}

	public static Hulls getHulls() throws ApplicationError
	{
		if(hulls == null)
		{
			if(new File("updates/tech_hulls.xml").exists())
				hulls = (Hulls) XMLDocumentHandler.parseFile("updates/tech_hulls.xml", true, "xml/tech_hulls.xsd");
			else
				hulls = (Hulls)XMLDocumentHandler.parseResource(hullsXmlPath);
		}
		return hulls;
	}

	public static Hull getHull(String id) throws ApplicationError
	{
		Hulls techs = getHulls();
		if(techs == null)
			throw new ApplicationError("Technologies.getHull() No Hulls defined");
		return (Hull)techs.get(id);
	}

	public static Laboratories getLaboratories() throws ApplicationError
	{
		if(laboratories == null)
		{
			// The laboratory files are named tech_labs, not tech_laboratories, in the updates/
			// path, the schema path and laboratoriesXmlPath alike.
			if(new File("updates/tech_labs.xml").exists())
				laboratories = (Laboratories) XMLDocumentHandler.parseFile("updates/tech_labs.xml", true, "xml/tech_labs.xsd");
			else
				laboratories = (Laboratories)XMLDocumentHandler.parseResource(laboratoriesXmlPath);
		}
		return laboratories;
	}

	public static Laboratory getLaboratory(String id) throws ApplicationError
	{
		Laboratories techs = getLaboratories();
		if(techs == null)
			throw new ApplicationError("Technologies.getLaboratory() No laboratories defined");
		return (Laboratory)techs.get(id);
	}

	public static Scanners getScanners() throws ApplicationError
	{
		if(scanners == null)
		{
			if(new File("updates/tech_scanners.xml").exists())
				scanners = (Scanners) XMLDocumentHandler.parseFile("updates/tech_scanners.xml", true, "xml/tech_scanners.xsd");
			else
				scanners = (Scanners)XMLDocumentHandler.parseResource(scannersXmlPath);
		}
		return scanners;
	}

	public static Scanner getScanner(String id) throws ApplicationError
	{
		Scanners techs = getScanners();
		if(techs == null)
			throw new ApplicationError("Technologies.getScanner() No Scanners defined");
		return (Scanner)techs.get(id);
	}

	public static Shields getShields() throws ApplicationError
	{
		if(shields == null)
		{
			// A failure to parse the override throws ApplicationError out of this getter; there is
			// no fall back to the resource once the file exists.
			if(new File("updates/tech_shields.xml").exists())
				shields = (Shields) XMLDocumentHandler.parseFile("updates/tech_shields.xml", true, "xml/tech_shields.xsd");
			else
				shields = (Shields)XMLDocumentHandler.parseResource(shieldsXmlPath);
		}
		return shields;
	}

	public static Shield getShield(String id) throws ApplicationError
	{
		Shields techs = getShields();
		if(techs == null)
			throw new ApplicationError("Technologies.getShield() No Shields defined");
		return (Shield)techs.get(id);
	}

	public static Specials getSpecials() throws ApplicationError
	{
		if(specials == null)
		{
			if(new File("updates/tech_specials.xml").exists())
				specials = (Specials) XMLDocumentHandler.parseFile("updates/tech_specials.xml", true, "xml/tech_specials.xsd");
			else
				specials = (Specials)XMLDocumentHandler.parseResource(specialsXmlPath);
		}
		return specials;
	}

	public static Special getSpecial(String id) throws ApplicationError
	{
		Specials techs = getSpecials();
		if(techs == null)
			throw new ApplicationError("Technologies.getSpecial() No Specials defined");
		return (Special)techs.get(id);
	}

	public static Weapons getWeapons() throws ApplicationError
	{
		if(weapons == null)
		{
			// The weapons cache is also the one notInitialised() inspects, so loading it here
			// flips that method to false.
			if(new File("updates/tech_weapons.xml").exists())
				weapons = (Weapons) XMLDocumentHandler.parseFile("updates/tech_weapons.xml", true, "xml/tech_weapons.xsd");
			else
				weapons = (Weapons)XMLDocumentHandler.parseResource(weaponsXmlPath);
		}
		return weapons;
	}

	public static Weapon getWeapon(String id) throws ApplicationError
	{
		Weapons techs = getWeapons();
		if(techs == null)
			throw new ApplicationError("Technologies.getWeapon() No Weapons defined");
		return (Weapon)techs.get(id);
	}

	public static Theories getTheories() throws ApplicationError
	{
		if(theories == null)
		{
			// Theories load like every other category even though some aggregate callers can leave
			// them out of the result.
			if(new File("updates/tech_theories.xml").exists())
				theories = (Theories) XMLDocumentHandler.parseFile("updates/tech_theories.xml", true, "xml/tech_theories.xsd");
			else
				theories = (Theories)XMLDocumentHandler.parseResource(theoriesXmlPath);
		}
		return theories;
	}

	public static Theory getTheory(String id) throws ApplicationError
	{
		Theories techs = getTheories();
		if(techs == null)
			throw new ApplicationError("Technologies.getTheory() No Theory defined");
		return (Theory)techs.get(id);
	}

	public static Modules getModules() throws ApplicationError
	{
		if(modules == null)
		{
			if(new File("updates/tech_modules.xml").exists())
				modules = (Modules) XMLDocumentHandler.parseFile("updates/tech_modules.xml", true, "xml/tech_modules.xsd");
			else
				modules = (Modules)XMLDocumentHandler.parseResource(modulesXmlPath);
		}
		return modules;
	}

	public static Module getModule(String id) throws ApplicationError
	{
		Modules techs = getModules();
		if(techs == null)
			throw new ApplicationError("Technologies.getModule() No Modules defined");
		return (Module)techs.get(id);
	}

	public static Humanities getHumanities() throws ApplicationError
	{
		if(humanities == null)
		{
			if(new File("updates/tech_humanities.xml").exists())
				humanities = (Humanities) XMLDocumentHandler.parseFile("updates/tech_humanities.xml", true, "xml/tech_humanities.xsd");
			else
				humanities = (Humanities)XMLDocumentHandler.parseResource(humanitiesXmlPath);
		}
		return humanities;
	}

	public static Humanity getHumanity(String id) throws ApplicationError
	{
		Humanities techs = getHumanities();
		if(techs == null)
			throw new ApplicationError("Technologies.getHumanity() No humanities defined");
		return (Humanity)techs.get(id);
	}

	public static MiscTechnologies getMiscTechnologies() throws ApplicationError
	{
		if(miscTechnologies == null)
		{
			// Miscellaneous technologies follow the same override rule with the tech_misc file
			// names.
			if(new File("updates/tech_misc.xml").exists())
				miscTechnologies = (MiscTechnologies) XMLDocumentHandler.parseFile("updates/tech_misc.xml", true, "xml/tech_misc.xsd");
			else
				miscTechnologies = (MiscTechnologies)XMLDocumentHandler.parseResource(miscXmlPath);
		}
		return miscTechnologies;
	}

	public static MiscTechnology getMiscTechnology(String id) throws ApplicationError
	{
		MiscTechnologies techs = getMiscTechnologies();
		if(techs == null)
			throw new ApplicationError("Technologies.getMiscTechnologies() No Misc techs defined");
		return (MiscTechnology)techs.get(id);
	}

	/**
	 * Returns one particular entry that the misc container exposes through getKamikaziTechnology,
	 * rather than looking it up by id.
	 */
	public static Kamikaze getMiscKamikazeTechnology() throws ApplicationError
	{
		MiscTechnologies techs = getMiscTechnologies();
		// Guard on the freshly loaded container, as in the single-item lookups.
		if(techs == null)
			throw new ApplicationError("Technologies.getMiscTechnologies() No Misc techs defined");
		return techs.getKamikaziTechnology();
	}

	/**
	 * Looks up the humanity entry by the fixed name "Human Trade Route"; if the XML renames that
	 * entry, this lookup no longer finds it.
	 */
	public static Humanity getHumanTradeRoute() throws ApplicationError
	{
		Humanities techs = getHumanities();
		if(techs == null)
			throw new ApplicationError("Technologies.getHumanTradeRoute() No Humanity techs defined");
		return techs.getHumanity("Human Trade Route");
	}

	/**
	 * Type keys accepted by getTechnology(type, id) and used as the part before the separator in
	 * full names such as "weapon , Laser".
	 */
	public final static String factoryType = "factory";
	public final static String laboratoryType = "laboratory";
	public final static String biotechnologyType = "biotechnology";
	public final static String hullType = "hull";
	public final static String computerType = "computer";
	public final static String weaponType = "weapon";
	public final static String shieldType = "shield";
	public final static String scannerType = "scanner";
	public final static String specialType = "special";
	public final static String engineType = "engine";
	public final static String theoryType = "theory";
	public final static String moduleType = "module";
	public final static String humanityType = "humanity";
	public final static String miscType = "misc";

	/**
	 * Dispatches to the matching single-item lookup by comparing type with each key in turn
	 * through Comp.same; e.g. ("hull", "X") calls getHull("X"), and a type matching none of the
	 * fourteen keys throws ApplicationError.
	 */
	public static Technology getTechnology(String type, String id) throws ApplicationError
	{
		if(Comp.same(type, factoryType))
			return getFactory(id);
		else if(Comp.same(type, laboratoryType))
			return getLaboratory(id);
		else if(Comp.same(type, biotechnologyType))
			return getBiotechnology(id);
		else if(Comp.same(type, hullType))
			return getHull(id);
		else if(Comp.same(type, computerType))
			return getComputer(id);
		else if(Comp.same(type, weaponType))
			return getWeapon(id);
		else if(Comp.same(type, shieldType))
			return getShield(id);
		else if(Comp.same(type, scannerType))
			return getScanner(id);
		else if(Comp.same(type, specialType))
			return getSpecial(id);
		else if(Comp.same(type, engineType))
			return getEngine(id);
		else if(Comp.same(type, theoryType))
			return getTheory(id);
		else if(Comp.same(type, moduleType))
			return getModule(id);
		else if(Comp.same(type, humanityType))
			return getHumanity(id);
		else if(Comp.same(type, miscType))
			return getMiscTechnology(id);
		else
			throw new ApplicationError("Technologies.add() unknown tech type "+ type);
	}

	/**
	 * Splits a full name of the form type + separator + id and delegates to the two-argument
	 * overload.
	 */
	public static Technology getTechnology(String id) throws ApplicationError
	{
		// Example: "weapon , Laser" gives iSep = 6, so type is "weapon" and the id starts at 6 + 3
		// = 9, giving "Laser".
		int iSep = id.indexOf(getSeperator());
		// Rejects both a missing separator (index -1) and one at position 0, which would leave an
		// empty type; a null id throws NullPointerException here instead.
		if(iSep < 1)
			throw new ApplicationError("Technologies.getTechnology() Full name does not have seperator " + id);

		// Only the first separator splits the name, so any further " , " stays inside the id.
		return getTechnology(id.substring(0, iSep), id.substring(iSep + getSeperator().length()));
	}

	/**
	 * Space, comma, space; anything that builds full names must use this exact string or
	 * getTechnology(String) will not split them.
	 */
	public final static String getSeperator()
	{
		return " , ";
	}

	/**
	 * Convenience form that includes theories.
	 */
	public static TechnologyList getTechnologies() throws ApplicationError
	{
		return getTechnologies(true);
	}

	/**
	 * Loads every category as a side effect and adds each non-null container to one combined list,
	 * in the fixed order below.
	 */
	public static TechnologyList getTechnologies(boolean includeTheories) throws ApplicationError
	{
		TechnologyList ret = new GeneralTechnologyList();
		// The getter both loads and null-checks, after which the field it filled is added
		// directly.
		if(getFactories() != null)
			ret.add(factories);
		if(getLaboratories() != null)
			ret.add(laboratories);
		if(getBiotechnologies() != null)
			ret.add(biotechnologies);
		if(getHulls() != null)
			ret.add(hulls);
		if(getComputers() != null)
			ret.add(computers);
		if(getWeapons() != null)
			ret.add(weapons);
		if(getShields() != null)
			ret.add(shields);
		if(getScanners() != null)
			ret.add(scanners);
		if(getSpecials() != null)
			ret.add(specials);
		if(getEngines() != null)
			ret.add(engines);
		if(getModules() != null)
			ret.add(modules);
		if(getHumanities() != null)
			ret.add(humanities);
		// getTheories() runs before includeTheories is tested, so theories are loaded even when
		// they are left out of the list.
		if(getTheories() != null && includeTheories)
			ret.add(theories);
		if(getMiscTechnologies() != null)
			ret.add(miscTechnologies);
		return ret;
	}

	/**
	 * Threads one accumulating list through each category's own getCheapestToResearch(number, tl),
	 * each call receiving the list built so far and returning the list to carry forward.
	 */
	public static Technology[] getCheapestToResearch(int number) throws ApplicationError
	{
		GeneralTechnologyList tl = new GeneralTechnologyList();
		// Categories are fed in a fixed order that differs from getTechnologies; the order matters
		// only as far as the containers' own method depends on what tl already holds.
		if(getBiotechnologies() != null)
			tl = biotechnologies.getCheapestToResearch(number, tl);
		if(getSpecials() != null)
			tl = specials.getCheapestToResearch(number, tl);
		if(getComputers() != null)
			tl = computers.getCheapestToResearch(number, tl);
		if(getEngines() != null)
			tl = engines.getCheapestToResearch(number, tl);
		if(getFactories() != null)
			tl = factories.getCheapestToResearch(number, tl);
		if(getLaboratories() != null)
			tl = laboratories.getCheapestToResearch(number, tl);
		if(getShields() != null)
			tl = shields.getCheapestToResearch(number, tl);
		if(getWeapons() != null)
			tl = weapons.getCheapestToResearch(number, tl);
		if(getScanners() != null)
			tl = scanners.getCheapestToResearch(number, tl);
		if(getHulls() != null)
			tl = hulls.getCheapestToResearch(number, tl);
		if(getModules() != null)
			tl = modules.getCheapestToResearch(number, tl);
		if(getHumanities() != null)
			tl = humanities.getCheapestToResearch(number, tl);
		if(getTheories() != null)
			tl = theories.getCheapestToResearch(number, tl);
		if(getMiscTechnologies() != null)
			tl = miscTechnologies.getCheapestToResearch(number, tl);

		// An empty result is reported as null, not as an empty array, so callers must null-check.
		if(tl.getQuantity() == 0)
			return null;

		return tl.getAllAsArray(true);
	}

	/**
	 * Setters replace a cached category directly, bypassing file loading; a non-null value set
	 * here is returned by the getter without any parse until flush() or another setter call.
	 */
	public static void setBiotechnologies(Biotechnologies value)
	{
		biotechnologies = value;
	}

	public static void setComputers(Computers value)
	{
		computers = value;
	}

	public static void setEngines(Engines value)
	{
		engines = value;
	}

	public static void setFactories(Factories value)
	{
		factories = value;
	}

	public static void setHulls(Hulls value)
	{
		hulls = value;
	}

	public static void setLaboratories(Laboratories value)
	{
		laboratories = value;
	}

	public static void setScanners(Scanners value)
	{
		scanners = value;
	}

	public static void setShields(Shields value)
	{
		shields = value;
	}

	public static void setSpecials(Specials value)
	{
		specials = value;
	}

	public static void setWeapons(Weapons value)
	{
		weapons = value;
	}

	public static void setTheories(Theories value)
	{
		theories = value;
	}

	public static void setModules(Modules value)
	{
		modules = value;
	}

	public static void setHumanities(Humanities value)
	{
		humanities = value;
	}

	/**
	 * Setting null here makes the next getMiscTechnologies() call load from XML again.
	 */
	public static void setMiscTechnologies(MiscTechnologies value)
	{
		miscTechnologies = value;
	}

	/**
	 * Uses the weapons cache alone as the sign of loading; other categories can be loaded or null
	 * independently of the answer.
	 */
	public static boolean notInitialised()
	{
		return weapons == null;
	}


	/**
	 * Deletes each updates/ override file that exists, leaving the caches untouched; call flush()
	 * afterwards for the resource files to be read on the next access.
	 */
	public static void removeUpdates()
	{
		// Each deletion sits in its own try so that a failure is logged and the remaining files
		// are still attempted; the boolean result of delete() is not checked.
		try { File xmlUpdates = new File("updates/tech_bios.xml"); if(xmlUpdates.exists()) xmlUpdates.delete(); }
		catch(Exception e) {Logger.logError("FAIL", e);}

		try { File xmlUpdates = new File("updates/tech_computers.xml"); if(xmlUpdates.exists()) xmlUpdates.delete(); }
		catch(Exception e) {Logger.logError("FAIL", e);}

		try { File xmlUpdates = new File("updates/tech_engines.xml"); if(xmlUpdates.exists()) xmlUpdates.delete(); }
		catch(Exception e) {Logger.logError("FAIL", e);}

		try { File xmlUpdates = new File("updates/tech_factories.xml"); if(xmlUpdates.exists()) xmlUpdates.delete(); }
		catch(Exception e) {Logger.logError("FAIL", e);}

		try { File xmlUpdates = new File("updates/tech_hulls.xml"); if(xmlUpdates.exists()) xmlUpdates.delete(); }
		catch(Exception e) {Logger.logError("FAIL", e);}

		try { File xmlUpdates = new File("updates/tech_labs.xml"); if(xmlUpdates.exists()) xmlUpdates.delete(); }
		catch(Exception e) {Logger.logError("FAIL", e);}

		try { File xmlUpdates = new File("updates/tech_scanners.xml"); if(xmlUpdates.exists()) xmlUpdates.delete(); }
		catch(Exception e) {Logger.logError("FAIL", e);}

		try { File xmlUpdates = new File("updates/tech_scanners.xml"); if(xmlUpdates.exists()) xmlUpdates.delete(); }
		catch(Exception e) {Logger.logError("FAIL", e);}

		try { File xmlUpdates = new File("updates/tech_shields.xml"); if(xmlUpdates.exists()) xmlUpdates.delete(); }
		catch(Exception e) {Logger.logError("FAIL", e);}

		try { File xmlUpdates = new File("updates/tech_specials.xml"); if(xmlUpdates.exists()) xmlUpdates.delete(); }
		catch(Exception e) {Logger.logError("FAIL", e);}

		try { File xmlUpdates = new File("updates/tech_weapons.xml"); if(xmlUpdates.exists()) xmlUpdates.delete(); }
		catch(Exception e) {Logger.logError("FAIL", e);}

		try { File xmlUpdates = new File("updates/tech_theories.xml"); if(xmlUpdates.exists()) xmlUpdates.delete(); }
		catch(Exception e) {Logger.logError("FAIL", e);}

		try { File xmlUpdates = new File("updates/tech_modules.xml"); if(xmlUpdates.exists()) xmlUpdates.delete(); }
		catch(Exception e) {Logger.logError("FAIL", e);}

		try { File xmlUpdates = new File("updates/tech_humanities.xml"); if(xmlUpdates.exists()) xmlUpdates.delete(); }
		catch(Exception e) {Logger.logError("FAIL", e);}

		try { File xmlUpdates = new File("updates/tech_misc.xml"); if(xmlUpdates.exists()) xmlUpdates.delete(); }
		catch(Exception e) {Logger.logError("FAIL", e);}
	}

	/**
	 * Eagerly builds every category from the xml/ resource paths through DomFactory, overwriting
	 * any cached or set value and without looking in updates/; the first failing load throws and
	 * leaves the categories after it unchanged.
	 */
	public static void preLoad() throws ApplicationError
	{
		biotechnologies = new Biotechnologies(DomFactory.load(biotechnologiesXmlPath));
		computers = new Computers(DomFactory.load(computersXmlPath));
		engines = new Engines(DomFactory.load(enginesXmlPath));
		factories = new Factories(DomFactory.load(factoriesXmlPath));
		hulls = new Hulls(DomFactory.load(hullsXmlPath));
		laboratories = new Laboratories(DomFactory.load(laboratoriesXmlPath));
		scanners = new Scanners(DomFactory.load(scannersXmlPath));
		shields = new Shields(DomFactory.load(shieldsXmlPath));
		weapons = new Weapons(DomFactory.load(weaponsXmlPath));
		theories = new Theories(DomFactory.load(theoriesXmlPath));
		modules = new Modules(DomFactory.load(modulesXmlPath));
		humanities = new Humanities(DomFactory.load(humanitiesXmlPath));
		specials = new Specials(DomFactory.load(specialsXmlPath));
		miscTechnologies = new MiscTechnologies(DomFactory.load(miscXmlPath));
	}
}
