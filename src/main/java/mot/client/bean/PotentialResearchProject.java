/*
 * Represents a research project that has not started yet, for a single technology, with an
 * optional salvage probability. No work is ever recorded on it. When a salvage probability object
 * is present, the research cost is tripled.
 */
package mot.client.bean;

import mot.common.technology.Technology;
import mot.common.util.ApplicationError;

public class PotentialResearchProject implements ResearchProject
{
    private Technology technology;
    /**
     * Null means no salvage is involved. getFromSalvageProbability reports null as 0.0.
     */
    private Double salvageProbability;
    
    public PotentialResearchProject(Technology technology)
    {
        super();
        this.technology = technology;
        this.salvageProbability = null;
    }
    
    public PotentialResearchProject(Technology technology, Double salvageProbability)
    {
        super();
        this.technology = technology;
        this.salvageProbability = salvageProbability;
    }

    /**
     * Always returns 0, whatever the technology is.
     */
    @Override
    public int getWork()
    {
        return 0;
    }

    @Override
    public Technology getTechnology() throws ApplicationError
    {
        return technology;
    }

    @Override
    public double getFromSalvageProbability()
    {
        double rc;
        
        if(salvageProbability == null)
        {
            rc = 0.0;
        }
        else
        {
            rc = salvageProbability.doubleValue();
        }
        
        return rc;
    }
    
    @Override
    public int getCostToResearch() throws ApplicationError
    {
        int cost = 0;
        Technology technology = getTechnology();
        if(technology != null)
        {
            // The cost triples whenever the probability object is non-null, including 0.0. For
            // example, a base cost of 100 becomes 300.
            if(salvageProbability != null)
            {
                cost = technology.getCostToResearch() * 3;
            }
            else
            {
                cost = technology.getCostToResearch();
            }
        }
        return cost;
    }

    @Override
    public String getProjectDescription() throws ApplicationError
    {
        // For a technology named "Lasers" this gives "Start researching Lasers".
        return "Start researching " + technology.getName();
    }

    @Override
    public boolean isResearchingSalvage()
    {
        // True only for a non-null probability above 0.0.
        return salvageProbability != null && salvageProbability.doubleValue() > 0.0;
    }
}
