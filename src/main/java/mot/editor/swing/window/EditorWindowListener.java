/*
 * Handles mouse and keyboard input on the editor's galaxy map and keeps the current selection in
 * an EditorWindowState. setView must run before any selection method, since it creates the state
 * and records the view that every handler reads. A left click on empty map clears the selection,
 * and the click overloads store a new selection and show the item in the editor panel. A right
 * press remembers the object under the cursor so that a right drag can move a stellar object on
 * the local server and then refresh the cache, map and radar.
 */
package mot.editor.swing.window;

import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.ArrayList;

import javax.swing.JScrollPane;

import mot.client.actions.ActiveRectangle;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.NamedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.SolarSystemDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.LocalServerProxy;
import mot.client.proxy.ProxyStore;
import mot.client.proxy.ServerProxy;
import mot.client.swing.window.galaxy.GalaxyMapListener;
import mot.client.swing.window.galaxy.GalaxyMapPanel;
import mot.client.swing.window.galaxy.GalaxyMapStellarObject;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.main.MainWindowListener;
import mot.common.bean.Location;
import mot.common.bean.SectorOwnerGrid;
import mot.common.bean.Size;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.engine.common.EngineVoFactory;
import mot.engine.common.StellarObject;

/**
 * Listener for the editor window.
 */
public class EditorWindowListener extends MainWindowListener implements GalaxyMapListener {
    
	/**
	 * Holds the selection; created fresh in setView and null until then.
	 */
	private EditorWindowState state;
    /**
     * Typed as the editor view so handlers can reach its map, editor and radar panels.
     */
    private EditorWindowView view2;
    
    private ArrayList objectList = new ArrayList<>();

    public EditorWindowListener() throws ApplicationError {
        super();
    }
    
    public void mouseWheelMoved(MouseWheelEvent e) {
        // Wheel events from every component the view registered this listener on go to the zoom
        // slider's listener, so they zoom the map.
        view2.getZoomSliderListener().mouseWheelMoved(e);
    }
    
    public void motMouseClicked(MouseEvent e) {
        
        try {
            // A failure to get the main window is only logged; handling continues.
            MainWindow.getInstance();
        } catch (Exception t) {
            Logger.logError("FAIL", t);
        }
        try {            
            GalaxyMapPanel panel = view2.getMapPanel();
            // Only a single left click is handled; double clicks and other buttons are ignored.
            if(e.getClickCount() == 1 && e.getButton() == MouseEvent.BUTTON1) {
                int x = e.getX();
                int y = e.getY();
                                
                // The map's object set hit-tests the point; null means nothing is under the
                // cursor, so the selection is cleared and the map redrawn.
                Object o = panel.getObjects().click(x, y);
                if(o == null) {
                    clearSelection();
                    view2.repaintMap();
                }
                
                
            }
                        
        } catch(ValidationError ve) {
            // Validation errors go to the user as messages; any other exception is reported as an
            // application error.
            MainWindow.getExestingInstance().reportValidationError(ve);
        } catch (Exception ve) {
            MainWindow.getExestingInstance().reportApplicationError(ve);
        }
    }
    
    public void componentResized() {/*nothing*/}
    
    /**
     * object under the mouse when the right button was pressed
     */
    ActiveRectangle rightClickedObject = null;

    /**
     * called when user presses a mouse button
     */
    @Override
    public void mousePressed(MouseEvent e) {
        // The superclass runs first so its own button tracking stays current.
        super.mousePressed(e);
        try{
            if(e.getButton() == MouseEvent.BUTTON3){
                // store as object selected for move
                int x = e.getX();
                int y = e.getY();
                // Remembered for onRightDrag; null when nothing is under the cursor.
                rightClickedObject = view2.getMapPanel().getObjects().getObjectItemAt(x, y);
            }
        } catch(Exception ex){
            Logger.logError("",ex);
        } 
    }
    
    /**
     * called when mouse button released
     */
    @Override
    public void mouseReleased(MouseEvent e) {
        super.mouseReleased(e);
        // Cleared on any button release, so a drag only moves an object picked by the latest right
        // press.
        rightClickedObject = null;
    }
    
    /**
     * if we are doing internal drag, move the object
     */
    @Override
    protected void onRightDrag(int startx,int starty,int x, int y) {
        try{
            // Only stellar objects can be moved; other map items are ignored.
            if(rightClickedObject != null && rightClickedObject instanceof GalaxyMapStellarObject){
                StellarObjectDelegate sod = ((GalaxyMapStellarObject)rightClickedObject).getStellarObject();
                // move the object on the local server, then update the delegate from it
                ServerProxy server = ProxyStore.getInstance();
                LocalServerProxy local = server.getLocalServerProxy();
                // Without a local server proxy the drag does nothing.
                if(local != null){
                    UserPlayerDelegate playerDelegate = getOwner();
                    StellarObject stellarObjectItem = local.getStellarObject(sod);
                    float zoom = view2.getMapPanel().getZoomScale();
                    // Screen coordinates are divided by the zoom to get galaxy coordinates, e.g.
                    // at zoom 2.0 a drag now at (300, 120) moves the object to (150, 60). The
                    // current x and y are used, not the start point.
                    stellarObjectItem.changeLocationTo((int)(x/zoom),(int)(y/zoom));
                    // The delegate is rebuilt from the moved engine object so the client copy
                    // matches the server's.
                    sod.update(
                        EngineVoFactory.getStellarObject(
                            stellarObjectItem,
                            local.getPlayer(playerDelegate)
                        )
                    );
                    // Moving an object can change sector ownership, so the fresh owner grid is
                    // pushed into the delegate cache before redrawing.
                    SectorOwnerGrid grid = local.getEngine().getInfluence().getSectorOwnerGrid();
                    DeligateCacheManager.update(new StateUpdateCommandResult(grid));
                    // redraw update
                    getView().getMapPanel().rebuildContent();
                    getView().getRadarPanel().repaint();
                }
            }
        } catch(Exception ex){
            // Errors during a drag are logged, not shown to the user.
            Logger.logError("",ex);
        }
    }
    
    public boolean isMouseButton1Down() {
        return leftDown;  
    }
    
    
    public void setMapWindowSize() throws ApplicationError {
        ServerProxy server = ProxyStore.getInstance();
        // With no server or no connection the map size is left unchanged.
        if(server == null || !server.isConnected()) {
        
        } else {        
        
            GalaxyMapPanel p = view2.getMapPanel();
            JScrollPane s = view2.getMapPanelScrollPane();
            Size galaxySize = DeligateCacheManager.getGalaxyDetails().getSize();
            // The galaxy size is scaled by the zoom, e.g. a 1000 by 800 galaxy at zoom 0.5 gives a
            // 500 by 400 map.
            int widthF = (int) (galaxySize.getX() * p.getZoomScale());
            int heightF = (int) (galaxySize.getY() * p.getZoomScale()); 
            
            p.setPreferredSize(new Dimension(widthF, heightF));
            // Setting both the preferred size and the viewport view size keeps the scroll range in
            // step with the scaled map.
            s.getViewport().setViewSize(new Dimension(widthF, heightF));
        }

    }
    
    public void focusOnHomeSolarSystem() throws ApplicationError {
        PlanetDelegate homePlanet = getOwner().getHomePlanet();
        // If the owner has no home planet, or it has no solar system, the view is not moved.
        if(homePlanet != null) {
            SolarSystemDelegate ssd = homePlanet.getSolarSystem();
            if(ssd != null) {
                GalaxyMapPanel p = view2.getMapPanel();
                JScrollPane s = view2.getMapPanelScrollPane();
                Location location = ssd.getLocation();
                
                float scale = p.getZoomScale();
                // Galaxy location to screen pixels, e.g. a system at (400, 250) at zoom 1.5 is
                // focused at (600, 375).
                int x = (int) (location.getX() * scale);
                int y = (int) (location.getY() * scale);
                
                view2.focus(x, y);
            }
        }
    }

	@Override
	protected String getHelpText() {
		return null;
	}
	
	/**
	 * Get the currently selected value
	 * @return the currently selected value or null
	 */
	public NamedObjectDelegate getSelection() {
		return state.getSelection();
	}
	
	/**
	 * Clears the stored selection and shows the main window's owner in the editor panel with no
	 * selection list; validation errors are reported rather than thrown.
	 */
	public void clearSelection() throws ApplicationError {
		state.setSelection(null);
		try {
			view2.getEditorPanel().setContent(MainWindow.getOwner(), null);
		}catch(ValidationError e) {
			MainWindow.getExestingInstance().reportValidationError(e);
		}
	}
	
	/**
	 * Set a new selected item and store it on the state object
	 * @param item the new selection item
	 */
	public void setSelection(NamedObjectDelegate item) throws ApplicationError {
		state.setSelection(item);
	}
	
    public void setView(EditorWindowView view) {
        this.view2 = view;
        // Each call replaces the state, so any earlier selection is dropped.
        state = new EditorWindowState(null);
        
        super.setView(view);
    }
    
    public EditorWindowState getState() {
        return state;
    }
    
    public EditorWindowView getView() {
        return view2;
    }

	protected void motKeyTyped(KeyEvent e) throws ApplicationError, ValidationError {} // ignore
	
	/**
	 * For a moveable object the editor panel also gets the map's selection list for that item.
	 */
	public void click(MoveableOwnedObjectDelegate item) throws ApplicationError, ValidationError {
		setSelection(item);
		MoveableOwnedObjectDelegate[] selection = view2.getMapPanel().getSelectionList(item);
		view2.getEditorPanel().setContent(item, selection);
	}
	
	/**
	 * isNear is not used; the item is shown with no selection list.
	 */
	public void click(StellarObjectDelegate item, boolean isNear) throws ApplicationError, ValidationError {
		playActionSound();
        setSelection(item);
        view2.getEditorPanel().setContent(item, null);
	}
	
	public void click(PlanetDelegate item) throws ApplicationError, ValidationError {
		playActionSound();
		setSelection(item);
        view2.getEditorPanel().setContent(item, null);
	}
}
