/*
 * Checks a Humans player made by the user player factory in a fresh engine. A technology with
 * several parents must enter the player's list of technologies open to research only once every
 * parent is learnt, and a learnt parent must then leave that list.
 */
package mot.engine.players;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.List;

import mot.common.bean.PlayerColor;
import mot.common.setup.OptionsFactory;
import mot.common.technology.Technologies;
import mot.common.technology.Technology;
import mot.common.technology.TechnologyTree;
import mot.common.technology.TechnologyTreeNode;
import mot.engine.MotEngine;
import mot.engine.setup.UserPlayerFactory;

import org.junit.Test;

public class ResearchAvailabilityTest
{
  @Test
  public void aTechnologyOpensToResearchOnceAllItsParentsAreKnown() throws Exception
  {
    MotEngine.newInstance();
    Player player = new UserPlayerFactory().createNewPlayer(
        OptionsFactory.getRaceOptions("Humans"),
        "Humans", null, PlayerColor.getColorForName("blue"), null, null, null);

    TechnologyTreeNode hyperspace = TechnologyTree.getInstance().getNode(Technologies.getTechnology("theory , Hyperspace"));
    Technology[] parents = hyperspace.getParentsAsArray();
    assertTrue(parents.length > 1);
    assertFalse(available(player).contains(hyperspace.getNode()));

    // Parents are added one at a time, and the list is flushed after each before it is read again;
    // while any parent is still missing, Hyperspace must stay off the list.
    for (Technology parent : parents)
    {
      assertFalse(available(player).contains(hyperspace.getNode()));
      player.addTechnology(parent);
      player.flushTechnologyAvailableForResearch();
    }
    assertTrue(available(player).contains(hyperspace.getNode()));
    // parents[0] was learnt first, so it must no longer be offered for research.
    assertFalse(available(player).contains(parents[0]));
  }

  private static List<Technology> available(Player player) throws Exception
  {
    return Arrays.asList(player.getTechnologyAvailableForResearch());
  }
}
