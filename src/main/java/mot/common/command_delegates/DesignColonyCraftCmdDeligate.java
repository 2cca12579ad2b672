package mot.common.command_delegates;

/**
 * Asks the engine to design a colony craft for the sending player.
 */
public class DesignColonyCraftCmdDeligate extends CommandDeligate {
}
