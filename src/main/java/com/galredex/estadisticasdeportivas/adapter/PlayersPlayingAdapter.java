/*
 * Backs a list view whose rows show a player's photo, name and position name, for choosing who
 * plays in a match. Each row layout is inflated once and then recycled: a ViewHolder stored in the
 * view's tag keeps the looked-up child views, so later calls to getView only rebind data. The
 * caller's list is kept, not copied, and this adapter never changes it, so the owner must call
 * notifyDataSetChanged after editing it. One entry, the one whose id equals Player.OPPONENT_ID,
 * stands for the opposing side and is drawn with a group icon.
 */
package com.galredex.estadisticasdeportivas.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galredex.estadisticasdeportivas.R;
import com.galredex.estadisticasdeportivas.database.model.Player;
import com.galredex.estadisticasdeportivas.image.RoundedImageView;
import com.galredex.estadisticasdeportivas.model.PlayerViewModel;

import java.io.File;
import java.util.List;

/**
 * Adaptador para la vista de jugadores en el diálogo de edición o creación de
 * partidos
 */
public class PlayersPlayingAdapter extends BaseAdapter {
	/**
	 * Held by reference, so any change made by the owner of this list shows up here after
	 * notifyDataSetChanged.
	 */
	private List<PlayerViewModel> players;
	Context context;
	private LayoutInflater inflater = null;

	/**
	 * Constructor
	 * 
	 * @param context
	 *            Contexto
	 * @param players
	 *            Lista de jugadores
	 */
	public PlayersPlayingAdapter(Context context, List<PlayerViewModel> players) {
		this.context = context;
		this.players = players;
		this.inflater = LayoutInflater.from(this.context);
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
		// The item id is the player id, so the opponent entry reports Player.OPPONENT_ID.
		return players.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ViewHolder holder = null;
		// Only a recycled view built by this method carries a ViewHolder tag, so the cast in the
		// else branch depends on the list view handing back rows from this adapter.
		if (convertView == null) {
			vi = inflater.inflate(R.layout.row_list_view_players_playing, parent, false);
			holder = new ViewHolder();
			holder.photoPlayerImageView = (RoundedImageView) vi.findViewById(R.id.photoPlayerImageView);
			holder.playerNameTextView = (TextView) vi.findViewById(R.id.playerNameTextView);
			holder.playerPosition = (TextView) vi.findViewById(R.id.positionNameTextView);
			vi.setTag(holder);
		} else
			holder = (ViewHolder) vi.getTag();
		final PlayerViewModel player = players.get(position);
		// The opponent check comes first, so that entry gets the group icon even if it also has a
		// photo path.
		if (player.getId() == Player.OPPONENT_ID) {
			holder.photoPlayerImageView.setImageResource(R.drawable.ic_action_group);
		} else if (player.getPhotoPath() == null) {
			holder.photoPlayerImageView.setImageResource(R.drawable.ic_action_person);
		} else {
			// The photo path is read as a local file path and turned into a file URI.
			holder.photoPlayerImageView.setImageURI(Uri
					.fromFile(new File(player.getPhotoPath())));
		}
		holder.playerNameTextView.setText(player.getName());
		holder.playerPosition.setText(player.getPositionName());

		return vi;
	}

	private class ViewHolder {
		public RoundedImageView photoPlayerImageView;
		public TextView playerNameTextView;
		public TextView playerPosition;
	}
}
