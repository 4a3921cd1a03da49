/*
 * Renders a map marker image as a suspend lambda. It inflates the marker_bg layout, puts the given
 * bitmap into its icon view, and returns the view drawn to a bitmap, or null on any exception.
 * invoke builds a fresh instance through create, which stores the scope, and then runs
 * invokeSuspend straight away with Unit.
 */
package app.map.location;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import app.net.CoroutineUtils;

import com.melrenex.family.R;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

@DebugMetadata(c = "com.zaltario.lbs.MarkerOptionBuilder$createMarkerView$2", f = "MarkerOptionBuilder.kt", l = {}, m = "invokeSuspend")
public final class MarkerBitmapCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public CoroutineScope scope;
    public final MarkerOptionBuilder builder;
    public final Bitmap bitmap;

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineUtils.throwOnFailure(result);
        Bitmap bitmap;
        try {
            View view = LayoutInflater.from(this.builder.context).inflate(R.layout.marker_bg, null);
            View iconView = view.findViewById(ViewIdResources.marker_item_icon);
            ((ImageView) iconView).setImageBitmap(this.bitmap);
            // Measuring with UNSPECIFIED and size 0 lets the view take its own wanted size. Both
            // measure and layout must run before the drawing cache has anything to draw.
            view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            view.buildDrawingCache();
            bitmap = view.getDrawingCache();
        } catch (Exception e) {
            // Covers a missing or wrong-typed icon view as well as inflation errors, so callers
            // must handle a null result.
            bitmap = null;
        }
        return bitmap;
    }

    public MarkerBitmapCoroutine(MarkerOptionBuilder builder, Bitmap bitmap, Continuation completion) {
        // Arity 2 matches Function2: the scope and the continuation.
        super(2, completion);
        this.builder = builder;
        this.bitmap = bitmap;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        MarkerBitmapCoroutine coroutine = new MarkerBitmapCoroutine(this.builder, this.bitmap, completion);
        coroutine.scope = (CoroutineScope) value;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object value, Object completion) {
        return ((MarkerBitmapCoroutine) (Object) create(value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
    }
}
