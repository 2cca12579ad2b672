/*
 * A check box on the solar system window whose action refreshes the research check box in the
 * window's planet output. It acts on the planet currently held by the shared window state.
 */
package mot.client.swing.window.solarsystem.actions;

import mot.client.deligates.PlanetDelegate;
import mot.client.swing.buttons.MotCheckBox;
import mot.client.swing.window.solarsystem.SolarSystemWindow;
import mot.client.swing.window.solarsystem.SolarSystemWindowState;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class SolarSystemActionVaryResearch extends MotCheckBox {
    private SolarSystemWindow parent;
    private SolarSystemWindowState state;

    public SolarSystemActionVaryResearch(SolarSystemWindow parent, SolarSystemWindowState state) {
        super(GameText.VARY_RESEARCH);
        this.parent = parent;
        this.state = state;
    }

    @Override
    protected void onAction() throws ApplicationError, ValidationError {
        PlanetDelegate planet = state.getCurrentPlanet();
        // With no current planet there is nothing to refresh, so the toggle is ignored.
        if (planet == null) {
            return;
        }
        parent.getPlanetOutput().updateResCheckBox(planet, parent.getOwner());
    }
}
