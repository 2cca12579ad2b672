/*
 * Checks that MessagePanel.toHtml splits a sentence at a pixel width into html lines joined by
 * <br/> and counts them.
 */
package mot.client.swing.window.common;

import static org.junit.Assert.assertEquals;

import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.image.BufferedImage;

import org.junit.Test;

/**
 * Text wrapped at a width in pixels, as a technology's picture panel wraps its description.
 */
public class MessagePanelTest
{
	@Test
	public void wrappedTextKeepsItsWordsInOrderAndCountsEachLine()
	{
		Graphics graphics = new BufferedImage(1, 1, BufferedImage.TYPE_INT_RGB).getGraphics();
		FontMetrics metrics = graphics.getFontMetrics();
		// The width fits the wider of the two expected lines, so each fits alone and the expected
		// split assumes one more word would overflow.
		int width = Math.max(metrics.stringWidth("Faster ships"), metrics.stringWidth("reach further"));

		SplitHtmlResult result = MessagePanel.toHtml(null, "Faster ships reach further stars", width, false, graphics);

		assertEquals("<html>Faster ships<br/>reach further<br/>stars</html>", result.getHtmlString());
		assertEquals(3, result.lineCount);
	}
}
