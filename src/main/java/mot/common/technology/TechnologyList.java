package mot.common.technology;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.function.ToDoubleFunction;

import mot.common.bean.NameList;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Utils;
import mot.common.vo.TechnologyListVO;
import mot.common.xml.DomNode;
import mot.common.xml.DomTree;
import mot.common.xml.XMLBean;
import mot.common.xml.XMLWriter;

/**
 * An ordered list of technologies. A category list (Weapons...) may hold the same technology more
 * than once, as the installations of a planet do. Written whole (toXML) for the technology data
 * files, or by full name (referenceToXML) where a saved game refers to known technologies.
 */
public abstract class TechnologyList extends XMLBean
{
	/**
	 * Repeats are kept. Null is never stored, because add drops it.
	 */
	private ArrayList<Technology> technologies = new ArrayList<Technology>();

	protected TechnologyList()
	{
	}

	protected TechnologyList(TechnologyList list)
	{
		add(list);
	}

	protected TechnologyList(Technology[] list)
	{
		add(list);
	}

	/**
	 * Builds the list of the named technologies of one category.
	 * @param names the names within the category, as getNamesAsArray gives them
	 */
	protected TechnologyList(String type, String[] names) throws ApplicationError
	{
		for (int i = 0; names != null && i < names.length; i++)
		{
			// The name is joined to its type to make the full name that resolve looks up. An
			// unknown name throws rather than being skipped. A null array leaves the list empty.
			add(resolve(type + Technologies.getSeperator() + names[i]));
		}
	}

	/**
	 * Reads the elements of the given name under the root element of a technology data file (the
	 * DOM loading of Technologies.preLoad).
	 */
	protected TechnologyList(DomTree tree, String rootName, String elementName, Function<DomNode, Technology> reader)
	{
		addNodes(tree, rootName, elementName, reader);
	}

	protected void addNodes(DomTree tree, String rootName, String elementName, Function<DomNode, Technology> reader)
	{
		DomNode root = tree.getNodeByName(rootName);
		// A missing root element gives an empty list rather than an error.
		DomNode[] nodes = root == null ? new DomNode[0] : root.getNodesByName(elementName);
		for (int i = 0; i < nodes.length; i++)
		{
			add(reader.apply(nodes[i]));
		}
	}

	private static Technology resolve(String fullName) throws ApplicationError
	{
		Technology technology = Technologies.getTechnology(fullName);
		if (technology == null)
			throw new ApplicationError("TechnologyList unknown technology " + fullName);
		return technology;
	}

	// ------------------------------ Adding and removing -------------------------------------

	/**
	 * A null technology is ignored.
	 */
	public void add(Technology technology)
	{
		if (technology != null)
			technologies.add(technology);
	}

	public void add(Technology[] list)
	{
		for (int i = 0; list != null && i < list.length; i++)
		{
			add(list[i]);
		}
	}

	public void add(TechnologyList list)
	{
		if (list != null)
			add(list.getAllAsArray());
	}

	/**
	 * Reads back an entry written by referenceToXML.
	 */
	public void addReference(String fullName) throws ApplicationError
	{
		add(resolve(fullName));
	}

	/**
	 * Removes one occurrence of the technology.
	 */
	public void remove(Technology technology)
	{
		// Matches by full name, so the first equal occurrence goes even if it is another object.
		// Nothing happens when there is none.
		technologies.remove(technology);
	}

	/**
	 * Removes one occurrence of each technology the value object names.
	 */
	public void remove(TechnologyListVO list)
	{
		String[] fullNames = list == null ? null : list.getFullNames();
		for (int i = 0; fullNames != null && i < fullNames.length; i++)
		{
			// An unknown name gives null, and removing null takes nothing out because the list
			// never holds null.
			remove(get(fullNames[i]));
		}
	}

	/**
	 * Removes one occurrence of each technology of the list.
	 */
	public void remove(TechnologyList list)
	{
		// Copying first lets a list remove itself, which empties it.
		Technology[] removed = list == null ? null : list.getAllAsArray();
		for (int i = 0; removed != null && i < removed.length; i++)
		{
			remove(removed[i]);
		}
	}

	public void removeAll()
	{
		technologies.clear();
	}

	/**
	 * Puts the new technology in the place of every occurrence of the old one.
	 */
	public void upgradeTo(Technology oldTechnology, Technology newTechnology)
	{
		for (int i = 0; i < technologies.size(); i++)
		{
			// Matched by full name, so every copy of the old technology is replaced.
			if (technologies.get(i).equals(oldTechnology))
				technologies.set(i, newTechnology);
		}
	}

	// ------------------------------ Looking up -------------------------------------

	public int getQuantity()
	{
		return technologies.size();
	}

	public boolean contains(Technology technology)
	{
		return technologies.contains(technology);
	}

	/**
	 * @param name a name within the list (white space ignored) or a full name
	 */
	public boolean contains(String name)
	{
		return get(name) != null;
	}

	/**
	 * @return true when every one of the technologies is in the list
	 */
	public boolean contains(Technology[] list)
	{
		for (int i = 0; list != null && i < list.length; i++)
		{
			if (!contains(list[i]))
				return false;
		}
		return true;
	}

	/**
	 * @return true when one of the technologies of the other list is in this one
	 */
	public boolean containsAny(TechnologyList list)
	{
		Technology[] others = list == null ? null : list.getAllAsArray();
		for (int i = 0; others != null && i < others.length; i++)
		{
			if (contains(others[i]))
				return true;
		}
		return false;
	}

	/**
	 * @return true when a technology is in the list more than once
	 */
	public boolean containsDuplicates()
	{
		// getDistinct groups by full name, so two equal copies count as a duplicate.
		return getDistinct().length < technologies.size();
	}

	/**
	 * @param name a name within the list (white space ignored) or a full name
	 * @return the first technology of that name, or null
	 */
	public Technology get(String name)
	{
		for (Technology technology : technologies)
		{
			// The first match in list order wins. A plain name and a full name are both tried.
			if (technology.hasName(name))
				return technology;
		}
		return null;
	}

	public Technology getTechnologyAtIndex(int index)
	{
		if (index < 0 || index >= technologies.size())
			return null;
		return technologies.get(index);
	}

	/**
	 * @return a technology picked at random, or null when the list is empty
	 */
	public Technology getRandom()
	{
		if (technologies.isEmpty())
			return null;
		return technologies.get(Utils.random(technologies.size()));
	}

	public Technology[] getAllAsArray()
	{
		// A new array each call. Changing it leaves the list as it was.
		return technologies.toArray(new Technology[technologies.size()]);
	}

	/**
	 * @param sortByCostToResearch true for the cheapest to research first, else in list order
	 */
	public Technology[] getAllAsArray(boolean sortByCostToResearch)
	{
		Technology[] all = getAllAsArray();
		if (sortByCostToResearch)
			Arrays.sort(all, CHEAPEST_FIRST);
		return all;
	}

	private static final Comparator<Technology> CHEAPEST_FIRST = new Comparator<Technology>()
	{
		public int compare(Technology t1, Technology t2)
		{
			return t1.getCostToResearch() - t2.getCostToResearch();
		}
	};

	/**
	 * @return the technologies of this list that are not in the other, in list order
	 */
	public TechnologyList getAllExcluding(TechnologyList excluded)
	{
		GeneralTechnologyList result = new GeneralTechnologyList();
		for (Technology technology : technologies)
		{
			if (excluded == null || !excluded.contains(technology))
				result.add(technology);
		}
		return result;
	}

	/**
	 * Each technology once, with how many times the list holds it, in the order of first
	 * appearance.
	 */
	public TechnologyBundle[] getDistinct()
	{
		ArrayList<TechnologyBundle> bundles = new ArrayList<TechnologyBundle>();
		for (Technology technology : technologies)
		{
			TechnologyBundle bundle = null;
			// At most one bundle can match, since a bundle is made only when none does.
			for (TechnologyBundle b : bundles)
			{
				if (b.getTechnology().equals(technology))
					bundle = b;
			}
			if (bundle == null)
				bundles.add(new TechnologyBundle(technology, 1));
			else
				bundle.addOne();
		}
		return bundles.toArray(new TechnologyBundle[bundles.size()]);
	}

	/**
	 * @return the technology the list holds most often (the first of equals), or null when empty
	 */
	public Technology getMostCommon()
	{
		TechnologyBundle best = null;
		TechnologyBundle[] bundles = getDistinct();
		for (int i = 0; i < bundles.length; i++)
		{
			// Strict > keeps the earliest on ties: for A, B, B, A the answer is A.
			if (best == null || bundles[i].getQty() > best.getQty())
				best = bundles[i];
		}
		return best == null ? null : best.getTechnology();
	}

	public Technology getMostExpensiveToResearch()
	{
		Technology best = null;
		for (Technology technology : technologies)
		{
			if (best == null || technology.getCostToResearch() > best.getCostToResearch())
				best = technology;
		}
		return best;
	}

	/**
	 * @return the highest cost to research of the technologies, 0 when the list is empty
	 */
	public int getHighestResearchValueBelow()
	{
		Technology best = getMostExpensiveToResearch();
		return best == null ? 0 : best.getCostToResearch();
	}

	/**
	 * Keeps the cheapest to research of this list and the given one, at most number of them.
	 */
	public GeneralTechnologyList getCheapestToResearch(int number, GeneralTechnologyList cheapest)
	{
		// The given list is copied, not changed. A technology in both lists stays twice and can
		// take two of the places.
		GeneralTechnologyList all = new GeneralTechnologyList(cheapest);
		all.add(this);
		Technology[] sorted = all.getAllAsArray(true);
		GeneralTechnologyList result = new GeneralTechnologyList();
		for (int i = 0; i < sorted.length && i < number; i++)
		{
			result.add(sorted[i]);
		}
		return result;
	}

	// ------------------------------ Groups -------------------------------------

	/**
	 * @return the groups of the technologies, each once, or null when the list is empty
	 */
	public String[] getGroups()
	{
		ArrayList<String> groups = new ArrayList<String>();
		for (Technology technology : technologies)
		{
			if (technology.getGroup() != null && !groups.contains(technology.getGroup()))
				groups.add(technology.getGroup());
		}
		// Null rather than an empty array when no technology has a group.
		return groups.isEmpty() ? null : groups.toArray(new String[groups.size()]);
	}

	public boolean containsGroup(String group)
	{
		return getTechnologyForGroup(group) != null;
	}

	public int getQuantityWithGroup(String group)
	{
		int qty = 0;
		for (Technology technology : technologies)
		{
			if (Comp.same(technology.getGroup(), group))
				qty++;
		}
		return qty;
	}

	/**
	 * @return the first technology of the group, or null
	 */
	public Technology getTechnologyForGroup(String group)
	{
		for (Technology technology : technologies)
		{
			if (Comp.same(technology.getGroup(), group))
				return technology;
		}
		return null;
	}

	/**
	 * @return the technology of the group that costs most to research (the latest of its line)
	 */
	public Technology getMostAdvancedWithGroup(String group)
	{
		Technology best = null;
		for (Technology technology : technologies)
		{
			if (Comp.same(technology.getGroup(), group)
				&& (best == null || technology.getCostToResearch() > best.getCostToResearch()))
				best = technology;
		}
		return best;
	}

	/**
	 * @param filter which technologies take part, or null for all
	 * @return the technology with the highest value (the first of equals), or null
	 */
	@SuppressWarnings("unchecked")
	protected <T extends Technology> T getHighest(ToDoubleFunction<T> value, Predicate<T> filter)
	{
		T best = null;
		// The starting value never counts: while best is null, the first technology passing the
		// filter is taken whatever its value. That is why negated values work.
		double bestValue = 0;
		for (Technology technology : technologies)
		{
			// The cast is not checked here. An element that is not a T fails with
			// ClassCastException inside value or filter.
			T t = (T)technology;
			if (filter != null && !filter.test(t))
				continue;
			double v = value.applyAsDouble(t);
			// Strict > keeps the first of equal values.
			if (best == null || v > bestValue)
			{
				best = t;
				bestValue = v;
			}
		}
		return best;
	}

	@SuppressWarnings("unchecked")
	protected <T extends Technology> double getSum(ToDoubleFunction<T> value)
	{
		double sum = 0;
		for (Technology technology : technologies)
		{
			sum += value.applyAsDouble((T)technology);
		}
		return sum;
	}

	// ------------------------------ Sums and names -------------------------------------

	public int getCostToResearch()
	{
		int cost = 0;
		for (Technology technology : technologies)
		{
			cost += technology.getCostToResearch();
		}
		return cost;
	}

	public int getMaintenanceCost()
	{
		int cost = 0;
		for (Technology technology : technologies)
		{
			cost += technology.getMaintenanceCost();
		}
		return cost;
	}

	public String[] getNamesAsArray()
	{
		return Comp.getNames(getAllAsArray());
	}

	public String[] getFullNamesAsArray()
	{
		String[] names = new String[technologies.size()];
		for (int i = 0; i < names.length; i++)
		{
			names[i] = technologies.get(i).getFullName();
		}
		return names;
	}

	public NameList getFullNamesList()
	{
		return new NameList(getFullNamesAsArray());
	}

	public String getNames(String separator)
	{
		return Comp.toString(getNamesAsArray(), separator);
	}

	@Override
	public String toString()
	{
		return getNames(", ");
	}

	// ------------------------------ XML -------------------------------------

	/**
	 * Writes every technology in full, as the technology data files hold them.
	 */
	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError
	{
		// Full data, as the technology data files hold it. Saved games use referenceToXML instead.
		for (Technology technology : technologies)
		{
			technology.toXML(writer);
		}
	}

	/**
	 * Writes the list under its own element name, each technology by its full name.
	 */
	public void referenceToXML(XMLWriter writer) throws ApplicationError
	{
		referenceToXML(writer, getElementName());
	}

	public void referenceToXML(XMLWriter writer, String elementName) throws ApplicationError
	{
		writer.startElement(elementName, getClass().getName());
		for (Technology technology : technologies)
		{
			// Every occurrence is written, so repeats survive a save and addReference reads them
			// back one by one.
			writer.addElement("reference", technology.getFullName());
		}
		writer.endElement(elementName);
	}
}
