/*
 * Static helpers for time arithmetic and display. The nested converter classes multiply a count by
 * fixed unit constants. The format methods read fields from a default-zone Calendar. The
 * comparison methods decide whether two instants share a day or a week. formatRelative reads its
 * label and format strings from static fields and reuses two static Calendar instances on every
 * call.
 */
package app.core;

import android.content.Context;

import com.duowan.mobile.YYApp;

import java.sql.Date;
import java.util.Calendar;

public class DateUtils {
	
	/**
	 * Fixed unit sizes: every year counts as 365 days and every month as 30, with no calendar or
	 * leap-year adjustment. So YearsConverter.toMillis(1) is 365*24*60*60*1000 = 31,536,000,000,
	 * and because the int argument is multiplied by a long constant first, the whole product is
	 * computed in long arithmetic.
	 */
	public static final long DAYS_PER_YEAR = 365;
	public static final long DAYS_PER_MONTH = 30;
	public static final long HOURS_PER_DAY = 24;
	public static final long MINUTES_PER_HOUR = 60;
	public static final long SECONDS_PER_MINUTE = 60;
	public static final long MILLIS_PER_SECOND = 1000;
	
	public static class YearsConverter {
		
		public static long toMillis(int years) {
			return years * DAYS_PER_YEAR * HOURS_PER_DAY * MINUTES_PER_HOUR * SECONDS_PER_MINUTE * MILLIS_PER_SECOND;
		}
		
		public static long toSeconds(int years) {
			return years * DAYS_PER_YEAR * HOURS_PER_DAY * MINUTES_PER_HOUR * SECONDS_PER_MINUTE;
		}
		
		public static long toMinutes(int years) {
			return years * DAYS_PER_YEAR * HOURS_PER_DAY * MINUTES_PER_HOUR;
		}
		
	}
	
	public static class MonthsConverter {
		
		public static long toMillis(int months) {
			return months * DAYS_PER_MONTH * HOURS_PER_DAY * MINUTES_PER_HOUR * SECONDS_PER_MINUTE * MILLIS_PER_SECOND;
		}
		
		public static long toSeconds(int months) {
			return months * DAYS_PER_MONTH * HOURS_PER_DAY * MINUTES_PER_HOUR * SECONDS_PER_MINUTE;
		}
		
		public static long toMinutes(int months) {
			return months * DAYS_PER_MONTH * HOURS_PER_DAY * MINUTES_PER_HOUR;
		}
		
	}
	
	public static class DaysConverter {
		
		public static long toMillis(int days) {
			return days * HOURS_PER_DAY * MINUTES_PER_HOUR * SECONDS_PER_MINUTE * MILLIS_PER_SECOND;
		}
		
		public static long toSeconds(int days) {
			return days * HOURS_PER_DAY * MINUTES_PER_HOUR * SECONDS_PER_MINUTE;
		}
		
		public static long toMinutes(int days) {
			return days * HOURS_PER_DAY * MINUTES_PER_HOUR;
		}
		
	}
	
	public static class HoursConverter {
		
		public static long toMillis(int hours) {
			return hours * MINUTES_PER_HOUR * SECONDS_PER_MINUTE * MILLIS_PER_SECOND;
		}
		
		public static long toSeconds(int hours) {
			return hours * MINUTES_PER_HOUR * SECONDS_PER_MINUTE;
		}
		
	}
	
	public static class MinutesConverter {
		
		public static long toMillis(int minutes) {
			return minutes * SECONDS_PER_MINUTE * MILLIS_PER_SECOND;
		}
		
		public static long toSeconds(int minutes) {
			return minutes * SECONDS_PER_MINUTE;
		}
		
	}
	
	public static class SecondsConverter {
		
		public static long toMillis(long seconds) {
			return seconds * MILLIS_PER_SECOND;
		}

		public static int toSeconds(int seconds) {
			return seconds;
		}
		
	}
	
	public static class MillisConverter {
		
		public static long toMillis(long millis) {
			return millis;
		}
		
		/**
		 * Integer division truncates before the cast to int: 1999 ms gives 1 second, and
		 * toMinutes(119999) gives 1.
		 */
		public static int toSeconds(long millis) {
			return (int) (millis / MILLIS_PER_SECOND);
		}
		
		public static int toMinutes(long millis) {
			return (int) ((millis / MILLIS_PER_SECOND) / SECONDS_PER_MINUTE);
		}
		
	}
	
	public static long currentMillis() {
		return System.currentTimeMillis();
	}
	
	/**
	 * Gives whole seconds since the epoch, truncated and narrowed to int. offsetFromNow adds its
	 * argument to this value, so offsetFromNow(60) is the epoch second one minute ahead.
	 */
	public static int currentSeconds() {
		return (int) (System.currentTimeMillis() / MILLIS_PER_SECOND);
	}
	
	public static long offsetFromNow(long seconds) {
		return currentSeconds() + seconds;
	}
	
	public static int[] newTimeParts(String timestamp) {
		return new int[3];
	}

	/**
	 * Calendar.MONTH is zero-based, hence the +1. Year, month and day are unpadded, while hour and
	 * minute are zero-padded to two digits after two spaces, so 9:05 renders as "(09:05)".
	 */
	public static String formatDateTime(long timeMillis) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timeMillis);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int min = calendar.get(Calendar.MINUTE);
		return String.format("%d-%d-%d  (%02d:%02d)",year, month, day, hour, min);
	}
	
	/**
	 * The pattern receives five ints in fixed order: year, one-based month, day, 24-hour hour,
	 * minute. It must consume them positionally or by index, such as %3$d for the day.
	 */
	public static String formatWithPattern(String pattern, long timeMillis) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(timeMillis);
		int year = calendar.get(Calendar.YEAR);
		int month = calendar.get(Calendar.MONTH) + 1;
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		int hour = calendar.get(Calendar.HOUR_OF_DAY);
		int min = calendar.get(Calendar.MINUTE);

		return String.format(pattern, year, month, day, hour, min);
	}
	
	public static boolean isSameWeek(long firstMillis, long secondMillis) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(firstMillis);
		Calendar mc = Calendar.getInstance();
		mc.setTimeInMillis(secondMillis);
		// Each instant is moved back to the first day of its week, and the two results are then
		// compared by year and day of year. The +7 keeps the modulo non-negative: with Monday
		// first (2) and a Sunday (1), (1-2+7)%7 = 6 days back; with Sunday first and a Wednesday
		// (4), 3 days back.
		c.add(Calendar.DAY_OF_YEAR, -((c.get(Calendar.DAY_OF_WEEK) - c.getFirstDayOfWeek() + 7) % 7));
		mc.add(Calendar.DAY_OF_YEAR, -((mc.get(Calendar.DAY_OF_WEEK) - mc.getFirstDayOfWeek() + 7) % 7));
		return (c.get(Calendar.YEAR) == mc.get(Calendar.YEAR)) 
			&& (c.get(Calendar.DAY_OF_YEAR) == mc.get(Calendar.DAY_OF_YEAR));
	}
	
	/**
	 * Compares year, month and day of month through the deprecated Date getters, which read the
	 * default time zone; the time of day is ignored.
	 */
	@SuppressWarnings("deprecation")
	public static boolean isSameDay(long firstMillis, long secondMillis) {
		Date first = new Date(firstMillis);
		Date second = new Date(secondMillis);
		
		return (first.getYear() == second.getYear()) && (first.getMonth() == second.getMonth()) && (first.getDate() == second.getDate());
	}
	
	/**
	 * Returns the Calendar constant, from Calendar.SUNDAY (1) to Calendar.SATURDAY (7).
	 */
	public static int getDayOfWeek(long timeMillis) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(timeMillis);
		return c.get(Calendar.DAY_OF_WEEK);
	}
	
	/**
	 * Read by formatRelative, which appends the labels directly and passes the format fields to
	 * String.format.
	 */
	private static String todayLabel = null;
	private static String yesterdayLabel = null; 
	private static String dayBeforeYesterdayLabel = null; 
			
	private static String timeFormat = null;
	private static String monthDayFormat = null;
	private static String fullDateFormat = null; 
	
	private static String separator = " ";

	private static void initContext() {
		Context context = YYApp.appContext;
		
		if (yesterdayLabel == null) {
		}
	}
	
	/**
	 * Reused by every formatRelative call, which sets both times before reading any field.
	 */
	private static Calendar nowCalendar = Calendar.getInstance();
	private static Calendar targetCalendar = Calendar.getInstance();

	public static String formatRelative(long millis, boolean alwaysWithTime) {
		initContext();
		
		nowCalendar.setTimeInMillis(System.currentTimeMillis());
		targetCalendar.setTimeInMillis(millis);
		// daySpan is a day-of-year difference that ignores the year; thisYear checks the year
		// separately. Example: if today is day 100, a target on day 99 of the same year gives 1
		// and the yesterday label. A target on day 96 gives 4 and the month-day format.
		int daySpan = nowCalendar.get(Calendar.DAY_OF_YEAR) - targetCalendar.get(Calendar.DAY_OF_YEAR);
		boolean thisYear = (targetCalendar.get(Calendar.YEAR) == nowCalendar.get(Calendar.YEAR));
		
		StringBuilder sb = new StringBuilder();
		
		if (daySpan > 0 || !thisYear) {
			if (daySpan > 0 && daySpan <= 2) {
				sb.append(daySpan == 1 ? yesterdayLabel : dayBeforeYesterdayLabel);
			} else {
				if (thisYear) {
					sb.append(String.format(monthDayFormat, targetCalendar.get(Calendar.MONTH) + 1, targetCalendar.get(Calendar.DAY_OF_MONTH)));
				} else {
					sb.append(String.format(DateUtils.fullDateFormat, targetCalendar.get(Calendar.YEAR), targetCalendar.get(Calendar.MONTH) + 1, targetCalendar.get(Calendar.DAY_OF_MONTH)));
				}
			}
		} else {
			// Covers the same day or a later day in the same year. The today label is added only
			// when alwaysWithTime is set; otherwise the result is just the separator and the time.
			if (alwaysWithTime) {
				sb.append(todayLabel);
			}
		}
		
		// Append time
		sb.append(separator).append(String.format(timeFormat, targetCalendar.get(Calendar.HOUR_OF_DAY), targetCalendar.get(Calendar.MINUTE)));
		
		return sb.toString();
	}
	
	/**
	 * Zero or below gives null. Otherwise the value is split by 60 into a quotient and a
	 * remainder, each padded to at least two digits: 125 gives "02:05" and 59 gives "00:59".
	 */
	public static String formatDuration(int durationMillis) {
		if (durationMillis <= 0) {
			return null;
		} else {
			StringBuilder sb = new StringBuilder();
			int secs = durationMillis / 60;
			int millis = durationMillis % 60;
			
			if (secs < 10) {
				sb.append(0);
			}
			sb.append(secs).append(':');
			if (millis < 10) {
				sb.append(0);
			}
			sb.append(millis);
			return sb.toString();
		}
	}
	
}
