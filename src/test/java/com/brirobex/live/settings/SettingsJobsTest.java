/*
 * Robolectric tests cover the settings screen reached from the Mine tab: clearing the cache,
 * checking for, downloading and installing an update, the no-update, no-storage and
 * refused-permission paths, the change-password row and the Wi-Fi switch. openRow launches the
 * app, opens the Mine tab, finds the row by its tag, taps it, then builds the screen it started
 * and gives its window the focus. The controller for that screen stays in the static field shown,
 * so focusBack can return the focus after a dialog. WebPagesTest reuses openRow, find and texts.
 */
package com.brirobex.live.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.brirobex.basic.utils.PrefsUtils;
import com.brirobex.live.DXApplication;
import com.brirobex.live.MainActivity;
import com.brirobex.live.R;
import com.brirobex.live.TestSupport;
import com.brirobex.live.auth.RegisterAndFindPwActivity;
import com.brirobex.live.mine.SettingActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingsJobsTest {

    static View find(View v, int id, Object tag) {
        // Depth-first search for the first shown view with the id and, when a tag is given, a tag
        // equal to it; an int row becomes an Integer, so a tag stored as another number type would
        // not match.
        if (v.getId() == id && (tag == null || tag.equals(v.getTag())) && v.isShown()) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), id, tag);
                if (f != null) return f;
            }
        }
        return null;
    }

    static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        TestSupport.visibleTexts(root, out);
        return out;
    }

    /** launcher -> Mine tab -> the row {@code row} of the list (3 settings, 4 help, 6 about) -> its screen */
    private static ActivityController<? extends Activity> shown;

    /** a dialog closed: the screen's window has the focus again */
    private static void focusBack() {
        shown.windowFocusChanged(true);
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T openRow(int row) {
        MainActivity main = TestSupport.launchApp();
        main.findViewById(R.id.rl_mine).performClick();
        View root = main.getWindow().getDecorView();
        TestSupport.idleUntil("the Mine rows", () -> find(root, R.id.rl_item_content, row) != null);
        // Emptying the queue makes sure the intent read after the row's click is the row's screen.
        while (shadowOf(main).getNextStartedActivity() != null) {
            // the permission request MainActivity made at start
        }
        find(root, R.id.rl_item_content, row).performClick();
        Intent[] started = new Intent[1];
        TestSupport.idleUntil("the row's screen", () -> (started[0] = shadowOf(main).getNextStartedActivity()) != null);
        try {
            // The started intent is only recorded by Robolectric, so the screen it names is built
            // here by class name and fed that same intent.
            Class<T> type = (Class<T>) Class.forName(started[0].getComponent().getClassName());
            // shown in front, as on a phone: the window has the focus (the settings check it before a dialog)
            shown = Robolectric.buildActivity(type, started[0]).setup().windowFocusChanged(true);
            return (T) shown.get();
        } catch (ClassNotFoundException e) {
            // The checked exception becomes a test failure.
            throw new AssertionError(e);
        }
    }

    private static String dialogText(int id) {
        // Reads a TextView by id from whatever dialog was shown last.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    private static void write(File dir, String name, int bytes) throws Exception {
        // The mkdirs result is ignored; the file is filled with the given number of zero bytes.
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name))) {
            out.write(new byte[bytes]);
        }
    }

    @Test
    public void clearTheCache() throws Exception {
        // Marking external storage mounted makes getExternalCacheDir usable for the second file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SettingActivity settings = openRow(3);
        // 10 × 1024 = 10240 bytes inside a subfolder, plus 2048 below, so the cache is far from
        // empty.
        write(new File(settings.getCacheDir(), "images"), "a.jpg", 10 * 1024);
        write(settings.getExternalCacheDir(), "b.tmp", 2048);
        settings.findViewById(R.id.ll_clean_cache).performClick();
        assertEquals("确定要清除缓存吗？", dialogText(R.id.tv_clean_message));
        String before = dialogText(R.id.tv_clean_size);
        // The size text has one decimal and a KB unit; the test needs only a nonzero figure, since
        // other cached files may add to it.
        assertTrue(before, before.matches("当前缓存 \\d+\\.\\dKB") && !before.equals("当前缓存 0.0KB"));

        ShadowDialog.getLatestDialog().findViewById(R.id.tv_clean_confirm).performClick();
        // The images folder itself must be gone, not just emptied.
        TestSupport.idleUntil("the folders emptied", () -> !new File(settings.getCacheDir(), "images").exists()
                && !new File(settings.getExternalCacheDir(), "b.tmp").exists());
        // A second after clearing, the same dialog reports completion and a zero size, and one
        // more second closes it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("清除完成", dialogText(R.id.tv_clean_message));
        assertEquals("当前缓存 0.0KB", dialogText(R.id.tv_clean_size));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void checkForAnUpdateDownloadItAndHandItToTheInstaller() throws Exception {
        Application app = (Application) DXApplication.getContext();
        // Write permission and mounted storage are both set up front, so the download step
        // proceeds.
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        SettingActivity settings = openRow(3);
        settings.findViewById(R.id.ll_update).performClick();
        TestSupport.idleUntil("the update offer", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().isShowing());
        Dialog rocket = ShadowDialog.getLatestDialog();
        List<String> offer = texts(rocket.getWindow().getDecorView());
        // The offer shows the server's version 0.5.0 and its notes.
        assertTrue(offer.toString(), offer.containsAll(java.util.Arrays.asList("发现新版本 0.5.0", "新增直播回看", "修复若干问题")));

        rocket.findViewById(R.id.ok_normal).performClick();
        Dialog update = ShadowDialog.getLatestDialog();
        // Accepting the offer replaces it with a second dialog that starts in its downloading
        // view.
        assertTrue(update.findViewById(R.id.rl_downloadingview).isShown());
        TestSupport.idleUntil("the download", () -> update.findViewById(R.id.ll_should_install).isShown());
        update.findViewById(R.id.ok_should_install).performClick();
        Intent install = shadowOf(settings).getNextStartedActivity();
        // The installer intent is a VIEW of an APK MIME type with a content URI from the app's own
        // provider authority.
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertEquals("com.brirobex.live.provider", install.getData().getAuthority());
        assertTrue(TestSupport.server().calls().contains("/v2/mobile/needUpdate"));
    }

    @Test
    public void updateRulesNoUpdateNoStorageAndRefusedPermission() {
        Application app = (Application) DXApplication.getContext();
        // Setting the latest version to 0.4.0 makes the server report no newer version; the
        // finally block restores 0.5.0 even when the wait fails.
        TestSupport.server().setLatestVersion("0.4.0");
        SettingActivity settings;
        try {
            settings = openRow(3);
            settings.findViewById(R.id.ll_update).performClick();
            TestSupport.idleUntil("the answer", () -> ShadowDialog.getLatestDialog() != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.ll_already_new) != null
                    && ShadowDialog.getLatestDialog().findViewById(R.id.ll_already_new).isShown());
        } finally {
            TestSupport.server().setLatestVersion("0.5.0");
        }
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_alreadynew).performClick();
        // The settings check window focus before showing a dialog, so the focus is handed back
        // after each dialog closes.
        focusBack();

        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // With storage removed, accepting the offer gives the no-SD-card toast instead of a
        // download.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        settings.findViewById(R.id.ll_update).performClick();
        TestSupport.idleUntil("the update offer", () -> ShadowDialog.getLatestDialog().findViewById(R.id.ok_normal) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_normal).performClick();
        assertEquals(settings.getString(R.string.sdcard_not_availbal), ShadowToast.getTextOfLatestToast());
        focusBack();

        // With the permission denied, accepting the offer asks for it.
        shadowOf(app).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        settings.findViewById(R.id.ll_update).performClick();
        TestSupport.idleUntil("the update offer", () -> ShadowDialog.getLatestDialog().findViewById(R.id.ok_normal) != null
                && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_normal).performClick();
        assertTrue(shadowOf(settings).getLastRequestedPermission() != null);
        // A denial is delivered straight to the callback, and the screen answers with the
        // failed-permission toast.
        settings.onRequestPermissionsResult(321, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(settings.getString(R.string.request_permission_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void changePasswordOpensTheResetScreenAndTheWifiSwitchKeepsItsState() {
        SettingActivity loggedOut = openRow(3);
        // Logged out, the change-password row is hidden and the Wi-Fi switch is off.
        assertFalse(loggedOut.findViewById(R.id.ll_set_editpwd).isShown());
        assertFalse(((CompoundButton) loggedOut.findViewById(R.id.sbtn_set_wifiswitch)).isChecked());

        TestSupport.loginAs("13807000030");
        // The stored preference is written before the screen opens, so the switch must read it on
        // creation.
        PrefsUtils.putValue(DXApplication.getContext(), "wifi_switch", Boolean.TRUE);
        SettingActivity settings = openRow(3);
        CompoundButton wifi = (CompoundButton) settings.findViewById(R.id.sbtn_set_wifiswitch);
        assertTrue(wifi.isChecked());
        // The switch shows the stored value but is not enabled.
        assertFalse(wifi.isEnabled());
        // Opening the screen leaves the stored value unchanged.
        assertEquals(Boolean.TRUE, PrefsUtils.getValue(settings, Boolean.class, "wifi_switch"));

        settings.findViewById(R.id.ll_set_editpwd).performClick();
        RegisterAndFindPwActivity reset = TestSupport.next(settings);
        // The reset screen receives type_flag 2 and keeps its agreement row hidden.
        assertEquals(2, reset.getIntent().getIntExtra("type_flag", 0));
        assertFalse(reset.findViewById(R.id.ac_next_step_deal_rl).isShown());
    }
}
