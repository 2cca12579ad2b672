package mot.test;

import mot.client.deligates.ComputerPlayerDelegate;
import mot.client.deligates.RelationDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.event.MotEventConsumer;
import mot.client.proxy.CompletedClientCallbackSyncroniser;
import mot.client.proxy.MotServerProxy;
import mot.common.bean.DiplomaticProposal;
import mot.common.command_results.TechnologyListCR;
import mot.common.event.DiplomaticRequestEvent;
import mot.common.event.DiplomaticResponseEvent;
import mot.common.event.MotEvent;
import mot.common.proxy.ClientProxy;
import mot.common.technology.TechnologyList;
import mot.common.util.Logger;
import mot.common.util.ValidationError;
import mot.common.vo.StrategistEventVO;
import mot.engine.MotEngine;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;
import mot.engine.relations.AllianceTreaty;
import mot.engine.relations.Relation;
import mot.engine.relations.WarTreaty;

/**
 * Drives the engine and client delegates in the same process: it is both the event consumer and
 * the client proxy, so events the engine raises land in lastEvent and can be checked right after
 * each call.
 */
public class DeligateGalaxyTest extends TestBase implements MotEventConsumer, ClientProxy {

	private static final String serverUrl = "http://localhost:7999/main";
	
	private ComputerPlayer computerPlayer;
	private UserPlayer userPlayer;
	private MotServerProxy serverProxy; 
	private UserPlayerDelegate userPlayerDelegate;
	private ComputerPlayerDelegate computerPlayerDelegate;
	private CompletedClientCallbackSyncroniser callbackSynchroniser = new CompletedClientCallbackSyncroniser();
	private MotEvent lastEvent;
	private Player actingPlayer;
	
	public void testDiplomaticRequestsSend() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testDiplomaticRequestsSend() *************************");
		
		// Create simple map
		createMap();
		
		// Ends the turn before the first sync so the delegates start from a settled relations
		// state; the next assertion expects no diplomatic relations yet because no scanner has
		// been added.
		MotEngine.instance.getRelations().endTurn();
		// Delegates only change after updateDelegates and _processCommandResponse have both run;
		// asserting between the two calls would still see the old state.
		serverProxy.updateDelegates(callbackSynchroniser);
		serverProxy._processCommandResponse();
		assertFalse(this.userPlayerDelegate.hasDiplomaticRelationsWith(this.computerPlayerDelegate));
		
		// Adding a scanner establishes diplomatic relations
		this.userPlayer.addScanner(scanner);
		// Checks the engine side first, so a failure here points at scanner handling in the
		// engine, not at the delegate sync that follows.
		assertTrue(MotEngine.instance.getRelations().getRelationshipNotNull(this.userPlayer, this.computerPlayer).hasDiplomaticRelations());
		serverProxy.updateDelegates(callbackSynchroniser);
		serverProxy._processCommandResponse();
		assertTrue(this.userPlayerDelegate.hasDiplomaticRelationsWith(this.computerPlayerDelegate));
		RelationDelegate relation = this.userPlayerDelegate.getRelation(this.computerPlayerDelegate);
		assertEquals(false, relation.isAliance());
		assertEquals(false, relation.isPeace());
		assertEquals(false, relation.isNonAgression());
		assertEquals(false, relation.isWar());
		assertNull(relation.getResearchAgreement());
		assertNull(relation.getTradeAgreement());
		// With relations but no treaty, every treaty except peace is on offer; peace is only
		// offered once a war exists, as the assertions after the war request show.
		assertEquals(true, relation.canHaveAllianceTreaty());
		assertEquals(true, relation.canHaveNonAgressionTreaty());
		assertEquals(true, relation.canHaveTradeTreaty());
		assertEquals(true, relation.canHaveWarTreaty());
		assertEquals(false, relation.canHavePeaceTreaty());
		// The delegate reports 50 before the test writes any value, so this is the starting
		// relation value seen after the first sync.
		assertEquals(50, this.userPlayerDelegate.getRelation(this.computerPlayerDelegate).getValue());
		
		
		// Looks up the user player against itself, a pairing that never gets a treaty, so it has
		// no diplomatic history.
		assertNull(MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(this.userPlayer, this.userPlayer).getDiplomaticHistory()); // no diplomatic history
		
		
		// Now send some option requests - demagnd war
		MotEngine.instance.getRelationsNotNull().getRelationship(userPlayer, computerPlayer).setValue(5100);
		// The value is raised to 5100 just before, and after the war it still reads 5100;
		// declaring war does not change the stored value in this path.
		serverProxy.sendDiplomaticRequest(this.computerPlayerDelegate, DiplomaticProposal.getWar(), null, null, null);
		serverProxy._processCommandResponse();
		// A sent request needs three steps to show up: the command response applies the change,
		// then the queued events update the delegate; skipping _processQueuedEvents would leave
		// the relation stale.
		serverProxy._processQueuedEvents();
		relation = this.userPlayerDelegate.getRelation(this.computerPlayerDelegate);
		assertEquals(false, relation.isAliance());
		assertEquals(false, relation.isPeace());
		assertEquals(false, relation.isNonAgression());
		assertEquals(true, relation.isWar());
		assertNull(relation.getResearchAgreement());
		assertNull(relation.getTradeAgreement());
		assertEquals(5100, relation.getValue());
		// While at war only a peace treaty can be proposed; every other treaty kind reports false.
		assertEquals(false, relation.canHaveAllianceTreaty());
		assertEquals(false, relation.canHaveNonAgressionTreaty());
		assertEquals(false, relation.canHaveTradeTreaty());
		assertEquals(false, relation.canHaveWarTreaty());
		assertEquals(true, relation.canHavePeaceTreaty());

		// Test history recorded ok
		((WarTreaty)(MotEngine.instance.getRelations().getRelationship(this.userPlayer, this.computerPlayer).getTreatiesAsArray()[0])).setDateStarted(-100);
		// The war treaty's start date is pushed back to -100 before peace is proposed, so the war
		// counts as long running by the time peace is asked for. The logged war event still
		// carries the date it was recorded on, 3000.
		assertDiplomaticEvent(3000, "Humans declared War on Bears", MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(this.userPlayer, this.computerPlayer).getDiplomaticHistory().getEvents()[0], this.userPlayer, this.computerPlayer);
	
		 
		// Moves the date on one step so the peace event is logged on 3001, apart from the war on
		// 3000; the later assertions rely on that gap.
		MotEngine.instance.setDate(MotEngine.instance.getDate() + 1);
		
		// Now send some option requests - peace
		serverProxy.sendDiplomaticRequest(this.computerPlayerDelegate, DiplomaticProposal.getPeace(), null, null, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();
		relation = this.userPlayerDelegate.getRelation(this.computerPlayerDelegate);
		assertEquals(false, relation.isAliance());
		assertEquals(true, relation.isPeace());
		assertEquals(false, relation.isNonAgression());
		assertEquals(false, relation.isWar());
		assertNull(relation.getResearchAgreement());
		assertNull(relation.getTradeAgreement());
		assertEquals(true, relation.canHaveAllianceTreaty());
		assertEquals(true, relation.canHaveNonAgressionTreaty());
		assertEquals(true, relation.canHaveTradeTreaty());
		assertEquals(true, relation.canHaveWarTreaty());
		assertEquals(false, relation.canHavePeaceTreaty());

		// Test history recorded ok
		assertDiplomaticEvent(3000, "Humans declared War on Bears", MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(this.userPlayer, this.computerPlayer).getDiplomaticHistory().getEvents()[0], this.userPlayer, this.computerPlayer);
		// The history only grows: each later block asserts every earlier event again at the same
		// index, so a new event is never inserted ahead of an older one.
		assertDiplomaticEvent(3001, "Bears agreed to a Peace Treaty from Humans", MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(this.userPlayer, this.computerPlayer).getDiplomaticHistory().getEvents()[1], this.userPlayer, this.computerPlayer);

		// Now check non aggression treaty
		serverProxy.sendDiplomaticRequest(this.computerPlayerDelegate, DiplomaticProposal.getNonAggression(), null, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();
		relation = this.userPlayerDelegate.getRelation(this.computerPlayerDelegate);
		assertEquals(false, relation.isAliance());
		assertEquals(false, relation.isPeace());
		// Accepting a non aggression treaty replaces peace; both flags are never true together in
		// these assertions.
		assertEquals(true, relation.isNonAgression());
		assertEquals(false, relation.isWar());
		assertNull(relation.getResearchAgreement());
		assertNull(relation.getTradeAgreement());

		// Test history recorded ok
		assertDiplomaticEvent(3000, "Humans declared War on Bears", MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(this.userPlayer, this.computerPlayer).getDiplomaticHistory().getEvents()[0], this.userPlayer, this.computerPlayer);
		assertDiplomaticEvent(3001, "Bears agreed to a Peace Treaty from Humans", MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(this.userPlayer, this.computerPlayer).getDiplomaticHistory().getEvents()[1], this.userPlayer, this.computerPlayer);
		assertDiplomaticEvent(3001, "Bears agreed to a Non Aggression Treaty from Humans", MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(this.userPlayer, this.computerPlayer).getDiplomaticHistory().getEvents()[2], this.userPlayer, this.computerPlayer);

		// Now check trade treaty
		serverProxy.sendDiplomaticRequest(this.computerPlayerDelegate, DiplomaticProposal.getTrade(), null, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();
		relation = this.userPlayerDelegate.getRelation(this.computerPlayerDelegate);
		assertEquals(false, relation.isAliance());
		assertEquals(false, relation.isPeace());
		assertEquals(true, relation.isNonAgression());
		assertEquals(false, relation.isWar());
		assertNull(relation.getResearchAgreement());
		// The trade agreement is added alongside non aggression rather than in place of it; a
		// money value of 2 comes back in the agreement.
		assertEquals(2, relation.getTradeAgreement().getMoney());

		// Test history recorded ok
		assertDiplomaticEvent(3000, "Humans declared War on Bears", MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(this.userPlayer, this.computerPlayer).getDiplomaticHistory().getEvents()[0], this.userPlayer, this.computerPlayer);
		assertDiplomaticEvent(3001, "Bears agreed to a Peace Treaty from Humans", MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(this.userPlayer, this.computerPlayer).getDiplomaticHistory().getEvents()[1], this.userPlayer, this.computerPlayer);
		assertDiplomaticEvent(3001, "Bears agreed to a Non Aggression Treaty from Humans", MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(this.userPlayer, this.computerPlayer).getDiplomaticHistory().getEvents()[2], this.userPlayer, this.computerPlayer);
		assertDiplomaticEvent(3001, "Bears agreed to a Trade Agreement Treaty from Humans", MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(this.userPlayer, this.computerPlayer).getDiplomaticHistory().getEvents()[3], this.userPlayer, this.computerPlayer);
		
		// Another step forward so the alliance event is logged on 3002.
		MotEngine.instance.setDate(MotEngine.instance.getDate() + 1);
		
		// Now check alliance treaty
		serverProxy.sendDiplomaticRequest(this.computerPlayerDelegate, DiplomaticProposal.getAlliance(), null, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();
		relation = this.userPlayerDelegate.getRelation(this.computerPlayerDelegate);
		// An alliance replaces non aggression but keeps the trade agreement, which still holds 2.
		assertEquals(true, relation.isAliance());
		assertEquals(false, relation.isPeace());
		assertEquals(false, relation.isNonAgression());
		assertEquals(false, relation.isWar());
		assertNull(relation.getResearchAgreement());
		assertEquals(2, relation.getTradeAgreement().getMoney());
		assertTrue(this.userPlayerDelegate.hasDiplomaticRelationsWith(this.computerPlayerDelegate));

		// Test history recorded ok
		assertDiplomaticEvent(3000, "Humans declared War on Bears", MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(this.userPlayer, this.computerPlayer).getDiplomaticHistory().getEvents()[0], this.userPlayer, this.computerPlayer);
		assertDiplomaticEvent(3001, "Bears agreed to a Peace Treaty from Humans", MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(this.userPlayer, this.computerPlayer).getDiplomaticHistory().getEvents()[1], this.userPlayer, this.computerPlayer);
		assertDiplomaticEvent(3001, "Bears agreed to a Non Aggression Treaty from Humans", MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(this.userPlayer, this.computerPlayer).getDiplomaticHistory().getEvents()[2], this.userPlayer, this.computerPlayer);
		assertDiplomaticEvent(3001, "Bears agreed to a Trade Agreement Treaty from Humans", MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(this.userPlayer, this.computerPlayer).getDiplomaticHistory().getEvents()[3], this.userPlayer, this.computerPlayer);
		assertDiplomaticEvent(3002, "Bears agreed to an Alliance Treaty from Humans", MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(this.userPlayer, this.computerPlayer).getDiplomaticHistory().getEvents()[4], this.userPlayer, this.computerPlayer);

		
		// Now try a research treaty with a low relation value - expect it to be rejected
		MotEngine.instance.getRelationsNotNull().getRelationship(userPlayer, computerPlayer).removeTreaty(AllianceTreaty.class);
		MotEngine.instance.getRelationsNotNull().getRelationship(userPlayer, computerPlayer).setValue(10);
		// Clears recorded events so findLastEvent can only return the response to this research
		// request.
		this.clearEvents();
		serverProxy.sendDiplomaticRequest(this.computerPlayerDelegate, DiplomaticProposal.getResearch(), null, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();

		// A rejection changes no treaty and leaves the value at the 10 written just before it.
		assertEquals("rejected", ((DiplomaticResponseEvent)this.findLastEvent(DiplomaticResponseEvent.class)).getResponseVerb());
		relation = this.userPlayerDelegate.getRelation(this.computerPlayerDelegate);
		assertEquals(false, relation.isAliance());
		assertEquals(false, relation.isPeace());
		assertEquals(false, relation.isNonAgression());
		assertEquals(false, relation.isWar());
		assertNull(relation.getResearchAgreement());
		assertEquals(2, relation.getTradeAgreement().getMoney());
		assertEquals(10, relation.getValue());

		// Check the strategist events
		StrategistEventVO[] strategistEvents = this.userPlayerDelegate.getStrategistEvents(this.computerPlayerDelegate);
		// The strategist list holds the empire set up entry and the war declaration, dated 3000;
		// the peace, non aggression, trade and alliance acceptances add no entries.
		assertEquals(2, strategistEvents.length);
		assertEquals(3000.0, strategistEvents[0].getDate(), 0.5);
		assertEquals("<html>Empire Established<br/>  Level: Easy<br/>  Foreign Policy: Normal</html>", strategistEvents[0].getMessage());
		assertEquals("Declaration of war (-5)", strategistEvents[1].getMessage());

		// Sends the same research proposal a second time after the rejection; this repeat adds an
		// "Annoying behaviour (-1)" entry, so the count goes from 2 to 3.
		serverProxy.sendDiplomaticRequest(this.computerPlayerDelegate, DiplomaticProposal.getResearch(), null, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		serverProxy._processQueuedEvents();
		
		strategistEvents = this.userPlayerDelegate.getStrategistEvents(this.computerPlayerDelegate);
		assertEquals(3, strategistEvents.length);
		assertEquals("<html>Empire Established<br/>  Level: Easy<br/>  Foreign Policy: Normal</html>", strategistEvents[0].getMessage());
		assertEquals("Declaration of war (-5)", strategistEvents[1].getMessage());
		assertEquals("Annoying behaviour (-1)", strategistEvents[2].getMessage());
	}
	
	/**
	 * Here the computer player makes each proposal and the client accepts through the server
	 * proxy. The date is never moved, so every history event is dated 3000.
	 */
	public void testDiplomaticRequestsReceive() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testDiplomaticRequestsReceive() *************************");
		
		// Create simple map
		createMap();

		// now see if we can generate a diplomatic request event from the computer player
		Relation relationship = MotEngine.instance.getRelations().getRelationshipNotNull(userPlayer, computerPlayer);
		// Events raised while the user player acts are kept in lastEvent; it is reset before each
		// request so a stale event can't pass the next cast and checks.
		actingPlayer = userPlayer;
		lastEvent = null;
		this.userPlayer.diplomaticRequest(computerPlayer, DiplomaticProposal.getNonAggression(), null);
		// The request event names the proposing player by the computer delegate's name, not the
		// receiving user's.
		assertEquals(computerPlayerDelegate.getName(), ((DiplomaticRequestEvent)this.lastEvent).getPlayer());
		assertEquals(true, ((DiplomaticRequestEvent)this.lastEvent).getProposal().isNonAggression());
		serverProxy.acceptDiplomaticRequest(computerPlayerDelegate, ((DiplomaticRequestEvent)this.lastEvent).getProposal(), null, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		// Checks the engine's Relation object taken before the loop; acceptance changes that same
		// instance rather than swapping in a new one.
		assertEquals(true, relationship.isNonAgression());
		assertDiplomaticEvent(3000, "Humans agreed to a Non Aggression Treaty from Bears", MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(this.userPlayer, this.computerPlayer).getDiplomaticHistory().getEvents()[0], this.userPlayer, this.computerPlayer);
		
		lastEvent = null;
		this.userPlayer.diplomaticRequest(computerPlayer, DiplomaticProposal.getAlliance(), null);
		assertEquals(computerPlayerDelegate.getName(), ((DiplomaticRequestEvent)this.lastEvent).getPlayer());
		assertEquals(true, ((DiplomaticRequestEvent)this.lastEvent).getProposal().isAlliance());
		serverProxy.acceptDiplomaticRequest(computerPlayerDelegate, ((DiplomaticRequestEvent)this.lastEvent).getProposal(), null, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		assertEquals(true, relationship.isAliance());	
		assertDiplomaticEvent(3000, "Humans agreed to a Non Aggression Treaty from Bears", MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(this.userPlayer, this.computerPlayer).getDiplomaticHistory().getEvents()[0], this.userPlayer, this.computerPlayer);
		assertDiplomaticEvent(3000, "Humans agreed to an Alliance Treaty from Bears", MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(this.userPlayer, this.computerPlayer).getDiplomaticHistory().getEvents()[1], this.userPlayer, this.computerPlayer);
		
		lastEvent = null;
		// No accept call follows the war request: the war is already in place at the next
		// assertion, and history logs it as "Bears declared War on Humans".
		this.userPlayer.diplomaticRequest(computerPlayer, DiplomaticProposal.getWar(), null);
		assertEquals(computerPlayerDelegate.getName(), ((DiplomaticRequestEvent)this.lastEvent).getPlayer());
		assertEquals(true, ((DiplomaticRequestEvent)this.lastEvent).getProposal().isWar());
		assertEquals(true, relationship.isWar());	
		assertDiplomaticEvent(3000, "Humans agreed to a Non Aggression Treaty from Bears", MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(this.userPlayer, this.computerPlayer).getDiplomaticHistory().getEvents()[0], this.userPlayer, this.computerPlayer);
		assertDiplomaticEvent(3000, "Humans agreed to an Alliance Treaty from Bears", MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(this.userPlayer, this.computerPlayer).getDiplomaticHistory().getEvents()[1], this.userPlayer, this.computerPlayer);
		assertDiplomaticEvent(3000, "Bears declared War on Humans", MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(this.userPlayer, this.computerPlayer).getDiplomaticHistory().getEvents()[2], this.userPlayer, this.computerPlayer);

		lastEvent = null;
		this.userPlayer.diplomaticRequest(computerPlayer, DiplomaticProposal.getPeace(), null);
		assertEquals(computerPlayerDelegate.getName(), ((DiplomaticRequestEvent)this.lastEvent).getPlayer());
		assertEquals(true, ((DiplomaticRequestEvent)this.lastEvent).getProposal().isPeace());
		serverProxy.acceptDiplomaticRequest(computerPlayerDelegate, ((DiplomaticRequestEvent)this.lastEvent).getProposal(), null, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		assertEquals(true, relationship.isPeace());	
		assertDiplomaticEvent(3000, "Humans agreed to a Non Aggression Treaty from Bears", MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(this.userPlayer, this.computerPlayer).getDiplomaticHistory().getEvents()[0], this.userPlayer, this.computerPlayer);
		assertDiplomaticEvent(3000, "Humans agreed to an Alliance Treaty from Bears", MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(this.userPlayer, this.computerPlayer).getDiplomaticHistory().getEvents()[1], this.userPlayer, this.computerPlayer);
		assertDiplomaticEvent(3000, "Bears declared War on Humans", MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(this.userPlayer, this.computerPlayer).getDiplomaticHistory().getEvents()[2], this.userPlayer, this.computerPlayer);
		assertDiplomaticEvent(3000, "Humans agreed to a Peace Treaty from Bears", MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(this.userPlayer, this.computerPlayer).getDiplomaticHistory().getEvents()[3], this.userPlayer, this.computerPlayer);
		
		lastEvent = null;
		this.userPlayer.diplomaticRequest(computerPlayer, DiplomaticProposal.getTrade(), null);
		assertEquals(computerPlayerDelegate.getName(), ((DiplomaticRequestEvent)this.lastEvent).getPlayer());
		assertEquals(true, ((DiplomaticRequestEvent)this.lastEvent).getProposal().isTrade());
		serverProxy.acceptDiplomaticRequest(computerPlayerDelegate, ((DiplomaticRequestEvent)this.lastEvent).getProposal(), null, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		// The trade treaty's start date is the current engine date, 3000, as the date is never
		// changed in this test.
		assertEquals(3000, relationship.getTradeAgreementTreaty().getDateStarted());
		assertDiplomaticEvent(3000, "Humans agreed to a Non Aggression Treaty from Bears", MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(this.userPlayer, this.computerPlayer).getDiplomaticHistory().getEvents()[0], this.userPlayer, this.computerPlayer);
		assertDiplomaticEvent(3000, "Humans agreed to an Alliance Treaty from Bears", MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(this.userPlayer, this.computerPlayer).getDiplomaticHistory().getEvents()[1], this.userPlayer, this.computerPlayer);
		assertDiplomaticEvent(3000, "Bears declared War on Humans", MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(this.userPlayer, this.computerPlayer).getDiplomaticHistory().getEvents()[2], this.userPlayer, this.computerPlayer);
		assertDiplomaticEvent(3000, "Humans agreed to a Peace Treaty from Bears", MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(this.userPlayer, this.computerPlayer).getDiplomaticHistory().getEvents()[3], this.userPlayer, this.computerPlayer);
		assertDiplomaticEvent(3000, "Humans agreed to a Trade Agreement Treaty from Bears", MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(this.userPlayer, this.computerPlayer).getDiplomaticHistory().getEvents()[4], this.userPlayer, this.computerPlayer);

		
		lastEvent = null;
		this.userPlayer.diplomaticRequest(computerPlayer, DiplomaticProposal.getResearch(), null);
		assertEquals(computerPlayerDelegate.getName(), ((DiplomaticRequestEvent)this.lastEvent).getPlayer());
		assertEquals(true, ((DiplomaticRequestEvent)this.lastEvent).getProposal().isResearch());
		serverProxy.acceptDiplomaticRequest(computerPlayerDelegate, ((DiplomaticRequestEvent)this.lastEvent).getProposal(), null, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		assertDiplomaticEvent(3000, "Humans agreed to a Non Aggression Treaty from Bears", MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(this.userPlayer, this.computerPlayer).getDiplomaticHistory().getEvents()[0], this.userPlayer, this.computerPlayer);
		assertDiplomaticEvent(3000, "Humans agreed to an Alliance Treaty from Bears", MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(this.userPlayer, this.computerPlayer).getDiplomaticHistory().getEvents()[1], this.userPlayer, this.computerPlayer);
		assertDiplomaticEvent(3000, "Bears declared War on Humans", MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(this.userPlayer, this.computerPlayer).getDiplomaticHistory().getEvents()[2], this.userPlayer, this.computerPlayer);
		assertDiplomaticEvent(3000, "Humans agreed to a Peace Treaty from Bears", MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(this.userPlayer, this.computerPlayer).getDiplomaticHistory().getEvents()[3], this.userPlayer, this.computerPlayer);
		assertDiplomaticEvent(3000, "Humans agreed to a Trade Agreement Treaty from Bears", MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(this.userPlayer, this.computerPlayer).getDiplomaticHistory().getEvents()[4], this.userPlayer, this.computerPlayer);
		assertDiplomaticEvent(3000, "Humans agreed to a Research Agreement Treaty from Bears", MotEngine.instance.getRelationsNotNull().getRelationshipNotNull(this.userPlayer, this.computerPlayer).getDiplomaticHistory().getEvents()[5], this.userPlayer, this.computerPlayer);
	}
	
	/**
	 * Technology lists of another player are only given out once a spy is placed on them.
	 */
	public void testFetchPlayerTechnology() throws Exception {
		Logger.logDebug("*******************************  DeligateTest.testFetchPlayerTechnology() *************************");

		// Create simple map
		createMap();

		// test that these cannot be seen without a spy
		try {
			// Without a spy the server refuses. The ValidationError is raised out of one of the
			// two processing calls, so fail is reached only if neither throws.
			serverProxy.fetchTechnologies(computerPlayerDelegate, callbackSynchroniser, errorHandler);
			this.serverProxy._processCommandResponse();
			this.errorHandler._processCommandResponse();
			fail("Should get a validation error");
		} catch (ValidationError e) {
			// expected
		}
		
		// Now add a spy and see what we can see
		MotEngine.instance.getSpiesNotNull().addDefendingSpies(userPlayer, 10);
		userPlayer.getSpyCenter().addPlayerSpy(computerPlayer);
		serverProxy.fetchTechnologies(computerPlayerDelegate, callbackSynchroniser, null);
		serverProxy._processCommandResponse();
		// Waits on the synchroniser for the command result, then checks it matches the engine's
		// list entry for entry.
		TechnologyList result = ((TechnologyListCR)callbackSynchroniser.waitTillComplete()).getResultAsList();
		assertTechnologyListsEqual(computerPlayer.getTechnologies(), result);
	}
	
}
