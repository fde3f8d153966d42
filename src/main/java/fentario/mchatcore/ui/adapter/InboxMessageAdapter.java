/*
 * Holds inbox messages deduplicated by message id and sorted newest first, and renders each one as
 * a row with avatar, time and hint text. addAll keeps a HashMap from id to message alongside the
 * ArrayList. A message whose id is already present replaces the stored entry, and then the whole
 * list is re-sorted by timestamp. deleteInboxMessage uses the map to find the stored instance,
 * removes it from both structures and refreshes. getView reads only from the list, tinting unread
 * rows.
 */
package fentario.mchatcore.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.model.inbox.MoInboxMessage;
import fentario.mchatcore.util.TimeUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class InboxMessageAdapter extends BaseAdapter {

    private final ArrayList<MoInboxMessage> mMoInboxMsgArrayList = new ArrayList<>();
    /**
     * Maps message id to the instance stored in the list, so an incoming copy with the same id can
     * locate and remove the stored object.
     */
    private HashMap<Long,MoInboxMessage> mInboxMessageHashMap = new HashMap<>();
    private Context mContext;

    public InboxMessageAdapter(Context context) {
        mContext = context;
    }

    public void addAll(ArrayList<MoInboxMessage> moInboxMsgArrayList) {
        for (MoInboxMessage moInboxMsg : moInboxMsgArrayList) {
            // Example: if id 7 is stored with timestamp 100 and a new id 7 with timestamp 200
            // arrives, the old one is removed from both structures, the new one is appended, and
            // the sort below moves it into place.
            MoInboxMessage inboxMessage = mInboxMessageHashMap.get(moInboxMsg.getMsgId());
            if(inboxMessage != null) {
                mInboxMessageHashMap.remove(inboxMessage.getMsgId());
                 mMoInboxMsgArrayList.remove(inboxMessage);
            }

            mInboxMessageHashMap.put(moInboxMsg.getMsgId(), moInboxMsg);
            mMoInboxMsgArrayList.add(moInboxMsg);
        }

        // Arguments are swapped for descending order: timestamps 300, 100, 200 end up as 300, 200,
        // 100. addAll does not notify the view; callers see the change on the next notify.
        Collections.sort(mMoInboxMsgArrayList, (lhs, rhs) -> {
            // -1 - less than, 1 - greater than, 0 - equal, all inverted for descending
            return Long.compare(rhs.getTimeStamp(), lhs.getTimeStamp());
        });

    }

    public void clear() {
        mMoInboxMsgArrayList.clear();
    }

    public void deleteInboxMessage(MoInboxMessage moInboxMessage){
        if(moInboxMessage != null){
            MoInboxMessage inboxMessage = mInboxMessageHashMap.get(moInboxMessage.getMsgId());
            if(inboxMessage != null) {
                mInboxMessageHashMap.remove(inboxMessage.getMsgId());
                mMoInboxMsgArrayList.remove(inboxMessage);
                notifyDataSetChanged();
            }
        }
    }

    @Override
    public int getCount() {
        return mMoInboxMsgArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        // Out-of-range positions return null instead of letting ArrayList.get throw; getView
        // relies on this null.
        if (position < 0 || position >= mMoInboxMsgArrayList.size()) {
            return null;
        }
        return mMoInboxMsgArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever sorting or deletion moves a message.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        if (null == convertView) {
            convertView = CoreApp.inflate(mContext, R.layout.item_inbox_message2);
            holder = new ViewHolder();
            holder.mContentLayout = convertView.findViewById(R.id.group_request_item);
            holder.setAvatarImageView((SimpleDraweeView) convertView.findViewById(R.id.avatar_image));
            holder.setDataTimeTextView((TextView) convertView.findViewById(R.id.request_date_time));
            holder.setHintTextView((TextView) convertView.findViewById(R.id.hint_textview));

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Object sessionObj = getItem(position);
        if (sessionObj != null) {
            MoInboxMessage moInboxMessage = (MoInboxMessage) getItem(position);

            // Both branches set a colour on every bind, because a reused row may still carry the
            // other state's background.
            if(moInboxMessage.isRead()){
                convertView.setBackgroundColor(Color.parseColor("#FFFFFF"));   //white
            }else{
                convertView.setBackgroundColor(Color.parseColor("#f1fbff"));
            }
            holder.getDataTimeTextView().setText(TimeUtil.getSessionDisplayTime(moInboxMessage.getTimeStamp()));
            initOperationMessageUIData(moInboxMessage, holder);

        }
        return convertView;
    }

    private class ViewHolder {
        private TextView mDataTimeTextView;
        private SimpleDraweeView mAvatarImageView;
        private TextView mHintTextView;
        View mContentLayout;

        public SimpleDraweeView getAvatarImageView() {
            return mAvatarImageView;
        }

        public void setAvatarImageView(SimpleDraweeView avatarImageView) {
            mAvatarImageView = avatarImageView;
        }

        public TextView getDataTimeTextView() {
            return mDataTimeTextView;
        }

        public void setDataTimeTextView(TextView dataTimeTextView) {
            mDataTimeTextView = dataTimeTextView;
        }

        public TextView getHintTextView() {
            return mHintTextView;
        }

        public void setHintTextView(TextView hintTextView) {
            mHintTextView = hintTextView;
        }
    }

    private void initOperationMessageUIData(MoInboxMessage moInboxMessage, ViewHolder viewHolder) {

        // A null or empty icon URL falls back to the bundled default profile avatar.
        if (Util.isNullOrEmpty(moInboxMessage.getIconUrl())) {
            FrescoProxy.displayImageRes(viewHolder.getAvatarImageView(), R.drawable.profile_avatar);
        } else {
            FrescoProxy.displayImage(viewHolder.getAvatarImageView(), moInboxMessage.getIconUrl());
        }
        // The body is passed through Util.regexBoldString with a fixed dark colour before display.
        viewHolder.getHintTextView().setText(Util.regexBoldString(moInboxMessage.getMsgBody(), Color.parseColor("#2c2c30")));
    }

}
