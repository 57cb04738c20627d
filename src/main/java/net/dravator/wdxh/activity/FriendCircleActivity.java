/*
 * Lists friends' posts page by page under a title passed in the intent. The pull-to-refresh view
 * calls doInBackground with a page number to fetch that page of friends' posts, then
 * onPostExecute, which clears the adapter on page 1 and appends on later pages. Tapping a row
 * opens DynamicActivity in its friend view for the row's author.
 */
package net.dravator.wdxh.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import net.dravator.listviewrefresh.XListView;
import net.dravator.pulltorefreshview.IUIRefreshRequestDataListener;
import net.dravator.pulltorefreshview.UIRefreshListView;
import net.dravator.temple.adapter.FriendCircleAdapter;
import net.dravator.temple.entity.CommentObject;
import net.dravator.temple.entity.UserEntity;
import net.dravator.temple.webdataoper.dao.BusinessProcessing;

public class FriendCircleActivity extends BaseActivity implements IUIRefreshRequestDataListener,
        View.OnClickListener, AdapterView.OnItemClickListener {

    UIRefreshListView ldvView = null;
    XListView loadMoreListView = null;

    FriendCircleAdapter friendCircleAdapter = null;
    String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.friendcircle_activity);
        initWidget();
    }

    @Override
    public void initWidget() {
        super.initWidget();

        friendCircleAdapter = new FriendCircleAdapter(this);
        ibtnRight.setVisibility(View.GONE);
        ibtnLeft.setOnClickListener(this);
        // The title comes only from the intent; launcher always sets it.
        title = getIntent().getStringExtra("title");
        tvShowTitleValue.setText(title);
        ldvView = (UIRefreshListView) findViewById(R.id.ldvView);
        ldvView.setNoDataShowLayout(true);
        ldvView.setListViewDriver(0);
        ldvView.setRefreshRequestDataListener(this);

        loadMoreListView = ldvView.getxListView();
        loadMoreListView.setOnItemClickListener(this);
        loadMoreListView.setAdapter(friendCircleAdapter);
        ldvView.startPullToRefresh();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ibtnLeft:
            finish();
            break;
        }
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View v, int pos, long arg3) {
        // A failed cast or any other exception is swallowed, so the tap does nothing. pos counts
        // the list's pull header, so the row is pos - 1.
        try {
            UserEntity userEntity = (UserEntity) friendCircleAdapter.getItem(pos - 1);
            if (userEntity != null) {
                // Passes "0" as ismine, so DynamicActivity shows the author's header and hides the
                // write button. The author's account is passed as the nickname and the head image
                // as the avatar.
                DynamicActivity.launcher(FriendCircleActivity.this, userEntity.getCreateUser(),
                        "0", userEntity.getUiAccount(), userEntity.getUiHeadImg());
            }
        } catch (Exception e) {
        }

    }

    public static void launcher(Activity activity, String title) {
        Intent intent = new Intent(activity, FriendCircleActivity.class);
        intent.putExtra("title", title);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * The page number is sent as a string. A null reply gives a null list, which onPostExecute
     * still receives.
     */
    @Override
    public List<Object> doInBackground(int page) {
        CommentObject commentObject = BusinessProcessing.getIns().wsGetFriendsDynamic(
                String.valueOf(page));
        return commentObject != null ? commentObject.getData() : null;
    }

    @Override
    public void onPostExecute(List<Object> listDatas, int page) {
        // Page 1 is a fresh refresh, so the old rows are dropped first; later pages append to what
        // is shown.
        if (page == 1) {
            friendCircleAdapter.clear();
        }
        friendCircleAdapter.setList(listDatas, true);
    }

}
