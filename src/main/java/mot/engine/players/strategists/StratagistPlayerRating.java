package mot.engine.players.strategists;

import mot.engine.players.Player;

/**
 * How much the strategist likes one player, from 0 (hate) to 100 (love).
 */
public class StratagistPlayerRating {

	/**
	 * Null when no player was found to rate.
	 */
	public Player player;
	public int rating;

	/**
	 * Nothing here keeps rating within 0 to 100, and player may be null.
	 */
	public StratagistPlayerRating(Player player, int rating) {
		this.player = player;
		this.rating = rating;
	}
}
