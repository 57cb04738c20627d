package net.dravator.temple.communits;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens the system dialer for a "tel:..." uri; the user confirms the call there.
 */
public class CallPhoneUnits {

	public static void callPhone(Context context, String telUri) {
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse(telUri));
		context.startActivity(intent);
	}
}
