/*
 * Holds one shared relations window with a tab for each other player, each tab a
 * RaceRelationPanel. The constructor builds the tabs before showing the window, asks the proxy for
 * player details with a callback that refreshes every tab, and starts polling for diplomatic
 * response events. Static methods hand out the stored instance or make a new one. The message and
 * question methods find a tab by player name, select it and pass the text or proposal to it.
 */
package mot.client.swing.window.empire;

import java.awt.BorderLayout;
import java.util.HashMap;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.actions.MotAction;
import mot.client.swing.icons.RaceIconFactory;
import mot.client.swing.window.common.MotInternalWindow;
import mot.client.swing.window.common.actions.UpdatablePlayerContainer;
import mot.common.bean.DiplomaticProposal;
import mot.common.event.DiplomaticResponseEvent;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.ValidationError;

public class RelationsWindow extends MotInternalWindow 
	implements UpdatablePlayerContainer {

	private JTabbedPane tabs;
	/**
	 * Maps a tab index, as an Integer, to that tab's PlayerDelegate; nameToTabMap maps a player
	 * name to its panel.
	 */
	private HashMap indexToNameMap = new HashMap();
	private HashMap nameToTabMap = new HashMap();
	private static RelationsWindow instance = null;

	private JPanel buttonPanel;
	
	private RelationsWindow(MotInternalWindow windowParent, UserPlayerDelegate owner ) 
		throws ApplicationError, ValidationError {
		
		super(owner,windowParent,GameText.relationsTitle,null);
		
		this.stopPollingTimer();
		this.show();
		
		CompletedCallback relationRefresh = new CompletedCallback() {
				public void complete(Object ref) throws ApplicationError, ValidationError  {
					// false keeps a proposal or message put on a tab meanwhile
					updatePlayerContainer(false);
				}
			};
		
		ProxyStore.getInstance().fetchPlayerDetails(owner,relationRefresh,null);
		startPolling(DiplomaticResponseEvent.class,null);
	}
	
	public static boolean hasShowingInstance()  {
		if( instance != null && instance.isShowing() ) {
			return true;
		}
		return false;
	}

	/**
	 * Reuses the stored window only while it is showing; a hidden or closed one is replaced by a
	 * new window.
	 */
	public synchronized static RelationsWindow getInstanceNotNull(MotInternalWindow windowParent, UserPlayerDelegate owner)
		throws ApplicationError, ValidationError {

		if( hasShowingInstance() ) {
			return instance;
		} else {
			instance = newInstance(windowParent,owner);
			return instance;
		}
	}
 	public synchronized static RelationsWindow newInstance(MotInternalWindow windowParent, UserPlayerDelegate owner)
		throws ApplicationError, ValidationError {
			
   		instance = new RelationsWindow(windowParent,owner);

        return instance;
    }
	/**
	 * Hides the window and drops the reference, so the next getInstanceNotNull builds a fresh
	 * window.
	 */
	public synchronized static void close() {
		if( instance != null ) {
			instance.hide();
		}
		instance = null;
	} 
	private void stopPollingTimer() throws ApplicationError, ValidationError {
		tabs = new JTabbedPane();
		PlayerDelegate [] players = DeligateCacheManager.getPlayers();
		// x counts only the tabs actually added, so it stays equal to the tab index after the
		// owner is skipped. For players A, owner, B, A gets index 0 and B gets index 1.
		int x=0;
		for( int i=0;i<players.length;i++ ) {
			PlayerDelegate p = players[i];
			if( !Comp.same(p.getName(),owner.getName())) {
				RaceRelationPanel pane = new RaceRelationPanel(p,this);
				indexToNameMap.put(new Integer(x),p);
				nameToTabMap.put(p.getName(),pane);
				tabs.addTab(p.getName(),RaceIconFactory.getIcon(p),pane);
				tabs.setForegroundAt(x, p.getColor().getColor());
				x++;
			}
		}
		
		getContentPane().add(wrapContent(tabs),BorderLayout.CENTER);
	}
	
	public void updatePlayerContainer(boolean b) throws ApplicationError, ValidationError {
		int x = tabs.getTabCount();
		for( int i=0;i<x;i++ ) {
			// The cast holds because the constructor adds only RaceRelationPanel tabs.
			RaceRelationPanel rpp = (RaceRelationPanel)tabs.getComponentAt(i);
			rpp.updatePlayerContainer(b);
		}		
	}
	public PlayerDelegate getSelectedPlayer()  {
		// getSelectedIndex is -1 when no tab is selected, and no key matches -1, so this returns
		// null and selectedTab does too.
		return (PlayerDelegate)indexToNameMap.get(new Integer(tabs.getSelectedIndex()));
	}
	public RaceRelationPanel selectedPlayer(String name)  {
		return (RaceRelationPanel)nameToTabMap.get(name);
	}
	public RaceRelationPanel selectedTab()  {
		PlayerDelegate p = getSelectedPlayer();
		if( p != null ) {
			return (RaceRelationPanel)nameToTabMap.get(p.getName());
		} else {
			return null;
		}
	}


	// Sets the proposal text on the named player's tab
	public void setDiplomaticMsg(String player, String txt, boolean update)
		throws ApplicationError, ValidationError{
			
		RaceRelationPanel rrp = selectedPlayer(player);
		// An unknown name, or the owner's own name, has no tab, and the call does nothing.
		if( rrp == null ) {
			return;
		}
		tabs.setSelectedComponent(rrp);
		// Passing null drops any proposal on the tab and leaves plain text.
		rrp.setDiplomaticProposalText(null,player,txt);
		if( update ){
       
			rrp.updatePlayerContainer(false);
		}
	}

	public void addDiplomaticMsg(String player,String txt,String color)
		throws ApplicationError, ValidationError{
			
		RaceRelationPanel rrp = selectedPlayer(player);
		if( rrp == null ) {
			return;
		}
	
		tabs.setSelectedComponent(rrp);

		rrp.addDiplomaticMsgToProposalText(txt,color);
	}

	public void askQuestion(String player,DiplomaticProposal proposal, MotAction yesAction, MotAction noAction)
		throws ApplicationError, ValidationError{
			
		RaceRelationPanel rrp = selectedPlayer(player);
		if( rrp == null ) {
			return;
		}

		tabs.setSelectedComponent(rrp);

		rrp.setDiplomaticProposalText(proposal,player,yesAction,noAction);
	}
	
	public HashMap getNameToTabMap() {
		return nameToTabMap;
	}
}
