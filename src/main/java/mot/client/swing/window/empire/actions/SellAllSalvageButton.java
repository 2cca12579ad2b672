/*
 * Button that sells all of the owner's salvage in one server command. Once the command completes,
 * it refreshes the empire window and the galaxy view's status panel for the owner.
 */
package mot.client.swing.window.empire.actions;

import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.empire.EmpireWindow;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

public class SellAllSalvageButton extends MotButton implements
		CompletedCallback {

	private EmpireWindow parent;

	public SellAllSalvageButton(EmpireWindow parent) {
		super(GameText.sellSalvageLabel);
		this.parent = parent;
		setToolTipText(GameText.sellSalvageTooltip);
	}

	@Override
	protected void performAction() throws ApplicationError, ValidationError {
		// The amount sent is whatever getSalvage returns at the moment of the click.
		ProxyStore.getInstance().sellSavlage(
				MainWindow.getOwner().getSalvage(), this, null);
	}

	@Override
	public void complete(Object result) throws ApplicationError,
			ValidationError {
		parent.update();
		// MainWindow.getOwner() is read again here, after the sale has completed, and handed to
		// the status panel.
		MainWindow.getInstance().getGalaxyMapConfiguration().getGalaxyView()
				.getStatusPanel().updateStatus(MainWindow.getOwner());

	}

}
