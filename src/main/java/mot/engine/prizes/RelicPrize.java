/*
 * Raises the finder's race bonuses by the options of a setup relic and reports it; a prize without
 * a relic does nothing when found, not even a message.
 */
package mot.engine.prizes;

import mot.common.lang.GameText;
import mot.common.setup.SetupOption;
import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;
import mot.engine.common.StellarObject;
import mot.engine.players.Player;

/**
 * A relic of the ancients: a lasting bonus to the finder's race.
 */
public class RelicPrize extends Prize
{
	private SetupOption relic;

	public RelicPrize()
	{
	}

	public RelicPrize( SetupOption relic )
	{
		this.relic = relic;
	}

	public SetupOption getRelic()
	{
		return relic;
	}

	public void setRelic( SetupOption relic )
	{
		this.relic = relic;
	}

	@Override
	public void release( Player player, StellarObject at ) throws ApplicationError
	{
		if ( relic == null )
			return;

		player.getPlayerCharacter().increasesBonusesFromOptions( relic );
		// Falls back to the relic's name when it carries no description, so the message still
		// identifies the relic.
		String details = relic.getDescription() == null ? relic.getName() : relic.getDescription();
		notifyFinder( player, at, null, GameText.discoveredRelic + details );
	}

	@Override
	protected void writeXml( XMLWriter writer ) throws ApplicationError
	{
		writer.addElement( "relic", relic );
	}
}
