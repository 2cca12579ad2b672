package mot.common.technology;

import java.io.Serializable;

import mot.common.bean.NamedObjectI;

/**
 * One technology and how many of it there are, for showing a list without repeats.
 */
public class TechnologyBundle implements NamedObjectI, Serializable
{
	private Technology technology;
	private int qty;

	public TechnologyBundle(Technology technology, int qty)
	{
		this.technology = technology;
		this.qty = qty;
	}

	public Technology getTechnology()
	{
		return technology;
	}

	@Override
	public String getName()
	{
		return technology.getName();
	}

	public int getQty()
	{
		return qty;
	}

	/**
	 * TechnologyList.getDistinct calls this for each further occurrence of an equal technology.
	 */
	public void addOne()
	{
		qty++;
	}
}
