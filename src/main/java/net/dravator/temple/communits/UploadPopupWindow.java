package net.dravator.temple.communits;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;

import net.dravator.temple.adapter.UploadChooseColumnAdapter;
import net.dravator.temple.entity.UploadColumnEntity;
import net.dravator.wdxh.activity.R;

/**
 * Drop-down list of the upload columns; a tap hands the chosen column to the listener and closes
 * the list. A touch outside also closes it.
 */
public class UploadPopupWindow extends PopupWindow implements AdapterView.OnItemClickListener {

	public interface IPopuWindowCallBackListener {
		public void getSelect(UploadColumnEntity entity);
	}

	private final UploadChooseColumnAdapter adapter;
	private IPopuWindowCallBackListener backListener;

	public UploadPopupWindow(Context context, UploadChooseColumnAdapter adapter) {
		super(LayoutInflater.from(context).inflate(R.layout.upload_choose_colum_layout, null),
				context.getResources().getDimensionPixelSize(R.dimen.popWidth),
				android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
		this.adapter = adapter;
		ListView listView = (ListView) getContentView().findViewById(R.id.lvlistview);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		// A background is what lets outside touches and the back key close the popup.
		setBackgroundDrawable(new ColorDrawable(0));
		setOutsideTouchable(true);
	}

	public void setBackListener(IPopuWindowCallBackListener backListener) {
		this.backListener = backListener;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (backListener != null) {
			backListener.getSelect((UploadColumnEntity) adapter.getItem(position));
		}
		dismiss();
	}
}
