/*
 * Maps outdated fully qualified class names, and whole content strings, to their current
 * equivalents so older XML still loads; input with no entry comes back unchanged.
 */
package mot.common.xml;

import java.util.HashMap;
import java.util.Map;

public class BackwardsCompatibility
{

	private static Map<String,String> classNameReplacements;
  private static Map<String,String> contentReplacements;

  static
  {
    classNameReplacements = new HashMap<String,String>();

    // Class name changes
    classNameReplacements.put("mot.engine.relations.ResearchTreaty","mot.engine.relations.ResearchAgreementTreaty");
    classNameReplacements.put("mot.engine.relations.TradeTreaty","mot.engine.relations.TradeAgreementTreaty");
    classNameReplacements.put("mot.engine.players.strategists.StrategistEventInvadePlanet","mot.engine.players.strategists.StrategistEventColonyLost");

    // Left empty, so replaceContent returns every input as given.
    contentReplacements = new HashMap<String,String>();

  }
  public static String replaceClassName(String className)
  {
    // HashMap accepts a null key, so a null className simply comes back as null.
    String replacement = classNameReplacements.get(className);
    if (replacement != null) return replacement;
    return className;
  }
  public static String replaceContent(String srcContent)
  {
    // Matches the whole string only; substrings are never rewritten.
    String replacement = contentReplacements.get(srcContent);
    if (replacement != null) return replacement;
    return srcContent;
  }

}
