package mot.common.vo;

import mot.common.bean.NamedObjectI;

/**
 * A value object identified by the name of the engine object it describes.
 */
public interface NamedValueObject extends ValueObject, NamedObjectI
{
}
