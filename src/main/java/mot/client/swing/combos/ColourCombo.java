/*
 * Offers the seven player colours as flag images and converts between the selected entry and a
 * PlayerColor. The constructor fixes the entry order, playerColour1 at index 0 through
 * playerColour7 at index 6, and setPlayerColor relies on that same order to map a colour name back
 * to an index, while getPlayerColor goes the other way by looking the selected name up.
 */
package mot.client.swing.combos;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;
import javax.swing.plaf.ColorUIResource;

import mot.client.swing.config.ImageConfig;
import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.renderers.CellRendererImageConfig;
import mot.common.bean.PlayerColor;
import mot.common.bean.Size;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.PropertyManager;

/**
 * Provides a drop down list of colour options.
 */
@SuppressWarnings("serial")
public class ColourCombo extends JComboBox implements ItemListener
{
    //
    // Public services
    //

    public ColourCombo(Size labelImageSize) throws ApplicationError
    {
        // Each entry is an ImageConfig drawn by CellRendererImageConfig at the given image size,
        // on the background set by the mandatory window.main.colour property.
        this.setRenderer(new CellRendererImageConfig(labelImageSize));
        this.setBackground(new ColorUIResource(PropertyManager.getMandatoryAsColor("window.main.colour")));

        ImageConfigFactory factory = ImageConfigFactory.getInstance();
        // Order matters: setPlayerColor hard-codes these positions, so inserting or reordering
        // entries here needs the same change there.
        addItem(factory.getFlagConfig(GameText.playerColour1));
        addItem(factory.getFlagConfig(GameText.playerColour2));
        addItem(factory.getFlagConfig(GameText.playerColour3));
        addItem(factory.getFlagConfig(GameText.playerColour4));
        addItem(factory.getFlagConfig(GameText.playerColour5));
        addItem(factory.getFlagConfig(GameText.playerColour6));
        addItem(factory.getFlagConfig(GameText.playerColour7));
        this.setSelectedIndex(0);
        // The listener is added after the initial selection, so selecting index 0 above raises no
        // event to this class.
        this.addItemListener(this);
    }


    /**
     * @return the PlayerColor selected
     */
    public PlayerColor getPlayerColor() throws ApplicationError
    {
        ImageConfig config = (ImageConfig)this.getSelectedItem();
        // The flag config's name is the colour name, which PlayerColor resolves back to a colour
        // object.
        return PlayerColor.getColorForName(config.getName());
    }


    /**
     * Set the PlayerColor to display.
     */
    public void setPlayerColor(PlayerColor color) throws ApplicationError
    {
        //
        // We set the selection by name.
        //

        if (color == null)
        {
            // Index -1 leaves the combo with no selection; a colour whose name matches none of the
            // seven gets the same result below.
            setSelectedIndex(-1);
        }
        else if (Comp.same(color.getName(), GameText.playerColour1))
        {
            // For example, a colour named playerColour4 selects index 3, the fourth flag added in
            // the constructor.
            setSelectedIndex(0);
        }
        else if (Comp.same(color.getName(), GameText.playerColour2))
        {
            setSelectedIndex(1);
        }
        else if (Comp.same(color.getName(), GameText.playerColour3))
        {
            setSelectedIndex(2);
        }
        else if (Comp.same(color.getName(), GameText.playerColour4))
        {
            setSelectedIndex(3);
        }
        else if (Comp.same(color.getName(), GameText.playerColour5))
        {
            setSelectedIndex(4);
        }
        else if (Comp.same(color.getName(), GameText.playerColour6))
        {
            setSelectedIndex(5);
        }
        else if (Comp.same(color.getName(), GameText.playerColour7))
        {
            setSelectedIndex(6);
        }
        else
        {
            setSelectedIndex(-1);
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
        // Only when the user selects a colour
        if (e.getStateChange() == ItemEvent.SELECTED)
        {

        }
    }
}
