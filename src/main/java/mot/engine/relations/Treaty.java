package mot.engine.relations;

import mot.common.xml.XMLBean;

/**
 * A treaty between the two players of a relation. Which treaties a relation holds is what the
 * players' standing with each other is: war, peace, non-aggression, alliance, trade or research.
 */
public abstract class Treaty extends XMLBean {

	/**
	 * The name of this kind of treaty, as the player reads it.
	 */
	public abstract String getName();
}
