package mot.client.swing.combos;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.plaf.ColorUIResource;

import mot.client.swing.config.ImageConfig;
import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.renderers.CellRendererImageConfig;
import mot.client.swing.window.etc.NewGameWindow;
import mot.common.bean.Size;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.PropertyManager;

/**
 * A combo containing a list of the game Levels.
 * Handles the display of entries and allows for description of each.
 */
@SuppressWarnings("serial")
public class LevelCombo extends JComboBox implements ItemListener
{
    private boolean includeTutorial;
    private JLabel descriptionLabel;
    private DescriptionProvider desriptionProvider;
    private NewGameWindow parent;


    /**
     * Provide description label that update's when the user
     * moves the mouse over an entry oin the combo.
     */
    public LevelCombo(NewGameWindow parent, JLabel label, Size labelImageSize, boolean includeTutorial, DescriptionProvider desriptionProvider) throws ApplicationError
    {
        // The fields are assigned before the items are added, because the listener registered here
        // fires on the first addItem.
        this.descriptionLabel = label;
        this.includeTutorial = includeTutorial;
        this.desriptionProvider = desriptionProvider;
        this.parent = parent;
        this.addItemListener(this);

        // Provide this object for cell rendering
        this.setRenderer(new CellRendererImageConfig(labelImageSize));
        this.setBackground(new ColorUIResource(PropertyManager.getMandatoryAsColor("window.main.colour")));

        ImageConfigFactory factory = ImageConfigFactory.getInstance();

        if (includeTutorial)
        {
            addItem(factory.getLevelIconConfig().getImageConfig(GameText.levelTutorial));
        }
        // With the tutorial included every index moves up by one, and setLevel relies on this
        // through its hasTutorial argument.
        addItem(factory.getLevelIconConfig().getImageConfig(GameText.levelEasy));
        addItem(factory.getLevelIconConfig().getImageConfig(GameText.levelNormal));
        addItem(factory.getLevelIconConfig().getImageConfig(GameText.levelHard));
        addItem(factory.getLevelIconConfig().getImageConfig(GameText.levelExpert));
        
        this.setSelectedIndex(0);
        
        if (descriptionLabel != null)
        {
            descriptionLabel.setText(getDescription());
        }
    }


    /**
     * @return the selected level as a game image package
     */
    public ImageConfig getLevelImageConfig()
    {
        ImageConfig config = (ImageConfig)this.getSelectedItem();
        return config;
    }


    /**
     * @return the selected level
     */
    public Double getLevel()
    {
        ImageConfig config = (ImageConfig)this.getSelectedItem();
        Double level = null;
        if (config == null)
        {
            level = new Double(1D);
        }
        else if (Comp.same(config.getName(), GameText.levelTutorial))
        {
            // The tutorial and Easy entries share level 0.5, so only hasTutorial can tell them
            // apart.
            level = new Double(0.5D);
        }
        else if (Comp.same(config.getName(), GameText.levelEasy))
        {
            level = new Double(0.5D);
        }
        else if (Comp.same(config.getName(), GameText.levelNormal))
        {
            level = new Double(1D);
        }
        else if (Comp.same(config.getName(), GameText.levelHard))
        {
            level = new Double(2D);
        }
        else if (Comp.same(config.getName(), GameText.levelExpert))
        {
            level = new Double(4D);
        }
        else
        {
            // An unknown or cleared name gives 1, so this method never returns null. A null
            // selection also gives 1, through the check above.
            level = new Double(1D); // Default for no match
        }

        return level;
    }


    /**
     * Sets the value of this combo to the given level
     */
    public void setLevel(Double level, boolean hasTutorial)
    {
        if (level == null)
        {
            // A null level clears the selection.
            setSelectedIndex(-1);

        }
        else if (level > 0.25D && level < 0.75D)
        {
            if (hasTutorial)
            {
                setSelectedIndex(0);
            }
            else
            {
                setSelectedIndex(1);
            }
        }
        else if (level > 0.75D && level < 1.75D)
        {
            setSelectedIndex(2);
        }
        else if (level > 1.75D && level < 2.75D)
        {
            setSelectedIndex(includeTutorial ? 3 : 2);
        }
        else 
        {
            setSelectedIndex(includeTutorial ? 4 : 3);
        }
    }


    /*
     * @return true if the selected level contains a tutorial
     */
    public boolean hasTutorial()
    {
        ImageConfig config = (ImageConfig)this.getSelectedItem();
        Double level = null;
        if (Comp.same(config.getName(), GameText.levelTutorial))
        {
            return true;
        }
        return false;
    }


    /**
     * @return the description to display to the user
     */
    public String getDescription()
    {
        ImageConfig config = (ImageConfig)this.getSelectedItem();
        if (desriptionProvider == null)
        {
            return config.getDescription();
        }
        // A provider, when given, replaces the item's own description.
        return desriptionProvider.getDescription();
    }


    //--------------------------------------------------------------------------
    //
    // ItemListener methods
    //
    //--------------------------------------------------------------------------

    @Override
    public void itemStateChanged(ItemEvent e)
    {
        // When user mouses chooses a new level
        if (e.getStateChange() == ItemEvent.SELECTED)
        {
            if (descriptionLabel != null)
            {
                descriptionLabel.setText(getDescription());
                // Enabling the dependent options depends on the description label being present.
                setDependentState();
            }
        }
    }


    public void setDependentState()
    {
        Double level = getLevel();
        if (level == null || parent == null)
        {
            return;
        }

        // The thresholds sit a little above the exact level values 0.5, 1, 2 and 4 so each level
        // lands in its band. Any level between 2.1 and 3.9 falls to the last branch.
        if (level <= 0.6D)
        {
            // Disable worm hole
            // Disable Space Kaan
            parent.setIsWormHoleEnabled(false);
            parent.setIsSpaceKaanEnabled(false);
        }
        else if (level <= 1.1D)
        {
            // Disable worm hole
            // Enable Space Kaan
            parent.setIsWormHoleEnabled(false);
            parent.setIsSpaceKaanEnabled(true);
        }
        else if (level <= 2.1D)
        {
            // Enable worm hole
            // Enable Space Kaan
            parent.setIsWormHoleEnabled(true);
            parent.setIsSpaceKaanEnabled(true);
        }
        else if (level >= 3.9D)
        {
            // Enable worm hole
            // Enable Space Kaan
            parent.setIsWormHoleEnabled(true);
            parent.setIsSpaceKaanEnabled(true);
        }
        else
        {
            // Disable worm hole
            // Enable Space Kaan
            parent.setIsWormHoleEnabled(false);
            parent.setIsSpaceKaanEnabled(true);
        }
    }
}
