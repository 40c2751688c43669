/*
 * Groups preference key strings and avatar name strings into public static arrays that other
 * classes read.
 */
package jp.ne.valrevex.android.game.sakura_blade;

public abstract class PreferenceKeys {
    /**
     * Only the array references are final. Any code can still overwrite the elements, and every
     * reader would see the change.
     */
    public static final String[] allPreferenceKeys = {
            "sakura_blade_max_charge_level_n",
            "sakura_blade_full_charge",
            "sakura_blade_special_no_damage",
            "sakura_blade_name_settings",
            "sakura_blade_donation_low",
            "sakura_blade_donation_middle",
            "sakura_blade_donation_high",
            "sakura_blade_donation_high5k",
            "sakura_blade_donation_high10k",
            "sakura_blade_donation_high30k"};

    /**
     * Holds the first four entries of allPreferenceKeys in the same order. A key added to one list
     * is not added to the other.
     */
    public static final String[] basicPreferenceKeys = {
            "sakura_blade_max_charge_level_n",
            "sakura_blade_full_charge",
            "sakura_blade_special_no_damage",
            "sakura_blade_name_settings"};

    /**
     * Four avatar name strings, indexable from 0 to 3.
     */
    public static final String[] avatarNames={
         "sfmava",
         "flcava",
         "ndmava",
         "nsava"};
}
