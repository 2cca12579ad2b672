/*
 * Describes one computer opponent for a new game as a Serializable value: a race name, a level and
 * the AI settings object it is given, each with a getter and setter.
 */
package mot.common.bean;

import java.io.Serializable;

public class NewGameDataComputerPlayerDetails implements Serializable {

	private String raceName;
	private Double level;
	private PlayerAiSettings playerAiSettings;
	
	public NewGameDataComputerPlayerDetails(String raceName, Double level, PlayerAiSettings playerAiSettings) {
		super();
		this.raceName = raceName;
		this.level = level;
		this.playerAiSettings = playerAiSettings;
	}

	// Both arguments are ignored; all fields stay unset.
	public NewGameDataComputerPlayerDetails(Integer raceIndex, Integer levelIndex) {
	}


	public String getRaceName() {
		return raceName;
	}

	public void setRaceName(String raceName) {
		this.raceName = raceName;
	}

	public Double getLevel() {
		return level;
	}

	public void setLevel(Double level) {
		this.level = level;
	}

	/**
	 * Only the race name is printed, so two entries that differ just in level or AI settings show
	 * the same text.
	 */
	@Override
	public String toString() {
		return "NewGameDataComputerPlayerDetails [raceName=" + raceName + "]";
	}


	public PlayerAiSettings getPlayerAiSettings() {
		return playerAiSettings;
	}


	public void setPlayerAiSettings(PlayerAiSettings playerAiSettings) {
		this.playerAiSettings = playerAiSettings;
	}
	
}
