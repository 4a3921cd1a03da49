package app.ui;

import android.os.Bundle;

import app.passport.UserListener;
import com.zaltario.repo.passport.UserEventRegistry;
import com.zaltario.sys.lifecycle.EventBusRegistry;

/**
 * Base of the app's screens: a ProgressActivity that, as BaseFragment does for fragments, is
 * registered with EventBus while it lives (its @Subscribe methods get their events) and is told of
 * user changes through the UserListener methods, which do nothing unless a screen overrides them.
 */
public class BaseActivity extends ProgressActivity implements UserListener {

    /**
     * Both registries are null before onCreate and are assigned only after super.onCreate returns.
     */
    public EventBusRegistry<BaseActivity> eventBusRegistry;
    public UserEventRegistry<BaseActivity> userEventRegistry;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.eventBusRegistry = new EventBusRegistry<>(this);
        // Registered as a lifecycle observer, so EventBus registration follows the activity's
        // lifecycle without manual calls.
        getLifecycle().addObserver(this.eventBusRegistry);
        // The activity acts both as the owner and as the listener that is told of user changes.
        this.userEventRegistry = new UserEventRegistry<>(this, this);
        getLifecycle().addObserver(this.userEventRegistry);
    }

    @Override
    public void onSessionReset() {
    }

    @Override
    public void onUserInvalid() {
    }

    @Override
    public void onSyncStatus(int status) {
    }

    @Override
    public void onDataChanged() {
    }
}
