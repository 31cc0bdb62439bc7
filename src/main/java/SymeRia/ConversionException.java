package SymeRia;

/**
 Raised when a value, a setting or a request cannot be converted or carried out; the code names
 the part that raised it.
 */
public class ConversionException extends Exception
{
	private final String code;

	public ConversionException(String code, String message)
	{
		super(message);
		// The code is kept as given, even null; getCode returns it unchanged.
		this.code = code;
	}

	public ConversionException(String code, String message, Throwable cause)
	{
		super(message, cause);
		this.code = code;
	}

	public String getCode()
	{
		return code;
	}
}
