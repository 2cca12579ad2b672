/*
 * Presents a weapon through an overview tab and a general technology details tab, each inside a
 * scroll pane.
 */
package mot.client.swing.window.solarsystem;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import mot.client.swing.tables.GeneralTechnologyTable;
import mot.common.lang.L;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;

public class ProjectWeaponPanel extends JTabbedPane
{

    private WeaponOverviewPanel overview;
    private GeneralTechnologyTable details;

    public ProjectWeaponPanel(Weapon weapon) throws ApplicationError
    {
        overview = new WeaponOverviewPanel(weapon);
        addTab(L.weaponOverviewTab, null, new JScrollPane(overview), L.weaponOverviewTooltip);
        // The same weapon feeds both views, and an ApplicationError from either one escapes the
        // constructor.
        details = new GeneralTechnologyTable(weapon);
        addTab(L.weaponDetailsTab, null, new JScrollPane(details), L.weaponDetailsTooltip);
    }

}
