/*
 * Stand-in for the framework's Validator: checks of form input (empty, e-mail, numbers, phone, zip,
 * dates in MM-dd-yyyy, markup or SQL fragments).
 */
package edu.dalremex.common.util.global;

import edu.dalremex.common.util.Utility;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

public class Validator
{
	private static final Pattern EMAIL = Pattern
			.compile("^[A-Za-z0-9._%+'-]+@[A-Za-z0-9-]+(\\.[A-Za-z0-9-]+)*\\.[A-Za-z]{2,}$");
	private static final Pattern DIGITS = Pattern.compile("^[0-9]+$");
	private static final Pattern PHONE = Pattern.compile("^\\(?[0-9]{3}\\)?[-. ]?[0-9]{3}[-. ]?[0-9]{4}$");
	private static final Pattern ZIP = Pattern.compile("^[0-9]{5}(-[0-9]{4})?$");
	private static final Pattern DATE = Pattern.compile("^[0-9]{1,2}-[0-9]{1,2}-[0-9]{4}$");
	private static final String[] XSS_SQL_FRAGMENTS = {"<", ">", "\"", ";", "--", "/*", "*/", "\\", "(", ")"};

	/** True for null or blank text. */
	public static boolean isEmpty(String value)
	{
		return value == null || value.trim().length() == 0;
	}

	/** True when the text holds markup or SQL fragments (<, >, ", ;, --, comments, \, brackets). */
	public static boolean isXssSQLVulnerable(String value)
	{
		if (value == null)
		{
			return false;
		}
		for (String fragment : XSS_SQL_FRAGMENTS)
		{
			if (value.contains(fragment))
			{
				return true;
			}
		}
		return false;
	}

	public boolean isValidEmailAddress(String email)
	{
		return email != null && EMAIL.matcher(email.trim()).matches();
	}

	/** True when the text is made of digits only. */
	public boolean isNumeric(String value)
	{
		return value != null && DIGITS.matcher(value.trim()).matches();
	}

	/** Ten digits, optionally as (ddd) ddd-dddd, ddd-ddd-dddd, ddd.ddd.dddd or ddd ddd dddd. */
	public boolean isValidPhoneNumber(String phone)
	{
		return phone != null && PHONE.matcher(phone.trim()).matches();
	}

	/** ddddd or ddddd-dddd. */
	public boolean isValidZipCode(String zip)
	{
		return zip != null && ZIP.matcher(zip.trim()).matches();
	}

	/**
	 * Checks an optional MM-dd-yyyy date. Returns the error message key, or "" when the date is
	 * empty or valid. With checkFutureDate a date after today is invalid too.
	 */
	public String validateDate(String date, boolean checkFutureDate)
	{
		if (isEmpty(date))
		{
			return "";
		}
		Date parsed = parse(date);
		if (parsed == null)
		{
			return "errors.item.format";
		}
		if (checkFutureDate && parsed.after(today()))
		{
			return "errors.item.invalid";
		}
		return "";
	}

	/** True when the MM-dd-yyyy date is today or earlier. */
	public boolean compareDateWithCurrent(String date)
	{
		Date parsed = parse(date);
		return parsed != null && !parsed.after(today());
	}

	/**
	 * True when the start date is not after the end date, or when either date is missing or not a
	 * valid MM-dd-yyyy date (nothing to compare).
	 */
	public boolean compareDates(String startDate, String endDate)
	{
		Date start = parse(startDate);
		Date end = parse(endDate);
		return start == null || end == null || !start.after(end);
	}

	private static Date parse(String date)
	{
		if (isEmpty(date) || !DATE.matcher(date.trim()).matches())
		{
			return null;
		}
		try
		{
			return Utility.parseDate(date.trim());
		}
		catch (ParseException e)
		{
			return null;
		}
	}

	private static Date today()
	{
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		calendar.set(Calendar.MINUTE, 0);
		calendar.set(Calendar.SECOND, 0);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}
}
