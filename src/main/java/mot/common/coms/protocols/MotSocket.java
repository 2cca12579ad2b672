package mot.common.coms.protocols;

import java.io.IOException;
import java.io.ObjectInputFilter;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.Socket;

import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.PropertyManager;
import mot.common.util.ValidationError;

/**
 * A socket to a game server that carries serialized objects (commands one way, results and events
 * the other). Writes may come from several threads and are made one at a time; reads come from a
 * single receiving thread.
 */
public class MotSocket {
    /**
     * Names the port a game open to other players listens on and an address with no port
     * connects to: set in mot.properties, a system property of that name overrides it.
     */
    public static final String PORT_PROPERTY = "server.port";

    /**
     * The classes the game's messages are made of: its own, and the Java types they carry. A
     * stream holding any other class is refused.
     */
    public static final ObjectInputFilter MESSAGE_CLASSES =
        ObjectInputFilter.Config.createFilter("mot.**;java.lang.*;java.util.*;java.awt.Color;!*");

    private Socket socket;
    private ObjectOutputStream out;
    private ObjectInputStream in;

    /**
     * Connects to "host" or "host:port".
     */
    public MotSocket(String url) throws ApplicationError, ValidationError {
        if (url == null || url.trim().length() == 0)
            throw new ValidationError(GameText.unableToConnect);

        String host = url.trim();
        int port;
        int colon = host.lastIndexOf(':');
        if (colon >= 0) {
            try {
                port = Integer.parseInt(host.substring(colon + 1).trim());
            }
            catch (NumberFormatException exp) {
                throw new ValidationError(GameText.unableToConnect + " " + url);
            }
            host = host.substring(0, colon).trim();
        }
        else {
            port = getPort();
        }

        try {
            socket = new Socket(host, port);
            out = new ObjectOutputStream(socket.getOutputStream());
            out.flush();
            in = new ObjectInputStream(socket.getInputStream());
            in.setObjectInputFilter(MESSAGE_CLASSES);
        }
        catch (IOException exp) {
            Logger.logError("MotSocket() cannot connect to " + host + ":" + port, exp);
            close();
            throw new ValidationError(GameText.unableToConnect + " " + url);
        }
    }

    /**
     * Sends one object. The stream is reset after each object, so an object sent again after it
     * changed goes out with its new state.
     */
    public synchronized void _write(Object object) throws ApplicationError {
        try {
            out.writeObject(object);
            out.flush();
            out.reset();
        }
        catch (IOException exp) {
            throw new ApplicationError("MotSocket._write() " + object, exp);
        }
    }

    /**
     * Waits for the next object from the server. At the end of the stream, or when the
     * connection breaks, the socket closes: nothing more can come.
     */
    public Object _read() throws ApplicationError {
        try {
            return in.readObject();
        }
        catch (IOException exp) {
            close();
            throw new ApplicationError("MotSocket._read() " + exp.getMessage(), exp);
        }
        catch (ClassNotFoundException exp) {
            throw new ApplicationError("MotSocket._read() unknown class " + exp.getMessage(), exp);
        }
    }

    /**
     * The port of a game server when none is named.
     */
    public static int getPort() throws ApplicationError {
        String port = System.getProperty(PORT_PROPERTY, PropertyManager.getMandatory(PORT_PROPERTY));
        try {
            return Integer.parseInt(port.trim());
        }
        catch (NumberFormatException exp) {
            throw new ApplicationError("MotSocket.getPort() " + PORT_PROPERTY + " is not a port: " + port);
        }
    }

    public boolean isClosed() {
        return socket.isClosed();
    }

    /**
     * A read waiting on the socket fails at once.
     */
    public void close() {
        try {
            if (socket != null)
                socket.close();
        }
        catch (IOException exp) {
            Logger.logWarning("MotSocket.close() " + exp.getMessage());
        }
    }
}
