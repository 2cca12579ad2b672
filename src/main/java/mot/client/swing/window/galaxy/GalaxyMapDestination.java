package mot.client.swing.window.galaxy;

import mot.client.actions.ActiveRectangle;

/**
 * A place on the galaxy map that moos can be sent to: a stellar object or a planet. It is centred
 * on the point it is given.
 */
public abstract class GalaxyMapDestination extends ActiveRectangle
{
	public GalaxyMapDestination(int x, int y, int width, int height)
	{
		super(x, y, width, height);
	}
}
