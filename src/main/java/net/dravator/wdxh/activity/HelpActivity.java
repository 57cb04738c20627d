/*
 * Lists help posts page by page under a title passed in the intent. The pull-to-refresh view
 * drives doInBackground, which fetches a page, and onPostExecute, which fills the adapter,
 * clearing it on page 1. Tapping an item opens it in NewsContentActivity. The right button lets a
 * logged-in user publish a help post and sends anyone else to log in first.
 */
package net.dravator.wdxh.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import java.util.List;

import net.dravator.listviewrefresh.XListView;
import net.dravator.pulltorefreshview.IUIRefreshRequestDataListener;
import net.dravator.pulltorefreshview.UIRefreshListView;
import net.dravator.temple.adapter.HelpAdapter;
import net.dravator.temple.app.App;
import net.dravator.temple.entity.CommentObject;
import net.dravator.temple.entity.HelpEntity;
import net.dravator.temple.webdataoper.dao.BusinessProcessing;

public class HelpActivity extends BaseActivity implements IUIRefreshRequestDataListener,
        View.OnClickListener, AdapterView.OnItemClickListener {

    UIRefreshListView ldvView = null;
    XListView loadMoreListView = null;

    HelpAdapter helpAdapter = null;
    String title = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help_activity);
        initWidget();
    }

    @Override
    public void initWidget() {
        super.initWidget();
        title = getIntent().getStringExtra("title");
        helpAdapter = new HelpAdapter(this);
        ibtnRight.setBackgroundResource(R.xml.fabu_click);
        ibtnRight.setOnClickListener(this);
        ibtnLeft.setOnClickListener(this);
        tvShowTitleValue.setText(title);
        ldvView = (UIRefreshListView) findViewById(R.id.ldvView);
        ldvView.setListViewDriver(0);
        ldvView.setRefreshRequestDataListener(this);

        ldvView.setNoDataShowLayout(true);

        loadMoreListView = ldvView.getxListView();
        loadMoreListView.setOnItemClickListener(this);
        loadMoreListView.setAdapter(helpAdapter);
        ldvView.startPullToRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.ibtnLeft:
            finish();
            break;
        case R.id.ibtnRight:
            // Login is checked on every tap, so a user who logs in and returns can publish on the
            // next tap without reopening this screen.
            if (App.getInstance().isUserHasLogin()) {
                // Opens the upload screen titled "发布帮助" with type "50003".
                UploadPicorVideoActivity.launcher(this, "发布帮助", "50003");
            } else {
                LoginActivity.launcher(this);
            }
            break;
        }
    }

    @Override
    public void onPreExecute() {
    }

    /**
     * The context must be an Activity, because the cast for the slide-in animation throws
     * otherwise.
     */
    public static void launcher(Context context, String title) {
        Intent intent = new Intent(context, HelpActivity.class);
        intent.putExtra("title", title);
        context.startActivity(intent);
        ((Activity) context).overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    @Override
    public List<Object> doInBackground(int page) {
        // Unlike the friend and user lists, the page is passed as an int. A null reply yields a
        // null list.
        CommentObject commentObject = BusinessProcessing.getIns().getwsGetHelpList(page);
        return commentObject != null ? commentObject.getData() : null;
    }

    @Override
    public void onPostExecute(List<Object> listDatas, int page) {
        // Page 1 replaces the shown rows; later pages append.
        if (page == 1) {
            helpAdapter.clear();
        }
        helpAdapter.setList(listDatas, true);
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View v, int pos, long arg3) {
        // Every help item opens with type "30012". A bad cast or any other exception is swallowed.
        // pos counts the list's pull header, so the row is pos - 1.
        try {
            HelpEntity helpEntity = (HelpEntity) helpAdapter.getItem(pos - 1);
            if (helpEntity != null) {
                NewsContentActivity.launcher(this, helpEntity.getId(), "30012", false, "");
            }
        } catch (Exception e) {
        }

    }

}
