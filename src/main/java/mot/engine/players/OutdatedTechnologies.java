package mot.engine.players;

import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;

/**
 * The technologies a player may still research that it has overtaken: it knows a more advanced
 * one of the same group. They are cheap to pick up and now and then are found without research.
 */
public class OutdatedTechnologies {

	private final TechnologyList technologies;

	public OutdatedTechnologies(TechnologyList technologies) {
		// The list is held as given, not copied.
		this.technologies = technologies;
	}

	/**
	 * @return the outdated technologies in research order, or null when there are none
	 */
	public Technology[] getTechnologies() {
		// A missing or empty list gives null, so callers need to check only for null.
		return technologies == null || technologies.getQuantity() == 0 ? null : technologies.getAllAsArray();
	}
}
