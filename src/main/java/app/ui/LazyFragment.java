/*
 * Fragment base that puts off loading until its view exists and it is visible. It reports through
 * onVisibilityChanged, with true for the first load of a view and false for later reloads. Loads
 * come from the user-visible hint, onActivityCreated and onResume. onDestroyView resets the flags,
 * so a recreated view counts as a first load again. Progress requests go to the host activity when
 * it is a ProgressActivity.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

public abstract class LazyFragment extends Fragment implements ProgressHost {

    /**
     * isViewCreated is true from onCreateView until onDestroyView. isLoaded is true once the first
     * load of the current view has been reported.
     */
    public boolean isViewCreated = false;
    public boolean isLoaded = false;
    /**
     * isFirstResume lets the first onResume pass without reloading. While skipNextResume is true,
     * every onResume skips its reload, and nothing in this class clears it.
     */
    public boolean isFirstResume = true;
    public boolean skipNextResume = false;

    @Override
    public void showProgress(boolean cancelable) {
        // When the host is not a ProgressActivity, or the fragment is detached and getActivity is
        // null, the call does nothing.
        if (this.getActivity() instanceof ProgressActivity) {
            ((ProgressActivity)this.getActivity()).showProgress(cancelable);
        }

    }

    @Override
    public void hideProgress() {
        if (this.getActivity() instanceof ProgressActivity) {
            ((ProgressActivity)this.getActivity()).hideProgress();
        }

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // The hint may be set before the view exists. lazyLoad then does nothing, and the load
        // waits for onActivityCreated.
        if (this.getUserVisibleHint() && this.isResumed()) {
            this.lazyLoad(false);
        }

    }

    // The first call after the view exists is the first load; later ones are reloads unless forced.
    public final void lazyLoad(boolean force) {
        if (this.isViewCreated) {
            // With the view created but not loaded, the first call sets isLoaded and reports true.
            // After that, lazyLoad(false) reports false and lazyLoad(true) reports nothing.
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
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (this.getUserVisibleHint()) {
            // Passing true means a view that has already been loaded gets no second report here.
            this.lazyLoad(true);
        }

    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Set before the subclass builds its view, so from then on lazyLoad treats the view as
        // present.
        this.isViewCreated = true;
        return this.createContentView(inflater, container, savedInstanceState);
    }

    public abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public void onContentViewCreated(View view, Bundle savedInstanceState) {
    }

    public void onVisibilityChanged(boolean firstLoad) {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.isViewCreated = false;
        // Clearing isLoaded makes the next view of this fragment report a first load again.
        if (this.isLoaded) {
            this.isLoaded = false;
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (this.skipNextResume) {
            return;
        }

        // onActivityCreated has already done the first load, so the first resume only clears the
        // flag. Later resumes, such as returning from another screen, reload with firstLoad false.
        if (this.isFirstResume) {
            this.isFirstResume = false;
            return;
        }

        if (this.getUserVisibleHint()) {
            this.lazyLoad(false);
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        this.onContentViewCreated(view, savedInstanceState);
    }

}
