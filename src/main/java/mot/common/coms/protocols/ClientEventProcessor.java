package mot.common.coms.protocols;

import mot.common.event.MotEvent;
import mot.common.util.ApplicationError;

/**
 * Receives the events the engine sends to one client.
 */
public interface ClientEventProcessor {

    /**
     * Called once for each event the engine sends to this client.
     */
    void process(MotEvent event) throws ApplicationError;
}
