package mot.client.swing.window.solarsystem;

import java.awt.BorderLayout;

import javax.swing.JPanel;
import javax.swing.SwingConstants;

import mot.client.swing.common.MotLabel;
import mot.common.lang.GameText;

/**
 * Shown in the project panel when there is no project, or one it cannot show.
 */
public class ProjectNonePanel extends JPanel
{
	public ProjectNonePanel()
	{
		super(new BorderLayout());
		// Not opaque, so the background shows round the text.
		setOpaque(false);
		add(new MotLabel(GameText.noProject, 4, SwingConstants.CENTER, true), BorderLayout.CENTER);
	}
}
