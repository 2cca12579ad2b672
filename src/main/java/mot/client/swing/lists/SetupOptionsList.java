package mot.client.swing.lists;

import java.awt.GridLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import mot.client.swing.common.MotLabel;
import mot.common.bean.Settings;
import mot.common.lang.GameText;
import mot.common.setup.OptionsFactory;
import mot.common.setup.SetupOption;
import mot.common.setup.SetupOptions;
import mot.common.util.ApplicationError;

/**
 * The setup options the player may choose for a new game: one row for each general option that
 * offers more than one choice, each choice with its cost. An option the player's race sets is
 * fixed at the race's value.
 */
public class SetupOptionsList extends JPanel {

  private static final String SETTING_PREFIX = "setupwin-option-";

  private ArrayList<OptionRow> rows = new ArrayList<OptionRow>();

  public SetupOptionsList() {
    setOpaque(false);
  }

  /**
   * Builds a row for each general option with a choice. The listener is told of every change of
   * choice.
   */
  public void createOptions(final ChangeListener listener) throws ApplicationError {
    removeAll();
    rows.clear();
    // There is one option for each choice; grouping them by name in a LinkedHashMap keeps the
    // order in which the names first appear.
    LinkedHashMap<String, ArrayList<SetupOption>> choices = new LinkedHashMap<String, ArrayList<SetupOption>>();
    SetupOption[] options = OptionsFactory.getGeneralOptions().getOptionsAsArray();
    for (int i = 0; i < options.length; i++) {
      ArrayList<SetupOption> list = choices.get(options[i].getName());
      if (list == null) {
        list = new ArrayList<SetupOption>();
        choices.put(options[i].getName(), list);
      }
      list.add(options[i]);
    }
    SetupOptions general = OptionsFactory.getGeneralOptions();
    for (String name : choices.keySet()) {
      ArrayList<SetupOption> list = choices.get(name);
      // An option with a single choice gets no row, as there is nothing to choose.
      if (list.size() > 1) {
        // The general options' value for this name is the choice selected at first.
        rows.add(new OptionRow(name, list, general.getForName(name)));
      }
    }
    // Two columns, the label and then the combo; one row is asked for even when there are no
    // options.
    setLayout(new GridLayout(Math.max(1, rows.size()), 2, 4, 2));
    for (OptionRow row : rows) {
      add(new MotLabel(row.getLabel(), row.getDescription()));
      add(row.combo);
      row.combo.addItemListener(new ItemListener() {
        @Override
        public void itemStateChanged(ItemEvent e) {
          // A combo fires once for the choice it leaves and once for the one it takes, so only the
          // second reaches the listener.
          if (listener != null && e.getStateChange() == ItemEvent.SELECTED) {
            listener.stateChanged(new ChangeEvent(SetupOptionsList.this));
          }
        }
      });
    }
    revalidate();
  }

  /**
   * Fixes the options the race sets at the race's value; the others become free to choose again.
   */
  public void changeRace(String race) throws ApplicationError {
    SetupOptions raceOptions = (race == null) ? null : OptionsFactory.getSetupOptions(race);
    for (OptionRow row : rows) {
      // With no race, or a race that does not set this option, the row is freed.
      SetupOption fixed = (raceOptions == null) ? null : raceOptions.getForName(row.name);
      row.fix(fixed);
    }
  }

  /**
   * @return the choices the player made, one option for each row the race leaves free
   */
  public SetupOptions getOptions() throws ApplicationError {
    SetupOptions options = new SetupOptions();
    for (OptionRow row : rows) {
      // Rows the race fixes are left out.
      if (row.fixed == null && row.getSelected() != null) {
        options.setOption(row.getSelected());
      }
    }
    return options;
  }

  /**
   * Keeps the choice of each row in the settings, for setOptionsFromLast to bring back; the
   * caller saves the settings.
   */
  public void saveSelection() throws ApplicationError {
    Settings settings = Settings.getInstance();
    for (OptionRow row : rows) {
      if (row.fixed == null) {
        // The index is stored, not the value, so it only points to the same choice while the
        // choices keep their order.
        settings.addGenericSetting(SETTING_PREFIX + row.name, "" + row.combo.getSelectedIndex());
      }
    }
  }

  /**
   * Chooses again what was chosen when saveSelection last ran, where the race leaves it free.
   */
  public void setOptionsFromLast() throws ApplicationError {
    Settings settings = Settings.getInstance();
    for (OptionRow row : rows) {
      Integer index = settings.getGenericSettingInt(SETTING_PREFIX + row.name);
      // An index outside the present choices is ignored, as are rows the race fixes.
      if (row.fixed == null && index != null && index.intValue() >= 0 && index.intValue() < row.choices.size()) {
        row.combo.setSelectedIndex(index.intValue());
      }
    }
  }

  /**
   * One option: the combo of its choices, and the race's option when the race fixes it. The combo
   * holds Choice objects, as the options of one name are equal to each other.
   */
  private static class OptionRow {
    private String name;
    private ArrayList<SetupOption> choices;
    private Choice defaultChoice;
    private Choice fixed;
    private JComboBox combo = new JComboBox();

    OptionRow(String name, ArrayList<SetupOption> choices, SetupOption defaultOption) {
      this.name = name;
      this.choices = choices;
      for (SetupOption option : choices) {
        Choice choice = new Choice(option);
        combo.addItem(choice);
        // The default is found by identity with the general option of this name.
        if (option == defaultOption) {
          defaultChoice = choice;
        }
      }
      // When no choice is the default, nothing is selected.
      combo.setSelectedItem(defaultChoice);
    }

    String getLabel() {
      // The first choice's label names the row; the option name is used when that label is null.
      return choices.get(0).getLabel() == null ? name : choices.get(0).getLabel();
    }

    String getDescription() {
      return choices.get(0).getDescription();
    }

    /**
     * @return the option chosen, or null when none is
     */
    SetupOption getSelected() {
      Choice choice = (Choice) combo.getSelectedItem();
      return choice == null ? null : choice.option;
    }

    /**
     * Shows the race's option, which cannot be changed, or frees the row again for null.
     */
    void fix(SetupOption raceOption) {
      if (fixed != null) {
        // The race's earlier option is taken out and the default is chosen again before anything
        // else happens.
        combo.removeItem(fixed);
        combo.setSelectedItem(defaultChoice);
        fixed = null;
      }
      if (raceOption == null) {
        combo.setEnabled(true);
        return;
      }
      // The race's option is added as an extra choice, disabled; it never joins the row's own
      // choices.
      fixed = new Choice(raceOption);
      combo.addItem(fixed);
      combo.setSelectedItem(fixed);
      combo.setEnabled(false);
    }
  }

  /**
   * A choice shown as its label, or its value, and what it costs.
   */
  private static class Choice {
    private SetupOption option;

    Choice(SetupOption option) {
      this.option = option;
    }

    @Override
    public String toString() {
      String text = (option.getLabel() == null ? option.getValue() : option.getLabel());
      if (option.getCost() != 0) {
        text += GameText.atCost + option.getCost();
      }
      return text;
    }
  }
}
