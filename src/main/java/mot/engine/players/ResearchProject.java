package mot.engine.players;

import mot.common.technology.Technologies;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.Utils;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

/**
 * The technology a player is researching and the research done on it so far. Researching it from
 * salvage costs three times as much, but every turn of research may also recover it from the
 * salvage outright.
 */
public class ResearchProject extends XMLBean {

	/** Research from salvage costs this many times the technology's cost. */
	public static final int SALVAGE_COST_FACTOR = 3;

	private Technology technology;
	private int work;
	private boolean researchingSalvage;
	private transient Player owner;

	public ResearchProject() {
	}

	/**
	 * @param researchingSalvage true when the technology is worked out from salvage
	 */
	public ResearchProject(Technology technology, Player owner, boolean researchingSalvage) {
		this.technology = technology;
		this.owner = owner;
		this.researchingSalvage = researchingSalvage;
	}

	public Technology getTechnology() {
		return technology;
	}

	public void setTechnology(String fullName) throws ApplicationError {
		this.technology = Technologies.getTechnology(fullName);
	}

	/**
	 * The player doing the research; set again when a saved game is read.
	 */
	void setOwner(Player owner) {
		this.owner = owner;
	}

	public int getWork() {
		return work;
	}

	public void setWork(int work) {
		this.work = work;
	}

	public boolean isResearchingSalvage() {
		return researchingSalvage;
	}

	public void setResearchingSalvage(boolean researchingSalvage) {
		this.researchingSalvage = researchingSalvage;
	}

	public int getCostToResearch() {
		if (technology == null) {
			return 0;
		}
		return researchingSalvage ? technology.getCostToResearch() * SALVAGE_COST_FACTOR : technology.getCostToResearch();
	}

	/**
	 * The chance each turn of recovering the technology from the salvage: the player's chance to
	 * discover salvaged technology, spread over the research the project needs.
	 */
	public double getFromSalvageProbability() {
		if (!researchingSalvage || owner == null || getCostToResearch() == 0) {
			return 0.0;
		}
		return owner.getChanceToDiscoverSalvagedTechnology() / getCostToResearch();
	}

	/**
	 * Adds research; once it reaches the cost, or the salvage gives the technology up, the player
	 * discovers it.
	 */
	public void addResearch(int points) throws ApplicationError {
		work += points;
		if (owner == null) {
			return;
		}
		if (work >= getCostToResearch()) {
			owner.finishResearchProject(this, true, false);
		} else if (researchingSalvage && Utils.random(getFromSalvageProbability())) {
			owner.finishResearchProject(this, true, true);
		}
	}

	public String getProjectDescription() {
		if (technology == null) {
			return null;
		}
		return "Researching " + technology.getName() + (researchingSalvage ? " from salvage" : "") + " (" + work + " of "
			+ getCostToResearch() + ")";
	}

	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError {
		writer.addElement("technology", technology == null ? null : technology.getFullName());
		writer.addElement("work", work);
		writer.addElement("researching-salvage", researchingSalvage);
	}

	@Override
	public String toString() {
		return "ResearchProject [" + (technology == null ? null : technology.getFullName()) + " " + work + "]";
	}
}
