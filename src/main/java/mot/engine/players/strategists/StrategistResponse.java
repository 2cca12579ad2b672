package mot.engine.players.strategists;

import java.io.Serializable;

/**
 * The strategist's answer to a diplomatic proposal: accepted or not, and what it says.
 */
public class StrategistResponse implements Serializable {

	private boolean accepted;
	/**
	 * The statement sent back to the proposer; may be null.
	 */
	private String response;

	public StrategistResponse(boolean accepted, String response) {
		this.accepted = accepted;
		this.response = response;
	}

	public boolean isAccepted() {
		return accepted;
	}

	public String getResponse() {
		return response;
	}

	@Override
	public String toString() {
		// A null response prints as "[null]", e.g. "rejected [null]".
		return (accepted ? "accepted" : "rejected") + " [" + response + "]";
	}
}
