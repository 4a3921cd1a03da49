package b.n.a.m;

/**
 * Callback with a single no-argument notification.
 */
public interface b_2 {
    void o();
}
