package mot.common.bean;

import java.util.ArrayList;

import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;
import mot.common.technology.TechnologyOwner;
import mot.common.util.ApplicationError;

/**
 * The technologies a player has salvaged from wrecks and may research cheaply or sell. The same
 * technology can be salvaged more than once, so the list keeps duplicates.
 */
public class SalvageList extends TechnologyList {

	public SalvageList() {
	}

	public SalvageList(Technology technology) {
		// Starts the list with one salvaged technology.
		add(technology);
	}

	public SalvageList(Technology[] technologies) {
		super(technologies);
	}

	/**
	 * Looks each technology up by its full name; a null array gives an empty list.
	 */
	public SalvageList(String[] fullNames) throws ApplicationError {
		for (int i = 0; fullNames != null && i < fullNames.length; i++) {
			// Each name goes through addReference, which may throw ApplicationError; the loop
			// stops at the first failure.
			addReference(fullNames[i]);
		}
	}

	/**
	 * Null, not an empty array, when nothing is salvaged.
	 */
	@Override
	public Technology[] getAllAsArray() {
		// Callers must check for null before looping.
		return getQuantity() == 0 ? null : super.getAllAsArray();
	}

	/**
	 * Each technology once, in the order first salvaged; null when the list is empty.
	 */
	public Technology[] getAllNoDuplicates() {
		Technology[] all = getAllAsArray();
		if (all == null) {
			return null;
		}
		ArrayList<Technology> distinct = new ArrayList<Technology>();
		for (int i = 0; i < all.length; i++) {
			// ArrayList.contains compares with equals; a technology salvaged twice is kept only at
			// its first position.
			if (!distinct.contains(all[i])) {
				distinct.add(all[i]);
			}
		}
		return distinct.toArray(new Technology[distinct.size()]);
	}

	/**
	 * Removes every copy of each of the technologies.
	 */
	public void removeAll(Technology[] technologies) {
		Technology[] all = getAllAsArray();
		if (all == null || technologies == null) {
			return;
		}
		for (int i = 0; i < all.length; i++) {
			for (int j = 0; j < technologies.length; j++) {
				// Matches by identity (==), not equals; each copy in the array gets its own remove
				// call.
				if (all[i] == technologies[j]) {
					remove(all[i]);
					// One remove per copy, even when the technology appears more than once in
					// technologies.
					break;
				}
			}
		}
	}

	/**
	 * Removes every technology the player has already discovered: there is no point salvaging
	 * those.
	 */
	public void removeAllTechsDiscoveredBy(TechnologyOwner player) throws ApplicationError {
		// Fetched before the null checks, so player itself must not be null.
		TechnologyList discovered = player.getTechnologies();
		Technology[] all = getAllAsArray();
		if (discovered == null || all == null) {
			return;
		}
		for (int i = 0; i < all.length; i++) {
			// Each copy in the array is tested, so every copy of a discovered technology gets its
			// own remove call.
			if (discovered.contains(all[i])) {
				remove(all[i]);
			}
		}
	}
}
