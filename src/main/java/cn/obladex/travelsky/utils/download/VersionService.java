/*
 * Shows download progress in an ongoing notification while another component does the download and
 * updates ItktApplication.LOADING_PROCESS. The first start builds the notification and starts a
 * one-second polling loop on the main thread; later starts change nothing. Destroying the service
 * stops the loop and removes the notification.
 */
package cn.obladex.travelsky.utils.download;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.widget.RemoteViews;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.ItktApplication;

/**
 * 后台下载客户端：下载由DownloadThread进行，本服务在通知栏显示下载进度（ItktApplication.LOADING_PROCESS），
 * 下载完成后由页面停止本服务
 */
public class VersionService extends Service {

	private static final int NOTIFICATION_ID = 1;
	private NotificationManager manager;
	private Notification notification;
	/**
	 * Created on the service's main thread, so the polling runnable runs there.
	 */
	private Handler handler = new Handler();

	/** 每秒刷新一次进度，直到下载完 */
	private Runnable updateProgress = new Runnable() {
		public void run() {
			int progress = ItktApplication.LOADING_PROCESS;
			notification.contentView.setProgressBar(R.id.n_progress, 100, progress, false);
			notification.contentView.setTextViewText(R.id.n_text, "下载进度：" + progress + "% ");
			manager.notify(NOTIFICATION_ID, notification);
			// Polling stops at 100 percent; if the value never reaches 100, it continues until
			// onDestroy.
			if (progress < 100) {
				handler.postDelayed(this, 1000);
			}
		}
	};

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		// The null check makes repeated start commands harmless, because only one polling loop is
		// ever posted.
		if (notification == null) {
			manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
			notification = new Notification(R.drawable.ic_launcher, "正在后台下载", System.currentTimeMillis());
			// The ongoing flag stops the user from swiping the notification away.
			notification.flags = Notification.FLAG_ONGOING_EVENT;
			RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.download_notification_version);
			contentView.setTextViewText(R.id.n_title, getString(R.string.app_name) + "正在下载");
			notification.contentView = contentView;
			handler.post(updateProgress);
		}
		// The system will not recreate the service after it has been killed.
		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		handler.removeCallbacks(updateProgress);
		if (manager != null) {
			manager.cancel(NOTIFICATION_ID);
		}
		super.onDestroy();
	}
}
