/*
 * Holds three integer settings for a computer player's AI as a Serializable value. They are set
 * together by the three-argument constructor or one at a time through setters, and no range is
 * checked here.
 */
package mot.common.bean;

import java.io.Serializable;

public class PlayerAiSettings implements Serializable {
	
	private int foreignPolicy;
	private int diplomaticTrade;
	private int playerPersonality;
	
	public PlayerAiSettings(int foreignPolicy, int diplomaticTrade, int playerPersonality) {
		super();
		this.foreignPolicy = foreignPolicy;
		this.diplomaticTrade = diplomaticTrade;
		this.playerPersonality = playerPersonality;
	}

	/**
	 * Leaves all three settings at zero until setters are called.
	 */
	public PlayerAiSettings() {
		
	}
	
	public int getForeignPolicy() {
		return foreignPolicy;
	}

	public void setForeignPolicy(int foreignPolicy) {
		this.foreignPolicy = foreignPolicy;
	}

	public int getDiplomaticTrade() {
		return diplomaticTrade;
	}

	public void setDiplomaticTrade(int diplomaticTrade) {
		this.diplomaticTrade = diplomaticTrade;
	}

	public int getPlayerPersonality() {
		return playerPersonality;
	} 
	
	public void setPlayerPersonality(int playerPersonality) {
		this.playerPersonality = playerPersonality;
	}
}
