/*
 * Shows a paged list of one user's posts, either the signed-in user's own (ismine is "1") or a
 * friend's, with the friend's nickname and avatar in a header. launcher packs id, ismine, nickname
 * and headimg into the intent, and initWidget reads them back before it starts the first
 * pull-to-refresh. The refresh view then calls doInBackground with a page number, which fetches
 * that page by user id, and hands the rows to onPostExecute. onPostExecute replaces the list on
 * page 1 and appends on later pages.
 */
package net.dravator.wdxh.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import net.dravator.listviewrefresh.XListView;
import net.dravator.pulltorefreshview.IUIRefreshRequestDataListener;
import net.dravator.pulltorefreshview.UIRefreshListView;
import net.dravator.temple.adapter.DynamicAdapter;
import net.dravator.temple.app.App;
import net.dravator.temple.entity.CommentObject;
import net.dravator.temple.entity.DynamicListEntity;
import net.dravator.temple.webdataoper.dao.BusinessProcessing;

public class DynamicActivity extends BaseActivity implements IUIRefreshRequestDataListener,
        View.OnClickListener, AdapterView.OnItemClickListener {

    private UIRefreshListView ldvView = null;
    private XListView loadMoreListView = null;

    private DynamicAdapter dynamicAdapter = null;

    /**
     * User whose posts are fetched; doInBackground sends it with every page request.
     */
    private String id = "";
    /**
     * "1" selects the own-posts view; any other value, including null, selects the friend view,
     * because "1".equals(...) never throws on null.
     */
    private String ismine = "";
    private String nickname = "";
    private String headimg = "";

    private RelativeLayout rlinfolayout = null;
    private TextView tvuserNickName = null;
    private ImageView ivuserhead = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dynamic_activity);
        initWidget();
    }

    @Override
    public void initWidget() {
        super.initWidget();
        nickname = getIntent().getStringExtra("nickname");
        headimg = getIntent().getStringExtra("headimg");

        tvuserNickName = (TextView) findViewById(R.id.tvuserNickName);
        ivuserhead = (ImageView) findViewById(R.id.ivuserhead);
        tvuserNickName.setText(nickname);
        // The avatar loads only when a URL was passed, with head_user_default_icon as the loader's
        // fallback; with no URL the ImageView keeps whatever the layout gives it.
        if (!TextUtils.isEmpty(headimg)) {
            App.getInstance().getImageLoaderUtils()
                    .display(headimg, ivuserhead, R.drawable.head_user_default_icon);
        }

        rlinfolayout = (RelativeLayout) findViewById(R.id.rlinfolayout);

        id = getIntent().getStringExtra("id");
        ismine = getIntent().getStringExtra("ismine");
        dynamicAdapter = new DynamicAdapter(this);
        ibtnRight.setBackgroundResource(R.xml.note_write_click);
        ibtnRight.setOnClickListener(this);
        ibtnLeft.setOnClickListener(this);

        // Own posts show the write button and hide the user-info header; a friend's posts show the
        // header and hide the button.
        ibtnRight.setVisibility("1".equals(ismine) ? View.VISIBLE : View.GONE);
        rlinfolayout.setVisibility("1".equals(ismine) ? View.GONE : View.VISIBLE);

        tvShowTitleValue.setText("1".equals(ismine) ? "我的动态" : "好友动态");

        ldvView = (UIRefreshListView) findViewById(R.id.ldvView);
        ldvView.setListViewDriver(0);
        ldvView.setRefreshRequestDataListener(this);

        loadMoreListView = ldvView.getxListView();
        loadMoreListView.setOnItemClickListener(this);
        loadMoreListView.setAdapter(dynamicAdapter);

        // The pull-to-refresh start loads the first page.
        ldvView.startPullToRefresh();
    }

    /**
     * Builds the intent that initWidget reads back, under the keys "id", "ismine", "nickname" and
     * "headimg", and slides the new screen in from the left.
     */
    public static void launcher(Activity activity, String id, String ismine, String nickname,
            String headimg) {
        Intent intent = new Intent(activity, DynamicActivity.class);
        intent.putExtra("id", id);
        intent.putExtra("ismine", ismine);
        intent.putExtra("nickname", nickname);
        intent.putExtra("headimg", headimg);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ibtnLeft:
            finish();
            break;
        case R.id.ibtnRight:
            // Only reachable when ismine is "1", since the button is hidden otherwise.
            SendDynamicActivity.launcher(this);
            break;
        }
    }

    /**
     * Nothing needs to happen before a page is fetched.
     */
    @Override
    public void onPreExecute() {
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
        try {
            // Only items of type "30012" open a detail page; other types ignore the tap. A failed
            // cast or a null type throws, and the exception is swallowed, so the tap does nothing.
            // arg2 counts the list's pull header, so the row is arg2 - 1.
            DynamicListEntity dynamicListEntity = (DynamicListEntity) dynamicAdapter.getItem(arg2 - 1);
            if (dynamicListEntity != null && dynamicListEntity.getUdType().equals("30012")) {
                NewsContentActivity.launcher(this, dynamicListEntity.getUdProgId(), "30012", false,
                        "");
            }
        } catch (Exception e) {
        }
    }

    /**
     * The page number goes to the server as a string, e.g. page 2 becomes "2". A null reply yields
     * a null list, which is still passed on to onPostExecute.
     */
    @Override
    public List<Object> doInBackground(int page) {
        CommentObject commentObject = BusinessProcessing.getIns().wsGetUserDynamic(id,
                String.valueOf(page));
        return commentObject != null ? commentObject.getData() : null;
    }

    @Override
    public void onPostExecute(List<Object> listDatas, int page) {
        // Page 1 comes from a fresh pull-to-refresh, so the old rows are dropped before the new
        // ones go in; any later page is appended after the rows already shown.
        if (page == 1) {
            dynamicAdapter.clear();
        }
        dynamicAdapter.setList(listDatas, true);
    }

}
