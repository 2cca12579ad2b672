package mot.common.technology;

import mot.common.util.ApplicationError;
import mot.common.xml.DomTree;

/**
 * The biotechnologies of a player, or the catalogue of all of them.
 */
public class Biotechnologies extends TechnologyList
{
	public Biotechnologies()
	{
	}

	public Biotechnologies(Biotechnology... technologies)
	{
		super(technologies);
	}

	public Biotechnologies(TechnologyList list)
	{
		super(list);
	}

	/**
	 * @param names names of biotechnology technologies
	 */
	public Biotechnologies(String[] names) throws ApplicationError
	{
		super(Technologies.biotechnologyType, names);
	}

	/**
	 * Reads the biotechnology elements of a technology data file.
	 */
	public Biotechnologies(DomTree tree)
	{
		super(tree, "biotechnologies", "biotechnology", node -> new Biotechnology(node));
	}

	/**
	 * @return the spy ratings of all the biotechnologies together
	 */
	public int getSpyRating()
	{
		// The cast drops any fraction of the sum.
		return (int)getSum(Biotechnology::getSpyRating);
	}

	/**
	 * @return the highest terraforming level the biotechnologies reach, 1.0 (a planet's own best)
	 * without any that terraform
	 */
	public double getTerraformRating()
	{
		double rating = 1.0;
		Technology[] all = getAllAsArray();
		for (int i = 0; i < all.length; i++)
		{
			// Every element must be a Biotechnology for this cast. A null rating means it does not
			// terraform. Example: null, 1.2 and 1.5 give 1.5; ratings below 1.0 never lower the
			// result.
			Double r = ((Biotechnology)all[i]).getTerraformRating();
			if (r != null && r.doubleValue() > rating)
				rating = r.doubleValue();
		}
		return rating;
	}
}
