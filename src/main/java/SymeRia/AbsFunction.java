/*
 * Implements the ABS built-in. After the arguments are checked, a null argument gives null; any
 * other argument is converted to a double and returned without its sign.
 */
package SymeRia;

public class AbsFunction extends BuiltInFunction
{
    public AbsFunction() {
        super("ABS", -99, 1, 1);
    }
    
    @Override
    public Object evaluate(final EvaluationContext ec, final Object[] arguments) throws Exception {
        this.checkArguments(arguments);
        if (this.isNull(arguments[0])) {
            return null;
        }
        return Math.abs(this.converter.asDouble(arguments[0], 0.0));
    }
}
