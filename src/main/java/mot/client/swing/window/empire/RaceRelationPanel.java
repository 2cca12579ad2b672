/*
 * Builds and refreshes one player's tab in the relations window. When the owner has diplomatic
 * relations with the player, the constructor lays out a race picture with a dated history, treaty
 * and trade panels that are given one shared proposal, the proposal text with answer or send
 * buttons, espionage and recruit panels and a relation bar. Otherwise the tab holds only a
 * no-relations panel, and both layouts end with the bottom button row. updatePlayerContainer
 * rebuilds the history and buttons and updates the sub-panels, while the proposal setters change
 * the text that the window routes to this tab.
 */
package mot.client.swing.window.empire;

import java.awt.Color;
import java.awt.Container;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.SwingUtilities;

import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.RelationDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.actions.MotAction;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotBorder;
import mot.client.swing.common.MotButtonGeneric;
import mot.client.swing.common.MotButtonPanel;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PadPanel;
import mot.client.swing.common.PanelUtils;
import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.labels.HtmlLabel;
import mot.client.swing.panels.BackgroundImagePanelFinal;
import mot.client.swing.panels.RacePicturePanelWithFlag;
import mot.client.swing.window.common.actions.UpdatablePlayerContainer;
import mot.client.swing.window.empire.actions.CloseRelationsWindow;
import mot.client.swing.window.empire.actions.EspionagePlayerButton;
import mot.client.swing.window.empire.actions.OpenEspionageReportWindowButton;
import mot.client.swing.window.empire.actions.SendButton;
import mot.client.swing.window.empire.actions.SendWithCutomMessageButton;
import mot.client.swing.window.main.MainWindow;
import mot.common.bean.DatedMessage;
import mot.common.bean.DatedMessageBean;
import mot.common.bean.DiplomaticHistory;
import mot.common.bean.DiplomaticProposal;
import mot.common.bean.Size;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.PropertyManager;
import mot.common.util.ValidationError;
import mot.common.vo.RelationResearchAgreementVO;
import mot.common.vo.RelationTradeAgreementVO;
import mot.common.vo.StrategistEventVO;
import mot.common.vo.TechnologyListVO;

public class RaceRelationPanel extends ComponentTable
	implements UpdatablePlayerContainer {

	private PlayerDelegate player;
	private RelationsWindow parent;
	private RaceRelationBar relBar;
	/**
	 * Starts empty and is handed to the treaty and trade panels. setDiplomaticProposalText may
	 * replace it, even with null, and getProposalNotNull puts back an empty one.
	 */
	private DiplomaticProposal proposal = new DiplomaticProposal();
	

	private MotLabel proposalText;
	
	private ComponentTable historyTable;
	private EspionagePanel spyTab;
	private RecruitePanel recruiteTab;
	private TreatyPanel treatyPanel;
	private TradePanel tradePanel;
	private MotButtonGeneric yesButton;
	private MotButtonGeneric noButton;
	private MotButtonPanel buttonPanel;
	private MotButtonPanel mainButtonPanel;
	
	private SendButton sendButton;
	private SendWithCutomMessageButton sendButtonWithCustomMessage;


	
	public RaceRelationPanel(PlayerDelegate player, RelationsWindow parent)
		throws ApplicationError, ValidationError {

		super("HV", 4, 1, 3, 0, 0);
		
		this.player = player;
		this.parent = parent;

		int fontSize = MainWindow.isScreen1000High() ? 10 : 6;

		// The proposal and its answers wrap at the width of the scroll pane they show in.
		proposalText = new HtmlLabel(fontSize, 0, false) {
			protected int getMaxWidth() {
				Container viewport = SwingUtilities.getAncestorOfClass(JViewport.class, this);
				if( viewport == null ) {
					return super.getMaxWidth();
				}
				// Until the window is laid out its viewport has no width: the text is left unwrapped,
				// as its html view would keep a narrower width it was once wrapped at.
				if( viewport.getWidth() <= 0 ) {
					return Integer.MAX_VALUE;
				}
				// The parent's insets are subtracted so the wrapped text fits inside the padding
				// of the table holding it. The result never drops below the label's own maximum.
				Insets insets = getParent().getInsets();
				return Math.max(super.getMaxWidth(), viewport.getWidth() - insets.left - insets.right);
			}
		};
		proposalText.setHorizontalTextPosition(JLabel.CENTER );
		proposalText.setVerticalTextPosition(JLabel.CENTER );
		
		UserPlayerDelegate owner = MainWindow.getOwner();
		
		// Made before the branch because both layouts end with this row, and updateButtonPanel
		// fills it either way.
		mainButtonPanel = new MotButtonPanel();
		
		// Only this branch creates relBar, the history table, the proposal buttons and the
		// sub-panels, so they stay null for a player without relations. This is why
		// updatePlayerContainer tests relBar and the proposal setter tests the yes and no buttons
		// before using them.
		if( owner.hasDiplomaticRelationsWith(player) ) {
			
			Color c = PropertyManager.getMandatoryAsColor("window.relations.color.background.highlight");
			this.treatyPanel = new TreatyPanel(parent, player, this, proposal, c);
			this.tradePanel = new TradePanel(parent, this, proposal, c);
	
			ComponentTable proposalLabelP = new ComponentTable("HV",3,1,3,0,0);
			this.yesButton = new MotButtonGeneric(GameText.yesText,null);
			this.noButton = new MotButtonGeneric(GameText.noText,null);
	
			this.sendButton = new SendButton(this);
			this.sendButtonWithCustomMessage = new SendWithCutomMessageButton(parent,this);
	
			
			buttonPanel = new MotButtonPanel();
			proposalLabelP.add(proposalText);
			proposalLabelP.add(buttonPanel);
			proposalLabelP.add(new PadPanel(), "HVSP" );
	
			JScrollPane proposalLabelS = new JScrollPane(proposalLabelP,
			JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
			JScrollPane.HORIZONTAL_SCROLLBAR_NEVER
			);
			
			PanelUtils.setTheBloodySize(buttonPanel,new Size(400,40));
	
			historyTable = new ComponentTable("HV,HVP",1,2,2,4,0);
			JScrollPane historyS = new JScrollPane(historyTable,
					JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
					JScrollPane.HORIZONTAL_SCROLLBAR_NEVER
					);
			historyS.setBackground(Color.BLACK);
	
	
			RacePicturePanelWithFlag racePanel = new RacePicturePanelWithFlag(player);
			ComponentTable infoTable = new ComponentTable("HV",2,1,0,0,0);
			ComponentTable southTable1 = new ComponentTable("HV",3,1,0,0,0);
			
			PanelUtils.setTheBloodySize(racePanel,new Size(400,250));
			// The history keeps its place under the picture however long its lines: a line wider
			// than the table would otherwise squeeze it to nothing.
			PanelUtils.setTheBloodySize(historyS,new Size(400,250));
	
			infoTable.add(racePanel);
			infoTable.add(historyS);
	
			southTable1.add(new PadPanel(treatyPanel,2,c));
			southTable1.add(new PadPanel(tradePanel,2,c));
			southTable1.add(proposalLabelS,"HVSP");
			
			boolean w1600 = MainWindow.isScreen1600Wide();
			ComponentTable topTable = new ComponentTable("HV,HVSP,HV",1,w1600?3:2,0,0,0);
	
			
			MotBorder playerInformationBorder = new MotBorder(infoTable, "Player Information");
			topTable.add(playerInformationBorder);
	
			topTable.add(southTable1);
			if( w1600 ) {
				BackgroundImagePanelFinal imagePanel = new BackgroundImagePanelFinal(ImageConfigFactory.getImageForConfig("GameBannerV"));
				PanelUtils.setTheBloodySize(imagePanel,new Size(200,200));
				topTable.add(imagePanel);
			}
	
			ComponentTable otherTable = new ComponentTable("HVSP,HV",1,2,0,0,0);
			spyTab = new EspionagePanel(parent,parent);
			recruiteTab = new RecruitePanel(parent,parent);
	
			otherTable.add(new MotBorder(spyTab, GameText.espionageTitle));
			otherTable.add(new MotBorder(recruiteTab, GameText.recruitTitle));
	
			RelationDelegate rd = owner.getRelation(player);
	
	
			
			// The bar starts at the relation's getValue, or at 0 when the owner has no relation
			// with this player. The updatePlayerContainer call at the end of the constructor then
			// sets it at once from getValueOtherPlayer, or to 0.
			if( rd != null ) {
				relBar = new RaceRelationBar(rd.getValue());
			} else {
				relBar = new RaceRelationBar(0);
			}
			
			add(topTable,"HVSP");
			add(otherTable);
			add(new PadPanel(relBar));
			add(mainButtonPanel);
						
			proposalLabelP.setOpaque(true);
			proposalLabelP.setBackground(c);
			
			proposalText.setOpaque(true);
			proposalText.setBackground(c);
		} else {
			NoRelationsPanel noRelPanel = new NoRelationsPanel();
			add(noRelPanel,"HVSP");
			add(mainButtonPanel);
		}
			
		// Fills the history, buttons and sub-panels once every component exists. Passing true lets
		// a proposal that already holds content write the proposal text.
		updatePlayerContainer(true);
		updateButtonPanel();
	}
	
	/**
	 * Rebuilds the bottom row from scratch: a close button, plus the espionage report button when
	 * the owner can view this player's details, or the espionage button otherwise. Clearing the
	 * row first lets this run again without stacking buttons.
	 */
	public void updateButtonPanel() throws ApplicationError {
		if( mainButtonPanel != null ) {
			mainButtonPanel.removeAll();
			mainButtonPanel.add(new CloseRelationsWindow(parent));
			if( MainWindow.getOwner().canViewDetails(player)) {
				mainButtonPanel.add(new OpenEspionageReportWindowButton(this));
	
			} else {
				mainButtonPanel.add(new EspionagePlayerButton(this));
			}
			
			validate();
			repaint();
		}
	}
	
	/**
	 * Reloads everything that depends on the player and the owner's relation with them. With
	 * updateProposal true and a non-empty proposal, the text is regenerated from the proposal,
	 * which wipes any message appended to it. Callers that have just set or appended text pass
	 * false.
	 */
	public void updatePlayerContainer(boolean updateProposal) throws ApplicationError, ValidationError  {
		
		// relBar is non-null only for a player with relations. For a no-relations panel the whole
		// refresh is therefore skipped, and its null history and button fields are never touched.
		if( relBar != null ) {
			UserPlayerDelegate owner = MainWindow.getOwner();
			StrategistEventVO[] vos = owner.getStrategistEvents(player);
			RelationDelegate rd2 = DeligateCacheManager.getRelation(owner.getName(),player.getName());
			DiplomaticHistory dh = rd2.getDiplomaticHistory();
			DatedMessage [] messages = (dh==null)?null:dh.getOneLineSummaries(owner.getName(),player.getName());
	
			// Strategist events, one-line history summaries and the agreement lines below are
			// pooled and sorted together. A null source array adds nothing.
			ArrayList msg = new ArrayList();
			
			
			if( vos != null ) {
				for( int i=0;i<vos.length;i++ ) {
					msg.add(vos[i]);
				}
			}
			if( messages != null ) {
				for( int i=0;i<messages.length;i++ ) {
					msg.add(messages[i]);
				}
			}
	
			RelationTradeAgreementVO tr = rd2.getTradeAgreement();
			if( tr != null ) {
				DatedMessageBean t = new DatedMessageBean(DeligateCacheManager.getDate()+0.91,"Trade Income generated "+tr.getMoney());
				msg.add(t);
			}
	
			RelationResearchAgreementVO rr = rd2.getResearchAgreement();
			
			if( rr != null ) {
				
				TechnologyListVO tvome = rr.getVoidedMissedTechnologies(owner.getName());
				TechnologyListVO tvur = rr.getVoidedMissedTechnologies(player.getName());
				if( tvome != null ) {
					// The owner's and the player's technology lines take the agreement date plus
					// 0.1 and plus 0.2. Newest first, the player's line therefore comes before the
					// owner's line. Each line is added only when getVoidedMissedTechnologies
					// returns a list.
					DatedMessageBean t = new DatedMessageBean(rr.getDate()+0.1,owner.getName()+" can research "+tvome.getFullNamesAsString());
					msg.add(t);
				}
				if( tvur != null ) {
					DatedMessageBean t = new DatedMessageBean(rr.getDate()+0.2,player.getName()+" can research "+tvur.getFullNamesAsString());
					msg.add(t);
				}
				if( rr != null ) {
					DatedMessageBean t = new DatedMessageBean(DeligateCacheManager.getDate()+0.92,"Research generated "+rr.getResearch());
					msg.add(t);
				}
			}
	
			// newest entries first
			ArrayList msg2 = Comp.sort(msg,new Comparator() {
					// Orders by descending date. For d1 at 5 and d2 at 3, temp is -2 and the
					// result is -1, so d1 comes first. Testing the sign of the difference, rather
					// than casting it to int, keeps fractional gaps such as 0.01 from becoming 0.
					public int compare(Object p,Object p2)  {
						DatedMessage d1 = (DatedMessage)p;
						DatedMessage d2 = (DatedMessage)p2;
						double temp = d2.getDate();
						temp -= d1.getDate();
						if( temp<0 ) {
							return -1;
						}
						if( temp >0 ) {
							return 1;
						}
						return 0;
					}
				});
	
			// The table is emptied and refilled on each refresh. Each message takes one row
			// holding its day number and its text, and the extra row holds the two blank labels
			// added after the loop. With no messages the table stays empty.
			historyTable.removeAll();
			if( msg2.size()>0 ) {
				historyTable.setQtyRows(msg2.size()+1);
				for( 	Iterator it = msg2.iterator();it.hasNext(); ) {
					DatedMessage dm = (DatedMessage)it.next();
					MotLabel lab = new MotLabel(""+(int)dm.getDate(),2,1);
					historyTable.add(lab);
					MotLabel labV = new HtmlLabel(0, JLabel.LEFT, false);
					labV.setText(dm.getMessage());
					historyTable.add(labV);
				}
	
				historyTable.add(new MotLabel(""));
				historyTable.add(new MotLabel(""));
			}
	
			buttonPanel.removeAll();
			if( updateProposal && proposal != null && proposal.containsProposal() ) {
				updateProposalText();
			}
			boolean has = false;
			// Both checks run, so yes and no can appear together, and either one keeps the send
			// buttons out.
			if( yesButton.hasAction() ) {
				buttonPanel.add(yesButton);
				has = true;
			} if( noButton.hasAction() ) {
				buttonPanel.add(noButton);
				has = true;
			}
	
			if( !has ) {
				if( proposal != null && !proposal.isExecuted() && proposal.containsProposal() ) {
					buttonPanel.add(sendButton);
					buttonPanel.add(sendButtonWithCustomMessage);
				}
	
			}
	
	
	
			spyTab.update(player);
			recruiteTab.update(player);
			treatyPanel.update(player);
			tradePanel.update(player);
			
			RelationDelegate rd = owner.getRelation(player);
			if( rd != null ) {
				relBar.setValue(rd.getValueOtherPlayer(owner.getName()));
			} else {
				relBar.setValue(0);
			}
			
			validate();
			repaint();
		}	
	}
	
	public Insets getInsets() {
		return new Insets(5,5,5,5);
	}

	public PlayerDelegate getSelectedPlayer()  {
		return player;
	}

	/**
	 * Appends a coloured paragraph inside an existing HTML label, defaulting to the white of a
	 * message. Text with no closing html tag, or with it in position 0 or 1, is replaced rather
	 * than appended.
	 */
	public void addDiplomaticMsgToProposalText(String txt, String color) throws ApplicationError, ValidationError {

		String org = proposalText.getText();
		if( org == null ) {
			proposalText.setText(txt);
		} else {
			
			// Example: for "<html>Offer</html>" x is 11, and with no color given the result is
			// "<html>Offer<br/><br/><font color="white">txt</font></html>".
			int x = org.indexOf("</html>");
			
			if( x>1 ) {
				if( color == null ) {
					color = "white";
				}
				
				// Cuts at x, just before the closing tag.
				String combo = org.substring(0,x)+"<br/><br/><font color=\""+color+"\">"+txt+"</font></html>";
				proposalText.setText(combo);
				// false keeps the refresh from overwriting the appended text with the proposal's
				// own text.
				updatePlayerContainer(false);
			} else {
				proposalText.setText(txt);
			}
		}
	}

	/**
	 * Swaps in the given proposal, which may be null, and shows the text as it is, with no
	 * refresh. A null proposal hides the send buttons on the next refresh and stops that refresh
	 * from rewriting the text.
	 */
	public void setDiplomaticProposalText(DiplomaticProposal proposal, String player, String txt)
		throws ApplicationError {
		
		this.proposal = proposal;
		proposalText.setText(txt);
	}
	
	/**
	 * Puts a proposal up for an answer. The proposal's HTML for the given player name becomes the
	 * text, and the actions are bound to the yes and no buttons, which the refresh then shows if
	 * they hold an action. A null proposal clears the text and returns before the button actions
	 * are touched.
	 */
	public void setDiplomaticProposalText(DiplomaticProposal proposal, String player, MotAction yesAction, MotAction noAction)
		throws ApplicationError, ValidationError {
		
		this.proposal = proposal;
			
		if( proposal == null ) {
			proposalText.setText(null);
			return;
		}
		
		int max = Comp.max(getWidth()/12, 50);
		
		String txt = proposal.getProposalTextHTML(player);
		if( yesButton != null ) {
			yesButton.setAction(yesAction);
		}
		if( noButton != null ) {
			noButton.setAction(noAction);
		}
		
		proposalText.setText(txt);
		updatePlayerContainer(false);
	}
	
	/**
	 * Regenerates the text from the current proposal for this panel's player. The proposal must be
	 * non-null here, which updatePlayerContainer checks before calling.
	 */
	public void updateProposalText() throws ApplicationError {
		String txt = proposal.getProposalTextHTML(player.getName());
		proposalText.setText(txt);
	}

	public SendButton getSendButton() {
		return sendButton;
	}
	public MotButtonGeneric getNoButton() {
		return noButton;
	}

	public RecruitePanel getRecruiteTab() {
		return recruiteTab;
	}
	
	public DiplomaticProposal getProposal() {
		return proposal;
	}
	/**
	 * Replaces a null proposal with an empty one, so this always returns an object.
	 */
	public DiplomaticProposal getProposalNotNull() {
		if( proposal == null ) {
			proposal = new DiplomaticProposal();
		}
		return proposal;
	}

	public RelationsWindow getParentWindow() {
		return parent;
	}
	
	/**
	 * Refreshes only the espionage panel; spyTab exists only for a player with diplomatic
	 * relations.
	 */
	public void updateEspionageTarget() throws ApplicationError {
		spyTab.update(player);
	}
}
