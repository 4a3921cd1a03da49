/*
 * Fills in a dialog built by BaseConfirmDialog, setting its title, message and positive button
 * text from string resources. It has no dismissal behaviour of its own: onDismissed is empty.
 */
package app.map;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

public final class ConfirmDialogFragment extends BaseConfirmDialog {
    @Override
    public void onDismissed() {
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // A null inflater fails Kotlin's parameter check, which throws. The base class must have
        // assigned titleView, messageView and positiveButton, or an uninitialized-property
        // exception is thrown instead.
        if (layoutInflater != null) {
            // The base call comes first because it inflates the layout and sets the three view
            // fields read below.
            View onCreateView = super.onCreateView(layoutInflater, viewGroup, bundle);
            TextView textView = this.titleView;
            if (textView != null) {
                textView.setText(getString(2131755113));
                textView = this.messageView;
                if (textView != null) {
                    textView.setText(getString(2131755114));
                    Button button = this.positiveButton;
                    if (button != null) {
                        button.setText(getString(2131755112));
                        // The inflated root is returned only after all three views have their
                        // text.
                        return onCreateView;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("positiveButton");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("dialogTextView2");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("dialogTextView1");
            throw null;
        }
        Intrinsics.checkNotNullParameter(null, "inflater");
        throw null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
