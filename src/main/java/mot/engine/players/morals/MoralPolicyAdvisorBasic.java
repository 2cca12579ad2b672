package mot.engine.players.morals;

import java.util.ArrayList;

import mot.common.morals.MoralChoice;
import mot.common.morals.MoralChoices;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.util.Logger;
import mot.common.util.Utils;
import mot.engine.players.Player;

/**
 * Advises a player on the moral choices open to the empire: it recommends one the player has not
 * taken yet, and the player decides whether to take it.
 */
public class MoralPolicyAdvisorBasic
{
	public MoralPolicyAdvisorBasic()
	{
	}

	/**
	 * Recommends to the player a moral choice it has not taken, picked at random among those the
	 * game defines; nothing is recommended once every choice is taken.
	 */
	public void createNewAdvice( Player player ) throws ApplicationError
	{
		// A null list of defined choices is treated as no choices at all.
		MoralChoice[] defined = MoralChoices.getMoralChoices().getAllAsArray();
		String[] taken = player.getMoralChoiceNameList();

		ArrayList candidates = new ArrayList();
		for ( int i = 0; defined != null && i < defined.length; i++ )
		{
			// Choices are matched to the taken ones by name only.
			if ( ! Comp.in( defined[i].getName(), taken ) )
				candidates.add( defined[i] );
		}

		MoralChoice advice = (MoralChoice) Utils.random( candidates );
		// A null pick is handled as no candidate left, and the method returns without
		// recommending.
		if ( advice == null )
		{
			if ( Logger.isDebug() )
				Logger.logDebug("MoralPolicyAdvisorBasic.createNewAdvice() no choice left for " + player.getName() );
			return;
		}

		if ( Logger.isDebug() )
			Logger.logDebug("MoralPolicyAdvisorBasic.createNewAdvice() recommend " + advice.getName() + " to " + player.getName() );
		player.recommendMoralChoice( advice );
	}
}
