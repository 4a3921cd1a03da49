/*
 * Shows the privacy terms with agree and disagree buttons. createContentView inflates the layout.
 * onActivityCreated, which runs after the view exists, fills in the HTML text and wires up the
 * buttons. Agree hands off to PrivacyAgreeListener; disagree closes every activity of this
 * affinity in the task.
 */
package app.map;

import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;

import app.ui.BaseFragment;

import com.melrenex.family.R;

import kotlin.jvm.internal.Intrinsics;

public final class PrivacyFragment extends BaseFragment {
    @Override
    public View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (inflater == null) {
            Intrinsics.checkNotNullParameter(null, "inflater");
            throw null;
        }

        // attachToRoot is false, so the fragment machinery, not inflate, adds the view to the
        // container.
        View view = inflater.inflate(R.layout.fragment_privacy_cn, container, false);
        Intrinsics.checkExpressionValueIsNotNull(view, "inflater.inflate(R.layou…acy_cn, container, false)");
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The view lookups below require onCreateView to have returned a view; getView() is null otherwise
        // and a NullPointerException is thrown.

        View root;
        {
            root = getView();
            if (root == null) {
                Intrinsics.throwNpe();
                throw null;
            }
        }

        TextView textView = (TextView) root.findViewById(R.id.tv_2);
        // The string holds HTML. LinkMovementMethod makes its links clickable. On API 24 and up
        // the legacy mode matches what the older one-argument fromHtml produces.
        String raw = textView.getContext().getString(R.string.privacy_raw);
        textView.setMovementMethod(LinkMovementMethod.getInstance());
        textView.setText(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? Html.fromHtml(raw, Html.FROM_HTML_MODE_LEGACY)
                : Html.fromHtml(raw));
        {
            // getView() is read again before each lookup, and each read has the same null check.
            root = getView();
            if (root == null) {
                Intrinsics.throwNpe();
                throw null;
            }
        }
        View agreeButton = root.findViewById(R.id.agree);
        // The button itself is passed so that the listener can take its context from it.
        agreeButton.setOnClickListener(new PrivacyAgreeListener(agreeButton, this));
        {
            root = getView();
            if (root == null) {
                Intrinsics.throwNpe();
                throw null;
            }
        }
        root.findViewById(R.id.disagree).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                FragmentActivity activity = getActivity();
                if (activity != null) {
                    // finishAffinity closes this activity and every activity below it in the task
                    // that shares its affinity.
                    ActivityCompat.finishAffinity(activity);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
