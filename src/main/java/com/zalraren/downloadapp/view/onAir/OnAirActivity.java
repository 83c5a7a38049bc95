/*
 * Shows the live broadcast screen for one selected channel. onCreate wires the views, a banner
 * request and a channel-select listener, and each onResume reloads the on-air list. When the list
 * arrives, the entry whose ScheduleCode matches channelCode becomes selectedItem. updateOnAirInfo
 * then picks the player, fills the program labels and refreshes the bottom tab view. If no item
 * could be chosen, a retry container is shown instead, and a tap on its text view starts the
 * reload again.
 */
package com.zalraren.downloadapp.view.onAir;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.zalraren.downloadapp.R;
import com.zalraren.downloadapp.network.api.ApiClient;
import com.zalraren.downloadapp.utils.AppUtils2;
import com.zalraren.downloadapp.utils.TalkEventManager;
import com.zalraren.downloadapp.utils.dialog.DialogUtils;
import com.zalraren.downloadapp.utils.task.DeviceInfoTask;
import com.zalraren.downloadapp.utils.loading.LoadingDialog;
import com.zalraren.downloadapp.utils.log.Logger;
import com.zalraren.downloadapp.utils.net.NetworkStateManager;
import com.zalraren.downloadapp.view.common.BaseActivity;
import com.zalraren.downloadapp.view.onAir.schedule.ScheduleView;
import com.zalraren.downloadapp.view.onAir.talk.LiveTalkView;
import com.zalraren.downloadapp.view.onAir.talk.TalkBottomSheetDialogFragment;
import com.zalraren.downloadapp.widget.banner.live.LiveBannerRequestUtil;
import com.zalraren.downloadapp.widget.banner.live.LiveBannerScrollView;
import com.zalraren.downloadapp.widget.banner.live.LiveBannerVo;
import com.zalraren.downloadapp.widget.onAirView.ChannelCodeUtil;
import com.zalraren.downloadapp.widget.onAirView.OnAirViewListener;
import com.zalraren.downloadapp.widget.onAirView.OnAirVo;
import com.zalraren.downloadapp.widget.onAirView.observable.MediaCodeObservable;
import com.zalraren.downloadapp.widget.videoPlayer.nvod.NVODPlayerView;
import com.zalraren.downloadapp.widget.videoPlayer.onAirPlayer.OnAirPlayerView;
import com.zalraren.imbcplayer.player.PlayerManager;
import com.zalraren.imbcplayer.player.util.VideoQualityManager;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;

public class OnAirActivity extends BaseActivity implements View.OnClickListener {

	private TalkBottomSheetDialogFragment talkDialog;
	private OnAirVo onAirData;
	private ArrayList<OnAirVo.OnAirItem> onAirList;
	/**
	 * The item now playing. It stays null until a list response matches channelCode or a channel
	 * is picked, and several methods rely on catching the resulting NullPointerException.
	 */
	private OnAirVo.OnAirItem selectedItem;
	/**
	 * The schedule code that the list response is matched against. It is set from the intent extra
	 * or from a channel selection.
	 */
	private String channelCode;

	private Context context;

	private LoadingDialog loadingDialog;

	private OnAirPlayerView onAirPlayerView;
	private NVODPlayerView nvodPlayerView;

	protected LiveTalkView liveTalkView;

	private FrameLayout nullPointerContainer;
	private TextView nullPointView;
	private OnAirBottomView bottomView;

	protected TextView titleView;
	protected TextView channelView;
	protected TextView scheduleTimeView;
	protected ImageButton scheduleButton;
	protected ImageButton talkButton;
	protected ScheduleView scheduleView;

	private final int invalidIndex = -1;
	private final int defaultIndex = 0;

    @Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// This is null when the extra is absent. Then no list entry is matched, and
		// updateOnAirInfo falls through to the retry view.
		channelCode = getIntent().getStringExtra("ONAIR_CHANNEL_CODE");
		Logger.print(getClass().getName(), "onCreatez", "channelCode = " + channelCode);

		setContentView(R.layout.activity_onair);

		context = this;

		loadingDialog = new LoadingDialog(this);

		 onAirPlayerView = (OnAirPlayerView) findViewById(R.id.onAirPlayerView);
		 nvodPlayerView = (NVODPlayerView) findViewById(R.id.nvodPlayerView);

		talkDialog = new TalkBottomSheetDialogFragment();

		liveTalkView = (LiveTalkView) findViewById(R.id.liveView);

		LiveBannerScrollView bannerScrollView = (LiveBannerScrollView) findViewById(R.id.banner_scroll_view);

		// The callback fills the banner scroll view with the returned list. It is registered
		// before the request is issued on the next statement.
		LiveBannerRequestUtil.getInstance().setRequestOnAirBanner(new LiveBannerRequestUtil.RequestOnAirBanner() {
			@Override
			public void onResponse(List<LiveBannerVo> list) {
				bannerScrollView.update(list);
			}

			@Override
			public void onFailure(String msg) {
				Logger.print(getClass().getSimpleName(), "setRequestOnAirBanner onResponse", "msg = " + msg);
			}
		});

		LiveBannerRequestUtil.getInstance().requestOnAirBanner();

		// The listener is registered under this class's simple name. It resets video quality,
		// publishes the numeric MediaCode, stores the item and its schedule code, then reloads so
		// that the response re-matches that code. A non-numeric MediaCode throws from parseInt
		// here, with no catch around it.
		OnAirViewListener.getInstance().addOnAirViewChannelSelectListener(getClass().getSimpleName(), new OnAirViewListener.OnAirViewChannelSelectListener() {
			@Override
			public void OnAirViewChannelSelect(OnAirVo.OnAirItem data, int position) {

				VideoQualityManager.instance().init();

				Logger.print(getClass().getSimpleName(), "OnAirViewChannelSelect", "data = " + data +" , position = " + position);
				MediaCodeObservable.getInstance().getObservableInt().set(Integer.parseInt(data.MediaCode));

				selectedItem = data;
				setChannel(selectedItem.ScheduleCode);
				requestData2();
			}
		});

		bottomView = (OnAirBottomView) findViewById(R.id.onAirBottomView);

		nullPointerContainer = (FrameLayout) findViewById(R.id.conateinerNullPointer);
		nullPointView = (TextView) findViewById(R.id.nullPointView);

		titleView = (TextView) findViewById(R.id.programTitle);
		channelView = (TextView) findViewById(R.id.programChannel);
		scheduleTimeView = (TextView) findViewById(R.id.programScheduleTime);

		scheduleView = (ScheduleView) findViewById(R.id.onair_schedule_view);

		scheduleButton = (ImageButton) findViewById(R.id.scheduleButton);
		scheduleButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Logger.print(getClass().getName(), "scheduleButton onClick", "scheduleButton onClick");

				scheduleView.setOnAirData(selectedItem);
			}
		});

		talkButton = (ImageButton) findViewById(R.id.talkButton);
		talkButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Logger.print(getClass().getName(), "talkButton onClick", "talkButton onClick");

				// The talk view needs the item's TalkID, so the tap does nothing before a channel
				// is chosen.
				if(selectedItem == null) return;

				liveTalkView.setVisibility(View.VISIBLE);
				liveTalkView.setChCode(selectedItem.TalkID);
			}
		});

		// Both views route to onClick, but only the nullPointView id triggers a reload.
		nullPointerContainer.setOnClickListener(this);
		nullPointView.setOnClickListener(this);


		// The published media code starts at 0 until a channel is matched or picked.
		MediaCodeObservable.getInstance().getObservableInt().set(Integer.parseInt("0"));

		if(channelCode != null) {
			setChannel(channelCode);
		}

	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onResume() {
		super.onResume();

		DeviceInfoTask dit = new DeviceInfoTask(context);
		dit.execute();

		// onCreate issues no data request itself, so this call also performs the first load.
		requestData2();
	}

	public void setChannel(String channelCode) {
		this.channelCode = channelCode;
	}

	private void requestOnAirList2() {

		// When offline, the request is never sent. The loading dialog is hidden and an alert is
		// shown instead.
		if(isNetworkUnavailable(context)) return;

		Retrofit retrofit = ApiClient.buildRetrofit(ApiClient.COMMON_URL);

		IRequestOnAirData iReqLiveData = retrofit.create(IRequestOnAirData.class);
		// Sends GET Schedule/PCONAIR?type=APP, resolved against COMMON_URL, asynchronously.
		Call<OnAirVo> requestOnAir = iReqLiveData.requestOnAirList("APP");
		requestOnAir.enqueue(new Callback<OnAirVo>() {

			@Override
			public void onResponse(Call<OnAirVo> call, Response<OnAirVo> response) {

				try {
					// Retrofit gives a null body for unsuccessful HTTP responses. In that case
					// only the dialog is hidden, and selection and display are skipped.
					onAirData = response.body();
					Logger.print(getClass().getName(), "requestOnAirList", "requestOnAirList = " + response);

					if(onAirData == null) {
						loadingDialog.hide();
						return;
					}

					// TV entries come first, then the getCh24OnairList entries. For example, 3 and
					// 2 entries give TV items at indices 0–2 and the others at 3–4.
					onAirList = new ArrayList<>();
					onAirList.addAll(onAirData.getTvOnairList());
					onAirList.addAll(onAirData.getCh24OnairList());

					OnAirViewListener.getInstance().setOnairTotalTabDatas(onAirList);

					for(OnAirVo.OnAirItem item : onAirList) {
						item.setChCode(ChannelCodeUtil.getChCodeByScheduleCode(item.ScheduleCode));
					}
					loadingDialog.hide();
				} catch(Exception e) {
					// When an exception lands here, the loading dialog is not hidden on this path.
					e.printStackTrace();
				}

				// The scan takes the first item whose ScheduleCode equals channelCode. If none
				// matches, selectedItem keeps its earlier value. Any exception in the scan, such
				// as a non-numeric MediaCode, closes the activity.
				if(channelCode != null) {
					try {
						for(int i = 0; i < onAirList.size(); ++i) {
							if(channelCode.equals(onAirList.get(i).ScheduleCode)) {
								MediaCodeObservable.getInstance().getObservableInt().set(Integer.parseInt(onAirList.get(i).MediaCode));
								selectedItem = onAirList.get(i);
								break;
							}
						}
					} catch(Exception e) {
						finish();
					}
				}

				// This runs even without a match, so a null selectedItem leads to the retry view.
				updateOnAirInfo(onAirList);
			}

			@Override
			public void onFailure(Call<OnAirVo> call, Throwable t) {
				// On a transport failure, only the dialog is hidden and the current screen content
				// stays.
				loadingDialog.hide();
			}
		});
	}

	/**
	 * The list request is asynchronous. The talk list below is therefore fetched for whatever
	 * selectedItem holds now: the channel just picked, or the one from the previous load.
	 */
	private void requestData2() {
		try {
			Logger.print(getClass().getSimpleName(), "requestData()", "requestData()");

			loadingDialog.show();

			requestOnAirList2();

			if(selectedItem != null) {
				TalkEventManager.getInstance().getTalkList(selectedItem.getTalkId(), 1);
			}

		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	public void updateOnAirInfo(ArrayList<OnAirVo.OnAirItem> list) {
		try {
			// A null or empty list returns without touching the retry view.
			if(list == null || list.size() == 0) return;

			// This is the first dereference of selectedItem, so a null item jumps straight to the
			// catch. Only NullPointerException is caught; other exceptions propagate to the
			// caller.
			Logger.print(getClass().getName(), " requestData ", "onAirData ScheduleCode = " + selectedItem.ScheduleCode);
			Logger.print(getClass().getName(), " requestData ", "onAirData MediaCode = " + selectedItem.MediaCode);
			Logger.print(getClass().getName(), " requestData ", "onAirData Type = " + selectedItem.Type);
			Logger.print(getClass().getName(), " requestData ", "onAirData ScheduleCode = " + selectedItem.ScheduleCode);

			updatePlayer(selectedItem.getType());

			bottomView.update(selectedItem, onAirData);
			goneNullPointerView();
		} catch(NullPointerException e) {
			e.printStackTrace();
			showNullPointerView();
		}
	}

	private boolean isNetworkUnavailable(Context context) {

		if(NetworkStateManager.getInstance().isNetWorkAvailable(context) == false) {

			// The cast expects an Activity; the only caller passes this activity. The UI work is
			// posted through runOnUiThread.
			Activity act = (Activity)context;
			if(act != null) {
				act.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						loadingDialog.hide();
						// The OK listener is empty, so the alert has no follow-up action.
						DialogUtils.showAlertDialog(context, "네트워크 연결을 확인해 주세요.", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						});
					}
				});
			}

			return true;
		}

		return false;
	}

	/**
	 * Type "NVOD" uses nvodPlayerView; any other type uses onAirPlayerView. The unused player's
	 * video view is released first. A null type throws NullPointerException, which updateOnAirInfo
	 * turns into the retry view.
	 */
	private void updatePlayer(String type) {

		OnAirPlayerView playerView;

		if(type.equals("NVOD")) {

			onAirPlayerView.getVideoView().release();
			// The on-air player is made INVISIBLE and keeps its layout space, while the NVOD
			// player below is set to GONE.
			onAirPlayerView.setVisibility(View.INVISIBLE);

			playerView = nvodPlayerView;
		} else {

			nvodPlayerView.getVideoView().release();
			nvodPlayerView.setVisibility(View.GONE);

			playerView = onAirPlayerView;
		}

		// The title may hold HTML. Appending the Spanned to a StringBuffer keeps only its text, so
		// "A &amp; B" is shown as plain "A & B".
		Spanned html = Html.fromHtml(selectedItem.Title, Html.FROM_HTML_MODE_LEGACY);
		StringBuffer sb = new StringBuffer();
		sb.append(html);
		titleView.setText(sb);

		channelView.setText(selectedItem.getTypeTitle());

		scheduleTimeView.setText(AppUtils2.getTimeUtils().makeScheduleStartTime(selectedItem.getStartTime()));

		// The chosen player is shown before update receives the item.
		playerView.setVisibility(View.VISIBLE);

		playerView.setBottomSheetListener(new OnAirPlayerView.BottomSheetListener() {
			@Override
			public void OnShowBottomSheet(int bottomSheetIndex) {
				Logger.print(getClass().getName(), "OnShowBottomSheet", "bottomSheetIndex = " + bottomSheetIndex);
			}
		});
		playerView.update(selectedItem);
	}

	@Override
    public void updateNetworkState(int arg, boolean state) {
    }

	public void showNullPointerView() {
		// Only GONE changes to VISIBLE here; an INVISIBLE container is left as it is.
		if(nullPointerContainer.getVisibility() == View.GONE)
			nullPointerContainer.setVisibility(View.VISIBLE);
	}

	public void goneNullPointerView() {
		// Only VISIBLE changes to GONE; any other state is kept.
		if(nullPointerContainer.getVisibility() == View.VISIBLE)
			nullPointerContainer.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		if(v.getId() == R.id.nullPointView) {
			requestData2();
		}

	}

	@Override
	public void onPause() {
		super.onPause();

		try {
			loadingDialog.hide();
		} catch(Exception e) {
			e.printStackTrace();
		}

		try {
			// Each guarded block releases PlayerManager's current player. Failures are only
			// logged, so onPause still completes.
			if(onAirPlayerView != null)
				PlayerManager.instance().currentPlayer.release();
		} catch (Exception e) {
			Logger.print(getClass().getName(), "onstop / onAirPlayerView", e.toString());
		}

		try {
			if(nvodPlayerView != null)
				PlayerManager.instance().currentPlayer.release();
		} catch (Exception e) {
			Logger.print(getClass().getName(), "onstop / nvodPlayerView", e.toString());
		}
	}

	/**
	 * Retrofit builds this interface; the path is relative to the base URL passed to
	 * buildRetrofit.
	 */
	public interface IRequestOnAirData {
		@GET("Schedule/PCONAIR")
		Call<OnAirVo> requestOnAirList(@Query("type") String type);
	}

	@Override
	public void onBackPressed() {
		// Back closes the schedule view first, then the talk view (releasing it), and only then
		// the activity.
		if(scheduleView.getVisibility() == View.VISIBLE) {
			scheduleView.setVisibility(View.GONE);
		} else if(liveTalkView.getVisibility() == View.VISIBLE) {
			liveTalkView.release();
			liveTalkView.setVisibility(View.GONE);
		} else {
			super.onBackPressed();
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only an OK result with this request code is handled. The RESULTCODE extra must be
		// present, because equals is called on it.
		if(resultCode == Activity.RESULT_OK && requestCode == 4959) {
			String result = data.getStringExtra("RESULTCODE");

			if(result.equals("0")) {
				// The purchase type is only checked; no further action follows.
				data.getStringExtra("PURCHASETYPE").equals("ONAIR");
			}
		}
	}
}
