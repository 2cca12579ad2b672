package mot.client.swing.window.etc;

import java.awt.Dimension;

import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PadPanel;
import mot.common.bean.NewGameDataUserPlayerDetails;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.PropertyManager;

/**
 * One user player's row in the setup list of a new game: a player joined over the network, with
 * the race and the ancient race alignment chosen there. It cannot be changed here.
 */
public class SetupUserPlayerPanel extends ComponentTable
{
	public SetupUserPlayerPanel(NewGameDataUserPlayerDetails details) throws ApplicationError
	{
		super("HV", 5, 1, 4, 4, 2);
		// A player with no alignment shows as not aligned.
		String alignment = (details.getAlignment() == null) ? GameText.notAligned : details.getAlignment();
		add(new PadPanel(1), "HVSP");
		add(new MotLabel(GameText.userPlayerLabel, 5, null, null, 2, true, null, null));
		add(new MotLabel(GameText.raceSelection + ": " + details.getRaceName(), 2, false));
		add(new MotLabel(GameText.alignment + ": " + alignment, 2, false));
		add(new PadPanel(1), "HVSP");
		setBackground(PropertyManager.getMandatoryAsColor("window.setup.color.background.race"));
		// Made opaque so the background colour set above is painted.
		setOpaque(true);
		// Keeps the row at least 500 by 70 when the list is short of space.
		setMinimumSize(new Dimension(500, 70));
	}
}
