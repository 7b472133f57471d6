/*
 * Lists video folders and, after a folder is chosen, the videos inside it, using a single
 * RecyclerView whose adapter switches mode on keyname. onCreate shows a progress indicator and
 * asks RRA_MediaGalleryController to load folders. didMediaLoaded, from RRA_NotificationCenter,
 * then hides the progress indicator and sizes the list from the controller's static folderList.
 * The adapter calls loadVideoFromFolder when a folder row is tapped and playVideo when a video row
 * is tapped. Back steps from a folder's videos to the folder list, and from the folder list it
 * closes the activity.
 */
package com.solvirix.indianvideoplayer;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.util.ArrayList;

public class RRA_FolderActivity extends Activity implements RRA_NotificationCenter {

    RecyclerView recyclerView;
    RRA_FolderListAdapter listAdapter;
    ImageLoader imgLoader;
    /**
     * The on-screen back button follows the same path as the hardware back key, so it also steps
     * from a folder's videos back to the folder list.
     */
    View.OnClickListener onclickBack = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            onBackPressed();
        }
    };

    /**
     * An empty string means the folder list is showing; otherwise it holds the mapFolder key of
     * the folder whose videos are shown. The adapter keeps its own copy, set through addAll.
     */
    String keyname = "";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rra_activity_folder);
        // Must run before setupRecyclerFeed, because the adapter is built with imgLoader.
        initImageLoader();
        setupRecyclerFeed();
        findViewById(R.id.ivbtn_back).setOnClickListener(onclickBack);
        findViewById(R.id.ivbtn_next).setVisibility(View.GONE);
        findViewById(R.id.progress).setVisibility(View.VISIBLE);
        // The list keeps a row count of 0 until didMediaLoaded is called with the result.
        RRA_MediaGalleryController.loadFolderVideo(RRA_FolderActivity.this);
    }


    private void setupRecyclerFeed() {
        recyclerView = (RecyclerView) findViewById(R.id.recycler_view);
        GridLayoutManager manager = new GridLayoutManager(RRA_ApplicationLoader.applicationContext, 1);
        recyclerView.setLayoutManager(manager);
        listAdapter = new RRA_FolderListAdapter(RRA_FolderActivity.this, imgLoader);
        recyclerView.setAdapter(listAdapter);

    }

    @Override
    public void didMediaLoaded(ArrayList<RRA_MediaGalleryController.AlbumEntry> videoAlbumsSorted) {
        // The row count comes from the controller's static folderList size, not from the list
        // passed in.
        keyname = "";
        findViewById(R.id.progress).setVisibility(View.GONE);
        if (listAdapter != null) {
            listAdapter.addAll(RRA_MediaGalleryController.folderList.size(), "");
            listAdapter.notifyDataSetChanged();
        }
    }

    public void loadVideoFromFolder(String keyname) {
        this.keyname = keyname;
        if (listAdapter != null) {
            // The row count is the size of that folder's video list; the key comes from folderList
            // through the adapter, so it must be present in mapFolder.
            int count = RRA_MediaGalleryController.mapFolder.get(keyname).size();
            listAdapter.addAll(count, keyname);
            listAdapter.notifyDataSetChanged();
        }
    }

    private void initImageLoader() {
        imgLoader = ImageLoader.getInstance();
        DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisc(true)
                .resetViewBeforeLoading(true).build();

        // Create global configuration and initialize ImageLoader with this
        // configuration
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(
                this).defaultDisplayImageOptions(displayOptions)
                .build();
        imgLoader.init(config);
    }

    /**
     * position is the index of the video within the current folder's list; the player receives it
     * together with the folder key and the full file path.
     */
    public void playVideo(String path,int position) {
       Intent mainIntent = new Intent(RRA_FolderActivity.this,RRA_player.class);
        mainIntent.putExtra("type", "folder");
        mainIntent.putExtra("keyname", ""+keyname);
        mainIntent.putExtra("position", position);
        mainIntent.putExtra("filepath",path);
        startActivity(mainIntent);
    }

    @Override
    public void onBackPressed() {
        // On the folder list, back closes the activity; inside a folder, it only clears keyname
        // and restores the folder rows.
        if(keyname.equals("")){
            finish();
        }else {
            keyname = "";
            if (listAdapter != null) {
                listAdapter.addAll(RRA_MediaGalleryController.folderList.size(), "");
                listAdapter.notifyDataSetChanged();
            }
        }
    }
}
