/*
 * Shows the details of one selected planet in the galaxy window's side panel: an animated picture,
 * a project progress bar, a grid of population, production, research and money figures, and a list
 * of defences. The constructor builds the layout once, and setSelection then refills every label
 * from the planet delegate. It chooses among a fully viewable planet, a mining colony whose
 * figures come from its owning planet, an owned but hidden planet, and an empty or null one. The
 * containing panel drives it through the state interface: tick calls animate the picture,
 * updateSelection redraws from the stored planet, and clearState empties the defence list.
 */
package mot.client.swing.window.galaxy;

import java.awt.Color;

import javax.swing.JPanel;

import mot.client.actions.MotAction;
import mot.client.actions.SimpleAction;
import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotBorder;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.PadPanel;
import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.lists.FakeTechnologyLabelList;
import mot.client.swing.panels.ImagePanel;
import mot.client.swing.panels.ProjectProgressBar;
import mot.client.swing.renderers.CellRendererTechnologyLabel;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.solarsystem.PlanetAnimationPanelWithDescription;
import mot.common.bean.Size;
import mot.common.designs.Orbital;
import mot.common.lang.GameText;
import mot.common.technology.GeneralTechnologyList;
import mot.common.technology.Scanners;
import mot.common.technology.Shields;
import mot.common.technology.TechnologyList;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.util.Formatter;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

public class GalaxyWindowContextPlanetPanel extends ComponentTable implements GalaxyWindowStateHoldingPanel
{
     private GalaxyWindowListener listener;
     
     /**
      * The planet last passed to setSelection, which may be null. The project action and the
      * picture's click action read this field when clicked, so they act on the selection current
      * at that moment.
      */
     private PlanetDelegate selectedPlanet;
     
	private MotLabel populationLabel = new MotLabel();
	/**
	 * Slot panels beside the value labels. Each holds its icon only when the matching figure
	 * applies; otherwise it is emptied and its label text is set to null.
	 */
	private PadPanel maxPopulationIconPanel = new PadPanel();
	private MotLabel maxPopulationLabel = new MotLabel();
	private MotLabel productionLabel = new MotLabel();
	private PadPanel lostProductionIconPanel = new PadPanel();
     private MotLabel lostProductionLabel = new MotLabel();
	private MotLabel researchLabel = new MotLabel();
	private PadPanel lostResearchIconPanel = new PadPanel();
	private MotLabel lostResearchLabel = new MotLabel();
  	private MotLabel moneyLabel = new MotLabel();
  	
	private CellRendererTechnologyLabel renderer	= new CellRendererTechnologyLabel(
			false, // drawBorder 
			true,  // showName
			false, // showIfNotKnown
			new Size(30, 30),   // size
			true,  // showEmptyIfNull
			0,     // borderThickness
			false, // massAllign 
			null, //TechnologyListGUI 
			null, // valueGUIPrefValue
			true,  //buildAble
			null,  // doubleClick
          16,    // pictSize
          null
	);
	
  	/**
  	 * Drawn with the renderer above. Its content is either a technology list or a single text
  	 * label, chosen in setSelection.
  	 */
  	private FakeTechnologyLabelList defenceList   = new FakeTechnologyLabelList(renderer);

     private ComponentTable planetPanel;
     /**
      * Created lazily on the first selection that updates the picture, then reused through
      * setPlanet. It stays null until then, so tick calls and the click action are skipped before
      * any planet has been pictured.
      */
     private PlanetAnimationPanelWithDescription planetPanelContent;
     
     private ProjectProgressBar projectProgress;

     
     /**
      * Loaded once and moved in and out of the slot panels with removeAllAndAdd rather than
      * recreated on each update.
      */
     private ImagePanel maxPopulationIcon;
     private ImagePanel lostProductionIcon;
     private ImagePanel lostResearchIcon;
     
	public GalaxyWindowContextPlanetPanel(GalaxyWindowListener listener) throws ApplicationError
	{
          // Eight rows, matching the eight components added below: picture holder, progress bar,
          // pad, stats, pad, defences, pad and a stretching filler.
          super("HV", 8, 1, 0, 0, 0);
		this.listener = listener;
          
          maxPopulationIcon = new ImagePanel(ImageConfigFactory.getImageForConfig("MaxPop"), new Size(15,20));
          lostProductionIcon = new ImagePanel(ImageConfigFactory.getImageForConfig("LostProduction"), new Size(15,20));
          lostResearchIcon = new ImagePanel(ImageConfigFactory.getImageForConfig("LostResearch"), new Size(15,20));
          
		// stats
		ComponentTable statsPanel = new ComponentTable("HV,HV,HV,HVSP", 5, 4, 0, 4, 2);
		
		    	statsPanel.add(new ImagePanel(ImageConfigFactory.getImageForConfig("Man"), new Size(15, 20)));
		    	statsPanel.add(populationLabel);
		    	statsPanel.add(maxPopulationIconPanel);
		    	statsPanel.add(maxPopulationLabel);
		    	
		    	statsPanel.add(new ImagePanel(ImageConfigFactory.getImageForConfig("Hammer"), new Size(15, 20)));
		    	statsPanel.add(productionLabel);
		    	statsPanel.add(lostProductionIconPanel);
		    	statsPanel.add(lostProductionLabel);
		    	
			statsPanel.add(new ImagePanel(ImageConfigFactory.getImageForConfig("Tube"), new Size(15, 20)));
		    	statsPanel.add(researchLabel);
		    	statsPanel.add(lostResearchIconPanel);
		    	statsPanel.add(lostResearchLabel);
		    	
			statsPanel.add(new ImagePanel(ImageConfigFactory.getImageForConfig("Gold"), new Size(15, 20)));
     	    	statsPanel.add(moneyLabel);
     	    	statsPanel.add(new PadPanel());
     	    	statsPanel.add(new PadPanel());
     	    	
 		// Clicking the progress bar opens project selection for the planet, then runs setSelection
 		// again so the bar and stats show the outcome. Double clicks are ignored.
 		MotAction pAction = new MotAction()
                              {
                                   @Override
                                   public void click() throws ApplicationError, ValidationError {GalaxyWindowContextPlanetPanel.this.listener.openSelectProjectWindow(selectedPlanet); GalaxyWindowContextPlanetPanel.this.setSelection(selectedPlanet);}
                                   @Override
                                   public void doubleClick() throws ApplicationError, ValidationError {}
                              };

    	projectProgress = new ProjectProgressBar(true, pAction);
                
          
          // Single-cell holder for the animation panel, which is only added once a planet is
          // selected with the picture update on.
          planetPanel = new ComponentTable("-", 1, 1, 0, 0, 0);
          
          add(planetPanel);
          add(projectProgress);
          add(new PadPanel(1));
          
    	    add(new MotBorder(statsPanel, GameText.statsTitle));//stats
    	    
    	    add(new PadPanel(1));
		add(new MotBorder(defenceList, GameText.defencesTitle));//defence 
		
    	    add(new PadPanel(1));
		add(new JPanel(), "HVPS");
	}
	
	public void setSelection(PlanetDelegate selectedPlanet) throws ApplicationError
	{
          // Defaults to also updating the picture.
          setSelection(selectedPlanet, true);
     }

	public void setSelection(PlanetDelegate selectedPlanet, boolean updatePic) throws ApplicationError
	{
          this.selectedPlanet = selectedPlanet;
          
          // The picture is left alone when updatePic is false or the planet is null, so a null
          // selection keeps showing the last planet's animation.
          if (updatePic && selectedPlanet != null)
          {
               if (planetPanelContent == null)
               {
                    planetPanelContent = new PlanetAnimationPanelWithDescription(selectedPlanet);
                    planetPanel.add(planetPanelContent);
               }
               else
               {
                    planetPanelContent.setPlanet(selectedPlanet);
               }

          }
          
          
          // planet stats
		if (selectedPlanet != null && selectedPlanet.isViewable())
		{
               if (!selectedPlanet.isMiningColony())
               {
                    double population = selectedPlanet.getPopulation();
                    double populationGrowth = selectedPlanet.getPopulationGrowth();
                    double maxPopulation = selectedPlanet.getMaxPopulation();
          		int production = selectedPlanet.getProductionOutput();
                    int lostProduction = selectedPlanet.getLostProductionOutput();
          		int research = selectedPlanet.getResearchOutput();
                    int lostResearch = selectedPlanet.getLostResearchOutput();
          		long money = selectedPlanet.getMoneyOutput();
          		
          		// Population as a whole number followed by the signed growth fraction.
          		populationLabel.setText(Formatter.whole(population) + Formatter.fractionWithSign(populationGrowth));

                    maxPopulationIconPanel.removeAllAndAdd(maxPopulationIcon);
          		maxPopulationLabel.setText(Formatter.whole(maxPopulation));
          		
          		productionLabel.setText(Formatter.whole(production));
                    // Lost production and research appear, icon and number, only when above zero;
                    // zero or below clears both the slot and the label.
                    if (lostProduction > 0)
                    {
                        lostProductionIconPanel.removeAllAndAdd(lostProductionIcon);
                         lostProductionLabel.setText(Formatter.whole(lostProduction));
                    }
                    else
                    {
                         lostProductionIconPanel.removeAll();
                         lostProductionLabel.setText(null);
                         
                    }

                    researchLabel.setText(Formatter.whole(research));
                    if (lostResearch > 0)
                    {
                         lostResearchIconPanel.removeAllAndAdd(lostResearchIcon);
                         lostResearchLabel.setText(Formatter.whole(lostResearch));
                    }
                    else
                    {
                         lostResearchIconPanel.removeAll();
                         lostResearchLabel.setText(null);
                    }
          		
          		moneyLabel.setText(Formatter.whole(money));
                    // Negative money income is drawn red, anything else white. The other branches
                    // reset the colour to white, so red never lingers from a previous planet.
                    if (money < 0)
                        moneyLabel.setFontColor(Color.RED);
                    else
                        moneyLabel.setFontColor(Color.WHITE);
          		
          		selectedPlanet.getOwner().getSalvage();
          		selectedPlanet.getProjectDesign();

          		projectProgress.updateStatus(selectedPlanet);
               }
               else
               {
                    // A mining colony shows the mining figures of the planet that owns the
                    // station, with no growth, maximum or losses, and no project.
                    PlanetDelegate p = selectedPlanet.getOwnerOfMiningStation();
                    if (p == null)
                    {
                         Logger.logWarning("Station around planet "+selectedPlanet.getName()+" does not have an owner");
                         // Returning here skips the defence section and the final revalidate, so
                         // the labels and the defence list keep whatever they showed for the
                         // previous selection.
                         return;
                    }
                    
                    int population = p.getMiningPopulation();
                    int production = p.getMiningProduction();
                    int research = p.getMiningResearch();
                    long money  = p.getMiningMoney();

                    populationLabel.setText(Formatter.whole(population));
                    maxPopulationIconPanel.removeAll();
                    maxPopulationLabel.setText(null);
                    productionLabel.setText(Formatter.whole(production));
                    lostProductionIconPanel.removeAll();
                    lostProductionLabel.setText(null);
                    researchLabel.setText(Formatter.whole(research));
                    lostResearchIconPanel.removeAll();
                    lostResearchLabel.setText(null);
                    moneyLabel.setText(Formatter.whole(money));
                    moneyLabel.setFontColor(Color.WHITE);
                    projectProgress.clear("N/A");
               }
		}
		else if (selectedPlanet != null && selectedPlanet.hasOwner())
		{
               // Owned but not viewable: population and its maximum stay visible, the other
               // figures show the not-visible text, and the progress bar is cleared.
               double population = selectedPlanet.getPopulation();
               double maxPopulation = selectedPlanet.getMaxPopulation();
               populationLabel.setText(Formatter.whole(population));
               maxPopulationIconPanel.removeAllAndAdd(maxPopulationIcon);
               maxPopulationLabel.setText(Formatter.whole(maxPopulation));
               productionLabel.setText(GameText.notVisible);
               lostProductionIconPanel.removeAll();
               lostProductionLabel.setText(null);
               researchLabel.setText(GameText.notVisible);
               lostResearchIconPanel.removeAll();
               lostResearchLabel.setText(null);
               moneyLabel.setText(GameText.notVisible);
               moneyLabel.setFontColor(Color.WHITE);
     		projectProgress.clear("Unknown Project");
		}
		else
		{
               populationLabel.setText("N/A");
               maxPopulationIconPanel.removeAll();
               maxPopulationLabel.setText(null);
               productionLabel.setText("N/A");
               lostProductionIconPanel.removeAll();
               lostProductionLabel.setText(null);
               researchLabel.setText("N/A");
               lostResearchIconPanel.removeAll();
               lostResearchLabel.setText(null);
               moneyLabel.setText("N/A");
               moneyLabel.setFontColor(Color.WHITE);
     		projectProgress.clear("Not Colonised");
        	}
		
		
		// planet defences 

          if (selectedPlanet != null && selectedPlanet.isViewable())
          {
          	// Created only when the first defence is found. Example: weapons at quantity 0, two
          	// shields, no scanners and an orbital give a list of shields then the orbital's hull.
          	// With none at all the no-defences label is shown instead of an empty list.
          	TechnologyList defences = null;
          	
          	Weapons weapons = selectedPlanet.getWeapons();
          	if (weapons != null && weapons.getQuantity() > 0)
     	    {
             	if (defences == null)
             		defences = new GeneralTechnologyList();
             	defences.add(weapons);
          	}

          	Shields shields = selectedPlanet.getShields();
          	if (shields != null && shields.getQuantity() > 0)
          	{
             	if (defences == null)
             		defences = new GeneralTechnologyList();
          		defences.add(shields);
          	}

          	Scanners scanners = selectedPlanet.getScanners();
          	if (scanners != null && scanners.getQuantity() > 0)
          	{
             	if (defences == null)
             		defences = new GeneralTechnologyList();
          		defences.add(scanners);
          	}
          	
          	Orbital orbital = selectedPlanet.getOrbital();
          	if (orbital != null)
          	{
             	if (defences == null)
             		defences = new GeneralTechnologyList();
          		// An orbital contributes its hull technology, not the orbital itself.
          		defences.add(orbital.getHullTech());
          	}

          	if (defences != null)
          		defenceList.setContent(defences, null);
          	else
          		defenceList.setContent(new MotLabel(GameText.noDefences));
          	
         	// The click action is set only for viewable planets, and only once the animation panel
         	// exists. It opens the solar system window for whichever planet is selected at click
         	// time.
         	if (planetPanelContent != null)
         	{
         		SimpleAction open = new SimpleAction()
                                   {
                                        @Override
                                        public void select() throws ApplicationError, ValidationError
                                        {
                                             MainWindow.getExestingInstance().getGalaxyMapListener().openSolarSystemWindow(GalaxyWindowContextPlanetPanel.this.selectedPlanet);
                                        }
          		};
          		planetPanelContent.setClickAction(open);
          	}
     		
               revalidate();
          }
          else if (selectedPlanet != null)
          {
               // own crafts in the solar system reveal whether the planet has defences
               if (DeligateCacheManager.getCraftsAt(MainWindow.getOwner(), selectedPlanet.getSolarSystem()) != null)
               {
                    String defTxt = selectedPlanet.hasDefences() ? GameText.defencesPresent : GameText.noDefences;
                    defenceList.setContent(new MotLabel(defTxt));
               }
               else if (selectedPlanet.hasOwner())
			{
				// Without own craft in the system, an owned planet hides its defences and an
				// unowned one shows N/A.
				defenceList.setContent(new MotLabel(GameText.notVisible));
			}
               else
               {
                    defenceList.setContent(new MotLabel("N/A"));
               }
          }
          else
          {
               // A null selection empties the defence list.
               defenceList.clearContent();
          }
          
          revalidate();
	}
     
     @Override
     public void clearState() throws ApplicationError
	{
		// Only the defence list is emptied; selectedPlanet, the stats labels and the picture keep
		// their values until the next setSelection.
		defenceList.clearContent();
	}
     
     @Override
     public void handleTick() throws ApplicationError
     {
          // Before any planet has been pictured there is nothing to animate.
          if (planetPanelContent != null)
               planetPanelContent.handleTick();
     }

     public PlanetDelegate getSelection()
     {
          return selectedPlanet;
     }

     @Override
     public void updateSelection() throws ApplicationError
     {
          // Redraws from the stored planet, including the picture. With a null selection this sets
          // every figure to N/A and empties the defence list.
          setSelection(selectedPlanet);
     }
}
