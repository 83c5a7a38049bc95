// Stands in for daimajia's SwipeLayout (com.daimajia.swipe.SwipeLayout), which no registry serves:
// a FrameLayout whose last child is the surface. Dragging the surface to the left pulls the view
// given to addDrag(DragEdge.Right, view) in after its right edge; on release it settles open or
// closed.
package com.daimajia.swipe

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.customview.widget.ViewDragHelper

class SwipeLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    enum class DragEdge { Right }

    /** PullOut: the dragged-in view moves along with the surface. */
    enum class ShowMode { PullOut }

    var showMode = ShowMode.PullOut

    /** While false, touches are not taken as swipes (an open row stays open). */
    var isSwipeEnabled = true

    private var rightView: View? = null

    /** How far the surface is moved from its place, from -(right view's width) to 0. */
    private var offset = 0

    private val surface: View?
        get() = if (childCount == 0) null else getChildAt(childCount - 1)

    private val revealWidth: Int
        get() = rightView?.measuredWidth ?: 0

    private val dragHelper = ViewDragHelper.create(this, object : ViewDragHelper.Callback() {
        override fun tryCaptureView(child: View, pointerId: Int): Boolean =
            isSwipeEnabled && child === surface && rightView != null

        override fun onViewCaptured(capturedChild: View, activePointerId: Int) {
            // Keeps a scrolling parent from taking the drag over.
            parent?.requestDisallowInterceptTouchEvent(true)
        }

        override fun getViewHorizontalDragRange(child: View): Int = revealWidth

        override fun clampViewPositionHorizontal(child: View, left: Int, dx: Int): Int {
            val restLeft = child.left - offset
            return left.coerceIn(restLeft - revealWidth, restLeft)
        }

        override fun clampViewPositionVertical(child: View, top: Int, dy: Int): Int = child.top

        override fun onViewPositionChanged(changedView: View, left: Int, top: Int, dx: Int, dy: Int) {
            offset += dx
            rightView?.offsetLeftAndRight(dx)
        }

        override fun onViewReleased(releasedChild: View, xvel: Float, yvel: Float) {
            // A fling decides; a slow release opens once more than half is shown.
            val open = xvel < 0 || (xvel == 0f && -offset > revealWidth / 2)
            val restLeft = releasedChild.left - offset
            settle(releasedChild, if (open) restLeft - revealWidth else restLeft)
        }
    })

    fun addDrag(dragEdge: DragEdge, child: View) {
        if (dragEdge == DragEdge.Right) rightView = child
        requestLayout()
    }

    private fun settle(child: View, left: Int) {
        if (dragHelper.settleCapturedViewAt(left, child.top)) postInvalidateOnAnimation()
    }

    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val surface = surface ?: return
        surface.offsetLeftAndRight(offset)
        rightView?.takeIf { it !== surface }?.let {
            it.layout(surface.right, it.top, surface.right + it.measuredWidth, it.bottom)
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean =
        isSwipeEnabled && dragHelper.shouldInterceptTouchEvent(ev)

    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!isSwipeEnabled) return super.onTouchEvent(event)
        dragHelper.processTouchEvent(event)
        return true
    }

    override fun computeScroll() {
        if (dragHelper.continueSettling(true)) postInvalidateOnAnimation()
    }
}
