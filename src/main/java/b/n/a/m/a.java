package b.n.a.m;

/**
 * Callback taking the new checked state of a toggle.
 */
public interface a {
    void a(boolean isChecked);
}
