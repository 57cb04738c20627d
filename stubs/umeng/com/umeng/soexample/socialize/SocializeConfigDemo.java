package com.umeng.soexample.socialize;

import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.bean.SocializeConfig;

/**
 * Stand-in for the Umeng social SDK demo's SocializeConfigDemo: the share config the app starts
 * from, with the SDK's usual platforms.
 */
public class SocializeConfigDemo {

	public static SocializeConfig getSocialConfig(Context context) {
		SocializeConfig config = new SocializeConfig();
		config.setPlatforms(SHARE_MEDIA.SINA, SHARE_MEDIA.TENCENT, SHARE_MEDIA.QZONE, SHARE_MEDIA.DOUBAN,
				SHARE_MEDIA.RENREN);
		return config;
	}
}
