/*
 * Button that asks the server to add the solar system held in the window state as a spy target,
 * then updates the given container once the request completes.
 */
package mot.client.swing.window.empire.actions;

import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.common.actions.UpdatableContainer;
import mot.client.swing.window.solarsystem.SolarSystemWindowState;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class EspionageSolarSystemButton extends MotButton implements
		CompletedCallback {

	private UpdatableContainer container;

	private SolarSystemWindowState state;

	public EspionageSolarSystemButton(UpdatableContainer container,
			SolarSystemWindowState state) {
		super(GameText.espionageSystemLabel);
		this.container = container;
		this.state = state;
		setToolTipText(GameText.espionageSystemTooltip);
	}

	@Override
	protected void performAction() throws ApplicationError, ValidationError {
		// With no state or no solar system, no request is made, so complete is never called and
		// the container is not updated.
		if (state != null && state.getSolarSystem() != null) {
			ProxyStore.getInstance().addSpyStellarObject(
					state.getSolarSystem(), this, this);
		}
	}

	@Override
	public void complete(Object result) throws ApplicationError,
			ValidationError {
		container.update();
	}

}
