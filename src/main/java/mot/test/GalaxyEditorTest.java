/*
 * Runs a JUnit 3 test that builds a small two-player galaxy in a fresh engine, registers the human
 * player through a server proxy, and checks that the client-side local proxy can look up the
 * planets, systems and players it created. The test object is itself the event consumer and a
 * client proxy: setUp hands it to the MotServerProxy and to the engine's proxy manager. Events
 * then come back into notify or process, which record them in the inherited events list, and
 * StateContainer events also refresh the delegate cache. setUp must run before createMap, because
 * createMap reads the ProxyStore instance and the main window that setUp creates.
 */
package mot.test;

import junit.framework.Test;
import junit.framework.TestSuite;
import junit.textui.TestRunner;

import mot.client.deligates.BattleDelegate;
import mot.client.deligates.ComputerPlayerDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.event.MotEventConsumer;
import mot.client.proxy.CompletedClientCallbackSyncroniser;
import mot.client.proxy.LocalServerProxy;
import mot.client.proxy.MotServerProxy;
import mot.client.proxy.ProxyStore;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.main.TestGalaxyWindowConfig;
import mot.common.event.LinkedEventBase;
import mot.common.event.MotEvent;
import mot.common.event.StateContainer;
import mot.common.proxy.ClientProxy;
import mot.common.setup.OptionsFactory;
import mot.common.setup.RaceOptions;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.common.CompletedServerCallbackSyncroniser;
import mot.engine.event.MotEventFactory;
import mot.engine.planets.Planet;
import mot.engine.planets.SolarSystem;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;

public class GalaxyEditorTest
  extends TestBase
  implements MotEventConsumer, ClientProxy
{
  private UserPlayer humanPlayer;
  private UserPlayer secondUserPlayer;
  private Player computerPlayer;
  private Player otherPlayer;
  
  private SolarSystem system1;
  private SolarSystem system2;
  private SolarSystem system3;
  private SolarSystem system4;

  private Planet planet1;
  private Planet planet2;
  private Planet planet3;
  private Planet planet4;
  private Planet planet5;

  private MotServerProxy serverProxy;
  private UserPlayerDelegate humanDelegate;
  private ComputerPlayerDelegate computerDelegate;
  private ComputerPlayerDelegate secondComputerDelegate;

  private CompletedClientCallbackSyncroniser clientSyncroniser = new CompletedClientCallbackSyncroniser();
  private MotEvent currentEvent;
  private BattleDelegate battleDelegate;
  private Player owner;

  /**
   * Clears the log and turns off in-memory logging before JUnit builds a suite from every public
   * test method of this class.
   */
  public static Test suite()
  {
    Logger.clearContents();
    Logger.setInMemory(false);
    return new TestSuite(GalaxyEditorTest.class);
  }

  public GalaxyEditorTest(String aName)
  {
    super(aName);
  }

  /**
   * The order matters. A new engine and a flushed delegate cache keep state from an earlier test
   * out of this one. The test window must exist before the proxy that is bound to it is built.
   * Registering with the proxy manager last routes engine events to this object.
   */
  protected void setUp()
    throws ApplicationError, ValidationError
  {
    Logger.setDebug();

    MotEngine.newInstance();
    DeligateCacheManager.flush();
    setupConfigs();
    MainWindow.__createTestMainWindow(new TestGalaxyWindowConfig());
    // The store is not kept in a field; createMap and testPlanetUpdate reach it through
    // ProxyStore.getInstance() and cast it to MotServerProxy.
    new ProxyStore(new MotServerProxy(true, MainWindow.getExestingInstance(), this));
    MotEngine.getInstance().getProxyManager().add(this);
  }

  protected void tearDown()
    throws Exception
  {
    super.tearDown();

    Logger.flushLog();
  }

  /**
   * Both players are built with the race options looked up for "Humans". SS4 gets no planet. owner
   * is set to the computer player, so getOwner returns null until this method has run.
   */
  public void createMap()
    throws Exception
  {
    DeligateCacheManager.flush();
    resetTestState();

    String[] names = new String[] {"Humans", "Bears"};
    RaceOptions options = OptionsFactory.getRaceOptions(names[0]);
    humanPlayer = newUserPlayer(names[0], firstPlayerSetting, null, options);
    computerPlayer = newPlayer(names[1], secondPlayerSetting, options, names);
    system1 = newSolarSystem("SS1", 100, 100);
    planet1 = newPlanet("SS1-A", system1, humanPlayer);
    system2 = newSolarSystem("SS2", 200, 100);
    planet2 = newPlanet("SS2-A", system2, computerPlayer);
    system3 = newSolarSystem("SS3", 150, 100);
    planet3 = newPlanet("SS3-A", system3, null, 100, 0.9);
    system4 = newSolarSystem("SS4", 50, 100);
    owner = computerPlayer;

    serverProxy = (MotServerProxy) ProxyStore.getInstance();
    CompletedServerCallbackSyncroniser serverSyncroniser = new CompletedServerCallbackSyncroniser();
    // Registration runs asynchronously. Waiting on the syncroniser before reading the delegate
    // cache ensures the player delegates exist when they are fetched by name below.
    serverProxy.register("Humans", true, serverSyncroniser, null);
    serverSyncroniser.waitTillCompleteAndProcessCommandResponse(serverProxy);
    humanDelegate = (UserPlayerDelegate) DeligateCacheManager.getPlayer(names[0]);
    computerDelegate = (ComputerPlayerDelegate) DeligateCacheManager.getPlayer(names[1]);
    MainWindow.getExestingInstance()._setWindowOwner(humanDelegate);

    MainWindow.getExestingInstance().toGalaxyWindow();
    assertEquals("Player Human is correct", names[0], humanDelegate.getName());
    assertEquals("Player Bears is correct", names[1], computerDelegate.getName());

    // Checks that the cached player delegates come back in the order Humans, Bears.
    PlayerDelegate[] playerDelegates = (PlayerDelegate[])
                                       assertDelegatesOrdered(
        DeligateCacheManager.getPlayers(), new PlayerDelegate[2],
        names[0], names[1]);
  }
  
  public void testPlanetUpdate()
    throws Exception
  {
  	Logger.logDebug("*******************************  DeligateTest.testPlanetUpdate() *************************");
  	createMap();
  	
  	// This re-reads the proxy that createMap already stored, then checks that every kind of object
  	// createMap created is visible through the local proxy by name.
  	this.serverProxy = (MotServerProxy) ProxyStore.getInstance();
  	LocalServerProxy localServerProxy = serverProxy.getLocalServerProxy();
  	assertNotNull(localServerProxy.getPlanet("SS1-A"));
  	assertNotNull(localServerProxy.getSolarSystem("SS1"));
  	assertNotNull(localServerProxy.getStellarObject("SS1"));
  	assertNotNull(localServerProxy.getPlayer("Humans"));	
  }

  /**
   * Builds the event for humanPlayer, which stays null until createMap has run, and passes it to
   * the single-event overload.
   */
  public void notify(MotEventFactory eventFactory)
    throws ApplicationError
  {
    MotEvent event = eventFactory.createEvent(humanPlayer);
    this.notify(event);
  }

  /**
   * Only StateContainer events update the delegate cache. Every event becomes currentEvent and is
   * appended to events, so tests can check both the latest event and the full sequence.
   */
  public void notify(MotEvent event)
    throws ApplicationError
  {
    Logger.logDebug("DeligateTest.notify() EVENT " + event.toString());
    if (event instanceof StateContainer)
    {
      DeligateCacheManager.update( (StateContainer) event);
    }

    currentEvent = event;
    events.add(event);
  }

  /**
   * Records the event the same way notify does but leaves the delegate cache alone;
   * lastEventProcessed is not used.
   */
  public void process(MotEvent event, LinkedEventBase lastEventProcessed)
  {
    Logger.logDebug("DeligateTest.process() EVENT " + event.toString());
    currentEvent = event;
    events.add(event);
  }

  /**
   * Hook called by TestBase to reset the recorded events. It also nulls currentEvent so a stale
   * event cannot satisfy a later check.
   */
  @Override
  protected void clearEvents2()
  {
    Logger.logDebug("DeligateTest.notify() Clear Events ");
    events.clear();
    currentEvent = null;
  }

  public Player getOwner()
  {
    return owner;
  }

  /**
   * After the suite finishes, any open server proxy is disconnected. A failed disconnect is only
   * logged, so main still returns normally.
   */
  public static void main(String[] args)
  {
    Logger.clearContents();
    TestRunner.run(suite());

    if (ProxyStore.hasInstance())
    {
      try
      {
        ProxyStore.getInstance().disconnect();
      }
      catch (ApplicationError ex1)
      {
        Logger.logError("", ex1);
      }
    }
  }

}
