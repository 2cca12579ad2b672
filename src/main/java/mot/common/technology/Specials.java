package mot.common.technology;

import mot.common.util.ApplicationError;
import mot.common.xml.DomTree;

/**
 * The specials of a player or a craft, or the catalogue of all of them.
 */
public class Specials extends TechnologyList
{
	public static final String SPACE_POD = "SpacePod";

	public Specials()
	{
	}

	public Specials(Special... technologies)
	{
		super(technologies);
	}

	public Specials(TechnologyList list)
	{
		super(list);
	}

	/**
	 * @param names names of special technologies
	 */
	public Specials(String[] names) throws ApplicationError
	{
		super(Technologies.specialType, names);
	}

	/**
	 * Reads the special elements of a technology data file.
	 */
	public Specials(DomTree tree)
	{
		super(tree, "specials", "special", node -> new Special(node));
	}

	public Special getSpecial(String name)
	{
		return (Special)get(name);
	}

	/**
	 * @return the space pod giving a craft the most room (the lowest space), or null
	 */
	public Special getBestSpacePod()
	{
		// getHighest keeps the largest value, so negating space picks the pod with the lowest
		// space. Only technologies of the space pod group compete.
		return getHighest((Special s) -> -s.getSpace(), (Special s) -> SPACE_POD.equals(s.getGroup()));
	}

	/**
	 * @return the special with the most berths, or null when none has any
	 */
	public Special getBestQtyBerths()
	{
		return getHighest(Special::getQtyBerths, (Special s) -> s.getQtyBerths() > 0);
	}

	/**
	 * @return the special making the most holo crafts, or null
	 */
	public Special getBestHoloEmiter()
	{
		return getHighest(Special::getQtyHoloCraft, (Special s) -> s.getQtyHoloCraft() > 0);
	}

	/**
	 * @return the colonising special that can settle the least terraformed planets, or null
	 */
	public Special getBestCanColonise()
	{
		// Negated for the same reason: the lowest rating settles the least terraformed planets.
		// Specials rated 0 cannot colonise and are left out.
		return getHighest((Special s) -> -s.getCanColoniseRating(), (Special s) -> s.getCanColoniseRating() > 0);
	}

	/**
	 * @return the lowest terraforming (0 to 1) of a planet the specials can colonise,
	 * Double.MAX_VALUE when none of them colonises
	 */
	public double getCanColoniseRating()
	{
		Special best = getBestCanColonise();
		// Ratings are held in tenths, so 3 gives 0.3. Double.MAX_VALUE is above any terraforming
		// from 0 to 1, so no planet reaches it.
		return best == null ? Double.MAX_VALUE : best.getCanColoniseRating() / 10.0;
	}

	public Special getBestAttackerModification()
	{
		return getHighest(Special::getAttackerModification, (Special s) -> s.getAttackerModification() > 0);
	}

	public Special getBestDefenderModification()
	{
		return getHighest(Special::getDefenderModification, (Special s) -> s.getDefenderModification() > 0);
	}

	public Special getBestSpeedBonus()
	{
		return getHighest(Special::getSpeedBonus, (Special s) -> s.getSpeedBonus() > 0);
	}

	public Special getBestMaxDamageBonus()
	{
		return getHighest(Special::getMaxDamageBonus, (Special s) -> s.getMaxDamageBonus() > 0);
	}

	/**
	 * @return the attacker modification of all the specials together
	 */
	public double getAttackerModification()
	{
		// Sums every occurrence, so a special held twice counts twice. An empty list gives 0.
		return getSum(Special::getAttackerModification);
	}

	public double getDefenderModification()
	{
		return getSum(Special::getDefenderModification);
	}

	public double getSpeedBonus()
	{
		return getSum(Special::getSpeedBonus);
	}

	public double getMaxDamageBonus()
	{
		return getSum(Special::getMaxDamageBonus);
	}

	/**
	 * @return the share of the wrecks of a battle the specials salvage together
	 */
	public double getSalvageEffect()
	{
		return getSum(Special::getSalvageEffect);
	}
}
