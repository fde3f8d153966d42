/*
 * View side of the access screen contract; the presenter pushes the list adapter and the valid-day
 * count through these callbacks.
 */
package fentario.mchatcore.ui.activity.video.host.privateroom;

import androidx.recyclerview.widget.RecyclerView;

public interface PrivateRoomAccessContract$View {
    void setAdapter(RecyclerView.Adapter adapter);
    void onGetValidDays(int validDays);
}
