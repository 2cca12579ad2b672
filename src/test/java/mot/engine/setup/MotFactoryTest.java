/*
 * Creates a game through the factory with the user as Humans and three computer players, two of
 * them sent with a null race. It checks that the four players end up with four distinct names and
 * that every relation between them resolves both its players.
 */
package mot.engine.setup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.HashSet;

import mot.common.bean.NewGameDataComputerPlayerDetails;
import mot.common.bean.NewGameUserPlayerData;
import mot.common.bean.PlayerColor;
import mot.common.setup.OptionsFactory;
import mot.engine.MotEngine;
import mot.engine.players.Player;
import mot.engine.relations.Relation;

import org.junit.Test;

public class MotFactoryTest
{
	/**
	 * The new game window sends no race for a computer player of the random race: each gets a race
	 * nobody else plays, and its relations find it.
	 */
	@Test
	public void computerPlayersOfTheRandomRaceGetRacesNobodyElsePlays() throws Exception
	{
		NewGameUserPlayerData user = new NewGameUserPlayerData("Humans", OptionsFactory.getSetupOptions("Humans"),
			PlayerColor.getColorForName("blue"), null);
		// The null races sit on either side of Bears, so each random pick has to avoid the user's
		// race, the named computer's and the other random pick.
		NewGameDataComputerPlayerDetails[] computers = { new NewGameDataComputerPlayerDetails(null, null, null),
			new NewGameDataComputerPlayerDetails("Bears", null, null), new NewGameDataComputerPlayerDetails(null, null, null) };
		MotEngine game = MotFactory.create(false, false, false, null, computers, 20, 0, null, new NewGameUserPlayerData[] { user }, false);

		HashSet<String> races = new HashSet<String>();
		// Names go into a set, so a size of four means no two of the four players share one.
		for (Player player : game.getPlayers().getPlayers())
			races.add(player.getName());
		assertEquals(4, races.size());
		assertTrue(races.contains("Humans") && races.contains("Bears"));
		// Four players give one relation per unordered pair: 4 × 3 / 2 = 6.
		assertEquals(6, game.getRelationsNotNull().getRelations().length);
		for (Relation relation : game.getRelationsNotNull().getRelations())
		{
			assertNotNull(relation.getPlayer1());
			assertNotNull(relation.getPlayer2());
		}
	}
}
