package mot.client.bean;

import mot.common.technology.Technology;
import mot.common.util.ApplicationError;

/**
 * A technology being researched, or that could be, as the research panels show it.
 */
public interface ResearchProject
{
    /**
     * The research put into the project so far.
     */
    int getWork();

    Technology getTechnology() throws ApplicationError;

    /**
     * The chance of getting the technology from salvage; 0 when it is researched as usual.
     */
    double getFromSalvageProbability();

    int getCostToResearch() throws ApplicationError;

    String getProjectDescription() throws ApplicationError;

    /**
     * Tells whether the salvage probability applies rather than the usual research.
     */
    boolean isResearchingSalvage();
}
