/*
 * Adapter for the share dialog's item list. setTypeList stores the chosen share types, and setData
 * turns each type into a label string and an icon resource. These are held in two lists that
 * getView reads by position. getView inflates the item layout only when no recycled row is offered
 * and caches its image and text views in a ViewHolder tag. getCount follows the type list, so
 * setTypeList has to run before the adapter is asked for rows.
 */
package fentario.mchatcore.ui.dialog.share;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class ShareDialogAdapter extends BaseAdapter {
    private Context mContext = null;

    /**
     * Its order sets the row order; getTypeList hands back this same list, so position i matches
     * type i.
     */
    private List<ShareTypeEnum> mTypeList;

    /**
     * Labels and icon ids are parallel lists: entry i in each belongs to entry i of mTypeList.
     */
    private ArrayList<String> mTextList = new ArrayList();

    private ArrayList<Integer> mImageIdList = new ArrayList();

    public ShareDialogAdapter(Context context){
        mContext = context;
    }

    @Override
    public int getCount() {
        return mTypeList.size();
    }

    public List<ShareTypeEnum> getTypeList() {
        return mTypeList;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available, so one is inflated and its child
        // views are looked up once. A recycled row brings its ViewHolder back through the tag.
        if (convertView == null){
            convertView = CoreApp.inflate(mContext, R.layout.pg_social_share_dialog_item);
            holder = new ViewHolder();
            holder.image = convertView.findViewById(R.id.share_img);
            holder.text = convertView.findViewById(R.id.share_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder)convertView.getTag();
        }

        holder.image.setImageResource(mImageIdList.get(position));
        holder.text.setText(mTextList.get(position));
        return convertView;
    }


    /**
     * Walks mTypeList in order and appends exactly one label and one icon for each type, since
     * every ShareTypeEnum constant has a case; this keeps both lists aligned with positions.
     * Labels are resolved through Util.getText here rather than in getView. It ends with
     * notifyDataSetChanged so an attached list redraws.
     */
    public void setData(){
        for (ShareTypeEnum type : mTypeList){
            switch (type){
                case WECHAT_TIMELINE:
                    mTextList.add(Util.getText(R.string.share_wechat_timeline));
                    mImageIdList.add(R.drawable.ic_share_system_wcfr);
                    break;
                case WECHAT_FRIEND:
                    mTextList.add(Util.getText(R.string.share_wechat_friend));
                    mImageIdList.add(R.drawable.ic_share_system_wc);
                    break;
                case WEICO:
                    mTextList.add(Util.getText(R.string.share_weico));
                    mImageIdList.add(R.drawable.ic_share_system_wb);
                    break;
                case QQ:
                    mTextList.add(Util.getText(R.string.share_qq));
                    mImageIdList.add(R.drawable.ic_share_system_qq);
                    break;
                case QZONE:
                    mTextList.add(Util.getText(R.string.share_qq_area));
                    mImageIdList.add(R.drawable.ic_share_system_qzone);
                    break;
                case FACEBOOK:
                    mTextList.add(Util.getText(R.string.share_facebook));
                    mImageIdList.add(R.drawable.ic_share_system_fb);
                    break;
                case TWITTER:
                    mTextList.add(Util.getText(R.string.share_twitter));
                    mImageIdList.add(R.drawable.ic_share_system_tw);
                    break;
                case WHATSAPP:
                    mTextList.add(Util.getText(R.string.share_whatsapp));
                    mImageIdList.add(R.drawable.ic_share_system_wp);
                    break;
                case INSTAGRAM:
                    mTextList.add(Util.getText(R.string.share_instagram));
                    mImageIdList.add(R.drawable.share_instagram);
                    break;
                case SMS:
                    mTextList.add(Util.getText(R.string.share_sms));
                    mImageIdList.add(R.drawable.ic_share_system_sm);
                    break;
                case COPYURL:
                    mTextList.add(Util.getText(R.string.share_copy_link));
                    mImageIdList.add(R.drawable.ic_share_system_url);
                    break;
                case SNAPCHAT:
                    mTextList.add(Util.getText(R.string.snapchat));
                    mImageIdList.add(R.drawable.ic_share_snapchat);
                    break;
                case MORE:
                    mTextList.add(Util.getText(R.string.more));
                    mImageIdList.add(R.drawable.ic_share_more_drab);
                    break;
                case LOOPS:
                    mTextList.add(Util.getText(R.string.share_loops));
                    mImageIdList.add(R.drawable.ic_share_loops);
                    break;
            }
    }
    this.notifyDataSetChanged();
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, then builds the labels and icons
     * from it.
     */
    public void setTypeList(List<ShareTypeEnum> typeList) {
        mTypeList = typeList;
        setData();
    }

    /**
     * Holds a row's child views so getView avoids repeated findViewById calls on recycled rows.
     */
    private final class ViewHolder{
        public ImageView image;
        public TextView text;
    }
}
