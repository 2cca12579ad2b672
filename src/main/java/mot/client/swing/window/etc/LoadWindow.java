package mot.client.swing.window.etc;

import java.awt.Dimension;

import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Lists the saved games and loads the one picked; once loaded its galaxy shows in place of what
 * this window was opened over.
 */
public class LoadWindow extends MotInternalWindow
{
	private static final Dimension SIZE = new Dimension(450, 500);

	private FileSelectionPanel filePanel;
	private LoadButton loadButton = new LoadButton();
	private boolean multiPlayer;

	/**
	 * @param multiPlayer let other players join the loaded game over the network
	 */
	public LoadWindow(MotInternalWindow parent, boolean multiPlayer) throws ApplicationError, ValidationError
	{
		super(null, parent, GameText.loadWindow, SIZE);
		this.multiPlayer = multiPlayer;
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
			MainWindow.getInstance().loadGame(filePanel.getFileName().trim(), null, multiPlayer, this);
		}
	}
}
