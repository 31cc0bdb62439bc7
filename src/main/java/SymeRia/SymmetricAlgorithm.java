package SymeRia;

/**
 * A symmetric cipher algorithm that an AlgorithmProvider creates by name.
 */
public interface SymmetricAlgorithm
{
}
