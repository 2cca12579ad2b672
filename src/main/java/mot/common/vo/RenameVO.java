/*
 * Pairs an object's old name with its new one; RenameListVO builds these for planets and moveable
 * objects.
 */
package mot.common.vo;

/**
 * One object renamed: its old name and its new name.
 */
public class RenameVO implements ValueObject
{
	private String oldName;
	private String newName;

	public RenameVO()
	{
	}

	public RenameVO( String oldName, String newName )
	{
		this.oldName = oldName;
		this.newName = newName;
	}

	public String getOldName()
	{
		return oldName;
	}

	public void setOldName( String oldName )
	{
		this.oldName = oldName;
	}

	public String getNewName()
	{
		return newName;
	}

	public void setNewName( String newName )
	{
		this.newName = newName;
	}

	public String toString()
	{
		// Shows the change as an arrow, with old name then new name.
		return "RenameVO [" + oldName + " -> " + newName + "]";
	}
}
