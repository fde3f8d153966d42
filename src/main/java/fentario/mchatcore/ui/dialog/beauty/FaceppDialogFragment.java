/*
 * Shows a bottom-anchored, undimmed dialog with a two-page pager: page 0 is a
 * BeautySettingDialogFragment given the "type" and "session" arguments, and page 1 is a
 * StickerFragment. Each tab header is a ConstraintLayout Group whose views switch the page when
 * tapped and are drawn at half alpha while their page is not selected. A FaceppDialogPresenter,
 * created in init, calls back through showBalance, showTopupItem and showTopupDialog, and receives
 * purchase clicks. The showedTopup flag keeps the presenter's last top-up request so page changes
 * can hide the top-up bar on page 0 and restore it on page 1. The starting page and each page
 * selection log a statistics event carrying the session id and type.
 */
package fentario.mchatcore.ui.dialog.beauty;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.duolingo.open.rtlviewpager.RtlViewPager;

import java.util.ArrayList;
import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.logic.UserManager;
import fentario.mchatcore.logic.statistics.Statistics;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.entities.UserSticker;
import fentario.mchatcore.util.Util;
import fentario.rings.loops.R;

public class FaceppDialogFragment extends DialogFragment implements FaceppDialogContract$View {
  @BindView(R.id.facepp_viewpager)          RtlViewPager viewPager;
  @BindView(R.id.beauty_text)               TextView beautyTv;
  @BindView(R.id.beauty_icon)               ImageView beautyIcon;
  @BindView(R.id.sticker_text)              TextView stickerTv;
  @BindView(R.id.sticker_icon)              ImageView stickerIcon;
  @BindView(R.id.group_beauty)  Group groupBeauty;
  @BindView(R.id.group_sticker) Group groupSticker;
  @BindView(R.id.new_img)                   ImageView newImg;
  @BindView(R.id.topup_layout)              ConstraintLayout topupLayout;
  @BindView(R.id.balance_coins)             TextView coinsTv;
  @BindView(R.id.purchase_btn)              TextView purchaseBtn;
  /**
   * Tapping this area dismisses the dialog; it is made unclickable while the top-up bar is
   * visible.
   */
  @BindView(R.id.virtue_area)               View virtueArea;

  private View root;

  /**
   * Read from arguments in initView, 0 and null when there are none; passed to the beauty page and
   * to every tab log.
   */
  private int type;
  private String sessionId;

  private FaceppDialogContract$Presenter presenter;
  /**
   * Last value passed to showTopupItem; onPageSelected reads it to decide whether the bar belongs
   * on the new page.
   */
  private boolean showedTopup;



  private void bindTopupOnclick() {
    virtueArea.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        dismiss();
      }
    });
  }

  /**
   * Position 0 logs event 14319 and any other position logs 14329; both carry sid and type.
   */
  private void di4Tab(int item) {
    if (item == 0) {
      Statistics loginStatIns = StatisticsFactory.getLoginStatIns();
      LogObject object = new LogObject(14319);
      object.putParam("sid", sessionId);
      object.putParam("type", type);
      loginStatIns.addLogObject(object);
    } else {
      Statistics loginStatIns = StatisticsFactory.getLoginStatIns();
      LogObject object = new LogObject(14329);
      object.putParam("sid", sessionId);
      object.putParam("type", type);
      loginStatIns.addLogObject(object);
    }
  }

  /**
   * Starts on the beauty page only when the sticker first-open flag is false and stickers are
   * locked; for example open true gives page 1 whatever the lock is. It must run before initView
   * clears the first-open flag.
   */
  private int getCurrentPosition(){
    boolean open = StickerManager.getInstance().getFirstOpenSticker();
    boolean needLock = StickerManager.getInstance().getStickersLocked();
    if (!open && needLock){
      return 0;
    }else{
      return 1;
    }
  }

  /**
   * INVISIBLE keeps the bar's layout space, and virtueArea becomes clickable again, so tapping it
   * dismisses the dialog.
   */
  private void hideTopupItemView() {
    topupLayout.setVisibility(View.INVISIBLE);
    virtueArea.setClickable(true);
  }

  private void init() {
    // The presenter registers on the event bus in its constructor, so it exists before the pages
    // are built.
    presenter = new FaceppDialogPresenter(getActivity(), this);
    initView();
  }

  private void initView() {
    Bundle bundle = getArguments();
    // Defaults apply when the fragment was created without arguments.
    type = 0;
    sessionId = null;
    if (null != bundle) {
      type = bundle.getInt("type");
      sessionId = bundle.getString("session");
    }


    final List<Fragment> fragments = new ArrayList<>();
    BeautySettingDialogFragment beautyFragment = new BeautySettingDialogFragment();
    beautyFragment.setType(type);
    beautyFragment.setSessionId(sessionId);
    fragments.add(beautyFragment);
    fragments.add(new StickerFragment());
    if (Configs.IsRTL()) {
      viewPager.setLayoutDirection(View.LAYOUT_DIRECTION_RTL);
    }
    // The adapter hands out the pre-built page instances, so page 0 is always the configured
    // beauty fragment.
    viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
      @Override
      public int getCount() {
        return fragments.size();
      }

      @Override
      public Fragment getItem(int position) {
        return fragments.get(position);
      }
    });


    viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      @Override
      public void onPageSelected(int position) {
        updateTitle(position);
        di4Tab(position);
        // The bar is shown only on the sticker page, and only when the presenter has asked for it.
        if(position == 0 && showedTopup){
          hideTopupItemView();
        }else if(position == 1 && showedTopup){
          showTopupItemView();
        }
      }

      @Override
      public void onPageScrollStateChanged(int state) {

      }
    });

    // The starting title and log are set explicitly here instead of through the page-change
    // listener.
    int currentPosition = getCurrentPosition();
    viewPager.setCurrentItem(currentPosition);
    updateTitle(currentPosition);

    //  中间文字
    for (int id : groupBeauty.getReferencedIds()) {
      root.findViewById(id).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          viewPager.setCurrentItem(0);
        }
      });
    }
    for (int id : groupSticker.getReferencedIds()) {
      root.findViewById(id).setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          viewPager.setCurrentItem(1);
        }
      });
    }
    // The new icon is decided before the first-open flag is cleared on the next line;
    // getCurrentPosition also read that flag before it changed.
    newImg.setVisibility(showNewsIcon() ? View.VISIBLE : View.GONE);
    StickerManager.getInstance().setFirstOpenSticker(false);
    di4Tab(currentPosition);
    bindTopupOnclick();

  }


  private void showTopupItemView(){
    topupLayout.setVisibility(View.VISIBLE);
    coinsTv.setText(String.valueOf(UserManager.getInstance().getCoins()));
    virtueArea.setClickable(false);
  }

  /**
   * Position 0 gives the beauty views alpha 1 and the sticker views 0.5, and any other position
   * reverses this; colorDisable holds the beauty ids and colorEnable the sticker ids.
   */
  private void updateTitle(int position){
    int[] colorDisable = groupBeauty.getReferencedIds();
    int[] colorEnable = groupSticker.getReferencedIds();
    if (position == 0) {
      for (int item : colorDisable) {
        root.findViewById(item).setAlpha(1F);
      }
      for (int item : colorEnable) {
        root.findViewById(item).setAlpha(0.5F);
      }
    } else {
      for (int item : colorDisable) {
        root.findViewById(item).setAlpha(0.5F);
      }
      for (int item : colorEnable) {
        root.findViewById(item).setAlpha(1F);
      }
    }
  }

  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {
    Dialog dialog = new Dialog(getActivity(), R.style.common_dialog_btm);
    Window window = dialog.getWindow();
    WindowManager.LayoutParams layoutParams = window.getAttributes();
    layoutParams.gravity = Gravity.BOTTOM;
    // The 318 dp height is converted to pixels, so the sheet keeps the same size across screen
    // densities.
    layoutParams.height = Util.getPxFromDp(318);
    window.setAttributes(layoutParams);
    window.setBackgroundDrawable(new ColorDrawable(0x00000000));
    return dialog;
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
    getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(0x00000000));
    root = inflater.inflate(R.layout.fragment_facepp, container, false);
    // Binding must come before init, because initView reads the bound views and root.
    ButterKnife.bind(this, root);
    init();
    return root;
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Unregisters the presenter from the event bus so it stops calling back into this view.
    presenter.destroy();
  }



  @OnClick(R.id.purchase_btn)
  public void onPurchaseClick() {
    presenter.purchase();
  }

  @Override
  public void onStart() {
    super.onStart();
    Window window = getDialog().getWindow();
    WindowManager.LayoutParams layoutParams = window.getAttributes();
    // A dim amount of 0 leaves the content behind the dialog undarkened.
    layoutParams.dimAmount = 0;
    window.setAttributes(layoutParams);
  }

  @Override
  public void showBalance(int balance) {
    // Balance updates arrive from event bus callbacks, which can come after the fragment is
    // detached; they are ignored then.
    if(!isAdded()){
      return;
    }
    coinsTv.setText(String.valueOf(balance));
  }


  public boolean showNewsIcon() {
    return StickerManager.getInstance().showNew();
  }

  @Override
  public void showTopupDialog(UserSticker userSticker) {
    if (getActivity() != null){
      // Opens the separate purchase dialog for the sticker, and only while an activity is
      // attached.
      PurchaseDialogFragment.show(getActivity().getFragmentManager(), userSticker);
    }
  }

  @Override
  public void showTopupItem(boolean show) {
    // Records the request whatever the current page is, then shows or hides the bar right away.
    showedTopup = show;
    if(show){
      showTopupItemView();
    }else{
      hideTopupItemView();
    }
  }
}
