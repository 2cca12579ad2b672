package mot.engine.players;

/**
 * The way every race makes do: the battle crafts of a resourceful player mend themselves.
 */
public class ResourcefulProcessorBasic implements ResourcefulProcessor {
}
