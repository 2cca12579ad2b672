package mot.client.swing.window.galaxy;

import mot.client.actions.ActiveRectangle;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.NamedObjectDelegate;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.ValidationError;

/**
 * The scroll bar beside a moo list longer than the rows it shows. The scroll position is the share
 * of the list above the first row shown, from 0 to (entries - rows shown) / entries, so the bar
 * (the visible share of the track) starts that share down the track.
 */
public class GalaxyMapMooScrollBar extends ActiveRectangle
{
	private MoveableOwnedObjectDelegate[] moos;
	private GalaxyMapMooList list;
	private int barHeight;
	/**
	 * A share of the list from 0 to getMaxPercent(), not a percentage.
	 */
	private double percentScroll = 0;
	/**
	 * Where the last click fell, so the second click of a double click acts the same.
	 */
	private int lastClickY;

	/**
	 * @param x left of the track
	 * @param y top of the track
	 * @param height length of the track
	 * @param barHeight length of the bar
	 * @param width width of track and bar
	 */
	public GalaxyMapMooScrollBar(int x, int y, int height, int barHeight, int width, MoveableOwnedObjectDelegate[] moos, GalaxyMapMooList list)
	{
		super(x, y, width, height, true);
		this.barHeight = barHeight;
		this.moos = moos;
		this.list = list;
		// A click() before any mouse click counts as one at the top of the track: one page up, or
		// nothing when already at the top.
		this.lastClickY = y;
	}

	public double getPercentScroll()
	{
		return percentScroll;
	}

	/**
	 * Kept between the top and the last full page, e.g. 10 entries with 4 shown allow 0 to 0.6.
	 */
	public void setScrollPercent(double percent)
	{
		double max = getMaxPercent();
		if (percent > max)
		{
			percent = max;
		}
		if (percent < 0)
		{
			percent = 0;
		}
		this.percentScroll = percent;
	}

	private double getMaxPercent()
	{
		// A missing list, or one no longer than the rows shown, has nothing to scroll.
		if (moos == null || moos.length <= GalaxyMapMooList.visibleItemCount)
		{
			return 0;
		}
		// Example: 8 entries with 4 shown give 0.5.
		return ((double) (moos.length - GalaxyMapMooList.visibleItemCount)) / moos.length;
	}

	public int getBarTop()
	{
		// Example: a track 200 high scrolled 0.5 puts the bar 100 below the top. The fraction is
		// cut off, not rounded.
		return getTop() + (int) (percentScroll * getHeight());
	}

	public int getBarHeight()
	{
		return barHeight;
	}

	@Override
	public boolean isDraggable()
	{
		return true;
	}

	/**
	 * The bar follows the pointer, its middle on the pointer.
	 */
	@Override
	public void mouseDragged(int posx, int posy) throws ApplicationError
	{
		// Example: track top 100, height 200, bar 40 and pointer at 180 give (180 - 20 - 100) /
		// 200 = 0.3, clamped by setScrollPercent.
		setScrollPercent(((double) (posy - (barHeight / 2) - getTop())) / getHeight());
		list.setContentToScrollBar();
	}

	/**
	 * A click on the track above or below the bar scrolls one page up or down; a click on the bar
	 * leaves it where it is.
	 */
	@Override
	public void mouseClicked(int posx, int posy) throws ApplicationError, ValidationError
	{
		lastClickY = posy;
		// One page is the rows shown over the entries. An empty or missing list scrolls by 0
		// rather than dividing by a zero length.
		double page = (moos == null || moos.length == 0) ? 0 : ((double) GalaxyMapMooList.visibleItemCount) / moos.length;
		int barTop = getBarTop();
		// A click on the bar or on its edges falls in neither branch and scrolls nothing.
		if (posy < barTop)
		{
			setScrollPercent(percentScroll - page);
			list.setContentToScrollBar();
		}
		else if (posy > barTop + barHeight)
		{
			setScrollPercent(percentScroll + page);
			list.setContentToScrollBar();
		}
	}

	@Override
	public void click() throws ApplicationError, ValidationError
	{
		mouseClicked(getLeft(), lastClickY);
	}

	@Override
	public void doubleClick() throws ApplicationError, ValidationError
	{
		mouseClicked(getLeft(), lastClickY);
	}

	/**
	 * The list may have become shorter; the position is kept within it.
	 */
	@Override
	public void update() throws ApplicationError
	{
		setScrollPercent(percentScroll);
	}

	@Override
	public boolean contains(NamedObjectDelegate object)
	{
		return object != null && Comp.in(object, moos);
	}

	@Override
	public boolean contains(String name)
	{
		return name != null && Comp.in(name, moos);
	}

	/**
	 * The moo selected in the list the bar scrolls.
	 */
	@Override
	public NamedObjectDelegate getContents()
	{
		return list.getSelection();
	}
}
