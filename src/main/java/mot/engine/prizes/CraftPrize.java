package mot.engine.prizes;

import mot.common.designs.CraftDesign;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.xml.XMLWriter;
import mot.engine.common.StellarObject;
import mot.engine.crafts.Craft;
import mot.engine.crafts.CraftFactory;
import mot.engine.players.Player;
import mot.engine.players.mayor.CraftDesignerMilitary;

/**
 * An abandoned military craft; the finder gets one of its own best military design, in orbit
 * where it was found.
 */
public class CraftPrize extends Prize
{
	public CraftPrize()
	{
	}

	@Override
	public void release( Player player, StellarObject at ) throws ApplicationError
	{
		// The craft is one of the finder's own best military designs, built now from its current
		// technology.
		CraftDesign design = new CraftDesignerMilitary().designCraft( player );
		// With no design or no place to put it, the finder gets nothing but a warning in the log.
		if ( design == null || at == null )
		{
			Logger.logWarning("CraftPrize.release() " + player.getName() + " cannot crew the abandoned craft");
			return;
		}

		// The craft appears in orbit of the object where it was found.
		Craft craft = CraftFactory.getCraftInstance( design, player, null, at.getOrbit(), false, false );
		notifyFinder( player, at, null, GameText.discoveredAbandonedCraft + craft.getName() );
	}

	@Override
	protected void writeXml( XMLWriter writer ) throws ApplicationError
	{
		// nothing but the class is saved
	}
}
