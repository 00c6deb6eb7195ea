/*
 * Creates home-screen shortcuts through the platform shortcut service from a single process-wide
 * instance. init stores the context, obtains the shortcut manager on API 25 and later, and creates
 * the local list, so it has to run before any other method. The dynamic-shortcut methods keep that
 * list and republish it whole to the manager. The pin and broadcast methods instead create one
 * launcher shortcut from a caller's intent.
 */
package com.eldero.android.product.utils;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.graphics.Bitmap;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.text.TextUtils;

import com.eldero.android.complat.ToastUtils;
import com.eldero.android.product.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShortcutUtils {

    private static final String ACTION_ADD_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";

    private static final String APPELT_FUNCTION_ID = "APPELT_FUNCTION_ID";

    /**
     * Intent extra key that stores a pinned shortcut's functionId, read back later to detect
     * duplicates.
     */
    private static final String APPELT_TITLE_KEY = "APPELT_TITLE_KEY";

    private static volatile ShortcutUtils singleton = null;

    private Context mContext;

    private ShortcutManager mShortcutManager;

    /**
     * Local copy of the published dynamic shortcuts, whose order defines the index used by
     * updateShortcut.
     */
    private List<ShortcutInfo> infos;


    public static ShortcutUtils getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance, and the lock keeps two threads from creating two instances.
        if (singleton == null) {
            synchronized (ShortcutUtils.class) {
                if (singleton == null) {
                    singleton = new ShortcutUtils();
                }
            }
        }
        return singleton;
    }

    private ShortcutUtils() {
    }

    public void addShortcut(Intent shortcutIntent, String functionId, String shortLabel, String longLabel, int iconId) {
        // The caller's intent is changed in place, because ShortcutInfo.Builder rejects an intent
        // that has no action.
        shortcutIntent.setAction(Intent.ACTION_VIEW);
        ShortcutInfo info = new ShortcutInfo.Builder(mContext, functionId)
                .setShortLabel(shortLabel)
                .setLongLabel(longLabel)
                .setIcon(Icon.createWithResource(mContext, iconId))
                .setIntent(shortcutIntent)
                .build();
        // Entries are added only below the per-activity limit: with a limit of 4 and 4 stored, the
        // new shortcut is dropped and the existing 4 are republished.
        if (infos.size() < mShortcutManager.getMaxShortcutCountPerActivity()) {
            infos.add(info);
        }
        mShortcutManager.setDynamicShortcuts(infos);
    }

    public void createShortcutForHighOS(final Intent intent, final String functionId, final Bitmap bitmap) {
        // Below API 26 the method does nothing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            ShortcutManager manager = (ShortcutManager) mContext.getSystemService(Context.SHORTCUT_SERVICE);

            if (manager.isRequestPinShortcutSupported()) {

                List<ShortcutInfo> pinnedShortcuts = manager.getPinnedShortcuts();

                if (pinnedShortcuts != null && !pinnedShortcuts.isEmpty()) {

                    for (ShortcutInfo shortcutInfo : pinnedShortcuts) {

                        Intent pinnedIntent = shortcutInfo.getIntent();

                        if (pinnedIntent == null)
                            continue;

                        // A pin made earlier for this functionId is recognised by the extra
                        // written below; on a match a toast is shown and no request is made.
                        String id = pinnedIntent.getStringExtra(APPELT_TITLE_KEY);

                        if (TextUtils.isEmpty(id) || !TextUtils.equals(id, functionId))
                            continue;

                        ToastUtils.showShort("已添加过");
                        return;
                    }
                }

                Intent pinnedShortcutCallbackIntent = new Intent();
                // The caller's intent is given the view action and the functionId extra that the
                // duplicate check above reads on later calls.
                intent.setAction(Intent.ACTION_VIEW);
                intent.putExtra(APPELT_TITLE_KEY, functionId);

                ShortcutInfo pinShortcutInfo;
                if (bitmap != null) {
                    // functionId serves as both the shortcut id and its visible label; without a
                    // bitmap the logo resource is used.
                    pinShortcutInfo = new ShortcutInfo.Builder(mContext, functionId)
                            .setIcon(Icon.createWithBitmap(bitmap))
                            .setShortLabel(functionId)
                            .setIntent(intent)
                            .build();
                } else {
                    pinShortcutInfo = new ShortcutInfo.Builder(mContext, functionId)
                            .setIcon(Icon.createWithResource(mContext, R.mipmap.logo))
                            .setShortLabel(functionId)
                            .setIntent(intent)
                            .build();
                }


                // The empty broadcast intent only supplies an IntentSender that the system fires
                // once the pin succeeds.
                PendingIntent pendingIntent = PendingIntent.getBroadcast(mContext, 0, pinnedShortcutCallbackIntent, PendingIntent.FLAG_UPDATE_CURRENT);

                manager.requestPinShortcut(pinShortcutInfo, pendingIntent.getIntentSender());
            } else {

                ToastUtils.showShort("当前系统不支持添加桌面快捷方式");
            }

        }
    }

    public void createShortcutForLowOS(final Intent intent, final String functionId, final Bitmap bitmap) {

        Intent shortcut = new Intent(ACTION_ADD_SHORTCUT);
        // The duplicate flag set to false asks the launcher not to add a second shortcut; the icon
        // always comes from the logo drawable.
        shortcut.putExtra("duplicate", false);
        shortcut.putExtra(Intent.EXTRA_SHORTCUT_NAME, functionId);

        shortcut.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(mContext,
                        R.drawable.ic_logo));

        shortcut.putExtra(Intent.EXTRA_SHORTCUT_INTENT, intent);
        mContext.sendBroadcast(shortcut);
    }

    public void deleteShortcut(String id) {
        // Only the manager is updated, so the local list keeps the entry and the next addShortcut
        // or updateShortcut publishes it again.
        mShortcutManager.removeDynamicShortcuts(Collections.singletonList(id));
    }

    public void init(Context context) {
        mContext = context;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            mShortcutManager = mContext.getSystemService(ShortcutManager.class);
        }
        infos = new ArrayList<>();
    }

    public void updateShortcut(int index, Intent shortcutIntent, String functionId, String shortLabel, String longLabel, int iconId) {
        // Besides the limit, List.set needs the index to address an entry already added, otherwise
        // it throws IndexOutOfBoundsException.
        if (index < mShortcutManager.getMaxShortcutCountPerActivity()) {
            shortcutIntent.setAction(Intent.ACTION_VIEW);
            ShortcutInfo info = new ShortcutInfo.Builder(mContext, functionId)
                    .setShortLabel(shortLabel)
                    .setLongLabel(longLabel)
                    .setIcon(Icon.createWithResource(mContext, iconId))
                    .setIntent(shortcutIntent)
                    .build();
            infos.set(index, info);
            mShortcutManager.updateShortcuts(infos);

        }
    }
}
