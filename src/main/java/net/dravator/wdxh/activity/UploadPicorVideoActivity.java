/*
 * Lets the user pick an upload column, write a title and body, attach pictures or one video, and
 * hand them to a background upload service. On creation the widgets are wired and a task loads the
 * column list. Its result preselects the column named by the launching tag and opens the column
 * popup. Media picked through GetSysMedia comes back in onActivityResult, which scales, rotates
 * and caches images or size-checks videos, then adds them to the grid adapter. Submitting
 * validates the inputs, requires login, passes the adapter's files and the column's casType and
 * typeId to UploadFloatService, starts it and closes the screen.
 */
package net.dravator.wdxh.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.dravator.async.ICallBackAsyncTaskLister;
import net.dravator.async.RequestAsyncTask;
import net.dravator.mediaplayer.XhMmMediaPlayerActivity;
import net.dravator.temple.adapter.UploadChooseColumnAdapter;
import net.dravator.temple.adapter.UploadPicOrVideoAdapter;
import net.dravator.temple.app.App;
import net.dravator.temple.communits.EditCanInputNumber;
import net.dravator.temple.communits.GetFileAllSizeUnits;
import net.dravator.temple.communits.SoftKeyboardManager;
import net.dravator.temple.communits.UploadPopupWindow;
import net.dravator.temple.communits.VideoFirstBitmap;
import net.dravator.temple.dialog.ToastView;
import net.dravator.temple.dialog.UploadDialogUtil;
import net.dravator.temple.entity.CommentObject;
import net.dravator.temple.entity.UploadColumnEntity;
import net.dravator.temple.entity.UploadEntity;
import net.dravator.temple.media.BitmapRotateUtil;
import net.dravator.temple.media.BitmapScaleUtil;
import net.dravator.temple.media.FileCache;
import net.dravator.temple.media.GetSysMedia;
import net.dravator.temple.webdataoper.dao.BusinessProcessing;
import net.dravator.temple.widget.ResizeLayout;
import net.dravator.widget.pagingcontrols.GrapeGridview;

/**
 * 上传
 */
public class UploadPicorVideoActivity extends BaseActivity implements
		View.OnClickListener, ResizeLayout.OnResizeListener, UploadPicOrVideoAdapter.IPlayerListener,
		UploadPopupWindow.IPopuWindowCallBackListener {

	private ImageButton ibtnaddbaoliaopic = null;

	private ImageButton ibtnjianpan = null;

	private LinearLayout rladdpic_layout = null;
	
	private EditText etbaoliaoInput = null;
	
	private EditText etbaoliaoInputcontent = null;
	
	private GetSysMedia getSysMedia = null;
	UploadDialogUtil alertDialogUtil = null;
	View view = null;
	TextView tvcurrentpro = null;
	ImageButton btncancelUpload = null;
	/**
	 * Path of the most recently chosen media file; for images it is replaced by the cached copy
	 * once the image has been processed.
	 */
	String filePath = "";
	Bitmap uplodBitmap = null;
	RequestAsyncTask requestDataAsyncTask = null;
	ResizeLayout resview = null;
	RelativeLayout rlcommenttitle = null;
	String title = "";
	String casType = "";// 请求的接口栏目类型
	/**
	 * Id of the selected column, sent with the upload alongside casType. Both are set together
	 * when the column list loads and when the popup selection changes.
	 */
	String typeId = "";
	GrapeGridview grapeGridview = null;
	UploadPicOrVideoAdapter uploadPicOrVideoAdapter = null;
	ArrayList<Object> arrayList = new ArrayList<Object>();
	ImageButton ibtnaddbaosend = null;
	TextView  tvvideolimmit = null;
	TextView tvcaninputText = null;

	private LinearLayout llloading = null;

	private TextView tvchooseInfo = null;
	private UploadPopupWindow uploadPopupWindow = null;
	private UploadChooseColumnAdapter chooseColumnAdapter = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.baoliao_activity);
		initWidget();
	}

	/**
	 * Starts this screen with a title for the header and a tag that onPostExecute matches against
	 * each column's type to preselect that column. The slide animation is applied to the calling
	 * activity.
	 */
	public static void launcher(Activity activity, String title, String tag) {
		Intent intent = new Intent(activity, UploadPicorVideoActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("tag", tag); // the column type to start on
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
	}

	@Override
	public void initWidget() {
		super.initWidget();
		tvchooseInfo = (TextView) findViewById(R.id.tvchooseInfo);
		tvchooseInfo.setOnClickListener(this);
		
		llloading = (LinearLayout) findViewById(R.id.llloading);
		tvcaninputText = (TextView) findViewById(R.id.tvcaninputText);
		tvvideolimmit = (TextView) findViewById(R.id.tvvideolimmit);
		ibtnaddbaosend = (ImageButton) findViewById(R.id.ibtnaddbaosend);
		ibtnaddbaosend.setOnClickListener(this);
		etbaoliaoInputcontent = (EditText) findViewById(R.id.etbaoliaoInputcontent);
		etbaoliaoInput = (EditText) findViewById(R.id.etbaoliaoInput);
		// The counter limits the body to 140 and the title to 20. Both report into the same
		// tvcaninputText, so it shows the count for whichever field changed last.
		etbaoliaoInputcontent.addTextChangedListener(new EditCanInputNumber(140,new EditCanInputNumber.IEditCanInputNumberListener() {
			@Override
			public void caninput(int number) {
				tvcaninputText.setText(number+"/140");
			}
		}));
		etbaoliaoInput.addTextChangedListener(new EditCanInputNumber(20,new EditCanInputNumber.IEditCanInputNumberListener() {
			@Override
			public void caninput(int number) {
				tvcaninputText.setText(number+"/20");
			}
		}));
		uploadPicOrVideoAdapter = new UploadPicOrVideoAdapter(this);
		uploadPicOrVideoAdapter.setPlayerListener(this);
		grapeGridview = (GrapeGridview) findViewById(R.id.uploadgridview);
		grapeGridview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		grapeGridview.setAdapter(uploadPicOrVideoAdapter);
		title = getIntent().getStringExtra("title");
		rlcommenttitle = (RelativeLayout) findViewById(R.id.rlcommenttitle);
		rlcommenttitle.setBackgroundResource(R.drawable.comment_bg_center_default);
		ibtnjianpan = (ImageButton) findViewById(R.id.ibtnjianpan);
		ibtnjianpan.setOnClickListener(this);
		resview = (ResizeLayout) findViewById(R.id.resview);
		resview.setOnResizeListener(this);
		// The column loader's callbacks live in RequestColumnEvent. The load is only started at
		// the end of this method, after every view those callbacks touch has been found.
		requestDataAsyncTask = new RequestAsyncTask(this);
		requestDataAsyncTask.setCallBackAsyncTaskLister(new RequestColumnEvent());
		// Inflated without a parent; only its progress text and cancel button are kept as fields.
		view = getLayoutInflater().inflate(R.layout.mysitupload_layout, null);
		tvcurrentpro = (TextView) view.findViewById(R.id.tvcurrentpro);
		btncancelUpload = (ImageButton) view.findViewById(R.id.btncancelUpload);
		btncancelUpload.setOnClickListener(this);
		getSysMedia = new GetSysMedia(this);
		rladdpic_layout = (LinearLayout) findViewById(R.id.rladdpic_layout);
		ibtnaddbaoliaopic = (ImageButton) findViewById(R.id.ibtnaddbaoliaopic);
		ibtnaddbaoliaopic.setOnClickListener(this);
		
		ibtnRight.setVisibility(View.GONE);
		ibtnRight.setOnClickListener(this);
		ibtnLeft.setBackgroundResource(R.xml.godetail_back_click);
		tvShowTitleValue.setText(title);
		tvShowTitleValue.setTextColor(getResources().getColor(R.color.black));
		ibtnLeft.setOnClickListener(this);
		
		// casType is still empty at this point, so the video hint starts hidden. onPostExecute and
		// getSelect update it once a column is known.
		if (!casType.equals("50002")) {
			tvvideolimmit.setVisibility(View.GONE);
		}else {
			tvvideolimmit.setVisibility(View.VISIBLE);
		}
		requestDataAsyncTask.executeLoadData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Column type 50002 opens the video picker; every other type opens the picture picker.
		case R.id.ibtnaddbaoliaopic:if (!casType.equals("50002")) {
						getSysMedia.showDialog();
					} else {
						getSysMedia.showVideoDialog();
					}
			break;
		case R.id.ibtnjianpan:SoftKeyboardManager.getStance().hidenSoftKeyboard(this,
						etbaoliaoInput.getApplicationWindowToken());break;
		case R.id.ibtnaddbaosend:doSubmit();break;
		case R.id.tvchooseInfo:// 选择栏目dialog
			// uploadPopupWindow is only created in onPostExecute, so this depends on the column
			// list having loaded.
			uploadPopupWindow.showAsDropDown(tvchooseInfo, 0, 0);
			break;
		case R.id.ibtnLeft:finish();break;
		case R.id.ibtnRight:doSubmit();break;

		}
	}

	/**
	 * Runs only after getCheckInput passes. Without a login the user is sent to LoginActivity and
	 * the form stays open. With a login, the bottom layout is hidden before the upload data is
	 * handed over.
	 */
	public void doSubmit(){
		if (getCheckInput()) {
			if (App.getInstance().isUserHasLogin()) {
				rladdpic_layout.setVisibility(View.GONE);
				List<Object> list = uploadPicOrVideoAdapter.getAlObjects();
				if (!casType.equals("50002")) {
					ArrayList<String> imageUrlist = new ArrayList<String>();
					for (int i = 0; i < list.size(); i++) {
						// Every adapter item is cast to UploadEntity. For picture columns only the
						// image paths are collected.
						UploadEntity entity = (UploadEntity) list.get(i);
						imageUrlist.add(entity.getImageurl());
					}
					UploadFloatService.setUploadDate("", imageUrlist, casType,
							etbaoliaoInput.getText().toString().trim(),
							etbaoliaoInputcontent.getText().toString().trim(), typeId);
				} else {
					// getCheckInput guarantees at least one item for column 50002, so the first
					// entry is the video. Its videourl is sent with no image list.
					UploadEntity entity = (UploadEntity) list.get(0);
					UploadFloatService.setUploadDate(entity.getVideourl(), null,
							casType, etbaoliaoInput.getText().toString().trim(),
							etbaoliaoInputcontent.getText().toString().trim(), typeId);
				}
				// The data is stored through the static setUploadDate before the service starts.
				// The activity then finishes without waiting for the upload.
				Intent intent = new Intent(this, UploadFloatService.class);
				startService(intent);
				ToastView.showToast("已进入后台上传!");
				finish();
			} else {
				LoginActivity.launcher(this);
			}
		}
	}
	
	/**
	 * Checks run in order: column, then title, then content, then a video column's video. Only the
	 * first missing item is toasted.
	 */
	public boolean getCheckInput() {
		boolean result = false;
		if (TextUtils.isEmpty(casType)) {
			ToastView.showToast("请选择栏目");
		} else if (TextUtils.isEmpty(etbaoliaoInput.getText().toString())) {
			ToastView.showToast("请输入标题");
		} else if (TextUtils.isEmpty(etbaoliaoInputcontent.getText().toString())) {
			ToastView.showToast("请输入内容");
		} else if (casType.equals("50002") && uploadPicOrVideoAdapter.getAlObjects().isEmpty()) {
			ToastView.showToast("请选择视频");
		} else {
			result = true;
		}
		return result;
	}
	
	/**
	 * 处理底部添加图片布局是否显示
	 */
	public boolean initBottomView(boolean isback) {
		// Returns true only when it hid a visible bottom layout. When the layout is already
		// hidden, isback true closes the screen and isback false shows the layout again.
		boolean result = false;
		if (rladdpic_layout.getVisibility() == View.GONE) {
			if (isback) {
				finish();
			} else {
				rladdpic_layout.setVisibility(View.VISIBLE);
			}
		} else {
			result = true;
			rladdpic_layout.setVisibility(View.GONE);
		}
		return result;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Canceled picks are ignored. When GetSysMedia returns no path, the pending cached image
		// path is used instead. That path is then cleared so the next result does not reuse it.
		if (resultCode != RESULT_CANCELED) {
			filePath = getSysMedia.onActivityResult(requestCode, resultCode, data);
			if (TextUtils.isEmpty(filePath)) {
				filePath = getSysMedia.getCurCacheImage();
				getSysMedia.setCurCacheImage("");
			}
			if (!"50002".equals(casType)) {
				if (!TextUtils.isEmpty(filePath)) {
					// The image is scaled, rotated by checkBitmapAngleToAdjust and written to
					// cache. filePath then points at the cached copy, which is what gets uploaded.
					uplodBitmap = BitmapScaleUtil.scaleBitmap(filePath, this);
					if (uplodBitmap != null) {
						uplodBitmap = BitmapRotateUtil.checkBitmapAngleToAdjust(filePath, uplodBitmap);
						filePath = FileCache.getIns().bitmapSaveToCache(uplodBitmap, filePath);
						int width = uplodBitmap.getWidth();
						int height = uplodBitmap.getHeight();
						System.out.println("您选择图片的大小是:width----"+ width);
						System.out.println("您选择图片的大小是:height----"+ height);
						// Column 50003 holds a single picture, so the adapter is cleared before
						// the new entity is added.
						if (casType.equals("50003")) {
							uploadPicOrVideoAdapter.clear();
							UploadEntity entity = new UploadEntity();
							entity.setImageurl(filePath);
							entity.setBitmap(uplodBitmap);
							// Tag 0 is set on picture entries and tag 1 on video entries.
							entity.setTag("0");
							arrayList.add(entity);
							uploadPicOrVideoAdapter.addObject(entity, true);
						} else {
							// For other picture columns, when three items are held, the one at
							// index 2 is removed first and then the new picture is added.
							if (uploadPicOrVideoAdapter.getAlObjects().size() == 3) {
								uploadPicOrVideoAdapter.getAlObjects().remove(2);
							}
							UploadEntity entity = new UploadEntity();
							entity.setImageurl(filePath);
							entity.setBitmap(uplodBitmap);
							entity.setTag("0");
							arrayList.add(entity);
							uploadPicOrVideoAdapter.addObject(entity, true);
						}
					} else {
						ToastView.showToast("选择图片失败!");
					}
				}
			} else {
				// For video columns, the file is accepted if the size check passes or the result
				// code is 821. Its first-frame thumbnail becomes the grid image, and the adapter
				// is cleared first so only this video is held.
				boolean check = GetFileAllSizeUnits.getFileAllSizeUnits()
						.sizeInaccordancewith(filePath);
				if (check || resultCode == 821) {
					uplodBitmap = VideoFirstBitmap.createVideoThumbnail(filePath);
					uploadPicOrVideoAdapter.clear();
					UploadEntity entity = new UploadEntity();
					entity.setImageurl(filePath);
					entity.setVideourl(filePath);
					entity.setBitmap(uplodBitmap);
					entity.setTag("1");
					arrayList.add(entity);
					uploadPicOrVideoAdapter.addObject(entity, true);
				} else {
					ToastView.showToast("请选择小于10M的视频");
				}
			}
		}
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back closes the screen before the default key handling runs.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Created on the activity's thread. Message 0x000 shows the bottom add-picture layout and
	 * 0x001 hides it. Returning false lets the Handler's own handleMessage run as well.
	 */
	Handler handler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			if (msg.what == 0x000) {
				rladdpic_layout.setVisibility(View.VISIBLE);
			} else if (msg.what == 0x001) {
				rladdpic_layout.setVisibility(View.GONE);
			}
			return false;
		}
	});
	
	@Override
	public void OnResize(int w, int h, int oldw, int oldh) {
		// A taller view at the same width shows the bottom layout, and a shorter one hides it. The
		// hide skips the first layout pass, when the old size is 0x0. For example, going from
		// 720x700 to 720x1200 shows the layout, and going from 720x1200 to 720x700 hides it. Both
		// changes are queued on the handler, so they run after this callback returns.
		if (w == oldw && h > oldh) {
			handler.sendEmptyMessage(0x000);
		} else if (oldw != 0 && oldh != 0 && h < oldh) {
			handler.sendEmptyMessage(0x001);
		}
	}

	@Override
	public void player(UploadEntity entity) {
		// Opens the player with the entity's video path; a null entity is ignored.
		if (entity != null) {
			XhMmMediaPlayerActivity.luncher(this, entity.getVideourl(), "");
		}
	}

	public class RequestColumnEvent implements ICallBackAsyncTaskLister {

		@Override
		public void onPreExecute(int currentPage) {

		}

		@Override
		public List<Object> doInBackground(int currentPage) {

			// A null response yields a null list, which onPostExecute treats the same as an empty
			// one.
			CommentObject commentObject = BusinessProcessing.getIns()
					.wsGetUploadClassify();
			if (commentObject != null) {
				return commentObject.getData();
			}
			return null;
		}

		@Override
		public void onPostExecute(List<Object> listDatas, int currentPage) {
			llloading.setVisibility(View.GONE);
			tvchooseInfo.setVisibility(View.VISIBLE);
			// The column of the caller's tag is preselected, else the first. With a null or
			// empty list, casType stays empty and getCheckInput blocks submission.
			if (null != listDatas && listDatas.size() > 0) {
				UploadColumnEntity columnEntity = (UploadColumnEntity) listDatas.get(0);
				// The loop does not stop at a match, so when several columns share the tag, the
				// last one wins. A missing tag extra matches none, which leaves the first column
				// selected.
				for (Object column : listDatas) {
					if (((UploadColumnEntity) column).getClaType().equals(getIntent().getStringExtra("tag"))) {
						columnEntity = (UploadColumnEntity) column;
					}
				}
				tvchooseInfo.setText(columnEntity.getClaTitle());
				typeId = columnEntity.getId();
				casType = columnEntity.getClaType();
				tvvideolimmit.setVisibility(casType.equals("50002") ? View.VISIBLE : View.GONE);
			}
			// The adapter and popup are built even when the list is null or empty. The popup opens
			// right away so the user can confirm or change the column.
			chooseColumnAdapter = new UploadChooseColumnAdapter(UploadPicorVideoActivity.this);
			chooseColumnAdapter.setList(listDatas, true);
			uploadPopupWindow = new UploadPopupWindow(UploadPicorVideoActivity.this, chooseColumnAdapter);
			uploadPopupWindow.setBackListener(UploadPicorVideoActivity.this);
			uploadPopupWindow.showAsDropDown(tvchooseInfo, 0, 0);
		}
	}

	@Override
	public void getSelect(UploadColumnEntity entity) {
		// Selecting a column from the popup replaces the title, typeId and casType, and shows the
		// video hint for a video column only. A null selection is ignored.
		if (entity != null) {
			tvchooseInfo.setText(entity.getClaTitle());
			typeId  = entity.getId();
			casType = entity.getClaType();
			tvvideolimmit.setVisibility(casType.equals("50002") ? View.VISIBLE : View.GONE);
		}
	}
}
