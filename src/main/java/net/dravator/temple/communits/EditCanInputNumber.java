package net.dravator.temple.communits;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Keeps an input box at no more than max characters and reports the typed count after each change.
 */
public class EditCanInputNumber implements TextWatcher {

	public interface IEditCanInputNumberListener {
		/** number: the characters now in the box, 0..max */
		public void caninput(int number);
	}

	private final int max;
	private final IEditCanInputNumberListener listener;

	public EditCanInputNumber(int max, IEditCanInputNumberListener listener) {
		this.max = max;
		this.listener = listener;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (s.length() > max) {
			// The delete calls this method again, which then reports max.
			s.delete(max, s.length());
			return;
		}
		listener.caninput(s.length());
	}
}
