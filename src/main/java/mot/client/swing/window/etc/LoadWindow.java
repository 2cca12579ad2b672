package mot.client.swing.window.etc;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.common.MotButtonPanel;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.common.actions.CloseButton;
import mot.client.swing.window.main.MainWindow;
import mot.common.command_results.FileNamesCR;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.PropertyManager;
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
		// Enter in the name field, or a double click on a saved game, loads; a click only picks it
		ActionListener load = new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				loadButton.doClick();
			}
		};
		ActionListener select = new ActionListener()
		{
			@Override
			public void actionPerformed(ActionEvent e)
			{
				loadButton.requestFocusInWindow();
			}
		};
		filePanel = new FileSelectionPanel(load, select);
		getContentPane().setBackground(PropertyManager.getMandatoryAsColor("window.main.colour"));
		getContentPane().add(filePanel, BorderLayout.CENTER);
		MotButtonPanel buttons = new MotButtonPanel();
		buttons.add(loadButton);
		buttons.add(new CloseButton(GameText.cancel, this));
		getContentPane().add(buttons, BorderLayout.SOUTH);
		show();
		filePanel.setFocusOnFileField();
		ProxyStore.getInstance().getSavedGameFiles(new CompletedCallback()
		{
			@Override
			public void complete(Object result) throws ApplicationError, ValidationError
			{
				filePanel.update(((FileNamesCR)result).getResult());
			}
		}, loadButton);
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
