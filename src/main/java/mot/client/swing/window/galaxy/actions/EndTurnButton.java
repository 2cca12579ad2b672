/*
 * Button that ends the player's turn and then shows a busy state until the next turn can be
 * played. onAction guards against repeats and unmoved craft, sets the flags and sends endTurnCmd;
 * notifyTurnStarted marks the new turn, and handleTick, called repeatedly, flashes the busy
 * colours and restores the button once isEndTurnInProgress turns false. The two error reporters
 * undo the in-progress state when a request fails before the new turn begins. intervalCount and
 * both colours are static, so every instance shares them.
 */
package mot.client.swing.window.galaxy.actions;

import java.awt.Color;
import java.awt.event.ActionListener;

import mot.client.deligates.MoveableOwnedObjectDelegate;
import mot.client.deligates.UserPlayerDelegate;
import mot.client.proxy.ProxyStore;
import mot.client.swing.buttons.MotButton;
import mot.client.swing.window.galaxy.GalaxyWindowView;
import mot.client.swing.window.galaxy.MotGalaxyMapActions;
import mot.client.swing.window.main.MainWindow;
import mot.client.tutorials.TutorialSystem;
import mot.common.bean.Settings;
import mot.common.event.NewBattleEvent;
import mot.common.event.StartTurnEvent;
import mot.common.lang.L;
import mot.common.util.ApplicationError;
import mot.common.util.Logger;
import mot.common.util.PropertyManager;
import mot.common.util.ValidationError;
import mot.common.util.ValidationErrorSettings;

public class EndTurnButton extends MotButton implements ActionListener, MotGalaxyMapActions
{
  /**
   * The End turn request has been sent, but the user must not send it again.
   */
  private boolean endTurnInProgress = false;
  /**
   * Once the end turn request comes back the next turn starts.
   */
  private boolean newTurnStarted = false;

  /**
   * Which colour the next flash shows: true switches to the normal colour, false to the busy
   * colour.
   */
  private boolean flashOn = false;
  /**
   * Time in milliseconds of the last accepted end turn, used for the 300ms repeat window.
   */
  private long lastEndTurnTime = 0;
  /**
   * Set when the unmoved craft warning has been shown, so the next click ends the turn without
   * checking again.
   */
  private boolean sleepWarningIssued = false;
  /**
   * The error raised for a repeated click while a request is pending; it leaves the state alone.
   */
  private ValidationError repeatRejection = null;

  private static Color busyColour = null;
  private static Color normalColour = null;
  /**
   * Timer ticks left before the button flashes again.
   */
  private static int intervalCount = 0;

  public EndTurnButton() throws ApplicationError
  {
    super();
    // light text on the dark colours that the button takes
    this.setBackground(getNormalColour());
    this.setForeground(Color.WHITE);
    this.updateTextEndTurn();
  }

  @Override
  protected void onAction() throws ApplicationError, ValidationError
  {
    final long now = System.currentTimeMillis();
    // Refuse a repeated end turn while one is in progress or within 300ms of the last.
    if (this.endTurnInProgress || now - this.lastEndTurnTime <= 300)
    {
      // Example: an accepted click at 1000ms sets lastEndTurnTime to 1000; a click at 1250ms is
      // 250ms later and is refused here, while one at 1301ms passes. The error is kept so
      // reportValidationError can recognise it by identity.
      this.repeatRejection = new ValidationError(L.endTurnAlreadyInProgress);
      throw this.repeatRejection;
    }
    if (Settings.getInstance().isMoveCraftWarning())
    {
      // The warning is skipped while a tutorial is active and after it has been shown once; it is
      // raised only when some owned craft is awake and has not moved.
      if (!sleepWarningIssued && !TutorialSystem.isActive())
      {
        if (!this.noFleetsAvailableToMove())
        {
          sleepWarningIssued = true;
          throw new ValidationError(L.unmovedCraftWarning, new ValidationErrorSettings(2.0F));
        }
      }
    }
    if (sleepWarningIssued)
    {
      // On the click after the warning, the temporary warning message is removed from the galaxy
      // message list.
      MainWindow main = MainWindow.getExestingInstance();
      GalaxyWindowView galaxyView = main.getGalaxyMapConfiguration().getGalaxyView();
      galaxyView.getMessageList().removeTemporaryMessageWithText(L.unmovedCraftWarning);
    }
    sleepWarningIssued = false;
    // All flags are set before the command is sent: newTurnStarted false keeps isEndTurnInProgress
    // true until notifyTurnStarted, and flashOn true with intervalCount 0 makes the first tick
    // show the normal colour and restart the countdown.
    this.endTurnInProgress = true;
    this.newTurnStarted = false;
    this.lastEndTurnTime = now;
    this.flashOn = true;
    intervalCount = 0;

    GalaxyWindowView view = MainWindow.getInstance().getGalaxyMapConfiguration().getGalaxyView();
    // The selection is cleared only when the map panel is showing the craft list with a target
    // destination.
    if (view.getMapPanel().isShowingMooListWithTargetDestination())
    {
      view.getListener().clearSelection();
    }
    view.getMessageList().notifyEndTurn();
    ProxyStore.getInstance().endTurnCmd(null, this);
  }
  
  public void _testDoAction() throws ApplicationError, ValidationError
  {
    // Resetting the time lets a test call get past the 300ms window; endTurnInProgress is not
    // reset, so a pending request still blocks it.
    this.lastEndTurnTime = 0;
    this.onAction();
  }

  /**
   * Returns true when the proxy store gives no craft array or none of the craft is owned by the
   * player, awake and unmoved; it returns false at the first such craft.
   */
  private boolean noFleetsAvailableToMove() throws ApplicationError
  {
    MoveableOwnedObjectDelegate[] moos = ProxyStore.getInstance().getMoos(false);
    if (moos == null)
    {
      return true;
    }
    UserPlayerDelegate owner = MainWindow.getOwner();
    for (int i = 0; i < moos.length; i++)
    {
      if (moos[i].isOwnedBy(owner) && !moos[i].isSleeping() && !moos[i].hasMoved())
      {
        // Yes we found one.
        return false;
      }
    }
    return true;
  }

  @Override
  public void reportValidationError(ValidationError e)
  {
    try
    {
      // The identity test skips the repeat rejection raised in onAction, so that error never
      // clears the flag of the pending request; every error is still passed to the superclass.
      if (e != this.repeatRejection && !this.newTurnStarted)
      {
        // Only reached when the request failed before the new turn started, so the button text
        // returns to End Turn after an error.
        this.endTurnInProgress = false;
        this.setBackground(getNormalColour());
        this.updateTextEndTurn();
      }
    }
    catch (ApplicationError e2)
    {
      Logger.logError("EndTurn", e2);
    }
    super.reportValidationError(e);
  }

  @Override
  public void reportApplicationError(Exception e)
  {
    try
    {
      // No identity check here: any application error before the new turn starts clears the
      // in-progress flag and restores the normal colour and text.
      if (!this.newTurnStarted)
      {
        this.endTurnInProgress = false;
        this.setBackground(getNormalColour());
        this.updateTextEndTurn();
      }
    }
    catch (ApplicationError e2)
    {
      Logger.logError("EndTurn", e2);
    }
    super.reportApplicationError(e);
  }

  /**
   * Both colours are read from properties once and cached in static fields, so later lookups and
   * all instances reuse the first value.
   */
  private static final Color getBusyColour() throws ApplicationError
  {
    if (busyColour == null)
    {
      busyColour = PropertyManager.getMandatoryAsColor("window.main.endturn_busy.background");
    }
    return busyColour;
  }

  private static final Color getNormalColour() throws ApplicationError
  {
    if (normalColour == null)
    {
      normalColour = PropertyManager.getMandatoryAsColor("window.main.colour");
    }
    return normalColour;
  }

  public void handleTick() throws ApplicationError
  {
    if (this.endTurnInProgress)
    {
      if (this.isEndTurnInProgress())
      {
        // Show in Button that the End Turn is still in progress.
        if (MainWindow.hasInstance()
            && MainWindow.getExestingInstance().getEventMailBox().hasEventTypeInQueue(StartTurnEvent.class, NewBattleEvent.class))
        {
          // A queued start-turn or battle event shows steady busy text on the normal colour
          // instead of flashing.
          this.setText(L.endTurnBusy);
          this.setBackground(getNormalColour());
        }
        else if (intervalCount < 1)
        {
          // Flashing: the colour toggles, then five ticks count intervalCount from 5 down to 0, so
          // each colour lasts six ticks; e.g. ticks 1 to 6 normal, tick 7 busy.
          intervalCount = 5;
          this.setText(L.endTurnBusy);
          if (flashOn)
          {
            this.setBackground(getNormalColour());
            flashOn = false;
          }
          else
          {
            this.setBackground(getBusyColour());
            flashOn = true;
          }
        }
        else
        {
          intervalCount--;
        }
      }
      else
      {
        // Once the turn has started and nothing blocks it, the button returns to End Turn and an
        // active tutorial is told the end turn finished.
        this.endTurnInProgress = false;
        this.setBackground(getNormalColour());
        this.updateTextEndTurn();
        if( TutorialSystem.isActive() ) TutorialSystem.notifyEndTurnComplete();
      }
    }
  }

  public boolean isEndTurnInProgress() throws ApplicationError
  {
    // Before notifyTurnStarted this is always true; afterwards it is true only while galaxy events
    // are queued in the main window's mailbox or the galaxy view has a dialog open that stops the
    // end turn button, and false when no main window exists.
    if (!newTurnStarted)
    {
      return true;
    }
    boolean isOpenEvents = false;
    if (MainWindow.hasInstance())
    {
      MainWindow main = MainWindow.getExestingInstance();
      if (main.getEventMailBox() != null)
      {
        isOpenEvents = main.getEventMailBox().hasGalaxyEventsInQueue();
      }
      if (!isOpenEvents && main.getGalaxyMapListener() != null)
      {
        isOpenEvents = main.getGalaxyMapListener().getView().hasOpenDialogThatStopsEndTurnButton();
      }
    }
    return isOpenEvents;
  }

  public void notifyTurnStarted()
  {
    this.newTurnStarted = true;
  }

  public void setEndTurnInProgress(boolean endTurnInProgress)
  {
    // Setting false makes handleTick skip all work, so the button keeps its current text and
    // colour.
    this.endTurnInProgress = endTurnInProgress;
  }

  public void updateTextEndTurn()
  {
    this.setText(L.endTurn);
  }
}
