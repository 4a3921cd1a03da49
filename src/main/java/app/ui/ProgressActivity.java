/*
 * Activity base that, before the base onCreate, gives each of the four API clients the locale_code
 * string as their language and locks the screen to portrait unless allowRotation is set. After
 * that it makes the status bar transparent and adds a ProgressController to its lifecycle. Calls
 * to show or hide progress from other threads are posted to the controller's handler. Activity
 * results go to callbacks kept in pendingResults by request code.
 */
package app.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.util.SparseArray;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

import app.account.AccountManager;
import app.net.CoroutineUtils;
import app.net.ServiceBundle;
import com.melrenex.family.R;
import com.zaltario.ui.ProgressController;

import kotlin.jvm.internal.Intrinsics;

public class ProgressActivity extends AppCompatActivity implements ProgressHost {

    public boolean allowRotation = false;
    public ProgressController progressController;
    /**
     * Callbacks keyed by request code. Callers add entries, and onActivityResult removes each one
     * after delivering its result.
     */
    public SparseArray<ActivityResultCallback> pendingResults = new SparseArray();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Language and orientation are applied before super.onCreate, so they are in place before
        // the base class restores any fragments.
        ServiceBundle services = AccountManager.getRepository(this);
        String lang = this.getString(R.string.locale_code);
        services.accountClient.setLanguage(lang);
        services.productClient.setLanguage(lang);
        services.mediaClient.setLanguage(lang);
        services.friendClient.setLanguage(lang);
        // allowRotation is read at this point, so a subclass must set it before this onCreate
        // runs, for example in a field initializer.
        if (!allowRotation) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        super.onCreate(savedInstanceState);
        Window window = this.getWindow();
        Intrinsics.checkExpressionValueIsNotNull(window, "window");
        CoroutineUtils.setTransparentStatusBar(window);
        CoroutineUtils.setLightStatusBar(this, false);
        this.progressController = new ProgressController(this);
        getLifecycle().addObserver(this.progressController);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A matched callback runs once and is then removed. A result with no callback goes to
        // onUnhandledActivityResult, which does nothing unless a subclass overrides it.
        ActivityResultCallback cb = pendingResults.get(requestCode);
        if (cb != null) {
            cb.onResult(resultCode, intent);
            pendingResults.remove(requestCode);
        } else {
            onUnhandledActivityResult();
        }
    }

    public void onUnhandledActivityResult() {
    }

    @Override
    public void showProgress(boolean cancelable) {
        ProgressController controller = this.progressController;
        // Off the main thread the call is posted to the controller's handler, and the controller
        // shows the progress later from there.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            controller.handler.post(() -> controller.showProgress(cancelable));
        } else {
            controller.showProgress(cancelable);
        }
    }

    @Override
    public void hideProgress() {
        ProgressController controller = this.progressController;
        if (Looper.myLooper() != Looper.getMainLooper()) {
            controller.handler.post(() -> controller.hideProgress());
        } else if (--controller.showCount <= 0) {
            controller.doDismiss();
            if (controller.showCount < 0) {
                Log.e("ProgressController", "showProgress-hideProgress not match");
            }
            controller.showCount = 0;
        }
    }
}
