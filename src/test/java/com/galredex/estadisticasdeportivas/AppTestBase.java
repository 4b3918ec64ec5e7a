/*
 * Gives the tests static helpers to seed data, start and rotate the launcher activity, and act on
 * dialogs, lists and views as a user would. The seeding helpers each wrap their values in a model
 * object and hand it to a fresh DatabaseHelper. startApp stores its controller so rotate can
 * rebuild the same activity later. Every helper that clicks drains the main looper afterwards, so
 * the screen is up to date before a test checks it. views walks a tree depth-first and gives view
 * and fill their index order.
 */
package com.galredex.estadisticasdeportivas;

import android.app.AlertDialog;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import com.galredex.estadisticasdeportivas.database.DatabaseHelper;
import com.galredex.estadisticasdeportivas.database.model.Action;
import com.galredex.estadisticasdeportivas.database.model.Competition;
import com.galredex.estadisticasdeportivas.database.model.Player;
import com.galredex.estadisticasdeportivas.database.model.Position;
import com.galredex.estadisticasdeportivas.database.model.Sport;
import com.galredex.estadisticasdeportivas.database.model.Team;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Helpers shared by the tests: a fresh database per test (Robolectric gives each test its own
 * app), the app started from its launcher activity, and the dialogs and lists a user touches.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {

    /**
     * Builds a new DatabaseHelper on each call; no instance is kept between calls.
     */
    protected static DatabaseHelper db() {
        return new DatabaseHelper(RuntimeEnvironment.getApplication());
    }

    /**
     * Set by startApp and read by rotate, so calling rotate first throws NullPointerException.
     */
    private static ActivityController<SportCityActivity> app;

    protected static SportCityActivity startApp() {
        // setup() runs create, start, postCreate, resume and visible in that order.
        app = Robolectric.buildActivity(SportCityActivity.class).setup();
        idle();
        return app.get();
    }

    /** Turns the device: Android rebuilds the started activity and its fragments from their saved state. */
    protected static SportCityActivity rotate() {
        // recreate() saves the instance state, destroys the activity and builds a new one from
        // that state. The controller then holds the new instance, so repeated rotations chain.
        SportCityActivity activity = app.recreate().get();
        idle();
        return activity;
    }

    protected static void idle() {
        // In Robolectric's paused looper mode, posted tasks wait until this runs them.
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static AlertDialog dialog() {
        // Null when no AlertDialog has been shown in this test.
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static String text(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    protected static Fragment section(FragmentActivity activity) {
        // The fragment now in the container is the section on screen; null before any section is
        // added.
        return activity.getSupportFragmentManager().findFragmentById(R.id.container);
    }

    /**
     * Pre-order walk: a parent comes before its children, and children come in index order. With
     * two text fields in a dialog, index 0 is the one laid out first.
     */
    protected static <T extends View> List<T> views(View root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(views(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    protected static <T extends View> T view(AlertDialog dialog, Class<T> type, int index) {
        // get throws IndexOutOfBoundsException when fewer views of that type exist.
        return views(dialog.getWindow().getDecorView(), type).get(index);
    }

    /** Types the texts into the dialog's text fields in order; null leaves a field as it is. */
    protected static void fill(AlertDialog dialog, String... texts) {
        // Fields follow views' tree order. More texts than fields throws
        // IndexOutOfBoundsException, while fewer texts leave the remaining fields untouched. For
        // example, fill(d, null, "3") changes only the second field.
        List<EditText> inputs = views(dialog.getWindow().getDecorView(), EditText.class);
        for (int i = 0; i < texts.length; i++) {
            if (texts[i] != null) {
                inputs.get(i).setText(texts[i]);
            }
        }
    }

    protected static void press(AlertDialog dialog, int which) {
        // which is a DialogInterface button constant such as BUTTON_POSITIVE.
        dialog.getButton(which).performClick();
        idle();
    }

    protected static void click(View root, int id) {
        // findViewById gives null when no view has the id, and the click then throws
        // NullPointerException.
        root.findViewById(id).performClick();
        idle();
    }

    /** Binds row {@code position} of the list through its adapter, as the list draws it. */
    protected static View row(ListView list, int position) {
        // A null convertView makes the adapter inflate a fresh row, so this works for rows the
        // list has not laid out.
        return list.getAdapter().getView(position, null, list);
    }

    /** Opens the options of a row with its button and picks item {@code item} (0 edit, 1 delete). */
    protected static void rowOption(ListView list, int position, int item) {
        // The row's button opens an item dialog, which dialog() then finds as the latest shown.
        row(list, position).findViewById(R.id.actionImageButton).performClick();
        shadowOf(dialog()).clickOnItem(item);
        idle();
    }

    /**
     * The seeding helpers pass on what the DatabaseHelper add call returns, so a test can feed one
     * result into the next, such as a sport's into addTeam.
     */
    protected static long addSport(String name, int membersPerSide, int parts) {
        return db().addSport(new Sport(name, membersPerSide, parts));
    }

    protected static long addPosition(String name, long sportId) {
        return db().addPosition(new Position(name, sportId));
    }

    /**
     * This Action constructor leaves id at 0.
     */
    protected static long addAction(long sportId, String name, int value, int type) {
        return db().addAction(new Action(sportId, name, value, type));
    }

    protected static long addTeam(String name, long sportId) {
        return db().addTeam(new Team(name, sportId));
    }

    /**
     * This Player constructor leaves id at 0 and photoPath null.
     */
    protected static long addPlayer(String name, long teamId, long positionId) {
        return db().addPlayer(new Player(name, teamId, positionId));
    }

    protected static long addCompetition(String name, long teamId) {
        return db().addCompetition(new Competition(name, teamId));
    }
}
