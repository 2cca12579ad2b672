package mot.client.bean;

/**
 * Marks the configuration of the main window that edits the galaxy rather than plays it.
 */
public interface GameEditorConfig
{
}
