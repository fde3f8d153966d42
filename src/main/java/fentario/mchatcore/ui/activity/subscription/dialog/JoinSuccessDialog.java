/*
 * Shows a dialog confirming that the user joined a club, with a hint built from the club's name, a
 * number and the owner's name. The constructor only stores these values, and show() inflates and
 * fills the layout, then opens the dialog. Both the OK text and the close icon call dissmiss().
 */
package fentario.mchatcore.ui.activity.subscription.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import fentario.mchatcore.net.retrofit.entities.subscription.ClubInfo;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class JoinSuccessDialog {

  private Dialog dialog;

  private Context context;
  private ClubInfo clubInfo;
  /**
   * Inserted into the hint as the second format argument, after the club name and before the owner
   * name.
   */
  private int number;

  public JoinSuccessDialog(Context context, ClubInfo clubInfo, int number) {
    this.context = context;
    this.clubInfo = clubInfo;
    this.number = number;
  }

  /**
   * Safe to call before show(), since the dialog stays null until then.
   */
  public void dissmiss() {
    if (dialog != null) {
      dialog.dismiss();
    }
  }

  public void show() {
    View view = LayoutInflater.from(context).inflate(R.layout.dialog_join_club_success, null);
    TextView tvTitle = view.findViewById(R.id.tv_title);
    TextView tvHint = view.findViewById(R.id.tv_hint);
    TextView tvOk = view.findViewById(R.id.tv_ok);
    ImageView imgClose = view.findViewById(R.id.img_close);

    tvTitle.setText(R.string.club_join_success_title);
    // Newlines in the formatted string become <br /> tags, because Html.fromHtml treats plain
    // newlines as whitespace and would join the lines.
    String contentDesc = String.format(Util.getText(R.string.club_join_success_hint),
            clubInfo.getName(),
            number + "",
            clubInfo.getOwnerName()).replace("\n", "<br />");
    tvHint.setText(Html.fromHtml(contentDesc));

    dialog = new Dialog(context, R.style.common_dialog);
    dialog.setContentView(view);
    // Outside taps do not close it, but back still can, because setCancelable is left at its
    // default.
    dialog.setCanceledOnTouchOutside(false);
    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
    tvOk.setOnClickListener((View v) -> dissmiss());
    imgClose.setOnClickListener((View v) -> dissmiss());
    dialog.show();
  }
}
