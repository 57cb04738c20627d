/*
 * Application subclass that acts as the process-wide hub. onCreate stores it in the static
 * application field and sets up sharing, crash handling, the database, image loading and a network
 * listener. It also starts a background task that stores upload server settings and news column
 * ids. Login state lives partly in memory (userEntity, userHasLogin) and partly in shared
 * preferences (id, nick name, head image, password), and initUserInfo derives the flag from the
 * stored values. Activities register themselves so exitApp can finish them. Code using getInstance
 * or fields filled in onCreate needs onCreate to have run.
 */
package net.dravator.temple.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.text.TextUtils;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.controller.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.soexample.socialize.SocializeConfigDemo;
import com.dravator.des.DESUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import net.drarivel.temp.network.NetWorkStatusBroadCast;
import net.dravator.async.ICallBackAsyncTaskLister;
import net.dravator.async.RequestAsyncTask;
import net.dravator.temple.communits.ImageLoaderUtils;
import net.dravator.temple.communits.LoginUnits;
import net.dravator.temple.communits.NetWorkUtil;
import net.dravator.temple.crash.CrashHandler;
import net.dravator.temple.database.tools.BaseDAO;
import net.dravator.temple.entity.CommentObject;
import net.dravator.temple.entity.FTPEntity;
import net.dravator.temple.entity.ParamEntity;
import net.dravator.temple.entity.UserEntity;
import net.dravator.temple.entity.ZiXunColEntity;
import net.dravator.temple.file.tools.SharedPreferencesDao;
import net.dravator.temple.webdataoper.dao.BusinessProcessing;

public class App extends Application
{
	/**
	 * This is set as the very first step of onCreate and is null before that, so getInstance
	 * returns null until then.
	 */
	public static App application = null;
	/**
	 * Width and height are the screen size in pixels, read from the default display in onCreate.
	 */
	public int width;
	public int height;

	public String getStrJson()
	{
		return strJson;
	}

	public void setStrJson(String strJson)
	{
		this.strJson = strJson;
	}

	public UserEntity getUserEntity()
	{
		return userEntity;
	}

	/**
	 * The order is: mark the user logged in, save the password, then save id, account name and
	 * head image. userEntity must be non-null, or the last line throws after the flag and password
	 * are already stored.
	 */
	public void setUserEntity(UserEntity userEntity, String pwd)
	{
		this.userEntity = userEntity;
		setUserHasLogin(true);
		SharedPreferencesDao.saveUsePwd(application, pwd);
		getInstance().saveUserInfo(userEntity.getId(), userEntity.getUiAccount(), userEntity.getUiHeadImg());
	}

	/**
	 * 友盟分享
	 */
	private UMSocialService controller = null;

	public UMSocialService getController()
	{
		return controller;
	}

	public void setController(UMSocialService controller)
	{
		this.controller = controller;
	}

	public static App getInstance()
	{
		return application;
	}

	public WindowManager.LayoutParams getMywmParams()
	{
		return wmParams;
	}

	private UserEntity userEntity = null;

	private RequestAsyncTask asyncTask = null;

	/**
	 * onPreExecute and onPostExecute do nothing and doInBackground returns null, so the only
	 * results of this callback are the preference writes and the hashMap entries.
	 */
	public class ICallBackAsyncTaskListerEvent implements ICallBackAsyncTaskLister
	{
		public List<Object> doInBackground(int currentPage)
		{
			String uploadpic = SharedPreferencesDao.getUpLoadValues(application, "50001");
			String uploadvideo = SharedPreferencesDao.getUpLoadValues(application, "50002");
			String uploadhelp = SharedPreferencesDao.getUpLoadValues(application, "50003");
			long oldrequesttime = SharedPreferencesDao.getFTPRequestTime(application);
			long currenttime = System.currentTimeMillis();
			boolean hasrequeststatis = false;
			// A day is 24*60*60*1000 = 86,400,000 ms, which fits in an int. For example, a last
			// fetch 90,000,000 ms ago sets the refresh flag.
			if ((currenttime - oldrequesttime) >= (1 * 24 * 60 * 60 * 1000))
			{
				hasrequeststatis = true;
			}
			// The fetch runs when any of the three stored values is empty or missing, or when the
			// last fetch is a day or more old.
			if (TextUtils.isEmpty(uploadpic) || TextUtils.isEmpty(uploadvideo) || TextUtils.isEmpty(uploadhelp)
					|| hasrequeststatis == true)
			{
				CommentObject commentObject = BusinessProcessing.getIns().getwsGetFtpMessage();
				if (commentObject != null)
				{
					List<Object> list = commentObject.getData();
					if (list != null && list.size() > 0)
					{
						for (int i = 0; i < list.size(); i++)
						{
							FTPEntity ftpEntity = (FTPEntity) list.get(i);
							// Each entry is decrypted and saved on its own, so a failing entry is
							// printed and skipped while the rest are still saved.
							try
							{
								SharedPreferencesDao.saveUploadValues(application,
										DESUtils.decryptDES(ftpEntity.getFtpAddress(), "YOUR_DES_KEY"),
										ftpEntity.getFtpCode());
							} catch (Exception e)
							{
								e.printStackTrace();
							}
						}
					}
					// The time is saved whenever the response object is non-null, even when its
					// list was empty or some entries failed, so the next age-based fetch waits
					// another day.
					SharedPreferencesDao.saveFTPRequestTime(application, System.currentTimeMillis());
				}
			}

			// Column ids are fetched on every start, whatever the branch above decided.
			CommentObject commentObject = BusinessProcessing.getIns().getwsGetNewsClassify();
			if (commentObject != null)
			{
				List<Object> listDatas = commentObject.getData();
				if (listDatas != null && listDatas.size() > 0)
				{
					for (int i = 0; i < listDatas.size(); i++)
					{
						ZiXunColEntity columnEntity = (ZiXunColEntity) listDatas.get(i);
						// Entries are keyed by column type, so a duplicate type keeps the id of
						// the later entry.
						hashMap.put(columnEntity.getClaType(), columnEntity.getId());
					}
				}
			}

			return null;
		}

		public void onPreExecute(int currentPage)
		{
		}

		public void onPostExecute(List<Object> listDatas, int currentPage)
		{
		}
	}

	private String strJson = "";

	/**
	 * This map is filled by the background task, so it can still be empty if read soon after
	 * start.
	 */
	public HashMap<String, String> hashMap = new HashMap<String, String>();

	@Override
	public void onCreate()
	{
		super.onCreate();
		// This must come first, because the preference helpers and the background task use the
		// static application field.
		application = this;
		autoCheckUpdateStatus = true;
		havaNetWork = NetWorkUtil.netWorkConnection(this);
		// Both calls use the same descriptor and request type. DOUBAN and RENREN are then removed
		// from the stored controller's platforms.
		UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL)
				.setGlobalConfig(SocializeConfigDemo.getSocialConfig(this));
		controller = UMServiceFactory.getUMSocialService("com.umeng.share", RequestType.SOCIAL);
		controller.getConfig().removePlatform(SHARE_MEDIA.DOUBAN);
		controller.getConfig().removePlatform(SHARE_MEDIA.RENREN);
		asyncTask = new RequestAsyncTask(this);
		asyncTask.setCallBackAsyncTaskLister(new ICallBackAsyncTaskListerEvent());
		asyncTask.executeLoadData();

		CrashHandler crashHandler = CrashHandler.getInstance();
		// 注册crashHandler
		crashHandler.init(getApplicationContext());

		// onCreate runs on the main thread, so this handler is bound to that thread's looper.
		handler = new Handler();

		baseDAO = BaseDAO.getStance(this);
		sqLiteDatabase = baseDAO.openDB();

		imageLoaderUtils = new ImageLoaderUtils(this);
		initUserInfo();
		WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		width = wm.getDefaultDisplay().getWidth();
		height = wm.getDefaultDisplay().getHeight();

		// Auto login needs both a stored id and a stored password, and it passes the stored nick
		// name as the account. exitUser clears the id, which stops this on the next start.
		if (!TextUtils.isEmpty(getUid()) && !TextUtils.isEmpty(getPwd()))
			LoginUnits.getIns().doLogin(application, getUNickName(), getPwd(), null);

		ParamEntity paramEntity = getParamEntity();
		// The param entity is turned into JSON once and kept in strJson for getStrJson.
		String strJson = new Gson().toJson(paramEntity);
		setStrJson(strJson);
		initImageLoader(this);

		workStatusBroadCast = new NetWorkStatusBroadCast(this);
		workStatusBroadCast.registerNetworkBroadCast(new NetWorkStatusBroadCast.INetWorkStateListener() {
			public void hasNetWork(boolean _hasNetwork)
			{
				if (isEnter)
				{
				}
			}
		});
	}

	public static Handler handler = null;

	public void addActivityInstance(Activity activity)
	{
		alActivities.add(activity);
	}

	public void removeActivityInstance(Activity activity)
	{
		alActivities.remove(activity);
	}

	private ArrayList<Activity> alActivities = new ArrayList<Activity>();

	public void exitApp()
	{
		// remove(i--) keeps i on the same index after the list shifts left, so the next activity
		// is not skipped. Null entries are left in the list.
		for (int i = 0; i < alActivities.size(); i++)
		{
			Activity activity = alActivities.get(i);
			if (null != activity)
			{
				alActivities.remove(i--);
				activity.finish();
			}
		}
		setEnter(false);
		System.exit(0);
		onTerminate();
	}

	public boolean m_bKeyRight = true;

	@Override
	public void onTerminate()
	{
		super.onTerminate();
		try
		{
			// Errors while closing are swallowed so termination continues.
			if (baseDAO != null)
				baseDAO.closeDB();
		} catch (Exception e)
		{
		}
	}

	private boolean isEnter = false;

	private ImageLoaderUtils imageLoaderUtils = null;

	public ImageLoaderUtils getImageLoaderUtils()
	{
		return imageLoaderUtils;
	}

	public boolean isEnter()
	{
		return isEnter;
	}

	public SQLiteDatabase getSqLiteDatabase()
	{
		return sqLiteDatabase;
	}

	private SQLiteDatabase sqLiteDatabase;
	private BaseDAO baseDAO = null;
	private boolean autoCheckUpdateStatus = true;

	public void setEnter(boolean isEnter)
	{
		this.isEnter = isEnter;
	}

	public boolean isAutoCheckUpdateStatus()
	{
		return autoCheckUpdateStatus;
	}

	public void setAutoCheckUpdateStatus(boolean autoCheckUpdateStatus)
	{
		this.autoCheckUpdateStatus = autoCheckUpdateStatus;
	}

	public static String TAG = "tag";

	/**
	 * 
	 * 保存用户信息
	 * 
	 * @param uid
	 * @param uname
	 * @param headimg
	 */
	public void saveUserInfo(String uid, String uname, String headimg)
	{
		SharedPreferencesDao.saveUserId(application, uid);
		SharedPreferencesDao.saveUserNickName(application, uname);
		SharedPreferencesDao.saveUserHeadImg(application, headimg);
		setUserHasLogin(true);
	}

	public String getUid()
	{
		return SharedPreferencesDao.getUserId(application);
	}

	public String getPwd()
	{
		return SharedPreferencesDao.getUserPwd(application);
	}

	public String getHeadImg()
	{
		return SharedPreferencesDao.getUserHeadImg(application);
	}

	public String getUNickName()
	{
		return SharedPreferencesDao.getUserNickName(application);
	}

	// 用户登录状态
	private boolean userHasLogin = false;

	public boolean isUserHasLogin()
	{
		return userHasLogin;
	}

	public void setUserHasLogin(boolean userHasLogin)
	{
		this.userHasLogin = userHasLogin;
	}

	public void initUserInfo()
	{
		// The user counts as logged in only when both a stored id and a stored nick name are
		// non-empty.
		if (TextUtils.isEmpty(getUid()) || TextUtils.isEmpty(getUNickName()))
			setUserHasLogin(false);
		else
			setUserHasLogin(true);
	}

	public void exitUser()
	{
		// saveUserInfo sets the flag to true, so the false must come after it. The stored password
		// is left unchanged.
		saveUserInfo("", "", "");
		setUserHasLogin(false);
	}

	private WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
	private ParamEntity paramEntity = null;
	private NetWorkStatusBroadCast workStatusBroadCast = null;

	public ParamEntity getParamEntity()
	{
		// The entity is built on the first call and reused afterwards.
		if (paramEntity == null)
			paramEntity = ParamEntity.getInstent(this);
		return paramEntity;
	}

	private boolean havaNetWork = false;

	public boolean isHavaNetWork()
	{
		return havaNetWork;
	}

	public void setHavaNetWork(boolean havaNetWork)
	{
		this.havaNetWork = havaNetWork;
		// workStatusBroadCast is created in onCreate, so calling this earlier throws
		// NullPointerException.
		workStatusBroadCast.sendNetorkBroadCast(havaNetWork);
	}

	public void addWXPlatform(String sharetext, Context context)
	{
		String sharecontext = sharetext;
		String appId = "YOUR_WX_APP_ID";
		String contentUrl = "";
		// The text is trimmed and then every space is removed, so " a b " becomes "ab".
		sharecontext = sharecontext.trim().replace(" ", "");
		getInstance().getController().getConfig().supportWXPlatform(context, appId, contentUrl);
		getInstance().getController().setShareContent(sharecontext);

		getInstance().getController().getConfig().supportWXCirclePlatform(context, appId, contentUrl);
		// context must be an Activity, or this cast throws ClassCastException.
		getInstance().getController().openShare((Activity) context, false);
	}

	/**
	 * 
	 * 初始化ImageLoader
	 * 
	 * @param context
	 */
	public void initImageLoader(Context context)
	{

		// This configuration tuning is custom. You can tune every option, you may tune some of them,
		// or you can create default configuration by
		// ImageLoaderConfiguration.createDefault(this);
		// method.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory()
				.discCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO).enableLogging()
				.build();
		// Initialize ImageLoader with configuration.
		ImageLoader.getInstance().init(config);
	}

}
