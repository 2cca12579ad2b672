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
import mot.common.util.PropertyManager;

/**
 * A combo containing a list of the number of computer players.
 */
@SuppressWarnings("serial")
public class QtyComputerPlayersCombo extends JComboBox implements ItemListener
{
    private JLabel descriptionLabel;    


    /**
     * Provide description label that update's when the user
     * moves the mouse of the combo.
     */
    public QtyComputerPlayersCombo(JLabel label) throws ApplicationError
    {
        // The label shows the default entry chosen by the other constructor, the third option.
        this();

        // Hook up description event
        descriptionLabel = label;
        descriptionLabel.setText(getDescription());
        this.addItemListener(this);
    }


    public QtyComputerPlayersCombo() throws ApplicationError
    {
        // Provide this object for cell rendering
        this.setRenderer(new CellRendererImageConfig(new Size(100, 100)));
        this.setBackground(new ColorUIResource(PropertyManager.getMandatoryAsColor("window.main.colour")));
        ImageConfigFactory factory = ImageConfigFactory.getInstance();
        // The option names are parsed as integers by getQtyPlayers, so each must be a number.
        addItem(factory.getQtyPlayersIconConfig().getImageConfig(GameText.qtyPlayersOption1));
        addItem(factory.getQtyPlayersIconConfig().getImageConfig(GameText.qtyPlayersOption2));
        addItem(factory.getQtyPlayersIconConfig().getImageConfig(GameText.qtyPlayersOption3));
        addItem(factory.getQtyPlayersIconConfig().getImageConfig(GameText.qtyPlayersOption4));
        addItem(factory.getQtyPlayersIconConfig().getImageConfig(GameText.qtyPlayersOption5));
        this.setSelectedIndex(2);
    }


    public int getQtyPlayers()
    {
        ImageConfig config = (ImageConfig)this.getSelectedItem();
        // A name that is not a number throws NumberFormatException.
        return Integer.parseInt(config.getName());
    }


    /**
     * @return the description to display to the user
     */
    public String getDescription()
    {
        Object item = this.getSelectedItem();
        if (item == null || !(item instanceof ImageConfig))
        {
            // May be in a transitional state such as during deleting
            return null;
        }
        ImageConfig config = (ImageConfig)item;
        String description = GameText.computerPlayersDescriptionStart + config.getName() + GameText.computerPlayersDescriptionEnd;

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
        // Only when the user selects a quantity
        if (e.getStateChange() == ItemEvent.SELECTED)
        {
            if (descriptionLabel != null)
            {
                descriptionLabel.setText(getDescription());
            }
        }
    }
}
