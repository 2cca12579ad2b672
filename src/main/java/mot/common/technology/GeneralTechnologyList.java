package mot.common.technology;

import mot.common.util.ApplicationError;

/**
 * Technologies of any category, each at most once.
 */
public class GeneralTechnologyList extends TechnologyList
{
	public GeneralTechnologyList()
	{
	}

	public GeneralTechnologyList(Technology... technologies)
	{
		super(technologies);
	}

	public GeneralTechnologyList(TechnologyList list)
	{
		super(list);
	}

	/**
	 * @param fullNames names of the form "type , name"
	 */
	public GeneralTechnologyList(String[] fullNames) throws ApplicationError
	{
		// A null array leaves the list empty instead of failing.
		for (int i = 0; fullNames != null && i < fullNames.length; i++)
		{
			addReference(fullNames[i]);
		}
	}

	/**
	 * A technology already in the list is not added again.
	 */
	@Override
	public void add(Technology technology)
	{
		// Null is ignored and a technology already present is dropped, so each technology appears
		// at most once.
		if (technology != null && !contains(technology))
			super.add(technology);
	}
}
