package SymeRia;

/**
 * A keyed hash (MAC) algorithm that an AlgorithmProvider creates by name.
 */
public interface KeyedHashAlgorithm
{
}
