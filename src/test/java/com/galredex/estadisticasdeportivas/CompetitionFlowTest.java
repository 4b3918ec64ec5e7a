/*
 * Drives the competition and match screens through Robolectric, against database rows seeded with
 * the AppTestBase helpers before the activity starts. Competitions are added, edited and deleted
 * from the competition list. Matches are added through a validating dialog that hands off to the
 * line-up screen, and each match row offers options that start the statistics screens or change
 * the row. Every test checks both what the views show and what the database holds afterwards.
 * addMatch is static so the other test classes seed matches the same way, and openMatches puts a
 * MatchFragment for one competition straight into the container.
 */
package com.galredex.estadisticasdeportivas;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.amulyakhare.textdrawable.TextDrawable;
import com.galredex.estadisticasdeportivas.competition.CompetitionFragment;
import com.galredex.estadisticasdeportivas.database.model.Match;
import com.galredex.estadisticasdeportivas.database.model.PlayersPlaying;
import com.galredex.estadisticasdeportivas.database.model.Starter;
import com.galredex.estadisticasdeportivas.database.model.Statistics;
import com.galredex.estadisticasdeportivas.database.model.Substitution;
import com.galredex.estadisticasdeportivas.lineUp.LineUpActivity;
import com.galredex.estadisticasdeportivas.match.MatchFragment;
import com.galredex.estadisticasdeportivas.model.MatchViewModel;
import com.galredex.estadisticasdeportivas.model.SportViewModel;
import com.galredex.estadisticasdeportivas.model.TeamViewModel;
import com.galredex.estadisticasdeportivas.statistics.StatisticsActivity;
import com.galredex.estadisticasdeportivas.statistics.ViewStatisticsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Competitions, then their matches.
 */
public class CompetitionFlowTest extends AppTestBase {

    @Test
    public void addCompetitionShowsItsRowAndATapOpensItsMatches() {
        long sportId = addSport("Football", 11, 2);
        addTeam("Lions", sportId);
        long tigers = addTeam("Tigers", sportId);
        // Seeding comes before startApp because the activity picks its first section from what the
        // database holds when it starts.
        SportCityActivity activity = startApp();
        // No competition yet: the add dialog opens by itself.
        AlertDialog add = dialog();
        // Pressing OK with the name still empty only shows the validation toast, and the same
        // dialog object is used again for the real entry below.
        press(add, AlertDialog.BUTTON_POSITIVE);
        assertEquals(text(R.string.add_competition_dialog_input_name_not_validated), toast());
        // The team spinner lists teams in the order they were added, so index 1 is the second
        // team; choosing it is what the team-of-competition lookup at the end of this block
        // checks.
        Spinner teams = view(add, Spinner.class, 0);
        assertEquals("Tigers", teams.getItemAtPosition(1).toString());
        teams.setSelection(1);
        fill(add, "Winter league");
        press(add, AlertDialog.BUTTON_POSITIVE);
        // The database holds exactly one competition here, so index 0 is the one just saved.
        assertEquals(tigers, db().getTeamFromCompetition(db().getAllCompetition().get(0).getId()).getId());

        ListView list = (ListView) section(activity).getView().findViewById(R.id.listViewCompetition);
        View first = list.getChildAt(0);
        assertEquals("Winter league",
                ((TextView) first.findViewById(R.id.competitionNameTextView)).getText());
        assertEquals("Tigers", ((TextView) first.findViewById(R.id.teamNameTextView)).getText());
        // Each row carries a round text drawable built for the competition rather than a fixed
        // image.
        assertTrue(((ImageView) first.findViewById(R.id.textDrawable)).getDrawable() instanceof TextDrawable);

        // A real touch sequence is used instead of performItemClick, so the list's own
        // touch-to-click handling decides which row was hit.
        tap(list, first);
        // The tap replaces the competition section with the match section and retitles the action
        // bar.
        assertTrue(section(activity) instanceof MatchFragment);
        assertEquals(text(R.string.title_section_match), activity.getSupportActionBar().getTitle());
    }

    @Test
    public void editAndDeleteCompetitionWithItsMatchData() {
        long sportId = addSport("Football", 11, 2);
        long teamId = addTeam("Lions", sportId);
        long playerId = addPlayer("Ann", teamId, addPosition("Keeper", sportId));
        long competitionId = addCompetition("League", teamId);
        long matchId = addMatch(competitionId, true);
        // Starters, players on the field, a statistic and a substitution are all tied to the
        // match, so the delete below can be checked to remove the competition's match data too.
        db().addStarter(new Starter(playerId, matchId));
        db().addPlayerPlaying(new PlayersPlaying(playerId, matchId));
        db().addStatistics(new Statistics(addAction(sportId, "Goal", 1, 0), playerId, matchId, "x", "01:00", 1));
        db().addSubstitution(new Substitution(matchId, playerId, playerId, "02:00", 1));
        SportCityActivity activity = startApp();
        ListView list = (ListView) section(activity).getView().findViewById(R.id.listViewCompetition);

        // Option 0 of the first row opens the edit dialog, as the fill and save that follow show;
        // option 1 in the next step opens the delete confirmation.
        rowOption(list, 0, 0);
        fill(dialog(), "Cup");
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("Cup", db().getAllCompetition().get(0).getName());

        rowOption(list, 0, 1);
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(db().getAllCompetition().isEmpty());
        // Once the competition is gone, every table keyed by the old match id must come back
        // empty, not just the competition table.
        assertTrue(db().getLineUp(matchId).isEmpty());
        assertTrue(db().getPlayersFromPlayersPlaying(matchId).isEmpty());
        assertTrue(db().getGoalStatistics(matchId).isEmpty());
        assertTrue(db().getSubstitutions(matchId).isEmpty());
    }

    @Test
    public void addMatchValidatesAndGoesOnToTheLineUp() {
        long sportId = addSport("Football", 11, 2);
        long teamId = addTeam("Lions", sportId);
        // With no match in the competition yet, the add dialog is shown at once, so dialog()
        // returns it.
        MatchFragment matches = openMatches(addCompetition("League", teamId));
        AlertDialog add = dialog();
        Spinner atHome = view(add, Spinner.class, 0);
        // The at-home spinner puts home at index 0 and away at index 1; selecting index 1 later is
        // what makes the saved match an away match.
        assertEquals(text(R.string.label_at_home_type_home), atHome.getItemAtPosition(0).toString());
        assertEquals(text(R.string.label_at_home_type_away), atHome.getItemAtPosition(1).toString());

        // A filled name with an empty opponent is refused with the opponent toast.
        fill(add, "Round 1", "");
        press(add, AlertDialog.BUTTON_POSITIVE);
        assertEquals(text(R.string.add_match_dialog_input_opponent_not_validated), toast());
        // A day that does not exist in its month is refused with the date toast, and the dialog
        // stays open so the date can be picked instead.
        fill(add, null, "Tigers", "31/2/2026", "Main stadium");
        press(add, AlertDialog.BUTTON_POSITIVE);
        assertEquals(text(R.string.add_match_dialog_input_date_not_validated), toast());
        assertTrue(add.isShowing());

        // Clicking the third text field, the date field, opens a DatePickerDialog. Its month
        // argument is zero-based, so the stored text shows a month one higher than the value
        // passed to updateDate.
        view(add, EditText.class, 2).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2026, 3, 7);
        press(picker, DatePickerDialog.BUTTON_POSITIVE);
        atHome.setSelection(1);
        press(add, AlertDialog.BUTTON_POSITIVE);
        MatchViewModel saved = db().getAllMatch(matches.getCompetitionId()).get(0);
        assertEquals("Tigers", saved.getOpponent());
        assertEquals("7/4/2026", saved.getDate());
        assertFalse(saved.isAtHome());
        // A new match begins with its line-up unconfirmed, which is why saving goes on to the
        // line-up screen.
        assertFalse(saved.isLineUpConfirmed());

        // Saving starts LineUpActivity with the match, the competition's team and the sport as
        // serializable extras; the members-per-side count travels inside the sport.
        Intent next = shadowOf(matches.getActivity()).getNextStartedActivity();
        assertEquals(LineUpActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(saved.getId(), ((MatchViewModel) next.getSerializableExtra("match")).getId());
        assertEquals(teamId, ((TeamViewModel) next.getSerializableExtra("team")).getId());
        assertEquals(11, ((SportViewModel) next.getSerializableExtra("sport")).getMembersPerSide());
    }

    @Test
    public void matchRowShowsResultAndItsOptionsWork() {
        long sportId = addSport("Football", 11, 2);
        long teamId = addTeam("Lions", sportId);
        long competitionId = addCompetition("League", teamId);
        // The match is seeded as away, so the row's play-as label reads the away text.
        long matchId = addMatch(competitionId, false);
        MatchFragment matches = openMatches(competitionId);
        ListView list = (ListView) matches.getView().findViewById(R.id.listViewMatch);
        View first = row(list, 0);
        assertEquals(text(R.string.label_at_home_type_away),
                ((TextView) first.findViewById(R.id.playAsTextView)).getText());
        assertTrue(((ImageView) first.findViewById(R.id.textDrawable)).getDrawable() instanceof TextDrawable);

        // A row click opens an options dialog: item 0 opens the report, item 1 continues the
        // match, item 2 edits and item 3 deletes, as the steps below use them.
        list.performItemClick(first, 0, matchId);
        shadowOf(dialog()).clickOnItem(2);
        AlertDialog edit = dialog();
        fill(edit, "Final");
        press(edit, AlertDialog.BUTTON_POSITIVE);
        assertEquals("Final", db().getAllMatch(competitionId).get(0).getName());

        list.performItemClick(first, 0, matchId);
        shadowOf(dialog()).clickOnItem(0);
        assertEquals(ViewStatisticsActivity.class.getName(),
                shadowOf(matches.getActivity()).getNextStartedActivity().getComponent().getClassName());

        // The confirmed flag is changed behind the fragment, so the list is reloaded for the row
        // to carry it; with the flag set, item 1 goes straight to live statistics rather than to
        // the line-up.
        db().confirmLineUpInMatch(new Match(matchId, true));
        matches.loadMatchsInListView();
        list.performItemClick(first, 0, matchId);
        shadowOf(dialog()).clickOnItem(1);
        Intent resume = shadowOf(matches.getActivity()).getNextStartedActivity();
        assertEquals(StatisticsActivity.class.getName(), resume.getComponent().getClassName());
        // The default of true makes the assertion fail when the extra is absent, not only when it
        // is true.
        assertFalse(resume.getBooleanExtra("isNewMatch", true));

        // Turning the device keeps this competition's matches on the screen.
        list = (ListView) section(rotate()).getView().findViewById(R.id.listViewMatch);
        // After rotation the recreated fragment still lists the one match of this competition, so
        // it kept the competition id.
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(row(list, 0), 0, matchId);
        // Item 3 asks for confirmation, and only the positive press removes the match row.
        shadowOf(dialog()).clickOnItem(3);
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(db().getAllMatch(competitionId).isEmpty());
    }

    /**
     * Shared seeding helper that adds a match with its line-up not yet confirmed, named Round 1
     * against Tigers, with the initial part and time constants, at home or away as asked; it
     * returns the new row id.
     */
    static long addMatch(long competitionId, boolean atHome) {
        return db().addMatch(new Match(competitionId, "Round 1", "Tigers", "7/4/2026", "Park",
                atHome, false, Match.INITIAL_PART, Match.INITIAL_TIME_OF_MATCH));
    }

    /**
     * The match section is placed directly with a fragment transaction, skipping the competition
     * list. Because commit runs later, idle() must flush it before section() can return the new
     * fragment.
     */
    private static MatchFragment openMatches(long competitionId) {
        SportCityActivity activity = startApp();
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, MatchFragment.newInstance(competitionId)).commit();
        idle();
        return (MatchFragment) section(activity);
    }

    /** A finger taps the middle of a row, as on the screen. */
    private static void tap(ListView list, View row) {
        // This is the centre of the row in the list's own coordinates, since getLeft and getTop
        // are relative to the list.
        float x = row.getLeft() + row.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        // Both events share the same down time and point, with the up 50 ms later, which the list
        // reads as a short tap rather than a long press or a move.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // The list posts the click instead of running it at once, so the main looper is advanced a
        // second for the click and the fragment change to run before the asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }
}
