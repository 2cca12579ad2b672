/*
 * Shows the selected stellar object in the galaxy window's context area: a picture, a name label
 * with black-hole extras, a small info table, an optional orbital box and a sector-influence
 * table. The constructor lays out a fixed column of children once. setSelection then clears and
 * refills the inner panels from the delegate, the sector owner grid and the player cache in
 * DeligateCacheManager. updateSelection re-runs setSelection on the stored selection so the view
 * reflects current delegate data, while clearState and handleTick do nothing.
 */
package mot.client.swing.window.galaxy;

import javax.swing.JPanel;

import mot.client.deligates.BlackHoleDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.StellarObjectOrbitalDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.swing.common.BoxPanel;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotBorder;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PadPanel;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.config.ImageConfig;
import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.icons.RaceIconFactory;
import mot.client.swing.panels.BackgroundImagePanelFinal;
import mot.client.swing.panels.PicturePanel;
import mot.client.swing.panels.TechnologyPicturePanel;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.Location;
import mot.common.bean.SectorInfluenceItem;
import mot.common.bean.SectorInfluenceList;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;
import mot.common.util.Formatter;

public class GalaxyWindowContextStellarObjectPanel extends ComponentTable implements GalaxyWindowStateHoldingPanel {

	private GalaxyWindowListener listener;
	/**
	 * Its text is HTML, rebuilt on every setSelection call.
	 */
	private MotLabel nameLabel = new MotLabel(null, 2, 0, false);
	private PicturePanel image;
	private BoxPanel contentPanel;
	private BoxPanel influencePanel;
	private StellarObjectDelegate selection;

	public GalaxyWindowContextStellarObjectPanel(GalaxyWindowListener listener) throws ApplicationError {
		// One column of nine rows, one for each of the nine children added below, in the order
		// they are added.
		super("HV", 9, 1, 0, 0, 0);
		this.listener = listener;

		image = new PicturePanel();
		PanelUtils.setTheBloodySize(image, new Size(110, 110));
		contentPanel = new BoxPanel(1);
		influencePanel = new BoxPanel();

		add(new PadPanel(image, 0, 0, 0, 0));
		add(nameLabel);
		add(new PadPanel(5));
		add(contentPanel);
		add(new PadPanel(5));
		add(new MotBorder(influencePanel, "Sector Influence"));
		add(new PadPanel(5));
		add(new PadPanel(5));
		add(new JPanel(), "HVPS");
	}

	public StellarObjectDelegate getSelection() {
		return selection;
	}

	/**
	 * Stores the selection before touching any widget, so getSelection returns the new object even
	 * if a later step throws.
	 */
	public void setSelection(StellarObjectDelegate selection) throws ApplicationError {
		this.selection = selection;
		image.setImage(selection.getImage());
		// The name is bold HTML, and black holes add extra lines: a positive research bonus
		// appends "Research" with Formatter.percentLabel of the bonus, and the space jump ability
		// appends "Space Jump".
		StringBuilder name = new StringBuilder("<html><b>" + selection.getName() + "</b>");
		if (selection instanceof BlackHoleDelegate) {
			BlackHoleDelegate blackHole = (BlackHoleDelegate)selection;
			if (blackHole.getResearchBonus() > 0) {
				name.append("<br/>Research ").append(Formatter.percentLabel(blackHole.getResearchBonus()));
			}
			if (blackHole.hasSpaceJumpAbility()) {
				name.append("<br/>Space Jump");
			}
		}
		name.append("</html>");
		nameLabel.setText(name.toString());

		// Earlier rows are removed first so repeated calls replace the info and orbital boxes
		// instead of stacking them.
		contentPanel.removeAll();
		ComponentTable infoPanel = new ComponentTable("HV,HVP", 2, 2, 0, 5, 2);
		infoPanel.add("Last Visited");
		int lastVisited = selection.getLastVisitedDate();
		// A last-visited value of 0 or below shows "Never", and any positive value is shown as the
		// raw integer.
		if (lastVisited > 0) {
			infoPanel.add("" + lastVisited);
		}
		else {
			infoPanel.add("Never");
		}
		infoPanel.add("Range");
		// Range is measured for the main window's owner, and 0 or below shows "N/A".
		int range = selection.getRange(MainWindow.getOwner());
		if (range > 0) {
			infoPanel.add("" + range);
		}
		else {
			infoPanel.add("N/A");
		}
		contentPanel.add(infoPanel);

		StellarObjectOrbitalDelegate orb = selection.getStellarObjectOrbital();
		// There are three cases: an orbital shows its hull technology picture; no orbital and no
		// owner shows the NoOrbitalBackground image; no orbital but an owner leaves out the
		// Orbital box entirely.
		if (orb != null) {
			TechnologyPicturePanel orbImg = new TechnologyPicturePanel(listener.getOwner(), false, false, true, false, null);
			PanelUtils.setTheBloodySize(orbImg, new Size(100, 100));
			orbImg.update(orb.getOrbital().getHullTech());
			contentPanel.add(new mot.client.swing.common.MotBorder(orbImg, "Orbital"));
		}
		else if (!selection.hasOwner()) {
			PicturePanel orbImg = new PicturePanel(ImageConfigFactory.getImageForConfig("NoOrbitalBackground"));
			PanelUtils.setTheBloodySize(orbImg, new Size(100, 100));
			contentPanel.add(new MotBorder(orbImg, "Orbital"));
		}
		contentPanel.invalidate();

		Location loc = selection.getLocation();
		// Influence is looked up by the object's x and y in the sector owner grid.
		SectorInfluenceList sectorInfluence = DeligateCacheManager.getSectorOwnerGrid().getCellByLocation(loc.getX(), loc.getY());
		influencePanel.removeAll();
		// A null cell shows "None", but a cell whose items array is null leaves the influence box
		// empty.
		if (sectorInfluence != null) {
			SectorInfluenceItem[] data = sectorInfluence.getItemsArray();
			if (data != null) {
				// Each influence item gets one row of three cells: a 20x20 flag chosen by the
				// player's colour name, the race icon, and the influence value as text, so two
				// items give two rows of six components.
				ComponentTable influenceList = new ComponentTable("HV,HV,HVS", data.length, 3, 0, 3, 2);
				for (int i = 0; i < data.length; i++) {
					PlayerDelegate owner = DeligateCacheManager.getPlayer(data[i].getPlayer());
					ImageConfig config = ImageConfigFactory.getInstance().getFlagConfig(owner.getColorName());
					influenceList.add(new BackgroundImagePanelFinal(config.getImage(), new Size(20, 20)));
					influenceList.add(new MotLabel(RaceIconFactory.getIcon(owner)));
					influenceList.add(new MotLabel(data[i].getInfluence() + ""));
				}
				influencePanel.add(influenceList);
			}
		}
		else {
			influencePanel.add(new MotLabel("None"));
		}

		MainWindow.getOwner();

		// The layout has to be recomputed because the children of all three inner panels were
		// replaced.
		revalidate();
		invalidate();
	}

	@Override
	public void clearState() throws ApplicationError {
	}

	@Override
	public void handleTick() throws ApplicationError {
	}

	@Override
	public void updateSelection() throws ApplicationError {
		setSelection(selection);
	}

}
