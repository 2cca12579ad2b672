/*
 * Builds a panel of two button rows that edit a shared DiplomaticProposal in place: one row for
 * what the user offers and one for what the user wants. Each button first empties a proposal that
 * has already been executed. It then gathers one item and adds it to the offered or wanted side:
 * money through an input dialog, technology through a callback passed to ProxyStore, and planets
 * and craft through selection windows. The helpers refresh the player container after a change,
 * and each button handler then asks the parent window's selected tab to redraw the proposal text.
 * The boolean offered flag passed to each helper chooses which side of the proposal gets the item.
 */
package mot.client.swing.window.empire;

import java.awt.Color;

import mot.client.deligates.CraftDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PadPanel;
import mot.client.swing.window.common.MotInputDialog;
import mot.client.swing.window.common.SelectTechnologyWindow;
import mot.client.swing.window.common.actions.UpdatablePlayerContainer;
import mot.client.swing.window.craft.SelectCraftWindow;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.solarsystem.SelectPlanetWindow;
import mot.common.bean.DiplomaticProposal;
import mot.common.bean.NameList;
import mot.common.command_results.TechnologyListCR;
import mot.common.lang.L;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class TradePanel extends ComponentTable
{
    /**
     * Owning window: the parent of every dialog opened here, and the source of the selected tab
     * whose proposal text is redrawn after each press.
     */
    private RelationsWindow parent;

    /**
     * Supplies the player currently selected for negotiation, and is refreshed with
     * updatePlayerContainer(true) after an item is added.
     */
    private UpdatablePlayerContainer container;

    /**
     * Proposal shared with the rest of the relations window; every button edits this one object
     * rather than building a new one.
     */
    private DiplomaticProposal proposal;

    private Color backgroundColour;

    public TradePanel(RelationsWindow parent, UpdatablePlayerContainer container, DiplomaticProposal proposal, Color backgroundColour) throws ApplicationError
    {
        // Eight columns per row hold a heading, a pad, five buttons and a filler panel, so each
        // half takes a row of its own.
        super("-,-,-,-,-,-,-", 4, 8, 3, 5, 3);
        this.parent = parent;
        this.container = container;
        this.proposal = proposal;
        this.backgroundColour = backgroundColour;
        setOpaque(true);
        setBackground(backgroundColour);
        setOpaque(true);
        setBackground(backgroundColour);
        // First row: the offered heading, a fixed pad, the five offer buttons, then a filler
        // panel.
        add(new MotLabel(L.offeredHeading, 6, 2, true), "Rx");
        add(new PadPanel(10, 10));
        add(new MotButton(L.moneyText)
        {
            {
                setToolTipText(L.offerMoneyTooltip);
            }

            @Override
            protected void buttonPressed() throws ApplicationError, ValidationError
            {
                // An executed proposal is emptied before the new edit, so a fresh offer does not
                // mix with items from a deal already carried out; every button in both rows opens
                // with this same check.
                if (proposal.isExecuted())
                {
                    proposal.clear();
                }
                container.getSelectedPlayer();
                UserPlayerDelegate user = MainWindow.getOwner();
                // Offered money is entered against the owner, and the true flag sends the amount
                // to the offered side.
                promptForMoney(user, true);
                parent.selectedTab().updateProposalText();
            }
        });
        add(new MotButton(L.technologyText)
        {
            {
                setToolTipText(L.offerTechnologyTooltip);
            }

            @Override
            protected void buttonPressed() throws ApplicationError, ValidationError
            {
                if (proposal.isExecuted())
                {
                    proposal.clear();
                }
                PlayerDelegate p = container.getSelectedPlayer();
                UserPlayerDelegate user = MainWindow.getOwner();
                // Technologies already on the offered side become the exclusion list, so the same
                // one is not offered twice.
                TechnologyList exclude = proposal.getOfferedTechnologList();
                // On the offered side the selected player goes in the first argument and the owner
                // in the second; the wanted technology button swaps the two.
                pickStealableTechnology(p, user, exclude, true);
                parent.selectedTab().updateProposalText();
            }
        });
        add(new MotButton(L.planetText)
        {
            {
                setToolTipText(L.offerPlanetTooltip);
            }

            @Override
            protected void buttonPressed() throws ApplicationError, ValidationError
            {
                if (proposal.isExecuted())
                {
                    proposal.clear();
                }
                container.getSelectedPlayer();
                UserPlayerDelegate user = MainWindow.getOwner();
                selectPlanet(user, true);
                parent.selectedTab().updateProposalText();
            }
        });
        add(new MotButton(L.craftText)
        {
            {
                setToolTipText(L.offerCraftTooltip);
            }

            @Override
            protected void buttonPressed() throws ApplicationError, ValidationError
            {
                if (proposal.isExecuted())
                {
                    proposal.clear();
                }
                container.getSelectedPlayer();
                UserPlayerDelegate user = MainWindow.getOwner();
                // Craft names already offered are passed so the craft list can leave them out.
                selectCraft(user, proposal.getOfferedCraftNames(), true);
                parent.selectedTab().updateProposalText();
            }
        });
        add(new MotButton(L.clearText)
        {
            {
                setToolTipText(L.clearOfferedTooltip);
            }

            @Override
            protected void buttonPressed() throws ApplicationError, ValidationError
            {
                if (proposal.isExecuted())
                {
                    proposal.clear();
                }
                container.getSelectedPlayer();
                // Setting the offered side to null drops all offered items at once and leaves the
                // wanted side as it was.
                proposal.setOffered(null);
                parent.selectedTab().updateProposalText();
            }
        });
        add(new PadPanel(), "H");
        // Second row repeats the first layout for the wanted side.
        add(new MotLabel(L.wantedHeading, 6, 2, true), "Rx");
        add(new PadPanel(10, 10));
        add(new MotButton(L.moneyText)
        {
            {
                setToolTipText(L.wantMoneyTooltip);
            }

            @Override
            protected void buttonPressed() throws ApplicationError, ValidationError
            {
                if (proposal.isExecuted())
                {
                    proposal.clear();
                }
                PlayerDelegate p = container.getSelectedPlayer();
                MainWindow.getOwner();
                // Wanted money is recorded against the selected player rather than the owner.
                promptForMoney(p, false);
                parent.selectedTab().updateProposalText();
            }
        });
        add(new MotButton(L.technologyText)
        {
            {
                setToolTipText(L.wantTechnologyTooltip);
            }

            @Override
            protected void buttonPressed() throws ApplicationError, ValidationError
            {
                if (proposal.isExecuted())
                {
                    proposal.clear();
                }
                PlayerDelegate p = container.getSelectedPlayer();
                UserPlayerDelegate user = MainWindow.getOwner();
                // The exclusion list here holds the technologies already on the wanted side.
                TechnologyList exclude = proposal.getWantedTechnologList();
                pickStealableTechnology(user, p, exclude, false);
                parent.selectedTab().updateProposalText();
            }
        });
        add(new MotButton(L.planetText)
        {
            {
                setToolTipText(L.wantPlanetTooltip);
            }

            @Override
            protected void buttonPressed() throws ApplicationError, ValidationError
            {
                if (proposal.isExecuted())
                {
                    proposal.clear();
                }
                PlayerDelegate p = container.getSelectedPlayer();
                MainWindow.getOwner();
                selectPlanet(p, false);
                parent.selectedTab().updateProposalText();
            }
        });
        add(new MotButton(L.craftText)
        {
            {
                setToolTipText(L.wantCraftTooltip);
            }

            @Override
            protected void buttonPressed() throws ApplicationError, ValidationError
            {
                if (proposal.isExecuted())
                {
                    proposal.clear();
                }
                PlayerDelegate p = container.getSelectedPlayer();
                MainWindow.getOwner();
                // Craft names already wanted are passed so they are left out of the choice.
                selectCraft(p, proposal.getWantedCraftNames(), false);
                parent.selectedTab().updateProposalText();
            }
        });
        add(new MotButton(L.clearText)
        {
            {
                setToolTipText(L.clearWantedTooltip);
            }

            @Override
            protected void buttonPressed() throws ApplicationError, ValidationError
            {
                if (proposal.isExecuted())
                {
                    proposal.clear();
                }
                container.getSelectedPlayer();
                // Clears only the wanted side; offered items stay in the proposal.
                proposal.setWanted(null);
                parent.selectedTab().updateProposalText();
            }
        });
        add(new PadPanel(), "H");
    }

    /**
     * Does nothing; the buttons read the selected player from the container when they are pressed.
     */
    public void update(PlayerDelegate player) throws ApplicationError
    {
    }

    /**
     * Asks for an amount of money and adds it to the proposal.
     */
    private void promptForMoney(PlayerDelegate player, boolean offered) throws ApplicationError, ValidationError
    {
        // Zero is both the starting value and the "nothing to add" value: an entry of 0 leaves the
        // proposal and the container untouched.
        int money = 0;
        String result;
        try
        {
            result = MotInputDialog.showInPopup(this.parent, L.moneyPromptTitle, L.moneyPromptMessage);
            // Integer.parseInt throws NumberFormatException for null, empty or non-numeric text,
            // so such a reply becomes a ValidationError; for example "250" yields 250, while "abc"
            // is rejected.
            money = Integer.parseInt(result);
        }
        catch (NumberFormatException ex)
        {
            throw new ValidationError(L.invalidMoneyError);
        }
        if (money != 0)
        {
            if (offered)
            {
                this.proposal.addOfferedMoney(money);
            }
            else
            {
                this.proposal.addWantedMoney(money);
            }
            // The container is refreshed only when an amount was actually added.
            this.container.updatePlayerContainer(true);
        }
    }

    private void pickStealableTechnology(PlayerDelegate victim, PlayerDelegate thief, TechnologyList exclude,
            boolean offered) throws ApplicationError, ValidationError
    {
        // The anonymous callback copies offered and exclude into its own fields through init,
        // which returns this so the callback can be built and configured in one expression before
        // it goes to ProxyStore.
        CompletedCallback callback = new CompletedCallback()
        {
            boolean offered;

            TechnologyList exclude;

            public CompletedCallback init(boolean offered, TechnologyList exclude)
            {
                this.offered = offered;
                this.exclude = exclude;
                return this;
            }

            @Override
            public void complete(Object arg) throws ValidationError, ApplicationError
            {
                // A null result is treated the same as an empty list and leads to the error below.
                TechnologyListCR links = (TechnologyListCR) arg;
                TechnologyList list = (links != null) ? links.getResultAsList() : null;
                if ((list != null) && (exclude != null))
                {
                    // Excluded technologies are removed before counting; for example, a fetched
                    // list of three with one already in the proposal leaves two to choose from.
                    list.remove(exclude);
                }
                // With nothing left to pick, the error message depends on which side was being
                // filled.
                if ((list == null) || (list.getQuantity() == 0))
                {
                    if (offered)
                    {
                        throw new ValidationError(L.noOfferableTechnologyError);
                    }
                    else
                    {
                        throw new ValidationError(L.noWantableTechnologyError);
                    }
                }
                Technology result = null;
                // A single candidate is taken without asking; two or more open a selection window
                // whose choice may be null, in which case nothing is added.
                if (list.getQuantity() == 1)
                {
                    result = list.getTechnologyAtIndex(0);
                }
                else
                {
                    SelectTechnologyWindow window = new SelectTechnologyWindow(parent, list, true);
                    result = window.getTechnology();
                }
                if (result != null)
                {
                    if (offered)
                    {
                        proposal.addOfferedTechnology(result);
                    }
                    else
                    {
                        proposal.addWantedTechnology(result);
                    }
                }
                // The container is refreshed even when no technology was chosen.
                container.updatePlayerContainer(true);
            }
        }.init(offered, exclude);
        // The exclusion list goes both to the fetch and to the callback, and the callback still
        // removes those entries from whatever list comes back.
        ProxyStore.getInstance().fetchStealableTechnology(thief, victim, exclude, callback, null);
    }

    private void selectPlanet(PlayerDelegate player, boolean offered) throws ApplicationError, ValidationError
    {
        // Planets come from the delegate cache for the given player; a null or empty array stops
        // with a ValidationError before any window opens.
        PlanetDelegate[] planets = DeligateCacheManager.getPlanets(player);
        if ((planets == null) || (planets.length < 1))
        {
            throw new ValidationError(L.noPlanetsError);
        }
        UserPlayerDelegate user = MainWindow.getOwner();
        SelectPlanetWindow select = new SelectPlanetWindow(user, this.parent, planets, L.selectPlanetTitle);
        // Waits for the window to close before reading the selection, so the final choice is the
        // one read.
        select.waitUntilClosed();
        PlanetDelegate result = select.getSelectedPlanet();
        // Planets are added to the proposal by name, so a selection without a name is skipped in
        // the same way as no selection.
        if ((result != null) && (result.getName() != null))
        {
            if (offered)
            {
                this.proposal.addOfferedPlanet(result.getName());
            }
            else
            {
                this.proposal.addWantedPlanet(result.getName());
            }
            this.container.updatePlayerContainer(true);
        }
    }

    private void selectCraft(PlayerDelegate player, NameList excludeList, boolean offered) throws ApplicationError, ValidationError
    {
        // The exclusion list holds names already on this side of the proposal; a null or empty
        // result ends with a ValidationError.
        CraftDelegate[] crafts = DeligateCacheManager.getCrafts(player, excludeList);
        if ((crafts == null) || (crafts.length < 1))
        {
            throw new ValidationError(L.noCraftsError);
        }
        UserPlayerDelegate user = MainWindow.getOwner();
        SelectCraftWindow select = new SelectCraftWindow(user, this.parent, crafts, L.selectCraftTitle);
        select.waitUntilClosed();
        // The chosen craft is read from the window's craft field once it has closed; null means
        // nothing was picked.
        CraftDelegate result = select.craft;
        if ((result != null) && (result.getName() != null))
        {
            if (offered)
            {
                this.proposal.addOfferedCraft(result.getName());
            }
            else
            {
                this.proposal.addWantedCraft(result.getName());
            }
            this.container.updatePlayerContainer(true);
        }
    }
}
