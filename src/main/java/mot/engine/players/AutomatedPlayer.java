package mot.engine.players;

/**
 * Marks a player the computer plays: its crafts, fleets and battles get their orders from its own
 * general and commander rather than from a client.
 */
public interface AutomatedPlayer {
}
