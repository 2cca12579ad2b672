/*
 * Computes display statistics for a craft design. The request form takes the requesting user as
 * owner and resolves the message's origin player, then calls the three-argument process. That
 * method builds a sample Craft and wraps it in a BattleCraft, reading speeds, manoeuvrability,
 * damage, cloak, psi and initiative from them. It derives assault and attack bonuses from the
 * owner and fills in a description text for each value.
 */
package mot.engine.command_handlers;

import mot.common.bean.CraftDesignStatistics;
import mot.common.command_delegates.GetCraftDesignStatistics;
import mot.common.command_delegates.Request;
import mot.common.command_results.CommandResult;
import mot.common.coms.protocols.ClientEventProcessor;
import mot.common.designs.CraftDesign;
import mot.common.lang.GameText;
import mot.common.technology.Weapons;
import mot.common.util.ApplicationError;
import mot.common.util.Formatter;
import mot.engine.MotEngine;
import mot.engine.battles.BattleCraft;
import mot.engine.crafts.Craft;
import mot.engine.players.Player;

/**
 * The Class FetchCraftDesignStatisticsHandler.
 */
public class FetchCraftDesignStatisticsHandler extends MessageHandlerBase
{

  /* (non-Javadoc)
   * @see mot.engine.command_handlers.MessageHandlerBase#process(mot.common.command_delegates.Request, java.lang.String, mot.common.coms.protocols.ClientEventProcessor)
   */
  @Override
  public CommandResult process(Request message, String playerName, ClientEventProcessor ep) throws ApplicationError
  {
    GetCraftDesignStatistics msg = (GetCraftDesignStatistics) message;
    Player origin = getPlayer2(msg.getOrigin());
    return process(msg.getCraftDesign(), MotEngine.instance.getPlayersNotNull().getUserPlayer(playerName), origin);
  }

  /**
   * Process.
   *
   * @param craftDesign the craft design
   * @param owner the owner
   * @param origin the origin
   * @return the command result
   * @throws ApplicationError the application error
   */
  public CommandResult process(CraftDesign craftDesign, Player owner, Player origin) throws ApplicationError
  {
    // create a sample craft
    Craft c = new Craft(owner, origin, craftDesign, null);
    // Battle figures such as battle speed, manoeuvrability, psi and initiative come from this
    // wrapper; warp speed, damage and cloak come from the craft itself.
    BattleCraft bc = new BattleCraft(null, c, false);

    CraftDesignStatistics stats = new CraftDesignStatistics();

    stats.setBattleSpeed(bc.getSpeed(false));
    stats.setWarpSpeed(c.getWarpSpeed());
    stats.setManouverability(bc.getManoeuvrability());
    stats.setMaxDamage(c.getMaxDamage());
    stats.setCloak(c.getCloak());
    stats.setPsi(bc.getPsiLevel());
    // Assault bonus is the owner's best ground weapon damage scaled by the owner's assault bonus,
    // e.g. damage 10 with bonus 0.2 gives 10 * 1.2 = 12; with no weapons or no ground weapon it is
    // 0.
    double groundDamage = 0;
    Weapons weapons = owner.getWeapons();
    if (weapons != null && weapons.getBestGroundWeaponDamage() != null)
    {
      groundDamage = weapons.getBestGroundWeaponDamage().getDamage();
    }
    stats.setAssaultBonus(groundDamage * (1 + owner.getAssaultBonus()));
    stats.setInitiative(bc.getInitiative());
    double ownerBonus = owner.getOwnerDamageBonus();
    // Both special modifiers stay 0 when the craft has no specials.
    double attackerBonus = 0;
    double defenderBonus = 0;
    if (c.getSpecials() != null)
    {
      attackerBonus = c.getSpecials().getAttackerModification();
      defenderBonus = c.getSpecials().getDefenderModification();
    }
    // Attack bonus adds the owner and specials fractions, e.g. 0.1 + 0.05 = 0.15.
    stats.setAttackBonus(ownerBonus + attackerBonus);
    stats.setBattleSpeedDescription(bc.getSpeedDescription());
    stats.setWarpSpeedDescription(c.getWarpSpeedDescription());
    stats.setManouverabilityDescription(bc.getManoeuvrabilityDescription());
    stats.setMaxDamageDescription(c.getMaxDamageDescription());
    stats.setCloakDescription(c.getCloakDescription());
    stats.setPsiDescription(bc.getPsiLevelDescription());
    stats.setAssaultBonusDescription(c.getOwner().getAssaultBonusDescription());
    stats.setInitiativeDescription(bc.getInitiativeDescription());
    // The text spells out the same sum as the attack bonus value, showing each part as a
    // percentage without a sign.
    stats.setAttackBonusDescription(
        GameText.ATTACK_BONUS_LABEL + " = " + GameText.BASE_LABEL + " + " + GameText.SPECIALS_LABEL + " "
            + Formatter.percentLabelNoSign(attackerBonus)
            + " + " + GameText.OWNER_BONUS_LABEL + " " + Formatter.percentLabelNoSign(ownerBonus));
    // The defender modification appears only in this description; no numeric defence bonus is set
    // on the statistics.
    stats.setDefenceBonusDescription(GameText.DEFENCE_BONUS_LABEL + " = " + GameText.BASE_LABEL + " - "
        + GameText.SPECIALS_LABEL + " " + Formatter.percentLabelNoSign(defenderBonus));
    return stats;
  }

}
