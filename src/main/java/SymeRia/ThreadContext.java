package SymeRia;

/**
 * Per-thread state that starts as null on each thread until set is called on that thread.
 */
public final class ThreadContext {
  private static ContextLocal local = new ContextLocal();
  static class ContextLocal
      extends ThreadLocal {
    private ContextLocal() {
    }
    @Override
    public Object initialValue() {
      return null;
    }
  }
  public static ThreadState get() {
    return (ThreadState) local.get();
  }
  public static void set(ThreadState state) {
    local.set(state);
  }
}
