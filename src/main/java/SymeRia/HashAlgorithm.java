package SymeRia;

/**
 * A hash algorithm that an AlgorithmProvider creates by name.
 */
public interface HashAlgorithm
{
}
