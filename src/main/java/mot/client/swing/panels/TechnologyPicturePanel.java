/*
 * Shows a technology over a background picture chosen for its type. It adds its name, its
 * description and, optionally, the turns needed to research it, all as wrapped HTML. It can also
 * show a fixed header label and, for hulls, a craft thumbnail in the top-right corner. The update
 * methods set the technology, build descriptionTitle and descriptionText, and call layoutContent.
 * layoutContent wraps the text to the panel width with MessagePanel.toHtml and stacks the header
 * above it. getImagePath picks the background and also sets thumbImage, which paintComponent draws
 * over the background.
 */
package mot.client.swing.panels;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Image;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import mot.client.bean.CraftGraphicsWrapper;
import mot.client.bean.ResearchProject;
import mot.client.deligates.PlayerDelegate;
import mot.client.swing.common.ImageCache;
import mot.client.swing.common.MotLabel;
import mot.client.swing.window.common.MessagePanel;
import mot.client.swing.window.common.SplitHtmlResult;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.GameText;
import mot.common.technology.Biotechnology;
import mot.common.technology.Computer;
import mot.common.technology.Engine;
import mot.common.technology.Factory;
import mot.common.technology.Hull;
import mot.common.technology.Laboratory;
import mot.common.technology.Module;
import mot.common.technology.Scanner;
import mot.common.technology.Shield;
import mot.common.technology.Special;
import mot.common.technology.Technology;
import mot.common.technology.Theory;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.common.util.Formatter;

public class TechnologyPicturePanel extends BackgroundImagePanel {

	private JLabel descriptionLabel;
	private String descriptionTitle;
	private String descriptionText;

	private JLabel descriptionHeaderLabel;
	private String descriptionHeaderText;

	/**
	 * Set by getImagePath and read by paintComponent; null means no thumbnail is drawn.
	 */
	private String thumbImage;

	private boolean showTurnsToComplete = false;
	private boolean showDescriptionHeader = true;
	private boolean showDescription = true;
	/**
	 * Only a Hull technology with this flag set gets a thumbnail.
	 */
	private boolean showHullThump;

	private PlayerDelegate player;

	private Technology tech;

	/**
	 * Background used while tech is null; without it, getImage(null) gives null.
	 */
	private String noTechnologyBackgroundImage;

	private final static int FACTOR = 10;	

	/**
	 * Gap in pixels from the top and right edges to the thumbnail.
	 */
	private final static int INDENT = 30;

	private final static int THUMB_WIDTH = 100;
	private final static int THUMB_HEIGHT = 100;

	private final static String HULL_IMAGE = "images/backgrounds/technology_hull.jpg";
	private final static String ENGINE_IMAGE = "images/backgrounds/technology_engine.png";
	private final static String COMPUTER_IMAGE = "images/backgrounds/technology_computer.jpg";
	private final static String WEAPON_IMAGE = "images/backgrounds/technology_weapon.png";
	private final static String SHIELD_IMAGE = "images/backgrounds/technology_shield.png";
	private final static String SCANNER_IMAGE = "images/backgrounds/technology_scanner.png";
	private final static String SPECIAL_IMAGE = "images/backgrounds/technology_special.jpg";
	private final static String FACTORY_IMAGE = "images/backgrounds/technology_factory.jpg";
	private final static String LABORATORY_IMAGE = "images/backgrounds/technology_laboratory.jpg";
	private final static String BIOTECHNOLOGY_IMAGE = "images/backgrounds/technology_biotechnology.jpg";
	private final static String THEORY_IMAGE = "images/backgrounds/technology_theory.jpg";
	private final static String MODULE_IMAGE = "images/backgrounds/technology_module.jpg";

	/**
	 * Uses a description size delta of 5 and shows tech immediately through update.
	 */
	public TechnologyPicturePanel(PlayerDelegate player, boolean showTurnsToComplete, boolean showDescription, boolean showDescriptionHeader,
			boolean showHullThump, Technology tech, String descriptionHeader) throws ApplicationError {
		this(player, showTurnsToComplete, showDescription, 5, showDescriptionHeader, showHullThump, descriptionHeader);

		update(tech);
	}

	public TechnologyPicturePanel(PlayerDelegate player, boolean showTurnsToComplete, boolean showDescription, boolean showDescriptionHeader,
			boolean showHullThump, String descriptionHeader){
		this(player, showTurnsToComplete, showDescription, 5, showDescriptionHeader, showHullThump, descriptionHeader);
	}

	public TechnologyPicturePanel(PlayerDelegate player, boolean showTurnsToComplete, boolean showDescription, int delta,
			boolean showDescriptionHeader, boolean showHullThump, String descriptionHeader){
		this.player = player;
		this.showTurnsToComplete = showTurnsToComplete;
		this.showDescription = showDescription;
		this.showDescriptionHeader = showDescriptionHeader;
		this.showHullThump = showHullThump;
		this.descriptionHeaderText = descriptionHeader;

		// The header label is always created, even when it is not added, because layoutContent
		// passes it to placeStacked in every case.
		descriptionLabel = new MotLabel(null, delta, null, null, 0, false);
		descriptionHeaderLabel = new MotLabel(null, 10, null, null, 0, true);

		descriptionLabel.setOpaque(false);
		descriptionLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
		descriptionLabel.setHorizontalTextPosition(SwingConstants.CENTER);
		descriptionLabel.setVerticalAlignment(SwingConstants.BOTTOM);
		descriptionLabel.setHorizontalAlignment(SwingConstants.CENTER);
		add(descriptionLabel);

		// A null header keeps the header label off the panel.
		if (descriptionHeader != null){
			descriptionHeaderLabel.setOpaque(false);
			descriptionHeaderLabel.setVerticalTextPosition(SwingConstants.BOTTOM);
			descriptionHeaderLabel.setHorizontalTextPosition(SwingConstants.CENTER);
			descriptionHeaderLabel.setVerticalAlignment(SwingConstants.BOTTOM);
			descriptionHeaderLabel.setHorizontalAlignment(SwingConstants.CENTER);
			descriptionHeaderLabel.setForeground(Color.WHITE);
			add(descriptionHeaderLabel);
		}

		checkSizeChanged();
	}

	public void update(Technology tech) throws ApplicationError {
		update(tech, 0, true);
	}

	public void update(Technology tech, boolean refresh) throws ApplicationError {
		update(tech, 0, refresh);
	}

	public void update(Technology tech, int count, boolean refresh) throws ApplicationError {
		this.tech = tech;

		// A text whose flag is off keeps whatever an earlier call left in it.
		if (tech != null){
			if (showDescriptionHeader){
				// A count of 3 gives, for example, "Laser x 3"; a count of 0 or less shows just
				// the name.
				if (count <= 0){
					descriptionTitle = tech.getName();
				}else{
					descriptionTitle = tech.getName() + " x " + count;				
				}
			}

			if (showDescription){
				descriptionText = tech.getDescription();
			}
		}else{
			// A null tech clears both texts, which also skips the turns suffix below.
			descriptionTitle = null;
			descriptionText = null;
		}

		// Turns are the technology's cost divided by the player's total research, formatted by
		// Formatter.wholeRoundedUp; a cost of 250 with research of 60 gives 4.17 before
		// formatting.
		if (player != null && descriptionText != null && showTurnsToComplete){
			double income = player.getTotalResearch();
			double cost = tech.getCostToResearch();

			descriptionText += " [ " + Formatter.wholeRoundedUp(cost / income)+ " " + GameText.turns + " ]";
		}

		// Lays out at once so the new text is wrapped; refresh additionally invalidates and
		// repaints.
		layoutContent();

		if (refresh){
			invalidate();
			repaint();
		}
	}

	/**
	 * Unlike update(Technology), a null project or technology returns early, leaving the previous
	 * texts and layout in place even though tech is cleared.
	 */
	public void update(ResearchProject project, boolean refresh) throws ApplicationError {
		tech = (project == null) ? null : project.getTechnology();

		if (tech == null){
			return;
		}

		descriptionTitle = tech.getName();
		descriptionText = tech.getDescription();

		if (player != null && project != null && showTurnsToComplete){

			// For salvage research the title gets the salvage text and the chance of discovering
			// salvage appended as a percentage.
			if (project.isResearchingSalvage()){
				double chanceToPickupSalvage = MainWindow.getOwner().getChanceToDiscoverSalvage();
				
				double income = player.getTotalResearch();
				double cost = project.getCostToResearch();

				descriptionTitle += GameText.salvage + " [ Success " + Formatter.percentLabelNoSign(chanceToPickupSalvage) + " ]";
			}
			
			double income = player.getTotalResearch();
			double cost = project.getCostToResearch();

			// Turns here come from the project's cost rather than the technology's.
			descriptionText += " [ " + Formatter.wholeRoundedUp(cost / income)+ " " + GameText.turns + " ]";
		}

		layoutContent();

		if (refresh){
			invalidate();
			repaint();
		}
	}

	@Override
	protected void layoutContent(){
		// Wraps 20 pixels narrower than the panel; a panel 20 pixels wide or less returns without
		// laying anything out.
		int w = getPanelWidth() - 20;

		if (w < 1){

			return;
		}

		// getGraphics returns null while the component is not displayable; the value is passed on
		// to toHtml either way.
		Graphics g = getGraphics();

		SplitHtmlResult result = MessagePanel.toHtml(descriptionTitle, descriptionText, w, true, g);

		descriptionLabel.setText(result.getHtmlString());

		if (descriptionHeaderText != null){
			descriptionHeaderLabel.setText(descriptionHeaderText);
		}

		int lines = result.lineCount;

		// More wrapped lines give the text more room: over 3 lines uses 0.75 and 250, exactly 3
		// uses 0.85 and 150, and 2 or fewer uses 0.90 and 100.
		if (lines > 3){
			placeStacked(descriptionHeaderLabel, descriptionLabel, 0.75, 50, 250, 0.05, 0.90);
		}else if (lines > 2){
			placeStacked(descriptionHeaderLabel, descriptionLabel, 0.85, 50, 150, 0.05, 0.90);
		}else{
			placeStacked(descriptionHeaderLabel, descriptionLabel, 0.90, 50, 100, 0.05, 0.90);
		}
	}

	@Override
	public void paintComponent(Graphics g){
		super.paintComponent(g);

		if (thumbImage != null){
			Image image = ImageCache.getImage(getToolkit(), thumbImage);

			// On a 500-pixel-wide panel the 100-pixel thumbnail starts at x 370, y 30.
			int x = width - THUMB_WIDTH - INDENT;
			int y = INDENT;

			g.drawImage(image, x, y, THUMB_WIDTH, THUMB_HEIGHT, this);
		}
	}

	@Override
	protected String getImagePath() {
		// Choosing the thumbnail here is a side effect that paintComponent relies on. Panels wider
		// than 50 use the hull's default craft image, and narrower ones use its thumbnail.
		if (tech instanceof Hull && showHullThump){
			if (width > 50){
				thumbImage = CraftGraphicsWrapper.getDefaultImageNoError(((Hull)tech).getName());
			}else{
				thumbImage = CraftGraphicsWrapper.getImageThumbNoError(((Hull)tech).getName());
			}
		}else{
			thumbImage = null;
		}

		if (tech == null && noTechnologyBackgroundImage != null){
			return noTechnologyBackgroundImage;
		}

		return getImage(tech);
	}
	
	/**
	 * Prefers the craft thumbnail for a hull and falls back to getImage when there is none or the
	 * technology is of another type.
	 */
	public static String getActualImageThumb(Technology tech){
		String path = null;
		
		if (tech instanceof Hull){
			Hull hull = (Hull) tech;
			path = CraftGraphicsWrapper.getImageThumbNoError(tech.getName());
		}
		
		if (path == null){
			path = getImage(tech);
		}
		
		return path;
	}

	/**
	 * A technology's own image wins. Otherwise the first matching type in this order picks a
	 * default, and an unlisted type gives null.
	 */
	public static String getImage(Technology tech){
		if (tech == null){
			return null;
		}

		if (tech.getImage() != null){
			return tech.getImage();
		}

		if (tech instanceof Hull){
			return HULL_IMAGE;
		}

		if (tech instanceof Engine){
			return ENGINE_IMAGE;
		}

		if (tech instanceof Computer){
			return COMPUTER_IMAGE;
		}

		if (tech instanceof Weapon){
			return WEAPON_IMAGE;
		}

		if (tech instanceof Shield){
			return SHIELD_IMAGE;
		}

		if (tech instanceof Scanner){
			return SCANNER_IMAGE;
		}

		if (tech instanceof Special){
			return SPECIAL_IMAGE;
		}

		if (tech instanceof Factory){
			return FACTORY_IMAGE;
		}

		if (tech instanceof Laboratory){
			return LABORATORY_IMAGE;
		}

		if (tech instanceof Biotechnology){
			return BIOTECHNOLOGY_IMAGE;
		}

		if (tech instanceof Theory){
			return THEORY_IMAGE;
		}

		if (tech instanceof Module){
			return MODULE_IMAGE;
		}

		return null;
	}

	/**
	 * Read by getImagePath only while tech is null.
	 */
	public void setNoTechnologyBackground(String path) {
		this.noTechnologyBackgroundImage = path;
	}

	public String getDescriptionTitle() {
		return descriptionTitle;
	}

	/**
	 * The new title reaches the label only at the next layoutContent, and later update calls may
	 * overwrite it.
	 */
	public void setDescriptionTitle(String descriptionTitle) {
		this.descriptionTitle = descriptionTitle;
	}
}
