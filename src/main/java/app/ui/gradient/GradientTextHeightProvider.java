/*
 * Kotlin zero-argument function that reports a GradientTextView's current height as a boxed float.
 * Before layout, getHeight returns 0, so the result is 0.0.
 */
package app.ui.gradient;

import com.melrenex.family.widget.GradientTextView;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class GradientTextHeightProvider extends Lambda implements Function0 {
   
   public final GradientTextView gradientView;
   
   @Override
   public Object invoke() {
      return (float) this.gradientView.getHeight();
   }
   
   public GradientTextHeightProvider(GradientTextView gradientView) {
      super(0);
      this.gradientView = gradientView;
   }
}
