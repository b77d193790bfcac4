/*
 * Coordinates a scrollable view with pull-to-refresh style motion. It reports whether the target
 * view sits at its top or bottom edge, finds the innermost view under a touch point, and shifts
 * header, footer or root views by a pull offset. It also drives a fling: startFling seeds
 * scrollOffset with the starting value, and the listener it returns scrolls the view by the change
 * between successive animated values.
 */
package ui.nestedscroll;

import android.animation.ValueAnimator;
import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import ui.api.ScrollContent;
import ui.impl.EdgeChecker;
import ui.listener.ContentListener;
import ui.util.ScrollUtils;

public class ScrollLinkage implements ScrollContent, ContentListener, ValueAnimator.AnimatorUpdateListener {
    public View scrollView;
    public View rootView;
    public View targetView;
    public View header;
    public View footer;
    /**
     * Last animated value applied to [scrollView] by the fling animation
     */
    public int scrollOffset = 0;
    /**
     * Whether [isAtBottom] may report the bottom edge
     */
    public boolean bottomEnabled = true;
    /**
     * Whether [isAtTop] may report the top edge
     */
    public boolean topEnabled = true;
    /**
     * Checks the edges of [targetView] for [isAtBottom] and [isAtTop]
     */
    public EdgeChecker edgeChecker = new EdgeChecker();

    /**
     * All three view fields start as the same view until a caller replaces rootView or targetView.
     */
    public ScrollLinkage(View scrollView) {
        this.scrollView = scrollView;
        rootView = this.scrollView;
        targetView = this.scrollView;
    }

    public boolean isAtTop() {
        // With topEnabled false the top edge is never reported, whatever the view's position.
        if (topEnabled) {
            return edgeChecker.isAtTop(targetView);
        } else {
            return false;
        }
    }

    public boolean isAtBottom() {
        if (bottomEnabled) {
            return edgeChecker.isAtBottom(targetView);
        } else {
            return false;
        }
    }

    public View findTouchedView(View parent, PointF p, View def) {
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            PointF xy = new PointF();
            // Children are scanned last to first, so where views overlap the one drawn on top
            // wins.
            for (int i = (group.getChildCount() - 1); i >= 0; --i) {
                View child = group.getChildAt(i);
                if (ScrollUtils.isTouchPointInView(group, child, p.x, p.y, xy)) {
                    // Only children that are of type e.y.a.b or not scrollable are searched
                    // further. A scrollable child that contains the point is returned directly.
                    if ((child instanceof e.y.a.b) || !ScrollUtils.isScrollableView(child)) {
                        // The point is shifted by the values written into xy for the nested
                        // search, then shifted back, so the caller's p is unchanged. If nothing
                        // deeper matches, the recursion returns def, which replaces child.
                        p.offset(xy.x, xy.y);
                        child = findTouchedView(child, p, def);
                        p.offset(-xy.x, -xy.y);
                    }
                    return child;
                }
            }
        }
        return def;
    }

    /**
     * Moves the header and footer children found by id, or else the root view, by the given offset
     */
    public void translateChildren(int scrollOffset, int headerId, int footerId) {
        // Becomes true when a header or footer child took the offset, so the root stays still.
        boolean consume = false;
        if (headerId != View.NO_ID) {
            View child = rootView.findViewById(headerId);
            if (child != null) {
                // For example, an offset of 30 moves the header child down by 30 and leaves the
                // root at 0. An offset of -30 with no footer child found moves the whole root up
                // by 30.
                if (scrollOffset > 0) {
                    consume = true;
                    child.setTranslationY(scrollOffset);
                } else if (child.getTranslationY() > 0) {
                    child.setTranslationY(0);
                }
            }
        }
        if (footerId != View.NO_ID) {
            View child = rootView.findViewById(footerId);
            if (child != null) {
                if (scrollOffset < 0) {
                    consume = true;
                    child.setTranslationY(scrollOffset);
                } else if (child.getTranslationY() < 0) {
                    child.setTranslationY(0);
                }
            }
        }
        if (!consume) {
            rootView.setTranslationY(scrollOffset);
        } else {
            rootView.setTranslationY(0);
        }

        // The header field follows only positive offsets and the footer field only negative ones,
        // each clamped to 0 on the other side.
        if (header != null) {
            header.setTranslationY(Math.max(0, scrollOffset));
        }
        if (footer != null) {
            footer.setTranslationY(Math.min(0, scrollOffset));
        }
    }

    /**
     * Returns this as the fling animation listener only when [scrollView] can still
     * scroll in the direction of the offset
     */
    public ValueAnimator.AnimatorUpdateListener startFling(int offset) {
        // A negative offset needs room to scroll down and a positive one room to scroll up.
        // Otherwise null is returned and scrollOffset is left as it was.
        if (scrollView != null && offset != 0) {
            if ((offset < 0 && scrollView.canScrollVertically(1))
                    || (offset > 0 && scrollView.canScrollVertically(-1))) {
                scrollOffset = offset;
                return this;
            }
        }
        return null;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values, or this cast throws.
        int value = (int) animation.getAnimatedValue();
        try {
            // The view scrolls by the step since the last frame, times its vertical scale. For
            // example, with scrollOffset -100, value -60 and scale 1, it scrolls by 40.
            float yv = (scrollView.getScaleY() * (value - scrollOffset));
            if (scrollView instanceof AbsListView) {
                float scale = ScrollUtils.scale;
                ((AbsListView) scrollView).scrollListBy((int) yv);
            } else {
                scrollView.scrollBy(0, (int) yv);
            }
        } catch (Throwable ignored) {
            ignored.printStackTrace();
        }
        // Stored even if scrolling threw, so the next frame's step is measured from this value.
        scrollOffset = value;
    }
}
