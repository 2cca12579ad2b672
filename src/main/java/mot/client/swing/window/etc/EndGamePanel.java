/*
 * Panel shown at the end of a game: a large message label above a scrolling table of score rows,
 * drawn over the EndGame background image. Each of the five score categories gets a row of name
 * label, formatted score and icon panel, followed by a total row. All components are built and
 * added in the constructor, and layoutContent places the table and the label relative to the
 * panel.
 */
package mot.client.swing.window.etc;

import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JScrollPane;

import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotLabel;
import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.panels.BackgroundImagePanel;
import mot.client.swing.panels.IconPanel;
import mot.client.swing.panels.IconPanelCraftQuantity;
import mot.client.swing.panels.IconPanelPopulation;
import mot.client.swing.panels.IconPanelResearch;
import mot.common.bean.stats.GameScore;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.Formatter;

public class EndGamePanel extends BackgroundImagePanel {

	private JLabel messageLabel;

	private JScrollPane iconTableScrollPane;

	private ComponentTable iconTable;

	/**
	 * The image path is looked up once, when the panel is built, from the EndGame configuration
	 * entry, and getImagePath returns it.
	 */
	private String image = ImageConfigFactory.getImageForConfig("EndGame");

	public EndGamePanel(String message, GameScore score)
			throws ApplicationError {

		messageLabel = new MotLabel(message, 24, 0, true);

		int population = score.getQtyPopulation();
		int research = score.getQtyTechnology();
		// The research icon panel is always given a level of zero here.
		int drakonLevel = 0;
		int qtyBuilt = score.getScoreDataNotNull().getTotalQtyCraftsBuilt();
		int qtyDestroyed = score.getScoreDataNotNull()
				.getTotalQtyCraftsDestroyed();
		int qtyCapture = score.getScoreDataNotNull().getTotalQtyCraftsInvaded();
		// The total is the sum of the five category scores, not of the raw quantities; for
		// example, 100 + 40 + 25 + 10 + 5 gives 185.
		double totalScore = score.getPopulationScore()
				+ score.getTechnologyScore() + score.getCraftsBuiltScore()
				+ score.getCraftsDestroyedScore()
				+ score.getCraftsInvadedScore();

		IconPanel populationPanel = new IconPanelPopulation(population);
		IconPanel researchPanel = new IconPanelResearch(research, drakonLevel);
		IconPanelCraftQuantity builtPanel = new IconPanelCraftQuantity(score
				.getScoreDataNotNull().getCraftBuilt());
		IconPanelCraftQuantity destroyedPanel = new IconPanelCraftQuantity(
				score.getScoreDataNotNull().getCraftDestroyed());
		IconPanelCraftQuantity capturePanel = new IconPanelCraftQuantity(score
				.getScoreDataNotNull().getCraftInvaded());

		// Non-opaque icon panels let the background image show through instead of painting their
		// own background.
		populationPanel.setOpaque(false);
		researchPanel.setOpaque(false);
		builtPanel.setOpaque(false);
		destroyedPanel.setOpaque(false);
		capturePanel.setOpaque(false);

		// Each category adds three cells in turn: the name label, the score text and the icon
		// panel. The rows below rely on that order.
		iconTable = new ComponentTable("TH,T,THV", 6, 3, 6, 3, 3);

		Dimension labelSize = new Dimension(250, 25);

		iconTable.add(new MotLabel(GameText.populationLabel, 0,
				labelSize, null, 2, false, null));
		iconTable.add(new MotLabel(Formatter.wholeNoUnits(score
				.getPopulationScore()), null));
		iconTable.add(populationPanel);

		iconTable.add(new MotLabel(GameText.researchLabel, 0,
				labelSize, null, 2, false, null));
		iconTable.add(new MotLabel(Formatter.wholeNoUnits(score
				.getTechnologyScore()), null));
		iconTable.add(researchPanel);

		iconTable.add(new MotLabel(GameText.craftsBuiltLabel, 0,
				labelSize, null, 2, false, null));
		iconTable.add(new MotLabel(Formatter.wholeNoUnits(score
				.getCraftsBuiltScore()), null));
		iconTable.add(builtPanel);

		iconTable.add(new MotLabel(GameText.craftsDestroyedLabel, 0,
				labelSize, null, 2, false, null));
		iconTable.add(new MotLabel(Formatter.wholeNoUnits(score
				.getCraftsDestroyedScore()), null));
		iconTable.add(destroyedPanel);

		iconTable.add(new MotLabel(GameText.craftsInvadedLabel, 0,
				labelSize, null, 2, false, null));
		iconTable.add(new MotLabel(Formatter.wholeNoUnits(score
				.getCraftsInvadedScore()), null));
		iconTable.add(capturePanel);

		// The total row adds only a label and the value; the value carries its own constraint
		// string.
		iconTable.add(new MotLabel("Total", 6, labelSize, null,
				2, false, null));
		iconTable.add(new MotLabel(Formatter.wholeNoUnits(totalScore),
				6, labelSize, null, 2, false,
				null), "HT2");

		iconTableScrollPane = new JScrollPane(iconTable,
				JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		// The scroll pane, its viewport and the table must all be non-opaque, because the viewport
		// paints its own background and would otherwise hide the image.
		iconTableScrollPane.setOpaque(false);
		iconTableScrollPane.getViewport().setOpaque(false);
		iconTable.setOpaque(false);

		add(messageLabel);
		add(iconTableScrollPane);

	}

	@Override
	protected void layoutContent() {
		// Each component is placed relative to the panel's size, and doLayout is then called so
		// its children are arranged within the new bounds.
		placeRelative(iconTableScrollPane, .68, .25, .03, .94);
		iconTableScrollPane.doLayout();
		placeRelative(messageLabel, .10, .10, .05, .9);
		messageLabel.doLayout();
	}

	@Override
	protected String getImagePath() {
		return image;
	}

}
