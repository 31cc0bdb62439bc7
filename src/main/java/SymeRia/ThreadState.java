package SymeRia;

/**
 * The state one thread carries through ThreadContext.
 */
public class ThreadState {
}
