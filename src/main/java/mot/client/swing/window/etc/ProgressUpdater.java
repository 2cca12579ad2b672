package mot.client.swing.window.etc;

import javax.swing.SwingUtilities;

import mot.client.swing.config.AnimationConfigFactory;
import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.window.main.MainWindow;
import mot.common.designs.CraftDesigns;
import mot.common.factory.GraphicsFactory;
import mot.common.gifts.AncientGiftsFactory;
import mot.common.leaders.GeneralDetailsList;
import mot.common.leaders.GovenorDetailsList;
import mot.common.morals.MoralChoices;
import mot.common.setup.RelicsFactory;
import mot.common.technology.Technologies;
import mot.common.technology.TechnologyTree;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;

/**
 * Reads the game's data (technologies, pictures, leaders, moral choices, designs...) while the
 * progress window shows, moving its bar on after each part; the window closes after the last.
 * A part that cannot be read is reported and the others are still read.
 */
public class ProgressUpdater extends Thread
{
	private static final int QTY_PARTS = 12;

	private LoadProgressWindow window;

	public ProgressUpdater(LoadProgressWindow window)
	{
		super("ProgressUpdater");
		this.window = window;
		// A daemon thread, so loading left running does not keep the program from exiting.
		setDaemon(true);
	}

	@Override
	public void run()
	{
		for (int part = 0; part < QTY_PARTS; part++)
		{
			try
			{
				load(part);
			}
			catch (Exception e)
			{
				Logger.logError("ProgressUpdater.run() unable to read part " + part, e);
				// While there is no main window yet, a failed part is only logged.
				if (MainWindow.hasInstance())
					MainWindow.getExestingInstance().reportApplicationError(e);
			}
			// Reached whether or not the part loaded, so the bar still ends and the window still
			// closes. Multiplying before dividing spreads the parts over the stages, and part 11
			// always gives exactly QTY_STAGES.
			showStage((part + 1) * LoadProgressWindow.QTY_STAGES / QTY_PARTS);
		}
	}

	private void load(int part) throws ApplicationError
	{
		switch (part)
		{
			case 0: Technologies.preLoad(); break;
			case 1: TechnologyTree.preLoad(); break;
			case 2: AncientGiftsFactory.preLoad(); break;
			case 3: GraphicsFactory.preLoadGalaxyGraphics(); break;
			case 4: GraphicsFactory.preLoadRaceGraphics(); break;
			case 5: ImageConfigFactory.preLoad(); break;
			case 6: GeneralDetailsList.preLoad(); break;
			case 7: GovenorDetailsList.preLoad(); break;
			case 8: MoralChoices.preLoad(); break;
			case 9: RelicsFactory.preLoad(); break;
			case 10: AnimationConfigFactory.preLoad(); break;
			// This case also takes part 11. Raise QTY_PARTS with every case added, or the new case
			// is never read.
			default: CraftDesigns.preLoad(); break;
		}
	}

	/**
	 * The window is only changed on the Swing thread.
	 */
	private void showStage(final int stage)
	{
		SwingUtilities.invokeLater(new Runnable()
		{
			@Override
			public void run()
			{
				window.update(stage);
			}
		});
	}
}
