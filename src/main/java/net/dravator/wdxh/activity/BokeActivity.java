/*
 * Hub screen with an advert slider on top and two entries below that open PaikeWebPageActivity and
 * BokeMainPageActivity. launcher passes a title and an id. initWidget reads the id, registers this
 * activity as the slider's data, image and click listener, and starts the slider, which fetches
 * adverts through doInBackground, draws each with loading and reports taps to callback.
 */
package net.dravator.wdxh.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import java.util.List;

import net.dravator.temple.activity.skipto.ActivityToSkip;
import net.dravator.temple.app.App;
import net.dravator.temple.entity.CommentObject;
import net.dravator.temple.webdataoper.dao.BusinessProcessing;
import net.dravator.widget.largeslideing.IndexAvdEntity;
import net.dravator.widget.largeslideing.LargeSlideControl;
import net.dravator.wdxh.R;

public class BokeActivity extends BaseActivity implements View.OnClickListener,
		LargeSlideControl.ICallBackViewPageListener, LargeSlideControl.CallBackRequestWebDataListener,
		LargeSlideControl.CallBackViewPagerOnclickListener {

	RelativeLayout rlbokelayout;
	RelativeLayout rlpaikelayout;
	String title = "";
	String id = "";
	LargeSlideControl lsControl = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.boke_activity);
		initWidget();
	}

	public static void launcher(Activity activity, String title, String id) {
		Intent intent = new Intent(activity, BokeActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("id", id);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		// The id has to be read before lsControl.execute(), since doInBackground sends it to the
		// advert service.
		id = this.getIntent().getStringExtra("id");
		lsControl = (LargeSlideControl) findViewById(R.id.lsControl);
		lsControl.setCallBackRequestWebDataListener(this);
		lsControl.setCallBackViewPageListener(this);
		lsControl.setViewPagerOnclickListener(this);
		// The slider's caption is hidden, so only the images show.
		lsControl.getTxtAdvertTitle().setVisibility(View.GONE);
		lsControl.execute();
		title = this.getIntent().getStringExtra("title");
		ibtnRight.setVisibility(View.GONE);
		tvShowTitleValue.setText(title);
		rlpaikelayout = (RelativeLayout) findViewById(R.id.rlpaikelayout);
		rlbokelayout = (RelativeLayout) findViewById(R.id.rlbokelayout);
		rlpaikelayout.setOnClickListener(this);
		rlbokelayout.setOnClickListener(this);
		ibtnLeft.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rlpaikelayout:
			PaikeWebPageActivity.launcher(this, "拍客");
			break;
		case R.id.rlbokelayout:
			BokeMainPageActivity.launcher(this, "播客");
			break;
		case R.id.ibtnLeft:
			finish();
			break;
		}
	}

	@Override
	public void loading(String imageurl, ImageView image) {
		// big_load_default is shown in the slide until its image arrives.
		App.getInstance().getImageLoaderUtils()
				.display(imageurl, image, R.drawable.big_load_default);
	}

	@Override
	public List<Object> doInBackground() {

		CommentObject commentObject = BusinessProcessing.getIns()
				.getwsGetAdvert(id);
		return commentObject != null ? commentObject.getData() : null;
	}

	@Override
	public void onPostExecute() {
	}

	@Override
	public void callback(int index) {
		// index is the slider's page and is used directly as a position in the control's advert
		// list; a null entry is skipped, and any other entry is handed with this activity to
		// ActivityToSkip.
		IndexAvdEntity advEntity = (IndexAvdEntity) lsControl.getAlAdvertinfos().get(index);
		if (advEntity != null) {
			ActivityToSkip.activityforIndexAvdSkipTo(this, advEntity);
		}
	}

}
