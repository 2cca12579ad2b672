package mot.client.swing.config;

import mot.common.xml.DomNode;

/**
 * The size of one stroke of a beam animation, and the distance it is drawn over.
 */
public class StrokeSize
{
	private int x;
	private int y;
	private int distance;

	public StrokeSize()
	{
	}

	public StrokeSize(DomNode node)
	{
		x = node.getNodeValueByName_Int("x");
		y = node.getNodeValueByName_Int("y");
		// The length the stroke is drawn over, next to its x and y size.
		distance = node.getNodeValueByName_Int("distance");
	}

	/**
	 * @return the stroke size under that child of the node, or null when there is none
	 */
	static StrokeSize read(DomNode node, String name)
	{
		DomNode[] nodes = node.getNodesByName(name);
		// Only the first child of that name is read; any others are ignored.
		return nodes.length == 0 ? null : new StrokeSize(nodes[0]);
	}

	public int getX()
	{
		return x;
	}

	public void setX(int x)
	{
		this.x = x;
	}

	public int getY()
	{
		return y;
	}

	public void setY(int y)
	{
		this.y = y;
	}

	public int getDistance()
	{
		return distance;
	}

	public void setDistance(int distance)
	{
		this.distance = distance;
	}
}
