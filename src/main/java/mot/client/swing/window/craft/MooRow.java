package mot.client.swing.window.craft;

import java.awt.FlowLayout;

import javax.swing.JPanel;

import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.swing.common.MotLabel;
import mot.client.swing.panels.ImagePanel;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;

/**
 * One craft or fleet of a list: its picture and its description with its name and destination.
 */
class MooRow extends JPanel
{
	/**
	 * Every row's picture takes this size, so the descriptions of a list line up.
	 */
	private static final Size PICTURE_SIZE = new Size(40, 40);

	/**
	 * Kept so a click on the row can be traced back to its craft or fleet.
	 */
	private MoveableOwnedObjectDelegate moo;

	MooRow(MoveableOwnedObjectDelegate moo) throws ApplicationError
	{
		super(new FlowLayout(FlowLayout.LEFT, 5, 2));
		this.moo = moo;
		setOpaque(false);
		add(new ImagePanel(moo.getImage(), PICTURE_SIZE));
		add(new MotLabel(moo.getDescription(1, true, true)));
	}

	MoveableOwnedObjectDelegate getMoo()
	{
		return moo;
	}
}
