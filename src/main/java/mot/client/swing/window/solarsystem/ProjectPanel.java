/*
 * Displays the details of whichever project design is chosen for a planet, replacing its single
 * child each time. The general setProject checks the design's runtime type and hands it to a typed
 * overload. That overload builds the matching detail view, usually a tabbed pane, and swaps it in
 * through showPanel. Craft designs also work out the salvage usable at that planet, which callers
 * read back through getUsableSalvage after setting a project.
 */
package mot.client.swing.window.solarsystem;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.window.craft.CraftDesignPanel;
import mot.common.designs.AsteroidDesign;
import mot.common.designs.BattleStationDesign;
import mot.common.designs.ConstructPlanetDesign;
import mot.common.designs.CraftDesign;
import mot.common.designs.CraftUpgradeDesign;
import mot.common.designs.OutpostDesign;
import mot.common.designs.ProjectDesign;
import mot.common.designs.ScannerDesign;
import mot.common.designs.ShieldDesign;
import mot.common.designs.SpaceStationDesign;
import mot.common.designs.TransportDesign;
import mot.common.designs.WeaponDesign;
import mot.common.technology.AsteroidFieldConstruction;
import mot.common.technology.Hull;
import mot.common.technology.Module;
import mot.common.technology.PlanetConstruction;
import mot.common.technology.Scanner;
import mot.common.technology.Shield;
import mot.common.technology.TechnologyBundle;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class ProjectPanel extends JPanel
{

    /**
     * Salvage from the last craft design shown; it is null before any project is set, and the
     * typed overloads other than the craft one reset it to null.
     */
    private TechnologyBundle[] usableSalvage;

    public ProjectPanel()
    {
        // A vertical box layout holds the one detail view shown at a time.
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
    }

    public void setProject(PlanetDelegate planet, UserPlayerDelegate owner, ProjectDesign design) throws ApplicationError, ValidationError
    {
        // The type tests run in order and the first match wins; a null design or an unrecognised
        // type falls through to the final branch and shows the empty project panel.
        if(design instanceof TransportDesign)
        {
            setProject((TransportDesign)design);
        }
        else if(design instanceof CraftDesign)
        {
            CraftDesign d = (CraftDesign)design;
            setProject(planet,owner,d);
        }
        else if (design instanceof CraftUpgradeDesign)
        {
            CraftUpgradeDesign upgrade = (CraftUpgradeDesign) design;
            setProject(planet,owner,upgrade);
        }
        else if(design instanceof WeaponDesign)
        {
            // Technology designs are unwrapped to the object they carry, so the overload is chosen
            // by that object's type.
            setProject(((WeaponDesign)design).getWeapon());
        }
        else if(design instanceof ShieldDesign)
        {
            setProject(((ShieldDesign)design).getShield());
        }
        else if(design instanceof ScannerDesign)
        {
            setProject(((ScannerDesign)design).getScanner());
        }
        else if(design instanceof BattleStationDesign)
        {
            // For each getter, the overload is picked at compile time from its declared return
            // type.
            setProject(((BattleStationDesign)design).getBattleStation());
        }
        else if (design instanceof SpaceStationDesign)
        {
            setProject(((SpaceStationDesign)design).getSpaceStation());
        }
        else if (design instanceof OutpostDesign)
        {
            setProject(((OutpostDesign)design).getOutpost());
        }
        else if (design instanceof ConstructPlanetDesign)
        {
            setProject(((ConstructPlanetDesign)design).getPlanetConstructionTech());
        }
        else if (design instanceof AsteroidDesign)
        {
            setProject(((AsteroidDesign)design).getAsteroids());
        }
        else
        {
            ProjectNonePanel projectNonePanel = new ProjectNonePanel();
            // Unlike the typed overloads, this branch does not touch usableSalvage.
            showPanel(projectNonePanel, false);
        }
    }

    public void setProject(TransportDesign design)
    {
        usableSalvage = null;
        ProjectTransportPanel projectTransportPanel = new ProjectTransportPanel(design);
        showPanel(projectTransportPanel, false);
    }

    public void setProject(PlanetDelegate planet, UserPlayerDelegate owner, CraftDesign design) throws ApplicationError, ValidationError
    {
        // The planet's origin player goes to the design view, and the remaining five arguments are
        // passed as null.
        PlayerDelegate originPlayer = planet.getOrigin();
        CraftDesignPanel craftDesignPanel = new CraftDesignPanel(owner, owner,
            originPlayer, design, null, null, null, null, null);
        // Salvage is worked out from this planet and the owner's salvage. It is stored before the
        // view is shown, so getUsableSalvage reflects it.
        usableSalvage = design.getUsableSalvage(planet,owner.getSalvage());
        // A null result is still stored in the field but is not passed to the view.
        if(usableSalvage != null)
        {
            craftDesignPanel.setSalvage(usableSalvage);
        }
        showPanel(craftDesignPanel, false);
    }

    public void setProject(PlanetDelegate planet, UserPlayerDelegate owner, CraftUpgradeDesign upgrade) throws ApplicationError, ValidationError
    {
        usableSalvage = null;
        PlayerDelegate originPlayer = planet.getOrigin();
        // An upgrade is shown as the craft design it carries, with no salvage.
        CraftDesign design = upgrade.getDesign();
        CraftDesignPanel craftDesignPanel = new CraftDesignPanel(owner, owner, originPlayer,
            design, null, null, null, null, null);
        showPanel(craftDesignPanel, false);
    }

    public void setProject(Weapon weapon) throws ApplicationError
    {
        usableSalvage = null;
        ProjectWeaponPanel projectWeaponPanel = new ProjectWeaponPanel(weapon);
        showPanel(projectWeaponPanel, false);
    }

    public void setProject(Shield shield) throws ApplicationError
    {
        usableSalvage = null;
        ProjectShieldPanel projectShieldPanel = new ProjectShieldPanel(shield);
        showPanel(projectShieldPanel, false);
    }

    public void setProject(Scanner scanner) throws ApplicationError
    {
        usableSalvage = null;
        ProjectScannerPanel projectScannerPanel = new ProjectScannerPanel(scanner);
        showPanel(projectScannerPanel, false);
    }

    public void setProject(Hull hull) throws ApplicationError
    {
        usableSalvage = null;
        ProjectBattleStationPanel projectBattleStationPanel = new ProjectBattleStationPanel(hull);
        showPanel(projectBattleStationPanel, false);
    }

    public void setProject(Module module) throws ApplicationError
    {
        usableSalvage = null;
        ProjectModulePanel projectModule = new ProjectModulePanel(module);
        showPanel(projectModule, false);
    }

    public void setProject(PlanetConstruction planet)
    {
        usableSalvage = null;
        ProjectConstructPlanetPanel projectConstructPlanet = new ProjectConstructPlanetPanel(planet);
        showPanel(projectConstructPlanet, false);
    }

    public void setProject(AsteroidFieldConstruction asteroidFieldConstruction)
    {
        usableSalvage = null;
        ProjectConstructAsteroidsPanel projectAsteroids = new ProjectConstructAsteroidsPanel(asteroidFieldConstruction);
        showPanel(projectAsteroids, false);
    }

    /**
     * Swaps in a new child. removeAll drops the old view, and validate plus repaint re-lay out and
     * redraw the panel once its children have changed. With scroll set to true, the view is
     * wrapped in a scroll pane.
     */
    private void showPanel(JComponent projectPanel, boolean scroll)
    {
        removeAll();
        if(scroll)
        {
            add(new JScrollPane(projectPanel));
        }
        else
        {
            add(projectPanel);
        }
        validate();
        repaint();
    }

    /**
     * Returns the salvage set by the craft overload, or null after any other typed overload.
     */
    public TechnologyBundle[] getUsableSalvage()
    {
        return usableSalvage;
    }

}
