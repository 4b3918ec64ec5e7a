/*
 * Runs one Robolectric test in a fixed order. It resolves the launcher intent through the package
 * manager, drives that activity through create, start, resume and visible, and drains the main
 * looper. Only then does it print the action bar title, the latest toast and the visible texts,
 * and finally render the window into a PNG. printTexts walks the content view depth-first to
 * collect the texts.
 */
package com.galredex.estadisticasdeportivas;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as the launcher would, under Robolectric, its host here: resolves the manifest's
 * MAIN / LAUNCHER activity, creates, starts and resumes it, prints what the first screen shows and
 * saves a picture of its window as target/app-start.png. Run it with: mvn -q test -Dtest=AppStart
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

    @Test
    public void start() throws Exception {
        // setPackage limits the lookup to this app's own activities.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // resolveActivity gives null when the manifest has no MAIN/LAUNCHER activity, so the next
        // statement would then fail the test with NullPointerException.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launcher, 0);
        // asSubclass throws ClassCastException if the resolved class is not an Activity.
        Class<? extends Activity> main =
                Class.forName(info.activityInfo.name).asSubclass(Activity.class);
        // Passing the launcher intent lets the activity see what a real launch delivers. visible()
        // attaches the window so the decor view gets a size for the bitmap below.
        Activity activity = Robolectric.buildActivity(main, launcher)
                .create().start().resume().visible().get();
        // Runnables posted during creation wait on the paused main looper until this drains them,
        // so everything read below reflects them.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("Started " + main.getName());
        // Only AppCompat activities expose a support action bar, so other activities skip the
        // title line.
        if (activity instanceof AppCompatActivity) {
            System.out.println("Action bar: "
                    + ((AppCompatActivity) activity).getSupportActionBar().getTitle());
        }
        // Prints "Toast: null" when no toast was shown during the launch.
        System.out.println("Toast: " + ShadowToast.getTextOfLatestToast());
        // The content frame holds only the activity's own layout, so window chrome such as the
        // action bar title is not listed again.
        View content = activity.findViewById(android.R.id.content);
        printTexts(content);

        View decor = activity.getWindow().getDecorView();
        // createBitmap throws IllegalArgumentException for a width or height of 0, which is why
        // the activity must be visible and laid out by now.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the file cannot be opened if target
        // is missing there. try-with-resources closes the stream even if compress fails.
        try (FileOutputStream out = new FileOutputStream("target/app-start.png")) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/app-start.png");
    }

    private static void printTexts(View view) {
        // isShown is false when the view or any ancestor is not visible, so hidden texts are
        // skipped. Buttons and edit fields are TextViews too and print here.
        if (view instanceof TextView && view.isShown()) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            // Children are visited in index order, so the texts print in layout order.
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                printTexts(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
