package app.ui;

import androidx.recyclerview.widget.PagerSnapHelper;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.functions.Function0;

/**
 * Zero-argument factory given to CoroutineUtils.lazy. Every invoke() builds a fresh PagerSnapHelper;
 * the lazy wrapper is what makes one per field.
 */
public final class SnapHelperFactory extends Lambda implements Function0 {
  public static final SnapHelperFactory INSTANCE = new SnapHelperFactory();

  @Override
  public Object invoke() {
    return new PagerSnapHelper();
  }

  public SnapHelperFactory() {
    // The arity 0 matches Function0.
    super(0);
  }
}
