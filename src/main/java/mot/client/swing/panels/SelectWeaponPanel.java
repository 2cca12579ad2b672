package mot.client.swing.panels;

import java.awt.GridLayout;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;
import javax.swing.JPanel;
import javax.swing.JToggleButton;

import mot.client.deligates.BattleObjectDelegate;
import mot.client.swing.common.MotLabel;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.vo.WeaponInstanceVO;

/**
 * The weapons of the battle object in hand, one button each with the number not yet fired out of
 * the number carried; pressing one picks that weapon.
 */
public class SelectWeaponPanel extends JPanel {

  private ActionListener listener;

  /**
   * @param listener told which weapon is picked, by its name as the action command; may be null
   */
  public SelectWeaponPanel(ActionListener listener) {
    this.listener = listener;
    setOpaque(false);
    // One column with as many rows as weapons, and 1 pixel between rows.
    setLayout(new GridLayout(0, 1, 0, 1));
  }

  /**
   * Shows the weapons of the object; null, or an object without weapons, shows none.
   */
  public void update(BattleObjectDelegate object) throws ApplicationError {
    // Cleared first so that repeated updates replace the buttons instead of adding to them. Any
    // weapon picked before is forgotten.
    removeAll();
    WeaponInstanceVO[] weapons = (object == null) ? null : object.getWeapons();
    if (weapons == null || weapons.length == 0) {
      add(new MotLabel(L.noneLabel));
    } else {
      ButtonGroup group = new ButtonGroup();
      for (int i = 0; i < weapons.length; i++) {
        // A weapon carried 3 times and fired once shows 2/3. When none are left, its button is
        // disabled.
        int ready = weapons[i].getQty() - weapons[i].getQtyFired();
        JToggleButton button = new JToggleButton(weapons[i].getWeaponName() + " " + ready + "/" + weapons[i].getQty());
        // The listener, and the readers of the selected button, identify the weapon by this name.
        button.setActionCommand(weapons[i].getWeaponName());
        button.setEnabled(ready > 0);
        if (listener != null) {
          button.addActionListener(listener);
        }
        // The group allows only one weapon to be picked at a time.
        group.add(button);
        add(button);
      }
    }
    revalidate();
    repaint();
  }
}
