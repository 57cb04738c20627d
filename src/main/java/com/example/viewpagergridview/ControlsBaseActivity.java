/*
 * Provides an abstract activity that places a banner slide control above a content grid and routes
 * every callback from both widgets to abstract methods that subclasses implement. onCreate
 * inflates the layout, attaches the adapter and listeners, starts the slide control, and only then
 * calls the subclass hook OnCreate. Click and image-load events are forwarded unchanged, and
 * exceptions inside the two click handlers are caught and ignored.
 */
package com.example.viewpagergridview;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.List;

import net.dravator.pagingcontrols.units.IndexGridAdapter;
import net.dravator.pagingcontrols.units.PagingEntity;
import net.dravator.widget.largeslideing.IndexAvdEntity;
import net.dravator.widget.largeslideing.LargeSlideControl;
import net.dravator.widget.pagingcontrols.PageControlsView;

/* 主要方法有
 * OnCreate 控制加载方法
 * 
 * onclick 内容Gridview 点击方法
 * 
 * 
 * */
public abstract class ControlsBaseActivity extends Activity implements
		PageControlsView.ICallBackOnclickListener,
		LargeSlideControl.CallBackRequestWebDataListener, LargeSlideControl.CallBackViewPagerOnclickListener,
		LargeSlideControl.ICallBackViewPageListener, PageControlsView.IPaginControlsCallBackListener,
		IndexGridAdapter.IPagingControlsLoadImageListener, AdapterView.OnItemClickListener {
	protected GridView pcview = null;//数据内容Gridview
	protected RelativeLayout rlnodatalayout = null;//无数据时显示第二页
	protected LargeSlideControl lsControl;//上框滚动广告
	protected IndexGridAdapter adapter = null;//数据内容适配器
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.xinhua_widget_activity_main);
		rlnodatalayout = (RelativeLayout) findViewById(R.id.rlnodatalayout);
		pcview = (GridView) findViewById(R.id.gridViewMain);
		pcview.setOnItemClickListener(this);
		// A fully transparent selector hides the grid's default selection highlight.
		pcview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		lsControl = (LargeSlideControl) findViewById(R.id.lsControl);
		// The adapter gets this activity as its image-load listener before it is attached to the
		// grid, so grid image requests reach loadimggrid.
		adapter = new IndexGridAdapter(this);
		adapter.setControlsLoadImageListener(this);
		pcview.setAdapter(adapter);
		lsControl.setAuto(true);
		lsControl.setCallBackViewPageListener(this);
		lsControl.setCallBackRequestWebDataListener(this);
		lsControl.setViewPagerOnclickListener(this);
		// execute runs only after the three listeners are registered, so any callback it triggers
		// reaches this activity.
		lsControl.execute();
		// The subclass hook runs last, so the grid, adapter and slide control already exist;
		// setGridData, for example, needs adapter to be non-null.
		OnCreate();
	}

	@Override
	public void callBackOnclicEntity(Object object, int position, List<Object> list) {
		onclick(object, position, list);
	}

	/**
	 * Banner data comes from the subclass through advdoList.
	 */
	public List<Object> doInBackground() {
		return advdoList();
	}

	public void onPostExecute() {
		onPostexecute();
	}

	@Override
	public void callback(int position) {
		// position indexes the slide adapter's object list. An out-of-range position or an entry
		// that is not an IndexAvdEntity throws, the exception is dropped, and advOnclick is not
		// called.
		try {
			IndexAvdEntity entity = (IndexAvdEntity) lsControl
					.getIndexSlideImgAdapter().getAlObjects().get(position);
			advOnclick(position, entity);
		} catch (Exception e) {

		}

	}

	@Override
	//滚动广告图片加载
	public void loading(String imageurl, ImageView imageView) {
		loadingimage(imageurl, imageView);
	}

	@Override
	//内容图片加载
	public void loadimggridview(String url, ImageView iconview) {
		loadimggrid(url, iconview);
	}

	public void setGridData(List<Object> list) {
		// Replaces the grid content through the adapter; it must be called only after onCreate has
		// created the adapter.
		adapter.setList(list, true);
	}

	@Override
	//内容点击事件
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The clicked item must be a PagingEntity, otherwise the cast throws and onclick is
		// skipped. The adapter's whole list is passed along so the handler can index it with
		// position.
		try {
			PagingEntity entity = (PagingEntity) adapter.getItem(position);
			onclick(entity, position, adapter.getmList());
		} catch (Exception e) {

		}
	}

	/**
	 * The hooks below are called only from the forwarding methods above.
	 */
	public abstract void OnCreate();//控件初始化加载方法

	public abstract List<Object> advdoList();//请求广告数据方法

	public abstract void onclick(Object object, int position, List<Object> list);//内容点击方法

	public abstract void onPostexecute();//滚动广告加载成功回调

	public abstract void advOnclick(int position, IndexAvdEntity entity);//广告点击

	public abstract void loadimggrid(String url, ImageView iconview);//内容图片加载

	public abstract void loadingimage(String imageurl, ImageView imageView);//广告图片加截
}
