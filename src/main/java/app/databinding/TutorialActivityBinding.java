/*
 * Declares the abstract binding for the activity_tutorial layout. It holds the start button and
 * the ViewPager2 as final fields, plus the TutorialActivity variable. Its static inflate and bind
 * helpers all resolve through ViewDataBinding with that layout id and cast the result to this
 * type.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.zalraren.downloadapp.kots.tutorial.TutorialActivity;

public abstract class TutorialActivityBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.Button startBtn;
    @NonNull
    public final androidx.viewpager2.widget.ViewPager2 tutorialPager;
    /**
     * Written only by the subclass's setActivity. getActivity returns it as is, and it is null
     * until set.
     */
    protected TutorialActivity mActivity;
    protected TutorialActivityBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.Button startBtn
        , androidx.viewpager2.widget.ViewPager2 tutorialPager
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.startBtn = startBtn;
        this.tutorialPager = tutorialPager;
    }
    /**
     * Implemented by the concrete binding, which decides whether setting the activity schedules a
     * rebind.
     */
    public abstract void setActivity(@Nullable TutorialActivity Activity);
    @Nullable
    public TutorialActivity getActivity() {
        return mActivity;
    }

    @NonNull
    public static TutorialActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Supplies DataBindingUtil's default component to the overload below.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static TutorialActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // attachToRoot true adds the inflated root to the given parent. False only lets the parent
        // shape its layout params.
        return (TutorialActivityBinding) ViewDataBinding.inflateInternal(inflater, app.resources.LayoutIds.activity_tutorial, root, attachToRoot, component);
    }
    @NonNull
    public static TutorialActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static TutorialActivityBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        // Inflates with no parent and attachToRoot false, so the root comes back detached and its
        // XML layout params are not applied.
        return (TutorialActivityBinding) ViewDataBinding.inflateInternal(inflater, app.resources.LayoutIds.activity_tutorial, null, false, component);
    }
    public static TutorialActivityBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    public static TutorialActivityBinding bind(@NonNull View view, @Nullable Object component) {
        // Wraps an already inflated view rather than inflating a new one, resolved under the
        // activity_tutorial layout id.
        return (TutorialActivityBinding) ViewDataBinding.bind(component, view, app.resources.LayoutIds.activity_tutorial);
    }
}
