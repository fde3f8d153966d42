/*
 * Bottom-anchored DialogFragment that lets the user pick a club category from a NumberPicker.
 * newInstance stores the current category in the arguments. onCreateView inflates the binding and
 * calls init, which loads localized category names from the zone's club config, preselects the
 * current one, and wires Cancel and Sure. Sure passes the chosen name to the listener set through
 * setOnTypeSelectedListener. If no categories load, the picker is hidden and Sure only closes the
 * dialog.
 */
package fentario.mchatcore.ui.activity.subscription.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.NumberPicker;

import androidx.annotation.Nullable;

import java.util.List;

import fentario.mchatcore.firebase.database.FireBaseConfigs;
import fentario.mchatcore.firebase.database.entity.ClubConfigBean;
import fentario.mchatcore.ui.activity.subscription.SubscribeManager;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.LayoutSelectClubTypeBinding;

public class SelectClubTypeDialog extends DialogFragment {

    private LayoutSelectClubTypeBinding binding;

    /**
     * Localized category names in config order; stays null when the config has none or reading it
     * throws.
     */
    String[] categorys;
    private String currentType;
    private OnTypeSelectedListener onTypeSelectedListener;

    /**
     * Returns the slot whose name matches currentType after SubscribeManager localizes it. Falls
     * back to 0, the first category, when nothing matches or categorys is null.
     */
    private int getCurrentIndex(){
        if(categorys!=null){
            for(int i=0;i<categorys.length;i++){
                if(categorys[i].equals(SubscribeManager.getsInstance().getLocalizedCategoryByEnCategory(currentType))){
                    return i;
                }
            }
        }
        return 0;

    }

    private void init() {


        // Expects the arguments bundle set by newInstance; the stored value is the category before
        // localization.
        currentType = getArguments().getString(CURRENT_TYPE_PARAM);
        initCategorys();
        if (categorys != null) {
            binding.pickType.setVisibility(View.VISIBLE);
            binding.pickType.setMinValue(0);
            // Picker values run from 0 to length-1, so three categories give slots 0, 1 and 2,
            // each labelled through setDisplayedValues.
            binding.pickType.setMaxValue(categorys.length - 1);
            binding.pickType.setDisplayedValues(categorys);
            binding.pickType.setValue(getCurrentIndex());
            binding.pickType.setWrapSelectorWheel(true);
            // Blocking descendant focus keeps the picker's inner text field from taking focus, so
            // values are picked by scrolling.
            binding.pickType.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        } else {
            binding.pickType.setVisibility(View.INVISIBLE);
        }


        binding.tvCancel.setOnClickListener(view -> dismiss());

        binding.tvSure.setOnClickListener(view -> {
            if (onTypeSelectedListener != null) {
                if (categorys != null) {
                    // The listener gets the localized display string at the picker's current slot.
                    onTypeSelectedListener.obSelected(categorys[binding.pickType.getValue()]);
                }
            }
            dismiss();
        });
    }

    private void initCategorys(){
        // Any exception while reading the config is printed and swallowed, leaving categorys as it
        // was.
        try {
            ClubConfigBean clubConfigBean =  FireBaseConfigs.getInstance().getTargetZoneConfigBean().getClub_config();
            if(clubConfigBean!=null){
                List<ClubConfigBean.ClubCategoryBean> clubCategoryBeans = clubConfigBean.getClub_category();
                if(clubCategoryBeans!=null && clubCategoryBeans.size()>0){
                    String[] tmp = new String[clubCategoryBeans.size()];
                    for(int i=0;i<clubCategoryBeans.size();i++){
                        tmp[i] = Util.getLocalizedString(clubCategoryBeans.get(i).getLocalized_category());
                    }
                    categorys = tmp;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    private static final String CURRENT_TYPE_PARAM = "CURRENT_TYPE_PARAM";

    public static SelectClubTypeDialog newInstance(String currentType) {
        SelectClubTypeDialog fragment = new SelectClubTypeDialog();
        Bundle args = new Bundle();
        args.putString(CURRENT_TYPE_PARAM, currentType);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.pick_type_dialog);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.BOTTOM;
        // The window is pinned to the bottom edge with a fixed height of 214 dp converted to
        // pixels.
        attributes.height = Util.getPxFromDp(214);
        window.setAttributes(attributes);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = LayoutSelectClubTypeBinding.inflate(inflater, container, false);
        init();
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Released so the fragment keeps no views after they are destroyed; init and the click
        // handlers expect a live binding.
        binding = null;
    }

    public void setOnTypeSelectedListener(OnTypeSelectedListener onTypeSelectedListener) {
        this.onTypeSelectedListener = onTypeSelectedListener;
    }

    public interface OnTypeSelectedListener {
        void obSelected(String currentCategory);
    }
}
