/*
 * Lets the user edit their profile tagline (bio) within a 40-character limit, with a counter that
 * shows how many characters are left. The profile bean comes from the "EXT_TEXT" intent extra, and
 * its tagline fills the field. Saving does nothing while the text is over the limit and simply
 * closes when the text is unchanged. Otherwise, if the network is up, it writes the new tagline
 * into the bean, sends it through ProfileDataManager.modifyProfile, and finishes with RESULT_OK
 * once the server answers.
 */
package fentario.mchatcore.ui.activity.profile.editprofile;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;

import fentario.mchatcore.CoreApp;
import fentario.mchatcore.logic.network.NetworkStateManager;
import fentario.mchatcore.logic.statistics.StatisticsFactory;
import fentario.mchatcore.model.profile.ProfileDataManager;
import fentario.mchatcore.model.statistics.LogObject;
import fentario.mchatcore.net.retrofit.BaseHttpObserver;
import fentario.mchatcore.net.retrofit.entities.OwnerProfileBeen;
import fentario.mchatcore.ui.BaseActivity;
import fentario.mchatcore.ui.EmotionTextWatcher;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

/**
 * if low, indicator is "0", and you can't save
 */
public class EditStatusActivity extends BaseActivity
{
	/**
	 * This is the length limit shared by the counter and by the save check.
	 */
	private final int MAX_LEN = 40;

	private EditText mEditText = null;
	private TextView mIndicator = null;
	private String oldStatus;
	OwnerProfileBeen profileBeen;

	private int remainingInputCount(int inputLen){
		return MAX_LEN - inputLen;
	}

	private void updateIndicatorUI(int inputLen){
		int tobeLeftCount = remainingInputCount(inputLen);
		// A negative remainder is shown as "0", and the colour turns red at zero or below. For
		// example, 45 characters shows "0" in red, 40 shows "0" in red, and 39 shows "1" in colour
		// t2.
		mIndicator.setText(tobeLeftCount >= 0 ? "" + tobeLeftCount : "" + 0 );
		mIndicator.setTextColor(getResources().getColor(tobeLeftCount > 0 ? R.color.t2 : R.color.red));
	}


	@Override
	protected View getCustomTitle() {
		return null;
	}

	@Override
	protected String getMainTitle() {
		return Util.getText(R.string.bio);
	}

	@Override
	protected void onActionBarUpButtonClick() {
		super.onActionBarUpButtonClick();
		finish();
	}

	@Override
	protected void onCreateCustom(Bundle savedInstanceState) {
		setContentView(R.layout.pg_edit_status);
		profileBeen = (OwnerProfileBeen) getIntent().getSerializableExtra("EXT_TEXT");
		mEditText = (EditText) findViewById(R.id.edit_text);
		mEditText.setHint(Util.getText(R.string.tag_line_empty));
		mIndicator = (TextView) findViewById(R.id.edit_indicator);
		mEditText.addTextChangedListener(new EmotionTextWatcher(mEditText) {

			@Override
			public void onTextChanged1(CharSequence s, int startPosition, int before, int changeCount) {

			}

			@Override
			public void beforeTextChanged1(CharSequence s, int startPosition, int before, int changeCount) {

			}

			@Override
			public void afterTextChanged1(Editable s) {
				// The counter is recalculated on every text change, so it always reflects the
				// current length of the field.
				updateIndicatorWithLength(s.length());
			}
		});
		// A missing extra or a missing user makes this throw, and the exception is swallowed,
		// leaving oldStatus null and the field empty.
		try {
			oldStatus = profileBeen.getUser().getTagline();
		} catch (Exception e) {
		}
		if (!Util.isNullOrEmpty(oldStatus)) {
			mEditText.setText(oldStatus);
            int pos;
            // The caret goes to the end of the prefilled text. The field's own length is used when
            // it is shorter than the old tagline, so the selection index stays in range.
            if (oldStatus == null || oldStatus.length() < 0 || oldStatus.length() > mEditText.getText().length()) {
                pos = mEditText.getText().length();
            } else {
                pos = oldStatus.length();
            }
            mEditText.setSelection(pos);
		} else {
			// With no old tagline, the counter is set here once, for the starting length.
			updateIndicatorWithLength(mEditText.getText().toString().length());
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_ok, menu);
		MenuItem menuItem = menu.findItem(R.id.dj_menu_ok);
		menuItem.setTitle(Util.getText(R.string.menu_item_save));
		return super.onCreateOptionsMenu(menu);
	}

	private void updateIndicatorWithLength(int length) {
		updateIndicatorUI(length);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		int id = item.getItemId();
		if (id == R.id.dj_menu_ok) {
			int left = remainingInputCount(mEditText.getText().length());
			// When the text is over the limit, the save item is consumed and the screen stays open
			// so the user can shorten it.
			if(left < 0){
				return true;
			}
			// The comparison uses the trimmed text, so adding only whitespace counts as unchanged.
			// When oldStatus is null, this never matches.
			if (mEditText.getText().toString().trim().equals(oldStatus)) {
				//no need edit
				finish();
				return true;
			}
			if (!NetworkStateManager.isConnected()) {
				CoreApp.showShortNote(Util.getText(R.string.network_unavailable));
				return true;
			}
			String intro = mEditText.getText().toString().trim();
			if(TextUtils.isEmpty(intro)){
				// A blank tagline is saved as the tag_line_empty text, the same string used as the
				// field's hint.
				intro = Util.getText(R.string.tag_line_empty);
			}
			// The bean from the intent is changed in place and then sent as the whole profile
			// update.
			profileBeen.getUser().setTagline(intro);
			ProfileDataManager.getInstance().modifyProfile(this, profileBeen).subscribe(new BaseHttpObserver<OwnerProfileBeen>() {
				@Override
				public void onNext(@NonNull OwnerProfileBeen ownerProfileBeen) {
					// The result is set only if the screen is still open when the response
					// arrives.
					if (!EditStatusActivity.this.isFinishing()) {
						EditStatusActivity.this.setResult(RESULT_OK);
						EditStatusActivity.this.finish();
					}
				}
			});

			// The statistics event with the new tagline is logged here, without waiting for the
			// request's outcome.
			StatisticsFactory.getLoginStatIns().addLogObject(
					new LogObject(14363).putParam("name", intro));
			return true;
		}
		return super.onOptionsItemSelected(item);
	}

}
