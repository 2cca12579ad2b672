package mot.client.swing.window.etc;

import java.awt.BorderLayout;
import java.awt.Dimension;

import mot.client.swing.buttons.MotButton;
import mot.client.swing.combos.RaceCombo;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.Size;
import mot.common.factory.GraphicsFactory;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Lists the saved games and loads the one picked; once loaded its galaxy shows in place of what
 * this window was opened over. A game others join is played as the race picked, one of its user
 * players (named after their race), as the others connect as theirs.
 */
public class LoadWindow extends MotInternalWindow
{
	private static final Dimension SIZE = new Dimension(450, 500);

	private FileSelectionPanel filePanel;
	private LoadButton loadButton = new LoadButton();
	private boolean multiPlayer;
	/**
	 * Made only for a game others join; null otherwise.
	 */
	private RaceCombo raceCombo;

	/**
	 * @param multiPlayer let other players join the loaded game over the network
	 */
	public LoadWindow(MotInternalWindow parent, boolean multiPlayer) throws ApplicationError, ValidationError
	{
		super(null, parent, GameText.loadWindow, SIZE);
		this.multiPlayer = multiPlayer;
		if (multiPlayer)
		{
			raceCombo = new RaceCombo(GraphicsFactory.getRaceGraphicsList(), null, false, new Size(60, 60), false, true, null);
			getContentPane().add(PanelUtils.createNamedControlH(GameText.raceSelection + " : ", raceCombo), BorderLayout.NORTH);
		}
		filePanel = FileSelectionPanel.fill(this, loadButton);
	}

	private class LoadButton extends MotButton
	{
		private LoadButton()
		{
			super(GameText.load);
			setToolTipText(GameText.loadGameDescription);
		}

		@Override
		protected void performAction() throws ApplicationError, ValidationError
		{
			// The race picked names the user player to play; a game played alone passes null.
			String player = multiPlayer ? raceCombo.getRace() : null;
			// Trimmed so spaces around the name do not become part of the file name.
			MainWindow.getInstance().loadGame(filePanel.getFileName().trim(), player, multiPlayer, this);
		}
	}
}
