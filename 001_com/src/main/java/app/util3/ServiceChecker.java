/*
 * Reports whether a service with exactly the given class name appears among the up to maxNum
 * running services that ActivityManager lists.
 */
package app.util3;

import android.app.ActivityManager;
import android.content.Context;

import java.util.List;

/**
 * 服务检查
 *
 */
public class ServiceChecker {

	public static boolean isServiceRunning(Context context, String serviceClass, int maxNum) { 
		ActivityManager activityManager = (ActivityManager) context.getSystemService
		(Context.ACTIVITY_SERVICE); 
		// Since Android 8.0, this list is limited to the caller's own services.
		List<ActivityManager.RunningServiceInfo> serviceList= activityManager.getRunningServices(maxNum);
		
		boolean isRunning = false;
		if (serviceList.size() <= 0) {
			return false;
		}
		for (int i = 0; i < serviceList.size(); i++) { 
			if (serviceList.get(i).service.getClassName().equals(serviceClass) == true) {
				isRunning = true;
				break;
			}
		}
		return isRunning;
	}

}
