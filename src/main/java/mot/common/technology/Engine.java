/*
 * Holds the movement values of one engine, read from its data-file node after the shared
 * technology fields and written back in writeXml under the same element names the constructor
 * reads. Engines picks its fastest engine by warp speed and its longest-range engine by maximum
 * travel distance, each through the same highest-value search.
 */
package mot.common.technology;

import mot.common.util.ApplicationError;
import mot.common.xml.DomNode;
import mot.common.xml.XMLWriter;

/**
 * Moves a craft: warp speed between stars, impulse and turning speed in battle.
 */
public class Engine extends Technology
{
	private int warpSpeed;
	private int impulseSpeed;
	private int turningSpeed;
	/**
	 * Engines.getLongestRangeEngine ranks by this value alone, so an engine with the larger
	 * distance wins there even when its warp speed is lower, and the fastest and longest-range
	 * engines can differ.
	 */
	private int maxTravelDistance;
	private int influence;

	public Engine()
	{
	}

	/**
	 * Reads the technology from a node of its data file.
	 */
	public Engine(DomNode node)
	{
		super(node);
		warpSpeed = node.getNodeValueByName_Int("warp-speed");
		impulseSpeed = node.getNodeValueByName_Int("impulse-speed");
		turningSpeed = node.getNodeValueByName_Int("turning-speed");
		maxTravelDistance = node.getNodeValueByName_Int("max-travel-distance");
		influence = node.getNodeValueByName_Int("influence");
	}

	@Override
	public String getTechType()
	{
		// The same type constant Engines passes when it builds a list from engine names.
		return Technologies.engineType;
	}

	public int getWarpSpeed()
	{
		return warpSpeed;
	}

	public void setWarpSpeed(int warpSpeed)
	{
		this.warpSpeed = warpSpeed;
	}

	public int getImpulseSpeed()
	{
		return impulseSpeed;
	}

	public void setImpulseSpeed(int impulseSpeed)
	{
		this.impulseSpeed = impulseSpeed;
	}

	public int getTurningSpeed()
	{
		return turningSpeed;
	}

	public void setTurningSpeed(int turningSpeed)
	{
		this.turningSpeed = turningSpeed;
	}

	public int getMaxTravelDistance()
	{
		return maxTravelDistance;
	}

	public void setMaxTravelDistance(int maxTravelDistance)
	{
		this.maxTravelDistance = maxTravelDistance;
	}

	public int getInfluence()
	{
		return influence;
	}

	public void setInfluence(int influence)
	{
		this.influence = influence;
	}

	@Override
	protected void writeXml(XMLWriter writer) throws ApplicationError
	{
		super.writeXml(writer);
		writer.addElement("warp-speed", warpSpeed);
		writer.addElement("impulse-speed", impulseSpeed);
		writer.addElement("turning-speed", turningSpeed);
		writer.addElement("max-travel-distance", maxTravelDistance);
		writer.addElement("influence", influence);
	}
}
