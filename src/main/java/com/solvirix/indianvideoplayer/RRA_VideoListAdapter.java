/*
 * A RecyclerView adapter shows video entries either as a thumbnail grid or as detailed rows. One
 * view-type value applies to every position, so all rows share one layout. addAll fills the
 * adapter's own list, sortMedia reorders it, and both bind methods read entries from it by
 * position. Every clickable view reports to the single onClick, which tells them apart by view id
 * and gets the row's holder back from the tag set at bind time. From there a row can be played,
 * shared, renamed, deleted or marked as a favourite; favourites and recents go to a database
 * helper, and delete and rename also touch the media store.
 */
package com.solvirix.indianvideoplayer;

import android.Manifest;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.PopupMenu;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;

import java.io.File;
import java.io.IOException;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Main Adapter for Grid/ListView according to view_type parameter
 * Displays imageview with video title, size, dimension, duration, more menu etc.
 */

public class RRA_VideoListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {
    private static final Interpolator INTERPOLATOR = new DecelerateInterpolator();
    /**
     * Set to the list size by addAll; getItemCount does not read this field and counts the list
     * directly instead.
     */
    int itemCount = 0;
    /**
     * onClick casts this context to RRA_MainActivity to share and play, so the adapter must be
     * built with that activity.
     */
    Context acontext;
    /**
     * 0 selects the grid layout and 1 the list layout. getItemViewType returns it for every
     * position, and setViewType does not notify, so callers refresh the view themselves after
     * changing it.
     */
    int VIEW_TYPE = 0;
    /**
     * The adapter's own list, so sorting and removal here do not reorder the caller's list. The
     * entries themselves are shared, which is why changes to fields such as isFav are seen in both
     * places.
     */
    private ArrayList<RRA_MediaGalleryController.PhotoEntry> videoAlbumsSorted = new ArrayList<>();
    int width = 0;

    public RRA_VideoListAdapter(Context context) {
        acontext = context;
        width = 208;
    }

    public void setViewType(int viewtype) {
        VIEW_TYPE = viewtype;
    }

    /**
     * Clearing first makes the adapter show exactly the given data, with no leftovers from an
     * earlier call, and then the whole view is refreshed.
     */
    public void addAll(ArrayList<RRA_MediaGalleryController.PhotoEntry> data) {
        videoAlbumsSorted.clear();
        videoAlbumsSorted.addAll(data);
        itemCount = videoAlbumsSorted.size();
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        return videoAlbumsSorted.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // onCreateViewHolder only ever builds CellFeedViewHolder, which is why this cast holds.
        final RRA_VideoListAdapter.CellFeedViewHolder holder = (RRA_VideoListAdapter.CellFeedViewHolder) viewHolder;

        // Type 0 binds only the thumbnail, while type 1 also fills the text fields and the
        // buttons; any other type binds nothing.
        if (getItemViewType(position) == 0) {
            bindGridFeedItem(position, holder);
        } else if (getItemViewType(position) == 1) {
            bindListFeedItem(position, holder);
        }
    }

    // set view for grid
    private void bindGridFeedItem(int position, final CellFeedViewHolder holder) {

        // The thumbnail path is parsed as a URI and decoded at a 100 dp square, with a 10% sized
        // preview shown while the full image loads.
        Glide.with(acontext).load(Uri.parse(videoAlbumsSorted.get(position).thumbPath))
                .override(RRA_AndroidUtilites.dp(100), RRA_AndroidUtilites.dp(100))
                .bitmapTransform(new RRA_RoundedCornersTransformation(acontext, 0, 0))
                .placeholder(R.color.colorPrimary)
                .dontAnimate()
                .thumbnail(0.1f)
                .into(holder.ivPhoto);
        // The tag lets onClick find this holder again when the row is tapped.
        holder.llListRow.setTag(holder);

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final RRA_VideoListAdapter.CellFeedViewHolder cellFeedViewHolder;
        // A grid holder gets only the row and the image. Its text fields and buttons stay null,
        // and bindGridFeedItem never touches them.
        if (viewType == 0) {
            View view = LayoutInflater.from(
                    RRA_ApplicationLoader.applicationContext).inflate(
                    R.layout.rra_row_video_grid, parent, false);
            cellFeedViewHolder = new RRA_VideoListAdapter.CellFeedViewHolder(
                    view);
            cellFeedViewHolder.llListRow = (LinearLayout) view.findViewById(R.id.ll_list_row);
            // The adapter itself listens to every clickable view, and onClick separates them by
            // view id.
            cellFeedViewHolder.llListRow.setOnClickListener(this);

            cellFeedViewHolder.ivPhoto = (ImageView) view.findViewById(R.id.ivPhoto);
            cellFeedViewHolder.ivPhoto.setScaleType(ImageView.ScaleType.CENTER_CROP);

        } else if (viewType == 1) {
            View view = LayoutInflater.from(
                    RRA_ApplicationLoader.applicationContext).inflate(
                    R.layout.rra_row_video_list1, parent, false);
            cellFeedViewHolder = new RRA_VideoListAdapter.CellFeedViewHolder(
                    view);


            cellFeedViewHolder.llListRow = (LinearLayout) view.findViewById(R.id.ll_list_row);
            cellFeedViewHolder.llListRow.setOnClickListener(this);
            cellFeedViewHolder.ivPhoto = (ImageView) view.findViewById(R.id.ivPhoto);
            cellFeedViewHolder.tvDisplayName = (RRA_CustomTextView) view.findViewById(R.id.tv_video_title);
            cellFeedViewHolder.tvSize = (RRA_CustomTextView) view.findViewById(R.id.tv_video_size);
            cellFeedViewHolder.tvDimension = (RRA_CustomTextView) view.findViewById(R.id.tv_video_dimension);
            cellFeedViewHolder.tvDuration = (RRA_CustomTextView) view.findViewById(R.id.tv_video_duration);

            cellFeedViewHolder.ivbtnMore = (ImageButton) view.findViewById(R.id.ivbtn_more);
            cellFeedViewHolder.ivbtnMore.setOnClickListener(this);
            cellFeedViewHolder.ivbtnFav = (ImageButton) view.findViewById(R.id.ivbtn_fav);
            cellFeedViewHolder.ivbtnFav.setOnClickListener(this);

        } else {
            // Types other than 0 and 1 produce no holder, so VIEW_TYPE has to stay 0 or 1.
            cellFeedViewHolder = null;
        }
        return cellFeedViewHolder;
    }

    //get item type
    @Override
    public int getItemViewType(int position) {
        return VIEW_TYPE;
    }

    // setview for list
    private void bindListFeedItem(int position, final CellFeedViewHolder holder) {
        // List thumbnails are decoded at 180 by 72 dp.
        Glide.with(acontext).load(Uri.parse(videoAlbumsSorted.get(position).thumbPath))
                .override(RRA_AndroidUtilites.dp(180), RRA_AndroidUtilites.dp(72))
                .bitmapTransform(new RRA_RoundedCornersTransformation(acontext, 0, 0))
                .placeholder(R.color.colorPrimary)
                .dontAnimate()
                .thumbnail(0.0f)
                .into(holder.ivPhoto);

        if (videoAlbumsSorted.get(position).isFav) {
        }

        holder.tvDisplayName.setText("" + videoAlbumsSorted.get(position).displayName);
        // The size is held as text and parsed as a long, so text that is not a number makes
        // parseLong throw. For example, "1572864" shows as "Size: 1 MB".
        holder.tvSize.setText("Size: " + BytesToHumanReadable(Long.parseLong(videoAlbumsSorted.get(position).size)));
        holder.tvDimension.setText("Resolution: " + videoAlbumsSorted.get(position).width + "X" + videoAlbumsSorted.get(position).height);
        // Duration is in milliseconds and is turned into seconds. For example, 3725000 becomes
        // 3725 seconds and shows as "01 : 02 : 05".
        holder.tvDuration.setText("" + getDurationString((int) videoAlbumsSorted.get(position).duration / 1000));

        // All three views carry the holder, because onClick reads it back from whichever view was
        // tapped.
        holder.ivbtnMore.setTag(holder);
        holder.llListRow.setTag(holder);
        holder.ivbtnFav.setTag(holder);
    }


    @Override
    public void onClick(View view) {
        // The ids are the row, the more button and the favourite button, and each has the holder
        // as its tag.
        int id = view.getId();
        if (id == R.id.ivbtn_more) {
            CellFeedViewHolder holder = (CellFeedViewHolder) view.getTag();
            PopupMenu popup = new PopupMenu(acontext, holder.ivbtnMore);
            // force the popup menu to show icons via its internal helper
            try {
                // The code searches PopupMenu's declared fields for mPopup and calls
                // setForceShowIcon(true) on the helper object it holds. Any reflection failure is
                // caught and printed, and the menu then opens without icons.
                Field[] fields = popup.getClass().getDeclaredFields();
                for (Field field : fields) {
                    if ("mPopup".equals(field.getName())) {
                        field.setAccessible(true);
                        Object menuPopupHelper = field.get(popup);
                        Class<?> classPopupHelper = Class.forName(menuPopupHelper
                                .getClass().getName());
                        Method setForceIcons = classPopupHelper.getMethod(
                                "setForceShowIcon", boolean.class);
                        setForceIcons.invoke(menuPopupHelper, true);
                        break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Position and path are read once, when the menu opens, and every menu action works on
            // those captured values.
            final int position = holder.getPosition();
            final String path = videoAlbumsSorted.get(position).path;
            popup.getMenuInflater().inflate(R.menu.rra_more_menu, popup.getMenu());
            popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                @Override
                public boolean onMenuItemClick(MenuItem item) {
                    if (item.getItemId() == R.id.action_share) {
                        ((RRA_MainActivity) acontext).shareIntent(path);
                    } else if (item.getItemId() == R.id.action_rename) {
                        confirmRenameDialog(path, position);
                    } else if (item.getItemId() == R.id.action_delete) {
                        confirmDeleteDialog(path, position);
                    }
                    // Every item counts as handled, including items with no matching branch.
                    return true;
                }
            });
            popup.show();

        } else if (id == R.id.ll_list_row) {
            CellFeedViewHolder holder = (CellFeedViewHolder) view.getTag();
            // The recent entry is written before playback is asked for. Because setRecent swallows
            // IOException, a database failure never blocks playback.
            setRecent(videoAlbumsSorted.get(holder.getPosition()).imageId);
            ((RRA_MainActivity) acontext).playVideo(videoAlbumsSorted.get(holder.getPosition()).path, holder.getPosition());
        } else if (id == R.id.ivbtn_fav) {
            CellFeedViewHolder holder = (CellFeedViewHolder) view.getTag();
            // The adapter entry's flag is flipped first. setFavourite then copies the new value
            // into the gallery controller's albums and the database.
            if (videoAlbumsSorted.get(holder.getPosition()).isFav) {
                videoAlbumsSorted.get(holder.getPosition()).isFav = false;
                setFavourite(false, videoAlbumsSorted.get(holder.getPosition()).imageId);

            } else {
                videoAlbumsSorted.get(holder.getPosition()).isFav = true;
                setFavourite(true, videoAlbumsSorted.get(holder.getPosition()).imageId);
            }
        }

    }

    /**
     * Seconds are split into hours, minutes and seconds. For example, 3725 gives "01 : 02 : 05",
     * while 125 has zero hours and gives "02 : 05".
     */
    public String getDurationString(int seconds) {

        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        seconds = seconds % 60;

        // hours are left out when zero
        if (twoDigitString(hours).equals("00")) {
            return twoDigitString(minutes) + " : " + twoDigitString(seconds);
        }
        return twoDigitString(hours) + " : " + twoDigitString(minutes) + " : " + twoDigitString(seconds);
    }

    /**
     * Values 0 to 9 get a leading zero, as 7 becomes "07", and values of 10 or more are returned
     * unchanged.
     */
    private String twoDigitString(int number) {

        if (number == 0) {
            return "00";
        }

        if (number / 10 == 0) {
            return "0" + number;
        }
        return String.valueOf(number);
    }

    private void setFavourite(boolean isFav, int videoid) {
        // Every album in the controller's static list is searched, and every photo with a matching
        // id is changed. A video listed in several albums therefore changes in all of them.
        for (int i = 0; i < RRA_MediaGalleryController.videoAlbumsSorted.size(); i++) {
            for (int j = 0; j < RRA_MediaGalleryController.videoAlbumsSorted.get(i).photos.size(); j++) {
                if (RRA_MediaGalleryController.videoAlbumsSorted.get(i).photos.get(j).imageId == videoid) {
                    RRA_MediaGalleryController.videoAlbumsSorted.get(i).photos.get(j).isFav = isFav;
                }
            }
        }
        // The in-memory flags are set before this block. If building the helper throws
        // IOException, the flags stay changed but nothing reaches the database and no toast is
        // shown.
        try {
            RRA_AssetsDataBaseHelper db = new RRA_AssetsDataBaseHelper(RRA_ApplicationLoader.applicationContext);
            if (isFav) {
                db.addFavData(videoid);
                Toast.makeText(acontext, "Added to Fevorite", Toast.LENGTH_SHORT).show();
            } else {
                db.deleteFavData(videoid);
                Toast.makeText(acontext, "Removed from Fevorite", Toast.LENGTH_SHORT).show();
            }

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void setRecent(int videoid) {
        // A new database helper is made on each call.
        try {
            RRA_AssetsDataBaseHelper db = new RRA_AssetsDataBaseHelper(RRA_ApplicationLoader.applicationContext);
            db.addRecentData(videoid);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Plain fields filled in onCreateViewHolder. Grid holders leave every field except the row and
     * the image null.
     */
    public static class CellFeedViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llListRow;
        ImageView ivPhoto;
        RRA_CustomTextView tvDisplayName;
        RRA_CustomTextView tvSize;
        RRA_CustomTextView tvDimension;
        RRA_CustomTextView tvDuration;
        ImageButton ivbtnMore;
        ImageButton ivbtnFav;

        public CellFeedViewHolder(View view) {
            super(view);

        }

    }

    //Sort media as per menu order
    public void sortMedia(String sort_by, boolean asc) {

        // Each branch sorts by its key in ascending order and then reverses the list when asc is
        // true, so asc true puts the largest key first. An unknown sort_by leaves the order alone
        // but still refreshes.
        if (sort_by.equals("filename")) {
            Comparator<RRA_MediaGalleryController.PhotoEntry> listComparator = new Comparator<RRA_MediaGalleryController.PhotoEntry>() {

                public int compare(RRA_MediaGalleryController.PhotoEntry s1, RRA_MediaGalleryController.PhotoEntry s2) {
                    // String.compareTo is case-sensitive, so names in capitals sort before names
                    // in lower case.
                    return s1.displayName.compareTo(s2.displayName);
                }
            };
            Collections.sort(videoAlbumsSorted, listComparator);
            if (asc) {
                Collections.reverse(videoAlbumsSorted);
            }
        } else if (sort_by.equals("date")) {
            Comparator<RRA_MediaGalleryController.PhotoEntry> listComparator = new Comparator<RRA_MediaGalleryController.PhotoEntry>() {

                public int compare(RRA_MediaGalleryController.PhotoEntry s1, RRA_MediaGalleryController.PhotoEntry s2) {

                    return Long.valueOf(s1.dateTaken).compareTo(s2.dateTaken);

                }
            };
            Collections.sort(videoAlbumsSorted, listComparator);
            if (asc) {
                Collections.reverse(videoAlbumsSorted);
            }
        } else if (sort_by.equals("duration")) {
            Comparator<RRA_MediaGalleryController.PhotoEntry> listComparator = new Comparator<RRA_MediaGalleryController.PhotoEntry>() {

                public int compare(RRA_MediaGalleryController.PhotoEntry s1, RRA_MediaGalleryController.PhotoEntry s2) {
                    return Long.valueOf(s1.duration).compareTo(s2.duration);

                }
            };
            Collections.sort(videoAlbumsSorted, listComparator);
            if (asc) {
                Collections.reverse(videoAlbumsSorted);
            }
        } else if (sort_by.equals("size")) {
            Comparator<RRA_MediaGalleryController.PhotoEntry> listComparator = new Comparator<RRA_MediaGalleryController.PhotoEntry>() {

                public int compare(RRA_MediaGalleryController.PhotoEntry s1, RRA_MediaGalleryController.PhotoEntry s2) {
                    // Sizes are parsed as longs, so they compare by number: "900" comes before
                    // "1000", although as text it would come after.
                    return Long.valueOf(s1.size).compareTo(Long.valueOf(s2.size));
                }
            };
            Collections.sort(videoAlbumsSorted, listComparator);
            if (asc) {
                Collections.reverse(videoAlbumsSorted);
            }
        }

        notifyDataSetChanged();
    }

    //bytes to Kb,mb or gb
    public String BytesToHumanReadable(long size) {
        String hrSize = null;
        if (size >= 1024 * 1024 * 1024) {
            hrSize = (Math.round(size / (1024 * 1024 * 1024)) + " GB");
        } else if (size >= 1024 * 1024) {
            hrSize = (Math.round(size / (1024 * 1024)) + " MB");
        } else if (size >= 1024) {
            hrSize = (Math.round(size / (1024)) + " KB");
        } else if (size >= 1) {
            hrSize = (size + " bytes");
        } else {
            hrSize = "0 bytes";
        }
        return hrSize;
    }

    //Delete confirmation Dialog

    void confirmDeleteDialog(final String path, final int position) {

        AlertDialog.Builder builder = new AlertDialog.Builder(acontext, R.style.AppTheme);

        builder.setMessage("You want to delete video?");

        // The positive button is labelled NO and only closes the dialog. The negative button,
        // labelled YES, does the deletion.
        builder.setPositiveButton("NO", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();

            }
        });
        builder.setNegativeButton("YES", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                ContentResolver contentResolver = acontext.getContentResolver();
                // The media store row whose DATA column equals the path is deleted. After that,
                // the entry at the captured position leaves the adapter's list.
                contentResolver.delete(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, MediaStore.Video.Media.DATA + "=?", new String[]{path});
                videoAlbumsSorted.remove(position);
                notifyDataSetChanged();
                dialog.dismiss();
            }
        });

        // Once shown, the dialog is resized. Screens at least 720 px wide get a fixed width of 320
        // dp. Narrower screens fill the width, with a margin of dp(8) given as a fraction of the
        // screen width: if dp(8) is 16 px on a 480 px screen, the margin is about 0.033.
        Dialog alertDialog = builder.create();
        alertDialog.show();

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(alertDialog.getWindow().getAttributes());
        if (RRA_AndroidUtilites.getScreenWidth() >= 720) {
            lp.width = RRA_AndroidUtilites.dp(320);
        } else {
            lp.width = WindowManager.LayoutParams.FILL_PARENT;
            lp.horizontalMargin = RRA_AndroidUtilites.dp(8) / (float) RRA_AndroidUtilites.getScreenWidth();
        }
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        alertDialog.getWindow().setAttributes(lp);

    }

    //Rename confirmation Dialog

    void confirmRenameDialog(final String path, final int position) {
        final EditText input;
        AlertDialog.Builder builder = new AlertDialog.Builder(acontext, R.style.AppTheme);
        builder.setTitle("Rename File");
        // Set up the input
        input = new EditText(acontext);
        // The field starts with the current file name fully selected, so typing replaces it.
        input.setText("" + new File(path).getName());

        input.setSelection(0, new File(path).getName().length());
        builder.setView(input);
        builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String textstring = "" + input.getText();

                // An empty name is rejected with a toast, and no rename happens.
                if (!textstring.equals("")) {
                    // The current display name comes from the entry at position, because
                    // renameVideoFile locates it inside the path.
                    renameVideoFile(videoAlbumsSorted.get(position).displayName, path, textstring, position);
                } else {
                    Toast.makeText(RRA_ApplicationLoader.applicationContext, "Please Enter Valid Name !", Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                dialog.dismiss();
            }
        });

        Dialog alertDialog1 = builder.create();
        alertDialog1.show();

        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(alertDialog1.getWindow().getAttributes());
        if (RRA_AndroidUtilites.getScreenWidth() >= 720) {
            lp.width = RRA_AndroidUtilites.dp(320);
        } else {
            lp.width = WindowManager.LayoutParams.FILL_PARENT;
            lp.horizontalMargin = RRA_AndroidUtilites.dp(8) / (float) RRA_AndroidUtilites.getScreenWidth();
        }
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;

        alertDialog1.getWindow().setAttributes(lp);

    }

    // rename file
    public boolean renameVideoFile(String displayname, String oldPath, String newName, int pos) {
        boolean isRenamed = false;
        // From Android M on, the read-storage permission must already be granted, or the method
        // returns false without touching the file.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (RRA_ApplicationLoader.applicationContext.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(RRA_ApplicationLoader.applicationContext, "Write permission not granted ", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        File from = new File(oldPath);
        String ext = getExtension(oldPath);
        // The new path is made by replacing the display name inside the old path. For example,
        // "/x/clip.mp4" with name "clip.mp4" and input "trip" gives "/x/trip.mp4". Input of
        // "trip.mp4" loses its extension and gets it back, so the result is the same.
        // String.replace changes every occurrence of the display name in the path.
        File to = new File(oldPath.replace(displayname, newName.replace(ext, "") + ext));
        Toast.makeText(RRA_ApplicationLoader.applicationContext, " s " + to.getAbsolutePath(), Toast.LENGTH_SHORT).show();
        // Memory and the media store are updated only when the file rename succeeds, and the
        // result of the media store update does not affect the return value.
        if (from.renameTo(to)) {
            isRenamed = true;

            videoAlbumsSorted.get(pos).displayName = newName.replace(ext, "") + ext;
            videoAlbumsSorted.get(pos).path = to.getAbsolutePath();
            notifyDataSetChanged();
            ContentResolver resolver = RRA_ApplicationLoader.applicationContext.getContentResolver();

            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DATA, to.getAbsolutePath());
            values.put(MediaStore.Video.Media.DISPLAY_NAME, newName.replace(ext, "") + ext);
            // The row is found by its _ID, which comes from imageId, at the entry's thumbPath URI.
            // The rename changes neither value, so both still point at the same row.
            resolver.update(Uri.parse(videoAlbumsSorted.get(pos).thumbPath), values, MediaStore.Video.Media._ID + "= ?", new String[]{"" + videoAlbumsSorted.get(pos).imageId});
        }
        return isRenamed;
    }

    // return extension of file

    public String getExtension(String path) {
        // The result keeps the dot, as in ".mp4"; a file name with no dot has the extension "".
        int dot = path.lastIndexOf(".");
        // Only a dot after the last slash counts. For example, "/x/clip.mp4" gives ".mp4", while
        // "/a.b/clip" gives "".
        return dot > path.lastIndexOf("/") ? path.substring(dot) : "";
    }
}
