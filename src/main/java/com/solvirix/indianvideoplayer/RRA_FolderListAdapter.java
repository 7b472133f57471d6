/*
 * Binds rows that are either folders or videos, read from RRA_MediaGalleryController's static
 * folderList and mapFolder, with keyName choosing between the two. It holds no data of its own
 * beyond a row count and that key, both set through addAll, so the controller's collections must
 * agree with the count. Every row shares this adapter as its click listener. The clicked row's
 * holder is recovered from the row's tag, and the tap is forwarded to the hosting
 * RRA_FolderActivity, either to open a folder or to play a video.
 */
package com.solvirix.indianvideoplayer;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;

public class RRA_FolderListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener{

    /**
     * Must be an RRA_FolderActivity, because onClick casts it to one to forward taps.
     */
    Context acontext;
    /**
     * Set only through addAll and 0 until then, so no row is bound before the activity supplies a
     * count.
     */
    int itemCount = 0;
    ImageLoader imageLoader;
    /**
     * Empty means rows are folders indexed into folderList; otherwise rows are the videos in
     * mapFolder.get(keyName).
     */
    String keyName="";

    public RRA_FolderListAdapter(Context context, ImageLoader im){
        acontext = context;
        itemCount = 0;
        imageLoader = im;
    }

    /**
     * itemcount must not exceed the size of the list that keyname selects, because
     * bindListFeedItem uses each position directly as an index into that list.
     */
    public void addAll(int itemcount,String keyname){
        keyName = keyname;
        this.itemCount = itemcount;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }



    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        CellFeedViewHolder holder = (CellFeedViewHolder) viewHolder;
        bindListFeedItem(position,holder);
    }

    @Override
    public int getItemViewType(int position)
    {
        // There is a single row type, so onBindViewHolder can cast every holder to
        // CellFeedViewHolder.
        return 0;
    }

    @Override
    public RecyclerView. ViewHolder onCreateViewHolder(ViewGroup parent, int viewType)
    {

        // The child views are looked up once per created holder and cached in its fields, so
        // binding does not search the view tree again.
        View view = LayoutInflater.from(RRA_ApplicationLoader.applicationContext).inflate(R.layout.rra_folder_list, parent, false);
        CellFeedViewHolder cellFeedViewHolder = new CellFeedViewHolder(view);
        cellFeedViewHolder.ivIcon=(ImageView)view.findViewById(R.id.iv_icon);
        cellFeedViewHolder.llListRow=(LinearLayout)view.findViewById(R.id.ll_list_row);
        // One listener serves all rows; which row was tapped is found later from its tag, not from
        // a per-row listener.
        cellFeedViewHolder.llListRow.setOnClickListener(this);
        cellFeedViewHolder.tvDisplayName = (TextView) view.findViewById(R.id.tv_folder_name);
        cellFeedViewHolder.tvSize = (TextView) view.findViewById(R.id.tv_video_count);
        return cellFeedViewHolder;
    }

    private void bindListFeedItem(int position, CellFeedViewHolder cellFeedViewHolder)
    {
        // Folder mode: the name comes from folderList and the count from that name's mapFolder
        // entry; for example, a folder with 12 entries shows "12 videos".
        if(keyName.equals("")){
            cellFeedViewHolder.tvDisplayName.setText("" + RRA_MediaGalleryController.folderList.get(position));
            cellFeedViewHolder.ivIcon.setImageResource(R.drawable.icon);
            cellFeedViewHolder.tvSize.setText(""+RRA_MediaGalleryController.mapFolder.get(RRA_MediaGalleryController.folderList.get(position)).size() + " videos");
        }else {
            String s=RRA_MediaGalleryController.mapFolder.get(keyName).get(position).filepath;
            s=s+"/"+RRA_MediaGalleryController.mapFolder.get(keyName).get(position).videoname;
            DisplayImageOptions userimgoptions = new DisplayImageOptions.Builder()
                    .displayer(new SimpleBitmapDisplayer())
                    .showImageOnLoading(
                            android.R.color.transparent)
                    .resetViewBeforeLoading(true).cacheInMemory(true)
                    .cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
                    .build();

            imageLoader.displayImage("file://"+s,cellFeedViewHolder.ivIcon,userimgoptions);
            cellFeedViewHolder.ivIcon.setScaleType(ImageView.ScaleType.CENTER_CROP);
            cellFeedViewHolder.tvDisplayName.setText("" + RRA_MediaGalleryController.mapFolder.get(keyName).get(position).videoname);
            // Cleared because a recycled holder may still show a folder's video count.
            cellFeedViewHolder.tvSize.setText("");
        }
        // Tagging the row with its holder lets onClick recover the holder and its position.
        cellFeedViewHolder.llListRow.setTag(cellFeedViewHolder);

    }

    @Override
    public void onClick(View view) {
        int id=view.getId();
        if(id==R.id.ll_list_row) {
            CellFeedViewHolder cellFeedViewHolder=(CellFeedViewHolder)view.getTag();
            // The mode is read at click time, so a tap is handled against the list that is showing
            // at that moment.
            if(keyName.equals("")) {
                ((RRA_FolderActivity) acontext).loadVideoFromFolder(RRA_MediaGalleryController.folderList.get(cellFeedViewHolder.getPosition()));
            }else {
                // The path is built the same way as the thumbnail path, using the holder's current
                // position in the list.
                String path = ""+RRA_MediaGalleryController.mapFolder.get(keyName).get(cellFeedViewHolder.getPosition()).filepath;
                path = path+"/"+RRA_MediaGalleryController.mapFolder.get(keyName).get(cellFeedViewHolder.getPosition()).videoname;
                ((RRA_FolderActivity) acontext).playVideo(path, cellFeedViewHolder.getPosition());
            }
        }
    }

    /**
     * Caches a row's views; the adapter fills its fields in onCreateViewHolder, not in the
     * constructor.
     */
    public static class CellFeedViewHolder extends RecyclerView.ViewHolder
    {
        ImageView ivIcon;
        TextView tvDisplayName;
        TextView tvSize;
        LinearLayout llListRow;

        public CellFeedViewHolder(View view)
        {
            super(view);
        }
    }
}
