package mot.engine.players.mayor;

import mot.common.designs.CraftDesign;
import mot.common.designs.WeaponBaysDesign;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.engine.players.Player;

  /**
   * Designs one kind of craft for a computer player from the technologies it has. The designs
   * are numbered after a prefix, "Military1_", "Military2_", counting the designs taken up.
   */

public abstract class CraftDesigner
{
  // how many of this designer's designs have been taken up; the next one is numbered one more
  private int qtyDesignsAdopted= 0;

  // *********************************************************
  // Null when the player lacks the technologies the design needs
  // *********************************************************
  public abstract CraftDesign designCraft( final Player player )
    throws ApplicationError;

  // *********************************************************
  // The name of the next design: the prefix and its number
  // *********************************************************
  protected String getDesignName( String prefix )
  {
    // With none taken up yet this gives "Military1"; the number only advances through
    // designAdopted(), so a design that is never taken up does not use up a number.
    return prefix + (qtyDesignsAdopted + 1);
  } // end getDesignName()

  // *********************************************************
  // The last design made is taken up, so the next one gets the next number
  // *********************************************************
  void designAdopted()
  {
    // Called by the factory only when a design differs from the last one taken up.
    qtyDesignsAdopted++;
  } // end designAdopted()

  // *********************************************************
  // Puts the weapon in the first bay as long as it fits in the space left, the craft may carry
  // one more and fewer than qtyMax were added (no limit when qtyMax is negative).
  // Returns how many were added.
  // *********************************************************
  protected int fillWithWeapon( CraftDesign design, Weapon weapon, int qtyMax )
    throws ApplicationError
  {
    // A weapon of no space could be added without end, so it is not added at all.
    if (weapon == null || weapon.getSpace() <= 0)
      return 0;

    WeaponBaysDesign bays= design.getWeaponBays();
    if (bays == null)
    {
      bays= new WeaponBaysDesign();
      design.setWeaponBays(bays);
    }

    int onCraft= 0;
    String[] fitted= design.getWeapons();
    for (int i= 0; fitted != null && i < fitted.length; i++)
    {
      // Weapons already fitted count against the per-craft limit, so repeated calls together never
      // pass it.
      if (weapon.getName().equals(fitted[i]))
        onCraft++;
    }

    int added= 0;
    // A qtyMax of 0 adds nothing. A per-craft maximum of 0 or less means no such limit.
    while ((qtyMax < 0 || added < qtyMax)
        && (weapon.getMaxQtyOnCraft() <= 0 || onCraft < weapon.getMaxQtyOnCraft())
        && design.getRemainingSpace() >= weapon.getSpace())
    {
      // Every weapon goes into the first bay.
      bays.addWeapon(weapon, 0);
      onCraft++;
      added++;
    }
    return added;
  } // end fillWithWeapon()

}  // end class CraftDesigner



// end file CraftDesigner.java
