/*
 * Shows a list of entities as paged grids inside a GridScrollView, with a row of dot indicators
 * marking the current page. setGridView splits the list into pages of pageSize items, adds or
 * removes GridView children so there is one per page, and gives each page's adapter its slice.
 * Page changes from the scroll view go through MyPageListener, which clamps the index, stores it
 * in PageControViewCfg and redraws the dots. Item clicks map back to a list index using that
 * stored page, and image loads requested by adapters are passed to IPaginControlsCallBackListener.
 */
package net.dravator.widget.pagingcontrols;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.example.viewpagergridview.R;

import java.util.List;

import net.dravator.pagingcontrols.units.IndexGridAdapter;
import net.dravator.pagingcontrols.units.PagingEntity;
import net.dravator.widget.largeslideing.LayoutDispatchUnits;

public class PageControlsView extends RelativeLayout implements
		IndexGridAdapter.IPagingControlsLoadImageListener {

	private LinearLayout layPage;
	private GridScrollView myScrollView;
	private GridView gridViewMain;
	private LayoutInflater layoutInflater;
	private List<Object> listDate = null;
	private int pageCount = 0;
	/**
	 * Items per page; used for the page count, each page's slice bounds and the click-to-list
	 * index mapping.
	 */
	private int pageSize = 12;
	private Context mContext = null;
	private ICallBackOnclickListener callBackOnclickListener = null;
	private IPaginControlsCallBackListener paginControlsCallBackListener = null;

	public PageControlsView(Context context) {
		super(context);
		mContext = context;
	}

	public PageControlsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initWidget(context);
	}

	public List<Object> getListDate() {
		return listDate;
	}

	public void setListDate(List<Object> listDate) {
		this.listDate = listDate;
	}

	public IPaginControlsCallBackListener getPaginControlsCallBackListener() {
		return paginControlsCallBackListener;
	}

	public void setPaginControlsCallBackListener(
			IPaginControlsCallBackListener paginControlsCallBackListener) {
		this.paginControlsCallBackListener = paginControlsCallBackListener;
	}

	public ICallBackOnclickListener getCallBackOnclickListener() {
		return callBackOnclickListener;
	}

	public void setCallBackOnclickListener(
			ICallBackOnclickListener callBackOnclickListener) {
		this.callBackOnclickListener = callBackOnclickListener;
	}

	/**
	 * Sets layoutInflater, layPage and myScrollView, which setGridView and setCurPage rely on, so
	 * it has to run before either of them.
	 */
	private void initWidget(Context context) {
		layoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View root = layoutInflater.inflate(
				R.layout.xinhua_pagingcontrols_layout, null);
		addView(root);
		layPage = (LinearLayout) findViewById(R.id.layPage);
		myScrollView = (GridScrollView) findViewById(R.id.scrollView);
		myScrollView.setPageListener(new MyPageListener());

	}

	public void setGridView(List<Object> entitys, Context context) {
		setListDate(entitys);
		// entitys must be non-null here, since its size is read straight away.
		int totalCount = listDate.size();
		// Ceiling division: 25 items gives 25 % 12 = 1 > 0, so 2 + 1 = 3 pages; 24 items gives
		// exactly 2; an empty list gives 0 pages and no grids.
		if ((totalCount % pageSize) > 0) {
			pageCount = (totalCount / pageSize) + 1;
		} else {
			pageCount = (totalCount / pageSize);
		}
		// Grids are added for pages that have none and dropped past the last page; all get their
		// data below
		if (myScrollView.getChildCount() != pageCount) {
			while (myScrollView.getChildCount() > pageCount) {
				// Removing at index pageCount again and again drops the trailing grids until the
				// child count equals pageCount.
				myScrollView.removeViewAt(pageCount);
			}
			for (int i = myScrollView.getChildCount(); i < pageCount; i++) {
				gridViewMain = (GridView) layoutInflater.inflate(
						R.layout.xinhua_index_gridview, null);
				LayoutDispatchUnits.getDispatchUnits()
						.setVerticalSpacingheight(mContext, gridViewMain);
				gridViewMain.setSelector(new ColorDrawable(Color.TRANSPARENT));
				gridViewMain.setId(i);
				IndexGridAdapter gridViewItems = new IndexGridAdapter(context);
				// Adapters alternate model type 0 and 1 by page parity, so even and odd pages can
				// lay out differently.
				gridViewItems.setModelType(i % 2);
				gridViewItems.setControlsLoadImageListener(this);
				gridViewMain.setAdapter(gridViewItems);
				gridViewMain.setOnItemClickListener(gridListener);
				gridViewMain.setGravity(Gravity.CENTER);
				gridViewItems.setAbsListView(gridViewMain);
				myScrollView.addView(gridViewMain);
			}
		}
		for (int i = 0; i < pageCount; i++) {
			// For page 2 of 25 items, start is 24 and end is min(36, 25) = 25, so the last page
			// holds one item.
			int start = pageSize * i;
			int end = pageSize * (i + 1) > totalCount ? totalCount : pageSize
					* (i + 1);
			GridView gridView = (GridView) myScrollView.getChildAt(i);
			if (gridView != null) {
				IndexGridAdapter gridViewItems = (IndexGridAdapter) gridView
						.getAdapter();
				gridViewItems.setList(listDate, start, end);
				gridViewItems.notifyDataSetChanged();
			}
		}
		// Redraws the dots for the stored page index, which is not checked against the new
		// pageCount here.
		setCurPage(PageControViewCfg.getCurPage());
	}

	private AdapterView.OnItemClickListener gridListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Any exception, such as a position past the end of listDate or a cast failure, is
			// caught and the click is dropped.
			try {
				GridView gridViewChild = (GridView) myScrollView
						.getChildAt(PageControViewCfg.getCurPage());
				if (gridViewChild != null) {
					// position counts within the page, so item 3 on page 1 maps to list index 3 +
					// 1 * 12 = 15.
					int listPosition = position
							+ (PageControViewCfg.getCurPage() * pageSize);
					IndexGridAdapter gridViewItems = (IndexGridAdapter) gridViewChild
							.getAdapter();
					if (gridViewItems != null) {
						PagingEntity columnEntity = (PagingEntity) listDate
								.get(listPosition);
						if (callBackOnclickListener != null) {
							callBackOnclickListener.callBackOnclicEntity(
									columnEntity, listPosition, getListDate());
						}
					}
				}
			} catch (Exception e) {

			}
		}
	};

	private void setCurPage(int index) {
		// Dots appear only when there are at least two pages: one per page, with the selected
		// drawable on the dot whose id matches index.
		if (pageCount > 1) {
			layPage.removeAllViews();
			for (int i = 0; i < pageCount; i++) {
				ImageView imgCur = new ImageView(mContext);
				imgCur.setId(i);
				if (imgCur.getId() == index) {

					imgCur.setBackgroundResource(R.drawable.point_select_info);
				} else {
					imgCur.setBackgroundResource(R.drawable.point_noselect_info);
				}
				layPage.addView(imgCur);
			}
		} else {
			layPage.removeAllViews();
		}
	}

	private class MyPageListener implements GridScrollView.PageListener {
		@Override
		public void page(int page) {
			// Clamps into 0..pageCount-1; with 3 pages, 5 becomes 2. With 0 pages the upper bound
			// is -1, so 0 becomes -1.
			if (page < 0) {
				page = 0;
			} else if (page > pageCount - 1) {
				page = pageCount - 1;
			}
			PageControViewCfg.setCurPage(page);
			setCurPage(page);
		}

	}

	/**
	 * Receives the clicked entity, its index in the whole list and the whole list itself.
	 */
	public interface ICallBackOnclickListener {
		void callBackOnclicEntity(Object entity, int position,
				List<Object> listDate);
	}

	@Override
	public void loadimg(String url, ImageView imageView) {
		if (paginControlsCallBackListener != null) {
			paginControlsCallBackListener.loadimggridview(url, imageView);
		}
	}

	public interface IPaginControlsCallBackListener {
		void loadimggridview(String url, ImageView imageView);
	}
}
