/*
 * Drives the sport setup screens through the running activity. Each test seeds what it needs with
 * the AppTestBase helpers and works the sport, position and action sections through their dialogs
 * and row options. It then checks both the database and which section fragment the activity shows.
 * A finished add or edit moves on to the next step of the setup, and Finish or Back returns to an
 * earlier one. TeamFlowTest also uses startSection to switch sections.
 */
package com.galredex.estadisticasdeportivas;

import android.app.AlertDialog;
import android.text.InputType;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.galredex.estadisticasdeportivas.action.ActionFragment;
import com.galredex.estadisticasdeportivas.model.ActionViewModel;
import com.galredex.estadisticasdeportivas.model.SportViewModel;
import com.galredex.estadisticasdeportivas.position.PositionFragment;
import com.galredex.estadisticasdeportivas.sport.SportFragment;

import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Sports, then their positions, then their actions, as the user sets a sport up.
 */
public class SportFlowTest extends AppTestBase {

    /**
     * Adds a sport from the floating button's dialog. The three fields are filled in the order
     * name, members per side, number of parts, which is why they read back as 11 and 2. Saving
     * switches the screen to that sport's positions.
     */
    @Test
    public void addSportOpensItsPositions() {
        SportCityActivity activity = startApp();
        click(section(activity).getView(), R.id.fabSport);
        fill(dialog(), "Football", "11", "2");
        press(dialog(), AlertDialog.BUTTON_POSITIVE);

        List<SportViewModel> sports = db().getAllSports();
        assertEquals(1, sports.size());
        assertEquals("Football", sports.get(0).getName());
        assertEquals(11, sports.get(0).getMembersPerSide());
        assertEquals(2, sports.get(0).getParts());
        assertTrue(section(activity) instanceof PositionFragment);
        assertEquals(text(R.string.title_section_position), activity.getSupportActionBar().getTitle());
        // A sport without positions opens the add position dialog at once.
        assertEquals(text(R.string.add_position_dialog_title), shadowTitle(dialog()));
    }

    /**
     * Each invalid field gives its own toast, and the dialog stays open, so the same dialog object
     * is refilled for the next case. Each case breaks only one field.
     */
    @Test
    public void sportDialogsRejectMissingOrZeroValues() {
        SportFragment sports = (SportFragment) section(startApp());
        sports.showAddSportDialog();
        AlertDialog add = dialog();
        // With an empty name and valid numbers, only the name message is expected.
        fill(add, "", "11", "2");
        press(add, AlertDialog.BUTTON_POSITIVE);
        assertEquals(text(R.string.add_sport_dialog_input_name_not_validated), toast());
        fill(add, "Football", "", "2");
        press(add, AlertDialog.BUTTON_POSITIVE);
        assertEquals(text(R.string.add_sport_dialog_input_members_per_side_not_validated), toast());
        // Zero parts is refused just like a missing value.
        fill(add, "Football", "11", "0");
        press(add, AlertDialog.BUTTON_POSITIVE);
        assertEquals(text(R.string.add_sport_dialog_input_number_of_parts_not_validated), toast());
        assertTrue(add.isShowing());
        // Three refused presses leave no sport stored.
        assertEquals(0, db().countSports());

        // The sport goes straight into the database while the fragment is already showing. The
        // list is therefore reloaded by hand before its rows are read.
        addSport("Football", 11, 2);
        sports.loadSportsInListView();
        ListView list = (ListView) sports.getView().findViewById(R.id.listViewSport);
        // Across these tests, option 0 of a row's menu edits and option 1 deletes.
        rowOption(list, 0, 0);
        AlertDialog edit = dialog();
        // Only the first field, the name, is cleared, and an empty name on edit has its own
        // message.
        fill(edit, "");
        press(edit, AlertDialog.BUTTON_POSITIVE);
        assertEquals(text(R.string.modify_sport_dialog_input_name_not_validated), toast());
        assertTrue(edit.isShowing());
    }

    /**
     * A sport is seeded before start so the list shows it. All three values are then changed
     * through the row's edit option. A saved edit, like an add, opens the sport's positions.
     */
    @Test
    public void editSportSavesAndOpensPositions() {
        addSport("Futbol", 11, 2);
        SportCityActivity activity = startApp();
        // The sport section is opened explicitly through the drawer callback, instead of relying
        // on whichever section the app starts in.
        startSection(activity, SportCityActivity.POSITION_NUMBER_SPORT);
        ListView list = (ListView) section(activity).getView().findViewById(R.id.listViewSport);
        assertEquals("Futbol", ((TextView) row(list, 0).findViewById(R.id.sportNameTextView)).getText());

        rowOption(list, 0, 0);
        fill(dialog(), "Football", "7", "3");
        press(dialog(), AlertDialog.BUTTON_POSITIVE);

        SportViewModel sport = db().getAllSports().get(0);
        assertEquals("Football", sport.getName());
        assertEquals(7, sport.getMembersPerSide());
        assertEquals(3, sport.getParts());
        assertTrue(section(activity) instanceof PositionFragment);
    }

    /**
     * Football, in row 0, has a team and Chess, in row 1, has none. So the first delete is refused
     * and the second removes Chess from both the database and the adapter.
     */
    @Test
    public void deleteSportIsRefusedWhileATeamPlaysIt() {
        long football = addSport("Football", 11, 2);
        addSport("Chess", 1, 1);
        addTeam("Lions", football);
        SportCityActivity activity = startApp();
        startSection(activity, SportCityActivity.POSITION_NUMBER_SPORT);
        ListView list = (ListView) section(activity).getView().findViewById(R.id.listViewSport);

        rowOption(list, 0, 1);
        // Delete first asks for confirmation; the refusal toast comes only after the positive
        // button.
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(text(R.string.delete_sport_dialog_removed_no_ok_teams_assigned), toast());
        assertEquals(2, db().countSports());

        rowOption(list, 1, 1);
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(1, db().countSports());
        assertEquals(1, list.getAdapter().getCount());
    }

    /**
     * PositionFragment is opened directly for the seeded sport, which has no positions. So the
     * first dialog() here is the add dialog it opens.
     */
    @Test
    public void positionsAddEditDeleteAndMoveOn() {
        long sportId = addSport("Football", 11, 2);
        SportCityActivity activity = startApp();
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, PositionFragment.newInstance(sportId)).commit();
        idle();
        AlertDialog add = dialog();
        // Pressing save on the untouched dialog shows that an empty name is refused before any
        // fill.
        press(add, AlertDialog.BUTTON_POSITIVE);
        assertEquals(text(R.string.modify_position_dialog_input_name_not_validated), toast());
        fill(add, "Goalkeeper");
        press(add, AlertDialog.BUTTON_POSITIVE);
        // The position list is looked up under the listViewSport id.
        ListView list = (ListView) section(activity).getView().findViewById(R.id.listViewSport);
        assertEquals(1, list.getAdapter().getCount());

        rowOption(list, 0, 0);
        fill(dialog(), "Keeper");
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("Keeper", db().getAllPositions(sportId).get(0).getName());

        // Turning the device keeps this sport's positions on the screen.
        activity = rotate();
        // rotate() gives a new activity, so the section and its list are fetched again from it.
        list = (ListView) section(activity).getView().findViewById(R.id.listViewSport);
        assertEquals(1, list.getAdapter().getCount());

        // A position that a player has cannot be deleted.
        long positionId = db().getAllPositions(sportId).get(0).getId();
        // addTeam returns the new team's id, which goes straight into addPlayer along with the
        // position.
        long playerId = addPlayer("Ann", addTeam("Lions", sportId), positionId);
        rowOption(list, 0, 1);
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(text(R.string.delete_position_dialog_removed_no_ok_player_assigned), toast());
        // Removing the player frees the position, so the second delete on the same row succeeds.
        db().removePlayer(playerId);
        rowOption(list, 0, 1);
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, db().getAllPositions(sportId).size());

        // On arrival, both the action and the position section show a dialog here. Each one is
        // dismissed before the next button is clicked.
        click(section(activity).getView(), R.id.buttonNextFromPosition);
        assertTrue(section(activity) instanceof ActionFragment);
        dialog().dismiss();
        click(section(activity).getView(), R.id.buttonBackFromAction);
        assertTrue(section(activity) instanceof PositionFragment);
        dialog().dismiss();
        click(section(activity).getView(), R.id.buttonBackFromPosition);
        assertTrue(section(activity) instanceof SportFragment);
    }

    /**
     * Opens ActionFragment directly and checks the add dialog's starting state before saving an
     * action.
     */
    @Test
    public void actionsAddEditDeleteAndFinish() {
        long sportId = addSport("Football", 11, 2);
        SportCityActivity activity = startApp();
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, ActionFragment.newInstance(sportId)).commit();
        idle();
        AlertDialog add = dialog();
        assertEquals(InputType.TYPE_CLASS_TEXT,
                view(add, EditText.class, 0).getInputType() & InputType.TYPE_MASK_CLASS);
        Spinner type = view(add, Spinner.class, 0);
        assertEquals(text(R.string.action_type_goal), type.getItemAtPosition(0).toString());
        assertEquals(ActionViewModel.DEFAULT_VALUE, view(add, EditText.class, 1).getText().toString());
        // Clearing the value shows that an empty value is refused even though the field starts
        // filled.
        fill(add, "Shot", "");
        // Spinner position 1 is saved as type 2, and the list later shows that type with the
        // attack label.
        type.setSelection(1);
        press(add, AlertDialog.BUTTON_POSITIVE);
        assertEquals(text(R.string.add_action_dialog_input_value_not_validated), toast());
        fill(add, null, "2");
        press(add, AlertDialog.BUTTON_POSITIVE);

        List<ActionViewModel> actions = db().getAllActions(sportId);
        assertEquals(1, actions.size());
        assertEquals(2, actions.get(0).getType());
        assertEquals(2, actions.get(0).getValue());
        // Turning the device keeps this sport's actions on the screen.
        activity = rotate();
        ListView list = (ListView) section(activity).getView().findViewById(R.id.listViewActions);
        assertEquals(1, list.getAdapter().getCount());
        android.view.View shot = row(list, 0);
        assertEquals(text(R.string.action_type_attack),
                ((TextView) shot.findViewById(R.id.actionTypeTextView)).getText().toString());
        // Only the ": 2" ending is checked, so the label before the value may vary.
        assertTrue(((TextView) shot.findViewById(R.id.actionValueTextView)).getText().toString()
                .endsWith(": 2"));

        rowOption(list, 0, 0);
        fill(dialog(), "Long shot");
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("Long shot", db().getAllActions(sportId).get(0).getName());

        rowOption(list, 0, 1);
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals(0, db().getAllActions(sportId).size());

        // Finish shows the completion toast and returns to the sport list.
        click(section(activity).getView(), R.id.buttonFinishFromAction);
        assertEquals(text(R.string.sport_configuration_process_completed), toast());
        assertTrue(section(activity) instanceof SportFragment);
    }

    /**
     * Reads the title through Robolectric's shadow, because AlertDialog has no public getter for
     * it.
     */
    static CharSequence shadowTitle(AlertDialog dialog) {
        return org.robolectric.Shadows.shadowOf(dialog).getTitle();
    }

    /**
     * Selects a drawer item by its position number, as the drawer would. It then calls idle() so
     * the switch is finished before the caller reads section().
     */
    static void startSection(SportCityActivity activity, int position) {
        activity.onNavigationDrawerItemSelected(position);
        idle();
    }
}
