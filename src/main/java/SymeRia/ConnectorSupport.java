package SymeRia;

/**
 * Prepares a connector's output row.
 */
public final class ConnectorSupport {
    private ConnectorSupport() {
    }

    /**
     * Copies the context's settings (the table script's repeat elements, response path and the
     * like) into the output row, keeping any value the row already holds.
     */
    public static void applyDefaults(RequestContext context, Row output) {
        // false is what keeps the row's existing values over the context's settings.
        StringUtils.copyOptions(context.settings, output, false);
    }
}
