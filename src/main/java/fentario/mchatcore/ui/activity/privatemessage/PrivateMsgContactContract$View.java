/*
 * Contract through which the presenter hands its adapter to the screen and reaches the screen's
 * loading/empty/retry states.
 */
package fentario.mchatcore.ui.activity.privatemessage;

import androidx.recyclerview.widget.RecyclerView;

import fentario.mchatcore.ui.widget.DataState.LoadingAndRetryManager;

interface PrivateMsgContactContract$View {
  void setAdapter(RecyclerView.Adapter adapter);
  LoadingAndRetryManager getLoadingAndRetryManager();
}
