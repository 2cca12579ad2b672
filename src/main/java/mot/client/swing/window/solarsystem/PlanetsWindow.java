/*
 * Shows the owner's planets as a sortable, clickable list in an internal window. Every rebuild
 * goes through setup, which loads planets according to the all flag and the habitable check box,
 * orders them by the combo's choice, and replaces the list with one PlanetPanel per planet. The
 * order combo, the check box and end of turn all trigger that rebuild. A click on an entry opens
 * that planet, and clock ticks are passed on to each PlanetPanel. initLayout must run before
 * setup, because loading reads the check box that initLayout creates.
 */
package mot.client.swing.window.solarsystem;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.PlanetListDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.swing.buttons.ActionObserver;
import mot.client.swing.buttons.GenericAction;
import mot.client.swing.combos.PlanetListOrderCombo;
import mot.client.swing.common.ActionClose;
import mot.client.swing.common.MotCheckBoxSimple;
import mot.client.swing.lists.FakePanelList;
import mot.client.swing.lists.FakePanelListClickListener;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.galaxy.GalaxyWindowRadarCarrotFactory;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

public class PlanetsWindow extends MotInternalWindow implements ActionObserver, FakePanelListClickListener
{

    /**
     * Scrolling list of panels; this window receives its click callbacks.
     */
    private FakePanelList planetsList = new FakePanelList(this,true);
    private PlanetListOrderCombo orderCombo = new PlanetListOrderCombo();
    /**
     * When true, the window lists visible planets rather than the owner's own; it also sets the
     * check box's starting state.
     */
    private boolean all = false;
    private MotCheckBoxSimple habitableCheckBox;

    public PlanetsWindow(UserPlayerDelegate owner) throws ApplicationError, ValidationError
    {
        // Single-argument form: there is no parent window, and all stays false.
        this(null, owner);
    }

    public PlanetsWindow(MotInternalWindow parent, UserPlayerDelegate owner) throws ApplicationError, ValidationError
    {
        super(owner, parent, L.planetsWindowTitle, null);
        this.owner = owner;
        initLayout();
        setup();
        show();
    }

    public PlanetsWindow(MotInternalWindow parent, UserPlayerDelegate owner, boolean all) throws ApplicationError, ValidationError
    {
        super(owner, parent, L.planetsWindowTitle, null);
        this.owner = owner;
        // Set before initLayout, which reads it to preselect the check box.
        this.all = all;
        initLayout();
        setup();
        show();
    }

    /**
     * The source is picked from two switches. With all=false, a ticked box gives the non-mining
     * colonies and an unticked box gives the cached planet list. With all=true, it gives visible
     * habitable planets or all visible planets.
     */
    private PlanetDelegate[] loadPlanets() throws ApplicationError
    {
        if (all)
        {
            if (habitableCheckBox.isSelected())
            {
                return owner.getVisibleHabitablePlanets();
            }
            else
            {
                return owner.getVisiblePlanets();
            }
        }
        else
        {
            if (habitableCheckBox.isSelected())
            {
                return owner.getNonMiningColonies();
            }
            else
            {
                return DeligateCacheManager.getPlanets(owner);
            }
        }
    }

    private PlanetDelegate[] sortPlanets() throws ApplicationError
    {
        PlanetDelegate[] planets = loadPlanets();
        // Wraps the loaded array so it can be reordered; when the combo matches none of the four
        // orders, the planets come back in load order.
        PlanetListDelegate planetListDelegate = new PlanetListDelegate(planets);
        if (orderCombo.isByName())
        {
            return planetListDelegate.orderByName();
        }
        else if (orderCombo.isByPopulation())
        {
            return planetListDelegate.orderByPopulation();
        }
        else if (orderCombo.isByProductionOutput())
        {
            return planetListDelegate.orderByProductionOutput();
        }
        else if (orderCombo.isByTerraform())
        {
            return planetListDelegate.orderByTerraform();
        }
        else 
        {
            return planetListDelegate.getPlanets();
        }
    }

    public void setup() throws ApplicationError, ValidationError
    {
        PlanetDelegate[] planets = sortPlanets();
        // A null or empty result clears the list instead of leaving the previous entries in place.
        if (planets != null && planets.length > 0)
        {
            JPanel[] planetPanels = new JPanel[planets.length];
            for (int i = 0; i < planets.length; i++)
            {
                planetPanels[i] = new PlanetPanel(this, this, planets[i], owner);
                // Each panel is passed to the factory together with the location of its planet's
                // solar system.
                GalaxyWindowRadarCarrotFactory.create(planets[i].getSolarSystem().getLocation(),planetPanels[i]);
            }
            planetsList.setContent(planetPanels);
        }
        else
        {
            planetsList.clear();
        }
    }

    private void initLayout() throws ApplicationError
    {
        JScrollPane planetsListSp = planetsList.getScrollPane();
        // Combo changes are routed through a GenericAction that has this window as its
        // ActionObserver.
        orderCombo.addActionListener(new GenericAction(this));
        JPanel p = new JPanel();
        p.add(new ActionClose(this), null);
        p.add(orderCombo, null);

        habitableCheckBox = new MotCheckBoxSimple("Habitable", null);
        // Ticked by default for the own-planets view and unticked for the all-planets view, so a
        // new window with all=false first shows non-mining colonies.
        habitableCheckBox.setSelected(!all);
        habitableCheckBox.addActionListener(new ActionListener()
        {
            @Override
            public void actionPerformed(ActionEvent e)
            {
                try
                {
                    // Rebuilds from the new box state; validate and repaint then lay out and
                    // redraw the replaced content.
                    setup();
                    getContentPane().validate();
                    getContentPane().repaint();
                    setup();
                    getContentPane().validate();
                    getContentPane().repaint();
                }
                catch (Exception ex)
                {
                    // Errors are only logged, because actionPerformed cannot throw the checked
                    // errors that setup declares.
                    Logger.logError("ChangeButton Failed", ex);
                }
            }
        });

        p.add(habitableCheckBox, null);

        getContentPane().add(wrapContent(planetsListSp), null);
        getContentPane().add(p, BorderLayout.SOUTH);
    }

    @Override
    public void actionNotification() throws ValidationError, ApplicationError
    {
        setup();
    }

    /**
     * End of turn rebuilds the list through the same path as the controls.
     */
    public void notifyEndTurnButtonPressed() throws ApplicationError, ValidationError
    {
        setup();
    }

    @Override
    public void click(JPanel p)
    {
        // Only PlanetPanel entries respond; any other panel in the list is ignored.
        if(p instanceof PlanetPanel)
        {
            PlanetPanel pp = (PlanetPanel)p;
            pp.viewPlanet();
        }
    }

    @Override
    public void handleTick() throws ApplicationError
    {
        // Forwards the tick to each PlanetPanel currently in the list and skips every other
        // component.
        Component[] cs = planetsList.getComponents();
        if(cs!=null)
        {
            for(int c=0;c<cs.length;c++)
            {
                if(cs[c] instanceof PlanetPanel)
                {
                    PlanetPanel pp = (PlanetPanel)cs[c];
                    pp.handleTick();
                }
            }
        }
    }

}
