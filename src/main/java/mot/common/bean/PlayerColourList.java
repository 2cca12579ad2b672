/*
 * Keeps the player colours already taken in a plain list and tells whether a colour is among them
 * by comparing names with Comp.same.
 */
package mot.common.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Iterator;

import mot.common.util.Comp;

/**
 * The player colours already taken; colours are matched by name.
 */
public class PlayerColourList implements Serializable {

	private ArrayList colours = new ArrayList();

	public void add(PlayerColor colour) {
		colours.add(colour);
	}

	public boolean contains(PlayerColor colour) {
		// A null colour counts as not taken, and returning here keeps colour.getName() from being
		// called on null.
		if(colour == null) {
			return false;
		}
		for(Iterator i = colours.iterator(); i.hasNext();) {
			if(Comp.same(((PlayerColor)i.next()).getName(), colour.getName())) {
				return true;
			}
		}
		return false;
	}

	@Override
	public String toString() {
		return Comp.toString(colours);
	}

}
