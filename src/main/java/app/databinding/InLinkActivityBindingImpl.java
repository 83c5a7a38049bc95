/*
 * Concrete binding for activity_in_link: mapBindings collects seven slots, with the root
 * ConstraintLayout in slot 0 and the six mapped views in slots 1 to 6. The constructor casts each
 * slot, or wraps slot 1 in a ViewBannerAdBinding, and passes them to InLinkActivityBinding. A
 * single flags word tracks whether a rebind is pending. The InLinkActivity variable is stored by
 * setBinding, or by setVariable with id 2. executeBindings only clears the flags and changes no
 * view.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.zalraren.downloadapp.kots.view.common.InLinkActivity;

import app.resources.ViewIds;

public class InLinkActivityBindingImpl extends InLinkActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // Each id's number is its slot in the bindings array; the constructor indexes the same
        // numbers, so both must change together.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ViewIds.ad_view_container, 1);
        sViewsWithIds.put(ViewIds.inlinkTxt, 2);
        sViewsWithIds.put(ViewIds.inlinkBackBtn, 3);
        sViewsWithIds.put(ViewIds.enewsShareBtn, 4);
        sViewsWithIds.put(ViewIds.inlink_view, 5);
        sViewsWithIds.put(ViewIds.inlink_webView, 6);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

    /**
     * Every bit is set at start, so hasPendingBindings is true before the first invalidateAll
     * narrows the flags to 0x2.
     */
    private long dirtyFlags = -1;
    public InLinkActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the array length: the root in slot 0 plus the six mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private InLinkActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is wrapped by ViewBannerAdBinding.bind to give the nested binding; if the
        // inflated layout yields no view there, null is passed instead. The other slots follow the
        // superclass order, e.g. the share button from slot 4 comes second.
        super(bindingComponent, root, 0
            , bindings[1] != null ? ViewBannerAdBinding.bind((android.view.View) bindings[1]) : null
            , (android.widget.ImageButton) bindings[4]
            , (com.zalraren.downloadapp.kots.widget.common.CommonBackBtn) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[5]
            , (android.webkit.WebView) bindings[6]
            );
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clears the root's tag before setRootTag attaches this binding to root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Marks the binding dirty under the lock; requestRebind then schedules
                // executeBindings.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Pending whenever any flag bit is set, so the answer is true after invalidateAll
            // (0x2) and false after executeBindings (0).
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the generated variable id of "binding"
        if (2 == variableId) {
            // A non-InLinkActivity object makes the cast throw ClassCastException, while null is
            // accepted and clears the stored activity.
            setBinding((InLinkActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBinding(@Nullable InLinkActivity Binding) {
        // Stores the activity only; no flag is set and no rebind is requested.
        this.activity = Binding;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resetting the flags is all this does; no view reads the stored activity here.
            dirtyFlags = 0;
        }
    }
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
