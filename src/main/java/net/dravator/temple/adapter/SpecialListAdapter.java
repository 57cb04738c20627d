/*
 * Binds ZiXunNewsEntity objects from the inherited alObjects list to list rows showing a title, an
 * address-and-telephone line and an image. The list calls getCount for the row total and getView
 * for each visible position. getView inflates a row only when no recycled view is offered,
 * otherwise reusing the ViewHolder kept in its tag, and then rewrites every shown field. Every
 * element of alObjects is cast to ZiXunNewsEntity.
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
import net.dravator.temple.entity.ZiXunNewsEntity;
import net.dravator.wdxh.activity.R;

public class SpecialListAdapter extends CommBaseAdapter{
    /**
     * Created from the constructor's context and reused for each row inflation.
     */
    private LayoutInflater inflater=null;
    public SpecialListAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.mContext = context;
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
        ViewHolder viewHolder=null;
        if (null == convertView) {
            // attachToRoot false lets parent supply layout params while the list adds the row.
            convertView = inflater.inflate(R.layout.special_listview_item_layout, parent, false);
         viewHolder=new ViewHolder();
            viewHolder.tvshowchinaltitle=(TextView)convertView.findViewById(R.id.tvshowchinaltitle);
            viewHolder.ivindexloadimg=(ImageView) convertView.findViewById(R.id.ivindexloadimg);
            viewHolder.tvshowchinalintro=(TextView) convertView.findViewById(R.id.tvshowchinalintro);
            convertView.setTag(viewHolder);
        } else {
            // Recycled rows reuse their tagged holder, so lookups happen only on first inflation.
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ZiXunNewsEntity indexEntity = (ZiXunNewsEntity) alObjects.get(position);
        viewHolder.tvshowchinaltitle.setText(indexEntity.getNewTitle());
        // Address and telephone are joined with nothing between them, e.g. "A" and "B" give "AB".
        viewHolder.tvshowchinalintro.setText(indexEntity.getNewAddress()+indexEntity.getNewShopTel());
        String imgurl=indexEntity.getNewImgUrl();
        // Loaded on every bind so recycled rows show the current item's image;
        // newlist_default_icon is passed as the fallback.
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
        // The id is the row position, so it follows rows rather than entities.
        return position;
    }

    static  class  ViewHolder{
         TextView tvshowchinaltitle;
         ImageView ivindexloadimg;
         TextView tvshowchinalintro;
    }
}
