/*
 * Shows every competition in a list, opens the match screen of the one tapped, and adds new
 * competitions through a dialog. The competitions list loaded in onCreateView is the one handed to
 * the adapter, so loadCompetitionsInListView refreshes the screen by clearing and refilling that
 * same list. The add dialog pairs a trimmed name with a team chosen from a spinner of all teams,
 * saves it, then reloads the list. When the list is empty on creation, the add dialog opens
 * straight away.
 */
package com.galredex.estadisticasdeportivas.competition;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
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
import com.galredex.estadisticasdeportivas.adapter.CompetitionAdapter;
import com.galredex.estadisticasdeportivas.database.DatabaseHelper;
import com.galredex.estadisticasdeportivas.database.model.Competition;
import com.galredex.estadisticasdeportivas.match.MatchFragment;
import com.galredex.estadisticasdeportivas.model.CompetitionViewModel;
import com.galredex.estadisticasdeportivas.model.TeamViewModel;

import java.util.List;

public class CompetitionFragment extends Fragment {
    /**
     * Argument key for the drawer section number, stored by newInstance.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    List<CompetitionViewModel> competitions;
    CompetitionAdapter competitionAdapter;



    /**
     * Factory that tags the fragment with the competition section number in its arguments.
     */
    public static CompetitionFragment newInstance() {
        CompetitionFragment fragment = new CompetitionFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, SportCityActivity.SECTION_NUMBER_COMPETITION);
        fragment.setArguments(args);
        return fragment;
    }

    public CompetitionFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_competition, container, false);
        DatabaseHelper db = new DatabaseHelper(getActivity());
        ListView listViewCompetitions = (ListView) rootView.findViewById(R.id.listViewCompetition);

        // This list object is kept and mutated later, never replaced, because the adapter holds a
        // reference to it.
        competitions = db.getAllCompetition();

        competitionAdapter = new CompetitionAdapter(getActivity(), competitions);
        listViewCompetitions.setAdapter(competitionAdapter);

        listViewCompetitions.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                // The tapped row's position indexes the shared list, so the match screen receives
                // that competition's database id.
                getFragmentManager().beginTransaction()
                        .replace(R.id.container, MatchFragment.newInstance(competitions.get(position).getId())).commit();
            }
        });

        FloatingActionButton fab = (FloatingActionButton) rootView.findViewById(R.id.fab);
        // Ties the floating button to the list's scrolling, as the fab library provides.
        fab.attachToListView(listViewCompetitions);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAddCompetitionDialog();
            }
        });

        // With no competitions yet, the add dialog opens right away instead of leaving an empty
        // screen.
        if (competitions.isEmpty()) {
            showAddCompetitionDialog();
        }

        return rootView;

    }

    /**
     * Builds a dialog with a name field and a team spinner; like the team edit dialog, the
     * positive button is wired after show so an empty name keeps it open.
     */
    public void showAddCompetitionDialog() {
        final DatabaseHelper db = new DatabaseHelper(getActivity());

        //Layout for builder
        final LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = getResources().getDimensionPixelSize(R.dimen.layout_dialog_padding);
        layout.setPadding(padding, padding, padding, padding);


        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setTitle(R.string.add_competition_dialog_title);

        //Input strings to layout for builder
        TextView titleCompetition = new TextView(getActivity());
        titleCompetition.setText(R.string.add_competition_dialog_input_name_label);
        layout.addView(titleCompetition);

        final EditText competitionNameInput = new EditText(getActivity());
        competitionNameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        layout.addView(competitionNameInput);

        TextView titleTeam = new TextView(getActivity());
        titleTeam.setText(R.string.add_competition_dialog_input_team_label);
        layout.addView(titleTeam);

        final Spinner spinner = new Spinner(getActivity());
        // Spinner rows are TeamViewModel objects, so getSelectedItem later casts back to that type
        // to read the team id.
        ArrayAdapter<TeamViewModel> spinnerAdapter = new ArrayAdapter<TeamViewModel>(getActivity(), android.R.layout.simple_spinner_dropdown_item, db.getAllTeams());
        spinner.setAdapter(spinnerAdapter);
        layout.addView(spinner);

        dialogBuilder.setView(layout);

        dialogBuilder.setPositiveButton(R.string.dialog_positive_button_label, null);
        dialogBuilder.setNegativeButton(R.string.dialog_negative_button_label, null);

        final AlertDialog dialog = dialogBuilder.create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimmed before the check, so a name of only spaces is treated as empty and
                // rejected.
                String nameOfCompetition = competitionNameInput.getText().toString().trim();

                if (TextUtils.isEmpty(nameOfCompetition)) {
                    Toast.makeText(getActivity(), R.string.add_competition_dialog_input_name_not_validated, Toast.LENGTH_LONG).show();
                } else {
                    TeamViewModel team = (TeamViewModel) spinner.getSelectedItem();
                    DatabaseHelper db = new DatabaseHelper(getActivity());
                    Competition competition = new Competition(nameOfCompetition, team.getId());
                    long res = db.addCompetition(competition);
                    // A row id of zero or less is treated as a failed insert; success is toasted
                    // only if the adapter's add flag is on.
                    if (res > 0) {
                        if (competitionAdapter.isAddAlertEnabled()) {
                            showToast(R.string.add_competition_dialog_competition_added);
                        }
                    } else {
                        showToast(R.string.add_competition_dialog_competition_added_no_ok);
                    }

                    // The list is reloaded and the dialog closed whether the insert succeeded or
                    // not.
                    loadCompetitionsInListView();
                    dialog.dismiss();
                }
            }
        });

        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * Reloads every competition into the adapter's own list and redraws it; needs onCreateView to
     * have run first so both the list and the adapter exist.
     */
    public void loadCompetitionsInListView() {
        DatabaseHelper db = new DatabaseHelper(getActivity());
        this.competitions.clear();
        this.competitions.addAll(db.getAllCompetition());
        competitionAdapter.notifyDataSetChanged();
    }

    public void showToast(int stringId) {
        Toast.makeText(getActivity(), stringId, Toast.LENGTH_LONG).show();
    }

    /**
     * The host must be a SportCityActivity; it is told which section is now attached, for example
     * to update its title.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ((SportCityActivity) activity).onSectionAttached(SportCityActivity.SECTION_NUMBER_COMPETITION);
    }



}
