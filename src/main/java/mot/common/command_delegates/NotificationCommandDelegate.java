package mot.common.command_delegates;

/**
 * A command that the client sends without waiting for an answer: no pending command is kept for
 * it, so the engine sends no result back.
 */
public abstract class NotificationCommandDelegate extends CommandDeligate {
}
