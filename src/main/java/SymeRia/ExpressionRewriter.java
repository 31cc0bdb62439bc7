package SymeRia;

/**
 * A rule that rewrites the call expressions it matches into other expressions.
 */
public interface ExpressionRewriter
{
  /**
   * matches selects the calls this rule handles; rewrite gives the replacement expression.
   */
  boolean matches(CallExpression expr);

  Expression rewrite(CallExpression expr) throws Exception;
}
