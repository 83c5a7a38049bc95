/*
 * Binds the tutorial screen. mapBindings fills three slots: the root at 0, the start button at 1
 * from its tag, and the pager at 2 by id. One listener with source id 1 is attached to the start
 * button on a full rebind, and each click forwards to the TutorialActivity current at that moment.
 * Bit 0x1 marks a new activity and bit 0x2 a full rebind; only 0x2 leads to any view change.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zalraren.downloadapp.kots.tutorial.TutorialActivity;

public class TutorialActivityBindingImpl extends TutorialActivityBinding implements com.zalraren.downloadapp.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Only the pager is mapped by id. The start button is found through its tag, which is
        // cleared below.
        sViewsWithIds.put(app.resources.ViewIds.tutorial_pager, 2);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.view.View.OnClickListener clickListener;

    public TutorialActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private TutorialActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[1]
            , (androidx.viewpager2.widget.ViewPager2) bindings[2]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.startBtn.setTag(null);
        setRootTag(root);
        // listeners
        clickListener = new com.zalraren.downloadapp.generated.callback.OnClickListener(this, 1);
        // Called after the listener exists, because the full pass it requests attaches that
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (1 == variableId) {
            setActivity((TutorialActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setActivity(@Nullable TutorialActivity Activity) {
        this.mActivity = Activity;
        synchronized(this) {
            // The activity bit causes a rebind but no view work, since the listener reads
            // mActivity when clicked. A new activity takes effect on the next click without
            // reattaching anything.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Example: after setActivity alone the bits are 0x1, this test fails and nothing is
        // written. After invalidateAll they are 0x2 and the listener is set.
        if ((dirtyFlags & 0x2L) != 0) {
            this.startBtn.setOnClickListener(clickListener);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.zalraren.downloadapp.kots.tutorial.TutorialActivity activity = mActivity;
        boolean activityJavaLangObjectNull = false;

        activityJavaLangObjectNull = (activity) != (null);
        // sourceId is not checked because this layout has a single listener. A click before any
        // activity is set, or after it is set to null, does nothing.
        if (activityJavaLangObjectNull) {
            activity.onStartButtonClicked();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): activity
        flag 1 (0x2L): null
    flag mapping end*/
}
