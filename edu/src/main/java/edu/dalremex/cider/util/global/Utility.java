package edu.dalremex.cider.util.global;

import edu.dalremex.cider.domain.ProjectRule;
import edu.dalremex.cider.exception.CiderSystemException;
import edu.dalremex.cider.querymanager.CiderQueryPrivilege;
import edu.dalremex.cider.util.StatusConstants;
import edu.dalremex.common.querysuite.queryobject.ICondition;
import edu.dalremex.common.querysuite.queryobject.IExpression;
import edu.dalremex.common.querysuite.queryobject.IExpressionOperand;
import edu.dalremex.common.querysuite.queryobject.IRule;
import edu.dalremex.common.querysuite.queryobject.RelationalOperator;
import edu.dalremex.common.util.logger.LoggerConfig;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * CIDER helpers: grid column strings, password file writing, masking of SSN and PHI values,
 * project privilege and rule checks, and timestamp conditions of a query.
 */
public final class Utility
{
	/**
	 * Logger for this class.
	 */
	private static final Logger logger = LoggerConfig.getConfiguredLogger(Utility.class);

	/**
	 * Private constructor.
	 */
	private Utility()
	{
	}

	/**
	 * @param columnList column names
	 * @return the names comma-separated in double quotes, e.g. "Title,Status"
	 */
	public static String getcolumns(List<String> columnList)
	{
		final StringBuilder columns = new StringBuilder("\"");
		for (int i = 0; i < columnList.size(); i++)
		{
			if (i > 0)
			{
				columns.append(',');
			}
			columns.append(columnList.get(i));
		}
		return columns.append('"').toString();
	}

	/**
	 * Gives every column the same width.
	 * @param columnList column names
	 * @param isWidthInPercent true for widths in percent of the grid, false for 100 pixels each
	 * @return the widths comma-separated in double quotes, e.g. "25,25,25,25"
	 */
	public static String getcolWidth(List<String> columnList, boolean isWidthInPercent)
	{
		final int columnCount = columnList.size();
		int width = 100;
		if (isWidthInPercent && columnCount > 0)
		{
			width = 100 / columnCount;
		}
		final StringBuilder widths = new StringBuilder("\"");
		for (int i = 0; i < columnCount; i++)
		{
			if (i > 0)
			{
				widths.append(',');
			}
			widths.append(width);
		}
		return widths.append('"').toString();
	}

	/**
	 * Writes the password to the temporary file, then moves that file to the output file.
	 * @param outFile output file
	 * @param tmpFile temporary file
	 * @param password password to write
	 * @throws IOException if a file cannot be written or moved
	 */
	public static void writePasswordToFile(String outFile, String tmpFile, String password)
			throws IOException
	{
		final Path tmpPath = Paths.get(tmpFile);
		final Writer writer = new OutputStreamWriter(Files.newOutputStream(tmpPath), "UTF-8");
		try
		{
			writer.write(password);
		}
		finally
		{
			writer.close();
		}
		Files.move(tmpPath, Paths.get(outFile), StandardCopyOption.REPLACE_EXISTING);
	}

	/**
	 * The SSN is shown only to users without secure privilege (identified) on projects with the
	 * include-SSN rule.
	 * @param ssn the SSN
	 * @param hasSecurePrivilege whether the user has secure (not identified) privilege
	 * @param isSSNRulePresent whether the project has the include-SSN rule
	 * @return the SSN or the mask
	 */
	public static String getMaskedSSN(String ssn, boolean hasSecurePrivilege,
			boolean isSSNRulePresent)
	{
		String value = CiderConstants.MASKED_DATA;
		if (!hasSecurePrivilege && isSSNRulePresent)
		{
			value = ssn;
		}
		return value;
	}

	/**
	 * PHI is shown to users without secure privilege (identified), and to users with limited
	 * privilege when the attribute is allowed for limited privilege.
	 * @param phi the value
	 * @param isLimitedAttribute whether limited privilege may see the attribute
	 * @param privilege privilege of the user
	 * @return the value or the mask
	 */
	public static String getMaskedPHI(String phi, boolean isLimitedAttribute,
			CiderQueryPrivilege privilege)
	{
		String value = CiderConstants.MASKED_DATA;
		if (!privilege.isSecurePrivilege()
				|| (isLimitedAttribute && privilege.isHasLimitedPrivilege()))
		{
			value = phi;
		}
		return value;
	}

	/**
	 * @param projectId project identifier
	 * @param userId user identifier
	 * @param projectPrivilege privilege to look for
	 * @return true if the user has the privilege on the project
	 */
	public static boolean checkPrivilege(Long projectId, Long userId,
			StatusConstants.ProjectPrivilege projectPrivilege)
	{
		boolean hasPrivilege = false;
		try
		{
			hasPrivilege = new CiderInterfaceImpl().getProjectPrivileges(projectId, userId)
					.contains(projectPrivilege.getPrivilege());
		}
		catch (CiderSystemException e)
		{
			logger.error(e.getMessage(), e);
		}
		return hasPrivilege;
	}

	/**
	 * @param projectId project identifier, may be null
	 * @param ruleId rule identifier
	 * @return true if an IRB protocol of the project has the rule
	 */
	public static boolean isRulePresent(Long projectId, Long ruleId)
	{
		boolean isPresent = false;
		try
		{
			for (ProjectRule rule : new CiderInterfaceImpl().getApplicableRules(projectId))
			{
				if (rule.getId().equals(ruleId))
				{
					isPresent = true;
					break;
				}
			}
		}
		catch (CiderSystemException e)
		{
			logger.error(e.getMessage(), e);
		}
		return isPresent;
	}

	/**
	 * For "between" conditions on timestamp attributes of the expression, appends the start
	 * of the day to a date-only first value and the end of the day to a date-only second value,
	 * so that the whole last day is included.
	 * @param expression the expression whose rules are updated
	 */
	public static void updateExpressionForTimeStampConditions(IExpression expression)
	{
		for (int i = 0; i < expression.numberOfOperands(); i++)
		{
			final IExpressionOperand operand = expression.getOperand(i);
			if (operand instanceof IRule)
			{
				for (ICondition condition : (IRule) operand)
				{
					updateTimeStampCondition(condition);
				}
			}
		}
	}

	/**
	 * @param condition condition to update
	 */
	private static void updateTimeStampCondition(ICondition condition)
	{
		final List<String> values = condition.getValues();
		if (CiderConstants.DATATYPE_TIMESTAMP.equalsIgnoreCase(condition.getAttribute()
				.getDataType())
				&& condition.getRelationalOperator() == RelationalOperator.Between
				&& values != null && values.size() == 2)
		{
			final List<String> newValues = new ArrayList<String>();
			newValues.add(appendTime(values.get(0),
					CiderConstants.FIRST_BETWEEN_OPERAND_TIME_VALUE));
			newValues.add(appendTime(values.get(1),
					CiderConstants.SECOND_BETWEEN_OPERAND_TIME_VALUE));
			condition.setValues(newValues);
		}
	}

	/**
	 * @param date date value
	 * @param time time to append
	 * @return the date with the time appended when it has no time, otherwise the date
	 */
	private static String appendTime(String date, String time)
	{
		String value = date;
		if (date != null && date.trim().length() == CiderConstants.DATE_LENGHT)
		{
			value = date.trim() + " " + time;
		}
		return value;
	}
}
