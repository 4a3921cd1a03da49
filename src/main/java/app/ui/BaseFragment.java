/*
 * Fragment base that, on attach, creates an event-bus registry and a user-event registry and adds
 * both as observers of the fragment's lifecycle. Its four user callbacks are empty, so subclasses
 * override only the ones they need.
 */
package app.ui;

import android.content.Context;

import androidx.fragment.app.Fragment;

import app.passport.UserListener;
import com.zaltario.repo.passport.UserEventRegistry;
import com.zaltario.sys.lifecycle.EventBusRegistry;

public abstract class BaseFragment extends LazyFragment implements UserListener {

    public EventBusRegistry<Fragment> eventBusRegistry;
    public UserEventRegistry userEventRegistry;

    @Override
    public void onAttach(Context activity) {
        super.onAttach(activity);
        // The null checks keep a fragment that is attached again from creating a second registry
        // and adding a second observer to its lifecycle.
        if (this.eventBusRegistry == null) {
            this.eventBusRegistry = new EventBusRegistry(this);
            getLifecycle().addObserver(this.eventBusRegistry);
        }

        if (this.userEventRegistry == null) {
            this.userEventRegistry = new UserEventRegistry(activity, this);
            getLifecycle().addObserver(this.userEventRegistry);
        }
    }

    @Override
    public void onSessionReset() {
    }

    @Override
    public void onUserInvalid() {
    }

    @Override
    public void onSyncStatus(int status ) {
    }

    @Override
    public void onDataChanged() {
    }
}
