/*
 * Shows a two-level expandable list of categories. The first load uses request id "0" and the
 * result becomes the group list. Tapping a group that has no children yet stores that group's id
 * and position, sets its status to "show" and reruns the same task; onPostExecute then attaches
 * the result to that group as its children and sets its status to "hide". The fields
 * isexecuteItem, groupPosition and defaultRequestid carry this state between the click handler,
 * doInBackground and onPostExecute. Tapping a child opens the detail screen for that entry.
 */
package net.dravator.wdxh.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;

import java.util.List;

import net.dravator.async.ICallBackAsyncTaskLister;
import net.dravator.async.RequestAsyncTask;
import net.dravator.temple.adapter.ExpandBaseAdapter;
import net.dravator.temple.entity.CommentObject;
import net.dravator.temple.entity.LeftCircleMainEntity;
import net.dravator.temple.webdataoper.dao.BusinessProcessing;

/**
 * 生活圈更多页面
 * */
public class LifecircleMoreActivity extends BaseActivity implements View.OnClickListener, ICallBackAsyncTaskLister{
	/**
	 * 网络异步请求类
	 * */
	RequestAsyncTask requestDataAsyncTask=null;
	/**
	 * 列表布局显示控件
	 * */
	ExpandableListView layoutExListView=null;
	/**
	 * 适配器
	 * */
	ExpandBaseAdapter expandBaseAdapter=null;
	/**
	 * 是否子项点击
	 * */
	private boolean isexecuteItem=false;
	/**
	 * 组点击点击
	 * */
	private int groupPosition=0;
	/**
	 * 设置栏目的值
	 * */
	private String defaultRequestid="0";
	
	/**
	 * Opens this screen from the given activity and plays the left-push slide animation.
	 */
	public static void launcher(Activity activity){
		Intent _intent = new Intent(activity , LifecircleMoreActivity.class);
		activity.startActivity(_intent);
		activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lifecircle_more_activity);
		initWidget();
	}
	@Override
	public void initWidget() {
		super.initWidget();
		expandBaseAdapter=new ExpandBaseAdapter(this);
		layoutExListView=(ExpandableListView)findViewById(R.id.layoutExListView);
		layoutExListView.setAdapter(expandBaseAdapter);
		layoutExListView.setGroupIndicator(null);
		layoutExListView.setDivider(null);
		layoutExListView.setOnChildClickListener(new OnChildItemClickEvent());
		layoutExListView.setOnGroupClickListener(new OnGroupItemClick());
		requestDataAsyncTask=new RequestAsyncTask(this);
		requestDataAsyncTask.setCallBackAsyncTaskLister(this);
		ibtnRight.setVisibility(View.GONE);
		ibtnLeft.setOnClickListener(this);
		tvShowTitleValue.setText("生活圈-更多");
		// The first load runs with defaultRequestid "0" and isexecuteItem false, so onPostExecute
		// treats its result as the top-level group list.
		requestDataAsyncTask.executeLoadData();
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtnLeft:
			finish();
			break;
		default:
			break;
		}
	
	}

	@Override
	public void onPreExecute(int currentPage) {
	
	}
	@Override
	public List<Object> doInBackground(int currentPage) {
		// Fetches the list for whichever id is current: "0" before any group tap, otherwise the id
		// of the group tapped last. Returns null when no response object comes back.
		CommentObject commentObject=BusinessProcessing.getIns().getwsGetShopTypeList(defaultRequestid);
		return commentObject!=null?commentObject.getData():null;
	}
	@Override
	public void onPostExecute(List<Object> listDatas, int currentPage) {
		// Until a group is tapped, the result replaces the adapter's groups. After the first group
		// tap, isexecuteItem stays true, so every later result is attached to the group at
		// groupPosition as its children.
		if(!isexecuteItem){
			expandBaseAdapter.setList(listDatas, true);	
		}else{
			LeftCircleMainEntity circleMainEntity=(LeftCircleMainEntity)expandBaseAdapter.getGroup(groupPosition);
			circleMainEntity.setItemEntities(listDatas);
		    circleMainEntity.setStatus("hide");
			expandBaseAdapter.notifyDataSetChanged();	
		}
	}


	public class OnGroupItemClick  implements ExpandableListView.OnGroupClickListener{
		@Override
		public boolean onGroupClick(ExpandableListView parent, View v, int _groupPosition, long id) {
			LeftCircleMainEntity circleMainEntity=(LeftCircleMainEntity)expandBaseAdapter.getGroup(_groupPosition);
			if(circleMainEntity!=null){
				// A request is sent only while the group's children are null. If a request
				// returned null, the children stay null and tapping the group again sends a new
				// request.
				if(circleMainEntity.getItemEntities()==null){
					defaultRequestid=circleMainEntity.getId();
					circleMainEntity.setStatus("show");
					expandBaseAdapter.notifyDataSetChanged();	
					// groupPosition and isexecuteItem must be set before executeLoadData, because
					// onPostExecute reads them to decide which group receives the result.
					groupPosition=_groupPosition;
					isexecuteItem=true;
					requestDataAsyncTask.executeLoadData();	
				}
			}
			// Returning false leaves expanding and collapsing to the ExpandableListView.
			return false;
		}
	}
	
	public class OnChildItemClickEvent implements ExpandableListView.OnChildClickListener{
		@Override
		public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
			// Any exception here, such as a failed cast or an out-of-range position, is caught and
			// ignored, so the tap has no effect.
			try {
				LeftCircleMainEntity groupEntity=(LeftCircleMainEntity)expandBaseAdapter.getGroupEntities().get(groupPosition);
				List<Object> groupList=groupEntity.getItemEntities();
				if(groupList!=null&&groupList.size()>0){
					LeftCircleMainEntity childEntity=(LeftCircleMainEntity)groupList.get(childPosition);
					 // Passes the child's title, id and parent id, with an empty string as the
					 // last argument.
					 LifeListDetailActivity.launcher(LifecircleMoreActivity.this	, childEntity.getClaTitle(), childEntity.getId(), childEntity.getClaParentId(),"");
				}
			} catch (Exception e) {
			}
			
			return false;
		}
		
	}
}
