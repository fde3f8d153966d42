/*
 * Binds each SpecialUserID to a grid cell, setting the id text and taking the status colour and
 * enabled state from isSelectable.
 */
package fentario.mchatcore.ui.activity.profile.specialuserid;

import android.content.Context;

import com.zhy.adapter.recyclerview.CommonAdapter;
import com.zhy.adapter.recyclerview.base.ViewHolder;

import java.util.List;

import fentario.rings.R;

public class SpecialUserIDListAdapter extends CommonAdapter<SpecialUserID>
{

    public SpecialUserIDListAdapter(Context context, int layoutId, List<SpecialUserID> datas)
    {
        super(context, layoutId, datas);
    }

    @Override
    protected void convert(ViewHolder holder, SpecialUserID s, int position)
    {
        holder.setText(R.id.special_uid,s.userId);
        // Both branches set the colour and the enabled flag, so a recycled cell does not keep the
        // previous item's state.
        if( !s.isSelectable){
            holder.setTextColorRes(R.id.choose_status, R.color.t4);
            holder.getConvertView().setEnabled(false);
        }else {
            holder.setTextColorRes(R.id.choose_status, R.color.m1);
            holder.getConvertView().setEnabled(true);
        }
    }
}
