/*
 * Teaches the finder a technology and reports it with the player's updated technologies; the
 * technology is saved and loaded by its full name.
 */
package mot.engine.prizes;

import mot.common.lang.GameText;
import mot.common.technology.Technologies;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;
import mot.engine.common.StellarObject;
import mot.engine.players.Player;

/**
 * The details of a technology; the finder knows it from then on.
 */
public class TechnologyPrize extends Prize
{
	private Technology tech;

	public TechnologyPrize()
	{
	}

	public TechnologyPrize( Technology tech )
	{
		this.tech = tech;
	}

	public Technology getTech()
	{
		return tech;
	}

	/**
	 * Set the technology by its full name (used when loading).
	 */
	public void setTech( String fullName ) throws ApplicationError
	{
		// A null name clears the prize, which then does nothing on release.
		tech = fullName == null ? null : Technologies.getTechnology( fullName );
	}

	@Override
	public void release( Player player, StellarObject at ) throws ApplicationError
	{
		if ( tech == null )
			return;

		// A technology already known is not added again, but the finder is still told of the find.
		if ( ! player.hasDiscovered( tech ) )
			player.addTechnology( tech );

		notifyFinder( player, at, tech, GameText.discoveredTechnologyDetails + tech.getName() );
	}

	@Override
	protected void writeXml( XMLWriter writer ) throws ApplicationError
	{
		writer.addElement( "tech", tech == null ? null : tech.getFullName() );
	}
}
