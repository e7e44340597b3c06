/*
 * Spaces RecyclerView items vertically by adding 4sp above and below each item. getItemOffsets
 * does not call super, so these offsets replace the divider's own spacing, and left and right stay
 * zero. The sp value is converted with context2's display metrics and rounded up. For example, a
 * scaled density of 2.75 gives 11.0, so 11px, and a scaled density of 1.3 gives 5.2, so 6px.
 */
package app.ui.util;

import android.content.Context;
import android.graphics.Rect;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.DividerItemDecoration;

/**
 * Item decoration that adds 4sp of space above and below each item.
 */
public final class SpacingItemDecoration extends DividerItemDecoration {
    public final Context context;

    public SpacingItemDecoration(Context context, int orientation, Context context2) {
        super(context, orientation);
        this.context = context2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int padding =
                (int)
                        Math.ceil(
                                TypedValue.applyDimension(
                                        TypedValue.COMPLEX_UNIT_SP,
                                        4,
                                        context.getResources().getDisplayMetrics()));
        outRect.top = padding;
        outRect.bottom = padding;
    }
}
