package mot.common.technology;

import mot.common.bean.NamedObject;
import mot.common.util.ApplicationError;
import mot.common.xml.DomNode;
import mot.common.xml.XMLWriter;

/**
 * Something a player can research, known by its category (the type key of Technologies) and its
 * name. Two technologies are equal when their full names ("type , name") are equal.
 */
public abstract class Technology extends NamedObject implements Cloneable
{
	private String description;
	private String image;
	private String group;
	private int costToResearch;
	private int costToBuild;
	private int space;
	private int maintenanceCost;
	private MinCostRestriction minResearchCostRestriction;

	protected Technology()
	{
	}

	/**
	 * Reads the fields every technology shares from a node of a technology data file.
	 */
	protected Technology(DomNode node)
	{
		// These element names must match those writeXml writes, or a written file will not read
		// back the same.
		setName(node.getNodeValueByName_String("name"));
		description = node.getNodeValueByName_String("description");
		image = node.getNodeValueByName_String("image");
		group = node.getNodeValueByName_String("group");
		costToResearch = node.getNodeValueByName_Int("cost-to-research");
		costToBuild = node.getNodeValueByName_Int("cost-to-build");
		space = node.getNodeValueByName_Int("space");
		maintenanceCost = node.getNodeValueByName_Int("maintenance-cost");
		// Only the first restriction element is read. Without one the restriction stays null,
		// which means no minimum.
		DomNode[] restriction = node.getNodesByName("min-research-cost-restriction");
		if (restriction.length > 0)
		{
			minResearchCostRestriction = new MinCostRestriction();
			minResearchCostRestriction.setMinCost(restriction[0].getNodeValueByName_Int("min-cost"));
		}
	}

	/**
	 * @return the number in the child element of that name, 0 when there is none
	 */
	protected static double getDouble(DomNode node, String name)
	{
		Double value = node.getNodeValueByName_Double(name);
		// A missing element counts as 0.
		return value == null ? 0 : value.doubleValue();
	}

	/**
	 * @return true when the child element of that name holds "true"
	 */
	protected static boolean getBoolean(DomNode node, String name)
	{
		// Boolean.parseBoolean gives false for a missing element (null) and for anything but
		// "true", case ignored.
		return Boolean.parseBoolean(node.getNodeValueByName_String(name));
	}

	/**
	 * @return the category key of Technologies (weaponType, hullType...)
	 */
	public abstract String getTechType();

	/**
	 * @return "type , name", the name Technologies.getTechnology(String) looks up
	 */
	public String getFullName()
	{
		return getTechType() + Technologies.getSeperator() + getName();
	}

	public String getFullNameSpaceSeperated()
	{
		return getTechType() + " " + getName();
	}

	/**
	 * A copy of this technology that can be renamed or changed without touching this one.
	 */
	public Technology cloneTechnology()
	{
		try
		{
			return (Technology)clone();
		}
		catch (CloneNotSupportedException e)
		{
			// Object.clone throws this only for classes that are not Cloneable, and Technology is
			// Cloneable. It is rethrown unchecked so callers need no catch.
			throw new IllegalStateException("Technology.cloneTechnology() " + e);
		}
	}

	/**
	 * True when the name is this technology's name or full name, white space ignored ("Mass
	 * Driver 2" is "MassDriver2"), as the data files and setup options spell names both ways.
	 */
	public boolean hasName(String name)
	{
		if (name == null || getName() == null)
			return false;
		String compactName = compact(name);
		// Both sides are compacted, the separator too, so a full name as referenceToXML writes it
		// matches whatever its spacing.
		return compactName.equals(compact(getName())) || compactName.equals(compact(getFullName()));
	}

	private static String compact(String name)
	{
		return name.replaceAll("\\s", "");
	}

	@Override
	public boolean equals(Object o)
	{
		if (o == this)
			return true;
		if (!(o instanceof Technology))
			return false;
		// Equality is by full name only. A clone with other costs still equals its original, so
		// contains, remove and upgradeTo treat them as one. hashCode must stay on the same key.
		return getFullName().equals(((Technology)o).getFullName());
	}

	@Override
	public int hashCode()
	{
		return getFullName().hashCode();
	}

	public String getDescription()
	{
		return description;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public String getImage()
	{
		return image;
	}

	public void setImage(String image)
	{
		this.image = image;
	}

	public String getGroup()
	{
		return group;
	}

	public void setGroup(String group)
	{
		this.group = group;
	}

	public int getCostToResearch()
	{
		return costToResearch;
	}

	public void setCostToResearch(int costToResearch)
	{
		this.costToResearch = costToResearch;
	}

	public int getCostToBuild()
	{
		return costToBuild;
	}

	public void setCostToBuild(int costToBuild)
	{
		this.costToBuild = costToBuild;
	}

	public int getSpace()
	{
		return space;
	}

	public void setSpace(int space)
	{
		this.space = space;
	}

	public int getMaintenanceCost()
	{
		return maintenanceCost;
	}

	public void setMaintenanceCost(int maintenanceCost)
	{
		this.maintenanceCost = maintenanceCost;
	}

	public MinCostRestriction getMinResearchCostRestriction()
	{
		return minResearchCostRestriction;
	}

	public void setMinResearchCostRestriction(MinCostRestriction minResearchCostRestriction)
	{
		this.minResearchCostRestriction = minResearchCostRestriction;
	}

	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError
	{
		super.writeXml(writer);
		writer.addElement("description", description);
		writer.addElement("image", image);
		writer.addElement("group", group);
		writer.addElement("cost-to-research", costToResearch);
		writer.addElement("cost-to-build", costToBuild);
		writer.addElement("space", space);
		writer.addElement("maintenance-cost", maintenanceCost);
		writer.addElement("min-research-cost-restriction", minResearchCostRestriction);
	}
}
