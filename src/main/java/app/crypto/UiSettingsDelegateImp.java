/*
 * Holds display flags for a settings screen and applies them to its views: setProgress pushes a
 * value into the progress view, and the handler shows or hides one view per message code according
 * to the matching flag. Both paths cast the host to SettingsScreen. The handler reads each flag
 * when the message runs, not when it is sent.
 */
package app.crypto;

import android.os.Handler;
import android.util.Log;
import android.os.Message;
import android.view.View;

public final class UiSettingsDelegateImp implements UiSettingsDelegate {
    public boolean darkMode = true;
    public boolean showRuler = false;
    public boolean animated = true;
    public boolean showPanel = true;
    public boolean showOverlay = true;
    public boolean showTitle = false;

    public UiController host;

    public UiSettingsDelegateImp(UiController host) {
        this.host = host;
    }

    @Override
    public final void setProgress(int progress) {
        SettingsScreen host = (SettingsScreen) this.host;
        ProgressView progressView = host.progressView;
        if (progressView != null) {
            progressView.origin = 0;
            progressView.progress = progress;
            // Recalculation is skipped while the view has no size yet, but the new origin and
            // progress are still stored in its fields.
            if (progressView.getWidth() != 0 && progressView.getHeight() != 0) {
                progressView.recalculate();
                progressView.postInvalidate();
            }
            host.progressView.postInvalidate();
            if (host.titleView.getVisibility() == View.VISIBLE) {
                host.titleView.postInvalidate();
            }
        }
    }

    /**
     * Built with the no-argument Handler constructor, so it binds to the looper of the thread that
     * creates this object and every message is handled there.
     */
    public final Handler handler = new Handler() {
        @Override
        public final void handleMessage(Message msg) {
            if (msg != null) {
                // Messages that arrive while host is null are dropped.
                if (host != null) {
                    try {
                        // Codes 0 to 3 select the panel, title, overlay and ruler views; any other
                        // code is ignored.
                        switch (msg.what) {
                            case 0:
                                if (showPanel) {
                                    ((SettingsScreen) host).panelView.setVisibility(View.VISIBLE);
                                } else {
                                    ((SettingsScreen) host).panelView.setVisibility(View.GONE);
                                }
                                break;
                            case 1:
                                if (showTitle) {
                                    ((SettingsScreen) host).titleView.setVisibility(View.VISIBLE);
                                    ((SettingsScreen) host).updateTitle();
                                } else {
                                    // Hiding the title also clears its text and count; the branch
                                    // above calls updateTitle when it is shown again.
                                    TitleView titleView = ((SettingsScreen) host).titleView;
                                    titleView.text = "";
                                    titleView.count = 0;
                                    titleView.setVisibility(View.GONE);
                                }
                                break;
                            case 2:
                                if (showOverlay) {
                                    ((SettingsScreen) host).overlayView.setVisibility(View.VISIBLE);
                                } else {
                                    ((SettingsScreen) host).overlayView.setVisibility(View.GONE);
                                }
                                break;
                            case 3:
                                if (showRuler) {
                                    ((SettingsScreen) host).rulerView.setVisibility(View.VISIBLE);
                                } else {
                                    ((SettingsScreen) host).rulerView.setVisibility(View.GONE);
                                }
                                break;
                        }
                    } catch (Throwable th) {
                        // Failures such as a host that is not a SettingsScreen or a null view are
                        // logged here rather than thrown.
                        Log.e("UiSettingsDelegateImp", "handle_handleMessage", th);
                    }
                }
            }
        }
    };

}
