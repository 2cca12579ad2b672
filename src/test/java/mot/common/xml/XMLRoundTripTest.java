/*
 * Checks that beans written by their own toXML into an XMLWriter and parsed back by
 * XMLDocumentHandler.parse come back with the same values. The values include text holding XML
 * special characters, a parameter name with a comma, a value of one space, negative numbers and
 * boxed numbers, and a bonus never set, which must come back null. Both tests share roundTrip and
 * cast its result to the bean type they wrote.
 */
package mot.common.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import mot.common.morals.MoralChoice;
import mot.common.morals.MoralChoiceList;
import mot.common.setup.SetupOption;
import mot.common.setup.SetupOptions;
import mot.common.util.NameValuePair;

import org.junit.Test;

public class XMLRoundTripTest
{
  /**
   * Writes the bean into a fresh writer, then parses the writer's text; the tests' casts rely on
   * the parsed object being of the written bean's class.
   */
  private static Object roundTrip(XMLBean bean) throws Exception
  {
    XMLWriter writer = new XMLWriter(null, null, null, true);
    bean.toXML(writer);
    return XMLDocumentHandler.parse(writer.toString(), false);
  }

  @Test
  public void nestedBeansTextAndNumbersReadBackAsWritten() throws Exception
  {
    SetupOptions options = new SetupOptions();
    // The value holds <, & and double quotes, which must be escaped when written and restored when
    // read.
    SetupOption option = new SetupOption("starting-techs", "a < b & \"c\"", 3);
    option.setParameter(new NameValuePair("engine , Fusion25", " "));
    options.setOption(option);
    options.setOption("charisma", "-10", 0);

    SetupOptions read = (SetupOptions) roundTrip(options);

    assertEquals(2, read.getQuantity());
    SetupOption readOption = read.getForName("starting-techs");
    assertEquals("a < b & \"c\"", readOption.getValue());
    assertEquals(3, readOption.getCost());
    assertEquals(" ", readOption.getParameters().getParameter("engine , Fusion25"));
    assertEquals(-10, read.getForName("charisma").getValueAsInt());
  }

  @Test
  public void missingValuesStayMissingAndBoxedNumbersConvert() throws Exception
  {
    MoralChoice choice = new MoralChoice();
    choice.setName("Forced labour");
    choice.setProductionBonus(0.1);
    choice.setRelationsBonus(-20);
    MoralChoiceList list = new MoralChoiceList();
    list.add(choice);

    MoralChoice read = ((MoralChoiceList) roundTrip(list)).get("Forced labour");

    assertEquals(Double.valueOf(0.1), read.getProductionBonus());
    assertEquals(Integer.valueOf(-20), read.getRelationsBonus());
    // The damage bonus is never set, so it must read back as null rather than zero.
    assertNull(read.getDamageBonus());
  }
}
