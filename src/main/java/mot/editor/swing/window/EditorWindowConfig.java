/*
 * Builds the editor window's listener and view as a linked pair and hands them to the main window
 * through the two config interfaces. The listener field is initialised before the view because the
 * view's constructor takes the listener and registers itself on it. The constructor then sets the
 * view again and sizes the map from the galaxy. activate places the view in the main window, sets
 * the owner and then scrolls to the owner's home system, while deactivate clears the selection
 * before emptying the window. Most other methods return the listener, the view or its map panel.
 */
package mot.editor.swing.window;

import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import mot.client.bean.GameEditorConfig;
import mot.client.deligates.PlayerDelegate;
import mot.client.swing.window.galaxy.GalaxyMapPanel;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.main.MainWindowConfig;
import mot.client.swing.window.main.MainWindowView;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Configuration of the editor window, tying together its listener and view.
 */
public class EditorWindowConfig implements GameEditorConfig, MainWindowConfig {
    
    private final static String mapWindowName = "MapWindowConfig";
    
    private EditorWindowListener listener = new EditorWindowListener();
    private EditorWindowView view = new EditorWindowView(listener);
    private boolean showNewGameAnimation;
    
    public EditorWindowConfig() throws ApplicationError, ValidationError {
        listener.setView(view);
        // Must follow setView, since the sizing reads the view's map panel and scroll pane.
        listener.setMapWindowSize();
    }
    
    public void activate() throws ApplicationError {
        view.activate();
        String ownerName = MainWindow.getOwnerName();
        // The owner is set before focusing because the focus step looks up the owner's home
        // planet.
        listener.setOwner(ownerName);
        view.getListener().focusOnHomeSolarSystem();
    }
    
    /**
     * Deactivate the window
     */
    public void deactivate() throws ApplicationError {
        // Resets the stored selection and the editor panel before the panels are taken out of the
        // window.
        listener.clearSelection();
        view.deactivate();
    }

    public void setOwner(String owner) {
        listener.setOwner(owner);
        view.getMapPanel().setOwner(owner);
    }
    
    public void handleTick() throws ApplicationError {
        view.handleTick();
    }
    
    public String getName() {
        return mapWindowName;
    }
		
    public EditorWindowListener getListener() {
        return listener;
    }
	
    public EditorWindowView getGalaxyView() {
        return view;
    }
	
	/**
	 * Same object as getGalaxyView, typed for the main window.
	 */
	public MainWindowView getView() {
        return view;
    }

    public JPanel getMainPanel() {
        return view.getMapPanel();
    }
    
    /**
     * get the main panel size
     * this is used to find the size of the actual map part of
     * the main panel
     */
    public Dimension getMainPanelSize() throws ApplicationError {
        JScrollPane scrollPane = view.getMapPanelScrollPane();
        // validate the container if the scroll pane has not been laid out yet
        if(!scrollPane.isValid()) MainWindow.getInstance().getContainer().validate();
        return scrollPane.getSize();
    }
    
	public GalaxyMapPanel getGalaxyMapPanel() {
    	return view.getMapPanel();
    }
	
    public void setShowNewGameAnimationOnClose(boolean showNewGameAnimationOnClose) {
        this.showNewGameAnimation = showNewGameAnimationOnClose;
    }
    
    public boolean showNewGameAnimationOnClose() {
        return showNewGameAnimation;
    }
    
    public PlayerDelegate getOwnerOfActiveAnimation() {
        // The editor has no animation owner, so this is always null.
        return null;
    }
}
