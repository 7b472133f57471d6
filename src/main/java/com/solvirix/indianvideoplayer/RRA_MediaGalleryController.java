/*
 * Builds in-memory video listings on background threads and reports completion to a
 * RRA_NotificationCenter on the UI thread. loadGalleryPhotosAlbums first reloads favourite ids
 * from RRA_AssetsDataBaseHelper into favList. It then queries MediaStore videos newest-first and
 * groups them into an "All Videos" album at index 0, an optional camera album at index 1, and one
 * album per bucket. loadFolderVideo instead walks external storage through collectVideoFolders,
 * filling mapFolder and folderList by parent folder name. The shared static collections are
 * cleared at the start of each load and filled from the worker thread without locking, and the
 * listener callback marks when a load has finished.
 */
package com.solvirix.indianvideoplayer;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class RRA_MediaGalleryController {

    /**
     * Columns are later looked up by name with getColumnIndex, so their order here does not
     * matter.
     */
    private static final String[] projectionVideo = {
            MediaStore.Video.VideoColumns._ID,
            MediaStore.Video.VideoColumns.BUCKET_ID,
            MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME,
            MediaStore.Video.VideoColumns.DATA,
            MediaStore.Video.VideoColumns.DATE_TAKEN ,
            MediaStore.Video.VideoColumns.SIZE,
            MediaStore.Video.VideoColumns.DISPLAY_NAME,
            MediaStore.Video.VideoColumns.DURATION,
            MediaStore.Video.VideoColumns.WIDTH,
            MediaStore.Video.VideoColumns.HEIGHT
    };

    /**
     * Holds the favourite video ids from the last gallery load; each entry is checked against a
     * row's _ID to set PhotoEntry.isFav.
     */
    public static ArrayList<Integer> favList = new ArrayList<>();
    public static  ArrayList<PhotoEntry> favPhotoSorted = new ArrayList<>();
    /**
     * Index 0 holds "All Videos" and index 1 holds the camera album when one is found; other
     * buckets follow in the order their first video appears.
     */
    public static  ArrayList<AlbumEntry> videoAlbumsSorted = new ArrayList<>();
    /**
     * Keyed by the bare folder name, so "/a/Movies" and "/b/Movies" share one key and their files
     * land in one list.
     */
    public static Map<String, ArrayList<FolderData>> mapFolder = new HashMap<>();
    public static ArrayList<String> folderList = new ArrayList<>();
    /**
     * Set only by loadFolderVideo; collectVideoFolders reads it and fails if it is still null.
     */
    static ArrayList<String> videoExtensionList;

    /**
     * Runs the favourites read and the MediaStore scan on a new low-priority thread, then posts
     * videoAlbumsSorted to the listener on the UI thread, even if the scan failed partway.
     */
    public static void loadGalleryPhotosAlbums(final RRA_NotificationCenter listener, final Context c){
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                HashMap<Integer, AlbumEntry> albums = new HashMap<Integer, AlbumEntry>();
                File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
                // The trailing slash makes the prefix match only files inside the Camera
                // directory, not a sibling such as "Camera2".
                String cameraFolder = dir.getAbsolutePath() + "/Camera/";
                Integer cameraAlbumVideoId = null;
                // Cleared before the query so the list holds only this run's albums; the per-run
                // map of albums by bucket is local.
                videoAlbumsSorted.clear();

                try {
                    RRA_AssetsDataBaseHelper db = new RRA_AssetsDataBaseHelper(c);
                    Cursor cur = db.getFavData();

                    // favList is replaced by the stored ids, so a favourite removed since the last
                    // load is no longer flagged.
                    favList.clear();
                    if ((cur != null) && (cur.moveToFirst())) {
                        do {
                            favList.add(cur.getInt(0));

                        } while (cur.moveToNext());
                    }
                    if (cur != null) {
                        cur.close();
                    }
                    db.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }

                Cursor videoCursor = null;
                try {
                    AlbumEntry albumEntryVideo = null;
                    albums.clear();
                    // Sorting by DATE_TAKEN descending makes every album's photo list newest first
                    // and its cover the newest video, since a cover is the first row seen for that
                    // album.
                    videoCursor = MediaStore.Images.Media.query(RRA_ApplicationLoader.applicationContext.getContentResolver(), MediaStore.Video.Media.EXTERNAL_CONTENT_URI, projectionVideo, null, null, MediaStore.Video.VideoColumns.DATE_TAKEN + " DESC");
                    if (videoCursor != null) {
                        int imageIdColumn = videoCursor.getColumnIndex(MediaStore.Video.VideoColumns._ID);
                        int bucketIdColumn = videoCursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_ID);
                        int bucketNameColumn = videoCursor.getColumnIndex(MediaStore.Video.VideoColumns.BUCKET_DISPLAY_NAME);
                        int dataColumn = videoCursor.getColumnIndex(MediaStore.Video.VideoColumns.DATA);
                        int dateColumn = videoCursor.getColumnIndex(MediaStore.Video.VideoColumns.DATE_TAKEN);
                        int sizeColumn = videoCursor.getColumnIndex(MediaStore.Video.VideoColumns.SIZE);
                        int displaynameColumn = videoCursor.getColumnIndex(MediaStore.Video.VideoColumns.DISPLAY_NAME);
                        int durationColumn = videoCursor.getColumnIndex(MediaStore.Video.VideoColumns.DURATION);
                        int widthColumn = videoCursor.getColumnIndex(MediaStore.Video.VideoColumns.WIDTH);
                        int heightColumn = videoCursor.getColumnIndex(MediaStore.Video.VideoColumns.HEIGHT);

                        while (videoCursor.moveToNext()) {
                            int imageId = videoCursor.getInt(imageIdColumn);
                            int bucketId = videoCursor.getInt(bucketIdColumn);
                            String bucketName = videoCursor.getString(bucketNameColumn);
                            String path = videoCursor.getString(dataColumn);
                            long dateTaken = videoCursor.getLong(dateColumn);
                            long duration = videoCursor.getLong(durationColumn);
                            String size = videoCursor.getString(sizeColumn);
                            String disName = videoCursor.getString(displaynameColumn);
                            int width = videoCursor.getInt(widthColumn);
                            int height = videoCursor.getInt(heightColumn);

                            // Rows with no file path are left out of every album.
                            if (path == null || path.length() == 0) {
                                continue;
                            }
                            // Builds the content URI from the row's _ID; for example id 42 gives
                            // the external video URI followed by "/42". Its string form is stored
                            // as the entry's thumbPath.
                            Uri uri = Uri.withAppendedPath(
                                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, getVideoId(videoCursor));

                            boolean isfav = false;
                            if (favList.contains(imageId)) {
                                isfav = true;
                            }

                            // Orientation is always 0 and isVideo always true for these entries.
                            PhotoEntry photoEntry = new PhotoEntry(bucketId, imageId, dateTaken, path, 0, true, size, uri + "", disName, duration, isfav, width, height);
                            // The first usable row creates the "All Videos" album with bucket id 0
                            // and itself as cover, and puts it at index 0.
                            if (albumEntryVideo == null) {
                                albumEntryVideo = new AlbumEntry(0, "All Videos", photoEntry, true);
                                videoAlbumsSorted.add(0, albumEntryVideo);
                            }
                            if (albumEntryVideo != null) {
                                albumEntryVideo.addPhoto(photoEntry);
                            }
                            AlbumEntry albumEntry = albums.get(bucketId);
                            if (albumEntry == null) {
                                albumEntry = new AlbumEntry(bucketId, bucketName, photoEntry, true);
                                albums.put(bucketId, albumEntry);
                                // Only the first new bucket found under the camera folder goes to
                                // index 1, which is valid because index 0 is already filled; later
                                // buckets are appended.
                                if (cameraAlbumVideoId == null && cameraFolder != null && path != null && path.startsWith(cameraFolder)) {
                                    videoAlbumsSorted.add(1, albumEntry);
                                    cameraAlbumVideoId = bucketId;
                                } else {
                                    videoAlbumsSorted.add(albumEntry);
                                }
                            }
                            // Every entry is added both to "All Videos" and to its own bucket
                            // album.
                            albumEntry.addPhoto(photoEntry);
                        }
                    }
                } catch (Throwable e) {
                    // Any failure is logged; albums built before it stay in videoAlbumsSorted and
                    // are still reported.
                    Log.e("tmessages", "" + e);
                } finally {
                    if (videoCursor != null) {
                        try {
                            videoCursor.close();
                        } catch (Exception e) {
                        }
                    }
                }

                RRA_AndroidUtilites.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            // The listener receives the shared static list itself, not a copy.
                            listener.didMediaLoaded(
                                    videoAlbumsSorted);
                        }
                    }
                });
            }
        });
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
    }

    /**
     * Reads _ID as a long and returns it as a decimal string; getColumnIndexOrThrow throws
     * IllegalArgumentException if the column is absent.
     */
    private static String getVideoId(Cursor videoCursor) {
        final int columnIndex = videoCursor.getColumnIndexOrThrow(MediaStore.Video.VideoColumns._ID);
        return Long.toString(videoCursor.getLong(columnIndex));
    }

    /**
     * Rebuilds mapFolder and folderList on a low-priority thread, then notifies the listener on
     * the UI thread.
     */
    public static void loadFolderVideo(final RRA_NotificationCenter listener){
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    mapFolder.clear();
                    folderList.clear();
                    // The extension list is rebuilt on every call, and entries are compared in
                    // lower case.
                    videoExtensionList = new ArrayList<>();
                    videoExtensionList.add("mp4");
                    videoExtensionList.add("3gp");
                    videoExtensionList.add("mov");
                    videoExtensionList.add("mpg");
                    videoExtensionList.add("mkv");
                    videoExtensionList.add("avi");
                    videoExtensionList.add("flv");
                    videoExtensionList.add("mpeg");
                    videoExtensionList.add("vob");
                    videoExtensionList.add("ogg");
                    videoExtensionList.add("wmv");
                    videoExtensionList.add("webm");

                    String path = Environment.getExternalStorageDirectory().getPath();
                    File file = new File(path);

                    // The walk starts at the external storage root, and any Throwable during it is
                    // swallowed, leaving whatever folders were found so far.
                    collectVideoFolders(file);
                } catch (Throwable e) {

                }
                RRA_AndroidUtilites.runOnUIThread(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            // The listener gets videoAlbumsSorted, not the folder results; callers
                            // read those from mapFolder and folderList.
                            listener.didMediaLoaded(
                                    videoAlbumsSorted);
                        }
                    }
                });
            }
        });
        thread.setPriority(Thread.MIN_PRIORITY);
        thread.start();
    }


    // Recursively walks the directory tree and collects video files grouped by folder name
    // (skips Android/data and Android/obb).
    public static boolean collectVideoFolders(File file) {

        if (file.isDirectory()) {
            String[] children = file.list();
            // A directory that can't be listed gives null and is passed over.
            for (int i = 0; children != null && i < children.length; i++) {
                // The skip applies to any directory named "Android" at any depth, not only the one
                // at the storage root.
                if (file.getName().equals("Android")) {
                    if (children[i].equals("data") || children[i].equals("obb")) {
                        continue;
                    }
                }
                String videoName = children[i];
                String ext = getFileExt(videoName);
                // Matching ignores case, so "Clip.MP4" yields "MP4", lowered to "mp4", which is
                // listed.
                if (ext != null && videoExtensionList.contains(ext.toLowerCase())){
                    // The first video in a folder creates its list and records the name in
                    // folderList, so folderList keeps discovery order without duplicates.
                    if (!mapFolder.containsKey(file.getName())) {
                        mapFolder.put(file.getName(), new ArrayList<FolderData>());
                        folderList.add(file.getName());
                        mapFolder.get(file.getName()).add(new FolderData(children[i], file.getAbsolutePath()));
                    } else {
                        mapFolder.get(file.getName()).add(new FolderData(children[i], file.getAbsolutePath()));
                    }
                }
                // Every child is recursed into, so subfolders are searched to any depth.
                boolean success = collectVideoFolders(new File(file, children[i]));
                if (!success) {
                    return false;
                }
            }
        }

        return true;
    }

    /**
     * Returns the text after the last dot, so "movie.final.mkv" gives "mkv" and "README" gives
     * null.
     */
    public static String getFileExt(String fileName) {
        return fileName.contains(".") ? fileName.substring(fileName.lastIndexOf(".") + 1, fileName.length()) : null;
    }

    private static void deleteThemeFile() {

    }

    /**
     * One video file found by the folder walk, holding its file name and the absolute path of the
     * directory that contains it.
     */
    public static class FolderData {
        public String videoname;
        public String filepath;

        public FolderData(String videoname,String filepath){
            this.videoname = videoname;
            this.filepath = filepath;
        }
    }

    /**
     * One MediaStore video row; thumbPath holds the content URI string, and caption and imagePath
     * are not set by the constructor.
     */
    public static class PhotoEntry {
        public int bucketId;
        public int imageId;
        public long dateTaken;
        public String path;
        public int orientation;
        public boolean isVideo;
        public long duration;
        public CharSequence caption;
        public String size;
        public String imagePath;
        public String thumbPath;
        public String displayName;
        public boolean isFav;
        public int width;
        public int height;

        public PhotoEntry(int bucketId, int imageId, long dateTaken, String path, int orientation, boolean isVideo, String size, String thumbPath, String disPlayName, long duration, boolean isFav, int width, int height) {
            this.bucketId = bucketId;
            this.imageId = imageId;
            this.dateTaken = dateTaken;
            this.path = path;
            this.orientation = orientation;
            this.isVideo = isVideo;
            this.size = size;
            this.thumbPath = thumbPath;
            this.displayName = disPlayName;
            this.duration = duration;
            this.isFav = isFav;
            this.width = width;
            this.height = height;
        }
    }

    /**
     * A bucket of videos with its cover entry; the "All Videos" album uses bucket id 0.
     */
    public static class AlbumEntry {
        public int bucketId;
        public String bucketName;
        public PhotoEntry coverPhoto;
        /**
         * photos keeps insertion order while photosByIds gives lookup by imageId; a repeated id
         * replaces the map entry but stays twice in the list.
         */
        public ArrayList<PhotoEntry> photos = new ArrayList<>();
        public HashMap<Integer, PhotoEntry> photosByIds = new HashMap<>();
        public boolean isVideo;

        public AlbumEntry(int bucketId, String bucketName, PhotoEntry coverPhoto, boolean isVideo) {
            this.bucketId = bucketId;
            this.bucketName = bucketName;
            this.coverPhoto = coverPhoto;
            this.isVideo = isVideo;
        }

        public void addPhoto(PhotoEntry photoEntry) {
            photos.add(photoEntry);
            photosByIds.put(photoEntry.imageId, photoEntry);
        }
    }

}
