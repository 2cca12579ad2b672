package mot.client.swing.window.galaxy;

import mot.client.actions.ActiveRectangle;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.NamedObjectDelegate;
import mot.client.swing.window.galaxy.actions.GalaxyMapButtonCraftSleep;
import mot.client.swing.window.main.MainWindow;
import mot.client.tutorials.TutorialSystem;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.ValidationError;

/**
 * An entry of the moo list view on the galaxy map.
 * The items are created directly, they are not shared or recycled, so changing list content or selection regenerates these list items.
 */
public class GalaxyMapMooListItem extends ActiveRectangle {

	private int imageSize;
	private MoveableOwnedObjectDelegate moo;
	private GalaxyMapMooList list;

	public GalaxyMapMooListItem(GalaxyMapMooList list, MoveableOwnedObjectDelegate moo, int x, int y, int width, int height) throws ApplicationError {
		super(x, y, width, height, true);
		this.list = list;
		this.moo = moo;
		// This works out to the delegate image width, since width/width cancels, e.g. a 16 px
		// image gives 16 whatever the item width is.
		double size = (double) moo.getImageSize().getX();
		size = size / width;
		this.imageSize = (int) (width * size);
	}

	@Override
	public void click() throws ApplicationError, ValidationError {
		// the tutorial is told of the craft clicked, as of one clicked on the map
		if (TutorialSystem.isActive())
			TutorialSystem.validateClick(moo);
		MainWindow.getInstance().getActiveConfiguration().getListener().click(moo);

		// wake the moo if it is sleeping
		if (moo.isSleeping()) {
			GalaxyMapButtonCraftSleep.unsleep(moo);
		}
	}

	@Override
	public void mouseClicked(int x, int y) throws ApplicationError, ValidationError {
		click();
	}

	@Override
	public void doubleClick() throws ApplicationError, ValidationError {
		MainWindow.getExestingInstance().getGalaxyMapListener().openCraftDetailsWindow(null, moo, false);
	}

	@Override
	public boolean contains(NamedObjectDelegate moo) {
		// Matching is by name, not identity, so two objects with the same name count as the same
		// entry. A null argument throws here.
		return Comp.same(moo.getName(), this.moo.getName());
	}

	@Override
	public boolean contains(String name) {
		return Comp.same(name, this.moo.getName());
	}

	@Override
	public NamedObjectDelegate getContents() {
		return moo;
	}

	public MoveableOwnedObjectDelegate getMoo() {
		return moo;
	}

	public String getPicture() throws ApplicationError {
		return moo.getImage();
	}

	@Override
	public void update() throws ApplicationError {

	}

	public int getImageSize() {
		return imageSize;
	}

}
