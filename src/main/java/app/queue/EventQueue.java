package app.queue;

import app.event.Event;
import app.http.HttpClient;
import app.util.JsonUtil;
import app.util.Logger;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Holds events until they are sent. An urgent event, or a queue that reaches the limit, sends
 * everything queued as one JSON array, on a worker thread since HttpClient blocks. Before start
 * and while offline, events wait; past the limit the oldest are dropped.
 */
public class EventQueue {

	private final Context context;
	private final int limit;
	private final LinkedList<Event> pending = new LinkedList<Event>();
	private ExecutorService worker;

	public EventQueue(Context context, int limit) {

		this.context = context;
		this.limit = limit;
	}

	// Events logged before start go out with the first send.
	public synchronized void start() {

		if (worker == null) {
			worker = Executors.newSingleThreadExecutor();
		}
		flush();
	}

	public void log(Event e) {

		boolean send;
		synchronized (this) {
			pending.add(e);
			while (pending.size() > limit) {
				pending.removeFirst();
			}
			send = e.isUrgent() || pending.size() >= limit;
		}
		if (send) {
			flush();
		}
	}

	private synchronized void flush() {

		if (worker == null) {
			return;
		}
		worker.execute(new Runnable() {
			@Override
			public void run() {
				send();
			}
		});
	}

	/**
	 * Runs on the worker. A batch that the server did not take is dropped, not sent again, since
	 * HttpClient counts any answer but 200 as a failure and a resend could log events twice.
	 */
	private void send() {

		if (!isOnline()) {
			return;
		}

		List<Event> batch;
		synchronized (this) {
			batch = new ArrayList<Event>(pending);
			pending.clear();
		}
		if (batch.isEmpty()) {
			return;
		}

		// Every event carries the one configured server.
		String url = batch.get(0).url();
		if (url == null) {
			Logger.debug("서버 URL이 없어 이벤트 " + batch.size() + "개를 보내지 못했습니다.");
			return;
		}

		List<Map<String, String>> values = new ArrayList<Map<String, String>>();
		for (Event e : batch) {
			values.add(e.data());
		}

		HttpClient.HttpResult result = HttpClient.post(url, JsonUtil.toJsonString(values, true));
		if (!result.success) {
			Logger.debug("이벤트 " + batch.size() + "개 전송 실패: " + result.code);
		}
	}

	private boolean isOnline() {

		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null) {
			return false;
		}
		NetworkCapabilities caps = cm.getNetworkCapabilities(cm.getActiveNetwork());
		return caps != null && caps.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
	}
}
