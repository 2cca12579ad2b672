package mot.client.swing.window.etc.actions;

import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.etc.NewGameWindow;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.NewGameData;
import mot.common.bean.NewGameUserPlayerData;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Starts the game set up in the new game window; once the engine has made it, its galaxy shows.
 */
public class NewGameButton extends MotButton
{
	protected NewGameWindow window;
	private boolean toEditor;

	public NewGameButton(NewGameWindow window)
	{
		this(window, GameText.start, false);
	}

	/**
	 * @param toEditor open the editor on the new galaxy
	 */
	protected NewGameButton(NewGameWindow window, String text, boolean toEditor)
	{
		super(text);
		this.window = window;
		this.toEditor = toEditor;
		setToolTipText(GameText.startNewGameDescription);
	}

	/**
	 * The options chosen may not cost more than the window allows. The choices are kept for the
	 * next new game.
	 */
	@Override
	protected void performAction() throws ApplicationError, ValidationError
	{
		// Checked before anything is kept or sent. A cost over the limit leaves the stored choices
		// as they were.
		if (window.getOptions().getCost() > NewGameWindow.MAX_COST)
			throw new ValidationError(GameText.optionsCostLimit + NewGameWindow.MAX_COST);
		// The choices are kept before the engine is asked, so they stay even if the new game then
		// fails.
		window.saveSelection();
		NewGameUserPlayerData player = new NewGameUserPlayerData(window.getRace(), window.getOptions(), window.getPlayerColor(), window.getAlignment());
		NewGameData game = new NewGameData(window.getComputerPlayerDetails(), window.getLevel(), window.hasTutorial(), window.getQtyPlanets(),
			window.getQtyNebula(), window.getGalaxySize(), window.isWormHoleEnabled(), window.isSpaceKaanEnabled());
		MainWindow.getInstance().newGame(player, game, toEditor, this);
	}
}
