package mot.editor.swing.window;

import mot.client.deligates.NamedObjectDelegate;

/**
 * What the editor window has selected: a player, solar system, planet, craft or nothing.
 */
public class EditorWindowState
{
	/**
	 * Null means nothing is selected; the constructor and setSelection() both accept it.
	 */
	private NamedObjectDelegate selection;

	public EditorWindowState(NamedObjectDelegate selection)
	{
		this.selection = selection;
	}

	/**
	 * @return the selected object, or null when nothing is selected
	 */
	public NamedObjectDelegate getSelection()
	{
		return selection;
	}

	public void setSelection(NamedObjectDelegate selection)
	{
		this.selection = selection;
	}
}
