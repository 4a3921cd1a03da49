package app.ui;

import android.graphics.Color;
import android.view.animation.DecelerateInterpolator;
import android.widget.Scroller;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.net.CoroutineUtils;
import app.ui.list.PageSelectionListener;
import app.ui.list.PagingAdapter;
import app.ui.list.ItemClickListener;
import app.ui.list.SnapScrollListener;
import app.ui.list.SnapScrollListener.NotifyMode;

import com.zaltario.ui.rv.ORecycleView;

import androidx.recyclerview.widget.SnapHelper;
import androidx.recyclerview.widget.PagerSnapHelper;

import kotlin.Lazy;
import kotlin.jvm.internal.Intrinsics;

import java.util.List;

/**
 * Binds a horizontal list to the shared snapHelper and adds a SnapScrollListener to it. Each call
 * to setupAdapter adds one more listener.
 */
abstract public class SnapRecyclerBinder<T> extends BaseListFragment<T> implements ItemClickListener, PageSelectionListener
{
  /**
   * Built on the first getValue() through SnapHelperFactory. The same instance is then reused by
   * every setupAdapter call on this binder.
   */
  public final Lazy<PagerSnapHelper> snapHelper = CoroutineUtils.lazy(SnapHelperFactory.INSTANCE);

  @Override
  public void setupAdapter(ORecycleView root, PagingAdapter<T> adapter) {
    // A null adapter fails fast, before any view state is changed.
    if (adapter == null) Intrinsics.checkNotNullParameter(null, "adapter");

    root.setBackgroundColor(Color.TRANSPARENT);

    RecyclerView list = root.getRecyclerView();
    if (list.getContext() == null) Intrinsics.throwNpe();
    // The list is horizontal and not reversed, so position 0 sits at the left in left-to-right
    // layouts.
    list.setLayoutManager(new LinearLayoutManager(list.getContext(), RecyclerView.HORIZONTAL, false));

    SnapHelper helper = this.snapHelper.getValue();
    NotifyMode mode = NotifyMode.NOTIFY_ON_IDLE;

    if (helper == null) Intrinsics.checkNotNullParameter(null, "snapHelper");

    // Reattachment happens only when the list has changed. Binding the same list again skips this
    // block but still reaches the listener added at the end.
    // Unhook from the previous list first, so it stops forwarding scroll and fling events to
    // this helper.
    // Some other fling listener already on the list makes this throw rather than replace it.
    helper.attachToRecyclerView(list);

    // NOTIFY_ON_IDLE is passed with this binder as the callback target.
    list.addOnScrollListener(new SnapScrollListener(helper, mode, this));
  }

}
