/*
 * Concrete binding for the search screen layout. It maps seven child views plus the root into an
 * array and passes all of them to FragmentSearchBinding. It keeps no separate root field: the root
 * NestedScrollView goes to the superclass and is reached afterwards as searchScrollView. It has no
 * variables or observed fields, so the dirty flag is its only runtime state, set by invalidateAll
 * and cleared by executeBindings.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.resources.ViewIds;

public class SearchScreenBinding extends FragmentSearchBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots 1 to 7 follow this table. Slot 0 is the root, so mapBindings is asked for 8 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(ViewIds.cl_container, 1);
        sViewsWithIds.put(ViewIds.common_back_btn, 2);
        sViewsWithIds.put(ViewIds.ll_search_box, 3);
        sViewsWithIds.put(ViewIds.searchByTextEt, 4);
        sViewsWithIds.put(ViewIds.speech_recog_btn, 5);
        sViewsWithIds.put(ViewIds.search_hit_list_view_keyword, 6);
        sViewsWithIds.put(ViewIds.search_hit_list_view_person, 7);
    }

    // runtime flag
    private long mDirtyFlags = -1L;
    public SearchScreenBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private SearchScreenBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the superclass parameter order, not slot order. Both
        // SearchHitListView slots, 6 then 7, come before the speech button in slot 5, and the root
        // in slot 0 is passed second to last.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.zalraren.downloadapp.kots.widget.common.CommonBackBtn) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (com.zalraren.downloadapp.kots.widget.search.SearchByTextEditText) bindings[4]
            , (com.zalraren.downloadapp.kots.widget.search.SearchHitListView) bindings[6]
            , (com.zalraren.downloadapp.kots.widget.search.SearchHitListView) bindings[7]
            , (androidx.core.widget.NestedScrollView) bindings[0]
            , (com.zalraren.downloadapp.kots.widget.search.SpeechRecogBtnView) bindings[5]
            );
        // The root reaches this class only through the superclass field, so its marker tag is
        // cleared there.
        this.searchScrollView.setTag(null);
        // Attaches this binding to the root view as its tag, so the runtime can find it from the
        // view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets 0x1, the only flag this binding defines.
                mDirtyFlags = 0x1L;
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
        // Returns true for every id and stores nothing.
        return variableSet;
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
    }
    // dirty flag
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
