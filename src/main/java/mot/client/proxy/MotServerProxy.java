/*
 * Client-side gateway that turns each game action into a command delegate, sends it over a server
 * connection and routes the matching response back to the caller. sendCommand registers a
 * PendingCommand in pendingCommands and copies its sequence onto the command.
 * processCommandResponse later finds that entry by the response's sequence and passes the result
 * to the callback or the error to the handler. When no connection exists, one is opened to the
 * local server on first use, and connect(server) switches between a local and a remote connection.
 * The connection, the pending list, the client id and the owner delegate are shared state that the
 * command methods read and the response path updates.
 */
package mot.client.proxy;

import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.swing.SwingUtilities;

import mot.client.coms.DebugCommandResponseHook;
import mot.client.coms.LocalServerConnection;
import mot.client.deligates.BattleCraftDelegate;
import mot.client.deligates.BattleDelegate;
import mot.client.deligates.BattleObjectDelegate;
import mot.client.deligates.CraftDelegate;
import mot.client.deligates.ImageObjectDelegate;
import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.TransportDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.event.MotClientEventProcessor;
import mot.client.event.MotEventConsumer;
import mot.client.swing.event.SwingMotEventConsumer;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.DiplomaticProposal;
import mot.common.bean.Location;
import mot.common.bean.LocationAndDirection;
import mot.common.bean.NewGameData;
import mot.common.bean.NewGameUserPlayerData;
import mot.common.command_delegates.AbandonCmdDeligate;
import mot.common.command_delegates.AcceptLeaderCmdDeligate;
import mot.common.command_delegates.AcceptMoralChoiceCmdDeligate;
import mot.common.command_delegates.AddCraftDesignDeligate;
import mot.common.command_delegates.BattleAttackCmdDeligate;
import mot.common.command_delegates.BattleAttackLocationCmdDeligate;
import mot.common.command_delegates.BattleAutomateCmdDeligate;
import mot.common.command_delegates.BattleCraftLaunchFightersCmdDeligate;
import mot.common.command_delegates.BattleCraftMoveToCmdDeligate;
import mot.common.command_delegates.BattleCraftWaitCmdDeligate;
import mot.common.command_delegates.BattleEndTurnCmdDeligate;
import mot.common.command_delegates.BattleGetNextObjectCmdDeligate;
import mot.common.command_delegates.BattleGetNextOrdersCmdDeligate;
import mot.common.command_delegates.BattleRetreatCmdDeligate;
import mot.common.command_delegates.ClientClosesWindowCmdDeligate;
import mot.common.command_delegates.CommandDeligate;
import mot.common.command_delegates.CraftAttackCmdDeligate;
import mot.common.command_delegates.CraftBombardPlanetCmdDeligate;
import mot.common.command_delegates.CraftColoniseCmdDeligate;
import mot.common.command_delegates.CraftLeaveFleetCmdDeligate;
import mot.common.command_delegates.DesignColonyCraftCmdDeligate;
import mot.common.command_delegates.DesignMillitaryCraftCmdDeligate;
import mot.common.command_delegates.DiplomaticRequestCmdDeligate;
import mot.common.command_delegates.DiplomaticResponseCmdDeligate;
import mot.common.command_delegates.EndTurnCmdDeligate;
import mot.common.command_delegates.FetchDelegateStateCmdDelegate;
import mot.common.command_delegates.FetchGalaxyPreview;
import mot.common.command_delegates.FetchPlayerDetailsCmdDelegate;
import mot.common.command_delegates.FetchRegisteredPlayersCmdDelegate;
import mot.common.command_delegates.FetchSavedGameFiles;
import mot.common.command_delegates.FetchTechnologiesCmdDelegate;
import mot.common.command_delegates.GetCraftDesignStatistics;
import mot.common.command_delegates.GetGraphCmdDeligate;
import mot.common.command_delegates.IncreaseDevelopmentCmdDeligate;
import mot.common.command_delegates.IncreaseEcologyCmdDeligate;
import mot.common.command_delegates.JoinFleetCmdDeligate;
import mot.common.command_delegates.LoadCmdDeligate;
import mot.common.command_delegates.MooDeleteCmdDeligate;
import mot.common.command_delegates.MooDeployCmdDeligate;
import mot.common.command_delegates.MooMoveCmdDeligate;
import mot.common.command_delegates.MooRenameCmdDeligate;
import mot.common.command_delegates.MooSleepCmdDeligate;
import mot.common.command_delegates.NewGameCmdDeligate;
import mot.common.command_delegates.NewGameUserPlayerCmdDeligate;
import mot.common.command_delegates.NotificationCommandDelegate;
import mot.common.command_delegates.PurchaseProjectCmdDeligate;
import mot.common.command_delegates.RegisterProxyCmdDeligate;
import mot.common.command_delegates.RemoveCraftDesignDeligate;
import mot.common.command_delegates.RenamePlanetCmdDeligate;
import mot.common.command_delegates.RenameStellarObjectCmdDeligate;
import mot.common.command_delegates.SaveCmdDeligate;
import mot.common.command_delegates.SellSalvageCmdDeligate;
import mot.common.command_delegates.SetFleetWayPointCmdDelegate;
import mot.common.command_delegates.SetPlanetAutoPercentsCmdDeligate;
import mot.common.command_delegates.SetPlanetPercentsCmdDeligate;
import mot.common.command_delegates.SetPlanetWantsNoProjectCmdDeligate;
import mot.common.command_delegates.SetPlayerCharacterPercentsDeligate;
import mot.common.command_delegates.SetProjectCmdDeligate;
import mot.common.command_delegates.SetRecruiteSpyEffortCmdDeligate;
import mot.common.command_delegates.SetResearchProjectCmdDeligate;
import mot.common.command_delegates.SpyRoleAddEspionageCmdDeligate;
import mot.common.command_delegates.SpyRoleAddPlayerCmdDeligate;
import mot.common.command_delegates.SpyRoleAddSabotageCmdDeligate;
import mot.common.command_delegates.SpyRoleAddStellarObjectCmdDeligate;
import mot.common.command_delegates.SpyRoleSetEspionageTargetCmdDeligate;
import mot.common.command_delegates.SpyStealableTechnologiesCmdDelegate;
import mot.common.command_delegates.TransportLoadCmdDeligate;
import mot.common.command_results.ApplicationErrorCR;
import mot.common.command_results.CommandResult;
import mot.common.command_results.ValidationErrorCR;
import mot.common.coms.protocols.RemoteServerConnection;
import mot.common.coms.protocols.ServerConnection;
import mot.common.designs.CraftDesign;
import mot.common.designs.CraftDesigns;
import mot.common.designs.ProjectDesign;
import mot.common.event.StateContainer;
import mot.common.lang.L;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.common.util.ValidationError;
import mot.common.vo.OrbitVO;
import mot.common.vo.TechnologyListVO;
import mot.test.TestBase;

/**
 * Implements both the command side (ServerProxy) and the response side (CommandResponseProcessor).
 * The connections it creates are given this object as their response processor, so sending and
 * receiving meet in the one pendingCommands list.
 */
public class MotServerProxy implements CommandResponseProcessor, ServerProxy {

    /**
     * 1000 * 10 * 1 milliseconds, which is 10,000 ms or ten seconds.
     */
    public static final long SHORT_TIMEOUT = 1000 * 10 * 1;
    /**
     * 1000 * 60 * 10 milliseconds, which is 600,000 ms or ten minutes.
     */
    public static final long LONG_TIMEOUT = 1000 * 60 * 10;

    /**
     * Null until the constructor (local mode), connect or a lazy local connect sets it, and set
     * back to null by disconnect. Most methods that send first open a local connection when it is
     * null.
     */
    private ServerConnection connection;
    /**
     * Set only by the constructor when local is true. When non-null, sendCommand resets it before
     * each send, _processCommandResponse reads the result from it, and a lost response is only
     * logged instead of shown in the main window.
     */
    private DebugCommandResponseHook debugHook;
    /**
     * Assigned in every constructor path and passed to the window and to every connection this
     * class creates, so all of them share one event queue.
     */
    private MotClientEventProcessor eventProcessor;
    /**
     * The user's player delegate, filled in by the callbacks built in register and newGame and
     * null before either completes. removeCraftDesign dereferences it, so that call needs one of
     * them to have finished first.
     */
    private UserPlayerDelegate owner;
    /**
     * Commands that were sent and have not yet been matched to a response, looked up by sequence
     * number in processCommandResponse.
     */
    private MotServerProxyCommandList pendingCommands = new MotServerProxyCommandList();
    /**
     * Identifies this client to the server in new-game commands: "LocalClientId" for a local
     * connection, the host address or a random fallback for a remote one.
     */
    private String clientId;

    /**
     * Client-side flag only: it is stored and returned here and is not sent in any command.
     */
    private boolean researchProjectAuto = false;

    /**
     * The window must not be null because it receives the event processor. With local false no
     * connection is opened here; connection and clientId stay null until connect or the first lazy
     * local connect.
     */
    public MotServerProxy(boolean local, MainWindow window, MotEventConsumer remnoteEventConsumer) throws ApplicationError {

        // A caller-supplied consumer takes precedence; without one, events go to a Swing consumer
        // bound to the given window.
        if (remnoteEventConsumer != null) {
            this.eventProcessor = new MotClientEventProcessor(null, remnoteEventConsumer);

        } else {
            this.eventProcessor = new MotClientEventProcessor(null, new SwingMotEventConsumer(window));
        }

        // Gives the window the same event processor the connections will feed, so events from the
        // server reach the window.
        window.setEventMailBox(this.eventProcessor);

        if (local) {
            // Local mode opens the connection at once, unlike the remote path, which waits for
            // connect.
            this.connection = new LocalServerConnection(this, this.eventProcessor);
            // If we are in the unit test then we need a debug hook into the local server
            // So that any commands queued to/from the server are processed from the unit test thread.
            LocalServerConnection localConnection = (LocalServerConnection) connection;
            debugHook = new DebugCommandResponseHook();
            localConnection.setDebugHook(debugHook);

            // Matches the id connect(null) assigns, so a local client always reports the same id.
            clientId = "LocalClientId";
        }
    }

    /**
     * A null server means the in-process server and any other value is a remote address. Data and
     * callbacks already registered in pendingCommands are left as they are.
     */
    @Override
    public void connect(String server) throws ApplicationError, ValidationError {

        // Local branch: an existing local connection is kept as is, an existing remote one is
        // disconnected and replaced, and a missing one is created.
        if (server == null) {
            if (connection == null) {
                connection = new LocalServerConnection(this, this.eventProcessor);

            } else if (connection instanceof RemoteServerConnection) {
                connection.disconnect();
                connection = new LocalServerConnection(this, this.eventProcessor);
            }

            // Set even when an existing local connection was kept, so switching back from remote
            // restores the local id.
            clientId = "LocalClientId";

        } else {
            // Starts from the current connection so an existing remote one is reused rather than
            // rebuilt; a local or missing connection gets a new remote object.
            ServerConnection remote = connection;
            if (!(connection instanceof RemoteServerConnection)) {
                remote = new RemoteServerConnection(this, this.eventProcessor);
            }

            // Only remote connections are connected explicitly here. This happens even when an
            // existing remote connection was reused. The connection before is dropped only once
            // the server is reached, so a failed connect leaves the client as it was.
            remote.connect(server);
            // True only when a new remote object was built; the old connection, local or remote,
            // is then closed and replaced. If remote.connect threw, this point is never reached
            // and the old connection stays in place.
            if (remote != connection) {
                if (connection != null) {
                    connection.disconnect();
                }
                connection = remote;
            }

            try {
                // Uses this machine's address as the id sent to the remote server.
                clientId = InetAddress.getLocalHost().getHostAddress();

            } catch (UnknownHostException thrown) {
                // When the host address cannot be found, the id becomes the string form of the
                // value from Utils.randomDouble(1.0).
                clientId = "" + Utils.randomDouble(1.0);
            }
        }
    }

    /**
     * Clearing the field means the next command opens a new local connection through the lazy
     * connect in sendCommand. pendingCommands is not touched here.
     */
    @Override
    public void disconnect() {

        if (this.connection != null) {
            this.connection.disconnect();
            this.connection = null;
        }
    }

    @Override
    public boolean isConnected() {

        // False both when no connection object exists and when one exists but reports itself
        // disconnected.
        return this.connection != null && this.connection.isConnected();
    }

    /**
     * Never returns null: a missing connection is replaced by a local one first.
     */
    @Override
    public ServerConnection getConnection() throws ApplicationError {

        if (this.connection == null) {

            try {
                // connect(null) only takes the local branch, so a ValidationError is not expected
                // here and is rewrapped as an ApplicationError to keep this method's throws clause
                // narrow.
                this.connect(null);  // If the connection is not yet connected, then attempt to connect locally
            } catch (ValidationError thrown) {
                throw new ApplicationError(thrown.getMessage()); // No validation errors expected in above scanario.
            }
        }

        return this.connection;
    }

    @Override
    public void processTimeouts() throws ApplicationError {

        // Skips the list's timeout pass when nothing is waiting.
        if(this.pendingCommands.getQuantity() > 0){
            this.pendingCommands.processTimeouts();
        }
    }

    /**
     * Notification delegates are sent straight to the connection with no PendingCommand and no
     * sequence, so no callback or handler is tied to them. Any other delegate falls back to a full
     * sendCommand with the default callback and no handler.
     */
    private void sendNotification(CommandDeligate commandDeligate) throws ValidationError, ApplicationError {
        if (commandDeligate instanceof NotificationCommandDelegate){

            // The same lazy local connect as in sendCommand, since this path bypasses it.
            if (connection == null) {
                this.connect(null);
            }

            this.connection.send(commandDeligate);

        } else {
            this.sendCommand(commandDeligate, null, null);
        }
    }

    /**
     * The steps run in a fixed order. The debug hook is reset, a callback is chosen and the
     * pending entry is registered. The sequence is then stamped onto the command, and only after
     * that is it sent, so the entry already exists by the time any response for it can arrive.
     */
    private void sendCommand(CommandDeligate commandDeligate, CompletedCallback completedCallback, ClientErrorHandler handler) throws ValidationError, ApplicationError {

        // Prepare to receive a command result from the unit test thread.
        if (this.debugHook != null) {
            this.debugHook.reset();
        }

        if (completedCallback == null) {
            // A null callback is replaced by a CompletedClientCallbackSyncroniser, so every
            // pending entry has a callback object for processCommandResponse to complete.
            completedCallback = new CompletedClientCallbackSyncroniser();
        }

        PendingCommand pendingCommand = new PendingCommand(commandDeligate, completedCallback, handler);

        // Registered before sending; processCommandResponse reports a response as lost if no entry
        // matches its sequence.
        this.pendingCommands.add(pendingCommand);

        // The response carries this sequence back (commandResponse.getSequence()), which is how it
        // is matched to this entry.
        commandDeligate.setSequence(pendingCommand.sequence);

        if (this.connection == null) {
            this.connect(null); // If the connection is not yet connected, then attempt to connect locally.
        }

        // The connection is the local or remote one chosen by connect; this method does not wait
        // for the response.
        this.connection.send(commandDeligate);
    }

    /**
     * Called by the connection for each command result. The result is matched to its pending entry
     * and then goes down one of three paths: a validation error, an application error, or a
     * success passed to the callback.
     */
    @Override
    public void processCommandResponse(CommandResult commandResponse) throws ApplicationError, ValidationError {

        // Responses are expected on the event dispatch thread outside of unit tests
        if (!SwingUtilities.isEventDispatchThread() && !TestBase.constructed) {
            Logger.logStackTrace();
        }

        // Looks up the entry by the sequence copied onto the command in sendCommand; null means no
        // entry matches that sequence.
        PendingCommand pendingCommand = this.pendingCommands.getCommand(commandResponse.getSequence(), true);

        if ( this.eventProcessor != null ) {
            // Queued events are handled before the response is dispatched, so the callback or
            // error handler runs after those events have been applied.
            this.eventProcessor.processQueuedEvents();
        }

        if (Logger.isFull()) {
            Logger.logDebug("MotServerProxy() Command Response: " + commandResponse);
        }

        // Unmatched response: outside unit tests (no debug hook) a temporary message is shown in
        // the main window, and in every case it is logged and dropped without calling any
        // callback.
        if (pendingCommand == null) {

            if (debugHook == null) {
                MainWindow.getInstance().showTemporaryMessage(L.lB, true, null, 0);
            }

            Logger.logDebug("Command Lost for " + commandResponse);

            return;
        }

        // Report the validation error
        if (commandResponse instanceof ValidationErrorCR) {

            // The server's message is wrapped in a ValidationError. The per-command handler gets
            // it if one was given, otherwise the main window reports it.
            ValidationError validationError = new ValidationError(((ValidationErrorCR) commandResponse).getMessage());

            if (pendingCommand.handler != null) {

                pendingCommand.handler.reportValidationError(validationError);

            } else {

                MainWindow.getExestingInstance().reportValidationError(validationError);
            }

        } else if (commandResponse instanceof ApplicationErrorCR) {

            // The same routing as for validation errors, but for server-side application errors.
            ApplicationError applicationError = new ApplicationError(((ApplicationErrorCR) commandResponse).getMessage());

            if (pendingCommand.handler != null) {

                pendingCommand.handler.reportApplicationError(applicationError);

            } else {

                MainWindow.getExestingInstance().reportApplicationError(applicationError);
            }

            // Invoke call back
        } else {

            // State-carrying results refresh the delegate cache before the callback runs, so
            // callbacks that read the cache, such as the ones in register and newGame, see the
            // updated delegates.
            if (commandResponse instanceof StateContainer) {
                DeligateCacheManager.update((StateContainer) commandResponse);
            }

            // sendCommand always supplies a callback, but entries may reach this point with none,
            // so both checks guard against null before complete is called.
            if (pendingCommand.callback != null) {

                CompletedCallback completedCallback = pendingCommand.callback;

                if (completedCallback != null) {
                    completedCallback.complete(commandResponse);
                }
            }
        }
    }

    /**
     * Test helper that only works after a constructor call with local true, because debugHook is
     * set nowhere else. It spins with Thread.yield until the local server marks the hook
     * completed, then feeds the captured response through the normal response path on the calling
     * thread.
     */
    public void _processCommandResponse() throws ApplicationError, ValidationError {

        // Block until the local server has completed it's processing.
        while (!this.debugHook.isCompleted()) {

            Thread.yield();
        }

        this.processCommandResponse(this.debugHook.getCommandResponse());


    }

    /**
     * Lets a test thread drain the event queue directly instead of waiting for the Swing consumer.
     */
    public void _processQueuedEvents() throws ApplicationError {

        this.eventProcessor.processQueuedEvents();
    }

    @Override
    public boolean isBusy() {

        // Busy while any sent command is still held in pendingCommands.
        return this.pendingCommands.getQuantity() > 0;
    }

    public MotClientEventProcessor getClientEventProcessor() {

        return this.eventProcessor;
    }

    @Override
    public boolean supportsLocalServerProxy() {

        // Unlike getRemoteConnectionServerProxy, this does not open a connection first, so it
        // needs connection to be non-null.
        return this.connection.getLocalServerProxy() != null;
    }

    @Override
    public LocalServerProxy getLocalServerProxy() {

        // The same non-null connection requirement as supportsLocalServerProxy; the result can be
        // null, as the check in getMoos allows.
        return this.connection.getLocalServerProxy();
    }

    @Override
    public RemoteConnectionServerProxy getRemoteConnectionServerProxy() throws ApplicationError {

        // Opens a local connection first if none exists, then asks the connection for its remote
        // proxy.
        if (this.connection == null) {
            this.getConnection();
        }

        return this.connection.getRemoteConnectionServerProxy();
    }


    // Commands

    @Override
    public void register(String playerName, boolean cached, CompletedCallback callbackUser, ClientErrorHandler handler) throws ApplicationError, ValidationError {

        // Wraps the caller's callback. When the registration response arrives, the player named at
        // registration is looked up in the delegate cache, stored as owner, and passed on to the
        // caller. The caller gets the owner delegate rather than the raw response, and
        // callbackUser must not be null because it is called without a check.
        CompletedCallback callback = new CompletedCallback() {

            private CompletedCallback nextCallback;
            private String playerName;

            // bind captures the callback and name on the anonymous instance itself, so the object
            // returned by bind is the one passed to sendCommand.
            public CompletedCallback bind(CompletedCallback callback, String playerName) {

                this.nextCallback = callback;
                this.playerName = playerName;

                return this;
            }

            @Override
            public void complete(Object object) throws ApplicationError, ValidationError {
                // Reads the cache that processCommandResponse may just have refreshed, since the
                // cache update runs before this callback.
                owner = (UserPlayerDelegate) DeligateCacheManager.getPlayer(playerName);
                this.nextCallback.complete(owner);
            }

        }.bind(callbackUser, playerName);

        if (this.eventProcessor != null) {
            // The owner name is handed to the event processor even when playerName is null.
            this.eventProcessor.setOwnerName(playerName);
        }

        // A null name sends nothing, so neither the wrapping callback nor callbackUser is ever
        // invoked.
        if (playerName != null) {
            this.sendCommand(new RegisterProxyCmdDeligate(playerName, null, cached), callback, handler);
        }
    }

    @Override
    public void newGameUserPlayer(NewGameUserPlayerData data, CompletedCallback completedCallback, ClientErrorHandler handler) throws ApplicationError, ValidationError {

        // Uses the current clientId field, which is set only once a connection has been
        // established.
        NewGameUserPlayerCmdDeligate commandDeligate = new NewGameUserPlayerCmdDeligate(this.clientId, data);
        this.sendCommand(commandDeligate, completedCallback, handler);
    }

    @Override
    public void newGame(NewGameUserPlayerData userPlayerData, NewGameData newGameData, CompletedCallback completedCallback, ClientErrorHandler handler) throws ApplicationError, ValidationError {

        // Connecting first guarantees clientId is set before it is copied into the command below;
        // sendCommand would connect too, but only after the command was built.
        if (this.connection == null) {
            this.connect(null); // If the connection is not yet connected, then attempt to connect locally.
        }

        NewGameCmdDeligate commandDeligate = new NewGameCmdDeligate(this.clientId, userPlayerData, newGameData);

        // As on registering, the user player of the new game becomes the owner before the
        // caller's callback runs.
        final String playerName = userPlayerData.getRaceName();
        final CompletedCallback nextCallback = completedCallback;
        // Unlike register, the caller's callback gets the raw response object, and a null caller
        // callback is allowed.
        CompletedCallback callback = new CompletedCallback() {

            @Override
            public void complete(Object object) throws ApplicationError, ValidationError {
                owner = (UserPlayerDelegate) DeligateCacheManager.getPlayer(playerName);
                if (nextCallback != null) {
                    nextCallback.complete(object);
                }
            }
        };

        this.sendCommand(commandDeligate, callback, handler);
    }

    @Override
    public void getSavedGameFiles(CompletedCallback completedCallback, ClientErrorHandler handler) throws ApplicationError, ValidationError {

        // Fetches the list of saved games, which is delivered through the callback.
        FetchSavedGameFiles command = new FetchSavedGameFiles();

        this.sendCommand(command, completedCallback, handler);
    }

    @Override
    public void load(String clientId, String saveFileUrl, CompletedCallback completedCallback, ClientErrorHandler handler) throws ApplicationError, ValidationError {

        // The clientId parameter hides the field of the same name, so the caller's value is what
        // goes into the command.
        LoadCmdDeligate command = new LoadCmdDeligate(clientId, saveFileUrl);

        this.sendCommand(command, completedCallback, handler);
    }

    @Override
    public void save(String saveFileFullName, ClientErrorHandler handler) throws ApplicationError, ValidationError {

        SaveCmdDeligate command = new SaveCmdDeligate(saveFileFullName);

        // No callback is passed, so sendCommand substitutes the default syncroniser.
        this.sendCommand(command, null, handler);
    }

    @Override
    public void fetchGalaxyPreview(String gameId, CompletedCallback completedCallback, ClientErrorHandler handler) throws ApplicationError, ValidationError {

        // Requests a preview of the given game, delivered through the callback.
        FetchGalaxyPreview command = new FetchGalaxyPreview(gameId);

        this.sendCommand(command, completedCallback, handler);
    }

    @Override
    public void fetchRegisteredPlayers(CompletedCallback callbackUser, ClientErrorHandler handler) throws ApplicationError, ValidationError {

        // Asks the server for the players registered so far.
        FetchRegisteredPlayersCmdDelegate command = new FetchRegisteredPlayersCmdDelegate();

        this.sendCommand(command, callbackUser, handler);
    }

    @Override
    public UserPlayerDelegate getOwner() throws ApplicationError {

        // Null until the register or newGame callback has completed.
        return this.owner;
    }

    @Override
    public void getCraftDesignStatistics(CraftDesign design, PlayerDelegate playerContext, PlayerDelegate opponentContext, CompletedCallback completedCallback, ClientErrorHandler handler) throws ApplicationError, ValidationError {

        // A null opponent defaults to the player itself, so the statistics are computed with the
        // same player on both sides. playerContext must not be null.
        if (opponentContext == null) {
            opponentContext = playerContext;
        }

        this.sendCommand(new GetCraftDesignStatistics(design, playerContext.getName(), opponentContext.getName()), completedCallback, handler);
    }

    @Override
    public void designMilitaryCraft(String newDesignName, OrbitVO orbit, CompletedCallback completedCallback, ClientErrorHandler handler) throws ApplicationError, ValidationError {

        // Only names and orbit values are sent; the design itself is returned through the
        // callback.
        this.sendCommand(new DesignMillitaryCraftCmdDeligate(newDesignName, orbit), completedCallback, handler);
    }

    @Override
    public void designColonyCraft(CompletedCallback completedCallback, ClientErrorHandler handler) throws ApplicationError, ValidationError {

        // No parameters: the server decides the colony design for the current player.
        this.sendCommand(new DesignColonyCraftCmdDeligate(), completedCallback, handler);
    }

    @Override
    public void getGraph(CompletedCallback completedCallback, ClientErrorHandler handler) throws ApplicationError, ValidationError {

        // Requests graph data, delivered through the callback.
        this.sendCommand(new GetGraphCmdDeligate(), completedCallback, handler);
    }

    @Override
    public void mooDeleteCmd(MoveableOwnedObjectDelegate moo, CompletedCallback completedCallback, ClientErrorHandler handler) throws ApplicationError, ValidationError {

        // Objects are identified to the server by name only, here and in the other mooX and craftX
        // methods.
        this.sendCommand(new MooDeleteCmdDeligate(moo.getName()), completedCallback, handler);
    }

    @Override
    public void craftAttackCmd(MoveableOwnedObjectDelegate craft, PlanetDelegate planet, CompletedCallback completedCallback, ClientErrorHandler handler) throws ApplicationError, ValidationError {

        // The planet is optional here; a null planet sends a null planet name.
        String planetName = planet == null ? null : planet.getName();

        this.sendCommand(new CraftAttackCmdDeligate(craft.getName(), planetName), completedCallback, handler);
    }

    @Override
    public void craftBombardPlanetCmd(MoveableOwnedObjectDelegate craft, PlanetDelegate planet, CompletedCallback completedCallback, ClientErrorHandler handler) throws ApplicationError, ValidationError {

        // Both craft and planet are required here, unlike craftAttackCmd.
        this.sendCommand(new CraftBombardPlanetCmdDeligate(craft.getName(), planet.getName()), completedCallback, handler);
    }

    @Override
    public void invadePlanet(TransportDelegate moo, PlanetDelegate planet, ClientErrorHandler handler) throws ApplicationError, ValidationError {

        // A null planet silently sends nothing, so no callback or handler is invoked.
        if (planet == null) {
            return;
        }

        // Invasion is sent as a deploy command, with the planet's solar system name in the
        // position that mooDeploy fills with the origin object's name. No callback is given, so
        // the default syncroniser is used.
        this.sendCommand(new MooDeployCmdDeligate(moo.getName(), planet.getSolarSystemName(), planet.getName()), null, handler);
    }

    @Override
    public void craftLeaveFleetCmd(CraftDelegate craft, CompletedCallback completedCallback, ClientErrorHandler handler) throws ApplicationError, ValidationError {

        // Removes the named craft from its fleet.
        this.sendCommand(new CraftLeaveFleetCmdDeligate(craft.getName()), completedCallback, handler);
    }

    @Override
    public void joinFleetCmd(MoveableOwnedObjectDelegate craft, CompletedCallback completedCallback, ClientErrorHandler handler) throws ApplicationError, ValidationError {

        // Joins the named object to a fleet; only its name is sent.
        this.sendCommand(new JoinFleetCmdDeligate(craft.getName()), completedCallback, handler);
    }

    @Override
    public void endTurnCmd(CompletedCallback completedCallback, ClientErrorHandler handler) throws ApplicationError, ValidationError {

        // Ends the current turn; the response comes back through the callback.
        this.sendCommand(new EndTurnCmdDeligate(), completedCallback, handler);
    }

    @Override
    public void craftColoniseCmd(MoveableOwnedObjectDelegate craft, PlanetDelegate planet, CompletedCallback completedCallback, ClientErrorHandler handler) throws ApplicationError, ValidationError {

        // Craft and planet must both be non-null; only their names are sent.
        this.sendCommand(new CraftColoniseCmdDeligate(craft.getName(), planet.getName()), completedCallback, handler);
    }

    @Override
    public void setResearchProjectCmd(Technology technology, CompletedCallback completedCallback, ClientErrorHandler handler) throws ApplicationError, ValidationError {

        // The technology is sent by its full name.
        this.sendCommand(new SetResearchProjectCmdDeligate(technology.getFullName()), completedCallback, handler);
    }

    @Override
    public void setResearchProjectAuto(boolean researchProjectAuto) {

        // Stored only on this proxy; the flag is not sent to the server.
        this.researchProjectAuto = researchProjectAuto;
    }

    @Override
    public boolean isResearchProjectAuto() {

        // Returns the flag stored by setResearchProjectAuto.
        return this.researchProjectAuto;
    }

    @Override
    public void setProjectCmd(PlanetDelegate planet, ProjectDesign projectDesign, int quantity, boolean addMax, boolean effectsAll, CompletedCallback completedCallback, ClientErrorHandler handler) throws ApplicationError, ValidationError {

        // Single-planet form; addMax is available only here, not in the array form below.
        this.sendCommand(new SetProjectCmdDeligate(planet.getName(), projectDesign, quantity, addMax, effectsAll), completedCallback, handler);
    }

    @Override
    public void setProjectCmd(PlanetDelegate[] planets, ProjectDesign projectDesign, int quantity, boolean effectsAll, CompletedCallback completedCallback, ClientErrorHandler handler) throws ApplicationError, ValidationError {

        // The array form sends every planet's name in one command instead of one command per
        // planet.
        String[] planetNames = Comp.getNames(planets);

        this.sendCommand(new SetProjectCmdDeligate(planetNames, projectDesign, quantity, effectsAll), completedCallback, handler);
    }

    @Override
    public void purchaseProjectCmd(PlanetDelegate planet, CompletedCallback completedCallback, ClientErrorHandler handler) throws ApplicationError, ValidationError {

        // Sends the purchase for the project on the named planet.
        this.sendCommand(new PurchaseProjectCmdDeligate(planet.getName()), completedCallback, handler);
    }

    @Override
    public void mooMoveCmd(MoveableOwnedObjectDelegate moo, StellarObjectDelegate originObject, PlanetDelegate planet, boolean requestFugitive, CompletedCallback completedCallback, ClientErrorHandler handler) throws ApplicationError, ValidationError {
        // The destination planet is optional, but the moo and its origin object must be non-null
        // since their names are read directly.
        String planetName = (planet == null) ? null : planet.getName();
        this.sendCommand(new MooMoveCmdDeligate(moo.getName(), originObject.getName(), planetName, requestFugitive), completedCallback, handler);
    }

    @Override
    public void mooDeploy(MoveableOwnedObjectDelegate moo, StellarObjectDelegate originObject, PlanetDelegate planet, CompletedCallback completedCallback, ClientErrorHandler handler) throws ApplicationError, ValidationError {

        // Both destination and origin are optional here, and each becomes a null name when absent.
        String planetName = (planet == null) ? null : planet.getName();
        String originObjectName = (originObject == null) ? null : originObject.getName();

        this.sendCommand(new MooDeployCmdDeligate(moo.getName(), originObjectName, planetName), completedCallback, handler);
    }

    @Override
    public void mooSleep(MoveableOwnedObjectDelegate moo, CompletedCallback completedCallback, ClientErrorHandler handler) throws ApplicationError, ValidationError {

        // A null moo sends the no-argument form of the sleep command instead of naming an object.
        MooSleepCmdDeligate commandDeligate = null;

        if (moo != null) {
            commandDeligate = new MooSleepCmdDeligate(moo.getName());
        } else {
            commandDeligate = new MooSleepCmdDeligate();
        }

        this.sendCommand(commandDeligate, completedCallback, handler);
    }

    @Override
    public void loadTransportCmd(OrbitVO origin, OrbitVO destination, int directionId, int spaceRequired, CompletedCallback completedCallback, ClientErrorHandler handler) throws ApplicationError, ValidationError {

        // Low-level form taking orbit values directly; the planet overload below builds these and
        // delegates here.
        TransportLoadCmdDeligate commandDeligate = new TransportLoadCmdDeligate(origin, destination, directionId, spaceRequired);

        this.sendCommand(commandDeligate, completedCallback, handler);
    }

    @Override
    public void loadTransportCmd(PlanetDelegate origin, PlanetDelegate destination, int directionId, int spaceRequired, CompletedCallback completedCallback, ClientErrorHandler handler) throws ApplicationError, ValidationError {

        // An orbit is identified by solar system name plus planet name. Origin is required and
        // destination is optional, staying null when no destination planet is given.
        OrbitVO clientVOOriginOrbit = new OrbitVO(origin.getSolarSystemName(), origin.getName());
        OrbitVO clientVODestinationOrbit = null;

        if (destination != null) {
            clientVODestinationOrbit = new OrbitVO(destination.getSolarSystemName(), destination.getName());
        }

        this.loadTransportCmd(clientVOOriginOrbit, clientVODestinationOrbit, directionId, spaceRequired, completedCallback, handler);
    }

    @Override
    public void addCraftDesign(CraftDesign craftDesign, CompletedCallback completedCallback, ClientErrorHandler handler) throws ApplicationError, ValidationError {

        // The whole design object goes into the command, not just a name.
        AddCraftDesignDeligate commandDeligate = new AddCraftDesignDeligate(craftDesign);

        this.sendCommand(commandDeligate, completedCallback, handler);
    }

    @Override
    public void removeCraftDesign(String craftDesignName, CompletedCallback completedCallback, ClientErrorHandler handler) throws ApplicationError, ValidationError {

        // The command is sent and the design is dropped from the owner's local list at once,
        // before the server's response arrives. getOwner must return a non-null owner at this
        // point.
        this.sendCommand(new RemoveCraftDesignDeligate(craftDesignName), completedCallback, handler);

        CraftDesigns designs = this.getOwner().getCraftDesigns();

        // Also drop the design from the local copy
        if (designs != null) {
            designs.remove(craftDesignName);
        }
    }

    @Override
    public void setFleetWayPoint(OrbitVO clientVOLocation, CompletedCallback completedCallback, ClientErrorHandler handler) throws ApplicationError, ValidationError {

        // The waypoint is passed as an orbit value.
        SetFleetWayPointCmdDelegate commandDeligate = new SetFleetWayPointCmdDelegate(clientVOLocation);

        this.sendCommand(commandDeligate, completedCallback, handler);
    }

    @Override
    public void increaseEcologyCmd(CompletedCallback completedCallback, ClientErrorHandler handler) throws ApplicationError, ValidationError {

        // Sent with no arguments, so the server works out which target it applies to.
        this.sendCommand(new IncreaseEcologyCmdDeligate(), completedCallback, handler);
    }

    @Override
    public void increaseDevelopmentCmd(CompletedCallback completedCallback, ClientErrorHandler handler) throws ApplicationError, ValidationError {

        // Sent with no arguments, like increaseEcologyCmd.
        this.sendCommand(new IncreaseDevelopmentCmdDeligate(), completedCallback, handler);
    }

    @Override
    public void setPlayerCharacterPercents(Double ecology, Double development, Double energy, Double minerals, Double social, Double military, Double research, CompletedCallback completedCallback, ClientErrorHandler handler) throws ApplicationError, ValidationError {

        // Boxed Doubles, so individual percentages can be passed as null.
        this.sendCommand(new SetPlayerCharacterPercentsDeligate(ecology, development, energy, minerals, social, military, research), completedCallback, handler);
    }


    // considers current auto settings
    @Override
    public void setPlanetAutoPercentsCmd(PlanetDelegate planet, CompletedCallback completedCallback, ClientErrorHandler handler) throws ApplicationError, ValidationError {

        // Sends only the planet name, leaving the choice of auto settings to the command.
        this.sendCommand(new SetPlanetAutoPercentsCmdDeligate(planet.getName()), completedCallback, handler);
    }

    // is specific about auto settings
    @Override
    public void setPlanetAutoPercentsCmd(PlanetDelegate planet, Boolean welfareAuto, Boolean infrastructureAuto, Boolean preverineAuto, Boolean propagandaAuto, CompletedCallback completedCallback, ClientErrorHandler handler) throws ApplicationError, ValidationError {

        // Boxed Booleans, so each auto flag can be left null.
        this.sendCommand(new SetPlanetAutoPercentsCmdDeligate(planet.getName(), welfareAuto, infrastructureAuto, preverineAuto, propagandaAuto), completedCallback, handler);
    }


    @Override
    public void setPlanetPercentsCmd(PlanetDelegate planet, double welfarePercent, double infrastructurePercent, double preveriniePercent, double propagandaPercent, CompletedCallback completedCallback, ClientErrorHandler handler) throws ApplicationError, ValidationError {

        // Primitive doubles, so all four percentages must be given.
        this.sendCommand(new SetPlanetPercentsCmdDeligate(planet.getName(), welfarePercent, infrastructurePercent, preveriniePercent, propagandaPercent), completedCallback, handler);
    }

    @Override
    public void setPlanetWantsNoProjectCmd(PlanetDelegate planet, boolean wantsNoProjectCmd, CompletedCallback completedCallback, ClientErrorHandler handler) throws ApplicationError, ValidationError {

        // Sends the planet name together with the flag.
        this.sendCommand(new SetPlanetWantsNoProjectCmdDeligate(planet.getName(), wantsNoProjectCmd), completedCallback, handler);
    }

    @Override
    public void abandonCmd(PlanetDelegate planet, CompletedCallback completedCallback, ClientErrorHandler handler) throws ApplicationError, ValidationError {

        // Abandons the planet named in the command.
        this.sendCommand(new AbandonCmdDeligate(planet.getName()), completedCallback, handler);
    }

    @Override
    public void acceptLeader(String name, CompletedCallback completedCallback, ClientErrorHandler handler) throws ApplicationError, ValidationError {

        // The leader is identified by name only.
        this.sendCommand(new AcceptLeaderCmdDeligate(name), completedCallback, handler);
    }

    @Override
    public void acceptMoralChoiceCmd(String selectedText, CompletedCallback completedCallback, ClientErrorHandler handler) throws ApplicationError, ValidationError {

        // The chosen option is sent as its display text.
        this.sendCommand(new AcceptMoralChoiceCmdDeligate(selectedText), completedCallback, handler);
    }

    @Override
    public void renamePlanet(PlanetDelegate planet, String newName, CompletedCallback completedCallback, ClientErrorHandler handler) throws ApplicationError, ValidationError {

        // Sends the old name as the key and the new name as the value; the same pattern is used by
        // the two rename methods below.
        this.sendCommand(new RenamePlanetCmdDeligate(planet.getName(), newName), completedCallback, handler);
    }

    @Override
    public void renameStellarObject(StellarObjectDelegate stellarObject, String newName, CompletedCallback completedCallback, ClientErrorHandler handler) throws ApplicationError, ValidationError {

        this.sendCommand(new RenameStellarObjectCmdDeligate(stellarObject.getName(), newName), completedCallback, handler);
    }

    @Override
    public void renameMoo(MoveableOwnedObjectDelegate moo, String newName, CompletedCallback completedCallback, ClientErrorHandler handler) throws ApplicationError, ValidationError {

        this.sendCommand(new MooRenameCmdDeligate(moo.getName(), newName), completedCallback, handler);
    }

    @Override
    public void setRecruiteSpyEffortCmd(int spyPoints, CompletedCallback completedCallback, ClientErrorHandler handler) throws ApplicationError, ValidationError {

        // Sends the spy points as given; no range check is made here.
        this.sendCommand(new SetRecruiteSpyEffortCmdDeligate(spyPoints), completedCallback, handler);
    }

    @Override
    public void addSpyEspionage(PlayerDelegate player, CompletedCallback completedCallback, ClientErrorHandler handler) throws ApplicationError, ValidationError {

        // Adding and removing espionage use the same command with a delta: +1 here and -1 in
        // removeSpyEspionage.
        this.sendCommand(new SpyRoleAddEspionageCmdDeligate(player.getName(), 1), completedCallback, handler);
    }

    @Override
    public void removeSpyEspionage(PlayerDelegate player, CompletedCallback completedCallback, ClientErrorHandler handler) throws ApplicationError, ValidationError {

        // -1 takes one espionage assignment away from this player.
        this.sendCommand(new SpyRoleAddEspionageCmdDeligate(player.getName(), -1), completedCallback, handler);
    }

    @Override
    public void addSpySabotage(PlayerDelegate player, CompletedCallback completedCallback, ClientErrorHandler handler) throws ApplicationError, ValidationError {

        // The sabotage pair follows the same +1/-1 pattern as espionage.
        this.sendCommand(new SpyRoleAddSabotageCmdDeligate(player.getName(), 1), completedCallback, handler);
    }

    @Override
    public void removeSpySabotage(PlayerDelegate player, CompletedCallback completedCallback, ClientErrorHandler handler) throws ApplicationError, ValidationError {

        // -1 takes one sabotage assignment away from this player.
        this.sendCommand(new SpyRoleAddSabotageCmdDeligate(player.getName(), -1), completedCallback, handler);
    }

    @Override
    public void addSpyStellarObject(StellarObjectDelegate stellarObject, CompletedCallback completedCallback, ClientErrorHandler handler) throws ApplicationError, ValidationError {

        // Sends the stellar object's name only.
        this.sendCommand(new SpyRoleAddStellarObjectCmdDeligate(stellarObject.getName()), completedCallback, handler);
    }

    @Override
    public void addSpyPlayer(PlayerDelegate player, CompletedCallback completedCallback, ClientErrorHandler handler) throws ApplicationError, ValidationError {

        // Sends the player's name only.
        this.sendCommand(new SpyRoleAddPlayerCmdDeligate(player.getName()), completedCallback, handler);
    }

    @Override
    public void setEspionageTarget(PlayerDelegate player, Technology technology, CompletedCallback completedCallback, ClientErrorHandler handler) throws ApplicationError, ValidationError {

        // A null technology sends a null name.
        String technologyName = (technology == null) ? null : technology.getFullName();

        this.sendCommand(new SpyRoleSetEspionageTargetCmdDeligate(player.getName(), technologyName), completedCallback, handler);
    }

    @Override
    public void sendDiplomaticRequest(PlayerDelegate opponent, DiplomaticProposal proposal, String message, CompletedCallback completedCallback, ClientErrorHandler handler) throws ApplicationError, ValidationError {

        // Opens a proposal to the named opponent with an optional message.
        this.sendCommand(new DiplomaticRequestCmdDeligate(opponent.getName(), proposal, message), completedCallback, handler);
    }

    @Override
    public void acceptDiplomaticRequest(PlayerDelegate opponent, DiplomaticProposal proposal, String message, CompletedCallback completedCallback, ClientErrorHandler handler) throws ApplicationError, ValidationError {

        // Accept and reject share one response command and differ only in the boolean: true here,
        // false in rejectDiplomaticRequest.
        this.sendCommand(new DiplomaticResponseCmdDeligate(opponent.getName(), proposal, true, message), completedCallback, handler);
    }

    @Override
    public void rejectDiplomaticRequest(PlayerDelegate opponent, DiplomaticProposal proposal, String message, CompletedCallback completedCallback, ClientErrorHandler handler) throws ApplicationError, ValidationError {

        // false marks the proposal as rejected.
        this.sendCommand(new DiplomaticResponseCmdDeligate(opponent.getName(), proposal, false, message), completedCallback, handler);
    }

    @Override
    public void battleGetNextObject(BattleDelegate battle, CompletedCallback completedCallback, ClientErrorHandler handler) throws ApplicationError, ValidationError {

        // Asks which battle object acts next; the answer comes through the callback.
        this.sendCommand(new BattleGetNextObjectCmdDeligate(battle.getName()), completedCallback, handler);
    }

    @Override
    public void battleGetNextOrdersCmd(BattleDelegate battle, BattleObjectDelegate battleObject, ClientErrorHandler handler) throws ApplicationError, ValidationError {

        // No callback parameter, so the default syncroniser completes this command.
        this.sendCommand(new BattleGetNextOrdersCmdDeligate(battle.getName(), battleObject.getName()), null, handler);
    }

    @Override
    public void battleEndTurnCmd(BattleDelegate battle, BattleObjectDelegate battleObject, boolean passTurn, boolean autoTarget, Weapon weapon, int target, CompletedCallback completedCallback, ClientErrorHandler handler) throws ApplicationError, ValidationError {

        // A null weapon sends a null weapon name.
        this.sendCommand(new BattleEndTurnCmdDeligate(battle.getName(), battleObject.getName(), passTurn, autoTarget, weapon == null ? null : weapon.getName(), target), completedCallback, handler);
    }

    @Override
    public void battleRetreatCmd(BattleDelegate battle, BattleObjectDelegate battleObject, CompletedCallback completedCallback, ClientErrorHandler handler) throws ApplicationError, ValidationError {

        // Retreats the named battle object.
        this.sendCommand(new BattleRetreatCmdDeligate(battle.getName(), battleObject.getName()), completedCallback, handler);
    }

    @Override
    public void battleAutomateCmd(BattleDelegate battle, CompletedCallback completedCallback, ClientErrorHandler handler) throws ApplicationError, ValidationError {

        // Hands the named battle over to automatic resolution.
        this.sendCommand(new BattleAutomateCmdDeligate(battle.getName()), completedCallback, handler);
    }

    @Override
    public void battleAttackCmd(BattleDelegate battle, BattleObjectDelegate battleObjectSource, ImageObjectDelegate battleObjectTarget, boolean attackFleetOnPlanet, boolean forcePass, boolean autoAttack, LocationAndDirection locationAndDirection, Weapon weapon, int target, CompletedCallback completedCallback, ClientErrorHandler handler) throws ApplicationError, ValidationError {

        // Despite its name, targetName holds the weapon's name; the target object's name is in
        // targetObjectName.
        String targetName = weapon == null ? null : weapon.getName();
        // A null target object sends a null name.
        String targetObjectName = battleObjectTarget == null ? null : battleObjectTarget.getName();

        this.sendCommand(new BattleAttackCmdDeligate(battle.getName(), battleObjectSource.getName(), targetObjectName, attackFleetOnPlanet, forcePass, autoAttack, locationAndDirection, targetName, target), completedCallback, handler);
    }

    @Override
    public void battleAttackLocationCmd(BattleDelegate battle, BattleObjectDelegate source, Location location, Weapon weapon, int target, CompletedCallback completedCallback, ClientErrorHandler handler) throws ApplicationError, ValidationError {

        // As in battleAttackCmd, targetName is the weapon name and is null when no weapon is
        // given.
        String targetName = weapon == null ? null : weapon.getName();

        this.sendCommand(new BattleAttackLocationCmdDeligate(battle.getName(), source.getName(), location, targetName, target), completedCallback, handler);
    }

    @Override
    public void battleCraftWaitCmd(BattleDelegate battle, BattleCraftDelegate craft, CompletedCallback completedCallback, ClientErrorHandler handler) throws ApplicationError, ValidationError {

        // The craft waits instead of acting this turn.
        this.sendCommand(new BattleCraftWaitCmdDeligate(battle.getName(), craft.getName()), completedCallback, handler);
    }

    @Override
    public void battleCraftLaunchFightersCmd(BattleDelegate battle, BattleObjectDelegate battleObject, CompletedCallback completedCallback, ClientErrorHandler handler) throws ApplicationError, ValidationError {

        // Launches fighters from the named battle object.
        this.sendCommand(new BattleCraftLaunchFightersCmdDeligate(battle.getName(), battleObject.getName()), completedCallback, handler);
    }

    @Override
    public void battleCraftMoveToCmd(BattleDelegate battle, BattleCraftDelegate craft, LocationAndDirection locationAndDirection, ImageObjectDelegate target, boolean autoExecuteOrders, boolean passTurn, CompletedCallback completedCallback, ClientErrorHandler handler) throws ApplicationError, ValidationError {

        // The move target is optional and becomes a null name when absent.
        String targetName = target == null ? null : target.getName();

        this.sendCommand(new BattleCraftMoveToCmdDeligate(battle.getName(), craft.getName(), locationAndDirection, targetName, autoExecuteOrders, passTurn), completedCallback, handler);
    }

    @Override
    public LocationAndDirection battleFetchCraftMoveActualLocation(BattleDelegate battle, BattleCraftDelegate craft, LocationAndDirection destination, BattleCraftDelegate target) throws ApplicationError, ValidationError {

        // Computed locally from the battle's cached sandbox with no server round trip. It returns
        // null when battle or craft is null.
        if (battle != null && craft != null) {
            return battle.getDelegateCache().getBattleSandbox().getCraftMoveActualLocation(craft, destination, target);
        }

        return null;
    }

    @Override
    public void sellSavlage(TechnologyList technologies, CompletedCallback completedCallback, ClientErrorHandler handler) throws ApplicationError, ValidationError {

        // The whole technology list is placed in the command.
        this.sendCommand(new SellSalvageCmdDeligate(technologies), completedCallback, handler);
    }

    @Override
    public void clientClosesWindow(BattleDelegate battle) throws ApplicationError, ValidationError {

        // A null battle sends a null battle name.
        String battleName = battle == null ? null : battle.getName();

        // Sent through sendNotification, so a notification delegate carries no sequence and has no
        // callback or handler.
        this.sendNotification(new ClientClosesWindowCmdDeligate(battleName));
    }

    @Override
    public void fetchTechnologies(PlayerDelegate player, CompletedCallback completedCallback, ClientErrorHandler handler) throws ValidationError, ApplicationError {

        // The player must not be null; only the name is sent.
        this.sendCommand(new FetchTechnologiesCmdDelegate(player.getName()), completedCallback, handler);
    }

    @Override
    public void fetchStealableTechnology(PlayerDelegate self, PlayerDelegate opponent, TechnologyList knownTechnologies, CompletedCallback completedCallback, ClientErrorHandler handler) throws ValidationError, ApplicationError {

        // The known list is converted to a value object for sending; a null list stays null.
        TechnologyListVO knownTechnologiesVO = knownTechnologies != null ? new TechnologyListVO(knownTechnologies) : null;

        this.sendCommand(new SpyStealableTechnologiesCmdDelegate(self.getName(), opponent.getName(), knownTechnologiesVO), completedCallback, handler);
    }

    @Override
    public void fetchPlayerDetails(PlayerDelegate delegate, CompletedCallback completedCallback, ClientErrorHandler handler) throws ValidationError, ApplicationError {

        // A null delegate sends a null player name.
        String playerDelegateName = null;

        if (delegate != null) {
            playerDelegateName = delegate.getName();
        }

        this.sendCommand(new FetchPlayerDetailsCmdDelegate(playerDelegateName), completedCallback, handler);
    }

    @Override
    public void updateDelegates(CompletedCallback completedCallback) throws ValidationError, ApplicationError {

        // No handler given, so errors are reported by the main window
        this.sendCommand(new FetchDelegateStateCmdDelegate(), completedCallback, null);
    }

    /**
     * The parameter owner hides the field of the same name.
     */
    @Override
    public MoveableOwnedObjectDelegate[] getMoos(boolean owner) throws ApplicationError {

        // For owned objects on a local server, the objects come straight from the local server
        // proxy. Otherwise, or when no local proxy exists, they come from the delegate cache. With
        // owner true, the connection must be non-null, since getLocalServerProxy reads it.
        if (owner) {
            LocalServerProxy localServerProxy = this.getLocalServerProxy();

            if (localServerProxy != null) {
                return localServerProxy.getMoos();
            }
        }

        return DeligateCacheManager.getMoos();
    }
}
