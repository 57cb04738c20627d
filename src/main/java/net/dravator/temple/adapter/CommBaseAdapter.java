package net.dravator.temple.adapter;

import android.content.Context;
import android.widget.AbsListView;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the app's list adapters: keeps the rows in alObjects, which is never null, and the list
 * view that shows them. Subclasses supply getCount, getItem, getItemId and getView.
 */
public abstract class CommBaseAdapter extends BaseAdapter {
	protected Context mContext;
	protected AbsListView absListView;
	protected List<Object> alObjects = new ArrayList<Object>();

	public void setAbsListView(AbsListView absListView) {
		this.absListView = absListView;
	}

	/**
	 * Appends the rows (a null list adds nothing) and refreshes the list when notify is true.
	 */
	public void setList(List<Object> list, boolean notify) {
		if (list != null) {
			alObjects.addAll(list);
		}
		if (notify) {
			notifyDataSetChanged();
		}
	}

	public void addObject(Object object, boolean notify) {
		alObjects.add(object);
		if (notify) {
			notifyDataSetChanged();
		}
	}

	/**
	 * The live row list, not a copy.
	 */
	public List<Object> getAlObjects() {
		return alObjects;
	}
}
