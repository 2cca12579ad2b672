package mot.engine.adapter;

import mot.common.technology.Technology;
import mot.common.util.Logger;
import mot.common.vo.ResearchProjectVO;
import mot.engine.players.ResearchProject;

/**
 * The technology a player is researching, the work done on it and the chance of getting it from
 * salvage.
 */
public class ResearchProjectVOAdapter extends ResearchProjectVO {
	/**
	 * A project whose technology or description cannot be read is logged and sent without them,
	 * since the factory that builds this view is used where no failure can be reported.
	 */
	public ResearchProjectVOAdapter(ResearchProject project) {
		// Set before the try, so work and chance are sent even when the technology cannot be read.
		setWork(project.getWork());
		setFromSalvageProbability(project.getFromSalvageProbability());
		try {
			Technology technology = project.getTechnology();
			setTechnologyFullName(technology == null ? null : technology.getFullName());
			// If reading the technology fails, the description is left unset too.
			setProjectDescription(project.getProjectDescription());
		} catch (Exception e) {
			Logger.logError("ResearchProjectVOAdapter() Cannot read research project", e);
		}
	}
}
