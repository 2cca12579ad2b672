/*
 * Holds the galaxy map's clickable rectangles together with a transient overlay for the current
 * selection: either a moo list or a row of buttons. Click and double-click test the overlay first
 * (list items, scroll bar, buttons) and fall back to map rectangles; overlapping map hits are
 * resolved by a MultipleMatchSelectionPolicy whose cycle restarts when the set of hits changes.
 * The lookup methods scan in list order, filter by type, and return the first match.
 * createPlanetButtons and createStellarObjectButtons drop the moo list and build buttons,
 * createMooList replaces the list but keeps the buttons, and clearSelection drops both; render
 * draws only the buttons.
 */
package mot.client.actions;

import java.awt.Container;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.NamedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.SolarSystemDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.swing.common.ImageUtils;
import mot.client.swing.window.galaxy.GalaxyMapDestination;
import mot.client.swing.window.galaxy.GalaxyMapMoo;
import mot.client.swing.window.galaxy.GalaxyMapMooList;
import mot.client.swing.window.galaxy.GalaxyMapMooListItem;
import mot.client.swing.window.galaxy.GalaxyMapMooScrollBar;
import mot.client.swing.window.galaxy.GalaxyMapPlanet;
import mot.client.swing.window.galaxy.GalaxyMapStellarObject;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.galaxy.actions.GalaxyMapButton;
import mot.client.swing.window.galaxy.actions.GalaxyMapButtonCraftTransportColonists;
import mot.client.swing.window.galaxy.actions.GalaxyMapButtonCraftTransportTroops;
import mot.client.swing.window.galaxy.actions.GalaxyMapButtonCreateTradeRoute;
import mot.client.swing.window.galaxy.actions.GalaxyMapButtonRemoveWaypoint;
import mot.client.swing.window.galaxy.actions.GalaxyMapButtonSetWaypoint;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.Location;
import mot.common.bean.Rectangle;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.ValidationError;
import mot.common.vo.OrbitVO;
import mot.common.vo.TransportVO;

public class ActiveRectangleList
{
    /**
     * Ordered so that default rectangles come first (see add); first-match lookups depend on this
     * order.
     */
    private ArrayList rectangles = new ArrayList();
    private GalaxyMapMooList mooList;
    private GalaxyMapButton[] buttons;
    private MultipleMatchSelectionPolicy selectionPolicy;
    /**
     * Map rectangles found under the cursor by the last successful getObjectItemAt; a miss leaves
     * it unchanged.
     */
    private List hitObjects;

    public ActiveRectangleList(MultipleMatchSelectionPolicy selectionPolicy)
    {
    	this.selectionPolicy = selectionPolicy;
    }

    public void removeAll()
    {
    	rectangles.clear();
    }

    public int getSize()
    {
    	return rectangles.size();
    }

    /**
     * Defaults go to index 0, so a default added later precedes earlier defaults and all
     * non-default rectangles.
     */
    public void add(ActiveRectangle rectangle)
    {
		if(rectangle.isDefault())
			rectangles.add(0, rectangle);
		else
			rectangles.add(rectangle);
    }

    public boolean contains(NamedObjectDelegate object)
    {
    	return listContains(rectangles, object);
    }

    private boolean listContains(List rectangles, NamedObjectDelegate object)
    {
    	for(Iterator i = rectangles.iterator(); i.hasNext(); )
    	{
    		ActiveRectangle r = (ActiveRectangle)i.next();
    		if(r.contains(object))
    			return true;
    	}
    	return false;
    }

    public ActiveRectangle get(NamedObjectDelegate object)
    {
    	for (Iterator i = rectangles.iterator(); i.hasNext(); )
    	{
    		ActiveRectangle rectangle = (ActiveRectangle)i.next();
    		if(rectangle.contains(object))
    			return rectangle;
    	}
    	return null;
    }

    public ActiveRectangle get(String name)
    {
    	for(Iterator i = rectangles.iterator(); i.hasNext(); )
    	{
    		ActiveRectangle rectangle = (ActiveRectangle)i.next();
    		if(rectangle.contains(name))
        			return rectangle;
    	}
    	return null;
    }

    public Iterator getAll()
    {
    	return rectangles.iterator();
    }

    /**
     * Decides whether a new multi-hit continues the previous one: no earlier multi-hit gives
     * false; otherwise it counts new candidates whose contents none of the previous rectangles
     * contain. With previous hits A,B, new hits A,B,C count 1 (true, keep cycling) while C,D count
     * 2 (false, restart).
     */
    private boolean hasAtMostOneNewHit(List newList)
    {
    	if(hitObjects == null || hitObjects.size() <= 1)
    		return false;
    	int count = 0;
    	for(Iterator i = newList.iterator(); i.hasNext(); )
    	{
    		ActiveRectangle rectangle = (ActiveRectangle)i.next();
    		if(!listContains(hitObjects, rectangle.getContents()))
    			count++;
    	}
    	return count <= 1;
    }

    /**
     * Looks only at the overlay: moo list items first, then its scroll bar, then the buttons; map
     * rectangles are never returned here.
     */
    public ActiveRectangle getItemAt(int posx, int posy) throws ApplicationError
    {
		if(mooList != null)
		{
			GalaxyMapMooListItem[] cont = mooList.getContent();
			if(cont != null)
			{
				for(int i = 0; i < cont.length; i++)
				{
					if(cont[i].contains(posx, posy))
						return cont[i];
				}
			}
			GalaxyMapMooScrollBar sb = mooList.getScrollBar();
			if(sb != null && sb.contains(posx, posy))
				return sb;
		}
		GalaxyMapButton button = getButtonAt(posx, posy);
		if(button != null)
			return button;
		return null;
    }

    /**
     * Collects every map rectangle under the point. A single hit is returned directly and stored
     * as hitObjects, so a following multi-hit restarts the cycle, because hasAtMostOneNewHit
     * returns false when hitObjects holds at most one entry.
     */
    public ActiveRectangle getObjectItemAt(int posx, int posy) throws ApplicationError, ValidationError
    {
    	if(rectangles == null || rectangles.size() == 0)
    		return null;
    	ArrayList candidates = new ArrayList();
    	for(Iterator i = rectangles.iterator(); i.hasNext();)
    	{
    		ActiveRectangle item = (ActiveRectangle)i.next();
    		if(item.contains(posx, posy))
    			candidates.add(item);
    	}
    	if(candidates.size() > 1)
    	{
    		// several overlapping hits: restart the selection cycle when the set of hits changed
    		if(!hasAtMostOneNewHit(candidates))
    			selectionPolicy.moveToStart();
    		// The policy picks one of the overlapping candidates; repeated clicks on the same
    		// stack step through them unless moveToStart was called above.
    		ActiveRectangle rectangle = (ActiveRectangle)selectionPolicy.selectFrom(candidates);
    		hitObjects = candidates;
    		return rectangle;
    	}
    	if(candidates.size() == 1)
    	{
    		ActiveRectangle rectangle = (ActiveRectangle)candidates.get(0);
    		hitObjects = candidates;
    		return rectangle;
    	}
    	return null;
    }

    /**
     * The overlay takes priority over the map; overlay items receive the coordinates via
     * mouseClicked, while map rectangles get click() without them.
     */
    public ActiveRectangle click(int posx, int posy) throws ApplicationError, ValidationError
    {
    	 ActiveRectangle rectangle = getItemAt(posx, posy);
    	 if(rectangle != null)
    	 {
    		 rectangle.mouseClicked(posx, posy);
    		 return rectangle;
    	 }
    	 rectangle = getObjectItemAt(posx, posy);
    	 if(rectangle != null)
    		 rectangle.click();
    	 return rectangle;
    }

    /**
     * Same overlay-then-map order as click, but both kinds receive doubleClick().
     */
    public ActiveRectangle doubleClick(int posx, int posy) throws ApplicationError, ValidationError
    {
    	 ActiveRectangle rectangle = getItemAt(posx, posy);
    	 if(rectangle != null)
    	 {
    		 rectangle.doubleClick();
    		 return rectangle;
    	 }
    	 rectangle = getObjectItemAt(posx, posy);
    	 if(rectangle != null)
    		 rectangle.doubleClick();
    	 return rectangle;
    }

    /**
     * Returns the first match in list order; unlike getObjectItemAt it ignores the selection
     * policy and hitObjects.
     */
    public GalaxyMapStellarObject getStellarObjectAt(int posx, int posy)
    {
    	if(rectangles == null || rectangles.size() == 0)
    		return null;
    	for(Iterator i = rectangles.iterator(); i.hasNext();)
    	{
    		ActiveRectangle item = (ActiveRectangle)i.next();
    		if(item instanceof GalaxyMapStellarObject && item.contains(posx, posy))
    				return (GalaxyMapStellarObject)item;
    	}
    	return null;
    }

    /**
     * Matches any rectangle implementing GalaxyMapDestination, so planets and stellar objects are
     * both eligible; the first in list order wins.
     */
    public GalaxyMapDestination getPlanetOrStellarObjectAt(int posx, int posy)
    {
    	if(rectangles == null || rectangles.size() == 0)
    		return null;
    	for(Iterator i = rectangles.iterator(); i.hasNext();)
    	{
    		ActiveRectangle item = (ActiveRectangle)i.next();
    		if(item instanceof GalaxyMapDestination && item.contains(posx, posy))
    				return (GalaxyMapDestination)item;
    	}
    	return null;
    }

    /**
     * Matching is by name through contains(String), not by object identity.
     */
    public GalaxyMapMoo getMoo(MoveableOwnedObjectDelegate moo)
    {
    	if(moo == null || rectangles == null || rectangles.size() == 0)
    		return null;
    	for(Iterator i = rectangles.iterator(); i.hasNext();)
    	{
    		ActiveRectangle item = (ActiveRectangle)i.next();
    		if(item instanceof GalaxyMapMoo && item.contains(moo.getName()))
    				return (GalaxyMapMoo)item;
    	}
    	return null;
    }

    public GalaxyMapPlanet getPlanet(PlanetDelegate planet)
    {
    	if(planet == null || rectangles == null || rectangles.size() == 0)
    		return null;
    	for(Iterator i = rectangles.iterator(); i.hasNext();)
    	{
    		ActiveRectangle item = (ActiveRectangle)i.next();
    		if(item instanceof GalaxyMapPlanet && item.contains(planet.getName()))
    				return (GalaxyMapPlanet)item;
    	}
    	return null;
    }

    public GalaxyMapStellarObject getStellarObject(StellarObjectDelegate stellarObject)
    {
    	if(stellarObject == null || rectangles == null || rectangles.size() == 0)
    		return null;
    	for(Iterator i = rectangles.iterator(); i.hasNext();)
    	{
    		ActiveRectangle item = (ActiveRectangle)i.next();
    		if(item instanceof GalaxyMapStellarObject && item.contains(stellarObject.getName()))
    				return (GalaxyMapStellarObject)item;
    	}
    	return null;
    }

    /**
     * Returns null rather than an empty array when nothing matches.
     */
    public GalaxyMapMoo[] getMoosAt(int posx, int posy)
    {
    	if(rectangles == null || rectangles.size() == 0)
    		return null;
    	ArrayList list = null;
    	for(Iterator i = rectangles.iterator(); i.hasNext();)
    	{
    		ActiveRectangle item = (ActiveRectangle)i.next();
    		if(item instanceof GalaxyMapMoo && item.contains(posx, posy))
    		{
    			if(list == null)
    				list = new ArrayList();
    			list.add((GalaxyMapMoo)item);
    		}
    	}
    	if(list == null)
    		return null;
    	return (GalaxyMapMoo[])list.toArray(new GalaxyMapMoo[list.size()]);
    }

    public GalaxyMapMoo[] getAllMoos()
    {
    	if(rectangles == null || rectangles.size() == 0)
    		return null;
    	int count = rectangles.size();
    	ArrayList list = null;
    	for(int i = 0; i < count; i++)
		{
    		ActiveRectangle item = (ActiveRectangle)rectangles.get(i);
    		if(item instanceof GalaxyMapMoo)
    		{
    			if(list == null)
    				list = new ArrayList();
    			list.add(item);
    		}
    	}
    	if(list == null || list.size() == 0)
    		return null;
    	return (GalaxyMapMoo[])list.toArray(new GalaxyMapMoo[list.size()]);
    }

    /**
     * Ownership and orbit are read from each rectangle's most visible moo only, so a stack is
     * included or excluded as a whole. Null is returned for no match.
     */
    public GalaxyMapMoo[] getAllMoos(PlayerDelegate owner, boolean onlyInOrbit) throws ApplicationError
    {
    	if(rectangles == null || rectangles.size() == 0)
    		return null;
    	ArrayList list = null;
    	for(Iterator i = rectangles.iterator(); i.hasNext();)
    	{
    		ActiveRectangle item = (ActiveRectangle)i.next();
    		if(item instanceof GalaxyMapMoo && ((GalaxyMapMoo)item).getMostVisibleMoo().isOwnedBy(owner)
    				&& (!onlyInOrbit || ((GalaxyMapMoo)item).getMostVisibleMoo().getOrbit() != null))
    		{
    			if(list == null)
    				list = new ArrayList();
    			list.add(item);
    		}
    	}
    	if(list == null || list.size() == 0)
    		return null;
    	return (GalaxyMapMoo[])list.toArray(new GalaxyMapMoo[list.size()]);
    }

    /**
     * Cycles forward through the owner's orbiting moos in list order and wraps: with three
     * entries, a moo at index 2 yields index 0. Returns null if the moo is not among them.
     */
    public GalaxyMapMoo getNextMoo(MoveableOwnedObjectDelegate moo) throws ApplicationError
    {
    	if(moo == null || rectangles == null || rectangles.size() == 0)
    		return null;
    	// The owner is resolved from the cache, so stepping stays within the given moo's player,
    	// not the user's.
    	PlayerDelegate owner = DeligateCacheManager.getPlayer(moo.getOwner());
    	GalaxyMapMoo[] mooArray = getAllMoos(owner, true);
    	if(mooArray == null)
    		return null;
    	for(int i = 0; i < mooArray.length; i++)
		{
    		if(mooArray[i].contains(moo.getName()))
    		{
    			if(i == mooArray.length - 1)
    				return mooArray[0];
    			else
    				return mooArray[i + 1];
    		}
    	}
    	return null;
    }

    /**
     * Mirror of getNextMoo: the first entry wraps to the last; previous is still null only when
     * the match is at index 0.
     */
    public GalaxyMapMoo getPreviousMoo(MoveableOwnedObjectDelegate moo) throws ApplicationError
    {
    	if(moo == null || rectangles == null || rectangles.size() == 0)
    		return null;
    	PlayerDelegate owner = DeligateCacheManager.getPlayer(moo.getOwner());
    	GalaxyMapMoo[] mooArray = getAllMoos(owner, true);
    	if(mooArray == null)
    		return null;
    	GalaxyMapMoo previous = null;
    	for(int i = 0; i < mooArray.length; i++)
		{
    		if(mooArray[i].contains(moo.getName()))
    		{
    			if(previous == null)
    				return mooArray[mooArray.length - 1];
    			else
    				return previous;
    		}
    		previous = mooArray[i];
    	}
    	return null;
    }

    public GalaxyMapMooList getMooList()
    {
    	return mooList;
    }

    /**
     * Replaces any existing list; buttons are left in place.
     */
    public void createMooList(MoveableOwnedObjectDelegate[] moos, MoveableOwnedObjectDelegate moo, ActiveRectangle owner, int posx, int posy, int width, int height, boolean createList) throws ApplicationError
    {
    	mooList = new GalaxyMapMooList(this, moos, moo, owner, posx, posy, width, height, createList);
    }

    /**
     * Builds a button row next to the planet: the waypoint toggle always, then troop and colonist
     * buttons when the user owns a non-mining planet with more than 6 ground defense or population
     * respectively and a matching transport with space or a free transport exists.
     */
    public void createPlanetButtons(PlanetDelegate planet, GalaxyMapPlanet owner, int posx,  int posy) throws ApplicationError
    {
    	mooList = null;
    	UserPlayerDelegate player = MainWindow.getOwner();
    	GalaxyWindowListener listener = MainWindow.getInstance().getGalaxyMapListener();
		int qtyFreeTransports = player.getQtyFreeTransport();
		int qtyHoldingCol = DeligateCacheManager.getQtyTransportsWithEmptySpaceAt(player, planet, TransportVO.CONTENT_TYPE_COLONISTS);
		int qtyHoldingTroops = DeligateCacheManager.getQtyTransportsWithEmptySpaceAt(player, planet, TransportVO.CONTENT_TYPE_TROOPS);
		boolean trooper = planet.isOwnedBy(player) && !planet.isMiningColony() && planet.getQtyGroundDefense() > 6 && (qtyHoldingTroops > 0 || qtyFreeTransports > 0);
		boolean colonist = planet.isOwnedBy(player) && !planet.isMiningColony() && planet.getPopulation() > 6 && (qtyHoldingCol > 0 || qtyFreeTransports > 0);
		// The row grows right when the owner's right edge is left of posx, otherwise left. Each
		// step is 5 plus the button width: from posx 200 with 20-wide buttons growing right,
		// buttons sit at 200, 225, 250.
		int offset = owner.getRight() < posx ? 1 : -1;
		ArrayList list = new ArrayList();
		GalaxyMapButton btn;
		if(!planet.isWayPoint())
		{
			btn = new GalaxyMapButtonSetWaypoint(listener, posx, posy);
			list.add(btn);
			int deltaX = offset * (5 + btn.getWidth());
			posx += deltaX;
		}
		else
		{
			btn = new GalaxyMapButtonRemoveWaypoint(listener, posx, posy);
			list.add(btn);
			int deltaX = offset * (5 + btn.getWidth());
			posx += deltaX;
		}
		if(trooper)
		{
			btn = new GalaxyMapButtonCraftTransportTroops(planet, listener, posx, posy);
			list.add(btn);
			int deltaX = offset * (5 + btn.getWidth());
			posx += deltaX;
		}
		if(colonist)
		{
			btn = new GalaxyMapButtonCraftTransportColonists(planet, listener, posx, posy);
			list.add(btn);
			int deltaX = offset * (5 + btn.getWidth());
			posx += deltaX;
		}

		// The waypoint toggle is added on both branches, so the array is never empty.
		buttons = (GalaxyMapButton[])list.toArray(new GalaxyMapButton[list.size()]);
    }

    /**
     * Same layout as createPlanetButtons, with a trade-route button only for owned solar systems
     * whose canCreateTradeRoute is true.
     */
    public void createStellarObjectButtons(StellarObjectDelegate object, GalaxyMapStellarObject owner, int posx,  int posy) throws ApplicationError
    {
    	mooList = null;
    	UserPlayerDelegate player = MainWindow.getOwner();
    	GalaxyWindowListener listener = MainWindow.getInstance().getGalaxyMapListener();
		boolean tradeRoute = object.isOwnedBy(player) && object instanceof SolarSystemDelegate && ((SolarSystemDelegate)object).canCreateTradeRoute();
		int offset = owner.getRight() < posx ? 1 : -1;
		ArrayList list = new ArrayList();
		GalaxyMapButton btn;
		if(!object.isWayPoint())
		{
			btn = new GalaxyMapButtonSetWaypoint(listener, posx, posy);
			list.add(btn);
			int deltaX = offset * (5 + btn.getWidth());
			posx += deltaX;
		}
		else
		{
			btn = new GalaxyMapButtonRemoveWaypoint(listener, posx, posy);
			list.add(btn);
			int deltaX = offset * (5 + btn.getWidth());
			posx += deltaX;
		}
		if(tradeRoute)
		{
			btn = new GalaxyMapButtonCreateTradeRoute(object, listener, posx, posy);
			list.add(btn);
			int deltaX = offset * (5 + btn.getWidth());
			posx += deltaX;
		}

		if(list.size() > 0)
			buttons = (GalaxyMapButton[])list.toArray(new GalaxyMapButton[list.size()]);
		else
			buttons = null;
    }

    public void clearSelection()
    {
    	mooList = null;
    	buttons = null;
    }

    /**
     * Uses the current selection, or else the first list item, as the reference for location,
     * navigator flag and orbit, then rebuilds the list from the cache. Without a selection or
     * items nothing happens.
     */
    public void updateMooList(MoveableOwnedObjectDelegate moo) throws ApplicationError
    {
    	if(mooList == null)
    		return;
		GalaxyMapMooListItem[] cont = mooList.getContent();
		MoveableOwnedObjectDelegate selection = mooList.getSelection();
		if(selection != null)
			refreshMooList(moo, selection.getLocation(), selection.hasNavigator(), selection.getOrbit());
		else if(cont != null && cont.length > 0)
		{
			MoveableOwnedObjectDelegate selectedMoo = cont[0].getMoo();
			refreshMooList(moo, selectedMoo.getLocation(), selectedMoo.hasNavigator(), selectedMoo.getOrbit());
		}
    }

	/**
	 * Only reached from updateMooList after its null check, so mooList is non-null on entry.
	 */
	private void refreshMooList(MoveableOwnedObjectDelegate moo, Location location,
			boolean navigator, OrbitVO orbit) throws ApplicationError
	{
		// Queries moos inside a small rectangle around the reference location that share its
		// navigator flag and orbit.
		MoveableOwnedObjectDelegate[] mooArray = DeligateCacheManager.getMOOsAt(location.createRectangleAround(2), navigator, orbit);
		GalaxyWindowListener listener = MainWindow.getExestingInstance().getGalaxyMapListener();
		// With nothing left, the list is dropped and the context panel falls back to the empire
		// menu.
		if(mooArray == null || mooArray.length == 0)
		{
			mooList = null;
			listener.getView().getContextPanel().showEmpireMenu();
		}
		else
		{
			// Keeps the requested moo if it is still present; otherwise keeps the old selection if
			// it survived, or moves to the next one from the list; the first result is the last
			// fallback.
			if(moo == null || !Comp.in(moo, mooArray))
			{
				MoveableOwnedObjectDelegate selection = mooList.getSelection();
	    		if(Comp.find(selection, mooArray) == null)
	    			selection = mooList.getNextSelectionInList(selection);
	    		moo = selection;
			}
			if(moo == null)
				moo = mooArray[0];
			mooList.setContent(mooArray, moo);
			listener.getView().getContextPanel().showMoo(moo);
		}
	}

	/**
	 * The first button that reports handling the key consumes it; with no buttons the key is
	 * reported unhandled.
	 */
	public boolean keyPressed(char keyChar, int extKeyCode) throws ApplicationError, ValidationError
	{
		if(buttons == null)
			return false;
    	for(int i = 0; i < buttons.length; i++)
    	{
    		if(buttons[i].keyPressed(keyChar, extKeyCode))
    			return true;
    	}
		return false;
	}

    public GalaxyMapButton[] getButtons()
    {
    	return buttons;
    }

    public void setButtons(GalaxyMapButton[] buttons)
    {
    	this.buttons = buttons;
    }

    public GalaxyMapButton getButtonAt(int posx, int posy)
    {
    	if(buttons == null)
    		return null;
    	for(int i = 0; i < buttons.length; i++)
    	{
    		if(buttons[i].contains(posx, posy))
    			return buttons[i];
    	}
		return null;
    }

	/**
	 * Draws each button's picture as a square sized by its width; the moo list is not drawn here.
	 */
	public void render(Container owner, Graphics2D g2D, Rectangle parentCanvas) throws ApplicationError
    {
		if(buttons != null)
		{
	    	for(int i = 0; i < buttons.length; i++)
	    	{
	    		int posx = buttons[i].getLeft();
	    		int posy = buttons[i].getTop();
	    		int size = buttons[i].getWidth();
	    		ImageUtils.drawImage(owner, g2D, buttons[i].getPicture(), posx, posy, size, size);
	    	}
		}
    }
}
