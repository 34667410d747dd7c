/* Stand-in for the query engine's IExpressionOperand: a rule or a sub-expression inside an expression. */
package edu.dalremex.common.querysuite.queryobject;

import java.io.Serializable;

public interface IExpressionOperand extends Serializable
{
}
