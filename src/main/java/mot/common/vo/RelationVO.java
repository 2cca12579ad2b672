/*
 * Describes the diplomatic state between two named players: four treaty flags, an optional
 * research agreement and trade agreement, a value, a rating for each player and a
 * DiplomaticHistory. The flags are separate booleans, and nothing in this class keeps them
 * mutually exclusive. The two-argument equals matches the player pair in either order.
 */
package mot.common.vo;

import mot.common.bean.DiplomaticHistory;
import mot.common.util.Comp;

public class RelationVO implements ValueObject
{

	private String player1Name;
	private String player2Name;
	/**
	 * Independent flags; for example, war and peace can both be true here if a caller sets them
	 * that way.
	 */
	private boolean aliance;
	private boolean nonAgression;
	private boolean peace;
	private boolean war;
	/**
	 * Either agreement may be null when the constructor or setter receives null.
	 */
	private RelationResearchAgreementVO researchAgreement;
	private RelationTradeAgreementVO tradeAgreement;
	private int value;
	private DiplomaticHistory diplomaticHistory;
    private int player1Rating;
    private int player2Rating;

	/**
	 * Leaves names, agreements and history null, every flag false and every number zero until the
	 * setters run.
	 */
	public RelationVO(){
		
	}
	
	/**
	 * The ratings follow the names and come before the flags; all four flags are plain booleans,
	 * so a misordered call still compiles.
	 */
	public RelationVO(String player1Name, String player2Name, int player1Rating, int player2Rating, 
	        boolean aliance, boolean nonAgression, boolean peace, boolean war, 
			RelationResearchAgreementVO researchAgreement, RelationTradeAgreementVO tradeAgreement, int value, DiplomaticHistory diplomaticHistory){
		this.player1Name = player1Name;
		this.player2Name = player2Name;
        this.player1Rating = player1Rating;
        this.player2Rating = player2Rating;
		this.aliance = aliance;
		this.nonAgression = nonAgression;
		this.peace = peace;
		this.researchAgreement = researchAgreement;
		this.tradeAgreement = tradeAgreement;
		this.war= war;
		this.value = value;
		this.diplomaticHistory = diplomaticHistory;
	}
	
	public void setAliance(boolean aliance){
		this.aliance = aliance;
	}
	
	public boolean isAliance(){
		return aliance;
	}

	public void setNonAgression(boolean nonAgression){
		this.nonAgression = nonAgression;
	}
	
	public boolean isNonAgression(){
		return nonAgression;
	}

	public void setPeace(boolean peace){
		this.peace = peace;
	}
	
	public boolean isPeace(){
		return peace;
	}

	public void setResearchAgreement(RelationResearchAgreementVO researchAgreement){
		this.researchAgreement = researchAgreement;
	}
	
	public RelationResearchAgreementVO getResearchAgreement(){
		return researchAgreement;
	}

	public void setTradeAgreement(RelationTradeAgreementVO tradeAgreement){
		this.tradeAgreement = tradeAgreement;
	}
	
	public RelationTradeAgreementVO getTradeAgreement(){
		return tradeAgreement;
	}

	public void setWar(boolean war){
		this.war = war;
	}
	
	public boolean isWar(){
		return war;
	}

	public void setValue(int value){
		this.value = value;
	}
	
	public int getValue(){
		return value;
	}

	public String getPlayer1Name(){
		return player1Name;
	}

	public void setPlayer1Name(String player1Name){
		this.player1Name = player1Name;
	}

	public String getPlayer2Name(){
		return player2Name;
	}

	public void setPlayer2Name(String player2Name){
		this.player2Name = player2Name;
	}
		
	/**
	 * An overload and not an override of Object.equals, so hash-based collections and
	 * equals(Object) do not use it. The order of the names does not matter: with player1Name "A"
	 * and player2Name "B", both equals("A", "B") and equals("B", "A") return true.
	 */
	public boolean equals (String name1, String name2){
		return 	(Comp.same(name1, player1Name) && Comp.same(name2, player2Name))||
				(Comp.same(name1, player2Name) && Comp.same(name2, player1Name));
	}
	
	/**
	 * Leaves out both ratings and the diplomatic history.
	 */
	public String toString(){
		return "RelationVO [player1Name=" + player1Name + ", player2Name=" + player2Name + ", aliance=" + aliance + ", nonAgression=" 
			+ nonAgression + ", peace=" + peace + ", war=" + war + ", researchAgreement=" + researchAgreement + ", tradeAgreement=" 
			+ tradeAgreement + ", value=" + value + "]";
	}

	public DiplomaticHistory getDiplomaticHistory()
	{
		return diplomaticHistory;
	}

	public void setDiplomaticHistory(DiplomaticHistory diplomaticHistory)
	{
		this.diplomaticHistory = diplomaticHistory;
	}

    public int getPlayer1Rating() {
        return player1Rating;
    }

    public void setPlayer1Rating(int player1Rating) {
        this.player1Rating = player1Rating;
    }

    public int getPlayer2Rating() {
        return player2Rating;
    }

    public void setPlayer2Rating(int player2Rating) {
        this.player2Rating = player2Rating;
    }	
}
