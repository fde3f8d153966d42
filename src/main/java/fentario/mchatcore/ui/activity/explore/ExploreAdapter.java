/*
 * Feeds the explore screen's vertical list from one flat list of section beans, with optional
 * header beans kept at its front. Each bean's type index is used as the view type, so
 * onCreateViewHolder and onBindViewHolder parse the same number and pick matching holder and bean
 * classes. Most holders are inner classes that share the adapter's activity and layoutInflater to
 * build rows, load avatars through FrescoProxy, log a statistics event on tap and navigate.
 * LiveViewHolder and UserViewHolder each host a horizontal nested RecyclerView with its own
 * adapter. Callers should call setExploreData before setHeaderData, because setExploreData
 * replaces the whole list, header rows included.
 */
package fentario.mchatcore.ui.activity.explore;

import android.app.Activity;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.DiscoverUserBean;
import fentario.mchatcore.net.retrofit.entities.ExploreBean;
import fentario.mchatcore.net.retrofit.entities.ExploreBeanEx;
import fentario.mchatcore.net.retrofit.entities.ExploreHotTagBean;
import fentario.mchatcore.net.retrofit.entities.ExploreLeaderBoardBean;
import fentario.mchatcore.net.retrofit.entities.ExploreLiveBean;
import fentario.mchatcore.net.retrofit.entities.ExploreRecommendUserBean;
import fentario.mchatcore.net.retrofit.entities.GloryLeaderBoardBean;
import fentario.mchatcore.net.retrofit.entities.LeaderboardBeen;
import fentario.mchatcore.net.retrofit.entities.UpcomingBean;
import fentario.mchatcore.net.retrofit.entities.UserBean;
import fentario.mchatcore.ui.activity.liveList.LiveListActivity;
import fentario.mchatcore.ui.activity.suggestuser.SuggestUserActivity;
import fentario.mchatcore.ui.activity.suggestuser.SuggestUserUtils;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;
import fentario.mchatcore.util.FetchPhotoSizeUtil;
import fentario.mchatcore.util.Navigator;
import fentario.mchatcore.util.Util;
import fentario.rings.databinding.ItemDiscoverPeopleBinding;
import fentario.rings.databinding.ItemExploreGloryLeaderboardBinding;
import fentario.rings.databinding.ItemExploreLeaderbroadBinding;
import fentario.rings.databinding.ItemExploreLiveBinding;
import fentario.rings.databinding.ItemExploreTagBinding;
import fentario.rings.databinding.ItemExploreUpcommingBinding;
import fentario.rings.databinding.ItemExploreUserBinding;
import fentario.rings.databinding.ItemTagExploreBinding;

import kotlin.collections.CollectionsKt;

public class ExploreAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    @Override
    public int getItemCount()
    {
        // Counts header rows and explore rows together, since setHeaderData merges both into this
        // one list.
        return data.size();
    }

    @Override
    public int getItemViewType(int position)
    {
        // The raw type index is the view type, so rows with equal indexes share recycled holders;
        // the three live-list types each keep their own index and so their own pool.
        return data.get(position).getType_index();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position)
    {
        ExploreBean bean = data.get(position);
        // The bean's type index is parsed the same way as in onCreateViewHolder, so each cast
        // below matches the holder created for this index.
        ExploreItemType type = ExploreItemType.parseInt(bean.getType_index());
        switch (type)
        {
            case LEADERBOARD:
                ((LeaderBroadViewHolder)holder).bind((ExploreLeaderBoardBean) bean);
                break;
            case USER:
                ((UserViewHolder)holder).bind((ExploreRecommendUserBean) bean);
                break;
            // These three section kinds use the same layout and ExploreLiveBean; LiveViewHolder
            // tells HOT_TAG apart by checking the bean's explore type.
            case LATEST_LIVE:
            case HOT_TAG:
            case NEW_BROADCASTER:
                ((LiveViewHolder)holder).bind((ExploreLiveBean)bean);
                break;
            case OTHRE_TAGS:
                ((TagsViewHolder)holder).bind((ExploreHotTagBean)bean);
                break;

            // Glory, upcoming and discover holders take the plain ExploreBean and test its
            // subclass themselves, so a mismatched bean leaves the row unbound rather than failing
            // a cast.
            case GLORY_LEADERBOARD:
                ((GloryLeaderBoardViewHolder)holder).bind (bean);
                break;

            case UPCOMMING:
                ((UpcommingViewHolder)holder).bind (bean);
                break;
            case DISCOVER_PEOPLE:
                ((DiscoverViewHolder)holder).bind (bean);
                break;
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType)
    {
        // The view type is the bean's type index from getItemViewType, so this switch mirrors the
        // one in onBindViewHolder.
        ExploreItemType type = ExploreItemType.parseInt(viewType);
        switch (type)
        {
            case LEADERBOARD:
                return new LeaderBroadViewHolder(ItemExploreLeaderbroadBinding.inflate(layoutInflater, parent, false));
            case USER:
                return new UserViewHolder(ItemExploreUserBinding.inflate(layoutInflater, parent, false));
            case LATEST_LIVE:
            case HOT_TAG:
            case NEW_BROADCASTER:
                return new LiveViewHolder(ItemExploreLiveBinding.inflate(layoutInflater, parent, false));
            case OTHRE_TAGS:
                return new TagsViewHolder(ItemExploreTagBinding.inflate(layoutInflater, parent, false));
            case GLORY_LEADERBOARD:
                return new GloryLeaderBoardViewHolder(ItemExploreGloryLeaderboardBinding.inflate(layoutInflater, parent, false));

            case UPCOMMING:
                return new UpcommingViewHolder(ItemExploreUpcommingBinding.inflate(layoutInflater, parent, false));
            case DISCOVER_PEOPLE:
                // DiscoverViewHolder is static and cannot reach the adapter's fields, so the
                // activity is passed in explicitly.
                return new DiscoverViewHolder(activity, ItemDiscoverPeopleBinding.inflate(layoutInflater, parent, false)); 
        }
        return null;
    }

    /**
     * Shows the top three entries of a leaderboard section with their avatar and name, and opens
     * the full leaderboard page on tap.
     */
    public class LeaderBroadViewHolder extends RecyclerView.ViewHolder
    {
        private ItemExploreLeaderbroadBinding binding;

        public LeaderBroadViewHolder(ItemExploreLeaderbroadBinding binding)
        {
            super(binding.getRoot());
            this.binding = binding;
        }
        public void bind(ExploreLeaderBoardBean bean)
        {
            // The listener is set again on every bind, replacing the one left by an earlier bean
            // when this holder is recycled.
            binding.root.setOnClickListener(v -> {
                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14016));
                Navigator.openLeaderboardPage(activity);
            });
            if(bean.getData() != null)
            {
                // Only indexes 0 to 2 match a case, so entries past the third are read but not
                // shown.
                for (int i = 0; i < bean.getData().size(); i++)
                {
                    LeaderboardBeen item = bean.getData().get(i);
                    // A null entry or a null user ends the whole bind, so later slots keep
                    // whatever they showed before.
                    if(item == null) return;
                    UserBean userBean = item.getUser();
                    if(userBean == null) return;
                    switch(i)
                    {
                        case 0:
                        {
                            // The first place gets a 60dp avatar and places two and three get
                            // 48dp, so the image is decoded at the size its slot needs.
                            if(!Util.isNullOrEmpty (userBean.getProfile_url ()))
                            {
                                FrescoProxy.displayResizeImage(binding.avatar1, userBean.getProfile_url(), Util.getPxFromDp(60), Util.getPxFromDp(60));
                            }
                            else
                            {
                                FrescoProxy.clearImage(binding.avatar1);
                            }
                            if(!Util.isNullOrEmpty (userBean.getNameToDisplay ()))
                            {
                                // Concatenating with an empty string turns the returned value into
                                // a String for setText.
                                binding.name1.setText(""+userBean.getNameToDisplay ());
                            }
                            else 
                            {
                                // Two spaces instead of an empty string keep the name text
                                // non-empty when no name is given.
                                binding.name1.setText("  ");
                            }
                            break;
                        }
                        case 1:
                        {
                            if(!Util.isNullOrEmpty (userBean.getProfile_url ()))
                            {
                                FrescoProxy.displayResizeImage(binding.avatar2, userBean.getProfile_url(), Util.getPxFromDp(48), Util.getPxFromDp(48));
                            }
                            else
                            {
                                FrescoProxy.clearImage(binding.avatar2);
                            }
                            if(!Util.isNullOrEmpty (userBean.getNameToDisplay ()))
                            {
                                binding.name2.setText(""+userBean.getNameToDisplay ());
                            }
                            else
                            {
                                binding.name2.setText("  ");
                            }
                            break;
                        }
                        case 2:
                        {
                            if(!Util.isNullOrEmpty (userBean.getProfile_url ()))
                            {
                                FrescoProxy.displayResizeImage(binding.avatar3, userBean.getProfile_url(), Util.getPxFromDp(48), Util.getPxFromDp(48));
                            }
                            else
                            {
                                FrescoProxy.clearImage(binding.avatar3);
                            }
                            if(!Util.isNullOrEmpty (userBean.getNameToDisplay ()))
                            {
                                binding.name3.setText(""+userBean.getNameToDisplay ());
                            }
                            else
                            {
                                binding.name3.setText("  ");
                            }
                            break;
                        }

                    }
                }
            }
        }
    }


    /**
     * Shows one live-room section as a title, a horizontal list of rooms and an optional "more"
     * button; HOT_TAG sections also show a tag label.
     */
    public class LiveViewHolder extends RecyclerView.ViewHolder
    {

        private ItemExploreLiveBinding binding;
        LinearLayoutManager linearLayoutManager;
        ExploreLiveAdapter exploreLiveAdapter;
        public LiveViewHolder(ItemExploreLiveBinding binding)
        {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(ExploreLiveBean exploreLiveBean)
        {
            // The layout manager, item decoration and adapter are created only on the first bind
            // of this holder; later binds reuse them, so the decoration is added exactly once.
            if (linearLayoutManager == null)
            {
                linearLayoutManager = new LinearLayoutManager(activity);
                linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                binding.liveList.addItemDecoration(new RecyclerView.ItemDecoration() {
                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        super.getItemOffsets(outRect, view, parent, state);
                        // With no rooms there is nothing to space, so outRect keeps the zeroed
                        // value set by the super call.
                        if (exploreLiveBean.getData() == null || exploreLiveBean.getData().size() == 0) {
                            return;
                        }
                        int position = ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewAdapterPosition();
                        int left = Util.getPxFromDp(activity, 4);
                        int right =  Util.getPxFromDp(activity, 4);
                        // Every item gets 4dp on each side and 8dp above and below, while the
                        // first item widens its left to 15dp and the last widens its right to
                        // 15dp. With five rooms, position 0 gets left 15 and right 4, and position
                        // 4 gets left 4 and right 15. Because this is an else-if, a single room
                        // gets left 15 and right 4.
                        if (position == 0)
                        {
                            left = Util.getPxFromDp(activity, 15);
                        }
                        else if(position == exploreLiveBean.getData().size() -1)
                        {
                            right = Util.getPxFromDp(activity, 15);
                        }
                        outRect.set(left, Util.getPxFromDp(activity, 8), right, Util.getPxFromDp(activity, 8));
                    }

                    @Override
                    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                        super.onDraw(c, parent, state);
                    }
                });
                binding.liveList.setLayoutManager(linearLayoutManager);
            }
            if (exploreLiveAdapter == null)
            {
                exploreLiveAdapter = new ExploreLiveAdapter(activity, exploreLiveBean.getDisplay_name());
                binding.liveList.setAdapter(exploreLiveAdapter);
            }

            // Hiding the button also clears its listener, so a recycled holder cannot run the
            // action of an earlier section.
            if (exploreLiveBean.isShow_more())
            {
                binding.more.setVisibility(View.VISIBLE);
                binding.more.setOnClickListener( v ->
                {
                    StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14025).putParam("name", exploreLiveBean.getDisplay_name()));
                    // The display name and type index tell the live list page which section to
                    // open.
                    Navigator.openLiveListPage(activity, exploreLiveBean.getDisplay_name(), exploreLiveBean.getType_index());
                });
            }
            else
            {
                binding.more.setVisibility(View.GONE);
                binding.more.setOnClickListener(null);
            }
            String tag = exploreLiveBean.getDisplay_name();
            // For hot-tag sections every '#' is removed from the title, since the tag label marks
            // the row instead; "#music" is shown as "music". Other section kinds show the display
            // name as it is.
            if(exploreLiveBean.getExploreType().equals(ExploreItemType.HOT_TAG))
            {
                binding.tagLabel.setVisibility(View.VISIBLE);
                if(!Util.isNullOrEmpty(tag) && tag.contains("#")) {
                    tag = tag.replaceAll("#", "");
                }
            }
            else
            {
                binding.tagLabel.setVisibility(View.GONE);
            }

            if(!Util.isNullOrEmpty (tag))
            {
                binding.title.setText(tag);
            }
            else
            {
                binding.title.setText("");
            }

            // Data is handed over on every bind, so the nested list always shows the current
            // bean's rooms.
            exploreLiveAdapter.setData(exploreLiveBean.getData());
        }
    }

    /**
     * Shows a section's tags as a wrap of tappable chips, each opening the live list for that tag.
     */
    public class TagsViewHolder extends RecyclerView.ViewHolder
    {
        private ItemExploreTagBinding binding;
        public TagsViewHolder(ItemExploreTagBinding binding)
        {
            super(binding.getRoot());
            this.binding = binding;
        }

        private void setTagList(List<String> list, int type)
        {
            // An empty or null list hides the whole row rather than showing an empty wrap.
            if(list == null || list.size() == 0)
            {
                itemView.setVisibility(View.GONE);
                return;
            }
            itemView.setVisibility(View.VISIBLE);
            if(binding.tagWrap != null)
            {
                // Removing the old chips first stops a recycled holder from adding a second set
                // after the first.
                binding.tagWrap.removeAllViews();
            }
            for(String tag : list)
            {
                ItemTagExploreBinding tagBinding = ItemTagExploreBinding.inflate(layoutInflater, binding.tagWrap, false);
                // Chips always show a leading '#': "dance" becomes "#dance", and "#dance" stays as
                // it is.
                String pluson = tag.startsWith("#") ? tag : "#" + tag;
                tagBinding.text.setText(pluson);
                tagBinding.getRoot().setOnClickListener( v-> {
                    // The event and the live list both get the tag as it came in the list, not the
                    // '#'-prefixed text shown on the chip.
                    StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14278).putParam("name", tag));
                    LiveListActivity.openActivity(activity, tag, type);
                });
                binding.tagWrap.addView(tagBinding.getRoot());
            }
            binding.tagWrap.invalidate();
        }
        public void bind (ExploreHotTagBean bean)
        {
                // The bean's type index is passed along so the live list page knows which section
                // the tag came from.
                setTagList(bean.getData(), bean.getType_index());
        }
    }

    /**
     * Shows a recommended-user section as a title above a horizontal list of users.
     */
    public class UserViewHolder extends RecyclerView.ViewHolder
    {

        private ItemExploreUserBinding binding;
        LinearLayoutManager linearLayoutManager;
        ExploreUserAdapter exploreUserAdapter;
        public UserViewHolder(ItemExploreUserBinding binding)
        {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(ExploreRecommendUserBean bean)
        {
            // As in LiveViewHolder, the layout manager and adapter are built once per holder and
            // reused on later binds.
            if (linearLayoutManager == null)
            {
                linearLayoutManager = new LinearLayoutManager(activity);
                linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
                binding.userList.setLayoutManager(linearLayoutManager);
            }

            if (exploreUserAdapter == null)
            {
                exploreUserAdapter = new ExploreUserAdapter(activity);
                binding.userList.setAdapter(exploreUserAdapter);
            }

            if(!Util.isNullOrEmpty (bean.getDisplay_name()))
            {
                binding.title.setText(bean.getDisplay_name());
            }
            else {
                binding.title.setText("");
            }
            // Data is passed on every bind, so the nested list follows the bean currently bound to
            // this holder.
            exploreUserAdapter.setData(bean.getData());
        }
    }


    /**
     * Shows up to three avatars of upcoming items and opens the upcoming page on tap.
     */
    class UpcommingViewHolder extends RecyclerView.ViewHolder
    {
        private ItemExploreUpcommingBinding binding;

        public UpcommingViewHolder(ItemExploreUpcommingBinding binding)
        {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(ExploreBean bean)
        {
            // Only ExploreBeanEx carries the upcoming list; any other bean leaves the row
            // unchanged.
            if(bean != null && bean instanceof ExploreBeanEx)
            {
                List<UpcomingBean> data = ((ExploreBeanEx)bean).getExtraData();
                if (data != null) {
                    binding.getRoot().setOnClickListener( v -> {
                        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(6));
                        Navigator.openUpcomingActivity(activity);
                    });

                    List<SimpleDraweeView> dataList = CollectionsKt.listOf(binding.ivTop1, binding.ivTop2, binding.ivTop3);

                    // The loop stops at whichever is shorter, the data or the three image slots,
                    // so extra items are ignored.
                    for (int i = 0;  i < data.size() && i < dataList.size(); i++)
                    {
                        UserBean userBean = data.get(i).getUser();
                        // Each avatar is requested at a size of 180 built by FetchPhotoSizeUtil
                        // from the profile URL.
                        FrescoProxy.displayImage(dataList.get(i), FetchPhotoSizeUtil.buildProperSize(userBean.getProfile_url(), 180));
                    }

                    // Slots beyond the data are hidden: with two items, i starts at 2 and only
                    // ivTop3 is hidden. With three or more items this loop does not run.
                    for (int i = data.size(); i < dataList.size(); i++) {
                        dataList.get(i).setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * Shows the top three avatars of a glory leaderboard with its title, and hands the board's
     * link to UrlActionHandler on tap.
     */
    class GloryLeaderBoardViewHolder extends RecyclerView.ViewHolder
    {

        private ItemExploreGloryLeaderboardBinding binding;


        public GloryLeaderBoardViewHolder(ItemExploreGloryLeaderboardBinding binding)
        {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(ExploreBean bean)
        {
            if(bean == null) return;
            // Beans of any other class are ignored, so the cast below only runs on a
            // GloryLeaderBoardBean.
            if(bean instanceof GloryLeaderBoardBean == false) return;
            GloryLeaderBoardBean leaderBoardBean = (GloryLeaderBoardBean)bean;
            List<UserBean> leaderboard = leaderBoardBean.getLeaderboard();
            if (leaderboard != null)
            {
                List<SimpleDraweeView> dataList = CollectionsKt.listOf(binding.ivTop1, binding.ivTop2, binding.ivTop3);

                for (int i = 0;  i < leaderboard.size()  && i < dataList.size(); i++)
                {
                    FrescoProxy.displayImage(dataList.get(i), FetchPhotoSizeUtil.buildProperSize(leaderboard.get(i).getProfile_url(), 180));
                }

                // Unused places hide their whole area, not only the image, so the name and frame
                // of an empty place go too. With one user, i runs from 1 to 2 and hides clArea2
                // and clArea3.
                List<View> areaViews = CollectionsKt.listOf(binding.clArea1, binding.clArea2, binding.clArea3);
                for (int i = leaderboard.size(); i < dataList.size(); i++)
                {
                    areaViews.get(i).setVisibility(View.GONE);
                }
                binding.tvBoardName.setText(leaderBoardBean.getTitle());
                binding.getRoot().setOnClickListener(v -> {
                    StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14277).putParam("name", leaderBoardBean.getTitle()));
                    // The board's link is handed to UrlActionHandler rather than opening a fixed
                    // page, so the board decides where a tap leads.
                    new UrlActionHandler(activity).handlerUrl(leaderBoardBean.getLink());
                });
            }
        }
    }


    /**
     * Shows up to three suggested-user avatars and opens the suggested-user screen on tap.
     */
    static class DiscoverViewHolder extends RecyclerView.ViewHolder
    {

        private ItemDiscoverPeopleBinding binding;


        public DiscoverViewHolder(Activity activity, ItemDiscoverPeopleBinding binding)
        {
            super(binding.getRoot());
            this.binding = binding;
        }

        public void bind(ExploreBean bean)
        {
            // Only a DiscoverUserBean is shown; any other bean leaves the row as it was.
            if(bean instanceof DiscoverUserBean)
            {
                showNormalView((DiscoverUserBean)bean);
            }
        }


        private void showNormalView(DiscoverUserBean bean)
        {
            itemView.setOnClickListener(view->
            {
                StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14304).putParam("type", 1));
                // The context comes from itemView because this static holder keeps no activity,
                // and the tab to open is chosen by SuggestUserUtils.
                SuggestUserActivity.startActivityInstance(itemView.getContext(), SuggestUserUtils.getGotoWhichTabIndex());
            });
            List<UserBean> data = bean.getList();
            if(!Util.isNullOrEmpty(data))
            {
                // With one user and three slots the offset is 2, so the user lands in friends3;
                // with two users the offset is 1 and they fill friends2 and friends3. With three
                // or more the offset is 0 and only the first three users are shown.
                int userCount = data.size();
                List<SimpleDraweeView> dataList = CollectionsKt.listOf(binding.friends1, binding.friends2, binding.friends3);
                int viewListCount = dataList.size();
                // Right-align avatars when there are fewer users than slots
                int offset = Math.max(0, viewListCount - userCount);
                for (int i = 0;  i < userCount  && i < viewListCount; i++)
                {
                    FrescoProxy.displayImage(dataList.get(i+offset), FetchPhotoSizeUtil.buildProperSize(data.get(i).getProfile_url(), 180));
                }
            }
        }
    }

    /**
     * Holds the header beans from the last setHeaderData call, so the next call can find and
     * remove them from data.
     */
    List<ExploreBean> headerData = new ArrayList<>();
    /**
     * The list the adapter shows, header rows first and then explore rows; inner holders read it
     * by position.
     */
    List<ExploreBean> data = new ArrayList<>();
    /**
     * Shared by the inner holders for navigation, image sizes and nested adapters.
     */
    Activity activity;
    LayoutInflater layoutInflater;
    public ExploreAdapter(Activity activity)
    {
        this.activity = activity;
        layoutInflater = LayoutInflater.from(activity);
    }

    public void setExploreData(List<ExploreBean> data)
    {
        // This also drops any header rows merged in earlier; headerData still holds them, so a
        // later setHeaderData puts them back in front.
        this.data.clear();
        if(data != null) {
            this.data.addAll(data);
            notifyDataSetChanged();
        }
    }
    /**
     * Puts the new header rows in front of the current data. Any header rows from a previous call
     * are removed from the current data first, so calling this again replaces them.
     */
    public void setHeaderData(List<ExploreBean> data)
    {
        List<ExploreBean> temp = new ArrayList<>();
        if(this.data != null && headerData != null)
        {
            // removeAll matches by equals, so each row equal to any old header is removed,
            // wherever it sits in the list.
            this.data.removeAll(headerData);
        }
        // A null argument removes the old headers from the list but leaves them in headerData, so
        // the next call removes them again before adding new ones.
        if(data != null)
        {
            if(headerData != null)
            {
                headerData.clear();
                headerData.addAll(data);
            }
            // Example: data [H1, A, B] with headerData [H1] and new headers [H2] becomes [A, B]
            // after removal, then temp is [H2, A, B], which replaces data.
            temp.addAll(data);
        }
        if(this.data != null)
        {
            temp.addAll(this.data);
            this.data.clear();
            this.data.addAll(temp);
        }
        // The notify always runs, since merging headers can shift every position in the list.
        notifyDataSetChanged();
    }
}
