package jp.ne.valrevex.util.andr_applet;

import java.util.Calendar;
import java.util.TimeZone;

public class SKMDate {
	private Calendar mCalendar;

	/**
	 * コンストラクタ
	 */
	public SKMDate() {
		// Fields are read in Japan time whatever the device time zone.
		TimeZone tz = TimeZone.getTimeZone("JST");
		// The time is fixed at construction and never advances, so a new instance is needed to
		// read the current time.
		mCalendar = Calendar.getInstance(tz);
	}

	/**
	 * 指定された時刻 (1970年からのミリ秒) の日付
	 */
	public SKMDate(long millis) {
		this();
		mCalendar.setTimeInMillis(millis);
	}

	/**
	 * 時刻を取得
	 * @return 1970年からのミリ秒
	 */
	public long getTime() {
		return mCalendar.getTimeInMillis();
	}

	/**
	 * 日付の文字列 (yyyy/MM/dd)
	 */
	public String getDateString() {
		return String.format("%04d/%02d/%02d", getYear(), getMonth() + 1, getDate());
	}

	/**
	 * 時刻の文字列 (HH:mm)
	 */
	public String getTimeString() {
		return String.format("%02d:%02d", getHour(), getMinute());
	}

	/**
	 * 年を取得
	 * @return 年
	 */
	public int getYear() {
		return mCalendar.get(Calendar.YEAR);
	}

	/**
	 * 月を取得 (0-11)
	 * @return 月
	 */
	public int getMonth() {
		return mCalendar.get(Calendar.MONTH);
	}

	/**
	 * 日を取得
	 * @return 日
	 */
	public int getDate() {
		return mCalendar.get(Calendar.DATE);
	}

	/**
	 * 年の中の週を取得(Calendarクラスは1-53だから0-52へ変更)
	 * @return 週
	 */
	public int getWeekOfYear() {
		return mCalendar.get(Calendar.WEEK_OF_YEAR) - 1;
	}

	/**
	 * 曜日を取得 (0-6)
	 * @return 曜日
	 */
	public int getDayOfWeek() {
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so % 7 gives Saturday 0, Sunday 1 and
		// Friday 6.
		return mCalendar.get(Calendar.DAY_OF_WEEK) % 7;
	}

	/**
	 * 時を取得
	 * @return 時
	 */
	public int getHour() {
		return mCalendar.get(Calendar.HOUR_OF_DAY);
	}

	/**
	 * 分を取得
	 * @return 分
	 */
	public int getMinute() {
		return mCalendar.get(Calendar.MINUTE);
	}

	/**
	 * 秒を取得
	 * @return 秒
	 */
	public int getSecond() {
		return mCalendar.get(Calendar.SECOND);
	}
}
