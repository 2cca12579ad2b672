/*
 * Shows a heading above a panel of treaty buttons that each set one treaty on the shared
 * DiplomaticProposal. A treaty button appears only when the owner's relation with the given player
 * allows that treaty and the proposal can still take it. A Clear button appears once the proposal
 * holds a treaty. Each press empties an executed proposal, removes any existing treaty, sets the
 * chosen one and refreshes the player container, so these buttons leave at most one treaty set.
 * The button panel is created once and rebuilt in place by update, so the panel added in the
 * constructor is the one that shows the new buttons.
 */
package mot.client.swing.window.empire;

import java.awt.Color;

import javax.swing.BoxLayout;
import javax.swing.JPanel;

import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.RelationDelegate;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PadPanel;
import mot.client.swing.common.SpringPanel;
import mot.client.swing.window.common.actions.UpdatablePlayerContainer;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.DiplomaticProposal;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class TreatyPanel extends ComponentTable
{
    private RelationsWindow parent;

    private UpdatablePlayerContainer container;

    /**
     * Created on the first build and reused afterwards; later builds empty and refill this same
     * instance.
     */
    private SpringPanel treatyButtonPanel = null;

    private DiplomaticProposal proposal;

    private Color backgroundColour;

    public TreatyPanel(RelationsWindow parent, PlayerDelegate player, UpdatablePlayerContainer container,
            DiplomaticProposal proposal, Color backgroundColour) throws ApplicationError
    {
        super("HV,HVSP", 1, 2, 0, 0, 0);
        this.parent = parent;
        this.container = container;
        this.proposal = proposal;
        this.backgroundColour = backgroundColour;
        // BoxLayout stacks the heading above the button panel.
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        add(new MotLabel(L.treatyHeading, 6, 2, true));
        {
            add(createTreatyButtonPanel(player));
        }
        setOpaque(true);
        setBackground(backgroundColour);
    }

    /**
     * Intialise the treaty buttons panels.
     */
    private JPanel createTreatyButtonPanel(PlayerDelegate player) throws ApplicationError
    {
        // Counts buttons on the current row; when it passes four the panel starts a new line and
        // the count goes back to zero.
        int height = 0;
        // The relation may be null; then none of the treaty buttons are added and only Clear can
        // appear.
        RelationDelegate relation = MainWindow.getOwner().getRelation(player);
        if (this.treatyButtonPanel == null)
        {
            this.treatyButtonPanel = new SpringPanel(3);
        }
        else
        {
            // Removing the old buttons first keeps a rebuild from showing both the old and the new
            // sets.
            this.treatyButtonPanel.removeAll();
        }
        {
            this.treatyButtonPanel.add(new PadPanel(15, 10));
            if ((relation != null) && relation.canHaveAllianceTreaty() && this.proposal.canAddAllianceTreaty())
            {
                this.treatyButtonPanel.add(new MotButton(L.allianceText)
                {
                    @Override
                    protected void buttonPressed() throws ApplicationError, ValidationError
                    {
                        if (proposal.isExecuted())
                        {
                            proposal.clear();
                        }
                        // Removing all treaties before setting one keeps the proposal to a single
                        // treaty, so choosing Alliance after Peace replaces Peace.
                        proposal.removeTreaies();
                        proposal.setAlliance(true);
                        container.updatePlayerContainer(true);
                    }
                });
                height++;
            }
            if ((relation != null) && relation.canHaveNonAgressionTreaty() && this.proposal.canAddNonAgressionTreaty())
            {
                this.treatyButtonPanel.add(new MotButton(L.nonAggressionText)
                {
                    @Override
                    protected void buttonPressed() throws ApplicationError, ValidationError
                    {
                        if (proposal.isExecuted())
                        {
                            proposal.clear();
                        }
                        proposal.removeTreaies();
                        proposal.setNonAggression(true);
                        container.updatePlayerContainer(true);
                    }
                });
                height++;
            }
            if ((relation != null) && relation.canHavePeaceTreaty() && this.proposal.canAddPeaceTreaty())
            {
                this.treatyButtonPanel.add(new MotButton(L.peaceText)
                {
                    @Override
                    protected void buttonPressed() throws ApplicationError, ValidationError
                    {
                        if (proposal.isExecuted())
                        {
                            proposal.clear();
                        }
                        proposal.removeTreaies();
                        proposal.setPeace(true);
                        container.updatePlayerContainer(true);
                    }
                });
                height++;
            }
            if (height > 4)
            {
                height = 0;
                this.treatyButtonPanel.newLine();
            }
            if ((relation != null) && relation.canHaveResearchTreaty() && proposal.canAddResearchTreaty())
            {
                this.treatyButtonPanel.add(new MotButton(L.researchText)
                {
                    @Override
                    protected void buttonPressed() throws ApplicationError, ValidationError
                    {
                        if (proposal.isExecuted())
                        {
                            proposal.clear();
                        }
                        proposal.removeTreaies();
                        proposal.setResearch(true);
                        container.updatePlayerContainer(true);
                    }
                });
                height++;
            }
            if (height > 4)
            {
                height = 0;
                this.treatyButtonPanel.newLine();
            }
            if ((relation != null) && relation.canHaveTradeTreaty() && this.proposal.canAddTradeTreaty())
            {
                this.treatyButtonPanel.add(new MotButton(L.tradeText)
                {
                    @Override
                    protected void buttonPressed() throws ApplicationError, ValidationError
                    {
                        if (proposal.isExecuted())
                        {
                            proposal.clear();
                        }
                        container.getSelectedPlayer();
                        proposal.removeTreaies();
                        proposal.setTrade(true);
                        container.updatePlayerContainer(true);
                    }
                });
                height++;
            }
            // With Alliance, Non-aggression, Peace, Research and Trade all shown, height is 5 here
            // and War starts a new line; with fewer buttons the row carries on.
            if (height > 4)
            {
                height = 0;
                this.treatyButtonPanel.newLine();
            }
            if ((relation != null) && relation.canHaveWarTreaty() && this.proposal.canAddWarTreaty())
            {
                this.treatyButtonPanel.add(new MotButton(L.warText)
                {
                    @Override
                    protected void buttonPressed() throws ApplicationError, ValidationError
                    {
                        if (proposal.isExecuted())
                        {
                            proposal.clear();
                        }
                        proposal.removeTreaies();
                        proposal.setWar(true);
                        container.updatePlayerContainer(true);
                    }
                });
                height++;
            }
            if (height > 4)
            {
                height = 0;
                this.treatyButtonPanel.newLine();
            }
            // Clear is offered only when there is a treaty to remove, and it removes treaties
            // without setting another.
            if (this.proposal.hasTreaty())
            {
                this.treatyButtonPanel.add(new MotButton(L.clearText)
                {
                    @Override
                    protected void buttonPressed() throws ApplicationError, ValidationError
                    {
                        if (proposal.isExecuted())
                        {
                            proposal.clear();
                        }
                        // Unlike the treaty buttons, this one sets no flag after removing
                        // treaties.
                        proposal.removeTreaies();
                        container.updatePlayerContainer(true);
                    }
                });
                height++;
            }
        }
        this.treatyButtonPanel.setBottom();
        this.treatyButtonPanel.setOpaque(true);
        this.treatyButtonPanel.setBackground(this.backgroundColour);
        return this.treatyButtonPanel;
    }

    /**
     * Rebuilds the buttons for the given player inside the existing panel, so changed permissions
     * on the relation or proposal take effect without adding a new component.
     */
    public void update(PlayerDelegate player) throws ApplicationError
    {
        MainWindow.getOwner();
        createTreatyButtonPanel(player);
    }
}
