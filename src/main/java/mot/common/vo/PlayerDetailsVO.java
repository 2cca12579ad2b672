/*
 * Gathers one player's economic totals, spy data and strategist events into a bean. Income,
 * maintenance and the three espionage lists come in through the constructor; the rest are filled
 * in by setters. The lookup methods read per-target values from the name-value lists and return 0
 * or null when a list is absent. Strategist events grow by copying into an array one slot longer
 * on each append.
 */
package mot.common.vo;

import java.util.Arrays;

import mot.common.util.ApplicationError;
import mot.common.util.BasicNameValueList;
import mot.common.util.BasicNameValuePairList;

public class PlayerDetailsVO implements ValueObject {

	private String name;
	
	// Money
	
	private int totalIncomeWithTrade;
	private int totalIncomeWithoutTrade;
	private int tradeIncome;
	private int totalMaintenanceCost;
	private int spiesMaintenanceCost;
	
	private int totalProduction;
	private int totalPopulation;
	
	/**
	 * Stored and returned by reference with no copy.
	 */
	private String[] moralChoices;

	// Spy stuff
	
	private int spyRecruitTotal;
	private int spyRecruitCosts;
	private double spyRecruitChance;
	
	/**
	 * May be null, so the per-target lookups below check for that before reading.
	 */
	private BasicNameValuePairList espionageSucessChances;
	private BasicNameValuePairList sabotageSucessChances;
	private BasicNameValuePairList espionageTargets;
	private BasicNameValueList qtySpiesEspionage;
	private BasicNameValueList qtySpiesSabotage;

	// Strategist
	
	private StrategistEventVO[] strategistEvents;
	
	public PlayerDetailsVO() {
	}
	
	/**
	 * Sets only the income, maintenance and espionage fields. Production, population, moral
	 * choices, spy recruiting, spy counts and strategist events stay at 0 or null until their
	 * setters are called.
	 */
	public PlayerDetailsVO(
			String name,
			int totalIncomeWithTrade,
			int totalIncomeWithoutTrade,
			int tradeIncome,
			int totalMaintenanceCost,
			int spiesMaintenanceCost,
			BasicNameValuePairList espionageSucessChances,
			BasicNameValuePairList sabotageSucessChances,
			BasicNameValuePairList espionageTargets
			) {
		this.name = name;
		this.totalIncomeWithTrade = totalIncomeWithTrade;
		this.totalIncomeWithoutTrade = totalIncomeWithoutTrade;
		this.tradeIncome = tradeIncome;
		this.totalMaintenanceCost = totalMaintenanceCost;
		this.spiesMaintenanceCost = spiesMaintenanceCost;
		this.espionageSucessChances = espionageSucessChances;
		this.sabotageSucessChances = sabotageSucessChances;
		this.espionageTargets = espionageTargets;
	}
	
	@Override
	public String toString() {
		return "PlayerDetailsVO [" + this.name + "]";
	}
	
	public void setTotalIncomeWithTrade(int totalIncomeWithTrade) {
		this.totalIncomeWithTrade = totalIncomeWithTrade;
	}

	public int getTotalIncomeWithTrade() {
		return this.totalIncomeWithTrade;
	}

	public void setTotalIncomeWithoutTrade(int totalIncomeWithoutTrade) {
		this.totalIncomeWithoutTrade = totalIncomeWithoutTrade;
	}

	public int getTotalIncomeWithoutTrade() {
		return this.totalIncomeWithoutTrade;
	}

	public void setTradeIncome(int tradeIncome) {
		this.tradeIncome = tradeIncome;
	}

	public int getTradeIncome() {
		return this.tradeIncome;
	}

	public void setTotalMaintenanceCost(int totalMaintenanceCost) {
		this.totalMaintenanceCost = totalMaintenanceCost;
	}

	public int getTotalMaintenanceCost() {
		return this.totalMaintenanceCost;
	}

	public void setSpiesMaintenanceCost(int spiesMaintenanceCost) {
		this.spiesMaintenanceCost = spiesMaintenanceCost;
	}

	public int getSpiesMaintenanceCost() {
		return this.spiesMaintenanceCost;
	}

	public void setTotalProduction(int totalProduction) {
		this.totalProduction = totalProduction;
	}

	public int getTotalProduction() {
		return totalProduction;
	}
	
	public void setTotalPopulation(int totalPopulation) {
		this.totalPopulation = totalPopulation;
	}

	public int getTotalPopulation() {
		return this.totalPopulation;
	}

	public String[] getMoralChoices() {
		return this.moralChoices;
	}

	public void setMoralChoices(String[] moralChoices) {
		this.moralChoices = moralChoices;
	}

	public int getSpyRecruitCosts() {
		return this.spyRecruitCosts;
	}

	public void setSpyRecruitCosts(int spyRecruitCosts) {
		this.spyRecruitCosts = spyRecruitCosts;
	}

	public double getSpyRecruitChance() {
		return this.spyRecruitChance;
	}

	public void setSpyRecruitChance(double spyRecruitChance) {
		this.spyRecruitChance = spyRecruitChance;
	}

	public void setSpyRecruitTotal(int spyRecruitTotal) {
		this.spyRecruitTotal = spyRecruitTotal;
	}

	public int getSpyRecruitTotal() {
		return this.spyRecruitTotal;
	}

	public BasicNameValuePairList getEspionageSucessChances() {
		return this.espionageSucessChances;
	}

	public void setEspionageSucessChances(BasicNameValuePairList espionageSucessChances) {
		this.espionageSucessChances = espionageSucessChances;
	}

	public BasicNameValuePairList getSabotageSucessChances() {
		return this.sabotageSucessChances;
	}

	public void setSabotageSucessChances(BasicNameValuePairList sabotageSucessChances) {
		this.sabotageSucessChances = sabotageSucessChances;
	}

	public BasicNameValuePairList getEspionageTargets() {
		return this.espionageTargets;
	}

	public void setEspionageTargets(BasicNameValuePairList espionageTargets) {
		this.espionageTargets = espionageTargets;
	}
	
	/**
	 * Gives 0 when there is no chances list. Otherwise the result and any ApplicationError come
	 * from getParameterAsValidInt for the target.
	 */
	public int getEspionageSuccessChance(String target) throws ApplicationError {
		if (this.espionageSucessChances != null)
			return this.espionageSucessChances.getParameterAsValidInt(target);
		else
			return 0;
	}

	/**
	 * Same pattern as getEspionageSuccessChance, but reads the sabotage list.
	 */
	public int getSabotageSuccessChance(String target) throws ApplicationError {
		if (this.sabotageSucessChances != null)
			return this.sabotageSucessChances.getParameterAsValidInt(target);
		else
			return 0;
	}
	
	/**
	 * Gives null when there is no targets list, so callers must handle null here as well as
	 * whatever getParameter returns.
	 */
	public String getEspionageTarget(String target) throws ApplicationError {
		if (this.espionageTargets != null)
			return this.espionageTargets.getParameter(target);
		else
			return null;
	}

	public void setQtySpiesEspionage(BasicNameValueList qtySpiesEspionage) {
		this.qtySpiesEspionage = qtySpiesEspionage;
	}

	public BasicNameValueList getQtySpiesEspionage() {
		return this.qtySpiesEspionage;
	}

	public void setQtySpiesSabotage(BasicNameValueList qtySpiesSabotage) {
		this.qtySpiesSabotage = qtySpiesSabotage;
	}

	public BasicNameValueList getQtySpiesSabotage() {
		return this.qtySpiesSabotage;
	}
	
	public void setStrategistEvents(StrategistEventVO[] strategistEvents) {
		this.strategistEvents = strategistEvents;
	}

	/**
	 * Returns the current array. A later append replaces the field with a new array, so an array
	 * fetched earlier does not see the new event.
	 */
	public StrategistEventVO[] getStrategistEvents() {
		return this.strategistEvents;
	}
	
	/**
	 * Despite its name, this appends rather than replaces. For example, with two events, copyOf
	 * makes a length-3 array and vo goes at index 2. A null vo is appended like any other value.
	 */
	public void setStrategistEvent(StrategistEventVO vo) {
		if (this.strategistEvents == null) {
			this.strategistEvents = new StrategistEventVO[1];
			this.strategistEvents[0] = vo;
		} else {
			// Each append copies the whole array, so adding k events one at a time does k copies
			// of growing length.
			this.strategistEvents = Arrays.copyOf(this.strategistEvents, this.strategistEvents.length  + 1);
			this.strategistEvents[this.strategistEvents.length -1] = vo;
		}
	}
	
	/**
	 * A null array is ignored. Events are appended in order through setStrategistEvent, and null
	 * elements are appended as they are.
	 */
	public void addStrategistEvents(StrategistEventVO[] vos) {
		if (vos == null)
			return;
		
		for (int i = 0; i < vos.length; i++) {
			this.setStrategistEvent(vos[i]);
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}
}
