/*
 * Drives MidPageCheckPermissionActivity, started with a permissionposition extra, through each
 * outcome for the fine location permission. Depending on the permission state it finishes at once,
 * shows dialogs that the tests read through ShadowAlertDialog, or opens MidPagePermissionActivity,
 * whose system answer answer() replays. The check page's result code and the settings intent it
 * starts are then checked. The last test sends an install-referrer broadcast and reads what the
 * receiver kept.
 */
package permissions;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;

import com.google.android.gms.analytics.CampaignTrackingReceiver;
import com.lanvalix.roam.RoamTestBase;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;

public class PermissionPagesTest extends RoamTestBase {

    private static final String LOCATION = Manifest.permission.ACCESS_FINE_LOCATION;

    private MidPageCheckPermissionActivity check() {
        Intent intent = new Intent(app, MidPageCheckPermissionActivity.class).putExtra("permissionposition", 5);
        return Robolectric.buildActivity(MidPageCheckPermissionActivity.class, intent).setup().get();
    }

    private static String message() {
        return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
    }

    private static void press(int button) {
        ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
        // Gives the click's follow-up work, such as starting the request page, time to run.
        idleFor(50);
    }

    /** Plays the system request page the check page opened and answers it. */
    private void answer(int result) {
        Intent ask = shadowOf(app).getNextStartedActivity();
        // Fails unless the check page opened the request page next.
        assertEquals(MidPagePermissionActivity.class.getName(), ask.getComponent().getClassName());
        MidPagePermissionActivity page = Robolectric.buildActivity(MidPagePermissionActivity.class, ask).setup().get();
        // The result is delivered with the permissions that the check page put in the intent and a
        // single result value, as the system would for one permission.
        page.onRequestPermissionsResult(315, ask.getStringArrayExtra("permissions"), new int[] {result});
        idleFor(50);
    }

    @Test
    public void grantedAnswersOkAtOnce() {
        shadowOf(app).grantPermissions(LOCATION);
        MidPageCheckPermissionActivity page = check();
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
        // A granted permission needs no dialog: the page sets OK and finishes during setup.
        assertTrue(page.isFinishing());
    }

    @Test
    public void explanationRetryAsksAgainAndAGrantAnswersOk() {
        // With a rationale due, the page explains before asking.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(LOCATION, true);
        MidPageCheckPermissionActivity page = check();
        assertEquals(page.getString(2131165271), message());
        press(AlertDialog.BUTTON_POSITIVE);
        answer(PackageManager.PERMISSION_GRANTED);
        assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());
    }

    @Test
    public void explanationCancelAnswersCanceled() {
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(LOCATION, true);
        MidPageCheckPermissionActivity page = check();
        press(AlertDialog.BUTTON_NEGATIVE);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
    }

    @Test
    public void deniedWithoutRationaleLeadsToTheAppSettings() {
        MidPageCheckPermissionActivity page = check();
        answer(PackageManager.PERMISSION_DENIED);
        String text = message();
        // Formatting with an empty argument leaves the message's fixed text, which must lead the
        // dialog's message; the second string must appear somewhere in it.
        assertTrue(text, text.startsWith(page.getString(2131165277, "")) && text.contains(page.getString(2131165270)));
        press(AlertDialog.BUTTON_POSITIVE);
        // The positive button opens this app's details page in Settings for a result.
        IntentForResult settings = shadowOf(page).getNextStartedActivityForResult();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals(359, settings.requestCode);
    }

    @Test
    public void installReferrerBroadcastReachesTheCampaignReceiver() {
        // The stub keeps the referrer in a static field, so it is cleared first to keep a value
        // from an earlier test from passing this one.
        CampaignTrackingReceiver.lastReferrer = null;
        String referrer = "utm_source=partner&utm_medium=banner&utm_campaign=spring";
        // This only reaches the receiver if the app's manifest registers it for this action.
        app.sendBroadcast(new Intent("com.android.vending.INSTALL_REFERRER").putExtra("referrer", referrer));
        idleFor(50);
        assertEquals(referrer, CampaignTrackingReceiver.lastReferrer);
    }
}
