/*
 * Shows a spinner-style date picker in an AlertDialog and reports the chosen date to an
 * ITaskHandler as a message id plus a {year, month, day} array. The handler is held weakly and
 * released, together with the picker, once a button is pressed. The date-change listener clamps
 * the picker between mMinDate and mMaxDate by re-initialising it whenever the user scrolls past
 * either bound. The static show() wraps all of this for callers that want an Observable: a shared
 * static handler turns the positive result into epoch milliseconds on one shared PublishSubject.
 */
package fentario.mchatcore.ui.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.widget.DatePicker;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.subjects.PublishSubject;

import java.lang.ref.WeakReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import fentario.mchatcore.task.ITaskHandler;
import fentario.mchatcore.util.ApiCompatUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class DatePickerDialog {


	/**
	 * Message ids sent to the handler for each button; 0 means that button sends nothing.
	 */
	private int mMsgPositive = 0;
	private int mMsgNegative = 0;

	private DatePicker mDatePicker = null;

	private int mYear = 0;
	private int mMonth = 0;
	private int mDay = 0;

	/**
	 * Upper bound starts at one second before construction time, so by default any day after today
	 * is clamped back.
	 */
	private Date mMaxDate = new Date(System.currentTimeMillis() - 1000);
	/**
	 * Calendar months are zero-based, so the month argument 1 here is February.
	 */
	private Date mMinDate = new GregorianCalendar(1900, 1, 1).getTime();

	/**
	 * Held weakly so the dialog does not keep the handler alive; cleared in clear() after the
	 * first button press.
	 */
	private WeakReference<ITaskHandler> mWeakTaskHandler;
	
	private final DialogInterface.OnClickListener click = new DialogInterface.OnClickListener() {
		@Override
		public void onClick(DialogInterface dialog, int which) {

			// Looks up the handler once per click; a collected or cleared reference skips the
			// callback entirely.
			ITaskHandler ith = (mWeakTaskHandler == null ? null : mWeakTaskHandler.get());

			try {
				if(which == DialogInterface.BUTTON_POSITIVE) {
					if(ith != null && mMsgPositive != 0) {
						// Reads the date from the picker itself rather than the cached
						// mYear/mMonth/mDay; month is zero-based, as DatePicker reports it.
						ith.handlerTask(mMsgPositive, 0, 0, new int[] { mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth() });
					}
				} else if(which == DialogInterface.BUTTON_NEGATIVE) {
					if(ith != null && mMsgNegative != 0) {
						ith.handlerTask(mMsgNegative, 0, 0, null);
					}
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
			// release the handler and picker once the dialog is answered
			clear();
		}
	};
	private final DatePicker.OnDateChangedListener fOnDateSet = new DatePicker.OnDateChangedListener() {

		// Compares year, then month, then day against mMaxDate's calendar fields, so the time of
		// day is ignored.
		private boolean isDateAfter(DatePicker view) {
			Calendar cal = new GregorianCalendar();
			cal.setTime(mMaxDate);
			return view.getYear() > cal.get(Calendar.YEAR)
					|| (view.getYear() == cal.get(Calendar.YEAR) && view.getMonth() > cal.get(Calendar.MONTH))
					|| (view.getYear() == cal.get(Calendar.YEAR) && view.getMonth() == cal.get(Calendar.MONTH) && view.getDayOfMonth() > cal.get(Calendar.DAY_OF_MONTH));
		}

		private boolean isDateBefore(DatePicker view) {
			Calendar cal = new GregorianCalendar();
			cal.setTime(mMinDate);
			return view.getYear() < cal.get(Calendar.YEAR)
					|| (view.getYear() == cal.get(Calendar.YEAR) && view.getMonth() < cal.get(Calendar.MONTH))
					|| (view.getYear() == cal.get(Calendar.YEAR) && view.getMonth() == cal.get(Calendar.MONTH) && view.getDayOfMonth() < cal.get(Calendar.DAY_OF_MONTH));
		}

		@Override
		public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

			// Out-of-range dates snap to the bound, e.g. with the bound at 15 March, scrolling to
			// 16 March re-inits to 15 March; passing this keeps the clamp active.
			if(isDateAfter(view)) {
				Calendar cal = new GregorianCalendar();
				cal.setTime(mMaxDate);
				view.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), this);
			} else if(isDateBefore(view)) {
				Calendar cal = new GregorianCalendar();
				cal.setTime(mMinDate);
				view.init(cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DAY_OF_MONTH), this);
			} else {
				mYear = year;
				mMonth = monthOfYear;
				mDay = dayOfMonth;
			}
		}
	};

	/**
	 * Static, so every dialog opened through the static show() emits on the same subject and every
	 * subscriber sees every later result.
	 */
	private static PublishSubject<Long> subject = PublishSubject.create();

	/**
	 * Only message 1, the positive button, emits; message 2 from the negative button falls through
	 * with no emission. Calendar.getInstance() keeps the current hour, minute and second, so only
	 * the date fields come from the picker.
	 */
	private static ITaskHandler defaultHandler = (msgid, arg1, arg2, obj) -> {
		if (msgid == 1 && obj != null) {
			int[] ymd = (int[]) obj;
			Calendar cal = Calendar.getInstance();
			cal.set(ymd[0], ymd[1], ymd[2]);
			subject.onNext(cal.getTime().getTime());
		}
	};
	/**
	 * Parses date with format in the default locale; on a parse error the picker opens at the
	 * current date instead.
	 */
	public static Observable<Long> show(Context context, String date, String format) {
		DatePickerDialog dialog = new DatePickerDialog(defaultHandler, 1, 2);
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
		Date initialDate;
		try {
			initialDate = simpleDateFormat.parse(date);
		} catch (ParseException e) {
			e.printStackTrace();
			initialDate = new Date();
		}
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(initialDate);
		dialog.show(context, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null, null);
		return subject;
	}

	public void show(Context con, int year, int month, int day, String posTxt, String negTxt) {

		Context context = ApiCompatUtil.getContext(con);

		AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DatePickerDialogStyle);

		// Seeds the cached date with the starting values so it matches the picker before any
		// change.
		mYear = year;
		mMonth = month;
		mDay = day;

		mDatePicker = (DatePicker) LayoutInflater.from(con).inflate(R.layout.date_picker, null);

		// Blocks focus on the picker's child views, so dates change only by scrolling, not typed
		// input.
		mDatePicker.setDescendantFocusability(DatePicker.FOCUS_BLOCK_DESCENDANTS);
		mDatePicker.setCalendarViewShown(false);
		mDatePicker.init(year, month, day, fOnDateSet);
		builder.setView(mDatePicker);

		builder.setPositiveButton(
				posTxt == null ? Util.getText(R.string.ok) : posTxt ,
				click);

		builder.setNegativeButton(
				negTxt == null ? Util.getText(R.string.cancel) : negTxt,
				click);

		// Dismissing by back or outside tap does not go through click, so no message is sent and
		// clear() does not run.
		builder.setCancelable(true);

		AlertDialog dialog = builder.create();

		dialog.show();
	}

	public DatePickerDialog(ITaskHandler ITaskHandler, int msgPos, int msgNeg) {
		mWeakTaskHandler = new WeakReference<ITaskHandler>(ITaskHandler);
		mMsgPositive = msgPos;
		mMsgNegative = msgNeg;
	}

	public void setMaxDate(Date maxDate) {
		
	}

	public void setMinDate(Date minDate) {
		mMinDate = new Date(minDate.getTime());
	}

	private void clear() {
		if (mWeakTaskHandler != null) {
			mWeakTaskHandler.clear();
			mWeakTaskHandler = null;
		}
		mDatePicker = null;
	}
}
