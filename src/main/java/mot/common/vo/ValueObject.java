package mot.common.vo;

import java.io.Serializable;

/**
 * Marks the objects that carry engine state to the client; they cross the connection, so they are
 * serializable.
 */
public interface ValueObject extends Serializable
{
}
