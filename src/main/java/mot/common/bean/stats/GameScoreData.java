package mot.common.bean.stats;

import java.util.ArrayList;

import mot.common.technology.Hull;
import mot.common.technology.Technologies;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

/**
 * A player's craft record for the final score: how many crafts of each hull the player built,
 * destroyed and captured by invasion.
 */
public class GameScoreData extends XMLBean {

	private ArrayList<CraftQuantity> craftBuilt = new ArrayList<CraftQuantity>();
	private ArrayList<CraftQuantity> craftDestroyed = new ArrayList<CraftQuantity>();
	private ArrayList<CraftQuantity> craftInvaded = new ArrayList<CraftQuantity>();

	public GameScoreData() {
	}

	/**
	 * Each list gets an entry even when its quantity is zero, so all three hulls must be non-null.
	 */
	public GameScoreData(Hull builtHull, int qtyBuilt, Hull destroyedHull, int qtyDestroyed, Hull invadedHull, int qtyInvaded) {
		addCraftBuilt(builtHull, qtyBuilt);
		addCraftDestroyed(destroyedHull, qtyDestroyed);
		addCraftInvaded(invadedHull, qtyInvaded);
	}

	public void addCraftBuilt(Hull hull, int qty) {
		add(craftBuilt, hull, qty);
	}

	public void addCraftDestroyed(Hull hull, int qty) {
		add(craftDestroyed, hull, qty);
	}

	public void addCraftInvaded(Hull hull, int qty) {
		add(craftInvaded, hull, qty);
	}

	private static void add(ArrayList<CraftQuantity> list, Hull hull, int qty) {
		// Entries are keyed by the hull's full name, so adding the same hull again adds to its
		// quantity and makes no second entry. The hull must not be null.
		CraftQuantity entry = find(list, hull.getFullName());
		if (entry == null) {
			list.add(new CraftQuantity(hull.getFullName(), qty));
		} else {
			// A negative quantity lowers the total. An entry is never removed, even when it
			// reaches zero.
			entry.setQty(entry.getQty() + qty);
		}
	}

	private static CraftQuantity find(ArrayList<CraftQuantity> list, String hull) {
		for (int i = 0; i < list.size(); i++) {
			// The first matching entry is returned. An entry of the same hull added later through
			// a setter is never found here.
			if (Comp.same(list.get(i).getHull(), hull)) {
				return list.get(i);
			}
		}
		return null;
	}

	private static CraftQuantity[] toArray(ArrayList<CraftQuantity> list) {
		if (list.isEmpty()) {
			return null;
		}
		return list.toArray(new CraftQuantity[list.size()]);
	}

	private static int getTotal(ArrayList<CraftQuantity> list) {
		int total = 0;
		for (int i = 0; i < list.size(); i++) {
			total += list.get(i).getQty();
		}
		return total;
	}

	/**
	 * Null when no craft of that hull was built.
	 */
	public CraftQuantity getCraftBuilt(Hull hull) {
		return find(craftBuilt, hull.getFullName());
	}

	/**
	 * Null, not an empty array, when none were built; so too for the other two lists.
	 */
	public CraftQuantity[] getCraftBuilt() {
		return toArray(craftBuilt);
	}

	public CraftQuantity[] getCraftDestroyed() {
		return toArray(craftDestroyed);
	}

	public CraftQuantity[] getCraftInvaded() {
		return toArray(craftInvaded);
	}

	public int getTotalQtyCraftsBuilt() {
		return getTotal(craftBuilt);
	}

	public int getTotalQtyCraftsDestroyed() {
		return getTotal(craftDestroyed);
	}

	public int getTotalQtyCraftsInvaded() {
		return getTotal(craftInvaded);
	}

	/**
	 * How the XML reader hands back each saved entry; so too for the other two lists.
	 */
	public void setCraftBuilt(CraftQuantity entry) {
		// The entry is appended as read, without merging into an existing entry of the same hull.
		craftBuilt.add(entry);
	}

	public void setCraftDestroyed(CraftQuantity entry) {
		craftDestroyed.add(entry);
	}

	public void setCraftInvaded(CraftQuantity entry) {
		craftInvaded.add(entry);
	}

	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError {
		// Each list is written under its own element name, so the three can be told apart when
		// read back.
		for (int i = 0; i < craftBuilt.size(); i++) {
			craftBuilt.get(i).toXML(writer, "craft-built");
		}
		for (int i = 0; i < craftDestroyed.size(); i++) {
			craftDestroyed.get(i).toXML(writer, "craft-destroyed");
		}
		for (int i = 0; i < craftInvaded.size(); i++) {
			craftInvaded.get(i).toXML(writer, "craft-invaded");
		}
	}

	/**
	 * A quantity of crafts of one hull. The hull is kept by its full name and looked up when
	 * asked for, so it is the same technology instance on either side of the connection.
	 */
	public static class CraftQuantity extends XMLBean {

		private String hull;
		private int qty;

		private CraftQuantity() {
		}

		private CraftQuantity(String hull, int qty) {
			this.hull = hull;
			this.qty = qty;
		}

		/**
		 * The full name of the hull.
		 */
		public String getHull() {
			return hull;
		}

		public void setHull(String hull) {
			this.hull = hull;
		}

		/**
		 * The hull is looked up by its full name on every call.
		 */
		public Hull getHullTech() throws ApplicationError {
			return (Hull)Technologies.getTechnology(hull);
		}

		public int getQty() {
			return qty;
		}

		public void setQty(int qty) {
			this.qty = qty;
		}

		@Override
		protected void writeXml(XMLWriter writer) throws ApplicationError {
			writer.addElement("hull", hull);
			writer.addElement("qty", qty);
		}
	}
}
