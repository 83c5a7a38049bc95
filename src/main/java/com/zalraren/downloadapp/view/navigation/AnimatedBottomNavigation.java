/*
 * Implements a bottom navigation bar as a FrameLayout holding a BezierBackground behind a
 * horizontal row of NavigationCells, one per added NavigationItem. The items and cells lists are
 * filled together, so index i in one matches index i in the other. Selection is by item id:
 * selectCell enables the matching cell, disables the rest, and animateCell slides the background's
 * bezier x to the centre of the chosen cell. The animating flag blocks clicks until that slide
 * finishes. onMeasure re-applies the current selection without animation, so the curve follows
 * layout changes.
 */
package com.zalraren.downloadapp.view.navigation;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;

import com.zalraren.downloadapp.R;

import java.util.ArrayList;

public class AnimatedBottomNavigation extends FrameLayout {

    private LinearLayout container;
    private BezierBackground bezierBackground;

    private ArrayList<NavigationItem> items = new ArrayList<AnimatedBottomNavigation.NavigationItem>();
    private ArrayList<NavigationCell> cells = new ArrayList<NavigationCell>();

    /**
     * Holds an item id, not an index; -1 means nothing has been selected yet.
     */
    private int selectedId = -1;
    private IBottomNavigationListener listener;

    /**
     * Set when a slide starts and cleared on its last frame. While it is true, cell clicks are
     * ignored.
     */
    private boolean animating;

    //colors
    private int defaultIconColor;
    private int selectedIconColor;
    private int circleColor;
    private int shadowColor;
    private int countTextColor;
    private int selectedCountTextColor;
    private int countBackgroundColor;
    private int rippleColor;


    public AnimatedBottomNavigation(@NonNull Context context) {

        this(context, null);
    }

    public AnimatedBottomNavigation(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        DisplayUtils.dip(getContext(), 68);
        // The colour fields get their defaults first, so any attribute missing from the XML keeps
        // its default. loadAttributes must run before initViews, because initViews passes
        // circleColor and shadowColor to the background.
        animating = false;

        this.defaultIconColor = Color.parseColor("#a5a5a5");
        this.selectedIconColor = Color.parseColor("#ffffff");
        this.circleColor = Color.parseColor("#00000000");
        this.shadowColor = Color.parseColor("#00000000");
        this.countTextColor = Color.parseColor("#a5a5a5");
        this.selectedCountTextColor = Color.parseColor("#ffffff");
        this.countBackgroundColor = Color.parseColor("#00000000");
        this.rippleColor = Color.parseColor("#00000000");

        loadAttributes(context, attrs);
        initViews();
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            // The colours are read by index within the AnimatedBottomNavigation styleable. The
            // TypedArray is recycled in finally, even when a read fails.
            final TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.AnimatedBottomNavigation, 0, 0);

            try {

                defaultIconColor = typedArray.getColor(4, defaultIconColor);
                selectedIconColor = typedArray.getColor(6, selectedIconColor);
                circleColor = typedArray.getColor(0, circleColor);
                countTextColor = typedArray.getColor(2, countTextColor);
                countBackgroundColor = typedArray.getColor(1, countBackgroundColor);
                rippleColor = typedArray.getColor(5, rippleColor);
                shadowColor = typedArray.getColor(7, shadowColor);

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (typedArray != null) {
                    typedArray.recycle();
                }
            }

        }
    }

    /**
     * Both children are nav_height tall. The background is added first, so it is drawn beneath the
     * cells. Turning off clipping lets cell content draw outside the row's bounds.
     */
    private void initViews() {
        container = new LinearLayout(getContext());

        LayoutParams containerParams = new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.nav_height));
        containerParams.gravity = Gravity.CENTER;
        container.setPadding((int) getResources().getDimension(R.dimen.common_screen_space),0,(int) getResources().getDimension(R.dimen.common_screen_space),0);
        container.setLayoutParams(containerParams);
        container.setBackgroundColor(Color.parseColor("#00000000"));
        container.setOrientation(LinearLayout.HORIZONTAL);
        container.setClipChildren(false);
        container.setClipToPadding(false);


        bezierBackground = new BezierBackground(getContext());

        LayoutParams bezierParams = new LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (int) getResources().getDimension(R.dimen.nav_height));
        bezierBackground.setLayoutParams(bezierParams);

        bezierBackground.setColor(this.circleColor);
        bezierBackground.setShadowColor(this.shadowColor);

        addView(bezierBackground);
        addView(container);
    }

    /**
     * Each cell gets zero width and weight 1, so all cells share the row width equally. Colours
     * are copied into the cell at this point, so the cell keeps the values this view holds when
     * add is called.
     */
    public void add(NavigationItem item) {
        final NavigationCell cell = new NavigationCell(getContext());
        cell.setLayoutParams(new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        cell.setIcon(item.icon);
        cell.setSelectedIcon(item.selectedIcon);
        cell.setCount(item.count);

        cell.circleColor = this.circleColor;
        cell.setCountTextColor(this.countTextColor);
        cell.setCountBackgroundColor(this.countBackgroundColor);
        cell.setRippleColor(this.rippleColor);

        cell.defaultIconColor = this.defaultIconColor;
        cell.selectedIconColor = this.selectedIconColor;
        cell.selectedCountTextColor = this.selectedCountTextColor;

        cell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A click is ignored while its cell is already enabled or while a slide is
                // running. Otherwise the cell is selected first and the listener is told
                // afterwards.
                if (!cell.isEnabledCell && !animating) {
                    selectCell(item.id, true);
                    if (listener != null) {
                        listener.onClickedListener(item.id);
                    }
                }
            }
        });
        // New cells start disabled; a cell becomes selected only through enableCell, selectCell or
        // a click.
        cell.disableCell();
        container.addView(cell);
        cells.add(cell);
        items.add(item);
    }

    /**
     * Despite its parameter name, this matches on item id, not on index. It enables the cell
     * without calling animateCell, so the background curve moves only on the next onMeasure, which
     * calls selectCell.
     */
    public void enableCell(int position) {
        for (int i = 0; i < items.size(); i++) {
            NavigationItem item = items.get(i);
            NavigationCell cell = cells.get(i);

            if (item.id == position) {
                cell.enableCell(false);
            } else {
                cell.disableCell();
            }
        }
        selectedId = position;
    }

    public boolean isShowing(int pId) {
        return selectedId == pId;
    }


    @SuppressLint("WrongConstant")
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // With no selection, the curve is placed 72dp beyond the start edge of the view: left of 0
        // in left-to-right layouts, past the measured width in right-to-left layouts on API 17 and
        // above.
        if (selectedId == -1) {
            bezierBackground.setBezierX(Build.VERSION.SDK_INT >= 17 && this.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL ? this.getMeasuredWidth() + DisplayUtils.dipfIF(getContext(), 72) : -DisplayUtils.dipfIF(getContext(), 72));
        }

        if (selectedId != -1) {
            // Runs on every measure pass with animate false, so the curve snaps to the selected
            // cell's current position within about 1 ms.
            selectCell(selectedId, false);
        }

    }

    public void setListener(IBottomNavigationListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike a click, this is not blocked by a running slide or by an already selected cell, and
     * it always notifies the listener.
     */
    public void setSelectPosition(int position) {
        selectCell(position, true);
        if (listener != null) {
            listener.onClickedListener(position);
        }
    }

    /* ------- Private methods ------- */

    private void selectCell(int position, boolean animate) {
        for (int i = 0; i < items.size(); i++) {
            NavigationItem item = items.get(i);
            NavigationCell cell = cells.get(i);

            if (item.id == position) {
                // animateCell reads selectedId as the previous selection, so selectedId must be
                // updated only after it returns. Updating it earlier would make the previous and
                // new indexes equal.
                animateCell(cell, position, animate);
                cell.enableCell(true);
            } else {
                cell.disableCell();
            }
        }

        selectedId = position;
    }

    private void animateCell(final NavigationCell cell, int position, boolean animate) {
        try {
            animating = true;

            // Example: moving from index 0 to index 3 gives 150 + 3 × 100 = 450 ms.
            int toIndex = indexOfItem(position);
            int fromIndex = indexOfItem(selectedId);
            // an unknown previous index counts as 0 for the duration only
            long duration = 150L + (Math.abs(toIndex - (fromIndex < 0 ? 0 : fromIndex)) * 100L);

            // A non-animated call runs the same update logic over 1 ms, so the curve still ends
            // exactly on the cell.
            long animDuration = animate ? duration : 1;

            final FastOutSlowInInterpolator interpolator = new FastOutSlowInInterpolator();
            ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
            animator.setDuration(animDuration);
            animator.setInterpolator(interpolator);
            final float startX = bezierBackground.bezierX;
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    final float fraction = animation.getAnimatedFraction();
                    // The target is recomputed on every frame from the cell's current x and width,
                    // so a cell that moves during the slide is still reached. Both branches come
                    // to startX + (x − startX) × fraction.
                    float x = cell.getX() + cell.getMeasuredWidth() / 2;
                    if (x > startX) {
                        bezierBackground.setBezierX(startX + (x - startX) * fraction);
                    } else {
                        bezierBackground.setBezierX(startX - (startX - x) * fraction);
                    }
                    if (fraction == 1){
                        animating = false;
                    }

                }
            });
            animator.start();

            // Here an unknown previous index counts as -1. For example, a first selection at index
            // 1 gives |1 − (−1)| = 2, which starts this second animator even though the duration
            // was computed as if coming from index 0.
            if (Math.abs(toIndex - fromIndex) > 1) {
                ValueAnimator animator1 = ValueAnimator.ofFloat(0, 1);
                animator1.setDuration(animDuration);
                animator1.setInterpolator(interpolator);
                animator1.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        final float fraction = animation.getAnimatedFraction();
                        bezierBackground.setProgress(fraction * 2);
                    }
                });
                animator1.start();
            }

            // When there was no previous selection, fromIndex is -1, so every found target counts
            // as coming from the left.
            cell.isFromLeft = toIndex > fromIndex;
            for (int i = 0; i < cells.size(); i++) {
                NavigationCell current = cells.get(i);
                // Every cell receives the computed duration, even when animate is false and the
                // slide itself lasts 1 ms.
                current.duration = duration;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * A linear search by id that returns the first matching index, or -1 when no item has that id.
     */
    private int indexOfItem(int position) {
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).id == position) {
                return i;
            }
        }
        return -1;
    }

    /* ------- Inner Classes ------- */

    public static class NavigationItem {
        public int id;
        public int icon;
        public int selectedIcon;
        public String count = "empty";

        /**
         * The count passed here always replaces the field's default.
         */
        public NavigationItem(int id, int icon, int selectedIcon, String count) {
            this.id = id;
            this.icon = icon;
            this.selectedIcon = selectedIcon;
            this.count = count;
        }

    }

    public interface IBottomNavigationListener {
        void onShowListener(int position);

        /**
         * Called after a cell click changes the selection and on every setSelectPosition call,
         * with the item id.
         */
        void onClickedListener(int position);
    }
}
