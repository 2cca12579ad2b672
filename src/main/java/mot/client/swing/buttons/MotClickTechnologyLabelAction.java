/*
 * Adapts the two-method label listener to one method: both left and right clicks go through click
 * to technologyClicked, and any failure is reported through the main window instead of reaching
 * the label.
 */
package mot.client.swing.buttons;

import mot.client.swing.labels.TechnologyLabelClickListener;
import mot.client.swing.window.main.MainWindow;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Runs technologyClicked when a technology label is clicked with either button; failures are
 * reported to the player.
 */
public abstract class MotClickTechnologyLabelAction implements TechnologyLabelClickListener
{
	protected abstract void technologyClicked(Technology technology) throws ApplicationError, ValidationError;

	@Override
	public void leftClick(Technology technology)
	{
		click(technology);
	}

	@Override
	public void rightClick(Technology technology)
	{
		// A right click does exactly what a left one does, so a subclass cannot tell them apart.
		click(technology);
	}

	private void click(Technology technology)
	{
		try
		{
			technologyClicked(technology);
		}
		catch (ValidationError error)
		{
			// Validation errors are caught before the general Exception so they reach the player
			// as validation problems.
			MainWindow.getExestingInstance().reportValidationError(error);
		}
		catch (Exception error)
		{
			MainWindow.getExestingInstance().reportApplicationError(error);
		}
	}
}
