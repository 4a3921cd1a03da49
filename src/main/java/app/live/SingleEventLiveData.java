/*
 * LiveData that hands each set value to at most one observer, once. setValue raises a shared flag,
 * and each wrapped observer forwards a change only if it can atomically clear that flag. With
 * several observers only the first to be notified gets the value, and an observer added later does
 * not receive a value that was already consumed.
 */
package app.live;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import java.util.concurrent.atomic.AtomicBoolean;

public class SingleEventLiveData<T> extends MutableLiveData<T> {

    public final AtomicBoolean hasNewValue = new AtomicBoolean(false);

    @Override
    public void observe(LifecycleOwner owner, final Observer<? super T> observer) {
        super.observe(owner, new Observer<T>(){
            @Override
            public void onChanged(final T t) {
                if (hasNewValue.compareAndSet(true, false)) {
                    observer.onChanged(t);
                }
            }
        });
    }

    @Override
    public void setValue(T value) {
        // The flag must be raised before the base call, because the base setValue notifies active
        // observers right away within the call.
        hasNewValue.set(true);
        super.setValue(value);
    }
}
