/*
 * Holds four boolean switches. A new instance has enabled turned on and verbose, strict and debug
 * turned off.
 */
package SymeRia;

class Options
{
    public boolean enabled;
    public boolean verbose;
    public boolean strict;
    public boolean debug;
    
    Options() {
        this.enabled = true;
        this.verbose = false;
        this.strict = false;
        this.debug = false;
    }
}
