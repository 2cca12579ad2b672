/*
 * Records one dated diplomatic event that holds either a copied proposal with the player who
 * offered it or a plain description, and writes these fields as a diplomatic-history-event XML
 * element. getDiplomaticHistorySummary returns the description when there is no proposal;
 * otherwise it picks the counterpart from two player names and lets the proposal build the text.
 */
package mot.common.bean;

import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

public class DiplomaticHistoryEvent extends XMLBean {

	private double date;
	private DiplomaticProposal proposal;
	private String description;
	private String playerOfferMaker;

	public DiplomaticHistoryEvent() {
	}

	public DiplomaticHistoryEvent(double date2, DiplomaticProposal dp, String playerMakingOffer) {
		date = date2;
		// Stores a new DiplomaticProposal built from dp instead of keeping the caller's object.
		proposal = new DiplomaticProposal(dp);
		playerOfferMaker = playerMakingOffer;
	}

	public DiplomaticHistoryEvent(double date2, String message) {
		date = date2;
		description = message;
	}

	/**
	 * Copies proposal, offer maker and description.
	 */
	public DiplomaticHistoryEvent(DiplomaticHistoryEvent dhe) {
		date = dhe.getDate();
		proposal = dhe.getProposal() == null ? null : new DiplomaticProposal(dhe.getProposal());
		playerOfferMaker = dhe.getPlayerOfferMaker();
		description = dhe.getDescription();
	}

	@Override
	protected void writeXml(XMLWriter xmlw) throws ApplicationError {
		xmlw.addElement("date", date);
		// The offer maker is written for every event, while the proposal and description elements
		// appear only when set.
		xmlw.addElement("player-offer-maker", playerOfferMaker);
		if(proposal != null) {
			proposal.toXML(xmlw, "proposal");
		}
		if(description != null) {
			xmlw.addElement("description", description);
		}
	}

	public String getDiplomaticHistorySummary(String p1, String p2) throws ApplicationError {
		if(proposal == null) {
			return description;
		}
		String playerName = selectPlayerName(p1, p2);

		String summary = proposal.getDiplomaticHistorySummary(playerOfferMaker, playerName);
		return summary;
	}

	/**
	 * Returns whichever of the two names is not the offer maker. With maker A, the pair (A, B)
	 * gives B, and the pair (B, A) also gives B, because the first name is returned whenever it
	 * differs from the maker.
	 */
	private String selectPlayerName(String name, String secondName) {
		if(Comp.same(playerOfferMaker, name)) {
			return secondName;
		}
		return name;
	}

	@Override
	protected String getElementName() {
		return "diplomatic-history-event";
	}

	public double getDate() {
		return date;
	}

	public void setDate(double date) {
		this.date = date;
	}

	public DiplomaticProposal getProposal() {
		return proposal;
	}

	public void setProposal(DiplomaticProposal proposal) {
		this.proposal = proposal;
	}

	public String getPlayerOfferMaker() {
		return playerOfferMaker;
	}

	public void setPlayerOfferMaker(String playerOfferMaker) {
		this.playerOfferMaker = playerOfferMaker;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

}
