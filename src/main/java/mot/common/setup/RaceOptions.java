package mot.common.setup;

import mot.common.util.ApplicationError;

/**
 * The options of one race over the general options: an option the race sets wins over the general
 * option of that name. The race may set none (null).
 */
public class RaceOptions {

	private final String raceName;
	private final SetupOptions raceOptions;
	private final SetupOptions generalOptions;

	/**
	 * Over the general options of OptionsFactory.
	 */
	public RaceOptions(String raceName, SetupOptions raceOptions) throws ApplicationError {
		this(raceName, raceOptions, OptionsFactory.getGeneralOptions());
	}

	public RaceOptions(String raceName, SetupOptions raceOptions, SetupOptions generalOptions) {
		this.raceName = raceName;
		this.raceOptions = raceOptions;
		this.generalOptions = generalOptions;
	}

	/**
	 * The options the race itself sets, or null when it sets none.
	 */
	public SetupOptions getRaceOptions() {
		return this.raceOptions;
	}

	/**
	 * @return the race's option of that name, else the general one, else null
	 */
	public SetupOption getForName(String name) {
		SetupOption option = null;
		// A race that sets no options falls straight through to the general options.
		if (this.raceOptions != null) {
			option = this.raceOptions.getForName(name);
		}
		// Only a missing race option falls back; an option the race sets wins even when its value
		// is empty.
		if (option == null && this.generalOptions != null) {
			option = this.generalOptions.getForName(name);
		}
		return option;
	}

	/**
	 * 0 when no option has that name.
	 */
	public double getDoubleForName(String name) throws ApplicationError {
		SetupOption option = getForName(name);
		// A value that is not a number throws rather than counting as 0.
		return option == null ? 0.0 : option.getValueAsDouble();
	}

	/**
	 * 0 when no option has that name.
	 */
	public int getIntForName(String name) throws ApplicationError {
		SetupOption option = getForName(name);
		return option == null ? 0 : option.getValueAsInt();
	}

	/**
	 * False when no option has that name.
	 */
	public boolean getBoolForName(String name) {
		SetupOption option = getForName(name);
		return option != null && option.getValueAsBoolean();
	}

	/**
	 * Null when no option has that name.
	 */
	public String getStringForName(String name) {
		SetupOption option = getForName(name);
		return option == null ? null : option.getValue();
	}

	/**
	 * The value split on the delimiter, each part trimmed; null when no option has that name, and
	 * no parts when the value is empty.
	 */
	public String[] getSplitStringForName(String name, String delimiter) {
		String value = getStringForName(name);
		if (value == null) {
			return null;
		}
		// Without this check a blank value would split into one empty part.
		if (value.trim().length() == 0) {
			return new String[0];
		}
		// The delimiter is quoted, so "." or "|" split literally. Example: "a, b ,c" on "," gives
		// "a", "b", "c"; "a,,b" keeps an empty middle part, and trailing empty parts are dropped.
		String[] parts = value.split(java.util.regex.Pattern.quote(delimiter));
		for (int i = 0; i < parts.length; i++) {
			parts[i] = parts[i].trim();
		}
		return parts;
	}

	@Override
	public String toString() {
		return this.raceName;
	}
}
