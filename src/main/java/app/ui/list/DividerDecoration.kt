/*
 * Reserves space after each RecyclerView item and paints the divider drawable into that gap. The
 * constructor fixes one of three modes: vertical, horizontal, or 2 for grid. getItemOffsets widens
 * each child's bounds by the divider size, and onDraw then paints the drawable just past each
 * visible child, so both read the same size helpers. Height can be overridden through
 * customHeight, while width always comes from the drawable.
 */
package app.ui.list

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView

class DividerDecoration(context: Context, orientation: Int, divider: Drawable) :
    RecyclerView.ItemDecoration() {
    private var divider: Drawable

    /**
     * 列表方向：1 纵向，0 横向，2 网格
     */
    private var orientation = LinearLayout.VERTICAL

    /** 自定义设置高度，大于 0 时代替分割线自身高度  */
    var customHeight = 0

    init {
        // Only 0, 1 and 2 are accepted; any other value fails construction with
        // IllegalArgumentException.
        if (orientation == LinearLayout.VERTICAL || orientation == LinearLayout.HORIZONTAL || orientation == 2) {
            this.orientation = orientation
        } else {
            throw IllegalArgumentException("invalid orientation")
        }
        this.divider = divider
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        if (orientation == LinearLayout.VERTICAL) {
            outRect.set(0, 0, 0, getDividerHeight())
        } else if (orientation == LinearLayout.HORIZONTAL) {
            outRect.set(0, 0, getDividerWidth(), 0)
        } else if (orientation == 2) {
            // Grid mode pads all four sides, so two neighbouring items end up separated by twice
            // the divider size.
            outRect.set(getDividerWidth(), getDividerHeight(), getDividerWidth(), getDividerHeight())
        }
    }

    override fun onDraw(c: Canvas, parent: RecyclerView) {
        if (orientation == LinearLayout.VERTICAL) {
            val paddingLeft = parent.paddingLeft
            val paddingRight = parent.width - parent.paddingRight
            val itemCount = parent.childCount
            for (i in 0 until itemCount) {
                val child = parent.getChildAt(i)
                val params = child.layoutParams as RecyclerView.LayoutParams
                // The divider starts below the bottom margin and follows the child's animated
                // vertical shift: bottom 200, margin 8 and translationY 3.6 give top 212, and a
                // height of 2 gives bottom 214.
                val top = child.bottom + params.bottomMargin + Math.round(
                    ViewCompat.getTranslationY(
                        child
                    )
                )
                val bottom = top + getDividerHeight()
                divider.setBounds(paddingLeft, top, paddingRight, bottom)
                divider.draw(c)
            }
        } else if (orientation == LinearLayout.HORIZONTAL) {
            val paddingTop = parent.paddingTop
            val paddingBottom = parent.height - parent.paddingBottom
            val itemCount = parent.childCount
            for (i in 0 until itemCount) {
                val child = parent.getChildAt(i)
                val params = child.layoutParams as RecyclerView.LayoutParams
                // Same placement on the horizontal axis: the divider begins after the right margin
                // plus the rounded translationX and spans the parent's inner height.
                val left = child.right + params.rightMargin + Math.round(
                    ViewCompat.getTranslationX(
                        child
                    )
                )
                val right = left + getDividerWidth()
                divider.setBounds(left, paddingTop, right, paddingBottom)
                divider.draw(c)
            }
        }
    }

    private fun getDividerHeight(): Int {
        // A customHeight of 0 or below falls back to the drawable's intrinsic height, which is -1
        // for drawables without a size.
        return if (customHeight > 0) customHeight else divider.intrinsicHeight
    }

    private fun getDividerWidth(): Int {
        return divider.intrinsicWidth
    }
}
