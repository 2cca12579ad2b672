package mot.client.swing.common;

import java.awt.Font;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.JTextField;

import mot.client.actions.MotTask;
import mot.client.swing.window.main.MainWindow;
import mot.client.validators.DoubleValidator;
import mot.client.validators.IntegerValidator;
import mot.client.validators.MotValidator;
import mot.common.lang.GameText;
import mot.common.util.ApplicationError;
import mot.common.util.ValidationError;

/**
 * JTextField to which a MotValidator has been added.
 * 
 */

public class MotTextField extends JTextField implements FocusListener {
	
    /**
     * Null means focusLost skips validation, and getTextAsInt/getTextAsDouble fall back to plain
     * parsing unless this is an IntegerValidator or DoubleValidator.
     */
    private MotValidator validator = null;
    /**
     * Null means focusLost runs no task after validation.
     */
    private MotTask changeTask = null;

    
    /**
     * Create an empty TextField using the given size of columns.
     * 
     * @param columns            how many columns
     */
    public MotTextField(int columns) {
        // No focus listener is registered here, so a validator or task set later never runs on
        // focus lost.
        super(columns);
    }

    
    /**
     * Create an empty TextField using the given size of columns.  Add a task to 
     * perform on focus lost.
     * 
     * @param columns            how many columns
     * @param changeTask         the action to perform on focus lost
     */
    public MotTextField(int columns, mot.client.actions.MotTask changeTask) {
        super(columns);
        this.changeTask = changeTask;
        // Registering itself is what makes focusLost run the change task.
        addFocusListener(this);
    }

    
    /**
     * Create an empty TextField using the given size of columns.  Add a 
     * validator to perform on focus lost.
     * 
     * @param columns            how many columns
     * @param validator          the validator to use
     */
    public MotTextField(int columns, mot.client.validators.MotValidator validator) {
        super(columns);
        this.validator = validator;
        addFocusListener(this);
    }

    
    /**
     * Create an empty TextField using the given size of columns.  Add a 
     * validator to perform on focus lost.  Increase the font size.
     * 
     * @param columns            how many columns
     * @param sizeIncrease       add this much size
     * @param validator          the validator to use
     */
    public MotTextField(int columns, int sizeIncrease, mot.client.validators.MotValidator validator) {
        super(columns);
        this.validator = validator;
        addFocusListener(this);
        // Zero keeps the inherited font; a negative value shrinks it.
        if (sizeIncrease != 0) {
            Font font = getFont();
            int style = font.getStyle();
            // The style is kept so only the point size changes, e.g. a 12 point font with
            // sizeIncrease 2 becomes 14 point.
            setFont(new Font(font.getName(), style, font.getSize() + sizeIncrease));
        }
    }

    
    /**
     * Validate the contents of the text field as an integer.
     * 
     * @return the integer
     * @throws ValidationError if the contents cannot be validated as an integer
     */
    public int getTextAsInt() throws ValidationError {
        String txt = getText();
        // Empty text counts as zero rather than as a validation error, so a blank field never
        // throws.
        if (txt == null || txt.length() == 0) {
            return 0;
        }
        else if (validator != null && validator instanceof IntegerValidator) {                        
            // The typed validator returns the value, so its rules replace plain parsing here.
            return ((IntegerValidator)validator).validate(txt);
        }
        else {
            try {
                // Without a matching validator, text such as " 5" or "5.0" fails parsing and
                // raises a ValidationError.
                return Integer.parseInt(txt);
            }
            catch(NumberFormatException exc) {
                throw new ValidationError(GameText.invalidNumber + " " + txt);
            }
        }
    }

    
    /**
     * Validate the contents of the text field as a double.
     * 
     * @return the double
     * @throws ValidationError if the contents cannot be validated as a double
     */
    public double getTextAsDouble() throws ValidationError {
        String txt = getText();
        if (txt == null || txt.length() == 0) {
            // As with integers, an empty field yields 0.0 rather than an error.
            return 0;
        }
        else if (validator != null && validator instanceof DoubleValidator) {
            return ((DoubleValidator)validator).validate(txt);
        }
        else {
            try {
                // Double.parseDouble also accepts forms such as "1e3", "NaN" and "Infinity", so
                // those pass unless a DoubleValidator is set.
                return Double.parseDouble(txt);
            }
            catch(NumberFormatException exc) {
                throw new ValidationError(GameText.invalidNumber + " " + txt);
            }
        }
    }


    /**
     * Do nothing in response to the event.
     * 
     * @param evt event to respond to
     */
    @Override
    public void focusGained(FocusEvent evt) {
        // do nothing
    }


    /**
     * Perform the validation function, if any, and perform the change task, if any.
     * 
     * @param evt event to respond to
     */
    @Override
    public void focusLost(FocusEvent evt) {
        // Validation runs before the change task, so the task never runs on text that failed
        // validation.
        try {
            if (validator != null) {
                String s = getText();
                // Only the thrown error matters here; the validated value is discarded.
                validator.validate(s);
            }
            if (changeTask != null) {
                changeTask.run();
            }
        }
        catch(ApplicationError exc) {
        	// Errors are reported to the main window instead of propagating out of the focus
        	// event.
        	MainWindow.getExestingInstance().reportApplicationError(exc);
        }
        catch(ValidationError exc) {
        	MainWindow.getExestingInstance().reportValidationError(exc);
        }
    }

    
    /**
     * Get the task for processing data changed.
     * 
     * @return task
     */
    public mot.client.actions.MotTask getChangeTask() {
        return changeTask;
    }

    
    /**
     * Set the task for processing data changed.
     * 
     * @param changeTask            task
     */
    public void setChangeTask(mot.client.actions.MotTask changeTask) {
        this.changeTask = changeTask;
    }
    
    
}
