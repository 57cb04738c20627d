/*
 * Shows a refreshable, paged list of entries sorted by one of three orders, with a slide show of
 * recommended entries as the list header. Each load sends the current sortType to the server in
 * doInBackground(int). onPostExecute splits the reply into a recommended part, which goes to
 * AdvItemExecuteEvent and is replayed through lsControl.execute(), and a list part, which is
 * appended to bokeMainAdapter. The slide layout is hidden before each load and shown again through
 * handler only when recommended entries exist.
 */
package net.dravator.wdxh.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import net.dravator.listviewrefresh.XListView;
import net.dravator.pulltorefreshview.IUIRefreshRequestDataListener;
import net.dravator.pulltorefreshview.UIRefreshListView;
import net.dravator.temple.adapter.BokeMainAdapter;
import net.dravator.temple.app.App;
import net.dravator.temple.entity.BoKeChildEntity;
import net.dravator.temple.entity.CommentObject;
import net.dravator.temple.webdataoper.dao.BusinessProcessing;
import net.dravator.widget.largeslideing.IndexAvdEntity;
import net.dravator.widget.largeslideing.LargeSlideControl;

public class BokeMainPageActivity extends BaseActivity implements View.OnClickListener,IUIRefreshRequestDataListener,LargeSlideControl.CallBackViewPagerOnclickListener,LargeSlideControl.ICallBackViewPageListener,BokeMainAdapter.ICallBackOnItemClickListener{

	UIRefreshListView ldvView=null;
	String title="";
	private ImageView ivdianjiliang;
	private ImageView ivgengxianshijian = null;
	private ImageView ivmoren;
	private BokeMainAdapter  bokeMainAdapter=null;
	private XListView loadMoreListView=null;
	private View headview = null;
	private LargeSlideControl lsControl = null;
	private AdvItemExecuteEvent advItemExecuteEvent = null;
	/**
	 * Sort order sent with every page request: 0, 1 or 2, set by initView from the three header
	 * buttons, and 0 until one is tapped.
	 */
	private int sortType=0;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bokemainpage_activity);
		initWidget();
	}
	
	/**
	 * The title travels as the "title" extra, which initWidget puts in the title bar.
	 */
	public static void launcher(Activity activity , String title){
		Intent in = new Intent(activity , BokeMainPageActivity.class);
		in.putExtra("title", title);
		activity.startActivity(in);
		activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		
		 // One instance holds the recommended entries from the latest reply until the next
		 // lsControl.execute() reads them.
		 advItemExecuteEvent = new AdvItemExecuteEvent();
		 headview = getLayoutInflater().inflate(R.layout.largeslidecontrol_layout, null);
		 lsControl = (LargeSlideControl) headview.findViewById(R.id.lsControl);
		 lsControl.setCallBackRequestWebDataListener(advItemExecuteEvent);
		 lsControl.setViewPagerOnclickListener(this);
		 lsControl.setCallBackViewPageListener(this);
		 // This first run comes before any reply, so advlist is still null: no slides are built
		 // and the slide layout is hidden.
		 lsControl.execute();
		bokeMainAdapter = new BokeMainAdapter(this);
		bokeMainAdapter.setBackOnItemClickListener(this);
		ivmoren = (ImageView) findViewById(R.id.ivmoren);
		ivdianjiliang = (ImageView) findViewById(R.id.ivdianjiliang);
		ivgengxianshijian = (ImageView) findViewById(R.id.ivgengxianshijian);
		ivmoren.setOnClickListener(this);
		ivdianjiliang.setOnClickListener(this);
		ivgengxianshijian.setOnClickListener(this);
		title = getIntent().getStringExtra("title");
		ldvView = (UIRefreshListView) findViewById(R.id.ldvView);
		ldvView.setListViewDriver(0);
		btnRight.setOnClickListener(this);
		tvShowTitleValue.setText(title);
		ibtnLeft.setOnClickListener(this);
		btnRight.setText("0");
		ibtnRight.setBackgroundResource(R.xml.paike_upload_icon_click);
		ibtnRight.setOnClickListener(this);
		ldvView.setRefreshRequestDataListener(this);
		loadMoreListView = ldvView.getxListView();
		// The header is added before the adapter is set, the order plain ListView needs on older
		// Android releases for headers to show.
		loadMoreListView.addHeaderView(headview);
		loadMoreListView.setAdapter(bokeMainAdapter);
		ldvView.startPullToRefresh();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ivmoren:
			initView(0);
			break;
		case R.id.ivdianjiliang:
			initView(1);
			break;
		case R.id.ivgengxianshijian:
			initView(2);
			break;
		case R.id.ibtnLeft:
			back();
			break;
		case R.id.ibtnRight:
		    // Uploading needs a signed-in user; without one the login screen opens instead.
		    if(App.getInstance().isUserHasLogin()){
		    	UploadPicorVideoActivity.launcher(this,"播客上传","50002");
		    }else{
		    	LoginActivity.launcher(this);
		    }
			
			break;
			default:
				break;

		}

	}
	/**
	 * 初始化按钮
	 */
	public void initView(int position) {
		// Marks only the tapped button as pressed, stores its sort order and reloads with it; an
		// unknown position keeps the old order but still reloads.
		switch (position) {
		case 0:// 默认
			ivmoren.setBackgroundResource(R.drawable.moren_icon_pressed);
			ivdianjiliang.setBackgroundResource(R.drawable.dianjiliang_icon_default);
			ivgengxianshijian.setBackgroundResource(R.drawable.gengxinshijian_icon_default);
			sortType=0;
			break;
		case 1:// 点击量
			ivmoren.setBackgroundResource(R.drawable.moren_icon_default);
			ivdianjiliang.setBackgroundResource(R.drawable.dianjiliang_icon_pressed);
			ivgengxianshijian.setBackgroundResource(R.drawable.gengxinshijian_icon_default);
			sortType=1;
			break;
		case 2:// 更新时间
			ivmoren.setBackgroundResource(R.drawable.moren_icon_default);
			ivdianjiliang.setBackgroundResource(R.drawable.dianjiliang_icon_default);
			ivgengxianshijian.setBackgroundResource(R.drawable.gengxinshijian_icon_pressed);
			sortType=2;
			break;
			default:
				break;

		}
		ldvView.startPullToRefresh();

	}

	/**
	 * Turns the recommended entries into slide items: each BoKeChildEntity in advlist becomes an
	 * IndexAvdEntity with its image url, its id as program id and its title, and a null or empty
	 * advlist yields null.
	 */
	public class AdvItemExecuteEvent implements LargeSlideControl.CallBackRequestWebDataListener{

		private List<Object> advlist = null;
		public List<Object> getAdvlist() {
			return advlist;
		}
		public void setAdvlist(List<Object> advlist) {
			this.advlist = advlist;
		}

		@Override
		public List<Object> doInBackground() {
			ArrayList<Object> arrayList = null;
			if(advlist!=null && advlist.size()>0)
			{
				// The visibility change goes through handler, so the view is touched on the thread
				// that built the activity whichever thread runs this.
				handler.sendEmptyMessage(0);
				arrayList = new ArrayList<Object>();
				for (int i= 0; i< advlist.size(); i++) {
				    BoKeChildEntity boKeChildEntity = (BoKeChildEntity) advlist.get(i);
					IndexAvdEntity advEntity = new IndexAvdEntity();
					advEntity.setAdvImgUrl(boKeChildEntity.getCasImgUrl());
					advEntity.setProgId(boKeChildEntity.getId());
					advEntity.setAdvTitle(boKeChildEntity.getCasTitle());
					arrayList.add(advEntity);
				
				}
			}else
			{
				handler.sendEmptyMessage(-1);
			}

			
			return arrayList;
		}
		@Override
		public void onPostExecute() {
		}
		

	}

	/**
	 * Built without a Looper, so it is bound to the thread that constructs the activity; what 0
	 * shows the slide layout and any other value hides it.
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

	/**
	 * 返回键
	 */
	public void back() {
		finish();
	}

	@Override
	public void callback(int position) {
		// Any exception, such as a position past lsControl's slide list, ends the tap with no
		// action.
		try {
			IndexAvdEntity fdentity = (IndexAvdEntity) lsControl.getAlAdvertinfos()
					.get(position);
			if (fdentity!=null) {
				NewsContentActivity.launcher(this, fdentity.getProgId(),
						"30011", false, "0");
			}
		} catch (Exception e) {
		}
		
	}

	@Override
	public void loading(String imageurl, ImageView imageView) {
		App.getInstance().getImageLoaderUtils().display(imageurl, imageView, R.drawable.big_load_default);
		
	}

	@Override
	public List<Object> doInBackground(int currentPage) {
		CommentObject commentObject = BusinessProcessing.getIns().getwsGetCastListMessage("1", currentPage, sortType);

		if (commentObject!=null) {
			return commentObject.getData();
		}
		return null;
	}

	@Override
	public void onPostExecute(List<Object> list,int page) {
		// Page 1 empties the adapter before the reply is checked, so a missing or malformed first
		// page leaves the list empty.
		if (page==1) {
			bokeMainAdapter.clear();
		}
		// A usable reply holds exactly two CommentObjects, recommended entries at index 0 and list
		// entries at index 1; for example, a two-element reply on page 2 replaces the slides and
		// appends its entries after page 1's.
		if (list!=null && list.size()==2) {
			CommentObject commentObjectRecomm= (CommentObject) list.get(0);
			CommentObject commentObjectList= (CommentObject) list.get(1);
			if (commentObjectRecomm!=null ) {
				advItemExecuteEvent.setAdvlist(commentObjectRecomm.getData());
				lsControl.execute();
			}
			if (commentObjectList!=null) {
				bokeMainAdapter.setList(commentObjectList.getData(),true);
			}
		}
		

	}

	@Override
	public void onPreExecute() {
		// Hidden at the start of each load, so old slides stay out of sight until a reply brings
		// recommended entries.
		lsControl.getRlAdvertLayout().setVisibility(View.GONE);
		
	}

	@Override
	public void callbackEntity(BoKeChildEntity entity) {
		if (entity!=null) {
			NewsContentActivity.launcher(this,entity.getId(), "30011", false, "0");
		}
		
	}
	
	
	

}
