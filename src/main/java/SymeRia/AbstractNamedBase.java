/*
 * Declares an empty abstract base class with no fields or methods.
 */
package SymeRia;

public abstract class AbstractNamedBase {

}
