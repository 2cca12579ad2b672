/*
 * Carries the settings chosen for a new game as one Serializable value: the computer opponents,
 * planet and nebula counts, galaxy size, a level and three feature flags. It is filled either
 * through the eight-argument constructor or through the no-argument constructor plus setters. No
 * method checks or derives anything, so every rule on the values lies with the code that reads
 * them.
 */
package mot.common.bean;

import java.io.Serializable;

public class NewGameData implements Serializable {

	private NewGameDataComputerPlayerDetails[] computerPlayers;
	private int qtyPlanets;
	private int qtyNebula;
	private Size galaxySize;
	private Double level;
	private boolean hasWormHole;
	private boolean hasSpaceKaan;
	private boolean hasTutorial;
	
	public NewGameData() {
	}

	/**
	 * Arguments come in a different order from the fields, with level and hasTutorial before the
	 * counts, so positional callers must follow this order. The array is kept by reference, not
	 * copied.
	 */
	public NewGameData(NewGameDataComputerPlayerDetails[] computerPlayers, Double level, boolean hasTutorial, int qtyPlanets, int qtyNebula, Size galaxySize, boolean hasWormHole, boolean hasSpaceKaan) {
		this.computerPlayers = computerPlayers;
		this.level = level;
		this.hasTutorial = hasTutorial;
		this.qtyPlanets = qtyPlanets;
		this.qtyNebula = qtyNebula;
		this.galaxySize = galaxySize;
		this.hasWormHole = hasWormHole;
		this.hasSpaceKaan = hasSpaceKaan;
	}


	public NewGameDataComputerPlayerDetails[] getComputerPlayers() {
		return computerPlayers;
	}

	public void setComputerPlayers(NewGameDataComputerPlayerDetails[] computerPlayers) {
		this.computerPlayers = computerPlayers;
	}

	public boolean isHasTutorial() {
		return hasTutorial;
	}

	public void setHasTutorial(boolean hasTutorial) {
		this.hasTutorial = hasTutorial;
	}

	public int getQtyPlanets() {
		return qtyPlanets;
	}

	public void setQtyPlanets(int qtyPlanets) {
		this.qtyPlanets = qtyPlanets;
	}

	public int getQtyNebula() {
		return qtyNebula;
	}

	public void setQtyNebula(int qtyNebula) {
		this.qtyNebula = qtyNebula;
	}

	public Size getGalaxySize() {
		return galaxySize;
	}

	public void setGalaxySize(Size galaxySize) {
		this.galaxySize = galaxySize;
	}


	public Double getLevel() {
		return level;
	}


	public void setLevel(Double level) {
		this.level = level;
	}


	public boolean isHasWormHole() {
		return hasWormHole;
	}


	public void setHasWormHole(boolean hasWormHole) {
		this.hasWormHole = hasWormHole;
	}


	public boolean isHasSpaceKaan() {
		return hasSpaceKaan;
	}


	public void setHasSpaceKaan(boolean hasSpaceKaan) {
		this.hasSpaceKaan = hasSpaceKaan;
	}
	
}
