/*
 * Shows what a transport carries and rebuilds the panel on every setSelection. It checks cargo
 * kinds in order (colonists, troops, space station, trade route) and builds a small table for the
 * first match. It then replaces the panel's content with removeAll and add. Colonists and troops
 * show an icon strip and their count. A station shows its hull image, hull name and origin. A
 * trade route shows a configured image, the owner's trade route bonus as a percentage, and the
 * origin. A null transport or any other cargo leaves the panel empty.
 */
package mot.client.swing.panels;

import mot.client.deligates.TransportDelegate;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.config.ImageConfigFactory;
import mot.common.bean.Size;
import mot.common.lang.GameText;
import mot.common.technology.Hull;
import mot.common.util.ApplicationError;
import mot.common.util.Formatter;

public class TransportCargoPanel extends ComponentTable {

	public TransportCargoPanel() throws ApplicationError {
		super("HV", 1, 1, 0, 0, 0);
	}

	public void setSelection(TransportDelegate transport) throws ApplicationError{

		if (transport == null){
			removeAll();
			return;
		}

		if (transport.containsColonists()){
			ComponentTable table = new ComponentTable("HV,HV", 2, 2, 1, 5, 0);

			// One quantity drives both the icon strip and the number shown beside it.
			int qty = transport.getQty();

			IconPanelPopulation population = new IconPanelPopulation(qty);
			PanelUtils.setTheBloodySize(population, new Size(100, 25));

			table.add(population, "HV2F");
			table.add(new MotLabel(GameText.population));
			table.add(new MotLabel(qty + ""));

			// The new table is fully built before the old content is removed.
			removeAll();
			add(table);

		}else if (transport.containsTroops()){
			ComponentTable table = new ComponentTable("HV,HV", 2, 2, 1, 5, 0);

			int qty = transport.getQty();

			IconPanelTroops troops = new IconPanelTroops(qty);
			PanelUtils.setTheBloodySize(troops, new Size(100, 25));

			table.add(troops, "HV2F");
			table.add(new MotLabel(GameText.troops));
			table.add(new MotLabel(qty + ""));

			removeAll();
			add(table);
		}else if (transport.containsSpaceStation()){
			ComponentTable table = new ComponentTable("HV,HVP", 3, 2, 1, 5, 0);

			// The station's hull supplies both the picture and the name shown.
			Hull hull = transport.getOrbitalHullTech();

			String image = hull.getImage();
			ImagePanel panel = new ImagePanel(image);
			PanelUtils.setTheBloodySize(panel, new Size(100, 100));

			table.add(panel, "HV2F");
			table.add(new MotLabel(GameText.spaceStation));
			table.add(new MotLabel(hull.getName()));

			table.add(new MotLabel("Origin"));
			table.add(new MotLabel(transport.getOrigin()));

			removeAll();
			add(table, " HVSP");
		}else if (transport.containsTradeRoute()){
			ComponentTable table = new ComponentTable("HV,HVP", 3, 2, 1, 5, 0);

			// The picture comes from the image configuration entry named TradeRoute.
			String image = ImageConfigFactory.getInstance().getImageConfig("TradeRoute").getImage();
			ImagePanel panel = new ImagePanel(image);
			PanelUtils.setTheBloodySize(panel, new Size(100, 100));

			table.add(panel, "HV2F");
			
			// The bonus belongs to the transport's owner, not the transport itself.
			String value = Formatter.percentLabel(transport.getOwnerDelegate().getTradeRouteBonus());
			table.add(new MotLabel(GameText.tradeRouteBonus));
			table.add(new MotLabel(value));

			table.add(new MotLabel("Origin"));
			table.add(new MotLabel(transport.getOrigin()));

			removeAll();
			add(table, " HVSP");
		}else{
			// Any other cargo kind clears the panel.
			removeAll();
		}
	}
}
