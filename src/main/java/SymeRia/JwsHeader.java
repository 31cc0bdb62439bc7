package SymeRia;

import java.util.Vector;

/**
 * The plain JOSE header: the standard fields and the algorithm, alg, which clear() keeps.
 */
class JwsHeader extends JoseHeader
{
    private final TextBuilder algorithm = new TextBuilder();
    
    public void setAlgorithm(final String alg) {
        this.algorithm.set(alg);
    }
    
    @Override
    protected void addFields(final Vector all) {
        // alg is left out when it is empty; type 2 writes it as a JSON string.
        if (this.algorithm.length() > 0) {
            addField(all, "alg", this.algorithm.toString(), 2);
        }
    }
}
