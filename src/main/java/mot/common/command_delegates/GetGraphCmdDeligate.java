package mot.common.command_delegates;

/**
 * Asks for the statistics graphs of the players.
 */
public class GetGraphCmdDeligate extends CommandDeligate {
}
