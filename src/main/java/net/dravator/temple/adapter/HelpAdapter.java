/*
 * Binds HelpEntity objects from the inherited alObjects list to list rows showing title, creation
 * date, a comment count and an image. The list calls getCount, then getView per visible position.
 * getView inflates a row only when no recycled view is offered, and otherwise reuses the
 * ViewHolder stored in the view's tag. Each element of alObjects is cast to HelpEntity, so only
 * that type may be added.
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
import net.dravator.temple.entity.HelpEntity;
import net.dravator.wdxh.activity.R;

public class HelpAdapter extends CommBaseAdapter {
    /**
     * Created once in the constructor from the given context; every inflation in getView uses it.
     */
    private LayoutInflater inflater = null;

    public HelpAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.mContext = context;
    }

    public void setAbsListView(AbsListView absListView) {
        this.absListView = absListView;
    }

    /**
     * Clears the backing list and calls notifyDataSetChanged so attached lists rebind with zero
     * rows.
     */
    public void clear() {
        alObjects.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (null == convertView) {
            // attachToRoot is false so the list, not the inflater, adds the row to parent while
            // parent still supplies layout params.
            convertView = inflater.inflate(R.layout.help_listview_item_layout, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.tvshowchinaltitle = (TextView) convertView.findViewById(R.id.tvshowchinaltitle);
            viewHolder.tvshowtime = (TextView) convertView.findViewById(R.id.tvshowtime);
            viewHolder.tvshowcommentcount = (TextView) convertView.findViewById(R.id.tvshowcommentcount);
            viewHolder.ivindexloadimg = (ImageView) convertView.findViewById(R.id.ivindexloadimg);
            convertView.setTag(viewHolder);
        } else {
            // Recycled rows reuse their tagged holder, skipping the view lookups.
            viewHolder = (ViewHolder) convertView.getTag();
        }


        // Throws ClassCastException for non-HelpEntity elements and IndexOutOfBoundsException for
        // positions outside the list.
        HelpEntity indexEntity = (HelpEntity) alObjects.get(position);
        viewHolder.tvshowtime.setText(indexEntity.getCreateDate());
        viewHolder.tvshowchinaltitle.setText(indexEntity.getHelTitle());
        // The count is concatenated with the suffix "回复", e.g. a count of 3 shows as "3回复".
        viewHolder.tvshowcommentcount.setText(indexEntity.getComments()+"回复");
        //提供网络缓存图显示
        String imgurl = indexEntity.getHelImgUrl();
        // Runs on every bind so a recycled row never keeps the previous entity's image;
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
        // Ids equal positions, so they follow rows rather than entities.
        return position;
    }

    static class ViewHolder {
        ImageView ivindexloadimg;
        TextView tvshowchinaltitle;
        TextView tvshowtime;
        TextView tvshowcommentcount;
    }
}
