package SymeRia;

/**
 * Base of the SQL functions that the query engine calls with already evaluated arguments. It holds
 * the function's name, result type (a java.sql.Types code, -99 for none) and argument counts,
 * rejects a call with too few or too many arguments, and converts argument values.
 */
public abstract class BuiltInFunction
{
    /** Converts argument values through TypeConverter.instance. */
    protected ValueConverter converter = new ValueConverter();
    private final String name;
    private final int sqlType;
    private final int minArgs;
    private final int maxArgs;
    
    protected BuiltInFunction(final String name, final int sqlType, final int minArgs, final int maxArgs) {
        this.name = name;
        this.sqlType = sqlType;
        this.minArgs = minArgs;
        this.maxArgs = maxArgs;
    }
    
    /** The java.sql.Types code of the result, -99 when it has no fixed type. */
    public int getSqlType() {
        return sqlType;
    }
    
    /** Returns the function's result for the argument values, or throws the function error. */
    public abstract Object evaluate(EvaluationContext context, Object[] arguments) throws Exception;
    
    /** Whether equal arguments always give an equal result. */
    public boolean isDeterministic() {
        return true;
    }
    
    /** Throws the function error when the number of arguments is outside min..max. */
    protected void checkArguments(final Object[] arguments) throws ConversionException {
        // A null argument array counts as no arguments.
        final int count = arguments == null ? 0 : arguments.length;
        if (count < minArgs || count > maxArgs) {
            // With min 1 and max 2, a call with 3 arguments gives "The function F takes 1 to 2
            // arguments, not 3."
            throw ErrorFactory.create("Function", "The function {0} takes {1} to {2} arguments, not {3}.",
                    name, minArgs, maxArgs, count);
        }
    }
    
    protected boolean isNull(final Object argument) {
        return argument == null;
    }
    
    /** Returns the number as a Double; NaN and infinities, which SQL cannot hold, give null. */
    protected Object numericResult(final double value) {
        // 1.0 / 0 is infinite and so gives null; 0.5 gives the Double 0.5.
        return Double.isNaN(value) || Double.isInfinite(value) ? null : Double.valueOf(value);
    }
}
