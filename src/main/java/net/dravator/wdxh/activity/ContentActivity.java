/*
 * Fragment page for one news category, keyed by defaultid, showing a refreshable paged list with a
 * slide show of recommended items as its header. doInBackground(int) fetches a page, stores the
 * reply's recommended part as slide items in arrayList and returns the list part. onPostExecute
 * appends that part to newsIndexAdapter and, on page 1, runs lsControl.execute(), which reads
 * arrayList back through doInBackground(). Swipes at the slide show's edges turn the surrounding
 * GestureViewPager, whose isflaging flag is also set around touches and loads.
 */
package net.dravator.wdxh.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import net.dravator.temple.widget.GestureViewPager;
import net.dravator.widget.largeslideing.IndexAvdEntity;
import net.dravator.widget.largeslideing.LargeSlideControl;

public class ContentActivity extends Fragment implements
		IUIRefreshRequestDataListener, AdapterView.OnItemClickListener,
		LargeSlideControl.CallBackRequestWebDataListener, LargeSlideControl.CallBackViewPagerOnclickListener,
		LargeSlideControl.ICallBackViewPageListener {
	private View mView = null;
	private UIRefreshListView loadDataView = null;
	private NewsIndexAdapter newsIndexAdapter = null;
	private XListView loadMoreListView = null;
	private String defaultid = "";
	private View mheadview = null;
	private LargeSlideControl lsControl = null;
	/**
	 * Slide items built from recommended items; filled by doInBackground(int) and read by
	 * doInBackground().
	 */
	private ArrayList<Object> arrayList = null;
	private GestureViewPager gestureViewPager = null;
	/**
	 * Page of the latest request, stored by doInBackground(int); onPostExecute uses it to decide
	 * on clearing and on rebuilding the slides.
	 */
	private int currentpage = 0;
	String type = "";

	public ContentActivity() {
	}

	/**
	 * defaultid and type also go into the arguments so onCreate can read them back; the pager is
	 * kept only in the field.
	 */
	public ContentActivity(String defaultid, GestureViewPager gestureViewPager,
			String type) {
		this.defaultid = defaultid;
		this.type = type;
		this.gestureViewPager = gestureViewPager;
		Bundle args = new Bundle();
		args.putString("defaultid", defaultid);
		args.putString("type", type);
		setArguments(args);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A page the system restores is built by the constructor without arguments: its ids come
		// back in the arguments, and its pager (onActivityCreated) is the one that holds it.
		defaultid = getArguments().getString("defaultid");
		type = getArguments().getString("type");
	}

	public static ContentActivity newInstance(String id,
			GestureViewPager gestureViewPager, String type) {
		return new ContentActivity(id, gestureViewPager,
				type);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		mheadview = inflater.inflate(R.layout.largeslidecontrol_layout, null);
		mView = inflater.inflate(R.layout.content_layout, null);
		return mView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (gestureViewPager == null) {
			gestureViewPager = (GestureViewPager) getActivity().findViewById(R.id.viewpager);
		}
		lsControl = (LargeSlideControl) mheadview.findViewById(R.id.lsControl);
		lsControl.setCallBackRequestWebDataListener(this);
		lsControl.setCallBackViewPageListener(this);
		lsControl.setViewPagerOnclickListener(this);
		lsControl.setUserTouchForWordOrBackListener(new IUserTouchForWordOrBackListenerEvent());
		lsControl.getRlAdvertLayout().setVisibility(View.GONE);
		loadDataView = (UIRefreshListView) mView
				.findViewById(R.id.loaddataview);
		loadDataView.setRefreshRequestDataListener(this);
		loadMoreListView = loadDataView.getxListView();
		loadMoreListView.setOnItemClickListener(this);
		loadDataView.setListViewDriver(0);
		loadDataView.setNoDataShowLayout(true);
		// Header before setAdapter, the order plain ListView needs on older Android releases.
		loadMoreListView.addHeaderView(mheadview);
		newsIndexAdapter = new NewsIndexAdapter(getActivity());
		arrayList = new ArrayList<Object>();
		loadMoreListView.setAdapter(newsIndexAdapter);
		if (newsIndexAdapter != null
				&& newsIndexAdapter.getAlObjects() != null
				&& newsIndexAdapter.getAlObjects().size() == 0) {
			loadDataView.startPullToRefresh();
		}
	}

	@Override
	public void onItemClick(AdapterView<?> adapter, View view, int position,
			long id) {
		try {
			// The first two list positions are treated as rows ahead of the adapter's items, so
			// position 2 reads adapter item 0; any exception, such as from a failed cast or index,
			// ends the tap silently.
			ZiXunNewsEntity listEntity = (ZiXunNewsEntity) newsIndexAdapter
					.getItem(position - 2);
			if (listEntity != null) {
				// With newHasVod "1" the item's newVodUrl goes to the media player, or a toast
				// shows if it is empty; any other value opens the detail page with this page's
				// type and defaultid.
				if (!listEntity.getNewHasVod().equals("1")) {
					NewsContentActivity.launcher(getActivity(),
							listEntity.getId(), type, true, defaultid);
				} else {
					if (!TextUtils.isEmpty(listEntity.getNewVodUrl())) {
						// 跳转到音视频播放页面
						XhMmMediaPlayerActivity.luncher(getActivity(),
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

	@Override
	public List<Object> doInBackground() {
		ArrayList<Object> advList;
		// Returns the shared arrayList itself; a null or empty list signals the handler to hide
		// the slide layout.
		if (arrayList != null && arrayList.size() > 0) {
			handler.sendEmptyMessage(0);
			advList = arrayList;
		} else {
			handler.sendEmptyMessage(-1);
			advList = null;
		}
		return advList;
	}

	@Override
	public void onPostExecute() {
	}

	@Override
	public void loading(final String imgurl, final ImageView imageView) {
		App.getInstance().getImageLoaderUtils()
				.display(imgurl, imageView, R.drawable.big_load_default);
	}

	@Override
	public void callback(int position) {
		IndexAvdEntity fdentity = (IndexAvdEntity) lsControl.getAlAdvertinfos().get(position);
		if (fdentity != null) {
			// advLink is filled only for items whose newHasVod was "1" in doInBackground(int), so
			// an empty link opens the detail page and a filled one goes to the media player.
			if (TextUtils.isEmpty(fdentity.getAdvLink())) {
				NewsContentActivity.launcher(getActivity(),
						fdentity.getProgId(), "0", true, "0");
			} else {
				// 跳转到音视频播放页面
				XhMmMediaPlayerActivity.luncher(getActivity(),
						fdentity.getAdvLink(), fdentity.getAdvTitle());
			}

		}
	}

	/**
	 * Moves the outer pager at most one page per call and never past either end; with 3 pages at
	 * item 0, back() stays on 0 and forword() goes to 1.
	 */
	public class IUserTouchForWordOrBackListenerEvent implements
			LargeSlideControl.IUserTouchForWordOrBackListener {

		@Override
		public void forword() {

			int currentposition = gestureViewPager.getCurrentItem();
			gestureViewPager.setIsflaging(true);
			if (currentposition < gestureViewPager.getAdapter().getCount() - 1) {
				gestureViewPager.setCurrentItem(currentposition + 1);
			}

		}

		@Override
		public void back() {
			int currentposition = gestureViewPager.getCurrentItem();
			gestureViewPager.setIsflaging(true);
			if (currentposition > 0) {
				gestureViewPager.setCurrentItem(currentposition - 1);
			}
		}

		@Override
		public void onkedown() {
			// The pager flag is false only from a touch going down on the slide show until its
			// release.
			gestureViewPager.setIsflaging(false);
		}

		@Override
		public void onkeyup() {
			gestureViewPager.setIsflaging(true);
		}
	}

	/**
	 * Bound to the thread that creates the fragment; what 0 shows the slide layout, any other
	 * value hides it.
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
	public List<Object> doInBackground(int currentPage) {
		// Stored for onPostExecute, which checks this field rather than its own page argument.
		currentpage = currentPage;
		CommentObject commentObject = BusinessProcessing.getIns()
				.getwsGetNewsList(defaultid, currentPage, 0);
		if (commentObject != null) {
			List<Object> list = commentObject.getData();
			// A usable reply holds two CommentObjects, recommended items at index 0 and the page's
			// list at index 1; any other shape returns null.
			if (list != null && list.size() == 2) {
				CommentObject recommentObject = (CommentObject) list.get(0);
				CommentObject recommentObjectList = (CommentObject) list.get(1);

				// recommended items feed the slide show at the top; page one starts it afresh
				if (currentPage == 1) {
					arrayList.clear();
				}
				// On later pages recommended items are added after those already kept, though
				// onPostExecute rebuilds the slide show only on page 1.
				if (recommentObject != null) {
					List<Object> objects = recommentObject.getData();
					if (objects != null && objects.size() > 0) {
						for (int i = 0; i < objects.size(); i++) {
							ZiXunNewsEntity entity = (ZiXunNewsEntity) objects
									.get(i);
							IndexAvdEntity avdEntity = new IndexAvdEntity();
							avdEntity.setAdvTitle(entity.getNewTitle());
							avdEntity.setAdvImgUrl(entity.getNewImgUrl());
							// The link is newVodUrl when newHasVod is "1" and "" otherwise;
							// callback() later reads it to choose where a slide tap goes.
							avdEntity.setAdvLink(entity.getNewHasVod().equals(
									"1") ? entity.getNewVodUrl() : "");
							avdEntity.setProgId(entity.getId());
							arrayList.add(avdEntity);
						}
					}
				}
				return recommentObjectList.getData();
			}
		}
		return null;
	}

	@Override
	public void onPostExecute(List<Object> list, int currentPage) {
		// Page 1 empties the adapter even when the new list is null.
		if (currentpage == 1) {
			newsIndexAdapter.clear();
		}
		if (list != null) {
			newsIndexAdapter.setList(list, true);
		}
		if (currentpage == 1) {
			// Runs after doInBackground(int) has refilled arrayList, so the slide show picks up
			// the new page-1 items.
			lsControl.execute();
		}
	}

	@Override
	public void onPreExecute() {
		gestureViewPager.setIsflaging(true);
	}
}
