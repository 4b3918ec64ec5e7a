/*
 * Runs the app's main screen: a navigation drawer and one content container whose fragment changes
 * as the user moves between sections. A drawer choice first goes through getFinaPosition, which
 * can redirect it to a prerequisite section based on how many sports and teams the database holds.
 * The chosen support fragment then replaces whatever is in the container. The fragments shown here
 * report back through onSectionAttached, which moves the drawer mark and sets the title kept in
 * mTitle. Settings are a framework PreferenceFragment placed in the same container by the
 * framework fragment manager, and a later drawer choice removes them.
 */
package com.galredex.estadisticasdeportivas;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.galredex.estadisticasdeportivas.competition.CompetitionFragment;
import com.galredex.estadisticasdeportivas.database.DatabaseHelper;
import com.galredex.estadisticasdeportivas.sport.SportFragment;
import com.galredex.estadisticasdeportivas.team.TeamFragment;

public class SportCityActivity extends ActionBarActivity
        implements NavigationDrawerFragment.NavigationDrawerCallbacks {

    /**
     * Looked up in onCreate and null before then, which onSectionAttached checks for.
     */
    private NavigationDrawerFragment mNavigationDrawerFragment;

    /**
     * Title shown by restoreActionBar; onSectionAttached rewrites it for each known section.
     */
    private CharSequence mTitle;

    /**
     * Section numbers start at 1, and a drawer position p selects section p + 1. Sections 4 to 8
     * never come from the drawer switch; they reach onSectionAttached only when a fragment reports
     * them.
     */
    public static final int SECTION_NUMBER_COMPETITION = 1;
    public static final int SECTION_NUMBER_SPORT = 2;
    public static final int SECTION_NUMBER_TEAM = 3;
    public static final int SECTION_NUMBER_POSITION = 4;
    public static final int SECTION_NUMBER_ACTION = 5;
    public static final int SECTION_NUMBER_PLAYER = 6;
    public static final int SECTION_NUMBER_MATCH = 7;
    public static final int SECTION_NUMBER_SETTINGS = 8;

    /**
     * Zero-based drawer positions, as passed to onNavigationDrawerItemSelected and
     * getFinaPosition.
     */
    public static final int POSITION_NUMBER_COMPETITION = 0;
    public static final int POSITION_NUMBER_SPORT = 1;
    public static final int POSITION_NUMBER_TEAM = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sport_city);

        mNavigationDrawerFragment = (NavigationDrawerFragment)
                getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        // Holds the activity title until a section attaches and replaces it. A section that
        // Android restores with the activity has already attached during super.onCreate.
        if (mTitle == null) {
            mTitle = getTitle();
        }

        // Set up the drawer.
        mNavigationDrawerFragment.setUp(
                R.id.navigation_drawer,
                (DrawerLayout) findViewById(R.id.drawer_layout));
    }

    @Override
    public void onNavigationDrawerItemSelected(int position) {

        FragmentManager fragmentManager = getSupportFragmentManager();

        // The clicked position may come back changed. For example, Team (2) with no sports stored
        // becomes 1, so the Sport fragment opens instead.
        position = getFinaPosition(position);

        // Settings live in the framework manager, so the chosen section must take them away.
        android.app.Fragment settings = getFragmentManager().findFragmentById(R.id.container);
        if (settings != null) {
            getFragmentManager().beginTransaction().remove(settings).commit();
        }

        // update the main content by replacing fragments
        switch (position + 1) {
            case SECTION_NUMBER_COMPETITION:
                fragmentManager.beginTransaction()
                        .replace(R.id.container, CompetitionFragment.newInstance())
                        .commit();
                break;
            case SECTION_NUMBER_SPORT:
                fragmentManager.beginTransaction()
                        .replace(R.id.container, SportFragment.newInstance())
                        .commit();
                break;
            case SECTION_NUMBER_TEAM:
                fragmentManager.beginTransaction()
                        .replace(R.id.container, TeamFragment.newInstance())
                        .commit();
                break;
            default:
                break;
        }
    }

    /**
     * Opens a DatabaseHelper on each call and returns either the requested position or a
     * prerequisite one, after showing a toast. Team needs at least one sport. Competition needs a
     * sport first and then a team. For example, Competition (0) with 3 sports and 0 teams shows
     * the team-required toast and returns 2. Competition with no sports returns 1 without counting
     * teams. Every other position comes back unchanged.
     */
    public int getFinaPosition(int position) {

        DatabaseHelper db = new DatabaseHelper(this);

        int countOfSports = db.countSports();

        // it tries to go direct to team screen
        if (position == POSITION_NUMBER_TEAM && countOfSports == 0) {

            Toast.makeText(this, R.string.section_with_sport_required, Toast.LENGTH_LONG).show();

            position = POSITION_NUMBER_SPORT;
        }

        // it tries to go direct to competition screen
        if (position == POSITION_NUMBER_COMPETITION) {

            if (countOfSports == 0) {

                Toast.makeText(this, R.string.section_with_sport_required, Toast.LENGTH_LONG).show();

                position = POSITION_NUMBER_SPORT;

            } else if (db.countTeams() == 0) {

                Toast.makeText(this, R.string.section_with_team_required, Toast.LENGTH_LONG).show();

                position = POSITION_NUMBER_TEAM;
            }
        }

        return position;
    }

    public void onSectionAttached(int sectionNumber) {

        // A section that Android restores with the activity attaches during super.onCreate,
        // before the drawer is found; the drawer's list then restores its own mark.
        if (mNavigationDrawerFragment != null) {
            mNavigationDrawerFragment.setSectionSelected(sectionNumber);
        }

        // Any number outside 1 to 8 keeps the previous mTitle, which is then reapplied below.
        switch (sectionNumber) {
            case SECTION_NUMBER_COMPETITION:
                mTitle = getString(R.string.title_section_competition);
                break;
            case SECTION_NUMBER_SPORT:
                mTitle = getString(R.string.title_section_sport);
                break;
            case SECTION_NUMBER_TEAM:
                mTitle = getString(R.string.title_section_team);
                break;
            case SECTION_NUMBER_POSITION:
                mTitle = getString(R.string.title_section_position);
                break;
            case SECTION_NUMBER_ACTION:
                mTitle = getString(R.string.title_section_action);
                break;
            case SECTION_NUMBER_PLAYER:
                mTitle = getString(R.string.title_section_player);
                break;
            case SECTION_NUMBER_MATCH:
                mTitle = getString(R.string.title_section_match);
                break;
            case SECTION_NUMBER_SETTINGS:
                mTitle = getString(R.string.title_section_settings);
                break;
            default:
                break;
        }

        setTitleInActionBar(mTitle);
    }

    public void setTitleInActionBar(CharSequence title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(mTitle);
        }
    }

    /**
     * Called from onCreateOptionsMenu while the drawer is closed, so the stored section title
     * returns once the drawer stops controlling the action bar.
     */
    public void restoreActionBar() {
        ActionBar actionBar = getSupportActionBar();
        actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_STANDARD);
        actionBar.setDisplayShowTitleEnabled(true);
        actionBar.setTitle(mTitle);
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // While the drawer is open, nothing is inflated and restoreActionBar is skipped.
        if (!mNavigationDrawerFragment.isDrawerOpen()) {
            // Only show items in the action bar relevant to this screen
            // if the drawer is not showing. Otherwise, let the drawer
            // decide what to show in the action bar.
            getMenuInflater().inflate(R.menu.sport_city, menu);
            restoreActionBar();
            return true;
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        if (item.getItemId() == R.id.action_settings) {

            // A framework fragment, so it goes through getFragmentManager rather than the support
            // manager. The support fragment already in R.id.container is not removed;
            // SettingsFragment covers it instead.
            PreferenceFragment fragment = new SettingsFragment();

            Bundle args = new Bundle();
            // The settings section number is stored here, but SettingsFragment.onAttach reports
            // SECTION_NUMBER_SETTINGS itself rather than reading its arguments.
            args.putInt(PlaceholderFragment.ARG_SECTION_NUMBER, SECTION_NUMBER_SETTINGS);
            fragment.setArguments(args);

            getFragmentManager().beginTransaction()
                    .replace(R.id.container, fragment)
                    .commit();

            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * A placeholder fragment containing a simple view.
     */
    public static class PlaceholderFragment extends Fragment {
        /**
         * The fragment argument representing the section number for a fragment.
         */
        private static final String ARG_SECTION_NUMBER = "section_number";

        /**
         * Returns a new instance of this fragment for the given section
         * number.
         */
        public static PlaceholderFragment newInstance(int sectionNumber) {
            // Arguments carry the section number that onAttach reads. A fragment built with the
            // bare constructor has no arguments, so onAttach would fail on them.
            PlaceholderFragment fragment = new PlaceholderFragment();
            Bundle args = new Bundle();
            args.putInt(ARG_SECTION_NUMBER, sectionNumber);
            fragment.setArguments(args);
            return fragment;
        }

        /**
         * Android recreates fragments through this public no-argument constructor.
         */
        public PlaceholderFragment() {
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container,
                                 Bundle savedInstanceState) {
            // attachToRoot is false because the fragment manager adds the returned view to the
            // container itself.
            View rootView = inflater.inflate(R.layout.fragment_sport_city, container, false);
            return rootView;
        }

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            ((SportCityActivity) activity).onSectionAttached(getArguments().getInt(ARG_SECTION_NUMBER));
        }
    }

    public static class SettingsFragment extends PreferenceFragment {

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // The preference screen is built from the settings XML resource.
            addPreferencesFromResource(R.xml.settings);
        }

        @Override
        public void onActivityCreated(Bundle savedInstanceState) {

            super.onActivityCreated(savedInstanceState);

            // The view shares R.id.container with a support fragment that is still present. The
            // white background hides that fragment, and making the view clickable keeps touches
            // from passing through to it.
            getView().setBackgroundColor(Color.WHITE);
            getView().setClickable(true);
        }

        @Override
        public void onAttach(Activity activity) {
            super.onAttach(activity);
            ((SportCityActivity) activity).onSectionAttached(SECTION_NUMBER_SETTINGS);
        }

    }

}
