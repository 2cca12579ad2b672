package mot.common.technology;

import mot.common.util.ApplicationError;
import mot.common.xml.DomTree;

/**
 * The scanners of a player, a craft or a planet, or the catalogue of all scanners.
 */
public class Scanners extends TechnologyList
{
	public Scanners()
	{
	}

	public Scanners(Scanner... technologies)
	{
		super(technologies);
	}

	public Scanners(TechnologyList list)
	{
		super(list);
	}

	/**
	 * @param names names of scanner technologies
	 */
	public Scanners(String[] names) throws ApplicationError
	{
		super(Technologies.scannerType, names);
	}

	/**
	 * Reads the scanner elements of a technology data file.
	 */
	public Scanners(DomTree tree)
	{
		super(tree, "scanners", "scanner", node -> new Scanner(node));
	}

	/**
	 * @param names names of technologies of this catalogue, a name may repeat
	 * @return the named technologies, or null when names is null
	 */
	public Scanners getScanners(String[] names)
	{
		if (names == null)
			return null;
		Scanners list = new Scanners();
		for (int i = 0; i < names.length; i++)
		{
			// Each name is looked up in this catalogue, so the result holds its own instances.
			list.add(get(names[i]));
		}
		return list;
	}

	public Scanner[] getScanners()
	{
		Technology[] all = getAllAsArray();
		Scanner[] result = new Scanner[all.length];
		System.arraycopy(all, 0, result, 0, all.length);
		return result;
	}

	/**
	 * @return the strongest scanner, or null
	 */
	public Scanner getBestScanner()
	{
		// A null filter lets every scanner compete.
		return getHighest(Scanner::getStrength, null);
	}

	/**
	 * @return the strength of the best scanner at that distance, negative beyond its range, 0
	 * without scanners
	 */
	public int getStrength(int distance)
	{
		Scanner best = getBestScanner();
		// Only the best scanner counts, and scanners do not add up. Strength 5 at distance 7 gives
		// -2, out of range.
		return best == null ? 0 : best.getStrength() - distance;
	}
}
