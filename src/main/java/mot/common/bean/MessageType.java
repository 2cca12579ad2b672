package mot.common.bean;

/**
 * How a message is shown to the player: plainly, or flashing to draw attention (a loss, say).
 */
public enum MessageType {
	plain,
	flashing
}
