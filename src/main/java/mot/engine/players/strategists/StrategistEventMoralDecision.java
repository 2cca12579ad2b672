package mot.engine.players.strategists;

import mot.common.morals.MoralChoice;
import mot.common.morals.MoralChoices;
import mot.common.util.ApplicationError;
import mot.common.xml.XMLWriter;
import mot.engine.players.Player;

/**
 * Another player adopted a moral choice that other races judge; the judgement lasts for good.
 */
public class StrategistEventMoralDecision extends StratagistEvent {

	private String moralChoiceName;

	public StrategistEventMoralDecision() {}

	public StrategistEventMoralDecision(Player pPlayer, MoralChoice choice) {
		// The event never expires, so the choice weighs on relations for good.
		super(pPlayer, NEVER_EXPIRE);
		// Only the name is kept, and it is looked up again on every call to getMoralChoice.
		this.moralChoiceName = choice.getName();
	}

	/**
	 * The choice as the game defines it; null when no choice of that name is defined.
	 */
	public MoralChoice getMoralChoice() throws ApplicationError {
		return moralChoiceName == null ? null : MoralChoices.getMoralChoice(moralChoiceName);
	}

	public void setMoralChoiceName(String moralChoiceName) {
		this.moralChoiceName = moralChoiceName;
	}

	@Override
	protected int getBaseRelationEffect() throws ApplicationError {
		MoralChoice choice = getMoralChoice();
		// An unknown choice, or one with no relations bonus, has no effect.
		if (choice == null || choice.getRelationsBonus() == null) {
			return 0;
		}
		return choice.getRelationsBonus().intValue();
	}

	@Override
	public String getDescription() throws ApplicationError {
		int effect = getBaseRelationEffect();
		// A bonus of 5 reads "(+5)", -3 reads "(-3)" and 0 reads "(0)".
		return "Moral choice " + moralChoiceName + " (" + (effect > 0 ? "+" : "") + effect + ")";
	}

	@Override
	protected void writeXml(XMLWriter xmlWriter) throws ApplicationError {
		xmlWriter.addElement("moral-choice-name", moralChoiceName);
		super.writeXml(xmlWriter);
	}
}
