/*
 * Shows the user's collection list and lets the user clear all of it after confirming in a dialog.
 * The right title button asks only when initClearButton finds items in collview's adapter;
 * confirming clears the data and reloads, and the list also reloads on each return to the screen
 * while collview is visible.
 */
package net.dravator.wdxh.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import net.dravator.temple.dialog.MsgBox;
import net.dravator.temple.widget.CollectionView;

public class CollectionActivity extends BaseActivity implements
		View.OnClickListener {
	CollectionView collview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.usercenter_activity);
		initWidget();
	}
	
	  public static void launcher(Activity context){
		  Intent in=new Intent(context,CollectionActivity.class);
		  context.startActivity(in);
		  context.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	  }

	@Override
	protected void onResume() {

		// collview is set in initWidget from onCreate, which runs before the first onResume.
		if (collview.getVisibility() == View.VISIBLE) {
			collview.loadDataView.startPullToRefresh();
		}

		super.onResume();
	}

	@Override
	public void initWidget() {
		super.initWidget();
		tvShowTitleValue.setText("我的收藏");
		collview = (CollectionView) findViewById(R.id.collview);
		ibtnLeft.setOnClickListener(this);
		ibtnRight.setOnClickListener(this);
		ibtnRight.setBackgroundResource(R.xml.clearall_click);

	}
 
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtnLeft:
			finish();
			break;
		case R.id.ibtnRight:
			editModelMethod();
			break;
		}
	}

	public void editModelMethod() {
		// With no items the tap does nothing, so the dialog never offers to clear an empty list.
		if (initClearButton()) {
			deleteAllCollection();
		} 

	}
	
	 /**
		 * 删除全部收藏
		 */
		public void deleteAllCollection() {
			MsgBox msgBox = new MsgBox();
			msgBox.setPositiveText(getString(R.string.delete_collection_clearall));
			msgBox.setNegativeText(getString(R.string.about_dialog_buttontwo));
			msgBox.setTitle(getString(R.string.about_dialog_title));
			msgBox.setMessage(getString(R.string.delete_all_collection_msg));
			msgBox.setPositiveListener(new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					collview.clearAllCollectionData();
					initClearButton();
					// Reloads so the view shows the cleared data.
					collview.loadDataView.startPullToRefresh();
				}
			});
			msgBox.setNegativeListener(new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
				}
			});
			msgBox.show(this);

		}

	public boolean initClearButton() {
		// True only when the adapter exists and its list is non-null with at least one item; a
		// null at either level counts as empty.
		if (collview.getCollectionAdapter() != null
				&& collview.getCollectionAdapter().getAlObjects() != null
				&& collview.getCollectionAdapter().getAlObjects().size() > 0) {
			return true;
		}

		return false;
	}

}
