/*
 * Lets an implementer be credited with an integer amount of funds.
 */
package mot.engine.relations;

import mot.common.util.ApplicationError;

public interface Trader {

	public void addFunds(int funds) throws ApplicationError;
}
