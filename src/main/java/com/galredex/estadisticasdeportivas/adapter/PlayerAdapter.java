package com.galredex.estadisticasdeportivas.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ListAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.galredex.estadisticasdeportivas.R;
import com.galredex.estadisticasdeportivas.database.DatabaseHelper;
import com.galredex.estadisticasdeportivas.image.RoundedImageView;
import com.galredex.estadisticasdeportivas.model.PlayerViewModel;
import com.galredex.estadisticasdeportivas.player.PlayerFragment;

import java.io.File;
import java.util.List;

/**
 * Adaptador para la vista de jugadores disponibles
 */
public class PlayerAdapter extends BaseAdapter {
	private List<PlayerViewModel> players;
	Context context;
	private LayoutInflater inflater = null;
	private boolean addAlertEnabled;
	private boolean editAlertEnabled;
	private boolean removeAlertEnabled;
	private long teamId;
	PlayerFragment playerFragment;

	/**
	 * Constructor
	 * 
	 * @param context
	 *            Contexto
	 * @param players
	 *            Lista de jugadores
	 * @param teamId
	 *            Id del equipo
	 * @param playerFragment
	 *            Fragmento de jugadores disponibles
	 */
	public PlayerAdapter(Context context, List<PlayerViewModel> players,
			long teamId, PlayerFragment playerFragment) {
		this.context = context;
		// The list is held by reference. refreshPlayers clears and refills this same list, which
		// must be mutable.
		this.players = players;
		this.inflater = LayoutInflater.from(this.context);
		this.teamId = teamId;
		this.playerFragment = playerFragment;

		SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(context);
		// The preferences are read once, at construction, with every alert off when its key is
		// absent. For the same keys, MatchAdapter defaults the edit and remove alerts to on.
		setAddAlertEnabled(pref.getBoolean("alertAdd", false));
		setEditAlertEnabled(pref.getBoolean("alertEdit", false));
		setRemoveAlertEnabled(pref.getBoolean("alertRemove", false));
	}

	@Override
	public int getCount() {
		return players.size();
	}

	@Override
	public Object getItem(int position) {
		return players.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row ids are player ids, and showRemovePlayerDialog works on that id rather than on a
		// position.
		return players.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ViewHolder holder = null;
		// A new row is inflated only when no recycled view is offered. Otherwise the cached holder
		// is reused.
		if (convertView == null) {
			vi = inflater.inflate(R.layout.row_list_view_player, parent, false);
			holder = new ViewHolder();
			holder.photoPlayerImageView = (RoundedImageView) vi
					.findViewById(R.id.photoPlayerImageView);
			holder.playerName = (TextView) vi.findViewById(R.id.playerNameTextView);
			holder.playerPosition = (TextView) vi.findViewById(R.id.positionNameTextView);
			holder.actionImageButton= (ImageButton) vi.findViewById(R.id.actionImageButton);
			vi.setTag(holder);
		} else
			holder = (ViewHolder) vi.getTag();

		final PlayerViewModel player = players.get(position);
		
		if(player.getPhotoPath() == null){
			// A player without a photo path gets the generic person icon. This also clears any
			// photo a recycled row was showing.
			holder.photoPlayerImageView.setImageResource(R.drawable.ic_action_person);
		} else {
			// ImageView skips reloading when it is given the Uri it already holds. Clearing it
			// first forces the file to be read again, so a photo overwritten at the same path
			// shows its new contents.
			holder.photoPlayerImageView.setImageURI(null);
			holder.photoPlayerImageView.setImageURI(Uri.fromFile(new File(
					player.getPhotoPath())));
		}
		holder.playerName.setText(player.getName());
		holder.playerPosition.setText(player.getPositionName());

		// The listener is replaced on every bind. A recycled row's button therefore acts on the
		// player now shown, held in the final variable.
		holder.actionImageButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				showActionsDialog(player);
			}
		});

		return vi;
	}

	/**
	 * Recarga la lista de jugadores desde la BD
	 */
	public void refreshPlayers() {
		this.players.clear();
		DatabaseHelper db = new DatabaseHelper(context);
		this.players.addAll(db.getAllPlayers(getTeamId()));
		notifyDataSetChanged();
	}

	/**
	 * Muestra un diálogo para confirmar el borrado de un jugador
	 * 
	 * @param playerId
	 *            Identificador del jugador a borrar
	 */
	public void showRemovePlayerDialog(final long playerId) {
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);
		dialogBuilder.setTitle(R.string.delete_player_dialog_title);
		dialogBuilder.setMessage(R.string.delete_player_dialog_message);
		dialogBuilder.setPositiveButton(R.string.dialog_positive_button_label,
				new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {

						DatabaseHelper db = new DatabaseHelper(context);
						// A count above zero is taken as success. A zero count always shows the
						// failure toast, whatever the alert setting.
						int res = db.disablePlayer(playerId);
						if (res > 0) {
							// The list is reloaded from the database first. The fragment then
							// deletes the player's photo, if any.
							refreshPlayers();
							playerFragment.removePhotoOfPlayerIfExists(playerId);
							// The success toast appears only when the remove alert is enabled.
							// Failure is always reported.
							if (isRemoveAlertEnabled()) {
								Toast.makeText(
										context,
										R.string.delete_player_dialog_removed,
										Toast.LENGTH_LONG).show();
							}
						} else {
							Toast.makeText(
									context,
									R.string.delete_player_dialog_removed_no_ok,
									Toast.LENGTH_LONG).show();
						}
					}
				});

		// A null listener makes the negative button simply dismiss the dialog.
		dialogBuilder.setNegativeButton(R.string.dialog_negative_button_label,
				null);
		dialogBuilder.show();
	}

	/**
	 * Muestra el diálogo de edición de jugador
	 * 
	 * @param player
	 *            Jugador a editar
	 */
	public void showEditPlayerDialog(PlayerViewModel player) {
		// Editing is handed to the fragment. This adapter does not reload its list here.
		playerFragment.showEditPlayerDialog(player);
	}

	/**
	 * Muestra un mensaje en un Toast
	 * 
	 * @param stringResource
	 *            Id del recurso con el que sacar el texto del mensaje
	 */
	public void showToast(int stringResource) {
		Toast.makeText(context, stringResource, Toast.LENGTH_LONG).show();
	}

	/**
	 * Devuelve el id del equipo al que pertenecen los jugadores de la lista
	 * 
	 * @return Id del equipo al que pertenecen los jugadores
	 */
	public long getTeamId() {
		return teamId;
	}

	/**
	 * Actualiza el id del equipo al que pertenecen los jugadores de la lista
	 * 
	 * @param teamId
	 *            Id del equipo al que pertencen los jugadores
	 */
	public void setTeamId(long teamId) {
		// Only the id changes here. The rows stay as they are until refreshPlayers runs.
		this.teamId = teamId;
	}

	/**
	 * Muestra el diálogo de acciones para un jugador
	 * 
	 * @param player
	 *            Jugador
	 */
	public void showActionsDialog(final PlayerViewModel player) {

		// Obtenemos los ítems
		final String itemEdit = context.getString(R.string.options_player_edit);
		final String itemDelete = context
				.getString(R.string.options_player_delete);

		// The items and the icons are paired by index, so both arrays must keep the same order and
		// length.
		final String[] items = new String[] { itemEdit, itemDelete };

		// Obtenemos los iconos
		final Integer[] icons = new Integer[] { R.drawable.ic_action_edit,
				R.drawable.ic_action_discard };

		// Preparamos el adaptador
		ListAdapter adapter = new ArrayAdapterWithIcon(context, items, icons);

		// Muestra un cuadro de diálogo con listado y selección
		AlertDialog.Builder builder = new AlertDialog.Builder(context);

		// Asignamos el adaptador
		builder.setAdapter(adapter, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int item) {
				// Tratamos la opción seleccionada
				if (items[item].equals(itemEdit)) {
					showEditPlayerDialog(player);
				} else if (items[item].equals(itemDelete)) {
					showRemovePlayerDialog(player.getId());
				}
			}
		});

		// Establecemos el título
		builder.setTitle(context.getString(R.string.options_player_title));

		// Añadimos el botón de cancelar
		builder.setNegativeButton(R.string.dialog_negative_button_label, null);

		// Mostramos el cuadro de diálogo
		builder.show();
	}

	/**
	 * Indica si se muestra una alerta cuando se añade un jugador
	 * 
	 * @return true si se muestra la alerta, false en caso contrario
	 */
	public boolean isAddAlertEnabled() {
		return addAlertEnabled;
	}

	/**
	 * Indica si se quiere mostrar una alerta cuando se añade un jugador
	 * 
	 * @param addAlertEnabled
	 *            true si se quiere mostrar la alerta, false en caso contrario
	 */
	public void setAddAlertEnabled(boolean addAlertEnabled) {
		this.addAlertEnabled = addAlertEnabled;
	}

	/**
	 * Indica si se muestra una alerta cuando se edita un jugador
	 * 
	 * @return true si se muestra la alerta, false en caso contrario
	 */
	public boolean isEditAlertEnabled() {
		return editAlertEnabled;
	}

	/**
	 * Indica si se quiere mostrar una alerta cuando se edita un jugador
	 * 
	 * @param editAlertEnabled
	 *            true si se quiere mostrar la alerta, false en caso contrario
	 */
	public void setEditAlertEnabled(boolean editAlertEnabled) {
		this.editAlertEnabled = editAlertEnabled;
	}

	/**
	 * Indica si se muestra una alerta cuando se borra un jugador
	 * 
	 * @return true si se muestra la alerta, false en caso contrario
	 */
	public boolean isRemoveAlertEnabled() {
		return removeAlertEnabled;
	}

	/**
	 * Indica si se quiere mostrar una alerta cuando se borra un jugador
	 * 
	 * @param removeAlertEnabled
	 *            true si se quiere mostrar la alerta, false en caso contrario
	 */
	public void setRemoveAlertEnabled(boolean removeAlertEnabled) {
		this.removeAlertEnabled = removeAlertEnabled;
	}

	/**
	 * The holder caches the row's child views so rebinding avoids findViewById lookups.
	 */
	private class ViewHolder {
		public RoundedImageView photoPlayerImageView;
		public TextView playerName;
		public TextView playerPosition;
		public ImageButton actionImageButton;
	}
}
