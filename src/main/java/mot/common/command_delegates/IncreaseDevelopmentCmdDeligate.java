package mot.common.command_delegates;

/**
 * Increases the sending player's development.
 */
public class IncreaseDevelopmentCmdDeligate extends CommandDeligate {
}
