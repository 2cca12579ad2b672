/*
 * Grants a fixed number of boralium crystals to the player who finds it, then sends that player a
 * message naming the amount and the place.
 */
package mot.engine.prizes;

import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;
import mot.engine.common.StellarObject;
import mot.engine.players.Player;

/**
 * Boralium crystals.
 */
public class BoraliumPrize extends Prize
{
	private int amount;

	public BoraliumPrize()
	{
	}

	public BoraliumPrize( int amount )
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
		player.addBoralium( amount );
		// With no stellar object the place name is left empty, but the crystals are still added.
		notifyFinder( player, at, null, GameText.youHaveDiscovered + amount + GameText.boraliumCrystalsAt + ( at == null ? "" : at.getName() ) );
	}

	@Override
	protected void writeXml( XMLWriter writer ) throws ApplicationError
	{
		writer.addElement( "amount", amount );
	}
}
