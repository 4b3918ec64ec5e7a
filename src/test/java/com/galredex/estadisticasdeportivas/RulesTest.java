/*
 * Calls the helpers directly instead of driving screens: StatisticsProvider and the database
 * summaries for totals and the scoreboard, ImageUtils for the colours and initials of round
 * drawables, and a StatisticsActivity built from an intent to read back its chronometer state.
 * Graphics run in native mode so that drawables really paint into a bitmap, whose pixels
 * fillColour then reads.
 */
package com.galredex.estadisticasdeportivas;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.galredex.estadisticasdeportivas.database.model.Player;
import com.galredex.estadisticasdeportivas.database.model.Statistics;
import com.galredex.estadisticasdeportivas.model.MatchViewModel;
import com.galredex.estadisticasdeportivas.model.ViewStatisticsViewModel;
import com.galredex.estadisticasdeportivas.statistics.StatisticsActivity;
import com.galredex.estadisticasdeportivas.util.ImageUtils;
import com.galredex.estadisticasdeportivas.util.StatisticsProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * The rules the jobs rest on: statistics totals and score, the row drawables, and the chronometer
 * checkpoint format.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RulesTest extends AppTestBase {

    @Test
    public void totalsMultiplyCountByValueAndKeepTheSidesApart() {
        long sportId = addSport("Basketball", 5, 4);
        long triple = addAction(sportId, "Triple", 3, 0);
        long teamId = addTeam("Lions", sportId);
        long ann = addPlayer("Ann", teamId, addPosition("Guard", sportId));
        long matchId = CompetitionFlowTest.addMatch(addCompetition("League", teamId), true);
        // The same triple is recorded twice for ann and once for the opponent, all at one time and
        // in one part.
        for (long player : new long[]{ann, ann, Player.OPPONENT_ID}) {
            db().addStatistics(new Statistics(triple, player, matchId, "x", "01:00", 1));
        }

        List<ViewStatisticsViewModel> mine = db().getSummaryStatisticsOfTeam(matchId, true);
        // The team's summary counts 2 actions totalling 2 × 3 = 6, while the opponent's single
        // triple totals 3, so the two sides are summed apart.
        assertEquals(2, mine.get(0).getNumberOfActions());
        assertEquals(6, mine.get(0).getTotal());
        assertEquals(3, db().getSummaryStatisticsOfTeam(matchId, false).get(0).getTotal());
        ViewStatisticsViewModel perPlayer = db().getSummaryOfActionStatistics(matchId, triple).get(0);
        assertEquals("Ann", perPlayer.getName());
        assertEquals(6, perPlayer.getTotal());
        // The per-action list holds only the team's two rows and leaves out the opponent's.
        assertEquals(2, db().getStatisticsOfAction(matchId, triple).size());

        // The score adds the goal values, the home side first.
        MatchViewModel match = db().getAllMatch(db().getAllCompetition().get(0).getId()).get(0);
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("6-3", new StatisticsProvider(context, match, db()).getScoreBoard());
        // Flipping the match to away swaps the halves, giving 3-6.
        match.setAtHome(false);
        assertEquals("3-6", new StatisticsProvider(context, match, db()).getScoreBoard());
    }

    @Test
    public void resultDrawableIsColouredByOurSideOfTheScore() {
        Context context = RuntimeEnvironment.getApplication();
        // The boolean says which side of the score is the team's: 2-1 is a win when it is true and
        // a loss when it is false, and 0-0 gets the draw colour.
        assertEquals(context.getColor(R.color.win_result),
                fillColour(ImageUtils.getTextDrawableForResult(context, "2-1", true)));
        assertEquals(context.getColor(R.color.lose_result),
                fillColour(ImageUtils.getTextDrawableForResult(context, "2-1", false)));
        assertEquals(context.getColor(R.color.draw_result),
                fillColour(ImageUtils.getTextDrawableForResult(context, "0-0", false)));
        assertEquals(context.getColor(R.color.round_clarity_2),
                fillColour(ImageUtils.getRoundTextDrawable(context, "Real Club", 7)));
    }

    @Test
    public void initialsAndColoursOfTheRoundDrawables() {
        // At most two initials are taken, one per word with case kept and repeated spaces skipped;
        // a single word gives one letter and null gives an empty string.
        assertEquals("rc", ImageUtils.getInitialsForTextDrawable("real club deportivo"));
        assertEquals("rc", ImageUtils.getInitialsForTextDrawable("real  club"));
        assertEquals("L", ImageUtils.getInitialsForTextDrawable("Lions"));
        assertEquals("", ImageUtils.getInitialsForTextDrawable(null));
        // Index against a count of five: 9 gives the fourth colour and 10 the fifth, so a multiple
        // of the count lands on the last colour.
        assertEquals(R.color.round_clarity_1, ImageUtils.getColorOfTextDrawable(1, 5));
        assertEquals(R.color.round_clarity_4, ImageUtils.getColorOfTextDrawable(9, 5));
        assertEquals(R.color.round_clarity_5, ImageUtils.getColorOfTextDrawable(10, 5));
    }

    @Test
    public void chronometerResumesFromHoursMinutesAndSeconds() {
        long sportId = addSport("Football", 11, 2);
        long teamId = addTeam("Lions", sportId);
        MatchViewModel match = new MatchViewModel();
        // Hours are accepted as well as minutes and seconds.
        match.setLastActionTime("1:02:03");
        match.setPart(1);
        android.content.Intent intent = new android.content.Intent(RuntimeEnvironment.getApplication(),
                StatisticsActivity.class)
                .putExtra("isNewMatch", true)
                .putExtra("match", match)
                .putExtra("team", db().getAllTeams().get(0))
                .putExtra("sport", db().getSport(sportId));
        StatisticsActivity live = Robolectric.buildActivity(StatisticsActivity.class, intent).setup().get();

        // The time when stopped holds the elapsed time as negative milliseconds: 1 h 2 min 3 s is
        // 3723 s, so -3723000.
        assertEquals(-3723000, live.getTimeWhenStopped());
        assertEquals("1:02:03", ((TextView) live.findViewById(R.id.chronometer)).getText().toString());
        // getTeam returns the team passed in the intent.
        assertEquals(teamId, live.getTeam().getId());
    }

    /** The colour inside the border, above the text. */
    private static int fillColour(Drawable drawable) {
        Bitmap bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        // Bounds match the bitmap so the whole drawable is painted into it.
        drawable.setBounds(0, 0, 100, 100);
        drawable.draw(new Canvas(bitmap));
        return bitmap.getPixel(50, 12);
    }
}
