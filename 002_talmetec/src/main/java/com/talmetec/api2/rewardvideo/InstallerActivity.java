/*
 * Shows an install prompt for an APK that is already downloaded and launches the system package
 * installer for it. start2 passes a request id and the APK path. parseIntent uses the id to fetch
 * the ad response and download listener from ApiAdStore, binds views from the APK file and ad
 * metadata, starts a countdown and requests install data. Install statuses and errors are reported
 * to that listener, and onDestroy cancels the countdown.
 */
package com.talmetec.api2.rewardvideo;

import com.talmetec.sdk.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talmetec.api2.common.ApiAdStore;
import com.talmetec.api2.common.ApiDownloadHelper2;
import com.talmetec.api2.common.ApiDownloadListener;
import com.talmetec.api2.model.AdError2;
import com.talmetec.api2.model.JuHeApiAdResponse;
import com.talmetec.api2.view.LayoutFactory;
import com.talmetec.sdk.common.log.AdLog;
import com.talmetec.sdk.common.util.FileProviderCompat;
import com.talmetec.sdk.adload.InstallDataRequester;
import com.talmetec.sdk.facade.BasicPluginActivity;
import com.talmetec.sdk.support.AdCompatUtils;
import com.talmetec.sdk.view.strategy.nfi.ApkFileInfo;

import java.io.File;

public class InstallerActivity extends BasicPluginActivity {
    static final String TAG = InstallerActivity.class.getSimpleName();

    CountDownTimer countDownTimer;

    ImageView iconView;

    TextView appNameView;

    TextView infoView;

    TextView titleView;

    TextView tagView;

    ImageView bannerView;

    TextView statusView;

    String installLabel = "安装";

    String appPackage;

    private ApiDownloadListener clickCallback;
    private JuHeApiAdResponse adResponse;
    private String apkFilePath;

    /**
     * Starts this plugin activity with a request id and an APK path. If either extra is empty,
     * parseIntent finishes the activity at once.
     */
    public static void start2(String str, String str2) {
        Intent intent = new Intent();
        intent.addFlags(268435456);
        intent.putExtra("requestId", str);
        intent.putExtra("apkFilePath", str2);
        AdCompatUtils.startPluginActivity(intent, InstallerActivity.class.getName());
    }

    public void onCreate(Activity activity, Intent intent, Bundle bundle) {
        AdLog.debug(TAG, "onCreate ---- ");
        activity.setContentView(LayoutFactory.createAppDetailLayout(activity));
        // A null intent finishes the activity before any view is bound or the timer starts.
        if (intent == null) {
           activity.finish();
            return;
        }
        parseIntent(intent);
    }

    private void parseIntent(Intent intent) {
        String stringExtra = intent.getStringExtra("requestId");
        if (TextUtils.isEmpty(stringExtra)) {
            finish();
            return;
        }
        apkFilePath = intent.getStringExtra("apkFilePath");
        if (TextUtils.isEmpty(apkFilePath)) {
            finish();
            return;
        }
        // Both lookups use the request id that start2 put in the intent. A missing listener is
        // replaced by ApiDownloadListener.EMPTY, so the status calls below need no null checks.
        adResponse = ApiAdStore.getInstance().getDownloadResponse(stringExtra);
        ApiDownloadListener downloadListener = ApiAdStore.getInstance().getDownloadListener(stringExtra);
        if (downloadListener == null) {
            downloadListener = ApiDownloadListener.EMPTY;
        }
        clickCallback = downloadListener;
        // bindViews reads clickCallback, adResponse and apkFilePath, so all three must be assigned
        // before it runs; the countdown and the install data request follow.
        bindViews();
        startCountDown();
        loadAdInfo();
    }


    public void loadAdInfo() {
        // Requests install data for the ad's slot id, and AdConfigListener receives the result for
        // this activity.
        InstallDataRequester.requestInstallData(new AdConfigListener(this), adResponse.getRequestConfig().getSlotId());
    }


    private void startCountDown() {
        // Counts down 6 seconds in 1-second steps through InstallCountDownTimer. The started timer
        // is kept so that onDestroy can cancel it.
        countDownTimer = new InstallCountDownTimer(this, 6000L, 1000L).start();
    }


    public void showInstallingState() {
        // Posts LoadImageTask to the UI thread, so this method can be called from any thread.
        runOnUiThread(new LoadImageTask(this));
    }



    private void bindViews() {
        // Before any view is looked up, reports through the listener's install status, with code
        // 50016, that this activity has started.
        this.clickCallback.onInstallStatus(-1L, new AdError2(50016, "start self InstallerActivity"));
        this.iconView = (ImageView) findViewById(R.id.jhsdk_app_logo);
        this.infoView = (TextView) findViewById(R.id.jhsdk_app_version);
        this.appNameView = (TextView) findViewById(R.id.jhsdk_app_title);
        this.titleView = (TextView) findViewById(R.id.jhsdk_ad_title);
        this.tagView = (TextView) findViewById(R.id.jhsdk_ad_desc);
        this.bannerView = (ImageView) findViewById(R.id.jhsdk_ad_image);
        this.statusView = (TextView) findViewById(R.id.jhsdk_ad_install);
        ((View) findViewById(R.id.jhsdk_root_view)).setOnClickListener(new InstallClickListener(this));

        // Icon, app name and version are read from the APK file itself. Each read has its own try,
        // so one failed lookup leaves only that view empty.
        ApkFileInfo nativeFileInfo = ApkFileInfo.fromPath(this.apkFilePath);

        try {
            Bitmap bitmap = nativeFileInfo.getIcon();
            this.iconView.setImageBitmap(bitmap);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        try {
            String appName = nativeFileInfo.getAppName();
            this.appNameView.setText(appName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        try {
            String versionName = nativeFileInfo.getVersionName();
            this.infoView.setText(versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        try {
            // Title and first tag come from the first ad group's metadata. Any exception here,
            // such as an empty group list, is printed and leaves these views unchanged.
            JuHeApiAdResponse.AdGroup.AdMeta meta = ((JuHeApiAdResponse.AdGroup) this.adResponse.groups.get(0)).getMeta();
            this.appPackage = meta.getFirstImageUrl();
            this.titleView.setText(meta.getTitle());
            if (meta.getTags() != null && meta.getTags().size() > 0) {
                this.tagView.setText((CharSequence) meta.getTags().get(0));
            }

        } catch (Exception e2) {
            e2.printStackTrace();
        }

    }


    @Override
    public void onDestroy(Activity activity) {
        // Cancelling stops ticks from running after destroy, and the null keeps a second call from
        // doing anything.
        if (this.countDownTimer != null) {
            this.countDownTimer.cancel();
            this.countDownTimer = null;
        }
    }


    /**
     * Returns true below API 23. From API 23 the permission check must return 0; from API 26 the
     * package manager must also allow package installs, and a failed permission check yields
     * fallback, which is false.
     */
    public static boolean hasInstallPermission(Context context) {
        boolean granted = true;
        boolean fallback = false;

        if (Build.VERSION.SDK_INT >= 23) {
            if (context.checkSelfPermission("android.permission.REQUEST_INSTALL_PACKAGES") != 0) {
                granted = false;
            }
            if (Build.VERSION.SDK_INT >= 26) {
                granted = granted ? context.getPackageManager().canRequestPackageInstalls() : fallback;
            }
        }
        return granted;
    }


    public void launchInstaller() {
        // A missing permission is only reported; the installer intent is still built and launched
        // below.
        if (!hasInstallPermission(getContext())) {
            this.clickCallback.onInstallStatus(-1L, new AdError2(50018, "no install permission"));
        }

        Intent intent = new Intent("android.intent.action.VIEW");
        intent.addFlags(268435456);
        // From API 24 the APK is passed as a content URI whose authority is the host package name
        // plus a fixed suffix, with one extra intent flag; older versions pass a plain file URI.
        if (Build.VERSION.SDK_INT >= 24) {
            intent.setDataAndType(
                    FileProviderCompat.getUriForFile(getContext(), getPackageName() + ".wy.fileprovider",
                            new File(this.apkFilePath)),
                    "application/vnd.android.package-archive"
            );
            intent.addFlags(1);

        } else {
            intent.setDataAndType(Uri.fromFile(new File(this.apkFilePath)), "application/vnd.android.package-archive");
        }

        // Checking resolution first tells a missing installer activity (error 50011) apart from a
        // launch that throws (error 50007).
        boolean canLaunch = canResolveIntent(getContext(), intent);
        if (canLaunch) {
            try {
                // onStartInstall and trackInstall run only if startActivity returns without an
                // exception.
                startActivity(intent);
                this.clickCallback.onStartInstall(-1L);
                ApiDownloadHelper2.trackInstall(this.clickCallback, 0, ApiDownloadHelper2.From.INSTALLER_BRIDGE);

            } catch (Exception e) {
                this.clickCallback.onInstallStatus(-1L, new AdError2(50007, "调起安装页面失败"));
                e.printStackTrace();
            }

        } else {
            this.clickCallback.onInstallStatus(-1L, new AdError2(50011, "调起安装页面失败"));
            AdLog.debug(TAG, " isResolveInfoable error ");
        }
    }


    @Override
    public int dispatchActivityKeyEvent(KeyEvent event) {
        int keyCode = event.getKeyCode();
        // Key codes 3 and 4 map to result 4; every other key maps to 2.
        if (keyCode == 4 || keyCode == 3) {
            return 4;
        }
        return 2;
    }


    public boolean canResolveIntent(Context context, Intent intent) {
        // True when some activity resolves the intent; resolveActivity is called with no flags.
        return context.getPackageManager().resolveActivity(intent, 0) != null;
    }
}
