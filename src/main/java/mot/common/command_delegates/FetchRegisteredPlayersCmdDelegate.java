package mot.common.command_delegates;

/**
 * Asks for the players registered with the engine.
 */
public class FetchRegisteredPlayersCmdDelegate extends CommandDeligate {
}
