/*
 * Mutable flags that start supported and enabled, and neither closed nor dirty.
 */
package SymeRia;

class OptionFlags {
	public boolean supported=true, enabled=true,
		closed=false,
		dirty=false;
}
