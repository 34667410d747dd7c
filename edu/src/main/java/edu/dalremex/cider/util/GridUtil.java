package edu.dalremex.cider.util;

/**
 * Builds the pieces of the XML that the data grid reads: rows, cells, columns, user data and
 * head. Values are written as given.
 */
public final class GridUtil
{
	/**
	 * Private constructor.
	 */
	private GridUtil()
	{
	}

	/**
	 * @return the XML declaration
	 */
	public static String getXMLStringDocType()
	{
		return "<?xml version=\"1.0\" encoding=\"UTF-8\"?>";
	}

	/**
	 * @return start tag of the rows
	 */
	public static String getRowsStartTag()
	{
		return "<rows>";
	}

	/**
	 * @return end tag of the rows
	 */
	public static String getRowsEndTag()
	{
		return "</rows>";
	}

	/**
	 * @param rowId identifier of the row
	 * @return start tag of the row
	 */
	public static String getEachRowStartTag(int rowId)
	{
		return "<row id=\"" + rowId + "\">";
	}

	/**
	 * @return end tag of a row
	 */
	public static String getEachRowEndTag()
	{
		return "</row>";
	}

	/**
	 * @return start tag of a cell
	 */
	public static String getCellStartTag()
	{
		return "<cell>";
	}

	/**
	 * @return end tag of a cell
	 */
	public static String getCellEndTag()
	{
		return "</cell>";
	}

	/**
	 * @param colValue value of the cell (null gives an empty cell)
	 * @return the cell element
	 */
	public static String getCellXML(String colValue)
	{
		return getCellStartTag() + (colValue == null ? "" : colValue) + getCellEndTag();
	}

	/**
	 * @param type column type
	 * @param size column width
	 * @param align alignment
	 * @param sort sort type
	 * @return start tag of the column
	 */
	public static String getColumnStartTag(String type, String size, String align, String sort)
	{
		return "<column type=\"" + type + "\" width=\"" + size + "\" align=\"" + align
				+ "\" sort=\"" + sort + "\">";
	}

	/**
	 * @return end tag of a column
	 */
	public static String getColumnEndTag()
	{
		return "</column>";
	}

	/**
	 * @param size column width
	 * @param type column type
	 * @param caption column caption
	 * @param align alignment
	 * @param sort sort type
	 * @return the column element
	 */
	public static String getColumnXML(String size, String type, String caption, String align,
			String sort)
	{
		return getColumnStartTag(type, size, align, sort) + caption + getColumnEndTag();
	}

	/**
	 * @param name name of the user data
	 * @return start tag of the user data
	 */
	public static String getUserDataStartTag(String name)
	{
		return "<userdata name=\"" + name + "\">";
	}

	/**
	 * @return end tag of the user data
	 */
	public static String getUserDataEndTag()
	{
		return "</userdata>";
	}

	/**
	 * @param valueForUserData value of the user data
	 * @return the value followed by the user data end tag
	 */
	public static String getUserDataForRow(String valueForUserData)
	{
		return valueForUserData + getUserDataEndTag();
	}

	/**
	 * @return start tag of the head
	 */
	public static String getHeadStartTag()
	{
		return "<head>";
	}

	/**
	 * @return end tag of the head
	 */
	public static String getHeadEndTag()
	{
		return "</head>";
	}
}
