/*
 * Sample screen for UIRefreshListView: it supplies made-up pages of Entitu items titled with their
 * page and index, 20 per page except 5 for page 2. Each result goes to NewsCommentAdapter, which
 * is cleared first when page 1 arrives. The listener is registered before startPullToRefresh is
 * called at the end of onCreate.
 */
package net.dravator.startaction;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import net.dravator.pulltorefreshview.IUIRefreshRequestDataListener;
import net.dravator.pulltorefreshview.UIRefreshListView;

public class MainActivity extends Activity {

	UIRefreshListView refreshListView=null;
	NewsCommentAdapter adapter=null;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		refreshListView=(UIRefreshListView) findViewById(R.id.loadview);
		refreshListView.setNoDataShowLayout(true);
		adapter=new NewsCommentAdapter(this);
		refreshListView.getxListView().setAdapter(adapter);
		refreshListView.setRefreshRequestDataListener(new IUIRefreshRequestDataListener() {
			
			@Override
			public void onPreExecute() {
		
				
			}
			
			@Override
			public List<Object> doInBackground(int curpage) {
				List<Object> lists=new ArrayList<Object>();
				int pagesizeinfo =20;
				if(curpage==2){
					pagesizeinfo=5;
				}
				for(int i=1;i<=pagesizeinfo;i++){
					Entitu en=new Entitu();
					try {
						// The 100 ms pause per item makes a 20-item page take about 2 seconds.
						Thread.sleep(100);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					en.setTitle("测试第"+curpage+"页第"+i+"条数据");
					lists.add(en);
				}
				return lists;
			}
			@Override
			public void onPostExecute(List<Object> data,int curpage) {
				if(curpage==1){
					adapter.clear();
				}
				adapter.setList(data, true);
			}
		});
		refreshListView.startPullToRefresh();
	}
}
