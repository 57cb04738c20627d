/*
 * Shows the life-circle home: a search box, a grid of recommended entries and a button that opens
 * LifecircleMoreActivity. initWidget wires the views and starts requestDataAsyncTask. Its
 * doInBackground fetches the recommendation list and its onPostExecute fills the grid adapter.
 * Both a search and a grid tap open LifeListDetailActivity. A search passes the typed keyword with
 * empty ids, and a grid tap passes the entry's title, id and parent id with no keyword. The clear
 * button is visible only while the search box holds text.
 */
package net.dravator.wdxh.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import java.util.List;

import net.dravator.async.ICallBackAsyncTaskLister;
import net.dravator.async.RequestAsyncTask;
import net.dravator.temple.adapter.LiftCircleAdapter;
import net.dravator.temple.communits.SoftKeyboardManager;
import net.dravator.temple.dialog.ToastView;
import net.dravator.temple.entity.CommentObject;
import net.dravator.temple.entity.LeftCircleMainEntity;
import net.dravator.temple.webdataoper.dao.BusinessProcessing;
import net.dravator.widget.pagingcontrols.GrapeGridview;

public class LifecircleActivity extends BaseActivity implements
		View.OnClickListener, ICallBackAsyncTaskLister,
		AdapterView.OnItemClickListener {
	ImageButton ibtnSearchAction = null;
	EditText etSearchKey = null;
	ImageButton ibtndeleteSearchKey = null;

	LiftCircleAdapter leftCircleAdapter = null;
	RequestAsyncTask requestDataAsyncTask = null;

	GrapeGridview gvleftcircleview = null;
	Button btnmore = null;

	public static void launcher(Activity activity) {
		Intent intent = new Intent(activity, LifecircleActivity.class);
		activity.startActivity(intent);
		activity.overridePendingTransition(R.anim.push_left_in,
				R.anim.push_left_out);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Uses the search_activity layout, which has to contain the grid, the search box and
		// btnmore that initWidget looks up.
		setContentView(R.layout.search_activity);
		initWidget();
	}

	@Override
	public void initWidget() {
		super.initWidget();
		btnmore = (Button) findViewById(R.id.btnmore);
		btnmore.setOnClickListener(this);
		gvleftcircleview = (GrapeGridview) findViewById(R.id.gvleftcircleview);
		gvleftcircleview.setSelector(new ColorDrawable(Color.TRANSPARENT));
		gvleftcircleview.setOnItemClickListener(this);
		requestDataAsyncTask = new RequestAsyncTask(this);
		requestDataAsyncTask.setCallBackAsyncTaskLister(this);
		ibtndeleteSearchKey = (ImageButton) findViewById(R.id.ibtndeleteSearchKey);
		ibtndeleteSearchKey.setOnClickListener(this);
		etSearchKey = (EditText) findViewById(R.id.etSearchKey);
		ibtnSearchAction = (ImageButton) findViewById(R.id.ibtnSearchAction);
		leftCircleAdapter = new LiftCircleAdapter(this);
		gvleftcircleview.setAdapter(leftCircleAdapter);
		ibtnRight.setVisibility(View.GONE);
		ibtnLeft.setOnClickListener(this);
		tvShowTitleValue.setText("生活圈");
		ibtnSearchAction.setOnClickListener(this);
		// The watcher only reacts to edits, so the clear button keeps its layout visibility until
		// the first change to the text.
		etSearchKey.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start,
					int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Reads the field itself rather than s; both hold the same text once the edit is
				// done.
				if (TextUtils.isEmpty(etSearchKey.getText().toString())) {
					ibtndeleteSearchKey.setVisibility(View.GONE);
				} else {
					ibtndeleteSearchKey.setVisibility(View.VISIBLE);
				}
			}
		});
		// Loading starts only after the adapter is attached, so onPostExecute finds it in place.
		requestDataAsyncTask.executeLoadData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ibtnLeft:
			finish();
			break;
		case R.id.ibtnSearchAction:
			// 搜索操作
			doSearch();
			break;

		case R.id.ibtndeleteSearchKey:
			doClickSearchResult();
			break;
		case R.id.btnmore:
			LifecircleMoreActivity.launcher(this);
			break;
		default:
			break;
		}
	}

	/**
	 * 隐藏软键盘并清空搜索关键字
	 */
	public void doClickSearchResult() {
		// Hides the keyboard before clearing; setText("") then fires the watcher, which hides this
		// same button.
		SoftKeyboardManager.getStance().hidenSoftKeyboard(this,
				etSearchKey.getWindowToken());
		etSearchKey.setText("");
	}

	public void doSearch() {
		// Only non-empty text is searched; an empty box shows a warning toast and opens nothing.
		if (!TextUtils.isEmpty(etSearchKey.getText().toString())) {
			SoftKeyboardManager.getStance().hidenSoftKeyboard(this,
					etSearchKey.getWindowToken());
			// Passes empty id and parentId together with the typed keyword, under the title "搜索".
			LifeListDetailActivity.launcher(this, "搜索", "", "", etSearchKey.getText().toString());
		} else {
			ToastView.showToast(getString(R.string.search_noinput_warn));
		}
	}

	@Override
	public List<Object> doInBackground(int currentPage) {
		// Takes no page argument, so every load fetches the same recommendation list; a null
		// response yields null.
		CommentObject commEntity = BusinessProcessing.getIns()
				.getwsGetShopRecommendList();
		if (commEntity != null) {
			return commEntity.getData();
		}
		return null;
	}

	@Override
	public void onPostExecute(List<Object> listDatas, int currentPage) {
		// Passes the rows, null included, straight to the adapter with flag true.
		leftCircleAdapter.setList(listDatas, true);
	}

	@Override
	public void onPreExecute(int currentPage) {

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The grid has no header row, so position indexes the adapter directly; its rows must be
		// LeftCircleMainEntity.
		LeftCircleMainEntity leftCircleMainEntity = (LeftCircleMainEntity) leftCircleAdapter
				.getItem(position);
		if (leftCircleMainEntity != null) {
			LifeListDetailActivity.launcher(this, leftCircleMainEntity.getClaTitle(), leftCircleMainEntity.getId(),leftCircleMainEntity.getClaParentId(), "");
		}
	}

}
