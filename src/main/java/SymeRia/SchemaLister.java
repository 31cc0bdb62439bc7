/*
 * Exposes a caller object's listSchemas and getSchema methods as a SchemaProvider through
 * ReflectiveCaller, binding them by name under a lock the first time either one is used. Both
 * operations swallow failures: they log a warning when a logger is set, then return an empty list
 * or null.
 */
package SymeRia;

import java.util.ArrayList;
import java.util.List;

public class SchemaLister extends ReflectiveCaller implements SchemaProvider
{
    /**
     * Declared volatile so the unlocked check in ensureInitialized sees a true value that another
     * thread set inside the lock.
     */
    private volatile Boolean initialized;
    private Logger logger;
    private Object lock;
    
    public SchemaLister(final Object caller) {
        // The 2 matches the two method slots, 0 and 1, that are bound in ensureInitialized.
        super(caller, 2);
        this.initialized = false;
        this.lock = new Object();
    }
    
    public void setLogger(final Logger logger) {
        this.logger = logger;
    }
    
    @Override
    public List<String> listSchemas() {
        try {
            this.ensureInitialized();
            final Object result = this.invoke(0, new Object[0]);
            if (result instanceof List) {
                final List<String> list = (List<String>)result;
                // The target's list is copied so that callers can change the result without
                // affecting the target. A non-List result, including null, gives an empty list.
                return new ArrayList<String>(list);
            }
            return new ArrayList<String>();
        }
        catch (Exception ex) {
            if (this.logger != null) {
                // The warning text is the exception message with "Warning: " in front of it.
                this.logger.log(3, ResourceKeys.DEFAULT.lookup("ListSchemas"), ErrorFactory.format("Warning: {0}", new Object[] { StringUtils.getMessage(ex) }));
            }
            return new ArrayList<String>();
        }
    }
    
    @Override
    public String getSchema(final String name) throws Exception {
        try {
            this.ensureInitialized();
            // A non-String result fails this cast, and the catch below turns that failure into
            // null.
            return (String)this.invoke(1, new Object[] { name });
        }
        catch (Exception ex) {
            if (this.logger != null) {
                this.logger.log(3, ResourceKeys.DEFAULT.lookup("GetSchema"), ErrorFactory.format("Warning: {0}", new Object[] { StringUtils.getMessage(ex) }));
            }
            return null;
        }
    }
    
    // binds the target's methods by name on first use
    private void ensureInitialized() throws Exception {
        if (!this.initialized) {
            synchronized (this.lock) {
                if (this.initialized) {
                    return;
                }
                // The flag is set once binding ends, so no thread sees it before the methods are
                // bound; if bindMethod throws, later calls do not retry and invoke fails instead.
                try {
                    this.bindMethod(0, "listSchemas", new Class[0]);
                    this.bindMethod(1, "getSchema", new Class[] { String.class });
                }
                finally {
                    this.initialized = true;
                }
            }
        }
    }
}
