/*
 * Collects app and device facts once into static holders. init reads the version and a channel
 * string from the package manager, then reads build fields and device ids, derives a device UUID
 * from those ids, and loads or creates an install UUID kept in preferences. isGooglePlay reads the
 * stored channel, so init should run first.
 */
package com.galreria.env;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.galreria.util.DeviceUtils;
import com.galreria.util.PrefsUtils;
import com.galreria.util.StringUtils;

import java.util.UUID;

public class AppEnvironment {
	private static AppInfo appInfo;
	private static DeviceInfo deviceInfo;
	
	public static void init(Context context) {
		appInfo = new AppInfo();
		String versionName = "2.6.0";
		int versionCode = 10;
		// The package values overwrite the defaults before the metadata lookup. A missing metadata
		// bundle makes getString throw and lands in the catch, but the real version is still kept.
		try {
			PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
			if (packageInfo != null) {
				versionName = packageInfo.versionName;
				versionCode = packageInfo.versionCode;
			}
			ApplicationInfo applicationInfo =
					context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);

			// channel id
			appInfo.channel = applicationInfo.metaData.getString("UMENG_CHANNEL");
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		appInfo.versionCode = versionCode;
		appInfo.versionName = versionName;
		appInfo.packageName = context.getPackageName();
				
		deviceInfo = new DeviceInfo();
		deviceInfo.osVersion = Build.VERSION.RELEASE;
		deviceInfo.sdkVersion = Build.VERSION.SDK_INT;
		deviceInfo.model = Build.MODEL;
		deviceInfo.manufacturer = Build.MANUFACTURER;
		deviceInfo.primaryId = DeviceUtils.getPrimaryId();
		deviceInfo.secondaryId = DeviceUtils.getSecondaryId();
		deviceInfo.extraId = DeviceUtils.getExtraId();
		deviceInfo.tertiaryId = DeviceUtils.getTertiaryId();
		// Built only from hashes of the ids, so the same ids give the same string on every run.
		// The high half is the primary hash; the low half combines the secondary hash shifted into
		// the upper 32 bits with the tertiary hash.
		UUID uuid = new UUID(deviceInfo.primaryId.hashCode(), (((long) deviceInfo.secondaryId.hashCode()) << 32) | deviceInfo.tertiaryId.hashCode());
		deviceInfo.deviceUuid = uuid.toString();
		String uuidValue = PrefsUtils.getString("UUid", null);
		// The value is generated once and stored under "UUid", so later calls to init reuse the
		// stored value.
		if (StringUtils.isEmpty(uuidValue)) {
			uuidValue = UUID.randomUUID().toString();
			PrefsUtils.putString("UUid", uuidValue);
		}
		deviceInfo.installUuid = uuidValue;
	}
	
	public static boolean isGooglePlay() {
		// Before init runs, appInfo is null and this reports true.
		return appInfo == null ? true : "market_gp".equalsIgnoreCase(appInfo.channel); 
	}
}
