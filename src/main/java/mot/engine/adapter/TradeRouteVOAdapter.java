package mot.engine.adapter;

import mot.common.util.ApplicationError;
import mot.common.util.NameValuePair;
import mot.common.util.NameValuePairList;
import mot.common.vo.TradeRouteVO;
import mot.engine.planets.TradeRoute;
import mot.engine.players.Player;

/**
 * A trade route between two solar systems, with the industry it yields to the given player's
 * planets.
 */
public class TradeRouteVOAdapter extends TradeRouteVO {
	public TradeRouteVOAdapter(TradeRoute route, Player player) throws ApplicationError {
		super(
			route.getName(),
			route.getSolarSystem1Name(),
			route.getSolarSystem2Name(),
			route.getStartDate(),
			getTotalIndustryOutput(route.getIndustryOutput(player))
		);
		// The per-planet list is sent alongside its total.
		setIndustryOutput(route.getIndustryOutput(player));
	}

	/**
	 * The sum of the industry each planet gets, e.g. 8 and 8 give 16.
	 */
	private static int getTotalIndustryOutput(NameValuePairList output) {
		// A route that yields nothing to the player totals 0.
		if (output == null) {
			return 0;
		}
		double total = 0;
		NameValuePair[] values = output.getAsArray();
		for (int i = 0; i < values.length; i++) {
			// The values are numbers in text. Fractions add up before rounding, e.g. 7.4 and 7.4
			// give 15.
			total += Double.parseDouble(values[i].getValue());
		}
		return (int) Math.round(total);
	}

	@Override
	protected String getVOClassName() {
		return TradeRouteVO.class.getName();
	}
}
