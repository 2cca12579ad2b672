/*
 * Shows a figure for the planet a transport is orbiting, but only when the transport's owner also
 * owns that planet. With troops aboard, it shows the planet's ground defense; otherwise it shows
 * the planet's population. Each call rebuilds the table and replaces the panel's content. The
 * panel is left empty when there is no transport, no orbit, no cached planet or a planet with
 * another owner.
 */
package mot.client.swing.panels;

import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.TransportDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PanelUtils;
import mot.common.bean.Size;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;

public class TransportPlanetPopPanel extends ComponentTable {

	public TransportPlanetPopPanel() throws ApplicationError {
		super("HV", 1, 1, 0, 0, 0);
	}

	public void setSelection(TransportDelegate transport) throws ApplicationError{

		PlanetDelegate planet = null;
		// The planet comes from the delegate cache by orbit; a null result or another owner counts
		// as no planet.
		if (transport != null && transport.getOrbit() != null){
			planet = DeligateCacheManager.getPlanet(transport.getOrbit());
			if (planet != null && !planet.isOwnedBy(transport.getOwnerDelegate())){
				planet = null;
			}
		}

		if (transport != null && planet != null){
			if (transport.containsTroops()){
				ComponentTable table = new ComponentTable("HV,HV", 2, 2, 1, 5, 0);

				// This is the planet's ground defense, not the troops on the transport.
				int qty = planet.getQtyGroundDefense();

				IconPanelTroops troops = new IconPanelTroops(qty);
				PanelUtils.setTheBloodySize(troops, new Size(100, 25));

				table.add(troops, "HV2F");
				table.add(new MotLabel(GameText.troops));
				table.add(new MotLabel(qty + ""));

				removeAll();
				add(table);
			}else{
				ComponentTable table = new ComponentTable("HV,HV", 2, 2, 1, 5, 0);

				// Population is cast to an int, so 12.9 shows as 12.
				int qty = (int) planet.getPopulation();

				IconPanelPopulation population = new IconPanelPopulation(qty);
				PanelUtils.setTheBloodySize(population, new Size(100, 25));

				table.add(population, "HV2F");
				table.add(new MotLabel(GameText.population));
				table.add(new MotLabel(qty + ""));

				removeAll();
				add(table);
			}

		}else{
			removeAll();
		}
	}
}
