package mot.client.swing.combos;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.plaf.ColorUIResource;

import mot.client.swing.config.ImageConfig;
import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.renderers.CellRendererImageConfig;
import mot.common.bean.RaceGraphics;
import mot.common.bean.RaceGraphicsList;
import mot.common.bean.Size;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.PropertyManager;

/**
 * A combo containing a list of the ancient races.
 */
@SuppressWarnings("serial")
public class AncientRaceCombo extends JComboBox implements ItemListener
{
    private JLabel descriptionLabel;    


    /**
     * Provide description label that update's when the user
     * moves the mouse of the combo.
     * 
     * @param label is the label that we'll set text on
     * @param labelImageSize is the size of the image fo the combo entries
     */
    public AncientRaceCombo(RaceGraphicsList list, JLabel label, Size labelImageSize) throws ApplicationError
    {
        // The other constructor fills the combo and selects the first entry before the label is
        // set from that selection.
        this(list, labelImageSize);

        // Hook up description event
        descriptionLabel = label;
        descriptionLabel.setText(getDescription());
        // The listener is added after the items are added, so their initial selection does not
        // reach the label.
        this.addItemListener(this);
    }


    public AncientRaceCombo(RaceGraphicsList list, Size labelImageSize) throws ApplicationError
    {
        // Provide this object for cell rendering
        this.setRenderer(new CellRendererImageConfig(labelImageSize));
        this.setBackground(new ColorUIResource(PropertyManager.getMandatoryAsColor("window.main.colour")));

        ImageConfigFactory factory = ImageConfigFactory.getInstance();
        // The none option is always index 0, and getRace maps it back to null.
        addItem(factory.getRaceImageConfig(GameText.noneOption));

        // Add each race of the ancient type
        ArrayList<RaceGraphics> subList = list.getGraphics();
        for (RaceGraphics graphic: subList)
        {
            // Only graphics whose type is ancient are listed; every other type is skipped.
            if (Comp.same(graphic.getType(), "ancient"))
            {
                addItem(factory.getRaceImageConfig(graphic.getName()));
            }
        }
        this.setSelectedIndex(0);
    }


    /**
     * @return the race selected
     */
    public String getRace()
    {
        // This cast assumes a selection exists, so an empty selection throws a null pointer
        // exception here.
        ImageConfig config = (ImageConfig)this.getSelectedItem();

        // If none, we return null
        if (Comp.same(config.getName(), GameText.noneOption))
        {
            return null;
        }
        return config.getName();
    }


    /**
     * @return the description to display to the user
     */
    public String getDescription()
    {
        Object item = this.getSelectedItem();
        // getSelectedItem can be null while items are being removed, and then no description is
        // returned.
        if (item == null || !(item instanceof ImageConfig))
        {
            // May be in a transitional state such as during deleting
            return null;
        }
        return getDescription(((ImageConfig)item).getName());
    }

    
    /**
     * @param name of the race
     * @return the description to display to the user
     */
    public String getDescription(String name)
    {
        // A null name is given the same text as the none option.
        if (name == null || Comp.same(name, GameText.noneOption))
        {
            return GameText.noAncientRaceDescription;
        }
        else
        {
            return GameText.ancientRaceDescriptionStart + name + GameText.ancientRaceDescriptionEnd;
        }
    }


    //--------------------------------------------------------------------------
    //
    // ItemListener methods
    //
    //--------------------------------------------------------------------------

    @Override
    public void itemStateChanged(ItemEvent e)
    {
        // Only when the user selects a race
        if (e.getStateChange() == ItemEvent.SELECTED)
        {
            if (descriptionLabel != null)
            {
                descriptionLabel.setText(getDescription());
            }
        }
    }
}
