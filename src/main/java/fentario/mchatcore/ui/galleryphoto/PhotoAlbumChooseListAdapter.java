/*
 * Shows gallery albums as rows, each with a cover image and a name followed by its photo count,
 * and loads the covers in the background. The activity passes album nodes in through addAll.
 * getView draws each row from a cached cover or a loading image, tags the cover view with the
 * album's bucket id and asks PhotoAlbumController for the cover. The result comes back to
 * handlerTask through a KWeakTask. handlerTask finds the row by that tag, caches the bitmap and
 * shows it. The list view is held only weakly, and clear(), called from the activity's onDestroy,
 * empties the nodes, the row covers and the cache.
 */
package fentario.mchatcore.ui.galleryphoto;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import fentario.mchatcore.Configs;
import fentario.mchatcore.CoreApp;
import fentario.mchatcore.ImgCacheMap;
import fentario.mchatcore.model.gallery.PhotoAlbumNode;
import fentario.mchatcore.task.ITaskHandler;
import fentario.mchatcore.task.KWeakTask;
import fentario.mchatcore.util.MoLog;
import fentario.rings.R;

public class PhotoAlbumChooseListAdapter extends BaseAdapter implements ITaskHandler {
    private Context mContext = null;
    
    /**
     * Cover bitmaps keyed by bucket id. The cache is created with 30 and a callback that recycles
     * any bitmap passed to it.
     */
    private final ImgCacheMap<Long, Bitmap> mImageCacheMap = new ImgCacheMap<>(30, value -> value.recycle());
    private final ArrayList<PhotoAlbumNode> mAlbumNodeArray = new ArrayList<PhotoAlbumNode>();
    
    /**
     * Held weakly so the adapter and pending cover callbacks don't keep the list view reachable.
     * Each use checks for null.
     */
    private final WeakReference<ListView> mListView;
    
    public PhotoAlbumChooseListAdapter(Context context,OnAlbumChooseListAdapterListener comp) {
        mContext = context;
        // The listener is read only once, here, and only its list view is kept.
        this.mListView =new WeakReference<ListView>(comp.getListView());
    }
    
    /**
     * Returns the name length, or 0 when the node or its name is null. getView uses this as the
     * split point between the black and gray spans.
     */
    private int getDisPlayNameLenght(PhotoAlbumNode albumNode) {
        int displayNameLenght = 0;
        if (albumNode != null) {
            if (albumNode.mBucketDisplayName != null)
                displayNameLenght = albumNode.mBucketDisplayName.length();
        }
        return displayNameLenght;
    }

    public void addAll(ArrayList<PhotoAlbumNode> photoAlbumNodeArray){
        // Appends without notifying. The activity calls this before setAdapter, so the first
        // layout already sees the full list.
        mAlbumNodeArray.addAll(photoAlbumNodeArray);
    }
    
    public void clear(){
        mAlbumNodeArray.clear();
        ListView listView = mListView.get();
        if(listView != null) {
            // Only rows currently attached are reset. Each row's cover is removed so no view still
            // shows a bitmap from the cache being cleared.
            for (int i = 0; i < listView.getChildCount(); i++) {
                View v = listView.getChildAt(i);
                ViewHolder holder = (ViewHolder) v.getTag();
                if (holder != null) {
                    holder.coverImageView.setImageBitmap(null);
                }
            }
        }
        mImageCacheMap.clear();
    }
    @Override
    public int getCount() {
        return mAlbumNodeArray.size();
    }

    @Override
    public Object getItem(int position) {
        return mAlbumNodeArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // New rows are inflated from the RTL or LTR layout, chosen by Configs.IsRTL(). Recycled
        // rows reuse the holder stored in their view tag.
        if(convertView == null){
            if(Configs.IsRTL()){
                convertView = CoreApp.inflate(mContext, R.layout.item_choose_album_rtl);
            }else{
                convertView = CoreApp.inflate(mContext, R.layout.item_choose_album);
            }
            
            holder = new ViewHolder();
            holder.coverImageView = (ImageView)convertView.findViewById(R.id.cover_image_view);
            holder.nameTextView = (TextView)convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        }else{
            holder = (ViewHolder)convertView.getTag();
        }
        
        PhotoAlbumNode albumNode = (PhotoAlbumNode)getItem(position);
        
        Bitmap cacheBitmap = mImageCacheMap.get(albumNode.mBucketId);
        // A cached cover is reused only while it is not recycled. Otherwise the loading image is
        // shown and a background load starts.
        if(cacheBitmap != null && !cacheBitmap.isRecycled()){
            holder.coverImageView.setTag(albumNode.mBucketId);
            holder.coverImageView.setImageBitmap(cacheBitmap);
        }else{
            holder.coverImageView.setImageResource(R.drawable.ic_loading_images);
            // Tags the image view with the bucket id so handlerTask can find the row when the
            // cover arrives. A row recycled for a different album gets a new tag on either branch,
            // so a late result for the old album finds no view and is dropped.
            holder.coverImageView.setTag(albumNode.mBucketId);
            
            PhotoAlbumController.getAlbumCoverImageAsync(albumNode, new KWeakTask(this));
        }
        
        // The name and the count get separate colors. With name "Camera" and count 12, the title
        // is "Camera(12)", black over 0–6 and gray over 6–10. A null name gives "null(12)" with a
        // split at 0, so the whole title is gray.
        String title = albumNode.mBucketDisplayName + "(" + albumNode.mCounter + ")";    
        SpannableStringBuilder style=new SpannableStringBuilder(title);    
        style.setSpan(new ForegroundColorSpan(CoreApp.getInst().getResources().getColor(R.color.Black)),0,getDisPlayNameLenght(albumNode),Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        style.setSpan(new ForegroundColorSpan(CoreApp.getInst().getResources().getColor(R.color.text_color_gray)),getDisPlayNameLenght(albumNode),title.length(),Spannable.SPAN_EXCLUSIVE_INCLUSIVE); 
        holder.nameTextView.setText(style, TextView.BufferType.SPANNABLE);   
        
        return convertView;
    }
    

    public interface OnAlbumChooseListAdapterListener{
        ListView getListView();
    }

    private class ViewHolder{
        ImageView coverImageView;
        TextView nameTextView;
    }

    @Override
    public void handlerTask(int taskID, int intArg1, int intArg2, Object objArg) {
        // objArg is the array {album node, result} that PhotoAlbumController posts. Anything other
        // than a Bitmap in the second slot is logged and ignored.
        Object[] argArray = (Object[])objArg;
        PhotoAlbumNode albumNode = (PhotoAlbumNode)argArray[0];
        Object object = argArray[1];
        
        if(object == null || !(object instanceof Bitmap)){
            MoLog.d("PhotoAlbumChooseListAdapter", "object[1] data format wrong");
            return;
        }
        
        Bitmap bitmap = (Bitmap)object;
        
        // If the list view is gone, or no row carries this album's tag any more, the bitmap is
        // neither shown nor cached, so it is recycled here.
        ListView listView = mListView.get();
        if(listView == null){
            MoLog.d("PhotoAlbumChooseListAdapter", "listView isnull");
            if(bitmap != null){
                bitmap.recycle();
            }
            return;
        }
        // Finds the row by the bucket-id tag set in getView. A row that scrolled away or now shows
        // another album gives null.
        ImageView imageView = (ImageView)listView.findViewWithTag(albumNode.mBucketId);
        if(imageView == null){
            MoLog.d("PhotoAlbumChooseListAdapter", "find imageview failured  albumNode3 ============ " + albumNode.toString());
            if(bitmap != null){
                bitmap.recycle();
            }
            return;
        }
        
        if(bitmap == null){
            MoLog.d("PhotoAlbumChooseListAdapter", "bitmap is null   albumNode3 ============ " + albumNode.toString());
            return ;
        }
        
        if(bitmap.isRecycled()){
            
            return;
        }
        // The bitmap is cached before it is shown, so later getView calls for this album reuse it
        // without another load.
        mImageCacheMap.put(albumNode.mBucketId,bitmap);
        
        imageView.setImageBitmap(bitmap);
        
        MoLog.d("PhotoAlbumChooseListAdapter", "set bitmap success  albumNode3 ============ " + albumNode.toString());

    }
    
}
