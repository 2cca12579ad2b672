package mot.client.validators;

import mot.common.util.ValidationError;

/**
 * Checks the text the player typed in a field and gives back its value.
 */
public interface MotValidator {

	/**
	 * @return the value the text stands for
	 * @throws ValidationError if the text is not a valid value
	 */
	Object validate(String value) throws ValidationError;

}
