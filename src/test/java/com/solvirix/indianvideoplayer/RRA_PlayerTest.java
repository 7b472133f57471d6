/*
 * Drives the player activity under Robolectric. A 60 s media source is registered for a file path,
 * and RRA_player is started with the same extras the lists send. Its surface is then brought up by
 * hand. The test walks the volume, brightness, share, rotate-lock and play controls, the touch
 * toggle of the bars, and both ways of leaving. videoLayout is read as a static field of
 * RRA_player, so each step acts on the one live player.
 */
package com.solvirix.indianvideoplayer;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RRA_PlayerTest {

    private RRA_player player;

    /**
     * Reads the resource id an image button's drawable was created from, which tells which icon it
     * shows.
     */
    private int icon(int id) {
        return shadowOf(((ImageButton) player.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    private void tap(int id) {
        player.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void touchVideo() {
        // A single ACTION_DOWN at 10,10 goes straight to the video layout. Its touch toggles the
        // controls and, through the layout's overrides, the player's bars.
        RRA_player.videoLayout.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0));
    }

    @Test
    public void playsTheFileAndRunsItsControls() throws Exception {
        String path = Environment.getExternalStorageDirectory() + "/Movies/trip.mp4";
        // the host's part: Robolectric's media player plays only sources it is told of
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(), Uri.parse(path)),
                new ShadowMediaPlayer.MediaInfo(60000, 0));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RRA_player.class).putExtra("filepath", path)
                .putExtra("type", "media").putExtra("keyname", "0").putExtra("position", 0);
        player = Robolectric.buildActivity(RRA_player.class, intent).setup().get();
        assertEquals("trip.mp4", ((TextView) player.findViewById(R.id.titel)).getText().toString());
        // the device's part: the video's surface comes up
        SurfaceView surface = (SurfaceView) RRA_player.videoLayout.getChildAt(0);
        // The layout's first child is its surface. surfaceCreated is called on that child's
        // holder, and playback has begun once the looper idles.
        RRA_player.videoLayout.surfaceCreated(surface.getHolder());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(RRA_player.videoLayout.isPlaying());

        AudioManager audio = (AudioManager) player.getSystemService(AudioManager.class);
        // The first volume tap sets music volume to 15 with the mute icon. The second sets 0 and
        // shows the volume icon.
        tap(R.id.volume);
        assertEquals(15, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.mute_unpress, icon(R.id.volume));
        tap(R.id.volume);
        assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        assertEquals(R.drawable.volume, icon(R.id.volume));

        // Each brightness tap moves to the next level: 255, then 15, then 150. Each step writes
        // the system setting, swaps the icon and toasts the number.
        int[][] cycle = {{255, R.drawable.ic_player_brightness100}, {15, R.drawable.ic_player_brightness25}, {150, R.drawable.ic_player_brightness50}};
        for (int[] step : cycle) {
            tap(R.id.brightness);
            assertEquals(step[0], Settings.System.getInt(player.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS));
            assertEquals(step[1], icon(R.id.brightness));
            assertEquals("" + step[0], ShadowToast.getTextOfLatestToast());
        }

        tap(R.id.share);
        Intent chooser = shadowOf(player).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Uri.parse("file://" + path), send.getParcelableExtra(Intent.EXTRA_STREAM));

        // The first rotate tap frees orientation to the full sensor, and the second pins it to
        // portrait with the pressed icon.
        tap(R.id.lock1);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_FULL_SENSOR, player.getRequestedOrientation());
        assertEquals(R.drawable.rotate_unpress, icon(R.id.lock1));
        tap(R.id.lock1);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, player.getRequestedOrientation());
        assertEquals(R.drawable.rotate_press, icon(R.id.lock1));

        View top = player.findViewById(R.id.ll_top_control);
        View bottom = player.findViewById(R.id.llbtm);
        // The first touch's result depends on whether the controls were showing. The test
        // therefore only requires the two bars to agree, then both to flip on the second touch.
        touchVideo();
        int shown = top.getVisibility();
        assertEquals(shown, bottom.getVisibility());
        touchVideo();
        assertEquals(shown == View.VISIBLE ? View.GONE : View.VISIBLE, top.getVisibility());
        assertEquals(top.getVisibility(), bottom.getVisibility());

        // Pressing the button while the video plays leaves it playing.
        tap(R.id.button);
        assertTrue(RRA_player.videoLayout.isPlaying());
        ((android.view.ViewGroup) top).getChildAt(0).performClick();
        assertTrue(player.isFinishing());
        shadowOf(player).resetIsFinishing();
        RRA_player.onBackpressed();
        assertTrue(player.isFinishing());
    }
}
