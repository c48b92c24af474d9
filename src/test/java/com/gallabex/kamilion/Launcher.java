/*
 * launches the main activity with native graphics so that views really draw. It then saves the
 * main window, and any dialog that is open, as PNG files to look at by eye. It asserts nothing; it
 * only prints where the screenshots went and which address the WebView loaded.
 */
package com.gallabex.kamilion;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

//starts the app as the launcher would (mvn test -Dtest=Launcher) and writes screenshots into target/
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {

    @Test
    public void start() throws Exception {
        MainActivity mainActivity = Robolectric.buildActivity(MainActivity.class).setup().get();
        screenshot(mainActivity.getWindow().getDecorView(), "main.png");
        Dialog dialog = ShadowDialog.getLatestDialog();
        // a first start shows the settings dialog; the check skips the shot when no dialog is
        // open.
        if (dialog != null && dialog.isShowing()) {
            screenshot(dialog.getWindow().getDecorView(), "dialog.png");
        }
        System.out.println("loaded " + shadowOf(mainActivity.webView).getLastLoadedUrl());
    }

    private static void screenshot(View view, String name) throws Exception {
        // sized from the laid-out view; createBitmap throws for a zero width or height.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // the path is relative to the working directory, and writing fails if target does not
        // exist.
        File file = new File("target", name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screenshot " + file.getAbsolutePath());
    }
}
