/*
 * Shows an espionage report on another player in an internal window. Four coloured tables list the
 * names the player delegate gives as enemies, trade partners, research-agreement partners and
 * alliance partners, beside a list of that player's technologies. ProxyStore fills the technology
 * list asynchronously, and the toggle buttons at the bottom filter the cached result against the
 * owner's own technologies. Left-clicking a technology shows its picture and may offer a button
 * that sends it to ProxyStore as the espionage target; the given RaceRelationPanel is then told to
 * refresh.
 */
package mot.client.swing.window.empire;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotBorder;
import mot.client.swing.common.MotButtonPanel;
import mot.client.swing.common.MotTransparentLabel;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.labels.TechnologyLabelClickListener;
import mot.client.swing.lists.FakeTechnologyLabelList;
import mot.client.swing.panels.TechnologyPicturePanel;
import mot.client.swing.renderers.CellRendererTechnologyLabel;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.Size;
import mot.common.command_results.TechnologyListCR;
import mot.common.lang.L;
import mot.common.technology.GeneralTechnologyList;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

public class EspionageReportWindow extends MotInternalWindow implements ActionListener, TechnologyLabelClickListener  {

    private static final Dimension SIZE = new Dimension(650, 375);

    private PlayerDelegate player;
    /**
     * Technology list of the spied player, set by the fetch callback; while it is still null the
     * filter buttons do nothing.
     */
    private TechnologyList data;
    /**
     * The window itself is one of the renderer arguments, and the window implements
     * TechnologyLabelClickListener; field initializers run after the superclass constructor, so
     * this is already constructed here.
     */
    private FakeTechnologyLabelList list = new FakeTechnologyLabelList(new CellRendererTechnologyLabel(false, true, false, new Size(20, 20), true, 0, false, null, null, true, this, null, null));
    /**
     * Set by leftClick and read when the espionage button fires; null until a technology has been
     * clicked.
     */
    private Technology selectedTechnology;
    private TechnologyPicturePanel technologyPicturePanel;
    private MotButtonPanel selectTechnologyButtonPanel;
    private SelectEspionageButton selectTechnologyButton;
    private RaceRelationPanel raceRelationPanel;

    public EspionageReportWindow(MotInternalWindow owner, RaceRelationPanel raceRelationPanel, UserPlayerDelegate user, PlayerDelegate player) throws ApplicationError, ValidationError {
        // The title is the localized report title followed by the spied player's name in brackets,
        // for example the title then "[ Name ]".
        super(user, owner, /*title*/L.ESPIONAGE_REPORT_TITLE + "[ " + player.getName() + " ]", SIZE);
        this.raceRelationPanel = raceRelationPanel;
        this.player = player;
        // player has to be assigned before this call, because building the content reads its
        // relation lists and starts the fetch of its technologies.
        stopPollingTimer();
        show();
    }

    /**
     * Builds all of the window content: the relation tables, the scrollable technology list, the
     * picture and select-button column and the filter buttons. It then starts the technology
     * fetch.
     */
    private void stopPollingTimer() throws ApplicationError, ValidationError {
        ComponentTable t = new ComponentTable("HV", 1, 1, 0, 3, 3);
        t.setBackground(new Color(30, 0, 0));
        t.setOpaque(true);
        String[] l = player.getEnemyPlayers();
        // Each relation table starts with a header row and then has one row per name; a null or
        // empty array gives a single NONE row instead.
        t.addRow();
        t.add(new MotTransparentLabel(L.ENEMY_PLAYERS, 3, 0, true));
        if ((null != l) && (0 < l.length)) {
            for (int i = 0; i < l.length; i++) {
                t.addRow();
                t.add(new MotTransparentLabel(l[i], 0));
            }
        } else {
            t.addRow();
            t.add(new MotTransparentLabel(L.NONE, 0));
        }
        t.add(new JPanel());

        // Same layout as the enemy table, here for players with trade agreements.
        ComponentTable tt = new ComponentTable("HV", 1, 1, 0, 3, 3);
        tt.setBackground(new Color(0, 0, 30));
        tt.setOpaque(true);
        String[] al = player.getPlayersWithTradeAgreements();
        tt.addRow();
        tt.add(new MotTransparentLabel(L.TRADE_AGREEMENTS, 3, 0, true));
        if ((null != al) && (0 < al.length)) {
            for (int i = 0; (null != al) && (i < al.length); i++) {
                tt.addRow();
                tt.add(new MotTransparentLabel(al[i], 0));
            }
        } else {
            tt.addRow();
            tt.add(new MotTransparentLabel(L.NONE, 0));
        }
        tt.add(new JPanel());

        ComponentTable ttt = new ComponentTable("HV", 1, 1, 0, 3, 3);
        ttt.setBackground(new Color(20, 20, 20));
        ttt.setOpaque(true);
        // Players with research agreements are listed under the OTHER_TREATIES header.
        String[] bl = player.getPlayersWithResearchAgreements();
        ttt.addRow();
        ttt.add(new MotTransparentLabel(L.OTHER_TREATIES, 3, 0, true));
        if ((null != bl) && (0 < bl.length)) {
            for (int i = 0; (null != bl) && (i < bl.length); i++) {
                ttt.addRow();
                ttt.add(new MotTransparentLabel(bl[i], 0));
            }
        } else {
            ttt.addRow();
            ttt.add(new MotTransparentLabel(L.NONE, 0));
        }
        ttt.add(new JPanel());

        ComponentTable tttt = new ComponentTable("HV", 1, 1, 0, 3, 3);
        tttt.setBackground(new Color(0, 30, 0));
        tttt.setOpaque(true);
        // Same layout again, for alliance partners.
        String[] ca = player.getPlayersAllianceTreaty();
        tttt.addRow();
        tttt.add(new MotTransparentLabel(L.ALLIANCE_TREATIES, 3, 0, true));
        if ((null != ca) && (0 < ca.length)) {
            for (int i = 0; i < ca.length; i++) {
                tttt.addRow();
                tttt.add(new MotTransparentLabel(ca[i], 0));
            }
        } else {
            tttt.addRow();
            tttt.add(new MotTransparentLabel(L.NONE, 0));
        }
        tttt.add(new JPanel());

        // Stacks the four tables in one column, which is then sized to 150 by 250.
        ComponentTable tp = new ComponentTable("HV", 5, 1, 5, 3, 3);
        tp.add(t);
        tp.add(tt);
        tp.add(ttt);
        tp.add(tttt);
        tp.add(new JPanel(), "HVPS");
        PanelUtils.setTheBloodySize(tp, new Size(150, 250));


        // The picture panel and the button panel start empty; leftClick fills them when a
        // technology is clicked.
        technologyPicturePanel = new TechnologyPicturePanel(owner, false, false, true, false, null);
        selectTechnologyButtonPanel = new MotButtonPanel();
        selectTechnologyButton = new SelectEspionageButton();

        ComponentTable tpp = new ComponentTable("HV", 2, 1, 0, 1, 1);
        tpp.add(technologyPicturePanel, "HVSP");
        tpp.add(selectTechnologyButtonPanel, "HV");

        JScrollPane th = this.list.getScrollPane();
        PanelUtils.setTheBloodySize(th, new Size(200, 200));

        // Three columns: the bordered relations column, the list scroll pane sized to 200 by 200,
        // and the picture and button column.
        ComponentTable tl = new ComponentTable("HV,HV,HVSP", 1, 3, 5, 3, 3);
        tl.add(new MotBorder(tp, L.RELATIONS));
        tl.add(th);
        tl.add(tpp);
        
        getContentPane().add(tl, BorderLayout.CENTER);

        JPanel lp = new JPanel();
        // The three filter toggles share one ButtonGroup and report to this window;
        // doActionPerformed matches their labels against the event's action command.
        ButtonGroup lg = new ButtonGroup();
        lp.add(PanelUtils.createButton(L.CLOSE, this));
        lp.add(PanelUtils.createToggleButton(L.ALL_TECHNOLOGIES, this, lg, true));
        lp.add(PanelUtils.createToggleButton(L.TECHNOLOGIES_THEY_HAVE, this, lg));
        lp.add(PanelUtils.createToggleButton(L.TECHNOLOGIES_WE_HAVE, this, lg));
        getContentPane().add(lp, BorderLayout.SOUTH);

        // The callback stores the result in data for later filtering and also shows it in the
        // list. Until it runs, data is null and the filter buttons do nothing.
        ProxyStore.getInstance().fetchTechnologies(player, new CompletedCallback() {
            public void complete(Object r) throws ApplicationError {
                data = ((TechnologyListCR) r).getResultAsList();
                list.setContent((TechnologyListCR) r);
            }
        }, null);
    }

    /**
     * Listener entry point: an ApplicationError from the handlers is logged here instead of being
     * thrown out of the Swing event callback.
     */
    public void actionPerformed(ActionEvent event) {
        try {
            doActionPerformed(event);
        } catch (ApplicationError ae) {
            Logger.logError("Error " + ae, ae);
        }
    }

    public void doActionPerformed(ActionEvent event) throws ApplicationError {
        // The guard avoids building the debug string when debug logging is off.
        if (Logger.isDebug()) {
            Logger.logDebug("EspionageReportWindow.actionPerformed() " + event.getActionCommand());
        }
        if (Comp.same(event.getActionCommand(), L.CLOSE)) {
            // Close only hides the window.
            hide();
        } else if (Comp.same(event.getActionCommand(), L.ALL_TECHNOLOGIES)) {
            if (null != data) {
                list.setContent(data.getAllAsArray(false), null);
            }
        } else if (Comp.same(event.getActionCommand(), L.TECHNOLOGIES_THEY_HAVE)) {
            // technologies of the spied player that the owner does not have
            if (null != data) {
                // Worked example: if they have A, B and C and the owner has B, the list shows A
                // and C.
                TechnologyList kl = new GeneralTechnologyList(data);
                kl.remove(owner.getTechnologies());
                list.setContent(kl.getAllAsArray(), null);
            }
        } else if (Comp.same(event.getActionCommand(), L.TECHNOLOGIES_WE_HAVE)) {
            // technologies of the owner that the spied player does not have
            if (null != data) {
                // Worked example: if the owner has A and D and they have A, the list shows D.
                TechnologyList cl = new GeneralTechnologyList(owner.getTechnologies());
                cl.remove(data);
                list.setContent(cl.getAllAsArray(), null);
            }
        }
    }

    /**
     * Acts as both the button and its own completion callback, so a successful target change
     * refreshes the RaceRelationPanel passed to the window.
     */
    class SelectEspionageButton extends MotButton implements CompletedCallback {
        public SelectEspionageButton() {
            super("Select for Espionage");
        }

        @Override
        protected void performAction() throws ApplicationError, ValidationError {
            // Sends the spied player together with whichever technology leftClick stored last.
            ProxyStore.getInstance().setEspionageTarget(player, selectedTechnology, this, this);
        }

        public void complete(Object result) throws ApplicationError, ValidationError {
            raceRelationPanel.updateEspionageTarget();
        }
    }

    /**
     * Right clicks are ignored.
     */
    public void rightClick(Technology technology) {
    }

    /**
     * Updates the list highlight, the picture and the stored selection, then rebuilds the button
     * panel. The select button is added only when the owner has not discovered the technology.
     */
    public void leftClick(Technology technology) {
        try {
            list.setSelection(technology);
            technologyPicturePanel.update(technology);
            this.selectedTechnology = technology;
            // Clearing first keeps the button from staying visible after the user switches to a
            // technology the owner already has.
            selectTechnologyButtonPanel.removeAll();
            if (!owner.hasDiscovered(technology)) {
                selectTechnologyButtonPanel.add(selectTechnologyButton);
            }
            // Lays the panel out again, since its children have just changed.
            selectTechnologyButtonPanel.validate();
        } catch (ApplicationError ae) {
            // An ApplicationError is reported to the main window instead of leaving the click
            // handler.
            MainWindow.getExestingInstance().reportApplicationError(ae);
        }
    }
}
