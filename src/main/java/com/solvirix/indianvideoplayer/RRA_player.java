/*
 * Plays one local video full screen and hosts its control bars. onCreate reads the file path,
 * type, key name and list position from the launching intent, shows the file name as the title and
 * hands the path to the video layout. The layout, both bars and the path sit in static fields, so
 * other classes can call loadVideo, loadVideo2, hide, show and onBackpressed. Those calls act on
 * the views of the player that last ran onCreate. Click handlers change volume, brightness and
 * orientation, and reload or share the file.
 */
package com.solvirix.indianvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;

public class RRA_player extends Activity {


    private TextView textview;
    private Button button;
    TextView titel;
    /**
     * Static so the static helpers below can reach it; each onCreate replaces it.
     */
    public static RRA_FullscreenVideoLayout videoLayout;
    ImageButton brightness, volume, scale, share, lock1;
    /**
     * Path of the current video, read in onCreate and used again by loadVideo, reset and share.
     */
    public static String mFilePath;
    public static LinearLayout llbtm;
    public static LinearLayout lltop;
    OrientationEventListener myOrientationEventListener;
    public static String type = "";
    public static String keyname = "";
    public static int position = 0;
    /**
     * Flipped by each lock tap; it starts true, so the first tap requests full sensor rotation.
     */
    boolean isAllowedRotation = true;
    /**
     * Degrees of tolerance around each axis, used by isLandscape and isPortrait.
     */
    int THRESHOLD = 15;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rra_player_activity2);
        button = (Button) findViewById(R.id.button);
        textview = (TextView) findViewById(R.id.textview);
        titel = (TextView) findViewById(R.id.titel);

        lock1 = (ImageButton) findViewById(R.id.lock1);

        llbtm = (LinearLayout) findViewById(R.id.llbtm);
        lltop = (LinearLayout) findViewById(R.id.ll_top_control);

        scale = (ImageButton) findViewById(R.id.scale);
        volume = (ImageButton) findViewById(R.id.volume);
        brightness = (ImageButton) findViewById(R.id.brightness);
        share = (ImageButton) findViewById(R.id.share);


        videoLayout = (RRA_FullscreenVideoLayout) findViewById(R.id.videoview);


        // The layout is given this activity before any video source is set.
        videoLayout.setActivity(this);
        videoLayout.setShouldAutoplay(true);
        // Full screen and keep-screen-on are set on the window so the status bar does not cover
        // playback and the screen timeout does not end it.
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Intent intent = getIntent();
        // The launching intent must carry extras with a "filepath" string; the other extras may be
        // absent, which gives null or position 0.
        mFilePath = intent.getExtras().getString("filepath");
        type = getIntent().getStringExtra("type");
        keyname = getIntent().getStringExtra("keyname");
        // The position goes to RRA_AndroidUtilites, not to this class's own position field.
        RRA_AndroidUtilites.position = getIntent().getIntExtra("position", 0);

        // Only the last path segment is shown as the title, e.g. "/sdcard/a/clip.mp4" gives
        // "clip.mp4".
        File f = new File(mFilePath);
        String st = f.getName();
        titel.setText("" + st);
        loadVideo();

    }

    /**
     * With THRESHOLD 15, angles 75–105 and 255–285 count as landscape; 80 is landscape, 110 is
     * not.
     */
    private boolean isLandscape(int orientation) {
        return (orientation >= 90 - THRESHOLD && orientation <= 90 + THRESHOLD)
                || (orientation >= 270 - THRESHOLD && orientation <= 270
                + THRESHOLD);
    }

    /**
     * Accepts 345–360 and 0–15, so both sides of the 0/360 wrap count as upright.
     */
    private boolean isPortrait(int orientation) {
        return (orientation >= 360 - THRESHOLD && orientation <= 360)
                || (orientation >= 0 && orientation <= THRESHOLD);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Lets the video layout recompute its size for the new configuration.
        videoLayout.resize();
    }


    public static void loadVideo() {
        // Concatenating with "" turns a null path into the text "null" rather than passing null to
        // parse.
        Uri videoUri = Uri.parse("" + mFilePath);

        try {
            videoLayout.setVideoURI(videoUri);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Plays another path without changing mFilePath, so a later reset or share still uses the file
     * from onCreate.
     */
    public static void loadVideo2(String path) {
        Uri videoUri = Uri.parse("" + path);

        try {
            videoLayout.setVideoURI(videoUri);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void land() {
    }

    public void reset(View v) {
        if (videoLayout != null) {
            // The layout is reset first and then given mFilePath again, which restarts the
            // original file.
            videoLayout.reset();
            loadVideo();
        }

    }

    public void back(View v) {
        // Calls the superclass back handling directly, as a press of the system back key would.
        super.onBackPressed();

    }

    public static void hide() {

        // Both bars need onCreate to have run; until then they are null.
        llbtm.setVisibility(View.GONE);
        lltop.setVisibility(View.GONE);

    }

    public static void show() {

        llbtm.setVisibility(View.VISIBLE);
        lltop.setVisibility(View.VISIBLE);
    }

    // Toggles the music stream between silent and level 15.
    public void volume(View v) {
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        int volume_level = am.getStreamVolume(AudioManager.STREAM_MUSIC);

        // Only exactly 15 counts as loud; any other level, 0 included, jumps to 15, e.g. 7 becomes
        // 15.
        if (volume_level == 15) {
            volume_level = 0;
            ((ImageButton) findViewById(R.id.volume))
                    .setImageResource(R.drawable.volume);


        } else {
            volume_level = 15;
            ((ImageButton) findViewById(R.id.volume))
                    .setImageResource(R.drawable.mute_unpress);


        }


        am.setStreamVolume(AudioManager.STREAM_MUSIC, volume_level, 15);
    }

    // Cycles the system brightness through 255 -> 15 -> 150 -> 255.
    public void brightness(View v) {
        // If the setting cannot be read the value stays 0, which falls to the last branch and sets
        // full brightness.
        int curBrightnessValue = 0;
        float br=0;
        try {
            curBrightnessValue = android.provider.Settings.System.getInt(
                    getContentResolver(),
                    android.provider.Settings.System.SCREEN_BRIGHTNESS);
        } catch (Settings.SettingNotFoundException e) {
            e.printStackTrace();
        }


        int SysBackLightValue=0;
        if (curBrightnessValue == 255) {
            SysBackLightValue = 15;
            // The window value runs from 0 to 1 and follows the system step: 15 pairs with 0.0,
            // 150 with 0.5 and 255 with 1.0.
            br=0.0f;
            ((ImageButton) findViewById(R.id.brightness))
                    .setImageResource(R.drawable.ic_player_brightness25);

        } else if (curBrightnessValue == 15) {
            SysBackLightValue = 150;
            br=0.5f;
            ((ImageButton) findViewById(R.id.brightness))
                    .setImageResource(R.drawable.ic_player_brightness50);

        } else {
            SysBackLightValue = 255;
            ((ImageButton) findViewById(R.id.brightness))
                    .setImageResource(R.drawable.ic_player_brightness100);
            br=1f;

        }




        // Writing the system setting requires permission to modify system settings; without it
        // the write is refused and the window override below still changes this screen.
        try {
            android.provider.Settings.System.putInt(getContentResolver(),
                    android.provider.Settings.System.SCREEN_BRIGHTNESS,
                    SysBackLightValue);
        } catch (SecurityException e) {
            e.printStackTrace();
        }

        // Setting screenBrightness overrides the system level for this window only.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.screenBrightness = br;
        getWindow().setAttributes(lp);

        // Shows the new system level, e.g. "150", even when the write above was refused.
        Toast.makeText(getApplicationContext(),
                SysBackLightValue + "", Toast.LENGTH_SHORT).show();


    }

    public void share(View v) {


        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        // The stream extra is a file URI built straight from the raw path.
        Uri VideoUri = Uri.parse("file://" + mFilePath);
        sharingIntent.setType("video/*");

        sharingIntent.putExtra(Intent.EXTRA_STREAM, VideoUri);

        // The chooser is started for a result under request code 188.
        startActivityForResult(Intent.createChooser(sharingIntent,
                "Share Video"), 188);
    }

    public void lock(View v) {
        Toast.makeText(getApplicationContext(), "hi", Toast.LENGTH_SHORT).show();

        if (isAllowedRotation) {
            isAllowedRotation = false;

            // Full sensor lets the screen follow the device into any of the four orientations; the
            // other branch pins it to portrait.
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR);
            ((ImageButton) findViewById(R.id.lock1)).setImageResource(R.drawable.rotate_unpress);

        } else {
            isAllowedRotation = true;

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            ((ImageButton) findViewById(R.id.lock1)).setImageResource(R.drawable.rotate_press);


        }


    }

    // Presses back on the player that last ran onCreate.
    public static void onBackpressed() {
        ((Activity) videoLayout.getContext()).onBackPressed();
    }

}
