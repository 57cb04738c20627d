/*
 * Binds UserEntity objects held in the inherited alObjects list to list rows, one entity per row
 * showing account, content, creation date and a head image. The hosting list asks getCount for the
 * row total, then calls getView for each visible position. getView casts each element to
 * UserEntity, so every object placed in alObjects must be of that type. Row views are recycled
 * through a ViewHolder kept as the view's tag, so each bind rewrites every field it shows.
 */
package net.dravator.temple.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import net.dravator.temple.app.App;
import net.dravator.temple.entity.UserEntity;
import net.dravator.wdxh.activity.R;

public class FriendCircleAdapter extends CommBaseAdapter {
    /**
     * Set in the constructor from the given context and reused for every row inflation in getView.
     */
    private LayoutInflater inflater = null;

    public FriendCircleAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    public void setAbsListView(AbsListView absListView) {
        this.absListView = absListView;
    }

    /**
     * Empties the backing list, then notifies observers so an attached list redraws with getCount
     * returning 0.
     */
    public void clear() {
        alObjects.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (null == convertView) {
            // Passing parent with attachToRoot false gives the item its layout params from the
            // list without adding it; the list adds the returned view itself.
            convertView = inflater.inflate(R.layout.friendcircle_listview_item_layout, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvshowfriendcirclename = (TextView) convertView.findViewById(R.id.tvshowfriendcirclename);
            viewHolder.tvshowfriendcircletime = (TextView) convertView.findViewById(R.id.tvshowfriendcircletime);
            viewHolder.ivindexloadimg = (ImageView) convertView.findViewById(R.id.ivindexloadimg);
            viewHolder.tvfriendcontent = (TextView) convertView.findViewById(R.id.tvfriendcontent);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row already carries the ViewHolder made when it was first inflated, so
            // findViewById runs once per row view, not once per bind.
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // A position outside the list throws IndexOutOfBoundsException, and an element of another
        // type throws ClassCastException.
        UserEntity indexEntity = (UserEntity) alObjects.get(position);
        viewHolder.tvshowfriendcirclename.setText(indexEntity.getUiAccount());
        viewHolder.tvfriendcontent.setText(indexEntity.getUdContent());
        viewHolder.tvshowfriendcircletime.setText(indexEntity.getCreateDate());
        //提供网络缓存图显示
        String imgurl = indexEntity.getUiHeadImg();
        // Called on every bind, so a recycled row is pointed at the current entity's image, with
        // newlist_default_icon passed as the fallback drawable.
        App.getInstance().getImageLoaderUtils().display(imgurl, viewHolder.ivindexloadimg, R.drawable.newlist_default_icon);
        return convertView;
    }

    @Override
    public int getCount() {
        return alObjects.size();
    }

    @Override
    public Object getItem(int position) {
        return alObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal row positions, so after clear or an insertion the same id can refer to a
        // different entity.
        return position;
    }

    static class ViewHolder {
        ImageView ivindexloadimg;
        TextView tvshowfriendcirclename;
        TextView tvshowfriendcircletime;
        TextView tvfriendcontent;
    }
}
