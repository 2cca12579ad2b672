package mot.client.bean;

/**
 * The size, in pixels, of the name label drawn under an object of the galaxy map; worked out once
 * from the font metrics and kept by the delegate.
 */
public class GalaxyMapLabelSizeDetails
{
    /**
     * There are no setters. A label size, once worked out, stays fixed, and another font needs a
     * new instance.
     */
    private int width;
    private int height;

    public GalaxyMapLabelSizeDetails(int width, int height)
    {
        this.width = width;
        this.height = height;
    }

    public int getWidth()
    {
        return width;
    }

    public int getHeight()
    {
        return height;
    }
}
