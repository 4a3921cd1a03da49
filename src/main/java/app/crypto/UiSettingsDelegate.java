package app.crypto;

/**
 * The settings of a map's on-screen controls.
 */
public interface UiSettingsDelegate {
    /**
     * The accepted range of progress is left to the implementation.
     */
    void setProgress(int progress);
}
