/*
 * Shows a one-time star-rating dialog and sends the user on by score. Picking stars in rateView1
 * swaps the default panel for the top panel and locks the chosen value into rateView. Every later
 * button reads rateView: scores of 4 or more lead to the store page, and lower scores lead to
 * FeedbackActivity. Each step posts a statistics log object with event 14520. The log carries the
 * user id, the score from rateView1, the caller-supplied from value and a type that tells which
 * step fired.
 */
package fentario.mchatcore.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import fentario.mchatcore.Configs;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.ui.main.FeedbackActivity;
import fentario.mchatcore.ui.widget.ratebar.RateAppView;
import fentario.mchatcore.util.Util;
import fentario.mchatcore.util.sp.SharePrefsManager;
import fentario.rings.R;

public class RateAppDialog {
  private Context context;

  private Dialog dialog;
  private View layoutTop;
  private View layoutDefault;
  private TextView tvTitle;
  private RateAppView rateView1;
  private RateAppView rateView;
  private TextView tvThanks;
  private TextView tvRatedHint;
  private TextView tvReview;
  private TextView tvNotNow;
  private TextView tvOkay;
  private ImageView imageView;
  /**
   * Per-user preference key; the user id is read once, when the class is initialized, and appended
   * to the prefix.
   */
  private static final String KEY_HAS_RATE_SHOW = "KEY_HAS_RATE_SHOW_" + Configs.GetUserId();
  /**
   * Caller-supplied source value, only forwarded as the "flag" parameter of every log.
   */
  private int from = 0;
  View layoutTwoBtn;

  public RateAppDialog(Context context, int from) {
    this.context = context;
    this.from = from;
  }

  /**
   * 弹出评论view
   *
   * @param from 从哪个页面评论
   */
  public static void showRateDialog(Context context, int from) {
    // The dialog is shown only while the flag is still false. The flag is set right after showing,
    // so closing the dialog without rating still counts as shown.
    boolean isRated = SharePrefsManager.with(context).defaultBool(false).getBool(KEY_HAS_RATE_SHOW);
    if (isRated) {//只弹出一次
      return;
    }
    new RateAppDialog(context, from).show();
    SharePrefsManager.with(context).setBool(KEY_HAS_RATE_SHOW, true);
  }

  /**
   * Inflates the layout, shows the dialog and then wires every listener; every way the dialog
   * closes ends in a dismiss, which logs type 1.
   */
  public void show() {
    View dialogView =
            LayoutInflater.from(context).inflate(R.layout.dialog_app_rate, null);
    layoutTop = dialogView.findViewById(R.id.layout_top);
    layoutDefault = dialogView.findViewById(R.id.layout_default);
    tvTitle = dialogView.findViewById(R.id.tv_title);
    rateView = dialogView.findViewById(R.id.rate_view);
    rateView1 = dialogView.findViewById(R.id.rate_view1);
    tvThanks = dialogView.findViewById(R.id.tv_thanks);
    tvRatedHint = dialogView.findViewById(R.id.tv_rated_hint);
    tvNotNow = dialogView.findViewById(R.id.tv_not_now);
    tvReview = dialogView.findViewById(R.id.tv_review);
    tvOkay = dialogView.findViewById(R.id.tv_okay);
    imageView = dialogView.findViewById(R.id.img_close);
    layoutTwoBtn = dialogView.findViewById(R.id.layout_two_btn);

    dialog = new Dialog(context, R.style.common_dialog);
    dialog.setContentView(dialogView);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    dialog.setCanceledOnTouchOutside(true);
    dialog.show();

    // The window height is forced to 240dp converted to pixels after show(), overriding the
    // layout's own height.
    WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
    attributes.height = Util.getPxFromDp(240);
    dialog.getWindow().setAttributes(attributes);

    // Fires when the user picks stars in rateView1; it switches to the top panel, which shows
    // rateView and the two buttons.
    rateView1.setOnStarRateChangedListener(rating -> {
      layoutTop.setVisibility(View.VISIBLE);
      layoutDefault.setVisibility(View.GONE);
      // The rating is cast to int before locking, so a fractional value is truncated; all later
      // branches read rateView, not rateView1.
      rateView.lockRating((int) rating);
      // Example: 4 or 5 stars thank the user and offer a review; 3 stars hide rateView, ask for
      // feedback and relabel tvReview with the yes string.
      if (rateView.getRating() >= 4) {//4星以上
        tvTitle.setVisibility(View.GONE);
        tvThanks.setVisibility(View.VISIBLE);
        tvRatedHint.setText(Util.getText(R.string.rate_hint_after));

        layoutTwoBtn.setVisibility(View.VISIBLE);

        // Logs type 3 for a high score; the low branch logs type 4 with the same fields.
        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14520)
                .putParam("uid", Configs.GetUserId())
                .putParam("nums", rateView1.getRating())
                .putParam("flag", from)
                .putParam("type",3));
      } else {
        tvTitle.setText(R.string.rate_improve);
        tvRatedHint.setText(Util.getText(R.string.rate_feed_back_importent));
        rateView.setVisibility(View.GONE);

        layoutTwoBtn.setVisibility(View.VISIBLE);
        tvReview.setText(R.string.yes);

        StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14520)
                .putParam("uid", Configs.GetUserId())
                .putParam("nums", rateView1.getRating())
                .putParam("flag", from)
                .putParam("type",4));
      }
    });

    tvReview.setOnClickListener(v -> {
      // Dismissing here also triggers the dismiss listener's type 1 log.
      dialog.dismiss();
      if (rateView.getRating() >= 4) {//4星以上
        String packageName = context.getPackageName();
        // Builds a market: URI for this app's own package, to be handled by whatever store app is
        // installed.
        String url = "market://details?id=" + packageName;
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        // The intent is started only if some activity resolves it, so without a store app the tap
        // just closes the dialog.
        if (intent.resolveActivity(context.getPackageManager()) != null) {
          context.startActivity(intent);
        }
      } else {
        Intent intent = new Intent(context, FeedbackActivity.class);
        context.startActivity(intent);
      }
    });

    tvNotNow.setOnClickListener(v -> {
      // For a high score the dialog stays open and switches to a thank-you state with a single
      // okay button; for a low score it closes.
      if (rateView.getRating() >= 4) {
        rateView.setVisibility(View.GONE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(Util.getText(R.string.rate_thanks_feedback));
        tvRatedHint.setText(Util.getText(R.string.rate_review_hint));
        tvThanks.setVisibility(View.GONE);

        layoutTwoBtn.setVisibility(View.GONE);
        tvOkay.setVisibility(View.VISIBLE);
      } else {
        dialog.dismiss();
      }
      // Type 2 is logged in both branches; in the low branch the dismiss above adds a type 1 log
      // as well.
      StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14520)
              .putParam("uid", Configs.GetUserId())
              .putParam("nums", rateView1.getRating())
              .putParam("flag", from)
              .putParam("type",2));
    });

    imageView.setOnClickListener(v -> {
      dialog.dismiss();
    });

    tvOkay.setOnClickListener(v -> dialog.dismiss());

    // Every way of closing ends here and logs type 1, including the close image, okay, back press
    // and outside touch.
    dialog.setOnDismissListener(dialog -> {
      StatisticsFactory.getLoginStatIns().addLogObject(new LogObject(14520)
              .putParam("uid", Configs.GetUserId())
              .putParam("nums", rateView1.getRating())
              .putParam("flag", from)
              .putParam("type",1));
    });
  }
}
