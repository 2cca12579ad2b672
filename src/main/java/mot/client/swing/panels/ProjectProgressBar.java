/*
 * A progress bar that also names the project a planet is building and the turns it still needs.
 * The constructor lays out the name label on its own or, with showIcon, in a small table with an
 * icon. This bar becomes the mouse listener of both, so clicks on them are handled the same as
 * clicks on the bar. updateStatus(PlanetDelegate) feeds cost and production into the inherited
 * updateStatus and rewrites the label. clear zeroes the bar and uses a label the caller supplies.
 */
package mot.client.swing.panels;

import java.awt.Dimension;

import javax.swing.BoxLayout;

import mot.client.actions.MotAction;
import mot.client.deligates.PlanetDelegate;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.window.galaxy.GalaxyMapProject;
import mot.common.bean.Size;
import mot.common.designs.ProjectDesign;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;

public class ProjectProgressBar extends ProgressBarPanel {

	private MotLabel projectNameLabel = new MotLabel();
	private ImagePanel icon;

	private final static String HAMMER_IMAGE = "images/icons/hammer.png";
	
	public ProjectProgressBar(boolean showIcon, MotAction action) throws ApplicationError {
		super(action);

		projectNameLabel.setOpaque(false);

		setLayout(new BoxLayout(this, BoxLayout.X_AXIS));

		if (showIcon){
			ComponentTable panel = new ComponentTable("C, HVSP", 1, 2, 0, 4, 0);
			panel.setOpaque(false);

			// Starts as the hammer image at 10 by 15; updateStatus switches between the project's
			// image at 15 by 15 and this hammer.
			icon = new ImagePanel(HAMMER_IMAGE, new Size(10, 15));

			panel.add(icon);
			panel.add(projectNameLabel);

			add(panel);

			icon.addMouseListener(this);
			projectNameLabel.addMouseListener(this);

		}else{
			add(projectNameLabel);

			projectNameLabel.addMouseListener(this);
		}

		// at least 50 by 20, and as wide as the project's name asks
		setMinimumSize(new Dimension(50, 20));
	}

	public void updateStatus(PlanetDelegate tile) throws ApplicationError {

		// A null design means nothing is being built on this planet.
		ProjectDesign project = tile.getProjectDesign();

		if (project != null){
			// Gives the base bar the planet's cost to build and its production.
			updateStatus(tile.getCostToBuild(), tile.getProduction());

			int turnsToComplete = tile.getTurnsToCompleteProject();
			// For example, a design named Mine with 3 turns left shows "Mine (3 turns)".
			projectNameLabel.setText(project.getName() + " (" + turnsToComplete + " turns)");

			// the icon only exists when the bar was created with one
			if (icon != null){
				icon.setImage(GalaxyMapProject._getImage(project));
				PanelUtils.setTheBloodySize(icon, new Size(15, 15));
			}
		}else{
			// With no project the bar is zeroed and the label shows the game's no-project text.
			updateStatus(0, 0);
			projectNameLabel.setText(GameText.noProject);

			if (icon != null){
				icon.setImage(HAMMER_IMAGE);
				PanelUtils.setTheBloodySize(icon, new Size(10, 15));
			}
		}
	}

	/**
	 * Zeroes the bar the same way as the no-project case, but leaves the icon unchanged and shows
	 * the given label.
	 */
	public void clear(String label) throws ApplicationError {
		updateStatus(0, 0);
		projectNameLabel.setText(label);
	}
}
