/*
 * Panel for picking a saved game: a file-name field above a list of saved games, with two
 * listeners supplied by the caller. Choosing a list entry copies its name into the field and fires
 * the select listener; opening an entry fires the load listener. fill builds the panel into a
 * window with the action button and a cancel button. It then asks the server for the saved games
 * and fills the list through update when they arrive.
 */
package mot.client.swing.window.etc;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JTextField;

import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.buttons.MotRolloverLabelButton;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotButtonPanel;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.lists.FakeList;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.common.actions.CloseButton;
import mot.common.bean.SavedGameFile;
import mot.common.command_results.FileNamesCR;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.PropertyManager;
import mot.common.util.ValidationError;

public class FileSelectionPanel extends ComponentTable {

	private static final String DATE_SEPARATOR = " - ";

	/**
	 * Fired with a null event after a newly chosen game's name is copied into the field.
	 */
	private ActionListener selectFileListener;

	/**
	 * Fired with a null event when a game is opened from the list; it is also given to the name
	 * field when that field is created.
	 */
	private ActionListener loadFileListener;

	private JTextField fileField;

	private FakeList fileList;

	/**
	 * Name of the game last chosen in the list. Only selectFile changes it, so editing or clearing
	 * the field does not reset it.
	 */
	private String currentSelection = null;

	public FileSelectionPanel(ActionListener loadFileListener,
			ActionListener selectFileListener) {
		super("HV", 2, 1, 4, 0, 4);

		this.selectFileListener = selectFileListener;
		this.loadFileListener = loadFileListener;

		fileField = PanelUtils.createTextField(40, "", loadFileListener);

		fileList = new FakeList();

		add(PanelUtils.createNamedControlH(GameText.fileNameLabel + " : ",
				fileField));
		add(fileList.getScrollPane(), "HVSP");

		setMinimumSize(new Dimension(100, 500));
	}

	/**
	 * Fills the window with a panel of the saved games over the action's button and a cancel
	 * button, shows it and asks for the saved games: Enter in the name field, or a double click
	 * on a saved game, presses the action; a click only picks the game.
	 */
	static FileSelectionPanel fill(MotInternalWindow window, final MotButton action)
			throws ApplicationError, ValidationError {
		final FileSelectionPanel panel = new FileSelectionPanel(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				action.doClick();
			}
		}, new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent e) {
				action.requestFocusInWindow();
			}
		});
		window.getContentPane().setBackground(PropertyManager.getMandatoryAsColor("window.main.colour"));
		window.getContentPane().add(panel, BorderLayout.CENTER);
		MotButtonPanel buttons = new MotButtonPanel();
		buttons.add(action);
		buttons.add(new CloseButton(GameText.cancel, window));
		window.getContentPane().add(buttons, BorderLayout.SOUTH);
		window.show();
		// Focus is requested after show, because a component that is not yet displayable cannot
		// take focus.
		panel.setFocusOnFileField();
		// The list stays empty until the server answers; the result is then cast to FileNamesCR
		// and its array passed to update.
		ProxyStore.getInstance().getSavedGameFiles(new CompletedCallback() {
			@Override
			public void complete(Object result) throws ApplicationError, ValidationError {
				panel.update(((FileNamesCR) result).getResult());
			}
		}, action);
		return panel;
	}

	public String getFileName() {
		return fileField.getText();
	}

	public void clearFileName() {
		fileField.setText(null);
	}

	public void update(SavedGameFile[] savedGames) throws ApplicationError {

		// A null array clears the list.
		if (savedGames == null) {
			fileList.setContent(null, null);
		} else {

			MotRolloverLabelButton[] listContent = new MotRolloverLabelButton[savedGames.length];

			// Entries are built from the last index down, but each is stored at its own index, so
			// the list keeps the order of savedGames. For example, three games fill slots 2, 1 and
			// 0 but still show as 0, 1, 2.
			for (int i = savedGames.length - 1; i >= 0; i--) {

				// Each entry reads as the file name, three spaces, then the date in parentheses.
				JLabel itemLabel = new JLabel(savedGames[i].getFileName()
						+ "   ( " + savedGames[i].getDate() + " )");

				MotRolloverLabelButton button = new MotRolloverLabelButton(null,
						itemLabel, null, savedGames[i]) {

					@Override
					protected void performAction() throws ApplicationError,
							ValidationError {
						FileSelectionPanel.this.selectFile((SavedGameFile) this.getSubject());
					}

					@Override
					protected void performAlternateAction() throws ApplicationError, ValidationError {
						FileSelectionPanel.this.openFile((SavedGameFile) this.getSubject());
					}

				};

				listContent[i] = button;

			}

			fileList.setContent(listContent, null);

		}

	}

	public void selectFile(SavedGameFile selectedFile) {
		// Choosing the game that is already selected does nothing: the field is not refilled and
		// the listener does not fire.
		if (!Comp.same(currentSelection, selectedFile.getFileName())) {
			currentSelection = selectedFile.getFileName();
			fileField.setText(selectedFile.getFileName());
			selectFileListener.actionPerformed(null);
		}
	}

	public void openFile(SavedGameFile loadFile) {
		// Unlike selectFile, there is no check against the current selection, so the load listener
		// fires on every open.
		fileField.setText(loadFile.getFileName());
		loadFileListener.actionPerformed(null);
	}

	
	public void setFocusOnFileField() {
		fileField.requestFocus();
	}
	
}
