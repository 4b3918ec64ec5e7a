/*
 * Shows all sports as list rows, each with a round image built from the sport's name and id, the
 * name, and an action button that opens an edit/delete menu. Deletion goes through DatabaseHelper
 * and, on success, refreshSports reloads every sport into the caller's list in place and tells the
 * list view to redraw. Editing validates three fields, updates the sport, and then swaps the
 * fragment in R.id.container for the PositionFragment of that sport, using the FragmentManager
 * given at construction. Alert flags read from the default shared preferences at construction
 * decide whether success toasts show, while failure toasts always show.
 */
package com.galredex.estadisticasdeportivas.adapter;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.support.v4.app.FragmentManager;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.galredex.estadisticasdeportivas.R;
import com.galredex.estadisticasdeportivas.database.DatabaseHelper;
import com.galredex.estadisticasdeportivas.database.model.Sport;
import com.galredex.estadisticasdeportivas.model.SportViewModel;
import com.galredex.estadisticasdeportivas.position.PositionFragment;
import com.galredex.estadisticasdeportivas.util.ImageUtils;

import java.util.List;

public class SportAdapter extends BaseAdapter {

    /**
     * Shared by inflation, database access, dialogs and toasts.
     */
    Context context;
    private LayoutInflater inflater = null;
    /**
     * Held by reference, so refreshSports clears and refills the caller's own list.
     */
    private List<SportViewModel> sports;

    /**
     * Used only after a valid edit, to open the positions screen of the edited sport.
     */
    private FragmentManager fragmentManager;

    /**
     * Loaded once in the constructor, so later preference changes reach this adapter only through
     * the setters.
     */
    private boolean addAlertEnabled;
    private boolean editAlertEnabled;
    private boolean removeAlertEnabled;

    public SportAdapter(Context applicationContext, List<SportViewModel> sports, FragmentManager fragmentManager) {
        this.context = applicationContext;
        this.sports = sports;
        inflater = LayoutInflater.from(this.context);
        this.fragmentManager = fragmentManager;

        // Absent keys read as false, so success toasts stay hidden until the preferences are set.
        SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(applicationContext);
        this.setAddAlertEnabled(pref.getBoolean("alertAdd", false));
        this.setEditAlertEnabled(pref.getBoolean("alertEdit", false));
        this.setRemoveAlertEnabled(pref.getBoolean("alertRemove", false));
    }

    @Override
    public int getCount() {
        return sports.size();
    }

    @Override
    public Object getItem(int position) {
        return sports.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are database ids, not list indexes.
        return sports.get(position).getId();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        final ViewHolder holder;

        // A row is inflated and its three views cached in a tag-held ViewHolder only when nothing
        // can be recycled; recycled rows reuse the cached views.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.row_list_view_sport, parent, false);
            holder = new ViewHolder();

            holder.sportName  = (TextView) convertView.findViewById(R.id.sportNameTextView);
            holder.textDrawable = (ImageView) convertView.findViewById(R.id.textDrawable);
            holder.actionImageButton = (ImageButton) convertView.findViewById(R.id.actionImageButton);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        final SportViewModel sport = sports.get(position);

        // Image, text and listener are all set on every bind, because a recycled row still shows
        // the previous sport. The image is rebuilt from this sport's name and id, and the listener
        // captures this sport.
        holder.textDrawable.setImageDrawable(ImageUtils.getRoundTextDrawable(context, sport.getName(), sport.getId()));
        holder.sportName.setText(sport.getName());
        holder.actionImageButton.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showActionsDialog(sport);
                    }
                });

        return convertView;
    }

    /**
     * Clearing first keeps rows from doubling. The reload fetches every sport, and
     * notifyDataSetChanged triggers a redraw through getView.
     */
    public void refreshSports() {
        sports.clear();
        DatabaseHelper db = new DatabaseHelper(context);
        sports.addAll(db.getAllSports());
        notifyDataSetChanged();
    }

    /**
     * Mostrar un dialogo al usuario para confirmar que desea eliminar un deporte
     */
    public void showRemoveSportDialog(final long sportId) {

        final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setTitle(R.string.delete_sport_dialog_title);
        dialogBuilder.setMessage(R.string.delete_sport_dialog_message);
        dialogBuilder.setPositiveButton(R.string.dialog_positive_button_label,
                new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int which) {
                        DatabaseHelper db = new DatabaseHelper(context);
                        // Deletion is refused while any team belongs to the sport, with a toast
                        // and no database write.
                        int countTeamsOfSport = db.countTeamsBySport(sportId);
                        if (countTeamsOfSport > 0) {
                            Toast.makeText(context, R.string.delete_sport_dialog_removed_no_ok_teams_assigned, Toast.LENGTH_LONG).show();
                        } else {
                            int res = db.removeSport(sportId);
                            // A positive result counts as removed; otherwise the failure toast
                            // shows whatever the alert flag says.
                            if (res > 0) {
                                refreshSports();

                                if (isRemoveAlertEnabled()) {
                                    Toast.makeText(context, R.string.delete_sport_dialog_removed, Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(context, R.string.delete_sport_dialog_removed_no_ok, Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                });
        dialogBuilder.setNegativeButton(R.string.dialog_negative_button_label, null);
        dialogBuilder.show();
    }

    /**
     * Mostrar un dialogo al usuario para introducir el nombre modificado del deporte
     */
    public void showEditSportDialog(final SportViewModel sport) {
        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
        dialogBuilder.setTitle(R.string.modify_sport_dialog_title);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        // getDimensionPixelSize turns the dimension resource into whole pixels for setPadding.
        int padding = context.getResources().getDimensionPixelSize(R.dimen.layout_dialog_padding);
        layout.setPadding(padding, padding, padding, padding);

        TextView titleSportName = new TextView(context);
        titleSportName.setText(R.string.add_sport_dialog_input_name_label);
        layout.addView(titleSportName);

        final EditText sportNameInput = new EditText(context);
        sportNameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        layout.addView(sportNameInput);

        // A single LayoutParams object, with a fixed small width from resources and full height,
        // is shared by both numeric fields.
        LinearLayout.LayoutParams numericParams = new LinearLayout.LayoutParams(
                context.getResources().getDimensionPixelSize(R.dimen.layout_input_numeric_small),
                LinearLayout.LayoutParams.MATCH_PARENT);

        TextView titleMembersPerSide = new TextView(context);
        titleMembersPerSide.setText(R.string.add_sport_dialog_input_members_per_side);
        layout.addView(titleMembersPerSide);

        final EditText memberPerSideInput = new EditText(context);
        memberPerSideInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        memberPerSideInput.setLayoutParams(numericParams);
        layout.addView(memberPerSideInput);

        TextView titleNumberOfParts = new TextView(context);
        titleNumberOfParts.setText(R.string.add_sport_dialog_input_number_of_parts);
        layout.addView(titleNumberOfParts);

        final EditText numberOfPartsInput = new EditText(context);
        numberOfPartsInput.setInputType(InputType.TYPE_CLASS_NUMBER);
        numberOfPartsInput.setLayoutParams(numericParams);
        layout.addView(numberOfPartsInput);

        // Fields are prefilled from the view model. The numbers go through String.valueOf, so for
        // example 11 members and 2 parts show as "11" and "2" and pass validation unchanged.
        sportNameInput.setText(sport.getName());
        memberPerSideInput.setText(String.valueOf(sport.getMembersPerSide()));
        numberOfPartsInput.setText(String.valueOf(sport.getParts()));

        dialogBuilder.setView(layout);

        // These null listeners only create the buttons. The real listeners are attached after
        // show(), since getButton returns null before then, and a listener on the button itself
        // keeps the dialog open when validation fails so the user can correct the input.
        dialogBuilder.setPositiveButton(R.string.dialog_next_button_label, null);
        dialogBuilder.setNegativeButton(R.string.dialog_negative_button_label, null);
        final AlertDialog dialog = dialogBuilder.create();
        dialog.show();
        dialog.getButton(Dialog.BUTTON_POSITIVE).setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // All three values are read as raw text; conversion waits until validation
                        // has passed.
                        String newNameOfSport = sportNameInput.getText().toString();
                        String newMemberPerSide = memberPerSideInput.getText().toString();
                        String newNumberOfParts = numberOfPartsInput.getText().toString();

                        if (validateModifySport(newNameOfSport, newMemberPerSide, newNumberOfParts)) {
                            DatabaseHelper db = new DatabaseHelper(context);

                            // The new Sport carries the view model's id together with the three
                            // edited values.
                            Sport sportModified = new Sport();
                            sportModified.setId(sport.getId());
                            // Both numbers reach parseInt only after validateModifySport() has
                            // confirmed they are not empty and at most nine digits long, and the
                            // number input type lets in digits only.
                            sportModified.setMembersPerSide(Integer.parseInt(newMemberPerSide));
                            sportModified.setName(newNameOfSport);
                            sportModified.setParts(Integer.parseInt(newNumberOfParts));

                            int res = db.updateSport(sportModified);
                            // A positive result counts as updated; zero or less shows the failure
                            // toast whatever the alert flag says.
                            if (res > 0) {

                                if (isEditAlertEnabled()) {
                                    Toast.makeText(context, R.string.modify_sport_dialog_modified, Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(context, R.string.modify_sport_dialog_modified_no_ok, Toast.LENGTH_LONG).show();
                            }

                            // Dismissal and the move to the positions screen happen for both
                            // update outcomes, but only after validation passed. The transaction
                            // then places the PositionFragment for this sport's id into
                            // R.id.container, in place of whatever fragment is there.
                            dialog.dismiss();

                            // Se redirige a la configuracion de posiciones de este deporte
                            fragmentManager
                                    .beginTransaction()
                                    .replace(R.id.container, PositionFragment.newInstance(sport.getId()))
                                    .commit();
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
     * Checks run in order and stop at the first failure, so the user sees one toast at a time.
     * Members per side only has to be non-empty, so "0" passes. Both numbers may have at most nine
     * digits, so that they fit an int. Parts must be at least 1. For example, "Fútbol", "11", "2"
     * is valid, while "Fútbol", "11", "0" is rejected with the parts message.
     */
    public boolean validateModifySport(String sportName, String memberPerSide, String numberOfParts) {
        // Starts false, so only the final branch, reached when every check passes, can return
        // true.
        boolean sportValid = false;

        if (TextUtils.isEmpty(sportName)) {
            showToast(R.string.modify_sport_dialog_input_name_not_validated);
        } else if (TextUtils.isEmpty(memberPerSide) || memberPerSide.length() > 9) {
            showToast(R.string.modify_sport_dialog_input_members_per_side_not_validated);
        } else if (TextUtils.isEmpty(numberOfParts) || numberOfParts.length() > 9) {
            showToast(R.string.modify_sport_dialog_input_number_of_parts_not_validated);
        } else {
            // Parsing cannot overflow because the length check caps the text at nine characters,
            // at most 999999999. For example, "0" parses to 0 and is rejected, while "3" parses to
            // 3 and passes.
            int numberOfPartInt = Integer.parseInt(numberOfParts);
            if (numberOfPartInt <= 0) {
                showToast(R.string.add_sport_dialog_input_number_of_parts_not_validated);
            } else {
                sportValid = true;
            }
        }


        return sportValid;
    }

    /**
     * The menu lists edit and delete with icons through ArrayAdapterWithIcon. A tapped entry is
     * identified by comparing its label with the two strings, checking edit first, so items and
     * icons must stay in the same order.
     */
    public void showActionsDialog(final SportViewModel sport) {
        final String itemEdit = context.getString(R.string.options_sport_edit);
        final String itemDelete = context.getString(R.string.options_sport_delete);
        final String[] items = {itemEdit, itemDelete};
        final Integer[] icons = {R.drawable.ic_action_edit, R.drawable.ic_action_discard};
        ListAdapter adapter = new ArrayAdapterWithIcon(context, items, icons);

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (items[item].equals(itemEdit)) {
                    showEditSportDialog(sport);
                } else if(items[item].equals(itemDelete)) {
                    showRemoveSportDialog(sport.getId());
                }
            }
        });
        builder.setTitle(context.getString(R.string.options_sport_title));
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
        public TextView sportName;
        public ImageView textDrawable;
        public ImageButton actionImageButton;
    }
}
