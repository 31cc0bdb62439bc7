/*
 * Returns the arc cosine of its single argument, or null when the argument is null or outside
 * -1..1.
 */
package SymeRia;

import java.sql.Types;

public class AcosFunction extends BuiltInFunction {
	public AcosFunction() {
		super("ACOS", Types.DOUBLE, 1, 1);
	}

	@Override
	public Object evaluate(EvaluationContext context,
		Object[] args) throws Exception {
		checkArguments(args);
		
		if (isNull(args[0])) {
			return null;
		}
		
		// The fallback -2.0F lies below -1, so if it is returned the range check yields null.
		float number=converter.asFloat(args[0],-2.0F);
		
		if (-1.0F>number) {
			return null;
		}
		if (number>1.0F) {
			return null;
		}
		
		return numericResult(Math.acos(number));
	}
}
