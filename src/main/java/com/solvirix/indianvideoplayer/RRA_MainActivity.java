/*
 * Lists the device's videos in a grid or list and lets the user search, sort, play or share them,
 * or stream a typed URL; pressing back shows rating and sharing prompts. onCreate wires the
 * toolbar menu and search box, builds the RecyclerView and adapter, then calls loadMedia. On API
 * 23+ loadMedia first asks for storage read permission, and the grant resumes loading in
 * onRequestPermissionsResult. didMediaLoaded, the RRA_NotificationCenter method, fills the adapter
 * from the first album. Search and the request-99 result both read the static
 * RRA_MediaGalleryController.videoAlbumsSorted, so they act only once it has entries.
 */
package com.solvirix.indianvideoplayer;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.util.Patterns;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import java.util.ArrayList;

public class RRA_MainActivity extends Activity implements RRA_NotificationCenter {

    /**
     * Request code for the share chooser; onActivityResult only reacts to request code 99, so a
     * share result changes nothing here.
     */
    private static final int RESULT_FROM_SHAREDEFAULT = 98;
    /**
     * Request codes matched in onRequestPermissionsResult to tell a storage grant from a network
     * grant.
     */
    public static final int MY_PERMISSIONS_REQUEST_READ__EXTERNAL_STORAGE = 202;
    public static final int MY_PERMISSIONS_REQUEST_NETWORK = 203;
    /**
     * Album index used after request 99 and sent to the player as "keyname"; this class never
     * assigns it a value other than 0.
     */
    int spinnerSelectionItem = 0;
    int viewtype = 0;
    RecyclerView recyclerView;
    RRA_VideoListAdapter listAdapter;
    Spinner spinnerVideo;
    CharSequence[] items_catalog = {"File Name", "Date", "Duration", "Size"};
    /**
     * Sort key handed to sortMedia; its start value "date" agrees with checkedcatalog 1, so the
     * pre-checked item and the key match before any tap.
     */
    String mediacatalog = "date";
    int checkedcatalog = 1;
    /**
     * Holds the sort dialog so its button handlers can dismiss it; adb.show() sets it before any
     * button can be tapped.
     */
    Dialog dialog;
    boolean isDialogOpen = true;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rra_activity_main);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.inflateMenu(R.menu.my_main_menu);
        toolbar.setTitle("Video Player");
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {

                if (item.getItemId() == R.id.action_media_search) {
                    Intent intent = new Intent(RRA_MainActivity.this, RRA_FolderActivity.class);
                    startActivity(intent);
                } else if (item.getItemId() == R.id.action_sort) {
                    openMediaSortDialog();
                } else if (item.getItemId() == R.id.action_view_type) {
                    // Switches between the grid (0, three columns) and the list (1, one column).
                    viewtype = viewtype == 0 ? 1 : 0;
                    listAdapter.setViewType(viewtype);
                    ((GridLayoutManager) recyclerView.getLayoutManager()).setSpanCount(viewtype == 0 ? 3 : 1);
                    listAdapter.notifyDataSetChanged();
                } else if (item.getItemId() == R.id.action_stream) {
                    openStramVideo();
                }

                return true;
            }
        });
        // The search box is the action view of the action_search item; submit and each text change
        // both refilter through searchVideo.
        SearchView searchView = (SearchView) toolbar.getMenu().findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                searchVideo(query);
                return true;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                searchVideo(newText);
                return true;
            }
        });

        // setupRecyclerFeed must run before loadMedia so listAdapter exists when albums arrive;
        // didMediaLoaded skips the fill while the adapter is null.
        setupRecyclerFeed();
        loadMedia();
        spinnerVideo = (Spinner) findViewById(R.id.spinner_video);
        // The spinner is tinted white and then hidden, but onActivityResult still sets its
        // selection.
        spinnerVideo.getBackground().setColorFilter(Color.parseColor("#FFFFFF"), PorterDuff.Mode.SRC_ATOP);
        spinnerVideo.setVisibility(View.GONE);
    }

    private void setupRecyclerFeed() {

        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);

        // Starts with three columns to match viewtype 0; the view-type menu item later changes
        // only the span count on this manager.
        GridLayoutManager manager = new GridLayoutManager(RRA_ApplicationLoader.applicationContext, 3);
        recyclerView.setLayoutManager(manager);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // setMargins takes pixels, so these are 16 px side margins, not density-scaled values.
        params.setMargins(16, 0, 16, 0);
        recyclerView.setLayoutParams(params);

        listAdapter = new RRA_VideoListAdapter(RRA_MainActivity.this);
        recyclerView.setAdapter(listAdapter);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // On request code 99 the stored album index is reselected and its entries reloaded;
        // nothing happens when no album is loaded or the adapter is missing.
        if (requestCode == 99) {
            if (RRA_MediaGalleryController.videoAlbumsSorted.size() > 0 && listAdapter != null) {
                spinnerVideo.setSelection(spinnerSelectionItem);
                listAdapter.addAll(RRA_MediaGalleryController.videoAlbumsSorted.get(spinnerSelectionItem).photos);
            }
        }

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void didMediaLoaded(final ArrayList<RRA_MediaGalleryController.AlbumEntry> videoAlbumsSorted) {
        // Only the first album's entries are shown; a null or empty album list leaves the adapter
        // as it was.
        if (listAdapter != null && videoAlbumsSorted != null && videoAlbumsSorted.size() > 0) {
            listAdapter.addAll(videoAlbumsSorted.get(0).photos);
            int length = videoAlbumsSorted.size();
            ArrayList<String> list = new ArrayList<>();

            for (int i = 0; i < length; i++) {
                list.add(videoAlbumsSorted.get(i).bucketName);
            }
        }

    }

    /**
     * Sends the player the mode "media", the album index as text, the tapped position and the
     * path; for album 0 and position 5 the extras are keyname "0" and position 5.
     */
    public void playVideo(String path, int position) {
        Intent intent = new Intent(this, RRA_player.class);
        intent.putExtra("type", "media");
        intent.putExtra("keyname", spinnerSelectionItem + "");
        intent.putExtra("position", position);
        intent.putExtra("filepath", path);
        startActivity(intent);
    }

    /**
     * Case-insensitive substring match on displayName over album 0 only; entries with a null name
     * are skipped. An empty query matches every named entry, so clearing the box hands the whole
     * album back to addAll. For example, "Cat" matches "my_cat.mp4". With no albums loaded it does
     * nothing.
     */
    private void searchVideo(String Search) {
        if (RRA_MediaGalleryController.videoAlbumsSorted.size() > 0) {
            ArrayList<RRA_MediaGalleryController.PhotoEntry> data = new ArrayList<>();
            int length = RRA_MediaGalleryController.videoAlbumsSorted.get(0).photos.size();
            for (int i = 0; i < length; i++) {
                String val = RRA_MediaGalleryController.videoAlbumsSorted.get(0).photos.get(i).displayName;
                if (val != null && val.toLowerCase().contains(Search.toLowerCase())) {
                    data.add(RRA_MediaGalleryController.videoAlbumsSorted.get(0).photos.get(i));
                }
            }
            listAdapter.addAll(data);
        }
    }

    public void shareIntent(String videopath) {
        Toast.makeText(RRA_ApplicationLoader.applicationContext, "" + videopath, Toast.LENGTH_SHORT).show();
        Intent sharingIntent = new Intent(Intent.ACTION_SEND);
        Uri VideoUri = Uri.parse("file://" + videopath);
        sharingIntent.setType("video/*");
        sharingIntent.putExtra(Intent.EXTRA_STREAM, VideoUri);
        startActivityForResult(Intent.createChooser(sharingIntent, "Share Video"), RESULT_FROM_SHAREDEFAULT);
    }

    void openMediaSortDialog() {
        AlertDialog.Builder adb = new AlertDialog.Builder(RRA_MainActivity.this, R.style.Theme_AppCompat_Light_Dialog_Alert);
        // The item of the current mediacatalog is pre-checked, "Date" (1) at first. The switch
        // indices follow the order of items_catalog, so the two must change together.
        adb.setSingleChoiceItems(items_catalog, checkedcatalog, new DialogInterface.OnClickListener() {
            // Tapping an item only records the index and key; sorting waits for one of the two
            // buttons.
            public void onClick(DialogInterface d, int n) {
                checkedcatalog = n;
                switch (n) {
                    case 0:
                        mediacatalog = "filename";
                        break;
                    case 1:
                        mediacatalog = "date";
                        break;
                    case 2:
                        mediacatalog = "duration";
                        break;
                    case 3:
                        mediacatalog = "size";
                        break;
                }
            }
        });
        adb.setPositiveButton("Descending", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (listAdapter != null) {
                    // The positive button sorts with true (descending) and the negative with false
                    // (ascending), both using the key chosen last.
                    listAdapter.sortMedia(mediacatalog, true);
                }
                dialog.dismiss();
            }
        });
        adb.setNegativeButton("Ascending", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                if (listAdapter != null) {
                    listAdapter.sortMedia(mediacatalog, false);
                }
                dialog.dismiss();
            }
        });
        adb.setTitle("Sort Videos By:");
        dialog = adb.show();
    }

    /**
     * On API 23+ both network permissions are requested unless getNetworkPermissionStatus reports
     * true, and the dialog then opens from onRequestPermissionsResult. When permission is already
     * there, or below API 23, the dialog opens only if isInternetConnected reports a connection;
     * otherwise the tap does nothing.
     */
    public void openStramVideo() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!getNetworkPermissionStatus()) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.INTERNET, Manifest.permission.ACCESS_NETWORK_STATE}, MY_PERMISSIONS_REQUEST_NETWORK);
            } else {
                if (RRA_AndroidUtilites.isInternetConnected(RRA_MainActivity.this)) {
                    openStreamDialog();
                }
            }
        } else {
            if (RRA_AndroidUtilites.isInternetConnected(RRA_MainActivity.this)) {
                openStreamDialog();
            }
        }
    }

    /**
     * Same shape as openStramVideo: on API 23+ without the grant it only requests permission, and
     * the load happens after the user answers.
     */
    public void loadMedia() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!getGalleryPermissionStatus()) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, MY_PERMISSIONS_REQUEST_READ__EXTERNAL_STORAGE);
            } else {
                RRA_MediaGalleryController.loadGalleryPhotosAlbums(RRA_MainActivity.this, getApplicationContext());
            }
        } else {
            RRA_MediaGalleryController.loadGalleryPhotosAlbums(RRA_MainActivity.this, getApplicationContext());
        }

    }

    /**
     * Returns true only when READ_EXTERNAL_STORAGE is granted; the rationale check does not change
     * the result.
     */
    public boolean getGalleryPermissionStatus() {
        if (ContextCompat.checkSelfPermission(RRA_MainActivity.this,
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(RRA_MainActivity.this, Manifest.permission.READ_EXTERNAL_STORAGE)) {
                return false;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    /**
     * Returns false only when neither permission is granted. If either one is granted it returns
     * true, for example INTERNET granted and ACCESS_NETWORK_STATE denied.
     */
    public boolean getNetworkPermissionStatus() {
        if (ContextCompat.checkSelfPermission(RRA_MainActivity.this,
                Manifest.permission.INTERNET) != PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(RRA_MainActivity.this,
                        Manifest.permission.ACCESS_NETWORK_STATE) != PackageManager.PERMISSION_GRANTED) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(RRA_MainActivity.this, Manifest.permission.INTERNET) &&
                    !ActivityCompat.shouldShowRequestPermissionRationale(RRA_MainActivity.this, Manifest.permission.ACCESS_NETWORK_STATE)) {
                return false;
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_READ__EXTERNAL_STORAGE: {
                // An empty grantResults, as when the request is interrupted, counts as a denial
                // and shows the toast.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    RRA_MediaGalleryController.loadGalleryPhotosAlbums(RRA_MainActivity.this, getApplicationContext());
                } else {
                    Toast.makeText(RRA_MainActivity.this, "Permission not granted", Toast.LENGTH_SHORT).show();
                }
                return;
            }

            case MY_PERMISSIONS_REQUEST_NETWORK: {
                // The entries follow the order of the request array, INTERNET at 0 and
                // ACCESS_NETWORK_STATE at 1, and both must be granted.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED && grantResults[1] == PackageManager.PERMISSION_GRANTED) {
                    if (RRA_AndroidUtilites.isInternetConnected(RRA_MainActivity.this)) {
                        openStreamDialog();
                    }
                } else {
                    Toast.makeText(RRA_MainActivity.this, "Permission not granted", Toast.LENGTH_SHORT).show();
                }
                return;
            }
        }

    }

    void openStreamDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert);

        builder.setTitle("Enter Url");
        final EditText input = new EditText(this);
        input.getBackground().mutate().setColorFilter(getResources().getColor(R.color.colorPrimary), PorterDuff.Mode.SRC_ATOP);
        input.setHint("Enter stream url here !");

        // The text field is inset 16 dp on the left and right inside the dialog.
        builder.setView(input, RRA_AndroidUtilites.dp(16), 0, RRA_AndroidUtilites.dp(16), 0);
        builder.setPositiveButton("PLAY", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                String strurl = input.getText() + "";
                // Patterns.WEB_URL must match the whole input; text that fails only produces a
                // toast and starts no player.
                if (Patterns.WEB_URL.matcher(strurl).matches()) {
                    dialog.dismiss();
                    // Only "filepath" is sent, unlike playVideo, which also sends type, keyname
                    // and position.
                    Intent intent = new Intent(RRA_MainActivity.this, RRA_player.class);
                    intent.putExtra("filepath", strurl);
                    startActivity(intent);

                } else {
                    Toast.makeText(RRA_ApplicationLoader.applicationContext, "Enter valid stream url...", Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.setNegativeButton("CANCEL", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                dialog.dismiss();
            }
        });

        Dialog alertDialog = builder.create();
        alertDialog.show();
        // Window sizing happens after show() so that the dialog window and its attributes exist.
        // copyFrom keeps the other attributes and replaces only width, height and margin.
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(alertDialog.getWindow().getAttributes());
        // Screens reported at least 720 wide get a fixed 320 dp width. Narrower ones fill the
        // width, and since horizontalMargin is a fraction of the screen width, dp(8) is divided by
        // the width; for example 16 over 540 gives about 0.03.
        if (RRA_AndroidUtilites.getScreenWidth() >= 720)
            lp.width = RRA_AndroidUtilites.dp(320);
        else {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.horizontalMargin = RRA_AndroidUtilites.dp(8) / (float) RRA_AndroidUtilites.getScreenWidth();
        }
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        alertDialog.getWindow().setAttributes(lp);
    }

    @Override
    public void onBackPressed() {
        // Asks for a rating, then to share the app, until each "yes" counter reaches 3 (NEVER ASK
        // AGAIN stores 3); every answer closes the screen.
        if (RRA_ApplicationLoader.sharedPreferences.getInt("counter_rateus_yes", 0) < 3) {
            // A "NO" answer raises a separate counter and leaves the "yes" counter unchanged, so
            // the prompt comes back on the next back press.
            openRateus();
        } else if (RRA_ApplicationLoader.sharedPreferences.getInt("counter_sharefriend_yes", 0) < 3) {
            openShareApp();
        } else {
            super.onBackPressed();
        }
    }

    void openRateus() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setTitle("Do you like HD Video Player ! ");
        builder.setMessage("Please rate us 5 star to appreciate ! ");
        builder.setNeutralButton("NEVER ASK AGAIN", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                // NEVER ASK AGAIN sets the counter straight to the cap that onBackPressed checks.
                RRA_ApplicationLoader.sharedPreferences.edit().putInt("counter_rateus_yes", 3).commit();//never ask again value stored as 3
                dialog.dismiss();
                finish();
            }
        });
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                // Each YES adds one, so a user who answers YES three times reaches 3 and is not
                // asked again.
                int countRate = RRA_ApplicationLoader.sharedPreferences.getInt("counter_rateus_yes", 0);
                countRate++;
                RRA_ApplicationLoader.sharedPreferences.edit().putInt("counter_rateus_yes", countRate).commit();
                Uri uri = Uri.parse("market://details?id=" + getPackageName());
                Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                // Opens this package's store details page through the market scheme; request code
                // 212 is not handled in onActivityResult, and finish() closes the screen right
                // away.
                startActivityForResult(goToMarket, 212);
                dialog.dismiss();
                finish();
            }
        });
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                // Counts "NO" answers under a separate key; nothing in this class reads it, so it
                // never stops the prompt.
                int countRate = RRA_ApplicationLoader.sharedPreferences.getInt("counter_rateus_no", 0);
                countRate++;
                RRA_ApplicationLoader.sharedPreferences.edit().putInt("counter_rateus_no", countRate).commit();
                dialog.dismiss();
                finish();
            }
        });
        Dialog alertDialog = builder.create();
        alertDialog.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(alertDialog.getWindow().getAttributes());
        // Same sizing rule as the stream dialog, with a 336 dp width on wide screens.
        if (RRA_AndroidUtilites.getScreenWidth() >= 720)
            lp.width = RRA_AndroidUtilites.dp(336);
        else {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.horizontalMargin = RRA_AndroidUtilites.dp(8) / (float) RRA_AndroidUtilites.getScreenWidth();
        }
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        alertDialog.getWindow().setAttributes(lp);
    }

    void openShareApp() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Theme_AppCompat_Light_Dialog_Alert);
        builder.setMessage("Do you like to share HD Video Player app to friends ! ");
        builder.setNeutralButton("NEVER ASK AGAIN", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                // Stores the cap that onBackPressed checks, so this prompt is skipped from then
                // on.
                RRA_ApplicationLoader.sharedPreferences.edit().putInt("counter_sharefriend_yes", 3).commit();//never ask again value stored as 3
                dialog.dismiss();
                finish();
            }
        });
        builder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                // Each YES adds one toward the cap of 3, the same way the rating prompt counts.
                int countRate = RRA_ApplicationLoader.sharedPreferences.getInt("counter_sharefriend_yes", 0);
                countRate++;
                RRA_ApplicationLoader.sharedPreferences.edit().putInt("counter_sharefriend_yes", countRate).commit();
                // Shares a plain-text message with a subject and this package's store link through
                // a chooser, then closes the screen.
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setType("text/plain");
                intent.putExtra(Intent.EXTRA_SUBJECT, "HD Video Player");
                String link = "Play your HD Video By - https://play.google.com/store/apps/details?id=" + getPackageName();
                intent.putExtra(Intent.EXTRA_TEXT, link);
                startActivity(Intent.createChooser(intent, "Share Application"));
                dialog.dismiss();
                finish();
            }
        });
        builder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int arg1) {
                // Counts "NO" answers under their own key; this class never reads it, so the
                // prompt returns on the next back press.
                int countRate = RRA_ApplicationLoader.sharedPreferences.getInt("counter_sharefriend_no", 0);
                countRate++;
                RRA_ApplicationLoader.sharedPreferences.edit().putInt("counter_sharefriend_no", countRate).commit();
                dialog.dismiss();
                finish();
            }
        });
        Dialog alertDialog = builder.create();
        alertDialog.show();
        WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
        lp.copyFrom(alertDialog.getWindow().getAttributes());
        // Same sizing rule again, with a 340 dp width on wide screens.
        if (RRA_AndroidUtilites.getScreenWidth() >= 720)
            lp.width = RRA_AndroidUtilites.dp(340);
        else {
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.horizontalMargin = RRA_AndroidUtilites.dp(8) / (float) RRA_AndroidUtilites.getScreenWidth();
        }
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        alertDialog.getWindow().setAttributes(lp);
    }
}
