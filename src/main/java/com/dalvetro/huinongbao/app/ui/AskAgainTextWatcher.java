package com.dalvetro.huinongbao.app.ui;

import android.text.Editable;
import android.text.Selection;
import android.text.Spannable;
import android.text.TextWatcher;

import com.dalvetro.huinongbao.app.util.TextUtil;

/**
 * Rejects multi-character insertions for which TextUtil.containsInvalidXmlChar returns true, by restoring the
 * previous text.
 */
final class AskAgainTextWatcher implements TextWatcher {
	final AskAgainActivity activity;
	AskAgainTextWatcher(final AskAgainActivity activity) {
		super();
		this.activity = activity;
	}
	@Override
	public void afterTextChanged(final Editable editable) {
	}

	@Override
	public void beforeTextChanged(final CharSequence s, final int start, 
			final int count, final int after) {
		if (!activity.isRestoringText) {
			// The cursor and the text are saved before each edit. Edits caused by the restore
			// itself are skipped.
			activity.cursorIndex = activity.contentEdit.getSelectionEnd();
			activity.textBeforeChange = s.toString();
		}
	}

	@Override
	public void onTextChanged(final CharSequence s, final int start, 
			final int before, final int count) {

		if (!activity.isRestoringText) {
			// Only inserts of 2 or more chars are checked, starting at the saved cursor. The
			// length test keeps subSequence in range, e.g. cursor 5 with count 2 needs length ≥ 7.
			if (count >= 2 && s.length() >= activity.cursorIndex + count && TextUtil
					.containsInvalidXmlChar(s.subSequence(activity.cursorIndex, activity.cursorIndex + count).toString())) {
				// setText calls this watcher again. The flag makes that callback only reset
				// itself.
				activity.isRestoringText = true;
				activity.contentEdit.setText(activity.textBeforeChange);
				final Editable editable = activity.contentEdit.getText();
				if (editable instanceof Spannable) {
					Selection.setSelection((Spannable)editable, editable.length());
				}
			}
		} else {
			// The callback triggered by the restore ends here and clears the flag.
			activity.isRestoringText = false;
		}
	}
}
