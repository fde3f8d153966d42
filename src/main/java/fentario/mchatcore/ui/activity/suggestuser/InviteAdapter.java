/*
 * Renders local phone contacts as rows with avatar, name and number, and turns each row's invite
 * button into an SMS composer prefilled with an invite text. The text is resolved at click time by
 * getSuggestInviteMsg. It starts from a bundled string and replaces it with the remote zone
 * config's localized message when the config, its recommend section and its invite message are all
 * present.
 */
package fentario.mchatcore.ui.activity.suggestuser;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.facebook.drawee.view.SimpleDraweeView;
import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import fentario.mchatcore.Configs;
import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.RecommendBean;
import fentario.mchatcore.firebase.database.entity.ZoneConfigBean;
import fentario.mchatcore.net.retrofit.entities.LocalContactsBean;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class InviteAdapter extends CommonAdapter<LocalContactsBean> {

    /**
     * Kept so the click handler can start the SMS activity; the parent constructor also receives
     * it.
     */
    private Context context;

    @Override
    protected void convert(ViewHolder holder, LocalContactsBean item, int position) {
        SimpleDraweeView avatar = (SimpleDraweeView) holder.getView(R.id.avatar);
        avatar.setImageURI(item.getContactAvator());
        String contactPhoneNumber = item.getContactPhoneNumber();
        holder.setText(R.id.contact_name, item.getContactName());
        holder.setText(R.id.phone_num, contactPhoneNumber);

        // The listener is reassigned on every bind, so a recycled row always texts the number of
        // the contact it currently shows.
        holder.getView(R.id.invite_btn).setOnClickListener(view -> {
            try {
                // ACTION_SENDTO with an smsto URI targets messaging apps; if none can handle it,
                // startActivity throws ActivityNotFoundException, which is printed and swallowed
                // so the tap does nothing.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts("smsto", contactPhoneNumber, null));
                intent.putExtra("sms_body", getSuggestInviteMsg());
                context.startActivity(intent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        });
    }

    public InviteAdapter(Context context, List<LocalContactsBean> data) {
        super(context, R.layout.invitest_item_layout, data);
        this.context = context;
    }

    /**
     * get invite message from firebase config
     * @return msg
     */
    public String getSuggestInviteMsg() {
        String content = Util.getText(R.string.invite_frined_sms_content);
        FireBaseConfigs configs = FireBaseConfigs.getInstance();
        ZoneConfigBean configBean = configs.getTargetZoneConfigBean();

        if (configBean != null) {
            RecommendBean recommendBean = configBean.getRecommend();
            if (recommendBean != null) {
                RecommendBean.InviteMsg inviteMsg = recommendBean.getInviteMsg();
                if (inviteMsg != null) {
                    // Right-to-left layouts get the Arabic text, all others the English one.
                    content = Configs.IsRTL() ? inviteMsg.getAr() : inviteMsg.getEn();
                }
            }
        }
        return content;
    }

}
