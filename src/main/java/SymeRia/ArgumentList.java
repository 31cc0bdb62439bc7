package SymeRia;

import java.util.ArrayList;

/**
 * The argument expressions of a call, in order.
 */
public class ArgumentList extends ArrayList<Expression>
{
}
