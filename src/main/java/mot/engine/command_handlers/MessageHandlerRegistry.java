/*
 * Dispatches each client request through one map keyed by the request's exact class. The
 * constructor fills that map with three kinds of handler: handler objects of this package, methods
 * here that wrap a command of mot.engine.command, and methods here that change the engine
 * directly. process looks the handler up, runs it and replaces a null answer with an empty
 * StateUpdateCommandResult. It also turns a ValidationError, ApplicationError or RuntimeException
 * into an error result. The registry is a lazily created singleton, and the handlers reach the
 * running game through the shared MotEngine.instance, resolving names to engine objects with the
 * lookup methods inherited from the base class.
 */
package mot.engine.command_handlers;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import mot.common.bean.Location;
import mot.common.bean.NewGameData;
import mot.common.bean.NewGameUserPlayerData;
import mot.common.bean.SalvageList;
import mot.common.bean.SavedGameFile;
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
import mot.common.command_delegates.BattleFetchCraftMoveActualLocCmdDeligate;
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
import mot.common.command_delegates.ReloadCmdDeligate;
import mot.common.command_delegates.RemoveCraftDesignDeligate;
import mot.common.command_delegates.RenamePlanetCmdDeligate;
import mot.common.command_delegates.RenameStellarObjectCmdDeligate;
import mot.common.command_delegates.Request;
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
import mot.common.command_delegates.StartNextBattleInQueueCmdDeligate;
import mot.common.command_delegates.TransportLoadCmdDeligate;
import mot.common.command_results.ApplicationErrorCR;
import mot.common.command_results.CommandResult;
import mot.common.command_results.CraftDesignCR;
import mot.common.command_results.FileNamesCR;
import mot.common.command_results.NameListCR;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.command_results.StringCR;
import mot.common.command_results.ValidationErrorCR;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.designs.CraftDesign;
import mot.common.event.StateContainer;
import mot.common.lang.GameText;
import mot.common.lang.L;
import mot.common.leaders.GeneralDetails;
import mot.common.leaders.GeneralDetailsList;
import mot.common.leaders.GovenorDetails;
import mot.common.leaders.GovenorDetailsList;
import mot.common.morals.MoralChoice;
import mot.common.morals.MoralChoices;
import mot.common.technology.GeneralTechnologyList;
import mot.common.technology.Technologies;
import mot.common.technology.Technology;
import mot.common.technology.Weapon;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.adapter.PlanetVOAdapter;
import mot.engine.adapter.PlayerDetailsVOAdapter;
import mot.engine.battles.Battle;
import mot.engine.battles.BattleCraft;
import mot.engine.battles.BattleObject;
import mot.engine.command.BattleCommand;
import mot.engine.command.BattleEndTurnCmd;
import mot.engine.command.BattleRetreatCmd;
import mot.engine.command.CraftAttackCmd;
import mot.engine.command.CraftBombardPlanetCmd;
import mot.engine.command.CraftColoniseCmd;
import mot.engine.command.CraftJoinFleetCmd;
import mot.engine.command.CraftLeaveFleetCommand;
import mot.engine.command.DiplomaticRequestCmd;
import mot.engine.command.DiplomaticResponseCmd;
import mot.engine.command.LoadCmd;
import mot.engine.command.MooDeleteCmd;
import mot.engine.command.RegisterProxyCmd;
import mot.engine.command.ReloadCmd;
import mot.engine.command.RemoveCraftDesign;
import mot.engine.command.RenameCmd;
import mot.engine.command.SetPlanetPercentsCmd;
import mot.engine.command.SetProjectCmd;
import mot.engine.command.SpyRoleSetEspionageTargetCmd;
import mot.engine.common.EngineVoFactory;
import mot.engine.common.Orbit;
import mot.engine.leaders.LeaderFactory;
import mot.engine.planets.Planet;
import mot.engine.players.Player;
import mot.engine.players.ResearchProject;
import mot.engine.players.UserPlayer;
import mot.engine.players.mayor.CraftDesignerFactory;
import mot.engine.players.mayor.CraftDesignerMilitary;
import mot.engine.setup.MotFactory;
import mot.engine.setup.PlayerRegistry;
import mot.engine.spies.SpyCenter;
import mot.engine.spies.SpyRole;
import mot.engine.spies.SpyRoleEspionage;
import mot.engine.spies.SpyRoleSabotage;
import mot.engine.spies.Spies;
import mot.engine.validators.SavedGameFileNameValidator;

/**
 * The engine's one entry for the commands clients send: each CommandDeligate class is mapped to
 * the handler that answers it, either a handler of this package or a command of
 * mot.engine.command built from the delegate. The answer always carries the delegate's sequence;
 * an invalid command is answered with a ValidationErrorCR and a failure with an
 * ApplicationErrorCR. A NotificationCommandDelegate awaits no answer, so it gets none (null).
 */
public class MessageHandlerRegistry extends MessageHandlerBase
{
	/**
	 * Created on the first call to getInstance and then kept; the handler map is built once, in
	 * the private constructor.
	 */
	private static MessageHandlerRegistry instance;

	/**
	 * Filled only in the constructor and only read afterwards. Lookup uses request.getClass(), so
	 * a subclass of a registered delegate finds no handler of its own.
	 */
	private HashMap<Class<? extends CommandDeligate>, MessageHandler> handlers = new HashMap<Class<? extends CommandDeligate>, MessageHandler>();

	/**
	 * synchronized so that two threads asking at once cannot both see null and build two
	 * registries with two maps.
	 */
	public static synchronized MessageHandlerRegistry getInstance()
	{
		if (instance == null)
		{
			instance = new MessageHandlerRegistry();
		}
		return instance;
	}

	private MessageHandlerRegistry()
	{
		// Handlers of this package
		handlers.put(MooDeployCmdDeligate.class, new MooDeployCmdDeligateHandler());
		// Each delegate class is put once; a second put for the same class would silently replace
		// the first handler, as HashMap keeps only the last value per key.
		handlers.put(MooMoveCmdDeligate.class, new MooMoveCmdHandler());
		handlers.put(MooSleepCmdDeligate.class, new MooSleepCmdDeligateHandler());
		handlers.put(RenameStellarObjectCmdDeligate.class, new RenameStellarObjectCmdDeligateHandler());
		handlers.put(SetPlanetAutoPercentsCmdDeligate.class, new SetPlanetAutoPercentsCmdHandler());
		handlers.put(SpyRoleAddStellarObjectCmdDeligate.class, new SpyRoleAddStellarObjectCmdHandler());
		handlers.put(TransportLoadCmdDeligate.class, new TransportLoadCmdHandler());
		handlers.put(SpyStealableTechnologiesCmdDelegate.class, new SpyStealableTechnologiesCmdHandler());
		handlers.put(FetchTechnologiesCmdDelegate.class, new FetchTechnologiesCmdHandler());
		handlers.put(FetchPlayerDetailsCmdDelegate.class, new FetchPlayerDetailsCmdHandler());
		handlers.put(GetCraftDesignStatistics.class, new FetchCraftDesignStatisticsHandler());
		handlers.put(GetGraphCmdDeligate.class, new FetchGraphCmdHandler());

		// Commands of mot.engine.command
		handlers.put(CraftAttackCmdDeligate.class, this::craftAttack);
		// A method reference fits MessageHandler because each of these methods takes the request,
		// the player name and the event processor and returns a CommandResult; it runs on this
		// registry instance.
		handlers.put(CraftBombardPlanetCmdDeligate.class, this::craftBombardPlanet);
		handlers.put(CraftColoniseCmdDeligate.class, this::craftColonise);
		handlers.put(CraftLeaveFleetCmdDeligate.class, this::craftLeaveFleet);
		handlers.put(JoinFleetCmdDeligate.class, this::joinFleet);
		handlers.put(MooDeleteCmdDeligate.class, this::mooDelete);
		handlers.put(MooRenameCmdDeligate.class, this::mooRename);
		handlers.put(RenamePlanetCmdDeligate.class, this::renamePlanet);
		handlers.put(DiplomaticRequestCmdDeligate.class, this::diplomaticRequest);
		handlers.put(DiplomaticResponseCmdDeligate.class, this::diplomaticResponse);
		handlers.put(SetProjectCmdDeligate.class, this::setProject);
		handlers.put(SetPlanetPercentsCmdDeligate.class, this::setPlanetPercents);
		handlers.put(SpyRoleSetEspionageTargetCmdDeligate.class, this::spyRoleSetEspionageTarget);
		handlers.put(RemoveCraftDesignDeligate.class, this::removeCraftDesign);
		// Registering a proxy, loading and reloading also go through commands, though they act on
		// the game as a whole rather than on one object.
		handlers.put(RegisterProxyCmdDeligate.class, this::registerProxy);
		handlers.put(LoadCmdDeligate.class, this::load);
		handlers.put(ReloadCmdDeligate.class, this::reload);
		handlers.put(BattleEndTurnCmdDeligate.class, this::battleEndTurn);
		handlers.put(BattleRetreatCmdDeligate.class, this::battleRetreat);

		// Commands carried out here on the engine
		handlers.put(AbandonCmdDeligate.class, this::abandon);
		// These handlers carry out the change themselves on engine objects and build their answer
		// here, without a command of mot.engine.command.
		handlers.put(AcceptLeaderCmdDeligate.class, this::acceptLeader);
		handlers.put(AcceptMoralChoiceCmdDeligate.class, this::acceptMoralChoice);
		handlers.put(AddCraftDesignDeligate.class, this::addCraftDesign);
		handlers.put(DesignColonyCraftCmdDeligate.class, this::designColonyCraft);
		handlers.put(DesignMillitaryCraftCmdDeligate.class, this::designMilitaryCraft);
		handlers.put(EndTurnCmdDeligate.class, this::endTurn);
		handlers.put(FetchDelegateStateCmdDelegate.class, this::fetchDelegateState);
		handlers.put(FetchGalaxyPreview.class, this::fetchGalaxyPreview);
		handlers.put(FetchRegisteredPlayersCmdDelegate.class, this::fetchRegisteredPlayers);
		handlers.put(FetchSavedGameFiles.class, this::fetchSavedGameFiles);
		handlers.put(IncreaseDevelopmentCmdDeligate.class, this::increaseDevelopment);
		handlers.put(IncreaseEcologyCmdDeligate.class, this::increaseEcology);
		handlers.put(NewGameCmdDeligate.class, this::newGame);
		handlers.put(NewGameUserPlayerCmdDeligate.class, this::newGameUserPlayer);
		handlers.put(PurchaseProjectCmdDeligate.class, this::purchaseProject);
		handlers.put(SaveCmdDeligate.class, this::save);
		handlers.put(SellSalvageCmdDeligate.class, this::sellSalvage);
		handlers.put(SetFleetWayPointCmdDelegate.class, this::setFleetWayPoint);
		handlers.put(SetPlanetWantsNoProjectCmdDeligate.class, this::setPlanetWantsNoProject);
		handlers.put(SetPlayerCharacterPercentsDeligate.class, this::setPlayerCharacterPercents);
		handlers.put(SetRecruiteSpyEffortCmdDeligate.class, this::setRecruiteSpyEffort);
		handlers.put(SetResearchProjectCmdDeligate.class, this::setResearchProject);
		handlers.put(SpyRoleAddEspionageCmdDeligate.class, this::spyRoleAddEspionage);
		handlers.put(SpyRoleAddSabotageCmdDeligate.class, this::spyRoleAddSabotage);
		handlers.put(SpyRoleAddPlayerCmdDeligate.class, this::spyRoleAddPlayer);
		handlers.put(StartNextBattleInQueueCmdDeligate.class, this::startNextBattleInQueue);
		handlers.put(BattleAttackCmdDeligate.class, this::battleAttack);
		handlers.put(BattleAttackLocationCmdDeligate.class, this::battleAttackLocation);
		handlers.put(BattleAutomateCmdDeligate.class, this::battleAutomate);
		handlers.put(BattleCraftLaunchFightersCmdDeligate.class, this::battleCraftLaunchFighters);
		handlers.put(BattleCraftMoveToCmdDeligate.class, this::battleCraftMoveTo);
		handlers.put(BattleCraftWaitCmdDeligate.class, this::battleCraftWait);
		handlers.put(BattleFetchCraftMoveActualLocCmdDeligate.class, this::battleFetchCraftMoveActualLoc);
		handlers.put(BattleGetNextObjectCmdDeligate.class, this::battleGetNextObject);
		handlers.put(BattleGetNextOrdersCmdDeligate.class, this::battleGetNextOrders);
		handlers.put(ClientClosesWindowCmdDeligate.class, this::clientClosesWindow);
	}

	/**
	 * Answers the delegate for the player the client speaks for. Never throws: a refusal or a
	 * failure is the answer.
	 */
	@Override
	public CommandResult process(Request request, String playerName, ClientEventProcessor eventProcessor)
	{
		CommandResult result;
		try
		{
			// The exact runtime class is the key, so a delegate class left out of the constructor
			// ends in the error below.
			MessageHandler handler = handlers.get(request.getClass());
			if (handler == null)
			{
				// A missing entry is reported as an ApplicationError, which the catch below logs
				// and answers as an ApplicationErrorCR.
				throw new ApplicationError("MessageHandlerRegistry.process() No handler for " + request.getClass().getName());
			}
			result = handler.process(request, playerName, eventProcessor);
			// Handlers such as clientClosesWindow return null; the empty update keeps setSequence
			// below from being called on null.
			if (result == null)
			{
				result = new StateUpdateCommandResult();
			}
		}
		catch (ValidationError e)
		{
			// A refusal is answered with its message and is not logged, unlike the two failures
			// below.
			result = new ValidationErrorCR(e.getMessage());
		}
		catch (ApplicationError e)
		{
			// The request's own text goes into the log, so the failing command can be told apart
			// from others of its kind.
			Logger.logError("MessageHandlerRegistry.process() " + request, e);
			result = new ApplicationErrorCR(e.getMessage());
		}
		catch (RuntimeException e)
		{
			Logger.logError("MessageHandlerRegistry.process() " + request, e);
			// toString is used rather than getMessage, so the answer keeps the exception's class
			// even when the exception carries no message, as a NullPointerException often does.
			result = new ApplicationErrorCR(e.toString());
		}

		// Checked only after the handler has run, so a notification still takes effect; what is
		// dropped is its answer, including an error answer.
		if (request instanceof NotificationCommandDelegate)
		{
			if (Logger.isDebug())
			{
				Logger.logDebug("MessageHandlerRegistry.process() " + request + " answered nothing: " + result);
			}
			return null;
		}
		// Every answer that is sent, error answers included, carries the sequence of the request
		// it answers.
		result.setSequence(request.getSequence());
		return result;
	}

	// ------------------------------ Helpers -------------------------------------

	/**
	 * The user player's whole state, as a newly attached client gets it.
	 */
	private StateUpdateCommandResult getFullState(UserPlayer user) throws ApplicationError
	{
		// Starts empty; the engine adds every part of the player's state into it.
		StateUpdateCommandResult result = new StateUpdateCommandResult();
		// All eleven boolean options are passed as true. Used after changes too wide to list piece
		// by piece, and when a client asks for its state.
		MotEngine.instance.addStateUpdate(result, user, true, true, true, true, true, true, true, true, true, true, true);
		return result;
	}

	/**
	 * Separates the two refusals: an unknown name gives INVALID_OBJECT and someone else's planet
	 * gives NOT_OWNER. Used by handlers that change a planet directly rather than through a
	 * command.
	 */
	private Planet getOwnedPlanet(String name, Player player) throws ApplicationError, ValidationError
	{
		Planet planet = getPlanet(name);
		if (planet == null)
		{
			throw new ValidationError(L.INVALID_OBJECT);
		}
		if (!planet.isOwnedBy(player))
		{
			throw new ValidationError(L.NOT_OWNER);
		}
		return planet;
	}

	/**
	 * The battle object named in a battle; a battle command needs both.
	 */
	private BattleObject getSource(String battle, String source) throws ApplicationError, ValidationError
	{
		// The battle is checked first, so a wrong battle name gets its own message before the
		// object within it is looked up.
		if (getBattle2(battle) == null)
		{
			throw new ValidationError("Invalid Command - There is no battle " + battle);
		}
		return getRequiredBattleObject(battle, source);
	}

	/**
	 * Narrows getSource to a craft for orders only a craft can carry out, such as moving, waiting
	 * or taking engine orders; any other battle object is refused.
	 */
	private BattleCraft getSourceCraft(String battle, String source) throws ApplicationError, ValidationError
	{
		BattleObject object = getSource(battle, source);
		if (!(object instanceof BattleCraft))
		{
			throw new ValidationError("Invalid Command for " + source);
		}
		return (BattleCraft) object;
	}

	private Weapon getWeapon(String name) throws ApplicationError
	{
		// No weapon name means no particular weapon: null is passed on to the command rather than
		// looked up.
		return name == null ? null : Technologies.getWeapon(name);
	}

	/**
	 * Adds the state updates of a command's answer to another answer.
	 */
	private void addStateUpdates(StateUpdateCommandResult result, CommandResult part)
	{
		// A result that carries no state updates adds nothing. This is how several commands'
		// answers merge into one.
		if (part instanceof StateContainer)
		{
			result.addStateUpdate(((StateContainer) part).getStateUpdates());
		}
	}

	/**
	 * A battle command whose work is an action of the player's object; the object must be the
	 * player's to command and the answer holds what the player is to move next.
	 */
	private static abstract class BattleActionCmd extends BattleCommand
	{
		/**
		 * Resolved by the caller before the command is built; executeBattle checks control before
		 * act may use it.
		 */
		protected BattleObject source;

		BattleActionCmd(UserPlayer user, Battle battle, BattleObject source)
		{
			super(user, battle);
			this.source = source;
		}

		@Override
		protected CommandResult executeBattle() throws ApplicationError, ValidationError
		{
			// Checked before act, so an object the player does not control is refused without any
			// change to the battle.
			if (!this.source.isControlledBy(this.player))
			{
				throw new ValidationError(L.NOT_OWNER);
			}
			act();
			StateUpdateCommandResult result = new StateUpdateCommandResult();
			// The answer is whatever the battle's next-object cache adds for this player after the
			// action.
			this.battle.getNextObjectToMoveCache().checkForUpdates(result, this.player);
			return result;
		}

		/**
		 * The battle handlers below implement this as anonymous classes that do the action itself;
		 * throwing a ValidationError refuses the whole command.
		 */
		protected abstract void act() throws ApplicationError, ValidationError;
	}

	// ------------------------------ Crafts and moos -------------------------------------

	private CommandResult craftAttack(Request request, String playerName, ClientEventProcessor ep)
			throws ApplicationError, ValidationError
	{
		// Each command-wrapping handler casts the request to the delegate class it was registered
		// for, which the map guarantees, then resolves names to engine objects and builds and runs
		// the command.
		CraftAttackCmdDeligate d = (CraftAttackCmdDeligate) request;
		return new CraftAttackCmd(getCraftBase(d.getCraft()), getPlanet(d.getPlanet()), getUserPlayer2(playerName)).run();
	}

	private CommandResult craftBombardPlanet(Request request, String playerName, ClientEventProcessor ep)
			throws ApplicationError, ValidationError
	{
		CraftBombardPlanetCmdDeligate d = (CraftBombardPlanetCmdDeligate) request;
		return new CraftBombardPlanetCmd(getCraftBase(d.getCraft()), getPlanet(d.getPlanet()), getUserPlayer2(playerName))
				.run();
	}

	private CommandResult craftColonise(Request request, String playerName, ClientEventProcessor ep)
			throws ApplicationError, ValidationError
	{
		CraftColoniseCmdDeligate d = (CraftColoniseCmdDeligate) request;
		return new CraftColoniseCmd(getCraftBase(d.getCraft()), getPlanet(d.getPlanet()), getUserPlayer2(playerName)).run();
	}

	private CommandResult craftLeaveFleet(Request request, String playerName, ClientEventProcessor ep)
			throws ApplicationError, ValidationError
	{
		CraftLeaveFleetCmdDeligate d = (CraftLeaveFleetCmdDeligate) request;
		return new CraftLeaveFleetCommand(getCraft(d.getCraft()), getUserPlayer2(playerName)).run();
	}

	private CommandResult joinFleet(Request request, String playerName, ClientEventProcessor ep)
			throws ApplicationError, ValidationError
	{
		JoinFleetCmdDeligate d = (JoinFleetCmdDeligate) request;
		return new CraftJoinFleetCmd(getCraftBase(d.getCraft()), getUserPlayer2(playerName)).run();
	}

	private CommandResult mooDelete(Request request, String playerName, ClientEventProcessor ep)
			throws ApplicationError, ValidationError
	{
		MooDeleteCmdDeligate d = (MooDeleteCmdDeligate) request;
		return new MooDeleteCmd(getMoveableOwnedObject(d.getMoo()), getUserPlayer2(playerName)).run();
	}

	private CommandResult mooRename(Request request, String playerName, ClientEventProcessor ep)
			throws ApplicationError, ValidationError
	{
		MooRenameCmdDeligate d = (MooRenameCmdDeligate) request;
		// Renaming a moo and renaming a planet share RenameCmd; only the lookup of the object
		// being renamed differs.
		return new RenameCmd(getMoveableOwnedObject(d.getMooName()), d.getNewName(), getUserPlayer2(playerName)).run();
	}

	private CommandResult renamePlanet(Request request, String playerName, ClientEventProcessor ep)
			throws ApplicationError, ValidationError
	{
		RenamePlanetCmdDeligate d = (RenamePlanetCmdDeligate) request;
		return new RenameCmd(getPlanet(d.getPlanetName()), d.getNewName(), getUserPlayer2(playerName)).run();
	}

	private CommandResult setFleetWayPoint(Request request, String playerName, ClientEventProcessor ep)
			throws ApplicationError, ValidationError
	{
		SetFleetWayPointCmdDelegate d = (SetFleetWayPointCmdDelegate) request;
		UserPlayer user = getUserPlayer2(playerName);
		Orbit orbit = getOrbit(d.getOrbit());
		// A null waypoint clears the player's waypoint. A fleet cannot be sent to meet in space
		// the player has not explored nor can reach.
		if (orbit != null && !orbit.getStellarObject().isVisible(user) && !user.canTravelTo(orbit.getStellarObject()))
		{
			throw new ValidationError("Invalid Command - " + orbit.getStellarObject().getName() + " has not been explored");
		}
		// The orbit is stored as given, possibly null. Only the player's record changes, so the
		// answer is just the player.
		user.setFleetWayPoint(orbit);
		return new StateUpdateCommandResult(EngineVoFactory.getPlayer(user));
	}

	// ------------------------------ Planets -------------------------------------

	/**
	 * Abandons a colony; its trade routes go when it was the player's only colony of the system.
	 * Releasing a colony can change the owners and output of other planets and systems, so the
	 * player's whole state is sent.
	 */
	private CommandResult abandon(Request request, String playerName, ClientEventProcessor ep)
			throws ApplicationError, ValidationError
	{
		AbandonCmdDeligate d = (AbandonCmdDeligate) request;
		UserPlayer user = getUserPlayer2(playerName);
		// Ownership is checked before anything changes, so an unknown or foreign planet is refused
		// untouched.
		Planet planet = getOwnedPlanet(d.getPlanet(), user);
		planet.removeColony(false);
		return getFullState(user);
	}

	private CommandResult setProject(Request request, String playerName, ClientEventProcessor ep)
			throws ApplicationError, ValidationError
	{
		SetProjectCmdDeligate d = (SetProjectCmdDeligate) request;
		UserPlayer user = getUserPlayer2(playerName);
		Planet[] planets = getPlanets(d.getPlanets());
		// A null array from the lookup is refused as one invalid object before any planet changes.
		if (planets == null)
		{
			throw new ValidationError(L.INVALID_OBJECT);
		}
		StateUpdateCommandResult result = new StateUpdateCommandResult();
		// One SetProjectCmd runs per planet, each with the same project, repeat and salvage
		// options, and their state updates merge into one answer. A refusal on any planet ends the
		// loop: with three planets and the second refused, the first keeps its new project, the
		// third is not reached, and the client gets a ValidationErrorCR.
		for (int i = 0; i < planets.length; i++)
		{
			addStateUpdates(result, new SetProjectCmd(planets[i], d.getProject(), d.getRepeat(), user,
					d.isAllInSolarSystem(), d.isUseSalvage()).run());
		}
		return result;
	}

	private CommandResult setPlanetPercents(Request request, String playerName, ClientEventProcessor ep)
			throws ApplicationError, ValidationError
	{
		SetPlanetPercentsCmdDeligate d = (SetPlanetPercentsCmdDeligate) request;
		return new SetPlanetPercentsCmd(getPlanet(d.getPlanet()), d.getDevelopmentPercent(), d.getEcologyPercent(),
				d.getProductionPercent(), d.getResearchPercent(), getUserPlayer2(playerName)).run();
	}

	private CommandResult purchaseProject(Request request, String playerName, ClientEventProcessor ep)
			throws ApplicationError, ValidationError
	{
		PurchaseProjectCmdDeligate d = (PurchaseProjectCmdDeligate) request;
		UserPlayer user = getUserPlayer2(playerName);
		// Ownership is checked before the purchase; the answer refreshes both the planet and the
		// player.
		Planet planet = getOwnedPlanet(d.getPlanet(), user);
		planet.purchaseProject();
		return new StateUpdateCommandResult(new PlanetVOAdapter(planet, user), EngineVoFactory.getPlayer(user));
	}

	/**
	 * A planet that wants no project loses the one it has; the flag is set after, since setting a
	 * project clears it.
	 */
	private CommandResult setPlanetWantsNoProject(Request request, String playerName, ClientEventProcessor ep)
			throws ApplicationError, ValidationError
	{
		SetPlanetWantsNoProjectCmdDeligate d = (SetPlanetWantsNoProjectCmdDeligate) request;
		UserPlayer user = getUserPlayer2(playerName);
		Planet planet = getOwnedPlanet(d.getPlanet(), user);
		if (d.isWantsNoProject())
		{
			planet.setProject(null);
		}
		// Set for both true and false, so sending false clears the flag without touching the
		// current project.
		planet.ownerWantsNoProject = d.isWantsNoProject();
		return new StateUpdateCommandResult(new PlanetVOAdapter(planet, user), EngineVoFactory.getPlayer(user));
	}

	/**
	 * Every planet of the player whose ecology is short of what it needs gets it again.
	 */
	private CommandResult increaseEcology(Request request, String playerName, ClientEventProcessor ep)
			throws ApplicationError, ValidationError
	{
		UserPlayer user = getUserPlayer2(playerName);
		Planet[] planets = user.getPlanets();
		// The null check in the loop condition lets a player with no planets pass straight through
		// with nothing changed.
		for (int i = 0; planets != null && i < planets.length; i++)
		{
			planets[i].setEcologyPercent();
		}
		// The answer lists every planet of the player, whether or not setEcologyPercent changed
		// it.
		return new StateUpdateCommandResult(EngineVoFactory.getPlanets(planets, user));
	}

	/**
	 * Every planet of the player that can still build factories puts the player's share into
	 * development.
	 */
	private CommandResult increaseDevelopment(Request request, String playerName, ClientEventProcessor ep)
			throws ApplicationError, ValidationError
	{
		UserPlayer user = getUserPlayer2(playerName);
		Planet[] planets = user.getPlanets();
		for (int i = 0; planets != null && i < planets.length; i++)
		{
			// Same shape as increaseEcology; each planet applies setDevelopmentPercent to itself.
			planets[i].setDevelopmentPercent();
		}
		return new StateUpdateCommandResult(EngineVoFactory.getPlanets(planets, user));
	}

	// ------------------------------ Player -------------------------------------

	/**
	 * Hands the turn over; what it brings reaches the players as events.
	 */
	private CommandResult endTurn(Request request, String playerName, ClientEventProcessor ep)
			throws ApplicationError, ValidationError
	{
		MotEngine.instance.endTurn(getUserPlayer2(playerName));
		// The answer itself is empty.
		return new StateUpdateCommandResult();
	}

	private CommandResult fetchDelegateState(Request request, String playerName, ClientEventProcessor ep)
			throws ApplicationError, ValidationError
	{
		// A client that asks for its state gets the same full snapshot as a newly attached one.
		return getFullState(getUserPlayer2(playerName));
	}

	/**
	 * Takes on a leader offered to the player, a general or a governor by name; a governor's
	 * bonuses change the planets.
	 */
	private CommandResult acceptLeader(Request request, String playerName, ClientEventProcessor ep)
			throws ApplicationError, ValidationError
	{
		AcceptLeaderCmdDeligate d = (AcceptLeaderCmdDeligate) request;
		UserPlayer user = getUserPlayer2(playerName);
		// The name is tried as a general first and only then as a governor, so a name found in
		// both lists is always taken as a general.
		GeneralDetails general = GeneralDetailsList.getInstance().getGeneralDetails(d.getLeader());
		if (general != null)
		{
			LeaderFactory.addGeneralLeaderTo(user, general);
		}
		else
		{
			GovenorDetails govenor = GovenorDetailsList.getInstance().getGovenorDetails(d.getLeader());
			if (govenor == null)
			{
				throw new ValidationError("Invalid Command - There is no leader " + d.getLeader());
			}
			LeaderFactory.addGovenorLeaderTo(user, govenor);
		}
		// Planets are sent for either kind of leader, not only for a governor.
		StateUpdateCommandResult result = new StateUpdateCommandResult(EngineVoFactory.getPlayer(user));
		result.addStateUpdate(EngineVoFactory.getPlanets(user.getPlanets(), user));
		return result;
	}

	private CommandResult acceptMoralChoice(Request request, String playerName, ClientEventProcessor ep)
			throws ApplicationError, ValidationError
	{
		AcceptMoralChoiceCmdDeligate d = (AcceptMoralChoiceCmdDeligate) request;
		UserPlayer user = getUserPlayer2(playerName);
		MoralChoice choice = MoralChoices.getMoralChoice(d.getChoice());
		// Only an unknown choice name is refused here; a known choice is handed to user.add as it
		// is.
		if (choice == null)
		{
			throw new ValidationError("Invalid Command - There is no moral choice " + d.getChoice());
		}
		user.add(choice);
		// Player details are sent along with the player and then the planets, so a moral choice
		// refreshes all three.
		StateUpdateCommandResult result = new StateUpdateCommandResult(EngineVoFactory.getPlayer(user),
				new PlayerDetailsVOAdapter(user));
		result.addStateUpdate(EngineVoFactory.getPlanets(user.getPlanets(), user));
		return result;
	}

	/**
	 * Sets the player's default split of planet work. The delegate's ecology and development
	 * values have no counterpart on the character; its improve values are the ecology and
	 * development shares (DeligateGalaxyTest.8).
	 */
	private CommandResult setPlayerCharacterPercents(Request request, String playerName, ClientEventProcessor ep)
			throws ApplicationError, ValidationError
	{
		SetPlayerCharacterPercentsDeligate d = (SetPlayerCharacterPercentsDeligate) request;
		UserPlayer user = getUserPlayer2(playerName);
		// Each share is optional: a null leaves that setting as it was, so a client can change a
		// single share alone.
		if (d.getResearch() != null)
			user.getPlayerCharacter().setPlayerResearchPercent(d.getResearch().doubleValue());
		if (d.getProduction() != null)
			user.getPlayerCharacter().setPlayerProductionPercent(d.getProduction().doubleValue());
		if (d.getMoney() != null)
			user.getPlayerCharacter().setPlayerMoneyPercent(d.getMoney().doubleValue());
		if (d.getImproveEcology() != null)
			user.getPlayerCharacter().setPlayerEcologyPercent(d.getImproveEcology().doubleValue());
		if (d.getImproveDevelopment() != null)
			user.getPlayerCharacter().setPlayerDevelopmentPercent(d.getImproveDevelopment().doubleValue());
		return new StateUpdateCommandResult(EngineVoFactory.getPlayer(user), new PlayerDetailsVOAdapter(user));
	}

	/**
	 * Researches a technology; one held as salvage is researched from it and leaves the salvage.
	 */
	private CommandResult setResearchProject(Request request, String playerName, ClientEventProcessor ep)
			throws ApplicationError, ValidationError
	{
		SetResearchProjectCmdDeligate d = (SetResearchProjectCmdDeligate) request;
		UserPlayer user = getUserPlayer2(playerName);
		// A null name skips the lookup altogether; a null technology from either path gets the
		// same refusal.
		Technology technology = d.getTech() == null ? null : Technologies.getTechnology(d.getTech());
		if (technology == null)
		{
			throw new ValidationError("Invalid Command - No technology given");
		}
		// A technology already discovered is refused, so a finished technology is never restarted.
		if (user.hasDiscovered(technology))
		{
			throw new ValidationError("Invalid Command - " + technology.getName() + " has already been discovered");
		}
		SalvageList salvage = user.getSalvage();
		// Salvage counts only when the player has a salvage list and that list holds this
		// technology.
		boolean fromSalvage = salvage != null && salvage.contains(technology);
		// The project is set before the salvage is removed; if setResearchProject throws, the
		// salvage is kept.
		user.setResearchProject(new ResearchProject(technology, user, fromSalvage));
		if (fromSalvage)
		{
			salvage.remove(technology);
		}
		return new StateUpdateCommandResult(EngineVoFactory.getPlayer(user));
	}

	/**
	 * Sells salvage for what researching it would cost. All of it must be the player's, or
	 * nothing is sold.
	 */
	private CommandResult sellSalvage(Request request, String playerName, ClientEventProcessor ep)
			throws ApplicationError, ValidationError
	{
		SellSalvageCmdDeligate d = (SellSalvageCmdDeligate) request;
		UserPlayer user = getUserPlayer2(playerName);
		if (d.getSalvage() == null || d.getSalvage().getFullNames() == null)
		{
			throw new ValidationError("Invalid Command - No salvage given");
		}
		// The names are rebuilt into a technology list so the whole set can be checked and priced
		// at once.
		GeneralTechnologyList sold = new GeneralTechnologyList(d.getSalvage().getFullNames());
		SalvageList salvage = user.getSalvage();
		// The whole array is checked at once: every item must be held, so one missing item refuses
		// the sale and nothing is removed.
		if (salvage == null || !salvage.contains(sold.getAllAsArray()))
		{
			throw new ValidationError("Invalid Command - You do not have this salvage");
		}
		// Removal comes before the funds are added. The payment is the research cost of the whole
		// sold list, taken in one call.
		salvage.remove(sold);
		user.addFunds(sold.getCostToResearch());
		return new StateUpdateCommandResult(EngineVoFactory.getPlayer(user));
	}

	// ------------------------------ Designs -------------------------------------

	private CommandResult addCraftDesign(Request request, String playerName, ClientEventProcessor ep)
			throws ApplicationError, ValidationError
	{
		AddCraftDesignDeligate d = (AddCraftDesignDeligate) request;
		UserPlayer user = getUserPlayer2(playerName);
		CraftDesign design = d.getCraftDesign();
		if (design == null)
		{
			// A missing design is refused before the three design rules below are checked.
			throw new ValidationError("Invalid Command - No craft design given");
		}
		// a craft has a hull and an engine, and its equipment fits in the hull
		if (design.getHull() == null)
		{
			throw new ValidationError(GameText.invalidDesignNoHull);
		}
		if (design.getEngine() == null)
		{
			throw new ValidationError(GameText.invalidDesignNoEngine);
		}
		// A negative remaining space means the equipment takes more than the hull holds; exactly
		// zero is accepted.
		if (design.getRemainingSpace() < 0)
		{
			throw new ValidationError(GameText.invalidDesignNotEnoughSpace);
		}
		user.addCraftDesign(design);
		// The answer sends every design the player now has, not only the new one.
		return new StateUpdateCommandResult(EngineVoFactory.getCraftDesigns(user.getCraftDesigns(), user));
	}

	private CommandResult removeCraftDesign(Request request, String playerName, ClientEventProcessor ep)
			throws ApplicationError, ValidationError
	{
		RemoveCraftDesignDeligate d = (RemoveCraftDesignDeligate) request;
		return new RemoveCraftDesign(d.getName(), getUserPlayer2(playerName)).run();
	}

	private CommandResult designColonyCraft(Request request, String playerName, ClientEventProcessor ep)
			throws ApplicationError, ValidationError
	{
		UserPlayer user = getUserPlayer2(playerName);
		// The designer is made for this player's name. The design is only returned in a
		// CraftDesignCR; this handler adds nothing to the player's designs.
		return new CraftDesignCR(new CraftDesignerFactory(user.getName()).getNextColonyCraftToBuild(user));
	}

	/**
	 * A military craft for the player; with a hull named, one built on that hull. The orbit the
	 * client names plays no part in the design.
	 */
	private CommandResult designMilitaryCraft(Request request, String playerName, ClientEventProcessor ep)
			throws ApplicationError, ValidationError
	{
		DesignMillitaryCraftCmdDeligate d = (DesignMillitaryCraftCmdDeligate) request;
		UserPlayer user = getUserPlayer2(playerName);
		CraftDesignerMilitary designer = new CraftDesignerMilitary();
		CraftDesign design;
		// Without a hull name the designer chooses for the player. With one, the hull is looked up
		// by name and the design is asked for at the small size, with both further arguments 0.0.
		if (d.getTechnology() == null)
		{
			design = designer.designCraft(user);
		}
		else
		{
			design = designer.designCraft(user, Technologies.getHull(d.getTechnology()), CraftDesignerMilitary.SIZE_SMALL,
					0.0, 0.0);
		}
		return new CraftDesignCR(design);
	}

	// ------------------------------ Diplomacy and spies -------------------------------------

	private CommandResult diplomaticRequest(Request request, String playerName, ClientEventProcessor ep)
			throws ApplicationError, ValidationError
	{
		DiplomaticRequestCmdDeligate d = (DiplomaticRequestCmdDeligate) request;
		// The receiver is resolved by name here; the proposal and message are handed to the
		// command unchanged.
		return new DiplomaticRequestCmd(getUserPlayer2(playerName), getPlayer2(d.getReceiver()), d.getProposal(),
				d.getMessage()).run();
	}

	private CommandResult diplomaticResponse(Request request, String playerName, ClientEventProcessor ep)
			throws ApplicationError, ValidationError
	{
		DiplomaticResponseCmdDeligate d = (DiplomaticResponseCmdDeligate) request;
		return new DiplomaticResponseCmd(getUserPlayer2(playerName), getPlayer2(d.getReceiver()), d.getProposal(),
				d.isAccept(), d.getMessage()).run();
	}

	private CommandResult spyRoleSetEspionageTarget(Request request, String playerName, ClientEventProcessor ep)
			throws ApplicationError, ValidationError
	{
		SpyRoleSetEspionageTargetCmdDeligate d = (SpyRoleSetEspionageTargetCmdDeligate) request;
		// A null technology name is passed on as null rather than looked up.
		Technology technology = d.getTechnology() == null ? null : Technologies.getTechnology(d.getTechnology());
		return new SpyRoleSetEspionageTargetCmd(getUserPlayer2(playerName), getPlayer2(d.getTarget()), technology).run();
	}

	private CommandResult setRecruiteSpyEffort(Request request, String playerName, ClientEventProcessor ep)
			throws ApplicationError, ValidationError
	{
		SetRecruiteSpyEffortCmdDeligate d = (SetRecruiteSpyEffortCmdDeligate) request;
		UserPlayer user = getUserPlayer2(playerName);
		// Zero is accepted; only a negative amount is refused.
		if (d.getAmount() < 0)
		{
			throw new ValidationError("Invalid Command - The recruiting effort cannot be negative");
		}
		user.setSpyRecruitEffortPerTurn(d.getAmount());
		return new StateUpdateCommandResult(EngineVoFactory.getPlayer(user), new PlayerDetailsVOAdapter(user));
	}

	private CommandResult spyRoleAddEspionage(Request request, String playerName, ClientEventProcessor ep)
			throws ApplicationError, ValidationError
	{
		SpyRoleAddEspionageCmdDeligate d = (SpyRoleAddEspionageCmdDeligate) request;
		// Espionage and sabotage share moveSpies; the boolean picks the kind of role.
		return moveSpies(getUserPlayer2(playerName), getPlayer2(d.getTarget()), d.getQty(), true);
	}

	private CommandResult spyRoleAddSabotage(Request request, String playerName, ClientEventProcessor ep)
			throws ApplicationError, ValidationError
	{
		SpyRoleAddSabotageCmdDeligate d = (SpyRoleAddSabotageCmdDeligate) request;
		return moveSpies(getUserPlayer2(playerName), getPlayer2(d.getTarget()), d.getQty(), false);
	}

	/**
	 * Moves spies between defence and espionage or sabotage on the target: a positive quantity
	 * from defence, a negative one back to it.
	 */
	private CommandResult moveSpies(UserPlayer user, Player target, int qty, boolean espionage)
			throws ApplicationError, ValidationError
	{
		// A reference comparison: the target must be a different player object from the user.
		if (target == null || target == user)
		{
			throw new ValidationError("Invalid Command - Spies must be sent to another player");
		}
		Spies spies = MotEngine.instance.getSpiesNotNull();
		// A quantity of zero changes nothing but is still answered with the player's state.
		// Example: with 5 spies defending, qty 3 leaves 2 defending and adds a role of 3, while
		// qty 6 is refused. Each positive request adds a new role object, even when one of the
		// same kind already exists for this target.
		if (qty > 0)
		{
			if (spies.getQtySpiesDefending(user) < qty)
			{
				throw new ValidationError(GameText.notEnoughSpiesToAssign);
			}
			spies.addDefendingSpies(user, -qty);
			spies.addSpyRole(espionage ? new SpyRoleEspionage(user, target, qty) : new SpyRoleSabotage(user, target, qty));
		}
		else if (qty < 0)
		{
			// Only the first role of the wanted kind for this target is drawn from. Example: with
			// a role of 4, qty -3 leaves 1 and returns 3 to defence, qty -4 empties the role and
			// removes it, and qty -5 is refused.
			SpyRole role = getRole(spies, user, target, espionage);
			if (role == null || role.getQtySpies() < -qty)
			{
				throw new ValidationError(GameText.notEnoughSpiesToAssign);
			}
			role.addQtySpies(qty);
			// A role left with no spies is removed from the pool, so a later getRole does not find
			// an empty one.
			if (role.getQtySpies() == 0)
			{
				spies.removeSpyRole(role);
			}
			// qty is negative here, so -qty adds the withdrawn spies back to defence.
			spies.addDefendingSpies(user, -qty);
		}
		return new StateUpdateCommandResult(EngineVoFactory.getPlayer(user), new PlayerDetailsVOAdapter(user));
	}

	private SpyRole getRole(Spies spies, Player user, Player target, boolean espionage)
	{
		SpyRole[] roles = spies.getSpies(user, target);
		for (int i = 0; roles != null && i < roles.length; i++)
		{
			// Chooses by runtime class, and the first matching role wins.
			if (espionage ? roles[i] instanceof SpyRoleEspionage : roles[i] instanceof SpyRoleSabotage)
			{
				return roles[i];
			}
		}
		return null;
	}

	/**
	 * Sends defending spies to watch a player, whose details the player can then see.
	 */
	private CommandResult spyRoleAddPlayer(Request request, String playerName, ClientEventProcessor ep)
			throws ApplicationError, ValidationError
	{
		SpyRoleAddPlayerCmdDeligate d = (SpyRoleAddPlayerCmdDeligate) request;
		UserPlayer user = getUserPlayer2(playerName);
		Player target = getPlayer2(d.getTarget());
		if (target == null || target == user)
		{
			throw new ValidationError(L.INVALID_OBJECT);
		}
		SpyCenter spyCenter = user.getSpyCenter();
		// Checked before the spy count, so a player already watched gets this message even when
		// spies are short.
		if (spyCenter.canViewDetailsOf(target))
		{
			throw new ValidationError(GameText.alreadyAssignedSpiesToPlayer);
		}
		if (MotEngine.instance.getSpiesNotNull().getQtySpiesDefending(user) < SpyCenter.SPIES_TO_WATCH_A_PLAYER)
		{
			throw new ValidationError(GameText.notEnoughSpiesToAssign);
		}
		spyCenter.addPlayerSpy(target);
		return new StateUpdateCommandResult(EngineVoFactory.getPlayer(user), new PlayerDetailsVOAdapter(user));
	}

	// ------------------------------ Battles -------------------------------------

	private CommandResult battleEndTurn(Request request, String playerName, ClientEventProcessor ep)
			throws ApplicationError, ValidationError
	{
		BattleEndTurnCmdDeligate d = (BattleEndTurnCmdDeligate) request;
		// Ending the move is done by firing missile defence, which uses up the move.
		return new BattleEndTurnCmd(getBattle2(d.getBattle()), getBattleObject(d.getBattle(), d.getSource()),
				getUserPlayer2(playerName), d.isEndMove(), d.isDischargeWeapons(), getWeapon(d.getWeapon()),
				d.getQtyWeapons()).run();
	}

	private CommandResult battleRetreat(Request request, String playerName, ClientEventProcessor ep)
			throws ApplicationError, ValidationError
	{
		BattleRetreatCmdDeligate d = (BattleRetreatCmdDeligate) request;
		// Retreat goes through getSource, which refuses an unknown battle by name, while end turn
		// passes getBattleObject straight on.
		return new BattleRetreatCmd(getBattle2(d.getBattle()), getSource(d.getBattle(), d.getSource()),
				getUserPlayer2(playerName)).run();
	}

	/**
	 * Fires at a target, first moving to the place given when asked to; with discharge the
	 * weapons left are spent, with missile defence it is fired too.
	 */
	private CommandResult battleAttack(Request request, String playerName, ClientEventProcessor ep)
			throws ApplicationError, ValidationError
	{
		final BattleAttackCmdDeligate d = (BattleAttackCmdDeligate) request;
		// The target and weapon are resolved before the command runs; a missing target is refused
		// only inside act, after the control check.
		final BattleObject target = getBattleObject(d.getBattle(), d.getTarget());
		final Weapon weapon = getWeapon(d.getWeapon());
		return new BattleActionCmd(getUserPlayer2(playerName), getBattle2(d.getBattle()),
				getSource(d.getBattle(), d.getSource()))
		{
			@Override
			protected void act() throws ApplicationError, ValidationError
			{
				if (target == null)
				{
					throw new ValidationError(L.NOTHING_TO_ATTACK);
				}
				// The move happens only when it is asked for, a place is given and the source is a
				// craft; any other object fires from where it stands.
				if (d.isMove() && d.getAttackFrom() != null && this.source instanceof BattleCraft)
				{
					((BattleCraft) this.source).moveTo(d.getAttackFrom());
				}
				// Firing comes first, then missile defence, then discharge, in that order.
				this.source.fireWeapons(target, weapon, d.getQtyToFire());
				if (d.isMissileDefence())
				{
					this.source.fireMissileDefenceWeapons(null);
				}
				if (d.isDischarge())
				{
					this.source.dischargeWeapons();
				}
			}
		}.run();
	}

	/**
	 * Fires at a place in the battle: at the object whose image covers it, the nearest when several
	 * do.
	 */
	private CommandResult battleAttackLocation(Request request, String playerName, ClientEventProcessor ep)
			throws ApplicationError, ValidationError
	{
		final BattleAttackLocationCmdDeligate d = (BattleAttackLocationCmdDeligate) request;
		final Weapon weapon = getWeapon(d.getWeapon());
		return new BattleActionCmd(getUserPlayer2(playerName), getBattle2(d.getBattle()),
				getSource(d.getBattle(), d.getSource()))
		{
			@Override
			protected void act() throws ApplicationError, ValidationError
			{
				// A null place skips the search and is refused as nothing to attack.
				BattleObject target = d.getTarget() == null ? null : getObjectAt(this.battle, d.getTarget(), this.source);
				if (target == null)
				{
					throw new ValidationError(L.NOTHING_TO_ATTACK);
				}
				this.source.fireWeapons(target, weapon, d.getQtyToFire());
			}
		}.run();
	}

	/**
	 * Searches the primary objects and the automatons together, skipping the firing object,
	 * destroyed objects and any object without a location.
	 */
	private BattleObject getObjectAt(Battle battle, Location location, BattleObject source) throws ApplicationError
	{
		ArrayList<BattleObject> objects = new ArrayList<BattleObject>();
		BattleObject[] primary = battle.getPrimaryObjects();
		BattleObject[] automatons = battle.getAutomatons();
		for (int i = 0; primary != null && i < primary.length; i++)
			objects.add(primary[i]);
		for (int i = 0; automatons != null && i < automatons.length; i++)
			objects.add(automatons[i]);
		BattleObject found = null;
		// Starts at the largest int, so the first object within reach always becomes the nearest.
		int nearest = Integer.MAX_VALUE;
		for (BattleObject object : objects)
		{
			if (object == source || object.isDestroyed() || object.getLocation() == null)
			{
				continue;
			}
			int distance = object.getLocation().getDistanceTo(location);
			// Reach is half the larger side, rounded down by integer division. A 30 by 20 object
			// reaches 15, so a place 12 away hits it and one 16 away does not.
			int reach = Math.max(object.getSize().getX(), object.getSize().getY()) / 2;
			// Only a strictly nearer object replaces the find, so on a tie the object met first
			// stays, primary objects before automatons.
			if (distance <= reach && distance < nearest)
			{
				nearest = distance;
				found = object;
			}
		}
		return found;
	}

	/**
	 * Moves a craft to a place, or towards a target when no place is given; it may fire missile
	 * defence on the way.
	 */
	private CommandResult battleCraftMoveTo(Request request, String playerName, ClientEventProcessor ep)
			throws ApplicationError, ValidationError
	{
		final BattleCraftMoveToCmdDeligate d = (BattleCraftMoveToCmdDeligate) request;
		// The target is looked up even when a place is given; the place wins when both are
		// present.
		final BattleObject target = getBattleObject(d.getBattle(), d.getTarget());
		return new BattleActionCmd(getUserPlayer2(playerName), getBattle2(d.getBattle()),
				getSourceCraft(d.getBattle(), d.getSource()))
		{
			@Override
			protected void act() throws ApplicationError, ValidationError
			{
				BattleCraft craft = (BattleCraft) this.source;
				if (d.getMoveToDest() != null)
				{
					craft.moveTo(d.getMoveToDest());
				}
				else if (target != null)
				{
					craft.moveTo(target);
				}
				else
				{
					// With neither a place nor a target, act throws before any move, so the craft
					// stays where it is.
					throw new ValidationError("Invalid Command - No destination given");
				}
				if (d.isMissileDefence())
				{
					craft.fireMissileDefenceWeapons(null);
				}
			}
		}.run();
	}

	private CommandResult battleCraftLaunchFighters(Request request, String playerName, ClientEventProcessor ep)
			throws ApplicationError, ValidationError
	{
		BattleCraftLaunchFightersCmdDeligate d = (BattleCraftLaunchFightersCmdDeligate) request;
		return new BattleActionCmd(getUserPlayer2(playerName), getBattle2(d.getBattle()),
				getSource(d.getBattle(), d.getSource()))
		{
			@Override
			protected void act() throws ApplicationError, ValidationError
			{
				// A source with no fighters is refused by name before launchFighters is called.
				if (!this.source.hasFightersToLaunch())
				{
					throw new ValidationError("Invalid Command - " + this.source.getName() + " has no fighters to launch");
				}
				this.source.launchFighters();
			}
		}.run();
	}

	/**
	 * The craft does nothing more this turn.
	 */
	private CommandResult battleCraftWait(Request request, String playerName, ClientEventProcessor ep)
			throws ApplicationError, ValidationError
	{
		BattleCraftWaitCmdDeligate d = (BattleCraftWaitCmdDeligate) request;
		return new BattleActionCmd(getUserPlayer2(playerName), getBattle2(d.getBattle()),
				getSourceCraft(d.getBattle(), d.getSource()))
		{
			@Override
			protected void act() throws ApplicationError
			{
				// Runs only after the control and craft checks, like every BattleActionCmd.
				cleanup(this.source);
			}
		}.run();
	}

	/**
	 * The client works the actual place of a move out in its own battle sandbox
	 * (MotServerProxy.battleFetchCraftMoveActualLocation), and no result carries a place.
	 */
	private CommandResult battleFetchCraftMoveActualLoc(Request request, String playerName, ClientEventProcessor ep)
			throws ApplicationError
	{
		// Always fails, so the client gets an ApplicationErrorCR and the request is logged.
		throw new ApplicationError("MessageHandlerRegistry.battleFetchCraftMoveActualLoc() " + request
				+ " is answered by the client's battle sandbox");
	}

	private CommandResult battleAutomate(Request request, String playerName, ClientEventProcessor ep)
			throws ApplicationError, ValidationError
	{
		BattleAutomateCmdDeligate d = (BattleAutomateCmdDeligate) request;
		Battle battle = getBattle2(d.getBattle());
		// An ended battle is refused as well as an unknown one, so automate runs only on a battle
		// still being fought.
		if (battle == null || battle.hasEnded())
		{
			throw new ValidationError("Invalid Command - There is no battle " + d.getBattle() + " to fight");
		}
		battle.automate();
		StateUpdateCommandResult result = new StateUpdateCommandResult();
		// As with the action commands, the answer is whatever the next-object cache adds for this
		// player.
		battle.getNextObjectToMoveCache().checkForUpdates(result, getUserPlayer2(playerName));
		return result;
	}

	private CommandResult battleGetNextObject(Request request, String playerName, ClientEventProcessor ep)
			throws ApplicationError, ValidationError
	{
		BattleGetNextObjectCmdDeligate d = (BattleGetNextObjectCmdDeligate) request;
		Battle battle = getBattle2(d.getBattle());
		if (battle == null)
		{
			throw new ValidationError("Invalid Command - There is no battle " + d.getBattle());
		}
		// Computer players' objects act until one of a user's objects is next.
		battle.moveAutomatedObjects();
		StateUpdateCommandResult result = new StateUpdateCommandResult();
		// The answer then holds what the cache reports for this player once the computer players
		// have moved.
		battle.getNextObjectToMoveCache().checkForUpdates(result, getUserPlayer2(playerName));
		return result;
	}

	/**
	 * The player's craft gets its orders from the engine, as a computer player's does (the battle
	 * window's Auto), and acts on them. The answer holds nothing: the client then asks for the
	 * object to act next (battleGetNextObject), which lets the others act first.
	 */
	private CommandResult battleGetNextOrders(Request request, String playerName, ClientEventProcessor ep)
			throws ApplicationError, ValidationError
	{
		BattleGetNextOrdersCmdDeligate d = (BattleGetNextOrdersCmdDeligate) request;
		// Resolved before the command is built, which also refuses a wrong battle or a source that
		// is not a craft.
		final BattleCraft craft = getSourceCraft(d.getBattle(), d.getSource());
		return new BattleCommand(getUserPlayer2(playerName), getBattle2(d.getBattle()))
		{
			@Override
			protected CommandResult executeBattle() throws ApplicationError, ValidationError
			{
				// Same control check as BattleActionCmd, but the answer stays empty instead of
				// asking the cache.
				if (!craft.isControlledBy(this.player))
				{
					throw new ValidationError(L.NOT_OWNER);
				}
				craft.getNextOrders();
				return new StateUpdateCommandResult();
			}
		}.run();
	}

	/**
	 * The player has closed the window of a battle still being fought: it is fought out without
	 * the player.
	 */
	private CommandResult clientClosesWindow(Request request, String playerName, ClientEventProcessor ep)
			throws ApplicationError
	{
		ClientClosesWindowCmdDeligate d = (ClientClosesWindowCmdDeligate) request;
		// A null battle name, an unknown battle or a battle already ended does nothing.
		Battle battle = d.getBattle() == null ? null : getBattle2(d.getBattle());
		if (battle != null && !battle.hasEnded())
		{
			battle.automate();
		}
		// process replaces this null with an empty update.
		return null;
	}

	private CommandResult startNextBattleInQueue(Request request, String playerName, ClientEventProcessor ep)
			throws ApplicationError
	{
		// The answer is empty whatever the engine starts.
		MotEngine.instance.startNextBattle();
		return new StateUpdateCommandResult();
	}

	// ------------------------------ Games -------------------------------------

	private CommandResult registerProxy(Request request, String playerName, ClientEventProcessor ep)
			throws ApplicationError, ValidationError
	{
		RegisterProxyCmdDeligate d = (RegisterProxyCmdDeligate) request;
		// Not (yet) a player to play: the client joining a new game waits for it to start.
		if (MotEngine.instance == null || !(MotEngine.instance.findPlayer(d.getPlayerName()) instanceof UserPlayer))
		{
			throw new ValidationError("Invalid Command - " + d.getPlayerName() + " is not a player of this game");
		}
		// The client's event processor is handed to the command together with the player and the
		// sendUpdate flag.
		return new RegisterProxyCmd(getUserPlayer2(d.getPlayerName()), d.isSendUpdate(), ep).run();
	}

	private CommandResult load(Request request, String playerName, ClientEventProcessor ep)
			throws ApplicationError, ValidationError
	{
		LoadCmdDeligate d = (LoadCmdDeligate) request;
		return new LoadCmd(d.getFile(), d.getFile(), d.getPlayerName()).run();
	}

	private CommandResult reload(Request request, String playerName, ClientEventProcessor ep)
			throws ApplicationError, ValidationError
	{
		ReloadCmdDeligate d = (ReloadCmdDeligate) request;
		// The player is looked up only when a name is given and a game is loaded; otherwise
		// ReloadCmd gets null.
		Player player = d.getPlayer() == null || MotEngine.instance == null ? null : getPlayer2(d.getPlayer());
		// The file name is validated only when given, with the same false flag the other loading
		// paths use, unlike save, which passes true.
		File file = d.getFile() == null ? null : SavedGameFileNameValidator.validate(d.getFile(), false);
		return new ReloadCmd(player, file).run();
	}

	private CommandResult save(Request request, String playerName, ClientEventProcessor ep)
			throws ApplicationError, ValidationError
	{
		SaveCmdDeligate d = (SaveCmdDeligate) request;
		// The answer carries the name of the validated file, not the string the client sent.
		File file = SavedGameFileNameValidator.validate(d.getFile(), true);
		MotEngine.instance.save(file);
		return new StringCR(file.getName());
	}

	/**
	 * The saved games in the folder games are saved to: the files there whose names the saved
	 * game validator accepts.
	 */
	private CommandResult fetchSavedGameFiles(Request request, String playerName, ClientEventProcessor ep)
			throws ApplicationError
	{
		// The folder is the process's working directory; subfolders are skipped below.
		File[] files = new File(".").listFiles();
		ArrayList<SavedGameFile> games = new ArrayList<SavedGameFile>();
		for (int i = 0; files != null && i < files.length; i++)
		{
			if (!files[i].isFile())
			{
				continue;
			}
			try
			{
				// A validator refusal just marks a file as not a saved game; any other error still
				// propagates.
				SavedGameFileNameValidator.validate(files[i].getName(), false);
				games.add(new SavedGameFile(files[i].getName(), new java.util.Date(files[i].lastModified())));
			}
			catch (ValidationError e)
			{
				// not a saved game
			}
		}
		// No matching file gives null rather than an empty array.
		return new FileNamesCR(games.isEmpty() ? null : games.toArray(new SavedGameFile[games.size()]));
	}

	/**
	 * The players and stellar objects of a saved game, read without leaving it loaded.
	 */
	private CommandResult fetchGalaxyPreview(Request request, String playerName, ClientEventProcessor ep)
			throws ApplicationError, ValidationError
	{
		FetchGalaxyPreview d = (FetchGalaxyPreview) request;
		File file = SavedGameFileNameValidator.validate(d.getFileName(), false);
		// The running engine is kept because load replaces the shared instance. The finally block
		// puts it back even when loading or reading fails, so a preview never leaves another game
		// in its place.
		MotEngine previous = MotEngine.instance;
		try
		{
			MotEngine.load(file);
			StateUpdateCommandResult result = new StateUpdateCommandResult(
					EngineVoFactory.getPlayerConstants(MotEngine.instance.getPlayersNotNull().getPlayers()));
			// Stellar objects are read with a null player, a view not tied to any player.
			result.addStateUpdate(EngineVoFactory.getStellarObjects(MotEngine.instance.getStellarObjects()
					.getStellarObjects(), null));
			return result;
		}
		finally
		{
			MotEngine.restoreInstance(previous);
		}
	}

	/**
	 * The race names of the user players set up for the next game.
	 */
	private CommandResult fetchRegisteredPlayers(Request request, String playerName, ClientEventProcessor ep)
	{
		return new NameListCR(getRegisteredNames());
	}

	private String[] getRegisteredNames()
	{
		NewGameUserPlayerData[] players = PlayerRegistry.getUserPlayerDetails();
		if (players == null)
		{
			// With no registered players the answer is null, not an empty list.
			return null;
		}
		String[] names = new String[players.length];
		for (int i = 0; i < players.length; i++)
		{
			names[i] = players[i].getRaceName();
		}
		return names;
	}

	/**
	 * Sets up the client's user player for the next game; no other client may have taken its race
	 * or colour.
	 */
	private CommandResult newGameUserPlayer(Request request, String playerName, ClientEventProcessor ep)
			throws ValidationError
	{
		NewGameUserPlayerCmdDeligate d = (NewGameUserPlayerCmdDeligate) request;
		// A registration error stops here, before the name list is built. On success the answer is
		// every registered race, this client's included.
		register(d.getClientId(), d.getUserData());
		return new NameListCR(getRegisteredNames());
	}

	private void register(String clientId, NewGameUserPlayerData userData) throws ValidationError
	{
		if (userData == null)
		{
			throw new ValidationError("Invalid Command - No player given");
		}
		// Race is checked before colour, so when both clash only the race is reported.
		if (PlayerRegistry.getPlayerByName(userData.getRaceName(), clientId) != null)
		{
			throw new ValidationError("Invalid Command - " + userData.getRaceName() + " has been chosen by another player");
		}
		if (PlayerRegistry.getPlayerByColour(userData.getColour(), clientId) != null)
		{
			throw new ValidationError("Invalid Command - " + userData.getColour() + " has been chosen by another player");
		}
		// The registry is updated for this client only after both checks pass.
		PlayerRegistry.update(clientId, userData);
	}

	/**
	 * Creates the game for the user players set up for it and attaches the client to its own
	 * player, which gets its whole state.
	 */
	private CommandResult newGame(Request request, String playerName, ClientEventProcessor ep)
			throws ApplicationError, ValidationError
	{
		NewGameCmdDeligate d = (NewGameCmdDeligate) request;
		NewGameData data = d.getGameData();
		if (data == null)
		{
			throw new ValidationError("Invalid Command - No game given");
		}
		// This client is registered first, so its player is among the details the factory reads.
		register(d.getClientId(), d.getUserData());
		MotEngine engine = MotFactory.create(data.isHasTutorial(), data.isHasWormHole(), data.isHasSpaceKaan(),
				data.getLevel(), data.getComputerPlayers(), data.getQtyPlanets(), data.getQtyNebula(), data.getGalaxySize(),
				PlayerRegistry.getUserPlayerDetails(), false);
		// The new engine becomes the shared instance before the setup registry is cleared.
		MotEngine.restoreInstance(engine);
		// Cleared so that the next new game's setup starts with no players.
		PlayerRegistry.clear();
		// The client is attached to the player of its own race, taken from the user data
		// registered above, with sendUpdate true.
		return new RegisterProxyCmd(getUserPlayer2(d.getUserData().getRaceName()), true, ep).run();
	}
}
