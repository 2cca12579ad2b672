package mot.common.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import mot.common.util.Comp;

/**
 * The graphics of one race: its description, picture and type, and the pictures of each hull by
 * hull name. The type is "playable" for the races players take, "ancient" for the ancient races
 * and "monster" for the monsters.
 */
public class RaceGraphics implements NamedObjectI, Serializable {

	private String name;
	private String description;
	private String picture;
	private String type;
	private RaceGraphicsForColony colonyGraphics;
	/**
	 * Hull pictures; setCraftGraphics keeps at most one entry per hull name.
	 */
	private ArrayList craftGraphics = new ArrayList();

	@Override
	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPicture() {
		return picture;
	}

	public void setPicture(String picture) {
		this.picture = picture;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public RaceGraphicsForColony getColonyGraphics() {
		return colonyGraphics;
	}

	public void setColonyGraphics(RaceGraphicsForColony colonyGraphics) {
		this.colonyGraphics = colonyGraphics;
	}

	/**
	 * Null when this race has no pictures for the hull.
	 */
	public CraftGraphics getHullGraphics(String hullName) {
		// Linear scan in list order; the first entry whose name matches is returned.
		for(Iterator i = craftGraphics.iterator(); i.hasNext();) {
			CraftGraphics graphics = (CraftGraphics)i.next();
			if(Comp.same(graphics.getName(), hullName)) {
				return graphics;
			}
		}
		return null;
	}

	/**
	 * Adds the pictures of a hull, replacing any this race had for a hull of that name.
	 */
	public void setCraftGraphics(CraftGraphics graphics) {
		// Looking up the old entry first keeps hull names unique, and replacing it in place keeps
		// its position in the list.
		CraftGraphics old = getHullGraphics(graphics.getName());
		if(old != null) {
			craftGraphics.set(craftGraphics.indexOf(old), graphics);
		} else {
			craftGraphics.add(graphics);
		}
	}

	public CraftGraphics[] getCraftGraphicsAsArray() {
		// A new array on each call, so changing its slots does not change this race's list.
		return (CraftGraphics[])craftGraphics.toArray(new CraftGraphics[craftGraphics.size()]);
	}

	@Override
	public String toString() {
		// Only the name, so lists and logs show races by name.
		return name;
	}

}
