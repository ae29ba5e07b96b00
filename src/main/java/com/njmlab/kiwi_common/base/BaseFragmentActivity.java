package com.njmlab.kiwi_common.base;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v7.app.AlertDialog;

import com.ixnofen.heartrate.finger.R;

/**
 * Activity that shows one fragment at a time in the container of containerViewId(). Started
 * fragments go on a back stack; the back key returns to the previous one and leaves the activity
 * from the first.
 */
public abstract class BaseFragmentActivity extends BaseActivity {
    private AlertDialog notificationDialog;

    public abstract int containerViewId();

    /**
     * Shows the fragment in the container in place of the current one; with addToBackStack the
     * back key brings the current one back.
     */
    public void startFragment(Fragment fragment, boolean addToBackStack) {
        String tag = fragment.getClass().getSimpleName();
        FragmentTransaction transaction = getSupportFragmentManager()
                .beginTransaction()
                .replace(containerViewId(), fragment, tag);
        if (addToBackStack) {
            transaction.addToBackStack(tag);
        }
        transaction.commit();
    }

    @Override
    public void onBackPressed() {
        FragmentManager fragmentManager = getSupportFragmentManager();
        if (fragmentManager.getBackStackEntryCount() > 1) {
            fragmentManager.popBackStack();
        } else {
            finish();
        }
    }

    public BaseApplication getBaseApplication() {
        return (BaseApplication) getApplication();
    }

    /**
     * The web page of a knowledge article, next to the report pages of the same app type.
     */
    public String knowledgeDetailUrl(String contentId) {
        return "https://www.healthapp.example/" + getBaseApplication().getAppType() + "/knowledge/view?id=" + contentId;
    }

    /**
     * When the app's notifications are switched off, a dialog offers the system settings screen
     * where they are switched on.
     */
    public void checkNotificationStatus() {
        if (NotificationManagerCompat.from(this).areNotificationsEnabled()) {
            return;
        }
        if (notificationDialog != null && notificationDialog.isShowing()) {
            return;
        }
        notificationDialog = new AlertDialog.Builder(this)
                .setTitle(R.string.kiwi_notification_off_title)
                .setMessage(R.string.kiwi_notification_off_message)
                .setPositiveButton(R.string.kiwi_notification_settings, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivity(notificationSettingsIntent());
                    }
                })
                .setNegativeButton(R.string.common_cancel, null)
                .show();
    }

    private Intent notificationSettingsIntent() {
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
            intent.putExtra(Settings.EXTRA_APP_PACKAGE, getPackageName());
        } else {
            intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            intent.setData(Uri.fromParts("package", getPackageName(), null));
        }
        return intent;
    }
}
