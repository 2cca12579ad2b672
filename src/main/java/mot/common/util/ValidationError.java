/*
 * Checked exception for validation failures that may carry a ValidationErrorSettings with a
 * duration percentage for callers to read.
 */
package mot.common.util;

public class ValidationError extends Exception
{
    /**
     * Stays null unless it is passed to the three-argument constructor or set later.
     */
    private ValidationErrorSettings settings;

	// ------------------------------ Constructors -------------------------------------
	
	public ValidationError()
	{
	}

	public ValidationError( String message )
	{
		super( message );
	}

	public ValidationError( String message, ValidationErrorSettings settings )
	{
		super( message );
        this.settings = settings;
	}

	// ------------------------------ Business Logic -------------------------------------
    
    public ValidationErrorSettings getSettings()
    {
        return settings;
    }

    public void setSettings( ValidationErrorSettings settings )
    {
        this.settings = settings;
    }
    

	
}
