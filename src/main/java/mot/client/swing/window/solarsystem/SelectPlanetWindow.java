/*
 * Lets the user pick one planet from a given array and keeps the choice for the caller to read
 * after the window is hidden. A pick arrives either through the list's selection listener or
 * through the Select button reading the list's current selection. Both paths store the planet and
 * hide the window. Cancel is a CloseButton, and an optional message is shown above the list.
 */
package mot.client.swing.window.solarsystem;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;

import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.buttons.PlanetSelectionListener;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.DefaultButtonListener;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.lists.PlanetList;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.common.actions.CloseButton;
import mot.common.bean.Size;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class SelectPlanetWindow extends MotInternalWindow
{

    private String message;
    private PlanetDelegate[] planets;
    private PlanetDelegate planet = null;
    private PlanetList planetList;
    private JScrollPane planetListScrolePane;
    /**
     * Fixed window size passed to the superclass: 250 wide by 400 high.
     */
    private final static Dimension SIZE = new Dimension(250, 400);

    public static void openWithBackground(UserPlayerDelegate owner,
        PlanetDelegate[] ps, String message)
    {
    }

    public SelectPlanetWindow(final UserPlayerDelegate owner,
        final MotInternalWindow parent, PlanetDelegate[] ps, String message) throws ApplicationError, ValidationError
    {
        super(owner, parent, L.selectPlanetWindowTitle, SIZE);
        this.planets = ps;
        this.message = message;

        // Called by the list when it reports a chosen planet; it stores the planet and hides the
        // window at once, without needing the Select button.
        PlanetSelectionListener planetSelectionListener = new PlanetSelectionListener()
        {
            @Override
            public void select(PlanetDelegate planet) throws ApplicationError, ValidationError
            {
                setSelectedPlanet(planet);
                SelectPlanetWindow.this.hide();
            }
        };
        planetList = new PlanetList(this, ps, planetSelectionListener);
        // The vertical scroll bar is always shown; the horizontal one appears only when the list
        // is too wide.
        planetListScrolePane = new JScrollPane(planetList,
            JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
            JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        initComponents();
        
        // ps[0] is read here, so when the parent is a SolarSystemWindow the array must hold at
        // least one planet; that window then selects the first planet in the array.
        if(parent instanceof SolarSystemWindow)
        {
            ((SolarSystemWindow)parent).selectPlanet(ps[0]);
        }        
        show();
    }

    private void initComponents()
    {

        JPanel buttonPanel = new JPanel(new FlowLayout(FlowLayout.CENTER));
        CloseButton cancelButton = new CloseButton(L.cancel, this);
        buttonPanel.add(new MotButton(L.select)
        {

            @Override
            protected void performAction() throws ApplicationError, ValidationError
            {
                PlanetDelegate planet = planetList.getSelectedPlanet();
                // With nothing selected, the button throws a ValidationError before hide is
                // reached, so the window stays open.
                if (planet == null)
                {
                    throw new ValidationError(L.noPlanetSelected);
                }
                setSelectedPlanet(planet);
                closeSelectPlanetDlg();
            }
        });
        buttonPanel.add(cancelButton);

        // A null message adds nothing to the north area; otherwise the label is forced to 220 by
        // 40 inside a ComponentTable.
        if (this.message != null)
        {
            MotLabel messageField = new MotLabel(this.message, SwingConstants.CENTER,
                null, null, 0, false);
            PanelUtils.setTheBloodySize(messageField, new Size(220, 40));
            ComponentTable messagePanel = new ComponentTable("HV", 1, 1, 3, 0, 0);
            messagePanel.add(messageField);
            getContentPane().add(messagePanel, BorderLayout.NORTH);
        }
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        // Added with no constraint, so in a BorderLayout content pane the list takes the center.
        getContentPane().add(planetListScrolePane);
        // The same cancel-button listener is added to the window, the list and its scroll pane, so
        // key events reach it from whichever of them has focus.
        addKeyListener(new DefaultButtonListener(cancelButton));
        planetList.addKeyListener(new DefaultButtonListener(cancelButton));
        planetListScrolePane.addKeyListener(new DefaultButtonListener(cancelButton));
    }


    @Override
    public void handleTick() throws ApplicationError
    {
        planetList.handleTick();
    }

    public PlanetDelegate getSelectedPlanet()
    {
        // Null until one of the two pick paths sets it.
        return planet;
    }

    public void setSelectedPlanet(PlanetDelegate d)
    {
        planet = d;
    }

    public void closeSelectPlanetDlg()
    {
        hide();
    }

}
