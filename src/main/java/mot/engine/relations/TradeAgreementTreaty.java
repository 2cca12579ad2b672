package mot.engine.relations;

import mot.common.lang.GameText;
import mot.common.resources.Resource;
import mot.common.resources.Resources;
import mot.common.technology.Computers;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.xml.XMLWriter;
import mot.engine.MotEngine;
import mot.engine.event.MessageEF;
import mot.engine.players.Player;
import mot.engine.players.PlayerReference;
import mot.engine.players.PlayerResourceCache;

/**
 * Treaty linking two players who each receive one resource from the other and earn funds every
 * turn; resource1 goes to trader1 and resource2 goes to trader2.
 */
public class TradeAgreementTreaty extends Treaty {

	/**
	 * Number of turns after dateStarted before the route pays out population-based income instead
	 * of COST_TO_BUILD_ROUTE.
	 */
	public static int TURNS_BEFORE_PROFIT = 10;
	/**
	 * Kept negative because it is added as the pre-profit earnings, so each trader pays this until
	 * TURNS_BEFORE_PROFIT turns have passed.
	 */
	public static int COST_TO_BUILD_ROUTE = -10;

	private PlayerReference trader1;
	private PlayerReference trader2;
	private Resource resource1;
	private Resource resource2;
	private int dateStarted;

	/**
	 * @return the dateStarted
	 */
	public int getDateStarted() {
		return dateStarted;
	}

	/**
	 * @param dateStarted the dateStarted to set
	 */
	public void setDateStarted(int dateStarted) {
		this.dateStarted = dateStarted;
	}

	public void setTrader1(PlayerReference playerRef) {
		trader1 = playerRef;
	}

	public void setTrader2(PlayerReference playerRef) {
		trader2 = playerRef;
	}

	public Player getTrader1() throws ApplicationError {
		return (trader1 == null ? null : trader1.getPlayer());
	}

	public Player getTrader2() throws ApplicationError {
		return (trader2 == null ? null : trader2.getPlayer());
	}

	public Resource getResource1() {
		return resource1;
	}

	public void setResource1(Resource resource) {
		resource1 = resource;
	}

	public void setResource1(String name) {
		resource1 = Resources.getResource(name);
	}

	public Resource getResource2() {
		return resource2;
	}

	public void setResource2(Resource resource) {
		resource2 = resource;
	}

	public void setResource2(String name) {
		resource2 = Resources.getResource(name);
	}

	/**
	 * No-arg constructor leaves traders, resources and dateStarted unset; the setters fill them in
	 * later.
	 */
	public TradeAgreementTreaty() {

	}

	/**
	 * Records the current engine date as the start, then picks a resource for each side without
	 * broadcasting messages.
	 */
	public TradeAgreementTreaty(Player p1, Player p2) throws ApplicationError {
		dateStarted = MotEngine.instance.getDate();
		trader1 = new PlayerReference(p1);
		trader2 = new PlayerReference(p2);

		updateResources(false);

		if (Logger.isDebug()) {
			Logger.logDebug("TradeAgreementTreaty.init() player1=" + p1.getName() + " player2=" + p2.getName());
		}
	}

	/**
	 * Drops any treaty resource the giving player no longer holds, then fills empty slots with a
	 * random resource the receiver lacks. The drop checks run first so that a lost resource can be
	 * replaced within the same call.
	 */
	private void updateResources(boolean notifyPlayers) throws ApplicationError {
		if (trader1 == null || trader2 == null) {
			return;
		}

		Player t1 = trader1.getPlayer();
		PlayerResourceCache rc1 = t1.getResourceCache();

		Player t2 = trader2.getPlayer();
		PlayerResourceCache rc2 = t2.getResourceCache();

		// update resources
		if (resource1 != null && (rc2 == null || !rc2.contains(resource1))) {
			// player2 loses this treaty resource from their control
			Logger.logDebug("TradeAgreementTreaty.updateResources() player " + t1 + " lost resource " + resource1);
			if (notifyPlayers) {
				MotEngine.instance.broadcast(new MessageEF("Trade Agreement with " + t2.getName() + " lost resource " + resource1.getTitle()), t1);
			}
			MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(t1, t2).addDiplomaticHistoryEvent(t1.getName() + " lost resource " + resource1.getName());
			resource1 = null;
		}

		if (resource2 != null && (rc1 == null || !rc1.contains(resource2))) {
			// player1 loses this treaty resource from their control
			Logger.logDebug("TradeAgreementTreaty.updateResources() player " + t2 + " lost resource " + resource2);
			if (notifyPlayers) {
				MotEngine.instance.broadcast(new MessageEF("Trade Agreement with " + t1.getName() + " lost resource " + resource2.getTitle()), t2);
			}
			MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(t1, t2).addDiplomaticHistoryEvent(t2.getName() + " lost resource " + resource2.getName());
			resource2 = null;
		}

		// rc1 is passed as the exclusion so trader1 is never offered a resource it already holds;
		// the result stays null when trader2 has nothing new to give.
		if (resource1 == null && rc2 != null) {
			// new unique resource for player1
			resource1 = rc2.getRandomResourceExcluding(rc1);
			if (resource1 != null) {
				Logger.logDebug("TradeAgreementTreaty.updateResources() player " + t1 + " gained resource " + resource1);
				if (notifyPlayers) {
					MotEngine.instance.broadcast(new MessageEF("Trade Agreement with " + t2.getName() + " gained resource " + resource1.getName()), t1);
				}
				MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(t1, t2).addDiplomaticHistoryEvent(t1.getName() + " gained resource " + resource1.getName());
			}
		}

		if (resource2 == null && rc1 != null) {
			// new unique resource for player2
			resource2 = rc1.getRandomResourceExcluding(rc2);
			if (resource2 != null) {
				Logger.logDebug("TradeAgreementTreaty.updateResources() player " + t2 + " gained resource " + resource2);
				if (notifyPlayers) {
					MotEngine.instance.broadcast(new MessageEF("Trade Agreement with " + t1.getName() + " gained resource " + resource2.getName()), t2);
				}
				MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(t1, t2).addDiplomaticHistoryEvent(t2.getName() + " gained resource " + resource2.getName());
			}
		}
	}

	/**
	 * Calculate how much money this trader makes from this agreement.
	 *
	 * @param trader
	 * @return how much money this trade nets this trader (may be negative!)
	 * @throws ApplicationError
	 */
	public int getEarnings(Player trader) throws ApplicationError {

		if (trader1 == null || trader2 == null) {
			Logger.logWarning("TradeAgreementTreaty.getEarnings() Has null trader");
			return 0;
		}
		Player t1 = trader1.getPlayer();
		Player t2 = trader2.getPlayer();
		if (t1 == null || t2 == null) {
			Logger.logWarning("TradeAgreementTreaty.getEarnings() Has null player (broken player reference)");
			return 0;
		}

		// pre-trading earnings (after building trade route bases etc.)
		int funds = COST_TO_BUILD_ROUTE;

		// is this route now profitable?
		if (MotEngine.instance.getDate() - dateStarted >= TURNS_BEFORE_PROFIT) {
			// Once profitable, earnings are the combined population divided by 20 using integer
			// division, e.g. 250 + 170 = 420 gives 21.
			funds = (t1.getTotalPopulation() + t2.getTotalPopulation()) / 20;
		}

		double multiplier = 1.0;
		int computersBonus = 0;

		// A null trader, as getDescription passes, gets no trading or computers bonus.
		if (trader != null) {
			multiplier += trader.getTradingBonus();

			Computers com = trader.getComputers();
			computersBonus = (com == null ? 0 : com.getCommerce());
		}

		// When funds are negative the bonus shrinks the cost instead of scaling it. With -10 and a
		// 0.3 bonus: -10 + 10*0.3 = -7, and the int cast truncates toward zero.
		if (funds < 0) {
			// costs are reduced by higher bonuses
			return (int) (funds + (-funds * (multiplier - 1.0))) + computersBonus;
		}
		// Example: 21 * 1.3 = 27.3, truncated to 27, plus the computers commerce bonus.
		return (int) (funds * multiplier) + computersBonus;
	}

	/**
	 * Get the trade resource this trader recieves for agreeing to this treaty.
	 *
	 * @param trader
	 * @return null if the other trader has no resources or this trader can not recieve the resource
	 */
	public Resource getResourceRecieved(Player trader) {
		// Receiver mapping: trader1 gets resource1 and trader2 gets resource2. A player who is
		// neither trader gets null.
		if (Comp.same(trader, trader1)) {
			return resource1;
		} else {
			if (!Comp.same(trader, trader2))
				return null;
		}
		return resource2;
	}

	/**
	 * Get the name of the trade resource this trader recieves for agreeing to this treaty.
	 *
	 * @param trader
	 * @return null if the other trader has no resources or this trader can not recieve the resource
	 */
	public String getResourceRecievedName(Player trader) {
		Resource r = getResourceRecieved(trader);
		if (r == null) {
			return null;
		}
		return r.getName();
	}

	/**
	 * Get the trade resource this trader must make available to the other trader when agreeing to this treaty.
	 *
	 * @param trader
	 * @return null if this trader has no resources or cannot give a resource away
	 */
	public Resource getResourceGiven(Player trader) {
		// Reverse of getResourceRecieved: each trader gives what the other trader receives.
		if (Comp.same(trader, trader1)) {
			return resource2;
		} else {
			if (!Comp.same(trader, trader2))
				return null;
		}
		return resource1;
	}

	/**
	 * Get the name of the trade resource this trader must make available to the other trader when agreeing to this treaty.
	 *
	 * @param trader
	 * @return null if this trader has no resources or cannot give a resource away
	 */
	public String getResourceGivenName(Player trader) {
		Resource r = getResourceGiven(trader);
		if (r == null) {
			return null;
		}
		return r.getName();
	}

	/**
	 * Resources are refreshed with notification before earnings are computed, then both players
	 * are paid. Trust effect grows in steps with treaty age: 2, 5, 10, then 20 at 100 turns.
	 */
	public void endTurn() throws ApplicationError {
		if (trader1 == null || trader2 == null) {
			Logger.logWarning("TradeAgreementTreaty.endTurn() Has null trader");
			return;
		}

		Player t1 = trader1.getPlayer();
		Player t2 = trader2.getPlayer();
		if (t1 == null || t2 == null) {
			Logger.logWarning("TradeAgreementTreaty.endTurn() Has null player (broken player reference)");
			return;
		}

		updateResources(true);

		int t1Funds = getEarnings(t1);
		int t2Funds = getEarnings(t2);

		if (Logger.isDebug()) {
			Logger.logDebug("TradeTreaty.endTurn() player1=" + t1.getName() + " player2=" + t2.getName()
					+ " player1 earnings=" + t1Funds + " player2 earnings=" + t2Funds);
		}

		t1.addFunds(t1Funds);
		t2.addFunds(t2Funds);

		// how long has this trade treaty been in effect (is it building trust)?
		int turns = MotEngine.instance.getDate() - dateStarted;
		if (turns >= 100) {
			MotEngine.instance.getRelations().getRelationship(t1, t2).setTradeEffect(20);
		} else if (turns >= 50) {
			MotEngine.instance.getRelations().getRelationship(t1, t2).setTradeEffect(10);
		} else if (turns >= 10) {
			MotEngine.instance.getRelations().getRelationship(t1, t2).setTradeEffect(5);
		} else if (turns > 0) {
			MotEngine.instance.getRelations().getRelationship(t1, t2).setTradeEffect(2);
		}
	}

	/*
	 * (non-Javadoc)
	 * @see mot.engine.relations.Treaty#writeXml(mot.common.xml.XMLWriter)
	 */
	@Override
	protected void writeXml(XMLWriter xw) throws ApplicationError {
		// Traders and resources are written only when set, so a read-back treaty may lack them;
		// resources are stored by name.
		xw.addElement("date-started", dateStarted);
		if (trader1 != null) {
			trader1.toXML(xw, "trader1");
		}
		if (trader2 != null) {
			trader2.toXML(xw, "trader2");
		}
		if (resource1 != null) {
			xw.addElement("resource1", resource1.getName());
		}
		if (resource2 != null) {
			xw.addElement("resource2", resource2.getName());
		}
	}

	/*
	 * (non-Javadoc)
	 * @see mot.engine.relations.Treaty#getElementName()
	 */
	@Override
	protected String getElementName() {
		return "trade-agreement-treaty";
	}

	/*
	 * (non-Javadoc)
	 * @see mot.engine.relations.Treaty#getName()
	 */
	@Override
	public String getName() {
		return GameText.tradeAgreementTreaty;
	}

	public String getDescription(Player player, Player partner) throws ApplicationError {
		// Passes null, so the figure shown excludes any per-player bonus.
		return "Trade Treaty established " + dateStarted + " earning " + getEarnings(null);
	}

}
