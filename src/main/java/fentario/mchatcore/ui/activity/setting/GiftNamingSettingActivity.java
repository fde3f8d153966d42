/*
 * Settings screen for gift naming: an on/off switch that is changed on the server, and a list of
 * gifts whose names the user can edit through a dialog. On creation the switch is set from the
 * GIFT_NAMING_EXTRAS extra, where 1 means on, and the gift list is fetched into
 * GiftRenamingAdapter. Tapping the switch row sends the opposite state and flips the switch only
 * when the server answers. Tapping a gift's edit action opens a dialog; the confirmed text is sent
 * as the new name, and the list is reloaded from the reply. All three request kinds are bound to
 * the activity lifecycle and dropped on DESTROY.
 */
package fentario.mchatcore.ui.activity.setting;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jakewharton.rxbinding4.view.RxView;
import com.trello.rxlifecycle4.RxLifecycle;
import com.trello.rxlifecycle4.android.ActivityEvent;

import io.reactivex.rxjava3.disposables.Disposable;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import fentario.mchatcore.Configs;
import fentario.mchatcore.imageloader.FrescoProxy;
import fentario.mchatcore.logic.SettingsManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.GiftNamingListBean;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.ui.dialog.CommonDialogManager;
import fentario.mchatcore.ui.dialog.CommonDialogParam;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

import okhttp3.ResponseBody;

public class GiftNamingSettingActivity extends BaseActivity {

    Toolbar toolbar;
    View giftNamingLayout;
    SwitchCompat giftNamingSwitch;
    View giftRenamingSection;
    RecyclerView rvGiftRenaming;
    View loadingView;
    private GiftRenamingAdapter giftRenamingAdapter;
    /**
     * Subscription of the latest switch-update request, kept so that a newer tap can cancel it.
     */
    private Disposable lastDisposable;

    /**
     * The extras are read in onCreateCustom to set the initial switch state, with 1 meaning on.
     */
    public static void openActivity(Context context, Bundle extras) {
        Intent intent = new Intent(context, GiftNamingSettingActivity.class);
        intent.putExtras(extras);
        context.startActivity(intent);
    }

    @Override
    protected View getCustomTitle() {
        return null;
    }

    @Override
    protected String getMainTitle() {
        return Util.getText(R.string.gift_naming);
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        setContentView(R.layout.activity_gift_naming_setting);
        toolbar = findViewById(R.id.toolbar);
        giftNamingLayout = findViewById(R.id.gift_naming_layout);
        giftNamingSwitch = findViewById(R.id.gift_naming_switch);
        giftRenamingSection = findViewById(R.id.gift_renaming_section);
        rvGiftRenaming = findViewById(R.id.rv_gift_renaming);
        loadingView = findViewById(R.id.loading_view);

        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(view -> onBackPressed());

        // Any value other than 1 leaves the switch off, including the default -1 used when the key
        // is absent.
        setGiftNamingChecked(getIntent().getExtras().getInt("GIFT_NAMING_EXTRAS", -1) == 1);

        getGiftNamingList();

        // Taps on the row are throttled: throttleFirst passes the first tap in each one-second
        // window and drops the rest. Each tap that passes asks for the opposite of the switch's
        // current state. The switch itself is flipped only in the success callback.
        RxView.clicks(giftNamingLayout).throttleFirst(1, TimeUnit.SECONDS).subscribe(unit -> updateGiftNamingSettings(!giftNamingSwitch.isChecked()));

        rvGiftRenaming.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // The anonymous subclass supplies the edit callback, routing each row's edit tap to the
        // rename dialog.
        giftRenamingAdapter = new GiftRenamingAdapter(this) {
            @Override
            protected void onEditActionClicked(GiftNamingListBean.GiftRenamingBean giftRenaming) {
                openRenamingDialog(giftRenaming);
            }
        };
        rvGiftRenaming.setAdapter(giftRenamingAdapter);
    }

    /**
     * Only hides the loading view, on success or failure, and never shows it. Callers that want
     * the spinner visible show it themselves, as updateGiftName does on subscribe.
     */
    private void getGiftNamingList() {
        SettingsManager.getInstance().getGiftNamingList()
                .compose(RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
                .subscribe(new BaseHttpObserver<GiftNamingListBean>() {
                    @Override
                    public void onNext(GiftNamingListBean giftNamingListBean) {
                        giftRenamingAdapter.reloadData(giftNamingListBean.getItemList());
                        showLoading(false);
                    }

                    @Override
                    public void onFailure(int code) {
                        showLoading(false);
                    }
                });
    }

    private void updateGiftNamingSettings(boolean isChecked) {
        // Cancelling the previous request means only the latest tap's response can set the switch.
        // Otherwise a slow earlier reply could arrive last and leave the switch in the older
        // state.
        if (lastDisposable != null && !lastDisposable.isDisposed()) {
            lastDisposable.dispose();
        }

        SettingsManager.getInstance().updateGiftNamingStatus(isChecked ? 1 : 0)
                .compose(RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> lastDisposable = disposable)
                .subscribe(new BaseHttpObserver<ResponseBody>() {
                    @Override
                    public void onNext(@NonNull ResponseBody responseBody) {
                        // The switch changes only here. On failure it keeps its old state and
                        // nothing is logged. The event type is 1 for on and 0 for off.
                        giftNamingSwitch.setChecked(isChecked);
                        LogObject logObject = new LogObject(14571).putParam("user_id", Configs.GetUserId()).putParam("type", isChecked ? 1 : 0);
                        StatisticsFactory.getLoginStatIns().addLogObject(logObject);
                    }

                    @Override
                    public void onFailure(int code) {
                    }
                });
    }

    private void setGiftNamingChecked(boolean isChecked) {
        giftNamingSwitch.setChecked(isChecked);
    }

    private void openRenamingDialog(GiftNamingListBean.GiftRenamingBean giftRenaming) {
        BaseActivity baseActivity = getCurrentActivity();
        // Inflated with no parent because the dialog becomes its container through the builder's
        // view() call.
        View editGiftName = LayoutInflater.from(baseActivity).inflate(R.layout.dialog_renaming_gift, null);
        SimpleDraweeView giftIcon = editGiftName.findViewById(R.id.gift_image);
        FrescoProxy.autoPlayAnimation(giftIcon, giftRenaming.getItemPic());
        TextView giftNameCurrent = editGiftName.findViewById(R.id.gift_name_current);
        giftNameCurrent.setText(Util.getText(R.string.gift_name_current, giftRenaming.getItemName()));
        EditText giftNameInput = editGiftName.findViewById(R.id.edit_gift_name_input);
        TextView giftNameLimit = editGiftName.findViewById(R.id.edit_gift_name_limit);

        CommonDialogManager.showAlert(baseActivity,
                new CommonDialogParam(new CommonDialogParam.Builder()
                        .context(baseActivity)
                        .title(null)
                        .content(null)
                        .view(editGiftName)
                        .onCreatedListener(dialog -> {
                            // This listener runs once the dialog exists, so the watcher can reach
                            // the dialog's button. At most 20 characters are counted by
                            // monitorInputLimit.
                            final int giftNameMaxLength = 20;
                            monitorInputLimit(dialog, giftNameInput, giftNameLimit, giftNameMaxLength);
                        })
                        .onOkListener((dialogInterface, which) -> {
                            Util.hideSoftKeyboard(getCurrentActivity());
                            String userInputName = giftNameInput.getText().toString().trim();
                            // Empty or all-space input is ignored, with no request and no event.
                            // Otherwise the name is sent, and event 14572 is logged with type 1,
                            // the old name and the trimmed new name.
                            if(!TextUtils.isEmpty(userInputName)) {
                                updateGiftName(giftRenaming, userInputName);
                                LogObject logObject = new LogObject(14572)
                                        .putParam("user_id", Configs.GetUserId())
                                        .putParam("gift_id", giftRenaming.getItemId())
                                        .putParam("from_id", giftRenaming.getItemName())
                                        .putParam("target_id", userInputName)
                                        .putParam("type", 1);
                                StatisticsFactory.getLoginStatIns().addLogObject(logObject);
                            }
                        })
                        .onCancelListener((dialogInterface, which) -> {
                            Util.hideSoftKeyboard(getCurrentActivity());
                            String userInputName = giftNameInput.getText().toString().trim();
                            // Cancel logs the same event with type 0, recording whatever text was
                            // typed, even if it is empty.
                            LogObject logObject = new LogObject(14572)
                                    .putParam("user_id", Configs.GetUserId())
                                    .putParam("gift_id", giftRenaming.getItemId())
                                    .putParam("from_id", giftRenaming.getItemName())
                                    .putParam("target_id", userInputName)
                                    .putParam("type", 0);
                            StatisticsFactory.getLoginStatIns().addLogObject(logObject);
                        })
                        .buttonOk(Util.getText(R.string.change))
                        .buttonCancel(Util.getText(R.string.cancel))
                        .ableToCancelOutside(true)
                        .cancelAble(true)
                        .hideSoftKeyboardFirstWhenCancel(true))
        );
    }

    private void showLoading(boolean isVisible) {
        if (isVisible) {
            loadingView.setVisibility(View.VISIBLE);
        } else {
            loadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Shows the loading view when subscribed. If the returned list is empty, the full list is
     * fetched again, and that fetch is what hides the loading view. Otherwise the loading view
     * is hidden after the list is reloaded.
     */
    private void updateGiftName(GiftNamingListBean.GiftRenamingBean item, String newName) {
        SettingsManager.getInstance().updateGiftName(item.getItemId(), newName)
                .compose(RxLifecycle.bindUntilEvent(lifecycle(), ActivityEvent.DESTROY))
                .doOnSubscribe(disposable -> showLoading(true))
                .subscribe(new BaseHttpObserver<GiftNamingListBean>() {
                    @Override
                    public void onNext(GiftNamingListBean giftNamingListBean) {
                        if (giftNamingListBean.getItemList().isEmpty()) {
                            getGiftNamingList();
                        } else {
                            giftRenamingAdapter.reloadData(giftNamingListBean.getItemList());
                            showLoading(false);
                        }
                    }

                    @Override
                    public void onFailure(int code) {
                        showLoading(false);
                    }
                });
    }

    /**
     * Has no effect unless the dialog is showing. The target is the view with id right_button
     * inside the dialog.
     */
    private void enableRenamingDialogPositive(Dialog dialog, boolean enable) {
        if (dialog.isShowing()) {
            dialog.findViewById(R.id.right_button).setEnabled(enable);
            dialog.findViewById(R.id.right_button).setEnabled(enable);
        }
    }

    /**
     * True when anything other than whitespace remains. For example, "  a " is valid and "   " is
     * not.
     */
    private boolean isValidGiftName(String newName) {
        return !TextUtils.isEmpty(newName.trim());
    }

    /**
     * The counter starts at 0/limit and tracks the text length after leading whitespace is
     * stripped; trailing spaces do count. With a limit of 20, typing "  abc" shows 3/20.
     */
    private void monitorInputLimit(Dialog dialog, EditText status, TextView statusLimit, int limit) {
        statusLimit.setText(String.format(Locale.getDefault(), "%s/%d", "0", limit));
        status.addTextChangedListener(new TextWatcher() {
            // The last text that was within the limit, restored when an edit overshoots it.
            String lastText;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                // leading spaces don't count toward the limit
                int newLength = text.replaceFirst("^\\s*", "").length();
                // Over the limit, the edit is undone by restoring lastText and the cursor moves to
                // the end. The return skips updating lastText. setText fires this watcher again
                // with the restored text, and that pass updates the counter and the button.
                if (newLength > limit) {
                    status.setText(lastText);
                    CharSequence newText = status.getText();
                    status.setSelection(newText.length());
                    return;
                }

                statusLimit.setText(String.format(Locale.getDefault(), "%d/%d", newLength, limit));
                lastText = text;
                // The OK button follows every accepted change and is enabled only when the trimmed
                // text is non-empty.
                enableRenamingDialogPositive(dialog, isValidGiftName(lastText));
            }
        });
        // Posted to run after the current message. It focuses the field, sets the first OK button
        // state from the current text, and shows the keyboard.
        status.post(() -> {
            status.requestFocus();
            enableRenamingDialogPositive(dialog, isValidGiftName(status.getText().toString()));
            Util.showKeyboard(status);
        });
    }
}
