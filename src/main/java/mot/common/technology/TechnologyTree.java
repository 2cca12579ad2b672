package mot.common.technology;

import java.io.File;
import java.util.ArrayList;

import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.xml.DomFactory;
import mot.common.xml.DomNode;
import mot.common.xml.DomTree;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLDocumentHandler;
import mot.common.xml.XMLWriter;

/**
 * The order of research: one node per technology, in the order of the tree data file, each naming
 * the technologies it needs first. A technology the owner has missed counts as known for opening
 * the technologies after it, and is itself shown once everything before it is known or missed.
 */
public class TechnologyTree extends XMLBean
{
	private static final String xmlPath = "xml/tech_tree.xml";
	private static final String updatePath = "updates/tech_tree.xml";

	private static TechnologyTree instance = null;

	private ArrayList<TechnologyTreeNode> nodes = new ArrayList<TechnologyTreeNode>();

	public TechnologyTree()
	{
	}

	/**
	 * A copy holding copies of the nodes.
	 */
	public TechnologyTree(TechnologyTree tree)
	{
		for (TechnologyTreeNode node : tree.nodes)
		{
			// Each node is cloned, so setNode on the copy changes only the copy's own list.
			nodes.add(node.clone());
		}
	}

	/**
	 * Reads the tree data file loaded as a DOM.
	 */
	private TechnologyTree(DomTree tree) throws ApplicationError
	{
		DomNode root = tree.getNodeByName("technology-tree");
		DomNode[] nodeNodes = root == null ? new DomNode[0] : root.getNodesByName("node");
		for (int i = 0; i < nodeNodes.length; i++)
		{
			// Through setNode, a later node for the same technology replaces the earlier one and
			// keeps its place.
			setNode(new TechnologyTreeNode(nodeNodes[i]));
		}
	}

	// ------------------------------ The shared tree -------------------------------------

	/**
	 * The tree of the game, loaded on first use from the updates directory when a file is there,
	 * else from the bundled resource.
	 */
	public static TechnologyTree getInstance() throws ApplicationError
	{
		if (instance == null)
		{
			// The update file is read with the schema given. The bundled resource is read without
			// one.
			if (new File(updatePath).exists())
				instance = (TechnologyTree)XMLDocumentHandler.parseFile(updatePath, true, "xml/tech_tree.xsd");
			else
				instance = (TechnologyTree)XMLDocumentHandler.parseResource(xmlPath);
		}
		return instance;
	}

	public static void setInstance(TechnologyTree tree)
	{
		instance = tree;
	}

	/**
	 * Drops the shared tree so the next getInstance() loads it again.
	 */
	public static void flush()
	{
		instance = null;
	}

	/**
	 * Loads the bundled tree through the DOM, ignoring any update file.
	 */
	public static void preLoad() throws ApplicationError
	{
		// Replaces any tree already loaded, even one read from an update file.
		instance = new TechnologyTree(DomFactory.load(xmlPath));
	}

	public static void removeUpdates()
	{
		try
		{
			File xmlUpdates = new File(updatePath);
			// Deleting the file leaves an already loaded instance in place until flush.
			if (xmlUpdates.exists())
				xmlUpdates.delete();
		}
		catch (Exception e)
		{
			Logger.logError("TechnologyTree.removeUpdates() FAIL", e);
		}
	}

	// ------------------------------ Nodes -------------------------------------

	/**
	 * Puts the node in the place of the node of the same technology, or adds it at the end.
	 */
	public void setNode(TechnologyTreeNode node)
	{
		for (int i = 0; i < nodes.size(); i++)
		{
			// Compared by full name, as Technology.equals does.
			if (nodes.get(i).getNode().equals(node.getNode()))
			{
				nodes.set(i, node);
				return;
			}
		}
		nodes.add(node);
	}

	/**
	 * @return the node of the technology, or null
	 */
	public TechnologyTreeNode getNode(Technology technology)
	{
		for (TechnologyTreeNode node : nodes)
		{
			if (node.getNode().equals(technology))
				return node;
		}
		return null;
	}

	public TechnologyTreeNode[] getNodesAsArray()
	{
		return nodes.toArray(new TechnologyTreeNode[nodes.size()]);
	}

	public int getQuantity()
	{
		return nodes.size();
	}

	/**
	 * @return the technologies of the tree, in tree order
	 */
	public Technology[] getTechnologies()
	{
		Technology[] technologies = new Technology[nodes.size()];
		for (int i = 0; i < technologies.length; i++)
		{
			technologies[i] = nodes.get(i).getNode();
		}
		return technologies;
	}

	/**
	 * @param fullName a full name, "type , name"
	 */
	public boolean contains(String fullName)
	{
		for (TechnologyTreeNode node : nodes)
		{
			if (Comp.same(node.getNode().getFullName(), fullName))
				return true;
		}
		return false;
	}

	// ------------------------------ What an owner may research -------------------------------------

	/**
	 * @return the technologies the owner neither knows nor missed, whose parents it knows or
	 * missed, and whose condition and minimum research cost hold; in tree order
	 */
	public Technology[] getTechnologyAvailableForResearch(TechnologyOwner owner) throws ApplicationError
	{
		TechnologyList known = owner.getTechnologies();
		TechnologyList missed = owner.getMissedTechnologies();
		TechnologyList available = new GeneralTechnologyList();
		for (TechnologyTreeNode node : nodes)
		{
			Technology technology = node.getNode();
			// Known and missed technologies are never offered. A node opens only when every parent
			// is known or missed.
			if (isIn(technology, known) || isIn(technology, missed) || !isOpen(node, known, missed))
				continue;
			// The condition is also given the missed list, so it can treat missed technologies as
			// known.
			if (node.getCondition() != null && !node.getCondition().isSatisfied(owner, missed))
				continue;
			MinCostRestriction restriction = technology.getMinResearchCostRestriction();
			// A null restriction means no minimum.
			if (restriction != null && !restriction.isSatisfied(owner))
				continue;
			available.add(technology);
		}
		return available.getAllAsArray();
	}

	/**
	 * @return the missed technologies whose parents the owner knows or missed, in the order they
	 * were missed, or null when there are none
	 */
	public Technology[] getVisibleMissedTechnology(TechnologyOwner owner) throws ApplicationError
	{
		TechnologyList visible = getVisibleMissedTechnologyAsList(owner);
		return visible == null ? null : visible.getAllAsArray();
	}

	public TechnologyList getVisibleMissedTechnologyAsList(TechnologyOwner owner) throws ApplicationError
	{
		TechnologyList known = owner.getTechnologies();
		TechnologyList missed = owner.getMissedTechnologies();
		Technology[] all = missed == null ? new Technology[0] : missed.getAllAsArray();
		TechnologyList visible = new GeneralTechnologyList();
		for (int i = 0; i < all.length; i++)
		{
			TechnologyTreeNode node = getNode(all[i]);
			// A missed technology that has no node has no parents to wait for. It is shown unless
			// it is now known.
			if (!isIn(all[i], known) && (node == null || isOpen(node, known, missed)))
				visible.add(all[i]);
		}
		// Null rather than an empty list when nothing is visible.
		return visible.getQuantity() == 0 ? null : visible;
	}

	/**
	 * @return those of the visible missed technologies that the owner has not yet gone past: none
	 * of the technologies they open is known
	 */
	public Technology[] getRecentlyMissedTechnology(Technology[] visibleMissed, TechnologyOwner owner) throws ApplicationError
	{
		TechnologyList known = owner.getTechnologies();
		TechnologyList recent = new GeneralTechnologyList();
		for (int i = 0; visibleMissed != null && i < visibleMissed.length; i++)
		{
			boolean passed = false;
			// Scans the whole tree. With A missed and B having A as a parent, knowing B means A
			// has been passed.
			for (TechnologyTreeNode node : nodes)
			{
				if (node.hasParent(visibleMissed[i]) && isIn(node.getNode(), known))
					passed = true;
			}
			if (!passed)
				recent.add(visibleMissed[i]);
		}
		return recent.getAllAsArray();
	}

	private static boolean isOpen(TechnologyTreeNode node, TechnologyList known, TechnologyList missed)
	{
		// A node with no parents is always open.
		Technology[] parents = node.getParentsAsArray();
		for (int i = 0; i < parents.length; i++)
		{
			if (!isIn(parents[i], known) && !isIn(parents[i], missed))
				return false;
		}
		return true;
	}

	private static boolean isIn(Technology technology, TechnologyList list)
	{
		// A null list counts as empty.
		return list != null && list.contains(technology);
	}

	// ------------------------------ XML -------------------------------------

	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError
	{
		for (TechnologyTreeNode node : nodes)
		{
			node.toXML(writer, "node");
		}
	}

	@Override
	public String toString()
	{
		return Comp.toString(nodes);
	}
}
