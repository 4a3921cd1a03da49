/*
 * Two-method listener interface for confirming or dismissing something.
 */
package app.map;

public interface Callbacks {
    void onConfirm();

    void onDismiss();
}
