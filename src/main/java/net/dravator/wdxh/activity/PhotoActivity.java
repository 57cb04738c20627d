/*
 * Shows one image, given as a URL in the intent, inside the shared photo browser. onCreate
 * inflates a title bar and a footer, hides the footer, the bottom info and the right button, then
 * starts RequestAsyncTask. Its doInBackground wraps the URL in a single PhotoEntity, and
 * onPostExecute passes that one-item list to the browser's adapter. The activity registers itself
 * with App when created and unregisters in onDestroy.
 */
package net.dravator.wdxh.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.photo.ui.PhotoBrowserBaseActivity;
import com.photo.ui.PhotoEntity;

import java.util.ArrayList;
import java.util.List;

import net.dravator.async.ICallBackAsyncTaskLister;
import net.dravator.async.RequestAsyncTask;
import net.dravator.temple.app.App;

/*
 * 单图集页面展示
 */
public class PhotoActivity extends PhotoBrowserBaseActivity implements
		View.OnClickListener, ICallBackAsyncTaskLister {

	View footView;
	ImageButton ibtndownloadphoto;

	View headView;

	ImageButton ibtnLeft = null;
	Button btnRight = null;
	String id = "";
	RequestAsyncTask requestDataAsyncTask = null;

	String commentcount = "";
	String alts_title = "";
	String alts_picurl = "";
	/**
	 * Index of the page last reported by onPageSelected.
	 */
	int position = 0;
	String create_date = "";
	String url = "";

	public static void launcher(Context context, String url) {
		Intent intent = new Intent(context, PhotoActivity.class);
		intent.putExtra("url", url);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
	}

	@Override
	protected void onPageSelected(int position) {
		this.position = position;
	}

	@Override
	protected void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

	}

	@Override
	protected void onCreate() {
		url = getIntent().getStringExtra("url");
		App.getInstance().addActivityInstance(this);
		requestDataAsyncTask = new RequestAsyncTask(this);
		requestDataAsyncTask.setCallBackAsyncTaskLister(this);
		headView = LayoutInflater.from(PhotoActivity.this).inflate(
				R.layout.commonatlas_title, null);
		ibtnLeft = (ImageButton) headView.findViewById(R.id.ibtnLeft);
		btnRight = (Button) headView.findViewById(R.id.btnRight);
		ibtnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);

		footView = LayoutInflater.from(PhotoActivity.this).inflate(
				R.layout.photo_simple_bottom_layout, null);
		ibtndownloadphoto = (ImageButton) footView
				.findViewById(R.id.ibtndownloadphoto);
		ibtndownloadphoto.setOnClickListener(this);

		addViewheadview(headView);
		addViewfootview(footView);
		footView.setVisibility(View.GONE);
		llbottominfo.setVisibility(View.GONE);
		btnRight.setVisibility(View.GONE);
		requestDataAsyncTask.executeLoadData();
	}

	@Override
	protected void loadImageBitmap(String url, ImageView iv) {
		App.getInstance().getImageLoaderUtils()
				.display(url, iv, R.drawable.pri_browser_default);
	}

	@Override
	protected void recycleBitmap(String imageUrl) {

	}

	@Override
	protected void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtnLeft:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onPreExecute(int currentPage) {

	}

	@Override
	public List<Object> doInBackground(int currentPage) {
		// Nothing is fetched: each call returns a list with one entry for the intent URL, whatever
		// currentPage is.
		PhotoEntity photoEntity = new PhotoEntity();
		photoEntity.setNiImgUrl(url);
		ArrayList<Object> list = new ArrayList<Object>();
		list.add(photoEntity);
		return list;
	}

	@Override
	public void onPostExecute(List<Object> listDatas, int currentPage) {
		// commentcount is never assigned in this class, so the button text stays empty.
		btnRight.setText(commentcount);
		// The browser adapter is set only when the list has at least one entry.
		if (listDatas != null && listDatas.size() > 0) {
			super.setAdapter(listDatas);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes with a slide-out transition, and the key is still passed to the superclass
		// afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			overridePendingTransition(0, R.anim.push_right_out);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onDestroy() {
		// The activity is removed from App's registry before the superclass tears it down.
		App.getInstance().removeActivityInstance(this);
		super.onDestroy();
	}

}
