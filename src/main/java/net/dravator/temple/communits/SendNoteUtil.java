/*
 * Lazily created singleton that opens the SMS composer with msg prefilled as the body and no
 * recipient, using an ACTION_SENDTO intent on a bare smsto: URI.
 */
package net.dravator.temple.communits;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public class SendNoteUtil {
	private static SendNoteUtil	sendNoteUtil;

	private SendNoteUtil() {
	}

	public static SendNoteUtil getStance() {
		if (sendNoteUtil == null) {
			sendNoteUtil = new SendNoteUtil();
		}
		return sendNoteUtil;
	}
	public void sendMessage(String msg ,Context context){
			Uri uri = Uri.parse("smsto:");
			Intent intent = new Intent(Intent.ACTION_SENDTO , uri);
			intent.putExtra("sms_body", msg);
			context.startActivity(intent);
	}
}
