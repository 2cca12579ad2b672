/*
 * The panel keeps the four sliders, the output labels and the four boxes in step with one planet
 * and turns the player's changes into server commands. update() fills every control from a planet
 * while the updating flag is set, so the listeners it sets off send nothing. Slider changes go
 * through sendPercents and box changes through sendAutoSettings. Both of these send for the planet
 * that the shared SolarSystemWindowState holds as current, not for the planet last given to
 * update(). Both hand the refresh callback to ProxyStore, and that callback calls window.refresh()
 * once the server has taken the command.
 */
package mot.client.swing.window.solarsystem;

import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.proxy.CompletedCallback;
import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotCheckBox;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotLabel;
import mot.client.swing.window.main.MainWindow;
import mot.client.swing.window.solarsystem.actions.SolarSystemActionVaryResearch;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.Formatter;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

/**
 * How the selected planet of the solar system window shares its work: a slider for each of
 * ecology, development, production and research (money takes what they leave), the output each
 * gives, and the boxes that leave ecology and development to the computer or vary production or
 * research to keep the planet's surplus. Each change is sent to the server at once, and the
 * window shows the planet again when the server has taken it.
 */
public class PlanetOutputPanel extends ComponentTable
{
	/**
	 * The slider range is 0 to MAX, and the planet's shares are fractions of 1 scaled by it, so a
	 * share of 0.35 sits at 35.
	 */
	private static final int MAX = 100;

	private SolarSystemWindow window;
	private SolarSystemWindowState state;

	private JSlider ecology = createSlider(GameText.ecologySliderTooltip);
	private JSlider development = createSlider(GameText.infrastructureSliderTooltip);
	private JSlider production = createSlider(GameText.productionSliderTooltip);
	private JSlider research = createSlider(GameText.researchSliderTooltip);
	private MotLabel ecologyOutput = new MotLabel(null, GameText.ecologyTooltip);
	private MotLabel developmentOutput = new MotLabel(null, GameText.infrastructureTooltip);
	private MotLabel productionOutput = new MotLabel(null, GameText.productionTooltip);
	private MotLabel researchOutput = new MotLabel(null, GameText.researchTooltip);
	private MotLabel moneyOutput = new MotLabel(null, GameText.moneyTooltip);
	private MotLabel minimumEcology = new MotLabel(null, GameText.ecologyTooltip);
	private MotCheckBox autoEcology;
	private MotCheckBox autoDevelopment;
	private MotCheckBox varyProduction;
	private SolarSystemActionVaryResearch varyResearch;

	/**
	 * Set while the controls are being set from the planet, so that setting them sends nothing.
	 */
	private boolean updating = false;

	/**
	 * Shows the planet again once the server has taken a change.
	 */
	private CompletedCallback refresh = new CompletedCallback()
	{
		// The result the server sends back is ignored; the window rereads the planet itself.
		public void complete(Object result) throws ApplicationError, ValidationError
		{
			window.refresh();
		}
	};

	public PlanetOutputPanel(SolarSystemWindow window, SolarSystemWindowState state)
	{
		super("HV,HVP,HV,HV", 6, 4, 5, 5, 3);
		this.window = window;
		this.state = state;

		// Each box sends only its own setting and passes null for the other three, which leaves
		// them as the planet has them. The argument order is production, research, development,
		// ecology.
		autoEcology = new MotCheckBox(GameText.autoEco)
		{
			@Override
			protected void onAction() throws ApplicationError, ValidationError
			{
				sendAutoSettings(null, null, null, Boolean.valueOf(isSelected()));
			}
		};
		autoEcology.setToolTipText(GameText.autoEcologyTooltip);
		autoDevelopment = new MotCheckBox(GameText.autoDev)
		{
			@Override
			protected void onAction() throws ApplicationError, ValidationError
			{
				sendAutoSettings(null, null, Boolean.valueOf(isSelected()), null);
			}
		};
		autoDevelopment.setToolTipText(GameText.autoDevTooltip);
		varyProduction = new MotCheckBox(GameText.varyProd)
		{
			@Override
			protected void onAction() throws ApplicationError, ValidationError
			{
				sendAutoSettings(Boolean.valueOf(isSelected()), null, null, null);
			}
		};
		varyProduction.setToolTipText(GameText.varyTooltip);
		// This box has no onAction of its own here; addRow takes it as a MotCheckBox.
		varyResearch = new SolarSystemActionVaryResearch(window, state);
		varyResearch.setToolTipText(GameText.varyTooltip);

		addRow(GameText.ecology, ecology, ecologyOutput, autoEcology);
		addRow(GameText.development, development, developmentOutput, autoDevelopment);
		addRow(GameText.production, production, productionOutput, varyProduction);
		addRow(GameText.research, research, researchOutput, varyResearch);
		// The money and minimum ecology rows are padded with empty labels so that every row fills
		// the table's four columns.
		add(new MotLabel(GameText.money, GameText.moneyTooltip));
		add(new MotLabel(""));
		add(moneyOutput);
		add(new MotLabel(""));
		add(new MotLabel(GameText.minEcology, GameText.ecologyTooltip));
		add(new MotLabel(""));
		add(minimumEcology);
		add(new MotLabel(""));
	}

	private JSlider createSlider(String toolTip)
	{
		JSlider slider = new JSlider(0, MAX, 0);
		slider.setOpaque(false);
		slider.setToolTipText(toolTip);
		slider.addChangeListener(new ChangeListener()
		{
			@Override
			public void stateChanged(ChangeEvent e)
			{
				JSlider changed = (JSlider)e.getSource();
				// Nothing is sent while the slider is being dragged, only when it settles, and
				// nothing is sent for values that update() or the cut-back in sendPercents set.
				if (updating || changed.getValueIsAdjusting())
				{
					return;
				}
				try
				{
					sendPercents(changed);
				}
				catch (ValidationError error)
				{
					// Errors are reported to the main window instead of being thrown out of the
					// Swing listener.
					MainWindow.getExestingInstance().reportValidationError(error);
				}
				catch (Exception error)
				{
					MainWindow.getExestingInstance().reportApplicationError(error);
				}
			}
		});
		return slider;
	}

	private void addRow(String name, JSlider slider, MotLabel output, MotCheckBox box)
	{
		add(new MotLabel(name, slider.getToolTipText()));
		add(slider);
		add(output);
		add(box);
	}

	/**
	 * Shows how the planet shares its work; the controls are enabled only for the owner's planets.
	 */
	public void update(PlanetDelegate planet, boolean owned) throws ApplicationError
	{
		// The flag is cleared in finally, so a planet getter throwing ApplicationError does not
		// leave the sliders unable to send.
		updating = true;
		try
		{
			// A null planet, one not viewable or a mining colony gives zeroed sliders, blank
			// labels, cleared boxes and disabled controls.
			boolean viewable = planet != null && planet.isViewable() && !planet.isMiningColony();
			ecology.setValue(viewable ? toSlider(planet.getPercentEcology()) : 0);
			development.setValue(viewable ? toSlider(planet.getPercentDevelopment()) : 0);
			production.setValue(viewable ? toSlider(planet.getPercentProduction()) : 0);
			research.setValue(viewable ? toSlider(planet.getPercentResearch()) : 0);
			ecologyOutput.setText(viewable ? Formatter.whole(planet.getEcologyOutput()) : null);
			developmentOutput.setText(viewable ? Formatter.whole(planet.getDevelopmentOutput()) : null);
			// An output of 120 with 30 lost shows as 120 followed by " (-30)"; with nothing lost,
			// no suffix is added.
			String lost = (viewable && planet.getLostProductionOutput() > 0) ? " (-" + Formatter.whole(planet.getLostProductionOutput()) + ")" : "";
			productionOutput.setText(viewable ? Formatter.whole(planet.getProductionOutput()) + lost : null);
			researchOutput.setText(viewable ? Formatter.whole(planet.getResearchOutput()) : null);
			moneyOutput.setText(viewable ? Formatter.whole(planet.getMoneyOutput()) : null);
			minimumEcology.setText(viewable ? Formatter.percentLabelNoSign(planet.getMinimumEcologyPercent()) : null);
			autoEcology.setSelected(viewable && planet.getAutoEcology());
			autoDevelopment.setSelected(viewable && planet.getAutoDevelopment());
			varyProduction.setSelected(viewable && planet.getVaryProduction());
			varyResearch.setSelected(viewable && planet.getVaryResearch());
			boolean enabled = viewable && owned;
			ecology.setEnabled(enabled);
			development.setEnabled(enabled);
			production.setEnabled(enabled);
			research.setEnabled(enabled);
			autoEcology.setEnabled(enabled);
			autoDevelopment.setEnabled(enabled);
			varyProduction.setEnabled(enabled);
			varyResearch.setEnabled(enabled);
		}
		finally
		{
			updating = false;
		}
	}

	/**
	 * Sends the vary research box's setting for the planet.
	 */
	public void updateResCheckBox(PlanetDelegate planet, UserPlayerDelegate owner) throws ApplicationError, ValidationError
	{
		// The ownership check uses the given planet, while sendAutoSettings sends for the state's
		// current planet.
		if (!planet.isOwnedBy(owner))
		{
			throw new ValidationError(GameText.planetNotBelongToYou);
		}
		sendAutoSettings(null, Boolean.valueOf(varyResearch.isSelected()), null, null);
	}

	/**
	 * A null setting is left as the planet has it.
	 */
	private void sendAutoSettings(Boolean production, Boolean research, Boolean development, Boolean ecology) throws ApplicationError, ValidationError
	{
		// With no current planet, nothing is sent and no error is raised.
		PlanetDelegate planet = state.getCurrentPlanet();
		if (planet == null)
		{
			return;
		}
		if (Logger.isDebug())
			Logger.logDebug("PlanetOutputPanel.sendAutoSettings() " + planet.getName() + " prod=" + production + " res=" + research + " dev=" + development + " eco=" + ecology);
		ProxyStore.getInstance().setPlanetAutoPercentsCmd(planet, production, research, development, ecology, refresh, MainWindow.getExestingInstance());
	}

	/**
	 * Sends the four shares; when they come to more than the whole, the slider just moved is cut
	 * back to what the others leave.
	 */
	private void sendPercents(JSlider changed) throws ApplicationError, ValidationError
	{
		PlanetDelegate planet = state.getCurrentPlanet();
		if (planet == null)
		{
			return;
		}
		// Take ecology 30, development 20, production 40, and research moved to 25. The total is
		// 115, so research is set back by 15 to 10, which is what the other three leave. The
		// cut-back runs under updating so that its setValue does not call sendPercents again.
		int total = ecology.getValue() + development.getValue() + production.getValue() + research.getValue();
		if (total > MAX)
		{
			updating = true;
			try
			{
				changed.setValue(changed.getValue() - (total - MAX));
			}
			finally
			{
				updating = false;
			}
		}
		// The command takes development first, then ecology, production and research, which is not
		// the order of the sliders.
		ProxyStore.getInstance().setPlanetPercentsCmd(planet, fromSlider(development), fromSlider(ecology), fromSlider(production),
				fromSlider(research), refresh, MainWindow.getExestingInstance());
	}

	private static int toSlider(double percent)
	{
		// A share of 0.333 rounds to 33, so the sliders only show whole percents.
		return (int)Math.round(percent * MAX);
	}

	private static double fromSlider(JSlider slider)
	{
		// A slider at 33 sends 0.33; a share of 0.333 read into the slider and sent back therefore
		// arrives as 0.33.
		return slider.getValue() / (double)MAX;
	}
}
