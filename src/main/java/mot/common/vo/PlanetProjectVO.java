/*
 * Bundles a planet's current project design with three whole-number figures: the build cost, the
 * turns left at that cost and the price of buying it at once. The figures are stored as given, so
 * nothing here checks that they agree with one another or with the design.
 */
package mot.common.vo;

import mot.common.designs.ProjectDesign;

/**
 * The project a planet is building: its design, its build cost, the turns still needed at that
 * cost and what buying it outright costs.
 */
public class PlanetProjectVO implements ValueObject
{
	private ProjectDesign design;
	private int costToBuild;
	private int turnsToComplete;
	private int costToPurchase;

	public PlanetProjectVO()
	{
	}

	public PlanetProjectVO( ProjectDesign design, int costToBuild, int turnsToComplete, int costToPurchase )
	{
		this.design = design;
		this.costToBuild = costToBuild;
		// Turns still needed when building at costToBuild, not at the purchase price.
		this.turnsToComplete = turnsToComplete;
		this.costToPurchase = costToPurchase;
	}

	public ProjectDesign getDesign()
	{
		return design;
	}

	public void setDesign( ProjectDesign design )
	{
		this.design = design;
	}

	public int getCostToBuild()
	{
		return costToBuild;
	}

	public void setCostToBuild( int costToBuild )
	{
		this.costToBuild = costToBuild;
	}

	public int getTurnsToComplete()
	{
		return turnsToComplete;
	}

	public void setTurnsToComplete( int turnsToComplete )
	{
		this.turnsToComplete = turnsToComplete;
	}

	public int getCostToPurchase()
	{
		return costToPurchase;
	}

	public void setCostToPurchase( int costToPurchase )
	{
		this.costToPurchase = costToPurchase;
	}

	public String toString()
	{
		// Prints the design through its own toString; a null design prints "null".
		return "PlanetProjectVO [" + design + "]";
	}
}
