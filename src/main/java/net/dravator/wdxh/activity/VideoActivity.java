/*
 * Shows a paged pull-to-refresh list of video news items and plays the one chosen.
 * UIRefreshListView drives paging by calling this activity's onPreExecute, doInBackground and
 * onPostExecute with a page number. The column id comes from the intent, or from App's map when
 * the activity sits inside a parent. Tapping a row launches the media player with that item's
 * video URL, or shows a toast when the URL is empty.
 */
package net.dravator.wdxh.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import net.dravator.listviewrefresh.XListView;
import net.dravator.mediaplayer.XhMmMediaPlayerActivity;
import net.dravator.pulltorefreshview.IUIRefreshRequestDataListener;
import net.dravator.pulltorefreshview.UIRefreshListView;
import net.dravator.temple.adapter.VarietyAdapter;
import net.dravator.temple.app.App;
import net.dravator.temple.dialog.ToastView;
import net.dravator.temple.entity.CommentObject;
import net.dravator.temple.entity.ZiXunNewsEntity;
import net.dravator.temple.web.WebParams;
import net.dravator.temple.webdataoper.dao.BusinessProcessing;

public class VideoActivity extends ZiXunBaseActivity implements
		IUIRefreshRequestDataListener, View.OnClickListener,
		AdapterView.OnItemClickListener {

	UIRefreshListView ldvView = null;

	XListView loadMoreListView = null;

	VarietyAdapter varietyAdapter = null;

	String title = "";
	String id = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.variety_activity);
		initWidget();
	}

	/**
	 * Puts the column id and the title into the intent. context must be an Activity, because it is
	 * cast to apply the slide transition.
	 */
	public static void launcher(Context context, String id, String title) {
		Intent intent = new Intent(context, VideoActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("title", title);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		title = getIntent().getStringExtra("title");
		id = getIntent().getStringExtra("id");
		varietyAdapter = new VarietyAdapter(this);
		ibtnRight.setVisibility(View.GONE);
		ibtnLeft.setOnClickListener(this);
		tvShowTitleValue.setText(title);

		ldvView = (UIRefreshListView) findViewById(R.id.ldvView);
		ldvView.setListViewDriver(0);
		ldvView.setRefreshRequestDataListener(this);
		ldvView.setNoDataShowLayout(true);
		loadMoreListView = ldvView.getxListView();
		loadMoreListView.setOnItemClickListener(this);
		loadMoreListView.setAdapter(varietyAdapter);
		// Starts the first load at once, without waiting for the user to pull.
		ldvView.startPullToRefresh();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ibtnLeft:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long rowId) {
		// Any exception from the item lookup or the player launch is swallowed, so such a tap does
		// nothing.
		try {
			// position counts the list's pull header, so row n is item position - 1.
			ZiXunNewsEntity atlasEntity = (ZiXunNewsEntity) varietyAdapter
					.getItem(position - 1);
			if (atlasEntity != null) {
				// Only a non-empty video URL starts the player, with the item title passed along
				// with it.
				if (!TextUtils.isEmpty(atlasEntity.getNewVodUrl())) {
					XhMmMediaPlayerActivity.luncher(this,
							atlasEntity.getNewVodUrl(),
							atlasEntity.getNewTitle());
				} else {
					ToastView.showToast("视频地址为空!");
				}
			}
		} catch (Exception e) {

		}
	}

	@Override
	public void onPreExecute() {

	}

	@Override
	public List<Object> doInBackground(int currentPage) {
		// As the video tab of InformationModelActivity, whose "id" is the 资讯 column, the video column is
		// App's, as the picture and special tabs find theirs.
		CommentObject commentObject = BusinessProcessing.getIns().getwsGetNewsList(
				isChild() ? App.getInstance().hashMap.get(WebParams.ZIXUN_VIDEO) : id, currentPage, 0);
		// The response data must hold exactly two entries. The second entry is itself a
		// CommentObject, whose data is the page of items. A null response, or any other shape,
		// gives null.
		if (null != commentObject) {
			List<Object> listdata = commentObject.getData();
			if (null != listdata && listdata.size() == 2) {
				CommentObject objectlist = (CommentObject) listdata.get(1);
				if (null != objectlist) {
					return objectlist.getData();
				}
			}
		}
		return null;
	}

	@Override
	public void onPostExecute(List<Object> listDatas, int currentPage) {
		// Page 1 is a refresh, so the old rows are cleared first. Later pages go straight to
		// setList without clearing.
		if (1 == currentPage) {
			varietyAdapter.clear();
		}
		varietyAdapter.setList(listDatas, true);
	}

}
