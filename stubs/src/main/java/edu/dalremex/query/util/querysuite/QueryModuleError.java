/* Stand-in for the query engine's QueryModuleError: kinds of query module failure. */
package edu.dalremex.query.util.querysuite;

public enum QueryModuleError
{
	SUCCESS, DAO_EXCEPTION, SQL_EXCEPTION, MULTIPLE_ROOT, GENERIC_EXCEPTION, NO_RESULT_PRESENT, CLASS_NOT_FOUND;
}
