/*
 * Shows the positions stored for one sport in a list, lets the user add new ones through a dialog,
 * and moves back to the sport list or on to the action screen for the same sport. onCreateView
 * reads the sport id from the arguments and loads that sport's positions from DatabaseHelper into
 * a list shared with PositionAdapter. Adding a position writes it to the database and then refills
 * that same list in place. When the sport has no positions yet, the add dialog opens as soon as
 * the view is built.
 */
package com.galredex.estadisticasdeportivas.position;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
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
import com.galredex.estadisticasdeportivas.action.ActionFragment;
import com.galredex.estadisticasdeportivas.adapter.PositionAdapter;
import com.galredex.estadisticasdeportivas.database.DatabaseHelper;
import com.galredex.estadisticasdeportivas.database.model.Position;
import com.galredex.estadisticasdeportivas.model.PositionViewModel;
import com.galredex.estadisticasdeportivas.sport.SportFragment;

import java.util.List;

public class PositionFragment
        extends Fragment
{
    private static final String ARG_SECTION_NUMBER = "section_number";
    private static final String ARG_SPORT_ID = "sport_id";
    ListView listViewPosition;
    PositionAdapter positionAdapter;
    /**
     * The adapter receives this same list object, so loadPositionsInListView clears and refills it
     * rather than assigning a new list, which the adapter would never see.
     */
    List<PositionViewModel> positions;
    /**
     * Filled by newInstance through the setter and kept in the arguments bundle too, so a
     * fragment that Android recreates reads it again in onCreateView.
     */
    long sportId;

    /**
     * The position section goes into the arguments and is also the number reported from onAttach.
     */
    public static PositionFragment newInstance(long sportId) {
        PositionFragment fragment = new PositionFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, SportCityActivity.SECTION_NUMBER_POSITION);
        args.putLong(ARG_SPORT_ID, sportId);
        fragment.setArguments(args);
        fragment.setSportId(sportId);
        return fragment;
    }

    /**
     * Android rebuilds fragments through this no-argument constructor, so anything the fragment
     * needs must travel in the arguments bundle that newInstance sets.
     */
    public PositionFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_position, container, false);
        // Reading from the arguments instead of trusting the field matters after recreation, when
        // the field starts at its default of zero.
        setSportId(getArguments().getLong(ARG_SPORT_ID));

        DatabaseHelper db = new DatabaseHelper(getActivity());

        listViewPosition = (ListView) rootView.findViewById(R.id.listViewSport);
        positions = db.getAllPositions(getSportId());
        positionAdapter = new PositionAdapter(getActivity(), positions, getSportId());
        listViewPosition.setAdapter(positionAdapter);

        Button backButton = (Button) rootView.findViewById(R.id.buttonBackFromPosition);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Going back builds a fresh sport list instead of popping the back stack, because
                // this transaction is not added to the back stack.
                getFragmentManager().beginTransaction()
                        .replace(R.id.container, SportFragment.newInstance())
                        .commit();
            }
        });
        Button nextButton = (Button) rootView.findViewById(R.id.buttonNextFromPosition);
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getFragmentManager().beginTransaction()
                        .replace(R.id.container, ActionFragment.newInstance(getSportId()))
                        .commit();
            }
        });

        FloatingActionButton fab = (FloatingActionButton) rootView.findViewById(R.id.fabTeam);
        // Ties the button's show and hide behaviour to scrolling of the position list.
        fab.attachToListView(listViewPosition);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAddPositionDialog();
            }
        });

        // An empty list means this sport has no positions yet, so the user is prompted for the
        // first one straight away.
        if (positions.isEmpty()) {
            showAddPositionDialog();
        }

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        // The cast requires the host to be a SportCityActivity; any other activity throws a
        // ClassCastException here.
        super.onAttach(activity);
        ((SportCityActivity) activity).onSectionAttached(SportCityActivity.SECTION_NUMBER_POSITION);
    }

    public void showAddPositionDialog() {
        final DatabaseHelper db = new DatabaseHelper(getActivity());
        final LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = getResources().getDimensionPixelSize(R.dimen.layout_dialog_padding);
        layout.setPadding(padding, padding, padding, padding);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
        dialogBuilder.setTitle(R.string.add_position_dialog_title);

        TextView titlePositionName = new TextView(getActivity());
        titlePositionName.setText(R.string.add_position_dialog_input_name_label);
        layout.addView(titlePositionName);
        final EditText positionNameInput = new EditText(getActivity());
        positionNameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        positionNameInput.setHint(R.string.add_position_dialog_input_name_hint);
        layout.addView(positionNameInput);

        dialogBuilder.setView(layout);
        // Both buttons get null listeners here and real ones after show(), because AlertDialog's
        // own click handling closes the dialog; wiring the buttons directly keeps it open when the
        // name is rejected.
        dialogBuilder.setPositiveButton(R.string.dialog_positive_button_label, null);
        dialogBuilder.setNegativeButton(R.string.dialog_negative_button_label, null);
        final AlertDialog dialog = dialogBuilder.create();
        dialog.show();

        // getButton only returns the buttons once the dialog has been shown, which is why this
        // follows show().
        Button positiveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming turns a name of only spaces, such as "   ", into "", which validation
                // then rejects.
                String positionName = positionNameInput.getText().toString().trim();

                if (validateAddPosition(positionName)) {
                    Position position = new Position(positionName, getSportId());
                    // Any id above zero counts as a successful insert; zero or less shows the
                    // failure toast.
                    long positionId = db.addPosition(position);

                    if (positionId > 0) {
                        // The success toast appears only when the adapter's flag allows it, while
                        // the failure toast is always shown.
                        if (positionAdapter.isAddAlertEnabled()) {
                            showToast(R.string.add_position_dialog_position_added);
                        }
                    } else {
                        showToast(R.string.add_position_dialog_position_added_no_ok);
                    }

                    // The list is reloaded and the dialog closed whether or not the insert worked;
                    // only a rejected name keeps the dialog open.
                    loadPositionsInListView();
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
     * Returns false and shows a toast only when the already trimmed name is empty; any other text
     * passes.
     */
    public boolean validateAddPosition(String positionName) {
        boolean valid = true;

        if (TextUtils.isEmpty(positionName)) {
            valid = false;
            showToast(R.string.modify_position_dialog_input_name_not_validated);
        }

        return valid;
    }

    public void showToast(int idResource) {
        Toast.makeText(getActivity(), idResource, Toast.LENGTH_LONG).show();
    }

    /**
     * Rereads every position of the current sport from the database and tells the adapter to
     * redraw.
     */
    public void loadPositionsInListView() {
        DatabaseHelper db = new DatabaseHelper(getActivity());
        positions.clear();
        positions.addAll(db.getAllPositions(getSportId()));
        positionAdapter.notifyDataSetChanged();
    }

    public void showPositionFragment() {
        PositionFragment positionFrag = new PositionFragment();
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.replace(R.id.navigation_drawer, positionFrag);
        transaction.addToBackStack(null);
        transaction.commit();
    }

    public long getSportId() {
        return sportId;
    }

    public void setSportId(long sportId) {
        this.sportId = sportId;
    }
}
