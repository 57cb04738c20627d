/*
 * Fills the base activity with generated sample data: twelve grid items and three banner entries,
 * each with only a title set. A banner click shows a toast with the entry's link, while the image
 * loading and content click handlers are left empty.
 */
package com.example.viewpagergridview;

import android.widget.ImageView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import net.dravator.pagingcontrols.units.PagingEntity;
import net.dravator.widget.largeslideing.IndexAvdEntity;

/*
 * 注意
 * 此类的图片加载需要自己实现
 * */
public class MainTestActivity extends ControlsBaseActivity {

	@Override
	public void OnCreate() {
		setGridData(getobObjects());//加载内容数据
	}

	@Override
	public void loadimggrid(String url, ImageView iconview) {
		// 内容图片加载
	}

	@Override
	public void loadingimage(String imageurl, ImageView imageView) {
		//广告图片加载
	}

	public List<Object> getobObjects() {
		List<Object> list = new ArrayList<Object>();

		// The bounds are inclusive, giving 12 items titled 测试1 through 测试12.
		for (int i = 1; i <= 12; i++) {
			PagingEntity entity = new PagingEntity();
			entity.setClaTitle("测试" + i);
			list.add(entity);
		}

		return list;
	}

	@Override
	public List<Object> advdoList() {//异步获取广告数据

		List<Object> list = new ArrayList<Object>();
		// Three banner entries, titled 测试0 through 测试2.
		for (int i = 0; i < 3; i++) {
			IndexAvdEntity entity = new IndexAvdEntity();
			entity.setAdvTitle("测试" + i);
			list.add(entity);
		}
		return list;
	}

	@Override
	public void onclick(Object object, int position, List<Object> list) {
		// The cast assumes grid items are PagingEntity objects, as getobObjects produces.
		PagingEntity pagingEntity = (PagingEntity) object;
		//点击事件
	}

	@Override
	public void advOnclick(int position, IndexAvdEntity indexadv) {
		//广告点击事件
		Toast.makeText(this, "广告点击:" + indexadv.getAdvLink(), Toast.LENGTH_LONG).show();
	}

	@Override
	public void onPostexecute() {
		// 广告请求完成回调方法
	}

	@Override
	public void loadimg(String url, ImageView iconview) {

	}
}
