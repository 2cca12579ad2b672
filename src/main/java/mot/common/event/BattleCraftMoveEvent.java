package mot.common.event;

import mot.common.bean.CraftState;
import mot.common.bean.ObjectMovement;

/**
 * A craft moved during its battle turn: its state before the move and each turn and shift it
 * made. Events that happened on the way (a missile closing in) are linked to it.
 */
public class BattleCraftMoveEvent extends LinkedEventBase {

  private String name;

  /**
   * The state before the move, so the movements can be replayed from it.
   */
  private CraftState craftState;

  private ObjectMovement[] movements;

  public BattleCraftMoveEvent(String battle,
      String name,
      CraftState craftState,
      ObjectMovement[] movements) {
    super(battle);
    this.name = name;
    this.craftState = craftState;
    // The array is kept as given, so changes the caller makes to it show here.
    this.movements = movements;
  }

  public String getName() {
    return name;
  }

  public CraftState getCraftState() {
    return craftState;
  }

  public ObjectMovement[] getMovements() {
    return movements;
  }

  @Override
  public String toString() {
    // Only the craft's name is printed; state and movements are left out.
    return getLinkString() + " name=" + name;
  }
}
