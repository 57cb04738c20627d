/*
 * Shows the saved collection entries in a list driven by a UIRefreshListView through the
 * IUIRefreshRequestDataListener callbacks. onPreExecute empties the adapter, doInBackground reads
 * every stored entry through CollectionServices, and onPostExecute puts the result into the
 * adapter. Tapping a row opens an atlas browser or a news page, depending on the entry's type, and
 * clearAllCollectionData empties both the storage and the list.
 */
package net.dravator.temple.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import java.util.List;

import net.dravator.listviewrefresh.XListView;
import net.dravator.pulltorefreshview.IUIRefreshRequestDataListener;
import net.dravator.pulltorefreshview.UIRefreshListView;
import net.dravator.temple.adapter.CollectionAdapter;
import net.dravator.temple.database.service.CollectionServices;
import net.dravator.temple.entity.CollectionEntity;
import net.dravator.wdxh.activity.AtlasPhotoBrowserActivity;
import net.dravator.wdxh.activity.NewsContentActivity;
import net.dravator.wdxh.activity.R;

/**
 * 收藏管理显示view
 * */
public class CollectionView  extends LinearLayout implements IUIRefreshRequestDataListener, AdapterView.OnItemClickListener{

	Context mContext = null;
	public UIRefreshListView loadDataView = null;
	public XListView loadMoreListView = null;
	CollectionAdapter collectionAdapter = null;

	/**
	 * Does not call initWidget, so loadDataView, loadMoreListView and collectionAdapter stay null
	 * until initWidget is called on this instance.
	 */
	public CollectionView(Context context) {
		super(context);
		mContext = context;
	}

	public CollectionView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initWidget(context);
	}

	public CollectionAdapter getCollectionAdapter() {
		return collectionAdapter;
	}

	public void initWidget(Context context){
		LayoutInflater	inflater  = (LayoutInflater)  (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)) ;
		View layout = inflater.inflate(R.layout.usercentercollection_layout, null);
		addView(layout);

		loadDataView = (UIRefreshListView)findViewById(R.id.loaddataView);
		loadDataView.setListViewDriver(0);
		loadDataView.setRefreshRequestDataListener(this);

		collectionAdapter = new CollectionAdapter(context);
		loadMoreListView = loadDataView.getxListView();
		loadMoreListView.setOnItemClickListener(this);
		loadMoreListView.setAdapter(collectionAdapter);

		// Pull-to-refresh and footer load-more are both off, so dragging the list starts no
		// further loads; entries arrive only through the refresh callbacks below.
		loadDataView.setPullToreshareEnable(false);
		loadDataView.setPullTpFootViewLoadMoreDataEnbale(false);
		
		loadDataView.setNoDataShowLayout(true);
		loadDataView.setNodataShowNoIcon(R.drawable.collection_nodata_default_icon);
		loadDataView.setNodateMsg(context.getResources().getString(R.string.no_collection));
	}

	/**
	 * The adapter is cleared only when the storage delete reports success, so a failed delete
	 * leaves the shown rows in place.
	 */
	public void clearAllCollectionData(){
		boolean isdele = CollectionServices.getInstence().deleteAllCollection();
		if(isdele)
			collectionAdapter.clear();
	}



	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The adapter index is the list position minus one, so the first entry is at position 1.
		// Type "1" opens the atlas browser; any other type opens the news page with that type,
		// which needs mContext to be an Activity.
		CollectionEntity collectionEntity = (CollectionEntity)collectionAdapter.getItem(position-1);
		if(collectionEntity != null)
			if("1".equals(collectionEntity.getType())){
				AtlasPhotoBrowserActivity.launcher(mContext, collectionEntity.getId(), collectionEntity.getTitle(), "",
						"0", false, "");
			}else{
				NewsContentActivity.launcher((Activity)mContext, collectionEntity.getId(), collectionEntity.getType(),
						false, "0");
			}
	}

	@Override
	public List<Object> doInBackground(int currentPage) {
		return CollectionServices.getInstence().findAllCollection();
	}

	@Override
	public void onPostExecute(List<Object> list, int currentPage) {
		loadDataView.getxListView().hideHeadView();
		loadDataView.getxListView().stopRefresh();
		loadDataView.getxListView().setPullRefreshEnable(false);
		if(currentPage == 1)
			collectionAdapter.clear();
		collectionAdapter.setList(list, true);
	}

	@Override
	public void onPreExecute() {
		collectionAdapter.clear();
	}

	
}
