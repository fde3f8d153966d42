/*
 * Binds ChatFollowGuideLayout's avatar, description text and follow button, and routes taps on the
 * button to the layout's onFollowClick. The follow button view is kept in its own field so that
 * unbind can detach the click listener set in the constructor.
 */
package fentario.mchatcore.ui.activity.video.watcher.chat;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;

import fentario.mchatcore.ui.widget.HomeSuggestMorphTextView;
import fentario.rings.loops.R;

public class ChatFollowGuideLayout_ViewBinding implements Unbinder {
	private ChatFollowGuideLayout target;

	private View followBtnView;

	@UiThread
	public ChatFollowGuideLayout_ViewBinding(ChatFollowGuideLayout target) {
		// The layout is itself the root to search, so target doubles as source.
		this(target, target);
	}

	@UiThread
	public ChatFollowGuideLayout_ViewBinding(final ChatFollowGuideLayout target, View source) {
		this.target = target;

		View view;
		target.avatar = Utils.findRequiredViewAsType(source, R.id.guide_avatar, "field 'avatar'", SimpleDraweeView.class);
		target.guideDesTv = Utils.findRequiredViewAsType(source, R.id.guide_des, "field 'guideDesTv'", TextView.class);
		// The description names both the field and the method, so a missing follow_btn reports
		// that the click handler cannot be wired either.
		view = Utils.findRequiredView(source, R.id.follow_btn, "field 'followTv' and method 'onFollowClick'");
		target.followTv = Utils.castView(view, R.id.follow_btn, "field 'followTv'", HomeSuggestMorphTextView.class);
		followBtnView = view;
		// DebouncingOnClickListener ignores further clicks until its posted reset runs, so a quick
		// double tap reaches onFollowClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onFollowClick(clicked);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		ChatFollowGuideLayout target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.avatar = null;
		target.guideDesTv = null;
		target.followTv = null;

		// The anonymous listener captures target, so leaving it on the button would keep the
		// layout reachable from the button after unbind.
		followBtnView.setOnClickListener(null);
		followBtnView = null;
	}
}
