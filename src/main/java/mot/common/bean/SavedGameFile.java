package mot.common.bean;

import java.io.Serializable;
import java.util.Date;

/**
 * One saved game as listed for loading: the name to load it by and when it was saved.
 */
public class SavedGameFile implements Serializable {

	private String fileName;
	private Date date;

	public SavedGameFile(String fileName, Date date) {
		this.fileName = fileName;
		this.date = date;
	}

	public String getFileName() {
		return fileName;
	}

	public Date getDate() {
		return date;
	}

	@Override
	public String toString() {
		// Date.toString uses the default time zone, so the same save can read differently on
		// different machines.
		return fileName + " (" + date + ")";
	}
}
