/*
 * Lays out image entries in a two-column waterfall inside a MyScrollView, twenty entries per page.
 * loadData replaces the list, empties the columns and adds page 0. Each onBottom from the scroll
 * view adds the next page from the same list, which addList can extend. Every entry becomes an
 * inflated item sized to the column width with the entry's stated aspect ratio, and a tap on it
 * goes to the IPicFlowOnClickListener.
 */
package net.dravator.temple.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.dravator.temple.entity.ImagePullToEntity;
import net.dravator.wdxh.activity.R;

public class PictureFlowView extends LinearLayout implements MyScrollView.OnScrollListener {
	
	private IPicFlowOnClickListener flowOnClickListener = null;
	
	/**
	 * Column width in pixels: the display width divided by column_count, for example 720 / 2 =
	 * 360.
	 */
	private int itemWidth;
	private int column_count = 2; // 显示列数	
	private int page_count = 20;  // 每页数据条数
	/**
	 * Zero-based page index; loadData resets it to 0 and each onBottom raises it by one.
	 */
	private int current_page = 0; // 当前页数	
	private List<Object> imageentityList; // 图片集合	
	private LinearLayout waterfall_container;
	private ArrayList<LinearLayout> waterfall_items;
	private Display display;
	private Context mContext;
	private MyScrollView waterfall_scroll;
	
	
	public MyScrollView getWaterfall_scroll() {
		return waterfall_scroll;
	}

	public void setWaterfall_scroll(MyScrollView waterfall_scroll) {
		this.waterfall_scroll = waterfall_scroll;
	}

	public PictureFlowView(Context context) {
		super(context);
		mContext = context;
	}

	public PictureFlowView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext = context;
		initWidget(context);
	}
	
	public List<Object> getImageentityList() {
		return imageentityList;
	}

	public void setImageentityList(List<Object> imageentityList) {
		this.imageentityList = imageentityList;
	}

	public IPicFlowOnClickListener getFlowOnClickListener() {
		return flowOnClickListener;
	}
	
	public void addList(List<Object> list){
		imageentityList.addAll(list);
	}

	public void setFlowOnClickListener(IPicFlowOnClickListener flowOnClickListener) {
		this.flowOnClickListener = flowOnClickListener;
	}
  
	private void initWidget(Context context){
		LayoutInflater	inflater  = (LayoutInflater)  (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)) ;
		View layout = inflater.inflate(R.layout.pic_flow_layout, null);
		addView(layout);
		
		 // The context must be an Activity, both here and when the columns and items are created.
		 display = ((Activity)context).getWindowManager().getDefaultDisplay();
		 itemWidth = display.getWidth() / column_count;
		 waterfall_scroll = (MyScrollView)findViewById(R.id.waterfall_scroll);
		 LayoutInflater footerInflater = LayoutInflater.from(mContext);
		 View vFooterView = footerInflater.inflate(R.layout.pic_flow_itemlayout, null);
		 waterfall_scroll.addChild(vFooterView, 1);
		 waterfall_scroll.getView();
		 waterfall_scroll.setOnScrollListener(this);
		 waterfall_container = (LinearLayout) findViewById(R.id.waterfall_container);
		 waterfall_items = new ArrayList<LinearLayout>();
		// Builds one vertical LinearLayout per column, each exactly itemWidth wide, with 8 pixels
		// of side padding and 12 of top and bottom padding.
		for (int i = 0; i < column_count; i++) {
    		 LinearLayout itemLayout = new LinearLayout((Activity)context);
    		 LinearLayout.LayoutParams itemParam =  new LinearLayout.LayoutParams(itemWidth,
    	                    LinearLayout.LayoutParams.WRAP_CONTENT);
    		 itemLayout.setPadding(8, 12, 8, 12);
    	     itemLayout.setOrientation(LinearLayout.VERTICAL);
    	     itemLayout.setGravity(Gravity.CENTER);
    	     itemLayout.setLayoutParams(itemParam);
    	     waterfall_items.add(itemLayout);
    	     waterfall_container.addView(itemLayout);
    	}		
	}
	
	public void loadData(Context context , List<Object> list){
		setImageentityList(list);
		current_page = 0;
	    if(waterfall_items!=null && waterfall_items.size()>0)
	    {
		    for (int i=0; i<waterfall_items.size();i++)
		    {
		        LinearLayout linearLayout = waterfall_items.get(i);
		        linearLayout.removeAllViews();
		    }	
	    }
		AddItemToContainer(current_page, page_count , context);
	}
	
	
	
	// 添加数据项到容器里
	private void AddItemToContainer(int pageindex, int pagecount , Context context) {
		int j = 0;		
		int imagecount = imageentityList.size();
		// Covers list indexes from pageindex*pagecount up to the page end or the list size,
		// whichever is smaller. With 45 entries and 20 per page, page 2 covers 40 to 44 and page 3
		// adds nothing. j cycles through the columns starting from 0 at each call, so with two
		// columns entry 40 goes to column 0, entry 41 to column 1, and so on.
		for (int i = (pageindex * pagecount); i < ((pageindex + 1) * pagecount) && i < imagecount; j++, i++) {
			if (j  >= column_count) {
				j = 0;
			}
			ImagePullToEntity imagePullToEntity = (ImagePullToEntity) imageentityList.get(i);
			AddImage(imagePullToEntity, j , context);
		}		
	}

	
	// 添加图片到容器
	private void AddImage(ImagePullToEntity imagePullToEntity, int columnIndex , Context context) {
		View itemView = LayoutInflater.from((Activity) context).inflate(R.layout.waterfallitem, null);
		itemView.setOnClickListener(new OnGridItemClickEvent(imagePullToEntity)); 
		ImageView imageView = (ImageView) itemView.findViewById(R.id.waterfall_image);
		// The entry's WEIGHT and HEIGHT strings are parsed as the width and the height; a
		// non-numeric value throws NumberFormatException.
		init(Integer.valueOf(imagePullToEntity.getWEIGHT()), Integer.valueOf(imagePullToEntity.getHEIGHT()), imageView);
		TextView tvintroimg  = (TextView)itemView.findViewById(R.id.tvintroimg);
		tvintroimg.setText(imagePullToEntity.getATLAS_NAME());
		waterfall_items.get(columnIndex).addView(itemView);
	}
	
	public void init(Bitmap bitmap , ImageView imageView) {
		if (bitmap != null) {
			int width = bitmap.getWidth();
			int height = bitmap.getHeight();
			ViewGroup.LayoutParams lp = imageView.getLayoutParams();
			// Height follows the bitmap's aspect ratio at column width; a null bitmap changes
			// nothing.
			lp.height = itemWidth * height / width;
			imageView.setLayoutParams(lp);
			imageView.setImageBitmap(bitmap);
		}		
	}
	
	public void init(int w, int h , ImageView imageView) {
		ViewGroup.LayoutParams lp = imageView.getLayoutParams();
		// Integer arithmetic, multiplying first: an image stated as 400x600 in a 360-pixel column
		// gets 360 * 600 / 400 = 540. A w of zero throws ArithmeticException.
		lp.height = itemWidth * h / w;
		imageView.setLayoutParams(lp);
	}
	

	@Override
	public void onTop() {
		Log.d("LazyScroll", "Scroll to top");
	}
	
	
	@Override
	public void onScroll() {
		Log.d("LazyScroll", "Scroll");
	}
	

	@Override
	public void onBottom() {
		  // Adds the next page below the current items without clearing the columns.
		  current_page =current_page + 1;
		  AddItemToContainer(current_page, page_count , mContext);
	}

	
	public class OnGridItemClickEvent implements OnClickListener {
		
		ImagePullToEntity imagePullToEntity = null;
		
		public OnGridItemClickEvent(ImagePullToEntity imagePullToEntity) {
			this.imagePullToEntity = imagePullToEntity;
		}

		@Override
		public void onClick(View v) {
			flowOnClickListener.callBack(imagePullToEntity); 
		}
	}
	
	
	// 点击回调
	 public interface IPicFlowOnClickListener { 
	  	public void callBack(ImagePullToEntity imagePullToEntity); 
	  } 
	
	
	
	
}
