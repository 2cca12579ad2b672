/*
 * Upgrades crafts to the owner's fastest engine. For a fleet, each craft in it is upgraded and
 * views of the fleet and its crafts are returned. For a single craft, only that craft is upgraded
 * and returned. With no craft given, all of the owner's crafts are upgraded through the
 * engine-wide crafts registry and all the owner's craft and fleet objects are returned.
 */
package mot.engine.command;

import mot.common.command_results.CommandResult;
import mot.common.command_results.StateUpdateCommandResult;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;
import mot.engine.MotEngine;
import mot.engine.adapter.CraftVOAdapter;
import mot.engine.adapter.FleetVOAdapter;
import mot.engine.common.EngineVoFactory;
import mot.engine.crafts.Craft;
import mot.engine.crafts.CraftBase;
import mot.engine.crafts.Crafts;
import mot.engine.crafts.Fleet;
import mot.engine.players.Player;

/**
 * The Class UpgradeEngineCmd.
 */
public class UpgradeEngineCmd extends CraftCmd
{
  public UpgradeEngineCmd(CraftBase craft, Player owner) throws ApplicationError
  {
    super(craft, owner);
  }
  
  @Override
  protected CommandResult execute() throws ApplicationError, ValidationError
  {
    CraftBase craft = getCraft();
    if (craft != null)
    {
      // Ownership is checked only when a craft is given; the no-craft branch acts on the owner's
      // own crafts.
      if (!(craft.isOwnedBy(owner)))
        throw new ValidationError(GameText.CRAFT_NOT_OWNED);
      StateUpdateCommandResult cr = new StateUpdateCommandResult();
      if (craft instanceof Fleet)
      {
        Fleet fleet = (Fleet) craft;
        Craft[] cs = fleet.getCrafts();
        // An owner with no engines leaves the crafts unchanged but still receives the state
        // updates.
        if (cs != null && owner.getEngines() != null)
          for (int i = 0; i < cs.length; i++)
            cs[i].upgradeEngine(owner.getEngines().getFastestEngine());
        cr.addStateUpdate(new FleetVOAdapter(fleet, owner));
        cr.addStateUpdate(EngineVoFactory.getMoos(cs, owner));
      } else if (craft instanceof Craft)
      {
        Craft c = (Craft) craft;
        if (owner.getEngines() != null)
          c.upgradeEngine(owner.getEngines().getFastestEngine());
        cr.addStateUpdate(new CraftVOAdapter(c, owner));
      }
      // A craft that is neither a Fleet nor a Craft gets an empty result.
      return cr;
    } else
    {
      Crafts crafts = MotEngine.instance.getCrafts();
      if (crafts != null && owner.getEngines() != null)
        crafts.upgradeEngines(owner, owner.getEngines().getFastestEngine());
      return new StateUpdateCommandResult(EngineVoFactory.getMoos(owner.getCraftAndFleetObjects(), owner));
    }
  }
}
