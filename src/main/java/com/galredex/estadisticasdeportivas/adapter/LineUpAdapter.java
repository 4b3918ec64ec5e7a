/*
 * Lists players with their photo, name and position, and a check box that marks each player as
 * part of a line-up. The selected ids live in the host activity's collection returned by
 * getLineUpPlayerId, not in this adapter, so the context must be a LineUpActivity. Binding reads
 * that collection to set each box, and a click adds or removes the player's id directly in it.
 */
package com.galredex.estadisticasdeportivas.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.galredex.estadisticasdeportivas.R;
import com.galredex.estadisticasdeportivas.image.RoundedImageView;
import com.galredex.estadisticasdeportivas.lineUp.LineUpActivity;
import com.galredex.estadisticasdeportivas.model.PlayerViewModel;

import java.io.File;
import java.util.List;

public class LineUpAdapter extends BaseAdapter {
    Context context;
    private List<PlayerViewModel> players;
    private LayoutInflater inflater = null;

    public LineUpAdapter(Context context, List<PlayerViewModel> players) {
        this.context = context;
        this.players = players;
        this.inflater = LayoutInflater.from(this.context);
    }

    public int getCount() {
        return players.size();
    }

    public Object getItem(int position) {
        return players.get(position);
    }

    public long getItemId(int position) {
        return players.get(position).getId();
    }

    /**
     * Recycles convertView and its cached holder when given; otherwise a row is inflated and its
     * views cached as the tag.
     */
    public View getView(int position, View convertView, ViewGroup parent) {
        View vi = convertView;
        ViewHolder holder;
        if (convertView == null) {
            vi = inflater.inflate(R.layout.row_list_view_line_up, parent, false);
            holder = new ViewHolder();
            holder.photoPlayerImageView = (RoundedImageView) vi.findViewById(R.id.photoPlayerImageView);
            holder.playerNameTextView = (TextView) vi.findViewById(R.id.playerNameTextView);
            holder.playerPosition = (TextView) vi.findViewById(R.id.positionNameTextView);
            holder.playerInLineUpCheck = (CheckBox) vi.findViewById(R.id.playerInLineUpCheck);

            vi.setTag(holder);
        }
        else {
            holder = (ViewHolder) vi.getTag();
        }

        PlayerViewModel player = players.get(position);
        // A null photo path shows the default person icon; otherwise the image is loaded from the
        // file at that path through a file URI.
        if (player.getPhotoPath() == null) {
            holder.photoPlayerImageView.setImageResource(R.drawable.ic_action_person);
        } else {
            holder.photoPlayerImageView.setImageURI(Uri.fromFile(new File(player.getPhotoPath())));
        }
        holder.playerNameTextView.setText(player.getName());
        holder.playerPosition.setText(player.getPositionName());

        // A recycled row shows whether its own player is in the line-up.
        holder.playerInLineUpCheck.setChecked(
                ((LineUpActivity) context).getLineUpPlayerId().contains(player.getId()));
        // The check box id holds the row position so the listener can find the player
        holder.playerInLineUpCheck.setId(position);
        holder.playerInLineUpCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position comes from the id set during binding; for example, a box bound at
                // position 3 has id 3 and looks up players.get(3).
                long playerId = players.get(v.getId()).getId();
                // The CheckBox has already toggled when onClick runs, so isChecked is the new
                // state.
                boolean isChecked = ((CheckBox) v).isChecked();
                LineUpActivity lineUpActivity = (LineUpActivity) LineUpAdapter.this.context;

                if (isChecked) {
                    lineUpActivity.getLineUpPlayerId().add(Long.valueOf(playerId));
                }
                else {
                    // Boxing to Long makes this remove the value itself; on a List, a primitive
                    // argument would instead select remove(int) and remove by index.
                    lineUpActivity.getLineUpPlayerId().remove(Long.valueOf(playerId));
                }
            }
        });

        return vi;
    }

    /**
     * Views of one row, cached as its tag so findViewById runs once per inflated row.
     */
    private class ViewHolder {
        public RoundedImageView photoPlayerImageView;
        public TextView playerNameTextView;
        public TextView playerPosition;
        public CheckBox playerInLineUpCheck;
    }
}
