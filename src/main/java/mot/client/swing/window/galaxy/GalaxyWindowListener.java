/*
 * Handles input and commands for the galaxy map screen: key presses, mouse clicks, wheel and hover
 * events from the map arrive here and become selection changes, server commands or new internal
 * windows. The current selection lives in the view's context panel. getSelection and the typed
 * getSelected helpers read it from there, while setSelection and clearSelection update that panel
 * and the map's active rectangles together. Clicking a stellar object or planet while a moveable
 * owned object is selected sends a move command through ProxyStore, and a MooMoveCallback then
 * refreshes the craft list, clears the selection and rebuilds the map shortcuts. setView must be
 * called before any handler runs, because nearly every method dereferences view.
 */
package mot.client.swing.window.galaxy;

import java.awt.Dimension;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;
import java.util.ArrayList;

import javax.swing.JDesktopPane;
import javax.swing.JInternalFrame;
import javax.swing.JScrollPane;

import mot.client.actions.ActiveRectangle;
import mot.client.actions.ActiveRectangleList;
import mot.client.deligates.CraftDelegate;
import mot.client.deligates.Delegate;
import mot.client.deligates.FleetDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.NamedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.SolarSystemDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.craft.CraftDetailsWindow;
import mot.client.swing.window.craft.FleetDetailsWindow;
import mot.client.swing.window.galaxy.actions.GalaxyMapButton;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.main.MainWindowListener;
import mot.client.swing.window.solarsystem.SelectPlanetWindow;
import mot.client.swing.window.solarsystem.SelectProjectWindow;
import mot.client.swing.window.solarsystem.SolarSystemWindow;
import mot.client.swing.window.tech.ResearchWindow;
import mot.client.tutorials.TutorialSystem;
import mot.common.bean.GalaxyDetails;
import mot.common.bean.Location;
import mot.common.bean.SalvageList;
import mot.common.bean.Size;
import mot.common.lang.L;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyTree;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.common.vo.OrbitVO;
import mot.engine.Cheat;
import mot.engine.MotEngine;
import mot.engine.common.Orbit;
import mot.engine.crafts.Craft;

/**
 * Extends MainWindowListener, from which it takes leftDown, getOwner and the sound helpers, and
 * overrides its onMouseMoved, onHover and findRectangleAt hooks; it also receives the
 * MotGalaxyMapActions calls made by objects on the map.
 */
public class GalaxyWindowListener extends MainWindowListener implements GalaxyMapListener, MotGalaxyMapActions {

    /**
     * The galaxy screen this listener drives; it stays null until setView is called.
     */
    private GalaxyWindowView view;

    /**
     * The map button that last got setMouseIn(true), kept so the next mouse move can clear its
     * highlight before another button is highlighted.
     */
    private GalaxyMapButton hoveredButton = null;

    /**
     * view is still null at this point, so setMapWindowSize does nothing here; the map only gets
     * sized when it is called again after setView.
     */
    public GalaxyWindowListener() throws ApplicationError {
        setMapWindowSize();
    }

    @Override
    public void motKeyTyped(KeyEvent e) throws ApplicationError, ValidationError {
        // Keys go to the internal windows when the desktop pane is active and to the map
        // otherwise. With windows active, n and v (either case) step the top window forward or
        // back, and Escape hides that window only if it allows closing by Escape; with no top
        // window nothing happens.
        if (view.isDesktopPaneActive()) {
            if (Character.toLowerCase(e.getKeyChar()) == 'n') {
                MotInternalWindow win = view.getTopWindow();
                if (win != null) {
                    win.next();
                }
            } else
                if (Character.toLowerCase(e.getKeyChar()) == 'v') {
                    MotInternalWindow win = view.getTopWindow();
                    if (win != null) {
                        win.previous();
                    }
                } else
                    if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                        MotInternalWindow win = view.getTopWindow();
                        if (win != null) {
                            if (win.escapeKeyClosesWindow()) {
                                win.hide();
                            }
                        }
                    }
        } else {
            // On the map the active rectangles see the key first; if one of them reports it
            // handled, every other map key below is skipped.
            ActiveRectangleList list = getView().getMapPanel().getObjects();
            if (list != null) {
                if (list.keyPressed(e.getKeyChar(), e.getModifiers())) {
                    return;
                }
            }
            if (e.getKeyChar() == '^') {
                // cheat
                try {
                    // The cheat only runs when a local server proxy is present; otherwise the key
                    // does nothing.
                    if (ProxyStore.getInstance().getLocalServerProxy() != null) {
                        UserPlayerDelegate player = getOwner();
                        // The cheat changes the owner's state, and queued events are processed
                        // before the repaint and status update so that both show its results.
                        Cheat.cheat(player);
                        // run the events
                        MainWindow.getExestingInstance().getEventMailBox().processQueuedEvents();
                        // refresh
                        view.repaintMap();
                        view.getStatusPanel().updateStatus(player);
                    }
                } catch (ApplicationError re) {
                    view.reportApplicationError(re);
                }
            } else if (Character.toLowerCase(e.getKeyChar()) == 'n') {
                next();
            } else if (Character.toLowerCase(e.getKeyChar()) == 'v') {
                previous();
            } else if (Character.toLowerCase(e.getKeyChar()) == '1') {
                // Debug mode only: orders the craft with that fixed id to move to an orbit around
                // the named stellar object, and does nothing if the craft is not found.
                if (Logger.isDebug()) {
                    Craft craft = MotEngine.instance.getCrafts().getCraft("Military39_2");
                    if (craft != null) {
                        Orbit dest = new Orbit(MotEngine.instance.getStellarObjects().getStellarObject("Moggill"));
                        craft.moveTo(dest);
                    }
                }
            }
        }
    }

    /**
     * Key releases are ignored; all key handling happens on typed keys.
     */
    public void keyReleased(KeyEvent e) {
    }

    @Override
    public void mouseWheelMoved(MouseWheelEvent e) {
        // Wheel motion is forwarded to the zoom slider's listener, so the wheel drives the map
        // zoom.
        view.getZoomSliderListener().mouseWheelMoved(e);
    }

    @Override
    public void motMouseClicked(MouseEvent e) {
        // The returned instance is discarded; a failure here is only logged, and click handling
        // goes on.
        try {
            MainWindow.getInstance();
        } catch (Exception err) {
            Logger.logError("FAIL", err);
        }
        try {
            GalaxyMapPanel mapPanel = view.getMapPanel();
            int px = e.getX();
            int py = e.getY();
            // Single left click: the active rectangle list resolves the click, and leftDown is
            // cleared when the hit rectangle is not draggable, so no drag starts from it.
            if ((e.getClickCount() == 1) && (e.getButton() == MouseEvent.BUTTON1)) {
                ActiveRectangleList ars = mapPanel.getObjects();
                ActiveRectangle ar = ars.click(px, py);
                if (ar != null) {
                    if (!ar.isDraggable()) {
                        leftDown = false;
                    }
                }
            } else if ((e.getClickCount() > 1) && (e.getButton() == MouseEvent.BUTTON1)) {
                leftDown = false;
                mapPanel.getObjects().doubleClick(px, py);
            } else if (e.getButton() == MouseEvent.BUTTON3) {
                clearSelection();
                view.repaintMap();
            }
        } catch (ValidationError ve) {
            MainWindow.getExestingInstance().reportValidationError(ve);
        } catch (Exception err) {
            MainWindow.getExestingInstance().reportApplicationError(err);
        }
    }

    @Override
    public void componentResized() throws ApplicationError {
        // let each internal window adjust to the new desktop size
        JDesktopPane desktop = view.getDesktopPane();
        // A missing desktop pane or frame array makes this a no-op, and frames that are not
        // MotInternalWindow are skipped.
        if (desktop != null) {
            JInternalFrame[] justWins = desktop.getAllFrames();
            if (justWins != null) {
                for (int i = 0; i < justWins.length; i++) {
                    if (justWins[i] instanceof MotInternalWindow) {
                        ((MotInternalWindow) justWins[i]).checkForResize(desktop);
                    }
                }
            }
        }
    }

    @Override
    protected void onMouseMoved(int x, int y) throws ApplicationError, ValidationError {
        if (hoveredButton != null) {
            hoveredButton.setMouseIn(false);
        }
        ActiveRectangleList list = getView().getMapPanel().getObjects();
        if (list != null) {
            GalaxyMapButton button = list.getButtonAt(x, y);
            if (button != null) {
                button.setMouseIn(true);
                hoveredButton = button;
            }
        }
    }


    @Override
    protected void onHover(int x, int y) throws ApplicationError {
        ActiveRectangleList list = getView().getMapPanel().getObjects();
        if (list != null) {
            GalaxyMapButton button = list.getButtonAt(x, y);
            if (button != null) {
                button.showToolTip();
            }
        }
    }

    @Override
    protected ActiveRectangle findRectangleAt(int x, int y) {
        return getView().getMapPanel().getDraggableObjectAt(x, y);
    }

    @Override
    public boolean isMouseButton1Down() {
        return leftDown;
    }

    /**
     * Lets the player pick a colonisable planet in targetSystem and sends the colonise command for
     * it. With craft null, the selected craft is used, and the method returns null at once if the
     * selection is not a craft. When planets qualify, a solar system window opens, then a modal
     * planet picker over it blocks until closed, after which the system window is hidden. Returns
     * the picked planet, or null if the picker closed without a choice. When no planet qualifies,
     * it throws L.eS if throwIfNone is set and returns null otherwise.
     */
    public PlanetDelegate openSelectPlanetForColonisation(SolarSystemDelegate targetSystem, CraftDelegate craft, boolean throwIfNone) throws ValidationError, ApplicationError {
        PlanetDelegate[] planets = null;
        if (craft == null) {
            MoveableOwnedObjectDelegate moo = getSelectedMoo();
            if ((moo != null) && (moo instanceof CraftDelegate)) {
                craft = (CraftDelegate) moo;
            } else {
                return null;
            }
        }
        planets = craft.getColonisablePlanets(targetSystem.getPlanets(), false);
        if ((planets != null) && (planets.length > 0) && (craft != null)) {
            UserPlayerDelegate owner = getOwner();
            SolarSystemWindow ssWin = new SolarSystemWindow(null, targetSystem, owner);
            // Blocks until the system window is painted, so it is on screen before the modal
            // picker that is given it opens.
            ssWin.waitUntilPainted();
            SelectPlanetWindow spWin = new SelectPlanetWindow(owner, ssWin, planets, "<html>" + L.eU + " <center><b>" + targetSystem.getName() + "</b></center> " + L.eT + "</html>");
            spWin.waitUntilClosedModal();
            ssWin.hide();
            if (spWin.getSelectedPlanet() != null) {
                // tell MainWindow
                PlanetDelegate planet = spWin.getSelectedPlanet();
                // A message naming the chosen planet is shown before the colonise command is sent.
                MainWindow.getInstance().showMessageGalaxy(L.et + " " + planet.getName(), false);
                ProxyStore.getInstance().craftColoniseCmd((CraftDelegate) craft, planet, new CompletedCallback() {
                    // the used craft leaves the map and the selection; the planet shows as the player's
                    @Override
                    public void complete(Object result) throws ApplicationError, ValidationError {
                        validateGalaxyCraftList();
                        clearSelection();
                        initShortcuts();
                    }
                }, MainWindow.getExestingInstance());
            }
            return spWin.getSelectedPlanet();
        } else {
            if (throwIfNone) {
                throw new ValidationError(L.eS);
            } else {
                return null;
            }
        }
    }

    // research  -------------------------
    public void openResearchWindow(UserPlayerDelegate player, boolean excludeResearched, boolean notifyUserIfNoTechs) throws ApplicationError, ValidationError {
        // Gathers the techs researchable now, the visible missed techs and the recently missed
        // ones among those, then opens the research window. The missed techs are worked out for
        // the map owner, while the salvage and current project come from player. Techs player has
        // already discovered and techs already researchable are removed from the salvage list
        // first, so salvage does not repeat them. With notifyUserIfNoTechs set and nothing
        // researchable, the method returns without opening a window.
        UserPlayerDelegate owner = getOwner();
        Technology[] techsInAffordableCategories = DeligateCacheManager.getTechsAvailableForResearch();
        Technology[] visibleMissedTech = TechnologyTree.getInstance().getVisibleMissedTechnology(owner);
        SalvageList salvageList = player.getSalvage();
        salvageList.removeAllTechsDiscoveredBy(player);
        salvageList.removeAll(techsInAffordableCategories);
        Technology[] recentMissedTech = TechnologyTree.getInstance().getRecentlyMissedTechnology(visibleMissedTech, owner);
        if ((notifyUserIfNoTechs) && ((techsInAffordableCategories == null) || (techsInAffordableCategories.length == 0))) {
            return;
        }
        new ResearchWindow(null, player, player.getResearchProject(), techsInAffordableCategories, salvageList, visibleMissedTech, recentMissedTech, excludeResearched);
    }

    /**
     * Opens the project chooser for the planet with no parent window, then rebuilds the map
     * shortcuts.
     */
    public void openSelectProjectWindow(PlanetDelegate planet) throws ApplicationError, ValidationError {
        playActionSound();
        MainWindow.getOwner();
        new SelectProjectWindow(null, planet);
        initShortcuts();
    }

    /**
     * Returns the selected craft only if it is in orbit, so callers never get null. A selected
     * craft with no orbit throws L.kK, and an empty or non-craft selection throws L.kI.
     */
    public CraftDelegate getSelectedCraftInOrbit() throws ApplicationError, ValidationError {
        MoveableOwnedObjectDelegate moo = getSelectedMoo();
        if ((moo != null) && (moo instanceof CraftDelegate)) {
            CraftDelegate craft = (CraftDelegate) moo;
            if (craft.getOrbit() == null) {
                throw new ValidationError(L.kK);
            }
            return craft;
        } else {
            throw new ValidationError(L.kI);
        }
    }

    /**
     * Unlike getSelectedCraftInOrbit, any selected moveable owned object qualifies, not only
     * crafts; the two errors are the same.
     */
    public MoveableOwnedObjectDelegate getSelectedCraftBaseInOrbit() throws ApplicationError, ValidationError {
        MoveableOwnedObjectDelegate moo = getSelectedMoo();
        if ((moo != null) && (moo instanceof MoveableOwnedObjectDelegate)) {
            MoveableOwnedObjectDelegate craftBase = moo;
            if (craftBase.getOrbit() == null) {
                throw new ValidationError(L.kK);
            }
            return craftBase;
        } else {
            throw new ValidationError(L.kI);
        }
    }

    /**
     * Same checks as getSelectedCraftBaseInOrbit, except that an empty selection throws L.kH
     * instead of L.kI.
     */
    public MoveableOwnedObjectDelegate getSelectedMooInOrbit() throws ApplicationError, ValidationError {
        MoveableOwnedObjectDelegate moo = getSelectedMoo();
        if ((moo != null) && (moo instanceof MoveableOwnedObjectDelegate)) {
            MoveableOwnedObjectDelegate craftBase = (MoveableOwnedObjectDelegate) moo;
            if (craftBase.getOrbit() == null) {
                throw new ValidationError(L.kK);
            }
            return craftBase;
        } else {
            throw new ValidationError(L.kH);
        }
    }

    /**
     * Differs from getSelectedMooInOrbit only when nothing suitable is selected: it then returns
     * null instead of throwing. A selected object with no orbit still throws L.kK.
     */
    public MoveableOwnedObjectDelegate getSelectedMooIfInOrbit() throws ApplicationError, ValidationError {
        MoveableOwnedObjectDelegate moo = getSelectedMoo();
        if ((moo != null) && (moo instanceof MoveableOwnedObjectDelegate)) {
            MoveableOwnedObjectDelegate craftBase = (MoveableOwnedObjectDelegate) moo;
            if (craftBase.getOrbit() == null) {
                throw new ValidationError(L.kK);
            }
            return craftBase;
        } else {
            return null;
        }
    }

    /**
     * Chooses the planet to attack in the orbit's system. Non-solar-system objects and systems
     * with no attackable planet give null, and a single candidate is returned without asking. With
     * several candidates, the orbit's own planet wins if it is among them; otherwise a planet
     * picker blocks until closed and its choice, possibly null, is returned.
     */
    public PlanetDelegate getColonyToAttack(OrbitVO orbit, boolean includeOwned, boolean includeFriends) throws ApplicationError, ValidationError {
        StellarObjectDelegate stellarObject = DeligateCacheManager.getStellarObject(orbit.getStellarObject());
        if (stellarObject instanceof SolarSystemDelegate) {
            SolarSystemDelegate targetSystem = (SolarSystemDelegate) stellarObject;
            UserPlayerDelegate owner = getOwner();
            PlanetDelegate[] planets = owner.getAttackablePlanets(targetSystem.getPlanets(), includeOwned, includeFriends);
            if ((planets == null) || (planets.length == 0)) {
                return null;
            } else if (planets.length == 1) {
                // only 1 visible planet so assume that it is meant to be attacked
                return planets[0];
            } else {
                if ((orbit.getPlanet() != null) && (Comp.in(orbit.getPlanet(), planets))) {
                    return DeligateCacheManager.getPlanet(orbit.getPlanet());
                }
                UserPlayerDelegate player = getOwner();
                SelectPlanetWindow window = new SelectPlanetWindow(player, null, planets, L.eR);
                window.waitUntilClosed();
                return window.getSelectedPlanet();
            }
        } else {
            return null;
        }
    }

    @Override
    public void setMapWindowSize() throws ApplicationError {
        if (ProxyStore.hasInstance() && (ProxyStore.getInstance().isConnected())) {
            if (view != null) {
                GalaxyMapPanel mainMap = view.getMapPanel();
                JScrollPane mapScroll = view.getMapPanelScrollPane();
                GalaxyDetails galaxyDetails = DeligateCacheManager.getGalaxyDetails();
                if (galaxyDetails != null) {
                    Size mapSize = galaxyDetails.getSize();
                    int mapWidth = (int) (mapSize.getX() * mainMap.getZoomScale());
                    int mapHeight = (int) (mapSize.getY() * mainMap.getZoomScale());
                    mainMap.setPreferredSize(new Dimension(mapWidth, mapHeight));
                    mapScroll.getViewport().setViewSize(new Dimension(mapWidth, mapHeight));
                }
            }
        }
    }

    /**
     * Centres the map on the solar system of the owner's home planet; does nothing if there is no
     * home planet or system.
     */
    public void focusOnHomeSolarSystem() throws ApplicationError {
        UserPlayerDelegate player = getOwner();
        PlanetDelegate homePlanet = player.getHomePlanet();
        if (homePlanet != null) {
            SolarSystemDelegate homeSystem = homePlanet.getSolarSystem();
            if (homeSystem != null) {
                focusOn(homeSystem);
            }
        }
    }

    /**
     * Finds a location for o and passes it to view.focus, scaled to map pixels by the zoom. The
     * type checks run in order, and a later match overwrites an earlier one: a planet uses its
     * solar system's location, a moveable owned object its own. Other delegate types are ignored.
     * Example: location (300, 120) at zoom 2.0 focuses pixel (600, 240).
     */
    public void focusOn(Delegate o) throws ApplicationError {
        if (o == null) {
            return;
        } else {
            Location loc = null;
            if (o instanceof StellarObjectDelegate) {
                loc = ((StellarObjectDelegate) o).getLocation();
            }
            if (o instanceof PlanetDelegate) {
                loc = ((PlanetDelegate) o).getSolarSystem().getLocation();
            }
            if (o instanceof MoveableOwnedObjectDelegate) {
                loc = ((MoveableOwnedObjectDelegate) o).getLocation();
            }
            if (loc != null) {
                GalaxyMapPanel mainMap = view.getMapPanel();
                view.getMapPanelScrollPane();
                float zoom = mainMap.getZoomScale();
                int px = (int) (loc.getX() * zoom);
                int py = (int) (loc.getY() * zoom);
                view.focus(px, py);
            }
        }
    }

    // MotGalaxyMapActions ---------------------------------------------
    @Override
    public void click(MoveableOwnedObjectDelegate moo) throws ApplicationError {
        // Clicking a moveable owned object makes it the selection and plays the selection sound.
        setSelection(moo);
        playSound("SelectMoo");
    }

    @Override
    public void doubleClick(MoveableOwnedObjectDelegate moo) throws ApplicationError, ValidationError {
        // Opens the details window and rebuilds the shortcuts afterwards.
        openCraftDetailsWindow(null, moo, true);
    }

    /**
     * Opens a details window for a craft or fleet owned by the map owner; an object owned by
     * anyone else throws L.lT. Other moveable types pass the ownership check but open nothing.
     * selectShortcuts decides whether the map shortcuts are rebuilt afterwards.
     */
    public void openCraftDetailsWindow(MotInternalWindow parent, MoveableOwnedObjectDelegate moo, boolean selectShortcuts) throws ApplicationError, ValidationError {
        UserPlayerDelegate owner = getOwner();
        if (!moo.isOwnedBy(owner)) {
            throw new ValidationError(L.lT);
        }
        if (moo instanceof CraftDelegate) {
            playActionSound();
            new CraftDetailsWindow(parent, owner, (CraftDelegate) moo);
            if (selectShortcuts) {
                initShortcuts();
            }
        } else if (moo instanceof FleetDelegate) {
            playActionSound();
            new FleetDetailsWindow(parent, owner, (FleetDelegate) moo);
            if (selectShortcuts) {
                initShortcuts();
            }
        }
    }

    /**
     * Refreshes the moo list of the galaxy map panel reached through MainWindow rather than
     * through this listener's view, and only while the galaxy map configuration is active.
     */
    public static void validateGalaxyCraftList() throws ApplicationError, ValidationError {
        // update craft list
        MainWindow mainWin = MainWindow.getInstance();
        if (mainWin.isGalaxyMapConfigurationActive()) {
            mainWin.getGalaxyMapConfiguration().getGalaxyMapPanel().updateMooList(null);
        }
    }

    /**
     * With a moo selected, clicking a stellar object orders it there, passing multipleQueued
     * through, and MooMoveCallback finishes up after the command. With nothing selected, the
     * object is shown in the context panel and highlighted on the map instead.
     */
    @Override
    public void click(StellarObjectDelegate ss, boolean multipleQueued) throws ApplicationError, ValidationError {
        MoveableOwnedObjectDelegate moo = getSelectedMoo();
        if (moo != null) {
            CompletedCallback call = new MooMoveCallback(moo, ss, null);
            ProxyStore.getInstance().mooMoveCmd(moo, ss, null, multipleQueued, call, null);
        } else {
            playActionSound();
            view.getContextPanel().showStellarObject(ss);
            view.getMapPanel().setSelection(ss);
            initShortcuts();
        }
    }

    /**
     * Opens the solar system window only for solar systems whose last visited date is
     * non-negative; other stellar objects and negative dates are ignored.
     */
    @Override
    public void doubleClick(StellarObjectDelegate ss) throws ApplicationError, ValidationError {
        if ((ss != null) && (ss.getLastVisitedDate() >= 0)) {
            if (ss instanceof SolarSystemDelegate) {
                playActionSound();
                SolarSystemDelegate solarSystem = (SolarSystemDelegate) ss;
                UserPlayerDelegate owner = getOwner();
                new SolarSystemWindow(null, solarSystem, owner);
                initShortcuts();
            }
        }
    }

    /**
     * Like the stellar object click, but the move targets the planet inside its system and is
     * never queued. The callback gets only the planet, so the tutorial is told through the planet
     * branch.
     */
    @Override
    public void click(PlanetDelegate planet) throws ApplicationError, ValidationError {
        MoveableOwnedObjectDelegate moo = getSelectedMoo();
        if (moo != null) {
            CompletedCallback call = new MooMoveCallback(moo, null, planet);
            ProxyStore.getInstance().mooMoveCmd(moo, planet.getSolarSystem(), planet, false, call, null);
        } else {
            playActionSound();
            view.getContextPanel().showPlanet(planet);
            view.getMapPanel().setSelection(planet);
            initShortcuts();
        }
    }

    /**
     * Opens the solar system window on the planet under the same last-visited check used for
     * systems, then rebuilds the shortcuts.
     */
    @Override
    public void doubleClick(PlanetDelegate planet, boolean changeButtons) throws ApplicationError, ValidationError {
        // show details of this planet
        if (planet != null) {
            if (planet.getSolarSystem().getLastVisitedDate() >= 0) {
                playActionSound();
                UserPlayerDelegate owner = MainWindow.getOwner();
                new SolarSystemWindow(null, planet, owner);
                initShortcuts();
            }
        }
    }

    /**
     * Unlike the planet double click, opens the window without the visited check and without
     * rebuilding shortcuts.
     */
    public void openSolarSystemWindow(PlanetDelegate planet) throws ApplicationError, ValidationError {
        playActionSound();
        UserPlayerDelegate owner = MainWindow.getOwner();
        new SolarSystemWindow(null, planet, owner);
    }

    /**
     * The typed getters narrow the context panel's selection and return null when it is empty or
     * of another type.
     */
    public MoveableOwnedObjectDelegate getSelectedMoo() {
        NamedObjectDelegate context = getSelection();
        if ((context != null) && (context instanceof MoveableOwnedObjectDelegate)) {
            return (MoveableOwnedObjectDelegate) context;
        } else {
            return null;
        }
    }

    /**
     * Null unless the current selection is a planet.
     */
    public PlanetDelegate getSelectedPlanet() {
        NamedObjectDelegate context = getSelection();
        if ((context != null) && (context instanceof PlanetDelegate)) {
            return (PlanetDelegate) context;
        } else {
            return null;
        }
    }

    public StellarObjectDelegate getSelectedStellarObject() {
        NamedObjectDelegate context = getSelection();
        if ((context != null) && (context instanceof StellarObjectDelegate)) {
            return (StellarObjectDelegate) context;
        } else {
            return null;
        }
    }

    @Override
    public NamedObjectDelegate getSelection() {
        return view.getContextPanel().getSelection();
    }

    /**
     * Clears the map highlight and returns the context panel to the empire menu.
     */
    public void clearSelection() throws ApplicationError {
        view.getMapPanel().getObjects().clearSelection();
        view.getContextPanel().showEmpireMenu();
    }


    /**
     * The map selection is cleared before the new one is set so the previous highlight does not
     * remain; the shortcuts are then rebuilt to match.
     */
    public void setSelection(MoveableOwnedObjectDelegate moo) throws ApplicationError {
        view.getContextPanel().showMoo(moo);
        view.getMapPanel().getObjects().clearSelection();
        view.getMapPanel().setSelection(moo);
        initShortcuts();
    }

    /**
     * Steps to the moo after the selected one, selects its most visible delegate and centres the
     * map on it; if the map yields no moo, nothing changes.
     */
    public void next() throws ApplicationError, ValidationError {
        GalaxyMapMoo moo = view.getMapPanel().getObjects().getNextMoo(getSelectedMoo());
        if (moo != null) {
            setSelection(moo.getMostVisibleMoo());
            focusOn(moo.getMostVisibleMoo());
        }
    }

    /**
     * Mirror of next that steps backwards through the map's moos.
     */
    public void previous() throws ApplicationError, ValidationError {
        GalaxyMapMoo moo = view.getMapPanel().getObjects().getPreviousMoo(getSelectedMoo());
        if (moo != null) {
            setSelection(moo.getMostVisibleMoo());
            focusOn(moo.getMostVisibleMoo());
        }
    }

    /**
     * Rebuilds the map panel reached through MainWindow's galaxy configuration, then repaints the
     * whole main window.
     */
    protected void initShortcuts() throws ApplicationError {
        MainWindow mainWin = MainWindow.getInstance();
        mainWin.getGalaxyMapConfiguration().getGalaxyView().getMapPanel().rebuildContent();
        mainWin.repaint();
    }

    /**
     * Stores the view here and hands it to the superclass; this must happen before any event
     * reaches this listener.
     */
    public void setView(GalaxyWindowView mapWindow) {
        view = mapWindow;
        super.setView(view);
    }

    @Override
    protected String getHelpText() {
        return L.se;
    }

    public GalaxyWindowView getView() {
        return view;
    }

    /**
     * Returns the most visible delegate of each map moo for player, in the order the map gives
     * them; returns null rather than an empty array when there are none.
     */
    public MoveableOwnedObjectDelegate[] getMoos(UserPlayerDelegate player, boolean visible) throws ApplicationError {
        GalaxyMapMoo[] mootons = view.getMapPanel().getObjects().getAllMoos(player, visible);
        if ((mootons != null) && (mootons.length > 0)) {
            MoveableOwnedObjectDelegate[] moo = new MoveableOwnedObjectDelegate[mootons.length];
            for (int i = 0; i < moo.length; i++) {
                moo[i] = ((GalaxyMapMoo) mootons[i]).getMostVisibleMoo();
            }
            return moo;
        } else {
            return null;
        }
    }

    /**
     * Like getMoos, but keeps only non-null delegates, since instanceof is false for null, and
     * returns null when none remain, so the result never holds null entries.
     */
    public MoveableOwnedObjectDelegate[] getCrafts(UserPlayerDelegate player, boolean visible) throws ApplicationError {
        GalaxyMapMoo[] mootons = view.getMapPanel().getObjects().getAllMoos(player, visible);
        if ((mootons != null) && (mootons.length > 0)) {
            ArrayList<MoveableOwnedObjectDelegate> craftList = null;
            for (int i = 0; i< mootons.length; i++) {
                if (mootons[i].getMostVisibleMoo() instanceof MoveableOwnedObjectDelegate) {
                    if (craftList == null) {
                        craftList = new ArrayList<MoveableOwnedObjectDelegate>();
                    }
                    craftList.add(mootons[i].getMostVisibleMoo());
                }
            }
            if (craftList == null) {
                return null;
            } else {
                return craftList.toArray(new MoveableOwnedObjectDelegate[craftList.size()]);
            }
        } else {
            return null;
        }
    }

    /**
     * Finishes a move command; it holds the moved object and either its target stellar object or
     * its target planet, with the other left null.
     */
    class MooMoveCallback implements CompletedCallback {

        private MoveableOwnedObjectDelegate moo;
        private StellarObjectDelegate stellarObject;
        private PlanetDelegate planet;

        public MooMoveCallback(MoveableOwnedObjectDelegate moo, StellarObjectDelegate ss, PlanetDelegate planet) {
            this.moo = moo;
            this.stellarObject = ss;
            this.planet = planet;
        }

        /**
         * Refreshes the craft list, plays the instruct sound, and clears the selection and
         * shortcuts. It then tells an active tutorial about the order: a stellar object target is
         * reported with no planet, a planet target with its solar system.
         */
        @Override
        public void complete(Object obj) throws ApplicationError, ValidationError {
            // update craft list
            validateGalaxyCraftList();
            playSound("InstructMoo");
            clearSelection();
            initShortcuts();
            // check tutorial status
            if (stellarObject != null) {
                if (TutorialSystem.isActive()) {
                    TutorialSystem.notifyInstructMoo(moo, stellarObject, null);
                }
            } else if (planet != null) {
                if (TutorialSystem.isActive()) {
                    TutorialSystem.notifyInstructMoo(moo, planet.getSolarSystem(), planet);
                }
            }
        }
    }

}
