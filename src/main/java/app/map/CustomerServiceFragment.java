/*
 * Customer-service page that reports a show_service analytics event when its activity is created
 * and copies the text of the tvQQ view to the clipboard when btnCopy is tapped. Title,
 * floating-toolbar flag and layout id are plain fields returned by the InflatingFragment getters.
 * findView caches looked-up views by id in viewCache, which onDestroyView clears so a recreated
 * view is searched afresh.
 */
package app.map;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import app.analytics2.AnalyticsHub;
import app.ui.InflatingFragment;

import com.melrenex.family.R;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class CustomerServiceFragment extends InflatingFragment {
    @Override
    public String getPageTitle() {
        return title;
    }

    @Override
    public Boolean getFloatingToolbar() {
        return floatingToolbar;
    }

    @Override
    public int getFragmentResId() {
        return layoutId;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs on every activity creation, so a recreated fragment reports the event again.
        AnalyticsHub.instance.trackEvent("show_service");
        ((Button) findView(R.id.btnCopy)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
                CustomerServiceFragment fragment = CustomerServiceFragment.this;
                ClipboardManager clipboardManager;
                Object systemService;
                Context context = fragment.getContext();
                if (context != null) {
                    systemService = context.getSystemService("clipboard");
                } else {
                    systemService = null;
                }
                // Without a context or a clipboard service clipboardManager stays null; the copy
                // is then skipped, yet the toast below is still shown.
                if ((systemService instanceof ClipboardManager ? systemService : null) != null) {
                    clipboardManager = (ClipboardManager) systemService;
                } else {
                    clipboardManager = null;
                }
                TextView qqView = (TextView) fragment.findView(R.id.tvQQ);
                Intrinsics.checkExpressionValueIsNotNull(qqView, "tvQQ");
                // The clip gets an empty label; only the text matters.
                ClipData clipData = ClipData.newPlainText("", qqView.getText());
                if (clipboardManager != null) {
                    clipboardManager.setPrimaryClip(clipData);
                }
                Toast.makeText(fragment.getContext(), "复制成功", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the cache keeps later lookups from returning views of the destroyed hierarchy.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }


    public String title = "我的客服";

    public Boolean floatingToolbar = Boolean.TRUE;

    public int layoutId = 2131427382;

    public HashMap viewCache;

    /**
     * Returns the cached view for id, otherwise searches the current root view and stores the
     * result. Without a root view it returns null and caches nothing; a null search result is
     * stored but reads back as a miss, so it is retried next call.
     */
    public View findView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap<>();
        }
        HashMap<Integer, View> view = this.viewCache;
        View ret = (View) view.get(Integer.valueOf(id));
        if (ret != null) {
            return ret;
        }
        ret = getView();
        if (ret == null) {
            return null;
        }
        ret = ret.findViewById(id);
        view.put(Integer.valueOf(id), ret);
        return ret;
    }
}
