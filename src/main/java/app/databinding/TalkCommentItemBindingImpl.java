/*
 * Binds one talk comment row to a TalkVo and a TalkViewHolder. Each setter stores its value, sets
 * dirty bit 0x1 or 0x2 under the lock and requests a rebind. executeBindings then takes and clears
 * the bits and derives text, colours and visibility from the comment and from the holder's report
 * check. It writes only the views whose inputs changed. Four click listeners with source ids 1 to
 * 4 call back into _internalCallbackOnClick, which passes the current TalkVo to the holder's
 * block, report or delete method.
 */
package app.databinding;

import android.graphics.Color;
import android.view.Gravity;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import login.LoginManager;
import app.res.ColorIds;
import app.resources.StringResIds;

import com.zalraren.downloadapp.kots.view.onAir.talk.TalkViewHolder;
import com.zalraren.downloadapp.kots.view.onAir.talk.TalkVo;
import com.zalraren.downloadapp.utils.TimeUtils;

public class TalkCommentItemBindingImpl extends TalkItemHolderBinding implements com.zalraren.downloadapp.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No id map is given, so mapBindings fills all ten slots from the tagged views. The
        // setTag(null) calls below then clear those tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout rootLayout;
    @NonNull
    private final android.view.View.OnClickListener flDeleteListener;
    @NonNull
    private final android.view.View.OnClickListener deleteListener;
    @NonNull
    private final android.view.View.OnClickListener blockListener;
    @NonNull
    private final android.view.View.OnClickListener reportListener;

    public TalkCommentItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots: the root at index 0 and nine child views at 1 to 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private TalkCommentItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageButton) bindings[8]
            , (android.widget.FrameLayout) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[1]
            );
        this.barGray.setTag(null);
        this.barGray2.setTag(null);
        this.blockBtn.setTag(null);
        this.comment.setTag(null);
        this.date.setTag(null);
        this.delete.setTag(null);
        this.flDelete.setTag(null);
        this.rootLayout = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.reportBtn.setTag(null);
        this.userid.setTag(null);
        setRootTag(root);
        // listeners
        flDeleteListener = new com.zalraren.downloadapp.generated.callback.OnClickListener(this, 3);
        // Each listener carries the source id that _internalCallbackOnClick switches on: 1 is
        // block, 2 report, 3 flDelete and 4 delete.
        deleteListener = new com.zalraren.downloadapp.generated.callback.OnClickListener(this, 4);
        blockListener = new com.zalraren.downloadapp.generated.callback.OnClickListener(this, 1);
        reportListener = new com.zalraren.downloadapp.generated.callback.OnClickListener(this, 2);
        // Runs after the listeners exist, because the full pass it requests attaches them to the
        // views.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the bits rather than ORing them. 0x4 alone is enough because each
                // top-level mask in executeBindings (0x7, 0x5, 0x4) includes it, so all views are
                // recomputed and the listeners reattached.
                mDirtyFlags = 0x4L;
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
        // Only variable ids 7 and 4 belong to this layout. Any other id returns false and changes
        // nothing.
        if (7 == variableId) {
            setTalkdata((TalkVo) variable);
        }
        else if (4 == variableId) {
            setHolder((TalkViewHolder) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTalkdata(@Nullable TalkVo Talkdata) {
        this.mTalkdata = Talkdata;
        // Set under the same lock executeBindings uses to take and clear the bits, so a change
        // made during a pass is kept for the next one.
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Tells any callback registered on this binding that variable 7 changed, before the rebind
        // is requested.
        notifyPropertyChanged(7);
        super.requestRebind();
    }
    @Override
    public void setHolder(@Nullable TalkViewHolder Holder) {
        this.mHolder = Holder;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(4);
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
            // Copying and then zeroing under the lock lets the rest of the pass work from a fixed
            // set of bits while setters keep marking new ones.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Read once so every branch below sees the same pair, even if a setter runs meanwhile.
        TalkVo talkdata = mTalkdata;
        TalkViewHolder holder = mHolder;
        String dateText = null;
        int commentGravity = 0;
        String blockBtnText = null;
        boolean talkdataPriorityNoEquals = false;
        int commentColor = 0;
        int useridColor = 0;
        int reportVisibility = 0;
        int blockVisibility = 0;

        // True for a talkdata change, a holder change or a full rebind. The holder-dependent
        // values below are recomputed in all three cases.
        if ((dirtyFlags & 0x7L) != 0) {
            // Comment-derived values need a talkdata change or a full rebind. A holder change
            // alone skips them, which leaves talkdataPriorityNoEquals false and also skips the
            // text writes below.
            if ((dirtyFlags & 0x5L) != 0) {
                String talkdataRegDate = null;
                boolean talkdataIsBlocked = false;
                String talkdataPriorityNo = null;

                // With a null TalkVo the row is treated as an unblocked, non-notice comment with a
                // null date string.
                if (talkdata != null) {
                    // read talkdata.regDate
                    talkdataRegDate = talkdata.getRegDate();
                    // read talkdata.isBlocked
                    talkdataIsBlocked = talkdata.getBlocked();
                    // read talkdata.priorityNo
                    talkdataPriorityNo = talkdata.getPriorityNo();
                }
                // Of the branch bits set in this method, only 0x8000 and 0x8 are tested again
                // below. They let later steps know which case was chosen without re-reading the
                // data.
                if(talkdataIsBlocked) {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x800L;
                }
                // The possibly null regDate is passed straight to makeTalkItemTime.
                dateText = TimeUtils.getTimeUtils().makeTalkItemTime(talkdataRegDate);
                // A blocked comment is centred and its button shows the unblock string. Otherwise
                // the text is start-aligned and the button shows the block string.
                commentGravity = talkdataIsBlocked ? Gravity.CENTER : Gravity.START;
                blockBtnText = talkdataIsBlocked ? blockBtn.getResources().getString(StringResIds.unblock)
                        : blockBtn.getResources().getString(StringResIds.block);
                // A null priorityNo leaves the flag false. Only the exact string "1" matches
                // equals, so "01" or " 1" do not.
                if(talkdataPriorityNo != null) {
                    // read talkdata.priorityNo.equals("1")
                    talkdataPriorityNoEquals = talkdataPriorityNo.equals("1");
                }
                // 0x8000 is set only for a priority other than "1", and it alone gates reading the
                // user id below.
                if(talkdataPriorityNoEquals) {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x4000L;
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x2000L;
                        dirtyFlags |= 0x8000L;
                }
                // The same colour goes to the comment and the date. A priority "1" row uses one
                // fixed colour for these and for the user id, while other rows take the user id
                // colour from ColorIds.white.
                commentColor = Color.parseColor(talkdataPriorityNoEquals ? "#7b84f9" : "#9d9d9d");
                useridColor = talkdataPriorityNoEquals ? Color.parseColor("#7b84f9")
                        : ViewDataBinding.getColorFromResource(this.userid, ColorIds.white);
            }
            boolean holderIsReportAvailableTalkdata = false;
            // With no holder the check stays false, so the report controls are GONE and the block
            // controls INVISIBLE. The holder receives talkdata even when it is null.
            if (holder != null) {
                // read holder.isReportAvailable(talkdata)
                holderIsReportAvailableTalkdata = holder.isReportAvailable(talkdata);
            }
            if(holderIsReportAvailableTalkdata) {
                    dirtyFlags |= 0x400L;
                    dirtyFlags |= 0x40000L;
            }
            else {
                    dirtyFlags |= 0x200L;
                    dirtyFlags |= 0x20000L;
            }
            reportVisibility = holderIsReportAvailableTalkdata ? View.VISIBLE : View.GONE;
            // INVISIBLE keeps the block button's space in the layout, while GONE removes the
            // report button's space.
            blockVisibility = holderIsReportAvailableTalkdata ? View.VISIBLE : View.INVISIBLE;
        }

        // the user id is only needed when the comment is not a notice
        String talkdataUsrId = null;
        boolean isOwnComment = false;
        // Reached only after a talkdata change or full rebind for a row whose priority is not "1".
        // A notice never reads usrId.
        if ((dirtyFlags & 0x8000L) != 0) {
            if (talkdata != null) {
                // read talkdata.usrId
                talkdataUsrId = talkdata.getUsrId();
            }
            if (talkdataUsrId != null) {
                // A null usrId counts as someone else's comment, so the masked id is read instead.
                // For example, usrId "a1" with logged-in id "a1" sets 0x10 and shows "a1"; any
                // other id sets 0x8.
                isOwnComment = talkdataUsrId.equals(LoginManager.INSTANCE.getUserId());
            }
            if(isOwnComment) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }
        String talkdataMaskingId = null;
        // Reached only through 0x8, that is, a non-notice comment that is not the user's own.
        if (((dirtyFlags & 0x8L) != 0) && (talkdata != null)) {
            // read talkdata.maskingId
            talkdataMaskingId = talkdata.getMaskingId();
        }
        // own comments show the real id, others the masked one
        String displayedId = null;
        if ((dirtyFlags & 0x8000L) != 0) {
            displayedId = isOwnComment ? talkdataUsrId : talkdataMaskingId;
        }
        String useridText = null;
        // Trace: priority "1" gives the notice name string, and displayedId stays null because
        // 0x8000 was never set. Any other priority shows displayedId.
        if ((dirtyFlags & 0x5L) != 0) {
            useridText = talkdataPriorityNoEquals ? userid.getResources().getString(StringResIds.talk_notice_name) : displayedId;
        }

        if ((dirtyFlags & 0x7L) != 0) {
            this.barGray.setVisibility(reportVisibility);
            this.barGray2.setVisibility(blockVisibility);
            this.blockBtn.setVisibility(blockVisibility);
            this.reportBtn.setVisibility(reportVisibility);
        }
        // Listeners never change, so they are attached only on a full rebind.
        if ((dirtyFlags & 0x4L) != 0) {
            this.blockBtn.setOnClickListener(blockListener);
            this.delete.setOnClickListener(deleteListener);
            this.flDelete.setOnClickListener(flDeleteListener);
            this.reportBtn.setOnClickListener(reportListener);
        }
        if ((dirtyFlags & 0x5L) != 0) {
            TextViewBindingAdapter.setText(this.blockBtn, blockBtnText);
            this.comment.setGravity(commentGravity);
            this.comment.setTextColor(commentColor);
            TextViewBindingAdapter.setText(this.date, dateText);
            // The date shares the comment colour.
            this.date.setTextColor(commentColor);
            TextViewBindingAdapter.setText(this.userid, useridText);
            this.userid.setTextColor(useridColor);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId is the number given to each listener in the constructor.
        switch(sourceId) {
            case 1: {
                // localize variables for thread safety
                com.zalraren.downloadapp.kots.view.onAir.talk.TalkViewHolder holder = mHolder;
                // Fields are copied so a setter running during the click cannot swap the holder
                // between the null check and the call.
                TalkVo talkdata = mTalkdata;
                boolean holderJavaLangObjectNull = false;

                holderJavaLangObjectNull = (holder) != (null);
                // A click with no holder is dropped. The TalkVo is passed even if it is null.
                if (holderJavaLangObjectNull) {
                    holder.blockTalkComment(talkdata);
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                com.zalraren.downloadapp.kots.view.onAir.talk.TalkViewHolder holder = mHolder;
                TalkVo talkdata = mTalkdata;
                boolean holderJavaLangObjectNull = false;

                holderJavaLangObjectNull = (holder) != (null);
                if (holderJavaLangObjectNull) {
                    holder.reportTalkComment(talkdata);
                }
                break;
            }
            // Ids 3 and 4, the flDelete frame and the delete button, both lead to
            // deleteTalkComment.
            case 3: {
                // localize variables for thread safety
                com.zalraren.downloadapp.kots.view.onAir.talk.TalkViewHolder holder = mHolder;
                TalkVo talkdata = mTalkdata;
                boolean holderJavaLangObjectNull = false;

                holderJavaLangObjectNull = (holder) != (null);
                if (holderJavaLangObjectNull) {
                    holder.deleteTalkComment(talkdata);
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                com.zalraren.downloadapp.kots.view.onAir.talk.TalkViewHolder holder = mHolder;
                TalkVo talkdata = mTalkdata;
                boolean holderJavaLangObjectNull = false;

                holderJavaLangObjectNull = (holder) != (null);
                if (holderJavaLangObjectNull) {
                    holder.deleteTalkComment(talkdata);
                }
                break;
            }
        }
    }
    // dirty flags: 0x1 talkdata, 0x2 holder, 0x4 rebind all
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
