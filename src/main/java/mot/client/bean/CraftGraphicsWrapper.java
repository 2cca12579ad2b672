/*
 * Builds classpath-relative image paths under "images/crafts/" for craft hulls and reports the
 * size of the largest craft image. Every path method first gets a CraftGraphics entry from
 * GraphicsFactory's race graphics list, then tests candidate names with
 * ClassLoader.getSystemResource. When a candidate is missing it falls back, from colour-specific
 * to plain names and from cloaked, small or thumb pictures to the normal picture. All methods are
 * static and share no state. The two NoError variants always look up the "Monster" race, log any
 * ApplicationError and return null in that case.
 */
package mot.client.bean;

import java.net.URL;

import mot.common.bean.CraftGraphics;
import mot.common.bean.PlayerColor;
import mot.common.bean.Size;
import mot.common.factory.GraphicsFactory;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;

public class CraftGraphicsWrapper
{
    /**
     * The hull is looked up under the "Monster" race and its normal picture is resolved with no
     * colour. Only ApplicationError is caught. It is logged, and the method then returns null, so
     * callers must accept a null path.
     */
    public static String getDefaultImageNoError(String hullName)
    {
        String defaultImageName = null;
        try
        {
            CraftGraphics hullGraphics = GraphicsFactory.getRaceGraphicsList().getHullGraphics("Monster", hullName);
            defaultImageName = getImage(hullGraphics, null);
        }
        catch(ApplicationError e)
        {
            Logger.logError("Unable to get Thumb Image", e);
        }
        return defaultImageName;
    }

    public static String getImageThumbNoError(String hullName)
    {
        String url = null;
        try
        {
            CraftGraphics hullGraphics = GraphicsFactory.getRaceGraphicsList().getHullGraphics("Monster", hullName);
            // For a picture name "scout" and extension ".png" this gives
            // "images/crafts/scout_thumb.png".
            String defaultImageName = "images/crafts/" + hullGraphics.getPictureNormal() + "_thumb" + hullGraphics.getFileExtension();
            URL thumbUrl = ClassLoader.getSystemResource(defaultImageName);
            // The thumb is used only when the system class loader can find it; otherwise the
            // uncoloured normal image from getImage is returned.
            if(thumbUrl != null)
            {
                url = defaultImageName;
            }
            else
            {
                url = getImage(hullGraphics, null);
            }
        }
        catch(ApplicationError e)
        {
            Logger.logError("Unable to get Thumb Image", e);
        }
        return url;
    }
    
    public static String getImage(String raceName, String hullName, PlayerColor color) throws ApplicationError
    {
        CraftGraphics hullGraphics = GraphicsFactory.getRaceGraphicsList().getHullGraphics(raceName, hullName);
        return getImage(hullGraphics, color);

    }

    /**
     * With a null colour the first candidate becomes "images/crafts/scout_.png", because the "_"
     * is still appended. If that resource is absent, the plain "images/crafts/scout.png" is
     * returned.
     */
    public static String getImage(CraftGraphics hullGraphics, PlayerColor color) throws ApplicationError
    {
        String craftColorName = "";

        if(color != null)
        {
            craftColorName = color.getName();
        }

        // For a colour named "Red" this gives "images/crafts/scout_Red.png".
        String craftName = "images/crafts/" + hullGraphics.getPictureNormal() + "_" + craftColorName + hullGraphics.getFileExtension();
        URL resource = ClassLoader.getSystemResource(craftName);
        if(resource == null)
        {
            // This fallback path is returned without checking that the resource exists.
            craftName = "images/crafts/" + hullGraphics.getPictureNormal() + hullGraphics.getFileExtension();
        }

        return craftName;
    }

    /**
     * Resolves in three steps: the coloured cloaked picture, then the plain cloaked picture, then
     * the normal image from getImage, which may return an unchecked path.
     */
    public static String getCloakedImage(CraftGraphics hullGraphics, PlayerColor color) throws ApplicationError
    {
        String craftColorName = "";

        if(color != null)
        {
            craftColorName = color.getName();
        }

        String craftName = "images/crafts/" + hullGraphics.getPictureCloaked() + "_" + craftColorName + hullGraphics.getFileExtension();
        URL resource = ClassLoader.getSystemResource(craftName);

        if(resource == null)
        {
            craftName = "images/crafts/" + hullGraphics.getPictureCloaked() + hullGraphics.getFileExtension();
        }

        // This second lookup runs on whichever name survived the first step, so a coloured cloaked
        // image that was found is confirmed again and kept.
        resource = ClassLoader.getSystemResource(craftName);
        if(resource == null)
        {
            craftName = getImage(hullGraphics, color);
        }

        return craftName;
    }

    /**
     * Follows the same order as getCloakedImage using the small picture: the coloured small
     * picture, then the plain small picture, then the normal image.
     */
    public static String getSmallImage(String raceName, String hullName, PlayerColor color) throws ApplicationError
    {
        CraftGraphics hullGraphics = GraphicsFactory.getRaceGraphicsList().getHullGraphics(raceName, hullName);
        String craftColorName = "";

        if(color != null)
        {
            craftColorName = color.getName();
        }

        String craftName = "images/crafts/" + hullGraphics.getPictureSmall() + "_" + craftColorName + hullGraphics.getFileExtension();
        URL resource = ClassLoader.getSystemResource(craftName);
        if(resource == null)
        {
            craftName = "images/crafts/" + hullGraphics.getPictureSmall() + hullGraphics.getFileExtension();

            // This check looks at the class path, so a small image found only inside a jar is
            // used; only a missing small image falls back to the normal image.
            resource = ClassLoader.getSystemResource(craftName);
            if (resource == null)
            {
                craftName = getImage(hullGraphics, color);
            }
        }

        return craftName;
    }

    /**
     * Uses the size of the craft that the race graphics list reports as biggest. When it reports
     * none, the size defaults to 80 by 80.
     */
    public static Size getBiggestImage() throws ApplicationError
    {
        Size s = null;
        CraftGraphics craftGraphics = GraphicsFactory.getRaceGraphicsList().getBiggestCraft();
        if(craftGraphics == null)
        {
            s = new Size(80, 80);
        }
        else
        {
            s = craftGraphics.getSize();
        }

        return s;
    }
}
