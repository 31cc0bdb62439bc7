package SymeRia;

import java.util.List;

/**
 * Adapts any object to AlgorithmProvider by calling its methods by name through reflection.
 */
class ReflectiveProvider extends AlgorithmProvider
{
    private String name;
    private Object target;

    /**
     * Parameter types are taken from the runtime classes of the arguments, so a method declared
     * with a supertype or primitive parameter is not found. Any failure, including one thrown
     * inside the called method, is reported as a missing method.
     */
    private static Object invoke2(Object type, String name, Object[] types) throws ProviderException {
        try {
        	Class[] types2 = new Class[0];
        	if (types != null)
        	{
                types2 = new Class[types.length];
                for (int i = 0; i < types.length; i++)
                {
                	// A null argument here would throw and surface as "method does not exist".
                	types2[i] = types[i].getClass();
                }
        	}
            return type.getClass().getMethod(name, types2).invoke(type, types);
        }
        catch (Exception ex) {
            throw new ProviderException("Could not call method \"" + name + "\": method does not exist.");
        }
    }
    
    /**
     * Calls a one-String-argument factory method and wraps any failure with the kind of object and
     * requested name.
     */
    private static Object instantiate(Object type, String name, String varName, String typeName) throws ProviderException {
        try {
            return invoke2(type, name, new Object[] { varName });
        }
        catch (Exception ex) {
            throw new ProviderException("Could not create instance of " + typeName + " \"" + varName + "\": " + StringUtils.getMessage(ex));
        }
    }
    
    /**
     * The class needs a constructor usable by createInstance; name is set only after that
     * succeeds.
     */
    public ReflectiveProvider(String clazz) throws Exception {
        this.name = "";
        this.target = null;
        final Class cls = Class.forName(clazz);
        this.target = this.createInstance(cls);
        this.name = clazz;
    }
    
    @Override
    public String getName() {
        return this.name;
    }
    
    @Override
    public List listAsymmetricAlgorithms() throws ProviderException {
        return (List)invoke2(this.target, "getAsymmetricAlgorithms", null);
    }
    
    @Override
    public List listKeyedHashAlgorithms() throws ProviderException {
        return (List)invoke2(this.target, "getKeyedHashAlgorithms", null);
    }
    
    @Override
    public List listSymmetricAlgorithms() throws ProviderException {
        return (List)invoke2(this.target, "getSymmetricAlgorithms", null);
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
