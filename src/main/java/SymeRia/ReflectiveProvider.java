/*
 * Turns any class loaded by name into an AlgorithmProvider by calling methods on an instance of it
 * through reflection. Each list method calls a no-argument method on the target. Each get method
 * calls a method that takes one String and casts the result to the expected algorithm type.
 * Failures to find or call a method come back as ProviderException, and the TLS hash lookup falls
 * back to the plain hash lookup.
 */
package SymeRia;

import java.util.List;

class ReflectiveProvider extends AlgorithmProvider
{
    private String name;
    private Object target;

    /**
     * The parameter types are taken from the runtime classes of the arguments, so getMethod finds
     * only a public method declared with exactly those classes; a String argument needs a String
     * parameter. A null args array looks up a no-argument method.
     */
    private static Object invoke(Object instance, String methodName, Object[] args) throws ProviderException {
        try {
        	Class[] paramTypes = new Class[0];
        	if (args != null)
        	{
                paramTypes = new Class[args.length];
                for (int i = 0; i < args.length; i++)
                {
                	paramTypes[i] = args[i].getClass();
                }
        	}
            return instance.getClass().getMethod(methodName, paramTypes).invoke(instance, args);
        }
        catch (Exception ex) {
            throw new ProviderException("Could not call method \"" + methodName + "\": method does not exist.");
        }
    }
    
    /**
     * Wraps invoke's error with the kind and the name, so a message reads like Could not create
     * instance of hash algorithm "X": followed by the inner message.
     */
    private static Object instantiate(Object instance, String methodName, String algorithmName, String kind) throws ProviderException {
        try {
            return invoke(instance, methodName, new Object[] { algorithmName });
        }
        catch (Exception ex) {
            throw new ProviderException("Could not create instance of " + kind + " \"" + algorithmName + "\": " + StringUtils.getMessage(ex));
        }
    }
    
    public ReflectiveProvider(String className) throws Exception {
        this.name = "";
        this.target = null;
        // An unknown class name makes Class.forName throw, and the constructor passes that
        // exception to its caller.
        final Class cls = Class.forName(className);
        this.target = this.createInstance(cls);
        this.name = className;
    }
    
    @Override
    public String getName() {
        return this.name;
    }
    
    @Override
    public List listAsymmetricAlgorithms() throws ProviderException {
        // The cast to List is unchecked at this point, so a target method that returns another
        // type causes a ClassCastException, not a ProviderException.
        return (List)invoke(this.target, "getAsymmetricAlgorithms", null);
    }
    
    @Override
    public List listKeyedHashAlgorithms() throws ProviderException {
        return (List)invoke(this.target, "getKeyedHashAlgorithms", null);
    }
    
    @Override
    public List listSymmetricAlgorithms() throws ProviderException {
        return (List)invoke(this.target, "getSymmetricAlgorithms", null);
    }
    
    @Override
    public AsymmetricAlgorithm getAsymmetricAlgorithm(String name) throws ProviderException {
        return (AsymmetricAlgorithm)instantiate(this.target, "getAsymmetricAlgorithm", name, "asymmetric algorithm");
    }
    
    @Override
    public HashAlgorithm getHashAlgorithm(String name) throws ProviderException {
        return (HashAlgorithm)instantiate(this.target, "getHashAlgorithm", name, "hash algorithm");
    }
    
    @Override
    public HashAlgorithm getTlsHashAlgorithm(String name) throws ProviderException {
        // Tries the target's getTlsHashAlgorithm, and on failure falls back to getHashAlgorithm.
        try {
            return (HashAlgorithm)instantiate(this.target, "getTlsHashAlgorithm", name, "tls hash algorithm");
        }
        catch (ProviderException ex) {
            return this.getHashAlgorithm(name);
        }
    }
    
    @Override
    public KeyedHashAlgorithm getKeyedHashAlgorithm(String name) throws ProviderException {
        return (KeyedHashAlgorithm)instantiate(this.target, "getKeyedHashAlgorithm", name, "keyed hash algorithm");
    }
    
    @Override
    public RandomGenerator getRandomNumberGenerator(String name) throws ProviderException {
        return (RandomGenerator)instantiate(this.target, "getRandomNumberGenerator", name, "random number generator");
    }
    
    @Override
    public SymmetricAlgorithm getSymmetricAlgorithm(String name) throws ProviderException {
        return (SymmetricAlgorithm)instantiate(this.target, "getSymmetricAlgorithm", name, "symmetric algorithm");
    }
}
