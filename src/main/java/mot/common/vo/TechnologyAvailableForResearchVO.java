package mot.common.vo;

import mot.common.technology.TechnologyList;

/**
 * The technologies the player may choose to research next.
 */
public class TechnologyAvailableForResearchVO extends TechnologyListVO
{
	public TechnologyAvailableForResearchVO()
	{
	}

	public TechnologyAvailableForResearchVO( TechnologyList list )
	{
		super( list );
	}

	@Override
	protected String getElementName()
	{
		// Overrides the element name TechnologyListVO writes, so this list has an element name of
		// its own.
		return "technology-available-for-research-vo";
	}
}
