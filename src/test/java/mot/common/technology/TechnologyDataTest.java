/*
 * Checks that the technology catalogue and the technology tree agree when loaded: the tree holds
 * as many nodes as the catalogue holds technologies, and every node and each of its parents
 * resolves by full name in both. A second test checks that lookups ignore spaces in a name and
 * also accept a full name.
 */
package mot.common.technology;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class TechnologyDataTest
{
  @Test
  public void everyCatalogueAndTheTreeLoadAndEveryPrerequisiteIsATechnology() throws Exception
  {
    Technologies.flush();
    TechnologyTree.flush();
    TechnologyList all = Technologies.getTechnologies();
    TechnologyTree tree = TechnologyTree.getInstance();

    assertEquals(all.getAllAsArray().length, tree.getQuantity());
    for (TechnologyTreeNode node : tree.getNodesAsArray())
    {
      assertNotNull(Technologies.getTechnology(node.getNode().getFullName()));
      for (Technology parent : node.getParentsAsArray())
      {
        assertTrue(node + " has unknown parent " + parent, tree.contains(parent.getFullName()));
        assertNotNull(Technologies.getTechnology(parent.getFullName()));
      }
    }
    // One known research cost checks the values read, not just the links between technologies.
    assertEquals(250, Technologies.getWeapon("MassDriver2").getCostToResearch());
  }

  @Test
  public void namesAreFoundWithOrWithoutSpacesAndByFullName() throws Exception
  {
    Engine engine = Technologies.getEngine("Fusion 25");
    assertEquals(engine, Technologies.getEngine("Fusion25"));
    assertEquals(engine, Technologies.getTechnology("engine , Fusion25"));
  }
}
