/*
 * Script function that returns the arctangent, in radians, of its single numeric argument as a
 * string.
 */
package SymeRia;

public class AtanFunction extends FunctionBase implements ScriptFunction {

    @Override
    public String evaluate(String[] args) throws ConversionException {
        if (args.length != 1) {
            throw ErrorFactory.create("ATAN", "You must set one parameter.", new Object[0]);
        }
        // One-element array receives the value parsed by tryParse.
        double[] x = new double[1];
        if (!NumberUtils.tryParse(args[0], x)) {
            NumberUtils.reportInvalid("ATAN", args[0]);
        }
        return String.valueOf(Math.atan(x[0]));
    }
}
