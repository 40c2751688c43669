/*
 * Gives short names to the app's generated string resource ids, so framework code reaches them
 * through one class. The fields are static but not final, so any of them can be given another
 * resource id at run time, and readers then get that value. RequestReviewDialogActivity passes
 * reviewMessage, reviewButton and backButton straight to AlertDialog.Builder, whose int overloads
 * take them as resource ids. The string each id names comes from the app's resources in the
 * current language, not from this class.
 */
package jp.ne.valrevex.util.andr_applet;

/**
 * String resource ids of the score sender and the review request.
 */
public abstract class StringIds {
	public static int accountButton = R.string.accountButton;
	public static int adminButton = R.string.adminButton;
	public static int backButton = R.string.backButton;
	public static int firstPlace = R.string.firstPlace;
	public static int helpButton = R.string.helpButton;
	public static int helpText = R.string.helpText;
	public static int helpTitle = R.string.helpTitle;
	public static int impressionHint = R.string.impressionHint;
	public static int impressionLabel = R.string.impressionLabel;
	public static int initialMessage = R.string.initialMessage;
	public static int invalidLetters = R.string.invalidLetters;
	public static int nameEmpty = R.string.nameEmpty;
	public static int nameLabel = R.string.nameLabel;
	public static int nameOnlySpaces = R.string.nameOnlySpaces;
	public static int nameTooLong = R.string.nameTooLong;
	public static int passwordLabel = R.string.passwordLabel;
	public static int passwordTooLong = R.string.passwordTooLong;
	// The string tables read "rank" as the ranking column label, so the rank message has its own name.
	public static int rank = R.string.rank_message;
	public static int rankingButton = R.string.rankingButton;
	public static int reviewButton = R.string.reviewButton;
	public static int reviewMessage = R.string.reviewMessage;
	public static int sendingTitle = R.string.sendingTitle;
	public static int submitButton = R.string.submitButton;
	public static int topTenRank = R.string.topTenRank;
	public static int urlNotAllowed = R.string.urlNotAllowed;
	public static int enemyUnit = R.string.enemyUnit;
}
