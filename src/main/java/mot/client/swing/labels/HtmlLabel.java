package mot.client.swing.labels;

import java.awt.Dimension;
import java.awt.Insets;

import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicHTML;
import javax.swing.text.View;

import mot.client.swing.common.MotLabel;

/**
 * A label for text that may run over several lines: plain text is given as html, so it wraps to
 * the width of the label, and the text starts at the top. It asks for no more than getMaxWidth()
 * across, and for the height its text takes when wrapped at that width.
 */
public class HtmlLabel extends MotLabel
{
	private static final String HTML_START = "<html>";
	private static final int MAX_WIDTH = 250;

	/**
	 * @param size change to the default font size
	 * @param alignment horizontal alignment, SwingConstants.LEFT, CENTER or RIGHT
	 */
	public HtmlLabel(int size, int alignment, boolean bold)
	{
		super(null, size, alignment, bold);
		setVerticalAlignment(SwingConstants.TOP);
	}

	@Override
	public void setText(String text)
	{
		// Text that already starts with <html>, in any case, is left as it is, so it is never
		// wrapped twice.
		if (text != null && !text.regionMatches(true, 0, HTML_START, 0, HTML_START.length()))
			text = HTML_START + text + "</html>";
		super.setText(text);
	}

	@Override
	public Dimension getPreferredSize()
	{
		View view = (View)getClientProperty(BasicHTML.propertyKey);
		// With no view, as for null text, or with a size set, the usual size applies.
		if (view == null || isPreferredSizeSet())
			return super.getPreferredSize();
		Insets insets = getInsets();
		int width = Math.min((int)Math.ceil(view.getPreferredSpan(View.X_AXIS)), getMaxWidth());
		// Setting the width first makes the view wrap at it, so the height read next is that of
		// the wrapped text.
		view.setSize(width, 0);
		int height = (int)Math.ceil(view.getPreferredSpan(View.Y_AXIS));
		return new Dimension(width + insets.left + insets.right, height + insets.top + insets.bottom);
	}

	/**
	 * @return the width the text wraps at, MAX_WIDTH unless a label says otherwise
	 */
	protected int getMaxWidth()
	{
		return MAX_WIDTH;
	}
}
