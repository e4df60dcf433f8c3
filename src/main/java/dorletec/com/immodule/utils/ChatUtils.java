/*
 * Static helpers for the chat screens. They check whether a millisecond timestamp falls after
 * local midnight at the start of the current week or month, request or release audio focus and
 * check external storage. They also map a win count to a grade icon or to a label with a color.
 */
package dorletec.com.immodule.utils;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.media.AudioManager;
import android.os.Environment;
import android.util.Log;
import android.widget.TextView;

import dorletec.com.immodule.R;

import java.sql.Timestamp;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class ChatUtils {


	/**
	 * The comparison is strict: a timestamp exactly at Monday 00:00 gives false, and any later or
	 * future time gives true.
	 */
	public static boolean isThisWeek(long jsTimestamp){
		Date beginDate = getBeginDayOfWeek();
		return beginDate.getTime() < jsTimestamp;
	}

	public static boolean isThisMonth(long jsTimestamp){
		Date beginDate = getBeginDayOfMonth();
		return beginDate.getTime() < jsTimestamp;
	}

	/**
	 * Weeks start on Monday. DAY_OF_WEEK is 1 for Sunday and 2 for Monday, so adding 2 - day moves
	 * back to Monday. Wednesday (4) moves back 2 days. Sunday is treated as 8 and moves back 6
	 * days to the previous Monday.
	 */
	public static Date getBeginDayOfWeek() {
		Date date = new Date();
		if (date == null) {
			return null;
		}
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		int dayofweek = cal.get(Calendar.DAY_OF_WEEK);
		if (dayofweek == 1) {
			dayofweek += 7;
		}
		cal.add(Calendar.DATE, 2 - dayofweek);
		return getDayStartTime(cal.getTime());
	}

	/**
	 * getNowMonth is 1-based, so subtracting 1 gives Calendar's 0-based month. Day 1 keeps the
	 * current time of day until getDayStartTime truncates it.
	 */
	public static Date getBeginDayOfMonth() {
		Calendar cal = Calendar.getInstance();
		cal.set(getNowYear(), getNowMonth() - 1, 1);
		return getDayStartTime(cal.getTime());
	}

	public static Integer getNowYear() {
		Date date = new Date();
		GregorianCalendar gc = (GregorianCalendar) Calendar.getInstance();
		gc.setTime(date);
		return gc.get(Calendar.YEAR);
	}

	public static int getNowMonth() {
		Date date = new Date();
		GregorianCalendar gc = (GregorianCalendar) Calendar.getInstance();
		gc.setTime(date);
		return gc.get(Calendar.MONTH) + 1;
	}

	/**
	 * Returns 00:00:00.000 of the given day in the default time zone; a null date means today.
	 */
	public static Timestamp getDayStartTime(Date d) {
		Calendar calendar = Calendar.getInstance();
		if (null != d)
			calendar.setTime(d);
		calendar.set(calendar.get(Calendar.YEAR),
				calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE), 0, 0,
				0);
		calendar.set(Calendar.MILLISECOND, 0);
		return new Timestamp(calendar.getTimeInMillis());
	}

	/**
	 * 静音获取焦点
	 *
	 * @param context
	 *            Context
	 * @param flag
	 *            true为获取音频焦点,false为释放音频焦点.
	 * @return true if successed,otherwise false.
	 */
	@TargetApi(8)
	public static boolean muteAudioFocus(final Context context, final boolean flag) {
		// flag true requests transient focus on the music stream and flag false abandons it, with
		// a null listener both times. The result is true only for AUDIOFOCUS_REQUEST_GRANTED. A
		// null context or a missing audio service gives false.
		boolean bool = false;
		if (null == context) {
			Log.d("ANDROID_LAB", "context is null.");
			bool = false;
		} else {
			AudioManager am = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
			if (null != am) {
				bool = flag ? (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == am.requestAudioFocus(null,
						AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)) : (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == am
						.abandonAudioFocus(null));
			} else {
				bool = false;
			}
		}
		return bool;
	}

	/**
	 * 判断是否有外部储存设备sdcard
	 *
	 * @return true|false
	 */
	public static boolean isSdcardExist() {
		// Only MEDIA_MOUNTED counts, so storage mounted read-only gives false.
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			return true;
		} else
			return false;
	}

	/**
	 * 根据winTimes次数返回Image
	 */
	public static int getGradeImage(int winTimes) {
		// Each upper bound is inclusive. For example, 100 is bronze, 101 silver, 501 gold and 3001
		// platinum. Everything above 10000 is diamond, and zero or negative counts are bronze.
		int level = R.drawable.my_icon_grade_bronze;
		if (winTimes <= 100) {
			level = R.drawable.my_icon_grade_bronze;
		} else if (winTimes > 100 && winTimes <= 500) {
			level = R.drawable.my_icon_grade_silver;
		} else if (winTimes > 500 && winTimes <= 3000) {
			level = R.drawable.my_icon_grade_gold;
		} else if (winTimes > 3000 && winTimes <= 10000) {
			level = R.drawable.my_icon_grade_platinum;
		} else if (winTimes > 10000 && winTimes <= 30000) {
			level = R.drawable.my_icon_grade_diamond;
		} else if(winTimes > 30000){
			level = R.drawable.my_icon_grade_diamond;
		}
		return level;
	}

	/**
	 * Checks run top to bottom, so 500 takes the second branch before the third is tested. Above
	 * 10000 the label stays the same, but the color changes at 30000.
	 */
	public static void getGradeText(TextView textView, int winTimes) {
		if (winTimes <= 100) {
			textView.setText("智人");
			textView.setTextColor(Color.parseColor("#34FF9D"));
		} else if (winTimes > 100 && winTimes <= 500) {
			textView.setText("圈主");
			textView.setTextColor(Color.parseColor("#34FF9D"));
		} else if (winTimes >= 500 && winTimes <= 3000) {
			textView.setText("宗主");
			textView.setTextColor(Color.parseColor("#FFFFFF"));
		} else if (winTimes > 3000 && winTimes <= 10000) {
			textView.setText("盟主");
			textView.setTextColor(Color.parseColor("#FFD259"));
		} else if (winTimes > 10000 && winTimes < 30000) {
			textView.setText("酋长");
			textView.setTextColor(Color.parseColor("#FFD259"));
		} else if (winTimes >= 30000) {
			textView.setText("酋长");
			textView.setTextColor(Color.parseColor("#00F0FF"));
		}

	}

}
