package mot.common.command_delegates;

/**
 * Ends the sending player's turn.
 */
public class EndTurnCmdDeligate extends CommandDeligate {
}
