/*
 * Concrete binding for holder_on_air that turns one OnAirVo.OnAirInfo into screen content.
 * setOnairdata stores the value, sets dirty bit 0x1 and requests a rebind, while invalidateAll
 * sets bit 0x2. executeBindings takes and clears the flags under the lock. If either bit was set,
 * it shows the HTML-parsed title in content, the type title in title and the percent time as the
 * bar's progress. A null variable leaves both texts null and the progress at 0.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.resources.ViewIds;

import com.zalraren.downloadapp.kots.widget.onAirView.OnAirVo;

public class OnAirHolderBindingImpl extends OnAirHolderBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Only the three views without expressions are listed here. Slots 0 to 3 (root, bar, title
        // and content) are found by mapBindings through their layout tags, which the constructor
        // then clears.
        sViewsWithIds.put(ViewIds.imageContainer, 4);
        sViewsWithIds.put(ViewIds.image, 5);
        sViewsWithIds.put(ViewIds.view_select_bg, 6);
    }

    public OnAirHolderBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the number of slots, 0 through 6.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private OnAirHolderBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[3]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.FrameLayout) bindings[4]
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.view.View) bindings[6]
            );
        // Clears the tags that were used to locate these views during mapping.
        this.clContainer.setTag(null);
        this.content.setTag(null);
        this.pbOnairPercenttime.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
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
        if (6 == variableId) {
            setOnairdata((OnAirVo.OnAirInfo) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setOnairdata(@Nullable OnAirVo.OnAirInfo Onairdata) {
        this.onairdata = Onairdata;
        synchronized(this) {
            // OR keeps a pending invalidateAll bit set, whereas a plain assignment would drop it.
            mDirtyFlags |= 0x1L;
        }
        // 6 is the same id that setVariable accepts, so property listeners on this binding learn
        // of the change.
        notifyPropertyChanged(6);
        // This only schedules the rebind; the views change when executeBindings next runs.
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy-and-clear under the lock means a setter call on another thread during this pass
            // sets a fresh bit for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        OnAirVo.OnAirInfo OnairdataOnair = null;
        java.lang.String onairDataTitle = null;
        java.lang.String onairDataTypeTitle = null;
        android.text.Spanned onairDataTitleJavaLangObjectNull = null;
        java.lang.Integer onairDataPercentTime = null;
        int onairDataPercentTimeInt = 0;

        // The mask 0x3 covers both bits. Example: the constructor leaves 0x2, setOnairdata makes
        // it 0x3, and 0x3 & 0x3 is nonzero, so all three views update and the flags end at 0.
        if ((dirtyFlags & 0x3L) != 0) {



                    // read onairdata
                    OnairdataOnair = onairdata;


                if (OnairdataOnair != null) {
                    // read onairData.title
                    onairDataTitle = OnairdataOnair.getTitle();
                    // read onairData.type_title
                    onairDataTypeTitle = OnairdataOnair.getTypeTitle();
                    // read onairData.percent_time
                    onairDataPercentTime = OnairdataOnair.getPercentTime();
                }


                    // Flag 0 selects legacy parsing in Html.fromHtml, so markup in the title
                    // becomes styled text.
                    onairDataTitleJavaLangObjectNull = onairDataTitle != null ? android.text.Html.fromHtml(onairDataTitle, 0) : null;


                    // read safeUnbox(onairData.percent_time)
                    onairDataPercentTimeInt = androidx.databinding.ViewDataBinding.safeUnbox(onairDataPercentTime);
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.content, onairDataTitleJavaLangObjectNull);
            this.pbOnairPercenttime.setProgress(onairDataPercentTimeInt);
            // The title view receives the type title, while the plain title went to content above.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, onairDataTypeTitle);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
