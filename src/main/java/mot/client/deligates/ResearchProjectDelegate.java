package mot.client.deligates;

import mot.client.bean.ResearchProject;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.vo.ResearchProjectVO;

/**
 * The technology the client's player is researching and the research done on it so far.
 */
public class ResearchProjectDelegate implements Delegate, ResearchProject
{
    /**
     * Must not be null, since every getter reads it directly.
     */
    private ResearchProjectVO project;

    public ResearchProjectDelegate(ResearchProjectVO project)
    {
        this.project = project;
    }

    @Override
    public Technology getTechnology() throws ApplicationError
    {
        return project.getTechnology();
    }

    /**
     * The research put into the project so far.
     */
    @Override
    public int getWork()
    {
        return project.getWork();
    }

    /**
     * The chance of getting the technology from salvage rather than research; 0 when not
     * researched from salvage.
     */
    @Override
    public double getFromSalvageProbability()
    {
        return project.getFromSalvageProbability();
    }

    /**
     * Research from salvage costs three times the technology's cost.
     */
    @Override
    public int getCostToResearch() throws ApplicationError
    {
        Technology technology = getTechnology();
        if (technology == null)
        {
            // With no technology chosen, there is nothing to pay.
            return 0;
        }
        // A technology costing 400 costs 1200 when researched from salvage.
        return isResearchingSalvage() ? technology.getCostToResearch() * 3 : technology.getCostToResearch();
    }

    @Override
    public String getProjectDescription()
    {
        return project.getProjectDescription();
    }

    @Override
    public boolean isResearchingSalvage()
    {
        // Any probability above zero counts as salvage research, and that triples the cost.
        return project.getFromSalvageProbability() > 0.0;
    }

    public String toString()
    {
        return "ResearchProjectDelegate [" + project + "]";
    }
}
