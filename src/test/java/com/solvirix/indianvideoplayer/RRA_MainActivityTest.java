/*
 * Tests of the main gallery tab. setUp writes three videos whose dates and sizes give different
 * orders for each sort. Each test starts the launcher, waits for the adapter to fill, and drives
 * the toolbar menu, dialogs and row popups. Results are read back from visible rows, toasts,
 * started intents, the favourites table and the media store. The static helpers video,
 * grantStorage and text are shared with the folder test.
 */
package com.solvirix.indianvideoplayer;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RRA_MainActivityTest {

    /**
     * Both fields are set by launch. main is the activity held in the launcher's "First tab".
     */
    RRA_ExcelData_Tab_Activity launcher;
    RRA_MainActivity main;

    // A video file of the given size in a folder of external storage, recorded in the media store.
    static File video(String folder, String name, long date, int size) throws Exception {
        // folder may hold slashes, as in Android/data, and mkdirs creates every missing level.
        File file = new File(Environment.getExternalStorageDirectory(), folder + "/" + name);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[size]);
        }
        // The modified time is set only after the stream is closed, since writing afterwards would
        // change it again.
        file.setLastModified(date);
        RRA_Start.record(file);
        return file;
    }

    /**
     * Without this grant the main activity requests the permission instead of loading, which
     * asksForStorageAndLoadsOnlyWhenGranted depends on.
     */
    static void grantStorage() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @Before
    public void setUp() throws Exception {
        RRA_Start.registerMediaStore();
        // Dates 2000000, 3000000 and 1000000 make newest-first c, b, a. Sizes of 10, 2048 and 5000
        // bytes make largest-first a, c, b.
        video("Movies", "b.mp4", 2000000, 10);
        video("Camera", "c.mp4", 3000000, 2048);
        video("Movies", "a.mp4", 1000000, 5000);
    }

    void launch() throws Exception {
        launcher = Robolectric.buildActivity(RRA_ExcelData_Tab_Activity.class).setup().get();
        main = (RRA_MainActivity) launcher.getLocalActivityManager().getActivity("First tab");
        // Returns after the settle condition, that the adapter holds rows, so callers read rows
        // straight away.
        RRA_Start.settle(() -> main.listAdapter.getItemCount() > 0);
    }

    // The main screen with storage granted, switched to the list.
    void launchList() throws Exception {
        grantStorage();
        launch();
        // One press of the view-type item turns the default three-column grid into the one-column
        // list, where the title, size and duration views exist.
        menu(R.id.action_view_type);
    }

    static List<String> names(List<RRA_MediaGalleryController.PhotoEntry> videos) {
        List<String> names = new ArrayList<>();
        for (RRA_MediaGalleryController.PhotoEntry video : videos) {
            names.add(video.displayName);
        }
        return names;
    }

    List<String> rows() {
        // Idling first lets pending layout and adapter updates land. Only children the
        // RecyclerView has attached are read, so rows scrolled out of view would be missing.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < main.recyclerView.getChildCount(); i++) {
            titles.add(text(main.recyclerView.getChildAt(i), R.id.tv_video_title));
        }
        return titles;
    }

    /**
     * A row without the id makes findViewById return null and the call throws a
     * NullPointerException. A view that is not a TextView fails the cast.
     */
    static String text(View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    void menu(int id) {
        ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(id, 0);
        // Idling runs what the menu action posted, such as showing a dialog or re-sorting the
        // list.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    static AlertDialog dialog() {
        // press acts on this same latest dialog, so it must be called while that dialog is the one
        // shown.
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    static void press(int button) {
        dialog().getButton(button).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /**
     * Depth-first search for the first EditText under view, returning null when there is none. It
     * reaches the text box of the rename and stream dialogs.
     */
    static EditText input(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        // The loop condition tests instanceof on every pass, so a view that is not a group ends
        // the loop before any cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = input(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void loadsNewestFirstIntoAllVideosAndOneAlbumPerFolder() throws Exception {
        grantStorage();
        launch();
        List<RRA_MediaGalleryController.AlbumEntry> albums = RRA_MediaGalleryController.videoAlbumsSorted;
        assertEquals("All Videos", albums.get(0).bucketName);
        // All Videos comes first and holds every video newest-first: c at 3000000, b at 2000000, a
        // at 1000000. The folder albums follow, Camera before Movies.
        assertEquals(List.of("c.mp4", "b.mp4", "a.mp4"), names(albums.get(0).photos));
        assertEquals("Camera", albums.get(1).bucketName);
        assertEquals("Movies", albums.get(2).bucketName);
        assertEquals(List.of("b.mp4", "a.mp4"), names(albums.get(2).photos));
        assertEquals(3, main.listAdapter.getItemCount());
        // The grid starts with three columns, and all three cells fit on screen as children.
        assertEquals(3, ((GridLayoutManager) main.recyclerView.getLayoutManager()).getSpanCount());
        assertEquals(3, main.recyclerView.getChildCount());
    }

    @Test
    public void asksForStorageAndLoadsOnlyWhenGranted() throws Exception {
        // No grant here, so starting the main screen must request storage under its own request
        // code.
        launcher = Robolectric.buildActivity(RRA_ExcelData_Tab_Activity.class).setup().get();
        main = (RRA_MainActivity) launcher.getLocalActivityManager().getActivity("First tab");
        assertEquals(RRA_MainActivity.MY_PERMISSIONS_REQUEST_READ__EXTERNAL_STORAGE, shadowOf(main).getLastRequestedPermission().requestCode);
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE};
        main.onRequestPermissionsResult(RRA_MainActivity.MY_PERMISSIONS_REQUEST_READ__EXTERNAL_STORAGE, storage, new int[]{PackageManager.PERMISSION_DENIED});
        // The pause and idle let anything the denied result started run its course, so the zero
        // count below is not just early.
        Thread.sleep(500);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Permission not granted", ShadowToast.getTextOfLatestToast());
        assertEquals(0, main.listAdapter.getItemCount());

        // Granting afterwards through the same callback loads all three videos.
        main.onRequestPermissionsResult(RRA_MainActivity.MY_PERMISSIONS_REQUEST_READ__EXTERNAL_STORAGE, storage, new int[]{PackageManager.PERMISSION_GRANTED});
        RRA_Start.settle(() -> main.listAdapter.getItemCount() > 0);
        assertEquals(3, main.listAdapter.getItemCount());
    }

    @Test
    public void tapOnTheGridRecordsRecentAndPlays() throws Exception {
        grantStorage();
        launch();
        // Index 1 of All Videos is b.mp4 in newest-first order, and grid child 1 is its cell.
        RRA_MediaGalleryController.PhotoEntry b = RRA_MediaGalleryController.videoAlbumsSorted.get(0).photos.get(1);
        main.recyclerView.getChildAt(1).performClick();

        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RRA_player.class.getName(), play.getComponent().getClassName());
        assertEquals("media", play.getStringExtra("type"));
        // For the All Videos album keyname is "0", and position is the index inside that album.
        assertEquals("0", play.getStringExtra("keyname"));
        assertEquals(1, play.getIntExtra("position", -1));
        assertEquals(b.path, play.getStringExtra("filepath"));
        // A fresh helper reads the stored table. A single row holding b's id shows that only the
        // played video was recorded.
        android.database.Cursor recent = new RRA_AssetsDataBaseHelper(main).getReadableDatabase().rawQuery("SELECT video_id FROM recent", null);
        assertTrue(recent.moveToFirst());
        assertEquals(b.imageId, recent.getInt(0));
        assertEquals(1, recent.getCount());
    }

    @Test
    public void listRowsShowTitleSizeResolutionAndDuration() throws Exception {
        // 125000 ms is 2 min 5 s, shown as "02 : 05". c.mp4's 2048 bytes show as "Size: 2 KB".
        android.content.ContentValues details = new android.content.ContentValues();
        details.put("duration", 125000);
        details.put("width", 1280);
        details.put("height", 720);
        // c.mp4's media store row is updated before launch, so the load reads its duration and
        // size.
        RuntimeEnvironment.getApplication().getContentResolver().update(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI, details, "_display_name = ?", new String[]{"c.mp4"});
        launchList();
        assertEquals(1, ((GridLayoutManager) main.recyclerView.getLayoutManager()).getSpanCount());
        View row = main.recyclerView.getChildAt(0);
        assertEquals("c.mp4", text(row, R.id.tv_video_title));
        assertEquals("Size: 2 KB", text(row, R.id.tv_video_size));
        assertEquals("Resolution: 1280X720", text(row, R.id.tv_video_dimension));
        assertEquals("02 : 05", text(row, R.id.tv_video_duration));

        menu(R.id.action_view_type);
        assertEquals(3, ((GridLayoutManager) main.recyclerView.getLayoutManager()).getSpanCount());
        // Back in the grid the cells have no title view, so findViewById returns null.
        assertNull(main.recyclerView.getChildAt(0).findViewById(R.id.tv_video_title));
    }

    @Test
    public void sortsByTheChosenKeyDescendingThenAscending() throws Exception {
        launchList();
        menu(R.id.action_sort);
        // The sort dialog offers four keys. Item 3 gives a, c, b, matching sizes of 5000, 2048 and
        // 10 bytes descending.
        assertEquals(4, dialog().getListView().getCount());
        dialog().getListView().performItemClick(null, 3, 3);
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals(List.of("a.mp4", "c.mp4", "b.mp4"), rows());

        menu(R.id.action_sort);
        // Reopening the dialog shows the last key still checked. The negative button applies it
        // ascending, giving b, c, a.
        assertEquals(3, dialog().getListView().getCheckedItemPosition());
        press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(List.of("b.mp4", "c.mp4", "a.mp4"), rows());
    }

    @Test
    public void searchFiltersAllVideosIgnoringCase() throws Exception {
        launchList();
        SearchView search = (SearchView) ((Toolbar) main.findViewById(R.id.toolbar)).getMenu().findItem(R.id.action_search).getActionView();
        // "B.MP" matches only b.mp4 despite the different case, and an empty query brings back the
        // full newest-first list.
        search.setQuery("B.MP", false);
        assertEquals(List.of("b.mp4"), rows());
        search.setQuery("", false);
        assertEquals(List.of("c.mp4", "b.mp4", "a.mp4"), rows());
    }

    @Test
    public void streamAsksForNetworkRefusesOfflineAndBadUrlsAndPlaysAGoodOne() throws Exception {
        grantStorage();
        launch();
        // The first stream press requests the network permissions under their own request code.
        menu(R.id.action_stream);
        assertEquals(RRA_MainActivity.MY_PERMISSIONS_REQUEST_NETWORK, shadowOf(main).getLastRequestedPermission().requestCode);
        android.net.ConnectivityManager network = main.getSystemService(android.net.ConnectivityManager.class);
        // Mobile and Wi-Fi info are both cleared so the device looks offline. A granted result
        // then gives a toast and no dialog.
        shadowOf(network).setNetworkInfo(android.net.ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(network).setNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI, null);
        String[] both = {Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE};
        int[] granted = {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED};
        main.onRequestPermissionsResult(RRA_MainActivity.MY_PERMISSIONS_REQUEST_NETWORK, both, granted);
        assertEquals("Please connect to Internet...", ShadowToast.getTextOfLatestToast());
        assertNull(ShadowDialog.getLatestDialog());

        // On the second attempt both permissions are held and Wi-Fi is connected, so the menu item
        // opens the Enter Url dialog directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(both);
        shadowOf(network).setNetworkInfo(android.net.ConnectivityManager.TYPE_WIFI, org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        menu(R.id.action_stream);
        assertEquals("Enter Url", ((android.widget.TextView) dialog().findViewById(R.id.alertTitle)).getText().toString());
        // Earlier started activities are cleared, so the null check below sees only what this
        // attempt starts.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        input(dialog().getWindow().getDecorView()).setText("not a url");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Enter valid stream url...", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        menu(R.id.action_stream);
        input(dialog().getWindow().getDecorView()).setText("http://example.com/live/v.mp4");
        press(DialogInterface.BUTTON_POSITIVE);
        Intent play = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(RRA_player.class.getName(), play.getComponent().getClassName());
        assertEquals("http://example.com/live/v.mp4", play.getStringExtra("filepath"));
    }

    /**
     * Returns the visible list row whose title equals title, or null. rows() is called first for
     * its looper idle.
     */
    View listRow(String title) {
        rows();
        for (int i = 0; i < main.recyclerView.getChildCount(); i++) {
            if (text(main.recyclerView.getChildAt(i), R.id.tv_video_title).equals(title)) {
                return main.recyclerView.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Collects album/name for each flagged entry in every album, then appends the stored favourite
     * count. One list thus covers both the in-memory flags and the database.
     */
    List<String> favourites() throws Exception {
        List<String> favourites = new ArrayList<>();
        for (RRA_MediaGalleryController.AlbumEntry album : RRA_MediaGalleryController.videoAlbumsSorted) {
            for (RRA_MediaGalleryController.PhotoEntry video : album.photos) {
                if (video.isFav) {
                    favourites.add(album.bucketName + "/" + video.displayName);
                }
            }
        }
        android.database.Cursor stored = new RRA_AssetsDataBaseHelper(main).getFavData();
        favourites.add("stored " + stored.getCount());
        return favourites;
    }

    /**
     * The adapter is emptied before loadMedia, so the settle condition only holds once the new
     * load has filled it.
     */
    void reload() throws Exception {
        main.listAdapter.addAll(new ArrayList<RRA_MediaGalleryController.PhotoEntry>());
        main.loadMedia();
        RRA_Start.settle(() -> main.listAdapter.getItemCount() > 0);
    }

    @Test
    public void favouriteTogglesEveryCopyAndIsStored() throws Exception {
        launchList();
        // Favouriting b.mp4 flags both its copies, in All Videos and in Movies, and stores one
        // row. After a reload the same flags come back from the database.
        listRow("b.mp4").findViewById(R.id.ivbtn_fav).performClick();
        assertEquals("Added to Fevorite", ShadowToast.getTextOfLatestToast());
        List<String> flagged = List.of("All Videos/b.mp4", "Movies/b.mp4", "stored 1");
        assertEquals(flagged, favourites());
        reload();
        assertEquals(flagged, favourites());

        // A second tap removes the favourite. After a reload no entry is flagged and the table is
        // empty.
        listRow("b.mp4").findViewById(R.id.ivbtn_fav).performClick();
        assertEquals("Removed from Fevorite", ShadowToast.getTextOfLatestToast());
        reload();
        assertEquals(List.of("stored 0"), favourites());
    }

    /**
     * Opens a row's more popup and clicks item index. The tests use 0 for share, 1 for rename and
     * 2 for delete.
     */
    void more(String title, int item) {
        listRow(title).findViewById(R.id.ivbtn_more).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // The popup's content view is expected to be a ListView of its items.
        android.widget.ListView items = (android.widget.ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        items.performItemClick(null, item, item);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void moreMenuSharesTheRowsFile() throws Exception {
        launchList();
        more("a.mp4", 0);
        Intent chooser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        File a = new File(Environment.getExternalStorageDirectory(), "Movies/a.mp4");
        // The chooser wraps a send intent whose stream is a file URI of the row's path.
        assertEquals(android.net.Uri.parse("file://" + a.getAbsolutePath()), send.getParcelableExtra(Intent.EXTRA_STREAM));
    }

    /**
     * Looks up a file's display name in the media store by absolute path, or returns null when no
     * row has that path.
     */
    static String storedName(File file) {
        android.database.Cursor row = RuntimeEnvironment.getApplication().getContentResolver().query(android.provider.MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[]{"_display_name"}, "_data = ?", new String[]{file.getAbsolutePath()}, null);
        return row.moveToFirst() ? row.getString(0) : null;
    }

    @Test
    public void moreMenuRenamesFileAndRowKeepingTheExtensionAndRefusesAnEmptyName() throws Exception {
        launchList();
        File a = new File(Environment.getExternalStorageDirectory(), "Movies/a.mp4");
        more("a.mp4", 1);
        // An empty name is refused with a toast, and the file and its media store name stay as
        // they were.
        input(dialog().getWindow().getDecorView()).setText("");
        press(DialogInterface.BUTTON_POSITIVE);
        assertEquals("Please Enter Valid Name !", ShadowToast.getTextOfLatestToast());
        assertTrue(a.exists());
        assertEquals("a.mp4", storedName(a));

        more("a.mp4", 1);
        // "holiday" takes a.mp4's .mp4 extension. The file, its media store row and the list row
        // all change, and the row keeps its place.
        input(dialog().getWindow().getDecorView()).setText("holiday");
        press(DialogInterface.BUTTON_POSITIVE);
        File renamed = new File(a.getParentFile(), "holiday.mp4");
        assertTrue(renamed.exists() && !a.exists());
        assertEquals("holiday.mp4", storedName(renamed));
        assertNull(storedName(a));
        assertEquals(List.of("c.mp4", "b.mp4", "holiday.mp4"), rows());

        // A file with no extension gains none, so "notes" renamed to "memo" becomes memo. Its date
        // of 4000000 makes it the newest.
        File notes = video("Movies", "notes", 4000000, 1);
        reload();
        more("notes", 1);
        input(dialog().getWindow().getDecorView()).setText("memo");
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(new File(notes.getParentFile(), "memo").exists() && !notes.exists());
    }

    @Test
    public void moreMenuDeletesAfterYes() throws Exception {
        launchList();
        File b = new File(Environment.getExternalStorageDirectory(), "Movies/b.mp4");
        more("b.mp4", 2);
        assertEquals("You want to delete video?", ((android.widget.TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        // In this dialog positive leaves the file in place and all three rows listed.
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(b.exists());
        assertEquals(3, rows().size());

        more("b.mp4", 2);
        // Negative deletes the file, its media store row and its list row.
        press(DialogInterface.BUTTON_NEGATIVE);
        assertFalse(b.exists());
        assertNull(storedName(b));
        assertEquals(List.of("c.mp4", "a.mp4"), rows());
    }

    @Test
    public void backAsksToRateThenToShareTheAppUntilNeverAskAgain() throws Exception {
        grantStorage();
        launch();
        // The first back asks for a rating. Positive finishes and opens the app's store page.
        main.onBackPressed();
        assertEquals("Please rate us 5 star to appreciate ! ", ((android.widget.TextView) dialog().findViewById(android.R.id.message)).getText().toString());
        press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(main.isFinishing());
        assertEquals("market://details?id=com.solvirix.indianvideoplayer", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());

        main.onBackPressed();
        // Neutral on the second back stores counter_rateus_yes as 3, after which back asks to
        // share the app instead.
        press(DialogInterface.BUTTON_NEUTRAL);
        assertEquals(3, RRA_ApplicationLoader.sharedPreferences.getInt("counter_rateus_yes", 0));

        main.onBackPressed();
        assertTrue(((android.widget.TextView) dialog().findViewById(android.R.id.message)).getText().toString().startsWith("Do you like to share"));
        // Positive on the share prompt starts a chooser whose text ends with the app's store id.
        press(DialogInterface.BUTTON_POSITIVE);
        Intent share = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=com.solvirix.indianvideoplayer"));

        main.onBackPressed();
        // Neutral on the share prompt ends the asking. With finishing reset, the next back shows
        // no new dialog and finishes at once.
        press(DialogInterface.BUTTON_NEUTRAL);
        int asked = ShadowDialog.getShownDialogs().size();
        shadowOf(main).resetIsFinishing();
        main.onBackPressed();
        assertEquals(asked, ShadowDialog.getShownDialogs().size());
        assertTrue(main.isFinishing());
    }
}
