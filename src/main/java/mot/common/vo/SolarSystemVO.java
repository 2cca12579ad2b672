/*
 * Describes a solar system as a StellarObjectVO with two extra fields, a star type and a flag for
 * whether a trade route can be created; the constructor passes every other value to the
 * superclass.
 */
package mot.common.vo;

import java.awt.Color;

import mot.common.bean.Location;

public class SolarSystemVO extends  StellarObjectVO
{
	private String starType;
	private boolean canCreateTradeRoute;

	/**
	 * Leaves starType null and canCreateTradeRoute false.
	 */
	public SolarSystemVO() {

	}

	public SolarSystemVO(String name, Location location, String starType, String[] aliases, Color color, boolean isExplored, int population, StellarObjectOrbitalVO orbital, boolean canCreateTradeRoute) {
		super(name, location, aliases, color, isExplored, population, orbital);
		this.starType = starType;
        this.canCreateTradeRoute = canCreateTradeRoute;
	}

	public String getStarType() {
		return this.starType;
	}

	public void setStarType(String starType) {
		this.starType = starType;
	}

	/**
	 * Shows only the name inherited from the superclass.
	 */
	public String toString(){
		return "SolarSystemVO ["+this.getName()+"]";
	}
	
	
	public boolean isCanCreateTradeRoute() {
		return canCreateTradeRoute;
	}

	public void setCanCreateTradeRoute(boolean canCreateTradeRoute) {
		this.canCreateTradeRoute = canCreateTradeRoute;
	}

	

}
