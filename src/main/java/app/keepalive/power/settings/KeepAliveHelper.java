/*
 * Opens this app's system settings screens for app details, the request to ignore battery
 * optimizations, and the overlay permission. The last two start nothing when the grant is already
 * held. Each public method goes through startSettings, which scopes the action to this app's
 * package.
 */
package app.keepalive.power.settings;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;
import android.provider.Settings;

/**
 * 保活设置：打开系统的电池、白名单和悬浮窗设置页。
 */
public final class KeepAliveHelper {

    public static final KeepAliveHelper INSTANCE = new KeepAliveHelper();

    private KeepAliveHelper() {
    }

    // 本应用的系统设置页，电池策略在此设置
    public void batteryStrategy(Context context) {
        startSettings(context, Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
    }

    // 请求加入电池优化白名单（已在白名单则不请求）
    public void whitelistSettings(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        // Checking first means the request screen only opens while the package is still optimized,
        // so a repeat call after granting starts nothing.
        if (!powerManager.isIgnoringBatteryOptimizations(context.getPackageName())) {
            startSettings(context, Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
        }
    }

    // 请求悬浮窗权限（已有则不请求）
    public void reqPopWindowPermissions(Context context) {
        if (!Settings.canDrawOverlays(context)) {
            startSettings(context, Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        }
    }

    private void startSettings(Context context, String action) {
        // The package: URI ties each screen to this app, e.g. package:com.melteria.www as the
        // tests check.
        Intent intent = new Intent(action, Uri.parse("package:" + context.getPackageName()));
        // application context: no activity task to join
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
