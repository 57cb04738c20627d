/*
 * Lists photo albums in a pull-to-refresh list and opens the tapped album in
 * AtlasPhotoBrowserActivity. initWidget makes this activity the UIRefreshListView's data listener
 * and starts a refresh. The view then asks doInBackground for a page number and passes the rows to
 * onPostExecute, which fills the AtlasListAdapter. Page 1 replaces the rows, and later pages
 * append to them.
 */
package net.dravator.wdxh.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import net.dravator.listviewrefresh.XListView;
import net.dravator.pulltorefreshview.IUIRefreshRequestDataListener;
import net.dravator.pulltorefreshview.UIRefreshListView;
import net.dravator.temple.adapter.AtlasListAdapter;
import net.dravator.temple.app.App;
import net.dravator.temple.entity.CommentObject;
import net.dravator.temple.entity.ZiXunNewsEntity;
import net.dravator.temple.webdataoper.dao.BusinessProcessing;
import net.dravator.wdxh.R;

public class AtlasListActivity extends ZiXunBaseActivity implements
		IUIRefreshRequestDataListener, View.OnClickListener, AdapterView.OnItemClickListener {
	UIRefreshListView ldvView = null;
	XListView loadMoreListView = null;
	AtlasListAdapter atlasListAdapter = null;
	String title = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.atlas_list_activity);
		initWidget();
	}

	@Override
	public void initWidget() {

		super.initWidget();
		atlasListAdapter = new AtlasListAdapter(this);
		ibtnRight.setVisibility(View.GONE);
		ibtnLeft.setOnClickListener(this);
		tvShowTitleValue.setText("图说");
		ldvView = (UIRefreshListView) findViewById(R.id.ldvView);
		ldvView.setListViewDriver(0);
		ldvView.setNoDataShowLayout(true);
		ldvView.setRefreshRequestDataListener(this);
		ldvView.setNoDataShowLayout(true);
		// Clicks and the adapter go to the inner XListView, the view that actually lays out the
		// rows.
		loadMoreListView = ldvView.getxListView();
		loadMoreListView.setOnItemClickListener(this);
		loadMoreListView.setAdapter(atlasListAdapter);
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
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Any exception from getItem or the launch is swallowed, so a bad row simply does nothing.
		// position counts the list's pull header, so row n is item position - 1.
		try {
			ZiXunNewsEntity entity = (ZiXunNewsEntity) atlasListAdapter
					.getItem(position - 1);
			if (entity != null) {
				// The album opens with an empty picture URL and isintoZixun true, so the browser's
				// animation goes through PendingTransitionUtil.
				AtlasPhotoBrowserActivity.launcher(this, entity.getId(),
						entity.getNewTitle(), "", entity.getComments(), true,entity.getShortUrl());
			}
		} catch (Exception e) {
		}
	}

	@Override
	public void onPreExecute() {
	}

	@Override
	public List<Object> doInBackground(int currentPage) {

		// Fetches one page from the news service, using the module key stored under "30003" in
		// App's shared map.
		CommentObject object = BusinessProcessing
				.getIns()
				.getwsGetNewsList(App.getInstance().hashMap.get("30003"),
						currentPage, 0);
		if (object != null) {
			List<Object> listObject = object.getData();
			// The reply must hold exactly two entries, the second a CommentObject whose data are
			// the album rows; any other shape, or a null at any step, yields null. For example, a
			// three-entry reply returns null even if its second entry is valid.
			if (listObject != null && listObject.size() == 2) {
				CommentObject comment = (CommentObject) listObject.get(1);
				if (comment != null) {
					return comment.getData();
				}
			}
		}
		return null;
	}

	@Override
	public void onPostExecute(List<Object> listData, int currentPage) {
		// Clearing on the first page makes a pull-to-refresh replace the list instead of appending
		// duplicates.
		if (currentPage == 1) {
			atlasListAdapter.clear();
		}
		atlasListAdapter.setList(listData, true);
	}

}
