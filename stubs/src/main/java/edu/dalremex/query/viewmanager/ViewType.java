/* Stand-in for the query engine's ViewType: where data-query results are shown. */
package edu.dalremex.query.viewmanager;

public enum ViewType
{
	TREE_VIEW, SPREADSHEET_VIEW, EXPORT_VIEW;
}
