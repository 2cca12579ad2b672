/*
 * Lists each kind of technology the player has, in the order the kinds are first found among the
 * player's technologies. The constructor registers itself as item listener after the items are in,
 * fills the list once for the first kind, and only then keeps the change listener. Each later
 * selection re-reads the player's technologies, so the list shows what the player holds at that
 * moment.
 */
package mot.client.swing.combos;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.JComboBox;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import mot.client.deligates.UserPlayerDelegate;
import mot.client.swing.lists.FakeTechnologyLabelList;
import mot.common.technology.GeneralTechnologyList;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyList;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;

/**
 * A combo of the kinds of technology the player has discovered. Choosing a kind fills the list
 * with the player's technologies of that kind, selects the first, and tells the listener.
 */
@SuppressWarnings("serial")
public class TechnologyTypeCombo extends JComboBox implements ItemListener
{
    private FakeTechnologyLabelList list;
    private UserPlayerDelegate player;
    private ChangeListener listener;


    public TechnologyTypeCombo(FakeTechnologyLabelList list, UserPlayerDelegate player, ChangeListener listener) throws ApplicationError
    {
        this.list = list;
        this.player = player;
        TechnologyList technologies = player.getTechnologies();
        // A player with no technology list gets an empty combo and an empty list.
        Technology[] all = (technologies == null) ? new Technology[0] : technologies.getAllAsArray();
        ArrayList<String> types = new ArrayList<String>();
        for (int i = 0; i < all.length; i++)
        {
            // The contains check keeps each kind once: kinds A, B, A become the items A, B.
            if (!types.contains(all[i].getTechType()))
            {
                types.add(all[i].getTechType());
            }
        }
        for (String type : types)
        {
            addItem(type);
        }
        // Added after the items, because the first addItem selects its item; the explicit fillList
        // below does that first fill instead.
        addItemListener(this);
        fillList();
        // told of later changes only: the owner's panel is still being built
        this.listener = listener;
    }


    /**
     * Puts the player's technologies of the selected kind into the list.
     */
    private void fillList() throws ApplicationError
    {
        // Null when the combo has no items.
        String type = (String)getSelectedItem();
        GeneralTechnologyList ofType = new GeneralTechnologyList();
        TechnologyList technologies = player.getTechnologies();
        Technology[] all = (technologies == null) ? new Technology[0] : technologies.getAllAsArray();
        for (int i = 0; i < all.length; i++)
        {
            if (Comp.same(type, all[i].getTechType()))
            {
                ofType.add(all[i]);
            }
        }
        Technology[] shown = ofType.getAllAsArray(true);
        // The first technology shown becomes the selection, or none when the kind has none.
        list.setContent(shown, shown.length == 0 ? null : shown[0]);
        // Still null while the constructor runs, so the first fill sends no event.
        if (listener != null)
        {
            listener.stateChanged(new ChangeEvent(this));
        }
    }


    @Override
    public void itemStateChanged(ItemEvent e)
    {
        // A change of selection also fires DESELECTED for the old item; filling only on SELECTED
        // fills the list once.
        if (e.getStateChange() == ItemEvent.SELECTED)
        {
            try
            {
                fillList();
            }
            catch (ApplicationError error)
            {
                // Logged rather than thrown, since this runs as an item event handler.
                Logger.logError("TechnologyTypeCombo failed to list " + getSelectedItem(), error);
            }
        }
    }
}
