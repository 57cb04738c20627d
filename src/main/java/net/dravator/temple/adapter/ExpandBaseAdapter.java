/*
 * Supplies a two-level expandable list whose groups are LeftCircleMainEntity objects and whose
 * children are the entities in each group's item list. Groups are appended with setList. Group
 * rows show the title, a progress bar controlled by the group's status, and an indicator image
 * that follows the expanded state. Child rows show the child's title through a ViewHolder kept in
 * the tag. Child clicks can be forwarded as a pair of positions to an AddTypeListener through
 * OnChildCheckOnclickEvent.
 */
package net.dravator.temple.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.dravator.temple.entity.LeftCircleMainEntity;
import net.dravator.wdxh.activity.R;

public class ExpandBaseAdapter extends BaseExpandableListAdapter {

	private Context context = null;
	/**
	 * Shared across calls and reassigned on every getChildView, so it holds only the holder of the
	 * last child bound.
	 */
	ViewHolder holder;
	AddTypeListener addTypeListener = null;
	/**
	 * Every element must be a LeftCircleMainEntity, because the getters cast each one.
	 */
	ArrayList<Object> groupEntities = new ArrayList<Object>();

	public ExpandBaseAdapter(Context context) {
		this.context = context;
	}

	public AddTypeListener getAddTypeListener() {
		return addTypeListener;
	}

	public void setAddTypeListener(AddTypeListener addTypeListener) {
		this.addTypeListener = addTypeListener;
	}

	public ArrayList<Object> getGroupEntities() {
		return groupEntities;
	}

	public void setList(List<Object> alObjects, boolean boo) {
		// Appends groups without removing earlier ones; the refresh is skipped when boo is false.
		this.groupEntities.addAll(alObjects);
		if (boo) {
			this.notifyDataSetChanged();
		}
	}

	@Override
	public int getGroupCount() {
		return groupEntities.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// A group whose item list is null counts as having no children rather than throwing.
		return ((LeftCircleMainEntity) groupEntities.get(groupPosition)).getItemEntities() != null ? ((LeftCircleMainEntity) groupEntities.get(groupPosition)).getItemEntities().size() : 0;
	}

	@Override
	public Object getGroup(int groupPosition) {
		return groupEntities.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		LeftCircleMainEntity groupEntity = (LeftCircleMainEntity) groupEntities.get(groupPosition);
		LeftCircleMainEntity childentity = (LeftCircleMainEntity) groupEntity.getItemEntities().get(childPosition);
		// Returns the child's title string, not the child entity.
		return childentity.getClaTitle();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return true;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.indexgroupitem, null);
		}
		TextView title = (TextView) view.findViewById(R.id.groupText);
		LeftCircleMainEntity groupEntity = (LeftCircleMainEntity) groupEntities.get(groupPosition);
		title.setText(groupEntity.getClaTitle());
		ImageView image = (ImageView) view.findViewById(R.id.groupBox);
		ProgressBar pbinitdata = (ProgressBar) view.findViewById(R.id.pbinitdata);
		String status = groupEntity.getStatus();
		// Only the exact status "hide" hides the progress bar; any other value, null included,
		// shows it.
		if ("hide".equals(status)) {
			pbinitdata.setVisibility(View.GONE);
		} else {
			pbinitdata.setVisibility(View.VISIBLE);
		}
		// Group views are recycled, so the indicator is set in both states instead of being left
		// from an earlier group.
		if (isExpanded) {
			image.setBackgroundResource(R.drawable.groupdown);
		} else {
			image.setBackgroundResource(R.drawable.groupleft);
		}
		return view;
	}

	@Override
	public View getChildView(int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			convertView = inflater.inflate(R.layout.childitem, null);
			holder = new ViewHolder();
			holder.cText = (TextView) convertView.findViewById(R.id.child_text);
			holder.iv_multiple = (ImageView) convertView.findViewById(R.id.iv_multiple);
			holder.childlayout = (RelativeLayout) convertView.findViewById(R.id.childlayout);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		LeftCircleMainEntity groupEntity = (LeftCircleMainEntity) groupEntities.get(groupPosition);
		// The group's item list must hold LeftCircleMainEntity objects, like the groups
		// themselves.
		LeftCircleMainEntity childEntity = (LeftCircleMainEntity) groupEntity.getItemEntities().get(childPosition);
		holder.cText.setText(childEntity.getClaTitle());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	static class ViewHolder {

		TextView cText;
		ImageView iv_multiple;
		RelativeLayout childlayout = null;

	}

	public interface AddTypeListener {
		public void callBackPosition(int groupPosition, int childPosition);
	}

	/**
	 * Carries the group and child positions fixed at creation and hands them to addTypeListener on
	 * click; nothing happens when no listener is set.
	 */
	public class OnChildCheckOnclickEvent implements View.OnClickListener {
		int groupPosition = 0;
		int childPosition = 0;

		public OnChildCheckOnclickEvent(int groupPosition, int childPosition) {
			this.groupPosition = groupPosition;
			this.childPosition = childPosition;
		}

		@Override
		public void onClick(View v) {
			if (addTypeListener != null) {
				addTypeListener.callBackPosition(groupPosition, childPosition);
			}
		}
	}
}
