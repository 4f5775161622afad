/*
 * Splash screen that reads the analytics preference, records the push flag, and restores the
 * auto-login user. It then fades in the logo and loads settings once the fade ends. Settings come
 * from the file cache, or from DbInitThread when the cache is empty and a network is present.
 * Results go into ItktApplication globals, and onPostExecute on the UI thread shows the upgrade
 * prompt or calls doOperation.
 */
package cn.obladex.travelsky.activity;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.beans.SettingVo;
import cn.obladex.travelsky.service.db.DbInitThread;
import cn.obladex.travelsky.utils.FileLocalCache;
import cn.obladex.travelsky.utils.ItktLog;
import cn.obladex.travelsky.utils.NetWorkUtil;
import cn.obladex.travelsky.utils.SharedPreferenceUtil;
import cn.obladex.travelsky.utils.TextUtil;

import com.umeng.analytics.MobclickAgent;

public class WelcomeActivity extends UpdateClientAbstractActivity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		 isTemplate=false;
		super.onCreate(savedInstanceState);
		//统计系统是否开启状态
		SharedPreferences sharedPreferences=getApplication().getSharedPreferences("itktnew", Context.MODE_PRIVATE);
		// Analytics stays on unless the "isUmeng" preference was saved as false.
		ItktApplication.IS_UMENG=sharedPreferences.getBoolean("isUmeng", true);
		ItktLog.w("是否使用友盟统计"+ItktApplication.IS_UMENG);
		
		if(ItktApplication.IS_UMENG){
			//启动时获取在线配置参数
			MobclickAgent.updateOnlineConfig(this);
			
			//自动上传异常报错信息
			 MobclickAgent.onError(this);
		}
		setContentView(R.layout.welcome);
		// Kept in the base field so doOperation can finish an existing HomeActivity and pass the
		// flag on.
		activityPush=getIntent().getBooleanExtra("activityPush",false);
		SharedPreferenceUtil.saveBoolean(getApplicationContext(),"advertisement", true);
		validateAutoLogin();
		ImageView loadingIv = (ImageView) findViewById(R.id.iv_id);
		// The logo fades from 40% to full opacity over 1500 ms, and loadSetting runs only when the
		// fade ends.
		AlphaAnimation at = new AlphaAnimation(0.4F, 1.0F);
		at.setDuration(1500L);
		loadingIv.setAnimation(at);
		at.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				 loadSetting();
			}
		});
		
	}
	
	 private void loadSetting() {
		 new AsyncTask<Void,Void,Void>(){
				@Override
				protected Void doInBackground(Void... params) {
					ItktLog.e("--welcome--");
					try {	
						NetWorkUtil.getNetWorkInfoType(getApplicationContext());
						//加载缓存对象
						SettingVo vo = (SettingVo) FileLocalCache.getSerializableData(20, "settingVo",0L);
						// A null cache counts as invalid. DbInitThread.run is called directly, so
						// it executes synchronously on this background thread.
						if(!NetWorkUtil.NO_NETWORK&&vo==null){//如果缓存对象无效
							DbInitThread thread = new DbInitThread(WelcomeActivity.this,handler,3);
							thread.run();
						}else{
							//为欢迎页面加载添加一个短延迟，让欢迎屏幕显示一点时间
							Thread.sleep(600);
							setUseCachObject(vo);
						}
					} catch (Exception e) {
						e.printStackTrace();
						SettingVo vo = (SettingVo)FileLocalCache.getSerializableData(20, "settingVo");
						if(vo!=null){
							setUseCachObject(vo);
						}
					} 
					return null;
				}
				
					private void setUseCachObject(SettingVo vo) {
						if (vo != null) {
							ItktApplication.SETTING_VO = vo;
							ItktApplication.IS_FIRST=vo.isFirst();
							ItktApplication.INSURANCE = vo.getInsurance();//意外保险
							vo.setNews(vo.getNews());
							// An update is flagged only if a version exists, its code is above the
							// installed one, and the URL is non-empty, e.g. 8 against 7 with a
							// URL.
							if (vo.getVersion() != null&&(vo.getVersion().getCode() > getCurrentVersionCode())&&TextUtil.stringIsNotNull(vo.getVersion().getUrl())) {
								ItktApplication.IS_CLIENTUP_DATE=true;
							}
						}
					}
				@Override
				protected void onPostExecute(Void voiid) {
					super.onPostExecute(voiid);
					// Fills the base class's vo field from the global that setUseCachObject may
					// have set.
					vo=ItktApplication.SETTING_VO;
					if(vo!=null&&ItktApplication.IS_CLIENTUP_DATE){
						// Saves the server's code under "versionCode" and clears IS_CLIENTUP_DATE
						// after prompting, so the prompt is not raised again.
						SharedPreferenceUtil.saveInt(getApplicationContext(), "versionCode", vo.getVersion().getCode());
							clientUpgradePrompt(WelcomeActivity.this,vo,ItktApplication.NOW_VERSION);
							ItktApplication.IS_CLIENTUP_DATE=false;
					}else{//没有更新版本
						doOperation();
					}
				}
			}.execute();
		
	}
	 
	/***
	  * 获取当前程序的版本号
	  */
	 @Override
	public int getCurrentVersionCode() {
		int i = 0;
		PackageManager manager = this.getPackageManager();
		try {
			PackageInfo packageInfo = manager.getPackageInfo(this.getPackageName(), 0);
			i = packageInfo.versionCode;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return i;
	}
	 @Override
	protected void onDestroy() {
		// Clears the global settings when the splash is destroyed.
		ItktApplication.SETTING_VO=null;
		super.onDestroy();
	}
}
