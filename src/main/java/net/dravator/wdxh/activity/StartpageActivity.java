/*
 * Runs the splash screen. It shows a default image, then a cached start image if one exists. After
 * a fixed wait it either opens the main launcher page or, on first run, shows the newbie guide,
 * whose finish callback opens the launcher page. The waiting and image loading run in
 * InitDataAsyTask, which starts on the first resume, and a guide flag in shared preferences
 * decides the branch.
 */
package net.dravator.wdxh.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Process;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import net.dravator.temple.app.App;
import net.dravator.temple.communits.StartImageUnits;
import net.dravator.temple.file.tools.SharedPreferencesDao;
import net.dravator.temple.imgloading.LocalMemory;
import net.dravator.temple.navigation.NavigationView;

/**
 * 启动页-- activity
 */
public class StartpageActivity extends Activity implements  NavigationView.IUseAppListener 
{
	private NavigationView ngvView = null;
	private ImageView imageView;		// 启动图片
	private Bitmap startImgBitmap;
	private ImageView ivadvimg;
	private StartImageUnits startImageUnits;
	private InitDataAsyTask initDataAsyTask = null;
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// Window features must be requested before any content is set, so these calls come before
		// setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		
		super.onCreate(savedInstanceState);
		setContentView(R.layout.start_page_activity);
		ngvView = (NavigationView)findViewById(R.id.ngvView);
		ivadvimg = (ImageView)findViewById(R.id.ivadvimg);
        ngvView.initvisvable();
		ngvView.setUseAppListener(this);
		imageView = (ImageView)findViewById(R.id.ivStartImage);
		App mApp = App.getInstance();
		mApp.addActivityInstance(this);
		mApp.setAutoCheckUpdateStatus(true);
		startImageUnits = new StartImageUnits(this);
		// Prepares the start image; the task later reads its stored path through getoldPath.
		startImageUnits.executeStartImage();
	}
	
	public static void launcher(Context context)
	{
		Intent intent = new Intent();
		intent.setClass(context, StartpageActivity.class);
		context.startActivity(intent);
	}
	
	/**
	 * 重写onResume后台执行加载数据
	 */
	protected void onResume()
	{
		// Only the first resume starts the task: it runs on while the splash is left, and a second
		// one would take the guide flag the first saved and enter the app over the guide.
		if (initDataAsyTask == null) {
			initDataAsyTask = new InitDataAsyTask();
			initDataAsyTask.execute();
		}
		super.onResume();
	};
	
	/**
	 * 进入主页
	 */
	public void intoApp()
	{
		// The splash finishes before the launcher starts, and the slide animation is applied right
		// after startActivity so it covers this switch.
		finish();
		Intent intent = new Intent();
		intent.setClass(this, LauncherActivity.class);
		startActivity(intent);
		overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}
	
	/**
	 * 实现返回键监听
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) 
	{
		if (keyCode == KeyEvent.KEYCODE_BACK)
		{
			// While the guide shows, Back is consumed so the guide must be finished; otherwise
			// Back ends the whole process, not just this page.
			if (ngvView.getVisibility() == View.VISIBLE)
				return true;

			Process.killProcess(Process.myPid());
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 子类可重写此方法进行Activity销毁时处理的相关事件
	 *
	 * @return void
	 */
	@Override
	protected void onDestroy()
	{
		// Pairs with addActivityInstance in onCreate so the app's activity registry drops this
		// splash.
		App.getInstance().removeActivityInstance(this);
		super.onDestroy();	
	}
	
	/**
	 * 关闭延导页,进入主页--IUseAppListener
	 *
	 * @return void
	 */
	@Override
	public void startUseApp()
	{
		intoApp();
	}
	
	/**
	 * 实现加载启动图片等信息
	 */
	public class InitDataAsyTask extends AsyncTask<String, Bitmap, String>
	{		
		@Override
		protected String doInBackground(String... params)
		{
			try
			{
				// The splash lasts 2 s with no cached image and 5 s with one: 2000 ms here plus
				// 3000 ms after the image is published.
				Thread.sleep(2000);
				if(startImageUnits != null)
				{
					String imagepath = startImageUnits.getoldPath();
					if(!TextUtils.isEmpty(imagepath))
					{
						Bitmap bitmap = LocalMemory.getLocalMemory().getLocalBitmap(imagepath);
						if(bitmap != null)
						{
							publishProgress(bitmap);
							Thread.sleep(3000);
						}
					}
				}
			}
			catch (InterruptedException e)
			{
				// An interrupted wait still returns, so onPostExecute runs and the splash moves
				// on.
				e.printStackTrace();
			}
			return "";
		}

		@Override
		protected void onProgressUpdate(Bitmap... values)
		{
			// Runs on the UI thread, so it can replace the default splash image with the cached
			// one and fade it in.
			startImgBitmap = values[0];
			if(startImgBitmap != null)
			{
				ivadvimg.setImageBitmap(startImgBitmap);
				imageView.setVisibility(View.GONE);
				ivadvimg.startAnimation(AnimationUtils.loadAnimation(StartpageActivity.this, R.anim.alphain));				
			}
			super.onProgressUpdate(values);
		}

		@Override
		protected void onPostExecute(String result)
		{
			super.onPostExecute(result);
			boolean isGuide = SharedPreferencesDao.getNewbieguide(StartpageActivity.this);
			if(!isGuide)
			{
				// 第一次打开应用，执行引导 新手导航页
				SharedPreferencesDao.saveNewbieguide(StartpageActivity.this, "1");
				ngvView.setVisibility(View.VISIBLE);
				ivadvimg.setVisibility(View.GONE);
				imageView.setVisibility(View.GONE);
			}
			else
			{
				intoApp();
			}
		}
	}
}
