package mot.client.swing.window.common;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import mot.client.swing.buttons.MotButton;
import mot.client.swing.common.MotButtonPanel;
import mot.client.swing.lists.TechList;
import mot.client.swing.window.common.actions.CloseButton;
import mot.common.lang.GameText;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * Lets the player pick one technology of a list. The constructor returns once the window has
 * closed; getTechnology then gives the choice, or null when the player cancelled.
 */
public class SelectTechnologyWindow extends MotInternalWindow
{
	private static final Dimension SIZE = new Dimension(300, 400);

	private TechList techList;
	private Technology technology = null;

	/**
	 * @param sortByCostToResearch true to list the cheapest to research first
	 */
	public SelectTechnologyWindow(MotInternalWindow parent, TechnologyList technologies, boolean sortByCostToResearch) throws ApplicationError
	{
		super((parent == null) ? null : parent.getOwner(), parent, GameText.technologySelection, SIZE);
		techList = new TechList(technologies, null, null, sortByCostToResearch);
		// A double click picks the technology at once
		techList.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent e)
			{
				// The first click of a double click only selects. The null check ignores a double
				// click that leaves nothing selected.
				if(e.getClickCount() > 1 && techList.getSelectedTech() != null)
					select(techList.getSelectedTech());
			}
		});
		getContentPane().add(techList.getScrollPane(), BorderLayout.CENTER);
		MotButtonPanel buttons = new MotButtonPanel();
		buttons.add(new MotButton(GameText.select)
		{
			@Override
			protected void performAction() throws ApplicationError, ValidationError
			{
				if(techList.getSelectedTech() == null)
					throw new ValidationError(GameText.selectObjectFirst);
				select(techList.getSelectedTech());
			}
		});
		// Cancel hides without setting technology, so getTechnology returns null.
		buttons.add(new CloseButton(GameText.cancel, this));
		getContentPane().add(buttons, BorderLayout.SOUTH);
		show();
		// Blocks here, so constructing the window is the whole selection.
		waitUntilClosedModal();
	}

	public Technology getTechnology()
	{
		return technology;
	}

	private void select(Technology selected)
	{
		technology = selected;
		hide();
	}
}
