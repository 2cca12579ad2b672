/*
 * Represents one craft marker on the galaxy map: a fixed 20 by 20 rectangle standing for a group
 * of moving owned objects, one of which is chosen as the most visible. The constructor counts the
 * crafts and then places the marker with update(), which anchors it beside an orbited object when
 * one is given. Clicks and double clicks first pass tutorial validation, then go to the active
 * main window listener, always acting on the most visible object. Lookups search the group by name
 * or by navigation destination.
 */
package mot.client.swing.window.galaxy;

import mot.client.actions.ActiveRectangle;
import mot.client.bean.MoveableObjectLocation;
import mot.client.deligates.FleetDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.NamedObjectDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.main.MainWindowListener;
import mot.client.tutorials.TutorialSystem;
import mot.common.bean.Location;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.ValidationError;
import mot.common.vo.NavigatorVO;

public class GalaxyMapMoo extends ActiveRectangle{
	public static final int CRAFT_WIDTH = 20;
	public static final int CRAFT_HEIGHT = 20;
	private MoveableObjectLocation mol;
	private MoveableOwnedObjectDelegate[] moos;
	/**
	 * The default of 1 never survives construction, since both constructors reach the countCrafts
	 * assignment.
	 */
	private int qty = 1;
	private MoveableOwnedObjectDelegate mostVisibleMoo;
	private ActiveRectangle orbitedObject;
	private boolean visible;
	/**
	 * Vertical shift added to the top position in update(), letting several markers beside the
	 * same object avoid overlapping.
	 */
	private int offset = 0;
	
	public GalaxyMapMoo(MoveableObjectLocation mol, MoveableOwnedObjectDelegate[] moos, MoveableOwnedObjectDelegate mostVisibleMoo, 
							int left, int top, boolean visible, ActiveRectangle orbitedObject, int offset) throws ApplicationError{
		this(mol, moos, mostVisibleMoo, left, top, visible, orbitedObject);
		this.offset = offset;
	}
	public GalaxyMapMoo(MoveableObjectLocation mol, MoveableOwnedObjectDelegate[] moos, MoveableOwnedObjectDelegate mostVisibleMoo,
							int left, int top, boolean visible, ActiveRectangle orbitedObject) throws ApplicationError{
		super(left, top, CRAFT_WIDTH, CRAFT_HEIGHT);
		this.mol = mol;
		this.moos = moos;
		this.mostVisibleMoo = mostVisibleMoo;
		this.orbitedObject = orbitedObject;
		this.visible = visible;
		qty = countCrafts(moos);
		update();
	}
	/**
	 * A fleet adds its own craft count and any other delegate adds one, so a fleet of 3 plus one
	 * lone ship gives 4; a null or empty array gives 0.
	 */
	private int countCrafts(MoveableOwnedObjectDelegate[] moos) {
		if(moos == null) return 0;
		if(moos.length == 0) return 0;
		
		int qty = 0;
		for(int i = 0; i < moos.length; i++) {
			if(moos[i] instanceof mot.client.deligates.FleetDelegate) {
				FleetDelegate fd = (FleetDelegate) moos[i];
				qty = qty + fd.getQtyCrafts();
			}else {
				qty++;
			}
		}
		return qty;
	}
	@Override
	public void click() throws ApplicationError, ValidationError {
		if(TutorialSystem.isActive())
			TutorialSystem.validateClick(this);
		
		MainWindowListener mwl = MainWindow.getInstance().getActiveConfiguration().getListener();
		// A null group ignores the click, so no selection is made and no sound is played.
		if(moos == null) return;
		mwl.click(mostVisibleMoo);
		mwl.playSound("SelectMoo");
	}
	@Override
	public void doubleClick() throws ApplicationError, ValidationError {
		if(TutorialSystem.isActive())
			TutorialSystem.validateDoubleClick(this);
		
		MainWindow.getInstance().getActiveConfiguration().getListener().doubleClick(mostVisibleMoo);
	}
	@Override
	public boolean contains(NamedObjectDelegate delegate) {
		String delegateName = delegate.getName();
		if(Comp.same(delegateName, mostVisibleMoo.getName()))return true;
		return Comp.in(delegateName, moos);
	}
	@Override
	public boolean contains(String moo){
		return Comp.same(moo, mostVisibleMoo.getName()) || Comp.in(moo, moos);
	}
	@Override
	public NamedObjectDelegate getContents(){
		return mostVisibleMoo;
	}
	public MoveableOwnedObjectDelegate getMostVisibleMoo(){return mostVisibleMoo;}
	/**
	 * Returns the first group member whose navigator destination names the given stellar object,
	 * skipping members with no navigator; null means nothing matched or the group is null.
	 */
	public MoveableOwnedObjectDelegate getMooHeadingTo(StellarObjectDelegate sod) throws ApplicationError{
		if(moos == null)return null;
		for(int i = 0; i < moos.length; i++){
			NavigatorVO nvo = moos[i].getNavigator();
			if(nvo == null)continue;
			if(Comp.same(nvo.getDestination().getStellarObject(), sod.getName())){
				return moos[i];
			}
		}
		return null;
	}
	
	public MoveableOwnedObjectDelegate[] getMoos(){return moos;}
	public MoveableOwnedObjectDelegate[] getAllMoos() {
		return mol.getMoos();
	}
	public int getQtyMoos(){return qty;}
	public boolean isVisible(){return visible;}
	public void setVisible(boolean visible){this.visible = visible;}
	@Override
	public void update() throws ApplicationError{
		// Without an orbited object the left and top passed to the constructor stay as they were.
		if(orbitedObject != null){
			int xPos = orbitedObject.getLeft();
			int yPos = orbitedObject.getTop();
			// A navigator puts the marker to the left of the object, otherwise to its right. For
			// an object at left 100, top 50 and width 30 this gives left 130, or 80 with a
			// navigator, and top 30 plus offset.
			if(mostVisibleMoo.getNavigator() != null){
				/* object is remote */
				xPos = xPos - CRAFT_WIDTH;
			}else{
				/* object is orbiting */
				xPos = xPos + orbitedObject.getWidth();
			}
			yPos = yPos - CRAFT_HEIGHT;
			yPos = yPos + offset;
			setLeft(xPos);
			setTop(yPos);
		}
	}
	/**
	 * Positive when the marker's centre lies right of the orbited object's centre, negative when
	 * it lies left, and 0 with no orbited object.
	 */
	public int getXDistanceFromOrbitedObject(){
		if(orbitedObject != null){
			Location thisCentre = this.getCenterLocation();
			Location oCentre = orbitedObject.getCenterLocation();
			return thisCentre.getX() - oCentre.getX();
		}
		return 0;
	}
	/**
	 * The group counts as sleeping only when every member sleeps, so a null or empty group also
	 * counts as sleeping.
	 */
	public boolean isSleeping() throws ApplicationError{
		if(moos == null) return true;
		if(moos == null)return true;
		for(int i = 0; i < moos.length; i++){
			if(!moos[i].isSleeping())return false;
		}
		return true;
	}
}
