/*
 * Holds string keys for diplomatic statements, each equal to its own constant name, so a key can
 * be stored or compared as plain text and mapped back to its constant. The keys fall into groups
 * by prefix: declaring war, reacting to a war declaration, thanking for gifts, demands and the
 * answers to them, swap answers, and requests for peace, alliance, non-aggression, trade and
 * research with their accept and reject answers.
 */
package mot.common.bean;

public class DiplomaticStatements {

	/**
	 * Keys beginning with WAR cover declaring war; the bare WAR key is the plain case, and the
	 * DEMAND, SABOTAGE and SUPRISE_ATTACK suffixes mark the variants.
	 */
	public static final String WAR = "WAR";
	public static final String WAR_DEMAND = "WAR_DEMAND";
	public static final String WAR_SABOTAGE = "WAR_SABOTAGE";
	public static final String WAR_SUPRISE_ATTACK = "WAR_SUPRISE_ATTACK";
	/**
	 * Paired LIKE and DISLIKE answers to a war declaration; the words LIKE, NEUTRAL, DISLIKE and
	 * HATE recur as attitude qualifiers in later groups.
	 */
	public static final String ACCEPT_WAR_DECLARATION_LIKE = "ACCEPT_WAR_DECLARATION_LIKE";
	public static final String ACCEPT_WAR_DECLARATION_DISLIKE = "ACCEPT_WAR_DECLARATION_DISLIKE";
	/**
	 * Gift thank-you keys split by the gift's value: none, none because repeated, small, small
	 * combined with hate, and large.
	 */
	public static final String GIFT_THANKYOU_NO_VALUE = "GIFT_THANKYOU_NO_VALUE";
	public static final String GIFT_THANKYOU_NO_REPEATED_VALUE = "GIFT_THANKYOU_NO_REPEATED_VALUE";
	public static final String GIFT_THANKYOU_SMALL_HATE = "GIFT_THANKYOU_SMALL_HATE";
	public static final String GIFT_THANKYOU_SMALL = "GIFT_THANKYOU_SMALL";
	public static final String GIFT_THANKYOU_LARGE = "GIFT_THANKYOU_LARGE";
	/**
	 * DEMAND_REQUEST is the demand itself; each response key pairs LIKE or DISLIKE with ACCEPTED
	 * or REJECTED, and one more key covers a repeated demand.
	 */
	public static final String DEMAND_REQUEST = "DEMAND_REQUEST";
	public static final String DEMAND_RESPONSE_LIKE_ACCEPTED = "DEMAND_RESPONSE_LIKE_ACCEPTED";
	public static final String DEMAND_RESPONSE_LIKE_REJECTED = "DEMAND_RESPONSE_LIKE_REJECTED";
	public static final String DEMAND_RESPONSE_DISLIKE_ACCEPTED = "DEMAND_RESPONSE_DISLIKE_ACCEPTED";
	public static final String DEMAND_RESPONSE_DISLIKE_REJECTED = "DEMAND_RESPONSE_DISLIKE_REJECTED";
	public static final String DEMAND_RESPONSE_REPEATED_DEMAND = "DEMAND_RESPONSE_REPEATED_DEMAND";
	/**
	 * Swap response keys start with ACCEPT or REJECT. Accept keys pair an attitude with a grade of
	 * swap, while each reject key names one cause, such as a repeated offer, old techs, a bad swap
	 * or war.
	 */
	public static final String SWAP_RESPONSE_ACCEPT_LIKE_GOOD_SWAP = "SWAP_RESPONSE_ACCEPT_LIKE_GOOD_SWAP";
	public static final String SWAP_RESPONSE_ACCEPT_LIKE_OK_SWAP = "SWAP_RESPONSE_ACCEPT_LIKE_OK_SWAP";
	public static final String SWAP_RESPONSE_ACCEPT_NEUTRAL_GOOD_SWAP = "SWAP_RESPONSE_ACCEPT_NEUTRAL_GOOD_SWAP";
	public static final String SWAP_RESPONSE_ACCEPT_NEUTRAL_OK_SWAP = "SWAP_RESPONSE_ACCEPT_NEUTRAL_OK_SWAP";
	public static final String SWAP_RESPONSE_ACCEPT_DISLIKE_EXCELENT_SWAP = "SWAP_RESPONSE_ACCEPT_DISLIKE_EXCELENT_SWAP";
	public static final String SWAP_RESPONSE_REJECT_REPEATED = "SWAP_RESPONSE_REJECT_REPEATED";
	public static final String SWAP_RESPONSE_REJECT_OFFERD_OLD_TECHS = "SWAP_RESPONSE_REJECT_OFFERD_OLD_TECHS";
	public static final String SWAP_RESPONSE_REJECT_DISLIKE_GOOD_SWAP = "SWAP_RESPONSE_REJECT_DISLIKE_GOOD_SWAP";
	public static final String SWAP_RESPONSE_REJECT_LIKE_GOOD_SWAP = "SWAP_RESPONSE_REJECT_LIKE_GOOD_SWAP";
	public static final String SWAP_RESPONSE_REJECT_BAD_SWAP = "SWAP_RESPONSE_REJECT_BAD_SWAP";
	public static final String SWAP_RESPONSE_REJECT_WAR = "SWAP_RESPONSE_REJECT_WAR";
	/**
	 * Each peace request key names the case behind its answer; unlike the later request groups,
	 * this group has no bare REQUEST_PEACE key.
	 */
	public static final String REQUEST_PEACE_NOT_MOST_HATED = "REQUEST_PEACE_NOT_MOST_HATED";
	public static final String REQUEST_PEACE_REJECT_JUST_DECLARED_WAR = "REQUEST_PEACE_REJECT_JUST_DECLARED_WAR";
	public static final String REQUEST_PEACE_REJECT_REPEATED_REQUEST = "REQUEST_PEACE_REJECT_REPEATED_REQUEST";
	public static final String REQUEST_PEACE_ACCEPT_TOO_MANY_WARS = "REQUEST_PEACE_ACCEPT_TOO_MANY_WARS";
	public static final String REQUEST_PEACE_ACCEPT_LIKE_AND_TWO_WARS = "REQUEST_PEACE_ACCEPT_LIKE_AND_TWO_WARS";
	public static final String REQUEST_PEACE_REJECT_LIKE = "REQUEST_PEACE_REJECT_LIKE";
	public static final String REQUEST_PEACE_ACCEPT_NEUTRAL = "REQUEST_PEACE_ACCEPT_NEUTRAL";
	public static final String REQUEST_PEACE_REJECT_DISLIKE = "REQUEST_PEACE_REJECT_DISLIKE";
	public static final String REQUEST_PEACE_REJECT_HATE = "REQUEST_PEACE_REJECT_HATE";
	/**
	 * Alliance, non-aggression, trade and research each open with a bare request key, then a
	 * REJECT_REPEATED_REQUEST key, then their accept and reject answers.
	 */
	public static final String REQUEST_ALLIANCE = "REQUEST_ALLIANCE";
	public static final String REQUEST_ALLIANCE_REJECT_REPEATED_REQUEST = "REQUEST_ALLIANCE_REJECT_REPEATED_REQUEST";
	public static final String REQUEST_ALLIANCE_ACCEPT = "REQUEST_ALLIANCE_ACCEPT";
	public static final String REQUEST_ALLIANCE_REJECT = "REQUEST_ALLIANCE_REJECT";
	/**
	 * Besides plain accept, the non-aggression answers add TOO_MANY_WARS on the accept side and
	 * LIKE or DISLIKE on the reject side.
	 */
	public static final String REQUEST_NONAGRESSION = "REQUEST_NONAGRESSION";
	public static final String REQUEST_NONAGRESSION_REJECT_REPEATED_REQUEST = "REQUEST_NONAGRESSION_REJECT_REPEATED_REQUEST";
	public static final String REQUEST_NONAGRESSION_ACCEPT = "REQUEST_NONAGRESSION_ACCEPT";
	public static final String REQUEST_NONAGRESSION_ACCEPT_TOO_MANY_WARS = "REQUEST_NONAGRESSION_ACCEPT_TOO_MANY_WARS";
	public static final String REQUEST_NONAGRESSION_REJECT_LIKE = "REQUEST_NONAGRESSION_REJECT_LIKE";
	public static final String REQUEST_NONAGRESSION_REJECT_DISLIKE = "REQUEST_NONAGRESSION_REJECT_DISLIKE";
	/**
	 * Trade and research share the same five answers: rejected as repeated, accepted with like,
	 * rejected with dislike, plain accept and plain reject.
	 */
	public static final String REQUEST_TRADE = "REQUEST_TRADE";
	public static final String REQUEST_TRADE_REJECT_REPEATED_REQUEST = "REQUEST_TRADE_REJECT_REPEATED_REQUEST";
	public static final String REQUEST_TRADE_ACCEPT_LIKE = "REQUEST_TRADE_ACCEPT_LIKE";
	public static final String REQUEST_TRADE_REJECT_DISLIKE = "REQUEST_TRADE_REJECT_DISLIKE";
	public static final String REQUEST_TRADE_ACCEPT = "REQUEST_TRADE_ACCEPT";
	public static final String REQUEST_TRADE_REJECT = "REQUEST_TRADE_REJECT";
	public static final String REQUEST_RESEARCH = "REQUEST_RESEARCH";
	public static final String REQUEST_RESEARCH_REJECT_REPEATED_REQUEST = "REQUEST_RESEARCH_REJECT_REPEATED_REQUEST";
	public static final String REQUEST_RESEARCH_ACCEPT_LIKE = "REQUEST_RESEARCH_ACCEPT_LIKE";
	public static final String REQUEST_RESEARCH_REJECT_DISLIKE = "REQUEST_RESEARCH_REJECT_DISLIKE";
	public static final String REQUEST_RESEARCH_ACCEPT = "REQUEST_RESEARCH_ACCEPT";
	public static final String REQUEST_RESEARCH_REJECT = "REQUEST_RESEARCH_REJECT";

}
