/*
 * Shows the teams stored in the database as a list and lets the user add a team through a dialog.
 * onCreateView fills a list from the database, hands it to the adapter and makes the floating
 * button open showAddTeamDialog. When the user confirms, validateAddTeam checks the name and
 * sport. The team is then inserted and loadTeamsInListView refills that same list in place.
 * Finally the fragment is replaced by PlayerFragment for the new team.
 */
package com.galredex.estadisticasdeportivas.team;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.melnykov.fab.FloatingActionButton;
import com.galredex.estadisticasdeportivas.R;
import com.galredex.estadisticasdeportivas.SportCityActivity;
import com.galredex.estadisticasdeportivas.adapter.TeamAdapter;
import com.galredex.estadisticasdeportivas.database.DatabaseHelper;
import com.galredex.estadisticasdeportivas.database.model.Team;
import com.galredex.estadisticasdeportivas.model.SportViewModel;
import com.galredex.estadisticasdeportivas.model.TeamViewModel;
import com.galredex.estadisticasdeportivas.player.PlayerFragment;

import java.util.List;

public class TeamFragment extends Fragment {

    /**
     * The fragment argument representing the section number for a fragment.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";

    ListView listViewTeams;
    TeamAdapter teamAdapter;
    /**
     * The list given to the adapter in onCreateView. loadTeamsInListView clears and refills this
     * same object instead of assigning a new one.
     */
    List<TeamViewModel> teams;


    /**
     * Returns a new instance of this fragment.
     */
    public static TeamFragment newInstance() {
        TeamFragment fragment = new TeamFragment();
        Bundle args = new Bundle();
        // The section number is stored in the arguments bundle, which the framework keeps when it
        // recreates the fragment.
        args.putInt(ARG_SECTION_NUMBER, SportCityActivity.SECTION_NUMBER_TEAM);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them; callers
     * use newInstance instead.
     */
    public TeamFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_team, container, false);

        DatabaseHelper db = new DatabaseHelper(getActivity());

        //Manage list view
        listViewTeams = (ListView) rootView.findViewById(R.id.listViewTeam);
        // teams and teamAdapter are only set here, so loadTeamsInListView and the add dialog's
        // confirm handler depend on onCreateView having run first.
        teams = db.getAllTeams();
        teamAdapter = new TeamAdapter(getActivity(), teams, getFragmentManager());
        listViewTeams.setAdapter(teamAdapter);

        //Manage fab
        FloatingActionButton fab = (FloatingActionButton) rootView.findViewById(R.id.fabTeam);
        // Ties the button to the list so it reacts to the list's scrolling.
        fab.attachToListView(listViewTeams);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAddTeamDialog();
            }
        });


        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        // After the base call the host is cast to SportCityActivity, so any other host activity
        // fails with a ClassCastException.
        super.onAttach(activity);
        ((SportCityActivity) activity).onSectionAttached(SportCityActivity.SECTION_NUMBER_TEAM);
    }

    /**
     * Shows a dialog to add a new team
     */
    public void showAddTeamDialog() {

        final DatabaseHelper db = new DatabaseHelper(getActivity());

        LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);

        int padding = getResources().getDimensionPixelSize(R.dimen.layout_dialog_padding);
        layout.setPadding(padding, padding, padding, padding);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setTitle(R.string.add_team_dialog_title);

        //Team name input
        TextView titleTeamName = new TextView(getActivity());
        titleTeamName.setText(R.string.add_team_dialog_input_name_label);
        layout.addView(titleTeamName);
        final EditText teamNameInput = new EditText(getActivity());
        teamNameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        layout.addView(teamNameInput);

        //Team sport label
        TextView titleSport = new TextView(getActivity());
        titleSport.setText(R.string.add_team_dialog_input_sport_label);
        layout.addView(titleSport);

        //Team sport dropdown
        final Spinner spinnerSport = new Spinner(getActivity());
        ArrayAdapter<SportViewModel> spinnerAdapter = new ArrayAdapter<SportViewModel>(getActivity(), android.R.layout.simple_spinner_dropdown_item, db.getAllSports());
        spinnerSport.setAdapter(spinnerAdapter);
        layout.addView(spinnerSport);

        dialogBuilder.setView(layout);
        // The listener is left null here and set on the button after show(). That way a failed
        // validation does not close the dialog, as a builder listener would.
        dialogBuilder.setPositiveButton(R.string.dialog_next_button_label, null);
        dialogBuilder.setNegativeButton(R.string.dialog_negative_button_label, null);


        final AlertDialog dialog = dialogBuilder.create();

        // The dialog must be shown before getButton, which returns null until then.
        dialog.show();

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String teamName = teamNameInput.getText().toString().trim();
                // The selected item is null when there are no sports; validateAddTeam turns that
                // into an error toast.
                SportViewModel sportSelected = (SportViewModel) spinnerSport.getSelectedItem();

                if (validateAddTeam(teamName, sportSelected)) {
                    Team team = new Team(teamName, sportSelected.getId());

                    long newIdTeam = db.addTeam(team);

                    // An id of zero or less is treated as a failed insert.
                    if (newIdTeam > 0) {
                        if (teamAdapter.isAddAlertEnabled()) {
                            showToast(R.string.add_team_dialog_team_added);
                        }
                        // Pass data to the listview
                        loadTeamsInListView();

                        // The new team's sport and id are passed on, so the player screen opens
                        // for the team just created.
                        showPlayerFragment(sportSelected.getId(), newIdTeam);

                    } else {
                        showToast(R.string.add_team_dialog_team_added_no_ok);
                    }
                    // This is reached only after validation passes, whether the insert worked or
                    // not. On a validation error the dialog stays open.
                    dialog.dismiss();
                }
            }
        });

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /**
     * Validates the data to insert a new team
     *
     * @param teamName
     * @param sport
     * @return
     */
    public boolean validateAddTeam(String teamName, SportViewModel sport) {
        boolean result = false;

        // The name arrives trimmed, so an input of only spaces becomes "" and is rejected here
        // along with null.
        if (TextUtils.isEmpty(teamName)) {
            showToast(R.string.add_team_dialog_input_name_not_validated);
        } else if (sport == null || sport.getId() <= 0) {
            showToast(R.string.add_team_dialog_input_sport_not_validated);
        } else
            result = true;

        return result;
    }

    /**
     * Shows a message
     *
     * @param message
     */
    public void showToast(int message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * Updates the listview
     */
    public void loadTeamsInListView() {
        DatabaseHelper db = new DatabaseHelper(getActivity());

        // Clearing and refilling the list in place, then notifying, makes the adapter redraw from
        // the current database rows.
        teams.clear();
        teams.addAll(db.getAllTeams());
        teamAdapter.notifyDataSetChanged();
    }

    /**
     * Show the fragment to see the player
     *
     * @param idSport
     * @param idTeam
     */
    public void showPlayerFragment(long idSport, long idTeam) {
        // replace swaps this fragment out of R.id.container for the player screen of the given
        // team.
        getFragmentManager().beginTransaction()
                .replace(R.id.container, PlayerFragment.newInstance(idSport, idTeam))
                .commit();
    }
}
