/*
 * Lets the player pick one of five galaxy sizes and derives the new game's planet count, nebula
 * count and map dimensions from the chosen entry's name. Each getter reads the current selection
 * and walks the same chain of name comparisons, so the five names added in the constructor must
 * match those tested in getQtyPlanets, getQtyNebula and getGalaxySize. When built with a label,
 * the combo keeps that label's text in step with the selection, composing it from the galaxy size,
 * the sector size property and the planet count.
 */
package mot.client.swing.combos;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.plaf.ColorUIResource;

import mot.client.swing.config.ImageConfig;
import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.renderers.CellRendererImageConfig;
import mot.common.bean.Size;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.PropertyManager;

/**
 * A combo containing a list of the start GalaxySize options.
 */
@SuppressWarnings("serial")
public class GalaxySizeCombo extends JComboBox implements ItemListener
{
    private JLabel descriptionLabel;
    /**
     * Read once when the class is initialised and used only to turn the galaxy's dimensions into a
     * sector count for the description.
     */
    private static final int SECTOR_SIZE = PropertyManager.getMandatoryNoErrorAsInt("sector.size");

    /**
     * Provide description label that update's when the user
     * moves the mouse of the combo.
     */
    public GalaxySizeCombo(JLabel label) throws ApplicationError
    {
        // Fills the entries and selects Small first, so the description set just below has a
        // selection to describe.
        this();

        // Hook up description event
        descriptionLabel = label;
        descriptionLabel.setText(getDescription());
        // Registered only here, so a combo built with the no-argument constructor never updates
        // any label.
        this.addItemListener(this);
    }


    public GalaxySizeCombo() throws ApplicationError
    {
        // Provide this object for cell rendering
        this.setRenderer(new CellRendererImageConfig(new Size(100, 100)));
        this.setBackground(new ColorUIResource(PropertyManager.getMandatoryAsColor("window.main.colour")));
        ImageConfigFactory factory = ImageConfigFactory.getInstance();
        addItem(factory.getGalaxySizeIconConfig().getImageConfig(GameText.galaxySizeTiny));
        addItem(factory.getGalaxySizeIconConfig().getImageConfig(GameText.galaxySizeSmall));
        addItem(factory.getGalaxySizeIconConfig().getImageConfig(GameText.galaxySizeMedium));
        addItem(factory.getGalaxySizeIconConfig().getImageConfig(GameText.galaxySizeLarge));
        addItem(factory.getGalaxySizeIconConfig().getImageConfig(GameText.galaxySizeHuge));
        // Index 1 is Small, the second entry, giving 42 planets, 2 nebulae and a 600 by 500 galaxy
        // by default.
        this.setSelectedIndex(1);
    }


    /**
     * @return the (initial) quantity of planets to generate
     */
    public int getQtyPlanets()
    {
        ImageConfig config = (ImageConfig)this.getSelectedItem();
        // A name matching none of the five keeps this starting value, the same as Tiny.
        int qtyPlanets = 25;
        String name = config.getName();
        if (Comp.same(name, GameText.galaxySizeTiny))
        {
            qtyPlanets = 25;
        }
        else if (Comp.same(name, GameText.galaxySizeSmall))
        {
            qtyPlanets = 42;
        }
        else if (Comp.same(name, GameText.galaxySizeMedium))
        {
            qtyPlanets = 60;
        }
        else if (Comp.same(name, GameText.galaxySizeLarge))
        {
            qtyPlanets = 75;
        }
        else if (Comp.same(name, GameText.galaxySizeHuge))
        {
            qtyPlanets = 90;
        }
        return qtyPlanets;
    }


    /**
     * @return the (initial) quantity of nebula to generate
     */
    public int getQtyNebula()
    {
        ImageConfig config = (ImageConfig)this.getSelectedItem();
        // As with planets, an unmatched name falls back to the Tiny count of 1.
        int qtyNebula = 1;
        String name = config.getName();
        if (Comp.same(name, GameText.galaxySizeTiny))
        {
            qtyNebula = 1;
        }
        else if (Comp.same(name, GameText.galaxySizeSmall))
        {
            qtyNebula = 2;
        }
        else if (Comp.same(name, GameText.galaxySizeMedium))
        {
            qtyNebula = 3;
        }
        else if (Comp.same(name, GameText.galaxySizeLarge))
        {
            qtyNebula = 4;
        }
        else if (Comp.same(name, GameText.galaxySizeHuge))
        {
            qtyNebula = 5;
        }
        return qtyNebula;
    }


    /**
     * @return the galaxy size
     */
    public Size getGalaxySize()
    {
        ImageConfig config = (ImageConfig)this.getSelectedItem();
        // Unlike the two counts, an unmatched name leaves this null rather than taking a default.
        Size galaxySize = null;
        String name = config.getName();
        if (Comp.same(name, GameText.galaxySizeTiny))
        {
            galaxySize = new Size(500, 400);
        }
        else if (Comp.same(name, GameText.galaxySizeSmall))
        {
            galaxySize = new Size(600, 500);
        }
        else if (Comp.same(name, GameText.galaxySizeMedium))
        {
            galaxySize = new Size(700, 600);
        }
        else if (Comp.same(name, GameText.galaxySizeLarge))
        {
            galaxySize = new Size(800, 700);
        }
        else if (Comp.same(name, GameText.galaxySizeHuge))
        {
            galaxySize = new Size(1000, 900);
        }
        return galaxySize;
    }


    /**
     * @return the description to display to the user
     */
    public String getDescription()
    {
        Object item = this.getSelectedItem();
        if (item == null || !(item instanceof ImageConfig))
        {
            // May be in a transitional state such as deleting item
            return null;
        }
        ImageConfig config = (ImageConfig)item;

        Size galaxySize = getGalaxySize();
        // Evaluated left to right in integer arithmetic: the width is divided by SECTOR_SIZE and
        // truncated before the multiply, then that times the height is divided again. For
        // instance, were the sector size 100, Small gives 600 / 100 = 6, 6 * 500 = 3000, 3000 /
        // 100 = 30 sectors.
        int sectors = galaxySize.getX() / SECTOR_SIZE * galaxySize.getY() / SECTOR_SIZE;
        String description = GameText.galaxyDescriptionStart + sectors + GameText.galaxyDescriptionMiddle + getQtyPlanets() + GameText.galaxyDescriptionEnd;
        return description;
    }


    //--------------------------------------------------------------------------
    //
    // ItemListener methods
    //
    //--------------------------------------------------------------------------

    @Override
    public void itemStateChanged(ItemEvent e)
    {
        // Only when the user selects a galaxy size
        if (e.getStateChange() == ItemEvent.SELECTED)
        {
            if (descriptionLabel != null)
            {
                // The description is rebuilt from the new selection, so the sector and planet
                // figures follow the chosen size.
                descriptionLabel.setText(getDescription());
            }
        }
    }
}
