/*
 * Client-side view of the human user's own player, built from three value objects that are
 * replaced separately. The UserPlayerVO holds leaders, resources, research, salvage and spies, the
 * PlayerTechnologiesVO holds discovered technologies, and the CraftDesignsVO holds designs and
 * build quality. Each is set by its own update overload, while update(CraftDesignVO) and
 * addTechnology create their container on first use. Several getters return null or 0 when a value
 * object is missing. The leader, research, waypoint and technology getters dereference it
 * directly, so the matching update must run first. Queries that span game objects, such as the
 * home planet and owned solar systems, resolve through DeligateCacheManager.
 */
package mot.client.deligates.mot;

import java.util.ArrayList;

import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.RelationDelegate;
import mot.client.deligates.ResearchProjectDelegate;
import mot.client.deligates.SolarSystemDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.common.bean.NameList;
import mot.common.bean.PlayerCharacterBasic;
import mot.common.bean.PlayerResources;
import mot.common.bean.SalvageList;
import mot.common.bean.Settings;
import mot.common.designs.CraftDesign;
import mot.common.designs.CraftDesigns;
import mot.common.lang.GameText;
import mot.common.leaders.GeneralDetailsList;
import mot.common.leaders.GeneralLeader;
import mot.common.leaders.GovenorDetailsList;
import mot.common.leaders.GovenorLeader;
import mot.common.technology.Biotechnologies;
import mot.common.technology.Computers;
import mot.common.technology.Engines;
import mot.common.technology.Factories;
import mot.common.technology.Hulls;
import mot.common.technology.Humanities;
import mot.common.technology.Laboratories;
import mot.common.technology.MiscTechnologies;
import mot.common.technology.Modules;
import mot.common.technology.Scanners;
import mot.common.technology.Shields;
import mot.common.technology.Specials;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;
import mot.common.technology.Theories;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.vo.CraftDesignVO;
import mot.common.vo.CraftDesignsVO;
import mot.common.vo.OrbitVO;
import mot.common.vo.PlayerConstantsVO;
import mot.common.vo.PlayerTechnologiesVO;
import mot.common.vo.PlayerVO;
import mot.common.vo.ResearchProjectUpdateVO;
import mot.common.vo.ResearchProjectVO;
import mot.common.vo.UserPlayerVO;

/**
 * deleagte for the class UserPlayer, wrapping uses of the VO classes UserPlayerVO, PlayerTechnologiesVO and CraftDesignsVO
 */
public class MotUserPlayerDelegate extends MotPlayerDelegate implements UserPlayerDelegate {


	/**
	 * the VO object that actually stores the data
	 */
    private CraftDesignsVO craftDesignsValue;
    /**
	 * the VO object that actually stores the data
	 */
    private PlayerTechnologiesVO playerTechnologiesValue;
    
    /**
     * the VO object that actually stores the data
     */
    private UserPlayerVO userPlayerValue;

    /**
     * Leaves all three value objects null until the update overloads supply them.
     */
    public MotUserPlayerDelegate() {
        super();
    }

    /**
     * create a delegate for the specified VO object
     */
    public MotUserPlayerDelegate(UserPlayerVO value) {
        super();
        userPlayerValue = value;
    }

    /**
     * return the player's general, or null if none is assigned
     */
    @Override
    public GeneralLeader getGeneralLeader() throws ApplicationError {
    	UserPlayerVO value = getUserPlayerValue();
    	String generalName = value.getGeneralName();
    	if (generalName != null) {
    		// Combines the static details found by the general's name with the experience stored
    		// on this player.
    		return new GeneralLeader(GeneralDetailsList.getInstance().getGeneralDetails(generalName), value.getGeneralExperience());
    	} else {
    		return null;
    	}
    }

    /**
     * return the player's govenor, or null if none is assigned
     */
    @Override
    public GovenorLeader getGovenorLeader() throws ApplicationError {
    	UserPlayerVO value = getUserPlayerValue();
    	String govenorName = value.getGovenorName();
    	if (govenorName != null) {
    		// Same pattern as the general: static details looked up by name, plus this player's
    		// stored experience.
    		return new GovenorLeader(GovenorDetailsList.getInstance().getGovenorDetails(govenorName), value.getGovenorExperience());
    	} else {
    		return null;
    	}
    }

    /**
     * Resolves the design name recorded in the designs value against getCraftDesigns. It returns
     * null when there is no designs value, no recorded name or no design collection.
     */
    @Override
    public CraftDesign getLastCraftDesigned() throws ApplicationError {
    	CraftDesignsVO craftDesignsValue = getPlayerCraftDesignsValue();
    	String craftDesignName = null;
    	if (craftDesignsValue != null) {
    		craftDesignName = craftDesignsValue.getLastCraftDesigned();
    	}
    	if (craftDesignName == null) {
    		return null;
    	}
    	
		CraftDesigns designs = getCraftDesigns();
		if (designs == null) {
			return null;
		}
		return designs.get(craftDesignName);
    }

    /**
     * Only players whose name appears in this player's spies list can be viewed in detail, and a
     * null argument gives false.
     */
    @Override
    public boolean canViewDetails(PlayerDelegate playerDeligate) throws ApplicationError {
    	UserPlayerVO userPlayerValue = getUserPlayerValue();
		return playerDeligate != null && Comp.in(playerDeligate.getName(), userPlayerValue.getPlayerSpies());
    }

	@Override
	public OrbitVO getFleetWayPoint() throws ApplicationError {
		UserPlayerVO playerValue = getUserPlayerValue();
		return playerValue.getFleetWayPoint();
	}

	/**
	 * The exclusion list comes from the global client Settings, not from this player's value
	 * object.
	 */
	@Override
	public NameList getWeaponsToExcludeFromFireAll() throws ApplicationError {
		String[] weapons = Settings.getInstance().getWeaponsToExcludeFromFireAll();
		return new NameList(weapons);
	}


	// :: Player Technologies ::  

    @Override
    public Biotechnologies getBiotechnologies() throws ApplicationError {
		// Each technology getter reads the PlayerTechnologiesVO directly, so it throws
		// NullPointerException until update(PlayerTechnologiesVO) or addTechnology has created it.
		return getPlayerTechnologiesValue().getBiotechnologiesAsList();
	}

	@Override
	public Computers getComputers() throws ApplicationError {
		return getPlayerTechnologiesValue().getComputersAsList();
	}

	@Override
	public Engines getEngines() throws ApplicationError {
		return getPlayerTechnologiesValue().getEnginesAsList();
	}

	@Override
	public Factories getFactories() throws ApplicationError {
		return getPlayerTechnologiesValue().getFactoriesAsList();
	}

	@Override
	public Hulls getHulls() throws ApplicationError {
		return getPlayerTechnologiesValue().getHullsAsList();
	}

	@Override
	public Laboratories getLaboratories() throws ApplicationError {
		return getPlayerTechnologiesValue().getLaboratoriesAsList();
	}

	@Override
	public Scanners getScanners() throws ApplicationError {
		return getPlayerTechnologiesValue().getScannersAsList();
	}

	@Override
	public Shields getShields() throws ApplicationError {
		return getPlayerTechnologiesValue().getShieldsAsList();
	}

	@Override
	public Specials getSpecials() throws ApplicationError {
		return getPlayerTechnologiesValue().getSpecialsAsList();
	}

	@Override
	public Weapons getWeapons() throws ApplicationError {
		return getPlayerTechnologiesValue().getWeaponsAsList();
	}

	@Override
	public Modules getModules() throws ApplicationError {
		return getPlayerTechnologiesValue().getModulesAsList();
	}

	@Override
	public Humanities getHumanities() throws ApplicationError {
		return getPlayerTechnologiesValue().getHumanitiesAsList();
	}

	@Override
	public Theories getTheories() throws ApplicationError {
		return getPlayerTechnologiesValue().getTheoriesAsList();
	}

	@Override
	public MiscTechnologies getMiscTechnologies() throws ApplicationError {
		return getPlayerTechnologiesValue().getMiscTechnologiesAsList();
	}
	
	@Override
	public TechnologyList getTechnologies() throws ApplicationError {
		return getPlayerTechnologiesValue().getAllAsList();
	}
	
	@Override
	public PlanetDelegate getHomePlanet() throws ApplicationError {
		UserPlayerVO value = getUserPlayerValue();
		if (value == null) {
			return null;
		} else {
			// The home planet is stored by name and resolved to its cached delegate on each call.
			return DeligateCacheManager.getPlanet(value.getHomePlanet());
		}
	}

    @Override
    public PlayerResources getPlayerResources() throws ApplicationError {
    	UserPlayerVO value = getUserPlayerValue();
    	if (value == null) {
    		return null;
    	} else {
    		return value.getPlayerResources();
    	}
    }
    
    /**
     * Returns null both when the data is missing and when the missed list is empty (quantity 0),
     * so callers only need to test for null.
     */
    @Override
    public TechnologyList getMissedTechnologies() throws ApplicationError {
    	PlayerConstantsVO constants = getConstantsValue();
    	if (constants == null) {
    		return null;
    	}

    	PlayerCharacterBasic character = constants.getPlayerCharacter();
    	if (character == null) {
    		return null;
    	}
    	TechnologyList ret = character.getMissedTechnologiesAsList();
		if (ret == null || ret.getQuantity() == 0) {
			return null;
		} else {
			return ret;
		}
    }
    
    /**
	 * return a list of any salvage discovered
	 */
	@Override
	public SalvageList getSalvage() throws ApplicationError {
		UserPlayerVO value = getUserPlayerValue();
		if (value == null) {
			return null;
		} else {
			// Rebuilds the salvage list from the stored names on each call.
			String[] names = value.getSalvage();
			return new SalvageList(names);
		}
	}
	
	/**
	 * getthe details of the research project currently being studied by this player
	 */
	@Override
	public ResearchProjectDelegate getResearchProject() throws ApplicationError {
		// Creates a new delegate on each call, so callers should not compare results by identity.
		ResearchProjectVO researchProject = getUserPlayerValue().getResearchProject();
		if (researchProject == null) {
			return null;
		} else {
			return new ResearchProjectDelegate(researchProject);
		}
	}
	
	@Override
	public CraftDesigns getCraftDesigns() throws ApplicationError {
		CraftDesignsVO designsValue = getPlayerCraftDesignsValue();
		if (designsValue == null) {
			return null;
		} else {
			return designsValue.getCraftDesigns();
		}
	}

	/**
	 * Returns 0 when no designs have been received yet.
	 */
	@Override
	public double getBuildQuality(String hullName) {
		CraftDesignsVO designsValue = getPlayerCraftDesignsValue();
		if (designsValue == null) {
			return 0;
		} else {
			return designsValue.getBuildQuality(hullName);
		}
	}

	@Override
	public int getNetIncome() throws ApplicationError {
		UserPlayerVO value = getUserPlayerValue();
		if (value == null) {
			return 0;
		} else {
			return value.getNetIncome();
		}
	}

	@Override
	public int getQtyFreeTransport() {
		UserPlayerVO value = getUserPlayerValue();
		if (value == null) {
			return 0;
		} else {
			return value.getQtyFreeTransport();
		}
	}

	@Override
	public int getQtySpiesDefending() throws ApplicationError {
		UserPlayerVO value = getUserPlayerValue();
		if (value == null) {
			return 0;
		} else {
			return value.getQtySpiesDefending();
		}
	}

	@Override
	public double getChanceToDiscoverSalvage() {
		UserPlayerVO value = getUserPlayerValue();
		if (value == null) {
			return 0;
		} else {
			return value.getChanceToDiscoverSalvage();
		}
	}

	@Override
	public int getTotalResearch() throws ApplicationError {
		UserPlayerVO value = getUserPlayerValue();
		if (value == null) {
			return 0;
		} else {
			return value.getTotalResearch();
		}
	}
	
	/**
	 * Returns 0 when the humanities list is null.
	 */
	@Override
	public double getTradeRouteBonus() throws ApplicationError {
		Humanities humanities = getHumanities();
		if (humanities != null) {
			return humanities.getTradeRouteBonus();
		}
		return 0d;
	}

	/**
	 * The human user's player is never automated and never a monster player.
	 */
	@Override
	public boolean isAutomated() {
    	return false;
    }
    
    @Override
    public boolean isMonsterPlayer() {
    	return false;
    }
    
	@Override
	public String getTransportName() {
		// The same literal that MotTransportDelegate passes as the hull key when it looks up
		// transport graphics.
		return "Transport";
	}
    /**
     * return the VO object that stores the data
     */
    @Override
    public PlayerVO getPlayerValue() {
        // Exposes the same object as getUserPlayerValue, typed as PlayerVO for the base class.
        return userPlayerValue;
    }

    /**
     * return the VO object that stores the data
     */
    public UserPlayerVO getUserPlayerValue() {
        return userPlayerValue;
    }
    
    public PlayerTechnologiesVO getPlayerTechnologiesValue() {
		return playerTechnologiesValue;
	}
    
    public CraftDesignsVO getPlayerCraftDesignsValue() {
		return craftDesignsValue;
	}
    
	public void update(CraftDesignsVO craftDesignsValue) {
		this.craftDesignsValue = craftDesignsValue;
	}
	
	/**
	 * Merges a single design into the container, creating an empty container first so a lone
	 * design update still works.
	 */
	public void update(CraftDesignVO craftDesignValue) {
		if (craftDesignsValue == null) {
			craftDesignsValue = new CraftDesignsVO();
		}
		craftDesignsValue.update(craftDesignValue);
	}

	public void update(PlayerTechnologiesVO playerTechnologiesValue) {
		this.playerTechnologiesValue = playerTechnologiesValue;
	}

	/**
	 * The update is ignored when either the update or the player value is null, so a project
	 * update that arrives before the player data is dropped.
	 */
	public void update(ResearchProjectUpdateVO projectUpdate) {
		if (projectUpdate != null && userPlayerValue != null) {
			userPlayerValue.setResearchProject(projectUpdate.getProject());
		}
	}
	
	public void update(UserPlayerVO userPlayerValue) {
		this.userPlayerValue = userPlayerValue;
	}

	/**
	 * Creates the technology container under this player's name on first use, then adds the
	 * technology to it.
	 */
	public void addTechnology(Technology technology) throws ApplicationError {
		if (playerTechnologiesValue == null) {
			playerTechnologiesValue = new PlayerTechnologiesVO(getName(), null);
		}
		playerTechnologiesValue.add(technology);
	}
	
	/**
	 * Keeps only cached stellar objects that are solar systems owned by this player. The list is
	 * created on the first match, so the method returns null rather than an empty array when
	 * nothing matches.
	 */
	@Override
	public SolarSystemDelegate[] getSolarSystemsOwnedBy() throws ApplicationError {
		
		StellarObjectDelegate[] stellarObjectDeligates = DeligateCacheManager.getStellarObjects();
		if (stellarObjectDeligates == null) {
			return null;
		}
		
		ArrayList ret = null;
		for (int i = 0; i < stellarObjectDeligates.length; i++) {
			if (stellarObjectDeligates[i] instanceof SolarSystemDelegate) {
				if (stellarObjectDeligates[i].isOwnedBy(this)) {
					if (ret == null) {
						ret = new ArrayList();
					}
					ret.add(stellarObjectDeligates[i]);
				}
			}								
		}
		
		if (ret == null) {
			return null;
		} else {
			return (SolarSystemDelegate[]) ret.toArray(new SolarSystemDelegate[ret.size()]);
		}

		
	}

	
	@Override
	public boolean hasDiscovered(Technology technology) throws ApplicationError {
		// Uses getTechnologies, so it needs the technology value object to be present.
		return getTechnologies().contains(technology);
	}
	
	/**
	 * With no relation, the result is a single noRelation entry. Otherwise each set flag or
	 * agreement adds its label in a fixed order: alliance, non-aggression, peace, war, trade,
	 * research. For example, peace plus a trade agreement gives [treatyPeace,
	 * treatyTradeAgreement]. A relation with nothing set gives an empty array.
	 */
	@Override
	public String[] getTreatyNames(PlayerDelegate playerDeligate) throws ApplicationError {
		RelationDelegate relationDeligate = getRelation(playerDeligate);
		
		ArrayList ret = new ArrayList();

		if (relationDeligate == null) {
			ret.add(GameText.noRelation);
		} else {
			if (relationDeligate.isAliance()) {
				ret.add(GameText.treatyAlliance);
			}

			if (relationDeligate.isNonAgression()) {
				ret.add(GameText.treatyNonAggression);
			}

			if (relationDeligate.isPeace()) {
				ret.add(GameText.treatyPeace);
			}

			if (relationDeligate.isWar()) {
				ret.add(GameText.treatyWar);
			}

			if (relationDeligate.getTradeAgreement() != null) {
				ret.add(GameText.treatyTradeAgreement);
			}

			if (relationDeligate.getResearchAgreement() != null) {
				ret.add(GameText.treatyResearchAgreement);
			}
		}

        return (String[]) ret.toArray(new String[ret.size()]);
	}
}
