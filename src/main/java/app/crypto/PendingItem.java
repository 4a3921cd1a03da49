package app.crypto;

/**
 * An entry of PendingQueue; its state says whether it is offered (0) or failed (below 0).
 */
public class PendingItem {
    /**
     * Defaults to 0, so a new item counts as offered.
     */
    public int state;
}
