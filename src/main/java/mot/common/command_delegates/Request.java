package mot.common.command_delegates;

import java.io.Serializable;

/**
 * A message from a client to the engine. The engine's answer carries the same sequence, by which
 * the client matches it to the request.
 */
public interface Request extends Serializable {
    /**
     * Two requests that share a sequence would get answers the client cannot tell apart.
     */
    int getSequence();
}
