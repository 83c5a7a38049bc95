/*
 * An AppCompatImageView that builds its drawable from a resource id and a colour through
 * DisplayUtils. In bitmap mode it recolours a drawable resource; otherwise it recolours a vector.
 * XML attributes are read first, and then the first image is built. After that, each setter that
 * affects the image rebuilds it through updateImage, while setSize only triggers a new layout.
 * Measuring either follows the drawable's aspect ratio, forces a square of size pixels, or falls
 * back to ImageView's own measuring.
 */
package com.zalraren.downloadapp.view.navigation;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.zalraren.downloadapp.R;

public class CellImageView extends AppCompatImageView {

    private boolean bitmapMode = false;
    private boolean useColor = true;
    public int resource = 0;
    public int color = 0;
    /**
     * Field initializers run after the superclass constructor returns, so getResources is
     * available here. Attribute loading can later replace this value.
     */
    public int size = (int) getResources().getDimension(R.dimen.cell_icon_size);
    private boolean tinted = false;
    private boolean fixedSize = true;
    private boolean keepAspectRatio = false;

    /**
     * updateImage does nothing until the constructor has loaded the attributes and called
     * initialize.
     */
    private boolean initialized = false;

    public CellImageView(Context context) {
        this(context, null);
    }

    public CellImageView(Context context, AttributeSet attrs) {
        super(context, attrs);

        loadAttributes(context, attrs);
        initialize();
    }

    private void loadAttributes(Context context, AttributeSet attrs) {
        if (attrs != null) {
            final TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CellImageView, 0, 0);

            try {
                bitmapMode = typedArray.getBoolean(6, bitmapMode);
                useColor = typedArray.getBoolean(9, useColor);
                resource = typedArray.getResourceId(7, resource);
                color = typedArray.getColor(2, color);
                size = typedArray.getDimensionPixelSize(8, size);
                tinted = typedArray.getBoolean(0, tinted);
                fixedSize = typedArray.getBoolean(1, fixedSize);
                keepAspectRatio = typedArray.getBoolean(3, keepAspectRatio);

            } finally {
                if (typedArray != null) {
                    typedArray.recycle();
                }
            }

        }
    }

    private void initialize() {
        initialized = true;
        updateImage();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (keepAspectRatio) {
            final Drawable backgroundDrawable = getDrawable();

            if (backgroundDrawable != null) {
                int width = MeasureSpec.getSize(widthMeasureSpec);
                // The height keeps the drawable's proportions at the width offered. For example, a
                // width of 200 with a 100×50 drawable gives ceil(200 × 50 / 100) = 100.
                setMeasuredDimension(width, (int) Math.ceil((float) width * backgroundDrawable.getIntrinsicHeight() / backgroundDrawable.getIntrinsicWidth()));
            } else {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            }

        } else {
            if (bitmapMode || !fixedSize) {
                super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            } else {
                // Both dimensions use the same EXACTLY spec, so the view is measured as a
                // size×size square whatever the parent offers.
                int heightAndWidth = MeasureSpec.makeMeasureSpec(this.size, MeasureSpec.EXACTLY);
                super.onMeasure(heightAndWidth, heightAndWidth);
            }
        }
    }

    private void updateImage() {
        if (!initialized) {
            return;
        }

        // With no resource set, the current image is left as it is.
        if (this.resource == 0) {
            return;
        }

        if (bitmapMode) {
            try {
                Drawable bitmap;
                // A colour of 0 means the drawable is shown as loaded; any other value recolours
                // it.
                if (this.color == 0) {
                    bitmap = DisplayUtils.getDrawableCompat(getContext(), resource);
                } else {
                    bitmap = DisplayUtils.ColorDrawables.changeColorDrawableRes(getContext(), resource, this.color);
                }
                setImageDrawable(bitmap);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With useColor on and no colour set, the method returns early and the previous image
            // stays.
            if (this.useColor) {
                if (this.color == 0) {
                    return;
                }
            }
            // With useColor off, -2 is passed to the vector helper in place of the colour field.
            int color = this.useColor ? this.color : -2;
            try {
                Drawable d = DisplayUtils.ColorDrawables.changeColorDrawableVector(getContext(), resource, color);
                setImageDrawable(d);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }
    }

    public void setBitmap(boolean flag) {
        this.bitmapMode = flag;
        updateImage();
    }

    public void setColor(int color) {
        this.color = color;
        updateImage();
    }

    public void setResource(int resource) {
        this.resource = resource;
        updateImage();

    }

    /**
     * The drawable does not depend on size, so only a new layout is requested and updateImage is
     * not called.
     */
    public void setSize(int size) {
        this.size = size;
        requestLayout();
    }

    public void setUseColor(boolean flag) {
        this.useColor = flag;
        updateImage();
    }

}
