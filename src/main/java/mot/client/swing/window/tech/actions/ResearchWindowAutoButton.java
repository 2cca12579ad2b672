package mot.client.swing.window.tech.actions;

import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.tech.ResearchWindow;
import mot.common.lang.GameText;
import mot.common.technology.GeneralTechnologyList;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Leaves the choice of research to the game: the cheapest technology available for research
 * becomes the project, research is marked automatic, and the window closes.
 */
public class ResearchWindowAutoButton extends MotButton
{
	private ResearchWindow window;

	public ResearchWindowAutoButton(ResearchWindow window)
	{
		super(GameText.auto);
		this.window = window;
	}

	@Override
	protected void performAction() throws ApplicationError, ValidationError
	{
		// An empty list of technologies available for research gives null here, not an index
		// error.
		Technology topic = getAutoTopic();
		if (topic == null)
		{
			// Thrown before any command is sent, so the project stays as it was and the window
			// stays open.
			throw new ValidationError(GameText.NO_TECHNOLOGY);
		}
		// The automatic flag is set before the topic is sent, in the same order as the select
		// button, which clears it.
		ProxyStore.getInstance().setResearchProjectAuto(true);
		ProxyStore.getInstance().setResearchProjectCmd(topic, null, this);
		// The tutorial counts a research window closing as a topic chosen only when topic is not
		// null.
		window.topic = topic;
		window.hide();
	}

	/**
	 * @return the topic automatic research chooses: the cheapest technology available for
	 *         research, or null when there is none
	 */
	public static Technology getAutoTopic() throws ApplicationError
	{
		Technology[] available = new GeneralTechnologyList(DeligateCacheManager.getTechsAvailableForResearch()).getAllAsArray(true);
		// The first entry of the array from getAllAsArray(true) is taken as the cheapest.
		return available.length == 0 ? null : available[0];
	}
}
