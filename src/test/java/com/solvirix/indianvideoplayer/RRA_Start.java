package com.solvirix.indianvideoplayer;

import android.Manifest;
import android.content.ContentValues;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import host.RRA_MediaStoreProvider;

import static org.robolectric.Shadows.shadowOf;

/**
 * The start: runs the launcher in its host, Robolectric, on the files of a folder.
 * mvn -B test -Dtest=RRA_Start -Dvideos=FOLDER
 * It does the device's part (files into external storage, rows into the media store, the
 * storage permission), starts RRA_ExcelData_Tab_Activity and prints what each tab shows.
 */
@RunWith(RobolectricTestRunner.class)
public class RRA_Start {

    @Test
    public void start() throws Exception {
        registerMediaStore();
        copy(new File(System.getProperty("videos")), Environment.getExternalStorageDirectory());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        RRA_ExcelData_Tab_Activity launcher = Robolectric.buildActivity(RRA_ExcelData_Tab_Activity.class).setup().get();
        final RRA_MainActivity main = (RRA_MainActivity) launcher.getLocalActivityManager().getActivity("First tab");
        settle(() -> main.listAdapter.getItemCount() > 0);
        System.out.println("Tab 0, All Videos:");
        for (RRA_MediaGalleryController.AlbumEntry album : RRA_MediaGalleryController.videoAlbumsSorted.subList(0, Math.min(1, RRA_MediaGalleryController.videoAlbumsSorted.size()))) {
            for (RRA_MediaGalleryController.PhotoEntry video : album.photos) {
                System.out.println("  " + video.displayName);
            }
        }

        launcher.Tab.setCurrentTab(1);
        final RRA_FolderActivity folders = (RRA_FolderActivity) launcher.getLocalActivityManager().getActivity("Third Tab");
        settle(() -> folders.listAdapter.getItemCount() > 0);
        System.out.println("Tab 1, folders:");
        RecyclerView list = folders.recyclerView;
        for (int i = 0; i < list.getChildCount(); i++) {
            System.out.println("  " + ((TextView) list.getChildAt(i).findViewById(R.id.tv_folder_name)).getText()
                    + ": " + ((TextView) list.getChildAt(i).findViewById(R.id.tv_video_count)).getText());
        }
    }

    static void registerMediaStore() {
        Robolectric.setupContentProvider(RRA_MediaStoreProvider.class, "media");
    }

    // Copies a folder's files under target, keeping sub-folders, and records each in the media store.
    static void copy(File from, File to) throws Exception {
        to.mkdirs();
        for (File file : from.listFiles()) {
            File copy = new File(to, file.getName());
            if (file.isDirectory()) {
                copy(file, copy);
            } else {
                Files.copy(file.toPath(), copy.toPath());
                copy.setLastModified(file.lastModified());
                record(copy);
            }
        }
    }

    // Records a file in the media store as the device's scanner would: path, name, size, date, folder.
    static Uri record(File file) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Video.VideoColumns.DATA, file.getAbsolutePath());
        values.put(MediaStore.Video.VideoColumns.DISPLAY_NAME, file.getName());
        values.put(MediaStore.Video.VideoColumns.SIZE, file.length());
        values.put(MediaStore.Video.VideoColumns.DATE_TAKEN, file.lastModified());
        values.put(MediaStore.Video.VideoColumns.BUCKET_ID, file.getParent().toLowerCase().hashCode());
        values.put(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME, file.getParentFile().getName());
        return RuntimeEnvironment.getApplication().getContentResolver().insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
    }

    // Runs what the background loads post to the main thread until done, for 10 s at most.
    static void settle(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        do {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        } while (!done.getAsBoolean() && System.currentTimeMillis() < end);
    }
}
