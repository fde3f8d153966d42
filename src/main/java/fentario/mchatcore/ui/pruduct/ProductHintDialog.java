/*
 * Shows a bottom dialog with a product image from a BuyProductProgressBean and two buttons: one
 * closes it, the other opens the shopping link. The static show method packs the product, game id
 * and session id into the fragment arguments. onCreate reads them back and registers with the
 * default EventBus, and onDestroy unregisters, so the two subscriber methods hear events only
 * while the fragment exists. onCreateView finds the views, then onViewCreated loads the image and
 * binds the clicks. A host-created-game or watch-live-end event closes the dialog.
 */
package fentario.mchatcore.ui.pruduct;

import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.event.EBGame;
import fentario.mchatcore.event.EBLiveEvent;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.net.retrofit.entities.BuyProductProgressBean;
import fentario.mchatcore.ui.dialog.BaseBottomDialogFragment;
import fentario.mchatcore.ui.main.advertise.UrlActionHandler;
import fentario.mchatcore.ui.pruduct.manager.ProductApiManager;
import fentario.mchatcore.util.UIUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProductHintDialog extends BaseBottomDialogFragment {
	
	private SimpleDraweeView vImgProduct;
	private View vBtnClose;
	private View vBtnProceed;
	private View root;
	
	/**
	 * Read from the arguments in onCreate and used for the image in onViewCreated.
	 */
	private BuyProductProgressBean slotProductInfo;
	/**
	 * The game and session ids are not shown; they are only passed along when proceed is tapped.
	 */
	private int gameid;
	private String sessionId;
	
	/**
	 * The keys here must match the ones onCreate reads, or the fields stay null or zero; the
	 * dialog is shown under the tag "ProductHintDialog".
	 */
	public static DialogFragment show(FragmentManager manager, BuyProductProgressBean product, int gameid, String sessionId) {
		ProductHintDialog dialog = new ProductHintDialog();
		Bundle argument = new Bundle();
		argument.putSerializable("KEY_PRODUCT", product);
		argument.putInt("KEY_GAME_ID", gameid);
		argument.putString("KEY_SESSION_ID", sessionId);
		dialog.setArguments(argument);
		dialog.show(manager, "ProductHintDialog");
		return dialog;
	}

	@Override
	protected void customizeDialog(Dialog dialog) {
		super.customizeDialog(dialog);
		Window window = dialog.getWindow();
		WindowManager.LayoutParams layoutParams = window.getAttributes();
		// Moves the window 40 dp, converted to pixels, along y from where the base class placed
		// it.
		layoutParams.y = Util.getPxFromDp(40);
		window.setAttributes(layoutParams);
	}
	
	@Override
	protected int getHeight() {
		// Gives the base class a fixed height of 280 dp, in pixels.
		return Util.getPxFromDp(280);
	}
	
	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Paired with the unregister in onDestroy; EventBus throws if the same subscriber is
		// registered twice.
		EventBus.getDefault().register(this);
		// getArguments() is dereferenced directly, so the fragment must be created through show or
		// with the same keys.
		slotProductInfo = (BuyProductProgressBean) getArguments().getSerializable("KEY_PRODUCT");
		gameid = getArguments().getInt("KEY_GAME_ID");
		sessionId = getArguments().getString("KEY_SESSION_ID");
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
		// These lookups run before onViewCreated, which relies on all three views being set.
		root = inflater.inflate(R.layout.dialog_product_prize, container, false);
		vImgProduct = root.findViewById(R.id.vImgProduct);
		vBtnClose = root.findViewById(R.id.vBtnClose);
		vBtnProceed = root.findViewById(R.id.vBtnProceed);

		return root;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onGameChange(EBGame.HostCreateGameSuccessEvent event) {
		try {
			if(isAdded())
				dismiss();
			else return;
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
	
	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onLiveEnd(EBLiveEvent.WatchLiveEndEvent event) {
		try {
			if(isAdded())
				dismiss();
			else return;
		} catch (Exception exception) {
			exception.printStackTrace();
		}
	}
	
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Loads the product's fruit image through FrescoProxy with animation autoplay.
		FrescoProxy.autoPlayAnimation(vImgProduct, slotProductInfo.getFruitImg());
		// Unlike dismiss, dismissAllowingStateLoss does not throw if the activity has already
		// saved its state.
		UIUtil.bindClickOn(vBtnClose, v -> dismissAllowingStateLoss());
		UIUtil.bindClickOn(vBtnProceed, v -> {
			// The link comes from the profile data, not from the product, and is handed to a
			// UrlActionHandler bound to the current activity.
			final String url = ProfileDataManager.getInstance().getShoppingLink();
			new UrlActionHandler(getActivity()).handlerUrl(url);
			// Reports the proceed tap with the stored game and session ids; the two integer codes
			// are passed as they stand, then the dialog closes.
			ProductApiManager.getInstance().diForLiveRoomProductEvent(gameid, 2, 14, sessionId);
			dismissAllowingStateLoss();
		});
	}

}
