package mot.common.command_delegates;

/**
 * Asks for a preview of the galaxy saved in a game file.
 */
public class FetchGalaxyPreview extends CommandDeligate {
    private String fileName;

    /**
     * The file name is passed through unchecked; a null name shows as "null" in toString.
     */
    public FetchGalaxyPreview(String fileName) {
        this.fileName = fileName;
    }

    public String getFileName() {
        return fileName;
    }

    @Override
    public String toString() {
        return "FetchGalaxyPreview " + getSequence() + " [fileName=" + fileName + "]";
    }
}
