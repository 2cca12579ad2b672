package mot.common.command_delegates;

/**
 * Asks for the full state the client's delegates are built from.
 */
public class FetchDelegateStateCmdDelegate extends CommandDeligate {
}
