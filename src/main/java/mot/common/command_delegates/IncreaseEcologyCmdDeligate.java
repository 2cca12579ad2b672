package mot.common.command_delegates;

/**
 * Increases the sending player's ecology.
 */
public class IncreaseEcologyCmdDeligate extends CommandDeligate {
}
