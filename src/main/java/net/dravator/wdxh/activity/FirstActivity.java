/*
 * Starts the app, then routes the user and closes itself. It initializes the push MessageManager
 * first. If the intent carries any extras, it opens NewsContentActivity with the id and attribute.
 * Otherwise it opens the start page. luancher builds such an intent from a Context.
 */
package net.dravator.wdxh.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.igexin.slavesdk.MessageManager;

public class FirstActivity extends BaseActivity {

    String id = "";
    String attribute = "";

    Bundle bundle = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        MessageManager.getInstance().initialize(this);
        bundle = getIntent().getExtras();
        // Any extras bundle takes the news path, even one lacking "id"; the missing keys then read
        // as null.
        if (bundle != null) {
            id = bundle.getString("id");
            attribute = bundle.getString("attribute");
            NewsContentActivity.launcher(this, id, attribute, true, "0");
        } else {
            StartpageActivity.launcher(this);
        }
        finish();
    }

    public static void luancher(Context context, String id, String attribute) {
        Intent intent = new Intent(context, FirstActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("attribute", attribute);
        context.startActivity(intent);
    }
}
