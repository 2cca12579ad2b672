/*
 * Value object for a black hole. It passes name, location, aliases, color, claimability, mineral
 * quantity and orbital data up to StellarObjectVO. It keeps its own research bonus, space-jump
 * flag and graphics name as plain mutable fields.
 */
package mot.common.vo;

import java.awt.Color;

import mot.common.bean.Location;

public class BlackHoleVO extends StellarObjectVO
{
	private String graphicsName;
	private float researchBonus;
	private boolean spaceJumpAbility;
	
	public BlackHoleVO()
	{
	}
	
	public BlackHoleVO( String name, Location loc,
			float researchBonus,
            boolean spaceJumpAbility,
			String graphicsName,
			String[] aliases, 
			Color color, boolean canClaim, 
			int mineralResourceQty,
			StellarObjectOrbitalVO orbital
			)
	{
		// The superclass takes the shared arguments in a different order from this constructor's
		// parameter list, so arguments must be matched by name, not position.
		super( name, loc, aliases, color, canClaim, mineralResourceQty, orbital );
		this.researchBonus = researchBonus;
        this.spaceJumpAbility = spaceJumpAbility;
		this.graphicsName = graphicsName;
	}
	
	public String getGraphicsName()
	{
    	return graphicsName;
	}
	
	public void setGraphicsName(String graphicsName)
	{
    	this.graphicsName = graphicsName;
	}
	
	public float getResearchBonus()
	{
    	return researchBonus;
	}
	
	public void setResearchBonus(float researchBonus)
	{
    	this.researchBonus = researchBonus;
	}

	public boolean isSpaceJumpAbility()
	{
    	return spaceJumpAbility;
	}
	
	public void setSpaceJumpAbility( boolean spaceJumpAbility)
	{
    	this.spaceJumpAbility = spaceJumpAbility;
	}
}
