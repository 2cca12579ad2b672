/*
 * Carries one player's known technologies as name arrays, one per category, plus typed list views
 * built from those arrays on demand. The constructor copies names out of a TechnologyContainer,
 * add() routes a single Technology by its runtime type into the matching categories, and the
 * getXAsList methods turn an array into its typed list on first call and cache it. getAllAsList
 * gathers every category list into one GeneralTechnologyList. The cached lists are marked
 * transient, so default Java serialization carries only the player name and the name arrays, and
 * the lists are rebuilt from the arrays on first access afterwards.
 */
package mot.common.vo;

import mot.common.technology.Biotechnologies;
import mot.common.technology.Biotechnology;
import mot.common.technology.Computer;
import mot.common.technology.Computers;
import mot.common.technology.Engine;
import mot.common.technology.Engines;
import mot.common.technology.Factories;
import mot.common.technology.Factory;
import mot.common.technology.GeneralTechnologyList;
import mot.common.technology.Hull;
import mot.common.technology.Hulls;
import mot.common.technology.Humanities;
import mot.common.technology.Humanity;
import mot.common.technology.Laboratories;
import mot.common.technology.Laboratory;
import mot.common.technology.MiscTechnologies;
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
import mot.common.technology.TechnologyContainer;
import mot.common.technology.TechnologyList;
import mot.common.technology.Theories;
import mot.common.technology.Theory;
import mot.common.technology.Weapon;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;

public class PlayerTechnologiesVO implements ValueObject
{

    /**
     * Name of the player who owns these technologies; it is stored as given and never checked.
     */
    private String player;
    /**
     * Category name arrays; null means the category was never filled, which the AsList getters
     * report as a null list.
     */
    private String[] biotechnologies;
    private String[] computers;
    private String[] engines;
    private String[] factories;
    private String[] hulls;
    private String[] laboratories;
    private String[] scanners;
    private String[] shields;
    private String[] specials;
    private String[] weapons;
    private String[] modules;
    
    private String[] humanities;
    private String[] theories;
    private String[] misc; 

    /**
     * Lazy caches, one per category array, filled by the matching getXAsList call and never
     * cleared, so a setter called after the first list access does not change what that getter
     * returns.
     */
    private transient Biotechnologies biotechnologiesList;
    private transient Computers computersList;
    private transient Engines enginesList;
    private transient Factories factoriesList;
    private transient Hulls hullsList;
    private transient Laboratories laboratoriesList;
    private transient Scanners scannersList;
    private transient Shields shieldsList;
    private transient Specials specialsList;
    private transient Weapons weaponsList;
    private transient Modules modulesList;
    
    private transient Humanities humanitiesList;
    private transient Theories theoriesList;
    private transient MiscTechnologies miscList;  
    
	public PlayerTechnologiesVO() {	  
	}
	
	/**
	 * A null container leaves every array null, and any null category inside it leaves just that
	 * array null.
	 */
	public PlayerTechnologiesVO(String player, TechnologyContainer container) throws ApplicationError	{
	    this.player = player;
	    if (container != null){
    	    if (container.getBiotechnologies() != null) {
    	        biotechnologies = container.getBiotechnologies().getNamesAsArray();
    	    }
    	    if (container.getComputers() != null) {
    	        computers = container.getComputers().getNamesAsArray();
    	    }
    	    if (container.getEngines() != null) {
    	        engines = container.getEngines().getNamesAsArray();
    	    }
    	    if (container.getFactories() != null) {
    	        factories = container.getFactories().getNamesAsArray();
    	    }
    	    if (container.getHulls() != null) {
    	        hulls = container.getHulls().getNamesAsArray();
    	    }
    	    if (container.getLaboratories() != null) {
    	        laboratories = container.getLaboratories().getNamesAsArray();
    	    }
    	    if (container.getScanners() != null) {
    	        scanners = container.getScanners().getNamesAsArray();
    	    }
    	    if (container.getShields() != null) {
    	        shields = container.getShields().getNamesAsArray();
    	    }
    	    if (container.getSpecials() != null) {
    	        specials = container.getSpecials().getNamesAsArray();
    	    }
    	    if (container.getWeapons() != null) {
    	        weapons = container.getWeapons().getNamesAsArray();
    	    }
    	    if (container.getModules() != null) {
    	        modules = container.getModules().getNamesAsArray();
    	    }
    	    if (container.getHumanities() != null) {
    	        humanities = container.getHumanities().getNamesAsArray();
    	    }
    	    if (container.getTheories() != null) {
    	        theories = container.getTheories().getNamesAsArray();
    	    }
    	    if (container.getMiscTechnologies() != null) {
    	        misc = container.getMiscTechnologies().getNamesAsArray();
    	    }
	    }
	}
	
	/**
	 * Uses independent instanceof checks rather than else-if, so a technology that implements
	 * several category types is added to each of them; a null technology is ignored.
	 */
	public void add(Technology t) throws ApplicationError{
	    if (t == null) {
	        return;
	    }
		if (t instanceof Biotechnology) {
		    // Going through the getter builds and caches the list when the array already exists,
		    // so the add below also updates that cached list and the two stay consistent.
		    Biotechnologies bl = this.getBiotechnologiesAsList();
		    // No names yet: the fresh list is local and is not stored in the cache, so the next
		    // getBiotechnologiesAsList call builds a new list from the array set below.
		    if (bl == null) {
		        bl = new Biotechnologies();
		    }
		    bl.add(t);
			// Refreshes the array from the list so that the serializable names include the new
			// technology.
			biotechnologies = bl.getNamesAsArray();
		}
		if (t instanceof Computer) {
		    Computers l = this.getComputersAsList();
			if (l == null){
				l = new Computers();
			}
			l.add(t);
			computers = l.getNamesAsArray();
		}
		if (t instanceof Engine) {
		    Engines l = this.getEnginesAsList();
			if (l == null){
				l = new Engines();
			}
			l.add(t);
			engines = l.getNamesAsArray();
		}
		if (t instanceof Factory) {
		    Factories l = this.getFactoriesAsList();
			if (l == null){
				l = new Factories();
			}
			l.add(t);
			factories = l.getNamesAsArray();
		}
		if (t instanceof Hull) {
		    Hulls l = this.getHullsAsList();
			if (l == null){
				l = new Hulls();
			}
			l.add(t);
			hulls = l.getNamesAsArray();
		}
		if (t instanceof Laboratory) {
		    Laboratories l = this.getLaboratoriesAsList();
			if (l == null){
				l = new Laboratories();
			}
			l.add(t);
			laboratories = l.getNamesAsArray();
		}
		if (t instanceof Scanner) {
		    Scanners l = this.getScannersAsList();
			if (l == null){
				l = new Scanners();
			}
			l.add(t);
			scanners = l.getNamesAsArray();
		}
		if (t instanceof Shield) {
		    Shields l = this.getShieldsAsList();
			if (l == null){
				l = new Shields();
			}
			l.add(t);
			shields = l.getNamesAsArray();
		}
		if (t instanceof Special) {
		    Specials l = this.getSpecialsAsList();
			if (l == null){
				l = new Specials();
			}
			l.add(t);
			specials = l.getNamesAsArray();
		}
		if (t instanceof Weapon) {
		    Weapons l = this.getWeaponsAsList();
			if (l == null){
				l = new Weapons();
			}
			l.add(t);
			weapons = l.getNamesAsArray();
		}
		// Module, Humanity, Theory and MiscTechnology follow the same lookup, create-if-missing,
		// add and refresh-array steps as the categories above.
		if (t instanceof Module) {
		    Modules l = this.getModulesAsList();
			if (l == null){
				l = new Modules();
			}
			l.add(t);
			modules = l.getNamesAsArray();
		}

		if (t instanceof Humanity) {
		    Humanities l = this.getHumanitiesAsList();
			if (l == null){
				l = new Humanities();
			}
			l.add(t);
			humanities = l.getNamesAsArray();
		}
		
		if (t instanceof Theory) {
		    Theories l = this.getTheoriesAsList();
			if (l == null){
				l = new Theories();
			}
			l.add(t);
			theories = l.getNamesAsArray();
		}
		
		if (t instanceof MiscTechnology) {
		    MiscTechnologies l = this.getMiscTechnologiesAsList();
			if (l == null){
				l = new MiscTechnologies();
			}
			l.add(t);
			misc = l.getNamesAsArray();
		}
	}
	
	public void setBiotechnologies(String[] biotechnologies){
		this.biotechnologies = biotechnologies;
	}

	/**
	 * Returns null while the array is null; otherwise it builds the list from the names once and
	 * returns that same instance on every later call, even after setBiotechnologies replaces the
	 * array.
	 */
	public Biotechnologies getBiotechnologiesAsList() throws ApplicationError{
		if ((biotechnologiesList == null) && (biotechnologies != null))	{
			biotechnologiesList = new Biotechnologies(biotechnologies);
		}
		return  biotechnologiesList;
	}
	
	public String[] getBiotechnologies(){
		return biotechnologies;
	}

	/**
	 * Replaces only the array; if getComputersAsList has already cached a list, that stale list is
	 * still returned.
	 */
	public void setComputers(String[] computers){
		this.computers = computers;
	}

	/**
	 * Same lazy pattern as the biotechnology list: built from the names on first call, null while
	 * the array is null.
	 */
	public Computers getComputersAsList() throws ApplicationError{
		if ((computersList == null) && (computers != null))	{
			computersList = new Computers(computers);
		}
		return computersList;
	}

	public String[] getComputers(){
		return computers;
	}
		
	public void setEngines(String[] engines){
		this.engines = engines;
	}
	
	public Engines getEnginesAsList() throws ApplicationError{
		if ((enginesList == null) && (engines != null))	{
			enginesList = new Engines(engines);
		}
		return enginesList;
	}
	
	public String[] getEngines(){
		return engines;
	}

	public void setFactories(String[] factories){
		this.factories = factories;
	}
	
	public Factories getFactoriesAsList() throws ApplicationError{
		if ((factoriesList == null) && (factories != null))	{
			factoriesList = new Factories(factories);
		}
		return factoriesList;
	}

	public String[] getFactories(){
		return factories;
	}

	public void setHulls(String[] hulls){
		this.hulls = hulls;
	}

	/**
	 * The list constructor may throw ApplicationError while building from the names; when it does,
	 * the cache stays null and the next call tries again.
	 */
	public Hulls getHullsAsList() throws ApplicationError{
		if ((hullsList == null) && (hulls != null))	{
			hullsList = new Hulls(hulls);
		}
		return hullsList;
	}

	public String[] getHulls(){
		return hulls;
	}

	
	public void setLaboratories(String[] laboratories){
		this.laboratories = laboratories;
	}

	public Laboratories getLaboratoriesAsList() throws ApplicationError {
		if ((laboratoriesList == null) && (laboratories != null))	{
			laboratoriesList = new Laboratories(laboratories);
		}
		return laboratoriesList;
	}

	public String[] getLaboratories(){
		return laboratories;
	}

	public void setScanners(String[] scanners){
		this.scanners = scanners;
	}

	public Scanners getScannersAsList() throws ApplicationError {
		if ((scannersList == null) && (scanners != null))	{
			scannersList = new Scanners(scanners);
		}
		return scannersList;
	}

	public String[] getScanners(){
		return scanners;
	}

	public void setShields(String[] shields){
		this.shields = shields;
	}

	/**
	 * Every remaining AsList getter follows this same null-check, build-once and cache pattern
	 * over its own array.
	 */
	public Shields getShieldsAsList() throws ApplicationError {
		if ((shieldsList == null) && (shields != null))	{
			shieldsList = new Shields(shields);
		}
		return shieldsList;
	}
	public String[] getShields(){
		return shields;
	}

	public void setSpecials(String[] specials){
		this.specials = specials;
	}

	public Specials getSpecialsAsList() throws ApplicationError {
		if ((specialsList == null) && (specials != null))	{
			specialsList = new Specials(specials);
		}
		return specialsList;
	}

	
	public String[] getSpecials(){
		return specials;
	}
	
	public void setWeapons(String[] weapons)	{
		this.weapons = weapons;
	}
	
	public Weapons getWeaponsAsList() throws ApplicationError{
		if ((weaponsList == null) && (weapons != null))	{
			weaponsList = new Weapons(weapons);
		}
		return weaponsList;
	}

	public String[] getWeapons(){
		return weapons;
	}
	
	public void setModules(String[] modules)	{
		this.modules = modules;
	}
	
	/**
	 * Once cached, the module list is the same object that add() mutates, so callers holding it
	 * see later additions.
	 */
	public Modules getModulesAsList() throws ApplicationError{
		if ((modulesList == null) && (modules != null))	{
			modulesList = new Modules(modules);
		}
		return modulesList;
	}
		
	public void setHumanities(String[] humanities)	{
		this.humanities = humanities;
	}
	
	public Humanities getHumanitiesAsList() throws ApplicationError{
		if ((humanitiesList == null) && (humanities != null))	{
			humanitiesList = new Humanities(humanities);
		}
		return humanitiesList;
	}

	public String[] getModules(){
		return modules;
	}
	
	public String[] getHumanities(){
		return humanities;
	}

	public void setTheories(String[] theories){
		this.theories = theories;
	}

	public Theories getTheoriesAsList() throws ApplicationError{
		if ((theoriesList == null) && (theories != null))	{
			theoriesList = new Theories(theories);
		}
		return theoriesList;
	}
	
	
	public String[] getTheories(){
		return theories;
	}
	
	public void setMiscTechnologies(String[] misc){
		this.misc = misc;
	}

	/**
	 * The misc array keeps a shorter name than the other categories, but its getter and setter use
	 * MiscTechnologies.
	 */
	public MiscTechnologies getMiscTechnologiesAsList() throws ApplicationError{
		if ((miscList == null) && (misc != null))	{
			miscList = new MiscTechnologies(misc);
		}
		return miscList;
	}
	
	
	public String[] getMiscTechnologies(){
		return misc;
	}
	
	/**
	 * Builds a new combined list on each call; a category whose array is null hands null to add,
	 * and theories, misc and humanities are added last, after modules.
	 */
	public TechnologyList getAllAsList() throws ApplicationError{
		TechnologyList l = new GeneralTechnologyList();
		l.add(this.getBiotechnologiesAsList());
		l.add(this.getComputersAsList());
		l.add(this.getEnginesAsList());
        l.add(this.getFactoriesAsList());
        l.add(this.getHullsAsList());
        l.add(this.getLaboratoriesAsList());
        l.add(this.getScannersAsList());
        l.add(this.getShieldsAsList());
        l.add(this.getSpecialsAsList());
        l.add(this.getWeaponsAsList());
        l.add(this.getModulesAsList());
        l.add(this.getTheoriesAsList());
        l.add(this.getMiscTechnologiesAsList());
        l.add(this.getHumanitiesAsList());
        
		return l;
	}

	/**
	 * Returns a fixed label and shows neither the player nor any technology names.
	 */
	public String toString(){ 
		return "PlayerTechnologiesVO";
	}

	public String getPlayer() {
		return player;
	}

	public void setPlayer(String player) {
		this.player = player;
	}

}
