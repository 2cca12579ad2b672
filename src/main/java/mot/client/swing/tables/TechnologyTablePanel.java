/*
 * Stacks a technology's details: a bold heading with its space-separated full name on top, and its
 * property table in a scroll pane filling the rest.
 */
package mot.client.swing.tables;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import mot.client.swing.common.MotLabel;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;

/**
 * The details table of a technology under a heading with the technology's name.
 */
public class TechnologyTablePanel extends JPanel
{
	private static final int HEADING_SIZE = 4;

	public TechnologyTablePanel(Technology technology) throws ApplicationError
	{
		super(new BorderLayout());
		// Not opaque, so the parent's background shows around the heading.
		setOpaque(false);
		add(new MotLabel(technology.getFullNameSpaceSeperated(), HEADING_SIZE, true), BorderLayout.NORTH);
		add(new JScrollPane(new GeneralTechnologyTable(technology)), BorderLayout.CENTER);
	}
}
