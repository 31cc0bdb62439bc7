package SymeRia;

/**
 Receives the messages that a part logs; level 3 is a warning.
 */
public interface Logger
{
	void log(int level, String source, String message);
}
