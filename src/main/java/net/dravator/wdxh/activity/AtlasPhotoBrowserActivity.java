/*
 * Browses the photos of one album page by page, with a title bar on top and collect and share
 * buttons below. launcher packs the album id, title, picture URL, comment count and share URL into
 * the intent, and onCreate reads them back. onCreate then inflates both bars into the base
 * browser, shows the saved state and starts RequestAsyncTask; its doInBackground fetches the album
 * by id, and onPostExecute hands the photos to the base adapter. onPageSelected records the
 * current index for sharing, and a touch listener on the pager turns edge swipes into closing the
 * browser or opening the comments.
 */
package net.dravator.wdxh.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.photo.ui.PhotoBrowserBaseActivity;

import java.util.List;

import net.dravator.async.ICallBackAsyncTaskLister;
import net.dravator.async.RequestAsyncTask;
import net.dravator.temple.app.App;
import net.dravator.temple.communits.PendingTransitionUtil;
import net.dravator.temple.database.service.CollectionServices;
import net.dravator.temple.dialog.ToastView;
import net.dravator.temple.entity.CollectionEntity;
import net.dravator.temple.entity.CommentObject;
import net.dravator.temple.webdataoper.dao.BusinessProcessing;
import net.dravator.wdxh.R;

public class AtlasPhotoBrowserActivity extends PhotoBrowserBaseActivity
		implements View.OnClickListener, ICallBackAsyncTaskLister {
	ImageButton ibtnLeft = null;
	Button btnRight = null;
	String id = "";
	RequestAsyncTask requestDataAsyncTask = null;
	String commentcount = "";
	String alts_title = "";
	String alts_picurl = "";
	View headView;
	int position = 0;

	public static void launcher(Context context, String id,
			String alts_title, String alts_picurl, String commentcount,
			boolean isintoZixun,String shareurl) {
		Intent intent = new Intent(context, AtlasPhotoBrowserActivity.class);
		intent.putExtra("id", id);
		intent.putExtra("alts_title", alts_title);
		intent.putExtra("alts_picurl", alts_picurl);
		intent.putExtra("commentcount", commentcount);
		intent.putExtra("shareurl", shareurl);
		// With isintoZixun the animation is handed to PendingTransitionUtil before starting;
		// otherwise it is applied right after startActivity, which requires context to be an
		// Activity or the cast throws ClassCastException.
		if (isintoZixun) {
			PendingTransitionUtil.setLayout(R.anim.push_left_in,
					R.anim.push_left_out);
			context.startActivity(intent);
			    } else {
			context.startActivity(intent);
			((Activity) context).overridePendingTransition(R.anim.push_left_in,
					R.anim.push_left_out);
		}

	}

	@Override
	protected void onPageSelected(int index) {
		// Stored so the share button reads the photo that is currently on screen.
		position = index;
		
	
	}

	@Override
	protected void onPageScrolled(int index, float offset, int positon) {
		
	}

	@Override
	protected void onCreate() {
		shareurl = getIntent().getStringExtra("shareurl");
		id = getIntent().getStringExtra("id");
		alts_title = this.getIntent().getStringExtra("alts_title");
		alts_picurl = this.getIntent().getStringExtra("alts_picurl");
		commentcount = this.getIntent().getStringExtra("commentcount");
		onTouch();
		App.getInstance().addActivityInstance(this);
		requestDataAsyncTask = new RequestAsyncTask(this);
		requestDataAsyncTask.setCallBackAsyncTaskLister(this);
		// Inflated with a null parent, so the root's layout attributes in the XML get no parent to
		// apply them until addViewheadview and addViewfootview attach the bars.
		headView = LayoutInflater.from(this).inflate(
				R.layout.commonatlas_title, null);
		ibtnLeft = (ImageButton) headView.findViewById(R.id.ibtnLeft);
		btnRight = (Button) headView.findViewById(R.id.btnRight);
		ibtnLeft.setOnClickListener(this);
		btnRight.setOnClickListener(this);

		footView = LayoutInflater.from(this).inflate(
				R.layout.commonatlas_bottom_layout, null);
		ibtnatlasCollection = (ImageButton) footView
				.findViewById(R.id.ibtnatlasCollection);
		ibtnatlasShare = (ImageButton) footView
				.findViewById(R.id.ibtnatlasShare);

		ibtnatlasCollection.setOnClickListener(this);
		ibtnatlasShare.setOnClickListener(this);

		addViewheadview(headView);
		addViewfootview(footView);
		// Runs after footView is bound, since it sets the collect button's icon.
		initCollection();
		// The right-hand button shows the count followed by a fixed suffix, and opens the comments
		// when tapped.
		btnRight.setText(commentcount + "评论");
		// Starts the album request; the browser stays empty until onPostExecute receives photos.
		requestDataAsyncTask.executeLoadData();
	}

	@Override
	protected void loadImageBitmap(String url, ImageView imageview) {
		App.getInstance()
				.getImageLoaderUtils()
				.display(url, imageview, R.drawable.pri_browser_default);

	}

	@Override
	protected void recycleBitmap(String url) {

	}

	private int touchSlop;
	String create_date = "";
	String shareurl="";
	public void onTouch() {
		// touchSlop is the platform's minimum distance, in pixels, for a movement to count as a
		// drag.
		touchSlop = ViewConfiguration.get(this).getScaledTouchSlop();
		prictureBrowseViewPager.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch (event.getAction()) {
				case MotionEvent.ACTION_MOVE:

					break;
				case MotionEvent.ACTION_UP:
					// Distance runs from the pager's recorded down point to the lift point. With
					// touchSlop 16, a finger that goes down at x 100 and lifts at x 140 moves 40
					// to the right, which closes the browser on the first photo; the same move
					// leftward on the last photo opens the comments instead.
					float downX = prictureBrowseViewPager.getDownX();
					float x = event.getX();
					float xcha = Math.abs(x - downX);
					if (touchSlop < xcha && x > downX
							&& prictureBrowseViewPager.getCurrentItem() == 0) {
						finish();
						break;
					}
					if (touchSlop < xcha
							&& x < downX
							&& prictureBrowseViewPager.getCurrentItem() == prictureBrowseViewPager
									.getAdapter().getCount() - 1) {
						NewsCommentActivity.launcher(
								AtlasPhotoBrowserActivity.this, alts_title, id,
								create_date, "30003");
					}
					break;
				}
				// Returning false lets the pager still process the event, so normal paging keeps
				// working alongside the edge gestures.
				return false;
			}
		});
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
		case R.id.btnRight:
			// 跳入评论界面
			NewsCommentActivity.launcher(AtlasPhotoBrowserActivity.this,
					alts_title, id, create_date, "30003");
			break;
		case R.id.ibtnatlasShare:
			// Sharing needs a photo at the current index with a non-empty image URL. The shared
			// text itself carries the album title, the share URL and the app download URL, with
			// all spaces removed.
			if (getPhotoEntity(position) != null) {
				String imagePath = getPhotoEntity(position).getNiImgUrl();
				if (!TextUtils.isEmpty(imagePath)) {
					String share="%1$s,%2$s分享自我的西湖 客户端,更多精彩请下载%3$s";
					String shareTest=String.format(share, alts_title,shareurl,getString(R.string.download_appUrl)).replace(" ", "").trim();
					App.getInstance().addWXPlatform(
							shareTest,this);
				}
			}
			break;
		case R.id.ibtnatlasCollection:
			doCollection();
			break;
		}
	}

	@Override
	public void onPreExecute(int currentPage) {
	}

	@Override
	public List<Object> doInBackground(int currentPage) {
		// Page 0 is always requested; the currentPage argument is not used.
		CommentObject commentObject = BusinessProcessing.getIns().getwsGetAtlas(
				0, id);
		return commentObject != null ? commentObject.getData() : null;
	}

	@Override
	public void onPostExecute(List<Object> listDatas, int currentPage) {
		// A null or empty reply leaves the browser as it was.
		if (listDatas != null && listDatas.size() > 0) {
			super.setAdapter(listDatas);
		}
	}

	ImageButton ibtnatlasCollection = null;
	ImageButton ibtnatlasShare = null;
	View footView = null;

	/**
	 * Toggles this album in the saved collection; type "1" marks album entries. If the album is
	 * already saved it is removed by id and type, otherwise it is added. The icon changes only when the
	 * storage call reports success.
	 */
	public void doCollection() {

		// Only the add branch uses this entity; removal goes by id and type alone.
		CollectionEntity entity = new CollectionEntity();
		entity.setId(id);
		entity.setTitle(alts_title);
		entity.setImgUrl(alts_picurl);
		entity.setType("1");
		boolean iscollecion = CollectionServices.getInstence().isCollection(id,
				"1");
		if (iscollecion) {
			boolean deletestatus = CollectionServices.getInstence()
					.delCollectionInfo(id, "1");
			if (deletestatus) {
				ibtnatlasCollection
						.setBackgroundResource(R.drawable.atlas_default_collection);
				ToastView.showToast(R.string.collection_cancel);
			} else {
				ToastView.showToast(R.string.collection_cancelerror);
			}
		} else {
			boolean addstatus = CollectionServices.getInstence().addCollect(
					entity);
			if (addstatus) {
				ibtnatlasCollection.setBackgroundResource(R.drawable.atlas_pressed_collection);
				ToastView.showToast(R.string.collection_success_add);
			} else {
				ToastView.showToast(R.string.collection_success_adderror);
			}
		}

	}

	public void initCollection() {
		boolean iscollecion = CollectionServices.getInstence().isCollection(id,
				"1");
		// Only the saved state is set here; the unsaved icon comes from the layout.
		if (iscollecion) {
			ibtnatlasCollection
					.setBackgroundResource(R.drawable.atlas_pressed_collection);
		}
	}

	@Override
	public void finish() {
		super.finish();
		// An enter animation of 0 and the push-right-out exit animation replace the default
		// transition.
		overridePendingTransition(0, R.anim.push_right_out);
	}

	@Override
	protected void onDestroy() {
		// Unregisters before the framework teardown, matching the addActivityInstance call in
		// onCreate.
		App.getInstance().removeActivityInstance(this);
		super.onDestroy();
	}
}
