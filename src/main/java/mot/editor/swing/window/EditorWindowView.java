/*
 * Builds and owns the editor window's Swing components: a scrollable galaxy map with a message
 * list below it, and a side column holding the radar, zoom slider, player combo and editor panel.
 * The constructor links itself to the listener before building the map panel, which takes that
 * listener. activate adds the two panels to the main window's content pane and deactivate removes
 * everything from it. Each tick repaints the map and radar and advances the messages unless the
 * left button is down, and errors and messages are routed into the message list.
 */
package mot.editor.swing.window;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import mot.client.swing.combos.PlayerCombo;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.NameControlH;
import mot.client.swing.window.galaxy.GalaxyMapPanel;
import mot.client.swing.window.galaxy.GalaxyView;
import mot.client.swing.window.galaxy.GalaxyWindowRadarPanel;
import mot.client.swing.window.galaxy.GalaxyZoomSlider;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.galaxy.WindowShowingNotification;
import mot.client.swing.window.galaxy.actions.ActionChangeZoom;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.main.MainWindowMessageList;
import mot.client.swing.window.main.MainWindowView;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.PropertyManager;
import mot.common.util.ValidationError;

/**
 * The View of The Editor
 */
public class EditorWindowView extends MainWindowView implements GalaxyView, MotGalaxyMapActions {
    
    private EditorWindowListener listener;
	private Color background = Color.BLACK;
    private GalaxyMapPanel mapPanel = null;
    private GalaxyZoomSlider zoomSlider;
    private GalaxyWindowRadarPanel radarPanel;
    private MainWindowMessageList messageList = new MainWindowMessageList();   
    private ComponentTable sideTable;
    private PlayerCombo playerCombo;
    
    private EditorPanel editorPanel;
    
    private JPanel mapAndMessagesPanel;
    
    public EditorWindowView(EditorWindowListener listener) throws ApplicationError, ValidationError {
    	this.listener = listener;
        // Registers this view on the listener before any component is built, so the listener
        // points at it from the start.
        listener.setView(this);
        mapPanel = new GalaxyMapPanel(listener, true, true);
        
        mapPanel.setOpaque(true);
        mapPanel.setBackground(background);
        
        // map with the message list below it
        mapAndMessagesPanel = new JPanel(new BorderLayout());
        mapAndMessagesPanel.add(mapPanel.getScrollPane(), BorderLayout.CENTER);
        mapAndMessagesPanel.add(messageList, BorderLayout.SOUTH);
        
        // Fixes the message strip at 50 pixels high under the map.
        messageList.setPreferredSize(new Dimension(800, 50));

        // Radar
        radarPanel = new GalaxyWindowRadarPanel(200);
        // Zoom
        zoomSlider = new GalaxyZoomSlider(this);
        // Player
        playerCombo = new PlayerCombo(true, false);
        // Editor panel
        editorPanel = new EditorPanel(listener);
        // Side Table.
        sideTable = new ComponentTable("HV", 4, 1, 0, 3, 3);
        // Added in order: radar, zoom slider, the labelled player combo, then the editor panel.
        sideTable.add(radarPanel, "HV"); // radar
        sideTable.add(zoomSlider, "HV"); // zoom slider
        sideTable.add(new NameControlH(L.p, playerCombo), "HV"); // Player Combo
        sideTable.add(editorPanel, "HVPS"); // Editor Panel
        sideTable.setBackground(PropertyManager.getMandatoryAsColor("window.main.background"));

        // add the mouse wheel listener to all components at the front of the window
        mapPanel.addMouseWheelListener(listener);
        // Every wheel event lands in the listener, which passes it on to the zoom slider's
        // listener.
        mapPanel.getScrollPane().addMouseWheelListener(listener);
        mapPanel.getScrollPane().getViewport().addMouseWheelListener(listener);
        editorPanel.addMouseWheelListener(listener);
        sideTable.addMouseWheelListener(listener); // Catch on non-map components
        radarPanel.addMouseWheelListener(listener); // Catch on non-map components
        mapAndMessagesPanel.addMouseWheelListener(listener);
        
        // react to a change of the selected player
        playerCombo.addActionListener(new EditorPlayerListener(playerCombo, editorPanel));
    }
	
    /**
     * Deactivate the window
     */
    public void deactivate() throws ApplicationError {
        // Removes every component from the content pane, not only the ones this view added.
        MainWindow.getInstance().getContentPane().removeAll();
    }
    
    public void activate() throws ApplicationError {
    	MainWindow instance = MainWindow.getInstance();
    	// The map and messages take the centre and the side column the east edge.
    	instance.getContentPane().add(mapAndMessagesPanel, BorderLayout.CENTER);
        instance.getContentPane().add(sideTable, BorderLayout.EAST);
        // Set the active panel for when we return to this window
        mapPanel.setNowShowingNotification(new WindowShowingNotification() {
			public void nowShowingNotification() throws ApplicationError {
				if(zoomSlider != null) {
					// Keeps keyboard focus on the zoom slider whenever the map is shown again.
					zoomSlider.requestFocusInWindow(); // So we get keyboard events
				}
			}
        });
    }
    
    public void handleTick() throws ApplicationError {
        // While the left button is held, nothing is repainted and the message list does not tick.
        if(listener.leftDown) return;        
        mapPanel.repaint();        
        radarPanel.handleTick();
        messageList.tick();
    }
    
    public void repaintMap() {
        mapPanel.repaint();        
        radarPanel.repaint();
    }
    
    public void focusOnMap(int x, int y) {
	    // Scales galaxy coordinates to screen pixels before focusing, e.g. (100, 40) at zoom 2.0
	    // becomes (200, 80).
	    focus((int) (x * mapPanel.getZoomScale()), (int) (y * mapPanel.getZoomScale()));
	}
    
    public void reportApplicationError(Exception e) {
        // Application errors are logged and their message text shown in the list; validation
        // errors are only shown, as error messages.
        Logger.logError("MainWindow.actionPerformed() Failed due to error ", e);
        messageList.addMessage(e.getMessage());
    }
    
    public void reportValidationError(ValidationError e) {
        messageList.addErrorMessage(e.getMessage(), true);
    }
    
    public void showMessage(String message, boolean isError, Color color, String title) {
        if(isError){
            // An error is shown both as a temporary message with zero ticks and as a normal list
            // entry; a non-error only as a list entry.
            messageList.addTemporaryMessage(message,true,color,title,0);
        }
        messageList.addMessage(message);
    }
    
    public void showTemporaryMessage(String message, boolean isError, Color color, String title, int ticksTillEnd) {
        // Unlike showMessage, this shows only a temporary message, lasting the given number of
        // ticks.
        messageList.addTemporaryMessage(message,isError,color,title,ticksTillEnd);
    }

    public boolean isDisplayingTemporaryMessage() {
        return messageList.isDisplayingTemporaryMessage();
    }

    public JScrollPane getMapPanelScrollPane() {
        return mapPanel.getScrollPane();
    }
    
    public ActionChangeZoom getZoomSliderListener() {
        return zoomSlider.getListener();
    }
    
    public GalaxyMapPanel getMapPanel() {
        return mapPanel;
    }
    
    public EditorWindowListener getListener() {
        return listener;
    }

	public void refresh() throws ApplicationError, ValidationError {
		mapPanel.refresh();
	}
	
	public EditorPanel getEditorPanel() {
		return editorPanel;
	}
	
    public GalaxyWindowRadarPanel getRadarPanel() {
        return radarPanel;
    }
}
