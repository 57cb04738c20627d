/*
 * A loading panel that shows a progress state while content loads, or a tap-to-retry state when no
 * network is found at construction. A tap in the retry state switches the panel back to loading
 * and makes it unclickable, so repeat taps are ignored. It then calls canExecute on the registered
 * listener. visableNodate can be called again later to return the panel to the retry state.
 */
package net.dravator.temple.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import net.dravator.temple.communits.NetWorkUtil;
import net.dravator.wdxh.activity.R;

public class LoadingCommLayout extends LinearLayout {
	
	/**
	 * Starts true and is set to false by a tap; nothing in this class reads it.
	 */
	private boolean hasNetWorkStatus =true;
	
	private ICalBackWebViewHasNetWorkListener backWebViewHasNetWorkListener = null;
	

	

	public boolean isHasNetWorkStatus() {
		return hasNetWorkStatus;
	}

	public void setHasNetWorkStatus(boolean hasNetWorkStatus) {
		this.hasNetWorkStatus = hasNetWorkStatus;
	}

	
	
	public ICalBackWebViewHasNetWorkListener getBackWebViewHasNetWorkListener() {
		return backWebViewHasNetWorkListener;
	}

	public void setBackWebViewHasNetWorkListener(
			ICalBackWebViewHasNetWorkListener backWebViewHasNetWorkListener) {
		this.backWebViewHasNetWorkListener = backWebViewHasNetWorkListener;
	}



	public LoadingCommLayout(Context context) {
		super(context);
	}
	
	public LoadingCommLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
			initWidget(context);
			// The listener is registered before the clickable state is set, because
			// setOnClickListener makes the view clickable; the branch below then decides whether
			// taps are accepted.
			setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					setHasNetWorkStatus(false);
					setClickable(false);
					findViewById(R.id.ivanimview).setBackgroundResource(R.drawable.aizhoukou);
					findViewById(R.id.pull_to_load_progress).setVisibility(View.VISIBLE);
					((TextView)findViewById(R.id.tvhsowinfo)).setText("正在加载...");
					if(backWebViewHasNetWorkListener != null){
						backWebViewHasNetWorkListener.canExecute();
					}
				}
			});
			if(!NetWorkUtil.netWorkConnection(getContext())){
				visableNodate();
				setClickable(true);
			}else{
				setClickable(false);
			}
	        
	}
	
	public void initWidget(Context context){
		LayoutInflater	inflater  = (LayoutInflater)  (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)) ;
		View layout = inflater.inflate(R.layout.loading_comm_layout, null);
		addView(layout,new android.widget.LinearLayout.LayoutParams(android.widget.LinearLayout.LayoutParams.FILL_PARENT, android.widget.LinearLayout.LayoutParams.FILL_PARENT));
	}
	
    public void visible(){
    	this.setVisibility(View.VISIBLE);
    }
    
    public void gone(){
    	this.setVisibility(View.GONE);
    }
    
    public void visableNodate(){
    	findViewById(R.id.ivanimview).setBackgroundResource(R.drawable.nodata_default);
		findViewById(R.id.pull_to_load_progress).setVisibility(View.GONE);
    	((TextView)findViewById(R.id.tvhsowinfo)).setText("亲,点击我试试吧!");
    	// Makes the panel tappable again so the user can retry.
    	setClickable(true);
    }
    
    
       
	 public interface ICalBackWebViewHasNetWorkListener { 
		 public void canExecute(); 
	 } 
}
