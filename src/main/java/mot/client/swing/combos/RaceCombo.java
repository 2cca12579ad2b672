package mot.client.swing.combos;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.plaf.ColorUIResource;

import mot.client.swing.config.ImageConfig;
import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.renderers.CellRendererImageConfig;
import mot.common.bean.RaceGraphics;
import mot.common.bean.RaceGraphicsList;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.PropertyManager;
import mot.common.util.Utils;

/**
 * A combo of the races a player may be, each shown by its picture, optionally led by a random
 * race entry. The description label, when given, follows the selection.
 */
@SuppressWarnings("serial")
public class RaceCombo extends JComboBox implements ItemListener
{
    private static final String RANDOM_PLAYER = "RandomPlayer";
    private static final String PLAYABLE = "playable";
    private static final String ANCIENT = "ancient";

    private RaceGraphicsList list;
    private JLabel descriptionLabel;
    private boolean includeRandom;
    private DescriptionProvider descriptionProvider;


    /**
     * @param list the races
     * @param label shows the description of the selection; may be null
     * @param includeRandom true to offer a random race first
     * @param labelImageSize the size of the pictures
     * @param includeAncient true to list the ancient races
     * @param includePlayable true to list the races players take
     * @param descriptionProvider when given, gives the description in place of the race's own
     */
    public RaceCombo(RaceGraphicsList list, JLabel label, boolean includeRandom, Size labelImageSize, boolean includeAncient,
        boolean includePlayable, DescriptionProvider descriptionProvider) throws ApplicationError
    {
        this.list = list;
        this.descriptionLabel = label;
        this.includeRandom = includeRandom;
        this.descriptionProvider = descriptionProvider;
        this.setRenderer(new CellRendererImageConfig(labelImageSize));
        // Wrapped as a UIResource, so a look-and-feel update may replace this colour.
        this.setBackground(new ColorUIResource(PropertyManager.getMandatoryAsColor("window.main.colour")));

        ImageConfigFactory factory = ImageConfigFactory.getInstance();
        if (includeRandom)
        {
            // The random entry is told apart only by this name. It must stay first, because
            // selectRandomPlayer selects index 0.
            addItem(ImageConfigFactory.getConfigForImage(RANDOM_PLAYER));
        }
        for (RaceGraphics graphics : list.getGraphics())
        {
            // A race is listed only when its type was asked for and it has a picture; races of any
            // other type are never listed.
            boolean wanted = (includePlayable && Comp.same(graphics.getType(), PLAYABLE))
                || (includeAncient && Comp.same(graphics.getType(), ANCIENT));
            ImageConfig config = factory.getRaceImageConfig(graphics.getName());
            if (wanted && config != null)
            {
                addItem(config);
            }
        }
        // Selected before the listener is added, so the label stays unset here; call
        // updateDescription to show the first description.
        this.setSelectedIndex(0);
        this.addItemListener(this);
    }


    /**
     * @return the race selected, or null for the random race
     */
    public String getRace()
    {
        ImageConfig config = (ImageConfig)this.getSelectedItem();
        if (config == null || hasSelectedRandomPlayer())
        {
            return null;
        }
        return config.getName();
    }


    /**
     * @return true when the random race is selected
     */
    public boolean hasSelectedRandomPlayer()
    {
        ImageConfig config = (ImageConfig)this.getSelectedItem();
        // Checking includeRandom means that, without a random entry, a race whose picture is named
        // RandomPlayer is not taken for the random race.
        return includeRandom && config != null && Comp.same(config.getName(), RANDOM_PLAYER);
    }


    /**
     * Selects the random race entry, or a race at random when the combo has none.
     */
    public void selectRandomPlayer()
    {
        if (includeRandom)
        {
            setSelectedIndex(0);
        }
        else if (getItemCount() > 0)
        {
            setSelectedIndex(Utils.random(getItemCount()));
        }
    }


    /**
     * @return the description of the selection to display to the user, or null for none
     */
    public String getDescription()
    {
        if (descriptionProvider != null)
        {
            // A provider's description wins, even when the random entry or nothing is selected.
            return descriptionProvider.getDescription();
        }
        Object item = this.getSelectedItem();
        // getSelectedItem can be null while items are being removed.
        if (!(item instanceof ImageConfig))
        {
            return null;
        }
        ImageConfig config = (ImageConfig)item;
        // The random entry, and any race missing from the list, fall back to the picture's own
        // description.
        RaceGraphics graphics = hasSelectedRandomPlayer() ? null : list.getGraphicsFor(config.getName());
        return (graphics == null) ? config.getDescription() : graphics.getDescription();
    }


    /**
     * Shows the description of the selection in the label, when there is one.
     */
    public void updateDescription()
    {
        if (descriptionLabel != null)
        {
            descriptionLabel.setText(getDescription());
        }
    }


    @Override
    public void itemStateChanged(ItemEvent e)
    {
        // A change fires DESELECTED for the old item and SELECTED for the new one; acting only on
        // SELECTED updates the label once per change.
        if (e.getStateChange() == ItemEvent.SELECTED)
        {
            updateDescription();
        }
    }
}
