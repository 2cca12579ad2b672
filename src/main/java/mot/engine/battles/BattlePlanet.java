/*
 * Represents a planet taking part in a battle, holding a PlanetReference and reading owner, name,
 * population and equipment from the live Planet. The constructor copies the planet's shields and
 * weapons into the battle state, picks specials from the owner's technology, and caches graphics
 * chosen by terraforming. damage() keeps a running damage total and spends it in tiers: weapons,
 * then shields, then scanners, then factories and population. killPopulation takes a colony's
 * losses and removes the colony once population reaches zero. The planet counts as destroyed
 * exactly when its population is zero.
 */
package mot.engine.battles;

import mot.common.bean.PlanetGraphics;
import mot.common.bean.Size;
import mot.common.event.BattleObjectNotificationType;
import mot.common.factory.PlanetGraphicsFactory;
import mot.common.lang.L;
import mot.common.technology.Scanner;
import mot.common.technology.Scanners;
import mot.common.technology.Shield;
import mot.common.technology.Shields;
import mot.common.technology.Special;
import mot.common.technology.Specials;
import mot.common.technology.Weapon;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.util.Formatter;
import mot.common.util.Logger;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.event.BattleObjectNotificationEF;
import mot.engine.event.DestroyColonyEF;
import mot.engine.event.LinkedEventFactoryBase;
import mot.engine.planets.CrisisFactory;
import mot.engine.planets.Planet;
import mot.engine.planets.PlanetReference;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;

public class BattlePlanet extends BattlePrimaryObject {

	private PlanetReference planet;
	private double damage;
	private PlanetGraphics planetGraphics;
	/**
	 * Stays null when no special applies; addSpecial creates the collection on first use.
	 */
	private Specials specials = null;
	
	public Specials getSpecials() {
		return specials;
	}
	public void setSpecials(Specials specials) {
		this.specials = specials;
	}
	public void addSpecial(Special special) {
		if ( specials == null ) specials = new Specials();
		specials.add(special);
	}
	/**
	 * Starts from null, so a planet whose owner lacks the tech ends up with no specials; guidance
	 * is added whenever the owner has it, but fighter bays only when the planet has both scanners
	 * and shields.
	 */
	public void setSpecials(Planet planet) throws ApplicationError {
		specials = null;
		Player owner = planet.getOwner();
		if ( owner != null && owner.getSpecials() != null ) {
			Specials s = owner.getSpecials();
			Special guidance = (Special) s.getMostAdvancedWithGroup("MissileGuidance");
			if ( guidance != null ) addSpecial(guidance);
			Special fb = (Special) s.getMostAdvancedWithGroup("FighterBays");
			if ( fb != null && planet.hasScanners() && planet.hasShields() ) addSpecial(fb);
		}
	}
	public void setPlanetReference(PlanetReference planet) {
		this.planet = planet;
	}
	public void setPlanet(PlanetReference p) {
		this.planet = p;
	}
	public Planet getPlanet() {
		return planet.getPlanet();
	}
	public PlanetReference getPlanetReference() {
		return planet;
	}
	public Player getOwner() throws ApplicationError {
		return planet.getPlanet().getOwner();
	}
	public Player getOriginPlayer() throws ApplicationError {
		return planet.getPlanet().getOrigin();
	}
	public String getName() {
		return planet.getPlanet().getName();
	}
	
	public BattlePlanet(Planet planet, Battle battle) throws ApplicationError {
		super(battle);
		this.setName(planet.getName());
		this.planet = new PlanetReference(planet);
		setShields(planet.getShields(), true);
		setWeapons(planet.getWeapons(), true, true, null);
		setSpecials(planet);
		planetGraphics = PlanetGraphicsFactory.getPlanetGraphics( getPlanet().getTeraforming() );
	}
	
	/**
	 * Looked up again from the current terraforming on each call, not taken from the cached
	 * planetGraphics.
	 */
	public Size getSize() throws ApplicationError {
		return PlanetGraphicsFactory.getPlanetGraphics( planet.getPlanet().getTeraforming() ).getImageSize();
	}
	
	public boolean isOwnedBy(Player p) throws ApplicationError {
		return getPlanet().isOwnedBy(p);
	}
	
	public void startTurn() throws ApplicationError {
		rechargeWeapons();
		rechargeShields();
	}
	
	protected void writeXml(XMLWriter w) throws ApplicationError {
		super.writeXml(w);
		if ( this.planet != null ) {
			planet.toXML(w);
		}
	}

	/**
	 * DEFENCE shows damage blocked, then current battle shield power out of the planet's total
	 * shield power; all three stay 0 when the battle shields field is null.
	 */
	public String getDescription() {
		Planet p = getPlanet();
		double pop = p.getPopulation();
		double defkey=0;
		double defsup=0;
		double dmg=0;
		if ( shields != null ) {
			defkey = getShieldPower();
			defsup = p.getShields().getPower();
			dmg = p.getShields().getDamageBlocked();
		}
		String attsum = "-";
		if ( getPlanet().getWeapons() != null ) {
			attsum = p.getWeapons().getDescription(false);
		}
		return "Planet " + getName() + " POP " + Formatter.whole(pop) + "  DEFENCE " + Formatter.fraction(dmg) + " [" + Formatter.fraction(defkey) 
			+ " of " + Formatter.fraction(defsup) + "]  ATTACK " + attsum;
	}
	
	/**
	 * Removes the weapon from the planet's own set and then resyncs the battle weapons, so the
	 * loss stays on the planet after the battle.
	 */
	public void removeWeapon(Weapon w) throws ApplicationError {
		Weapons weapons = getPlanet().getWeapons();
		weapons.remove(w);
		setWeapons(weapons, true, true, null);
	}
	
	/**
	 * Each hit goes into this.damage, and leftover damage carries over to later hits. Example:
	 * carried 0, hit 50, the strongest attack weapon costs 30; since 30 < 50 it is removed and the
	 * total drops to 20. If the next weapon costs 25 the loop stops, weapons remain, and "x1
	 * destroyed" is returned.
	 */
	public WeaponDamage damage(double damage, Player attacker, CraftStateFactory stateFactory, LinkedEventFactoryBase det) throws ApplicationError {
		// returns a description of what got hit or destroyed
		if ( Logger.isDebug() ) Logger.logDebug("BattlePlanet.damage() Planet " + getName() + " damage=" + damage );
		int n;
		this.damage += damage;
		Weapons weapons = getPlanet().getWeapons();
		Weapon w;
		n=0;
		if ( weapons != null ) {
			w = weapons.getMaxDamageAttackWeapon();
			// Falls back to the first weapon only for the first pick; inside the loop only the
			// max-damage lookup is used.
			if ( w == null ) w = weapons.getWeaponAtIndex(0);
			while ( w != null && w.getCostToBuild() < this.damage ) {
				if ( Logger.isDebug() ) Logger.logDebug("BattlePlanet.damage() Planet " + getName() + " destroy weapon " + w.getName() );
				weaponStateDirty = true;
				removeWeapon(w);
				this.damage -= w.getCostToBuild();
				w = weapons.getMaxDamageAttackWeapon();
				n++;
			}			
		}
		// if no weapons left then destroy shields
		if ( weapons != null && weapons.getQuantity() > 0 ) { // weapons still left
			return new WeaponDamageGeneric(L.WEAPONS + "x" + Formatter.fraction(n) + " " + L.DESTROYED);
		}
		Shields shields = getPlanet().getShields();
		Shield ss;
		n=0;
		if ( shields != null ) {
			ss = shields.getBestShield();
			while ( ss != null && ss.getCostToBuild() < this.damage ) {
				if ( Logger.isDebug() ) Logger.logDebug("BattlePlanet.damage() Planet " + getName() + " destroy shield " + ss.getName() );
				shields.remove(ss);
				// Resyncs battle shields after each removal so shield power drops with the lost
				// shield.
				setShields(shields, true);
				this.damage -= ss.getCostToBuild();
				ss = shields.getBestShield();
				n++;
			}
		}
		// if no shields left then destroy scanners
		if ( shields != null && shields.getQuantity() > 0 ) { // shields still left
			return new WeaponDamageGeneric(L.SHIELDS + "x" + Formatter.fraction(n) + " " + L.DESTROYED);
		}
		Scanners scanners = getPlanet().getScanners();
		Scanner scn;
		n=0;
		if ( scanners != null ) {
			scn = scanners.getBestScanner();
			while ( scn != null && scn.getCostToBuild() < this.damage ) {
				if ( Logger.isDebug() ) Logger.logDebug("BattlePlanet.damage() Planet " + getName() + " destroy scanner " + scn.getName() );
				scanners.remove(scn);
				this.damage -= scn.getCostToBuild();
				scn = scanners.getBestScanner();
				n++;
			}
		}
		// if no scanners left then destroy factories
		if ( scanners != null && scanners.getQuantity() > 0 ) { // scanners still left
			return new WeaponDamageGeneric(L.SCANNERS + "x" + Formatter.fraction(n) + " " + L.DESTROYED);
		}
		// Damage left after the equipment tiers hits factories and population at 0.05 each; for
		// example, 40 left removes 2 factories and kills 2 population, and factories never go
		// below 0.
		double qtyf = getPlanet().getQtyFactories() - (this.damage * FACTORIES_DESTROYED_PER_DAMAGE); 
		if ( qtyf < 0 ) qtyf = 0;
		if ( Logger.isDebug() ) Logger.logDebug("BattlePlanet.damage() Planet " + getName() + " destroy factories " + getPlanet().getQtyFactories()+ " => " + qtyf );
		getPlanet().setQtyFactories( qtyf );
		double nkilled = ((double)this.damage) * POPULATION_DESTROYED_PER_DAMAGE;
		killPopulation(nkilled,attacker);
		
		// broadcast message if destroyed 
		if ( battle != null && isDestroyed() ) {
			MotEngine.instance.multicast( new BattleObjectNotificationEF(this, L.PLANET_DESTROYED, BattleObjectNotificationType.generic, null, null), battle.getStartingPlayers() );
		}
		// Reports the amount of this hit, not the carried total.
		return new WeaponDamageGeneric(Formatter.fraction(damage) + " [" + L.KILLED + " " + Formatter.fraction(nkilled) + " " + L.POPULATION + "]");
	}
	
	public static final double POPULATION_DESTROYED_PER_DAMAGE = .05; // i.e. 20 damage units per unit of population
	public static final double FACTORIES_DESTROYED_PER_DAMAGE = .05; // i.e. 20 damage units per factory
	public static final double QTY_WEAPONS_IN_PLANTRY_WEAPON = 2; 
	private static final float QTY_SOLDIERS_PER_POP_KILLED = 1.5f;
	
	/**
	 * Example: 100 damage gives (int)(100*10*0.05) = 50.
	 */
	public static int estimateQtyPopulationKilledByDamage(int damage) {
		return (int) (damage * 10 * POPULATION_DESTROYED_PER_DAMAGE);
	}
	
	public void killPopulation(double nkilled, Player attacker) throws ApplicationError {
		// With no population, the method returns before the damage total is reset.
		if ( getPlanet().getPopulation() == 0 ) {
			return;
		}
		double pop = getPlanet().getPopulation() - nkilled;
		if ( pop < 0 ) pop = 0;
		if ( Logger.isDebug() ) Logger.logDebug("BattlePlanet.killPopulation() Planet " + getName() + " destroy population " + getPlanet().getPopulation() + " => " + pop );
		getPlanet().setPopulation(pop);
		// Clears the carried damage, so the tier cascade starts again from zero on the next hit.
		damage = 0;
		// Ground defence loses 1.5 per population killed, truncated, but at least 1: 2 killed
		// removes 3 defenders, while 0.3 killed still removes 1.
		int ns = (int) (nkilled * QTY_SOLDIERS_PER_POP_KILLED);
		if ( ns < 1 ) ns = 1;
		int nleft = getPlanet().getQtyGroundDefense() - ns;
		if ( nleft < 0 ) nleft = 0;
		getPlanet().setQtyGroundDefense(nleft);
		// Losing the whole population removes the colony and notifies the owner. Every computer
		// player other than the owner and the attacker is also told of the genocide. The colony's
		// destruction is broadcast in every case, even for an unowned planet.
		if ( pop == 0 ) {
			Player owner = planet.getPlanet().getOwner();
			planet.getPlanet().removeColony(true);
			if ( owner != null ) {
				owner.notifyColonyLost(planet.getPlanet(), attacker, true);
				Player players[] = MotEngine.instance.getPlayers().getPlayers();
				for (int i = 0; i < players.length; i++) {
					if ( players[i] instanceof ComputerPlayer && players[i] != owner && players[i] != attacker ) {
						((ComputerPlayer)players[i]).getStratagist().notifyOfGenocide(planet.getPlanet(), attacker, owner);
					}
				}
			}
			MotEngine.getInstance().broadcast( new DestroyColonyEF(getPlanet()) );
		}
		else {
			// A surviving colony gets an emergency crisis unless one is already running.
			if ( planet.getPlanet().getCrisis() == null ) {
				CrisisFactory.createEmergencyCrisis(planet.getPlanet());
			}			
		}
	}
	
	public int getDirection() throws ApplicationError {
		return 270;
	}
	
	public String getImage(boolean flipped) {
		return planetGraphics.getImage();
	}
	
	public boolean isColony() {
		return planet.getPlanet().getPopulation() > 0;
	}
	
	public boolean isDestroyed() {
		return planet.getPlanet().getPopulation() <= 0;
	}
	
	public double getCondition() {
		return 1d;
	}
	
	public boolean controlIsAutomated() throws ApplicationError {
		return getOwner().isComputerPlayer();
	}
	
	/**
	 * Delegates to the owner, who sets the orders on this object.
	 */
	public void getNextOrders() throws ApplicationError {
		getPlanet().getOwner().setNextBattleOrders(this);
	}
	
	protected double getStrikeRadius() {
		return 2;
	}
	
	protected String getElementName() {
		return "battle-planet";
	}
	
	public double getDamage() {
		return damage;
	}
	
	public void setDamage(double damage) {
		this.damage = damage;
	}
	/**
	 * Does nothing; a planet counts as destroyed only once damage drives its population to zero.
	 */
	public void destroy(Player player, CraftStateFactory stateFactory, LinkedEventFactoryBase det) throws ApplicationError {
	}
	
	public boolean isColonyWithDefenses() {
		// Any weapons, shields or fighters to launch count as defences, but only on a populated
		// planet.
		return isColony() && ( hasWeapons() || hasShields() || hasFightersToLaunch() );
	}

}
