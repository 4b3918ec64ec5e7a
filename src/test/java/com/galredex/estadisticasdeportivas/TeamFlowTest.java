/*
 * Drives the team and player screens through the activity, checking the database, the shown
 * fragment and photo files on disk. Tests seed rows with the base class helpers, open a section,
 * and work its dialogs and row options. In the photo tests, the app's camera, gallery and crop
 * requests are answered one by one with returnResult. The Gallery provider, registered for the
 * media store authority, gives a file path for a single picture only.
 */
package com.galredex.estadisticasdeportivas;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.galredex.estadisticasdeportivas.image.RoundedImageView;
import com.galredex.estadisticasdeportivas.model.PlayerViewModel;
import com.galredex.estadisticasdeportivas.model.TeamViewModel;
import com.galredex.estadisticasdeportivas.player.PlayerFragment;
import com.galredex.estadisticasdeportivas.team.TeamFragment;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Teams, then their players with their photos (real image decoding needs native graphics).
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class TeamFlowTest extends AppTestBase {

    /**
     * Chess is added first so that Football sits at spinner position 1. This shows the team takes
     * the selected sport, not the first one.
     */
    @Test
    public void addTeamWithSportFromSpinnerOpensItsPlayers() {
        addSport("Chess", 1, 1);
        long football = addSport("Football", 11, 2);
        // Football gets a position so the players' add dialog has one to offer at the end.
        addPosition("Keeper", football);
        SportCityActivity activity = startApp();
        assertTrue(section(activity) instanceof TeamFragment);

        click(section(activity).getView(), R.id.fabTeam);
        AlertDialog add = dialog();
        Spinner sports = view(add, Spinner.class, 0);
        assertEquals("Football", sports.getItemAtPosition(1).toString());
        sports.setSelection(1);
        // Saving without a name is refused even after a sport is picked.
        press(add, AlertDialog.BUTTON_POSITIVE);
        assertEquals(text(R.string.add_team_dialog_input_name_not_validated), toast());
        fill(add, "Lions");
        press(add, AlertDialog.BUTTON_POSITIVE);

        List<TeamViewModel> teams = db().getAllTeams();
        assertEquals("Lions", teams.get(0).getName());
        assertEquals(football, teams.get(0).getSportId());
        PlayerFragment players = (PlayerFragment) section(activity);
        // The player section that opens is bound to the new team's id.
        assertEquals(teams.get(0).getId(), players.getTeamId());
        assertEquals(text(R.string.title_section_player), activity.getSupportActionBar().getTitle());
        // The players' add dialog offers the positions of the team's sport.
        assertEquals("Keeper", view(dialog(), Spinner.class, 0).getItemAtPosition(0).toString());
    }

    /**
     * Lions has a competition, so its delete is refused. Tigers, in row 1, has none and is
     * removed, which leaves Lions in row 0 for the edit.
     */
    @Test
    public void editAndDeleteTeams() {
        long sportId = addSport("Football", 11, 2);
        long lionsId = addTeam("Lions", sportId);
        addTeam("Tigers", sportId);
        addCompetition("League", lionsId);
        SportCityActivity activity = startApp();
        SportFlowTest.startSection(activity, SportCityActivity.POSITION_NUMBER_TEAM);
        ListView list = (ListView) section(activity).getView().findViewById(R.id.listViewTeam);
        // A team row shows its sport's name rather than its id.
        assertEquals("Football", ((TextView) row(list, 0).findViewById(R.id.sportTextView)).getText());

        rowOption(list, 0, 1);
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(text(R.string.delete_team_dialog_removed_no_ok_competition_assigned), toast());
        rowOption(list, 1, 1);
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, db().getAllTeams().size());

        rowOption(list, 0, 0);
        fill(dialog(), "Big Lions");
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("Big Lions", db().getAllTeams().get(0).getName());
        // A saved edit opens the players of the edited team, matched by its unchanged id.
        assertEquals(lionsId, ((PlayerFragment) section(activity)).getTeamId());
    }

    @Test
    public void playerPhotoFromCameraIsSavedShownAndRemovedWithThePlayer() throws Exception {
        long sportId = addSport("Football", 11, 2);
        long keeper = addPosition("Keeper", sportId);
        long teamId = addTeam("Lions", sportId);
        SportCityActivity activity = openPlayers(sportId, teamId);

        AlertDialog add = dialog();
        RoundedImageView photo = view(add, RoundedImageView.class, 0);
        // Item 0 of the chooser is the camera, and a 40 by 30 bitmap is returned as the capture.
        photo.performClick();
        shadowOf(dialog()).clickOnItem(0);
        Intent data = new Intent().putExtra("data", Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888));
        returnResult(activity, MediaStore.ACTION_IMAGE_CAPTURE, data);
        // The shown bitmap is 30 wide, the capture's shorter side, not its width of 40.
        assertEquals(30, ((BitmapDrawable) photo.getDrawable()).getBitmap().getWidth());

        fill(add, "Ann");
        press(add, AlertDialog.BUTTON_POSITIVE);
        PlayerViewModel ann = db().getAllPlayers(teamId).get(0);
        // The player gets Keeper, the sport's only position, without the spinner being touched.
        assertEquals(keeper, ann.getPositionId());
        File file = new File(ann.getPhotoPath());
        // The photo is written as a .png file, and the player row keeps its path.
        assertTrue(file.getName().endsWith(".png") && file.exists());
        // Turning the device keeps this team's players on the screen.
        activity = rotate();
        ListView list = (ListView) section(activity).getView().findViewById(R.id.listViewPlayers);
        assertEquals(1, list.getAdapter().getCount());
        RoundedImageView shown = (RoundedImageView) row(list, 0).findViewById(R.id.photoPlayerImageView);
        // The row in the recreated list shows the photo at the same width of 30.
        assertEquals(30, ((BitmapDrawable) shown.getDrawable()).getBitmap().getWidth());

        rowOption(list, 0, 1);
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(db().getAllPlayers(teamId).isEmpty());
        // Deleting the player also deletes its photo file.
        assertFalse(file.exists());
    }

    @Test
    public void playerPhotoFromGalleryIsCroppedAndCanBeDeletedOnEdit() {
        long sportId = addSport("Football", 11, 2);
        addPosition("Keeper", sportId);
        long back = addPosition("Back", sportId);
        long teamId = addTeam("Lions", sportId);
        addPlayer("Ann", teamId, back);
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        SportCityActivity activity = openPlayers(sportId, teamId);
        ListView list = (ListView) section(activity).getView().findViewById(R.id.listViewPlayers);

        rowOption(list, 0, 0);
        AlertDialog edit = dialog();
        // Ann holds Back, the second position, so the edit spinner starts at position 1.
        assertEquals(1, view(edit, Spinner.class, 0).getSelectedItemPosition());
        view(edit, RoundedImageView.class, 0).performClick();
        // Item 1 of the chooser is the gallery, which leads to an ACTION_PICK request.
        shadowOf(dialog()).clickOnItem(1);
        // A picture that the gallery gives no file for is dropped, with nothing to crop.
        returnResult(activity, Intent.ACTION_PICK,
                new Intent().setData(Uri.parse("content://media/external/images/media/8")));
        assertNull(shadowOf(activity).getNextStartedActivityForResult());
        view(edit, RoundedImageView.class, 0).performClick();
        shadowOf(dialog()).clickOnItem(1);
        // Picture 7 has a file in Gallery, so the app goes on to a crop request, which gets a 96
        // by 96 bitmap.
        returnResult(activity, Intent.ACTION_PICK,
                new Intent().setData(Uri.parse("content://media/external/images/media/7")));
        Intent crop = new Intent().putExtra("data", Bitmap.createBitmap(96, 96, Bitmap.Config.ARGB_8888));
        returnResult(activity, "com.android.camera.action.CROP", crop);
        fill(edit, "Anne");
        press(edit, AlertDialog.BUTTON_POSITIVE);
        PlayerViewModel anne = db().getAllPlayers(teamId).get(0);
        assertEquals("Anne", anne.getName());
        // The cropped photo is saved to a file for the edited player.
        assertTrue(new File(anne.getPhotoPath()).exists());

        // After the edit dialog of a player with a photo, a new player starts with none.
        rowOption(list, 0, 0);
        press(dialog(), AlertDialog.BUTTON_NEGATIVE);
        click(section(activity).getView(), R.id.fabPlayer);
        fill(dialog(), "Bob");
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        // Bob is the second entry, after Anne.
        assertNull(db().getAllPlayers(teamId).get(1).getPhotoPath());

        rowOption(list, 0, 0);
        edit = dialog();
        view(edit, RoundedImageView.class, 0).performClick();
        // Item 2 of the chooser drops the photo; saving then clears the path and deletes the file.
        shadowOf(dialog()).clickOnItem(2);
        press(edit, AlertDialog.BUTTON_POSITIVE);
        assertNull(db().getAllPlayers(teamId).get(0).getPhotoPath());
        // anne was read before the removal, so it still holds the old path to check.
        assertFalse(new File(anne.getPhotoPath()).exists());

        // Finish shows the completion toast and returns to the team list.
        click(section(activity).getView(), R.id.buttonFinishFromPlayer);
        assertEquals(text(R.string.team_configuration_process_completed), toast());
        assertTrue(section(activity) instanceof TeamFragment);
    }

    /**
     * Puts the player section for the given sport and team into the container directly, skipping
     * the team list. It calls idle() so the fragment is in place before returning.
     */
    private static SportCityActivity openPlayers(long sportId, long teamId) {
        SportCityActivity activity = startApp();
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, PlayerFragment.newInstance(sportId, teamId)).commit();
        idle();
        return activity;
    }

    /** Answers the activity that the app started for a result with the given action. */
    private static void returnResult(Activity activity, String action, Intent data) {
        // Each call takes the next request from the shadow's queue. If there is none, .intent
        // throws a NullPointerException, and a request with another action fails the assertion.
        ShadowActivity shadow = shadowOf(activity);
        Intent started = shadow.getNextStartedActivityForResult().intent;
        assertEquals(action, started.getAction());
        // Sends RESULT_OK with the given data back to the activity, as if the started screen had
        // finished.
        shadow.receiveResult(started, Activity.RESULT_OK, data);
        idle();
    }

    /** The media store of the device: it knows the file of picture 7 only. */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // MatrixCursor rejects a row whose length differs from its column count, so this
            // single-value row fits only a one-column projection.
            MatrixCursor cursor = new MatrixCursor(projection);
            // Only the last path segment decides: any URI ending in 7 gives the file, and every
            // other one gives null.
            cursor.addRow(new Object[]{uri.getLastPathSegment().equals("7") ? "/sdcard/DCIM/ann.jpg" : null});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI is reported as a JPEG image.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // insert, delete and update change nothing and return null or 0.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
