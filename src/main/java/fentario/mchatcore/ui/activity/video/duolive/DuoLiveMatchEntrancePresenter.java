/*
 * Relays the entrance dialog's match tap as an EventBus event and feeds the dialog its online
 * count from DuoLiveMatchManager.
 */
package fentario.mchatcore.ui.activity.video.duolive;

import fentario.mchatcore.event.EBDuoLiveMatchEvent;

import org.greenrobot.eventbus.EventBus;

public class DuoLiveMatchEntrancePresenter implements DuoLiveMatchEntranceFragmentContact$Presenter {

    private DuoLiveMatchEntranceFragment entranceFragment;

    public DuoLiveMatchEntrancePresenter(DuoLiveMatchEntranceFragment fragment) {
        this.entranceFragment = fragment;
    }

    public void clickMatchButton() {
        // Posts to the default bus; subscribers to MatchConnecting act on it, not this class.
        EventBus.getDefault().post(new EBDuoLiveMatchEvent.MatchConnecting());
    }

    public void fetchCurrentOnLineCount() {
        int matchCount = DuoLiveMatchManager.getInstance().getMatchCount();
        entranceFragment.updateOnLineCount(matchCount);
    }
}
