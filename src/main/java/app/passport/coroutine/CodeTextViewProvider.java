/*
 * Kotlin zero-argument function whose invoke searches the given MobileCodeEditView for the child
 * with id R.id.mobileCodeTip. It returns the child as Object, or null when it is absent.
 */
package app.passport.coroutine;

import com.melrenex.family.R;
import com.melrenex.family.passport.MobileCodeEditView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class CodeTextViewProvider extends Lambda implements Function0 {

    public final MobileCodeEditView editView;

    @Override
    public Object invoke() {
        return editView.findViewById(R.id.mobileCodeTip);
    }

    public CodeTextViewProvider(MobileCodeEditView editView) {
        super(0);
        this.editView = editView;
    }
}
