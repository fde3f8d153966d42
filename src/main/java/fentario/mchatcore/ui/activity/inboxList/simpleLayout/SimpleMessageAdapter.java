/*
 * Holds the inbox messages shown by one RecyclerView, with replace or append loading, clearing,
 * and removal by message id. Each row shows an avatar, HTML-formatted text, a time, and a
 * background that marks read or unread. Tapping an unread row sends a mark-read request, updates
 * the row locally, then forwards the click to the listener. Long presses also go to the listener.
 * When a deletion empties the list, the adapter reports a count of 0 so its owner can react.
 */
package fentario.mchatcore.ui.activity.inboxList.simpleLayout;

import android.app.Activity;
import android.graphics.Color;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.inbox.InboxManager;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.InboxMessageBean;
import fentario.mchatcore.util.TimeUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.ItemSimpleInboxMessageBinding;

import okhttp3.ResponseBody;

public class SimpleMessageAdapter extends RecyclerView.Adapter<SimpleMessageAdapter.ViewHolder> {

    /**
     * Backing list wrapped by Collections.synchronizedList with an initial capacity of 100; it is
     * the single source for getItemCount and binding.
     */
    final List<InboxMessageBean> inboxMessageBeanList = Collections.synchronizedList(new ArrayList<>(100));
    ISimpleMessageAdapterListener iSimpleMessageAdapterListener;
    Activity activity;
    LayoutInflater layoutInflater;

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The bounds check skips binding if the list shrank before this position was bound.
        if (position < inboxMessageBeanList.size()) {
            holder.bind(inboxMessageBeanList.get(position));
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemSimpleInboxMessageBinding.inflate(layoutInflater, parent, false));
    }


    public SimpleMessageAdapter(Activity mActivity, ISimpleMessageAdapterListener mISimpleMessageAdapterListener) {
        activity = mActivity;
        layoutInflater = LayoutInflater.from(activity);
        iSimpleMessageAdapterListener = mISimpleMessageAdapterListener;
    }

    /**
     * Empty or null input returns before anything happens. isReset only takes effect with a
     * non-empty list, so an empty reload keeps the old rows.
     */
    public synchronized void addData(List<InboxMessageBean> list, boolean isReset) {
        if (list == null || list.isEmpty()) {
            return;
        }

        if (isReset) {
            inboxMessageBeanList.clear();
        }
        inboxMessageBeanList.addAll(list);

        // A full refresh is used for both reset and append, so every visible row rebinds.
        notifyDataSetChanged();
    }

    /**
     * Empties the list and refreshes. Unlike delete(), it never calls onItemCountChange, so
     * clearing does not trigger a reload.
     */
    public void clear() {
        if (inboxMessageBeanList.isEmpty()) {
            return;
        }
        inboxMessageBeanList.clear();
        notifyDataSetChanged();
    }

    /**
     * Removes the first item whose msg_id matches; an unknown id changes nothing.
     */
    public synchronized void delete(long msgId) {
        if (inboxMessageBeanList.isEmpty()) {
            return;
        }

        int removeItemPosition = -1;
        for (int position = 0; position < inboxMessageBeanList.size(); position++) {
            if (inboxMessageBeanList.get(position).getMsg_id() == msgId) {
                removeItemPosition = position;
                break;
            }
        }
        if (removeItemPosition >= 0) {
            inboxMessageBeanList.remove(removeItemPosition);
            // Removing the last item uses a full refresh and reports a count of 0; any other
            // removal animates just that row.
            if (inboxMessageBeanList.size() == 0) {
                notifyDataSetChanged();
                if (iSimpleMessageAdapterListener != null) {
                    iSimpleMessageAdapterListener.onItemCountChange(0);
                }
            } else {
                notifyItemRemoved(removeItemPosition);
            }
        }
    }

    @Override
    public int getItemCount() {
        return inboxMessageBeanList.size();
    }


    public interface ISimpleMessageAdapterListener {
        void onClickItem(InboxMessageBean inboxMessageBean);

        void onItemCountChange(int size);

        void onLongClickItem(InboxMessageBean inboxMessageBean);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ItemSimpleInboxMessageBinding binding;

        public ViewHolder(ItemSimpleInboxMessageBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }

        /**
         * Fills one row from a message. A null message leaves the row's old contents and listeners
         * in place.
         */
        public void bind(InboxMessageBean inboxMessageBean) {
            if (inboxMessageBean == null) {
                return;
            }
            if (!Util.isNullOrEmpty(inboxMessageBean.getIcon_url())) {
                FrescoProxy.displayResizeImage(binding.avatarImage, inboxMessageBean.getIcon_url(), Util.getPxFromDp(40), Util.getPxFromDp(40));
            } else {
                // Clearing the image when there is no icon URL stops a recycled row from showing
                // the previous message's avatar.
                FrescoProxy.clearImage(binding.avatarImage);
            }

            if (!Util.isNullOrEmpty(inboxMessageBean.getMessage())) {
                // The message text is parsed as HTML, so markup in it is rendered rather than
                // shown as text.
                binding.title.setText(Html.fromHtml(inboxMessageBean.getMessage()));
            } else {
                binding.title.setText("");
            }

            if (inboxMessageBean.getIs_read()) {
                binding.root.setBackgroundColor(Color.parseColor("#ffffff"));
                // setBackgroundResource replaces the white color set just before it, so read rows
                // end up with the selectable drawable.
                binding.root.setBackgroundResource(R.drawable.select_able_item);
            } else {
                // For unread rows the drawable is removed first, then the light blue color is
                // applied.
                binding.root.setBackgroundResource(0);
                binding.root.setBackgroundColor(Color.parseColor("#f1fbff"));
            }

            binding.time.setText(TimeUtil.getSessionDisplayTime(inboxMessageBean.getTimestamp()));
            binding.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (iSimpleMessageAdapterListener == null) {
                        return;
                    }

                    // The mark-read request is sent only for unread messages and its result is not
                    // used; the local read flag is set either way.
                    if (!inboxMessageBean.getIs_read()) {
                        InboxManager.getInstance().makrReadMessage(inboxMessageBean.getMsg_id(), inboxMessageBean.getMsg_type())
                                .subscribe(new BaseHttpObserver<ResponseBody>() {
                                    @Override
                                    public void onNext(@NonNull ResponseBody stringObjectMap) {
                                        super.onNext(stringObjectMap);
                                    }

                                    @Override
                                    public void onFailure(int errorCode) {
                                        super.onFailure(errorCode);
                                    }
                                });
                    }

                    inboxMessageBean.setIs_read(true);
                    // Looks up the row by msg_id in the current list rather than using the bound
                    // position, since items may have moved after deletions. The matched row is
                    // redrawn with the read background.
                    int removeItemPosition = -1;
                    for (int position = 0; position < inboxMessageBeanList.size(); position++) {
                        if (inboxMessageBeanList.get(position).getMsg_id() == inboxMessageBean.getMsg_id()) {
                            removeItemPosition = position;
                            break;
                        }
                    }
                    if (removeItemPosition >= 0) {
                        notifyItemChanged(removeItemPosition);
                    }


                    // The listener gets the click after the read state is updated locally, whether
                    // or not the server request succeeded.
                    iSimpleMessageAdapterListener.onClickItem(inboxMessageBean);
                }
            });

            binding.root.setOnLongClickListener(view -> {
                if (iSimpleMessageAdapterListener != null) {
                    iSimpleMessageAdapterListener.onLongClickItem(inboxMessageBean);
                }
                // Returning true consumes the long press, so no click follows it.
                return true;
            });

        }
    }
}
