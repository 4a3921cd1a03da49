/*
 * Inflates the layout whose id getFragmentResId returns as the fragment's content view; subclasses
 * override that id and the toolbar and title getters, which return 0 and null here.
 */
package app.ui;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import kotlin.jvm.internal.Intrinsics;

/**
 * Fragment whose content view is inflated from {@link #getFragmentResId()}.
 */
public class InflatingFragment extends BaseFragment {
  @Override
  public View createContentView(LayoutInflater inflater,
                                ViewGroup container, Bundle savedInstanceState) {
    if (inflater == null) {
      Intrinsics.checkNotNullParameter(null, "inflater");
    }

    // Passing false leaves attaching the view to the caller, while the container still supplies
    // layout parameters.
    View view = inflater.inflate(this.getFragmentResId(), container, false);
    Intrinsics.checkExpressionValueIsNotNull(view, "inflater.inflate(fragmentResId, container, false)");
    return view;
  }

  public int getFragmentResId() {
    return 0;
  }

  public Boolean getFloatingToolbar() {
    return null;
  }

  public String getPageTitle() {
    return null;
  }

  public Parcelable[] savedParcelables;
}
