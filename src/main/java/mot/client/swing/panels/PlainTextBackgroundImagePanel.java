/*
 * Shows one line of text over a background image, with the label placed by fractions of the
 * panel's size. The full constructor does the setup: it stores the four fractions and builds the
 * label with its alignment. It can also derive a font from the label and set a colour, then adds
 * the label and calls checkSizeChanged. layoutContent positions the label with placeRelative using
 * the stored fractions. setFont only records a font and setText applies it, so a font change takes
 * effect only through setText or changeFont.
 */
package mot.client.swing.panels;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import mot.client.swing.common.PanelUtils;

/**
 * Lays out a Label on top of a background image.
 */
public abstract class PlainTextBackgroundImagePanel extends BackgroundImagePanel {

	private JLabel descriptionLabel;

	private String text;
	
	/**
	 * Font that setText applies to the label; while it is null, setText leaves the label's current
	 * font alone.
	 */
	private Font font;
	
	/**
	 * These four fractions are passed unchanged, in this order, to placeRelative in layoutContent.
	 */
	private double percentTop;
	private double percentHeight;
	private double percentIndent;
	private double percentWidth;

	private final static int FACTOR = 10;

	protected PlainTextBackgroundImagePanel(String text,
			double percentTop, double percentHeight,
			double percentIndent, double percentWidth){
		this(text, null, 0, false, percentTop, percentHeight, percentIndent, percentWidth, SwingConstants.CENTER, SwingConstants.BOTTOM);
	}

	/**
	 * Uses no colour or font change, the default fractions 0.3, 0.65, 0.01 and 0.99, and text
	 * centred horizontally and aligned to the bottom.
	 */
	protected PlainTextBackgroundImagePanel(String text){
		this(text, null, 0, false, 0.3, 0.65, 0.01, 0.99, SwingConstants.CENTER, SwingConstants.BOTTOM);
	}

	protected PlainTextBackgroundImagePanel(String text, Color color, int delta, boolean bold){
		this(text, color, delta, bold, 0.3, 0.65, 0.01, 0.99, SwingConstants.CENTER, SwingConstants.BOTTOM);
	}

	protected PlainTextBackgroundImagePanel(String text, Color color, int delta, boolean bold,
			double percentTop, double percentHeight,
			double percentIndent, double percentWidth){
		this(text, color, delta, bold, percentTop, percentHeight, percentIndent, percentWidth,
				SwingConstants.CENTER, SwingConstants.BOTTOM);
	}

	protected PlainTextBackgroundImagePanel(String text, Color color, int delta, boolean bold,
			double percentTop, double percentHeight,
			double percentIndent, double percentWidth,
			int horizontalAlignment, int vertialAlignment){
		
		this.text = text;
		
		this.percentTop = percentTop;
		this.percentHeight = percentHeight;
		this.percentIndent = percentIndent;
		this.percentWidth = percentWidth;
		
		descriptionLabel = PanelUtils.createLabel(text);
		descriptionLabel.setVerticalAlignment(vertialAlignment);
		descriptionLabel.setHorizontalAlignment(horizontalAlignment);
		
		// A font is derived only when the size or weight changes; otherwise font stays null. For
		// example, a 12-point plain label with delta 2 and bold set becomes 14-point bold.
		if (delta != 0 || bold){
			font = descriptionLabel.getFont();
			
			int style = font.getStyle();
			if (bold){
				// Bold replaces the existing style rather than adding to it, so an italic font
				// loses its italic.
				style = Font.BOLD;
			}
			font = new Font(font.getName(), style, font.getSize() + delta);
			descriptionLabel.setFont(font);
		}
		
		if (color != null){
			descriptionLabel.setForeground(color);
		}
		
		add(descriptionLabel);

		checkSizeChanged();
	}

	/**
	 * Leaves every field unset, so descriptionLabel stays null until setText creates one, and
	 * layoutContent places nothing while it is null.
	 */
	protected PlainTextBackgroundImagePanel(){
	}
	
	@Override
	protected void layoutContent() {

		if (descriptionLabel != null){
			placeRelative(descriptionLabel, percentTop, percentHeight, percentIndent, percentWidth);
		}
	}

	public String getText(){
		return text;
	}
	
	/**
	 * Records the font first so that setText applies it together with the new text.
	 */
	public void setText(Font font, String text){
		setFont(font);
		setText(text);
	}
	
	public void setText(String text){
		this.text = text;
		
		// Only reached after the no-argument constructor; this creates a plain JLabel rather than
		// one from PanelUtils.createLabel.
		if (descriptionLabel == null){
			descriptionLabel = new JLabel();
		}
		descriptionLabel.setText(text);
		
		if (font != null){
			descriptionLabel.setFont(font);
		}
	}
	
	public JLabel getDescriptionLabel(){
		return descriptionLabel;
	}

	@Override
	public void setFont(Font font) {
		this.font = font;
	}
	
	/**
	 * Re-applies the current text so that the new font takes effect. A null font leaves the
	 * label's font as it is, and a null colour keeps the current foreground.
	 */
	public void changeFont(Font font, Color color){
		this.font = font;
		
		setText(text);
		
		if (color != null && descriptionLabel != null){
			descriptionLabel.setForeground(color);
		}
	}
	
	/**
	 * Derives the new font from the label's current one, so calls accumulate: two calls with delta
	 * 2 on a 12-point font give 16 points. The result is also stored, so later setText calls keep
	 * it.
	 */
	public void changeFont(int delta, boolean bold){
		font = descriptionLabel.getFont();
		
		int style = font.getStyle();
		if (bold){
			style = Font.BOLD;
		}
		font = new Font(font.getName(), style, font.getSize() + delta);
		descriptionLabel.setFont(font);
	}
}
