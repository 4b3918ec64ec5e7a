/*
 * Shows the positions of one sport as list rows, each with a name and an action button that opens
 * an edit/delete menu. Edits and deletions are written through DatabaseHelper, and on success
 * refreshPositions reloads the whole list for the stored sport id and tells the list view to
 * redraw. The row list is held by reference, so each reload clears and refills the caller's own
 * list. Alert flags read from the default shared preferences at construction decide whether
 * success toasts appear, while failure toasts always show.
 */
package com.galredex.estadisticasdeportivas.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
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
import com.galredex.estadisticasdeportivas.database.model.Position;
import com.galredex.estadisticasdeportivas.model.PositionViewModel;

import java.util.List;

public class PositionAdapter extends BaseAdapter {

    /**
     * Shared by inflation, database access, dialogs and toasts.
     */
    Context context;
    private LayoutInflater inflater = null;
    private List<PositionViewModel> positions;

    /**
     * Sport whose positions are listed; both reload calls in this class pass this value after an
     * edit or a removal.
     */
    private long sportId;

    /**
     * Loaded once in the constructor, so later preference changes reach this adapter only through
     * the setters.
     */
    private boolean addAlertEnabled;
    private boolean editAlertEnabled;
    private boolean removeAlertEnabled;

    public PositionAdapter(Context applicationContext, List<PositionViewModel> positions, long sportId) {
        this.context = applicationContext;
        this.positions = positions;
        inflater = LayoutInflater.from(this.context);
        this.sportId = sportId;

        // Missing keys read as false, so success toasts stay hidden until the preferences are set.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(applicationContext);
        this.setAddAlertEnabled(pref.getBoolean("alertAdd", false));
        this.setEditAlertEnabled(pref.getBoolean("alertEdit", false));
        this.setRemoveAlertEnabled(pref.getBoolean("alertRemove", false));

    }

    @Override
    public int getCount() {
        return positions.size();
    }

    @Override
    public Object getItem(int position) {
        return positions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are the database ids of the view models, not list indexes.
        return positions.get(position).getId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        // Rows are recycled: a row is inflated and its views cached in a tag-held ViewHolder only
        // when convertView is null, and recycled rows reuse the cached views instead of calling
        // findViewById on each bind.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_list_view_position, parent, false);
            holder = new ViewHolder();

            holder.positionName  = (TextView) convertView.findViewById(R.id.positionNameTextView);
            holder.actionImageButton = (ImageButton) convertView.findViewById(R.id.actionImageButton);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final PositionViewModel mPosition = positions.get(position);

        // Text and listener are set on every bind because a recycled row still carries the
        // previous item's values; the listener captures this row's view model.
        holder.positionName.setText(mPosition.getName());
        holder.actionImageButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showActionsDialog(mPosition);
                    }
                });

        return convertView;
    }

    /**
     * Clearing before addAll keeps rows from being duplicated, and notifyDataSetChanged makes the
     * list view call getView again for the new contents. The list changed here is the same object
     * passed to the constructor.
     */
    public void refreshPositions(long sportId) {
        positions.clear();
        DatabaseHelper db = new DatabaseHelper(context);
        positions.addAll(db.getAllPositions(sportId));
        notifyDataSetChanged();
    }

    /**
     * Mostrar un dialogo al usuario para confirmar que desea eliminar una posicion
     */
    public void showRemovePositionDialog(final long positionId) {

        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setTitle(R.string.delete_position_dialog_title);
        dialogBuilder.setMessage(R.string.delete_position_dialog_message);
        dialogBuilder.setPositiveButton(R.string.dialog_positive_button_label,
                new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which) {
                        DatabaseHelper db = new DatabaseHelper(context);
                        // Deletion is refused while any player has this position, with a toast and
                        // no database write.
                        int playersWithThisPositionAssigned = db.countPlayersByPosition(positionId);
                        if (playersWithThisPositionAssigned > 0) {
                            Toast.makeText(context, R.string.delete_position_dialog_removed_no_ok_player_assigned, Toast.LENGTH_LONG).show();
                        } else {
                            int res = db.removePosition(positionId);
                            // A positive result counts as removed; zero or less shows the failure
                            // toast, which appears whatever the alert flag says.
                            if (res > 0) {
                                refreshPositions(getSportId());

                                if (isRemoveAlertEnabled()) {
                                    Toast.makeText(context, R.string.delete_position_dialog_removed, Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(context, R.string.delete_position_dialog_removed_no_ok, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });
        // A null listener lets the negative button simply close the dialog.
        dialogBuilder.setNegativeButton(R.string.dialog_negative_button_label, null);
        dialogBuilder.show();
    }

    /**
     * Mostrar un dialogo al usuario para introducir el nombre modificado de la posicion
     */
    public void showEditPositionDialog(final PositionViewModel position) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setTitle(R.string.modify_position_dialog_title);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        int padding = context.getResources().getDimensionPixelSize(R.dimen.layout_dialog_padding);
        layout.setPadding(padding, padding, padding, padding);

        TextView titlePositionName = new TextView(context);
        titlePositionName.setText(R.string.modify_position_dialog_input_name_label);
        layout.addView(titlePositionName);

        final EditText positionNameInput = new EditText(context);
        positionNameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        layout.addView(positionNameInput);

        // The field is prefilled with the current name so the user edits it rather than retyping
        // it.
        positionNameInput.setText(position.getName());

        dialogBuilder.setView(layout);

        // These null listeners only make the buttons exist. The real listeners are attached after
        // show(), because getButton returns null before the dialog is shown, and a listener set on
        // the button itself keeps the dialog open when validation fails.
        dialogBuilder.setPositiveButton(R.string.dialog_positive_button_label, null);
        dialogBuilder.setNegativeButton(R.string.dialog_negative_button_label, null);
        final AlertDialog dialog = dialogBuilder.create();
        dialog.show();
        dialog.getButton(Dialog.BUTTON_POSITIVE).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        String newNameOfPosition = positionNameInput.getText().toString();

                        if (validateModifyPosition(newNameOfPosition)) {
                            DatabaseHelper db = new DatabaseHelper(context);

                            // The sport id comes from the view model, not from the adapter field.
                            Position positionModified = new Position(position.getId(), newNameOfPosition, position.getSportId());

                            int res = db.updatePosition(positionModified);
                            if (res > 0) {

                                refreshPositions(getSportId());

                                if (isEditAlertEnabled()) {
                                    Toast.makeText(context, R.string.modify_position_dialog_modified, Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(context, R.string.modify_position_dialog_modified_no_ok, Toast.LENGTH_LONG).show();
                            }

                            // Reached for both update outcomes, but only after validation passed;
                            // an empty name keeps the dialog open for correction.
                            dialog.dismiss();
                        }
                    }
                });
        dialog.getButton(Dialog.BUTTON_NEGATIVE).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.dismiss();
                    }
                });
    }

    public void showToast(int messageResId) {
        Toast.makeText(context, messageResId, Toast.LENGTH_LONG).show();
    }

    /**
     * Only a null or zero-length name fails, showing a toast; the text is not trimmed, so a name
     * made of spaces passes.
     */
    public boolean validateModifyPosition(String positionName) {
        boolean positionValid = true;

        if (TextUtils.isEmpty(positionName)) {
            showToast(R.string.modify_position_dialog_input_name_not_validated);
            positionValid = false;
        }

        return positionValid;
    }

    public long getSportId() {
        return sportId;
    }

    /**
     * Later reloads use the new id; the rows already shown stay until the next refresh.
     */
    public void setSportId(long sportId) {
        this.sportId = sportId;
    }

    /**
     * The menu lists edit and delete with matching icons through ArrayAdapterWithIcon. A tapped
     * entry is identified by comparing its label with the two strings, checking edit first, so
     * items and icons must stay in the same order.
     */
    public void showActionsDialog(final PositionViewModel position) {
        final String itemEdit = context.getString(R.string.options_position_edit);
        final String itemDelete = context.getString(R.string.options_position_delete);
        final String[] items = {itemEdit, itemDelete};
        final Integer[] icons = {R.drawable.ic_action_edit, R.drawable.ic_action_discard};
        ListAdapter adapter = new ArrayAdapterWithIcon(context, items, icons);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals(itemEdit)) {
                    showEditPositionDialog(position);
                } else if(items[item].equals(itemDelete)) {
                    showRemovePositionDialog(position.getId());
                }
            }
        });
        builder.setTitle(context.getString(R.string.options_position_title));
        // Cancel with a null listener just closes the menu.
        builder.setNegativeButton(R.string.dialog_negative_button_label, null);
        builder.show();
    }

    public boolean isAddAlertEnabled() {
        return addAlertEnabled;
    }

    public void setAddAlertEnabled(boolean addAlertEnabled) {
        this.addAlertEnabled = addAlertEnabled;
    }

    public boolean isEditAlertEnabled() {
        return editAlertEnabled;
    }

    public void setEditAlertEnabled(boolean editAlertEnabled) {
        this.editAlertEnabled = editAlertEnabled;
    }

    public boolean isRemoveAlertEnabled() {
        return removeAlertEnabled;
    }

    public void setRemoveAlertEnabled(boolean removeAlertEnabled) {
        this.removeAlertEnabled = removeAlertEnabled;
    }

    /**
     * Caches a row's child views so recycled rows skip findViewById.
     */
    private class ViewHolder {
        public TextView positionName;
        public ImageButton actionImageButton;
    }
}
