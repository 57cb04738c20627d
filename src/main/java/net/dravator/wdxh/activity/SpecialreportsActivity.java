/*
 * Shows the album categories in a pull-to-refresh list. UIRefreshListView loads data through
 * IUIRefreshRequestDataListener: doInBackground fetches the categories for the id stored in
 * App.hashMap under "30005", and onPostExecute puts them in the adapter. Tapping an item opens
 * SpecialreportsListActivity with that item's title and id.
 */
package net.dravator.wdxh.activity;

import android.os.Bundle;
import android.view.View;

import java.util.List;

import net.dravator.listviewrefresh.XListView;
import net.dravator.pagingcontrols.units.PagingEntity;
import net.dravator.pulltorefreshview.IUIRefreshRequestDataListener;
import net.dravator.pulltorefreshview.UIRefreshListView;
import net.dravator.temple.adapter.SpecialreportsAdapter;
import net.dravator.temple.app.App;
import net.dravator.temple.entity.CommentObject;
import net.dravator.temple.webdataoper.dao.BusinessProcessing;

/**
 * 
 * @ClassName: SpecialreportsActivity
 * @Description: 专辑分类界面相关的
 */
public class SpecialreportsActivity extends ZiXunBaseActivity implements
		IUIRefreshRequestDataListener, View.OnClickListener,
		SpecialreportsAdapter.ICallBackOnItemClickListener {

	UIRefreshListView ldvView = null;
	// 内容列表视图
	XListView loadMoreListView = null;
	// 列表数据适配器
	SpecialreportsAdapter varietyAdapter = null;
	// 标题值
	String title = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.specialreports_activity);
		initWidget();
	}

	/**
	 * 初始化相关数据
	 */
	@Override
	public void initWidget() {
		super.initWidget();
		varietyAdapter = new SpecialreportsAdapter(this);
		varietyAdapter.setBackOnItemClickListener(this);
		ibtnRight.setVisibility(View.GONE);
		ibtnLeft.setOnClickListener(this);
		tvShowTitleValue.setText("专辑");
		ldvView = (UIRefreshListView) findViewById(R.id.ldvView);
		ldvView.setListViewDriver(0);
		ldvView.setRefreshRequestDataListener(this);
		ldvView.setNoDataShowLayout(true);
		// The adapter is set on the inner XListView that UIRefreshListView holds, not on the
		// wrapper itself.
		loadMoreListView = ldvView.getxListView();
		loadMoreListView.setAdapter(varietyAdapter);
		ldvView.startPullToRefresh();
	}

	@Override
	public void onPreExecute() {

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
	public void callbackEntity( PagingEntity varietyEntity) {
		// A null entity is ignored, so nothing opens.
		if (varietyEntity != null) {
			SpecialreportsListActivity.launcher(this,varietyEntity.getClaTitle(), varietyEntity.getId());
		}

	}

	@Override
	public List<Object> doInBackground(int showLayerType) {
		// If the key is absent, a null id is passed to the service unchanged.
		String id = App.getInstance().hashMap.get("30005");
		CommentObject commEntity = BusinessProcessing.getIns().getwsGetClassify(id);
		// A missing response gives null, which is handed on to setList as is.
		return commEntity != null ? commEntity.getData() : null;
	}

	@Override
	public void onPostExecute(List<Object> result, int showLayerType) {
		// When showLayerType is 1 the old rows are cleared first, so the new result replaces them;
		// any other value keeps the existing rows before setList.
		if (showLayerType == 1) {
			varietyAdapter.clear();
		}
		varietyAdapter.setList(result, true);
	}
}
