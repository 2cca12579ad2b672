/*
 * Builds a two-column editor form for one planet, fills its controls from a PlanetDelegate, and on
 * update validates the edited values and writes them straight onto the engine Planet fetched
 * through the local server proxy. The constructor creates each control, adds label and control
 * pairs in row order, then calls loadPlanet to populate them. update reads every control first,
 * then runs its checks against both the form values and the engine planet's current state. Only
 * after all checks pass does it call the setters, so a rejected edit leaves the engine planet
 * untouched. After applying, it recomputes influence, flushes and refreshes the delegates, waits
 * for that refresh, and rebuilds the map.
 */
package mot.editor.swing.window;

import javax.swing.JPanel;

import mot.client.deligates.PlanetDelegate;
import mot.client.deligates.PlayerDelegate;
import mot.client.deligates.cache.DeligateCacheManager;
import mot.client.proxy.CompletedClientCallbackSyncroniser;
import mot.client.proxy.LocalServerProxy;
import mot.client.proxy.ProxyStore;
import mot.client.swing.combos.PlayerCombo;
import mot.client.swing.common.ComponentTable;
import mot.client.swing.common.MotButtonPanel;
import mot.client.swing.common.MotCheckBoxSimple;
import mot.client.swing.common.MotLabel;
import mot.client.swing.common.MotTextField;
import mot.client.swing.renderers.CellRendererMoneyBonus;
import mot.client.swing.renderers.CellRendererNumber;
import mot.client.swing.renderers.CellRendererProductionBonus;
import mot.client.swing.renderers.CellRendererReproductionBonus;
import mot.client.swing.renderers.CellRendererResearchBonus;
import mot.client.validators.DoubleValidator;
import mot.common.lang.L;
import mot.common.resources.Resource;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.ValidationError;
import mot.editor.swing.controls.BonusCombo;
import mot.editor.swing.controls.MoneyBonusCombo;
import mot.editor.swing.controls.PlanetSizeCombo;
import mot.editor.swing.controls.ResourceCombo;
import mot.editor.swing.window.actions.DeletePlanetButton;
import mot.editor.swing.window.actions.UpdateEditorButton;
import mot.engine.MotEngine;
import mot.engine.planets.Planet;
import mot.engine.players.Player;

public class EditorPlanetPanel extends ComponentTable implements UpdatableEditorPanel {
	
	private JPanel editorContent;
	private EditorWindowListener listener;

	/**
	 * Delegate shown in the form; update finds the engine planet by this delegate's name, and the
	 * delete button is pointed at it by loadPlanet.
	 */
	private PlanetDelegate planet;
	// controls
	private PlayerCombo ownerCombo;
	/**
	 * Origin player; it must be None when there is no owner, and it is set to the owner when a new
	 * owner is given and no origin exists.
	 */
	private PlayerCombo originCombo;
	private PlanetSizeCombo size;
	private MotTextField terraform;
	private MotTextField population;
	private MotTextField factories;
	private BonusCombo productionBonus;
	private BonusCombo researchBonus;
	private BonusCombo reproductionBonus;
	private MoneyBonusCombo moneyBonus;
	private ResourceCombo resource;
	private MotCheckBoxSimple natives;
	private DeletePlanetButton deleteButton;

	public EditorPlanetPanel(EditorWindowListener listener, PlanetDelegate planet) throws ApplicationError {
		
		// 0           1              TOTAL ROWS = 16    COLS= 2
		// |---------------------------------------------------|   
		// |      label          |         text                | 
		// |---------------------------------------------------|   
		// |      label          |         text                | 
		// |---------------------------------------------------|   
		super ("HV,HVP", 16, 2, 0, 5, 4);
		this.listener = listener;
		this.planet = planet;
		
		this.ownerCombo = new PlayerCombo(true, false);		
		this.originCombo = new PlayerCombo(true, false);		
		this.size = new PlanetSizeCombo(new CellRendererNumber(false));
		this.terraform = new MotTextField(12, new DoubleValidator("Terraform", Double.valueOf(0.2), Double.valueOf(1.6), null));
		this.population = new MotTextField(12, new DoubleValidator(L.population, Double.valueOf(0.0), Double.valueOf(300.0), null));
		this.factories = new MotTextField(12,  new DoubleValidator(L.factories, Double.valueOf(0.0), Double.valueOf(300.0), null));
		this.productionBonus = new BonusCombo(new CellRendererProductionBonus());
		this.researchBonus = new BonusCombo(new CellRendererResearchBonus());
		this.reproductionBonus = new BonusCombo(new CellRendererReproductionBonus());
		this.moneyBonus = new MoneyBonusCombo(new CellRendererMoneyBonus());
		this.resource = new ResourceCombo();
		this.natives = new MotCheckBoxSimple(L.natives, null);
		this.deleteButton = new DeletePlanetButton(listener);
		
		add (new MotLabel(L.planet));		// 0
		// The planet name is shown as a label rather than an editable field, since update locates
		// the engine planet by this name.
		add (new MotLabel(planet.getName(), 2, null, null, 2, false));
		add (new MotLabel("Owner"));		// 1
		add (ownerCombo);
		add (new MotLabel("Origin"));		// 2
		add (originCombo);
		add (new MotLabel("Size"));			// 3
		add (size);
		add (new MotLabel("Terraform"));	// 4
		add (terraform);
		add (new MotLabel(L.population));	// 5
		add (population);
		add (new MotLabel(L.factories));
		add (factories);
		add (new MotLabel("Prod Bonus"));
		add (productionBonus);
		add (new MotLabel("Res Bonus"));
		add (researchBonus);
		add (new MotLabel("Fert Bonus"));
		add (reproductionBonus);
		add (new MotLabel("Money Bonus"));
		add (moneyBonus);
		add (new MotLabel("Resource"));
		add (resource);
		add (natives, "Rx");
		add (new MotButtonPanel (deleteButton), "HVx");
		add (new MotButtonPanel(new UpdateEditorButton(this)), "HVx");
		add (new JPanel(), "HVx");
		loadPlanet(planet);
	}
	
	/**
	 * Copies each delegate value into its control, showing numbers through string concatenation,
	 * so a double such as 1.0 appears as "1.0". A null delegate clears every control and detaches
	 * the delete button instead.
	 */
	private void loadPlanet(PlanetDelegate planet) throws ApplicationError {
		if (planet == null) {
			ownerCombo.clear();
			originCombo.clear();
			size.clear();
			terraform.setText(null);
			population.setText(null);
			factories.setText(null);
			productionBonus.clear();
			researchBonus.clear();
			reproductionBonus.clear();
			moneyBonus.clear();
			resource.clear();
			natives.setSelected(false);
			deleteButton.setPlanetDelegate(null);
		}
		else {
			ownerCombo.setSelection(planet.getOwner());
			originCombo.setSelection(planet.getOrigin());
			size.setSelection(planet.getSize());
			terraform.setText(planet.getTeraforming() + "");
			population.setText(planet.getPopulation() + "");
			factories.setText(planet.getQtyFactories() + "");
			productionBonus.setSelection(planet.getProductionBonus());
			researchBonus.setSelection(planet.getResearchBonus());
			reproductionBonus.setSelection(planet.getReproductionBonus());
			moneyBonus.setSelection(planet.getMoneyBonus());
			resource.setSelection(planet.getResource());
			natives.setSelected(planet.hasNatives());
			deleteButton.setPlanetDelegate(planet);
		}
	}

	@Override
	public void update() throws ValidationError, ApplicationError {
		// Edits are written directly to engine objects, so a local server is required; without one
		// the edit is rejected as a validation error.
		LocalServerProxy serverProxy = ProxyStore.getInstance().getLocalServerProxy();
		if (serverProxy == null) {
			throw new ValidationError (L.noLocalServer);
		}
		// Every value is read before any check, so the engine planet is only changed once all of
		// them have passed.
		int size = this.size.getPlanetSize();
		double terraform = this.terraform.getTextAsDouble();
		double population = this.population.getTextAsDouble();
		double factories = this.factories.getTextAsDouble();
		double productionBonus = this.productionBonus.getBonus();
		double researchBonus = this.researchBonus.getBonus();
		double reproductionBonus = this.reproductionBonus.getBonus();
		int moneyBonus = this.moneyBonus.getBonus();
		Resource resource = this.resource.getResource();
		boolean hasNatives = this.natives.isSelected();
		PlayerDelegate owner = ownerCombo.getSelectedPlayer();
		PlayerDelegate planetOrigin = originCombo.getSelectedPlayer();
		Planet engPlanet = serverProxy.getPlanet(planet.getName());
		Player engOwner = engPlanet.getOwner();
		// no native if owned unless already exist
		if (hasNatives != engPlanet.hasNatives() && engOwner != null) {
			// Changing the natives flag in either direction is refused while the engine planet has
			// an owner, but leaving it as it was is allowed. The owner tested is the engine's
			// current owner, not the one chosen in the form.
			throw new ValidationError ("Natives can only be placed on planets that are not colonised");
		}
		// check terraform
		if (terraform < 0.1 || terraform > 1.5) {
			throw new ValidationError("Terraform must be between 0.1 and 1.5");
		}
		// Example: with owner None, population 5 fails the population check, and an origin other
		// than None fails the origin check.
		if (owner == null) {
			// no owner
			if (population > 0) {
				throw new ValidationError("Population must be zero unless planet has an owner");
			}
			if (factories > 0) {
				throw new ValidationError("Factories must be zero unless planet has an owner");
			}
			if (planetOrigin != null) {
				throw new ValidationError("Origin must be None unless planet has an owner");
			}
		} else {
			// has owner
			if (population <= 0 && !engPlanet.isMiningColony()) {
				// An owned planet needs a positive population unless the engine planet is a mining
				// colony, in which case zero is accepted.
				throw new ValidationError("Population must be more then 0 unless planet has an owner");
			}
		}
		// This applies with or without an owner; with no owner the earlier check already holds
		// factories at zero.
		if (factories < 0) {
			throw new ValidationError("Factories must be zero or more unless planet has an owner");
		}
		// remember whether the owner changes
		Player engPlayer = serverProxy.getPlayer(owner);
		// Computed before setOwner below overwrites the engine owner, because afterwards the two
		// would match. It drives the date, influence and origin handling at the end.
		boolean changedOwner = Comp.same(engPlayer, engPlanet.getOwner()) == false;
		// ok all seems good
		engPlanet.setOwner(engPlayer);
		// The origin from the form is applied now but may be replaced below when the owner
		// changes.
		engPlanet.setOrigin(serverProxy.getPlayer(planetOrigin));
		engPlanet.setSize(size);
		engPlanet.setTeraforming(terraform);
		engPlanet.setPopulation(population);
		engPlanet.setQtyFactories(factories);
		engPlanet.setProductionBonus(productionBonus);
		engPlanet.setResearchBonus(researchBonus);
		engPlanet.setReproductionBonus(reproductionBonus);
		engPlanet.setMoneyBonus(moneyBonus);
		engPlanet.setResource(resource);
		// Natives that are newly turned on get a count equal to the size held by the delegate.
		// Natives already present keep their count, and turning them off sets the count to zero.
		if (hasNatives && engPlanet.hasNatives() == false) {
			engPlanet.setHasNatives(true);
			engPlanet.setQtyNatives(this.planet.getSize());
		}	else if (hasNatives == false) {
			engPlanet.setHasNatives(false);
			engPlanet.setQtyNatives(0);
		}
		// dates...
		if (changedOwner) {
			// A new owner gets the current engine date as its colonisation date and an influence
			// of at least 1. It is also recorded as a visitor of the solar system, and becomes the
			// origin when none was chosen.
			if (owner != null) {
				engPlanet.setDateColonised(MotEngine.instance.getDate());
				if (engPlanet.getInfluence() == 0) {
					engPlanet.setInfluence(1);
				}
				// make sure a visitor...
				engPlanet.getSolarSystem().addVisitor(engPlayer, false);
				// set origin as well...
				if (engPlanet.getOrigin() == null) {
					engPlanet.setOrigin(engPlayer);
				}
			}
			else {
				// Losing the owner resets the colonisation date, influence and origin, overriding
				// the origin set from the form above.
				engPlanet.setDateColonised(0);
				engPlanet.setInfluence(0);
				engPlanet.setOrigin(null);
			}
		}
		// Influence is recomputed after the planet changes, and the cached delegates are then
		// flushed and refreshed. waitTillComplete blocks until the refresh callback finishes, so
		// the map rebuild reads fresh data.
		MotEngine.instance.getInfluence().update();
		DeligateCacheManager.flush();
		CompletedClientCallbackSyncroniser callback = new CompletedClientCallbackSyncroniser();
		ProxyStore.getInstance().updateDelegates(callback);
		callback.waitTillComplete();
		listener.getView().getMapPanel().rebuildContent();
	}

}
