package mot.common.event;

import mot.common.bean.MessageType;

/**
 * A message for the player, how to show it, and the sound to play with it (null for none).
 */
public class MessageEvent implements MotEvent {

  private String message;

  private MessageType messageType;

  private String sound;

  /**
   * Stores all three as given; sound may be null.
   */
  public MessageEvent(String message, MessageType messageType, String sound) {
    this.message = message;
    this.messageType = messageType;
    this.sound = sound;
  }

  public String getMessage() {
    return message;
  }

  public MessageType getMessageType() {
    return messageType;
  }

  public String getSound() {
    return sound;
  }

  @Override
  public String toString() {
    // The sound is left out of the log line.
    return "MessageEvent: messageType=" + messageType + " message=" + message;
  }

  @Override
  public boolean isGalaxyEvent() {
    // Galaxy view only, even for a message sent during a battle.
    return true;
  }

  @Override
  public boolean isBattleEvent() {
    return false;
  }
}
