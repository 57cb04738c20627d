/*
 * Binds the video recorder's callbacks: a finished recording returns its video URL to the caller,
 * a preview tap opens the player, and check errors show as a toast.
 */
package net.dravator.wdxh.activity;

import android.app.Activity;
import android.content.Intent;

import net.dravator.mediaplayer.XhMmMediaPlayerActivity;
import net.dravator.recodervideo.RecoderVideoActivity;
import net.dravator.temple.dialog.ToastView;

public class RecoderVideoImplActivity extends RecoderVideoActivity {

	public RecoderVideoImplActivity() {

	}

	@Override
	public void complete(String videourl, String imageurl) {
		Intent intent = new Intent();
		intent.putExtra("mediaurl", videourl);
		// The caller's onActivityResult sees result code 821 with the video under "mediaurl";
		// imageurl is not returned.
		setResult(821, intent);
		finish();
	}

	@Override
	public void videocompleteClick(String videourl) {
		XhMmMediaPlayerActivity.luncher(this, videourl, "");
	}

	@Override
	public void videocompleteError(String checkresult) {
		ToastView.showToast(checkresult, this);
	}

	@Override
	public void saveVideo(String videopath) {
	}

	@Override
	public void saveVideoError(String videopath) {
	}

	public static void launcher(Activity aty, int requestCode) {
		Intent intent = new Intent(aty, RecoderVideoImplActivity.class);
		// The caller gets its own requestCode back together with result code 821.
		aty.startActivityForResult(intent, requestCode);
		aty.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	@Override
	public void finish() {
		super.finish();
		// Every exit, including the one after complete, plays the slide-out transition.
		overridePendingTransition(0, R.anim.push_right_out);
	}
}
