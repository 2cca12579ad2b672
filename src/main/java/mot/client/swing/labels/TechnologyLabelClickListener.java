package mot.client.swing.labels;

import mot.common.technology.Technology;

/**
 * Told when the label of a technology is clicked.
 */
public interface TechnologyLabelClickListener
{
	/**
	 * Both methods get the technology of the label clicked.
	 */
	void leftClick(Technology technology);

	void rightClick(Technology technology);
}
