package mot.client.swing.labels;

import javax.swing.SwingConstants;

import mot.client.swing.common.MotLabel;

/**
 * A label for text that may run over several lines: plain text is given as html, so it wraps to
 * the width of the label, and the text starts at the top.
 */
public class HtmlLabel extends MotLabel
{
	private static final String HTML_START = "<html>";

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
		if (text != null && !text.regionMatches(true, 0, HTML_START, 0, HTML_START.length()))
			text = HTML_START + text + "</html>";
		super.setText(text);
	}
}
