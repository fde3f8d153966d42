/*
 * Screen listing private room access entries, split into a view and a presenter. The activity sets
 * up its toolbar and a vertical RecyclerView, then hands itself to PrivateRoomAccessPresenter. The
 * presenter's init then supplies the list adapter and the total valid days through the View
 * callbacks.
 */
package fentario.mchatcore.ui.activity.video.host.privateroom;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.util.Util;
import fentario.rings.R;
import fentario.rings.databinding.LayoutPrivateRoomAccessBinding;

public class PrivateRoomAccessActivity extends BaseActivity implements PrivateRoomAccessContract$View{

    PrivateRoomAccessContract$Presenter mPresenter;
    private LayoutPrivateRoomAccessBinding binding;

    @Override
    protected View getCustomTitle() {
        return null;
    }

    @Override
    protected String getMainTitle() {
        return Util.getText(R.string.private_room_access_title);
    }

    @Override
    protected void onCreateCustom(Bundle savedInstanceState) {
        binding = LayoutPrivateRoomAccessBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // The toolbar becomes the action bar, so getSupportActionBar is non-null on the next
        // lines.
        setSupportActionBar(binding.toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeAsUpIndicator(R.drawable.ic_back);
        // The navigation icon goes through onBackPressed, the same path as the system back button.
        binding.toolbar.setNavigationOnClickListener(view -> onBackPressed());
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL,false);
        binding.recyclerView.setLayoutManager(layoutManager);
        // The presenter is created only after the binding and layout manager exist, because
        // setAdapter and onGetValidDays write into binding views.
        mPresenter = new PrivateRoomAccessPresenter(this,this);
        mPresenter.init();
    }

    /**
     * Starts the screen from any Context with no extras.
     */
    public static final void startPrivateRoomAccessActivity(Context context) {
        Intent intent = new Intent(context, PrivateRoomAccessActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onGetValidDays(int totalDays){
        // Appending "" turns the number into text, so 30 is shown as "30".
        binding.tvValidDays.setText(totalDays + "");
    }

    @Override
    public void setAdapter(RecyclerView.Adapter adapter) {
        binding.recyclerView.setAdapter(adapter);
    }

}
