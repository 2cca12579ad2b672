package mot.client.deligates;

/**
 * A player the engine plays, the monster player among them.
 */
public interface ComputerPlayerDelegate extends PlayerDelegate
{
}
