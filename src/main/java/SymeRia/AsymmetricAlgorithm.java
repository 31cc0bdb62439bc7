package SymeRia;

/**
 * An asymmetric (public-key) algorithm that an AlgorithmProvider creates by name.
 */
public interface AsymmetricAlgorithm
{
}
