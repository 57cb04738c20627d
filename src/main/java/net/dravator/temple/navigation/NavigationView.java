/*
 * Shows the intro pages from app_navigation_layout over the screen and hides them when the start
 * button is pressed. The press animates the view out, hides it, resets the slider to its first
 * screen, and then tells the IUseAppListener, if one is set, that the user entered the app.
 */
package net.dravator.temple.navigation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import net.dravator.temple.communits.AnimationUtil;
import net.dravator.wdxh.activity.R;

public class NavigationView extends RelativeLayout {

	// 用于抽象该手势滑动的控件
	private SliderViewGroup sliderViewGroup = null;

	/**
	 * Inflates nothing, so the slider and start button exist only when the attribute constructor
	 * builds the view.
	 */
	public NavigationView(Context context) {
		super(context);
	}

	public NavigationView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWidget();
	}

	public void initvisvable() {

	}

	// 初始化引导页面，点击进入按钮后以动画方式隐藏
	public void initWidget() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(
				Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.app_navigation_layout, null);
		addView(view);
		// Searched after addView, so the slider is found inside the inflated layout.
		sliderViewGroup = (SliderViewGroup) findViewById(R.id.ScrollLayout);
		Button btnStartInto = (Button) view.findViewById(R.id.btnStartInto);
		btnStartInto.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				setAnimation(AnimationUtil.outAnimation());
				NavigationView.this.setVisibility(View.GONE);
				setCurrent();
				if (useAppListener != null) {
					useAppListener.startUseApp();
				}
			}
		});

	}

	private IUseAppListener useAppListener;

	public void setUseAppListener(IUseAppListener useAppListener) {
		this.useAppListener = useAppListener;
	}

	// 滑动页面回到第一屏
	public void setCurrent() {
		sliderViewGroup.setmCurScreen(0);
	}

	/**
	 * 当用户进入主页后的回调
	 */
	public interface IUseAppListener {

		/**
		 * startUseApp:当用户进入首页.
		 */
		public void startUseApp();
	}

	/**
	 * Only hides the view, with no animation, slider reset or listener call.
	 */
	public OnClickListener clickListener = new OnClickListener() {

		@Override
		public void onClick(View v) {
			NavigationView.this.setVisibility(View.GONE);
		}
	};
}
