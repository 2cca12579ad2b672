/*
 * Models one diplomatic proposal between two players as six independent treaty flags (war, peace,
 * non-aggression, alliance, trade, research) plus an optional offered and an optional wanted
 * PlayerAssets. Static factories build single-treaty, gift (offered only), demand (wanted only)
 * and swap (both sides) proposals, while the add* and *NotNull methods build one up step by step,
 * creating each side lazily. The kind of proposal is never stored; it is read from which sides are
 * null and which flags are set. The text methods turn that state into dialog HTML, history lines,
 * one-line summaries and galaxy-window messages, each with its own order of precedence among the
 * flags. writeXml writes only the set flags and the non-null sides under the element name
 * "diplomatic-proposal".
 */
package mot.common.bean;

import java.io.Serializable;

import mot.common.lang.GameText;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;
import mot.common.util.ApplicationError;
import mot.common.vo.TechnologyListVO;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

/**
 * A null offered or wanted means that side has no assets; isDemand, isSwap, isFreeGift and most
 * text branches test for null, not for an empty holder.
 */
public class DiplomaticProposal extends XMLBean implements Serializable {

	/**
	 * Each treaty factory sets one flag on an otherwise empty proposal, so offered and wanted stay
	 * null; for example getWar() gives isWarWithNoDemand() == true and hasTreaty() == true.
	 */
	public static DiplomaticProposal getWar() {
		DiplomaticProposal war = new DiplomaticProposal();
		war.setWar(true);
		return war;
	}
	
	public static DiplomaticProposal getPeace() {
		DiplomaticProposal peace = new DiplomaticProposal();
		peace.setPeace(true);
		return peace;
	}

	public static DiplomaticProposal getNonAggression() {
		DiplomaticProposal nontAg = new DiplomaticProposal();
		nontAg.setNonAggression(true);
		return nontAg;
	}

	public static DiplomaticProposal getAlliance() {
		DiplomaticProposal alliance = new DiplomaticProposal();
		alliance.setAlliance(true);
		return alliance;
	}

	public static DiplomaticProposal getTrade() {
		DiplomaticProposal trade = new DiplomaticProposal();
		trade.setTrade(true);
		return trade;
	}

	public static DiplomaticProposal getResearch() {
	DiplomaticProposal tech = new DiplomaticProposal();
	tech.setResearch(true);
	return tech;
}

	/**
	 * Gift factories put the assets on the offered side and leave wanted null, so with no treaty
	 * set isFreeGift() is true; the PlayerAssets constructor may throw ApplicationError.
	 */
	public static DiplomaticProposal gift(Technology technology, int quantity, String planet) throws ApplicationError {
		return new DiplomaticProposal(new PlayerAssets(technology, quantity, planet), null);
	}

	public static DiplomaticProposal gift(Technology technology) throws ApplicationError {
		return new DiplomaticProposal(new PlayerAssets(technology), null);
	}

	public static DiplomaticProposal gift(String planet) throws ApplicationError {
		return new DiplomaticProposal(new PlayerAssets(planet), null);
	}

	public static DiplomaticProposal gift(int money) throws ApplicationError {
		return new DiplomaticProposal(new PlayerAssets(money), null);
	}

	public static DiplomaticProposal gift(NameList craft) {
		return new DiplomaticProposal(new PlayerAssets(craft), null);
	}

	/**
	 * Demand factories mirror the gift ones: only wanted is filled and offered is null, so
	 * isDemand() is true.
	 */
	public static DiplomaticProposal demand(Technology technology, int quantity, String planet) throws ApplicationError {
		return new DiplomaticProposal(null, new PlayerAssets(technology, quantity, planet));
	}

	public static DiplomaticProposal demand(Technology technology) throws ApplicationError {
		return new DiplomaticProposal(null, new PlayerAssets(technology));
	}

	public static DiplomaticProposal demand(String planet) throws ApplicationError {
		return new DiplomaticProposal(null, new PlayerAssets(planet));
	}

	public static DiplomaticProposal demand(int money) throws ApplicationError {
		return new DiplomaticProposal(null, new PlayerAssets(money));
	}

	public static DiplomaticProposal demand(NameList craft) {
		return new DiplomaticProposal(null, new PlayerAssets(craft));
	}

	/**
	 * The given holder is stored as is rather than rebuilt, so the caller and this proposal share
	 * the same PlayerAssets.
	 */
	public static DiplomaticProposal demand(PlayerAssets assets) {
		return new DiplomaticProposal(null, assets);
	}

	/**
	 * Swap factories fill both sides, so isSwap() is true; the first argument group is what the
	 * proposer gives and the second what it asks for.
	 */
	public static DiplomaticProposal swap(Technology offerTech, int offerQty, String offerPlanet, Technology wantedTech, int wantedQty, String wantedPlanet) throws ApplicationError {
		PlayerAssets offer = new PlayerAssets(offerTech, offerQty, offerPlanet); 
		PlayerAssets wanted = new PlayerAssets(wantedTech, wantedQty, wantedPlanet);
		return new DiplomaticProposal(offer, wanted);
	}

	public static DiplomaticProposal swap(Technology offer, Technology wanted) throws ApplicationError {
		PlayerAssets a = new PlayerAssets(offer); 
		PlayerAssets b = new PlayerAssets(wanted);
		return new DiplomaticProposal(a, b);
	}

	/**
	 * a becomes the offered money and b the wanted money, e.g. swap(100, 50) offers 100 and asks
	 * for 50.
	 */
	public static DiplomaticProposal swap(int a, int b) throws ApplicationError {
		return new DiplomaticProposal(new PlayerAssets(a), new PlayerAssets(b));
	}

	public static DiplomaticProposal swap(String a, String b) throws ApplicationError {
		return new DiplomaticProposal(new PlayerAssets(a), new PlayerAssets(b));
	}

	/**
	 * Nothing stops several flags from being set at once; each text method then chooses one by its
	 * own order of checks.
	 */
	private boolean war;
	private boolean peace;
	private boolean nonAggression;
	private boolean alliance;
	private boolean trade;
	private boolean research;
	/**
	 * Side given by the proposing player; null when nothing is given.
	 */
	private PlayerAssets offered;
	/**
	 * Side the proposing player asks for; null when nothing is asked.
	 */
	private PlayerAssets wanted;
	/**
	 * Only set through setExecuted and reset by clear; the copy constructor leaves it false and
	 * writeXml does not write it.
	 */
	private boolean executed = false;
	
	public DiplomaticProposal() {
	}
	
	public DiplomaticProposal(PlayerAssets offered, PlayerAssets wanted) {
		this.offered = offered;
		this.wanted = wanted;
	}

	/**
	 * Copies the six flags and builds a new PlayerAssets from each non-null side, so a null side
	 * stays null in the copy; executed starts as false.
	 */
	public DiplomaticProposal(DiplomaticProposal original) {
		this.war = original.isWar();
		this.peace = original.isPeace();
		this.nonAggression = original.isNonAggression();
		this.alliance = original.isAlliance();
		this.trade = original.isTrade();
		this.research = original.isResearch();
		if (original.getOffered() != null) {
			this.offered = new PlayerAssets(original.getOffered());
		}
		if (original.getWanted() != null) {
			this.wanted = new PlayerAssets(original.getWanted());
		}
		
	}

	public void setOffered(PlayerAssets offered) {
		this.offered = offered;
	}

	public PlayerAssets getOffered() {
		return offered;
	}
	
	/**
	 * Creating the empty holder changes how the proposal is classified: calling this on a demand
	 * makes offered non-null, so isDemand() turns false and isSwap() turns true.
	 */
	public PlayerAssets getOfferedNotNull() {
		if (this.offered == null) {
			this.offered = new PlayerAssets();
		}
		return this.offered;
	}

	public void setWanted(PlayerAssets wanted) {
		this.wanted = wanted;
	}

	public PlayerAssets getWanted() {
		return wanted;
	}
	
	/**
	 * Same lazy creation as getOfferedNotNull; on a pure gift it makes isSwap() true and
	 * isFreeGift() false.
	 */
	public PlayerAssets getWantedNotNull() {
		if (this.wanted == null) {
			this.wanted = new PlayerAssets();
		}
		return this.wanted;
	}

	public boolean isWar() {
		return war;
	}

	public void setWar(boolean war) {
		this.war = war;
	}

	/**
	 * Looks only at the wanted side, so a war carrying only a gift still counts as having no
	 * demand.
	 */
	public boolean isWarWithNoDemand() {
		return war && wanted == null;
	}
	
	/**
	 * Ignores the treaty flags, so a war threat with a demand also counts as a demand.
	 */
	public boolean isDemand() {
		return offered == null && wanted != null;
	}

	public boolean isSwap() {
		return offered != null && wanted != null;
	}

	public boolean isWarWithDemand() {
		return war && wanted != null;
	}

	/**
	 * Unlike isDemand and isSwap, any treaty flag (war included) rules out a free gift.
	 */
	public boolean isFreeGift() {
		return !hasTreaty() && offered != null && wanted == null;
	}

	public boolean isPeace() {
		return peace;
	}

	public void setPeace(boolean peace) {
		this.peace = peace;
	}

	public boolean isNonAggression() {
		return nonAggression;
	}

	public void setNonAggression(boolean nonAggression) {
		this.nonAggression = nonAggression;
	}

	public boolean isAlliance() {
		return alliance;
	}

	public void setAlliance(boolean alliance) {
		this.alliance = alliance;
	}

	public boolean isTrade() {
		return trade;
	}

	public void setTrade(boolean trade) {
		this.trade = trade;
	}
	
	public boolean isResearch() {
		return research;
	}
	
	public void setResearch(boolean research) {
		this.research = research;
	}

	/**
	 * War counts as a treaty here, so getWar() makes hasTreaty() true and isEmpty() false.
	 */
	public boolean hasTreaty() {
		return war || peace || nonAggression || alliance || trade || research;
	}
	
	/**
	 * Clears only the flags; offered, wanted and executed are kept.
	 */
	public void removeTreaies() {
		this.war = false;
		this.peace = false;
		this.nonAggression = false;
		this.alliance = false;
		this.trade = false;
		this.research = false;
	}
	
	/**
	 * Returns the proposal to the state of the no-argument constructor.
	 */
	public void clear() {
		removeTreaies();
		offered = null;
		wanted = null;
		executed = false;
	}
	
	/**
	 * War is handled first and always returns. For other treaties each later check overwrites
	 * proposalText, so research wins over trade, trade over peace, peace over non-aggression and
	 * that over alliance; e.g. alliance plus trade is shown as a trade proposal. Asset text is
	 * then added by which sides are non-null, and the method returns null when there is no war, no
	 * treaty and no asset side.
	 */
	public String getProposalTextHTML(String playerName) throws ApplicationError {
		String proposalText = null;
		// In the war branch the wanted side is what the proposer demands to avoid war; with no
		// assets the text is a plain declaration.
		if (isWar()) {
			if (wanted != null && offered != null) {
				return "<html>Give us:<br/> " + formatAssetsWithSeparator(wanted, "&nbsp;&nbsp;&nbsp;") + "<br/>In exchange for:<br/>" + formatAssetsWithSeparator(offered, "&nbsp;&nbsp;&nbsp;") + "<br/>Otherwise we share declare War</html>";
			} else if (wanted != null) {
				return "<html>Give us:<br/> " + formatAssetsWithSeparator(wanted, "&nbsp;&nbsp;&nbsp;") + "<br/>Otherwise we will declare WAR</html>";
			} else if (offered != null) {
				return "<html>If you do not accept our gift of:<br/>" + formatAssetsWithTreaties(offered, true, true) + "<br/>We shall declare WAR [diplomatic blunder!]</html>";
			}
			return "<html>Declare War</html>";
		} else {
			if (isAlliance()) {
				proposalText = "<html>" + GameText.TREATY_PROPOSAL_PREFIX + GameText.ALLIANCE;
			}
			if (isNonAggression()) {
				proposalText = "<html>" + GameText.TREATY_PROPOSAL_PREFIX + GameText.NON_AGGRESSION_PROPOSAL;
			}
			if (isPeace()) {
				proposalText = "<html>" + GameText.TREATY_PROPOSAL_PREFIX + GameText.PEACE;
			}
			if (isTrade()) {
				proposalText = "<html>" + GameText.TREATY_PROPOSAL_PREFIX + GameText.TRADE;
			}
			if (isResearch()) {
				proposalText = "<html>" + GameText.TREATY_PROPOSAL_PREFIX + GameText.RESEARCH;
			}
		}
		// has proposal text, need to append who is giving and getting what
		if (wanted != null && offered != null) {
			// With a treaty the offered side is listed first; without one the wanted side comes
			// first under "Give us".
			if (proposalText != null) {
				return proposalText + " with an exchange of assets.<br/>We offer:<br/> " + formatAssetsWithSeparator(offered, "&nbsp;&nbsp;&nbsp;") + "<br/>In exchange for:<br/>" + formatAssetsWithSeparator(wanted, "&nbsp;&nbsp;&nbsp;") + "<br/>Do we have a deal?</html>";	
			} else {
				return "<html>Would you consider an exchange?<br/>Give us:<br/> " + formatAssetsWithSeparator(wanted, "&nbsp;&nbsp;&nbsp;") + "<br/>In exchange for:<br/>" + formatAssetsWithSeparator(offered, "&nbsp;&nbsp;&nbsp;") + "<br/>Do we have a deal?</html>"; 
			}
			
		}
		if (wanted != null) {
			if (proposalText != null) {
				return proposalText + " in exchange for:<br/>" + formatAssetsWithSeparator(wanted, "&nbsp;&nbsp;&nbsp;") + "<br/>Do you accept?</html>";	
			} else {
				return "<html>We demand you give us:<br/>" + formatAssetsWithSeparator(wanted, "&nbsp;&nbsp;&nbsp;") + "<br/>Do you accept?</html>"; 
			}
			
		}
		if (offered != null) {
			if (proposalText != null) {
				return proposalText + " with a gift of:<br/>" + formatAssetsWithSeparator(offered, "&nbsp;&nbsp;&nbsp;") + "<br/>Do you  accept?</html>";	
			} else {
				return "<html>We offer you a free gift of:<br/>" + formatAssetsWithSeparator(offered, "&nbsp;&nbsp;&nbsp;") + "<br/>as a token of our good will</html>";
			}
			
		}
		// no assets swap, just a statement
		if (proposalText == null) {
			// No flag and no asset side gives no text at all, so callers must handle null.
			return null;
		}
		// Only a treaty is present, so the HTML opened in proposalText is closed here as a
		// question.
		return proposalText + "?</html>";
	}
	
	/**
	 * The war branch tests sides only for null, but the later branches also require hasAssets(),
	 * so empty holders left by the add* or *NotNull methods fall through to the treaty-only line
	 * at the end. For example, alliance plus an empty offered holder gives "<acceptor> agreed to
	 * an <alliance text> from <offerer>".
	 */
	public String getDiplomaticHistorySummary(String playerOfferer, String playerAcceptor) throws ApplicationError {
		if (isWar()) {
			if (wanted != null && offered != null) {
				// successful threat with asset-swap
				String strWanted = formatAssetsWithSeparator(wanted, "&nbsp;&nbsp;&nbsp;");
				String strOffered = formatAssetsWithSeparator(offered, "&nbsp;&nbsp;&nbsp;");
				return "<html>" + playerAcceptor + " agreed to asset swap " + playerOfferer + " under threat of war<br/>Offered: " + strOffered 
					+ "<br/>Received: " + strWanted + "</html>";
			} else if (wanted != null) {
				// successful threat with demand
				String strWanted = formatAssetsWithSeparator(wanted, "&nbsp;&nbsp;&nbsp;");
				return "<html>" + playerAcceptor + " agreed to asset demand by " + playerOfferer + " under threat of war<br/>Received: " + strWanted + "</html>";
			} else if (offered != null) {
				// successful threat with gift
				String strOffered = formatAssetsWithSeparator(offered, "&nbsp;&nbsp;&nbsp;");
				return "<html>" + playerAcceptor + " agreed to take a gift " + playerOfferer + " under threat of war<br/>Offered: " + strOffered + "</html>";
			}
			// A plain war line is built from the separator text and is not wrapped in html tags.
			return playerOfferer + GameText.HISTORY_WAR_SEPARATOR + playerAcceptor;
		}
		// Here both sides must hold something; formatAssetsWithTreaties is called with
		// includeTreaties false because treaties get their own "Treaties:" line.
		if (wanted != null && wanted.hasAssets() && offered != null && offered.hasAssets()) {
			String strOffered = formatAssetsWithTreaties(offered, false, false);
			String strWanted = formatAssetsWithTreaties(wanted, false, false);
			if (hasTreaty()) {
				String strTreaties = getTreatyString();
				return "<html>" + playerAcceptor + " agreed to asset swap that " + playerOfferer + " proposed<br/>Offered: " + strOffered
					+ "<br/>Received: " + strWanted + "<br/>Treaties: " + strTreaties + "</html>";
			}
			return "<html>" + playerAcceptor + " agreed to asset swap that " + playerOfferer + " proposed<br/>Offered: " + strOffered
				+ "<br/>Received: " + strWanted + "</html>";

		}
		// A gift: offered has assets and wanted is absent or empty.
		if (offered != null && offered.hasAssets() && (wanted == null || !wanted.hasAssets())) {
			String strOffered = formatAssetsWithTreaties(offered, false, false);
			if (hasTreaty()) {
				String strTreaties = getTreatyString();
				return "<html>" + playerAcceptor + " agreed to " + getTreatyString() + "from " + playerOfferer + " with gifts<br/>Offered: " + strOffered
					+ "<br/>Treaties: " + strTreaties + "</html>";
			}
			return "<html>" + playerOfferer + " gave a gift to " + playerAcceptor + "<br/>Offered: " + strOffered + "</html>";
			
		}
		// A demand: wanted has assets and offered is absent or empty.
		if (wanted != null && wanted.hasAssets() && (offered == null || !offered.hasAssets())) {
			String strWanted = formatAssetsWithTreaties(wanted, false, false);
			if (hasTreaty()) {
				String strTreaties = getTreatyString();
				return "<html>" + playerAcceptor + " agreed to " + getTreatyString() + "from " + playerOfferer + " with demand<br/>Received: "
					+ strWanted + "<br/>Treaties: " + strTreaties + "</html>";
			}
			return "<html>" + playerOfferer + " demanded a gift from " + playerAcceptor + "<br/>Received: " + strWanted + "</html>";
			
		}
		
		// Here alliance is checked first and research last, the reverse of getProposalTextHTML;
		// alliance plus trade reads as an alliance here but as a trade in the dialog text. With no
		// flag set only "<acceptor> from <offerer>" remains.
		String s2 = playerAcceptor;
		if (isAlliance()) {
			s2 += " agreed to an " + GameText.ALLIANCE;
		} else if (isNonAggression()) {
			s2 += " agreed to a " + GameText.NON_AGGRESSION;
		} else if (isPeace()) {
			s2 += " agreed to a " + GameText.PEACE;
		} else if (isTrade()) {
			s2 += " agreed to a " + GameText.TRADE;
		} else if (isResearch()) {
			s2 += " agreed to a " + GameText.RESEARCH;
		} 
		return s2 + " from " + playerOfferer;
	}
	
	/**
	 * Asset text is built with includeTreaties true, so peace, non-aggression, alliance, trade and
	 * research names are added after the assets. War is not in that list, so a war threat with
	 * assets reads like an ordinary swap, gift or demand line.
	 */
	public String getOneLineProposalText(String otherPlayer) throws ApplicationError {
		if (wanted != null && wanted.hasAssets() && offered != null && offered.hasAssets()) {
			String strOffered = formatAssetsWithTreaties(offered, false, true);
			String strWanted = formatAssetsWithTreaties(wanted, false, true);
			return GameText.ONE_LINE_PROPOSAL_PREFIX + otherPlayer + " " + strOffered + GameText.ONE_LINE_IN_EXCHANGE + strWanted;
		} 
		if (offered != null && offered.hasAssets() && (wanted == null || !wanted.hasAssets())) {
			String strOffered = formatAssetsWithTreaties(offered, false, true);
			return GameText.ONE_LINE_GIFT_PREFIX + otherPlayer + GameText.ONE_LINE_GIFT_SEPARATOR + strOffered;
			
		} 
		if (wanted != null && wanted.hasAssets() && (offered == null || !offered.hasAssets())) {
			String strWanted = formatAssetsWithTreaties(wanted, false, true);
			return GameText.ONE_LINE_DEMAND_PREFIX + otherPlayer + GameText.ONE_LINE_DEMAND_SEPARATOR + strWanted;
			
		} 
		// No side holds assets: only the prefix chosen by the war flag plus at most one treaty
		// name, in the same order as the history summary.
		String s2 = null;
		if (isWar()) {
			s2 = GameText.ONE_LINE_WAR_PREFIX + otherPlayer;
		} else {
			s2 = GameText.ONE_LINE_PROPOSAL_PREFIX + otherPlayer;
		}
		
		if (isAlliance()) {
			s2 += " " + GameText.ALLIANCE;
		} else if (isNonAggression()) {
			s2 += " " + GameText.NON_AGGRESSION;
		} else if (isPeace()) {
			s2 += " " + GameText.PEACE;
		} else if (isTrade()) {
			s2 += " " + GameText.TRADE;
		} else if (isResearch()) {
			s2 += " " + GameText.RESEARCH;
		} 
		return s2;
	} 
	
	/**
	 * Writes money, technologies, planet and craft in that order; b stays true until something has
	 * been written and decides whether a "<br/>" comes before the next part. Money appears only
	 * when above zero, each technology gets its own line, and a null separator writes the parts
	 * with no indent. Example: money 50 and two technologies give separator+MONEY_LABEL+"50",
	 * "<br/>", separator+label+first name, "<br/>", separator+label+second name.
	 */
	private String formatAssetsWithSeparator(PlayerAssets assets, String separator) throws ApplicationError {
		boolean b = true;
		StringBuilder builder = new StringBuilder();
		if (assets.getMoney() > 0) {
			if (separator != null) {
				builder.append(separator);
			}
			builder.append(GameText.MONEY_LABEL + assets.getMoney());
			b = false;
		}
		TechnologyListVO techs = assets.getTechnologies();
		if (techs != null) {
			// A non-null technology list sets b even when its array is null or empty.
			if (b == false) {
				builder.append("<br/>");
			}
			Technology[] techArray = techs.getAllAsArray();
			if (techArray != null) {
				for (int i=0; i<techArray.length; i++) {
					if (i > 0) {
						builder.append("<br/>");
					}
					if (separator != null) {
						builder.append(separator);
					}
					builder.append(GameText.TECHNOLOGY_LABEL + techArray[i].getName());
				}
			}
			b = false;
		}
		if (assets.getPlanet() != null) {
			if (b == false) {
				builder.append("<br/>");
			}
			if (separator != null) {
				builder.append(separator);
			}
			builder.append(GameText.PLANET_LABEL + " " + assets.getPlanet());
			b = false;
		}
		if (assets.getCraftNames() != null) {
			if (b == false) {
				builder.append("<br/>");
			}
			if (separator != null) {
				builder.append(separator);
			}
			builder.append(GameText.CRAFT_LABEL + assets.getCraftNames());
		}
		return builder.toString();
	}
	
	/**
	 * Same part order as formatAssetsWithSeparator, but the technologies are joined into one ", "
	 * list and the parts are separated by "<br/>" when htmlCrLf is true, otherwise by a space.
	 * Each treaty name already starts with a space, so with space joining, money 100 plus peace
	 * gives MONEY_LABEL+"100", then " ", then " "+PEACE, two spaces in all.
	 */
	private String formatAssetsWithTreaties(PlayerAssets assets, boolean htmlCrLf, boolean includeTreaties) throws ApplicationError {
		boolean b = true;
		StringBuilder builder = new StringBuilder();
		if (assets.getMoney() > 0) {
			builder.append(GameText.MONEY_LABEL + assets.getMoney());
			b = false;
		}
		if (assets.getTechnologies() != null) {
			if (b == false) {
				if (htmlCrLf) {
					builder.append("<br/>");
				} else {
					builder.append(" ");
				}
			}
			builder.append(GameText.TECHNOLOGY_LABEL + assets.getTechnologies().getNames(", "));
			b = false;
		}
		if (assets.getPlanet() != null) {
			if (b == false) {
				if (htmlCrLf) {
					builder.append("<br/>");
				} else {
					builder.append(" ");
				}
			}
			builder.append(GameText.PLANET_PREFIX + assets.getPlanet());
			b = false;
		}
		if (assets.getCraftNames() != null) {
			if (b == false) {
				if (htmlCrLf) {
					builder.append("<br/>");
				} else {
					builder.append(" ");
				}
			}
			builder.append(GameText.CRAFT_LABEL + assets.getCraftNames());
			b = false;
		}
		// The war flag is never written here, only the five other treaties.
		if (includeTreaties) {
			if (peace) {
				if (b == false) {
					if (htmlCrLf) {
						builder.append("<br/>");
					} else {
						builder.append(" ");
					}
				}
				builder.append(" " + GameText.PEACE);
				b = false;
			}
			if (nonAggression) {
				if (b == false) {
					if (htmlCrLf) {
						builder.append("<br/>");
					} else {
						builder.append(" ");
					}
				}
				builder.append(" " + GameText.NON_AGGRESSION);
				b = false;
			}
			if (alliance) {
				if (b == false) {
					if (htmlCrLf) {
						builder.append("<br/>");
					} else {
						builder.append(" ");
					}
				}
				builder.append(" " + GameText.ALLIANCE);
				b = false;
			}
			if (trade) {
				if (b == false) {
					if (htmlCrLf) {
						builder.append("<br/>");
					} else {
						builder.append(" ");
					}
				}
				builder.append(" " + GameText.TRADE);
				b = false;
			}
			if (research) {
				if (b == false) {
					if (htmlCrLf) {
						builder.append("<br/>");
					} else {
						builder.append(" ");
					}
				}
				builder.append(" " + GameText.RESEARCH);
				b = false;
			}
		}
		return builder.toString();
	}
	
	/**
	 * The first match wins, and treaties come before assets: a trade proposal that also swaps
	 * assets shows only the trade request text. War is checked before every other flag, and the
	 * asset texts use a null separator so they carry no indent.
	 */
	public String getGalaxyWindowRequestMessage(String otherPlayerName) throws ApplicationError {
		if (isWar()) {
			return GameText.GALAXY_MESSAGE_PREFIX + otherPlayerName + GameText.WAR_REQUEST_SUFFIX;
		} else if (isAlliance()) {
			return GameText.GALAXY_MESSAGE_PREFIX + otherPlayerName + GameText.ALLIANCE_REQUEST_SUFFIX;
		} else if (isNonAggression()) {
			return GameText.GALAXY_MESSAGE_PREFIX + otherPlayerName + GameText.NON_AGGRESSION_REQUEST_SUFFIX;
		} else if (isPeace()) {
			return GameText.GALAXY_MESSAGE_PREFIX + otherPlayerName + GameText.PEACE_REQUEST_SUFFIX;
		} else if (isTrade()) {
			return GameText.GALAXY_MESSAGE_PREFIX + otherPlayerName + GameText.TRADE_REQUEST_SUFFIX;
		} else if (isResearch()) {
			return GameText.GALAXY_MESSAGE_PREFIX + otherPlayerName + GameText.RESEARCH_REQUEST_SUFFIX;
		} else if (wanted != null && offered != null) {
			return GameText.GALAXY_MESSAGE_PREFIX + otherPlayerName + GameText.SWAP_REQUEST_OFFER 
			+ formatAssetsWithSeparator(offered, null) + GameText.SWAP_REQUEST_IN_EXCHANGE + formatAssetsWithSeparator(wanted, null) + GameText.SWAP_REQUEST_SUFFIX ;
		} else if (offered != null) {
			return GameText.GALAXY_MESSAGE_PREFIX + otherPlayerName + GameText.GIFT_REQUEST_TEXT
			+ formatAssetsWithSeparator(offered, null) + GameText.GIFT_REQUEST_SUFFIX ;
		} else if (wanted != null) {
			return GameText.GALAXY_MESSAGE_PREFIX + otherPlayerName + GameText.DEMAND_REQUEST_TEXT
			+ formatAssetsWithSeparator(wanted, null) + GameText.DEMAND_REQUEST_SUFFIX ;
		} else {
			// Reached only with no flag set and both sides null.
			return "Received unknown diplomatic request from " + otherPlayerName;
		}
	}

	/**
	 * The war cases return right away, and only the exchange and demand variants depend on
	 * rejected. For the other treaties s is built from the matching accepted or rejected text,
	 * again in the order alliance, non-aggression, peace, trade, research, and a fixed suffix is
	 * then added by which sides are non-null. Example: an accepted alliance with a gift gives
	 * ALLIANCE_ACCEPTED_BY + name + RESPONSE_ASSETS_SEPARATOR + RESPONSE_GIFT.
	 */
	public String getGalaxyWindowEnemyResponseMessage(String otherPlayerName, boolean rejected) throws ApplicationError {
		String s = null;
		if (isWar()) {
			if (wanted != null && offered != null) {
				if (rejected) {
					return "You rejected exchange or WAR with player " + otherPlayerName + " [Now at WAR]";
				} else {
					return "You accepted exchange or WAR with player " + otherPlayerName + " [WAR averted]";	
				}
			} else if (offered != null) {
				return GameText.GALAXY_MESSAGE_PREFIX + otherPlayerName + GameText.WAR_REQUEST_SUFFIX + " with a gift";
			} else if (wanted != null) {
				if (rejected) {
					return "You rejected demand or WAR with player " + otherPlayerName + " [Now at WAR]";
				} else {
					return "You accepted demand or WAR with player " + otherPlayerName + " [WAR averted]";
				}
			} else {
				return GameText.GALAXY_MESSAGE_PREFIX + otherPlayerName + GameText.WAR_REQUEST_SUFFIX;
			}
		} else if (isAlliance()) {
			if (rejected) {
				s = GameText.ALLIANCE_REJECTED_BY + otherPlayerName;
			} else {
				s = GameText.ALLIANCE_ACCEPTED_BY + otherPlayerName;
			}
		} else if (isNonAggression()) {
			if (rejected) {
				s = GameText.NON_AGGRESSION_REJECTED_BY + otherPlayerName;
			} else {
				s = GameText.NON_AGGRESSION_ACCEPTED_BY + otherPlayerName;
			}
		} else if (isPeace()) {
			if (rejected) {
				s = GameText.PEACE_REJECTED_BY + otherPlayerName;
			} else {
				s = GameText.PEACE_ACCEPTED_BY + otherPlayerName;
			}
		} else if (isTrade()) {
			if (rejected) {
				s = GameText.TRADE_REJECTED_BY + otherPlayerName;
			} else {
				s = GameText.TRADE_ACCEPTED_BY + otherPlayerName;
			}
		} else if (isResearch()) {
			if (rejected) {
				s = GameText.RESEARCH_REJECTED_BY + otherPlayerName;
			} else {
				s = GameText.RESEARCH_ACCEPTED_BY + otherPlayerName;
			}
		} 
		if (wanted != null && offered != null) {
			if (s != null) {
				return s + GameText.RESPONSE_ASSETS_SEPARATOR + GameText.RESPONSE_SWAP;
			} 
			return s;
		} else if (offered != null) {
			if (s != null) {
				return s + GameText.RESPONSE_ASSETS_SEPARATOR + GameText.RESPONSE_GIFT;
			} 
			return s;
		} else if (wanted != null) {
			if (s != null) {
				return s + GameText.RESPONSE_ASSETS_SEPARATOR + GameText.RESPONSE_DEMAND;
			} 
			return s;
		} else {
			return "Received unknown diplomatic request from " + otherPlayerName;
		}
	}
	
	/**
	 * Each set flag adds its name and a space, so the result ends with a space and is empty when
	 * no flag is set; the history summary relies on that space before "from".
	 */
	public String getTreatyString() {
		String s = "";
		if (war) {
			s += GameText.WAR + " ";
		}
		if (peace) {
			s += GameText.PEACE + " ";
		}
		if (nonAggression) {
			s += GameText.NON_AGGRESSION + " ";
		}
		if (alliance) {
			s += GameText.ALLIANCE + " ";
		}
		if (trade) {
			s += GameText.TRADE + " ";
		}
		if (research) {
			s += GameText.RESEARCH + " ";
		}
		return s;
		
	}
	
	/**
	 * Sides are shown only when non-null; the treaty part keeps its trailing space.
	 */
	@Override
	public String toString() {
		return "DiplomaticProposal [" 
			+ getTreatyString()
			+ (wanted == null ? "" : ", wanted " + wanted)
			+ (offered == null ? "" : ", offered " + offered)
			+ "]";
	}

	/**
	 * Counts the set flags, from 0 to 6; war is counted like any other treaty.
	 */
	public int getQtyTreaties() {
		int ctr = 0;
		if (war) {
			ctr++;
		}
		if (peace) {
			ctr++;
		}
		if (nonAggression) {
			ctr++;
		}
		if (alliance) {
			ctr++;
		}
		if (trade) {
			ctr++;
		}
		if (research) {
			ctr++;
		}
		return ctr;
	}
	public boolean isExecuted() {
		return executed;
	}
	public void setExecuted(boolean executed) {
		this.executed = executed;
	}

	/**
	 * Empties both existing holders and clears the flags but keeps both sides non-null, so
	 * isSwap() stays true afterwards. Both sides must exist first, e.g. through getOfferedNotNull
	 * and getWantedNotNull; executed is left unchanged.
	 */
	public void removeAll() {
		offered.removeAll();
		wanted.removeAll();
		war = false;
		peace = false;
		nonAggression = false;
		alliance = false;
		trade = false;
		research = false;
	}

	/**
	 * Alliance, non-aggression, research and trade are blocked by war or by the same flag already
	 * being set.
	 */
	public boolean canAddAllianceTreaty() {
		if (war) {
			return false;
		}
		if (alliance) {
			return false;
		}
		return true;
	}

	public boolean canAddNonAgressionTreaty() {
		if (war) {
			return false;
		}
		if (nonAggression) {
			return false;
		}
		return true;
	}

	/**
	 * Peace is blocked only by itself, so it can be added next to war.
	 */
	public boolean canAddPeaceTreaty() {
		if (peace) {
			return false;
		}
		return true;
	}

	public boolean canAddResearchTreaty() {
		if (war) {
			return false;
		}
		if (research) {
			return false;
		}
		return true;
	}

	public boolean canAddTradeTreaty() {
		if (war) {
			return false;
		}
		if (trade) {
			return false;
		}
		return true;
	}

	/**
	 * War can be added only when no flag at all is set, which matches hasTreaty() == false.
	 */
	public boolean canAddWarTreaty() {
		if (war) {
			return false;
		}
		if (trade) {
			return false;
		}
		if (alliance) {
			return false;
		}
		if (nonAggression) {
			return false;
		}
		if (peace) {
			return false;
		}
		if (research) {
			return false;
		}
		return true;
	}

	/**
	 * Each add method creates its side on first use, so adding anything to one side of an empty
	 * proposal turns it into a demand or a gift, and adding to both sides turns it into a swap.
	 */
	public void addWantedPlanet(String planet) {
		if (wanted == null) {
			wanted = new PlayerAssets();
		}
		wanted.setPlanet(planet);
	}

	public void addOfferedPlanet(String planet) {
		if (offered == null) {
			offered = new PlayerAssets();
		}
		offered.setPlanet(planet);
	}

	public void addWantedCraft(String craftName) {
		if (wanted == null) {
			wanted = new PlayerAssets();
		}
		wanted.addCraft(craftName);
	}
	
	public void addOfferedCraft(String craftName) {
		if (offered == null) {
			offered = new PlayerAssets();
		}
		offered.addCraft(craftName);
	}

	/**
	 * Money is passed to the holder's setter, not added to an existing amount through this method.
	 */
	public void addWantedMoney(int money) {
		if (wanted == null) {
			wanted = new PlayerAssets();
		}
		wanted.setMoney(money); 
	}

	public void addOfferedMoney(int money) {
		if (offered == null) {
			offered = new PlayerAssets();
		}
		offered.setMoney(money);
	}

	public void addWantedTechnology(Technology tech) {
		if (wanted == null) {
			wanted = new PlayerAssets();
		}
		wanted.addTechnology(tech);
	}

	public void addOfferedTechnology(Technology tech) {
		if (offered == null) {
			offered = new PlayerAssets();
		}
		offered.addTechnology(tech);
	}

	/**
	 * isEmpty and containsProposal test the same three conditions and always return opposite
	 * values.
	 */
	public boolean isEmpty() {
		return offered == null && wanted == null && !hasTreaty();
	}

	public boolean containsProposal() {
		return offered != null || wanted != null || hasTreaty();
	}
	

	/**
	 * Returns null when the side is absent, not an empty list.
	 */
	public TechnologyList getOfferedTechnologList() throws ApplicationError {
		if (offered != null) {
			return offered.getTechnologList();
		}
		return null;
	}
	
	public TechnologyList getWantedTechnologList() throws ApplicationError {
		if (wanted != null) {
			return wanted.getTechnologList();
		}
		return null;
	}
	
	/**
	 * Null when the side is absent; an existing side may also return null crafts.
	 */
	public NameList getOfferedCraftNames() {
		if (offered == null) {
			return null;
		}
		return offered.getCraftNames();
	}
	
	public NameList getWantedCraftNames() {
		if (wanted == null) {
			return null;
		}
		return wanted.getCraftNames();
	}

	// XML implementation

	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError {
		// Only flags that are true are written, so a missing element means false; executed is not
		// written at all.
		if (war) {
			writer.addElement("war", war);
		}
		if (peace) {
			writer.addElement("peace", peace);
		}
		if (nonAggression) {
			writer.addElement("non-aggression", nonAggression);
		}
		if (alliance) {
			writer.addElement("alliance", alliance);
		}
		if (trade) {
			writer.addElement("trade", trade);
		}
		if (research) {
			writer.addElement("research", research);
		}
		// A null side writes no element, so a demand writes only "wanted" and a gift only
		// "offered".
		if (wanted != null) {
			wanted.toXML(writer, "wanted");
		}
		if (offered != null) {
			offered.toXML(writer, "offered");
		}
	}

	@Override
	protected String getElementName() {
		// Root element name used by XMLBean when this proposal is written.
		return "diplomatic-proposal";
	}

}
