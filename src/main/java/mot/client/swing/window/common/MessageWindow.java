package mot.client.swing.window.common;

import java.awt.Dimension;

import javax.swing.SwingConstants;
import javax.swing.plaf.basic.BasicInternalFrameUI;

import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotBorder;
import mot.client.swing.common.MotLabel;
import mot.client.swing.window.main.MainWindowMessageList;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.PropertyManager;

/**
 * A basic window that shows given text and has no graphics
 */
public class MessageWindow extends MotInternalWindow
{
	private String message;
	private int ticksLeft = MainWindowMessageList.DEFAULT_TICKS;
	private static final Dimension SIZE = new Dimension(250, 50);

	/**
	 * Small fixed-size window with its title bar and border removed; a null message leaves it
	 * empty but still shown.
	 */
	public MessageWindow(UserPlayerDelegate owner, MotInternalWindow parent, String message) throws ApplicationError
	{
		super( owner,parent,L.messageTitle,SIZE);

        ((BasicInternalFrameUI)getUI()).setNorthPane(null);
        this.setBorder(null);

        this.message = message;

        if(message != null)
        {
			MotLabel label = new MotLabel(message,8,null,null,SwingConstants.CENTER,true);

			ComponentTable table = new ComponentTable("HV", 1,1,3,0,0);
			table.add(label);

			getContentPane().add(new MotBorder(table));
			// the white text on the game's background, as wide as it needs
			getContentPane().setBackground(PropertyManager.getMandatoryAsColor("window.main.background"));
			setSize(Math.max(SIZE.width, getPreferredSize().width), SIZE.height);
			WindowLocator.setCenter(this);
        }

		// Shows itself at the end of construction, so callers do not call show.
		show();
	}

	/**
	 * Having no title bar to close it by, it goes away by itself as a message of the galaxy
	 * view's list does.
	 */
	@Override
	public void handleTick()
	{
		if (--ticksLeft == 0)
			hide();
	}
}
