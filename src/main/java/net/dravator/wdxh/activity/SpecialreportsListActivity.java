/*
 * Shows one special-report topic as a pull-to-refresh news list with a slide carousel as a list
 * header. Tapping a list row or a slide opens the news content page. The topic id and title come
 * from the launching intent, and each page request sends that id. The refresh callback expects a
 * two-element result: the first element feeds the carousel and the second feeds the list. The
 * first element is kept in recommentObject, and the slide control is run again so its callback can
 * build slides and show or hide the carousel area through the handler.
 */
package net.dravator.wdxh.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import net.dravator.listviewrefresh.XListView;
import net.dravator.pulltorefreshview.IUIRefreshRequestDataListener;
import net.dravator.pulltorefreshview.UIRefreshListView;
import net.dravator.temple.adapter.SpecialListAdapter;
import net.dravator.temple.app.App;
import net.dravator.temple.entity.CommentObject;
import net.dravator.temple.entity.ZiXunNewsEntity;
import net.dravator.temple.webdataoper.dao.BusinessProcessing;
import net.dravator.widget.largeslideing.IndexAvdEntity;
import net.dravator.widget.largeslideing.LargeSlideControl;

/**
 * 专题报道列表 activity
 */
public class SpecialreportsListActivity extends BaseActivity implements  IUIRefreshRequestDataListener, View.OnClickListener, AdapterView.OnItemClickListener, LargeSlideControl.CallBackRequestWebDataListener, LargeSlideControl.ICallBackViewPageListener, LargeSlideControl.CallBackViewPagerOnclickListener 
{
	private UIRefreshListView ldvView = null; // 加载的控件 ListDataView
	private XListView loadMoreListView = null; // 刷新JListView
	private SpecialListAdapter specialListAdapter = null; // 新闻资讯信息采集适配器 
	private String title = ""; // 主题名称
	private View view = null;
	private LargeSlideControl largeSlideControl = null; // 大分辩 广告轮播控件
	private String id = ""; // 专题Id
	/**
	 * Written only from the first element of a page result in onPostExecute, so it stays null
	 * until the first page arrives.
	 */
	private CommentObject recommentObject = null; // 专题对象

	/**
	 * 专题报道列表 activity
	 * 
	 * @param savedInstanceState
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.specialreportslist_activity);
			
		initWidget();
	}
	
	/**
	 * 初始化控件 initWidget
	 * 
	 * @return void
	 */
	@Override
	public void initWidget()
	{
		super.initWidget();

		// Read before the first refresh starts, since doInBackground(int) sends this id with every
		// page request.
		id = this.getIntent().getStringExtra("id");

		view = getLayoutInflater().inflate(R.layout.largeslidecontrol_layout, null);
		largeSlideControl = (LargeSlideControl) view.findViewById(R.id.lsControl);
		largeSlideControl.setCallBackRequestWebDataListener(this);
		largeSlideControl.setCallBackViewPageListener(this);
		largeSlideControl.setViewPagerOnclickListener(this);
		// recommentObject is still null here, so a slide request made now hides the carousel area
		// and gets an empty list.
		largeSlideControl.execute();
		
		title = this.getIntent().getStringExtra("title");
		specialListAdapter = new SpecialListAdapter(this);
	
		ibtnRight.setVisibility(View.GONE);
		ibtnLeft.setOnClickListener(this);
		tvShowTitleValue.setText(title);
		ldvView = (UIRefreshListView) findViewById(R.id.ldvView);
		ldvView.setListViewDriver(0);
		ldvView.setRefreshRequestDataListener(this);
		ldvView.setNoDataShowLayout(true);
		loadMoreListView = ldvView.getxListView();
		// The slide control is header row 1, after the list's pull header, which shifts every
		// adapter position by two in onItemClick.
		loadMoreListView.addHeaderView(largeSlideControl);
		loadMoreListView.setOnItemClickListener(this);
		loadMoreListView.setAdapter(specialListAdapter);		
		ldvView.startPullToRefresh();	
	}
	
	/**
	 * 注册按键事件--OnClickListener
	 *
	 * @param v
	 * @return void
	 */
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.ibtnLeft:
			{
				finish();
				break;
			}
		}
	}

	/**
	 * 点击ListView item，进入新闻内容页面--OnItemClickListener
	 *
	 * @param adapterView
	 * @param v
	 * @param position
	 * @param arg3
	 * @return void
	 */
	@Override
	public void onItemClick(AdapterView<?> adapterView, View v, int position, long arg3)
	{
		try
		{
			// Both header rows (the list's pull header and the slides) are subtracted; a click on a
			// header gives a negative index and the exception is swallowed.
			ZiXunNewsEntity xunNewsEntity =  (ZiXunNewsEntity)specialListAdapter.getItem(position - 2);
			if(xunNewsEntity != null)
			{
				// Row clicks and slide clicks pass identical extra arguments to the content page
				// and differ only in where the id comes from.
				NewsContentActivity.launcher(this, xunNewsEntity.getId(),  "30005" ,true , "");
			}
		}
		catch (Exception e)
		{
			
		}		
	}
	
	/**
	 * 专题报道列表 activity
	 * 
	 * @param context
	 * @param title 主题名称
	 * @param id 专题Id
	 */
	public static void launcher(Context context, String title, String id)
	{
		Intent intent = new Intent(context, SpecialreportsListActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("id", id);
		// initWidget reads both extras back: the title goes to the title bar and the id selects
		// the topic.
		lauchActivity(context, intent);
	}
	
	/**
	 * 后台加载幻灯片数据
	 * 
	 * @return List<Object>
	 */
	@Override
	public List<Object> doInBackground()
	{	
		List<Object> alListAdvObject = new ArrayList<Object>();
		// Returns an empty list when no topic data has arrived, but null when the topic's data is
		// empty; both cases hide the slide area.
		if(recommentObject != null)
		{
			List<Object> data = recommentObject.getData();
			if(data!= null && data.size() > 0)
			{
				// The handler was created with the activity, so the show message is handled on
				// that thread rather than the one building this list.
				handler.sendEmptyMessage(0);
				for(int i = 0; i < data.size(); i++)
				{
					// Each item must be a ZiXunNewsEntity, and slide i comes from item i, so
					// callback can find a slide's id by its position.
					ZiXunNewsEntity xunNewsEntity =  (ZiXunNewsEntity)data.get(i);
					IndexAvdEntity advertModel = new IndexAvdEntity();
					advertModel.setAdvTitle(xunNewsEntity.getNewTitle());
					advertModel.setAdvImgUrl(xunNewsEntity.getNewImgUrl());
					advertModel.setProgId(xunNewsEntity.getId());
					alListAdvObject.add(advertModel);
				}
			}
			else
			{
				handler.sendEmptyMessage(-1);
				alListAdvObject =  null;
			}
		}
		else
		{
			handler.sendEmptyMessage(-1);
		}
		return alListAdvObject;
	}

	/**
	 * 幻灯片数据加载完成--CallBackRequestWebDataListener
	 *
	 * @return void
	 */
	@Override
	public void onPostExecute()
	{
		
	}
	
	/**
	 * 获取加载幻灯片的图片路径--CallBackRequestWebDataListener
	 *
	 * @param imgurl
	 * @param avp
	 * @return void
	 */
	@Override
	public void loading(String imgurl, ImageView avp)
	{
		App.getInstance().getImageLoaderUtils().display(imgurl, avp, R.drawable.big_load_default);
	}

	/**
	 * 播放幻灯片停止之后进行点击播放 跳转新闻页面 --ICallBackViewPageListener
	 *
	 * @param currentPosition
	 * @return void
	 */
	@Override
	public void callback(int currentPosition)
	{
		try
		{
			// An out-of-range position or a null slide list throws here and the click is ignored.
			IndexAvdEntity advertinfosModel = (IndexAvdEntity)largeSlideControl.getAlAdvertinfos().get(currentPosition);
			if(advertinfosModel != null)
			{
				NewsContentActivity.launcher(this, advertinfosModel.getProgId(), "30005" , true, "");
			}
		}
		catch(Exception e)
		{
			
		}	
	}
	
	/**
	 * 后台请求加载数据
	 *
	 * @param currentPage 当前页面
	 * @return List<Object>
	 */
	@Override
	public List<Object> doInBackground(int currentPage)
	{
		List<Object> data = null;
		// This local shadows the field, so page requests never change the carousel data; only
		// onPostExecute writes the field.
		CommentObject recommentObject = BusinessProcessing.getIns().getwsGetNewsList(id, currentPage, 0);
		if(recommentObject != null)
		{
			// onPostExecute receives this data list and uses it only if it holds exactly two
			// CommentObject entries.
			data = recommentObject.getData();
		}
		return data;
	}
	
	/**
	 * 将加载的资讯信息绑定信息并显示 --IUIRefreshRequestDataListener
	 *
	 * @param listDatas
	 * @param currentPage
	 * @return void
	 */
	@Override
	public void onPostExecute(List<Object> listDatas, int currentPage)
	{
		// A page-1 load empties the adapter first, so rows from an earlier refresh are dropped.
		if(currentPage == 1)
		{
			specialListAdapter.clear();
		}
		// Any other shape, such as null or a one-element list, leaves the list (already cleared on
		// page 1) and the carousel untouched.
		if(listDatas != null && listDatas.size() == 2)
		{
			recommentObject = (CommentObject)listDatas.get(0);
			CommentObject recommentObjectList = (CommentObject)listDatas.get(1);			
			if(recommentObjectList.getData() != null)
			{
				specialListAdapter.setList(recommentObjectList.getData(), true);
			}
			if(recommentObject != null)
			{
				// Runs the slide control again now that the field holds data, so the slides can be
				// built from element 0.
				largeSlideControl.execute();
			}
		}
	}	

	@Override
	public void onPreExecute()
	{
		
	}
	
	// 0 显示幻灯片区域，-1 隐藏幻灯片区域
	Handler handler = new Handler(new Handler.Callback()
	{
		public boolean handleMessage(Message msg)
		{
			if (msg.what == 0)
			{
				largeSlideControl.getRlAdvertLayout().setVisibility(View.VISIBLE);
			}
			else if (msg.what == -1)
			{
				largeSlideControl.getRlAdvertLayout().setVisibility(View.GONE);
			}
			return false;
		}
	});
}
