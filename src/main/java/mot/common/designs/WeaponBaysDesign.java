package mot.common.designs;

import java.util.ArrayList;

import mot.common.technology.Technologies;
import mot.common.technology.Weapon;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

/**
 * The weapons of a craft design, held in numbered bays (bay 0 first). Each bay holds weapon names;
 * the weapons themselves are looked up in Technologies.
 */
public class WeaponBaysDesign extends XMLBean {

  /**
   * The index is the bay number; addWeapon fills gaps with empty bays so numbers stay in step.
   */
  private ArrayList<WeaponBayDesign> bays = new ArrayList<WeaponBayDesign>();

  public WeaponBaysDesign() {
  }

  /**
   * A copy whose bays can be changed without changing the original.
   */
  public WeaponBaysDesign(WeaponBaysDesign original) {
    for (WeaponBayDesign bay : original.bays) {
      WeaponBayDesign copy = new WeaponBayDesign();
      // Each bay's array is cloned, so adding to a copy's bay leaves the original alone; names are
      // immutable strings, so a shallow clone is enough.
      copy.setWeapons(bay.getWeapons() == null ? null : bay.getWeapons().clone());
      bays.add(copy);
    }
  }

  /**
   * Adds the weapon to the given bay, making the bays up to that one when they do not exist yet.
   */
  public void addWeapon(Weapon weapon, int bay) {
    // Example: with two bays and bay 4 asked for, bays 2, 3 and 4 are added, 2 and 3 empty. A
    // negative bay makes get throw IndexOutOfBoundsException.
    while (bays.size() <= bay) {
      bays.add(new WeaponBayDesign());
    }
    // The same weapon can be added again; each add is one more weapon in the bay.
    bays.get(bay).add(weapon.getName());
  }

  /** The number of weapons in all bays. */
  public int getQty() {
    int qty = 0;
    for (WeaponBayDesign bay : bays) {
      qty += bay.getQty();
    }
    return qty;
  }

  public WeaponBayDesign[] getBaysAsArray() {
    return bays.toArray(new WeaponBayDesign[bays.size()]);
  }

  /** Read back from XML: the bays come in their order. */
  public void addBay(WeaponBayDesign bay) {
    bays.add(bay);
  }

  /**
   * The names of the weapons of all bays, bay by bay; null when there are none.
   */
  public String[] getAllWeaponsAsList() {
    // Null rather than empty when no bay holds a weapon, so callers must check.
    String[] names = null;
    for (WeaponBayDesign bay : bays) {
      String[] weapons = bay.getWeapons();
      for (int i = 0; weapons != null && i < weapons.length; i++) {
        names = Comp.add(names, weapons[i]);
      }
    }
    return names;
  }

  /**
   * The weapons of all bays, bay by bay.
   */
  public Weapon[] getAllWeapons() throws ApplicationError {
    String[] names = getAllWeaponsAsList();
    // No names give an empty array, not null.
    Weapon[] weapons = new Weapon[(names == null) ? 0 : names.length];
    for (int i = 0; i < weapons.length; i++) {
      weapons[i] = Technologies.getWeapon(names[i]);
      // Throws on the first unknown name; no partial array is returned.
      if (weapons[i] == null) {
        throw new ApplicationError("WeaponBaysDesign.getAllWeapons() Unknown weapon " + names[i]);
      }
    }
    return weapons;
  }

  @Override
  protected void writeXml(XMLWriter xw) throws ApplicationError {
    for (WeaponBayDesign bay : bays) {
      // Each bay is written as a "bay" element in order, so bay numbers survive being read back.
      bay.toXML(xw, "bay");
    }
  }

  /**
   * One bay: the names of the weapons it holds, a weapon once for each one fitted.
   */
  public static class WeaponBayDesign extends XMLBean {

    private String[] weapons;

    public WeaponBayDesign() {
    }

    public String[] getWeapons() {
      return weapons;
    }

    public void setWeapons(String[] weapons) {
      this.weapons = weapons;
    }

    void add(String weapon) {
      // Appended at the end; a name may appear more than once.
      weapons = Comp.add(weapons, weapon);
    }

    public int getQty() {
      return (weapons == null) ? 0 : weapons.length;
    }

    /** The weapons of this bay; null when it is empty. */
    public Weapons getWeaponsList() throws ApplicationError {
      // An empty array is treated like null.
      return (weapons == null || weapons.length == 0) ? null : new Weapons(weapons);
    }

    @Override
    protected void writeXml(XMLWriter xw) throws ApplicationError {
      xw.addElement("weapons", weapons);
    }
  }
}
