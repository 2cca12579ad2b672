/*
 * Shows the empire's balance sheet as two coloured columns, expenses on the left and income on the
 * right. Expenses list each planet's weapon, shield, scanner and orbital upkeep, each craft's
 * upkeep and the spies' upkeep. Income lists each planet's money output and the money from each
 * trade agreement. The figures come from the delegate cache and the owning player when the window
 * is built. After the window is shown, a player-details fetch is started, and its callback writes
 * the spy recruit cost into a label.
 */
package mot.client.swing.window.empire;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.FlowLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import mot.client.deligates.CraftDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PadPanel;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.config.ImageConfig;
import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.icons.MotImageIcon;
import mot.client.swing.icons.MotImageIconNullable;
import mot.client.swing.panels.CraftPicturePanel;
import mot.client.swing.panels.IconPanelMoney;
import mot.client.swing.panels.TechnologyPicturePanel;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.common.actions.CloseButton;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.solarsystem.PlanetAnimationPanel;
import mot.common.bean.Settings;
import mot.common.bean.Size;
import mot.common.lang.GameText;
import mot.common.technology.Technologies;
import mot.common.util.ApplicationError;
import mot.common.util.PropertyManager;
import mot.common.util.ValidationError;

/**
 * Internal game window that builds its content once in the constructor. It holds no figures of its
 * own, so a new instance is needed to see changed figures.
 */
public class BalanceSheetWindow extends MotInternalWindow {

    /**
     * Column headers; initComponents gives both the same header background colour and makes them
     * opaque.
     */
    private MotLabel expensesHeader;

    private MotLabel incomeHeader;

    private MotLabel spiesMaintenanceCost;

    /**
     * Its text is set only by updateSpyRecruitCosts, which runs when the player-details fetch
     * completes.
     */
    private MotLabel spiesRecruitEfortPerTurn;

    /**
     * Builds the layout before show() so the window opens with its content. The spy recruit cost
     * is filled in later, when the fetch started at the end completes.
     */
    public BalanceSheetWindow(MotInternalWindow parent, UserPlayerDelegate delegate) throws ApplicationError, ValidationError {
        super(delegate, parent, GameText.balanceSheetTitle, null);
        initComponents();

        show();
        // Runs when the fetch delivers a payload; the payload is ignored and the value is read
        // again from MainWindow.getOwner().
        CompletedCallback callback = new CompletedCallback() {

            @Override
            public void complete(Object payload) throws ApplicationError, ValidationError {
                updateSpyRecruitCosts();
            }
        };
        // Passes null as the last argument to fetchPlayerDetails.
        ProxyStore.getInstance().fetchPlayerDetails(MainWindow.getOwner(), callback, null);

    }

    private JPanel createColoredPanel(String label, Color foreground, Color background, int alignment) {
        JLabel jlabel = new JLabel(label);
        jlabel.setForeground(foreground);
        JPanel panel = new JPanel(new FlowLayout(alignment));
        panel.setBackground(background);
        panel.add(jlabel);
        return panel;
    }

    private JLabel createColoredLabel(String label, Color foreground) {
        JLabel jlabel = new JLabel(label);
        jlabel.setForeground(foreground);
        return jlabel;
    }

    /**
     * Builds the expenses and income columns and the close button.
     */
    private void initComponents() throws ApplicationError {
        // All three colours use getMandatoryAsColor, so each of the three window.balancesheet keys
        // must be configured.
        Color costBg = PropertyManager.getMandatoryAsColor("window.balancesheet.expenses.background");

        Color incomeBg = PropertyManager.getMandatoryAsColor("window.balancesheet.income.background");

        Color highlightBg = PropertyManager.getMandatoryAsColor("window.balancesheet.header.background");

        expensesHeader = new MotLabel(GameText.expensesHeader, 2, null, null, 0, true);
        incomeHeader = new MotLabel(GameText.incomeHeader, 2, null, null, 0, true);

        expensesHeader.setBackground(highlightBg);
        // A JLabel is transparent by default in Swing, so without setOpaque(true) the header
        // background colour would not be painted.
        expensesHeader.setOpaque(true);
        incomeHeader.setBackground(highlightBg);
        incomeHeader.setOpaque(true);

        spiesMaintenanceCost = new MotLabel();
        spiesRecruitEfortPerTurn = new MotLabel();

        // A two-column table, so the two headers fill the first row and the cost and income panels
        // fill the second, each under its header.
        ComponentTable componentTable = new ComponentTable("-,-", 2, 2, 0, 0, 0);
        componentTable.add(expensesHeader, "PHT");
        componentTable.add(incomeHeader, "PHT");
        componentTable.add(createCostPanel(costBg), "PHVS");
        componentTable.add(createIncomePanel(incomeBg), "PHVS");
        JPanel closePanel = new JPanel();
        closePanel.add(new CloseButton(this), null);

        JScrollPane scroller = new JScrollPane(new PadPanel(componentTable), JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        // Uses the player's configured scroll speed as the step for one click of the vertical
        // scroll bar.
        scroller.getVerticalScrollBar().setUnitIncrement(Settings.getInstance().getScrollSpeed());

        // The scrolled table fills the window body, and the close button sits on its own panel
        // along the bottom edge.
        getContentPane().add(wrapContent(scroller), null);
        getContentPane().add(closePanel, BorderLayout.SOUTH);
    }

    /**
     * Builds the five-column expenses table: icon, name, category icon, amount and money icon.
     * Components go into cells in the order they are added, so every row must add exactly five
     * cells or the following rows shift.
     */
    public JPanel createCostPanel(Color bg) throws ApplicationError {
        PlanetDelegate[] planets = DeligateCacheManager.getPlanets(owner);
        CraftDelegate[] crafts = DeligateCacheManager.getCrafts(owner);

        // A null planet or craft array counts as zero when sizing the table, and the loops below
        // skip it.
        int planetCount = planets == null ? 0 : planets.length;
        int craftCount = crafts == null ? 0 : crafts.length;

        // Each category thumbnail is looked up once, from its technology group, and reused for
        // every planet row.
        String weaponIcon = TechnologyPicturePanel
                .getActualImageThumb(Technologies.getWeapons().getTechnologyForGroup("Missile"));
        String shieldIcon = TechnologyPicturePanel
                .getActualImageThumb(Technologies.getShields().getTechnologyForGroup("Shield"));
        String scannerIcon = TechnologyPicturePanel
                .getActualImageThumb(Technologies.getScanners().getTechnologyForGroup("Scanner"));
        String orbitalIcon = TechnologyPicturePanel.getActualImageThumb(Technologies.getHulls().getTechnologyForGroup(
                "space_station"));
        Size size = new Size(25, 25);

        // The row count comes from the number of crafts and planets plus fixed rows for the totals
        // and the padding at the end.
        ComponentTable table = new ComponentTable("HV,HV,HV,HV,HVP", craftCount + planetCount * 5 + 4, 5, 5, 3, 3);
        table.setTextSize(new Integer(2));
        table.setBackground(bg);
        table.setOpaque(true);

        int totalPlanetCosts = 0;
        int totalCraftCosts = 0;

        // planets
        if (planets != null && planets.length > 0) {
            for (int i = 0; i < planets.length; i++) {
                // Each planet takes four rows, one per upkeep category. Only the first row shows
                // the planet's animation and name; the other three start with two empty pads so
                // that their icons line up under the first.
                int weaponCost = planets[i].getWeaponMaintenanceCost();
                table.add(new PlanetAnimationPanel(this, planets[i], size));
                table.add(planets[i].getName());
                table.add(new MotImageIconNullable(weaponIcon, size));
                table.add(weaponCost + "");
                table.add(new IconPanelMoney(weaponCost, bg));

                int shieldCost = planets[i].getShieldMaintenanceCost();
                table.add(new PadPanel());
                table.add(new PadPanel());
                table.add(new MotImageIconNullable(shieldIcon, size));
                table.add(shieldCost + "");
                table.add(new IconPanelMoney(shieldCost, bg));

                int scannerCost = planets[i].getScannerMaintenanceCost();
                table.add(new PadPanel());
                table.add(new PadPanel());
                table.add(new MotImageIconNullable(scannerIcon, size));
                table.add(scannerCost + "");
                table.add(new IconPanelMoney(scannerCost, bg));

                int orbitalCost = planets[i].getOrbitalMaintenanceCost();
                table.add(new PadPanel());
                table.add(new PadPanel());
                table.add(new MotImageIconNullable(orbitalIcon, size));
                table.add(orbitalCost + "");
                table.add(new IconPanelMoney(orbitalCost, bg));

                // The planet total adds each planet's getMaintenanceCost(), not the four category
                // figures shown above it.
                totalPlanetCosts += planets[i].getMaintenanceCost();
            }
        }
        // The label is added under HV2, and the pad, total and money icon fill the rest of the
        // five-column row.
        table.add(GameText.planetsTotal, "HV2");
        table.add(new PadPanel());
        table.add(totalPlanetCosts + "");
        table.add(new IconPanelMoney(totalPlanetCosts, bg));

        // craft
        if (crafts != null && crafts.length > 0) {
            for (int i = 0; i < crafts.length; i++) {
                // A craft takes one row. The category-icon column is left empty, and each craft's
                // cost is added to the craft total.
                int craftCost = crafts[i].getMaintenanceCost();
                CraftPicturePanel craftPicturePanel = new CraftPicturePanel(0, true, crafts[i]);
                PanelUtils.setTheBloodySize(craftPicturePanel, size);
                table.add(craftPicturePanel);
                table.add(crafts[i].getName());
                table.add(new PadPanel());
                table.add(craftCost + "");
                table.add(new IconPanelMoney(craftCost, bg));
                totalCraftCosts += craftCost;
            }
        }
        table.add(GameText.craftsTotal, "HV2");
        table.add(new PadPanel());
        table.add(totalCraftCosts + "");
        table.add(new IconPanelMoney(totalCraftCosts, bg));

        // spies
        int spiesCosts = owner.getSpiesMaintenanceCost();
        table.add(GameText.spies, "HV2");
        table.add(new PadPanel());
        table.add(spiesCosts + "");
        table.add(new IconPanelMoney(spiesCosts, bg));

        // The last row is made of pads, and the final pad carries HVSP.
        table.add(new PadPanel());
        table.add(new PadPanel());
        table.add(new PadPanel());
        table.add(new PadPanel());
        table.add(new PadPanel(), "HVSP");

        return table;
    }

    /**
     * Builds the four-column income table: icon, name, amount and money icon. Each total row adds
     * one cell fewer than the column count, with its label under HV2.
     */
    public JPanel createIncomePanel(Color bg) throws ApplicationError {
        PlanetDelegate[] planets = DeligateCacheManager.getPlanets(owner);
        String[] playersWithPact = owner.getPlayersWithTradeAgreements();

        int planetCount = planets == null ? 0 : planets.length;
        int pactCount = playersWithPact == null ? 0 : playersWithPact.length;

        ImageConfig tradeLineIcon = ImageConfigFactory.getConfigForImage("TradeImage");

        Size size = new Size(25, 25);

        // Rows: one per planet, one per trade partner, the two totals and the padding row at the
        // end.
        ComponentTable table = new ComponentTable("HV,HV,HV,HVP", planetCount + pactCount + 3, 4, 5, 3, 3);
        table.setTextSize(new Integer(2));
        table.setBackground(bg);
        table.setOpaque(true);

        int totalPlanetProfit = 0;

        // planets
        if (planets != null && planets.length > 0) {
            for (int i = 0; i < planets.length; i++) {
                // A planet's income is its money output; for example, outputs of 40 and 25 give a
                // planets total of 65.
                int income = planets[i].getMoneyOutput();

                table.add(new PlanetAnimationPanel(this, planets[i], size));
                table.add(planets[i].getName());
                table.add(income + "");
                table.add(new IconPanelMoney(income, bg));
                totalPlanetProfit += income;
            }
        }
        table.add(GameText.planetsTotal, "HV2");
        table.add(totalPlanetProfit + "");
        table.add(new IconPanelMoney(totalPlanetProfit, bg));

        // pacts
        int totalTradeIncome = 0;
        if (playersWithPact != null && playersWithPact.length > 0) {
            for (int i = 0; i < playersWithPact.length; i++) {
                // Looks up the relation between the owner and the named partner and reads the
                // money from its trade agreement. Partners paying 10 and 15 give a trade total of
                // 25.
                int income = DeligateCacheManager.getRelation(owner.getName(), playersWithPact[i])
                        .getTradeAgreement().getMoney();
                table.add(new MotLabel(new MotImageIcon(tradeLineIcon, size)));
                table.add(playersWithPact[i]);
                table.add(income + "");
                table.add(new IconPanelMoney(income, bg));
                totalTradeIncome += income;
            }
        }
        // Built like the planets total row.
        table.add(GameText.tradeTotal, "HV2");
        table.add(totalTradeIncome + "");
        table.add(new IconPanelMoney(totalTradeIncome, bg));

        // Closing row of pads, with the final pad carrying HVSP like the last row of the expenses
        // table.
        table.add(new PadPanel());
        table.add(new PadPanel());
        table.add(new PadPanel());
        table.add(new PadPanel(), "HVSP");

        return table;
    }

    /**
     * Reads the recruit cost from MainWindow.getOwner() rather than from this window's owner
     * field, so it shows the value after the fetch has completed.
     */
    private void updateSpyRecruitCosts() {
        spiesRecruitEfortPerTurn.setText(MainWindow.getOwner().getSpyRecruitCosts() + "");
    }
}
