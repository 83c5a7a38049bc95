/*
 * Implements the on-air screen binding. The constructor maps the inflated views into the parent
 * fields; the binding then watches four LiveData values of the bound OnAirViewModel and pushes
 * them into the views. The setters, onFieldChange and invalidateAll record changes as bits in
 * mDirtyFlags, and requestRebind leads the runtime to call executeBindings. executeBindings takes
 * and clears those bits, re-registers the LiveData it reads, and updates only the views whose
 * inputs changed. The onAir value decides which player is visible and whether the three program
 * texts come from currentOnAirInfo or currentMbicData.
 */
package app.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import app.resources.ViewIds;

public class ActivityOnAirBindingImpl extends ActivityOnAirBinding implements com.zalraren.downloadapp.generated.callback.OnClickListener.Listener {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final android.util.SparseIntArray sViewsWithIds;
  static {
    // These are view ids for slots 8 to 16, views without binding expressions. Slots 0 to 7 are
    // found through their layout tags, and slot 0 is the root.
    sViewsWithIds = new android.util.SparseIntArray();
    sViewsWithIds.put(ViewIds.ll_container, 8);
    sViewsWithIds.put(ViewIds.fl_playerview, 9);
    sViewsWithIds.put(ViewIds.onairRightView, 10);
    sViewsWithIds.put(ViewIds.related_content_container, 11);
    sViewsWithIds.put(ViewIds.liveView, 12);
    sViewsWithIds.put(ViewIds.onair_schedule_view, 13);
    sViewsWithIds.put(ViewIds.mbic_schedule_view, 14);
    sViewsWithIds.put(ViewIds.appBarLayout, 15);
    sViewsWithIds.put(ViewIds.banner_scroll_view, 16);
  }
  // listeners
  private final android.view.View.OnClickListener mCallback1;

  public ActivityOnAirBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // 17 is the total slot count. The returned array is indexed exactly as the casts in the
    // private constructor expect.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
  }
  private ActivityOnAirBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // 4 is the number of LiveData slots, ids 0 to 3, used by updateLiveDataRegistration and
    // onFieldChange.
    super(bindingComponent, root, 4
        , (com.google.android.material.appbar.AppBarLayout) bindings[15]
        , (com.zalraren.downloadapp.widget.banner.live.LiveBannerScrollView) bindings[16]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
        , (android.widget.FrameLayout) bindings[6]
        , (android.widget.FrameLayout) bindings[9]
        , (com.zalraren.downloadapp.kots.view.onAir.talk.LiveTalkView) bindings[12]
        , (android.widget.LinearLayout) bindings[8]
        , (com.zalraren.downloadapp.kots.widget.videoPlayer.nvod.MbicPlayerView) bindings[2]
        , (com.zalraren.downloadapp.kots.view.onAir.schedule.MbicScheduleView) bindings[14]
        , (android.widget.TextView) bindings[7]
        , (com.zalraren.downloadapp.kots.widget.videoPlayer.onAirPlayer.OnAirPlayerView) bindings[1]
        , (android.widget.LinearLayout) bindings[10]
        , (com.zalraren.downloadapp.kots.view.onAir.schedule.ScheduleView) bindings[13]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[5]
        , (android.widget.FrameLayout) bindings[11]
        );
    // Clears the lookup tags that marked the bound views, now that they have been mapped.
    this.clContainer.setTag(null);
    this.containerNullPointer.setTag(null);
    this.mBicPlayerView.setTag(null);
    this.nullPointView.setTag(null);
    this.onAirPlayerView.setTag(null);
    this.programChannel.setTag(null);
    this.programScheduleTime.setTag(null);
    this.programTitle.setTag(null);
    // Stores this binding on the root view so that DataBindingUtil.getBinding can return it later.
    setRootTag(root);
    // listeners
    mCallback1 = new com.zalraren.downloadapp.generated.callback.OnClickListener(this, 1);
    // Forces a full first pass. That pass attaches mCallback1 to nullPointView, and mCallback1
    // routes clicks to _internalCallbackOnClick with source id 1.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x40 is the full-refresh bit, and every view-update mask in executeBindings includes it.
        // Assigning rather than OR-ing also replaces the all-ones value mDirtyFlags holds before
        // the constructor calls this. Every read and write of mDirtyFlags is done under
        // synchronized(this).
        mDirtyFlags = 0x40L;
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
    // 1 and 8 are the same ids these setters pass to notifyPropertyChanged. Any other id is
    // refused with false.
    if (1 == variableId) {
      setActivity((com.zalraren.downloadapp.kots.view.onAir.OnAirActivity) variable);
    }
    else if (8 == variableId) {
      setViewmodel((com.zalraren.downloadapp.kots.view.onAir.OnAirViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setActivity(@Nullable com.zalraren.downloadapp.kots.view.onAir.OnAirActivity Activity) {
    // Bit 0x10 is outside every view mask in executeBindings, so the rebind it schedules changes
    // no view. The activity is used only when nullPointView is clicked.
    this.activity = Activity;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }
  @Override
  public void setViewmodel(@Nullable com.zalraren.downloadapp.kots.view.onAir.OnAirViewModel Viewmodel) {
    // Bit 0x20 is inside every view mask. A new view model therefore re-reads and re-registers its
    // LiveData and refreshes all bound views.
    this.viewmodel = Viewmodel;
    synchronized(this) {
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(8);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // Slot ids match the first argument of updateLiveDataRegistration: 0 is currentMbicData, 1
    // currentOnAirInfo, 2 onError and 3 onAir. A true result makes the base class request a
    // rebind.
    switch (localFieldId) {
      case 0 :
        return onChangeViewmodelCurrentMbicData((androidx.lifecycle.LiveData<com.zalraren.downloadapp.kots.widget.onAirView.MbicVo.MbicData>) object, fieldId);
      case 1 :
        return onChangeViewmodelCurrentOnAirInfo((androidx.lifecycle.LiveData<com.zalraren.downloadapp.kots.widget.onAirView.OnAirVo.OnAirInfo>) object, fieldId);
      case 2 :
        return onChangeViewmodelOnError((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
      case 3 :
        return onChangeViewmodelOnAir((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeViewmodelCurrentMbicData(androidx.lifecycle.LiveData<com.zalraren.downloadapp.kots.widget.onAirView.MbicVo.MbicData> ViewmodelCurrentMbicData, int fieldId) {
    // Only field id 0, a change of the whole LiveData value, marks the slot dirty; the three
    // handlers below follow the same rule with bits 0x2, 0x4 and 0x8.
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewmodelCurrentOnAirInfo(androidx.lifecycle.LiveData<com.zalraren.downloadapp.kots.widget.onAirView.OnAirVo.OnAirInfo> ViewmodelCurrentOnAirInfo, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewmodelOnError(androidx.lifecycle.LiveData<java.lang.Boolean> ViewmodelOnError, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeViewmodelOnAir(androidx.lifecycle.LiveData<java.lang.Boolean> ViewmodelOnAir, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
        mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Takes a snapshot and clears it under the lock. A change that arrives while views are being
      // updated then sets fresh bits and triggers another pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Read once. A null view model leaves every LiveData null and every derived value at its
    // default.
    com.zalraren.downloadapp.kots.view.onAir.OnAirViewModel viewmodel = this.viewmodel;
    androidx.lifecycle.LiveData<java.lang.Boolean> viewmodelOnError = null;
    boolean viewmodelOnErrorValue = false;
    int viewmodelOnErrorViewVISIBLEViewGONE = 0;
    androidx.lifecycle.LiveData<java.lang.Boolean> viewmodelIsOnAir = null;
    boolean viewmodelOnAir = false;
    int viewmodelOnAirViewVISIBLEViewGONE = 0;
    int viewmodelOnAirViewGONEViewVISIBLE = 0;
    androidx.lifecycle.LiveData<com.zalraren.downloadapp.kots.widget.onAirView.MbicVo.MbicData> viewmodelCurrentMbicData = null;
    com.zalraren.downloadapp.kots.widget.onAirView.MbicVo.MbicData viewmodelCurrentMbicDataGetValue = null;
    java.lang.String viewmodelCurrentMbicDataTitle = null;
    java.lang.String viewmodelCurrentMbicDataStartTime = null;
    java.lang.String mbicScheduleStartTime = null;
    java.lang.String viewmodelCurrentMbicDataChannelName = null;
    androidx.lifecycle.LiveData<com.zalraren.downloadapp.kots.widget.onAirView.OnAirVo.OnAirInfo> viewmodelCurrentOnAirInfo = null;
    com.zalraren.downloadapp.kots.widget.onAirView.OnAirVo.OnAirInfo viewmodelCurrentOnAirInfoGetValue = null;
    java.lang.String viewmodelCurrentOnAirInfoTypeTitle = null;
    java.lang.String viewmodelCurrentOnAirInfoTitle = null;
    java.lang.String viewmodelCurrentOnAirInfoStartTime = null;
    java.lang.String onAirScheduleStartTime = null;
    java.lang.String programChannelText = null;
    java.lang.String programScheduleTimeText = null;
    java.lang.String programTitleText = null;

    // 0x6f covers every input bit except the activity bit 0x10.
    if ((dirtyFlags & 0x6fL) != 0) {

        if ((dirtyFlags & 0x64L) != 0) {

                if (viewmodel != null) {
                    // read viewmodel.onError
                    viewmodelOnError = viewmodel.getOnError();
                }
                // Points slot 2's observer at the current onError LiveData, replacing whatever
                // that slot observed before.
                updateLiveDataRegistration(2, viewmodelOnError);

                // read viewmodel.onError.getValue()
                viewmodelOnErrorValue = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelOnError != null ? viewmodelOnError.getValue() : null);

                if ((dirtyFlags & 0x64L) != 0) {
                    if (viewmodelOnErrorValue) {
                            dirtyFlags |= 0x400L;
                    }
                    else {
                            dirtyFlags |= 0x200L;
                    }
                }

                // safeUnbox turns a null Boolean into false, so a missing view model or unset
                // value keeps containerNullPointer GONE.
                viewmodelOnErrorViewVISIBLEViewGONE = viewmodelOnErrorValue ? android.view.View.VISIBLE : android.view.View.GONE;
        }

        // 0x6b means onAir must be read whenever visibility or any of the three texts may change.
        // That includes a change in only one of the two data sources.
        if ((dirtyFlags & 0x6bL) != 0) {

                if (viewmodel != null) {
                    // read viewmodel.onAir
                    viewmodelIsOnAir = viewmodel.isOnAir();
                }
                updateLiveDataRegistration(3, viewmodelIsOnAir);

                // read viewmodel.onAir.getValue()
                viewmodelOnAir = androidx.databinding.ViewDataBinding.safeUnbox(viewmodelIsOnAir != null ? viewmodelIsOnAir.getValue() : null);

                // 0x68 is the visibility case: a full refresh, a new view model, or an onAir
                // change.
                if ((dirtyFlags & 0x68L) != 0) {
                    if (viewmodelOnAir) {
                            dirtyFlags |= 0x100L;
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                            dirtyFlags |= 0x800L;
                    }
                }
                // Chooses the text source. On air sets 0x4000, 0x10000 and 0x40000 for the
                // currentOnAirInfo block; off air sets 0x2000, 0x8000 and 0x20000 for the
                // currentMbicData block. For example, if only currentMbicData changed (0x1) while
                // onAir is true, the mbic block is skipped and the texts are rebuilt from
                // currentOnAirInfo.
                if ((dirtyFlags & 0x6bL) != 0) {
                    if (viewmodelOnAir) {
                            dirtyFlags |= 0x4000L;
                            dirtyFlags |= 0x10000L;
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                            dirtyFlags |= 0x8000L;
                            dirtyFlags |= 0x20000L;
                    }
                }
                if ((dirtyFlags & 0x68L) != 0) {
                    // On air gives onAirPlayerView VISIBLE and mBicPlayerView GONE; off air gives
                    // the reverse.
                    viewmodelOnAirViewVISIBLEViewGONE = viewmodelOnAir ? android.view.View.VISIBLE : android.view.View.GONE;
                    viewmodelOnAirViewGONEViewVISIBLE = viewmodelOnAir ? android.view.View.GONE : android.view.View.VISIBLE;
                }
        }
    }

    // texts shown while not on air
    if ((dirtyFlags & 0x2a000L) != 0) {

            // 0x2a000 is the union of the three off-air bits, so this block runs only when onAir
            // was read as false.
            if (viewmodel != null) {
                // read viewmodel.currentMbicData
                viewmodelCurrentMbicData = viewmodel.getCurrentMbicData();
            }
            // Because this block runs only off air, slot 0 is re-registered only while the mbic
            // source is in use.
            updateLiveDataRegistration(0, viewmodelCurrentMbicData);

            if (viewmodelCurrentMbicData != null) {
                // read viewmodel.currentMbicData.getValue()
                viewmodelCurrentMbicDataGetValue = viewmodelCurrentMbicData.getValue();
            }

            if ((dirtyFlags & 0x8000L) != 0) {
                if (viewmodelCurrentMbicDataGetValue != null) {
                    viewmodelCurrentMbicDataTitle = viewmodelCurrentMbicDataGetValue.getTitle();
                }
            }
            if ((dirtyFlags & 0x2000L) != 0) {
                if (viewmodelCurrentMbicDataGetValue != null) {
                    viewmodelCurrentMbicDataStartTime = viewmodelCurrentMbicDataGetValue.getStartTime();
                }
                mbicScheduleStartTime = com.zalraren.downloadapp.utils.TimeUtils.getTimeUtils().makeScheduleStartTime(viewmodelCurrentMbicDataStartTime);
            }
            if ((dirtyFlags & 0x20000L) != 0) {
                if (viewmodelCurrentMbicDataGetValue != null) {
                    viewmodelCurrentMbicDataChannelName = viewmodelCurrentMbicDataGetValue.getChannelName();
                }
            }
    }

    // texts shown while on air
    if ((dirtyFlags & 0x54000L) != 0) {

            // 0x54000 is the union of the three on-air bits, so this block runs only when onAir
            // was read as true.
            if (viewmodel != null) {
                // read viewmodel.currentOnAirInfo
                viewmodelCurrentOnAirInfo = viewmodel.getCurrentOnAirInfo();
            }
            // Slot 1 is re-registered only while the on-air source is in use.
            updateLiveDataRegistration(1, viewmodelCurrentOnAirInfo);

            if (viewmodelCurrentOnAirInfo != null) {
                // read viewmodel.currentOnAirInfo.getValue()
                viewmodelCurrentOnAirInfoGetValue = viewmodelCurrentOnAirInfo.getValue();
            }

            if ((dirtyFlags & 0x40000L) != 0) {
                if (viewmodelCurrentOnAirInfoGetValue != null) {
                    viewmodelCurrentOnAirInfoTypeTitle = viewmodelCurrentOnAirInfoGetValue.getTypeTitle();
                }
            }
            if ((dirtyFlags & 0x10000L) != 0) {
                if (viewmodelCurrentOnAirInfoGetValue != null) {
                    viewmodelCurrentOnAirInfoTitle = viewmodelCurrentOnAirInfoGetValue.getTitle();
                }
            }
            if ((dirtyFlags & 0x4000L) != 0) {
                if (viewmodelCurrentOnAirInfoGetValue != null) {
                    viewmodelCurrentOnAirInfoStartTime = viewmodelCurrentOnAirInfoGetValue.getStartTime();
                }
                onAirScheduleStartTime = com.zalraren.downloadapp.utils.TimeUtils.getTimeUtils().makeScheduleStartTime(viewmodelCurrentOnAirInfoStartTime);
            }
    }

    if ((dirtyFlags & 0x6bL) != 0) {
            // Uses the same 0x6b mask as the onAir read, so viewmodelOnAir holds the value just
            // read. The strings of the source not chosen stay null and go unused.
            programScheduleTimeText = viewmodelOnAir ? onAirScheduleStartTime : mbicScheduleStartTime;
            programTitleText = viewmodelOnAir ? viewmodelCurrentOnAirInfoTitle : viewmodelCurrentMbicDataTitle;
            programChannelText = viewmodelOnAir ? viewmodelCurrentOnAirInfoTypeTitle : viewmodelCurrentMbicDataChannelName;
    }

    if ((dirtyFlags & 0x64L) != 0) {
        this.containerNullPointer.setVisibility(viewmodelOnErrorViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x68L) != 0) {
        this.mBicPlayerView.setVisibility(viewmodelOnAirViewGONEViewVISIBLE);
        this.onAirPlayerView.setVisibility(viewmodelOnAirViewVISIBLEViewGONE);
    }
    // The listener never changes, so it is attached only on a full refresh (0x40), first reached
    // through the constructor.
    if ((dirtyFlags & 0x40L) != 0) {
        this.nullPointView.setOnClickListener(mCallback1);
    }
    if ((dirtyFlags & 0x6bL) != 0) {
        // TextViewBindingAdapter.setText returns early when the new text equals the current one.
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.programChannel, programChannelText);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.programScheduleTime, programScheduleTimeText);
        androidx.databinding.adapters.TextViewBindingAdapter.setText(this.programTitle, programTitleText);
    }
  }
  // callback impls
  @Override
  public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
    // activity != null
    boolean activityJavaLangObjectNull = false;
    // activity
    com.zalraren.downloadapp.kots.view.onAir.OnAirActivity activity = this.activity;



    // The activity is read at click time; if none is bound, the click does nothing.
    activityJavaLangObjectNull = (activity) != (null);
    if (activityJavaLangObjectNull) {




        // sourceId is not checked; mCallback1 is the only callback this binding creates.
        activity.loadChannelList(true);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
