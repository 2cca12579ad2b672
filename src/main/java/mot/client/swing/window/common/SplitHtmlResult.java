package mot.client.swing.window.common;

/**
 * Text wrapped into HTML lines by MessagePanel.toHtml, with the number of lines it took.
 */
public class SplitHtmlResult
{
	/**
	 * The HTML being built; null when there was nothing to show.
	 */
	public StringBuffer html;

	/**
	 * Set by whoever builds the HTML; 0 until then.
	 */
	public int lineCount = 0;

	public SplitHtmlResult(StringBuffer html)
	{
		this.html = html;
	}

	/**
	 * @return the HTML, or null when there was nothing to show
	 */
	public String getHtmlString()
	{
		return (html == null) ? null : html.toString();
	}
}
