/*
 * The panel is built once, in the constructor, from the planet as it is at that moment. Afterwards
 * only the picture changes, as handleTick passes each tick on to it. A click handler outside this
 * code can call viewPlanet, which opens a SolarSystemWindow and tells the ActionObserver every
 * time that window hides. Errors from opening the window or from the observer go to the main
 * window's reports and are not thrown.
 */
package mot.client.swing.window.solarsystem;

import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.buttons.ActionObserver;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotLabel;
import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.panels.ImagePanel;
import mot.client.swing.panels.ProjectProgressBar;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.common.MotInternalWindowListener;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.Size;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.Formatter;
import mot.common.util.ValidationError;

/**
 * One planet of the planets window: its turning picture, name, owner and population, what it
 * produces, and for the owner's own planets the progress of the project it builds. Clicked, it
 * opens the solar system window on the planet.
 */
public class PlanetPanel extends ComponentTable
{
	private static final Size PICTURE_SIZE = new Size(50, 50);
	private static final Size ICON_SIZE = new Size(15, 20);

	private MotInternalWindow window;
	private ActionObserver observer;
	private PlanetDelegate planet;
	private UserPlayerDelegate owner;
	private PlanetAnimationPanel picture;

	public PlanetPanel(MotInternalWindow window, ActionObserver observer, PlanetDelegate planet, UserPlayerDelegate owner) throws ApplicationError
	{
		// There are nine columns: the picture, the names, three icon and value pairs, and the
		// project cell.
		super("HV,HVP,HV,HV,HV,HV,HV,HV,HV", 1, 9, 3, 5, 0);
		this.window = window;
		this.observer = observer;
		this.planet = planet;
		this.owner = owner;

		picture = new PlanetAnimationPanel(window, planet, PICTURE_SIZE);
		add(picture);

		String ownerName = planet.hasOwner() ? planet.getOwnerName() : GameText.none;
		ComponentTable names = new ComponentTable("HV", 2, 1, 0, 0, 0);
		names.add(new MotLabel(planet.getName(), 2, true));
		names.add(new MotLabel(GameText.owner + ": " + ownerName + "   " + GameText.populationLabel + ": " + Formatter.whole(planet.getPopulation())
				+ " / " + Formatter.whole(planet.getMaxPopulation())));
		add(names);

		// A planet with no owner shows notVisible for its outputs even when it is viewable.
		boolean viewable = planet.isViewable() && planet.hasOwner();
		addOutput("Hammer", viewable ? Formatter.whole(planet.getProductionOutput()) : GameText.notVisible, GameText.productionTooltip);
		addOutput("Tube", viewable ? Formatter.whole(planet.getResearchOutput()) : GameText.notVisible, GameText.researchTooltip);
		addOutput("Gold", viewable ? Formatter.whole(planet.getMoneyOutput()) : GameText.notVisible, GameText.moneyTooltip);

		// Any other planet gets an empty label, so the ninth cell is still filled.
		if (planet.isOwnedBy(owner) && !planet.isMiningColony())
		{
			ProjectProgressBar project = new ProjectProgressBar(true, null);
			project.setToolTipText(GameText.projectProgressTooltip);
			project.updateStatus(planet);
			add(project);
		}
		else
		{
			add(new MotLabel(""));
		}
	}

	private void addOutput(String icon, String value, String toolTip) throws ApplicationError
	{
		add(new ImagePanel(ImageConfigFactory.getImageForConfig(icon), ICON_SIZE));
		add(new MotLabel(value, toolTip));
	}

	/**
	 * Opens the solar system window on the planet; the observer is told when it closes, as the
	 * planet may have changed there.
	 */
	public void viewPlanet()
	{
		try
		{
			// The owner passed on is the user's player given to this panel, not the planet's
			// owner.
			SolarSystemWindow solarSystemWindow = new SolarSystemWindow(window, planet, owner);
			solarSystemWindow.addListener(new MotInternalWindowListener()
			{
				@Override
				public void hide()
				{
					try
					{
						observer.actionNotification();
					}
					catch (ValidationError e)
					{
						MainWindow.getExestingInstance().reportValidationError(e);
					}
					catch (Exception e)
					{
						MainWindow.getExestingInstance().reportApplicationError(e);
					}
				}
			});
		}
		catch (ValidationError e)
		{
			MainWindow.getExestingInstance().reportValidationError(e);
		}
		catch (Exception e)
		{
			MainWindow.getExestingInstance().reportApplicationError(e);
		}
	}

	public void handleTick()
	{
		// The picture repaints only while the window given to it is visible.
		picture.handleTick();
	}
}
