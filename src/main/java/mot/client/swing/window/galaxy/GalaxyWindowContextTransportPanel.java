/*
 * Shows the selected transport in the galaxy window's context area: a box titled with the
 * transport's name holding the hull picture and a status line, then the cargo and
 * planet-population sub-panels, then a list of the owner's transports at the same planet. The
 * constructor builds this fixed layout once. setSelection fills it from the TransportDelegate and
 * DeligateCacheManager, and updateSelection repeats setSelection on the stored selection.
 */
package mot.client.swing.window.galaxy;

import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.TransportDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.swing.common.BoxPanel;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotBorder;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PadPanel;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.lists.TransportList;
import mot.client.swing.panels.ImagePanel;
import mot.client.swing.panels.TransportCargoPanel;
import mot.client.swing.panels.TransportPlanetPopPanel;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.Size;
import mot.common.designs.TransportDesign;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.vo.NavigatorVO;

public class GalaxyWindowContextTransportPanel extends ComponentTable implements GalaxyWindowStateHoldingPanel {

	private GalaxyWindowListener listener;
	private MotBorder transportBorder;
	private ImagePanel hullImagePanel;
	private MotLabel imageLabelLeft;
	private MotLabel imageLabelRight;
	private TransportCargoPanel cargoPanel;
	private TransportList transportsPanel;
	private BoxPanel detailsPanel;
	private TransportPlanetPopPanel planetPopPanel;

	private TransportDelegate selection;

	public GalaxyWindowContextTransportPanel(GalaxyWindowListener listener) throws ApplicationError {
		// Nine rows, matching the nine children added at the end of the constructor.
		super("HV", 9, 1, 0, 0, 0);
		this.listener = listener;

		hullImagePanel = new ImagePanel();
		PanelUtils.setTheBloodySize(hullImagePanel, new Size(100, 100));
		imageLabelLeft = new MotLabel();
		imageLabelRight = new MotLabel();
		// The hull image sits in the first column under "HV2F", beside the label pair that
		// setSelection fills.
		ComponentTable imagePanel = new ComponentTable("HV,HVP", 2, 2, 1, 5, 0);
		imagePanel.add(hullImagePanel, "HV2F");
		imagePanel.add(imageLabelLeft);
		imagePanel.add(imageLabelRight);

		transportsPanel = new TransportList();

		detailsPanel = new BoxPanel();

		planetPopPanel = new TransportPlanetPopPanel();
		cargoPanel = new TransportCargoPanel();

		// The border is kept in a field because setSelection replaces its title with the
		// transport's name.
		transportBorder = new MotBorder(imagePanel, L.transportTitle);
		this.add(transportBorder);
		this.add(new PadPanel(5));
		this.add(new MotBorder(cargoPanel, L.cargoTitle));
		this.add(new PadPanel(5));
		this.add(new MotBorder(planetPopPanel, L.planetPopulationTitle));
		this.add(new PadPanel(5));
		this.add(new MotBorder(transportsPanel, L.transportsTitle));
		this.add(new PadPanel(5));
		this.add(detailsPanel, "HVPS");
	}

	public TransportDelegate getSelection() {
		return selection;
	}

	public void setSelection(TransportDelegate selection) throws ApplicationError {
		this.selection = selection;
		// Every transport gets the same picture from TransportDesign.getProjectImage rather than
		// one tied to this transport.
		hullImagePanel.setImage(TransportDesign.getProjectImage());
		transportBorder.setPanelName(selection.getName());
		selection.getTaskDescription();
		NavigatorVO navigator = selection.getNavigator();
		// A transport with a navigator shows its ETA, for example an ETA of 3 gives "Turns to
		// Arrive" / "3". Without a navigator it shows its maximum quantity as "Capacity".
		if (navigator != null) {
			imageLabelLeft.setText("Turns to Arrive");
			imageLabelRight.setText(navigator.getEta() + "");
		}
		else {
			imageLabelLeft.setText("Capacity");
			imageLabelRight.setText(selection.getMaxQty() + "");
		}

		// Both sub-panels receive the same delegate and refresh from it.
		cargoPanel.setSelection(selection);
		planetPopPanel.setSelection(selection);

		detailsPanel.removeAll();

		// The list is filled only when both the orbit and its planet are non-null. The planet is
		// resolved through the cache, and only transports belonging to the main window's owner at
		// that planet are listed; otherwise the list is given null content.
		if (selection.getOrbit() != null && selection.getOrbit().getPlanet() != null) {
			PlanetDelegate currentPlanet = DeligateCacheManager.getPlanet(selection.getOrbit().getPlanet());
			TransportDelegate[] transports = DeligateCacheManager.getTransportsAt(MainWindow.getOwner(), currentPlanet);
			transportsPanel.setContent(transports);
		}
		else {
			transportsPanel.setContent(null);
		}

		revalidate();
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
