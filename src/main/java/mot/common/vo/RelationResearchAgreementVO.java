/*
 * Records a research agreement between two players: its date, a research amount, and for each
 * player a TechnologyListVO of voided missed technologies. The constructor wraps each supplied
 * TechnologyList in its own TechnologyListVO. getVoidedMissedTechnologies chooses which side to
 * return by comparing a name with player1 through Comp.same.
 */
package mot.common.vo;

import mot.common.technology.TechnologyList;
import mot.common.util.Comp;

public class RelationResearchAgreementVO implements ValueObject
{

	private int date;
	private String player1;
	private String player2;
	private int research;	
	private TechnologyListVO player1VoidedMissedTechnologies;
	private TechnologyListVO player2VoidedMissedTechnologies;
	
	/**
	 * Each TechnologyList is wrapped in a fresh TechnologyListVO, so the setters below take the
	 * wrapper type and not the raw list.
	 */
	public RelationResearchAgreementVO(int date, String player1, String player2, int research, TechnologyList player1VoidedMissedTechnologies, TechnologyList player2VoidedMissedTechnologies){
	    this.date = date;
		this.player1 = player1;
		this.setPlayer2(player2);		
		this.research = research;
		this.player1VoidedMissedTechnologies = new TechnologyListVO(player1VoidedMissedTechnologies);
		this.player2VoidedMissedTechnologies = new TechnologyListVO(player2VoidedMissedTechnologies);		
	}
		
	public int getResearch(){
		return research;
	}

	public void setResearch(int research){
		this.research = research;
	}

	/**
	 * Leaves out the date and both player names.
	 */
	public String toString(){
		return  "RelationResearchAgreementVO [research " + research +", player1VoidedMissedTechnologies" + player1VoidedMissedTechnologies + ", player2VoidedMissedTechnologies" + player2VoidedMissedTechnologies + "]";
	}

	public TechnologyListVO getPlayer1VoidedMissedTechnologies(){
		return player1VoidedMissedTechnologies;
	}

	public void setPlayer1VoidedMissedTechnologies(TechnologyListVO missedTechnologies){
		this.player1VoidedMissedTechnologies = missedTechnologies;
	}
	
	public TechnologyListVO getPlayer2VoidedMissedTechnologies(){
		return player2VoidedMissedTechnologies;
	}

	public void setPlayer2VoidedMissedTechnologies(TechnologyListVO missedTechnologies){
		this.player2VoidedMissedTechnologies = missedTechnologies;
	}

	public int getDate()
	{
		return date;
	}

	public void setDate(int date)
	{
		this.date = date;
	}

	/**
	 * Only player1 is checked: any other name, including one in neither role, gets player2's list.
	 * For example, with player1 "A" and player2 "B", both "B" and "C" return player2's list.
	 */
	public TechnologyListVO getVoidedMissedTechnologies(String player){
		if (Comp.same(player, player1)){
			return player1VoidedMissedTechnologies;
		}else{
			return player2VoidedMissedTechnologies;
		}
	}

	public String getPlayer1(){
		return player1;
	}

	public void setPlayer1(String player1){
		this.player1 = player1;
	}

	public String getPlayer2(){
		return player2;
	}

	public void setPlayer2(String player2){
		this.player2 = player2;
	}
	
}
