/*
 * Shows a paged news list for one category, with a sliding banner of featured items added as the
 * list header. For each page the pull-to-refresh view calls doInBackground(int), which fetches a
 * two-part response, rebuilds the banner entries in arrayList from the first part and returns the
 * second part as list rows. onPostExecute(List, int) loads those rows into the adapter and, on
 * page 1, runs the banner control. The no-argument doInBackground() hands arrayList to the banner
 * and posts a message that shows or hides it. Taps on rows and banner pages open either the
 * article screen or the video player.
 */
package net.dravator.wdxh.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import net.dravator.listviewrefresh.XListView;
import net.dravator.mediaplayer.XhMmMediaPlayerActivity;
import net.dravator.pulltorefreshview.IUIRefreshRequestDataListener;
import net.dravator.pulltorefreshview.UIRefreshListView;
import net.dravator.temple.adapter.NewsIndexAdapter;
import net.dravator.temple.app.App;
import net.dravator.temple.dialog.ToastView;
import net.dravator.temple.entity.CommentObject;
import net.dravator.temple.entity.ZiXunNewsEntity;
import net.dravator.temple.webdataoper.dao.BusinessProcessing;
import net.dravator.widget.largeslideing.IndexAvdEntity;
import net.dravator.widget.largeslideing.LargeSlideControl;

public class NewsListActivity extends BaseActivity implements
		IUIRefreshRequestDataListener, AdapterView.OnItemClickListener, View.OnClickListener,
		LargeSlideControl.CallBackRequestWebDataListener, LargeSlideControl.CallBackViewPagerOnclickListener,
		LargeSlideControl.ICallBackViewPageListener {

	private UIRefreshListView loadDataView = null;
	private NewsIndexAdapter newsIndexAdapter = null;// 列表适配器
	private XListView loadMoreListView = null;
	private View mheadview = null;

	private LargeSlideControl lsControl = null;
	/**
	 * Banner entries built by doInBackground(int) and handed out by doInBackground(); they outlive
	 * a single page load.
	 */
	private ArrayList<Object> arrayList = null;

	/**
	 * Category id from the intent, sent with every page request and passed to the article screen
	 * as its last argument.
	 */
	private String id = "";
	private String title = "";

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newlist_activity);
		// The header must exist before initWidget, which looks up lsControl inside it and adds it
		// to the list.
		mheadview = LayoutInflater.from(NewsListActivity.this).inflate(
				R.layout.largeslidecontrol_layout, null);
		initWidget();
	}

	public static void launcher(Activity aty, String id, String type,
			String typetitle) {
		// Only the "id" and "title" extras are read back, in initWidget.
		Intent intent = new Intent(aty, NewsListActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("type", type);
		intent.putExtra("title", typetitle);
		aty.startActivity(intent);
		aty.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	@Override
	public void initWidget() {
		super.initWidget();
        id = getIntent().getStringExtra("id");
		title = getIntent().getStringExtra("title");
		tvShowTitleValue.setText(title);
		ibtnLeft.setOnClickListener(this);
		ibtnRight.setVisibility(View.GONE);
		btnRight.setVisibility(View.GONE);
		lsControl = (LargeSlideControl) mheadview.findViewById(R.id.lsControl);
		lsControl.setCallBackRequestWebDataListener(this);
		lsControl.setCallBackViewPageListener(this);
		lsControl.setViewPagerOnclickListener(this);
		loadDataView = (UIRefreshListView) findViewById(R.id.loaddataview);
		loadDataView.setRefreshRequestDataListener(this);
		loadMoreListView = loadDataView.getxListView();
		loadMoreListView.setOnItemClickListener(this);
		loadDataView.setListViewDriver(0);
		loadDataView.setNoDataShowLayout(true);
		// The header is added before setAdapter, which older ListView versions require for headers
		// to appear.
		loadMoreListView.addHeaderView(this.mheadview);
		newsIndexAdapter = new NewsIndexAdapter(NewsListActivity.this);
		arrayList = new ArrayList<Object>();
		loadMoreListView.setAdapter(newsIndexAdapter);
		// On a freshly created adapter this starts the first load of page 1.
		if (newsIndexAdapter != null && newsIndexAdapter.getAlObjects() != null
				&& newsIndexAdapter.getAlObjects().size() == 0) {
			loadDataView.startPullToRefresh();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		try {
			// List positions count the header rows, so two is subtracted to reach the adapter
			// index; any exception in this handler is swallowed and the tap does nothing.
			ZiXunNewsEntity listEntity = (ZiXunNewsEntity) newsIndexAdapter
					.getItem(position - 2);
			if (listEntity != null) {
				// Items whose video flag is not "1" open as articles; flagged items play their
				// video URL, or show a toast when that URL is empty.
				if (!listEntity.getNewHasVod().equals("1")) {
					NewsContentActivity.launcher(this, listEntity.getId(),
							listEntity.getNewType(), true, this.id);
				} else {
					if (!TextUtils.isEmpty(listEntity.getNewVodUrl())) {
						XhMmMediaPlayerActivity.luncher(this,
								listEntity.getNewVodUrl(),
								listEntity.getNewTitle());
					} else {
						ToastView.showToast("视频地址为空!");
					}
				}
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Banner visibility is changed through this handler so the view is touched on the main thread;
	 * what 0 shows it, any other value hides it.
	 */
	public Handler handler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == 0) {
				lsControl.getRlAdvertLayout().setVisibility(View.VISIBLE);
			} else {
				lsControl.getRlAdvertLayout().setVisibility(View.GONE);
			}
			return false;
		}
	});

	@Override
	public List<Object> doInBackground() {
		// A non-empty arrayList shows the banner and returns its entries; a null or empty one
		// hides it and returns null.
		if (arrayList != null && arrayList.size() > 0) {
			handler.sendEmptyMessage(0);
			return arrayList;
		} else {
			handler.sendEmptyMessage(-1);
			return null;
		}
	}

	@Override
	public void onPostExecute() {

	}

	@Override
	public void loading(String imageurl, ImageView imageview) {
		App.getInstance().getImageLoaderUtils()
				.display(imageurl, imageview, R.drawable.big_load_default);
	}

	@Override
	public void callback(int position) {
		// position indexes the control's advert list. Links are set only for video items in
		// doInBackground(int), so an empty link opens the article by programme id with type "0",
		// and a non-empty link plays as video.
		IndexAvdEntity avdEntity = (IndexAvdEntity) lsControl.getAlAdvertinfos()
				.get(position);
		if (avdEntity != null && TextUtils.isEmpty(avdEntity.getAdvLink())) {// 无连接
			NewsContentActivity.launcher(this, avdEntity.getProgId(), "0",
					true, "0");
		} else {// 有连接
			XhMmMediaPlayerActivity.luncher(this, avdEntity.getAdvLink(),
					avdEntity.getAdvTitle());
		}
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
	public List<Object> doInBackground(int currentPage) {
		// Requests page currentPage of this category; the final argument is always 0 here.
		CommentObject commentObject = BusinessProcessing.getIns()
				.getwsGetNewsList(id, currentPage, 0);
		if (commentObject != null) {
			List<Object> list = commentObject.getData();
			// The response must hold exactly two parts: index 0 holds the featured items and index
			// 1 the list rows. Any other shape returns null, so nothing is added and, on page 1,
			// the list ends up empty.
			if (list != null && list.size() == 2) {
				CommentObject newcoment = (CommentObject) list.get(0);
				CommentObject newcomentlist = (CommentObject) list.get(1);

				// Page 1 refills the featured items, so that they are not appended again.
				if (currentPage == 1) {
					arrayList.clear();
				}
				if (newcoment != null) {
					List<Object> newsadvlist = newcoment.getData();
					if (newsadvlist != null && newsadvlist.size() > 0) {
						for (int i = 0; i < newsadvlist.size(); i++) {
							ZiXunNewsEntity entity = (ZiXunNewsEntity) newsadvlist
									.get(i);
							IndexAvdEntity avdEntity = new IndexAvdEntity();
							avdEntity.setAdvTitle(entity.getNewTitle());
							avdEntity.setAdvImgUrl(entity.getNewImgUrl());
							// The link carries the video URL only for items flagged "1"; callback
							// uses an empty link to choose the article screen.
							if (entity.getNewHasVod().equals("1")) {// 有视频
								avdEntity.setAdvLink(entity.getNewVodUrl());
							} else {
								avdEntity.setAdvLink("");
							}
							avdEntity.setProgId(entity.getId());
							arrayList.add(avdEntity);
						}
					}
				}

				return newcomentlist.getData();
			} else {
				return null;
			}
		} else {
			return null;
		}
	}

	@Override
	public void onPostExecute(List<Object> listDatas, int pager) {
		// Page 1 clears the adapter so a refresh replaces the rows; later pages append to them.
		if (pager == 1) {
			newsIndexAdapter.clear();
		}
		if (listDatas != null) {
			newsIndexAdapter.setList(listDatas, true);
		}
		// The banner reloads only on page 1, after doInBackground(int) has rebuilt arrayList.
		if (pager == 1) {
			lsControl.execute();
		}
	}

	@Override
	public void onPreExecute() {
		// The banner stays hidden while a load runs, until doInBackground() decides whether it has
		// entries.
		lsControl.getRlAdvertLayout().setVisibility(View.GONE);
	}

}
