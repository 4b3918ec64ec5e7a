/*
 * Lists the actions stored for one sport and lets the user add more through a dialog. The sport id
 * travels in the fragment arguments and is read again each time the view is created. Back opens
 * PositionFragment for the same sport, and Finish returns to SportFragment; neither is added to
 * the back stack. The add dialog validates its inputs, stores an Action through DatabaseHelper and
 * refills the list in place. When the sport has no actions yet, the dialog opens as soon as the
 * view is built.
 */
package com.galredex.estadisticasdeportivas.action;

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
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.melnykov.fab.FloatingActionButton;
import com.galredex.estadisticasdeportivas.R;
import com.galredex.estadisticasdeportivas.SportCityActivity;
import com.galredex.estadisticasdeportivas.adapter.ActionAdapter;
import com.galredex.estadisticasdeportivas.database.DatabaseHelper;
import com.galredex.estadisticasdeportivas.database.model.Action;
import com.galredex.estadisticasdeportivas.model.ActionTypeViewModel;
import com.galredex.estadisticasdeportivas.model.ActionViewModel;
import com.galredex.estadisticasdeportivas.position.PositionFragment;
import com.galredex.estadisticasdeportivas.sport.SportFragment;

import java.util.ArrayList;
import java.util.List;

public class ActionFragment extends Fragment {

    /**
     * The fragment argument representing the section number for a fragment.
     */
    private static final String ARG_SECTION_NUMBER = "section_number";
    private static final String ARG_SPORT_ID = "sport_id";

    /**
     * The actions list is the same instance the adapter was given. loadActionsInListView refills
     * it in place, and the adapter sees the change only because the reference is kept.
     */
    ListView listViewAction;
    ActionAdapter actionAdapter;
    List<ActionViewModel> actions;

    long sportId;

    public static ActionFragment newInstance(long sportId) {

        ActionFragment fragment = new ActionFragment();

        Bundle args = new Bundle();
        args.putInt(ARG_SECTION_NUMBER, SportCityActivity.SECTION_NUMBER_ACTION);
        args.putLong(ARG_SPORT_ID, sportId);
        fragment.setArguments(args);

        // The sport id also goes into the arguments bundle, so a fragment that Android recreates
        // reads it again in onCreateView.
        fragment.setSportId(sportId);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_action, container, false);

        // Requires creation through newInstance; without arguments, getArguments is null here.
        setSportId(getArguments().getLong(ARG_SPORT_ID));

        DatabaseHelper db = new DatabaseHelper(getActivity());

        listViewAction = (ListView) rootView.findViewById(R.id.listViewActions);

        actions = db.getAllActions(getSportId());

        // The adapter receives the sport id as well as the list.
        actionAdapter = new ActionAdapter(getActivity(), actions, getSportId());

        listViewAction.setAdapter(actionAdapter);

        Button backButton = (Button) rootView.findViewById(R.id.buttonBackFromAction);

        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Inside a support fragment, getFragmentManager is the support manager that owns
                // R.id.container.
                getFragmentManager().beginTransaction()
                        .replace(R.id.container, PositionFragment.newInstance(getSportId()))
                        .commit();
            }
        });

        Button finishButton = (Button) rootView.findViewById(R.id.buttonFinishFromAction);

        finishButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                showToast(R.string.sport_configuration_process_completed);

                getFragmentManager().beginTransaction()
                        .replace(R.id.container, SportFragment.newInstance())
                        .commit();
            }
        });

        FloatingActionButton fab =
                (FloatingActionButton) rootView.findViewById(R.id.fabAction);

        // Ties the floating button to the list's scrolling.
        fab.attachToListView(listViewAction);

        fab.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showAddActionDialog();
            }
        });

        // Runs on every view creation, including when the fragment is recreated, as long as the
        // sport still has no actions.
        if (actions.isEmpty()) {
            showAddActionDialog();
        }

        return rootView;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ((SportCityActivity) activity).onSectionAttached(SportCityActivity.SECTION_NUMBER_ACTION);
    }

    /**
     * it displays a dialog for adding an action.
     */
    public void showAddActionDialog() {

        // Final so the positive-button listener can store the new action through it.
        final DatabaseHelper db = new DatabaseHelper(getActivity());

        final LinearLayout layout = new LinearLayout(getActivity());
        layout.setOrientation(LinearLayout.VERTICAL);

        int padding = getResources().getDimensionPixelSize(R.dimen.layout_dialog_padding);
        layout.setPadding(padding, padding, padding, padding);

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());

        dialogBuilder.setTitle(R.string.add_action_dialog_title);

        TextView titleActionName = new TextView(getActivity());
        titleActionName.setText(R.string.add_action_dialog_input_name_label);

        layout.addView(titleActionName);

        final EditText actionNameInput = new EditText(getActivity());
        actionNameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);

        layout.addView(actionNameInput);

        TextView titleActionType = new TextView(getActivity());
        titleActionType.setText(R.string.add_action_dialog_input_type_label);

        layout.addView(titleActionType);

        final Spinner spinnerActionType = new Spinner(getActivity());
        // ArrayAdapter shows each item's toString in the drop-down; the items come in the order
        // getActionType builds them.
        ArrayAdapter<ActionTypeViewModel> spinnerAdapter = new ArrayAdapter<ActionTypeViewModel>(getActivity(),
                android.R.layout.simple_spinner_dropdown_item, getActionType());
        spinnerActionType.setAdapter(spinnerAdapter);

        layout.addView(spinnerActionType);

        TextView titleValue = new TextView(getActivity());
        titleValue.setText(R.string.add_action_dialog_input_value_label);

        layout.addView(titleValue);

        final EditText valueInput = new EditText(getActivity());
        valueInput.setInputType(InputType.TYPE_CLASS_NUMBER);

        // Fixed narrow width from a dimension resource, with full height.
        LinearLayout.LayoutParams valueInputParams =
                new LinearLayout.LayoutParams(getResources().getDimensionPixelSize(R.dimen.layout_input_numeric_small),
                        ViewGroup.LayoutParams.MATCH_PARENT);

        valueInput.setLayoutParams(valueInputParams);

        valueInput.setText(ActionViewModel.DEFAULT_VALUE);

        layout.addView(valueInput);

        dialogBuilder.setView(layout);

        // Null listeners here, with the real ones attached after show(). This keeps the dialog
        // open when validation fails, since a builder listener would dismiss it on every click.
        // getButton returns the buttons only once the dialog is shown.
        dialogBuilder.setPositiveButton(R.string.dialog_positive_button_label, null);
        dialogBuilder.setNegativeButton(R.string.dialog_negative_button_label, null);

        final AlertDialog dialog = dialogBuilder.create();

        dialog.show();

        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                String actionName = actionNameInput.getText().toString().trim();
                // The spinner always holds three items and selects the first by default, so the
                // cast item is present.
                ActionTypeViewModel type = (ActionTypeViewModel) spinnerActionType.getSelectedItem();
                String value = valueInput.getText().toString().trim();

                // parseInt below only runs once the value is known to be non-empty and at most
                // nine digits long, so it fits an int. The number input type limits it to digits.
                if (validateAddAction(actionName, type.getId(), value)) {

                    Action action = new Action(getSportId(), actionName, Integer.parseInt(value),
                            type.getId());

                    // A result above zero counts as stored; anything else shows the failure toast.
                    // Either way the list reloads and the dialog closes.
                    if (db.addAction(action) > 0) {

                        // The success toast appears only when the adapter reports that add alerts
                        // are enabled.
                        if (actionAdapter.isAddAlertEnabled()) {
                            showToast(R.string.add_action_dialog_action_added);
                        }

                    } else {
                        showToast(R.string.add_action_dialog_action_added_no_ok);
                    }

                    loadActionsInListView();

                    dialog.dismiss();
                }
            }
        });

        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                dialog.dismiss();
            }
        });
    }

    /**
     * it validates if data of add action dialog is valid.
     * @param actionName name of the action
     * @param actionType type of the action
     * @param value value of the action
     * @return true if the data is valid
     */
    public boolean validateAddAction(String actionName, int actionType, String value) {

        // Checks run in order, and only the first failure shows its toast before false is
        // returned. Type must be 0, 1 or 2, the ids getActionType offers. The value must be
        // non-empty and at most nine characters, so "999999999" passes while "1234567890" is
        // rejected.
        if (TextUtils.isEmpty(actionName)) {
            showToast(R.string.add_action_dialog_input_name_not_validated);
        }
        else if (actionType != 2 &&
                actionType != 1 &&
                actionType != 0) {
            showToast(R.string.add_action_dialog_input_type_not_validated);
        }
        else if (TextUtils.isEmpty(value) || value.length() > 9) {
            showToast(R.string.add_action_dialog_input_value_not_validated);
        }
        else {
            return true;
        }

        return false;
    }

    /**
     * Display a message.
     * @param message message code
     */
    public void showToast(int message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_LONG).show();
    }

    /**
     * it load actions of sport in the listview action.
     */
    public void loadActionsInListView() {

        DatabaseHelper db = new DatabaseHelper(getActivity());

        // Clearing and refilling, rather than assigning a new list, keeps the adapter attached to
        // the same data.
        actions.clear();
        actions.addAll(db.getAllActions(getSportId()));

        actionAdapter.notifyDataSetChanged();
    }

    /**
     * It returns the list of every type of action.
     * @return action types list
     */
    public List<ActionTypeViewModel> getActionType() {

        // Types are added in the order 0, 2, 1, which fixes the spinner order and makes type 0 the
        // default selection. Each label is a string resource id from
        // ActionViewModel.getActionTypeDescription.
        List<ActionTypeViewModel> types = new ArrayList<ActionTypeViewModel>();

        ActionTypeViewModel type = new ActionTypeViewModel(0,
                getString(ActionViewModel.getActionTypeDescription(0)));
        types.add(type);

        type = new ActionTypeViewModel(2,
                getString(ActionViewModel.getActionTypeDescription(2)));
        types.add(type);

        type = new ActionTypeViewModel(1,
                getString(ActionViewModel.getActionTypeDescription(1)));
        types.add(type);

        return types;
    }

    public long getSportId() {
        return sportId;
    }

    public void setSportId(long sportId) {
        this.sportId = sportId;
    }
}
