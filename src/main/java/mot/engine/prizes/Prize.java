package mot.engine.prizes;

import mot.common.technology.GeneralTechnologyList;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.vo.PlayerTechnologiesVO;
import mot.common.vo.TechnologyAvailableForResearchVO;
import mot.common.xml.XMLBean;
import mot.engine.MotEngine;
import mot.engine.common.StellarObject;
import mot.engine.event.PrizeGiftEF;
import mot.engine.players.Player;

/**
 * Something left at a stellar object for the first player to explore it.
 */
public abstract class Prize extends XMLBean
{
	/**
	 * Gives the prize to the player who found it at the stellar object, and tells the player.
	 */
	public abstract void release( Player player, StellarObject at ) throws ApplicationError;

	/**
	 * Tells the player what was found; a technology found is sent with the player's technologies.
	 */
	protected void notifyFinder( Player player, StellarObject at, Technology technology, String description ) throws ApplicationError
	{
		if ( Logger.isDebug() )
			Logger.logDebug("Prize.release() " + player.getName() + " at " + ( at == null ? null : at.getName() ) + ": " + description );

		// The technology's full name goes with the event only when a technology was found.
		PrizeGiftEF event = new PrizeGiftEF( true, null, technology == null ? null : technology.getFullName(), description );
		if ( technology != null )
		{
			// A found technology changes what the player knows and can research, so both lists are
			// sent with the event.
			event.addStateUpdate( new PlayerTechnologiesVO( player.getName(), player ) );
			event.addStateUpdate( new TechnologyAvailableForResearchVO( new GeneralTechnologyList( player.getTechnologyAvailableForResearch() ) ) );
		}

		// The event goes only to the finder.
		MotEngine.instance.broadcast( event, player );
	}
}
