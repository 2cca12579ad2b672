/*
 * Fills a planet value object field by field through setters, from an engine planet and a viewing
 * player. Most figures are copied directly, but output figures come from one of two sources: an
 * ordinary planet reports its own outputs, while a mining colony reports the figures of the planet
 * that mines it. Blockade and domination are revealed only when the player can see the planet's
 * solar system. Optional parts such as origin, resource, technologies, mining station and crisis
 * stay null when absent.
 */
package mot.engine.adapter;

import mot.common.designs.Orbital;
import mot.common.technology.Scanners;
import mot.common.technology.Shields;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.vo.PlanetCrisisVO;
import mot.common.vo.PlanetVO;
import mot.engine.common.EngineVoFactory;
import mot.engine.planets.Planet;
import mot.engine.players.Player;

public class PlanetVOAdapter extends mot.common.vo.PlanetVO {

	public PlanetVOAdapter(Planet planet, Player player) throws ApplicationError {
		Player planetOwner = planet.getOwner();
		
		setName(planet.getName());
		Player planetOrigin = planet.getOrigin();
		// When the planet has no origin, the origin is left unset rather than set to null.
		if (planetOrigin!= null) {
			setOrigin(planetOrigin.getName());
		}
		setOwner(planetOwner ==null?null:planetOwner.getName());
		setSolarSystem(planet.getSolarSystem().getName());
		
		setSize ( planet.getSize());
		setMoneyBonus ( planet.getMoneyBonus());
		setMaxPopulation ( planet.getMaxPopulation());
		setMinimumEcologyOutput ( planet.getMinimumEcologyOutput());
		setProductionBonus ( planet.getProductionBonus());
		setReproductionBonus ( planet.getReproductionBonus());
		setResearchBonus ( planet.getResearchBonus());
		// Visibility of the whole solar system, not of the planet itself, gates the blockade and
		// domination flags further down.
		boolean visible= planet.getSolarSystem().isVisible(player);
 		setPopulation ( planet.getPopulation());
		setQtyFactories( planet.getQtyFactories());

		setTeraforming( planet.getTeraforming());
		setQtyColonistsOnrouteTo( planet.getQtyColonistsOnrouteTo());
		setColonistsEtaOnrouteTo( planet.getColonistsEtaOnrouteTo());

		setQtyGroundDefense( planet.getQtyGroundDefense());
		
		setInfluence ( planet.getInfluence());

		setHasAsteroids( planet.getHasAsteroids());
		setHasNatives( planet.hasNatives());

		setViewable( planet.isViewableBy(player));

		setPercentDevelopment( planet.getPercentDevelopment());
		setPercentEcology( planet.getPercentEcology());
		setPercentProduction( planet.getPercentProduction());
		setPercentResearch( planet.getPercentResearch());

		setAutoDevelopment( planet.getAutoDevelopment());
		setAutoEcology( planet.getAutoEcology());
		
		setVaryProduction(planet.getVaryProduction());
		setVaryResearch(planet.getVaryResearch());
		setFactoriesGrowth( planet.getFactoriesGrowth());
		
		setPopulationGrowth( planet.getPopulationGrowth());
		setProduction( planet.getProduction());
		setEcologyOutput( planet.getEcologyOutput());
		
		if (!planet.isMiningColony()) {
			setProductionOutput(planet.getProductionOutput(true));
			// The lost value is the gap between the two getProductionOutput calls; for example,
			// 120 with false and 100 with true gives 20 lost. Lost research below follows the same
			// pattern.
			setLostProductionOutput(planet.getProductionOutput(false)-getProductionOutput());
			setResearchOutput( planet.getResearchOutput(true));
			setLostResearchOutput(planet.getResearchOutput(false)-getResearchOutput());
			setMoneyOutput( planet.getMoneyOutput());
			// Wasted money is reported only when money output exceeds 1, so an output of exactly 1
			// or less forces the wasted figure to 0.
			if (getMoneyOutput()>1) {
				setMoneyWasted(planet.getMoneyWasted());
			} else {
				setMoneyWasted(0);
			}
			setMiningPopulation( planet.getMiningStationPopulation());
		} else {
			// When no miner is found, all output fields and the mining population keep their
			// initial values.
			Planet miner=planet.getMiner();
			if (miner != null) {
				setProductionOutput( miner.getMiningStationProduction());
				setLostProductionOutput(miner.getLostMiningStationProduction());
				setResearchOutput( miner.getMiningStationResearch());
				setLostResearchOutput(miner.getLostMiningStationResearch());
				setMoneyOutput( miner.getMiningStationMoney());
				setMoneyWasted( miner.getLostMiningStationMoney());
				setMiningPopulation( 0);
			}
		} 
		setDevelopmentOutput( planet.getDevelopmentOutput());
		setTeraformingGrowth( planet.getTeraformingGrowth());
		
		setResource(planet.getResource()==null?null:planet.getResource().getName());
		setMinimumEcologyPercent(planet.getMinimumEcologyPercent());
		// A system the player cannot see reports neither blockaded nor dominated, whatever the
		// planet's real state.
		boolean blockading= visible? planet.isBlockaded():false;
		boolean dominating = visible? planet.isDominated():false;
		setBlockaded(blockading);
		setDominated(dominating);
		
		Scanners planetScanners=planet.getScanners();
		Shields planetShields=planet.getShields();
		Weapons planetWeapons= planet.getWeapons();
		Orbital planetOrbital =planet.getOrbital();
		// Each technology set becomes an array of names, or null when the planet has none.
		setScanners(planetScanners==null?null:planetScanners.getNamesAsArray());
		setShields(planetShields==null?null:planetShields.getNamesAsArray());
		setWeapons( planetWeapons==null?null:planetWeapons.getNamesAsArray());
		setOrbital( planetOrbital);
		
		setMiningColony( planet.getMiningStation()==null?null:planet.getMiningStation().getPlanet().getName());//dont use getMiner()
		
		setNotifiedFactoriesComplete(planet.getNotifiedFactoriesComplete());
		setNotifiedTerraformComplete(planet.getNotifiedTerraformComplete());
		setOwnerWantsNoProject(planet.ownerWantsNoProject);
		setRepeatProject(planet.getRepeatProject());
		setProject(EngineVoFactory.getPlanetProject(planet,planet.getProject()));
		if (planet.getCrisis()!= null) {
			setCrisis(new PlanetCrisisVO(planet.getCrisis().getName(),planet.getCrisis().getDescription()));
		}
		
	}
	
	
	
}
