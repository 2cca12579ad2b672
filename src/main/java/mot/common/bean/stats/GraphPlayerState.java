/*
 * Pairs a player name with that player's Graph; both are set only in the constructor, so the
 * pairing never changes.
 */
package mot.common.bean.stats;

import java.io.Serializable;

/**
 * One player's graph, as sent to the client.
 */
public class GraphPlayerState implements Serializable {

	private String playerName;
	private Graph graph;

	public GraphPlayerState(String playerName, Graph graph) {
		this.playerName = playerName;
		this.graph = graph;
	}

	public String getPlayerName() {
		return playerName;
	}

	public Graph getGraph() {
		return graph;
	}
}
