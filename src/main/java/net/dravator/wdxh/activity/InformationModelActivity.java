/*
 * Hosts four tabs (news, pictures, video and special reports) with a bottom bar that switches
 * between them. BaseActivityGroup's openView places the chosen child activity into the FrameLayout
 * that getContainer returns. onCreate opens the news tab without calling initBottomLayout, so on
 * first show the bar's highlight comes from the layout. Each tab click opens its child and then
 * repaints the bar through initBottomLayout with the tab's index. The news tab also broadcasts
 * "update_ui" before it reopens.
 */
package net.dravator.wdxh.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class InformationModelActivity extends BaseActivityGroup implements View.OnClickListener {
    private RelativeLayout rlnewslayout;

    private RelativeLayout rlpiclayout;

    private RelativeLayout rlvideolayout;

    private RelativeLayout rlsublayout;

    private ImageView ivnewsview;

    private ImageView ivtushuosview;

    private ImageView ivshipinview;

    private ImageView ivzhuantiview;

    /**
     * openView uses this container to hold the content of the selected tab; its id must match the
     * layout set in onCreate.
     */
    @Override
    protected FrameLayout getContainer() {
        return (FrameLayout) findViewById(R.id.newActivity);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.information_model_activity);

        rlnewslayout = (RelativeLayout) findViewById(R.id.rlnewslayout);
        rlpiclayout = (RelativeLayout) findViewById(R.id.rlpiclayout);
        rlvideolayout = (RelativeLayout) findViewById(R.id.rlvideolayout);
        rlsublayout = (RelativeLayout) findViewById(R.id.rlsublayout);

        ivnewsview = (ImageView) findViewById(R.id.ivnewsview);
        ivtushuosview = (ImageView) findViewById(R.id.ivtushuosview);
        ivshipinview = (ImageView) findViewById(R.id.ivshipinview);
        ivzhuantiview = (ImageView) findViewById(R.id.ivzhuantiview);

        rlnewslayout.setOnClickListener(this);
        rlvideolayout.setOnClickListener(this);
        rlpiclayout.setOnClickListener(this);
        rlsublayout.setOnClickListener(this);
        openView(NewsColumnActivity.class);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.rlnewslayout:
            Intent intent = new Intent();
            // Sent on every news-tab click, before the news column is reopened, so any receiver
            // registered for "update_ui" hears about it first.
            intent.setAction("update_ui");
            sendBroadcast(intent);
            openView(NewsColumnActivity.class);
            initBottomLayout(0);
            break;

        case R.id.rlpiclayout:
            openView(AtlasListActivity.class);
            initBottomLayout(1);
            break;
        case R.id.rlvideolayout:
            openView(VideoActivity.class);
            initBottomLayout(2);
            break;
        case R.id.rlsublayout:
            openView(SpecialreportsActivity.class);
            initBottomLayout(3);
            break;
        }
    }

    /**
     * Index 0 is news, 1 is pictures, 2 is video and 3 is special reports, matching onClick. Each
     * case gives one tab the pressed icon and background and resets the other three; any other
     * index changes nothing.
     */
    public void initBottomLayout(int id) {
        switch (id) {
        case 0:
            ivnewsview.setImageResource(R.drawable.xinwen_pressed_icon);
            ivtushuosview.setImageResource(R.drawable.tushuo_default_icon);
            ivshipinview.setImageResource(R.drawable.shipin_default_icon);
            ivzhuantiview.setImageResource(R.drawable.zhuanji_default_icon);
            rlnewslayout.setBackgroundResource(R.drawable.zixun_bottom_pressedbg);
            rlpiclayout.setBackgroundResource(R.drawable.zixun_bottom_defaultbg);
            rlvideolayout.setBackgroundResource(R.drawable.zixun_bottom_defaultbg);
            rlsublayout.setBackgroundResource(R.drawable.zixun_bottom_defaultbg);
            break;
        case 1:
            ivnewsview.setImageResource(R.drawable.xinwen_default_icon);
            ivtushuosview.setImageResource(R.drawable.tushuo_pressed_icon);
            ivshipinview.setImageResource(R.drawable.shipin_default_icon);
            ivzhuantiview.setImageResource(R.drawable.zhuanji_default_icon);
            rlnewslayout.setBackgroundResource(R.drawable.zixun_bottom_defaultbg);
            rlpiclayout.setBackgroundResource(R.drawable.zixun_bottom_pressedbg);
            rlvideolayout.setBackgroundResource(R.drawable.zixun_bottom_defaultbg);
            rlsublayout.setBackgroundResource(R.drawable.zixun_bottom_defaultbg);
            break;
        case 2:
            ivnewsview.setImageResource(R.drawable.xinwen_default_icon);
            ivtushuosview.setImageResource(R.drawable.tushuo_default_icon);
            ivshipinview.setImageResource(R.drawable.shipin_pressed_icon);
            ivzhuantiview.setImageResource(R.drawable.zhuanji_default_icon);
            rlnewslayout.setBackgroundResource(R.drawable.zixun_bottom_defaultbg);
            rlpiclayout.setBackgroundResource(R.drawable.zixun_bottom_defaultbg);
            rlvideolayout.setBackgroundResource(R.drawable.zixun_bottom_pressedbg);
            rlsublayout.setBackgroundResource(R.drawable.zixun_bottom_defaultbg);
            break;
        case 3:
            ivnewsview.setImageResource(R.drawable.xinwen_default_icon);
            ivtushuosview.setImageResource(R.drawable.tushuo_default_icon);
            ivshipinview.setImageResource(R.drawable.shipin_default_icon);
            ivzhuantiview.setImageResource(R.drawable.zhuanji_pressed_icon);
            rlnewslayout.setBackgroundResource(R.drawable.zixun_bottom_defaultbg);
            rlpiclayout.setBackgroundResource(R.drawable.zixun_bottom_defaultbg);
            rlvideolayout.setBackgroundResource(R.drawable.zixun_bottom_defaultbg);
            rlsublayout.setBackgroundResource(R.drawable.zixun_bottom_pressedbg);
            break;
        }
    }

    /**
     * The context must be an Activity for the animation cast. The id and title extras travel with
     * the intent to whatever reads them.
     */
    public static void launcher(Context context, String id, String title) {
        Intent intent = new Intent(context, InformationModelActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("title", title);
        // openView hands these extras to NewsColumnActivity, which reads "type" (the news column's).
        intent.putExtra("type", "30001");
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    public void finish() {
        super.finish();
        // Runs right after finish so that the screen slides out to the right with no entry
        // animation for the one behind it.
        super.overridePendingTransition(0, R.anim.push_right_out);
    }
}
