package mot.engine.planets;

import mot.common.bean.NamedObject;
import mot.common.technology.Humanities;
import mot.common.util.ApplicationError;
import mot.common.util.NameValuePair;
import mot.common.util.NameValuePairList;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.common.StellarObject;
import mot.engine.players.Player;

/**
 * A trade route between two solar systems of the same player. Each colony at either end works
 * harder: its industry work rises by BASE_INDUSTRY_BONUS plus the trade route bonus of the owner's
 * humanities. The route is named after its two systems ("SS1" and "SS2" give "SS1SS2").
 */
public class TradeRoute extends NamedObject {

	/** The industry bonus each route gives its colonies before any humanities. */
	public static final double BASE_INDUSTRY_BONUS = 0.05;

	/** The quantity of blockaded turns a route survives. */
	public static final int MAX_BLOCKADE_TURNS = 2;

	private SolarSystemReference solarSystem1;
	private SolarSystemReference solarSystem2;
	private int startDate;
	private int blockadeTurns;
	/**
	 * The owner is kept by name and found again through the engine's players, so it can be saved.
	 */
	private String owner;

	public TradeRoute() {
	}

	public TradeRoute(SolarSystem ss1, SolarSystem ss2, int startDate, Player owner) {
		// The two names are joined with no separator. The order matters: SS1 and SS2 give
		// "SS1SS2", while SS2 and SS1 give "SS2SS1".
		super(ss1.getName() + ss2.getName());
		this.solarSystem1 = new SolarSystemReference(ss1);
		this.solarSystem2 = new SolarSystemReference(ss2);
		this.startDate = startDate;
		this.owner = owner == null ? null : owner.getName();
	}

	public SolarSystem getSolarSystem1() {
		return solarSystem1 == null ? null : solarSystem1.getSolarSystem();
	}

	public SolarSystem getSolarSystem2() {
		return solarSystem2 == null ? null : solarSystem2.getSolarSystem();
	}

	public String getSolarSystem1Name() {
		return solarSystem1 == null ? null : solarSystem1.getName();
	}

	public String getSolarSystem2Name() {
		return solarSystem2 == null ? null : solarSystem2.getName();
	}

	/** @return true when the route starts or ends at the stellar object */
	public boolean links(StellarObject so) {
		// The comparison is by identity. It relies on the references resolving to the engine's own
		// objects.
		return so != null && (getSolarSystem1() == so || getSolarSystem2() == so);
	}

	/** @return true when the route links these two systems, in either direction */
	public boolean links(StellarObject so1, StellarObject so2) {
		return (getSolarSystem1() == so1 && getSolarSystem2() == so2)
			|| (getSolarSystem1() == so2 && getSolarSystem2() == so1);
	}

	/** @return the player who set the route up */
	public Player getOwner() throws ApplicationError {
		// The engine instance must exist when an owner name is set.
		return owner == null ? null : MotEngine.instance.getPlayersNotNull().getPlayer(owner);
	}

	/**
	 * @return the industry bonus the route gives the player's colonies: the base bonus plus the
	 * trade route bonus of the player's humanities
	 */
	public static double getIndustryBonus(Player player) throws ApplicationError {
		double bonus = BASE_INDUSTRY_BONUS;
		if (player != null) {
			Humanities humanities = player.getHumanities();
			// For example, a humanities trade route bonus of 0.05 on top of the base 0.05 gives
			// 0.10.
			if (humanities != null) bonus += humanities.getTradeRouteBonus();
		}
		return bonus;
	}

	/**
	 * @return for each colony of the player at either end (those of the first system first), the
	 * industry work the route adds to it
	 */
	public NameValuePairList getIndustryOutput(Player player) throws ApplicationError {
		NameValuePairList list = new NameValuePairList();
		double bonus = getIndustryBonus(player);
		addIndustryOutput(list, getSolarSystem1(), player, bonus);
		addIndustryOutput(list, getSolarSystem2(), player, bonus);
		return list;
	}

	private static void addIndustryOutput(NameValuePairList list, SolarSystem ss, Player player, double bonus) throws ApplicationError {
		Planet[] planets = ss == null ? null : ss.getPlanets();
		for (int i = 0; planets != null && i < planets.length; i++) {
			// Colonies of other players and mining colonies get no bonus and are left out of the
			// list.
			if (planets[i].isOwnedBy(player) && !planets[i].isMiningColony()) {
				// The result is truncated toward zero. Core work of 130 at 0.05 gives 6.5, which
				// becomes 6. At 0.10 it gives 13.
				int output = (int) (planets[i].getCoreIndustryWork() * bonus);
				list.add(new NameValuePair(planets[i].getName(), "" + output));
			}
		}
	}

	public int getStartDate() {
		return startDate;
	}

	public void setStartDate(int startDate) {
		this.startDate = startDate;
	}

	/** @return the quantity of turns in a row the route has been blockaded */
	public int getBlockadeTurns() {
		return blockadeTurns;
	}

	public void setBlockadeTurns(int blockadeTurns) {
		this.blockadeTurns = blockadeTurns;
	}

	/**
	 * A turn passes: a blockade at either end counts one more turn against the route, a free
	 * turn clears the count.
	 * @return false when the route has been blockaded for more than MAX_BLOCKADE_TURNS turns
	 */
	public boolean endTurnBlockade() throws ApplicationError {
		SolarSystem ss1 = getSolarSystem1();
		SolarSystem ss2 = getSolarSystem2();
		// A system that can no longer be found counts as not blockaded.
		if ((ss1 != null && ss1.isBlockaded()) || (ss2 != null && ss2.isBlockaded())) {
			blockadeTurns++;
		} else {
			// Any free turn resets the count, so blockaded turns only add up when they come in a
			// row.
			blockadeTurns = 0;
		}
		// With MAX_BLOCKADE_TURNS at 2, the first and second blockaded turns in a row return true
		// and the third returns false.
		return blockadeTurns <= MAX_BLOCKADE_TURNS;
	}

	public void setSolarSystem1(SolarSystemReference solarSystem1) {
		this.solarSystem1 = solarSystem1;
	}

	public void setSolarSystem2(SolarSystemReference solarSystem2) {
		this.solarSystem2 = solarSystem2;
	}

	public void setOwner(String owner) {
		this.owner = owner;
	}

	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError {
		// The name is written first through NamedObject, and then the two system references.
		super.writeXml(writer);
		if (solarSystem1 != null) solarSystem1.toXML(writer, "solar-system1");
		if (solarSystem2 != null) solarSystem2.toXML(writer, "solar-system2");
		writer.addElement("start-date", startDate);
		writer.addElement("blockade-turns", blockadeTurns);
		writer.addElement("owner", owner);
	}

	@Override
	public String toString() {
		return "TradeRoute [" + getSolarSystem1Name() + " - " + getSolarSystem2Name() + "]";
	}
}
