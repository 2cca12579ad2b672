/*
 * Turns plain text into Swing HTML by putting <br/> between words so no line exceeds a limit,
 * counted either in characters (splitLines) or in pixels with a Graphics font (splitLinesByWidth).
 * The toHtml variants build the <html>, optional <center> and bold header around the message and
 * collect the markup and a running line count in a SplitHtmlResult, so callers can size a
 * component from the number of lines. The panel itself holds one MotLabel showing the wrapped text
 * and keeps the character limit so setHTMLText can rewrap later text the same way.
 */
package mot.client.swing.window.common;

import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JLabel;

import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotLabel;

public class MessagePanel extends ComponentTable
{
    private static final int FACTOR = 10;
    private JLabel label;
    private int maxLineLength;

    public MessagePanel(String message, int maxLineLength, Font font, Color colour)
    {
        // This constructor centres the wrapped text; the constructor that takes a layout does not.
        super("HV", 1, 1, 0, 0, 0);

        String text = toHTML(message, maxLineLength, true);
        this.label = new MotLabel(text, 0, JLabel.CENTER, false);
        // Kept so setHTMLText wraps new text with the same character limit; setHTMLText never
        // centres, even on a panel built centred.
        this.maxLineLength = maxLineLength;

        if(font != null)
        {
            label.setFont(font);
        }

        if(colour != null)
        {
            label.setBackground(colour);
            label.setOpaque(true);
        }

        add(label);
    }

    public MessagePanel(String message, int maxLineLength, Font font, Color colour, String layout)
    {
        super(layout, 1, 1, 0, 0, 0);

        String text = toHTML(message, maxLineLength, false);
        this.label = new MotLabel(text);
        this.maxLineLength = maxLineLength;

        if(font != null)
        {
            label.setFont(font);
        }

        if(colour != null)
        {
            label.setBackground(colour);
            label.setOpaque(true);
        }

        add(label);
    }

    public void setHTMLText(String text)
    {
        text = toHTML(text, maxLineLength, false);
        label.setText(text);
    }


    public String toHTML(String message, int maxLineLength, boolean centre)
    {
        return toHtml(null, message, maxLineLength, centre).getHtmlString();
    }

    public static String toHtml(JLabel label, String message, boolean centre)
    {
        // Average character width from the rendered string; a font narrow enough that the average
        // width becomes 0 divides by zero.
        if(message.length() == 0)
        {
            // An empty message skips the measurement and is wrapped with a limit of 0, which
            // yields a single empty line.
            return toHtml(message, 0, centre);
        }
        int approxCharWidth = label.getFontMetrics(label.getFont()).stringWidth(message) / message.length();
        // For example a 10 character message 70 pixels wide gives 7 pixels per character, and a
        // 300 pixel label gives 300/7 - 2 = 40 characters per line; a label not yet laid out has
        // width 0, giving -2, and then every word goes on its own line.
        int charCount = label.getWidth() / approxCharWidth - 2;

        return toHtml(message, charCount, centre);
    }

    public static String toHtml(String message, int maxLineLength, boolean centre)
    {
        return toHtml(null, message, maxLineLength, centre).getHtmlString();
    }

    /*
     * Based on message and header will return an object from which we can determine how many
     * lines the given parameters will need when auto-split.
     */
    public static SplitHtmlResult toHtml(String header, String message, int maxLineLength, boolean centre)
    {
        // With neither text there is nothing to wrap, so the result is built without a buffer.
        if(header == null && message == null)
        {
            return new SplitHtmlResult(null);
        }

        SplitHtmlResult result = new SplitHtmlResult(new StringBuffer("<html>"));

        if(centre)
        {
            result.html.append("<center>");
        }
        if(header != null)
        {
            result.html.append("<b>");
            // A header longer than the limit is word-wrapped like the message; otherwise it takes
            // exactly one line. Both add to the same lineCount, so the total covers header and
            // message together.
            if(header.length() > maxLineLength)
                MessagePanel.splitLines(header, maxLineLength, centre, result);
            else
            {
                result.html.append(header);
                result.lineCount++;
            }
            result.html.append("</b>");
        }

        if(message != null)
        {
            if(header != null)
            {
                // splitLines only breaks between its own words, so this break keeps the message
                // from continuing on the header's last line.
                result.html.append("<br/>");
            }

            splitLines(message, maxLineLength, centre, result);
        }

        if(centre)
        {
            result.html.append("</center>");
        }
        result.html.append("</html>");

        return result;
    }

    public static SplitHtmlResult toHtml(String header, String message, int maxLineLength, boolean centre, Graphics graphics)
    {
        if(header == null && message == null)
        {
            return new SplitHtmlResult(null);
        }

        SplitHtmlResult result = new SplitHtmlResult(new StringBuffer("<html>"));

        if(centre)
        {
            result.html.append("<center>");
        }
        if(header != null)
        {
            result.html.append("<b>");
            // Same structure as the character version, but header and message are measured in
            // pixels with the font currently set on graphics, and maxLineLength is read as a width
            // in pixels.
            if(graphics.getFontMetrics().stringWidth(header) > maxLineLength)
                MessagePanel.splitLinesByWidth(header, maxLineLength, centre, result, graphics);
            else
            {
                result.html.append(header);
                result.lineCount++;
            }
            result.html.append("</b>");
        }

        if(message != null)
        {
            if(header != null)
            {
                result.html.append("<br/>");
            }

            splitLinesByWidth(message, maxLineLength, centre, result, graphics);
        }

        if(centre)
        {
            result.html.append("</center>");
        }
        result.html.append("</html>");

        return result;
    }




    private static void splitLines(String message, int maxLineLength, boolean centre, SplitHtmlResult result)
    {
        // Counts the characters of the words on the current line; the single spaces between them
        // are not counted, so "aaaa bbbb" measures 8.
        int currentLength = 0;

        //
        // NPE check
        //
        String[] tokens = message.split(" ");

        if(tokens == null)
        {
            if(result.lineCount > 0)
            {
                result.html.append("<br/>");
            }

            result.html.append(message);
            result.lineCount++;
            return;
        }

        //
        // Append each token taking care of line length
        //
        for(int i = 0; i < tokens.length; i++)
        {
            if(currentLength + tokens[i].length() > maxLineLength)
            {
                // No break goes before the first word, so a first word longer than the limit still
                // counts as exactly one line.
                if(currentLength > 0)
                {
                    result.html.append("<br/>");
                }

                result.html.append(tokens[i]);
                currentLength = tokens[i].length();
                result.lineCount++;
            }
            else
            {
                // Only the first word can open a line on this path, since every later line is
                // opened and counted by the branch above.
                if(i == 0)
                {
                    result.lineCount++;
                }
                if(currentLength != 0)
                {
                    result.html.append(" ");
                }  

                result.html.append(tokens[i]);
                currentLength += tokens[i].length();
            }
        }
    }


    private static void splitLinesByWidth(String message, int maxLineLength, boolean centre, SplitHtmlResult result, Graphics g )
    {

       //
        // NPE check
        //
        String[] tokens = message.split(" ");

        if(tokens == null)
        {
            if(result.lineCount > 0)
            {
                result.html.append("<br/>");
            }

            result.html.append(message);
            result.lineCount++;
            return;
        }

        // Holds the current line until it is known to be full; it is written out only on a break
        // or after the loop.
        StringBuffer temp = new StringBuffer();

        //
        // Append each token taking care of line width
        //
        for(int i = 0; i < tokens.length; i++)
        {
            // The temp.length() check means a single word wider than the limit is placed on its
            // own line rather than leaving an empty line before it.
            if( temp.length() > 0 && g.getFontMetrics().stringWidth(temp.toString() + " " + tokens[i]) > maxLineLength)
            {
                result.html.append(temp);
                result.html.append("<br/>");
                result.lineCount++;
                temp = new StringBuffer();
                temp.append(tokens[i]);
            }
            else
            {
                if(temp.length() > 0)
                {
                    temp.append(" ");
                }
                temp.append(tokens[i]);
            }
        }
        // The last line is flushed and counted here, so every message, even an empty one, adds at
        // least one line.
        result.html.append(temp);
        result.lineCount++;
    }

}
