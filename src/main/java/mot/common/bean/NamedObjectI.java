package mot.common.bean;

/**
 * Anything known by a name: the game compares such objects by name.
 */
public interface NamedObjectI
{
	public String getName();
}
