/*
 * Client-side link to a remote game server over a MotSocket. connect opens the socket and starts a
 * background ReceiveThread, send writes command delegates to the socket, and the thread reads
 * objects back and routes them. Command results go to the response processor via
 * SendResponseToGuiThread, while events go to the event processor directly on the receiving
 * thread. The socket field and the volatile disconnected flag are shared with that thread;
 * disconnect sets the flag before closing, so the thread treats the resulting read failure as a
 * normal stop. send fails with NOT_CONNECTED until connect has created a socket.
 */
package mot.common.coms.protocols;

import mot.client.coms.SendResponseToGuiThread;
import mot.client.event.MotClientEventProcessor;
import mot.client.proxy.CommandResponseProcessor;
import mot.client.proxy.LocalServerProxy;
import mot.client.proxy.RemoteConnectionServerProxy;
import mot.common.command_delegates.CommandDeligate;
import mot.common.command_results.CommandResult;
import mot.common.event.MotEvent;
import mot.common.event.ServerConnectionErrorEvent;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

public class RemoteServerConnection implements ServerConnection {
    private MotSocket              socket;
    private CommandResponseProcessor responseProcessor;
    private MotClientEventProcessor eventProcessor;
    private ReceiveThread          receiveThread;
    /**
     * Written by connect and disconnect on the caller's thread and read by the receive thread;
     * volatile so that thread sees the change.
     */
    private volatile boolean       disconnected = false;

    public RemoteServerConnection(
            CommandResponseProcessor responseProcessor,
            MotClientEventProcessor eventProcessor
    ) throws ApplicationError, ValidationError {

        this.responseProcessor = responseProcessor;
        this.eventProcessor = eventProcessor;
    }

    @Override
    public void connect(String remoteServerUrl) throws ApplicationError, ValidationError {
        // Each call replaces the socket; the receive thread reads from whichever socket is
        // current, and is started again once it has ended with the socket before.
        socket = new MotSocket(remoteServerUrl);
        disconnected = false;

        // A thread that is still alive is kept, so reconnecting never runs two readers at once.
        if (receiveThread == null || !receiveThread.isAlive()) {
            receiveThread = new ReceiveThread();
            receiveThread.start();
        }
    }

    /**
     * Closes the socket, which ends the receive thread.
     */
    @Override
    public void disconnect() {
        disconnected = true;
        if (socket != null)
            socket.close();
    }

    @Override
    public boolean isConnected() {
        // Only checks that a socket has been created; disconnect closes the socket but leaves the
        // field set, so this remains true afterwards.
        return (socket != null);
    }

    @Override
    public void send(CommandDeligate deligate) throws ApplicationError, ValidationError {
        if (socket == null)
            throw new ValidationError(GameText.NOT_CONNECTED);

        try {
            // A null delegate is ignored without error.
            if (deligate != null)
                socket._write(deligate);
        }
        catch (Exception exp) {
            // Any write failure is logged with its cause, then reported to the caller as a plain
            // ApplicationError.
            Logger.logError("Connection to server failed: ", exp);
            throw new ApplicationError("Failed to connect to the server");
        }
    }

    @Override
    public boolean supportsRemoteConnection() {
        return false;
    }

    /**
     * Loops until the connection is disconnected or the server has gone, even after errors.
     */
    private class ReceiveThread extends Thread {
        /**
         * Counts consecutive read failures; any successful read resets it to zero.
         */
        private int errorCount = 0;

        public ReceiveThread() {
            super("SocketHandlerThreadClient");
        }

        @Override
        public void run() {
            while (true) {
                try {
                    Object object = socket._read();
                    errorCount = 0;
                    // Objects that are neither a CommandResult nor a MotEvent are read and then
                    // dropped without logging.
                    if (object instanceof CommandResult) {
                        CommandResult commandResult = (CommandResult) object;
                        SendResponseToGuiThread.send(
                                responseProcessor, commandResult);

                    }
                    else if (object instanceof MotEvent) {
                        if (eventProcessor == null) {
                            Logger.logError("RemoteServerConnection.ReceiveThread.run() No Event Processor: " + object);
                            continue;
                        }
                        eventProcessor.process((MotEvent) object);
                    }
                }
                catch (Throwable exp) {
                    // After disconnect the failed read is expected, so the thread ends without
                    // logging or reporting.
                    if (disconnected)
                        return;
                    // only the first 10 consecutive errors are logged; the first one is also reported
                    if (errorCount < 10) {
                        Logger.logError("RemoteServerConnection.ReceiveThread.run() " + exp.getMessage(), exp);
                        if (errorCount == 0) {
                            try {
                                eventProcessor.process(new ServerConnectionErrorEvent(exp.getMessage()));
                            }
                            catch (ApplicationError ae) {
                                Logger.logError("RemoteServerConnection.ReceiveThread.run() " + exp.getMessage(), exp);
                            }
                        }
                        errorCount++;
                    }
                    // While the socket is open the loop keeps reading. For example, three failures
                    // in a row log three times and report once; a good read then resets the count,
                    // so the next failure is reported again.
                    if (socket.isClosed())
                        return; // the server has gone, and the player is told once
                }
            }
        }
    }

    @Override
    public LocalServerProxy getLocalServerProxy() {
        // A remote connection provides neither proxy, so both getters return null.
        return null;
    }

    @Override
    public RemoteConnectionServerProxy getRemoteConnectionServerProxy() {
        return null;
    }

}
