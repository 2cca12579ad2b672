package mot.common.coms.protocols;

import mot.client.proxy.LocalServerProxy;
import mot.client.proxy.RemoteConnectionServerProxy;
import mot.common.command_delegates.CommandDeligate;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * The client's link to an engine: in the same process, or over a socket. Commands go out through
 * send; the engine's results and events come back to the processors the connection was made with.
 */
public interface ServerConnection {

    /**
     * Connects to the engine at the given address; an in-process connection needs none.
     */
    void connect(String remoteServerUrl) throws ApplicationError, ValidationError;

    /**
     * Ends the link to the engine.
     */
    void disconnect();

    boolean isConnected();

    void send(CommandDeligate deligate) throws ApplicationError, ValidationError;

    /**
     * Whether this kind of connection can reach a remote engine at all.
     */
    boolean supportsRemoteConnection();

    /**
     * Direct access to the engine in this process, or null over a remote connection.
     */
    LocalServerProxy getLocalServerProxy();

    /**
     * The proxy for a remote engine, the counterpart of getLocalServerProxy.
     */
    RemoteConnectionServerProxy getRemoteConnectionServerProxy();
}
