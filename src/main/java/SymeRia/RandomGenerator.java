package SymeRia;

/**
 * A random number generator that an AlgorithmProvider creates by name.
 */
public interface RandomGenerator
{
}
