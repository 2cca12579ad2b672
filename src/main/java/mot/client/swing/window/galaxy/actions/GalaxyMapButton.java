/*
 * Base for clickable image buttons on the galaxy map, each with an optional shortcut key. A click
 * plays the action sound, passes the button to the tutorial check when a tutorial is active and
 * then runs the subclass's doAction, while a matching key press runs doAction directly. Reported
 * errors are handed to the main window, and the image name switches to a rollover version while
 * the mouse is inside.
 */
package mot.client.swing.window.galaxy.actions;

import mot.client.actions.ActiveRectangle;
import mot.client.deligates.NamedObjectDelegate;
import mot.client.proxy.ClientErrorHandler;
import mot.client.sounds.SoundEffect;
import mot.client.sounds.Sounds;
import mot.client.swing.common.MotToolTip;
import mot.client.swing.config.ImageConfigFactory;
import mot.client.swing.config.MenuConfig;
import mot.client.swing.config.MenuImageConfig;
import mot.client.swing.window.galaxy.GalaxyWindowListener;
import mot.client.swing.window.main.MainWindow;
import mot.client.tutorials.TutorialSystem;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.ValidationError;

public abstract class GalaxyMapButton extends ActiveRectangle implements ClientErrorHandler, ShortcutListener
{
  protected GalaxyWindowListener listener;
  private MenuImageConfig menuImageConfig;
  private Character shortcut;
  private static int size = 0;
  private String tipText;
  private static String ROLL_OVER = "_rollover";
  private static String EXTENSION = ".png";
  private String normalImage;
  private String rolloverImage;
  private boolean mouseIn;

  public GalaxyMapButton(GalaxyWindowListener ll, String name, Character shortcut, int x, int y) throws ApplicationError
  {
    // Width and height both come from getSize, so the button is square.
    super(x, y, getSize(name), getSize(name), true);
    this.listener = ll;
    final ImageConfigFactory fact = ImageConfigFactory.getInstance();
    MenuConfig c = fact.getMenuConfig();
    this.menuImageConfig = c.getMenuImageConfig(name);
    this.shortcut = shortcut;
    if (shortcut != null)
    {
      // Only buttons with a shortcut are registered with the listener for key presses.
      ll.addShortcutLisneter(this);
    }
  }

  public static int getSize(String name)
  {
    // Once size is positive it is returned for any name, so the size worked out for the first
    // button is used by every later one. It starts at 55 and stays there if the config lookup
    // throws; a per-button image size wins over the menu's size.
    if (size > 0)
    {
      return size;
    }
    else
    {
      size = 55;
      try
      {
        final ImageConfigFactory fact = ImageConfigFactory.getInstance();
        MenuConfig mc = fact.getMenuConfig();
        MenuImageConfig c = mc.getMenuImageConfig(name);
        if (c != null && c.getImageSize() != null)
        {
          size = c.getImageSize().getX();
        }
        else
        {
          size = mc.getImageSize().getX();
        }
      }
      catch (Exception e)
      {
        Logger.logError("", e);
      }
      return size;
    }
  }

  protected void setTipText(String text)
  {
    if (shortcut == null)
    {
      // Example: text Save with shortcut s gives <html>Save [Shortcut s]</html>; without a
      // shortcut only the html tags are added.
      this.tipText = "<html>" + text + "</html>";
    }
    else
    {
      this.tipText = "<html>" + text + " [Shortcut " + this.shortcut + "]" + "</html>";
    }
  }

  protected abstract void doAction() throws ApplicationError, ValidationError;

  @Override
  public void mouseClicked(int button, int count) throws ApplicationError, ValidationError
  {
    this.click();
  }

  @Override
  public void click() throws ApplicationError, ValidationError
  {
    try
    {
      final SoundEffect sound = Sounds.getActionSound();
      if (sound != null)
      {
        sound.play();
      }
    }
    catch (ApplicationError e)
    {
      Logger.logError("Sound failed", e);
    }
    if( TutorialSystem.isActive() ) TutorialSystem.validateClick(this);
    this.doAction();
  }

  @Override
  public void doubleClick() throws ApplicationError, ValidationError
  {
  }

  @Override
  public boolean keyPressed(char key, int mask) throws ApplicationError, ValidationError
  {
    // A shortcut key runs doAction without the sound and tutorial check that click performs.
    if (this.shortcut != null && this.shortcut.charValue() == key)
    {
      this.doAction();
      return true;
    }
    return false;
  }

  @Override
  public Character getShortcutKey()
  {
    return this.shortcut;
  }

  @Override
  public void update() throws ApplicationError
  {
  }

  @Override
  public boolean contains(NamedObjectDelegate obj)
  {
    // These buttons hold no game object, so the content queries report nothing.
    return false;
  }

  @Override
  public boolean contains(String key)
  {
    return false;
  }

  @Override
  public NamedObjectDelegate getContents()
  {
    return null;
  }

  @Override
  public void reportValidationError(ValidationError e)
  {
    try
    {
      final SoundEffect sound = Sounds.getActionSound();
      // Unlike click, the sound is started here only when it is not already playing; the error
      // then goes to the main window.
      if (sound != null && !sound.isPlaying())
      {
        sound.play();
      }
    }
    catch (ApplicationError e2)
    {
      Logger.logError("Stop Sound failed", e2);
    }
    MainWindow main = MainWindow.getExestingInstance();
    main.reportValidationError(e);
  }

  @Override
  public void reportApplicationError(Exception e)
  {
    MainWindow main = MainWindow.getExestingInstance();
    main.reportApplicationError(e);
  }

  private String getRolloverImage()
  {
    if (rolloverImage == null)
    {
      // Built lazily from the configured image name: a name x gives x_rollover.png here and x.png
      // for the normal image, and both are cached after the first call.
      rolloverImage = this.menuImageConfig.getImage() + ROLL_OVER + EXTENSION;
    }
    return rolloverImage;
  }

  private String getNormalImage()
  {
    if (normalImage == null)
    {
      normalImage = this.menuImageConfig.getImage() + EXTENSION;
    }
    return normalImage;
  }

  public String getPicture()
  {
    // mouseIn, set through setMouseIn, chooses between the rollover and normal image names.
    return this.mouseIn ? getRolloverImage() : getNormalImage();
  }

  public boolean isMouseIn()
  {
    return mouseIn;
  }

  public void setMouseIn(boolean mouseIn)
  {
    this.mouseIn = mouseIn;
  }

  public void showToolTip()
  {
    final int left = this.getLeft();
    final int bottom = this.getBottom();
    // The tip is shown on the map panel at the button's left edge, 5 pixels above its bottom.
    MotToolTip.showTipWindow(this.listener.getView().getMapPanel(), left, bottom - 5, this.tipText);
  }

  public Character getShortcut()
  {
    return shortcut;
  }

  public void setShortcut(Character shortcut)
  {
    // Changing the shortcut here does not register or unregister the button with the listener;
    // that happens only in the constructor.
    this.shortcut = shortcut;
  }
}
