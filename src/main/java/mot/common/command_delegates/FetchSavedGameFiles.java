package mot.common.command_delegates;

/**
 * Asks for the names of the saved game files.
 */
public class FetchSavedGameFiles extends CommandDeligate {
}
