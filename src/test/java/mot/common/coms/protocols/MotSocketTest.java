/*
 * Exercises MotSocket and RemoteServerConnection against a bare ServerSocket on the loopback
 * address, with port 0 so the system picks a free port. In each test a server thread accepts one
 * connection and speaks plain Java serialization: one echoes a command and a result back, one
 * sends a File, one sends only the stream header and closes. The main thread then checks that
 * values survive the trip, that a foreign class is refused with an ApplicationError, and that the
 * reader thread reports one connection error and ends.
 */
package mot.common.coms.protocols;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;

import mot.client.event.MotClientEventProcessor;

import mot.common.command_delegates.MooMoveCmdDeligate;
import mot.common.command_results.ValidationErrorCR;
import mot.common.event.MotEvent;
import mot.common.event.ServerConnectionErrorEvent;
import mot.common.util.ApplicationError;

import org.junit.Test;

public class MotSocketTest
{
  @Test
  public void aCommandAndItsResultCrossTheSocketWithTheirValues() throws Exception
  {
    // Backlog 1, bound to loopback only.
    final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
    Thread echo = new Thread()
    {
      public void run()
      {
        try (Socket socket = server.accept())
        {
          ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
          // Flushing the stream header before making the ObjectInputStream matters, since that
          // constructor blocks until it reads the peer's header; without it both ends could wait
          // on each other.
          out.flush();
          ObjectInputStream in = new ObjectInputStream(socket.getInputStream());
          MooMoveCmdDeligate command = (MooMoveCmdDeligate) in.readObject();
          ValidationErrorCR result = new ValidationErrorCR("Cannot reach " + command.getDestination());
          // The result takes the command's sequence, 42, which is how the client matches it to its
          // command.
          result.setSequence(command.getSequence());
          out.writeObject(command);
          out.writeObject(result);
          out.flush();
        }
        catch (Exception exception)
        {
          throw new RuntimeException(exception);
        }
      }
    };
    echo.start();

    MotSocket socket = new MotSocket("localhost:" + server.getLocalPort());
    MooMoveCmdDeligate sent = new MooMoveCmdDeligate("Craft", "SS2", "SS2-A", true);
    sent.setSequence(42);
    socket._write(sent);

    MooMoveCmdDeligate command = (MooMoveCmdDeligate) socket._read();
    ValidationErrorCR result = (ValidationErrorCR) socket._read();
    // The echo thread has finished writing before the server socket is closed.
    echo.join();
    server.close();

    assertEquals(42, command.getSequence());
    assertEquals("Craft", command.getMoo());
    assertEquals("SS2", command.getDestination());
    assertEquals("SS2-A", command.getPlanet());
    assertTrue(command.isGenerateOrbit());
    assertEquals(42, result.getSequence());
    assertEquals("Cannot reach SS2", result.getMessage());
  }

  /**
   * What the server sends of a class that is none of the game's messages is refused, not built.
   */
  @Test(timeout = 30000)
  public void anObjectOfAnotherClassThanTheGamesMessagesIsRefused() throws Exception
  {
    final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
    Thread host = new Thread()
    {
      public void run()
      {
        try (Socket socket = server.accept())
        {
          ObjectOutputStream out = new ObjectOutputStream(socket.getOutputStream());
          // java.io.File is serializable but is none of the game's messages.
          out.writeObject(new File("saved.mot"));
          out.flush();
        }
        catch (Exception exception)
        {
          throw new RuntimeException(exception);
        }
      }
    };
    host.start();
    MotSocket socket = new MotSocket("localhost:" + server.getLocalPort());
    // Once the host thread has ended, the File has been sent and the connection closed before the
    // client reads.
    host.join();
    server.close();
    try
    {
      // fail is reached only if _read returns an object rather than throwing.
      fail("read " + socket._read());
    }
    catch (ApplicationError refused)
    {
      // refused
    }
  }

  /**
   * The server goes away (the host quits): the client's receive thread tells the player once and
   * ends, instead of reading the closed stream on and on.
   */
  @Test(timeout = 30000)
  public void aSocketWhoseOtherEndClosesEndsItsReader() throws Exception
  {
    final ArrayList<MotEvent> events = new ArrayList<MotEvent>();
    // A one-element array, so the anonymous processor can record the thread that delivers its
    // event.
    final Thread[] reader = new Thread[1];
    MotClientEventProcessor player = new MotClientEventProcessor(null, null)
    {
      @Override
      public void process(MotEvent event)
      {
        synchronized (events)
        {
          events.add(event);
          reader[0] = Thread.currentThread();
        }
      }
    };
    final ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
    Thread host = new Thread()
    {
      public void run()
      {
        try (Socket socket = server.accept())
        {
          // Only the stream header is sent; then the socket closes, so the client's reader hits
          // the end of the stream.
          new ObjectOutputStream(socket.getOutputStream()).flush();
        }
        catch (Exception exception)
        {
          throw new RuntimeException(exception);
        }
      }
    };
    host.start();
    // connect starts the receive thread that calls the player's process.
    new RemoteServerConnection(null, player).connect("localhost:" + server.getLocalPort());
    host.join();
    server.close();

    while (true)
    {
      synchronized (events)
      {
        if (reader[0] != null)
          break;
      }
      Thread.sleep(10);
    }
    // Gives the reader up to 5 seconds to end; it must be dead by then, having delivered exactly
    // one event, a ServerConnectionErrorEvent.
    reader[0].join(5000);
    assertFalse(reader[0].isAlive());
    assertEquals(1, events.size());
    assertTrue(events.get(0) instanceof ServerConnectionErrorEvent);
  }
}
