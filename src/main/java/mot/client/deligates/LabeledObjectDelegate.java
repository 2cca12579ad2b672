package mot.client.deligates;

import java.awt.Color;
import java.awt.Graphics2D;

import mot.client.bean.GalaxyMapLabelSizeDetails;
import mot.common.util.ApplicationError;

/**
 * An object of the galaxy map that is drawn with its name as a label.
 */
public interface LabeledObjectDelegate extends NamedObjectDelegate
{
    /**
     * The label text; equals(NamedObjectDelegate) treats two objects with the same name as the
     * same object.
     */
    @Override
    String getName();

    boolean hasOwner() throws ApplicationError;

    /**
     * The colour of the label.
     */
    Color getTextColor() throws ApplicationError;

    /**
     * The size of the label as drawn with the font of the given graphics.
     */
    GalaxyMapLabelSizeDetails getGalaxyMapLabelSizeDetails(Graphics2D g2) throws ApplicationError;

    /**
     * Same object when the names match.
     */
    boolean equals(NamedObjectDelegate delegate);
}
