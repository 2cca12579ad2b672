package mot.engine.validators;

import java.io.File;

import mot.common.lang.GameText;
import mot.common.util.ValidationError;

/**
 * Checks the name of a saved game: a plain file name in the folder games are saved to, ending in
 * the saved game extension.
 */
public class SavedGameFileNameValidator {

	public static final String EXTENSION = ".mot";

	private SavedGameFileNameValidator() {
	}

	/**
	 * @param forSaving true when a game is to be saved under the name (the extension is added
	 *            when missing); false when one is to be read, which must then exist
	 * @return the file of the saved game
	 */
	public static File validate(String fileName, boolean forSaving) throws ValidationError {
		// Surrounding blanks are dropped, so " a.mot " names a.mot. A null name fails the same way
		// as a blank one.
		String name = fileName == null ? null : fileName.trim();
		if (name == null || name.length() == 0) {
			throw new ValidationError(forSaving ? GameText.fileName + " is missing" : GameText.NO_SAVE_FILE);
		}
		// Both kinds of slash are refused on every platform. A leading dot refuses "." and ".." as
		// well as hidden names.
		if (name.indexOf('/') >= 0 || name.indexOf('\\') >= 0 || name.indexOf(File.separatorChar) >= 0 || name.startsWith(".")) {
			throw new ValidationError(GameText.fileName + " " + name + " must be a plain file name");
		}
		// The extension test ignores case, so "Game.MOT" is kept as it is. When saving, "game"
		// becomes "game.mot".
		if (!name.toLowerCase().endsWith(EXTENSION)) {
			if (!forSaving) {
				throw new ValidationError(name + " is not a saved game");
			}
			name = name + EXTENSION;
		}
		File file = new File(name);
		// For reading, the name must be an existing regular file, so a folder of that name fails.
		if (!forSaving && !file.isFile()) {
			throw new ValidationError("Saved game " + name + " does not exist");
		}
		return file;
	}
}
