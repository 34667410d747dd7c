/*
 * Export-view result processor that replaces date-of-birth and timestamp columns with computed
 * date differences. It uses dataList, dataTypesList, dateOfBirth and isLimitedOrIdentified()
 * inherited from ResultDataProcessor. For each column it appends the difference, preceded by the
 * formatted date when isLimitedOrIdentified() is true. Empty values append placeholders in the
 * same shape, so columns stay aligned.
 */
package edu.dalremex.cider.querymanager;

import edu.dalremex.cider.query.DataProcessorDetails;
import edu.dalremex.query.util.global.DateUtility;
import edu.dalremex.query.util.querysuite.QueryModuleException;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * This Class processes records for exports.
 *
 */
public class ExportResultProcessor extends ResultDataProcessor {
	
	/**
	 * constructor.
	 * @param processordetails Data processor details.
	 */
	public ExportResultProcessor(DataProcessorDetails processordetails) {
		super(processordetails);
	}

	/**
	 * Method to get the age from date of birth.
	 * @param counter
	 *            counter.
	 * @param newList
	 *            list the values are added to.
	 * @throws QueryModuleException
	 */
	@Override
	protected void processDateOfBirthAttribute(int counter,
			List<Object> newList) throws QueryModuleException {
		// An empty or missing value yields "" and null for privileged users and only null
		// otherwise, matching the one or two entries addDateOfBirthAge appends.
		if (dataList.get(counter) == null
				|| ((String) dataList.get(counter)).equals("")) {
			if (isLimitedOrIdentified()) {
				newList.add("");
			}
			newList.add(null);
		} else {
			addDateOfBirthAge(counter, newList);
		}
	}
	
	protected void addDateOfBirthAge(int counter,
			List<Object> newList) throws QueryModuleException{
		// Parsed as "yyyy-MM-dd HH:mm:ss"; the difference between now and this date is formatted
		// with "#0", so it has no decimals.
		Date dateValue = DateUtility.parseDateFromString(
				(String) dataList.get(counter), "yyyy-MM-dd HH:mm:ss");
		StringBuffer ageDateOfBirth = new StringBuffer(DateUtility
				.getDateDifference(new Date(), dateValue, "#0"));
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy");
		if (isLimitedOrIdentified()) {
			newList.add(sdf.format(dateValue));
		}
		newList.add(ageDateOfBirth);
	}
	
	@Override
	protected void processTimestampAttributes(int counter,
			List<Object> newList) throws QueryModuleException {
		// A difference needs both this value and the patient's date of birth; otherwise
		// placeholders are appended.
		if (dataList.get(counter) != null
				&& dateOfBirth != null
				&& !((String) dataList.get(counter)).equals("")) {
			addTimestampAttrAge(counter, newList);
		} else {
			if (isLimitedOrIdentified()) {
				newList.add("");
			}
			newList.add(null);
		}
	}
	
	private void addTimestampAttrAge(int counter,
			List<Object> newList) throws QueryModuleException{
		StringBuffer dateDifference = new StringBuffer();
		Date date = null;
		// TIMESTAMP must match exactly and gets six decimals; a Date type matches
		// case-insensitively and gets a whole number.
		if (dataTypesList.get(counter).equals("TIMESTAMP")) {
			date = DateUtility.parseDateFromString(
					(String) dataList.get(counter),"yyyy-MM-dd HH:mm:ss");
			dateDifference = new StringBuffer(DateUtility
					.getDateDifference(date, dateOfBirth,"#0.000000"));
		} else if (dataTypesList.get(counter).equalsIgnoreCase("Date")) {
			date = DateUtility.parseDateFromString(
					(String) dataList.get(counter),"yyyy-MM-dd");
			dateDifference.append(DateUtility.getDateDifference(date,
					dateOfBirth, "#0"));
		}
		// Both types are shown as "MM-dd-yyyy HH:mm", so a Date value displays with time 00:00.
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd-yyyy HH:mm");
		if (isLimitedOrIdentified()) {
			newList.add(sdf.format(date));
		}
		newList.add(dateDifference.toString());
	}
}
