/*
 * Follows one away match from choosing its line-up, through recording actions, substitutions and
 * parts live, to reading its report. setUp seeds a sport whose line-up needs two players, a goal
 * action and a pass action, three players, a competition and the match. Their ids are kept in
 * fields that the tests and the id-based names helper share. Every screen is started from the
 * intent that a match-row option fires (startedByMatchOption), so the tests also check which
 * screen each option leads to given the stored state. fieldAnnAndBea writes a confirmed line-up
 * straight to the database for tests that begin after the line-up step.
 */
package com.galredex.estadisticasdeportivas;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Chronometer;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TableLayout;
import android.widget.TextView;

import com.galredex.estadisticasdeportivas.database.model.Match;
import com.galredex.estadisticasdeportivas.database.model.PlayersPlaying;
import com.galredex.estadisticasdeportivas.database.model.Starter;
import com.galredex.estadisticasdeportivas.database.model.Statistics;
import com.galredex.estadisticasdeportivas.database.model.Substitution;
import com.galredex.estadisticasdeportivas.lineUp.LineUpActivity;
import com.galredex.estadisticasdeportivas.match.MatchFragment;
import com.galredex.estadisticasdeportivas.model.MatchViewModel;
import com.galredex.estadisticasdeportivas.model.PlayerViewModel;
import com.galredex.estadisticasdeportivas.statistics.StatisticsActivity;
import com.galredex.estadisticasdeportivas.statistics.ViewStatisticsActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A match from its line-up, through live recording, to its report. The team plays away, so the
 * opponent's score comes first.
 */
public class MatchRecordingTest extends AppTestBase {

    /**
     * These are row ids from setUp; JUnit makes a fresh instance per test, so each test sees its
     * own seeded rows.
     */
    long sportId, goal, pass, ann, bea, cat, competitionId, matchId;

    @Before
    public void setUp() {
        // With two members per side, a line-up is complete with exactly two of the three players,
        // and the third stays on the bench.
        sportId = addSport("Football", 2, 2);
        long keeper = addPosition("Keeper", sportId);
        goal = addAction(sportId, "Goal", 1, 0);
        pass = addAction(sportId, "Pass", 1, 2);
        long teamId = addTeam("Lions", sportId);
        ann = addPlayer("Ann", teamId, keeper);
        bea = addPlayer("Bea", teamId, keeper);
        cat = addPlayer("Cat", teamId, keeper);
        competitionId = addCompetition("League", teamId);
        // The match is seeded as away, so scoreboards show the opponent's goals first.
        matchId = CompetitionFlowTest.addMatch(competitionId, false);
    }

    @Test
    public void lineUpNeedsExactlyMembersPerSideThenOpensLiveStatistics() {
        // With the line-up unconfirmed, option 1 of the match row starts LineUpActivity.
        LineUpActivity lineUp = Robolectric.buildActivity(LineUpActivity.class,
                startedByMatchOption(1)).setup().get();
        ListView players = (ListView) lineUp.findViewById(R.id.listViewLineUp);
        check(players, 0);
        // A row that the list reuses for another player shows that player's own box.
        View reused = players.getAdapter().getView(1, players.getChildAt(0), players);
        assertFalse(((CheckBox) reused.findViewById(1)).isChecked());
        assertTrue(((CheckBox) players.getAdapter().getView(0, reused, players).findViewById(0)).isChecked());
        click(lineUp.getWindow().getDecorView(), R.id.buttonNextFromLineUp);
        // With one of two chosen, Next is refused and the toast reports the count chosen and the
        // count needed.
        assertEquals(lineUp.getString(R.string.line_up_activity_incomplete_line_up, "1", "2"), toast());
        // Checking position 2 twice turns it on and then off again, leaving exactly positions 0
        // and 1, the two needed.
        check(players, 1);
        check(players, 2);
        check(players, 2);
        click(lineUp.getWindow().getDecorView(), R.id.buttonNextFromLineUp);

        // Next stores each chosen player both as a starter and as on the field, and flags the
        // match confirmed.
        assertEquals(2, db().getLineUp(matchId).size());
        assertEquals(2, db().getPlayersFromPlayersPlaying(matchId).size());
        assertTrue(db().getAllMatch(competitionId).get(0).isLineUpConfirmed());
        Intent live = shadowOf(lineUp).getNextStartedActivity();
        assertEquals(StatisticsActivity.class.getName(), live.getComponent().getClassName());
        // The default of false makes this fail when the extra is absent.
        assertTrue(live.getBooleanExtra("isNewMatch", false));
        assertTrue(((MatchViewModel) live.getSerializableExtra("match")).isLineUpConfirmed());
        // The line-up screen closes itself once live statistics start.
        assertTrue(lineUp.isFinishing());
    }

    @Test
    public void liveStatisticsRecordsActionsSubstitutionsAndPartsAndResumes() {
        // With the line-up already confirmed, option 1 opens live statistics directly.
        fieldAnnAndBea();
        Intent intent = startedByMatchOption(1);
        StatisticsActivity live = Robolectric.buildActivity(StatisticsActivity.class, intent).setup().get();
        View screen = live.getWindow().getDecorView();
        // The live screen keeps the display on while recording.
        assertTrue((live.getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
        // Playing away, the opponent fills the local slot and the team fills the away slot.
        assertEquals("Tigers", textOf(screen, R.id.localTeamTextView));
        assertEquals("Lions", textOf(screen, R.id.awayTeamTextView));

        click(screen, R.id.startStopChronoButton);
        assertTrue(live.isChronometerIsCounting());
        // Sixty-five seconds of looper time pass while counting, so the stopped chronometer reads
        // 01:05.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(65));
        click(screen, R.id.startStopChronoButton);
        assertFalse(live.isChronometerIsCounting());
        assertEquals("01:05", textOf(screen, R.id.chronometer));

        ListView players = (ListView) screen.findViewById(R.id.PlayersPlayingListView);
        // Row 0 of the on-field list is the opponent entry, labelled with the opponent-action
        // text, and the team's players follow from row 1.
        assertEquals(text(R.string.statistics_activity_add_statistic_opponent_action_label),
                ((PlayerViewModel) players.getItemAtPosition(0)).getName());
        // Trace: a goal (action 0) for row 1 gives the team 1, shown second because it plays away,
        // so 0-1. A goal for the opponent row makes it 1-1, and a pass (action 1) for that row
        // leaves the score alone but adds a second opponent summary row.
        recordAction(players, 1, 0);
        assertEquals("0-1", textOf(screen, R.id.scoreBoardTextView));
        recordAction(players, 0, 0);
        recordAction(players, 0, 1);
        assertEquals("1-1", textOf(screen, R.id.scoreBoardTextView));
        assertEquals(2, db().getSummaryStatisticsOfTeam(matchId, false).size());

        // Finishing asks for confirmation; once it is confirmed, the screen closes and the part
        // and last action time are written to the match.
        click(screen, R.id.finishMatchButton);
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertTrue(live.isFinishing());
        MatchViewModel saved = db().getAllMatch(competitionId).get(0);
        assertEquals(1, saved.getPart());
        assertEquals("01:05", saved.getLastActionTime());

        // Continue the match: time and score come back.
        Intent resume = startedByMatchOption(1);
        // With recorded state now stored, option 1 resumes the match instead of starting a new
        // one.
        assertFalse(resume.getBooleanExtra("isNewMatch", true));
        live = Robolectric.buildActivity(StatisticsActivity.class, resume).setup().get();
        screen = live.getWindow().getDecorView();
        players = (ListView) screen.findViewById(R.id.PlayersPlayingListView);
        // Resuming restores the score from the stored statistics and the clock and part from the
        // match row.
        assertEquals("1-1", textOf(screen, R.id.scoreBoardTextView));
        assertEquals("01:05", textOf(screen, R.id.chronometer));
        assertEquals("(1)", textOf(screen, R.id.partTextView));

        // Substitution: the bench lists only the player who is not on the field.
        click(screen, R.id.substitutionButton);
        // Position 1, carrying ann's id, picks the player who leaves the field; the dialog that
        // opens holds the bench.
        players.performItemClick(null, 1, ann);
        // The first ListView in the dialog's view tree is the bench list.
        ListView bench = (ListView) views(dialog().getWindow().getDecorView(), ListView.class).get(0);
        assertEquals(1, bench.getAdapter().getCount());
        assertEquals("Cat", ((PlayerViewModel) bench.getItemAtPosition(0)).getName());
        bench.performItemClick(null, 0, cat);
        // Lets the substitution be saved before the database is read.
        idle();
        assertEquals("Cat", db().getSubstitutions(matchId).get(0).getName());
        // The comparison is order-sensitive: the on-field list comes back with the remaining
        // starter first and the incoming player after.
        assertEquals(names(bea, cat), names(db().getPlayersFromPlayersPlaying(matchId)));

        // Confirming a new part moves the label to (2) and stores part 2; with this sport the
        // button then turns off, so no further part can start.
        click(screen, R.id.newPartButton);
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertEquals("(2)", textOf(screen, R.id.partTextView));
        assertFalse(screen.findViewById(R.id.newPartButton).isEnabled());
        assertEquals(2, db().getAllMatch(competitionId).get(0).getPart());

        click(screen, R.id.showStatisticsButton);
        LinearLayout report = (LinearLayout) dialog().findViewById(R.id.showStatisticsLinearLayout);
        // The in-match statistics dialog builds the same seven sections as the report screen.
        assertEquals(7, report.getChildCount());
        dialog().dismiss();

        // The clock is started again, then a long press on the same button asks to reset it;
        // confirming stops it and sets it to 00:00.
        click(screen, R.id.startStopChronoButton);
        screen.findViewById(R.id.startStopChronoButton).performLongClick();
        press(dialog(), AlertDialog.BUTTON_POSITIVE);
        assertFalse(live.isChronometerIsCounting());
        assertEquals("00:00", textOf(screen, R.id.chronometer));
    }

    @Test
    public void reportShowsEverySectionOfTheMatch() {
        fieldAnnAndBea();
        // Two goals for ann in different parts, a pass for bea, one opponent goal and a
        // substitution give every report section something to show.
        db().addStatistics(new Statistics(goal, ann, matchId, "x", "10:00", 1));
        db().addStatistics(new Statistics(goal, ann, matchId, "x", "20:00", 2));
        db().addStatistics(new Statistics(pass, bea, matchId, "x", "05:00", 1));
        db().addStatistics(new Statistics(goal, com.galredex.estadisticasdeportivas.database.model
                .Player.OPPONENT_ID, matchId, "x", "30:00", 2));
        db().addSubstitution(new Substitution(matchId, cat, bea, "40:00", 2));

        // Option 0 of the match row opens the report.
        Intent intent = startedByMatchOption(0);
        assertEquals(ViewStatisticsActivity.class.getName(), intent.getComponent().getClassName());
        Activity report = Robolectric.buildActivity(ViewStatisticsActivity.class, intent).setup().get();
        LinearLayout sections = (LinearLayout) report.findViewById(R.id.linearLayoutViewStatistics);
        assertEquals(7, sections.getChildCount());

        // Section 0 is a title over a details table that starts hidden, and tapping the title
        // shows it.
        TextView detailsTitle = views(sections.getChildAt(0), TextView.class).get(0);
        TableLayout details = views(sections.getChildAt(0), TableLayout.class).get(0);
        assertEquals(View.GONE, details.getVisibility());
        detailsTitle.performClick();
        assertEquals(View.VISIBLE, details.getVisibility());
        List<String> detailTexts = texts(details);
        // Playing away, the score reads opponent first: one opponent goal against the team's two
        // gives 1-2.
        assertTrue(detailTexts.contains("1-2"));
        assertTrue(detailTexts.contains(text(R.string.label_at_home_type_away)));

        // Section 1 lists the starters in order.
        assertEquals(names(ann, bea), texts(views(sections.getChildAt(1), TableLayout.class).get(0)));
        // Sections 2 and 3 total the team's actions and the opponent's: two goals and a pass for
        // the team, one goal for the opponent.
        assertTrue(texts(sections.getChildAt(2)).containsAll(List.of("Goal", "2", "Pass", "1")));
        assertTrue(texts(sections.getChildAt(3)).containsAll(List.of("Goal", "1")));
        assertTrue(texts(sections.getChildAt(4)).containsAll(List.of("Ann", "2")));
        // Section 5 lists the times of the team's actions only, so the opponent goal's time must
        // not appear.
        assertTrue(texts(sections.getChildAt(5)).containsAll(List.of("Ann", "10:00", "20:00", "Bea", "05:00")));
        assertFalse(texts(sections.getChildAt(5)).contains("30:00"));
        // Section 6 shows the substitution with both players, its part and its time.
        assertTrue(texts(sections.getChildAt(6)).containsAll(List.of("Cat", "Bea", "2", "40:00")));

        click(report.getWindow().getDecorView(), R.id.buttonBackFromViewStatistics);
        assertTrue(report.isFinishing());
    }

    /** The line-up of the match is confirmed with Ann and Bea. */
    private void fieldAnnAndBea() {
        // Marks the match confirmed and records both players as starters and as on the field, the
        // same rows the line-up screen writes.
        db().confirmLineUpInMatch(new Match(matchId, true));
        for (long player : new long[]{ann, bea}) {
            db().addStarter(new Starter(player, matchId));
            db().addPlayerPlaying(new PlayersPlaying(player, matchId));
        }
    }

    /** Picks option {@code item} of the match row in its competition, and returns the intent it fires. */
    private Intent startedByMatchOption(int item) {
        // Starts a new app on each call, so the match list and its options reflect the database as
        // it is now.
        SportCityActivity activity = startApp();
        activity.getSupportFragmentManager().beginTransaction()
                .replace(R.id.container, MatchFragment.newInstance(competitionId)).commit();
        idle();
        ListView list = (ListView) section(activity).getView().findViewById(R.id.listViewMatch);
        // Position 0 with the match id, since the list holds only this match.
        list.performItemClick(null, 0, matchId);
        shadowOf(dialog()).clickOnItem(item);
        // The fragment starts the next screen through its host activity, so the intent is read
        // from the SportCityActivity's shadow.
        return shadowOf(activity).getNextStartedActivity();
    }

    private static void check(ListView players, int position) {
        // Works only for rows currently laid out as list children, and relies on each row's
        // checkbox having its position as id.
        players.getChildAt(position).findViewById(position).performClick();
    }

    /** Taps a row of the players on the field, then action {@code action} of the dialog. */
    private static void recordAction(ListView players, int position, int action) {
        // Passes the list's own item id for the row, so the click carries the id a real tap would.
        players.performItemClick(null, position, players.getItemIdAtPosition(position));
        // The first ListView in the dialog holds the sport's actions, indexed by the action
        // argument.
        ListView actions = (ListView) views(dialog().getWindow().getDecorView(), ListView.class).get(0);
        actions.performItemClick(null, action, actions.getItemIdAtPosition(action));
        // Lets the save and the scoreboard refresh run before the caller reads them.
        idle();
    }

    private static String textOf(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static List<String> texts(View root) {
        List<String> texts = new ArrayList<String>();
        // Texts come back in the order views() walks the tree, so callers use contains unless the
        // order is meant.
        for (TextView view : views(root, TextView.class)) {
            texts.add(view.getText().toString());
        }
        return texts;
    }

    private List<String> names(long... ids) {
        List<String> names = new ArrayList<String>();
        for (long id : ids) {
            // Any id other than ann or bea maps to Cat, so the helper suits only the three seeded
            // players.
            names.add(id == ann ? "Ann" : id == bea ? "Bea" : "Cat");
        }
        return names;
    }

    /**
     * Keeps the list order, so comparing with the id-based names checks order as well as content.
     */
    private static List<String> names(List<PlayerViewModel> players) {
        List<String> names = new ArrayList<String>();
        for (PlayerViewModel player : players) {
            names.add(player.getName());
        }
        return names;
    }
}
