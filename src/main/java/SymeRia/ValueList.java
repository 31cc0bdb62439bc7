package SymeRia;

import java.util.ArrayList;

/**
 * A list of string values, in the order they were added.
 */
class ValueList extends ArrayList<String>
{
}
