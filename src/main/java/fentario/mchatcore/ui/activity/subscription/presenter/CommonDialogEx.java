/*
 * Builds a dialog that explains a failed upload-token step and ends with the help mail address as
 * a tappable mailto link. Cancel and retry buttons sit below the text. All content is built in
 * onCreate, and the retry listener is read only when the button is tapped.
 */
package fentario.mchatcore.ui.activity.subscription.presenter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.view.View;

import androidx.annotation.NonNull;

import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.DialogCommonBinding;

public class CommonDialogEx extends Dialog {
    private Context context;
    private DialogCommonBinding binding;
    private View.OnClickListener retryListener;

    public CommonDialogEx(@NonNull Context context) {
        super(context, R.style.common_dialog);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        binding = DialogCommonBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The content is the tips text followed directly by the mail address; the colour span and
        // the mailto URLSpan both cover the whole address.
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        String mail = Util.getText(R.string.help_mail);

        ssb.append(new SpannableString(Util.getText(R.string.upload_token_failed_tips_content)));        // 第一个字符串
        SpannableString spannableString = new SpannableString(mail);        // 邮箱（自带颜色）
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#0000ff")), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);      // 颜色
        spannableString.setSpan(new URLSpan("mailto:" + mail), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);     // 给邮箱加一个超链接
        ssb.append(spannableString);

        binding.title.setText(R.string.upload_token_failed_tips_title);
        binding.content.setText(ssb);
        // Without LinkMovementMethod the URLSpan would be drawn but tapping it would do nothing.
        binding.content.setMovementMethod(LinkMovementMethod.getInstance());
        binding.leftButton.setText(R.string.cancel);
        binding.rightButton.setText(R.string.retry);

        // Only the left and right buttons are used, so the full-width button is hidden.
        binding.fullButton.setVisibility(View.GONE);

        binding.leftButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Calls the listener with a null View and then closes the dialog; with no listener set,
        // tapping retry does nothing and the dialog stays open.
        binding.rightButton.setOnClickListener(v -> {
            if (retryListener != null) {
                retryListener.onClick(null);
                dismiss();
            }
        });

    }

    /**
     * The listener can be set before or after show, as long as it is set before the retry tap.
     */
    public void setOnRetryListener(View.OnClickListener listener) {
        retryListener = listener;
    }

}
