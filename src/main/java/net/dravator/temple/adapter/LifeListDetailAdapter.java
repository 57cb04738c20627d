/*
 * Binds LifeListEntity objects from the inherited alObjects list to list rows showing a shop name,
 * an address-and-phone line and a shop image. The list calls getCount for the row total and
 * getView for each visible position. getView inflates a row only when no recycled view is offered,
 * otherwise reusing the ViewHolder kept as the view's tag, and then overwrites every shown field.
 * Every element of alObjects is cast to LifeListEntity.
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
import net.dravator.temple.entity.LifeListEntity;
import net.dravator.wdxh.activity.R;

public class LifeListDetailAdapter extends CommBaseAdapter{
    /**
     * Initialised in the constructor from the given context and used by every inflation in
     * getView.
     */
    private LayoutInflater inflater=null;
    public LifeListDetailAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    public void setAbsListView(AbsListView absListView) {
        this.absListView = absListView;
    }

    /**
     * Empties the backing list and notifies observers so attached lists redraw with getCount
     * returning 0.
     */
    public void clear() {
        alObjects.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder=null;
        if (null == convertView) {
            // attachToRoot false: parent provides layout params, but the list attaches the
            // returned row itself.
            convertView = inflater.inflate(R.layout.lifedetail_listview_item_layout, parent, false);
         viewHolder=new ViewHolder();
            viewHolder.tvshowchinaltitle=(TextView) convertView.findViewById(R.id.tvshowchinaltitle);
            viewHolder.tvshowchinalintro=(TextView) convertView.findViewById(R.id.tvshowchinalintro);
            viewHolder.ivindexloadimg=(ImageView) convertView.findViewById(R.id.ivindexloadimg);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row already holds its ViewHolder, so findViewById runs only when a row is
            // first inflated.
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // A non-LifeListEntity element throws ClassCastException; a position past the list end
        // throws IndexOutOfBoundsException.
        LifeListEntity indexEntity = (LifeListEntity) alObjects.get(position);
        viewHolder.tvshowchinaltitle.setText(indexEntity.getShopName());
        // Address and phone after the prefix, with a space between them, e.g. "地址:Main St 123".
        viewHolder.tvshowchinalintro.setText("地址:"+indexEntity.getShopAddress()+" "+indexEntity.getShopPhone());
        //提供网络缓存图显示
        String imgurl = indexEntity.getShopImgUrl();
        // Rebinding the image each call keeps recycled rows from showing the previous shop's
        // picture; newlist_default_icon is passed as the fallback.
        App.getInstance().getImageLoaderUtils().display(imgurl, viewHolder.ivindexloadimg, R.drawable.newlist_default_icon);
        return convertView;
    }

    @Override
    public int getCount() {
        return alObjects.size();
    }

    @Override
    public Object getItem(int position) {
        return  alObjects.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the row position, so it identifies rows, not shops.
        return position;
    }
    static  class ViewHolder{
         TextView tvshowchinaltitle;
         TextView tvshowchinalintro;
         ImageView ivindexloadimg;
    }
}
