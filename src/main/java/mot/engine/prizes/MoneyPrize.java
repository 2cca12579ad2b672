/*
 * Adds a set sum to the finder's funds and tells the finder the amount; the amount is the one
 * field it writes when saved.
 */
package mot.engine.prizes;

import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;
import mot.engine.common.StellarObject;
import mot.engine.players.Player;

/**
 * A cache of money.
 */
public class MoneyPrize extends Prize
{
	private int amount;

	public MoneyPrize()
	{
	}

	public MoneyPrize( int amount )
	{
		this.amount = amount;
	}

	public int getAmount()
	{
		return amount;
	}

	public void setAmount( int amount )
	{
		this.amount = amount;
	}

	@Override
	public void release( Player player, StellarObject at ) throws ApplicationError
	{
		player.addFunds( amount );
		// No technology is passed, so the message goes without the technology state updates.
		notifyFinder( player, at, null, GameText.discoveredPirateCache + amount );
	}

	@Override
	protected void writeXml( XMLWriter writer ) throws ApplicationError
	{
		writer.addElement( "amount", amount );
	}
}
