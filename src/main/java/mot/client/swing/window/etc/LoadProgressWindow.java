/*
 * Modal progress dialog for a load of QTY_STAGES stages; it hides itself once update reports the
 * last stage.
 */
package mot.client.swing.window.etc;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JProgressBar;

import mot.client.swing.window.common.MotFrame;
import mot.client.swing.window.common.WindowLocator;
import mot.common.lang.GameText;

public class LoadProgressWindow extends JDialog {

	public static final int QTY_STAGES = 22;
	
	private JProgressBar progress;

	public LoadProgressWindow(MotFrame parentFrame) {
		super((JFrame) null, GameText.loadProgressTitle, true);
		this.setSize(250, 50);
		WindowLocator.setCenter(this);

		progress = new JProgressBar(0, QTY_STAGES);
		progress.setValue(0);
		progress.setFocusable(false);
		progress.setEnabled(false);
		getContentPane().add(progress);
		
		// The updater thread is started before setVisible, because showing a modal dialog blocks
		// this constructor until the dialog is hidden.
		ProgressUpdater updater = new ProgressUpdater(this);
		updater.start();
		this.setVisible(true);
		
	}

	public void update(int stage) {
		progress.setValue(stage);
		
		// JProgressBar keeps the shown value within 0 to 22. Any stage of 22 or more also hides
		// the dialog; for example, update(22) fills the bar and hides it.
		if (stage >= QTY_STAGES) {
			this.setVisible(false);
		}
	}
}
