package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class LazyFragment extends Fragment implements ProgressHost {

    public boolean isViewCreated = false;
    public boolean isLoaded = false;
    public boolean isFirstResume = true;
    public boolean skipNextResume = true;

    @Override
    public void showProgress(boolean loading) {
        if (this.r() instanceof ProgressActivity) {
            ((ProgressActivity)this.r()).showProgress(loading);
        }

    }

    @Override
    public void hideProgress() {
        if (this.r() instanceof ProgressActivity) {
            ((ProgressActivity)this.r()).hideProgress();
        }

    }

    @Override
    public void L0(boolean isVisibleToUser) {
        super.L0(isVisibleToUser);
        if (this.N && this.a_4 >= 4) {
            this.lazyLoad(false);
        }

    }

    // The first call after the view exists reports a load; later calls report hiding unless forced.
    public final void lazyLoad(boolean force) {
        if (this.isViewCreated) {
            if (this.isLoaded) {
                if (!force) {
                    this.onVisibilityChanged(false);
                }
            } else {
                this.isLoaded = true;
                this.onVisibilityChanged(true);
            }
        }

    }

    @Override
    public void V(Bundle savedInstanceState) {
        this.D = true;

        if (this.N) {
            this.lazyLoad(true);
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.isViewCreated = true;
        return this.createContentView(inflater, container, savedInstanceState);
    }

    public abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public void onContentViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onVisibilityChanged(boolean isVisible) {
    }

    @Override
    public void g0() {
        this.D = true;
        this.isViewCreated = false;
        if (this.isLoaded) {
            this.isLoaded = false;
        }

    }

    @Override
    public void n0() {
        this.D = true;
    }

    @Override
    public void r0() {
        this.D = true;
        if (this.skipNextResume) {
            return;
        }

        if (this.isFirstResume) {
            this.isFirstResume = false;
            return;
        }

        if (this.N) {
            this.lazyLoad(false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.onContentViewCreated(view, savedInstanceState);
    }

}
