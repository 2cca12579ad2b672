package mot.client.swing.combos;

import javax.swing.JComboBox;
import javax.swing.ListCellRenderer;
import javax.swing.plaf.ColorUIResource;

import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.swing.renderers.CellRendererPlayer;
import mot.client.swing.renderers.CellRendererPlayerName;
import mot.common.bean.Size;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.PropertyManager;

/**
 * A combo containing a list of the known players in a game.
 */
@SuppressWarnings("serial")
public class PlayerCombo extends JComboBox
{
    public PlayerCombo(Size labelImageSize, boolean includeEmptyItem, boolean includeMonsterPlayer) throws ApplicationError
    {
        this(new CellRendererPlayer(labelImageSize, true), includeEmptyItem, includeMonsterPlayer);
        setBackground(new ColorUIResource(PropertyManager.getMandatoryAsColor("window.main.colour")));
    }


    public PlayerCombo(boolean includeEmptyItem, boolean includeMonsterPlayer) throws ApplicationError
    {
        this(new CellRendererPlayerName(), includeEmptyItem, includeMonsterPlayer);
    }


    public PlayerCombo(ListCellRenderer renderer, boolean includeEmptyItem, boolean includeMonsterPlayer) throws ApplicationError
    {
        // Provide this object for cell rendering
        this.setRenderer(renderer);

        PlayerDelegate[] players = DeligateCacheManager.getPlayers();

        // If the player cache is empty, the combo is left with no items at all, even a requested
        // none entry.
        if (players == null)
        {
            return;
        }

        // First entry is empty if requested
        if (includeEmptyItem)
        {
            addItem(GameText.noneOption);    
        }

        // Some combos can be preloaded with the "monster" fake pseudo player
        if (includeMonsterPlayer)
        {
            // The monster player is listed after the none entry and before the real players.
            addItem(DeligateCacheManager.getMonsterPlayer());
        }

        // Then each item in turn.
        for (int i = 0; i < players.length; i++)
        {
            addItem(players[i]);
        }
    }


    public PlayerDelegate getSelectedPlayer()
    {
        Object item = this.getSelectedItem();
        if (item instanceof PlayerDelegate)
        {
            return (PlayerDelegate)item;
        }
        return null;
    }


    /**
     * Set the PlayerDelegate to select.
     * @param playerDelegate can be null to unselect
     */
    public void setSelection(PlayerDelegate playerDelegate)
    {
        if (playerDelegate == null)
        {
            // Selecting the none string works only if it was included; otherwise the current
            // selection is not changed.
            setSelectedItem(GameText.noneOption);
        }
        else
        {
            setSelectedItem(playerDelegate);
        }
    }


    /**
     * Select the first entry of the combo.
     */
    public void clear()
    {
        // Index 0 is the none entry only when includeEmptyItem was set, and an empty combo would
        // throw here.
        setSelectedIndex(0);
    }
}
