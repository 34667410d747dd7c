/* Stand-in for the framework's common Utility: date parsing/formatting and reflective object creation. */
package edu.dalremex.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public final class Utility
{
	private Utility()
	{
	}

	/**
	 * Parses a form date "MM-dd-yyyy" (or "MM/dd/yyyy"), optionally followed by " hh:mm:ss".
	 * An empty or null text gives null.
	 */
	public static Date parseDate(String date) throws ParseException
	{
		if (date == null || date.trim().length() == 0)
		{
			return null;
		}
		String text = date.trim();
		String pattern = text.indexOf('/') >= 0 ? "MM/dd/yyyy" : "MM-dd-yyyy";
		if (text.indexOf(':') >= 0)
		{
			pattern = pattern + " hh:mm:ss";
		}
		SimpleDateFormat format = new SimpleDateFormat(pattern);
		format.setLenient(false);
		return format.parse(text);
	}

	/** Formats the date with the pattern; a null date gives "". */
	public static String parseDateToString(Date date, String pattern)
	{
		if (date == null)
		{
			return "";
		}
		return new SimpleDateFormat(pattern).format(date);
	}

	/** A new instance of the named class (null when it cannot be created). */
	public static Object getObject(String className)
	{
		try
		{
			return Class.forName(className).newInstance();
		}
		catch (Exception e)
		{
			org.apache.log4j.Logger.getLogger(Utility.class).error("Cannot create " + className, e);
			return null;
		}
	}

	public static Integer getYear(String date)
	{
		return field(date, Calendar.YEAR, 0);
	}

	/** Month 1-12 of a form date. */
	public static Integer getMonth(String date)
	{
		return field(date, Calendar.MONTH, 1);
	}

	public static Integer getDay(String date)
	{
		return field(date, Calendar.DAY_OF_MONTH, 0);
	}

	private static Integer field(String date, int field, int offset)
	{
		try
		{
			Date parsed = parseDate(date);
			if (parsed == null)
			{
				return null;
			}
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(parsed);
			return Integer.valueOf(calendar.get(field) + offset);
		}
		catch (ParseException e)
		{
			return null;
		}
	}
}
