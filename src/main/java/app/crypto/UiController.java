package app.crypto;

/**
 * The screen whose controls UiSettingsDelegateImp shows and hides.
 */
public interface UiController {
}
