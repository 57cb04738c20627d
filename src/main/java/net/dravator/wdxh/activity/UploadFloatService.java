/*
 * Shows a draggable floating progress window over other apps while a post's files upload, then
 * submits the post and stops itself. The caller stores the post through setUploadDate before
 * starting the service, because onCreate reads those static fields at once. A video post uploads
 * one file; other posts upload their images one after another, each success starting the next.
 * Every upload callback goes through the handler, which updates the window on its own thread.
 * After the last file, the remote paths joined with '|' are sent with the post through the async
 * task, whose result shows a toast and stops the service.
 */
package net.dravator.wdxh.activity;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import net.dravator.async.ICallBackAsyncTaskLister;
import net.dravator.async.RequestAsyncTask;
import net.dravator.temple.app.App;
import net.dravator.temple.dialog.ToastView;
import net.dravator.temple.entity.CommentObject;
import net.dravator.temple.ftp.upload.UploadManager;
import net.dravator.temple.webdataoper.dao.BusinessProcessing;

/**
 * 上传悬浮窗服务
 */
public class UploadFloatService extends Service
{
	WindowManager wm = null;
	View view;
	WindowManager.LayoutParams wmParams = null;
	/**
	 * These are static so setUploadDate can fill them before the service exists; ondestoryData
	 * clears them, so each start needs a fresh setUploadDate call.
	 */
	private static String videoPath = "";
	private static ArrayList<String> uploadimgs = null;
	private static String uploadtype = "";
	private static String title = "";
	private static String typeId = "";
	private static String content = "";

	TextView tvuploadpercent;
	private TextView tvuploadstatus = null;
	ImageView iv;
	int state;
	/**
	 * Raw screen point of the last press, compared with the release point in showImg to tell a tap
	 * from a drag.
	 */
	private float StartX;
	private float StartY;
	private float x;
	private float y;
	/**
	 * Press offset inside the view, subtracted from the raw point so the window keeps the same
	 * spot under the finger.
	 */
	private float mTouchStartX;
	private float mTouchStartY;
	ImageView ivloading;
	private AnimationDrawable frameAnim;
	private RequestAsyncTask asyncTask = null; // 异步任务
	/**
	 * Grows by one remote path plus '|' for each successful file; the handler trims the last '|'
	 * before the post is sent.
	 */
	private String uploadurlString = ""; // 上传文件到服务器后的地址

	@Override
	public void onCreate()
	{
		Log.d("FloatService", "onCreate");
		super.onCreate();
		view = LayoutInflater.from(this).inflate(R.layout.upload_float_window_layout, null);
		tvuploadpercent = (TextView) view.findViewById(R.id.tvuploadpercent);
		iv = (ImageView) view.findViewById(R.id.img2);
		ivloading = (ImageView) view.findViewById(R.id.ivloading);
		tvuploadstatus = (TextView) view.findViewById(R.id.tvuploadstatus);
		iv.setVisibility(View.GONE);
		frameAnim = (AnimationDrawable) getResources().getDrawable(R.anim.upload_anim);
		ivloading.setImageDrawable(frameAnim);
		
		asyncTask = new RequestAsyncTask(this);
		asyncTask.setCallBackAsyncTaskLister(new CallBackAsyncTaskListerEvent());
		
		visible();
		// The type is a String, so it is compared with the strings "30008"/"30007".
		if (!uploadtype.equals("30008") && !uploadtype.equals("30007"))
		{
			createView();
		}
		else if (uploadimgs != null && uploadimgs.size() != 0)
		{
			createView();
		}
		// Runs even when no window was added, so a 30008/30007 post without images goes straight
		// to the post request.
		uploadDataMethod();
	}
	
	/**
	 * 上传 第一张图片或者视频
	 *
	 * @return void
	 */
	public void uploadDataMethod()
	{
		if (uploadtype.equals("50002"))
		{
			// Type 50002 uploads only videoPath, reported as position 0.
			upload(videoPath, 0);
		}
		// 图文 图集
		else
		{
			if (uploadimgs != null && uploadimgs.size() > 0)
			{
				upload(uploadimgs.get(0), 0);
			}
			else
			{
				// With no images, the post is sent at once with an empty path string.
				asyncTask.executeLoadData();
			}
		}
	}
	
	/**
	 * 初始化创建悬浮窗布局 -- createView
	 * 
	 * @return void
	 */
	private void createView()
	{
		wm = (WindowManager) getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		// The params object comes from the App instance, so these settings and later drag
		// positions are written into it.
		wmParams = App.getInstance().getMywmParams();
		wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
		// Not focusable, so keys and focus stay with the window underneath while the float shows.
		wmParams.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
		wmParams.gravity = Gravity.LEFT | Gravity.TOP;
		// Starts at the right screen edge, a third of the way down.
		wmParams.x = App.getInstance().width;
		wmParams.y = App.getInstance().height / 3;
		// 设置悬浮窗口长宽数据
		wmParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
		wmParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
		wmParams.format = PixelFormat.RGBA_8888;
		wm.addView(view, wmParams);
		/* viewA：点击监听触摸移动 */
		view.setOnTouchListener(new View.OnTouchListener()
		{
			@Override
			public boolean onTouch(View v, MotionEvent event)
			{
				x = event.getRawX();
				y = event.getRawY() - 25; // 25是系统状态栏的高度
				Log.i("currP", "currX" + x + "====currY" + y);
				switch (event.getAction())
				{
					case MotionEvent.ACTION_DOWN: // 按下
					{
						state = 0;
						StartX = x;
						StartY = y;
						mTouchStartX = event.getX();
						mTouchStartY = event.getY();
						Log.i("startP", "startX" + mTouchStartX + "====startY" + mTouchStartY);
						break;
					}
					case MotionEvent.ACTION_MOVE: // 移动
					{
						state = 2;
						updateViewPosition(false);
						break;
					}
					case MotionEvent.ACTION_UP: // 抬起
					{
						state = 1;
						updateViewPosition(true);
						showImg();//悬浮窗图标的变化
						mTouchStartY = mTouchStartX = 0;
						break;
					}
				}
				return true;
			}
		});
		//提示框叉号（取消）
		iv.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The handler does nothing for -1; stopping the upload and the service ends the
				// work, and onDestroy removes the window.
				handler.sendEmptyMessage(-1);				
				UploadManager.getInstance().stopUpload();
				Intent intent = new Intent();
				intent.setClass(UploadFloatService.this, UploadFloatService.class);
				stopService(intent);
			}
		});
	}
	/**
	 * 轻点悬浮窗时切换取消按钮的显示
	 *
	 * @return void
	 */
	public void showImg()
	{
		// A release within 1.5 px of the press on both axes counts as a tap and shows the cancel
		// button; any release while the button shows, tap or drag, hides it again.
		if (Math.abs(x - StartX) < 1.5 && Math.abs(y - StartY) < 1.5 && iv.isShown() == false)
		{
			iv.setVisibility(View.VISIBLE);
		}
		else if (iv.isShown() == true)
		{
			iv.setVisibility(View.GONE);
		}
	}
	
	/**
	 * 提交数据  和  请求接口所需要的 参数
	 *
	 * @param videoPath		视频地址
	 * @param uploadimgs	图集
	 * @param uploadtype	上传稿件的类型
	 * @param title			标题
	 * @param content		文字内容
	 * @param typeId		标识
	 * @return void
	 */
	public static void setUploadDate(String videoPath, ArrayList<String> uploadimgs, String uploadtype, String title, String content, String typeId)
	{
		UploadFloatService.videoPath = videoPath;
		UploadFloatService.uploadimgs = uploadimgs;
		UploadFloatService.uploadtype = uploadtype;
		UploadFloatService.title = title;
		UploadFloatService.content = content;
		UploadFloatService.typeId = typeId;
	}
	
	/**
	 * 销毁成员变量  设置null   为了 GC回收避免内存溢出
	 */
	public void ondestoryData()
	{
		videoPath = null;
		uploadimgs = null;
		uploadtype = null;
		title = null;
		content = null;
		System.gc();		
	}
	
	/**
	 * 上传文件到服务器
	 * 
	 * @param uploadurl 上传的文件路径
	 * @param position	当前上传第几张图片
	 * @return void
	 */
	public void upload(final String uploadurl, final int position)
	{
		UploadManager.getInstance().uploadVideoFile(uploadurl, new UploadManager.UploadCallBack()
		{
			@Override
			public void callBack(boolean isSuccess, String remotePath, int percent)
			{
				// A non-success report keeps arg2 at 0, so even a clamped 100 there cannot trigger
				// the post request.
				if(percent > 100)
				{
					percent = 100;
				}
				Message msg = handler.obtainMessage();
				msg.arg1 = position;
				if (isSuccess)
				{
					msg.what = 100;
					// On success the next image upload starts before this message is sent; with
					// three images, what is 100 three times but arg2 is 1 only for position 2.
					uploadurlString += remotePath + "|";
					if (!uploadtype.equals("50002"))
					{
						// 上传图集
						int index = position + 1;
						if (index < uploadimgs.size())
						{
							upload(uploadimgs.get(index), index);
						}
						else
						{
							msg.arg2 = 1;
						}
					}
					else
					{
						msg.arg2 = 1;
					}
				}
				else
				{
					msg.what = percent;
				}
				handler.sendMessage(msg);
			}
		}, uploadtype);
	}
	
	/**
	 * 刷新界面 数据
	 */
	public void dataRefresh(String percent, int position)
	{
		tvuploadpercent.setText(percent);
		if (uploadtype.equals("50002"))
		{
			tvuploadstatus.setText("正在上传视频");
		}
		else
		{
			if (uploadimgs != null && uploadimgs.size() > 1)
			{
				// Position is zero-based, so position 1 shows as image 2.
				tvuploadstatus.setText("上传第" + (position + 1) + "张图片");
			}
			else
			{
				tvuploadstatus.setText("正在上传图片");
			}
		}
	}
	
	/**
	 * 更新窗口视图
	 *
	 * @param isUp 是否抬起
	 * @return void
	 */
	private void updateViewPosition(boolean isUp)
	{
		// 更新浮动窗口位置参数 
		try
		{
			if(isUp)
			{
				// On release the window snaps to the nearer edge: with width 1080, a release at
				// 600 is not below 540, so x becomes 1080.
				int scoll_x = (int)(x - mTouchStartX);
				if(scoll_x < App.getInstance().width / 2)
				{
					wmParams.x = 0;
				}
				else
				{
					wmParams.x = App.getInstance().width;
				}
			}
			else
			{
				wmParams.x = (int) (x - mTouchStartX);
			}		
			// y is applied as is on release; only x snaps.
			wmParams.y = (int) (y - mTouchStartY);
			wm.updateViewLayout(view, wmParams); // 刷新显示
		}
		catch(Exception e)
		{
			
		}
	}
	
	@Override
	public void onStart(Intent intent, int startId)
	{
		Log.d("FloatService", "onStart");
		this.setForeground(true);
		super.onStart(intent, startId);
	}

	
	@Override
	public void onDestroy()
	{
		// Types "30008"/"30007" remove the view only when images were supplied (onCreate added it
		// only then); every other type always removes it, so a help post without a picture leaves
		// no window on screen.
		if (uploadtype.equals("30008") || uploadtype.equals("30007"))
		{
			if (uploadimgs != null && uploadimgs.size() != 0)
			{
				wm.removeView(view);
			}
		}
		else
		{			
			wm.removeView(view);
		}
		gone();
		ondestoryData();	
		super.onDestroy();
	}
	
	@Override
	public IBinder onBind(Intent intent)
	{
		return null;
	}
	
	public void visible() 
	{
		// Starts the frame animation only if it is stopped; gone() does the reverse in onDestroy.
		if (frameAnim != null && !frameAnim.isRunning())
		{
			frameAnim.start();
		}
	}

	public void gone()
	{
		if (frameAnim != null && frameAnim.isRunning()) 
		{
			frameAnim.stop();
		}
	}

	private Handler handler = new Handler(new Handler.Callback()
	{
		@Override
		public boolean handleMessage(Message msg)
		{
			try
			{
				int what = msg.what;
				// -1 comes from the cancel button and changes nothing here.
				if (what == -1) // 上传失败或取消
				{
					
				}
				else
				{
					// 上传新文件
					int progress = msg.what;
					int position = msg.arg1;
					int uploadTag = msg.arg2; // 上传标记，是否已完成上传 0-未完成 1-完成
					dataRefresh(progress + "%", position);
					
					if(wm!= null)
					{
						// wm is set only by createView, so this step is skipped when no window was
						// added.
						wm.updateViewLayout(view, wmParams);
					}

					// 完成上传，请求接口
					if (progress == 100 && uploadTag == 1)
					{
						// For example, 'a|b|' becomes 'a|b', and an empty string is left alone.
						if (!TextUtils.isEmpty(uploadurlString))
						{
							String lastChar = uploadurlString.substring(uploadurlString.length() - 1, uploadurlString.length());
							if (lastChar.equals("|"))
							{
								uploadurlString = uploadurlString.substring(0, uploadurlString.length() - 1);
							}
						}
						
						asyncTask.executeLoadData();
					}
				}
			}
			catch(Exception e)
			{
				
			}			
			return false;
		}
	});
	
	/**
	 * 上传文件，请求接口  view 监听 CallBackAsyncTaskListerEvent
	 */
	public class CallBackAsyncTaskListerEvent implements ICallBackAsyncTaskLister
	{
		@Override
		public void onPreExecute(int currentPage)
		{
		}

		@Override
		public List<Object> doInBackground(int currentPage)
		{
			List<Object> listObject = new ArrayList<Object>();
			// Sends the post with the joined remote paths; a null response gives an empty list.
			CommentObject entity = BusinessProcessing.getIns().getwsSetCastMessage(title, content, uploadtype, uploadurlString, "wsSetCastMessage", typeId);
			if (entity != null)
			{
				listObject.add(entity);
			}
			return listObject;
		}

		@Override
		public void onPostExecute(List<Object> listDatas, int currentPage)
		{
			if (listDatas != null && listDatas.size() > 0)
			{
				CommentObject responseEntity = (CommentObject) listDatas.get(0);
				String str = "发布";
				// Success means a status equal to 'success' ignoring case; any other status or a
				// null entry shows the failure toast, and an empty list shows none.
				if (responseEntity != null && "success".equalsIgnoreCase(responseEntity.getStatus()))
				{
					ToastView.showToast(str + "成功! " + "请等待审核...");
				}
				else
				{
					ToastView.showToast(str + "失败!");
				}
			}
			// The service stops whatever the result, and onDestroy then removes the window and
			// clears the static post data.
			Intent intent = new Intent();
			intent.setClass(UploadFloatService.this, UploadFloatService.class);
			stopService(intent);
		}
	}
}
