package mot.client.swing.window.tech.actions;

import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.tech.ResearchWindow;
import mot.common.lang.GameText;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Makes the technology selected in the research window's available tab the research project, and
 * closes the window.
 */
public class ResearchWindowSelectTopicButton extends MotButton
{
	private ResearchWindow window;

	public ResearchWindowSelectTopicButton(ResearchWindow window)
	{
		super(GameText.select);
		this.window = window;
	}

	@Override
	protected void performAction() throws ApplicationError, ValidationError
	{
		// This is the row selected in the available tab; null when no row is selected.
		Technology technology = window.researchPanel.getProjectSelection();
		// Nothing selected keeps the window open.
		if (technology == null)
		{
			throw new ValidationError(GameText.NO_TECHNOLOGY);
		}
		// A topic chosen by hand ends automatic research.
		ProxyStore.getInstance().setResearchProjectAuto(false);
		ProxyStore.getInstance().setResearchProjectCmd(technology, null, this);
		// The tutorial counts a research window closing as a topic chosen only when topic is not
		// null.
		window.topic = technology;
		window.hide();
	}
}
