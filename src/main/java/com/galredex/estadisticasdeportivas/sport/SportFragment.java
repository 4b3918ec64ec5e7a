/*
 * Lists every stored sport and adds new ones through a dialog that asks for a name, members per
 * side and number of parts. onCreateView loads all sports from DatabaseHelper into a list shared
 * with SportAdapter, which also receives the fragment manager. A valid entry is inserted, the
 * shared list is refilled, and the container switches to a PositionFragment for the new sport's
 * id. Attaching reports the sport section to the host, which must be a SportCityActivity.
 */
package com.galredex.estadisticasdeportivas.sport;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.melnykov.fab.FloatingActionButton;
import com.galredex.estadisticasdeportivas.R;
import com.galredex.estadisticasdeportivas.SportCityActivity;
import com.galredex.estadisticasdeportivas.adapter.SportAdapter;
import com.galredex.estadisticasdeportivas.database.DatabaseHelper;
import com.galredex.estadisticasdeportivas.database.model.Sport;
import com.galredex.estadisticasdeportivas.model.SportViewModel;
import com.galredex.estadisticasdeportivas.position.PositionFragment;

import java.util.List;

public class SportFragment extends Fragment {
    private static final String ARG_SECTION_NUMBER = "section_number";
    ListView listViewSports;
    SportAdapter sportAdapter;
    /**
     * The adapter holds this same list, so loadSportsInListView refills it in place to keep the
     * two in step.
     */
    List<SportViewModel> sports;

    public static SportFragment newInstance() {
        SportFragment fragment = new SportFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, SportCityActivity.SECTION_NUMBER_SPORT);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Android recreates fragments through this empty constructor, so setup belongs in newInstance
     * and the arguments bundle.
     */
    public SportFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_sport, container, false);

        DatabaseHelper db = new DatabaseHelper(getActivity());

        listViewSports = (ListView) rootView.findViewById(R.id.listViewSport);
        sports = db.getAllSports();
        // Unlike the position screen, this adapter gets the fragment manager rather than an id.
        sportAdapter = new SportAdapter(getActivity(), sports, getFragmentManager());
        listViewSports.setAdapter(sportAdapter);

        FloatingActionButton fab = (FloatingActionButton) rootView.findViewById(R.id.fabSport);
        // Links the add button's show and hide behaviour to scrolling of the sport list.
        fab.attachToListView(listViewSports);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAddSportDialog();
            }
        });

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ((SportCityActivity) activity).onSectionAttached(SportCityActivity.SECTION_NUMBER_SPORT);
    }

    public void showAddSportDialog() {
        final DatabaseHelper db = new DatabaseHelper(getActivity());
        final LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = getResources().getDimensionPixelSize(R.dimen.layout_dialog_padding);
        layout.setPadding(padding, padding, padding, padding);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setTitle(R.string.add_sport_dialog_title);

        TextView titleSportName = new TextView(getActivity());
        titleSportName.setText(R.string.add_sport_dialog_input_name_label);
        layout.addView(titleSportName);
        final EditText sportNameInput = new EditText(getActivity());
        sportNameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        layout.addView(sportNameInput);

        // One LayoutParams object serves both numeric inputs, giving them the same small fixed
        // width and full height; changing it changes both.
        LinearLayout.LayoutParams numericParams =
                new LinearLayout.LayoutParams(getResources()
                        .getDimensionPixelSize(R.dimen.layout_input_numeric_small),
                        LinearLayout.LayoutParams.MATCH_PARENT);

        TextView titleMembersPerSide = new TextView(getActivity());
        titleMembersPerSide.setText(R.string.add_sport_dialog_input_members_per_side);
        layout.addView(titleMembersPerSide);
        final EditText memberPerSideInput = new EditText(getActivity());
        // A plain number class without signed or decimal flags, so the keyboard offers digits
        // only.
        memberPerSideInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        memberPerSideInput.setLayoutParams(numericParams);
        layout.addView(memberPerSideInput);

        TextView titleNumberOfParts = new TextView(getActivity());
        titleNumberOfParts.setText(R.string.add_sport_dialog_input_number_of_parts);
        layout.addView(titleNumberOfParts);
        final EditText numberOfPartsInput = new EditText(getActivity());
        numberOfPartsInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        numberOfPartsInput.setLayoutParams(numericParams);
        layout.addView(numberOfPartsInput);

        dialogBuilder.setView(layout);
        // The positive button is labelled as a next step because a successful save moves straight
        // on to the position screen.
        dialogBuilder.setPositiveButton(R.string.dialog_next_button_label, null);
        dialogBuilder.setNegativeButton(R.string.dialog_negative_button_label, null);
        final AlertDialog dialog = dialogBuilder.create();
        dialog.show();

        // Listeners are set after show(), since the buttons only exist then, and setting them
        // directly keeps the dialog open when validation fails.
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String sportName = sportNameInput.getText().toString().trim();
                String memberPerSide = memberPerSideInput.getText().toString().trim();
                String numberOfParts = numberOfPartsInput.getText().toString().trim();

                // Parsing is reached only after validation has confirmed that both numeric fields
                // are non-empty and short enough to fit an int.
                if (validateAddSport(sportName, memberPerSide, numberOfParts)) {
                    Sport sport = new Sport(sportName, Integer.parseInt(memberPerSide),
                                            Integer.parseInt(numberOfParts));
                    long sportId = db.addSport(sport);

                    // A positive id means the insert worked: the list is refreshed first, then the
                    // screen changes to the new sport's positions.
                    if (sportId > 0) {
                        loadSportsInListView();
                        showPositionFragment(sportId);

                        // The success toast depends on the adapter's flag; the failure toast is
                        // always shown.
                        if (sportAdapter.isAddAlertEnabled()) {
                            showToast(R.string.add_sport_dialog_sport_added);
                        }
                    } else {
                        showToast(R.string.add_sport_dialog_sport_added_no_ok);
                    }

                    // After valid input the dialog closes whether or not the insert succeeded.
                    dialog.dismiss();
                }
            }
        });

        Button negativeButton = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
    }

    /**
     * Checks the fields in order and reports only the first problem with a toast. The name and
     * members per side must be non-empty, and both numbers at most nine digits long, so that they
     * fit an int. Number of parts must also be above zero: "0" or "00" fails and "2" passes.
     */
    public boolean validateAddSport(String sportName, String memberPerSide,
                                    String numberOfParts) {
        // Starts false so that every failing branch only needs to show its toast; only the final
        // branch sets true.
        boolean valid = false;

        if (TextUtils.isEmpty(sportName)) {
            showToast(R.string.add_sport_dialog_input_name_not_validated);
        } else if (TextUtils.isEmpty(memberPerSide) || memberPerSide.length() > 9) {
            showToast(R.string.add_sport_dialog_input_members_per_side_not_validated);
        } else if (TextUtils.isEmpty(numberOfParts) || numberOfParts.length() > 9) {
            showToast(R.string.add_sport_dialog_input_number_of_parts_not_validated);
        } else {
            // Parsed here only to compare with zero; the caller parses the same text again when it
            // builds the Sport.
            int numberOfPartInt = Integer.parseInt(numberOfParts);

            if (numberOfPartInt <= 0) {
                showToast(R.string.add_sport_dialog_input_number_of_parts_not_validated);
            } else {
                valid = true;
            }
        }

        return valid;
    }

    /**
     * Long toast from a string resource, used for both validation and insert messages.
     */
    public void showToast(int idResource) {
        Toast.makeText(getActivity(), idResource, Toast.LENGTH_LONG).show();
    }

    /**
     * Reloads all sports from the database into the shared list and tells the adapter to redraw.
     */
    public void loadSportsInListView() {
        DatabaseHelper db = new DatabaseHelper(getActivity());
        sports.clear();
        sports.addAll(db.getAllSports());
        sportAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the whole container without adding to the back stack, so the system back key does
     * not return to the sport list.
     */
    public void showPositionFragment(long sportId) {
        getFragmentManager().beginTransaction()
                .replace(R.id.container, PositionFragment.newInstance(sportId))
                .commit();
    }
}
