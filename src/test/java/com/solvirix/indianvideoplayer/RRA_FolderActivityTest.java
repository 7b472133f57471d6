/*
 * Checks the folder tab against files written to external storage. Only videos count, grouped per
 * folder. Opening a folder lists its videos with file thumbnails, and a tap starts the player with
 * that folder's extras. Back first returns to the folders and then finishes the activity. The rows
 * helper drains the main looper before reading each visible row's name and count into a map.
 */
package com.solvirix.indianvideoplayer;

import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RRA_FolderActivityTest {

    /**
     * Folder rows and video rows are both read through the same two ids, tv_folder_name and
     * tv_video_count. A duplicate name would overwrite its map entry.
     */
    private static Map<String, String> rows(RecyclerView list) {
        shadowOf(Looper.getMainLooper()).idle();
        Map<String, String> rows = new HashMap<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.put(RRA_MainActivityTest.text(list.getChildAt(i), R.id.tv_folder_name), RRA_MainActivityTest.text(list.getChildAt(i), R.id.tv_video_count));
        }
        return rows;
    }

    @Test
    public void walksStorageForVideosThenListsAndPlaysAFoldersVideos() throws Exception {
        RRA_Start.registerMediaStore();
        RRA_MainActivityTest.grantStorage();
        // notes.txt must not be counted, and B.MKV shows that an upper-case extension counts. The
        // Android/data file must be left out, which gives Movies 2 and Camera 1.
        File a = RRA_MainActivityTest.video("Movies", "a.mp4", 1000, 10);
        RRA_MainActivityTest.video("Movies", "B.MKV", 2000, 10);
        RRA_MainActivityTest.video("Movies", "notes.txt", 2000, 10);
        RRA_MainActivityTest.video("Camera", "c.3gp", 3000, 10);
        RRA_MainActivityTest.video("Android/data", "cache.mp4", 3000, 10);
        RRA_ExcelData_Tab_Activity launcher = Robolectric.buildActivity(RRA_ExcelData_Tab_Activity.class).setup().get();
        RRA_MainActivity main = (RRA_MainActivity) launcher.getLocalActivityManager().getActivity("First tab");
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_media_search, 0);
        assertEquals(RRA_FolderActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());

        launcher.Tab.setCurrentTab(1);
        RRA_FolderActivity folders = (RRA_FolderActivity) launcher.getLocalActivityManager().getActivity("Third Tab");
        // The folder tab sits at index 1 but has the id "Third Tab". The condition handed to
        // settle is that its adapter holds rows.
        RRA_Start.settle(() -> folders.listAdapter.getItemCount() > 0);
        Map<String, String> expected = new HashMap<>();
        expected.put("Movies", "2 videos");
        expected.put("Camera", "1 videos");
        assertEquals(expected, rows(folders.recyclerView));

        // Folder rows follow folderList, so the Movies row is found by its index there rather than
        // assumed.
        folders.recyclerView.getChildAt(RRA_MediaGalleryController.folderList.indexOf("Movies")).performClick();
        Map<String, String> videos = rows(folders.recyclerView);
        assertEquals(2, videos.size());
        assertTrue(videos.containsKey("a.mp4") && videos.containsKey("B.MKV"));
        // The order of a.mp4 and B.MKV inside Movies is read from mapFolder. position is then the
        // row of a.mp4 whichever way the two are sorted.
        int position = RRA_MediaGalleryController.mapFolder.get("Movies").get(0).videoname.equals("a.mp4") ? 0 : 1;
        ImageView thumbnail = (ImageView) folders.recyclerView.getChildAt(position).findViewById(R.id.iv_icon);
        // The thumbnail URI is only checked by prefix, so anything appended after the path still
        // passes.
        assertTrue(ImageLoader.getInstance().getLoadingUriForView(thumbnail).startsWith("file://" + a.getAbsolutePath()));

        folders.recyclerView.getChildAt(position).performClick();
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RRA_player.class.getName(), play.getComponent().getClassName());
        assertEquals("folder", play.getStringExtra("type"));
        assertEquals("Movies", play.getStringExtra("keyname"));
        assertEquals(position, play.getIntExtra("position", -1));
        assertEquals(a.getAbsolutePath(), play.getStringExtra("filepath"));

        // The first back returns to the folder list without finishing; the second finishes the
        // activity.
        folders.findViewById(R.id.ivbtn_back).performClick();
        assertEquals(expected, rows(folders.recyclerView));
        assertFalse(folders.isFinishing());
        folders.findViewById(R.id.ivbtn_back).performClick();
        assertTrue(folders.isFinishing());
    }
}
