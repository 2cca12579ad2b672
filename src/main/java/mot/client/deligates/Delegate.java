package mot.client.deligates;

/**
 * The client's view of anything in the engine: the root of every delegate.
 */
public interface Delegate
{
}
