package SymeRia;

/**
 * The current time in ticks: 100-nanosecond units since 0001-01-01.
 */
final class Clock2
{
    private Clock2() {
    }

    public static long ticks() {
        return DateTime.now().toTicks();
    }
}
