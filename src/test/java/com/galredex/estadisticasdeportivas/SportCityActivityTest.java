/*
 * Starts the main activity against different database states and checks which section it shows,
 * how it redirects when a prerequisite is absent, how the navigation drawer switches sections and
 * survives rotation, and what the settings screen holds. Sections live in R.id.container, with
 * drawer position 1 for sports and 2 for teams, as the clicks show. The settings screen is a
 * framework PreferenceFragment held by getFragmentManager rather than by the support manager.
 */
package com.galredex.estadisticasdeportivas;

import android.preference.CheckBoxPreference;
import android.preference.PreferenceFragment;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.widget.ListView;

import com.galredex.estadisticasdeportivas.competition.CompetitionFragment;
import com.galredex.estadisticasdeportivas.sport.SportFragment;
import com.galredex.estadisticasdeportivas.team.TeamFragment;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SportCityActivityTest extends AppTestBase {

    @Test
    public void startOnEmptyDatabaseShowsSportsWithSportRequiredToast() {
        // With no sport stored, the app falls back to the sport section and says a sport is
        // needed.
        SportCityActivity activity = startApp();

        assertTrue(section(activity) instanceof SportFragment);
        assertEquals(text(R.string.title_section_sport), activity.getSupportActionBar().getTitle());
        assertEquals(text(R.string.section_with_sport_required), toast());
        ListView drawer = (ListView) activity.findViewById(R.id.navigation_drawer);
        // There are three drawer entries, with position 1, the sport section, marked.
        assertEquals(3, drawer.getCount());
        assertEquals(1, drawer.getCheckedItemPosition());
    }

    @Test
    public void redirectsFollowTheMissingPrerequisite() {
        SportCityActivity activity = startApp();
        // getFinaPosition returns the section actually allowed: with no sport stored, asking for
        // teams gives sports.
        assertEquals(SportCityActivity.POSITION_NUMBER_SPORT,
                activity.getFinaPosition(SportCityActivity.POSITION_NUMBER_TEAM));

        long sportId = addSport("Football", 11, 2);
        // With a sport but no team, asking for competitions gives teams and shows the
        // team-required toast, while asking for teams is allowed.
        assertEquals(SportCityActivity.POSITION_NUMBER_TEAM,
                activity.getFinaPosition(SportCityActivity.POSITION_NUMBER_COMPETITION));
        assertEquals(text(R.string.section_with_team_required), toast());
        assertEquals(SportCityActivity.POSITION_NUMBER_TEAM,
                activity.getFinaPosition(SportCityActivity.POSITION_NUMBER_TEAM));

        // Once a team exists, the competition section is allowed as asked.
        addTeam("Lions", sportId);
        assertEquals(SportCityActivity.POSITION_NUMBER_COMPETITION,
                activity.getFinaPosition(SportCityActivity.POSITION_NUMBER_COMPETITION));
    }

    @Test
    public void drawerItemsOpenTheirSections() {
        // A sport and a team are already stored, so startup opens competitions.
        addTeam("Lions", addSport("Football", 11, 2));
        SportCityActivity activity = startApp();
        assertTrue(section(activity) instanceof CompetitionFragment);
        ListView drawer = (ListView) activity.findViewById(R.id.navigation_drawer);
        DrawerLayout drawerLayout = (DrawerLayout) activity.findViewById(R.id.drawer_layout);

        // Opening the drawer and idling lets the drawer fragment settle before its list is
        // clicked.
        drawerLayout.openDrawer(Gravity.START);
        idle();
        assertTrue(activity.getSupportFragmentManager()
                .findFragmentById(R.id.navigation_drawer) instanceof NavigationDrawerFragment);
        drawer.performItemClick(drawer.getChildAt(2), 2, 2);
        idle();

        assertTrue(section(activity) instanceof TeamFragment);
        assertEquals(text(R.string.title_section_team), activity.getSupportActionBar().getTitle());
        assertEquals(2, drawer.getCheckedItemPosition());
        // Choosing an entry closes the drawer and marks the chosen position.
        assertFalse(drawerLayout.isDrawerOpen(Gravity.START));

        drawer.performItemClick(drawer.getChildAt(1), 1, 1);
        idle();
        assertTrue(section(activity) instanceof SportFragment);
        assertEquals(text(R.string.title_section_sport), activity.getSupportActionBar().getTitle());

        // Turning the device keeps the section, its title and its mark.
        activity = rotate();
        assertTrue(section(activity) instanceof SportFragment);
        assertEquals(text(R.string.title_section_sport), activity.getSupportActionBar().getTitle());
        assertEquals(1, ((ListView) activity.findViewById(R.id.navigation_drawer)).getCheckedItemPosition());
    }

    @Test
    public void settingsShowTheCheckBoxesTheAppReads() {
        SportCityActivity activity = startApp();
        // This is the settings entry of the options menu, idled so that its transaction commits.
        shadowOf(activity).clickMenuItem(R.id.action_settings);
        idle();

        PreferenceFragment settings =
                (PreferenceFragment) activity.getFragmentManager().findFragmentById(R.id.container);
        assertEquals(text(R.string.title_section_settings), activity.getSupportActionBar().getTitle());
        for (String key : new String[]{"alertAdd", "alertEdit", "alertRemove", "screenWakeup"}) {
            assertTrue(key, settings.findPreference(key) instanceof CheckBoxPreference);
        }

        // A section chosen in the drawer takes the settings away.
        ListView drawer = (ListView) activity.findViewById(R.id.navigation_drawer);
        drawer.performItemClick(drawer.getChildAt(1), 1, 1);
        idle();
        // Choosing a section from the drawer removes the settings fragment from the framework
        // manager.
        assertNull(activity.getFragmentManager().findFragmentById(R.id.container));
        assertEquals(text(R.string.title_section_sport), activity.getSupportActionBar().getTitle());

        // With the add alert on, adding a sport shows its success toast.
        ((CheckBoxPreference) settings.findPreference("alertAdd")).setChecked(true);
        SportFragment sports = (SportFragment) startApp().getSupportFragmentManager()
                .findFragmentById(R.id.container);
        sports.showAddSportDialog();
        // A name and two numbers fill the sport fields; the positive press saves, and the add
        // alert then shows its toast.
        fill(dialog(), "Handball", "7", "2");
        press(dialog(), android.app.AlertDialog.BUTTON_POSITIVE);
        assertEquals(text(R.string.add_sport_dialog_sport_added), toast());
    }
}
