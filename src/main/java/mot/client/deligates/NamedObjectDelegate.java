package mot.client.deligates;

import mot.common.bean.NamedObjectI;

/**
 * The client's view of an object known by its name.
 */
public interface NamedObjectDelegate extends Delegate, NamedObjectI
{
}
