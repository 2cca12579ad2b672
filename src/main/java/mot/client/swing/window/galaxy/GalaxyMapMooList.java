/*
 * Builds and draws a list of up to four moveable owned objects on the galaxy map, adds a scroll
 * bar when there are more, and places context buttons next to the selected entry. setContent
 * decides whether a scroll bar is needed and calls setContentToScrollBar. That method rebuilds the
 * item array from the scroll position, and through createItem calls addButtons for each whole
 * item; addButtons only acts for the selection. The buttons go into the ActiveRectangleList passed
 * in, which is shared with the caller and cleared on each rebuild. render draws the items, caps
 * and scroll bar, and setSelection either moves the buttons or scrolls the list to the chosen
 * object.
 */
package mot.client.swing.window.galaxy;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics2D;
import java.util.ArrayList;
import java.util.List;

import mot.client.actions.ActiveRectangle;
import mot.client.actions.ActiveRectangleList;
import mot.client.deligates.FleetDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.NamedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.TransportDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.swing.common.ImageUtils;
import mot.client.swing.config.ImageConfig;
import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.window.galaxy.actions.GalaxyMapButton;
import mot.client.swing.window.galaxy.actions.GalaxyMapButtonCraftAttack;
import mot.client.swing.window.galaxy.actions.GalaxyMapButtonCraftBombard;
import mot.client.swing.window.galaxy.actions.GalaxyMapButtonCraftColonise;
import mot.client.swing.window.galaxy.actions.GalaxyMapButtonCraftDelete;
import mot.client.swing.window.galaxy.actions.GalaxyMapButtonCraftDeploy;
import mot.client.swing.window.galaxy.actions.GalaxyMapButtonCraftInvade;
import mot.client.swing.window.galaxy.actions.GalaxyMapButtonCraftJoinFleet;
import mot.client.swing.window.galaxy.actions.GalaxyMapButtonCraftSleep;
import mot.client.swing.window.galaxy.actions.GalaxyMapButtonCraftTransportColonists;
import mot.client.swing.window.galaxy.actions.GalaxyMapButtonCraftTransportTroops;
import mot.client.swing.window.galaxy.actions.GalaxyMapButtonCraftUpgrade;
import mot.client.swing.window.galaxy.actions.GalaxyMapButtonCraftViewAFleetDetails;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.Rectangle;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;

/**
 * The GalaxyMapMooList is the scrollable list of moveable owned objects shown on the galaxy page.
 * It also adds the context buttons that are shown for the current selection.
 */
public class GalaxyMapMooList {
	/**
	 * Gap in pixels between the item and the first button, and between neighbouring buttons both
	 * across and down.
	 */
	public static final int buttonSpacing = 5;

	int extraOffset = 0;
	/**
	 * The full list in order; the scroll position indexes into it, and setSelection, indexOf and
	 * getNextSelectionInList search it.
	 */
	private MoveableOwnedObjectDelegate[] delegates;
	/**
	 * The object whose entry gets the context buttons and the selected background; setContent
	 * stores it as given.
	 */
	private MoveableOwnedObjectDelegate selectedDelegate;
	/**
	 * Its right edge decides on which side of the item the buttons go.
	 */
	private ActiveRectangle anchor;
	/**
	 * The entries built by the last setContentToScrollBar call, from top to bottom; when scrolled,
	 * the first and last may be cut to part of itemHeight.
	 */
	private GalaxyMapMooListItem[] items;
	/**
	 * Null when the list has no more than visibleItemCount entries.
	 */
	private GalaxyMapMooScrollBar scrollBar;
	/**
	 * Receives the context buttons; each rebuild clears it, so only the buttons of a whole,
	 * selected entry remain.
	 */
	private ActiveRectangleList buttonList;

	private int itemWidth = 0;
	private int itemHeight = 0;
	/**
	 * Top-left of the list area; the top cap is drawn above it and the scroll bar two pixels right
	 * of the items.
	 */
	private int originX = 0;
	private int originY = 0;

	public static final int pictureSize = 8;
	/**
	 * Number of rows in the list area; more delegates than this bring in a scroll bar.
	 */
	public static final int visibleItemCount = 4;
	private static final int listMargin = 5;
	private static final int scrollBarWidth = 3;

	/**
	 * Only used without a scroll bar: true stacks a short list from the top, false pushes it to
	 * the bottom of the four-row area.
	 */
	private boolean alignTop;

	/**
	 * Shared by all instances and loaded by the first constructor.
	 */
	private static ImageConfig menuImageConfig;
	private static String menuTopImage;
	private static String menuMiddleImage;
	private static String menuSelectedImage;
	private static String menuBottomImage;
	private static int capHeight;

	public GalaxyMapMooList(ActiveRectangleList actives, MoveableOwnedObjectDelegate[] mooo, MoveableOwnedObjectDelegate selected, ActiveRectangle anchor, int x, int y, int width,
			int height, boolean alignTop) throws ApplicationError {

		this.buttonList = actives;
		this.anchor = anchor;
		this.originX = x;
		this.originY = y;
		this.itemWidth = width;
		this.itemHeight = height;
		this.alignTop = alignTop;
		// The images load once per class. capHeight is the image height squared over the item
		// height, so a 10 pixel image with 20 pixel rows gives (10 / 20) * 10 = 5, and later lists
		// keep that value whatever row height they use.
		if (menuImageConfig == null) {
			GalaxyMapMooList.menuImageConfig = ImageConfigFactory.getConfigForImage("MooMenuTop");
			GalaxyMapMooList.menuTopImage = menuImageConfig.getImage();
			GalaxyMapMooList.menuMiddleImage = ImageConfigFactory.getImageForConfig("MooMenuMiddle");
			GalaxyMapMooList.menuSelectedImage = ImageConfigFactory.getImageForConfig("MooMenuMiddleSelected");
			GalaxyMapMooList.menuBottomImage = ImageConfigFactory.getImageForConfig("MooMenuBottom");
			capHeight = (int) ((((double) menuImageConfig.getImageSize().getY()) / height) * menuImageConfig.getImageSize().getY());
		}

		setContent(mooo, selected);
	}

	/**
	 * Replaces the list and selection, then rebuilds items and buttons. With more than four
	 * delegates the scroll track is four rows tall and the bar is the visible share of it: 8
	 * delegates with 20 pixel rows give a track of 80 and a bar of 4 / 8 * 80 = 40.
	 */
	public void setContent(MoveableOwnedObjectDelegate[] mooo, MoveableOwnedObjectDelegate selected) throws ApplicationError {
		this.delegates = mooo;
		this.selectedDelegate = selected;

		if (mooo != null) {
			if (mooo.length > visibleItemCount) {
				double visiblePercent = (double) visibleItemCount / mooo.length;
				this.scrollBar = new GalaxyMapMooScrollBar(originX + itemWidth + 2, originY, visibleItemCount * itemHeight, (int) (visibleItemCount * itemHeight * visiblePercent),
						scrollBarWidth, mooo, this);
			} else {
				this.scrollBar = null;
			}
		}

		setContentToScrollBar();

		// Runs after the rebuild, so the buttons move to the selection, or the list scrolls to it
		// when it is not wholly shown.
		if (selected != null) {
			setSelection(selected);
		}
	}

	/**
	 * Rebuilds the item array, and through createItem the buttons, from the current delegates and
	 * scroll position; it is called again whenever either changes.
	 */
	public void setContentToScrollBar() throws ApplicationError {
		buttonList.setButtons(null);

		if (scrollBar != null) {
			double position = scrollBar.getPercentScroll();

			// index (with fraction) of the first visible item based on the scrollBar
			double offset = ((delegates.length * itemHeight) * position) / itemHeight;
			// The itemHeight factors cancel, so offset is delegates.length times the scroll share:
			// 10 delegates at 0.25 give 2.5, so the list starts at index 2 with half of that row
			// showing (visiblePercent 0.5).
			int rounded = Comp.roundDown(offset);
			double visiblePercent = 1 - (offset - rounded);
			// In this branch there are more than four delegates, so this is always four rows.
			int contentHeight = (Comp.min(delegates.length, visibleItemCount)) * itemHeight;
			List<GalaxyMapMooListItem> items = new ArrayList<GalaxyMapMooListItem>();
			// The first entry keeps the origin but only the visible part of its height; render
			// draws it shifted up so that its lower part shows.
			GalaxyMapMooListItem item = createItem(delegates[rounded], this.originX, this.originY, itemWidth, (int) (visiblePercent * itemHeight), itemHeight);
			items.add(item);
			int y = rounded + 1;
			// Continuing the trace with 20 pixel rows, the first entry is 10 high, whole entries
			// for indexes 3, 4 and 5 sit at 10, 30 and 50, and the loop stops at 70 because 70 >
			// 80 - 20.
			int positionY = item.getHeight();

			// add complete items
			while ((positionY <= contentHeight - itemHeight) && (y < delegates.length)) {
				item = createItem(delegates[y], this.originX, this.originY + positionY, itemWidth, itemHeight, itemHeight);
				positionY += itemHeight;
				y++;
				items.add(item);
			}


			// potential half item
			if ((positionY <= contentHeight) && (y < delegates.length)) {
				// The rest of the four rows goes to a last, cut entry: in the trace, index 6 at 70
				// with height 80 - 70 = 10, so the entries fill exactly 80 pixels.
				item = createItem(delegates[y], this.originX, this.originY + positionY, itemWidth, contentHeight - positionY, itemHeight);
				items.add(item);
			}

			// convert list to array based list
			this.items = (GalaxyMapMooListItem[]) items.toArray(new GalaxyMapMooListItem[items.size()]);
		} else {
			// no scroll bar we simply position based on the list item order
			int qty = Comp.min(delegates.length, visibleItemCount);
			// Top of the first entry for a bottom-aligned list: 2 delegates with 20 pixel rows
			// start 40 below the origin, so the last one ends at the foot of the four rows.
			int bottomY = this.originY + ((visibleItemCount - qty) * itemHeight);
			this.items = new GalaxyMapMooListItem[qty];

			for (int i = 0; i < qty; i++) {
				if (this.alignTop) {
					items[i] = createItem(delegates[i], this.originX, this.originY + (i * itemHeight), itemWidth, itemHeight, itemHeight);
				} else {
					items[i] = createItem(delegates[i], this.originX, bottomY + (i * itemHeight), itemWidth, itemHeight, itemHeight);
				}
			}
		}
	}

	/**
	 * Makes an entry and adds context buttons only when it is shown at full height; cut entries
	 * never get buttons, and addButtons does nothing unless moo is the selection.
	 */
	private GalaxyMapMooListItem createItem(MoveableOwnedObjectDelegate moo, int x, int y, int width, int height, int itemHeight) throws ApplicationError {
		GalaxyMapMooListItem item = new GalaxyMapMooListItem(this, moo, x, y, width, height);

		// if it is fully visible then add the actions to the item
		if (height == itemHeight) {
			addButtons(moo, x, y, width, height);
		}

		return item;
	}

	/**
	 * Add context buttons to the selected element if it is visible.
	 * 
	 * @param moo
	 * @param itemX
	 * @param itemY
	 * @param itemWidth
	 * @param itemHeight
	 * @throws ApplicationError
	 */
	private void addButtons(MoveableOwnedObjectDelegate moo, int itemX, int itemY, int itemWidth, int itemHeight) throws ApplicationError {

		// add context buttons
		if (Comp.same(moo, selectedDelegate)) {
			UserPlayerDelegate owner = MainWindow.getOwner();
			// Each menu flag needs the object's own check and ownership by the player; sleep only
			// needs an owned, awake object without a navigator.
			boolean canAttack = true && moo.galaxyMenuCanAttackActive() && moo.isOwnedBy(owner);
			boolean canBombard = true && moo.galaxyMenuCanBombardActive() && moo.isOwnedBy(owner);
			boolean canInvade = true && moo.galaxyMenuCanInvadeActive() && moo.isOwnedBy(owner);
			boolean canColonise = true && moo.galaxyMenuCanColoniseActive() && moo.isOwnedBy(owner);
			boolean canDeploy = true && moo.galaxyMenuCanDeployActive() && moo.isOwnedBy(owner);
			boolean canAddToFleet = true && moo.galaxyMenuCanJoinFleetActive() && moo.isOwnedBy(owner);
			boolean canUpgrade = true && moo.galaxyMenuCanUpgradeActive() && moo.isOwnedBy(owner);
			boolean canDelete = true && moo.galaxyMenuCanDeleteActive() && moo.isOwnedBy(owner);
			// Fleets always get a details button, but it is not part of count below.
			boolean isFleet = moo instanceof FleetDelegate;
			TransportPlanetPair embarkColonists = null;
			TransportPlanetPair embarkTroops = null;
			boolean canSleep = !moo.hasNavigator() && moo.isOwnedBy(owner) && !moo.isSleeping();

			owner.getQtyFreeTransport();
			// Embark buttons need an owned transport orbiting a planet the player owns that is not
			// a mining colony, and either troops aboard with ground defense above 6 or colonists
			// aboard with population above 6.
			if ((moo instanceof TransportDelegate) && (moo.getOrbit() != null) && (moo.getOrbit().getPlanet() != null) && (moo.isOwnedBy(owner))) {
				// check for available troops to be embarked
				TransportDelegate tran = (TransportDelegate) moo;
				PlanetDelegate planet = DeligateCacheManager.getPlanet(moo.getOrbit().getPlanet());

				// add Embark Troops item
				if (tran.containsTroops() && (planet.isOwnedBy(owner)) && (!planet.isMiningColony()) && (planet.getQtyGroundDefense() > 6)) {
					embarkTroops = new TransportPlanetPair(tran, planet);
				}

				// add Embark Colonists item
				if (tran.containsColonists() && (planet.isOwnedBy(owner)) && (!planet.isMiningColony()) && (planet.getPopulation() > 6)) {
					embarkColonists = new TransportPlanetPair(tran, planet);
				}
			}

			int count = 0;
			if (canAttack) {
				count++;
			}
			if (canBombard) {
				count++;
			}
			if (canInvade) {
				count++;
			}
			if (canColonise) {
				count++;
			}
			if (canDeploy) {
				count++;
			}
			if (canAddToFleet) {
				count++;
			}
			if (canUpgrade) {
				count++;
			}
			if (canDelete) {
				count++;
			}
			if (embarkColonists != null) {
				count++;
			}
			if (embarkTroops != null) {
				count++;
			}
			if (canSleep) {
				count++;
			}

			// Under 4 buttons fit one row, 4 to 6 go in rows of 3, and 7 or more go in two rows of
			// count / 2 rounded up, so 9 gives rows of 5. Cells wrap at qtyPerRow, so the
			// uncounted details button can open a further row, as with 3 counted buttons plus a
			// fleet.
			int qtyPerRow = 1;
			int rows;
			if (count < 4) {
				rows = 1;
				qtyPerRow = count;
			} else if (count < 7) {
				rows = 2;
				qtyPerRow = 3;
			} else {
				rows = 2;
				qtyPerRow = Comp.ceil(count / 2.0);
			}

			List<GalaxyMapButton> buttonList = new ArrayList<GalaxyMapButton>();
			GalaxyWindowListener listener = MainWindow.getInstance().getGalaxyMapListener();
			int lowerSize = getButtonSize();
			int row = 0;
			int column = 0;
			// Example with 20 pixel buttons and an item at x 100, width 80: on the right, columns
			// start at 185, 210, 235; on the left at 75, 50, 25, so column 0 is next to the item.
			// Rows step down by 25 from the item top.
			boolean onRight = anchor.getRight() < itemX;

			// buttons go to the right of the item when the anchor lies left of it, else to the left
			int x = onRight ? itemX + itemWidth + buttonSpacing : itemX - buttonSpacing - lowerSize;
			int flip = onRight ? 1 : -1;
			int y = itemY;

			// Row 1
			if (canAttack) {
				// Each button takes the current cell, then the column advances and wraps to the
				// next row at qtyPerRow; the blocks below repeat this, and their order is the
				// order of the buttons.
				GalaxyMapButtonCraftAttack attack = new GalaxyMapButtonCraftAttack(listener, x + (column * (lowerSize + buttonSpacing) * flip), y + (row * (lowerSize + buttonSpacing)));
				buttonList.add(attack);
				column++;
				if (column == qtyPerRow) {
					column = 0;
					row++;
				}
			}
			if (canBombard) {
				GalaxyMapButtonCraftBombard bombard = new GalaxyMapButtonCraftBombard(listener, x + (column * (lowerSize + buttonSpacing) * flip), y + (row * (lowerSize + buttonSpacing)));
				buttonList.add(bombard);
				column++;
				if (column == qtyPerRow) {
					column = 0;
					row++;
				}
			}
			if (canInvade) {
				GalaxyMapButtonCraftInvade invade = new GalaxyMapButtonCraftInvade(listener, x + (column * (lowerSize + buttonSpacing) * flip), y + (row * (lowerSize + buttonSpacing)));
				buttonList.add(invade);
				column++;
				if (column == qtyPerRow) {
					column = 0;
					row++;
				}
			}
			if (canColonise) {
				GalaxyMapButtonCraftColonise purchase = new GalaxyMapButtonCraftColonise(listener, x + (column * (lowerSize + buttonSpacing) * flip), y + (row * (lowerSize + buttonSpacing)));
				buttonList.add(purchase);
				column++;
				if (column == qtyPerRow) {
					column = 0;
					row++;
				}
			}
			if (canDeploy) {
				GalaxyMapButtonCraftDeploy deploy = new GalaxyMapButtonCraftDeploy(listener, x + (column * (lowerSize + buttonSpacing) * flip), y + (row * (lowerSize + buttonSpacing)));
				buttonList.add(deploy);
				column++;
				if (column == qtyPerRow) {
					column = 0;
					row++;
				}
			}
			if (canAddToFleet) {
				GalaxyMapButtonCraftJoinFleet join = new GalaxyMapButtonCraftJoinFleet(listener, x + (column * (lowerSize + buttonSpacing) * flip), y + (row * (lowerSize + buttonSpacing)));
				buttonList.add(join);
				column++;
				if (column == qtyPerRow) {
					column = 0;
					row++;
				}
			}
			if (canUpgrade) {
				GalaxyMapButtonCraftUpgrade upgrade = new GalaxyMapButtonCraftUpgrade(listener, x + (column * (lowerSize + buttonSpacing) * flip), y + (row * (lowerSize + buttonSpacing)));
				buttonList.add(upgrade);
				column++;
				if (column == qtyPerRow) {
					column = 0;
					row++;
				}
			}
			if (canDelete) {
				GalaxyMapButtonCraftDelete delete = new GalaxyMapButtonCraftDelete(listener, x + (column * (lowerSize + buttonSpacing) * flip), y + (row * (lowerSize + buttonSpacing)));
				buttonList.add(delete);
				column++;
				if (column == qtyPerRow) {
					column = 0;
					row++;
				}
			}
			if (isFleet) {
				GalaxyMapButtonCraftViewAFleetDetails details = new GalaxyMapButtonCraftViewAFleetDetails(listener, x + (column * (lowerSize + buttonSpacing) * flip), y + (row * (lowerSize + buttonSpacing)));
				buttonList.add(details);
				column++;
				if (column == qtyPerRow) {
					column = 0;
					row++;
				}
			}
			if (embarkColonists != null) {
				GalaxyMapButtonCraftTransportColonists embark = new GalaxyMapButtonCraftTransportColonists(embarkColonists.planet, listener, x + (column * (lowerSize + buttonSpacing) * flip),
						y + (row * (lowerSize + buttonSpacing)));
				buttonList.add(embark);
				column++;
				if (column == qtyPerRow) {
					column = 0;
					row++;
				}
			}
			if (embarkTroops != null) {
				GalaxyMapButtonCraftTransportTroops invastion = new GalaxyMapButtonCraftTransportTroops(embarkTroops.planet, listener, x + (column * (lowerSize + buttonSpacing) * flip),
						y + (row * (lowerSize + buttonSpacing)));
				buttonList.add(invastion);
				column++;
				if (column == qtyPerRow) {
					column = 0;
					row++;
				}
			}
			if (canSleep) {
				GalaxyMapButtonCraftSleep sleep = new GalaxyMapButtonCraftSleep(listener, x + (column * (lowerSize + buttonSpacing) * flip), y + (row * (lowerSize + buttonSpacing)));
				buttonList.add(sleep);
				column++;
				if (column == qtyPerRow) {
					column = 0;
					row++;
				}
			}

			// The field, which the local list of the same name shadows in this method, receives
			// the finished buttons as an array.
			this.buttonList.setButtons((GalaxyMapButton[]) buttonList.toArray(new GalaxyMapButton[buttonList.size()]));
		}
	}

	public GalaxyMapMooListItem[] getContent() {
		return this.items;
	}

	/**
	 * Draws nothing without items. Otherwise the top cap sits capHeight above the first item and
	 * the items are drawn under a clip; the clip is then put back before the bottom cap and scroll
	 * bar are drawn.
	 */
	public void render(Container window, Graphics2D graphics, Rectangle clip) throws ApplicationError {

		if ((items != null) && (items.length >= 1)) {
			int x = items[0].getLeft();
			int y = items[0].getTop();
			ImageUtils.drawImage(window, graphics, GalaxyMapMooList.menuTopImage, x, y - GalaxyMapMooList.capHeight, itemWidth, capHeight);
			java.awt.Rectangle clipBounds = graphics.getClipBounds();
			// The clip confines items to the four-row area, and leaves the caller's width so that
			// a name longer than the list shows whole.
			graphics.setClip(clipBounds.x, y, clipBounds.width, visibleItemCount * itemHeight);

			for (int i = 0; i < items.length; i++) {
				GalaxyMapMooListItem item = items[i];

				// clip is the redraw area passed in, separate from the graphics clip set above;
				// entries outside it are skipped.
				if (clip.intersects(item)) {
					// A cut first entry is drawn at full height ending at its bottom, so its top
					// lies above the list where the clip hides it.
					int itemY = i == 0 ? (item.getBottom() - itemHeight) : item.getTop();

					// background image
					if (Comp.same(item.getContents(), selectedDelegate)) {
						ImageUtils.drawImage(window, graphics, GalaxyMapMooList.menuSelectedImage, x, itemY, itemWidth, itemHeight);
					} else {
						ImageUtils.drawImage(window, graphics, GalaxyMapMooList.menuMiddleImage, x, itemY, itemWidth, itemHeight);
					}

					// image
					int centerX = x + (itemWidth / 2);
					// With 20 pixel rows the picture centre is (20 - 8) / 2 = 6 below the row top.
					int centerY = itemY + (itemHeight - GalaxyMapMooList.pictureSize) / 2;
					if (item.getMoo().isSleeping()) {
						ImageUtils._drawImageCenteredAlpha5At(window, graphics, item.getPicture(), centerX, centerY, item.getImageSize(), item.getImageSize());
					} else {
						ImageUtils._drawImageCenteredAt(window, graphics, item.getPicture(), centerX, centerY, item.getImageSize(), item.getImageSize());
					}

					// name
					ImageUtils.drawCenteredLabel(window, graphics, item.getMoo().getName(), centerX, itemY + itemHeight - 4, Color.WHITE, false, 10);
				}
			}

			graphics.setClip(clipBounds.x, clipBounds.y, clipBounds.width, clipBounds.height);
			// The bottom cap starts where the last entry ends, which is the foot of the four rows
			// when scrolled.
			ImageUtils.drawImage(window, graphics, GalaxyMapMooList.menuBottomImage, x, items[items.length - 1].getBottom(), itemWidth, capHeight);

			// draw scroll bar
			if (this.scrollBar != null) {
				double visiblePercent = ((double) visibleItemCount) / items.length;
				int barPositionY = this.scrollBar.getTop();
				int barPositionX = this.scrollBar.getLeft();
				int barY = this.scrollBar.getBarTop();
				int barHeight = this.scrollBar.getBarHeight();

				// The track is drawn in three parts, grey above the bar, the white bar and grey
				// below; each grey part is drawn only when it has height.
				if (barY > barPositionY) {
					graphics.setColor(Color.GRAY);
					graphics.fillRect(barPositionX, barPositionY, scrollBarWidth, barY - barPositionY);
				}

				graphics.setColor(Color.WHITE);
				graphics.fillRect(barPositionX, barY, scrollBarWidth, barHeight);

				int scrollBottom = this.scrollBar.getBottom();
				barPositionY = barY + barHeight;
				if (scrollBottom > barPositionY) {
					graphics.setColor(Color.GRAY);
					graphics.fillRect(barPositionX, barPositionY, scrollBarWidth, scrollBottom - barPositionY);
				}
			}
		}

	}

	/**
	 * Zero means not yet measured; the size of the Colonise button is taken once and used for
	 * every button cell.
	 */
	private static int cachedButtonSize = 0;

	public static int getButtonSize() {
		if (cachedButtonSize == 0) {
			cachedButtonSize = GalaxyMapButton.getSize("Colonise");
		}
		return cachedButtonSize;
	}

	/**
	 * If moo's entry is whole, moo becomes the selection and the buttons move to it. If not, and
	 * there is a scroll bar, the list scrolls so that moo is the third row where possible, and the
	 * rebuild places its buttons. With neither, nothing changes, not even the selection.
	 */
	public void setSelection(MoveableOwnedObjectDelegate moo) throws ApplicationError {
		if ((this.items != null) && (this.items.length > 0)) {
			GalaxyMapMooListItem item = isFullyVisibleInScrollPanel(moo);

			if (item != null) {
				this.selectedDelegate = moo;
				int itemX = item.getLeft();
				int itemY = item.getTop();
				int itemWidth = item.getWidth();
				int itemHeight = item.getHeight();

				// remove an existing context menu and add the buttons for the new selection
				this.buttonList.setButtons(null);
				this.addButtons(moo, itemX, itemY, itemWidth, itemHeight);
			} else if (this.scrollBar != null) {
				// set the scroll bar to the position pre supposing that it will be positioned with two items visible above

				// work out index
				int index = indexOf(moo);
				// For 10 delegates with moo at index 9: 9 - 2 = 7 is above 10 - 4 = 6, so index is
				// 6 and position 0.6. The rebuild then starts at 10 * 0.6 = 6, with indexes 6 to 9
				// whole.
				index -= 2;

				if (index < 0) {
					index = 0;
				}
				if (index > this.delegates.length - visibleItemCount) {
					index = this.delegates.length - visibleItemCount;
				}

				// get position
				double position = ((double) index) / (this.delegates.length);
				// Set before the rebuild, so that during setContentToScrollBar the new selection
				// decides which item gets buttons.
				this.selectedDelegate = moo;
				this.scrollBar.setScrollPercent(position);
				setContentToScrollBar();
			}
		}
	}

	/**
	 * Matches with Comp.same; an object not in the list gives 0, which scrolls to the top.
	 */
	private int indexOf(MoveableOwnedObjectDelegate moo) {
		if (this.delegates != null) {
			for (int i = 0; i < delegates.length; i++) {
				if (Comp.same(moo, delegates[i])) {
					return i;
				}
			}
		}
		return 0;
	}

	public MoveableOwnedObjectDelegate getSelection() {
		return this.selectedDelegate;
	}

	/**
	 * Returns the next delegate after moo that has moo's owner, wrapping to the start; a null moo
	 * or a list of one gives null. Matching here uses equals. If moo is the only object of its
	 * owner, the wrap reaches moo itself: with 3 entries and moo at 1, indexes 2, 0 and 1 are
	 * tried.
	 */
	public MoveableOwnedObjectDelegate getNextSelectionInList(MoveableOwnedObjectDelegate moo) throws ApplicationError {
		if (moo == null) {
			return null;
		} else if ((this.delegates != null) && (this.delegates.length > 1)) {
			for (int i = 0; i < delegates.length; i++) {
				if (delegates[i].equals(moo)) {
					return findNextOwnedDelegate(i + 1, moo.getOwnerDelegate());
				}
			}
		}
		return null;
	}

	/**
	 * Searches from i to the end, then from 0 to i - 1; when i equals delegates.length only the
	 * second loop runs.
	 */
	private MoveableOwnedObjectDelegate findNextOwnedDelegate(int i, PlayerDelegate owner) throws ApplicationError {
		//find next owned delegate after position i
		for (int j = i; j < delegates.length; j++) {
			if (delegates[j].isOwnedBy(owner)) {
				return delegates[j];
			}
		}
		//find next owned delegate before position i, cycle
		for (int k = 0; k < i; k++) {
			if (delegates[k].isOwnedBy(owner)) {
				return delegates[k];
			}
		}
		return null;
	}

	public GalaxyMapMooScrollBar getScrollBar() {
		return this.scrollBar;
	}

	/**
	 * True for any entry, cut ones at the edge included; entries match by name.
	 */
	public boolean isVisibleInScrollPanel(MoveableOwnedObjectDelegate moo) {
		if (items == null) {
			return false;
		} else {
			for (int i = 0; i < items.length; i++) {
				if (items[i].contains(moo)) {
					return true;
				}
			}
			return false;
		}
	}

	/**
	 * Returns only an entry shown at full itemHeight, else null; setSelection uses this to choose
	 * between moving the buttons and scrolling.
	 */
	public GalaxyMapMooListItem isFullyVisibleInScrollPanel(MoveableOwnedObjectDelegate moo) {
		if (items == null) {
			return null;
		} else {
			for (int i = 0; i < items.length; i++) {
				if (items[i].contains(moo) && (items[i].getHeight() == itemHeight)) {
					return items[i];
				}
			}
			return null;
		}
	}

	public boolean contains(NamedObjectDelegate moo) {
		return Comp.in(moo, this.delegates);
	}

}
