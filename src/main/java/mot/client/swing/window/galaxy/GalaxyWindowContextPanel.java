/*
 * Drives the galaxy window's side panel, which shows either a button menu or a detail panel for
 * the selected object. The constructor builds the file and empire button menus and one reusable
 * detail panel per object kind. Each show method replaces the panel's whole content, then
 * validates and repaints. The state field records which detail panel is on screen, so selection
 * queries, tick and refresh calls are routed to it. The menu methods clear that panel and reset
 * state to null. Craft that belong to a fleet are redirected to the fleet's panel.
 */
package mot.client.swing.window.galaxy;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

import mot.client.deligates.CraftDelegate;
import mot.client.deligates.FleetDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.NamedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.TransportDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.PadPanel;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.config.ImageConfig;
import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.panels.ComponentTableWithBackground;
import mot.client.swing.panels.ImagePanel;
import mot.client.swing.window.main.MainWindow;
import mot.client.tutorials.TutorialSystem;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;

public class GalaxyWindowContextPanel extends JPanel
{
	private GalaxyWindowListener listener;
	
     private Color menuBackgroundColor;

	// menu "graphics"	
	private String mainMenuBackground;
	/**
	 * Image configs for the menu's top bar, each button row, the spacer rows and the bottom edge.
	 * The background, by contrast, is kept as the string returned for its config name.
	 */
	private ImageConfig mainMenuTop;
	private ImageConfig mainMenuItem;
	private ImageConfig mainMenuEmpty;
	private ImageConfig mainMenuBottom;
     
	// menus
	private GalaxyWindowButtonMenu fileMenu;
	private GalaxyWindowButtonMenu empireMenu;
     
     // option panels
     private GalaxyWindowContextCraftPanel craftPanel;
     private GalaxyWindowContextTransportPanel transportPanel;
     private GalaxyWindowContextFleetPanel fleetPanel;
     private GalaxyWindowContextPlanetPanel planetPanel;
     private GalaxyWindowContextStellarObjectPanel stellarObjectPanel;

     /**
      * The detail panel currently shown, or null while a menu is shown. getSelection,
      * getMooSelection and updateSelectionState compare it by identity against each panel to learn
      * the object kind.
      */
     private GalaxyWindowStateHoldingPanel state = null;

	
	public GalaxyWindowContextPanel(GalaxyWindowListener listener, Color menuBackgroundColor) throws ApplicationError
	{
		this.listener = listener;
          this.menuBackgroundColor = menuBackgroundColor;
		
		// init menu "graphics"
		mainMenuBackground = ImageConfigFactory.getImageForConfig("MainMenuBackground");
		mainMenuTop = ImageConfigFactory.getImageConfigNoError("MainMenuTop");
		mainMenuItem = ImageConfigFactory.getImageConfigNoError("MainMenuItem");
		mainMenuEmpty = ImageConfigFactory.getImageConfigNoError("MainMenuEmpty");
		mainMenuBottom = ImageConfigFactory.getImageConfigNoError("MainMenuBottom");
		
		// menus
		fileMenu = new GalaxyWindowFileButtonMenu(listener, this);
		empireMenu = new GalaxyWindowEmpireButtonMenu(listener, this);
          
          craftPanel = new GalaxyWindowContextCraftPanel(listener);
          transportPanel = new GalaxyWindowContextTransportPanel(listener);
          fleetPanel = new GalaxyWindowContextFleetPanel(listener);
          planetPanel = new GalaxyWindowContextPlanetPanel(listener);
          stellarObjectPanel = new GalaxyWindowContextStellarObjectPanel(listener);
		
		// Children stack top to bottom, and each show method leaves exactly one child.
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
			
    	    setBackground(menuBackgroundColor);
    	    
    	    // The size is fixed only when the main window already exists: below 1024 pixels of
    	    // height the panel is 170 wide, otherwise 150, and 600 high in both cases. Without a
    	    // main window the size is left to the layout.
    	    if (MainWindow.hasInstance())
		{
			if (MainWindow.getExestingInstance().getSize().getHeight() < 1024)
			{
				PanelUtils.setTheBloodySize(this, new Size(170, 600));
			}
			else
			{
				PanelUtils.setTheBloodySize(this, new Size(150, 600));
			}
		}
	}
	
	public void showMenu(ArrayList<GalaxyWindowMenuButton> buttons)
	{
		// Top bar of five equal columns (0.2 each). The file and empire menus sit in the second
		// and fourth columns, padded on both sides.
		ComponentTable menuTop = new ComponentTableWithBackground("-,-,-,-,-", 1, 5, 0, 0, 0, mainMenuTop);
		menuTop.setGridWidths("0.2,0.2,0.2,0.2,0.2");
		
		menuTop.add(new PadPanel());
		menuTop.add(fileMenu);
		menuTop.add(new PadPanel());
		menuTop.add(empireMenu);
		menuTop.add(new PadPanel());
			
    		int qtyItems = buttons.size();
   	     // One row for the top bar and one for a spacer, two per button (item plus spacer), then a
   	     // stretching spacer and the bottom image: 2 + 2n + 2. With 3 buttons that is 10 rows.
   	     int qtyRows = 2 * qtyItems + 4;
        	
		ComponentTable menu = new ComponentTableWithBackground("HV", 11, 1, 0, 0, 0, mainMenuBackground);
		menu.removeAll();
		menu.setQtyRows(qtyRows);
        	    
		menu.add(menuTop);
		menu.add(new ImagePanel(mainMenuEmpty.getImage()), "HVSP");
        	    
		Iterator<GalaxyWindowMenuButton> i = buttons.iterator();
		// Bounded by both the iterator and qtyItems, so no more button rows are added than were
		// reserved in qtyRows.
		for (int index = 0; i.hasNext() && index < qtyItems; index++)
		{
			GalaxyWindowMenuButton button = i.next();
 			ComponentTable menuItems = new ComponentTableWithBackground("-", 1, 1, 0, 0, 0, mainMenuItem);
			menuItems.add(button);
			menu.add(menuItems);				
			menu.add(new ImagePanel(mainMenuEmpty.getImage()), "HVSP");
		}
		menu.add(new ImagePanel(mainMenuEmpty == null ? null : mainMenuEmpty.getImage()), "HVS");
		menu.add(new ImagePanel(mainMenuBottom), "HV");
		
		// The whole content is swapped at once: any detail panel or earlier menu is removed and
		// the new table goes in inside a borderless scroll pane. validate lays it out before
		// repaint draws it.
		removeAll();
		add(menu.getScrollPaneNoBorder());
		validate();
		repaint();
	}
	
	public void showEmpireMenu() throws ApplicationError
	{
		showMenu(empireMenu.getButtons());
		
		// Lets the outgoing detail panel drop its content before state is forgotten. With state
		// null, later tick and refresh calls do nothing.
		if (state != null)
			state.clearState();
		state = null;
          
          // Only the empire menu tells the tutorial system that the selection was cleared;
          // showFileMenu does not.
          TutorialSystem.notifyClearSelection();
	}
	
	public void showFileMenu() throws ApplicationError
	{
		showMenu(fileMenu.getButtons());
		
		if (state != null)
			state.clearState();
		state = null;
	}
	
     /**
      * Craft in a fleet are never shown on their own: the fleet is fetched from the cache using
      * the craft's getFleet() value and shown through a recursive call. Otherwise the content is
      * replaced by the craft, transport or fleet panel and state points to it. For any other type,
      * or null, the panel is left empty and state keeps its previous value.
      */
     public void showMoo(MoveableOwnedObjectDelegate moo) throws ApplicationError
     {
          // if fleet member, show fleet
          if (moo instanceof CraftDelegate)
          {
               CraftDelegate craft = ((CraftDelegate) moo);
               if (craft.getFleet() != null)
               {
                    MoveableOwnedObjectDelegate f = DeligateCacheManager.getMoo(craft.getFleet());
                    showMoo(f);
                    return;
               }
          }
          
          // show other
          removeAll();
          if (moo instanceof CraftDelegate)
          {
               add(craftPanel);
               craftPanel.setSelection((CraftDelegate) moo);
               state = craftPanel;
          }
          else if (moo instanceof TransportDelegate)
          {
               add(transportPanel);
               transportPanel.setSelection((TransportDelegate) moo);
               state = transportPanel;
          }
          else if (moo instanceof FleetDelegate)
          {
               add(fleetPanel);
               fleetPanel.setSelection((FleetDelegate) moo);
               state = fleetPanel;
          }

          validate();
		repaint();
     }
     
    public void showPlanet(PlanetDelegate planet) throws ApplicationError
    {
    	    // state and the selection are set before the panel is swapped in, so the planet panel
    	    // is already filled when it is added.
    	    state = planetPanel;
    	    planetPanel.setSelection(planet);
    	    removeAll();
     	add(planetPanel);
     	
    	validate();
    	repaint();
    }

	public void showStellarObject(StellarObjectDelegate stellarObject) throws ApplicationError
    {
    	    state = stellarObjectPanel;
    	    stellarObjectPanel.setSelection(stellarObject);
    	    removeAll();
     	add(stellarObjectPanel);
     	
    	validate();
    	repaint();
    }

     
     /**
      * Returns the selection of whichever panel state is identical to. It returns null while a
      * menu is shown.
      */
     public NamedObjectDelegate getSelection()
     {
          if (state == craftPanel) return craftPanel.getSelection();
          else if (state == transportPanel) return transportPanel.getSelection();
          else if (state == fleetPanel) return fleetPanel.getSelection();
          else if (state == planetPanel) return planetPanel.getSelection();
          else if (state == stellarObjectPanel) return stellarObjectPanel.getSelection();
          else return null;
     }

     /**
      * Same routing as getSelection, but only for the three moveable kinds. A shown planet or
      * stellar object gives null.
      */
     public MoveableOwnedObjectDelegate getMooSelection()
     {
          if (state == craftPanel) return craftPanel.getSelection();
          else if (state == transportPanel) return transportPanel.getSelection();
          else if (state == fleetPanel) return fleetPanel.getSelection();
          else return null;
     }

     /**
      * Re-checks the current selection and falls back to the empire menu
      * if the selected object no longer exists.
      */
     public void updateSelectionState() throws ApplicationError
     {
          // Craft, transport and fleet are looked up in the cache by name, so one that has
          // vanished from the cache sends the panel back to the empire menu. A craft or fleet that
          // still exists is set again to refresh its panel, while a transport is left as it is.
          if (state == craftPanel)
          {
               CraftDelegate craft = craftPanel.getSelection();
               if (craft == null || DeligateCacheManager.getMoo(craft.getName()) == null)
                    showEmpireMenu();
               else
                    craftPanel.setSelection(craft);
          }
          else if  (state == transportPanel)
          {
               TransportDelegate transport = transportPanel.getSelection();
               if (transport == null || DeligateCacheManager.getMoo(transport.getName()) == null)
                    showEmpireMenu();
          }
          else if  (state == fleetPanel)
          {
               FleetDelegate fleet = fleetPanel.getSelection();
               if (fleet == null || DeligateCacheManager.getMoo(fleet.getName()) == null)
                    showEmpireMenu();
               else
                    fleetPanel.setSelection(fleet);
          }
          else if  (state == planetPanel)
          {
               // Planets and stellar objects are only checked for null, not looked up in the
               // cache.
               PlanetDelegate planet = planetPanel.getSelection();
               if (planet == null)
                    showEmpireMenu();
               else
                    planetPanel.setSelection(planet);
          }
          else if  (state == stellarObjectPanel)
          {
               StellarObjectDelegate stellarObject = stellarObjectPanel.getSelection();
               if (stellarObject == null)
                    showEmpireMenu();
               else
                    stellarObjectPanel.setSelection(stellarObject);
          }
     }     

     /**
      * Refreshes only when the given planet is the very instance on screen (reference equality).
      * It passes false, so the animation keeps its planet and only the stats and defences are
      * redrawn.
      */
     public void updateSelectionState(PlanetDelegate planet) throws ApplicationError
     {
         if  (state == planetPanel)
         {
              PlanetDelegate selection = planetPanel.getSelection();
              if (selection == planet)
              {
                  planetPanel.setSelection(selection, false);
              }
         }
     }
     
     /**
      * Tick and refresh are forwarded to the shown detail panel and do nothing while a menu is
      * shown.
      */
     public void handleTick() throws ApplicationError
     {
          if (state != null)
               state.handleTick();
     }
     
     public void updateSelection() throws ApplicationError
     {
          if (state != null)
               state.updateSelection();
     }

}
