/* Stand-in for the query engine's DateUtility: date parsing and the age-style difference between two dates. */
package edu.dalremex.query.util.global;

import edu.dalremex.query.util.querysuite.QueryModuleError;
import edu.dalremex.query.util.querysuite.QueryModuleException;

import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public final class DateUtility
{
	private static final double MILLIS_PER_YEAR = 365.25 * 24 * 60 * 60 * 1000;

	private DateUtility()
	{
	}

	public static Date parseDateFromString(String date, String pattern) throws QueryModuleException
	{
		try
		{
			return new SimpleDateFormat(pattern).parse(date);
		}
		catch (ParseException e)
		{
			throw new QueryModuleException(e.getMessage(), e, QueryModuleError.GENERIC_EXCEPTION);
		}
	}

	/**
	 * Years from the second date to the first (e.g. now and a date of birth give the age),
	 * cut down (not rounded) to the digits of the DecimalFormat pattern, e.g. "#0" or "#0.000000".
	 */
	public static String getDateDifference(Date date, Date earlierDate, String pattern)
	{
		double years = (date.getTime() - earlierDate.getTime()) / MILLIS_PER_YEAR;
		DecimalFormat format = new DecimalFormat(pattern);
		format.setRoundingMode(RoundingMode.DOWN);
		return format.format(years);
	}
}
