/*
 * Holds one technology, the technologies it depends on (its parents) and an optional percentage
 * condition, built directly, from a data-file node, or through the setters. Names given as strings
 * go through resolve, so an unknown name throws ApplicationError instead of storing null. The
 * parent list has no nulls or repeats as long as it only grows through addParent. writeXml writes
 * the node, then each parent as a TechnologyReference element named "parent", then the condition.
 * clone gives the copy its own parent list but shares the condition object.
 */
package mot.common.technology;

import java.util.ArrayList;
import java.util.List;

import mot.common.util.ApplicationError;
import mot.common.xml.DomNode;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

/**
 * A technology of the tree, the technologies it needs first (its parents), and an optional
 * condition that must also hold before it can be researched.
 */
public class TechnologyTreeNode extends XMLBean
{
	private Technology node;
	/**
	 * Parents keep the order they were added in; addParent drops null and any repeat.
	 */
	private ArrayList<Technology> parents = new ArrayList<Technology>();
	private TechnologyTreeConditionPercentage condition;

	public TechnologyTreeNode()
	{
	}

	public TechnologyTreeNode(Technology node, Technology... parents)
	{
		this.node = node;
		for (int i = 0; i < parents.length; i++)
		{
			addParent(parents[i]);
		}
	}

	/**
	 * Reads a node of the tree data file.
	 */
	public TechnologyTreeNode(DomNode domNode) throws ApplicationError
	{
		setNode(domNode.getNodeValueByName_String("node"));
		DomNode[] parentNodes = domNode.getNodesByName("parent");
		for (int i = 0; i < parentNodes.length; i++)
		{
			// An unknown parent name throws here rather than adding nothing.
			addParent(resolve(parentNodes[i].getNodeValueByName_String("full-name")));
		}
		DomNode[] conditionNodes = domNode.getNodesByName("condition");
		// Only the first condition element is read; any later ones are ignored.
		if (conditionNodes.length > 0)
		{
			condition = new TechnologyTreeConditionPercentage();
			condition.setGateway(conditionNodes[0].getNodeValueByName_String("gateway"));
			condition.setPercentage(conditionNodes[0].getNodeValueByName_Double("percentage").doubleValue());
		}
	}

	public Technology getNode()
	{
		return node;
	}

	public void setNode(Technology node)
	{
		this.node = node;
	}

	/**
	 * @param fullName the full name of the technology
	 */
	public void setNode(String fullName) throws ApplicationError
	{
		node = resolve(fullName);
	}

	public List<Technology> getParents()
	{
		// This is the live list, not a copy, so anything a caller adds skips the null and repeat
		// checks of addParent.
		return parents;
	}

	public Technology[] getParentsAsArray()
	{
		return parents.toArray(new Technology[parents.size()]);
	}

	public boolean hasParent(Technology technology)
	{
		return parents.contains(technology);
	}

	public void addParent(Technology parent)
	{
		// Adding the same parent twice is harmless: adding A to [A] leaves [A].
		if (parent != null && !parents.contains(parent))
			parents.add(parent);
	}

	/**
	 * Reads back a parent written by writeXml.
	 */
	public void addParent(TechnologyReference parent) throws ApplicationError
	{
		addParent(resolve(parent.getFullName()));
	}

	private static Technology resolve(String fullName) throws ApplicationError
	{
		Technology technology = Technologies.getTechnology(fullName);
		// A failed lookup becomes an error, so a node or parent set by name is never null.
		if (technology == null)
			throw new ApplicationError("TechnologyTreeNode unknown technology " + fullName);
		return technology;
	}

	public TechnologyTreeConditionPercentage getCondition()
	{
		return condition;
	}

	public void setCondition(TechnologyTreeConditionPercentage condition)
	{
		this.condition = condition;
	}

	/**
	 * @return a copy with its own list of parents
	 */
	@Override
	public TechnologyTreeNode clone()
	{
		// Passing the parents through the constructor gives the copy a new list, so adding a
		// parent to one node leaves the other alone; the condition is shared, so its setters
		// change both.
		TechnologyTreeNode copy = new TechnologyTreeNode(node, getParentsAsArray());
		copy.condition = condition;
		return copy;
	}

	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError
	{
		writer.addElement("node", node.getFullName());
		for (Technology parent : parents)
		{
			new TechnologyReference(parent).toXML(writer, "parent");
		}
		writer.addElement("condition", condition);
	}

	@Override
	public String toString()
	{
		// ArrayList.toString prints the parents in brackets, separated by commas, in the order
		// they were added.
		return node + " <- " + parents;
	}
}
