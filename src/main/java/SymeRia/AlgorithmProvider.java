package SymeRia;

import java.util.List;

/**
 * A named source of cryptographic algorithms: lists them and creates each kind by name.
 */
public abstract class AlgorithmProvider
{
    /**
     * Makes an instance of the class through its no-argument constructor.
     */
    protected Object createInstance(Class<?> cls) throws Exception {
        // Throws when the class has no no-argument constructor, when that constructor cannot be
        // called from here, or when it throws.
        return cls.getDeclaredConstructor().newInstance();
    }
    
    public abstract String getName();
    
    /**
     * The lists are raw; their element type is up to the subclass.
     */
    public abstract List listAsymmetricAlgorithms() throws ProviderException;
    
    public abstract List listKeyedHashAlgorithms() throws ProviderException;
    
    public abstract List listSymmetricAlgorithms() throws ProviderException;
    
    public abstract AsymmetricAlgorithm getAsymmetricAlgorithm(String name) throws ProviderException;
    
    public abstract HashAlgorithm getHashAlgorithm(String name) throws ProviderException;
    
    public abstract HashAlgorithm getTlsHashAlgorithm(String name) throws ProviderException;
    
    public abstract KeyedHashAlgorithm getKeyedHashAlgorithm(String name) throws ProviderException;
    
    public abstract RandomGenerator getRandomNumberGenerator(String name) throws ProviderException;
    
    public abstract SymmetricAlgorithm getSymmetricAlgorithm(String name) throws ProviderException;
}
