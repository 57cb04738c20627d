/*
 * Routes a tapped paging entry or a home-page advertisement to the screen its type code selects.
 * activitySkipTo parses the entry's type as an integer and switches on it. It passes the entry's
 * id, title and link to the chosen screen's launcher, then applies a left-push transition.
 * activityforIndexAvdSkipTo compares the ad type as a string and opens either a web page or a
 * content screen.
 */
package net.dravator.temple.activity.skipto;

import android.app.Activity;

import net.dravator.pagingcontrols.units.PagingEntity;
import net.dravator.temple.app.App;
import net.dravator.wdxh.activity.BokeActivity;
import net.dravator.wdxh.activity.FriendCircleActivity;
import net.dravator.wdxh.activity.HelpActivity;
import net.dravator.wdxh.activity.InformationModelActivity;
import net.dravator.wdxh.activity.LifecircleActivity;
import net.dravator.wdxh.activity.LoginActivity;
import net.dravator.wdxh.activity.NewsColumnActivity;
import net.dravator.wdxh.activity.NewsContentActivity;
import net.dravator.wdxh.activity.NewsListActivity;
import net.dravator.wdxh.activity.R;
import net.dravator.wdxh.activity.WebPageActivity;
import net.dravator.wdxh.activity.WeiboRingActivity;
import net.dravator.widget.largeslideing.IndexAvdEntity;

public class ActivityToSkip {

	// activity页面跳转
	public static void activitySkipTo(Activity activity, PagingEntity entity) {
		// Integer.valueOf throws NumberFormatException when the type text is not a whole number,
		// so a non-numeric type stops the method before any screen opens.
		int valueNewsId = Integer.valueOf(entity.getClaType().toString());
		String newsId = entity.getId();
		String title = entity.getClaTitle();
		String linkUrl = entity.getClaLinkUrl();
		// Codes with no case fall to default and open nothing.
		switch (valueNewsId) {
		case 30001:// 资讯: news, pictures, video and specials as bottom tabs
			InformationModelActivity.launcher(activity, newsId, title);
			break;
		case 30002:
			NewsColumnActivity.launcher(activity, newsId, title, "30002");
			break;
		case 30004:
			NewsListActivity.launcher(activity, newsId, "30004", title);
			break;
		case 30006:
			NewsListActivity.launcher(activity, newsId, "30006", title);
			break;
		case 30007:
			NewsColumnActivity.launcher(activity, newsId, title, "30007");
			break;
		case 30008:
			NewsColumnActivity.launcher(activity, newsId, title, "30008");
			break;
		case 30009:// 博客圈
			BokeActivity.launcher(activity, title, newsId);
			break;
		case 30010:
			NewsColumnActivity.launcher(activity, newsId, title,
					"30010");
			break;
		case 30012:
			HelpActivity.launcher(activity, title);
			break;
		case 30013:
			NewsColumnActivity.launcher(activity, newsId, title, "30013");
			break;
		case 30014:// 微社区 (WebParams.WEIBO)
			WeiboRingActivity.launcher(activity, title, newsId);
			break;
		case 30015:
			// Only this web-page case passes the extra "1" argument; 30018 opens the same screen
			// without it.
			WebPageActivity.launcher(activity, title, linkUrl, "1");
			break;
		case 30016:// 生活圈
			LifecircleActivity.launcher(activity);
			break;
		case 30017:// 朋友圈
			// Without a logged-in user, the login screen opens instead of the friend circle.
			if (App.getInstance().isUserHasLogin()) {
				FriendCircleActivity.launcher(activity, title);
			} else {
				LoginActivity.launcher(activity);
			}
			break;
		case 30018:
			WebPageActivity.launcher(activity, title, linkUrl);
			break;
		default:
			break;
		}
		// Runs after every branch, including default, where nothing was launched.
		activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/*
	 * 社区首页 广告点击跳转
	 */
	public static void activityforIndexAvdSkipTo(Activity activity, IndexAvdEntity entity) {
		// Putting the constant first keeps a null ad type from throwing; any type other than these
		// two opens nothing.
		if ("10001".equals(entity.getAdvType())) {
			WebPageActivity.launcher(activity, entity.getAdvTitle(), entity.getAdvLink());
		} else if ("10002".equals(entity.getAdvType())) {
			NewsContentActivity.launcher(activity, entity.getProgId(), entity.getProgType(), false, "0");
		}
	}
}
