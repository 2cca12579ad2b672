package mot.common.command_results;

import mot.common.bean.SavedGameFile;

/**
 * The saved games the engine found, each with its file name and date; null when there are none.
 */
public class FileNamesCR extends CommandResult {
	private SavedGameFile[] result;

	public FileNamesCR() {
	}

	public FileNamesCR(SavedGameFile[] result) {
		this.result = result;
	}

	public SavedGameFile[] getResult() {
		return result;
	}

	public void setResult(SavedGameFile[] result) {
		this.result = result;
	}

	@Override
	public String toString() {
		// Shows how many saved games there are; a null list shows 0.
		return "FileNamesCR " + getSequence() + " [" + (result == null ? 0 : result.length) + "]";
	}

	@Override
	protected String getResultElementName() {
		// A fixed name, so renaming the class does not change the XML.
		return "file-names-cr";
	}
}
