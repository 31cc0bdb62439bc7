package SymeRia;

/**
 * Raised when an algorithm provider cannot list or create what it is asked for.
 */
public class ProviderException extends Exception
{
    public ProviderException(String message) {
        super(message);
    }
}
