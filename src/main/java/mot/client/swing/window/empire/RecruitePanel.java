/*
 * Shows the owner's spy recruiting figures (the chance, the accumulated total and the current
 * effort) and lets the effort be changed. The effort field is given recruiteTask, which reads the
 * field as an int and sends it through ProxyStore. The completion callback then calls update,
 * which re-reads all three values from the owner and refreshes the galaxy view status.
 */
package mot.client.swing.window.empire;

import javax.swing.JLabel;

import mot.client.actions.MotTask;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.MotTextField;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.common.actions.UpdatablePlayerContainer;
import mot.client.swing.window.main.MainWindow;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.Formatter;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

public class RecruitePanel extends ComponentTable {


	private MotInternalWindow win;
	private UpdatablePlayerContainer container;
	private JLabel recruiteChanceLabel;
	private JLabel recruiteAccumulatedTotalLabel;
	private MotTextField recruiteField;
	private CompletedCallback fetchComplete;
	
	public RecruitePanel(UpdatablePlayerContainer c, MotInternalWindow win) {
		super("HT,HT",3,2,10,10,10);

		recruiteChanceLabel = new MotLabel();
		recruiteAccumulatedTotalLabel = new MotLabel();


		this.win = win;
		this.container = c;


		fetchComplete = new CompletedCallback() {
			public void complete(Object ref) throws ApplicationError, ValidationError  {
				update(MainWindow.getOwner());
			}
		};

		// The task is built before recruiteField is assigned, but it reads the field only when
		// run, and by then the constructor has set it.
		MotTask recruiteTask = new MotTask() {
			public void run() throws ApplicationError, ValidationError {

				if( Logger.isDebug() ) {
					Logger.logDebug("EspionagePanel.changeRecruiteEffort()");
				}
				
				int val = recruiteField.getTextAsInt();
				ProxyStore.getInstance().setRecruiteSpyEffortCmd(val,fetchComplete,null);
			}
		};

		recruiteChanceLabel.setToolTipText( GameText.recruitToolTip);
		recruiteAccumulatedTotalLabel.setToolTipText( GameText.recruitToolTip);

		recruiteField = new MotTextField(6,recruiteTask);
		recruiteField.setToolTipText( GameText.recruitToolTip);

		add(new MotLabel( GameText.recruitChanceText, GameText.recruitToolTip));
		add(recruiteChanceLabel);
		add(new MotLabel( GameText.recruitTotalText, GameText.recruitToolTip));
		add(recruiteAccumulatedTotalLabel);
		add(new MotLabel( GameText.recruitEffortText, GameText.recruitToolTip));
		add(recruiteField);
	}

	/**
	 * Every value comes from the owner rather than from the given player. Writing the current
	 * costs back into the field replaces anything typed there with the owner's present figure.
	 */
	public void update(PlayerDelegate player) throws ApplicationError, ValidationError {
		UserPlayerDelegate owner = MainWindow.getOwner();
		recruiteChanceLabel.setText(Formatter.percentLabelNoSign(owner.getSpyRecruitChance()));
		recruiteField.setText(""+owner.getSpyRecruitCosts());
		recruiteAccumulatedTotalLabel.setText(""+owner.getSpyRecruitTotal());
		
		MainWindow.getInstance().getGalaxyMapConfiguration().getGalaxyView().updateStatus(owner);
	}

	public MotTextField getRecruiteField() {
		return recruiteField;
	}
	
}
