/*
 * Lists the saved favourite words from the favourites database and lets the user select one row at
 * a time, play its sound or delete it. onCreate reads the favourites once and builds a parallel
 * list of "true"/"false" strings, one per favourite. The adapter reads that list and onItemClick
 * toggles it. Selecting a row records its database row id and position and starts loading its raw
 * audio into the SoundPool. The pool exists only between onResume and onPause, so onResume reloads
 * the selected sound into the new pool.
 */
package com.dalvivel.learnlanguagesluvlinguapro;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteException;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.Toast;

import app.util.ResourceHelper;
import common.components.app.FavsCellAdapter;
import common.components.app.LegacyLoadCompleteListener;
import common.components.app.LoadCompleteListener;
import common.components.app.VolumeChangeListener;
import app.listener.FavoritesDb;
import app.listener.FavoriteItem;

import com.jalriria.learnjapaneselanguagepro.R;

import java.util.ArrayList;

// Activity to view favorites, play sound, and delete favorites word
public class FavsView extends Activity implements View.OnClickListener, 
    AdapterView.OnItemClickListener {

    /**
     * Listen and delete stay disabled and grey until a row is selected, and both are disabled
     * again after a delete or a deselect.
     */
    public ImageView listenButton, deleteButton, backButton;
    public SeekBar volumeSeekBar = null;
    public AudioManager audioManager = null;
    public SoundPool soundPool;
    /**
     * soundId is the id returned by SoundPool.load, or 0 when the favourite has no raw resource.
     * selectedPosition indexes both favorites and selections.
     */
    public int soundId, buttonSize, selectedPosition;
    public String audioName, appLanguage, usesPhoneticsSetting;
    public SharedPreferences prefs;
    /**
     * playable is cleared whenever a load starts, and the listen button plays only while it is
     * true.
     */
    public boolean usesPhonetics, playable;
    /**
     * One "true"/"false" string per favourite, in the same order as favorites. Deletes remove the
     * same index from both lists to keep them aligned.
     */
    public ArrayList<String> selections;
    public FavsCellAdapter adapter;
    /**
     * Parsed from the selected favourite's rowId string and used as the key of the delete query.
     */
    public long rowId;
    public ArrayList<FavoriteItem> favorites;

    // Save favorites list and selections, initialize others
    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
	prefs = getSharedPreferences("prefs_string", MODE_PRIVATE);
	appLanguage = getString(R.string.app_language);
	usesPhoneticsSetting = getString(R.string.uses_phonetics);
	// Phonetics are on by default. Only when uses_phonetics is "yes" does the stored preference
	// decide: true means romanisation off, as in the quizzes.
	usesPhonetics = true;
	if (usesPhoneticsSetting.equals("yes"))
	    usesPhonetics = !prefs.getBoolean(getString(R.string.sp_keyro), false);
	// On SQLiteException the empty catch leaves favorites and selections unset (null), and the
	// screen is still built.
	try {
	    FavoritesDb fvtsDB = new FavoritesDb(this);
	    fvtsDB.open();
	    favorites = fvtsDB.getFavorites();
	    // The database handle is closed right after reading, so each delete opens its own
	    // connection.
	    fvtsDB.db.close();
	    selections = new ArrayList<String>();
	    for (int i = 0; i < favorites.size(); i++)
		selections.add("false");
	} catch (SQLiteException e) {
	}
	DisplayMetrics metrics = getResources().getDisplayMetrics();
	int screenwidth = metrics.widthPixels;
	// On a 1080-pixel-wide screen the back button is 135 square, the seek bar is 135 tall, and
	// listen and delete are 216 square.
	buttonSize = screenwidth / 8;
	int favsHeight = screenwidth / 5;
	setContentView(R.layout.list_favs);
	// Setup view including controls for listening and deleting a favorite
	backButton = findViewById(R.id.iGoBack);
	volumeSeekBar = findViewById(R.id.seekBar);
	deleteButton = findViewById(R.id.bDelete);
	listenButton = findViewById(R.id.bListen);
	ListView listview = findViewById(R.id.listView1);
	// Initially disable delete and listen, later enabled when a favorite selected
	deleteButton.setEnabled(false);
	listenButton.setEnabled(false);
	backButton.requestLayout();
	backButton.getLayoutParams().height  = buttonSize;
	backButton.getLayoutParams().width = buttonSize;
	volumeSeekBar.requestLayout();
	volumeSeekBar.getLayoutParams().height = buttonSize;
	deleteButton.requestLayout();
	deleteButton.getLayoutParams().height = favsHeight;
	deleteButton.getLayoutParams().width = favsHeight;
	listenButton.requestLayout();
	listenButton.getLayoutParams().height = favsHeight;
	listenButton.getLayoutParams().width  = favsHeight;
	// Hardware volume keys then change the music stream, the same stream the seek bar shows and
	// the sounds play on.
	setVolumeControlStream(AudioManager.STREAM_MUSIC);
	initVolumeControl();
	// Populate the list with a cell adapter
	adapter = new FavsCellAdapter(this, favorites, usesPhoneticsSetting, 
		usesPhonetics, appLanguage, selections);
	listview.setAdapter(adapter);
	listview.setOnItemClickListener(this);
	deleteButton.setOnClickListener(this);
	backButton.setOnClickListener(this);
	listenButton.setOnClickListener(this);
    }

    // Method to handle clicks on buttons
    @Override
    public void onClick(View v) {
	switch (v.getId()) {
	case R.id.iGoBack:
		onBackPressed();
		break;
	case R.id.bListen:
		if (playable) {
		    // A soundId of 0 means no raw resource matched the favourite's audio name, so the
		    // contact_dev message is shown instead of a sound.
		    if (soundId != 0) {
			soundPool.play(soundId, 1f,
				1f, 0, 0, 1f);
		    } else {
			Toast.makeText(getApplicationContext(),
				getString(R.string.contact_dev),
				Toast.LENGTH_LONG).show();
		    }
		}
		break;
	case R.id.bDelete:
		// Remove favorites from DB and list
	    try {
		FavoritesDb fvtsDB = new FavoritesDb(this);
		fvtsDB.open();
		// Deletes from lang_table the row whose row column equals the selected id, so rowId 12
		// gives "row=12". The same index is then removed from both lists so they stay parallel.
		String where = "row=" + rowId;
		fvtsDB.db.delete("lang_table",
			where, null);
		fvtsDB.db.close();
		favorites.remove(selectedPosition);
		selections.remove(selectedPosition);
		adapter.notifyDataSetChanged();
	    } catch (SQLiteException ex) { }
	    // Runs even if the database threw, since the deleted row no longer exists and nothing
	    // stays selected.
	    listenButton.setEnabled(false);
	    deleteButton.setEnabled(false);
	    listenButton.setBackgroundResource(R.drawable.a_circle_g);
	    deleteButton.setBackgroundResource(R.drawable.a_circle_g);
	    break;
	}
    }

    // Select a favorite
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
	    long id) {
	listenButton.setBackgroundResource(R.drawable.a_circle_g);
	listenButton.setEnabled(false);
	rowId = Long.parseLong(favorites.get(position).rowId);
	audioName = favorites.get(position).audioName;
	if (getResources().getIdentifier(audioName, "raw",
		getPackageName()) != 0) {
	    playable = false;
	    // load returns an id at once, but the sound can only be played after loading finishes,
	    // which is why playable is cleared first.
	    soundId = soundPool.load(this, 
		getResources().getIdentifier(audioName,
			"raw", getPackageName()), 1);
	} else
	    soundId = 0;
	// Toggle selected favorite on or off; one favorite is selected at a time
	selectedPosition = position;
	// Clicking the same row again deselects it, and both buttons are disabled again.
	String selection = selections.get(position);
	for (int i = 0; i < selections.size(); i++)
	    selections.set(i, "false");
	if (selection.equals("false"))
	    selections.set(position, "true");
	else
	    selections.set(position, "false");
	adapter.notifyDataSetChanged();
	// selected comes from the value read before the reset, so tapping a different row always
	// enables both buttons.
	boolean selected = selection.equals("false");
	listenButton.setEnabled(selected);
	deleteButton.setEnabled(selected);
	listenButton.setBackgroundResource(selected ? R.drawable.a_circle_o : R.drawable.a_circle_g);
	deleteButton.setBackgroundResource(selected ? R.drawable.a_circle_p : R.drawable.a_circle_g);
    }

    // Handle back button press
    @Override
    public void onBackPressed() {
	super.onBackPressed();
	overridePendingTransition(R.anim.slidein_left, R.anim.slideout_right);
    }

    // Setup listener for when loading sound is complete 
    // or when volume SeekBar changed
    @Override
    public void onResume() {
	super.onResume();
	// Version 21 and greater play sound differently
	if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
	    // Before API 21 the deprecated constructor is used, with one stream at most on the music
	    // stream.
	    soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
	    soundPool.setOnLoadCompleteListener(new LegacyLoadCompleteListener(this));
	} else {
	    AudioAttributes audioAttrib = ResourceHelper.buildAudioAttributes(AudioAttributes.USAGE_MEDIA,
		    AudioAttributes.CONTENT_TYPE_SPEECH);
	    // From API 21 the pool is built with media usage, speech content and one stream, matching
	    // the legacy setup.
	    soundPool = ResourceHelper.buildSoundPool(audioAttrib, 1);
	    soundPool.setOnLoadCompleteListener(new LoadCompleteListener(this));
	}
	setVolumeControlStream(AudioManager.STREAM_MUSIC);
	initVolumeControl();
	// The selected favorite's sound loads again into the new pool.
	if (listenButton.isEnabled() && soundId != 0) {
	    // The old id belonged to the pool released in onPause, so soundId is replaced with the id
	    // from the new pool.
	    playable = false;
	    soundId = soundPool.load(this, 
		getResources().getIdentifier(audioName,
			"raw", getPackageName()), 1);
	}
    }

    @Override
	public void onPause() {
		// Releasing frees the pool's native resources while the activity is in the background.
		// Setting the field to null keeps a later pause from releasing it twice.
		if (soundPool != null) {
		  soundPool.release();
		  soundPool = null;
		}
		
		super.onPause();
		
	}
    
    // Setup and handle sound volume changes
    public final void initVolumeControl() {
	// The seek bar's range is the music stream's maximum and its position is the current volume.
	// It is refreshed on every resume, so volume changes made elsewhere show up. Any exception is
	// swallowed and leaves the seek bar as it was.
	try {
	    audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
	    int maxVolume = audioManager
		    .getStreamMaxVolume(AudioManager.STREAM_MUSIC);
	    volumeSeekBar.setMax(maxVolume);
	    volumeSeekBar.setProgress(audioManager
		    .getStreamVolume(AudioManager.STREAM_MUSIC));
	    volumeSeekBar
		    .setOnSeekBarChangeListener(new VolumeChangeListener(this));
	} catch (Exception e) {
	}
    }

}
