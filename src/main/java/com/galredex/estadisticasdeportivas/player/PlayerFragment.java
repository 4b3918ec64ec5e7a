/*
 * Shows one team's players in a list, and lets the user add or edit a player through dialogs built
 * in code, each with an optional photo. The team and sport ids come from the arguments bundle.
 * onCreateView loads the players from DatabaseHelper into a list that it shares with
 * PlayerAdapter, and loadPlayersInListView refills that same list after each change. A photo comes
 * through a chain: tapping the dialog image calls getPhotoDialog, which starts a camera or gallery
 * activity, and onActivityResult then puts the bitmap into the shared photoOfPlayer view and sets
 * photoAdded. The OK handlers read photoAdded to decide whether to write a PNG named after the
 * player id. Both fields are reset each time a dialog is built, so only the most recently opened
 * dialog's photo is tracked.
 */
package com.galredex.estadisticasdeportivas.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.galredex.estadisticasdeportivas.adapter.PlayerAdapter;
import com.galredex.estadisticasdeportivas.database.DatabaseHelper;
import com.galredex.estadisticasdeportivas.database.model.Player;
import com.galredex.estadisticasdeportivas.image.RoundedImageView;
import com.galredex.estadisticasdeportivas.model.PlayerViewModel;
import com.galredex.estadisticasdeportivas.model.PositionViewModel;
import com.galredex.estadisticasdeportivas.team.TeamFragment;
import com.galredex.estadisticasdeportivas.util.FileUtils;
import com.galredex.estadisticasdeportivas.util.ImageUtils;

import java.io.File;
import java.util.List;

public class PlayerFragment extends Fragment {
	
	/**
	 * The fragment argument representing the section number for this fragment.
	 */
	private static final String ARG_SECTION_NUMBER = "section_number";
	/**
	 * Argument keys under which newInstance stores the ids and from which onCreateView reads them
	 * back.
	 */
	private static final String ARG_TEAM_ID = "team_id";
	private static final String ARG_SPORT_ID = "sport_id";
    /**
     * Request codes that onActivityResult switches on; they must stay distinct, or a result would
     * be routed to the wrong case.
     */
    private static final int REQUEST_CAMERA = 1;
    private static final int SELECT_FILE = 2;
    private static final int CROP = 3;
	/**
	 * The same folder and extension go to FileUtils for both saving and removing, so a player's
	 * photo file is found again only while these two match.
	 */
	private static final String PHOTO_FOLDER = "photoPlayers";
	private static final String PHOTO_EXTENSION = ".png";

	private long teamId;
	private long sportId;
	
	/**
	 * The same list object is handed to PlayerAdapter, so loadPlayersInListView clears and refills
	 * it in place instead of assigning a new list, which the adapter would never see.
	 */
	private List<PlayerViewModel> players;
	private ListView listViewPlayer;
	private PlayerAdapter playerAdapter;
	/**
	 * The image view of the dialog currently open; each dialog build replaces it, and
	 * onActivityResult draws the chosen picture into whatever view is stored here.
	 */
	private RoundedImageView photoOfPlayer;
	/**
	 * True only while photoOfPlayer shows a user photo rather than the placeholder icon; the OK
	 * handlers save a file only when it is true.
	 */
	private boolean photoAdded=false;
	
	/**
	 * teamId and sportId are set as fields and stored in the arguments bundle, which a fragment
	 * that Android recreates reads again in onCreateView.
	 */
	public static PlayerFragment newInstance(long sportId, long teamId) {
		PlayerFragment fragment = new PlayerFragment();
		Bundle args = new Bundle();
		args.putInt(ARG_SECTION_NUMBER, SportCityActivity.SECTION_NUMBER_PLAYER);
		args.putLong(ARG_TEAM_ID, teamId);
		args.putLong(ARG_SPORT_ID, sportId);
		fragment.setArguments(args);
		fragment.setTeamId(teamId);
		fragment.setSportId(sportId);
		return fragment;
	}

	/**
	 * Android recreates fragments through this no-argument constructor, which is why the ids are
	 * also kept in the arguments bundle.
	 */
	public PlayerFragment() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.fragment_player, container, false);
		setTeamId(getArguments().getLong(ARG_TEAM_ID));
		setSportId(getArguments().getLong(ARG_SPORT_ID));
		final DatabaseHelper db = new DatabaseHelper(getActivity());
		
		listViewPlayer = (ListView) rootView.findViewById(R.id.listViewPlayers);
		// Initial load of this team's players; the same list becomes the adapter's data below.
		players = db.getAllPlayers(getTeamId());
		// The adapter receives this fragment and the team id together with the shared list.
		playerAdapter = new PlayerAdapter(getActivity(), players, getTeamId(), this);
		listViewPlayer.setAdapter(playerAdapter);
		
		Button backButton = (Button) rootView.findViewById(R.id.buttonBackFromPlayer);
		backButton.setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {				
				// Replaces this screen with a new TeamFragment without adding to the back stack,
				// so the system back button will not return here.
				getFragmentManager().beginTransaction().replace(R.id.container, TeamFragment.newInstance()).commit();					
			}
		});
		
		Button finishButton = (Button) rootView.findViewById(R.id.buttonFinishFromPlayer);
		finishButton.setOnClickListener(new OnClickListener() {				
			@Override
			public void onClick(View v) {				
				// Same navigation as the back button, preceded by a completion toast.
				showToast(R.string.team_configuration_process_completed);
				getFragmentManager().beginTransaction().replace(R.id.container, TeamFragment.newInstance()).commit();					
			}
		});
		
		FloatingActionButton fab = (FloatingActionButton) rootView.findViewById(R.id.fabPlayer);
		// Ties the floating button to the list's scrolling, so it reacts as the list moves.
		fab.attachToListView(listViewPlayer);
		fab.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				showAddPlayerDialog();
				
			}			
		});
		
		//If list of players is empty then automatically opens the dialog 
		if(players.isEmpty()){
			showAddPlayerDialog();
		}
		return rootView;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		((SportCityActivity) activity).onSectionAttached(SportCityActivity.SECTION_NUMBER_PLAYER);
	}
	
	/**
	 * Builds the add dialog in code: a photo placeholder, a name field and a position spinner
	 * filled from the database for the current sport. The player row is inserted first so that its
	 * new id can name the photo file, and the photo path is written afterwards in a second update.
	 */
	public void showAddPlayerDialog(){
		final DatabaseHelper db = new DatabaseHelper(getActivity());
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		int padding = getResources().getDimensionPixelSize(R.dimen.layout_dialog_padding);
		layout.setPadding(padding, padding, padding, padding);
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
		dialogBuilder.setTitle(R.string.add_player_dialog_title);
	    
	    TextView titlePlayerPhoto = new TextView(getActivity());
	    titlePlayerPhoto.setText(R.string.add_player_dialog_input_photo_label);
	    layout.addView(titlePlayerPhoto);
	    
	    photoOfPlayer = new RoundedImageView(getActivity());
	    photoOfPlayer.setImageResource(R.drawable.ic_action_person);
	    // Clears any photo flag left over from an earlier dialog, so a new player starts without a
	    // photo.
	    setPhotoAdded(false);
	    photoOfPlayer.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getPhotoDialog();				
			}
		});
	    layout.addView(photoOfPlayer);
	    
	    // The same size is used as the crop output in performCrop, so cropped images fill the view
	    // exactly.
	    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getPhotoSize(), getPhotoSize());
	    layoutParams.gravity = Gravity.CENTER;
	    photoOfPlayer.setLayoutParams(layoutParams);
	    
	    TextView titlePlayerName = new TextView(getActivity());
	    titlePlayerName.setText(R.string.add_player_dialog_input_name_label);
	    layout.addView(titlePlayerName);
	    
	    final EditText playerNameInput = new EditText(getActivity());
	    playerNameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
	    layout.addView(playerNameInput);
		
		TextView titlePosition = new TextView(getActivity());
		titlePosition.setText(R.string.add_player_dialog_input_position_label);
		layout.addView(titlePosition);
		
		final Spinner spinnerPlayerType = new Spinner(getActivity());
		// If the sport has no positions the spinner is empty, getSelectedItem returns null, and
		// validateAddPlayer rejects the entry.
		ArrayAdapter<PositionViewModel> spinnerAdapter = new ArrayAdapter<PositionViewModel>(getActivity(), android.R.layout.simple_spinner_dropdown_item, db.getAllPositions(getSportId()));
		spinnerPlayerType.setAdapter(spinnerAdapter);
		layout.addView(spinnerPlayerType);
		
		dialogBuilder.setView(layout);
		// Listeners stay null here and are replaced after show(), because getButton only returns
		// the buttons once the dialog is shown; this way OK does not close the dialog on its own
		// when the input is invalid.
		dialogBuilder.setPositiveButton(R.string.dialog_positive_button_label, null);
		dialogBuilder.setNegativeButton(R.string.dialog_negative_button_label, null);
		
		final AlertDialog dialog = dialogBuilder.create();
		dialog.show();
		
		Button okButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		okButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Trimming makes a name made only of spaces empty, so validation rejects it.
				String playerName = playerNameInput.getText().toString().trim();
        		PositionViewModel position = (PositionViewModel) spinnerPlayerType.getSelectedItem();
        		
        		if(validateAddPlayer(playerName, position)){
        			Player player = new Player(playerName, getTeamId(), position.getId());
        			// A positive id means the insert worked; otherwise nothing happens and the
        			// dialog stays open with no message.
        			long playerId=db.addPlayer(player);
        			if(playerId > 0){
        				String absolutePathOfPhoto=null;       				
        				if(isPhotoAdded()){
        					//save photo and retrieve url
        					BitmapDrawable drawable = (BitmapDrawable) getPhotoOfPlayer().getDrawable();
        					Bitmap bitmapImage = drawable.getBitmap();
        					FileUtils fileUtils = new FileUtils();   					
       					
        					// The file name is built from playerId, which is why the insert must
        					// come before saving the photo.
        					absolutePathOfPhoto = fileUtils.saveToInternalStorage(getActivity(), PHOTO_FOLDER, PHOTO_EXTENSION, bitmapImage, playerId);
        					
        				}
        				//update player setting url
        				player.setId(playerId);
        				// With no photo the path stays null, and that null is what gets stored.
        				player.setPhotoPath(absolutePathOfPhoto);
        				db.updatePhotoPlayer(player);
        				       				        				
        				// The success toast is shown only if the adapter's add-alert flag allows
        				// it.
        				if(playerAdapter.isAddAlertEnabled()){
    	    				showToast(R.string.add_player_dialog_player_added_ok);
    	    			}    	    				
        				// The list is refreshed before the dialog closes, so the new player shows
        				// up at once.
        				loadPlayersInListView();
	    				dialog.dismiss();	    				
        			}
        		}else{
        			// validateAddPlayer has already shown a specific toast, so an invalid entry
        			// produces two toasts.
        			showToast(R.string.add_player_dialog_player_added_no_ok);
        		}
			}});
		
		Button cancelButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
		cancelButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {			
				dialog.dismiss();				
			}
		});
	}
	
	/**
	 * Edit dialog prefilled from the given player. On OK it updates the row, deletes the old photo
	 * file, re-saves whatever image the view holds if photoAdded is true, and then stores the new
	 * path.
	 */
	public void showEditPlayerDialog(final PlayerViewModel player){
		final DatabaseHelper db = new DatabaseHelper(getActivity());
		LinearLayout layout = new LinearLayout(getActivity());
		layout.setOrientation(LinearLayout.VERTICAL);
		int padding = getResources().getDimensionPixelSize(R.dimen.layout_dialog_padding);
		layout.setPadding(padding, padding, padding, padding);
		AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
		dialogBuilder.setTitle(R.string.modify_player_dialog_title);
		
		TextView titlePlayerPhoto = new TextView(getActivity());
	    titlePlayerPhoto.setText(R.string.modify_player_dialog_input_photo_label);
	    layout.addView(titlePlayerPhoto);
	    
	    photoOfPlayer = new RoundedImageView(getActivity());
	    // photoAdded mirrors whether a photo path exists, so pressing OK without touching the
	    // photo writes the same image again after the old file is deleted.
	    if(player.getPhotoPath() == null){
	    	photoOfPlayer.setImageResource(R.drawable.ic_action_person);
	    	setPhotoAdded(false);
	    }else{
	    	photoOfPlayer.setImageURI(Uri.fromFile(new File(player.getPhotoPath())));
	    	setPhotoAdded(true);
	    }
	    
	    photoOfPlayer.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				getPhotoDialog();				
			}
		});
	    layout.addView(photoOfPlayer);
	    
	    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(getPhotoSize(), getPhotoSize());
	    layoutParams.gravity = Gravity.CENTER;
	    photoOfPlayer.setLayoutParams(layoutParams);
	    
		TextView titlePlayerName = new TextView(getActivity());
		titlePlayerName.setText(R.string.modify_player_dialog_input_name_label);
		layout.addView(titlePlayerName);
		
		final EditText playerNameInput = new EditText(getActivity());
	    playerNameInput.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);   
	    playerNameInput.setText(player.getName());
	    layout.addView(playerNameInput);
		
		TextView titlePosition = new TextView(getActivity());
		titlePosition.setText(R.string.modify_player_dialog_input_position_label);
		layout.addView(titlePosition);
		
		final Spinner spinnerPlayerType = new Spinner(getActivity());
		final List<PositionViewModel> listOfPositions = db.getAllPositions(getSportId());
		ArrayAdapter<PositionViewModel> spinnerAdapter = new ArrayAdapter<PositionViewModel>(getActivity(), android.R.layout.simple_spinner_dropdown_item, listOfPositions);
		spinnerPlayerType.setAdapter(spinnerAdapter);
		// Preselects the spinner entry whose id matches the player's position; if none matches,
		// the spinner stays on the first entry.
		for(int i=0;i<listOfPositions.size();i++){
			if(listOfPositions.get(i).getId()==player.getPositionId()){
				spinnerPlayerType.setSelection(i);
				break;
			}
		}
		layout.addView(spinnerPlayerType);
		
		dialogBuilder.setView(layout);
		dialogBuilder.setPositiveButton(R.string.dialog_positive_button_label, null);
		dialogBuilder.setNegativeButton(R.string.dialog_negative_button_label, null);
		
		final AlertDialog dialog = dialogBuilder.create();
		dialog.show();
		
		Button okButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
		okButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				String playerName = playerNameInput.getText().toString().trim();
        		PositionViewModel position = (PositionViewModel) spinnerPlayerType.getSelectedItem();
        		
        		if(validateAddPlayer(playerName, position)){
        			// The old photo path is carried into this update; the photo is handled
        			// separately just below.
        			Player playerUpdated = new Player(player.getId(), playerName, getTeamId(), position.getId(),player.getPhotoPath());
        			int updatedPlayerId=db.updatePlayer(playerUpdated);
        			// The result is treated as a count of rows changed; only exactly 1 counts as
        			// success.
        			if(updatedPlayerId == 1){
        				
        				// The old file is deleted first. Example: the player already has a photo
        				// and the user presses OK: the file is removed, then the bitmap still in
        				// the view is written again under the same id.
        				removePhotoOfPlayerIfExists(player.getId());
        				
        				String absolutePathOfPhoto=null; 	    				
        				if(isPhotoAdded()){
        					//save photo and retrieve url
        					BitmapDrawable drawable = (BitmapDrawable) getPhotoOfPlayer().getDrawable();
        					Bitmap bitmapImage = drawable.getBitmap();
        					FileUtils fileUtils = new FileUtils();	    					
        					absolutePathOfPhoto = fileUtils.saveToInternalStorage(getActivity(), PHOTO_FOLDER, PHOTO_EXTENSION, bitmapImage, player.getId());	    					
        				}
        				
        				// The passed-in player object is changed here, and the two-argument Player
        				// carries only the id and the new path (null when the photo was removed)
        				// to updatePhotoPlayer.
        				player.setPhotoPath(absolutePathOfPhoto);
        				db.updatePhotoPlayer(new Player(player.getId(),player.getPhotoPath()));
                				
            			if(playerAdapter.isEditAlertEnabled()){
    	    				showToast(R.string.modify_player_dialog_player_ok);
    	    			}
        			}else{
        				showToast(R.string.modify_player_dialog_player_no_ok);
        			}
        			// Unlike the add flow, the list reloads and the dialog closes whether or not
        			// the update succeeded.
        			loadPlayersInListView();
        			dialog.dismiss();
        		}
			}});
		
		Button cancelButton = dialog.getButton(DialogInterface.BUTTON_NEGATIVE);
		cancelButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {			
				dialog.dismiss();
			}
		});
	}
	
	/**
	 * Checks the name before the position; it stops at the first failure, so only one specific
	 * toast is shown.
	 */
	public boolean validateAddPlayer(String playerName, PositionViewModel position){		
		boolean result = true;
		if (TextUtils.isEmpty(playerName)) {
    		showToast(R.string.add_player_dialog_input_name_not_validated);
    		result = false;
    	}else if(position == null){
    		showToast(R.string.add_player_dialog_input_position_not_validated);	    		
    		result = false;
    	}
		return result;		
	}
	
	public void showToast(int resId){
		Toast.makeText(getActivity(), resId, Toast.LENGTH_LONG).show();
	}
	
	/**
	 * Refills the shared list in place from the database and then tells the adapter the data
	 * changed.
	 */
	public void loadPlayersInListView(){
		DatabaseHelper db = new DatabaseHelper(getActivity());
		players.clear();
		players.addAll(db.getAllPlayers(getTeamId()));
		playerAdapter.notifyDataSetChanged();	
	}

	public long getTeamId() {
		return teamId;
	}

	public void setTeamId(long teamId) {
		this.teamId = teamId;
	}

	public long getSportId() {
		return sportId;
	}

	public void setSportId(long sportId) {
		this.sportId = sportId;
	}
	
	/**
	 * Offers camera, gallery or removal. The tapped item is recognised by comparing its label
	 * text, so if two labels were the same string, the earlier branch would always win.
	 */
	public void getPhotoDialog(){
		final String itemCamera = getString(R.string.player_dialog_photo_camera);
	    final String itemGallery = getString(R.string.player_dialog_photo_gallery);
	    final String itemDeletePhoto = getString(R.string.player_dialog_photo_delete_photo);    
	    
	    final CharSequence[] items = {itemCamera, itemGallery, itemDeletePhoto};

	    AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
	    builder.setTitle(getString(R.string.player_dialog_photo_title));
	    builder.setItems(items, new DialogInterface.OnClickListener() {
	        @Override
	        public void onClick(DialogInterface dialog, int item) {
	            if (items[item].equals(itemCamera)) {
	                // With no output location given, the camera app returns only a small bitmap,
	                // which is read from the "data" extra later.
	                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	                startActivityForResult(intent, REQUEST_CAMERA);
	            } else if (items[item].equals(itemGallery)) {
	                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
	                intent.setType("image/*");
	                startActivityForResult(intent, SELECT_FILE);
	            }else if(items[item].equals(itemDeletePhoto)){
	            	// Removal only resets the view and the flag; the stored file is deleted when
	            	// the edit dialog's OK is pressed.
	            	setPhotoAdded(false);
	            	photoOfPlayer.setImageResource(R.drawable.ic_action_person);
	            }
	        }
	    });
	    builder.setNegativeButton(R.string.dialog_negative_button_label, null);
	    builder.show();
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	
        // Cancelled or empty results are ignored, so the dialog keeps its current image.
        if (resultCode == Activity.RESULT_OK) {
        	//source is null so skip it
        	if(data != null){
        		switch (requestCode) {
		        	case REQUEST_CAMERA:
		        		Bitmap photo = (Bitmap) data.getExtras().get("data"); 
		        		ImageUtils imageUtils = new ImageUtils(); 
		        		// The camera bitmap passes through ImageUtils.cropCenterImage before it is
		        		// shown.
		        		photo = imageUtils.cropCenterImage(photo);
		        		getPhotoOfPlayer().setImageBitmap(photo);
		        		setPhotoAdded(true);
		        		break;
		        		
		            case SELECT_FILE:
		                Uri selectedImage = data.getData();
		                // Asks the media provider for the file path column of the chosen image;
		                // the cursor is closed in finally even if reading fails.
		                String[] filePathColumn = {MediaStore.Images.Media.DATA};
		                Cursor cursor = getActivity().getContentResolver().query(selectedImage,
		                        filePathColumn, null, null, null);
		                String photoSourceFromGallery = null;
		                if (cursor != null) {
		                	try {
		                		if (cursor.moveToFirst()) {
		                			int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
		                			photoSourceFromGallery = cursor.getString(columnIndex);
		                		}
		                	} finally {
		                		cursor.close();
		                	}
		                }
		                
		                // A gallery pick does not set photoAdded. The image only counts once the
		                // crop result arrives in the CROP case. If cropping is unavailable, or the
		                // gallery gives no file path, the pick is dropped.
		                if (photoSourceFromGallery != null) {
		                	performCrop(Uri.fromFile(new File(photoSourceFromGallery)));
		                }

		                break;
		                
		            case CROP:                
		                // The crop activity returns the bitmap in the extras because performCrop
		                // asked for return-data.
		                Bitmap selectedBitmap = (Bitmap) data.getExtras().getParcelable("data");                
		                getPhotoOfPlayer().setImageBitmap(selectedBitmap);
		                setPhotoAdded(true);
		                break;
		                
        		}
        	}
        }
    }

	public RoundedImageView getPhotoOfPlayer() {
		return photoOfPlayer;
	}

	public void setPhotoOfPlayer(RoundedImageView photoOfPlayer) {
		this.photoOfPlayer = photoOfPlayer;
	}

	public boolean isPhotoAdded() {
		return photoAdded;
	}

	public void setPhotoAdded(boolean photoAdded) {
		this.photoAdded = photoAdded;
	}
	
	/**
	 * Requests a square 1:1 crop at getPhotoSize pixels per side. If no app handles the crop
	 * action, a short toast is shown and the picked image is dropped.
	 */
	private void performCrop(Uri picUri){
		try {
			Intent cropIntent = new Intent("com.android.camera.action.CROP");
			cropIntent.setDataAndType(picUri, "image/*");
	   	    cropIntent.putExtra("crop", "true");
	        cropIntent.putExtra("aspectX", 1);
	        cropIntent.putExtra("aspectY", 1);
	        cropIntent.putExtra("outputX", getPhotoSize());
	        cropIntent.putExtra("outputY", getPhotoSize());
	        cropIntent.putExtra("return-data", true);

	        startActivityForResult(cropIntent, CROP);
	        
	    }catch(ActivityNotFoundException anfe){
	        Toast toast = Toast.makeText(getActivity(), R.string.crop_not_supported, Toast.LENGTH_SHORT);
	        toast.show();
	    }
	}
	
	/**
	 * Uses the same folder and extension as saving, so it targets the file written for this player
	 * id.
	 */
	public void removePhotoOfPlayerIfExists(long playerId){			
		FileUtils fileUtils = new FileUtils();
		fileUtils.removeFileIfExists(getActivity(), PHOTO_FOLDER, PHOTO_EXTENSION, playerId);
	}
	
	public int getPhotoSize(){
		// getDimension returns a float in pixels, and the cast truncates it, for example 96.75
		// becomes 96.
		return (int)getResources().getDimension(R.dimen.player_manage_picture);
	}
	
}
