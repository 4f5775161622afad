/*
 * Static helpers for the app's screens. A shared list of open Activities lets exitApp finish them
 * all. Navigation wrappers first check the NetWorkUtil.NO_NETWORK flag or the login state held in
 * ItktApplication.USER_ID. The rest are small null-tolerant helpers for lists, maps, adapters,
 * views, dialogs, unit conversion, airline icons and discount text.
 */
package cn.obladex.travelsky.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Toast;

import cn.obladex.travelsky.R;
import cn.obladex.travelsky.activity.ItktApplication;
import cn.obladex.travelsky.activity.center.LoginActivity;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 通用工具类：页面跳转（含登录验证、网络验证）、已打开页面的管理、集合及控件的清理等
 */
public class ItktUtil {

	/** 所有已打开的Activity（AbstractActivity在onCreate时加入，onDestroy时移除） */
	public static List<Activity> ALL_ACTIVITY = new ArrayList<Activity>();

	public static void addAppActivity(Activity activity) {
		// The list is a plain ArrayList with no duplicate check and no synchronization.
		ALL_ACTIVITY.add(activity);
	}

	public static void removeAppActivity(Activity activity) {
		ALL_ACTIVITY.remove(activity);
	}

	/**
	 * 退出应用：关闭所有已打开的页面
	 */
	public static void exitApp() {
		// finish() only requests closing, and the list is not cleared here; entries leave only
		// through removeAppActivity.
		for (Activity activity : ALL_ACTIVITY) {
			activity.finish();
		}
	}

	/**
	 * 是否已登录
	 */
	public static boolean isLogin() {
		return TextUtil.stringIsNotNull(ItktApplication.USER_ID);
	}

	// ---------------------------------------------------------------------------------
	// 页面跳转
	// ---------------------------------------------------------------------------------

	public static void intentForward(Context context, Intent intent) {
		context.startActivity(intent);
	}

	public static void intentForward(Context context, Class<?> clazz) {
		intentForward(context, new Intent(context, clazz));
	}

	public static void intentForward(Context context, Class<?> clazz, Intent intent) {
		// Sets the target on the caller's own Intent, replacing any component it already had.
		intent.setClass(context, clazz);
		intentForward(context, intent);
	}

	public static void intentFowardResult(Activity activity, Intent intent, int requestCode) {
		activity.startActivityForResult(intent, requestCode);
	}

	/**
	 * 有网络时跳转，否则提示没有网络
	 */
	public static void intentForwardNetWork(Context context, Intent intent) {
		// Reads the cached NO_NETWORK flag; no fresh connectivity check is made here.
		if (NetWorkUtil.NO_NETWORK) {
			showToastAlertNotNetWorkInfo(context);
		} else {
			intentForward(context, intent);
		}
	}

	public static void intentForwardNetWork(Context context, Class<?> clazz) {
		intentForwardNetWork(context, new Intent(context, clazz));
	}

	public static void intentForwardNetWork(Context context, Class<?> clazz, Intent intent) {
		intent.setClass(context, clazz);
		intentForwardNetWork(context, intent);
	}

	public static void intentFowardResultNetWork(Activity activity, Intent intent, int requestCode) {
		if (NetWorkUtil.NO_NETWORK) {
			showToastAlertNotNetWorkInfo(activity);
		} else {
			intentFowardResult(activity, intent, requestCode);
		}
	}

	/**
	 * 需要登录的页面：已登录直接进入clazz，未登录先进入登录页，登录成功后由登录页跳转到clazz
	 * （登录页读取validateDate、validateIntentTarget，intent中的其他参数一并带给登录页和目标页）
	 */
	public static void intentForwardValidateLogin(Context context, Class<?> clazz, Intent intent) {
		if (isLogin()) {
			intentForward(context, clazz, intent);
		} else {
			// Both extras go onto the caller's Intent along with its other extras, so the login
			// page gets them all; the target class is stored as a Serializable extra.
			intent.putExtra("validateDate", true);
			intent.putExtra("validateIntentTarget", clazz);
			intentForward(context, LoginActivity.class, intent);
		}
	}

	/**
	 * 进入登录页，登录成功后登录页以resultCode返回，由activity的onActivityResult(requestCode)处理
	 */
	public static void loginActivityResult(Activity activity, int requestCode, int resultCode) {
		// A fresh Intent is used, so no extras from the caller are forwarded.
		Intent intent = new Intent(activity, LoginActivity.class);
		intent.putExtra("activityReturn", true);
		intent.putExtra("activityReturnResultcode", resultCode);
		intentFowardResult(activity, intent, requestCode);
	}

	public static void showToastAlertNotNetWorkInfo(Context context) {
		Toast.makeText(context, context.getString(R.string.no_connections), Toast.LENGTH_SHORT).show();
	}

	// ---------------------------------------------------------------------------------
	// 集合、控件
	// ---------------------------------------------------------------------------------

	public static boolean listIsNull(List<?> list) {
		// Null and empty count alike, so listIsNotNull is true only for a list with at least one
		// element.
		return list == null || list.size() == 0;
	}

	public static boolean listIsNotNull(List<?> list) {
		return !listIsNull(list);
	}

	public static void clearList(List<?> list) {
		if (list != null) {
			list.clear();
		}
	}

	public static void clearMap(Map<?, ?> map) {
		if (map != null) {
			map.clear();
		}
	}

	/**
	 * 数据清空后刷新适配器
	 */
	public static void clearAdapter(BaseAdapter adapter) {
		if (adapter != null) {
			// Only notifies; the caller must already have cleared the backing data, since the
			// adapter's contents are not touched here.
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * 重建列表中的行
	 */
	public static void clearListView(AbsListView listView) {
		if (listView != null) {
			listView.invalidateViews();
		}
	}

	public static void clearGridView(AbsListView gridView) {
		clearListView(gridView);
	}

	public static void clearViewGroup(ViewGroup viewGroup) {
		if (viewGroup != null) {
			viewGroup.removeAllViews();
		}
	}

	public static void dismissAlert(Dialog dialog) {
		// The isShowing check skips dismiss for a dialog that was never shown or is already
		// closed.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * 控件在屏幕上的坐标{x, y}
	 */
	public static int[] getViewXYOnScreen(View view) {
		int[] location = new int[2];
		view.getLocationOnScreen(location);
		return location;
	}

	/**
	 * 输入错误时的抖动动画
	 */
	public static Animation getShakeAnimation(Context context) {
		return AnimationUtils.loadAnimation(context, R.anim.anim_shake);
	}

	public static int dip2px(Context context, float dip) {
		// Adding 0.5 before the int cast rounds positive results to the nearest whole pixel. At
		// density 1.5, 10 dip gives 15.5 and becomes 15, and 3 dip gives 5.0 and becomes 5.
		return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static int convertDiptoPx(Context context, int dip) {
		return dip2px(context, dip);
	}

	/**
	 * 航空公司二字码对应的图标（drawable icon_二字码小写），没有该公司的图标时用icon_nolimit
	 */
	public static int getFlightIconResId(String airlineCode) {
		int resId = 0;
		if (TextUtil.stringIsNotNull(airlineCode)) {
			Context context = ItktApplication.context;
			// Example: code "XY" looks up the drawable icon_xy; getIdentifier returns 0 when no
			// such drawable exists, and that selects the fallback.
			resId = context.getResources().getIdentifier("icon_" + airlineCode.toLowerCase(),
					"drawable", context.getPackageName());
		}
		return resId == 0 ? R.drawable.icon_nolimit : resId;
	}

	/**
	 * 折扣显示：10折及以上为"全价"，其余如"8.5折"
	 */
	public static String showDiscount(String discount) {
		if (TextUtil.stringIsNull(discount)) {
			return "";
		}
		try {
			BigDecimal value = new BigDecimal(discount);
			// Values of 10 or more, such as "10" or "12.0", all give 全价.
			if (value.compareTo(BigDecimal.TEN) >= 0) {
				return "全价";
			}
			// stripTrailingZeros drops redundant digits, so "8.50" gives "8.5折" and "8.0" gives
			// "8折"; toPlainString avoids exponent notation.
			return value.stripTrailingZeros().toPlainString() + "折";
		} catch (NumberFormatException e) {
			// Text that is not a number, such as "abc", is returned unchanged.
			return discount;
		}
	}
}
