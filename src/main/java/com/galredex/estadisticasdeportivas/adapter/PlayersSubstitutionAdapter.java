/*
 * Backs a list view of the players who can come on as substitutes, with each row showing only the
 * player's name and photo. It inflates the same row layout as the playing-players list and
 * recycles rows through a ViewHolder kept in the view's tag. Only the name and photo views are
 * bound, so the position text view in that layout is never set here. The caller's list is kept,
 * not copied, and is only read.
 */
package com.galredex.estadisticasdeportivas.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galredex.estadisticasdeportivas.R;
import com.galredex.estadisticasdeportivas.model.PlayerViewModel;

import java.io.File;
import java.util.List;

/**
 * Adaptador para la vista de jugadores disponibles para una sustitución
 */
public class PlayersSubstitutionAdapter extends BaseAdapter {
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
	public PlayersSubstitutionAdapter(Context context,
			List<PlayerViewModel> players) {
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
		return players.get(position).getId();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View vi = convertView;
		ViewHolder holder = null;
		if (convertView == null) {
			// The same layout as the playing-players rows, so both lists look alike.
			vi = inflater.inflate(R.layout.row_list_view_players_playing,
					parent, false);
			holder = new ViewHolder();
			holder.playerNameTextView = (TextView) vi
					.findViewById(R.id.playerNameTextView);
			// A plain ImageView is enough, since only setImageResource and setImageURI are used on
			// it.
			holder.photoPlayerImageView = (ImageView) vi
					.findViewById(R.id.photoPlayerImageView);
			vi.setTag(holder);
		} else
			holder = (ViewHolder) vi.getTag();

		PlayerViewModel player = players.get(position);

		holder.playerNameTextView.setText(player.getName());
		// There is no opponent check here: an entry with a null photo path shows the person icon,
		// and any other entry loads its photo file.
		if (player.getPhotoPath() == null) {
			holder.photoPlayerImageView
					.setImageResource(R.drawable.ic_action_person);
		} else {
			holder.photoPlayerImageView.setImageURI(Uri.fromFile(new File(
					player.getPhotoPath())));
		}
		return vi;
	}

	private class ViewHolder {
		public TextView playerNameTextView;
		public ImageView photoPlayerImageView;
	}
}
