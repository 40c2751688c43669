package jp.ne.valrevex.util.andr_applet;

import android.content.res.Resources;

/**
 * The app package's string resources, looked up by key name in the resources of one language.
 * While the name settings are on, a name the user stored under getPrefKeyPrefix() + key takes
 * the place of the resource.
 */
public class StringTable {
	private static final String PREF_KEY_PREFIX = "name_";

	private static String packageName;
	private static boolean nameOverrideEnabled;

	private final Resources resources;

	/**
	 * @param packageName the package whose string resources are looked up
	 */
	public static void init(String packageName) {
		StringTable.packageName = packageName;
	}

	/**
	 * @param resources resources of the table's language
	 */
	public StringTable(Resources resources) {
		this.resources = resources;
	}

	/**
	 * The user's name for key while the name settings are on (bought or on trial, and switched
	 * on), else the resource. Whichever of the title's start, the trial's start and the option's
	 * check box last switched them decides, so a name applied shows at once.
	 */
	public String get(String key) {
		return getValue(key, nameOverrideEnabled);
	}

	/**
	 * @param useOverride false gives the resource even where the user stored a name
	 */
	public String getValue(String key, boolean useOverride) {
		if (useOverride) {
			String name = AppHolder.getGame().getStringSetting(PREF_KEY_PREFIX + key, null);
			if (name != null) {
				return name;
			}
		}
		// Callers read optional keys (stage<N>_exp<i>, gameover<N>_<c>, …) until one comes back empty.
		int id = resources.getIdentifier(key, "string", packageName);
		return id == 0 ? "" : resources.getString(id);
	}

	public String getResourceString(int id) {
		return resources.getString(id);
	}

	public static String getPrefKeyPrefix() {
		return PREF_KEY_PREFIX;
	}

	/**
	 * Whether the user's names are shown: bought or on trial, and switched on, as the title's
	 * start, the trial's start and the option's check box find it.
	 */
	public static void setNameOverrideEnabled(boolean enabled) {
		nameOverrideEnabled = enabled;
	}

	public static boolean isNameOverrideEnabled() {
		return nameOverrideEnabled;
	}
}
