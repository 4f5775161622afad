/*
 * On each received broadcast, asks the server for a push message at most once per 24 hours, only
 * between 10:00 and 17:59, and only when a network is active. The request runs in an AsyncTask and
 * sends the time of the last message that was shown. A status code of 0 records pushTime; a
 * non-empty message also records successPushTime and is shown through showClew.
 */
package cn.obladex.travelsky.utils.receiver;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.widget.RemoteViews;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.WelcomeActivity;
import cn.obladex.travelsky.beans.BaseVo;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.NetWorkUtil;
import cn.obladex.travelsky.utils.SharedPreferenceUtil;
import cn.obladex.travelsky.utils.SkyUtils;
import cn.obladex.travelsky.utils.TextUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 检测网络状态
 *
 */
public class NetWorkStatusReceiver extends BroadcastReceiver{
	
	@Override
	public void onReceive(final Context context, Intent intent) {
		NetWorkUtil.getNetWorkInfoType(context);

		long pushTime = SharedPreferenceUtil.getLong(context, "pushTime");
		final long successPushTime = SharedPreferenceUtil.getLong(context, "successPushTime");
		boolean isNextDay = false;
		final long nextDayTime = 24*60*60*1000;
		final long nowTime = new Date().getTime();
		
		// Example: with pushTime at 09:30 one day, a broadcast at 09:29 the next day is skipped,
		// while one at 10:05 passes both this check and the hour check.
		if ((nowTime-nextDayTime) >= pushTime) {
			isNextDay = true;
		}else {
			isNextDay = false; 
		}
		
		int nowHours = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
		if ((18>nowHours)&&(nowHours>=10) && isNextDay) {
			ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo netinfo = cm.getActiveNetworkInfo();
			if(netinfo != null){
				new AsyncTask<Void, Void, BaseVo>(){

					@Override
					protected BaseVo doInBackground(Void... params) {
						SkyUtils.getInstance(context).getTerminalID();
						DateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						String updateTime = sdf.format(new Date(successPushTime));
						BaseVo vo = null;
						try {
							// An exception leaves vo null, which onPostExecute treats as failure,
							// so pushTime stays unchanged and a later broadcast retries.
							vo = RemoteImpl.getInstance().push(updateTime);
						} catch (Exception e) {
							e.printStackTrace();
						}
						return vo;
					}
					
					@Override
					protected void onPostExecute(BaseVo result) {
						super.onPostExecute(result);
						if (result!=null&&result.getStatusCode()==0) {
							// nowTime is when the broadcast arrived, not when the reply came back,
							// so the next 24-hour window counts from the broadcast.
							SharedPreferenceUtil.saveLong(context, "pushTime", nowTime);
							String message = result.getPushInfo();
							if (TextUtil.stringIsNotNull(message)){
								SharedPreferenceUtil.saveLong(context, "successPushTime", nowTime);
								showClew(context, message);
							}
						}
					}
					
				}.execute();
			}
		}
	}

	/**
	 * Uses notification id 0, so a new message replaces any earlier one still shown; tapping it
	 * removes the notification and opens WelcomeActivity with activityPush set to true.
	 */
	private void showClew(Context context,String tickerText){
		NotificationManager manager = (NotificationManager)context.getSystemService(Context.NOTIFICATION_SERVICE); 
		//创建一个通知
		Notification notification = new Notification(R.drawable.ic_launcher, tickerText, System.currentTimeMillis()); 
		//添加声音提示 
		notification.defaults = Notification.DEFAULT_SOUND;//进入预定义的default设置
		//设置这个标志当用户单击面板就可以让通知将自动取消
		notification.flags = Notification.FLAG_AUTO_CANCEL;
		//设置通知内容
		RemoteViews contentView = new RemoteViews(context.getPackageName(), R.layout.notification);
		contentView.setImageViewResource(R.id.image, R.drawable.ic_launcher);
		contentView.setTextViewText(R.id.text, tickerText);
		notification.contentView = contentView;
		
		Intent notificationIntent = new Intent(context, WelcomeActivity.class);
		notificationIntent.putExtra("activityPush", true);
		// FLAG_ACTIVITY_NEW_TASK is needed because the activity is started from a receiver's
		// context rather than from an activity.
		notificationIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP); 
		PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, 0);
		//绑定Intent到Notification对象上
		notification.contentIntent = contentIntent;
		
		//发送通知
		manager.notify(0, notification); 
	}
}
