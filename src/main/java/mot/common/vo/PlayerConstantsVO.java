/*
 * Holds the fixed facts about a player: name, alignment, colour, character and planet maintenance
 * factor. The colour is kept as its name string and turned back into a PlayerColor only when
 * asked.
 */
package mot.common.vo;

import mot.common.bean.PlayerCharacterBasic;
import mot.common.bean.PlayerColor;
import mot.common.util.ApplicationError;

public class PlayerConstantsVO implements NamedValueObject {

	private String name;
	private String alignment;
	private String color;
	private PlayerCharacterBasic playerCharacter;
	/**
	 * A double with no range check; it is stored exactly as passed to the constructor or setter.
	 */
	private double planetMaintenanceFactor;
	
	public PlayerConstantsVO() {
	}

	public PlayerConstantsVO(String name, 
			PlayerColor color, 
			String alignment, 
			PlayerCharacterBasic playerCharacter,
			double planetMaintenanceFactor
			) {
		this.name = name;
		// Only the colour's name is kept, so a null colour is stored as a null name and
		// getPlayerColor later returns null for it.
		this.color = color == null ? null : color.getName();
		this.alignment = alignment;
		this.playerCharacter = playerCharacter;
		this.planetMaintenanceFactor = planetMaintenanceFactor;
	}
	
	@Override
	public String toString() {
		return "PlayerConstantsVO [" + this.name + "]";
	}

	public String getAlignment() {
		return this.alignment;
	}

	public void setAlignment(String alignment) {
		this.alignment = alignment;
	}

	public String getColor() {
		return this.color;
	}

	/**
	 * Sets the raw name with no check. A name the lookup does not know only fails later, in
	 * getPlayerColor.
	 */
	public void setColor(String color) {
		this.color = color;
	}
	
	/**
	 * Converts the stored name back through PlayerColor.getColorForName. A null name gives null
	 * without that call, and any other name goes to the lookup, which can throw ApplicationError.
	 */
	public PlayerColor getPlayerColor() throws ApplicationError {
		if (this.color == null)
			return null;
		return PlayerColor.getColorForName(color);
	}

	@Override
	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public PlayerCharacterBasic getPlayerCharacter() {
		return this.playerCharacter;
	}

	public void setPlayerCharacter(PlayerCharacterBasic playerCharacter) {
		this.playerCharacter = playerCharacter;
	}

	public double getPlanetMaintenanceFactor() {
		return this.planetMaintenanceFactor;
	}

	public void setPlanetMaintenanceFactor(double planetMaintenanceFactor) {
		this.planetMaintenanceFactor = planetMaintenanceFactor;
	}
}
