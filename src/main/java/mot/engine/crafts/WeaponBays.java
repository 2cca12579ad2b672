package mot.engine.crafts;

import java.util.ArrayList;

import mot.common.designs.WeaponBaysDesign;
import mot.common.designs.WeaponBaysDesign.WeaponBayDesign;
import mot.common.technology.Weapon;
import mot.common.technology.WeaponBundle;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

/**
 * The weapons fitted to a craft, in numbered bays (bay 0 first), as its design laid them out.
 */
public class WeaponBays extends XMLBean {

	/**
	 * Holds WeaponBay objects; a bay's place in the list is its bay number.
	 */
	private ArrayList bays = new ArrayList();

	/** Constructor */
	public WeaponBays() {
	}

	/** The weapons of the design, bay by bay */
	public WeaponBays(WeaponBaysDesign design) throws ApplicationError {
		// A null design, or one without bays, gives no bays at all.
		WeaponBayDesign[] designBays = design == null ? null : design.getBaysAsArray();
		for (int i = 0; designBays != null && i < designBays.length; i++) {
			WeaponBay bay = new WeaponBay();
			bay.setWeapons(designBays[i].getWeaponsList());
			bays.add(bay);
		}
	}

	public WeaponBay[] getBaysAsArray() {
		return (WeaponBay[]) bays.toArray(new WeaponBay[bays.size()]);
	}

	/** Read back from XML: the bays come in their order */
	public void addBay(WeaponBay bay) {
		bays.add(bay);
	}

	/** The weapons of all bays, bay by bay */
	public Weapon[] getAllWeapons() {
		ArrayList all = new ArrayList();
		for (int i = 0; i < bays.size(); i++) {
			Weapons weapons = ((WeaponBay) bays.get(i)).getWeapons();
			// An empty bay has null weapons and adds nothing.
			Weapon[] list = weapons == null ? null : weapons.getWeapons();
			for (int j = 0; list != null && j < list.length; j++) {
				all.add(list[j]);
			}
		}
		return (Weapon[]) all.toArray(new Weapon[all.size()]);
	}

	/** The weapons of all bays that are the weapon given */
	public Weapon[] getAllWeapons(Weapon weapon) {
		Weapon[] all = getAllWeapons();
		ArrayList same = new ArrayList();
		for (int i = 0; i < all.length; i++) {
			if (Comp.same(all[i], weapon)) {
				same.add(all[i]);
			}
		}
		return (Weapon[]) same.toArray(new Weapon[same.size()]);
	}

	/** The names of the weapons of all bays, bay by bay; null when there are none */
	public String[] getAllWeaponsAsList() {
		Weapon[] all = getAllWeapons();
		// Stays null when no weapon is fitted, so callers get null, not an empty array.
		String[] names = null;
		for (int i = 0; i < all.length; i++) {
			names = Comp.add(names, all[i].getName());
		}
		return names;
	}

	/** Each kind of weapon once, with how many of it are fitted, in the order first fitted */
	public WeaponBundle[] getDistinctWeapons() {
		Weapon[] all = getAllWeapons();
		ArrayList weapons = new ArrayList();
		ArrayList quantities = new ArrayList();
		// Example: weapons A, B, A give the bundles A with 2 and B with 1, in the order first met.
		for (int i = 0; i < all.length; i++) {
			int index = -1;
			// Stops at the first kind already seen that matches this weapon.
			for (int j = 0; j < weapons.size() && index < 0; j++) {
				if (Comp.same(weapons.get(j), all[i])) {
					index = j;
				}
			}
			if (index < 0) {
				weapons.add(all[i]);
				quantities.add(Integer.valueOf(1));
			} else {
				// The Integer cannot be changed, so the count is replaced with a new one.
				quantities.set(index, Integer.valueOf(((Integer) quantities.get(index)).intValue() + 1));
			}
		}
		WeaponBundle[] bundles = new WeaponBundle[weapons.size()];
		for (int i = 0; i < bundles.length; i++) {
			bundles[i] = new WeaponBundle((Weapon) weapons.get(i), ((Integer) quantities.get(i)).intValue());
		}
		return bundles;
	}

	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError {
		// Each bay is written in order as a "bay" element, so bays added back one by one keep
		// their numbers.
		for (int i = 0; i < bays.size(); i++) {
			((WeaponBay) bays.get(i)).toXML(writer, "bay");
		}
	}

	/**
	 * One bay and the weapons fitted in it.
	 */
	public static class WeaponBay extends XMLBean {

		private Weapons weapons;

		public WeaponBay() {
		}

		/** The weapons of the bay; null when it is empty */
		public Weapons getWeapons() {
			return weapons;
		}

		public void setWeapons(Weapons weapons) {
			this.weapons = weapons;
		}

		@Override
		protected void writeXml(XMLWriter writer) throws ApplicationError {
			// An empty bay is still written, without weapons, so it keeps its place among the
			// bays.
			if (weapons != null) {
				weapons.referenceToXML(writer, "weapons");
			}
		}
	}
}
