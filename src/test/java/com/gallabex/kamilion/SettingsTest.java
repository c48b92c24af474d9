/*
 * covers the settings dialog and the password change dialog, PassActivity. Choices are checked in
 * two ways: by what the database stores under engine, safe and pass, and by the button colours. In
 * each pair the chosen button is white on blue and the other is black on white. Changing the
 * password needs the stored password first, then two matching entries in PassActivity.
 */
package com.gallabex.kamilion;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.method.PasswordTransformationMethod;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.gallabex.kamilion.AppDriver.click;
import static com.gallabex.kamilion.AppDriver.lastUrl;
import static com.gallabex.kamilion.AppDriver.latestDialog;
import static com.gallabex.kamilion.AppDriver.openSettings;
import static com.gallabex.kamilion.AppDriver.toast;
import static com.gallabex.kamilion.AppDriver.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

    /**
     * the backgrounds must be plain ColorDrawables, or the cast throws ClassCastException.
     */
    private static void assertChosen(Dialog setting, int chosen, int other) {
        Button on = setting.findViewById(chosen), off = setting.findViewById(other);
        assertEquals(Color.WHITE, on.getCurrentTextColor());
        assertEquals(Color.BLUE, ((ColorDrawable) on.getBackground()).getColor());
        assertEquals(Color.BLACK, off.getCurrentTextColor());
        assertEquals(Color.WHITE, ((ColorDrawable) off.getBackground()).getColor());
    }

    @Test
    public void firstPasswordIsStoredOnlyWhenGiven() {
        // built without AppDriver.start, so the first-start settings dialog is still open.
        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        Dialog setting = latestDialog();
        // on a first start, duck and yes are preselected.
        assertChosen(setting, R.id.duckbtn, R.id.googlebtn);
        assertChosen(setting, R.id.settingyes, R.id.settingno);
        //the keyboard can type the first password
        assertTrue(((EditText) setting.findViewById(R.id.settingpasstext)).onCheckIsTextEditor());
        // an empty password is refused with a toast, and the dialog stays open.
        click(setting, R.id.settingcontinue);
        assertEquals("password cannot be empty", toast());
        assertTrue(setting.isShowing());
        type(setting, R.id.settingpasstext, "secret");
        click(setting, R.id.settingcontinue);
        assertEquals("secret", mainActivity.databaseHelper.getData("pass"));
        assertFalse(setting.isShowing());
    }

    @Test
    public void engineAndSafeAreStoredAndShownAgain() {
        MainActivity mainActivity = AppDriver.start("secret").get();
        Dialog setting = openSettings(mainActivity);
        // each choice is stored at once on click, before the dialog is closed.
        click(setting, R.id.googlebtn);
        click(setting, R.id.settingno);
        assertEquals("google", mainActivity.databaseHelper.getData("engine"));
        assertEquals("no", mainActivity.databaseHelper.getData("safe"));
        click(setting, R.id.backsettingbtn);
        assertFalse(setting.isShowing());

        setting = openSettings(mainActivity);
        // reopening the dialog shows the stored choices.
        assertChosen(setting, R.id.googlebtn, R.id.duckbtn);
        assertChosen(setting, R.id.settingno, R.id.settingyes);
        click(setting, R.id.backsettingbtn);
        mainActivity.findViewById(R.id.logobtn).performClick();
        // with google stored, the logo loads that engine's home page.
        assertEquals("https://www.google.com", lastUrl(mainActivity));

        setting = openSettings(mainActivity);
        // switching back stores and shows duck and yes again, within the same dialog.
        click(setting, R.id.duckbtn);
        click(setting, R.id.settingyes);
        assertChosen(setting, R.id.duckbtn, R.id.googlebtn);
        assertChosen(setting, R.id.settingyes, R.id.settingno);
        assertEquals("duck", mainActivity.databaseHelper.getData("engine"));
        assertEquals("yes", mainActivity.databaseHelper.getData("safe"));
    }

    @Test
    public void passwordChangesOnlyWithTheRightPasswordAndMatchingRepeats() {
        MainActivity mainActivity = AppDriver.start("secret").get();
        Dialog setting = openSettings(mainActivity);
        //the stored password's field hides what is typed
        assertTrue(((EditText) setting.findViewById(R.id.settingpasstext)).getTransformationMethod() instanceof PasswordTransformationMethod);
        type(setting, R.id.settingpasstext, "wrong");
        // a wrong password gives a toast and opens no new dialog, so the latest dialog is still
        // the settings one.
        click(setting, R.id.settingpassbtn);
        assertEquals("Password is incorrect", toast());
        assertSame(setting, latestDialog());

        type(setting, R.id.settingpasstext, "secret");
        click(setting, R.id.settingpassbtn);
        Dialog pass = latestDialog();
        // the right password opens the change dialog.
        assertTrue(pass instanceof PassActivity && pass.isShowing());
        type(pass, R.id.password, "new one");
        type(pass, R.id.repassword, "new two");
        // different repeats are refused, and the stored password stays.
        click(pass, R.id.changepassbtn);
        assertEquals("password do not match", toast());
        assertEquals("secret", mainActivity.databaseHelper.getData("pass"));
        assertTrue(pass.isShowing());

        // only the repeat is retyped; the first field still holds new one.
        type(pass, R.id.repassword, "new one");
        click(pass, R.id.changepassbtn);
        assertEquals("new one", mainActivity.databaseHelper.getData("pass"));
        assertFalse(pass.isShowing());
    }
}
