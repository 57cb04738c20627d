/*
 * Wraps a given view in a focusable PopupWindow that closes when the user touches outside it. The
 * constructor measures the view once, keeps its width and height, and sets up touch, focus and
 * outside handling before setting the content. showDropDownPopup toggles the window under an
 * anchor view, and dimisPopup closes it if it is showing. outAnimation only builds a fade-out; the
 * caller must apply it.
 */
package net.dravator.temple.communits;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.PopupWindow;

import net.dravator.wdxh.activity.R;

/**
 * 弹出框工具类
 * 
 */
public class PopupWindowTools {
    private PopupWindow popupWindow;
    private View contentView;
    /**
     * Measured size of the content view, taken once in the constructor and used to position the
     * popup.
     */
    private int rootHeight, rootWidth;
    private int rawX, rawY;

    /**
     * @param contentView
     *            要显示的视图
     * @param context
     *            上下文
     */
    public PopupWindowTools(View contentView, Context context) {
	this.contentView = contentView;
	popupWindow = new PopupWindow(context);
	// Outside touches close the popup and are consumed; all other touches pass through to the
	// window.
	popupWindow.setTouchInterceptor(new View.OnTouchListener() {

	    @Override
	    public boolean onTouch(View v, MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_OUTSIDE) {
		    if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		    }
		    return true;
		}
		return false;
	    }
	});
	// 测量弹出框的宽度和高度
	contentView.measure(ViewGroup.LayoutParams.WRAP_CONTENT,
		ViewGroup.LayoutParams.WRAP_CONTENT);
	rootWidth = contentView.getMeasuredWidth();
	rootHeight = contentView.getMeasuredHeight();
	// Gives the window a non-null background, which PopupWindow uses to handle outside touches and
	// the back key on some platforms.
	popupWindow.setBackgroundDrawable(new BitmapDrawable());
	popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
	popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

	popupWindow.setTouchable(true);
	popupWindow.setFocusable(true);
	popupWindow.setOutsideTouchable(true);
	popupWindow.setContentView(contentView);
    }

    /***
     * 
     * @param anchor
     *            要弹出popupwindow的view
     * @param parview
     *            textView所在的父亲容器 ，对于listView 这里不能为listView要为外部的单个基础view
     */
    private void showAtLocation(View anchor, View parview) {
	// Places the popup so it ends at the anchor's left edge and sits just below it. For example,
	// an anchor at (300,100) with height 40 and a popup 120 wide gives (180,140). Any exception is
	// swallowed, so nothing is shown.
	try {
	    int location[] = new int[2];
	    anchor.getLocationInWindow(location);
	    rawX = location[0] - rootWidth;
	    rawY = location[1] + anchor.getHeight();
	    popupWindow.showAtLocation(parview, Gravity.NO_GRAVITY, rawX, rawY);
	} catch (Exception e) {
	}
    }

    private void showAsDropDown(View anchor) {
	// Drops below the anchor, moved left by the first value of the pop_offx array resource.
	popupWindow.showAsDropDown(anchor, -anchor.getContext().getResources()
		.getIntArray(R.array.pop_offx)[0], 0);
    }

    public void showDropDownPopup(View anchor) {
	// Acts as a toggle: a second call on a showing popup closes it instead of showing it again.
	if (popupWindow.isShowing()) {
	    popupWindow.dismiss();
	} else {
	    showAsDropDown(anchor);
	}
    }

    // 消失popupwindow
    public void dimisPopup() {
	if (popupWindow != null && popupWindow.isShowing()) {
	    popupWindow.dismiss();
	}
    }

    // popupwindows的消失动画
    public Animation outAnimation() {
	// Fades from fully opaque to transparent over 200 ms, speeding up toward the end.
	Animation fadeOut = new AlphaAnimation(1.0f, 0.0f);

	fadeOut.setDuration(200);
	fadeOut.setInterpolator(new AccelerateInterpolator());

	return fadeOut;
    }
}
