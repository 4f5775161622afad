/*
 * Base activity for checking client updates and moving on from the welcome screen. It shows the
 * upgrade prompt and downloads the APK on a DownloadThread that reports back through the shared
 * handler. When the download finishes, it launches the installer. The download methods must
 * inflate the progress views before starting the thread, because message 501 writes into them.
 * clientUpgradePrompt sets mandatoryFlag before downloadClient reads it to decide which buttons to
 * offer. Every path that is not blocked ends in doOperation, which acts only for WelcomeActivity.
 */
package cn.obladex.travelsky.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.beans.RootVo;
import cn.obladex.travelsky.beans.SettingVo;
import cn.obladex.travelsky.beans.VersionVo;
import cn.obladex.travelsky.beans.myAirTravel.MemberInfoVo;
import cn.obladex.travelsky.service.impl.RemoteImpl;
import cn.obladex.travelsky.utils.CustomDialog;
import cn.obladex.travelsky.utils.FileLocalCache;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.SharedPreferenceUtil;
import cn.obladex.travelsky.utils.download.DownloadThread;
import cn.obladex.travelsky.utils.download.VersionService;

import java.io.File;

public class UpdateClientAbstractActivity extends AbstractActivity {
	private CustomDialog alertDialog;
	private TextView  downloadProgressTv;
	/**
	 * Set to true once the installer has been launched (message 502), so onRestart knows it can
	 * continue navigation.
	 */
	private boolean updateClientFlag;
	/**
	 * Becomes true when the server's mandatory code is above the installed version; nothing shown
	 * resets it to false.
	 */
	private boolean mandatoryFlag;
	private ProgressBar downloadProgressBar;
	protected SettingVo vo;
	
	protected boolean activityPush;
	/**是否是推荐应用的下载**/
	private boolean isRecommendApp=false;
 /**
  * Created without a Looper argument, so it binds to the constructing (UI) thread and
  * DownloadThread messages are delivered there. Codes: 501 is progress with the percent in arg1,
  * 502 is done, 505 and 506 are failures.
  */
 protected Handler handler = new Handler() {
	        public void handleMessage(Message msg) {
	            if (!Thread.currentThread().isInterrupted()){
	                switch (msg.what) {
					case 501:	//更新下载进度
						downloadProgressBar.setProgress(msg.arg1);
						// The percent is also kept globally in LOADING_PROCESS, e.g. arg1 = 42
						// shows "下载进度：42% ".
						ItktApplication.LOADING_PROCESS = msg.arg1;
						String message= "下载进度：" + ItktApplication.LOADING_PROCESS + "% ";
						downloadProgressTv.setText(message);
						break;
	                case 502: { //下载完成，安装
	                    // Opens the file at DOWNLOAD_CLIENT_PATH with the APK MIME type. The
	                    // download methods set that path before starting the thread.
	                    Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.setDataAndType(Uri.fromFile(new File(
								ItktApplication.DOWNLOAD_CLIENT_PATH)),
								"application/vnd.android.package-archive");
						startActivity(intent);
						// Stops VersionService, which may have been started by the background
						// button or by onStop.
						Intent stopServiceintent = new Intent(
								UpdateClientAbstractActivity.this, VersionService.class);
							// 停止服务
							stopService(stopServiceintent);
						updateClientFlag = true;
	                    /**dialog close**/
						if (alertDialog != null) {
							alertDialog.dismiss();
						}
						// Cleared so that onStop no longer sees a showing dialog.
						alertDialog = null;
	                    break;
	                }
		                case 505:
							showShortToastMessage("抱歉，升级出现未知错误，请下次重试。");
		                    break;
		                case 506:
							showShortToastMessage("抱歉，升级地址不可用，请下次重试。");
		                    break;
		                }
	            }
	        }
	    };
	
	/**
	 * Copies the auto_login preference into AUTO_LOGIN. If it is on and the cached member is
	 * non-null, restores USER and USER_ID; otherwise they keep their current values.
	 */
	protected void validateAutoLogin() {
		boolean autoLogin = SharedPreferenceUtil.getBoolean(getBaseContext(), "auto_login");
		ItktApplication.AUTO_LOGIN = autoLogin;
		if (autoLogin) {//如果自动登录,载入用户信息
			MemberInfoVo memberInfo = (MemberInfoVo) FileLocalCache.getSerializableData(20, "memberInfoNew");
			if (memberInfo!=null) {
				ItktApplication.USER=memberInfo;
				ItktApplication.USER_ID=memberInfo.getUserId();
			}
		}
	}
	
	/**
	 * Builds the prompt dialog. Its positive button downloads into "itkt" plus the version name,
	 * e.g. name 3.1 gives CACHE_DIR_SD + "itkt3.1.apk".
	 */
	protected void clientUpgradePrompt(Context context, final SettingVo vo,int nowVersion) {
			VersionVo versionVo = vo.getVersion();
			String titleInfo=this.getString(R.string.client_upgrade_prompt,versionVo.getName());
			String content = this.getString(R.string.client_upgrade_content,versionVo.getDesc());
			CustomDialog.Builder builder = new CustomDialog.Builder(context);
			builder.setTitle(titleInfo);
			builder.setMessage(content);
			builder.setPositiveButton(R.string.client_upgrade_download,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							downloadClient(vo.getVersion().getName()+"版本：更新进度提示",
									"itkt"+vo.getVersion().getName(),vo.getVersion().getUrl());
						}
					});
			// Example: a mandatory code of 12 against version 10 leaves no cancel button. With 10
			// against 10, cancel is offered and continues through doOperation.
			if (versionVo.getMandatoryCode() > nowVersion) {
				mandatoryFlag=true;
			} else {
				builder.setNegativeButton(R.string.client_upgrade_cancel,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
									doOperation();
							}
						});
			}
			builder.createDialogToNotCancelable().show();
	}
	/**
	 * 升级应用**/
		protected void downloadClient(String title,String versionName,String downURL){
			// The path is set before the SD check because the 502 handler reads it from the
			// global.
			ItktApplication.DOWNLOAD_CLIENT_PATH=ItktApplication.CACHE_DIR_SD+versionName+".apk";
			// Without an SD card, the code shows a toast and continues to the next screen instead
			// of blocking startup.
			if(!ItktApplication.IS_EXIST_SDCARD){//不存在SD卡
				showShortToastMessage("亲，请插入存储卡后再进行升级！");
				doOperation();
			}else{
				LinearLayout ll= (LinearLayout) getLayoutInflater().inflate(R.layout.download_loadapk, null);
				downloadProgressBar=(ProgressBar) ll.findViewById(R.id.down_pb);
				downloadProgressTv = (TextView)ll.findViewById(R.id.tv);
				
				CustomDialog.Builder builder = new CustomDialog.Builder(this);
				builder.setContentView(ll);
				builder.setTitle(title);
				// For optional updates only: the button moves on through doOperation, starts
				// VersionService and closes the dialog. The DownloadThread started below keeps
				// posting to the handler.
				if (!mandatoryFlag) {
					 builder.setPositiveButton("后台下载", new DialogInterface.OnClickListener() {
						    public void onClick(DialogInterface dialog, int which) {
						    	 doOperation();
						    	 Intent intent=new Intent(UpdateClientAbstractActivity.this,VersionService.class);
						    	 startService(intent);
						    	 dialog.dismiss();
						    }
					 });
				}
				alertDialog=builder.createDialogToNotCancelable();
				 alertDialog.show();
				 // The progress views are assigned above, so the 501 messages have targets.
				 new Thread(new DownloadThread(downURL, handler)).start();
			}
		}
		
		/**
		 * 下载推荐应用**/
			protected void downloadRecommendApp(String title,String versionName,String downURL,boolean isRecommendApp,String softId){
			    /**软件被下载触发接口****/
			    softDownload(softId);
			    // Stored so onStop does not push a recommended-app download into VersionService.
			    this.isRecommendApp=isRecommendApp;
			   // Created before the SD check and held final so the cancel listener can call
			   // stopThread on the same instance that is started.
			   final DownloadThread downloadThread = new DownloadThread(downURL, handler);
				ItktApplication.DOWNLOAD_CLIENT_PATH=ItktApplication.CACHE_DIR_SD+versionName+".apk";
				if(!ItktApplication.IS_EXIST_SDCARD){//不存在SD卡
					showShortToastMessage("亲，请插入存储卡后再进行下载！");
					doOperation();
				}else{
					LinearLayout ll= (LinearLayout) getLayoutInflater().inflate(R.layout.download_loadapk, null);
					downloadProgressBar=(ProgressBar) ll.findViewById(R.id.down_pb);
					downloadProgressTv = (TextView)ll.findViewById(R.id.tv);
					
					CustomDialog.Builder builder = new CustomDialog.Builder(this);
					builder.setContentView(ll);
					builder.setTitle(title);
					if (!mandatoryFlag) {
						 builder.setPositiveButton("取消下载", new DialogInterface.OnClickListener() {
							    public void onClick(DialogInterface dialog, int which) {
							    	// Calls stopThread(true) on the running download and closes
							    	// the dialog. The handler is not told to stop.
							    	downloadThread.stopThread(true);
							    	dialog.dismiss();
							    }
						 });
					}
					alertDialog=builder.createDialogToNotCancelable();
					 alertDialog.show();
					 new Thread(downloadThread).start();
				}
			}
			
		/**
		 * Reports the download through RemoteImpl.softDownload from an ItktAsyncTask; before
		 * returns the RootVo, which after ignores, and exception does nothing.
		 */
		private void softDownload(final String softId) {
		new ItktAsyncTask<Void, Void, RootVo>(false) {

			@Override
			public RootVo before(Void... params) throws Exception {
				RootVo bean = RemoteImpl.getInstance().softDownload(softId);
				return bean;
			}
			@Override
			public void after(RootVo result) {
			}
			@Override
			public void exception() {

			}

		}.execute();
	}
		
	@Override
	protected void onRestart() {
		super.onRestart();
		// After returning from the installer, continues to the next screen. For a mandatory
		// update, it stays put.
		if(updateClientFlag&&!mandatoryFlag){//升级后返回时继续跳转
			doOperation();
		}
	}
	
	@Override
	protected void onStop() {
		super.onStop();
		/**防止用户点击home切出去就直接安装**/
		if(!isRecommendApp&&alertDialog!=null&&alertDialog.isShowing()){
			doOperation();
			Intent intent=new Intent(UpdateClientAbstractActivity.this,VersionService.class);
			startService(intent);
			alertDialog.dismiss();
			alertDialog = null;
		}
	}
	
	protected void doOperation() {
		if(this instanceof WelcomeActivity){
			// 服务器推送启动本APP
			if (activityPush) {
				for (Activity ac : ItktUtil.ALL_ACTIVITY) {
					if(ac instanceof HomeActivity){
						ac.finish();
					}
				}
			}
			int oldClientVersion = SharedPreferenceUtil.getInt(
					getApplicationContext(), "clientVersion");
			int nowClientVersion = getCurrentVersionCode();
			
			Intent intent = new Intent();
			intent.putExtra("activityPush", activityPush);
			// Example: a stored clientVersion of 5 and current version 6 goes to GuideActivity
			// with clientVersion 6. If both are 6, it goes to HomeActivity.
			if (nowClientVersion > oldClientVersion) {
				intent.putExtra("clientVersion", nowClientVersion);
				intent.setClass(this,GuideActivity.class);
			} else {
				intent.setClass(this,HomeActivity.class);
			}
			// Tells the next screen whether settings were loaded into SETTING_VO.
			boolean isLoadFlag=ItktApplication.SETTING_VO != null;
			intent.putExtra("isLoadFlag", isLoadFlag);
			ItktUtil.intentForward(this,intent);
			this.finish();
		}
	}

	/**
	 * Returns this package's versionCode, or 0 if the package lookup throws NameNotFoundException.
	 */
	public int getCurrentVersionCode() {
		int i = 0;
		PackageManager manager = this.getPackageManager();
		try {
			PackageInfo packageInfo = manager.getPackageInfo(
					this.getPackageName(), 0);
			i = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return i;
	}

}
