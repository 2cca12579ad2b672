package mot.common.event;

/**
 * A prize found or a gift from the ancients: the image to show, the technology given (its full
 * name, null for none) and the text.
 */
public class PrizeGiftEvent extends StateUpdateContainerEvent {

  /**
   * True for a prize found, false for a gift from the ancients.
   */
  private boolean prize;

  private String imageConfigName;

  /**
   * Null when no technology is given; toString then prints "null".
   */
  private String techFullName;

  private String description;

  public PrizeGiftEvent(boolean prize,
      String imageConfigName,
      String techFullName,
      String description) {
    this.prize = prize;
    this.imageConfigName = imageConfigName;
    this.techFullName = techFullName;
    this.description = description;
  }

  public boolean isPrize() {
    return prize;
  }

  public String getImageConfigName() {
    return imageConfigName;
  }

  public String getTechFullName() {
    return techFullName;
  }

  public String getDescription() {
    return description;
  }

  /**
   * The image name and the description are left out of the log line.
   */
  @Override
  public String toString() {
    return "PrizeGiftEvent: prize=" + prize
        + " techFullName=" + techFullName
        + " [" + getStateString() + "]";
  }
}
