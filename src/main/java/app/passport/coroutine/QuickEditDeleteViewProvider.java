/*
 * Kotlin zero-argument function that finds the child with id R.id.delete inside the given
 * QuickEditView on each invoke. It returns the child as Object, or null if it is absent.
 */
package app.passport.coroutine;

import com.melrenex.family.R;
import com.melrenex.family.passport.QuickEditView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class QuickEditDeleteViewProvider extends Lambda implements Function0 {

    public final QuickEditView quickEditView;

    @Override
    public Object invoke() {
        return quickEditView.findViewById(R.id.delete);
    }

    public QuickEditDeleteViewProvider(QuickEditView quickEditView) {
        super(0);
        this.quickEditView = quickEditView;
    }
}
