/*
 * Holds the editor for the current selection, chosen by the delegate's runtime type, with a close
 * button always added below it. The constructor shows the selection from the listener's state with
 * no sub-selections. Each call to setContent discards the previous children and rebuilds them.
 */
package mot.editor.swing.window;

import javax.swing.JPanel;

import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.NamedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.SolarSystemDelegate;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.PadPanel;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.editor.swing.window.actions.CloseEditorButton;

/**
 * Editor panel allows the global game to be edited
 */
public class EditorPanel extends ComponentTable
{
	private JPanel editorContent;
	private EditorWindowListener listener;

	public EditorPanel(EditorWindowListener listener) throws ApplicationError, ValidationError
	{
		super("HVSP",2,1,0,0,0);

		this.listener = listener;

		this.setContent(listener.getState().getSelection(),null);
	}

	public void setContent(NamedObjectDelegate selection, NamedObjectDelegate[] subSelections) throws ApplicationError, ValidationError
	{
		this.removeAll();

		// Null and any unmatched type both give an empty panel.
		if (selection == null)
		{
			this.add(new JPanel());
		}
		else if (selection instanceof PlayerDelegate)
		{
			this.add(new EditorPlayerPanel(listener, (PlayerDelegate)selection));
		}
		else if (selection instanceof PlanetDelegate)
		{
			this.add(new EditorPlanetPanel(listener, (PlanetDelegate)selection));
		}
		else if (selection instanceof SolarSystemDelegate)
		{
			this.add(new EditorSolarSystemPanel(listener, (SolarSystemDelegate)selection));
		}
		else if (selection instanceof MoveableOwnedObjectDelegate)
		{
			// The sub-selection array must have runtime type MoveableOwnedObjectDelegate[] for
			// this cast, and a null array passes through unchanged.
			this.add(new EditorCraftPanel(listener, (MoveableOwnedObjectDelegate)selection, (MoveableOwnedObjectDelegate[])subSelections));
		}
		else
		{
			this.add(new JPanel());
		}

  	// Added after the editor on every call, so it always sits last.
  	this.add(new PadPanel(new CloseEditorButton(),10),"");

		// Needed after removeAll and add so Swing lays out and draws the new children.
		this.validate();
		this.repaint();

	}
}
