/*
 * Parses a text value into a double, rejects text that is not a number or lies outside optional
 * inclusive bounds with a ValidationError naming the label, and can round the result to a fixed
 * number of decimal places.
 */
package mot.client.validators;

import mot.common.lang.L;
import mot.common.util.ValidationError;

public class DoubleValidator implements MotValidator {

	private String label = null;
	private Double minimum;
	private Double maximum;
	private Integer decimalPlaces;
	
	public DoubleValidator(String l, Double min, Double max, Integer places) {
		this.label = l;
		this.minimum = min;
		this.maximum = max;
		decimalPlaces = places;
	}

	@Override
	public Double validate(String value) throws ValidationError {
		// Null or empty input skips parsing and both bound checks and yields 0.0, which is still
		// rounded below.
		double v = 0.0;
		if((value != null) && (value.length() > 0)) {
			try {
				v = Double.parseDouble(value);
			} catch(NumberFormatException e) {
				throw new ValidationError(L.invalidValue + label + " " + value);
			}
			if(minimum != null) {
				if(v < minimum) {
					throw new ValidationError(L.invalidValue + label + " " + value);
				}
			}
			if(maximum != null) {
				if(v > maximum) {
					throw new ValidationError(L.invalidValue + label + " " + value);
				}
			}
		}
		
		if(decimalPlaces != null) {
			double places = Math.pow(10d, decimalPlaces.intValue());
			// Scales, rounds and scales back: with 2 places, 3.14159 gives round(314.159) = 314,
			// then 3.14.
			return Math.round(v * places) / places;
		} 
		return v;
	}

}
