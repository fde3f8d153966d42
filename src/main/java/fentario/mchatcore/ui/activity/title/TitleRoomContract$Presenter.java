/*
 * Operations the title room activity calls on its presenter: loading by user id, result
 * forwarding, sharing by platform code, per-title reward counts and owner details.
 */
package fentario.mchatcore.ui.activity.title;

import android.content.Intent;

import fentario.mchatcore.ScreenLifecycle;

public interface TitleRoomContract$Presenter extends ScreenLifecycle.Listener {

    void start(int targetId);

    void onActivityResult(int requestCode, int resultCode, Intent data);

    void share(int platform);

    int getDjRewardCount(int titleId);

    int getLooperRewardCount(int titleId);

    String getUserName();

    String getUserAvatarUrl();
}
