/*
 * Base activity for every screen. When isTemplate is true, onCreate registers the activity and
 * loads a shared template whose title bar has a back button and a home button; the setContentView
 * overloads then put subclass layouts into the mainBody container instead of replacing the window.
 * Two inner AsyncTask bases, ItktAsyncTask and ItktOtherAsyncTask, check the network flag and show
 * a full-screen loading dialog. They run the subclass's before() on a worker thread and map each
 * exception type to a toast through showUiThreadInfo. A non-null result goes to after(); a null
 * one shows a failure message in the body. The dialog, waitingView and logoAnimation fields are
 * shared by both task kinds, so one dialog instance serves every task in the activity. onResume
 * also logs the user out after 30 idle minutes when auto login is off, and onDestroy clears views
 * and dismisses all dialogs.
 */
package cn.obladex.travelsky.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.center.LoginActivity;
import cn.obladex.travelsky.activity.ticket.FloatingWindowService;
import cn.obladex.travelsky.utils.ITask;
import cn.obladex.travelsky.utils.ItktLog;
import cn.obladex.travelsky.utils.ItktUtil;
import cn.obladex.travelsky.utils.MyCustomDialog;
import cn.obladex.travelsky.utils.NetWorkUtil;
import cn.obladex.travelsky.utils.SharedPreferenceUtil;
import cn.obladex.travelsky.utils.TextUtil;
import cn.obladex.travelsky.utils.exception.HttpTransportSENoConnectionException;
import cn.obladex.travelsky.utils.exception.NoDataException;

import com.umeng.analytics.MobclickAgent;

import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.Date;

import org.apache.http.conn.ConnectTimeoutException;

/**
 ** 所有activity的祖类<br>
 ** 完成功能:1：通过ItktAsyncTask对象来处理异步回调的系列的回调函数以及线程的创建跟结束<br>
 ** 2:处理网络请求过程中的错误异常信息<br>
 */
public  abstract class AbstractActivity extends Activity{

	/**
	 * These title-bar views are looked up only when isTemplate is true in onCreate; with the
	 * template off they stay null.
	 */
	protected RelativeLayout titleRelativeLayout;
	protected TextView  titleView ;                                              //标题（title_text－－控件ID）
	protected Button templateButtonLeft;                                       //左边按钮（title_but_left－－控件ID）
	protected Button templateButtonRight ;                                    //右边按钮(title_but_right－－控件ID)
	/**
	 * Receives every subclass layout through setContentView; the loading, failure and no-value
	 * helpers hide, clear or refill it, and onDestroy sets it to null.
	 */
	protected LinearLayout mainBody;                                          //所有布局中的位于底部的部分  （view_mainBody－－ID）
	
	/**
	 * Created on the first showWaitingDialog call and reused afterwards; dissmissWaitingDialog and
	 * ItktOtherAsyncTask call dismiss on it directly, so showWaitingDialog must have run first.
	 */
	private Dialog dialog;                                                    //进度条图标
	/**
	 * Unlike dialog, a new Dialog is built on every showWaitingDialog2 call and replaces this
	 * reference, so dissmissWaitingDialog2 dismisses only the latest one.
	 */
	private Dialog dialog2;
	protected MyCustomDialog myCustomdialog;                                  //通用自定义弹框 
	private Handler loadingHandler;                                           //加载消息
	/**
	 * showUiThreadInfo switches on the literals 4, 5 and 6, so changing any of these three values
	 * needs the matching case changed there too.
	 */
	private final int ERROR = 4;                                                     //错误
	private final int NODATA = 5;                                                     //没有数据
	private final int TIME_OUT = 6;                                                   //超时链接为没有网络连接
	/**
	 * Points at the animation of whichever loading view was shown last, by either
	 * showWaitingDialog variant, so the dismiss methods stop that one.
	 */
	private AnimationDrawable logoAnimation;                                //进度条动画
	private View waitingView;  
	
	protected View templateView;                                              //通用模板 
	
	protected boolean is_run = true;
	/**
	 * Read in onCreate before any layout is set, so a subclass that wants no template must make it
	 * false before super.onCreate runs, for example in its own field initializer.
	 */
	protected boolean isTemplate = true;                  //用户判断是否开启头部模板，默认开启
	/**
	 * Set by showListNoValueChildGone and cleared by showListChildVisible; it keeps the latter
	 * from doing anything unless children were hidden.
	 */
	private boolean isShowNoValue = false;
	
	/**
	 * Subclasses set this to one of the constants below to pick the module-specific no-network or
	 * timeout toast; any other value, including the default 0, gets the generic message.
	 */
	protected int ACTIVITY_TYPE;                                          //判断当前activity属于哪一个模块
	protected final int ACTIVITY_TYPE_FOR_FLIGHT = 101;                   //判断是属于哪一个模块（机票）
	protected final int ACTIVITY_TYPE_FOR_HOTEL = 102;                    //判断是属于哪一个模块（酒店）
	protected final int ACTIVITY_TYPE_FOR_CAR = 103;                      //判断是属于哪一个模块（租车）
	protected final int ACTIVITY_TYPE_FOR_OTHER = 104;  
	
    /**
     * 重写onCreate方法
     */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// onDestroy removes this activity again through ItktUtil.removeAppActivity.
		ItktUtil.addAppActivity(this);
		if (isTemplate) {
			// R.layout.template goes straight to the platform in the overridden setContentView, so
			// the title bar and mainBody exist before subclass content is added.
			setContentView(R.layout.template);
			titleRelativeLayout = (RelativeLayout) findViewById(R.id.title_iv_id);
			templateButtonLeft = (Button)findViewById(R.id.title_but_left);
			templateButtonRight = (Button)findViewById(R.id.title_but_right);
			templateButtonLeft.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					finish();
				}
			});
			templateButtonRight.setOnClickListener(new View.OnClickListener() {
				
				public void onClick(View v) {
					//结束浮标
					Intent intent = new Intent(AbstractActivity.this, FloatingWindowService.class);
					intent.putExtra("operation", 101);
					startService(intent);
					goHome();
				}
			});
		}
		// With the template off, these find a view only if a layout with these IDs was already
		// set; if mainBody stays null, the int overload of setContentView falls back to the
		// platform method.
		titleView = (TextView)findViewById(R.id.title_text);
		mainBody = (LinearLayout)findViewById(R.id.view_mainBody);
	}
	
	/**
     * 判断setContentView调用的是模板，还是引入的其他用户界面<br>
	 */
	public void setContentView(int layoutResID) {
		// Example: with the template on, a subclass calling setContentView(R.layout.x) after
		// super.onCreate gets x inflated into mainBody at full width and height, replacing any
		// earlier body content while the title bar stays.
		if (layoutResID == R.layout.template) {
			super.setContentView(layoutResID);
		} else {
			if (mainBody != null) {
				mainBody.removeAllViews();
				// Inflating with a null parent drops the layout root's own layout params, so the
				// MATCH_PARENT params given here decide its size.
				mainBody.addView(getLayoutInflater().inflate(layoutResID, null),  new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
			} else {
				super.setContentView(layoutResID);
			}
		}
		
	}
	
	/**
	 * 返回首页
	 */
	protected void goHome() {
		Intent intent = new Intent(AbstractActivity.this, FloatingWindowService.class);
		intent.putExtra("operation", 101);
		startService(intent);
		// Moves an existing HomeActivity to the front instead of creating another, then finishes
		// this screen so it does not stay in the back stack.
		Intent intentlo = new Intent();
		//将已存在的HomeActivity移到前台
		intentlo.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		ItktUtil.intentForward(this, HomeActivity.class, intentlo);
		finish();
	}
	
	/**
     * 封装Toast，最短时间显示消息<br>
     * 
     */
	public void showShortToastMessage(String msg) {
		   Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}
	
	/**
     * setContentView重写<br>
	 */
	public void setContentView(View view) {
		// Unlike the int overload, this overload and the next have no null check and need mainBody
		// to exist.
		mainBody.removeAllViews();
		mainBody.addView(view);
	}
	
	/**
     * 重写setContentView<br>
	 */
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		mainBody.removeAllViews();
		mainBody.addView(view, params);
	}
	/**
     * dialog弹框<br>
     * @param task 线程抽象类
     * @param message 消息
     * @param cancelable 是否可取消
     * @param isLoadingPrompt   是否显示缺省值
	 */
	public void showWaitingDialog(final AsyncTask<?, ?, ?> task, String message, boolean cancelable, boolean isLoadingPrompt) {
		// The first call builds the dialog and its loading view; later calls fetch the view back
		// from the dialog instead of inflating again.
		if (dialog == null) {
			dialog = new Dialog(this, R.style.dialog_windowFullscreen);
			waitingView = getLayoutInflater().inflate(R.layout.view_loading, null);
			ImageView imageView = (ImageView)waitingView.findViewById(R.id.iv_id);
			logoAnimation = (AnimationDrawable)imageView.getBackground();
			dialog.setContentView(waitingView);
		} else {
			// android.R.id.content is the dialog window's content frame, and its first child is
			// the view given to dialog.setContentView on the first call.
			waitingView = ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
			logoAnimation = (AnimationDrawable)((ImageView)waitingView.findViewById(R.id.iv_id)).getBackground();
		}
		// Replaced on each call so it cancels the most recent task. Backing out finishes the whole
		// activity when there is no task or the task is an ItktAsyncTask; any other task is only
		// cancelled.
		dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
				if (task != null) {
					task.cancel(true);
				}
				if(task == null || task instanceof  ItktAsyncTask) {
					finish();
				}
			}
		});

		//设置默认信息（选填）
		if (isLoadingPrompt && TextUtil.stringIsNull(message)) {
			message = getString(R.string.please_wait);
		}
		
		waitingView.setBackgroundResource(R.drawable.img_loading_super_bg);
		
		waitingView.invalidate();
		if (loadingHandler == null) {
			loadingHandler = new Handler();
		}
		// Posted 50 ms later on the main-thread handler, so the animation starts after dialog.show
		// below has run in the same pass.
		loadingHandler.postDelayed(new Runnable() {
			
			public void run() {
				logoAnimation.start();
			}
		}, 50);
		
		TextView textView = (TextView)waitingView.findViewById(R.id.tv_id);
		textView.setText(message);
		//设置是否可按返回键取消
		dialog.setCancelable(cancelable);
		dialog.show();
	}
	
	
	/**
	 * Like showWaitingDialog, but it always builds a new dialog2 and view and never substitutes a
	 * default message. It overwrites the shared waitingView and logoAnimation, so whichever
	 * dismiss method runs next stops this animation.
	 */
	public void showWaitingDialog2(final AsyncTask<?, ?, ?> task, String message, boolean cancelable, boolean isLoadingPrompt) {
		dialog2 = new Dialog(this, R.style.dialog_windowFullscreen);
		waitingView = getLayoutInflater().inflate(R.layout.view_loading, null);
		ImageView imageView = (ImageView)waitingView.findViewById(R.id.iv_id);
		logoAnimation = (AnimationDrawable)imageView.getBackground();
		dialog2.setContentView(waitingView);
		
		dialog2.setOnCancelListener(new DialogInterface.OnCancelListener() {
			
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
				if (task != null) {
					task.cancel(true);
				}
				if(task == null || task instanceof  ItktAsyncTask) {
					finish();
				}
			}
		});
		
		waitingView.setBackgroundResource(R.drawable.img_loading_super_bg);
		
		waitingView.invalidate();
		if (loadingHandler == null) {
			loadingHandler = new Handler();
		}
		loadingHandler.postDelayed(new Runnable() {
			
			public void run() {
				logoAnimation.start();
			}
		}, 50);
		
		TextView textView = (TextView)waitingView.findViewById(R.id.tv_id);
		textView.setText(message);
		//设置是否可按返回键取消
		dialog2.setCancelable(cancelable);
		dialog2.show();
	}
	
	/**
     * 消失弹框<br>
	 */
	public void dissmissWaitingDialog() {
		// Stops the last shown animation and makes mainBody visible again, undoing the GONE set by
		// ItktAsyncTask.onPreExecute.
		if (logoAnimation != null && logoAnimation.isRunning()) {
			logoAnimation.stop();
		}
		if (mainBody != null) {
			mainBody.setVisibility(View.VISIBLE);
		}
		dialog.dismiss();
	}
	
	public void dissmissWaitingDialog2() {
		if (logoAnimation != null && logoAnimation.isRunning()) {
			logoAnimation.stop();
		}
		if (mainBody != null) {
			mainBody.setVisibility(View.VISIBLE);
		}
		dialog2.dismiss();
	}
	
	/**
     * 错误异常提示<br>
	 */
	private void showUiThreadInfo(final int index, final ITask task) {
		
		 // Called from doInBackground on a worker thread, so the toast and task.exception() are
		 // posted to the UI thread.
		 runOnUiThread(new Runnable() {
			
			public void run() {
			// Cases 4 and 5 break out and reach the shared exception() call at the end, while
			// every branch of case 6 calls it and returns, so each path calls it once. Example: a
			// SocketTimeoutException with ACTIVITY_TYPE 101 shows no_connections_for_flight, then
			// calls exception().
			switch (index) {
			case 4:
				showShortToastMessage(getString(R.string.error));
				break;
			case 5:
				showShortToastMessage(getString(R.string.no_data));
				break;
			case 6:
				switch (ACTIVITY_TYPE) {
				case ACTIVITY_TYPE_FOR_FLIGHT:
					showShortToastMessage(getString(R.string.no_connections_for_flight));
					task.exception();
					return;
				case ACTIVITY_TYPE_FOR_HOTEL:
					showShortToastMessage(getString(R.string.no_connections_for_hotel));
					task.exception();
					return;
				case ACTIVITY_TYPE_FOR_CAR:
					showShortToastMessage(getString(R.string.no_connections_for_car));
					task.exception();
					return;
				default:
					showShortToastMessage(getString(R.string.time_out));
					task.exception();
					return;

				}
			}
				task.exception();
		}
		});
	}
	
	
	/**
	 * Picks the module message like showUiThreadInfo, but its default is no_connections rather
	 * than time_out. The parameter shadows the field, so the tasks pass the field in explicitly.
	 */
	private void notNetWorkInfo(int ACTIVITY_TYPE) {
		switch (ACTIVITY_TYPE) {
		case ACTIVITY_TYPE_FOR_FLIGHT:
			showShortToastMessage(getString(R.string.no_connections_for_flight));
			break;
		case ACTIVITY_TYPE_FOR_HOTEL:
			showShortToastMessage(getString(R.string.no_connections_for_hotel));
			break;
		case ACTIVITY_TYPE_FOR_CAR:
			showShortToastMessage(getString(R.string.no_connections_for_car));
			break;
		default:
			showShortToastMessage(getString(R.string.no_connections));
			break;

		}
	}
	
	protected void intentForwardNetWork(Context context, int ACTIVITY_TYPE, Intent data) {
		// Navigates only when NetWorkUtil.NO_NETWORK is false; otherwise it shows the module's
		// no-network toast and stays on this screen.
		if (NetWorkUtil.NO_NETWORK) {
			notNetWorkInfo(ACTIVITY_TYPE);
		} else {
			ItktUtil.intentForward(context, data);
		}
	}
	
	
	
	/**
     * 异步请求中子线程进行异常失败、成功等一系列处理<br>
	 */
	public abstract class ItktAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> implements ITask<Params, Progress, Result>{
		
		/**
		 * isNetWork false skips the network check in onPreExecute; message and isLoadingPrompt go
		 * to showWaitingDialog unchanged.
		 */
		private boolean isNetWork = true;
		private String message = null;
		private boolean isLoadingPrompt = true;
		
		public ItktAsyncTask() {
		
		}
		
		public ItktAsyncTask(String message, boolean isLoadingPrompt) {
			this.message = message;
			this.isLoadingPrompt = isLoadingPrompt;
		}
		
		public ItktAsyncTask(boolean isNetWork) {
			this.isNetWork = isNetWork;
		}
		
		/**
	     * 准备工作
		 */
		@Override
		protected void onPreExecute() {
			/**
			 *进行初始化工作 
			 *1.判断网络连接 
			 */
			if (isNetWork && NetWorkUtil.NO_NETWORK) {
				notNetWorkInfo(ACTIVITY_TYPE);
				// cancel(false) does not end onPreExecute, so the body is still hidden and the
				// dialog still shown; the platform then calls onCancelled instead of
				// onPostExecute, which dismisses the dialog and restores the body.
				cancel(false);
				
			}
			/**
			 *显示中界面工作 
			 * 1.显示加载动画
			 */
			if (mainBody != null) {
				mainBody.setVisibility(View.GONE);
			}
			// cancelable is always true here, so the back key reaches the cancel listener, which
			// cancels this task and finishes the activity.
			showWaitingDialog(this, message, true, isLoadingPrompt);
			super.onPreExecute();
		}
		
		/**
	     * 子线程中进行网络请求的操作<br>
	     * @param params 参数
		 */
		@Override
		protected Result doInBackground(Params... params) {
			try {
				// Unknown host, socket, socket timeout, connect timeout and
				// HttpTransportSENoConnectionException map to TIME_OUT, NoDataException to NODATA,
				// and any other Exception to ERROR. Each case toasts, calls exception() and
				// cancels.
				return before(params);
			} catch (UnknownHostException e) {
				e.printStackTrace();
				showUiThreadInfo(TIME_OUT, this);
				cancel(false);
			} catch (NoDataException e) {
				e.printStackTrace();
				showUiThreadInfo(NODATA, this);
				cancel(false);
			}  catch (SocketException e) {
				e.printStackTrace();
				showUiThreadInfo(TIME_OUT, this);
				cancel(false);
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
				showUiThreadInfo(TIME_OUT, this);
				cancel(false);
			} catch (HttpTransportSENoConnectionException e) {
				e.printStackTrace();
				showUiThreadInfo(TIME_OUT, this);
				cancel(false);
			} catch (ConnectTimeoutException e) {
				e.printStackTrace();
				showUiThreadInfo(TIME_OUT, this);
				cancel(false);
			}catch (Exception e) {
				e.printStackTrace();
				showUiThreadInfo(ERROR, this);
				cancel(false);
			}
			// Reached only after a caught exception; since cancel was called, this null goes to
			// onCancelled rather than onPostExecute.
			return null;
		}
		
		/**
	     * 线程结束后的连续操作的操作<br>
	     * @param result 请求回来的相应数据
		 */
		@Override
		protected void onPostExecute(Result result) {
			super.onPostExecute(result);
			/**
			 * 加载主界面工作 
			 * 1显示界面
			 */
			if (result == null) {
				// A before() that returns null without throwing gets the failure text in place of
				// the whole body instead of an after() call; the dialog is dismissed either way.
				showBodyInfo(getString(R.string.failure));
			} else {
				after(result);
			}
			dissmissWaitingDialog();
		}
		
		/**
	     * 手动取消线程<br>
		 */
		@Override
		protected void onCancelled() {
			super.onCancelled();
			
			// Covers the no-network cancel in onPreExecute, the cancels after caught exceptions
			// and the dialog's back-key cancel.
			dissmissWaitingDialog();
		}
	}
	
	
	
	
	
	
	
	
	/**
	 * Replaces the whole body with a centred message; does nothing when mainBody is null.
	 */
	protected void showBodyInfo(String msg) {
		if (mainBody == null) {
			return;
		}
		View view = getLayoutInflater().inflate(R.layout.template_failure, null);
		TextView textView = (TextView) view.findViewById(R.id.tv_id);
		textView.setText(msg);
		mainBody.removeAllViews();
		// The CENTER gravity stays on mainBody for any content added to it later.
		mainBody.setGravity(Gravity.CENTER);
		mainBody.addView(view);
	}
	
	
	/**
     * 展示请求中没有数据的情况下进行 再次请求的样式<br>
     * @param msg 提示文案
	 */
	protected void showListNoValue(String msg) {
		System.out.println("11111111111111111" + mainBody);
		// Unlike showListNoValueChildGone, this removes the existing body views, so
		// showListChildVisible cannot bring them back; isShowNoValue is left unchanged.
		templateView = getLayoutInflater().inflate(R.layout.template_failure, null);
		TextView textView = (TextView) templateView.findViewById(R.id.tv_id);
		textView.setText(msg);
		if (mainBody != null) {
			mainBody.removeAllViews();
			mainBody.setGravity(Gravity.CENTER);
			mainBody.addView(templateView);
		}
	}
	
	
	/**
     * 展示出错的情况下再次请求的样式<br>
     * @param msg 提示文案
	 */
	protected void showListNoValueChildGone(String msg) {
		
		templateView = getLayoutInflater().inflate(R.layout.template_failure, null);
		TextView textView = (TextView) templateView.findViewById(R.id.tv_id);
		textView.setText(msg);
		// Children are hidden, not removed, and the message is appended after them, so
		// showListChildVisible can later remove templateView and show every remaining child again.
		// mainBody must not be null here.
		int count = mainBody.getChildCount();
		for (int i = 0; i < count; i++) {
			mainBody.getChildAt(i).setVisibility(View.GONE);
		}
		mainBody.setGravity(Gravity.CENTER);
		mainBody.addView(templateView);
		
		isShowNoValue = true;
	}
	
	
	
	
	/**
	 ** 异步请求中子线程进行异常失败、成功等一系列处理<br>
	 ** 完成功能:1：展示网络出错、没有数据等影响用户体验的操作<br>
	 */
	public abstract class ItktOtherAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> implements ITask<Params, Progress, Result>{
		
		private String message;
		/**
		 * With isShowProgressDialog false, the task runs with no dialog; cancelable sets whether
		 * the back key can dismiss the dialog.
		 */
		private boolean isShowProgressDialog = true;
		private boolean cancelable = true;
		
		public ItktOtherAsyncTask() {
			
		}
		
		public ItktOtherAsyncTask(String message) {
			this.message = message;
		}
		
		public ItktOtherAsyncTask(String message, boolean cancelable) {
			this.message = message;
			this.cancelable = cancelable;
		}
		
		public ItktOtherAsyncTask(boolean isShowProgressDialog) {
			this.isShowProgressDialog = isShowProgressDialog;
		}
		
		public ItktOtherAsyncTask(boolean isShowProgressDialog, String message) {
			this.isShowProgressDialog = isShowProgressDialog;
			this.message = message;
		}
		
		/**
	     * ASyncTask实现的准备工作<br>
		 */
		@Override
		protected void onPreExecute() {
			// Unlike ItktAsyncTask, this checks the network flag on every task and never hides
			// mainBody, so the current body stays on screen under the dialog.
			if (NetWorkUtil.NO_NETWORK) {
				notNetWorkInfo(ACTIVITY_TYPE);
				cancel(false);
			}
			if (isShowProgressDialog) {
				showWaitingDialog(this, message, cancelable, true);
			}
			super.onPreExecute();
		}
		
		@Override
		protected Result doInBackground(Params... params) {
			try {
				// Same exception mapping as ItktAsyncTask.doInBackground; each caught case
				// cancels, so the null return goes to onCancelled.
				return before(params);
			} catch (UnknownHostException e) {
				e.printStackTrace();
				showUiThreadInfo(TIME_OUT, this);
				cancel(false);
			} catch (NoDataException e) {
				e.printStackTrace();
				showUiThreadInfo(NODATA, this);
				cancel(false);
			}  catch (SocketException e) {
				e.printStackTrace();
				showUiThreadInfo(TIME_OUT, this);
				cancel(false);
			} catch (SocketTimeoutException e) {
				e.printStackTrace();
				showUiThreadInfo(TIME_OUT, this);
				cancel(false);
			} catch (HttpTransportSENoConnectionException e) {
				e.printStackTrace();
				showUiThreadInfo(TIME_OUT, this);
				cancel(false);
			} catch (ConnectTimeoutException e) {
				e.printStackTrace();
				showUiThreadInfo(TIME_OUT, this);
				cancel(false);
			}catch (Exception e) {
				e.printStackTrace();
				showUiThreadInfo(ERROR, this);
				cancel(false);
			}
			return null;
		}
		
		
		@Override
		protected void onPostExecute(Result result) {
			super.onPostExecute(result);
			if (result == null) {
				// A null result still replaces the whole body with the failure text, even though
				// this task type never hid the body.
				showBodyInfo(getString(R.string.failure));
			} else {
				after(result);
			}
			if (isShowProgressDialog) {
				// Stops the animation and dismisses dialog directly rather than through
				// dissmissWaitingDialog, so mainBody visibility is left alone.
				if (logoAnimation.isRunning()) {
					logoAnimation.stop();
				}
				dialog.dismiss();
			}
		}
		
		@Override
		protected void onCancelled() {
			super.onCancelled();
			// Dismisses the shared dialog only if this task showed it.
			if (isShowProgressDialog) {
				dialog.dismiss();
			}
		}
		
	}
	
	/**
	 * Undoes showListNoValueChildGone by removing the message view and making every remaining
	 * child visible; it does nothing unless that method ran since the last restore.
	 */
	protected void showListChildVisible() {
		if (isShowNoValue) {
			mainBody.removeView(templateView);
			templateView = null;
			int count = mainBody.getChildCount();
			for (int i = 0; i < count; i++) {
				View view = mainBody.getChildAt(i);
				view.setVisibility(View.VISIBLE);
			}
			isShowNoValue = false;
		} else {
			return;
		}
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Analytics pause and resume go to MobclickAgent only when ItktApplication.IS_UMENG is
		// true.
		if (ItktApplication.IS_UMENG) {
			MobclickAgent.onPause(this);  
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		if (ItktApplication.IS_UMENG) {
			MobclickAgent.onResume(this);  
		}
		/**
		 * 未开启自动登录时，距上次操作超过30分钟则自动退出登录
		 */
		Context context = getBaseContext(); 
		// A logged-in user with auto_login off is logged out after a gap of at least 30 * 60 *
		// 1000 = 1,800,000 ms since the last recorded resume. Example: last resume at T and now T
		// + 1,800,000 logs out; now T + 1,799,999 stores now and starts a new window.
		boolean auto_login = SharedPreferenceUtil.getBoolean(context, "auto_login");
		
		if (ItktUtil.isLogin() && !auto_login) {
			Date date = new Date();
			long toNowTime = date.getTime();
			// A THE_LAST_TIME of 0 means no resume has been recorded yet, so the first check after
			// login only stores the current time.
			if ((toNowTime - ItktApplication.THE_LAST_TIME) >= 30 * 60 * 1000 && ItktApplication.THE_LAST_TIME != 0) {
				ItktLog.w("-----------超过限定的时限自动退出------------->>");
				showShortToastMessage(getString(R.string.timeout_exit));
				// With this reset to 0, the next logged-in resume stores a fresh time instead of
				// timing out again.
				ItktApplication.THE_LAST_TIME = 0;
				ItktApplication.USER = null;
				ItktApplication.USER_ID = "";
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("activityReturn", true);
				intent.putExtra("timeoutExitValidate", true);
				ItktUtil.intentForward(this, intent);
			} else {
				ItktApplication.THE_LAST_TIME = toNowTime;
			}
		}
	}
	/**
     * 配置自定义对话框（没有取消按钮）<br>
     * @param title 标题
     * @param text 文案
     * @param leftName 确定按钮文案
	 */
	public void showConfirmDialog(String title,String text,String leftName) {
		// Each custom-dialog helper first dismisses and drops the previous myCustomdialog, so only
		// one dialog from these methods is open at a time; this one gives its single button a null
		// listener.
		if (myCustomdialog != null) {
			myCustomdialog.dismiss();
			myCustomdialog = null;
		}
		myCustomdialog = new MyCustomDialog(this);
		myCustomdialog.create(title, text, leftName,null);
		myCustomdialog.show();	
	}
	
	protected void makingCall(String tipTitle, String tipContent, final String telphone) {
		showConfirmDialog(tipTitle, tipContent, new MyCustomDialog.OnClickListener() {
			
			public void onClick() {
				// ACTION_CALL dials the number at once rather than opening the dialer, so the app
				// needs the CALL_PHONE permission.
				Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ telphone));   
				startActivity(intent);
			}
		});
		
	}
	/**
     * 配置自定义对话框（有确定按钮 取消按钮）<br>
     * @param title 标题
     * @param text 文案
     * @param sureListener 确定按钮回调
	 */
	public void showConfirmDialog(String title,String text,MyCustomDialog.OnClickListener sureListener) {
		if (myCustomdialog != null) {
			myCustomdialog.dismiss();
			myCustomdialog = null;
		}
		myCustomdialog = new MyCustomDialog(this);
		myCustomdialog.create(title,text,getString(R.string.btn_sure_text, sureListener),getString(R.string.btn_cancle), sureListener, null);
		myCustomdialog.show();	
	}

	
	/**
     * 配置自定义对话框（有确定按钮 取消按钮）<br>
     * @param title 标题
     * @param text 文案
     * @param sureListener 确定按钮回调
     * @param cancleListener 取消按钮回调
	 */
	public void showDialog2(String title,String text, MyCustomDialog.OnClickListener sureListener,MyCustomDialog.OnClickListener cancleListener) {
		if (myCustomdialog != null) {
			myCustomdialog.dismiss();
			myCustomdialog = null;
		}
		myCustomdialog = new MyCustomDialog(this);
		// Same as the listener overload of showConfirmDialog, but the cancel button also gets
		// cancleListener.
		myCustomdialog.create(title,text,getString(R.string.btn_sure_text, sureListener),getString(R.string.btn_cancle), sureListener, cancleListener);
		myCustomdialog.show();	
	}
	
	/**
     * 配置自定义对话框（确定按钮 取消按钮有个文案）<br>
     * @param title 标题
     * @param text 文案
     * @param leftName 确定按钮
     * @param rightName 取消按钮
     * @param sureListener 确定按钮回调
	 */
	public void showDialog(String title,String text, String leftName, String rightName, MyCustomDialog.OnClickListener sureListener) {
		if (myCustomdialog != null) {
			myCustomdialog.dismiss();
			myCustomdialog = null;
		}
		myCustomdialog = new MyCustomDialog(this);
		// The caller supplies both button labels; the cancel button gets no listener.
		myCustomdialog.create(title, text, leftName, rightName, sureListener, null);
		myCustomdialog.show();	
	}
	/**
     * 配置自定义对话框（取消按钮消失）<br>
     * @param title 标题
     * @param text 文案
     * @param sureListener 确定按钮回调
	 */
	public void showConfirmDialogPositiveBT(String title,String text,MyCustomDialog.OnClickListener sureListener) {
		if (myCustomdialog != null) {
			myCustomdialog.dismiss();
			myCustomdialog = null;
		}
		myCustomdialog = new MyCustomDialog(this);
		myCustomdialog.create(title,text,"确定",sureListener);
		myCustomdialog.show();	
	}
	/**
     * 配置自定义对话框（取消按钮消失 不能取消）<br>
     * @param title 标题
     * @param text 文案
     * @param sureListener 确定按钮回调
	 */
	public void showConfirmDialogPositiveBT1(String title,String text,MyCustomDialog.OnClickListener sureListener) {
		if (myCustomdialog != null) {
			myCustomdialog.dismiss();
			myCustomdialog = null;
		}
		myCustomdialog = new MyCustomDialog(this);
		// setCancelable(false) comes before create here and after create in
		// showConfirmDialogPositive; otherwise the two methods match.
		myCustomdialog.setCancelable(false);
		myCustomdialog.create(title,text,"确定",sureListener);
		myCustomdialog.show();	
	}
	/**
     * 配置自定义对话框（取消按钮消失 点击不能消失）<br>
     * @param title 标题
     * @param text 文案
     * @param sureListener 确定按钮回调
	 */
	public void showConfirmDialogPositive(String title,String text,MyCustomDialog.OnClickListener sureListener) {
		if (myCustomdialog != null) {
			myCustomdialog.dismiss();
			myCustomdialog = null;
		}
		myCustomdialog = new MyCustomDialog(this);
		myCustomdialog.create(title,text,"确定",sureListener);
		myCustomdialog.setCancelable(false);
		myCustomdialog.show();	
	}
	protected void onSaveInstanceState(Bundle outState) {
		ItktLog.w("===================save==========================>>");
		// Only USER_ID is saved. onResStoreData writes it back to ItktApplication.USER_ID when a
		// subclass passes it the saved bundle; a null bundle leaves the field unchanged.
		outState.putString("USER_ID", ItktApplication.USER_ID);
		super.onSaveInstanceState(outState);
	}
	
	protected void onResStoreData(Bundle savedInstanceState) {
		ItktLog.w("================restart=============================>>");
		if (savedInstanceState != null) {
			ItktApplication.USER_ID =  savedInstanceState.getString("USER_ID");
		}
	}
	

	
	@Override
	protected void onDestroy() {
		// With mainBody null, later setContentView(int) calls fall back to the platform and
		// showBodyInfo returns early; all three dialogs go through ItktUtil.dismissAlert before
		// the activity is removed from the list.
		mainBody = null;
		loadingHandler = null;
		ItktUtil.dismissAlert(dialog);
		ItktUtil.dismissAlert(dialog2);
		ItktUtil.dismissAlert(myCustomdialog);
		ItktUtil.removeAppActivity(this);
		super.onDestroy();
	}
	
	
	
	
	
	/**
	 * 获取当前版本名
	 */
	protected String getCurrentVersionName() {
		PackageManager pm = getPackageManager();
		String versionName ="";
		try {
		    // If the package lookup throws NameNotFoundException, the empty string set above is
		    // returned.
		    PackageInfo pi = pm.getPackageInfo(getPackageName(), 0);
		    versionName = pi.versionName;
		} catch (PackageManager.NameNotFoundException e) {
		        e.printStackTrace();
		}
		return versionName;
	}
}
