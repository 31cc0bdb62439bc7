package SymeRia;

/**
 * The current time in ticks: 100-nanosecond units since 0001-01-01 UTC.
 */
final class Clock2
{
    private static final long EPOCH_TICKS = 621355968000000000L;

    private Clock2() {
    }

    public static long ticks() {
        return EPOCH_TICKS + System.currentTimeMillis() * 10000L;
    }
}
