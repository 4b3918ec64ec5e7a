/*
 * Lists the actions of one sport in a ListView and lets the user rename or remove each one through
 * dialogs. Each row's image button opens showActionsDialog, whose two entries lead to
 * showEditActionDialog or showRemoveActionDialog. After a successful database write, both call
 * refreshActions, which reloads the shared list in place for the stored sportId and notifies the
 * view. Three alert flags, read once from the default shared preferences at construction, decide
 * whether a success toast is shown; failure toasts always appear.
 */
package com.galredex.estadisticasdeportivas.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.galredex.estadisticasdeportivas.R;
import com.galredex.estadisticasdeportivas.database.DatabaseHelper;
import com.galredex.estadisticasdeportivas.database.model.Action;
import com.galredex.estadisticasdeportivas.model.ActionViewModel;

import java.util.List;

public class ActionAdapter  extends BaseAdapter {
    Context context;

    /**
     * Held by reference, not copied, because refreshActions clears and refills this same object,
     * so a caller holding the list sees each reload too.
     */
    private List<ActionViewModel> actions;
    private LayoutInflater inflater = null;

    /**
     * Sport whose actions are fetched on every reload after an edit or removal; setSportId changes
     * which sport the next reload fetches.
     */
    private long sportId;

    private boolean addAlertEnabled;
    private boolean editAlertEnabled;
    private boolean removeAlertEnabled;

    public ActionAdapter(Context context, List<ActionViewModel> actions, long sportId) {
        this.context = context;
        this.actions = actions;
        this.inflater = LayoutInflater.from(this.context);
        this.sportId= sportId;

        // Each flag is false when its key is absent and is read only here, so a later preference
        // change affects adapters built afterwards or values pushed through the setters.
        SharedPreferences pref =
                PreferenceManager.getDefaultSharedPreferences(context);
        setAddAlertEnabled(pref.getBoolean("alertAdd", false));
        setEditAlertEnabled(pref.getBoolean("alertEdit",false));
        setRemoveAlertEnabled(pref.getBoolean("alertRemove",false));
    }

    public int getCount() {
        return this.actions.size();
    }

    public Object getItem(int position) {
        return this.actions.get(position);
    }

    public long getItemId(int position) {
        return this.actions.get(position).getId();
    }

    /**
     * Rows are recycled: a row is inflated and its child views cached in a ViewHolder tag only
     * when convertView is null, otherwise the cached holder is reused; every field is then
     * rebound, so no text from a previous item stays behind.
     */
    public View getView(final int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder;
        if (convertView == null) {
            vi = inflater.inflate(R.layout.row_list_view_action, parent, false);
            holder = new ViewHolder();
            holder.actionName = (TextView) vi.findViewById(R.id.actionNameTextView);
            holder.actionType = (TextView) vi.findViewById(R.id.actionTypeTextView);
            holder.actionValue = (TextView) vi.findViewById(R.id.actionValueTextView);
            holder.actionImageButton = (ImageButton) vi.findViewById(R.id.actionImageButton);
            vi.setTag(holder);
        }  else {
            holder = (ViewHolder) vi.getTag();
        }

        // Captured as final so the listener set below opens the menu for the item bound now; the
        // listener is replaced on every bind, so a recycled row never acts on its old item.
        final ActionViewModel mAction = actions.get(position);

        holder.actionName.setText(mAction.getName());
        // getActionTypeDescription maps the numeric type to a string resource id, which
        // context.getString turns into the localized label.
        holder.actionType.setText(context.getString(ActionViewModel.getActionTypeDescription(mAction.getType())));
        // Shown as the localized label, then ": ", then the value; for example, a label "Value"
        // and value 3 give "Value: 3".
        holder.actionValue.setText(context.getString(R.string.list_view_action_value_label) + ": " + mAction.getValue());

        holder.actionImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showActionsDialog(mAction);
            }
        });


        return vi;
    }

    /**
     * Clears the list before adding the reloaded rows, so entries are replaced rather than
     * appended; notifyDataSetChanged then makes the ListView call getView again. A new
     * DatabaseHelper is built on each call.
     */
    public void refreshActions(long sportId){
        this.actions.clear();
        DatabaseHelper db = new DatabaseHelper(this.context);
        this.actions.addAll(db.getAllActions(sportId));
        this.notifyDataSetChanged();
    }

    /**
     * Asks for confirmation before calling disableAction. A result above zero counts as success
     * and triggers a reload, while zero or less shows the failure toast. The negative button has
     * no listener, so it only closes the dialog.
     */
    public void showRemoveActionDialog(final long actionId) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.context);
        dialogBuilder.setTitle(R.string.delete_action_dialog_title);
        dialogBuilder.setMessage(R.string.delete_action_dialog_message);

        dialogBuilder.setPositiveButton(R.string.dialog_positive_button_label, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                DatabaseHelper db = new DatabaseHelper(ActionAdapter.this.context);
                int res = db.disableAction(actionId);

                if (res > 0) {
                    // Reloads with the adapter's current sportId, read at click time rather than
                    // when the dialog was opened.
                    refreshActions(getSportId());
                    if (isRemoveAlertEnabled()) {
                        Toast.makeText(context,R.string.delete_action_dialog_removed, Toast.LENGTH_LONG).show();
                    }
                }else{
                    Toast.makeText(context, R.string.delete_action_dialog_removed_no_ok,
                            Toast.LENGTH_LONG).show();
                }




            }
        });

        dialogBuilder.setNegativeButton(R.string.dialog_negative_button_label, null);

        dialogBuilder.show();

    }

    /**
     * Builds a vertical layout holding a label and a name field prefilled with the current name,
     * and places it inside the dialog.
     */
    public void showEditActionDialog(final ActionViewModel action){
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(this.context);
        dialogBuilder.setTitle(R.string.modify_action_dialog_title);

        LinearLayout layout = new LinearLayout(this.context);
        layout.setOrientation(LinearLayout.VERTICAL);

        int padding = this.context.getResources().getDimensionPixelSize(R.dimen.layout_dialog_padding);
        layout.setPadding(padding, padding, padding, padding);

        TextView titleActionName = new TextView(this.context);
        titleActionName.setText(R.string.modify_action_dialog_input_name_label);

        layout.addView(titleActionName);

        final EditText actionNameInput = new EditText(this.context);
        actionNameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        layout.addView(actionNameInput);

        actionNameInput.setText(action.getName());
        dialogBuilder.setView(layout);


        // Listeners are null here and attached after show(), because a listener set through the
        // builder would close the dialog even when validation fails; the button's own
        // OnClickListener keeps the dialog open.
        dialogBuilder.setPositiveButton(R.string.dialog_positive_button_label, null);
        dialogBuilder.setNegativeButton(R.string.dialog_negative_button_label, null);

        final AlertDialog dialog = dialogBuilder.create();
        // getButton returns the buttons only once the dialog has been shown, so show() must come
        // before the listeners below.
        dialog.show();
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String newNameOfAction = actionNameInput.getText().toString();
                if (validateModifyAction(newNameOfAction)) {
                    DatabaseHelper db = new DatabaseHelper(ActionAdapter.this.context);
                    // Built from the existing id and the new name only.
                    Action actionModified = new Action(action.getId(),newNameOfAction);


                    int res = db.updateAction(actionModified);

                    if (res > 0) {
                        refreshActions(getSportId());
                        if (isEditAlertEnabled()) {
                            Toast.makeText(context, R.string.modify_action_dialog_modified_ok,
                                    Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(context, R.string.modify_action_dialog_modified_no_ok,
                                Toast.LENGTH_LONG).show();
                    }


                    // Reached only for a valid name, so the dialog closes after any update
                    // attempt, whether it succeeded or failed; an empty name leaves the dialog
                    // open with the entered text.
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

    public void showToast(int resId) {
        Toast.makeText(ActionAdapter.this.context,resId, Toast.LENGTH_LONG).show();
    }

    /**
     * Returns false and shows a toast when the name is null or zero-length according to
     * TextUtils.isEmpty; a name of only spaces passes.
     */
    public boolean validateModifyAction(String actionName) {
        boolean valid = true;

        if (TextUtils.isEmpty(actionName)) {
            showToast(R.string.modify_action_dialog_input_name_not_validated);
            valid = false;
        }
        return valid;
    }

    /**
     * Cached child views of one row, stored as the row's tag so findViewById runs once per
     * inflated row.
     */
    private class ViewHolder {
        public TextView actionName;
        public TextView actionType;
        public TextView actionValue;
        public ImageButton actionImageButton;
    }

    public long getSportId() {
        return sportId;
    }

    public void setSportId(long sportId) {
        this.sportId = sportId;
    }

    /**
     * Offers edit and delete in a list dialog whose rows come from ArrayAdapterWithIcon, given the
     * labels and icon ids in the same order.
     */
    public void showActionsDialog(final ActionViewModel action) {

       final String itemEdit = context.getString(R.string.options_action_edit);

        final String itemDelete = context.getString(R.string.options_action_delete);



        final String[] items  = {itemEdit,itemDelete};
        final Integer[] icons = {R.drawable.ic_action_edit,R.drawable.ic_action_discard};

        ListAdapter adapter = new ArrayAdapterWithIcon(context, items, icons);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int item) {
                // The tapped row is matched by its label text, not its index; a label equal to
                // neither string does nothing.
                if (items[item].equals(itemEdit)) {
                    showEditActionDialog(action);
                } else if (items[item].equals(itemDelete)) {
                    showRemoveActionDialog(action.getId());
                }
            }
        });
        builder.setTitle(context.getString(R.string.options_action_title));

        builder.setNegativeButton(R.string.dialog_negative_button_label, null);
        builder.show();
    }

    public boolean isAddAlertEnabled() {
        return addAlertEnabled;
    }

    public void setAddAlertEnabled(boolean addAlertEnabled) {
        this.addAlertEnabled = addAlertEnabled;
    }

    /**
     * Read after a successful rename to decide on the success toast.
     */
    public boolean isEditAlertEnabled() {
        return editAlertEnabled;
    }

    public void setEditAlertEnabled(boolean editAlertEnabled) {
        this.editAlertEnabled = editAlertEnabled;
    }

    /**
     * Read after a successful removal to decide on the success toast.
     */
    public boolean isRemoveAlertEnabled() {
        return removeAlertEnabled;
    }

    public void setRemoveAlertEnabled(boolean removeAlertEnabled) {
        this.removeAlertEnabled = removeAlertEnabled;
    }
}
