package SymeRia;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Calls public methods of a target object through numbered slots, each bound to a method by name
 * and parameter types.
 */
public abstract class ReflectiveCaller
{
    private final Object target;
    private final Method[] methods;
    
    protected ReflectiveCaller(final Object target, final int methodSlots) {
        this.target = target;
        this.methods = new Method[methodSlots];
    }
    
    /**
     * Binds the slot to the target's public method of that name and parameter types; throws
     * NoSuchMethodException when there is none.
     */
    protected void bindMethod(final int slot, final String methodName, final Class<?>[] paramTypes) throws Exception {
        // getMethod finds only public methods, inherited ones included, on the target's runtime
        // class.
        this.methods[slot] = this.target.getClass().getMethod(methodName, paramTypes);
    }
    
    /**
     * Calls the slot's method on the target. An exception thrown by the method itself is rethrown
     * as it is.
     */
    protected Object invoke(final int slot, final Object[] args) throws Exception {
        final Method method = this.methods[slot];
        // An unbound slot fails here with its number, not later with a NullPointerException.
        if (method == null) {
            throw new IllegalStateException("No method is bound to slot " + slot + ".");
        }
        try {
            return method.invoke(this.target, args);
        }
        catch (InvocationTargetException ex) {
            if (ex.getCause() instanceof Exception) {
                // Unwraps the method's own exception so the caller sees it instead of the
                // reflection wrapper. A cause that is an Error stays wrapped.
                throw (Exception)ex.getCause();
            }
            throw ex;
        }
    }
}
