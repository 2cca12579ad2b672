/*
 * Represents a named player colour and maps it to AWT colours read from properties. A shared
 * palette of seven colours is built on first use. getColorForName looks names up in it, and
 * getAvailableColor hands out the first palette entry not yet in a given list. getColor and
 * getSectorColor resolve their colour once per instance and cache it, so the name must be set
 * before either is first called.
 */
package mot.common.bean;

import java.awt.Color;

import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.PropertyManager;

public class PlayerColor {

	private static PlayerColor[] colors;
	
	/**
	 * This colour is not part of the palette, so getAvailableColor never hands it out.
	 * getColorForName returns it for null or the default name.
	 */
	public static PlayerColor defaultColor = new PlayerColor(GameText.colorDefault);
	
	private transient Color color;
	private transient Color sectorColor;
	
	private String name;

	/**
	 * Synchronized so that concurrent first calls build only one array. Every caller gets that
	 * same array, so writing into it changes the palette for all.
	 */
	public static synchronized PlayerColor[] gePlayerColors() throws ApplicationError {
		if(colors ==  null) {
			colors = new PlayerColor[]{new PlayerColor(GameText.colorBlue), 
					new PlayerColor(GameText.colorRed), 
					new PlayerColor(GameText.colorGreen),
					new PlayerColor(GameText.colorOrange),
					new PlayerColor(GameText.colorYellow),
					new PlayerColor(GameText.colorPink),
					new PlayerColor(GameText.colorWhite)};
		}
		return colors;
	}

	/**
	 * Returns the palette instance itself for a known name, or logs a warning and returns null
	 * when the name matches nothing.
	 */
	public static PlayerColor getColorForName(String colorName) throws ApplicationError {
		if(colorName == null) {
			return defaultColor;
		}
		if(Comp.same(colorName, GameText.colorDefault)) {
			return defaultColor;
		}
		PlayerColor[] temp = gePlayerColors();
		for(int i=0; i<temp.length; i++) {
			if(Comp.same(colorName, temp[i].getName())) {
				return temp[i];
			}
		}
		Logger.logWarning("PlayerColour() No colour for " + colorName);
		return null;
	}

	/**
	 * Marks the chosen colour as used by adding it to the given list before returning it. If the
	 * list holds blue and red, green is added and returned; once all seven are present, an
	 * ApplicationError is thrown.
	 */
	public static PlayerColor getAvailableColor(PlayerColourList colors) throws ApplicationError {
		PlayerColor[] temp = gePlayerColors();
		if(temp == null) {
			return null;
		}
		for (int i = 0; i < temp.length; i++) {
			if (!colors.contains(temp[i])) {
				colors.add(temp[i]);
				return temp[i];
			}
		}
		throw new ApplicationError("No Colours Available " + colors);
	}
	
	public PlayerColor() {
	}
	
	private PlayerColor(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	/**
	 * Changing the name does not clear a colour already cached by getColor or getSectorColor.
	 */
	public void setName(String name) {
		this.name = name;
	}

	public Color getColor() throws ApplicationError {
		if(color == null) {
			if(Comp.same(name, GameText.colorBlue)) {
				color = PropertyManager.getMandatoryAsColor("player.color.blue");
			} else if(Comp.same(name, GameText.colorRed)) {
				color = PropertyManager.getMandatoryAsColor("player.color.red");
			} else if(Comp.same(name, GameText.colorGreen)) {
				color = PropertyManager.getMandatoryAsColor("player.color.green");
			} else if(Comp.same(name, GameText.colorOrange)) {
				color = PropertyManager.getMandatoryAsColor("player.color.orange");
			} else if(Comp.same(name, GameText.colorYellow)) {
				color = PropertyManager.getMandatoryAsColor("player.color.yellow");
			} else if(Comp.same(name, GameText.colorPink)) {
				color = PropertyManager.getMandatoryAsColor("player.color.pink");
			} else if(Comp.same(name, GameText.colorWhite)) {
				color = PropertyManager.getMandatoryAsColor("player.color.white");
			} else if(Comp.same(name, GameText.colorDefault)) {
				// The default colour takes a fixed magenta instead of a property value. An
				// unrecognised name falls back to the white property after a warning.
				color = Color.MAGENTA;
			} else {
				Logger.logWarning("NO COLOUR " + name);
				color = PropertyManager.getMandatoryAsColor("player.color.white");
			}
		}
		return color;
	}

	public Color getSectorColor() throws ApplicationError {
		if(sectorColor == null) {
			if(Comp.same(name, GameText.colorBlue)) {
				// Reads the same properties as getColor with an extra 0.30 argument. Any name
				// outside the seven gets the white property after a warning.
				sectorColor = PropertyManager.getMandatoryAsColor("player.color.blue", 0.30);
			} else if(Comp.same(name, GameText.colorRed)) {
				sectorColor = PropertyManager.getMandatoryAsColor("player.color.red", 0.30);
			} else if(Comp.same(name, GameText.colorGreen)) {
				sectorColor = PropertyManager.getMandatoryAsColor("player.color.green", 0.30);
			} else if(Comp.same(name, GameText.colorOrange)) {
				sectorColor = PropertyManager.getMandatoryAsColor("player.color.orange", 0.30);
			} else if(Comp.same(name, GameText.colorYellow)) {
				sectorColor = PropertyManager.getMandatoryAsColor("player.color.yellow", 0.30);
			} else if(Comp.same(name, GameText.colorPink)) {
				sectorColor = PropertyManager.getMandatoryAsColor("player.color.pink", 0.30);
			} else if(Comp.same(name, GameText.colorWhite)) {
				sectorColor = PropertyManager.getMandatoryAsColor("player.color.white", 0.30);
			} else {
				Logger.logWarning("NO COLOUR " + name);
				sectorColor = PropertyManager.getMandatoryAsColor("player.color.white", 0.30);
			}
		}
		return sectorColor;
	}

	public String toString() {
		return name;
	}

}
