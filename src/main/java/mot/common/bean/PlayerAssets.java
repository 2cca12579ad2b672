/*
 * Holds a bundle a player owns or offers: an amount of money, one planet name, a technology list
 * and a list of craft names. Most constructors route to the TechnologyListVO one, while
 * addTechnology and addCraft create their lists on first use and removeCraft drops an emptied list
 * back to null. hasAssets, isEmpty and getQuantity judge the bundle, and getNameList and
 * getDescription render it as text. writeXml emits only the parts that are set, under the element
 * named by getElementName.
 */
package mot.common.bean;

import java.io.Serializable;

import mot.common.lang.GameText;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;
import mot.common.util.ApplicationError;
import mot.common.vo.TechnologyListVO;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

public class PlayerAssets extends XMLBean implements Serializable {

	private TechnologyListVO technologies;
	private int money;
	private String planet;
	private NameList craftNames;
	
	public PlayerAssets() {
	}

	public PlayerAssets(int money) throws ApplicationError {
		// The cast picks the TechnologyListVO overload; a bare null would be ambiguous among the
		// three-argument constructors.
		this((TechnologyListVO)null, money, null);
	}

	public PlayerAssets(String planet) throws ApplicationError {
		this((TechnologyListVO)null, 0, planet);
	}

	public PlayerAssets(NameList craftNames) {
		this.craftNames = craftNames;
	}

	public PlayerAssets(Technology technology) throws ApplicationError {
		this(technology == null ? null : new TechnologyListVO(technology), 0, null);
	}

	public PlayerAssets(Technology technology, int money, String planet) throws ApplicationError {
		this(technology == null ? null : new TechnologyListVO(technology), money, planet);
	}


	public PlayerAssets(TechnologyList technologies, int money, String planet) throws ApplicationError {
		this(technologies == null ? null : new TechnologyListVO(technologies), money, planet);
	}
	
	public PlayerAssets(TechnologyListVO technologies, int money, String planet) throws ApplicationError {
		// This always builds a new list object, so an instance made here has a non-null
		// technologies field even when the argument was null.
		this.technologies = new TechnologyListVO(technologies);
		this.money = money;
		this.planet = planet;
	}

	public PlayerAssets(Technology tech1, Technology tech2) {
		addTechnology(tech1);
		addTechnology(tech2);
	}

	/**
	 * Shares the other bundle's technology list rather than copying it, and gets null for an empty
	 * one. Craft names are left unset.
	 */
	public PlayerAssets(PlayerAssets playerAssets) {
		technologies = playerAssets.getTechnologies();
		money = playerAssets.getMoney();
		planet = playerAssets.getPlanet();
	}

	public boolean hasAssets() {
		return money!= 0 || planet != null || (technologies != null && technologies.getQuantity() > 0) || (craftNames != null && craftNames.getQuantity() > 0);
	}

	/**
	 * Money and planet count as one each and every technology counts singly, while craft names are
	 * not counted. For example, money 500, a planet and two technologies give 4.
	 */
	public int getQuantity() {
		int amount = 0;
		if(money != 0) {
			amount++;
		}
		if(planet != null) {
			amount++;
		}
		if(technologies != null) {
			amount += technologies.getQuantity();
		}
		return amount;
	}

	public void removeAll() {
		money = 0;
		planet = null;
		technologies = null;
		craftNames = null;
	}

	public void removeTechnology(Technology tech) {
		if(technologies != null) {
			technologies.remove(tech);
		}
	}

	public void addTechnology(Technology theTech) {
		if(theTech == null) {
			return;
		}
		if(technologies == null) {
			technologies = new TechnologyListVO();
		}
		technologies.add(theTech);
	}

	public void setTechnologies(TechnologyListVO technologies) {
		this.technologies = technologies;
	}

	/**
	 * An empty list is reported as null, so callers need to test only for null.
	 */
	public TechnologyListVO getTechnologies() {
		if(technologies == null || technologies.getQuantity() == 0) {
			return null;
		}
		return technologies;
	}
	
	public TechnologyList getTechnologList() throws ApplicationError {
		if(technologies == null) { 
			return null; 
		}
		return technologies.getAllAsList();
	}

	public void setMoney(int theMoney) {
		money = theMoney;
	}

	public int getMoney() {
		return money;
	}

	public void setPlanet(String planet) {
		this.planet = planet;
	}

	public String getPlanet() {
		return planet;
	}

	/**
	 * Joins the set parts with comma separators and returns null when none is set. Money appears
	 * only when positive, so money 100 with planet Mars gives "Money 100, Planet Mars".
	 */
	public String getNameList() {
		StringBuilder sb = null;
		if(money > 0) {
			sb = new StringBuilder();
			sb.append("Money ");
			sb.append(money);
		}
		if(planet != null) {
			if(sb == null) {
				sb = new StringBuilder();
			} else {
				sb.append(", ");
			}
			sb.append("Planet ");
			sb.append(planet);
		}
		if(technologies != null) {
			if(sb == null) {
				sb = new StringBuilder();
			} else {
				sb.append(", Technology ");
			}
			sb.append(technologies.getFullNamesAsString());
		}
		if(craftNames != null) {
			if(sb == null) {
				sb = new StringBuilder();
			} else {
				sb.append(", Craft ");
			}
			sb.append(craftNames.getNamesSeparated(", "));
		}
		if(sb == null) {
			return null;
		} else {
			return sb.toString();
		}
	}

	/**
	 * Concatenates the labelled parts with no separator between them and returns an empty string
	 * when nothing is set. Craft names are rendered through their toString.
	 */
	public String getDescription() throws ApplicationError {
		return "" + (money > 0 ? GameText.moneyLabel + money : "")
				+ (technologies != null ? GameText.technologyLabel + technologies.getNames(", ") : "")
				+ (planet != null ? GameText.planetLabel + planet : "")
				+ (craftNames != null ? GameText.craftLabel + craftNames : "")
				;
	}
	
	public String toString() {
		return getNameList();
	}

	public boolean isEmpty() {
		return (technologies == null || technologies.getQuantity() == 0) 
				&& money == 0 
				&& planet == null
				&& (craftNames == null || craftNames.getQuantity() == 0);
	}

	public NameList getCraftNames() {
		return craftNames;
	}

	public void setCraftNames(NameList craftNames) {
		this.craftNames = craftNames;
	}

	public void addCraft(String craftName) {
		if(craftNames == null) {
			craftNames = new NameList();
		}
		craftNames.add(craftName);
	}

	public void removeCraft(String craftName) {
		if(craftNames == null) {
			return;
		}
		craftNames.removeFirst(craftName);
		// Setting the list to null once it empties keeps it from reaching getNameList,
		// getDescription and writeXml as an empty list.
		if(craftNames.getQuantity() == 0) {
			craftNames = null;
		}
	}

	@Override
	protected void writeXml(XMLWriter xmlWriter) throws ApplicationError {
		if(technologies != null) {
			technologies.toXML(xmlWriter, "technologies");
		}
		// Money is written only when positive, so a negative amount set through setMoney is left
		// out of the XML.
		if(money > 0) {
			xmlWriter.addElement("money", money);
		}
		if(planet != null) {
			xmlWriter.addElement("planet", planet);
		}
		if(craftNames != null) {
			craftNames.toXML(xmlWriter, "craft-names");
		}
	}

	protected String getElementName() {
		return "player-assets";
	}

}
