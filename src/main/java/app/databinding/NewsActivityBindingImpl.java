/*
 * Concrete binding for activity_news. The public constructor lets mapBindings gather the root and
 * six identified views into a seven-slot array. The private constructor casts those slots into the
 * parent's fields and keeps the root ConstraintLayout in a private field. One variable is accepted
 * through setVariable and stored by setBinding. executeBindings writes nothing to the views; it
 * only clears the dirty flags that invalidateAll sets.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.resources.ViewIds;

import com.zalraren.downloadapp.kots.view.common.NewsActivity;

public class NewsActivityBindingImpl extends NewsActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Each value is the view's slot in the bindings array; slot 0 belongs to the root, so
        // newsTitle lands in bindings[1].
        sViewsWithIds.put(ViewIds.newsTitle, 1);
        sViewsWithIds.put(ViewIds.news_BackBtn, 2);
        sViewsWithIds.put(ViewIds.newsImageBtn, 3);
        sViewsWithIds.put(ViewIds.newsShareBtn, 4);
        sViewsWithIds.put(ViewIds.news_view, 5);
        sViewsWithIds.put(ViewIds.news_webView, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public NewsActivityBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the root slot plus the six ids listed above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private NewsActivityBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (com.zalraren.downloadapp.kots.widget.common.NewsBackBtn) bindings[2]
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.ImageButton) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.view.View) bindings[5]
            , (android.webkit.WebView) bindings[6]
            );
        // The root is kept in this private field rather than a public one, and its layout tag is
        // cleared on the next line.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // This runs after every field is assigned, so the scheduled pass finds all views in place.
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
        // Only variable id 2 is accepted; any other id returns false, so the caller can tell the
        // variable is not part of this layout.
        if (2 == variableId) {
            setBinding((NewsActivity) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setBinding(@Nullable NewsActivity Binding) {
        // Only stores the reference: no dirty bit is set and no rebind is requested, since
        // executeBindings never reads it.
        this.activity = Binding;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
