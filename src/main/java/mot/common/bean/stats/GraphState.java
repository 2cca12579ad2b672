/*
 * Writes the graphs of all players under a "graph-state" result element, after whatever the base
 * CommandResult writes.
 */
package mot.common.bean.stats;

import mot.common.command_results.CommandResult;
import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;

/**
 * The answer to a request for the graphs: the graph of each player, in player order.
 */
public class GraphState extends CommandResult {

	private GraphPlayerState[] graphPlayerState;

	public GraphState(GraphPlayerState[] graphPlayerState) {
		this.graphPlayerState = graphPlayerState;
	}

	public GraphPlayerState[] getGraphPlayerState() {
		return graphPlayerState;
	}

	@Override
	protected String getResultElementName() {
		return "graph-state";
	}

	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError {
		super.writeXml(writer);
		// A null array writes nothing more than the base elements.
		if (graphPlayerState != null) {
			for (int i = 0; i < graphPlayerState.length; i++) {
				// Each name is written just before its graph, so a reader pairs them by order:
				// player one's name, player one's graph, then player two's, and so on.
				writer.addElement("player-name", graphPlayerState[i].getPlayerName());
				writer.addElement("graph", graphPlayerState[i].getGraph());
			}
		}
	}
}
