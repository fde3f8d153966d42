/*
 * Shows one sticker package before the user gets it: a header with name, cover, price and an
 * action button, then a 4-column grid of the package's stickers. When started with a full package
 * bean the preview is built at once; when started with only an id, the presenter loads the
 * package, a loading/retry view covers the list, and loadDataSuccess builds the preview later. The
 * action button sends purchase or download requests to the presenter. paySuccess and the download
 * events received in onPreviewDownEvent move the header through its states. currentStatus is
 * shared by the click handler and the event handler, so each must see the latest state.
 */
package fentario.mchatcore.ui.activity.privatemessage;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.EmojiBuyAndDownEvent;
import fentario.mchatcore.net.retrofit.entities.privatemessage.StickerBean;
import fentario.mchatcore.net.retrofit.entities.privatemessage.StickerPackageBean;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.ui.activity.topup.TopUpCoinsActivity;
import fentario.mchatcore.ui.view.BallPulseLoadingView;
import fentario.mchatcore.ui.view.recyclerview.CommRecyclerViewAdapter;
import fentario.mchatcore.ui.view.recyclerview.RecyclerAdapterWithHF;
import fentario.mchatcore.ui.widget.DataState.LoadingAndRetryManager;
import fentario.mchatcore.ui.widget.DataState.OnLoadingAndRetryListener;
import fentario.mchatcore.ui.widget.FillCircleProgressView;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.ItemPreviewStickerBinding;
import fentario.rings.databinding.LayoutStickerPreviewBinding;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class StickerPreviewActivity extends BaseActivity implements StickerPreviewContact.View
{
    /**
     * Wraps stickerPreviewAdapter so a header and a footer can be added; it is created in
     * initRecyclerView before initRecyclerHead adds them.
     */
    private RecyclerAdapterWithHF madaperWithHF;
    private TextView tvName;
    private TextView tvPrice;
    private TextView tvAction;
    private ImageView imgCoins;
    private SimpleDraweeView imgCover;
    /**
     * Assigned from the header view in initRecyclerHead; initOrUpdateStatus and onPreviewDownEvent
     * use them only after that has run.
     */
    BallPulseLoadingView loadingView;
    FillCircleProgressView progressView;
    /**
     * 2 when opened with a package bean, 1 when opened with only an id.
     */
    private int from;
    private final static String KEY_STICKER_BEAN="KEY_STICKER_BEAN";
    private final static String KEY_STICKER_ID="KEY_STICKER_ID";
    private LayoutStickerPreviewBinding binding;
    private StickerPreviewAdapter stickerPreviewAdapter;
    private StickerPackageBean stickerPackageBean;
    /**
     * Created only on the id path, and loadDataFailed and loadDataSuccess both call it.
     */
    LoadingAndRetryManager loadingAndRetryManager;
    private PreviewStickerPresenerIml mPresenter;
    /**
     * Kept so the retry button can request the same package again.
     */
    private int packageId;
    /**
     * Last state shown in the header: 1 downloadable, 2 waiting, 3 downloading, 4 added, 5 needs
     * purchase; the action click reads it to choose buy or download.
     */
    private int currentStatus;

    /**
     * Passes the whole package as a Serializable extra, so onCreateCustom can show it without a
     * network load.
     */
    public static final void startStickerPreview(Context context, StickerPackageBean stickerBean){
        Intent intent=new Intent(context, StickerPreviewActivity.class);
        intent.putExtra(KEY_STICKER_BEAN,stickerBean);
        context.startActivity(intent);
    }

    /**
     * Passes only the id; onCreateCustom then asks the presenter to fetch the package.
     */
    public static final  void startStickerPreview(Context context,int stickerPackageId){
        Intent intent=new Intent(context, StickerPreviewActivity.class);
        intent.putExtra(KEY_STICKER_ID,stickerPackageId);
        context.startActivity(intent);
    }
    @Override
    protected View getCustomTitle(){
        return null;
    }

    @Override
    protected String getMainTitle(){
        // On the id path the bean is still null until loading succeeds, so the title is empty in
        // the meantime.
        if(stickerPackageBean==null){
            return "";
        }
        return stickerPackageBean.getName();
    }
    @Override
    protected void onCreateCustom(Bundle savedInstanceState){
        binding= LayoutStickerPreviewBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initTitle();
        // Null when the activity was started by id, and that null decides which branch below runs.
        stickerPackageBean= (StickerPackageBean) getIntent().getSerializableExtra(KEY_STICKER_BEAN);
        // The presenter may receive a null bean here; loadDataSuccess hands it the loaded one
        // later.
        mPresenter=new PreviewStickerPresenerIml(this,stickerPackageBean,this);
        if(stickerPackageBean!=null){
            // opened with a full package bean
            from=2;
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14358).putParam("type", 1));
            init();
        }else{
            // opened with a package id only, data is loaded first
            from=1;
            StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14358).putParam("type", 2));
            initLoadingAndRetry();
            // Falls back to 0 if the extra is absent.
            packageId=getIntent().getIntExtra(KEY_STICKER_ID,0);
            mPresenter.initData(packageId);
            loadingAndRetryManager.showLoading();
        }
    }

    /**
     * Needs stickerPackageBean to be non-null, because the header and grid read it directly.
     */
    private void init(){
        updateActionBar();
        initRecyclerView();
    }

    private void initLoadingAndRetry(){
        // The retry button requests the package again with the saved packageId and shows the
        // loading view, so a failed load can be repeated any number of times.
        loadingAndRetryManager = new LoadingAndRetryManager(binding.recyclerView, new OnLoadingAndRetryListener()
        {
            @Override
            public void setRetryEvent(View retryView){
                Util.resetEmptyView(retryView, R.drawable.blank_nointernet, Util.getText(R.string.net_error), "");
                TextView btnRetry =retryView.findViewById(R.id.retry_view_button);
                if (btnRetry != null) {
                    btnRetry.setText(Util.getText(R.string.retry));
                    btnRetry.setOnClickListener(view -> {
                        if(mPresenter!=null){
                            mPresenter.initData(packageId);
                            loadingAndRetryManager.showLoading();
                        }
                    });
                }
            }

            @Override
            public void setEmptyEvent(View emptyView){
                super.setEmptyEvent(emptyView);
            }
        });
    }

    /**
     * Chooses which of the three header views is visible (action button, pulse loader, progress
     * circle) and sets the button text and background. A status outside 1–5 is still stored but
     * leaves the views unchanged.
     */
    private void initOrUpdateStatus(int status){
        currentStatus=status;
        switch (status){
            case 5: // needs to be bought
                tvAction.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
                tvAction.setText(R.string.sticker_purchase0);
                tvAction.setBackgroundResource(R.drawable.button_two_bg);
                break;
            case 1: // can be downloaded
                tvAction.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
                tvAction.setText(R.string.sticker_get);
                tvAction.setBackgroundResource(R.drawable.button_two_bg);
                break;
            case 3: // downloading
                tvAction.setVisibility(View.GONE);
                loadingView.setVisibility(View.GONE);
                progressView.setVisibility(View.VISIBLE);
                break;
            case 4: // already added
                tvAction.setVisibility(View.VISIBLE);
                loadingView.setVisibility(View.GONE);
                progressView.setVisibility(View.GONE);
                tvAction.setText(R.string.sticker_added);
                tvAction.setBackgroundResource(R.drawable.btn_round_unable);
                break;
            case 2: // waiting
                tvAction.setVisibility(View.GONE);
                loadingView.setVisibility(View.VISIBLE);
                progressView.setVisibility(View.GONE);
                break;
        }
    }

    private void initRecyclerHead(){
        // Inflated with no parent because the header adapter places it as the first row. The
        // footer is a blank 20dp spacer; at density 2.75 it is 55px tall.
        View view= LayoutInflater.from(this).inflate(R.layout.layout_sticker_preview_head,null,false);
        tvName=view.findViewById(R.id.tv_name);
        tvPrice=view.findViewById(R.id.tv_price);
        tvAction=view.findViewById(R.id.tv_action);
        imgCover=view.findViewById(R.id.img_cover);
        imgCoins=view.findViewById(R.id.img_coins);
        loadingView=view.findViewById(R.id.loading_bar);
        progressView=view.findViewById(R.id.progress_bar);
        View footView=new View(this);
        footView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,getPxFromDp(20)));
        madaperWithHF.addHeader(view);
        madaperWithHF.addFooter(footView);

        tvName.setText(stickerPackageBean.getName());
        FrescoProxy.displayImage(imgCover,stickerPackageBean.getCoverImage());
        // type 1 is paid with coins
        imgCoins.setVisibility(stickerPackageBean.getTypeId()==1?View.VISIBLE:View.GONE);
        tvPrice.setText(stickerPackageBean.getTypeId()==1?stickerPackageBean.getCoins()+"":Util.getText(R.string.free));
        // The starting state comes from StickerManager, so a package that is already downloaded
        // opens in state 4.
        int status=StickerManager.getInstance().getStickerStatus(stickerPackageBean);
        initOrUpdateStatus(status);
        currentStatus=status;

        // Only states 5 and 1 trigger anything, so taps while waiting, downloading or already
        // added are ignored.
        tvAction.setOnClickListener(v->{
            if(currentStatus==5){
                mPresenter.buySticker();
            }else if(currentStatus==1){
                mPresenter.downloadAndUnzip();
            }
        });
    }

    private void initRecyclerView(){
        // Position 0 is the header and takes all 4 spans. Every sticker and the footer take 1 span
        // each, so stickers fill rows of four.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 4,GridLayoutManager.VERTICAL,false);
        binding.recyclerView.setLayoutManager(gridLayoutManager);
        stickerPreviewAdapter = new StickerPreviewAdapter(this, stickerPackageBean.getStickers());
        // The wrapper must be set on the RecyclerView before initRecyclerHead, which adds the
        // header and footer through it.
        madaperWithHF=new RecyclerAdapterWithHF(stickerPreviewAdapter);
        binding.recyclerView.setAdapter(madaperWithHF);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup()
        {
            @Override
            public int getSpanSize(int position){
                if (position == 0){
                    return 4;
                }else
                return 1;
            }
        });
        initRecyclerHead();
    }

    public int getPxFromDp(int dp) {
        // The result is truncated toward zero; for example, 20dp at density 1.5 gives 30px, and at
        // density 1.33 gives 26px.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    private void initTitle(){
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View view){
                StickerPreviewActivity.this.onBackPressed();
            }
        });
    }

    @Override
    public void loadDataFailed(int errorCode){
        loadingAndRetryManager.showRetry();
    }

    @Override
    public void loadDataSuccess(StickerPackageBean bean){
        // The bean is stored and passed to the presenter before init, because init and later
        // button clicks both rely on it.
        loadingAndRetryManager.showContent();
        stickerPackageBean=bean;
        mPresenter.setStickerPackageBean(bean);
        init();
    }

    @Override
    public void payFailed(int errorCode){
        // 1022: not enough coins
        if(errorCode==1022){
            TopUpCoinsActivity.startTopupActivity(StickerPreviewActivity.this, 10);
        }
    }

    /**
     * Id of the one sticker currently animating, or -1 when none is animating; at most one plays
     * at a time.
     */
    private int playingId=-1;
    class StickerPreviewAdapter extends CommRecyclerViewAdapter<StickerBean, ItemPreviewStickerBinding>{

        public StickerPreviewAdapter(Context context, List<StickerBean> data){
            super(context, data);
        }

        @Override
        protected ItemPreviewStickerBinding createBinding(LayoutInflater inflater, ViewGroup viewGroup){
            return ItemPreviewStickerBinding.inflate(inflater,viewGroup,false);
        }

        @Override
        protected void onBindViewHolder(BindingViewHolder<ItemPreviewStickerBinding> viewHolder, final StickerBean entity, final int position){
            // Each cell is a quarter of the screen width; for example, 1080px gives 270px cells.
            int width=getResources().getDisplayMetrics().widthPixels/4;
            viewHolder.binding.getRoot().getLayoutParams().width=width;
            viewHolder.binding.tvStickerName.setText(entity.getName());
            SimpleDraweeView stickerImage=viewHolder.binding.ivSticker;
            if(playingId==entity.getId()){
                // The cover file from the Fresco disk cache serves as the placeholder while the
                // animated image loads, so the cell does not go blank.
                stickerImage.getHierarchy().setPlaceholderImage(Drawable.createFromPath(FrescoProxy.getFrescoDiskPath(entity.getCoverImage())));
                FrescoProxy.autoPlayAnimation(stickerImage,entity.getDynamicImage());
            }else{
                FrescoProxy.displayImage(stickerImage,entity.getCoverImage());
            }
            // Tapping a sticker starts it and stops any other; tapping the playing sticker stops
            // it. notifyDataSetChanged rebinds every cell so the previous one returns to its
            // static cover.
            stickerImage.setOnClickListener(view->{
                if(playingId!=entity.getId()){
                    playingId=entity.getId();
                    notifyDataSetChanged();
                }else{
                    playingId=-1;
                    notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    protected void onDestroy(){
        super.onDestroy();
    }

    @Override
    public void notEnoughCoinsToPay(){
        TopUpCoinsActivity.startTopupActivity(StickerPreviewActivity.this, 10);
    }

    @Override
    public void paySuccess(){
        stickerPackageBean.setIsPay(1);
        initOrUpdateStatus(1);
        mPresenter.downloadAndUnzip();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPreviewDownEvent(EmojiBuyAndDownEvent downEvent)
    {
        if (stickerPackageBean != null && stickerPackageBean.getId() == downEvent.getPackageId()) {
            switch (downEvent.getState()) {
                case 2: // download started
                    initOrUpdateStatus(3);
                    break;
                case 3: // download in progress
                    if(currentStatus!=3){
                        currentStatus=3;
                        initOrUpdateStatus(3);
                    }
                    progressView.update(downEvent.getProgress());
                    break;
                case 5: // download finished
                    initOrUpdateStatus(4);
                    StickerManager.getInstance().saveDownloadState(stickerPackageBean);
                    break;
                case 4: // download failed
                    initOrUpdateStatus(1);
                    StickerManager.getInstance().deleteDownFailedFiles(stickerPackageBean);
                    break;
                default:
                    break;
            }
        }
    }
}
