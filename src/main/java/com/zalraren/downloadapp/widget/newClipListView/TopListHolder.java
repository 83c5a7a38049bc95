/*
 * Runs a list header row with sort labels and an auto-play switch. The constructor finds the
 * views, copies the stored auto-play flag from VodPlayerUtil into the switch, and picks one of two
 * layouts: in hot mode a single bold label with no click handling, otherwise two clickable labels
 * for choosing the sort. Tapping a label flips sortState between 0 and 1, reports the new state
 * with listType to the OnSortClickListener, then restyles both labels. Switch toggles are written
 * straight back to VodPlayerUtil, and setAutoPlaySwitchCheck pulls the stored value again.
 */
package com.zalraren.downloadapp.widget.newClipListView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.res.ResourcesCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.zalraren.downloadapp.R;
import com.zalraren.downloadapp.widget.videoPlayer.vodPlayer.VodPlayerUtil;

public class TopListHolder extends RecyclerView.ViewHolder implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    private OnSortClickListener sortClickListener;
    private final Context context;
    private final int listType;
    private final boolean isHotMode;
    /**
     * Only assigned in hot mode; elsewhere it stays null and setTypeface then falls back to the
     * default family with the requested style.
     */
    private Typeface typeface ;
    private final View separatorView;
    private final TextView firstTextView;
    private final TextView latestTextView;
    private TextView episodeTextView;
    private final TextView autoPlayText;
    private final Switch autoPlaySwitch;
    /**
     * Starts at 0, so the first accepted tap is on the first label and moves the state to 1.
     */
    private int sortState = 0;

    public TopListHolder(@NonNull View view, boolean showAutoPlay, int type, OnSortClickListener OnSortClickListener, Context context, boolean isHotMode) {
        super(view);
        setOnSortClickListener(OnSortClickListener);
        this.context = context;
        this.listType = type;
        this.isHotMode = isHotMode;

        separatorView = view.findViewById(R.id.vod_separator_view2);
        firstTextView = view.findViewById(R.id.vod_first_textview);
        latestTextView = view.findViewById(R.id.vod_latest_textview);
        episodeTextView = view.findViewById(R.id.vod_episode_textview);
        autoPlayText = view.findViewById(R.id.auto_play_text);
        autoPlaySwitch = view.findViewById(R.id.auto_play_switch);
        // The stored value is applied before the listener is attached, so this initial sync does
        // not echo back into VodPlayerUtil.
        autoPlaySwitch.setChecked(VodPlayerUtil.getInstance().isAutoPlay());
        autoPlaySwitch.setOnCheckedChangeListener(this);

        if(isHotMode) {
            typeface = ResourcesCompat.getFont(context, R.font.noto_sans);
            separatorView.setVisibility(View.GONE);
            firstTextView.setVisibility(View.VISIBLE);
            firstTextView.setText("최신순");
            latestTextView.setVisibility(View.GONE);
            firstTextView.setTypeface(typeface, Typeface.BOLD);
            firstTextView.setTextColor(Color.WHITE);
        } else {
            // Click handlers exist only outside hot mode, so onClick never runs for a hot-mode
            // header.
            firstTextView.setOnClickListener(this);
            latestTextView.setOnClickListener(this);
        }
        // list type 4 shows the episode label
        if (type == 4) {episodeTextView.setVisibility(View.VISIBLE);}

        if(showAutoPlay)  {
            showAutoPlayViews();
        }
    }

    private void showAutoPlayViews() {
        autoPlaySwitch.setVisibility(View.VISIBLE);
        autoPlayText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isAutoPlay) {
        VodPlayerUtil.getInstance().isAutoPlayChanged(isAutoPlay);
    }

    @Override
    public void onClick(View view) {

        // A tap only acts on the label that is not already active: in state 0 a tap on the first
        // label sets state 1 and bolds it, while a tap on the latest label does nothing. In state
        // 1 only the latest label returns the state to 0, and repeated taps on the active label
        // are ignored. The & evaluates both sides but gives the same result as &&.
        if (view.getId() != R.id.vod_latest_textview & sortState == 0){
            sortState = 1;
            // The listener is called before the restyle and must already be set, since it is not
            // null-checked.
            sortClickListener.onSortClick(view,sortState, listType);

            firstTextView.setTypeface(typeface, Typeface.BOLD);
            firstTextView.setTextColor(Color.WHITE);
            latestTextView.setTypeface(typeface, Typeface.NORMAL);
            latestTextView.setTextColor(context.getColor(R.color.vod_new_content_number_text));
            
        } else if (view.getId() != R.id.vod_first_textview & sortState == 1){
            sortState = 0;
            sortClickListener.onSortClick(view, sortState, listType);
          
            firstTextView.setTypeface(typeface, Typeface.NORMAL);
            firstTextView.setTextColor(context.getColor(R.color.vod_new_content_number_text));
            latestTextView.setTypeface(typeface, Typeface.BOLD);
            latestTextView.setTextColor(Color.WHITE);

        }
    }

    public void setAutoPlaySwitchCheck() {
        // The switch listener is registered, so if the stored value differs from the switch, this
        // setChecked fires onCheckedChanged, which writes the same value back.
        autoPlaySwitch.setChecked(VodPlayerUtil.getInstance().isAutoPlay());
    }

    public void setOnSortClickListener(OnSortClickListener sortClickListener) {
        this.sortClickListener = sortClickListener;
    }
    public interface OnSortClickListener {
        void onSortClick(View view, int sort, int listType);
    }
}
