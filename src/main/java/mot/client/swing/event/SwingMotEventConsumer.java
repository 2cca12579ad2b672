package mot.client.swing.event;

import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import mot.client.actions.SimpleAction;
import mot.client.deligates.CraftDelegate;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.SolarSystemDelegate;
import mot.client.deligates.StellarObjectDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.event.MotEventConsumer;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.sounds.Sound;
import mot.client.sounds.Sounds;
import mot.client.swing.window.common.MotConfirmationDialog;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.empire.RelationsWindow;
import mot.client.swing.window.etc.EndGameWindow;
import mot.client.swing.window.etc.NewGameWindow;
import mot.client.swing.window.galaxy.GalaxyWindowView;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.tech.DiscoverTechWindow;
import mot.client.swing.window.tech.StealTechnologyWindow;
import mot.client.swing.window.tech.actions.ResearchWindowAutoButton;
import mot.common.bean.DiplomaticProposal;
import mot.common.bean.MessageType;
import mot.common.bean.NewGameUserPlayerData;
import mot.common.event.BattleEndEvent;
import mot.common.event.BattleEvent;
import mot.common.event.ColonisePlanetEvent;
import mot.common.event.DestroyColonyEvent;
import mot.common.event.DiplomaticRequestEvent;
import mot.common.event.DiplomaticResponseEvent;
import mot.common.event.FundsGoneEvent;
import mot.common.event.FundsLowEvent;
import mot.common.event.GameEndEvent;
import mot.common.event.LeaderGainLevelEvent;
import mot.common.event.LinkedEventBase;
import mot.common.event.MessageEvent;
import mot.common.event.MotEvent;
import mot.common.event.NewBattleEvent;
import mot.common.event.NewGameUserPlayerEvent;
import mot.common.event.NewSpyEvent;
import mot.common.event.NoProjectEvent;
import mot.common.event.NoResearchProjectEvent;
import mot.common.event.OfferLeaderEvent;
import mot.common.event.OfferMoralChoiceEvent;
import mot.common.event.PlanetBombardedEvent;
import mot.common.event.PlanetColonisedEvent;
import mot.common.event.PlanetConqueredEvent;
import mot.common.event.PlanetCrisisEvent;
import mot.common.event.PlanetInvadeEvent;
import mot.common.event.PlayerLoseEvent;
import mot.common.event.PlayerSurrenderEvent;
import mot.common.event.PrizeGiftEvent;
import mot.common.event.RoutedEvent;
import mot.common.event.SabotageEvent;
import mot.common.event.ServerConnectionErrorEvent;
import mot.common.event.StartTurnEvent;
import mot.common.event.TechnologyDiscoveredEvent;
import mot.common.event.TechnologyStolenEvent;
import mot.common.event.TooManySpiesEvent;
import mot.common.lang.GameText;
import mot.common.technology.Biotechnology;
import mot.common.technology.Factory;
import mot.common.technology.Technology;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Formatter;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.common.vo.BattleStateVO;
import mot.common.vo.ValueObject;
import mot.test.TestBase;

/**
 * Shows the events of the engine in the Swing client, on the Swing thread: battle events become
 * animations in the main window's animation container; galaxy events change the galaxy view,
 * open the window that deals with them (a diplomatic question, a stolen technology, the end of
 * the game) or become a message in the galaxy view.
 */
public class SwingMotEventConsumer implements MotEventConsumer
{
	/**
	 * Colour of the reply in the relations window when the offer was accepted, and below, when it
	 * was rejected.
	 */
	private static final String ACCEPTED_COLOR = "green";
	private static final String REJECTED_COLOR = "red";

	private MainWindow window;

	/**
	 * True once the player was asked for a research topic this turn: the engine tells of no
	 * research project once for each of his planets.
	 */
	private boolean researchAsked = false;

	/**
	 * The planets the engine asked a project for during the turn: their windows open once the new
	 * turn's state has come, so that each design is reckoned from the planet as it now stands.
	 */
	private List<String> projectsAsked = new ArrayList<String>();

	/**
	 * @param window the main window; null for the one MainWindow.getInstance() gives
	 */
	public SwingMotEventConsumer(MainWindow window)
	{
		// May be null; getWindow then looks the main window up each time it is used.
		this.window = window;
	}

	private MainWindow getWindow() throws ApplicationError
	{
		return window != null ? window : MainWindow.getInstance();
	}

	/**
	 * Handles the event now when called on the Swing thread or from a unit test; otherwise on the
	 * Swing thread, waiting until it is done.
	 */
	@Override
	public void process(final MotEvent event, final LinkedEventBase linkedEvent) throws ApplicationError, ValidationError
	{
		// invokeAndWait throws an Error when called on the Swing thread itself. Under unit tests
		// the event is handled on the calling thread.
		if (SwingUtilities.isEventDispatchThread() || TestBase.constructed)
		{
			handle(event, linkedEvent);
			return;
		}
		// The Runnable cannot throw checked exceptions, so the failure is carried out in this
		// array and thrown again on the calling thread.
		final Exception[] failure = new Exception[1];
		try
		{
			SwingUtilities.invokeAndWait(new Runnable()
			{
				public void run()
				{
					try
					{
						handle(event, linkedEvent);
					}
					catch (Exception e)
					{
						failure[0] = e;
					}
				}
			});
		}
		catch (InterruptedException | InvocationTargetException e)
		{
			// run() catches every Exception, so an InvocationTargetException here comes only from
			// an Error. An interrupt while waiting ends up here too.
			throw new ApplicationError("SwingMotEventConsumer unable to show " + event, e);
		}
		// ValidationError and ApplicationError keep their own type; any other exception is
		// wrapped.
		if (failure[0] instanceof ValidationError)
			throw (ValidationError)failure[0];
		if (failure[0] instanceof ApplicationError)
			throw (ApplicationError)failure[0];
		if (failure[0] != null)
			throw new ApplicationError("SwingMotEventConsumer failed to show " + event, failure[0]);
	}

	private void handle(MotEvent event, LinkedEventBase linkedEvent) throws ApplicationError, ValidationError
	{
		if (Logger.isDebug())
			Logger.logDebug("SwingMotEventConsumer.process() " + event);
		// Not part of the chain below, so a battle end also goes through those checks after its
		// result is shown.
		if (event instanceof BattleEndEvent)
			showBattleResult((BattleEndEvent)event);
		// Checked in this order, and the first type that matches handles the event. A BattleEvent
		// whose isBattleEvent is false goes on to the checks below.
		if (event instanceof BattleEvent && event.isBattleEvent())
			getWindow().getAnimationContainer().addAnimations((BattleEvent)event, linkedEvent);
		else if (event instanceof NewBattleEvent)
			getWindow().toBattleWindow(DeligateCacheManager.getBattle(((NewBattleEvent)event).getBattle().getName()));
		else if (event instanceof StartTurnEvent)
			startTurn();
		else if (event instanceof MessageEvent)
			showMessage((MessageEvent)event);
		else if (event instanceof DiplomaticRequestEvent)
			askDiplomaticQuestion((DiplomaticRequestEvent)event);
		else if (event instanceof DiplomaticResponseEvent)
			showDiplomaticResponse((DiplomaticResponseEvent)event);
		else if (event instanceof TechnologyDiscoveredEvent)
			showDiscoveredTechnology((TechnologyDiscoveredEvent)event);
		else if (event instanceof TechnologyStolenEvent)
			showStolenTechnology((TechnologyStolenEvent)event);
		else if (event instanceof GameEndEvent)
			endGame((GameEndEvent)event);
		else if (event instanceof ColonisePlanetEvent)
			colonise((ColonisePlanetEvent)event);
		else if (event instanceof OfferLeaderEvent)
			offerLeader((OfferLeaderEvent)event);
		else if (event instanceof OfferMoralChoiceEvent)
			offerMoralChoice((OfferMoralChoiceEvent)event);
		else if (event instanceof NoResearchProjectEvent)
			chooseResearchProject();
		else if (event instanceof NoProjectEvent)
			noteProjectAsked((NoProjectEvent)event);
		else if (event instanceof NewGameUserPlayerEvent)
			addUserPlayer(((NewGameUserPlayerEvent)event).getPlayer());
		else if (event instanceof ServerConnectionErrorEvent)
			getWindow().reportApplicationError(new ApplicationError(GameText.serverConnectionError + ((ServerConnectionErrorEvent)event).getMessage()));
		else
		{
			// Only events that match none of the types above get here.
			String text = getMessageText(event);
			if (text != null)
				getWindow().showMessageGalaxy(text, false);
			else if (Logger.isDebug())
				Logger.logDebug("SwingMotEventConsumer nothing to show for " + event);
		}
	}

	/**
	 * The message shown in the galaxy view for an event that only tells the player something, or
	 * null for an event that shows nothing.
	 */
	private String getMessageText(MotEvent event)
	{
		if (event instanceof FundsLowEvent)
			return GameText.fundsRunningLow;
		if (event instanceof FundsGoneEvent)
			return GameText.fundsWarning + ((FundsGoneEvent)event).getObject() + GameText.payMenSalary;
		if (event instanceof PlanetColonisedEvent)
			return GameText.planetColonised + ": " + ((PlanetColonisedEvent)event).getPlanet();
		if (event instanceof PlanetConqueredEvent)
			return GameText.successfulGroundAssault + ((PlanetConqueredEvent)event).getTarget();
		if (event instanceof PlanetBombardedEvent)
		{
			PlanetBombardedEvent bombarded = (PlanetBombardedEvent)event;
			return bombarded.getTarget() + GameText.bombardedPopulationDestroyed + Formatter.wholeNoUnits(bombarded.getPopulationDestroyed())
					+ GameText.factoriesDestroyed + Formatter.wholeNoUnits(bombarded.getFactoriesDestroyed());
		}
		if (event instanceof PlanetInvadeEvent)
		{
			PlanetInvadeEvent invade = (PlanetInvadeEvent)event;
			// Any defenders left means the assault failed.
			String result = invade.getRemainingDefenders() > 0 ? GameText.failedGroundAssault : GameText.successfulGroundAssault;
			return result + invade.getTarget() + GameText.remainingAttackers + invade.getRemainingAttackers() + GameText.remainingDefenders
					+ invade.getRemainingDefenders();
		}
		if (event instanceof DestroyColonyEvent)
			return GameText.colonyDestroyed + ": " + ((DestroyColonyEvent)event).getPlanet();
		if (event instanceof SabotageEvent)
			return ((SabotageEvent)event).getDescription(false);
		if (event instanceof TooManySpiesEvent)
			return GameText.spiesDeserted;
		if (event instanceof NewSpyEvent)
			return GameText.recruitedSpy + ((NewSpyEvent)event).getQtySpies() + GameText.spiesSuffix;
		if (event instanceof RoutedEvent)
		{
			RoutedEvent routed = (RoutedEvent)event;
			// A null list of destroyed craft shows as NONE.
			String crafts = routed.getCraftDestroyed() == null ? GameText.NONE : String.join(", ", routed.getCraftDestroyed());
			return GameText.routedAt + routed.getOrbit() + GameText.losingCraft + crafts;
		}
		if (event instanceof PlayerSurrenderEvent)
			return ((PlayerSurrenderEvent)event).getPlayer() + GameText.hasSurrenderedTo + ((PlayerSurrenderEvent)event).getTarget();
		if (event instanceof LeaderGainLevelEvent)
			return GameText.leader + ((LeaderGainLevelEvent)event).getLeader() + GameText.hasGainedLevel;
		if (event instanceof PlanetCrisisEvent)
			return GameText.crisis + ": " + ((PlanetCrisisEvent)event).getTarget();
		if (event instanceof PlayerLoseEvent)
			return ((PlayerLoseEvent)event).getPlayer() + GameText.hasBeenDestroyed;
		if (event instanceof PrizeGiftEvent)
			return ((PrizeGiftEvent)event).getDescription();
		return null;
	}

	/**
	 * Whoever won a battle, and however it ended, the player reads it in the galaxy view, which
	 * shows once the battle is over.
	 */
	private void showBattleResult(BattleEndEvent event) throws ApplicationError
	{
		ValueObject[] updates = event.getStateUpdates();
		// A null list shows nothing, and each battle state in the list adds its own message.
		for (int i = 0; updates != null && i < updates.length; i++)
		{
			if (updates[i] instanceof BattleStateVO)
			{
				// Won only when the owner is among the winners.
				boolean won = Comp.in(MainWindow.getOwnerName(), ((BattleStateVO)updates[i]).getWinners());
				getWindow().showMessageGalaxy((won ? GameText.youWonThe : GameText.youLostThe) + event.getBattle(), false);
			}
		}
	}

	/**
	 * The new turn frees the end turn button, redraws the galaxy, the open list of crafts and the
	 * side panel with the state it brought and opens the project choices asked for during the turn.
	 */
	private void startTurn() throws ApplicationError, ValidationError
	{
		// The per-turn state is reset and the asked planets taken before anything else. So the
		// next turn starts empty even when there is no galaxy map, and those planets' windows are
		// then never opened.
		researchAsked = false;
		List<String> asked = projectsAsked;
		projectsAsked = new ArrayList<String>();
		if (getWindow().getGalaxyMapConfiguration() == null)
			return;
		GalaxyWindowView view = getWindow().getGalaxyMapConfiguration().getGalaxyView();
		view.getEndTurnButton().notifyTurnStarted();
		view.getMapPanel().rebuildContent();
		view.updateStatus(MainWindow.getOwner());
		getWindow().getGalaxyMapConfiguration().updateSelection();
		for (String name : asked)
		{
			PlanetDelegate planet = DeligateCacheManager.getPlanet(name);
			// A planet the cache no longer has is skipped.
			if (planet != null)
				getWindow().getGalaxyMapListener().openSelectProjectWindow(planet);
		}
	}

	private void showMessage(MessageEvent event) throws ApplicationError
	{
		// A sound name with no sound behind it plays nothing.
		if (event.getSound() != null)
		{
			Sound sound = Sounds.getSound(event.getSound());
			if (sound != null)
				sound.play();
		}
		// Only the flashing message type flashes.
		getWindow().showMessageGalaxy(event.getMessage(), event.getMessageType() == MessageType.flashing);
	}

	/**
	 * Puts the proposal to the player on the proposer's tab of the relations window, with yes and
	 * no buttons that send the answer.
	 */
	private void askDiplomaticQuestion(DiplomaticRequestEvent event) throws ApplicationError, ValidationError
	{
		final String player = event.getPlayer();
		final DiplomaticProposal proposal = event.getProposal();
		final RelationsWindow relationsWindow = RelationsWindow.getInstanceNotNull(null, MainWindow.getOwner());
		SimpleAction yes = new SimpleAction()
		{
			@Override
			public void select() throws ApplicationError, ValidationError
			{
				relationsWindow.askQuestion(player, proposal, null, null);
				// When the request completes, the relations window's player list is rebuilt.
				ProxyStore.getInstance().acceptDiplomaticRequest(DeligateCacheManager.getPlayer(player), proposal, GameText.iAcceptYourOffer,
						refresh(relationsWindow), getWindow());
			}
		};
		SimpleAction no = new SimpleAction()
		{
			@Override
			public void select() throws ApplicationError, ValidationError
			{
				relationsWindow.askQuestion(player, proposal, null, null);
				ProxyStore.getInstance().rejectDiplomaticRequest(DeligateCacheManager.getPlayer(player), proposal, null,
						refresh(relationsWindow), getWindow());
			}
		};
		relationsWindow.askQuestion(player, proposal, yes, no);
		if (event.getMessage() != null)
			relationsWindow.addDiplomaticMsg(player, event.getMessage(), null);
	}

	private static CompletedCallback refresh(final RelationsWindow relationsWindow)
	{
		return new CompletedCallback()
		{
			public void complete(Object result) throws ApplicationError, ValidationError
			{
				relationsWindow.updatePlayerContainer(true);
			}
		};
	}

	/**
	 * A player has joined the game being set up: it shows among the other players of the new game
	 * window.
	 */
	private void addUserPlayer(NewGameUserPlayerData player) throws ApplicationError
	{
		// Only new game windows among the open windows of the active configuration get the player;
		// with none open he is not shown.
		for (MotInternalWindow open : getWindow().getActiveConfiguration().getView().getOpenWindows())
		{
			if (open instanceof NewGameWindow)
				((NewGameWindow)open).getOtherPlayersList().addUserPlayer(player.getRaceName(), player);
		}
	}

	/**
	 * On the player's tab when the relations window is open, else in the galaxy view.
	 */
	private void showDiplomaticResponse(DiplomaticResponseEvent event) throws ApplicationError, ValidationError
	{
		String text = event.getPlayer() + " " + event.getResponseVerb() + GameText.yourOffer;
		if (event.getMessage() != null)
			text = text + " : " + event.getMessage();
		// The relations window gets the answer only while it is showing; otherwise the galaxy view
		// does.
		if (RelationsWindow.hasShowingInstance())
		{
			RelationsWindow relationsWindow = RelationsWindow.getInstanceNotNull(null, MainWindow.getOwner());
			relationsWindow.addDiplomaticMsg(event.getPlayer(), text, event.isAccept() ? ACCEPTED_COLOR : REJECTED_COLOR);
			// false keeps the answer just added to the proposal text
			relationsWindow.updatePlayerContainer(false);
		}
		else
		{
			getWindow().showMessageGalaxy(text, false);
		}
	}

	/**
	 * Shows the technology; a new factory or biotechnology asks whether to put production into
	 * development or ecology on every planet.
	 */
	private void showDiscoveredTechnology(TechnologyDiscoveredEvent event) throws ApplicationError, ValidationError
	{
		Technology technology = event.getTechnology();
		getWindow().showMessageGalaxy((event.isFromSalvage() ? GameText.technologyDiscoveredFromSalvage + ": " : GameText.discoveredSpace)
				+ technology.getFullNameSpaceSeperated(), false);
		String question = null;
		SimpleAction yes = null;
		// Other technologies open the window with no question and no yes action.
		if (technology instanceof Factory)
		{
			question = GameText.newFactoryDiscovered;
			yes = new SimpleAction()
			{
				@Override
				public void select() throws ApplicationError, ValidationError
				{
					ProxyStore.getInstance().increaseDevelopmentCmd(null, getWindow());
				}
			};
		}
		else if (technology instanceof Biotechnology)
		{
			question = GameText.newBiotechDiscovered;
			yes = new SimpleAction()
			{
				@Override
				public void select() throws ApplicationError, ValidationError
				{
					ProxyStore.getInstance().increaseEcologyCmd(null, getWindow());
				}
			};
		}
		new DiscoverTechWindow(null, MainWindow.getOwner(), technology, yes, null, question, true).showAndWait();
	}

	/**
	 * The player who took the technology sees it won; the one it was taken from is told.
	 */
	private void showStolenTechnology(TechnologyStolenEvent event) throws ApplicationError, ValidationError
	{
		UserPlayerDelegate owner = MainWindow.getOwner();
		String technology = event.getTechnology().getFullNameSpaceSeperated();
		// The owner as receiver means he stole it. Otherwise it was stolen from him, and the
		// message flashes.
		if (Comp.same(owner.getName(), event.getReceiver()))
		{
			getWindow().showMessageGalaxy(GameText.youHaveStolenTechnology + technology + GameText.from + event.getGiver(), false);
			new StealTechnologyWindow(null, owner, event);
		}
		else
		{
			getWindow().showMessageGalaxy(event.getReceiver() + GameText.hasStolenTechnology + technology + GameText.fromYou, true);
		}
	}

	/**
	 * With automatic research on, the topic the research window's Auto button would choose
	 * becomes the project and no window opens. Asked once a turn.
	 */
	private void chooseResearchProject() throws ApplicationError, ValidationError
	{
		// Only the first of the turn's requests acts; startTurn clears the flag.
		if (researchAsked)
			return;
		researchAsked = true;
		// With automatic research off, or when no topic is chosen, the research window opens
		// instead.
		Technology topic = ProxyStore.getInstance().isResearchProjectAuto() ? ResearchWindowAutoButton.getAutoTopic() : null;
		if (topic != null)
			ProxyStore.getInstance().setResearchProjectCmd(topic, null, getWindow());
		else
			getWindow().getGalaxyMapListener().openResearchWindow(MainWindow.getOwner(), true, true);
	}

	private void endGame(GameEndEvent event) throws ApplicationError, ValidationError
	{
		UserPlayerDelegate owner = MainWindow.getOwner();
		// Won only when the owner is among the winners.
		String message = Comp.in(owner.getName(), event.getWinners()) ? GameText.gameWon : GameText.gameLost;
		new EndGameWindow(null, owner, message, event.getScore());
	}

	/**
	 * A colony craft has arrived: the player may pick the planet of its solar system to colonise.
	 */
	private void colonise(ColonisePlanetEvent event) throws ApplicationError, ValidationError
	{
		CraftDelegate craft = DeligateCacheManager.getCraft(event.getCraft());
		// A craft the cache no longer has, or one not in orbit, offers nothing.
		if (craft == null || craft.getOrbit() == null)
			return;
		StellarObjectDelegate stellarObject = DeligateCacheManager.getStellarObject(craft.getOrbit().getStellarObject());
		// Only a solar system has planets to pick; any other stellar object is ignored.
		if (stellarObject instanceof SolarSystemDelegate)
			getWindow().getGalaxyMapListener().openSelectPlanetForColonisation((SolarSystemDelegate)stellarObject, craft, false);
	}

	private void offerLeader(OfferLeaderEvent event) throws ApplicationError, ValidationError
	{
		String question = GameText.famousLeader + event.getLeader() + GameText.offeredToJoin;
		// The leader is accepted only on yes; no answer is sent on no.
		if (MotConfirmationDialog.showInPopup(null, question, GameText.eventNotification))
			ProxyStore.getInstance().acceptLeader(event.getLeader(), null, getWindow());
	}

	private void offerMoralChoice(OfferMoralChoiceEvent event) throws ApplicationError, ValidationError
	{
		String question = GameText.civilServantPolicy + event.getName() + GameText.acceptQuestion;
		// The policy is accepted only on yes; no answer is sent on no.
		if (MotConfirmationDialog.showInPopup(null, question, GameText.eventNotification))
			ProxyStore.getInstance().acceptMoralChoiceCmd(event.getName(), null, getWindow());
	}

	/**
	 * The reason, such as the project just completed, is shown in the message list as the other
	 * completed projects are; the planet's window opens when the new turn starts.
	 */
	private void noteProjectAsked(NoProjectEvent event) throws ApplicationError
	{
		if (event.getReason() != null)
			getWindow().showMessageGalaxy(event.getReason(), false);
		// A planet asked twice is listed twice, and its window opens twice.
		projectsAsked.add(event.getPlanet());
	}
}
