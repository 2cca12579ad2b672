package mot.client.deligates.mot;

import mot.client.deligates.ImageObjectDelegate;
import mot.common.bean.Area;
import mot.common.bean.Location;
import mot.common.bean.PlayerColor;
import mot.common.bean.Size;
import mot.common.util.ApplicationError;
import mot.common.util.Comp;
import mot.common.vo.ImageObjectVO;

/**
 * An object drawn by an image, read from the ImageObjectVO of the subclass.
 */
public abstract class MotImageObjectDelegate implements ImageObjectDelegate
{
   protected abstract ImageObjectVO getImageObjectValue();

   @Override
   public String getName()
   {
      return getImageObjectValue().getName();
   }

   @Override
   public Location getLocation()
   {
      return getImageObjectValue().getLocation();
   }

   @Override
   public int getDirection() throws ApplicationError
   {
      return getImageObjectValue().getDirection();
   }

   /**
    * The direction in which the object lies, seen from the reference location.
    */
   @Override
   public int getDirection(Location referenceLocation) throws ApplicationError
   {
      return referenceLocation.getDirectionFor(getLocation());
   }

   /**
    * The image's size round the object's location, which is its centre.
    */
   @Override
   public Area getArea() throws ApplicationError
   {
      Location location = getLocation();
      Size size = getImageSize();
      // Half the size lies on each side, rounded down by integer division: a 31 wide image at x
      // 100 runs from 85 to 116.
      int left = location.getX() - size.getX() / 2;
      int top = location.getY() - size.getY() / 2;
      // Right and bottom are left plus width and top plus height, so an odd size loses no pixel.
      return new Area(left, top, left + size.getX(), top + size.getY());
   }

   @Override
   public Size getImageSize() throws ApplicationError
   {
      return getImageObjectValue().getSize();
   }

   /**
    * The image the engine gives, unturned.
    */
   @Override
   public String getImage() throws ApplicationError
   {
      return getImageObjectValue().getImage();
   }

   /**
    * The image in the given colour, e.g. "images/x_blue.png" for "images/x.png", when there is
    * such a picture; otherwise the plain image. These objects have no cloaked picture.
    */
   @Override
   public String getImage(PlayerColor color, Boolean isCloaked) throws ApplicationError
   {
      String image = getImage();
      if (image == null || color == null)
      {
         return image;
      }
      int dot = image.lastIndexOf('.');
      // Without an extension the colour name is simply appended, e.g. "images/x" gives
      // "images/x_blue".
      String colored = dot < 0 ? image + "_" + color.getName() : image.substring(0, dot) + "_" + color.getName() + image.substring(dot);
      // The coloured picture is looked up on the class path through the system class loader; when
      // absent, the plain image is used.
      return ClassLoader.getSystemResource(colored) != null ? colored : image;
   }

   @Override
   public boolean isDestroyed()
   {
      return getImageObjectValue().isDestroyed();
   }

   @Override
   public boolean equals(ImageObjectDelegate imageObject)
   {
      // Objects are equal when their names are, whatever else differs.
      return imageObject != null && Comp.same(imageObject.getName(), getName());
   }

   public String toString()
   {
      return getName();
   }
}
