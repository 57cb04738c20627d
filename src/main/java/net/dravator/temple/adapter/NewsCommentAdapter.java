/*
 * Binds NewsCommentEntity objects from the inherited alObjects list to list rows showing author,
 * time, HTML-rendered content and a tappable ivhuifu image. Each getView call attaches a fresh
 * HuiFuOnclickEvent carrying that row's entity to ivhuifu. A tap forwards the entity to the
 * IHuiFuCallBackListener set through setBackListener. ivhuifu is hidden on rows whose user id
 * matches App's current uid, so those rows cannot raise the callback. Rows are recycled through a
 * ViewHolder kept as the view's tag.
 */
package net.dravator.temple.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import net.dravator.temple.app.App;
import net.dravator.temple.entity.NewsCommentEntity;
import net.dravator.wdxh.activity.R;

public class NewsCommentAdapter extends CommBaseAdapter {
	private LayoutInflater inflater = null;
	/**
	 * Null until setBackListener is called; taps on ivhuifu do nothing while it is null.
	 */
	private IHuiFuCallBackListener backListener = null;

	public NewsCommentAdapter(Context context) {
		inflater = LayoutInflater.from(context);
		this.mContext = context;
	}

	/**
	 * Can be called before or after rows are bound, since click handlers read this field when
	 * clicked.
	 */
	public void setBackListener(IHuiFuCallBackListener backListener) {
		this.backListener = backListener;
	}

	public void setAbsListView(AbsListView absListView) {
		this.absListView = absListView;
	}

	/**
	 * Clears the backing list and notifies observers so attached lists show zero rows.
	 */
	public void clear() {
		alObjects.clear();
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		if (null == convertView) {
			// attachToRoot false lets parent supply layout params while the list adds the row
			// itself.
			convertView = inflater.inflate(R.layout.newscomment_listview_item_layout, parent, false);
			viewHolder = new ViewHolder();
			viewHolder.tvshowForm = (TextView) convertView.findViewById(R.id.tvshowForm);
			viewHolder.tvshowTime = (TextView) convertView.findViewById(R.id.tvshowTime);
			viewHolder.tvcommentContent = (TextView) convertView.findViewById(R.id.tvcommentContent);
			viewHolder.ivhuifu = (ImageView) convertView.findViewById(R.id.ivhuifu);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}

		NewsCommentEntity indexEntity = (NewsCommentEntity) alObjects.get(position);
		// Both branches set visibility because a recycled row keeps whatever visibility its
		// previous comment left.
		if (indexEntity.getUseId().equals(App.getInstance().getUid()))
			viewHolder.ivhuifu.setVisibility(View.GONE);
		else
			viewHolder.ivhuifu.setVisibility(View.VISIBLE);
		viewHolder.tvshowForm.setText(indexEntity.getUiAccount());
		viewHolder.tvshowTime.setText(indexEntity.getCreateDate());
		// Html.fromHtml turns markup in the comment text into styled text instead of showing the
		// tags.
		viewHolder.tvcommentContent.setText(Html.fromHtml(indexEntity.getNcContent()));
		// A new listener per bind so a recycled row forwards the current comment, not the one it
		// showed before.
		viewHolder.ivhuifu.setOnClickListener(new HuiFuOnclickEvent(indexEntity));
		return convertView;
	}

	@Override
	public int getCount() {
		return alObjects.size();
	}

	@Override
	public NewsCommentEntity getItem(int position) {
		// Returns NewsCommentEntity instead of Object, so callers need no cast.
		return (NewsCommentEntity) alObjects.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	static class ViewHolder {
		TextView tvshowForm;
		TextView tvshowTime;
		TextView tvcommentContent;
		ImageView ivhuifu;
	}

	public interface IHuiFuCallBackListener {
		public void callbackhuifu(NewsCommentEntity varietyEntity);
	}

	/**
	 * Non-static so onClick can read the adapter's backListener at click time.
	 */
	public class HuiFuOnclickEvent implements View.OnClickListener {
		NewsCommentEntity commentEntity = null;

		public HuiFuOnclickEvent(NewsCommentEntity _commentEntity) {
			commentEntity = _commentEntity;
		}

		@Override
		public void onClick(View v) {
			// The null check lets rows be clicked safely before any listener is registered.
			if (backListener != null) {
				backListener.callbackhuifu(commentEntity);
			}
		}
	}
}
