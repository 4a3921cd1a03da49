package app.map;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melrenex.family.R;

import kotlin.jvm.internal.Intrinsics;

/**
 * Confirmation dialog that shows the inviting friend's name in highlighted colour.
 */
public final class AgreeInviteDialog extends BaseConfirmDialog {
    public AgreeInviteDialog(String friendName) {
        super();
        if (friendName != null) {
            this.friendName = friendName;
        } else {
            Intrinsics.checkNotNullParameter(null, "friendName");
            throw null;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater == null) {
            Intrinsics.checkNotNullParameter(null, "inflater");
            throw null;
        }
        View view = super.onCreateView(inflater, container, savedInstanceState);
        String part1 = getString(R.string.agreeinvite_dlg_text1);
        Intrinsics.checkExpressionValueIsNotNull(part1, "getString(R.string.agreeinvite_dlg_text1)");
        // The span range runs from the end of part1 to the end of the whole text. For example, a
        // 10-character prefix and an 11-character name give the range 10 to 21.
        String content1 = part1 + this.friendName;
        TextView textView = this.titleView;
        if (textView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialogTextView1");
            throw null;
        }
        int len = part1.length();
        int len2 = content1.length();
        Context context = getContext();
        if (context == null) {
            // Throws if there is no context, so this must only run while the dialog is attached.
            Intrinsics.throwNpe();
            throw null;
        }
        int color = ContextCompat.getColor(context, 2131034172);
        // Highlight the friend's name appended to the text
        SpannableString builder = new SpannableString(content1);
        // The exclusive span does not spread the highlight to text inserted
        // at either edge.
        builder.setSpan(new ForegroundColorSpan(color), len, len2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(builder);
        TextView textView2 = this.messageView;
        if (textView2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialogTextView2");
            throw null;
        }
        textView2.setText(getString(2131755041));
        Button button = this.positiveButton;
        if (button == null) {
            Intrinsics.throwUninitializedPropertyAccessException("positiveButton");
            throw null;
        }
        button.setText(getString(2131755039));
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDismissed() {
    }


    public final String friendName;
}
