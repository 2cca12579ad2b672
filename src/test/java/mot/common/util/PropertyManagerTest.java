/*
 * Checks PropertyManager against the properties file it reads: plain, integer and colour values, a
 * colour with an opacity factor, and a non-empty version. A missing key makes the mandatory
 * getters throw ApplicationError, while the NoError variants return null or black instead.
 */
package mot.common.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.awt.Color;

import org.junit.Test;

public class PropertyManagerTest
{
  @Test
  public void readsTheShippedPropertiesFile() throws ApplicationError
  {
    assertEquals("xml/", PropertyManager.getMandatory("directory.xml.relative"));
    assertEquals(100, PropertyManager.getMandatoryAsInt("sector.size"));
    assertEquals(new Color(230, 40, 40), PropertyManager.getMandatoryAsColor("player.color.red"));
    // Alpha 77 comes from 0.30 of 255, which is 76.5, rounded to the nearest whole value.
    assertEquals(77, PropertyManager.getMandatoryAsColor("player.color.red", 0.30).getAlpha());
    assertTrue(PropertyManager.getVersion().length() > 0);
  }

  @Test
  public void aMissingPropertyIsAnErrorUnlessAskedWithoutOne()
  {
    try
    {
      PropertyManager.getMandatory("no.such.property");
      fail("a missing property must throw");
    }
    catch (ApplicationError expected)
    {
    }
    assertEquals(null, PropertyManager.getMandatoryNoError("no.such.property"));
    assertEquals(Color.BLACK, PropertyManager.getMandatoryAsColorNoError("no.such.property"));
  }
}
