/*
 * Gives the spreadsheet view age values in place of raw date cells. It overrides the two hooks
 * that the base processData calls for identified attributes: one for date of birth and one for
 * SHOW_AGE-tagged dates. Each hook adds exactly one cell to newList: either null for missing or
 * empty input, or an age built by getRelativeAge. Users with limited privilege, or without secure
 * privilege, see the formatted date followed by the age in parentheses; all other users see only
 * the age.
 */
package edu.dalremex.cider.querymanager;

import edu.dalremex.cider.query.DataProcessorDetails;
import edu.dalremex.query.util.global.DateUtility;
import edu.dalremex.query.util.querysuite.QueryModuleException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class SpreadsheetResultProcessor extends ResultDataProcessor
{

	public SpreadsheetResultProcessor(DataProcessorDetails processorDetails)
	{
		super(processorDetails);
	}

	@Override
	protected void processDateOfBirthAttribute(int counter, List<Object> newList)
			throws QueryModuleException
	{
		// A null or empty cell still gets a null entry, so the cells of newList stay in line with
		// the output attributes.
		if ((dataList.get(counter) != null) && (!((String) dataList.get(counter)).equals("")))
		{
			addDateOfBirthAge(counter, newList);
		}
		else
		{
			newList.add(null);
		}
	}

	private void addDateOfBirthAge(int counter, List<Object> newList) throws QueryModuleException
	{
		final Date date = DateUtility.parseDateFromString(((String) dataList.get(counter)),
				"yyyy-MM-dd HH:mm:ss");

		// The age is the difference between the current time and the parsed birth date, formatted
		// with the pattern "#0" by DateUtility.
		final StringBuffer ageDateOfBirth = new StringBuffer(DateUtility.getDateDifference(
				new Date(), date, "#0"));
		final SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy");
		final StringBuffer ageData = getRelativeAge(ageDateOfBirth, date, format);

		newList.add(ageData.toString());
	}

	@Override
	protected void processTimestampAttributes(int counter, List<Object> newList)
			throws QueryModuleException
	{
		// An age needs both the cell value and the participant's date of birth, so either one
		// missing yields a null cell.
		if ((dataList.get(counter) != null) && (dateOfBirth != null)
				&& (!((String) dataList.get(counter)).equals("")))
		{
			addTimestampAttrAge(counter, newList);
		}
		else
		{
			newList.add(null);
		}
	}

	private void addTimestampAttrAge(int counter, List<Object> newList) throws QueryModuleException
	{
		StringBuffer dateDifference = new StringBuffer();
		Date date = null;
		// TIMESTAMP values are parsed with a time part and the age is formatted with six decimals.
		// Date values are parsed as yyyy-MM-dd and the age is formatted as "#0".
		if (dataTypesList.get(counter).equals("TIMESTAMP"))
		{
			date = DateUtility.parseDateFromString(((String) dataList.get(counter)),
					"yyyy-MM-dd HH:mm:ss");
			dateDifference = new StringBuffer(DateUtility.getDateDifference(date, dateOfBirth,
					"#0.000000"));
		}
		else if (dataTypesList.get(counter).equalsIgnoreCase("Date"))
		{
			date = DateUtility.parseDateFromString(((String) dataList.get(counter)),
					"yyyy-MM-dd");
			dateDifference = new StringBuffer(DateUtility.getDateDifference(date, dateOfBirth, "#0"));
		}

		final SimpleDateFormat format = new SimpleDateFormat("MM-dd-yyyy HH:mm");
		final StringBuffer ageData = getRelativeAge(dateDifference, date, format);
		newList.add(ageData);
	}

	private StringBuffer getRelativeAge(final StringBuffer dateDifference, final Date date,
			final SimpleDateFormat format)
	{
		final StringBuffer ageData = new StringBuffer();

		if (isLimitedOrIdentified())
		{
			// For example, a difference of "42" produces the formatted date, a space, then "(42)".
			ageData.append(format.format(date)).append(" ").append("(").append(dateDifference).append(")");
		}
		else
		{
			ageData.append(dateDifference);
		}
		return ageData;
	}
}
