/*
 * Checks the renames BackwardsCompatibility applies to class names in saved games: three old names
 * map to their current ones, while a current name and ordinary content come back unchanged.
 */
package mot.common.xml;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class BackwardsCompatibilityTest
{
  @Test
  public void oldClassNamesOfSavedGamesMapToTheirNewNames()
  {
    assertEquals("mot.engine.relations.ResearchAgreementTreaty",
        BackwardsCompatibility.replaceClassName("mot.engine.relations.ResearchTreaty"));
    assertEquals("mot.engine.relations.TradeAgreementTreaty",
        BackwardsCompatibility.replaceClassName("mot.engine.relations.TradeTreaty"));
    assertEquals("mot.engine.players.strategists.StrategistEventColonyLost",
        BackwardsCompatibility.replaceClassName("mot.engine.players.strategists.StrategistEventInvadePlanet"));
  }

  @Test
  public void currentClassNamesAndContentPassUnchanged()
  {
    // Passing an already renamed name through again shows that the mapping does not rename it a
    // second time.
    assertEquals("mot.engine.relations.ResearchAgreementTreaty",
        BackwardsCompatibility.replaceClassName("mot.engine.relations.ResearchAgreementTreaty"));
    assertEquals("some content", BackwardsCompatibility.replaceContent("some content"));
  }
}
