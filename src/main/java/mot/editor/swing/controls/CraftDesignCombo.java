/*
 * Fills a combo box with the craft designs open to one player, looked up through the local server
 * proxy. The constructor sets only the renderer and background, so the list stays empty until
 * setSelection is called with a player. setSelection picks the source of designs by the player's
 * runtime type and rebuilds the list. getCraftDesign and clear then read or reset the selection.
 */
package mot.editor.swing.controls;

import javax.swing.JComboBox;
import javax.swing.plaf.ColorUIResource;

import mot.client.deligates.PlayerDelegate;
import mot.client.proxy.LocalServerProxy;
import mot.client.proxy.ProxyStore;
import mot.client.swing.renderers.CellRendererCraftDesign;
import mot.common.bean.Size;
import mot.common.designs.CraftDesign;
import mot.common.designs.CraftDesigns;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.PropertyManager;
import mot.common.util.ValidationError;
import mot.engine.players.ComputerPlayer;
import mot.engine.players.MonsterPlayer;
import mot.engine.players.Player;
import mot.engine.players.UserPlayer;

/**
 * Special purpose combo box for selecting craft designs
 */
public class CraftDesignCombo extends JComboBox
{
	/**
	 * Create a blank combo
	 */
	public CraftDesignCombo() throws ApplicationError
	{
		// Each design is drawn by the design renderer at 25 by 25, and the background colour is
		// read from the "window.main.colour" property.
		this.setRenderer(new CellRendererCraftDesign(new Size(25, 25), true));
		this.setBackground(new ColorUIResource(PropertyManager.getMandatoryAsColor("window.main.colour")));

	}

	/**
	 * Replaces the list contents rather than choosing an entry. It throws ValidationError when
	 * there is no local server or the server returns no player for the delegate. Player types
	 * other than user, computer and monster leave designs null, so the combo ends up empty.
	 */
	public void setSelection(PlayerDelegate player) throws ApplicationError, ValidationError
	{
		LocalServerProxy server = ProxyStore.getInstance().getLocalServerProxy();

		if (server == null) throw new ValidationError(GameText.noLocalServer);

		Player playerInstance = server.getPlayer(player);

		if (playerInstance == null) throw new ValidationError("Unknown player " + player);

		CraftDesign[] designs = null;

		if (playerInstance instanceof UserPlayer)
		{
			designs = ((UserPlayer)playerInstance).getCraftDesignsAsArray();
		}
		else if (playerInstance instanceof ComputerPlayer)
		{
			designs = ((ComputerPlayer)playerInstance).getMayor().getCraftDesignerFactory().getCraftDesigns();
		}
		else if (playerInstance instanceof MonsterPlayer)
		{
			designs = CraftDesigns.getInstance().getCraftDesigns();
		}

		// Wipe and recreate
		this.removeAllItems();

		if (designs != null)
		{
			for (int i = 0;i < designs.length;i++)
			{
				this.addItem(designs[i]);
			}
		}
	}
	
	/**
	 * Gives null when nothing is selected, for example after clear().
	 */
	public CraftDesign getCraftDesign() throws ApplicationError
	{
		return (CraftDesign)this.getSelectedItem();
	}
	
	/**
		 * Clear selection
		 */
	public void clear()
	{
		// Index -1 removes the selection without removing items.
		this.setSelectedIndex( -1);
	}
}
