package mot.client.validators;

import mot.common.lang.L;
import mot.common.util.ValidationError;

/**
 * Accepts a whole number, optionally within a minimum and a maximum.
 */
public class IntegerValidator implements MotValidator {

	/**
	 * Used only in the error text; a null label shows as "null" there.
	 */
	private String label = null;
	private Integer minimum;
	private Integer maximum;

	public IntegerValidator(String l, Integer min, Integer max) {
		this.label = l;
		this.minimum = min;
		this.maximum = max;
	}

	@Override
	public Integer validate(String value) throws ValidationError {
		// Empty or null input gives 0 without range checks, as the double validator does.
		int v = 0;
		if((value != null) && (value.length() > 0)) {
			try {
				// Only the parsed text is trimmed, so input of spaces alone counts as non-empty,
				// fails to parse and is rejected.
				v = Integer.parseInt(value.trim());
			} catch(NumberFormatException e) {
				throw new ValidationError(L.invalidValue + label + " " + value);
			}
			// Both bounds are inclusive and a null bound is not checked; e.g. min 1, max 10
			// accepts 1 and 10 but not 0 or 11.
			if(minimum != null && v < minimum.intValue()) {
				throw new ValidationError(L.invalidValue + label + " " + value);
			}
			if(maximum != null && v > maximum.intValue()) {
				throw new ValidationError(L.invalidValue + label + " " + value);
			}
		}
		return v;
	}

}
