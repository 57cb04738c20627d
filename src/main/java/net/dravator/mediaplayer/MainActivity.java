/*
 * Hands off at startup to the media player screen with a video URL and the title "测试", without
 * setting any layout of its own.
 */
package net.dravator.mediaplayer;

import android.app.Activity;
import android.os.Bundle;

public class MainActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		XhMmMediaPlayerActivity.luncher(this, "http://203.0.113.27:8001/media/dsj/hfhwfw_1.mp4","测试");
	}



}
