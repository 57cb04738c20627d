/*
 * Shows a paged, pull-to-refresh list of entries for one category or search keyword. launcher
 * packs title, id, parentId and keyword into the Intent, and initWidget reads them back, wires the
 * UIRefreshListView to this activity and starts a refresh. Each page is fetched in doInBackground
 * from BusinessProcessing using those values. onPostExecute resets the adapter on page 1 and
 * otherwise adds rows. Tapping a row opens its news content.
 */
package net.dravator.wdxh.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import net.dravator.listviewrefresh.XListView;
import net.dravator.pulltorefreshview.IUIRefreshRequestDataListener;
import net.dravator.pulltorefreshview.UIRefreshListView;
import net.dravator.temple.adapter.LifeListDetailAdapter;
import net.dravator.temple.entity.CommentObject;
import net.dravator.temple.entity.LifeListEntity;
import net.dravator.temple.webdataoper.dao.BusinessProcessing;

/**
 * 生活圈列表
 */
public class LifeListDetailActivity extends BaseActivity implements
		IUIRefreshRequestDataListener, View.OnClickListener,
		AdapterView.OnItemClickListener {
	UIRefreshListView ldvView = null;
	XListView loadMoreListView = null;
	LifeListDetailAdapter lifeListDetailAdapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.lifelistdetail_activity);
		initWidget();
	}

	/**
	 * All four extras should be set here; initWidget reads each one, and an absent one becomes
	 * null.
	 */
	public static void launcher(Activity activity, String title,String id,String parentId,String key) {
		Intent intent = new Intent(activity, LifeListDetailActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("id", id);
		intent.putExtra("parentId", parentId);
		intent.putExtra("keyword",key);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
	}
	/**
	 * These defaults are overwritten in initWidget by the Intent extras, which are null when
	 * missing.
	 */
	String title = "";
	String id="0";
	String parentId="0";
	String keyword="";
	@Override
	public void initWidget() {
		super.initWidget();
		keyword = getIntent().getStringExtra("keyword");
		parentId = getIntent().getStringExtra("parentId");
		title = getIntent().getStringExtra("title");
		id = getIntent().getStringExtra("id");
		lifeListDetailAdapter = new LifeListDetailAdapter(this);
		ibtnRight.setVisibility(View.GONE);
		ibtnLeft.setOnClickListener(this);
		tvShowTitleValue.setText(title);
		ldvView = (UIRefreshListView) findViewById(R.id.ldvView);
		ldvView.setListViewDriver(0);
		ldvView.setNoDataShowLayout(true);
		ldvView.setRefreshRequestDataListener(this);
		loadMoreListView = ldvView.getxListView();
		loadMoreListView.setOnItemClickListener(this);
		loadMoreListView.setAdapter(lifeListDetailAdapter);
		// Starts the first load; rows then arrive through doInBackground and onPostExecute.
		ldvView.startPullToRefresh();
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
	public List<Object> doInBackground(int currentPage) {
		// The page number is sent as a decimal string, so page 2 becomes "2"; a null response
		// yields null.
		CommentObject commEntity = BusinessProcessing.getIns()
				.getwsGetShopInfoList(id, parentId, keyword, ""+currentPage);
		if (commEntity != null) {
			return commEntity.getData();
		}
		return null;
	}

	@Override
	public void onPostExecute(List<Object> listDatas, int currentPage) {
		// Page 1 means a fresh load, so old rows are dropped before the new ones arrive; later
		// pages keep what is already shown.
		if (currentPage == 1) {
			// 清除数据
			lifeListDetailAdapter.clear();
		}
		// Null or empty results add nothing, so a page-1 refresh with no rows leaves the list
		// empty.
		if (listDatas != null && listDatas.size() > 0) {
			lifeListDetailAdapter.setList(listDatas, true);
		}

	}

	@Override
	public void onPreExecute() {
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// A failed cast or lookup is swallowed, so the tap does nothing. position counts the list's
		// pull header, so the row is position - 1.
		try {
			LifeListEntity lifeListEntity = (LifeListEntity) lifeListDetailAdapter
					.getItem(position - 1);
			if(lifeListEntity!=null){
				NewsContentActivity.launcher(this, lifeListEntity.getId(), "30016", false,"");
			}
		} catch (Exception e) {
		}
	}

}
