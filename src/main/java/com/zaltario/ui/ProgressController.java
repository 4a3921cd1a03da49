/*
 * Shows one untitled, transparent progress dialog with a spinning image over an AppCompatActivity.
 * Nested show and hide requests are counted, so the dialog stays up until every show is matched.
 * showProgress raises showCount and shows the dialog at once if the host is at least STARTED;
 * hideProgress lowers it and dismisses the dialog at zero. The lifecycle hooks take the dialog
 * down on ON_STOP without touching the count, and rebuild it on ON_START while requests are still
 * pending.
 */
package com.zaltario.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.app.AppCompatDialog;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.OnLifecycleEvent;

import com.melrenex.family.R;
import app.ui.ViewIds;

/**
 * 进度显示控制器
 */
public class ProgressController implements LifecycleObserver {
    /**
     * The number of outstanding show requests; hideProgress resets it to 0 if it drops below zero.
     */
    public int showCount = 0;

    /**
     * Cast to LifecycleRegistry in incrementAndShow, so the host must supply that type.
     */
    public Lifecycle lifecycle;
    /**
     * Null while nothing is shown; showDialog also uses it to avoid building a second dialog.
     */
    public AppCompatDialog dialog;
    public AppCompatActivity host;

    public Handler handler = new Handler(Looper.getMainLooper());

    public ProgressController(AppCompatActivity activity) {
        this.lifecycle = activity.getLifecycle();
        this.host = activity;
    }

    /**
     * 显示进度
     */
    public final void incrementAndShow(final boolean canCancel) {
        showCount++;

        // Below STARTED the count still rises and doShow shows the dialog at the next ON_START.
        // For example, showProgress called in onCreate leaves the count at 1 with no dialog until
        // the activity starts.
        if (((LifecycleRegistry) lifecycle).getCurrentState().compareTo(Lifecycle.State.STARTED) >= 0) {
            showDialog(canCancel);
        }
    }

    /**
     * 多次显示时通过 {@link #showCount} 计数，与 {@link #hideProgress()} 配对使用
     */
    public void showProgress(boolean canCancel) {
        incrementAndShow(canCancel);
    }

    /**
     * 减少计数，
     * <p>
     * <p>如果想直接隐藏，可直接调用 {@link #doDismiss() }</p>
     */
    public final void hideProgress() {
        // Two shows followed by three hides: 2→1, then 0 dismisses the dialog, then -1 dismisses
        // again (a no-op), logs the mismatch and resets the count to 0.
        showCount--;
        if (showCount <= 0) {
            doDismiss();

            if (showCount < 0) {
                Log.e("ProgressController", "showProgress-hideProgress not match");
            }
            showCount = 0;
        }
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void doShow() {
        // Always passes true, so a dialog rebuilt on start can be cancelled even if it was first
        // shown with canCancel false.
        showDialog(true);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void doDismiss() {
        // Does nothing when no dialog exists, so ON_STOP and hideProgress can both call it safely.
        if (dialog != null) {
            AppCompatDelegate delegate = dialog.getDelegate();
            ImageView imageView = delegate.findViewById(ViewIds.image_progress);
            // The spinning animation is cleared before the dialog is dismissed.
            imageView.clearAnimation();
            this.dialog.dismiss();
            // Clearing the field lets the next showDialog build a fresh dialog.
            this.dialog = null;
        }
    }

    public void showDialog(boolean canCancel) {
        // Stops the ON_START hook from showing a dialog when no request is pending.
        if (showCount <= 0) {
            return;
        }
        // An existing dialog is reused, so the canCancel value of later calls does not reach it.
        if (this.dialog == null) {
            this.dialog = new AppCompatDialog(host, 0);
            AppCompatDialog progressDialog = this.dialog;
            progressDialog.setCanceledOnTouchOutside(false);
            progressDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            View displayView = LayoutInflater.from(host).inflate(R.layout.custom_dialog_progress, null);
            displayView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            progressDialog.setContentView(displayView);
            // Turns off the dimming and makes the window background transparent, so only the
            // inflated layout is visible.
            progressDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            progressDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            progressDialog.setCancelable(canCancel);
            progressDialog.show();
            ImageView imageView = displayView.findViewById(ViewIds.image_progress);
            imageView.startAnimation(AnimationUtils.loadAnimation(host, R.anim.rotate_infinite));
        }
    }
}
