/*
 * Turns a POSITION call with exactly two arguments into a LOCATE call with the same arguments,
 * keeping any qualifier. matches selects those calls, and rewrite's cast to FunctionCall relies on
 * that check.
 */
package SymeRia;

final class PositionFunctionRewriter implements ExpressionRewriter
{

  @Override
  public Expression rewrite(CallExpression expr) throws Exception
  {
    if(!StringUtils.equalsIgnoreCase("POSITION", expr.getName()))
      return expr;

    FunctionCall fc = (FunctionCall) expr;

    if (expr.hasQualifier())
      return new FunctionCall("LOCATE", fc.getQualifier(), fc.getArguments());
    else
      return new FunctionCall("LOCATE", fc.getArguments());

  }

  @Override
  public boolean matches(CallExpression expr)
  {
    if(!(expr instanceof FunctionCall)) return false;
    FunctionCall fc = (FunctionCall) expr;

    return StringUtils.equalsIgnoreCase("POSITION", fc.getName()) && (2 == fc.getArguments().size());
  }


}
