/*
 * Mutable holder for a single float duration percentage, attached to ValidationError through its
 * constructor or setter.
 */
package mot.common.util;

public class ValidationErrorSettings
{
    private float durationPercent;

    public ValidationErrorSettings( float durationPercent )
    {
        this.durationPercent = durationPercent;
    }

    public float getDurationPercent()
    {
      return durationPercent;
    }

    public void setDurationPercent( float durationPercent )
    {
      this.durationPercent = durationPercent;
    }
    
}
