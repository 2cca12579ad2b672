package mot.common.technology;

import mot.common.util.ApplicationError;

/**
 * Whoever knows technologies (a player, or the client's view of one): the catalogues it has
 * researched, all of them together, and the ones it has missed.
 */
public interface TechnologyOwner extends TechnologyContainer
{
	public TechnologyList getTechnologies() throws ApplicationError;

	/**
	 * TechnologyTree counts these as known when opening the technologies after them.
	 */
	public TechnologyList getMissedTechnologies() throws ApplicationError;

	public boolean hasDiscovered(Technology technology) throws ApplicationError;
}
