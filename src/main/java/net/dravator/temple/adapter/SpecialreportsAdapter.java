/*
 * Lays out PagingEntity objects from the inherited alObjects list two per row, so row p shows the
 * entities at indices 2p and 2p+1. getCount returns the rows needed to hold them all, rounding up,
 * and getView fills each cell or hides it when its index is past the end. Each visible cell gets a
 * fresh OnitemClickEvent carrying its own entity. A tap forwards that entity to the
 * ICallBackOnItemClickListener set on the adapter, if one is set. Row views are recycled through a
 * ViewHolder kept as the view's tag.
 */
package net.dravator.temple.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import net.dravator.pagingcontrols.units.PagingEntity;
import net.dravator.temple.app.App;
import net.dravator.wdxh.activity.R;

/**
 * 专题报道Adapter
 * 每行两列
 */
public class SpecialreportsAdapter extends CommBaseAdapter {
    private LayoutInflater inflater = null;
    /**
     * Null until setBackOnItemClickListener is called; taps do nothing while it is null.
     */
    private ICallBackOnItemClickListener backOnItemClickListener = null;

    public SpecialreportsAdapter(Context context) {
        inflater = LayoutInflater.from(context);
        this.mContext = context;

    }

    public ICallBackOnItemClickListener getBackOnItemClickListener() {
        return backOnItemClickListener;
    }

    /**
     * May be set after rows are bound, since click handlers read this field when tapped.
     */
    public void setBackOnItemClickListener(ICallBackOnItemClickListener backOnItemClickListener) {
        this.backOnItemClickListener = backOnItemClickListener;
    }

    public void setAbsListView(AbsListView absListView) {
        this.absListView = absListView;
    }

    /**
     * Empties the backing list and notifies observers, so getCount returns 0 and the list redraws
     * empty.
     */
    public void clear() {
        alObjects.clear();
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (null == convertView) {
            // attachToRoot false lets parent supply layout params; the list attaches the row
            // itself.
            convertView = inflater.inflate(R.layout.specialports_listview_item_layout, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.rlitemonelayout = (RelativeLayout) convertView.findViewById(R.id.rlitemonelayout);
            viewHolder.rlitemtwolayout = (RelativeLayout) convertView.findViewById(R.id.rlitemtwolayout);
            viewHolder.ivitemlayoutoneimg = (ImageView) convertView.findViewById(R.id.ivitemlayoutoneimg);
            viewHolder.ivitemlayouttwoimg = (ImageView) convertView.findViewById(R.id.ivitemlayouttwoimg);
            viewHolder.tvitemlayoutonevalues = (TextView) convertView.findViewById(R.id.tvitemlayoutonevalues);
            viewHolder.tvitemlayouttwovalues = (TextView) convertView.findViewById(R.id.tvitemlayouttwovalues);
            convertView.setTag(viewHolder);
        } else {
            // A recycled row reuses the holder created at its first inflation.
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Row position maps to entity indices, e.g. row 2 uses indices 4 and 5.
        int firstEntityposition = position * 2;
        int secEntityposition = (position * 2) + 1;
        // The first cell is empty only when the row index is beyond the data; getCount never asks
        // for such a row, but the check keeps the cast and get within bounds.
        if (firstEntityposition < alObjects.size()) {
            PagingEntity indexEntity = (PagingEntity) alObjects.get(firstEntityposition);
            // Replaced on every bind so a recycled row reports the entity it now shows.
            viewHolder.rlitemonelayout.setOnClickListener(new OnitemClickEvent(indexEntity));
            viewHolder.rlitemonelayout.setVisibility(View.VISIBLE);
            viewHolder.tvitemlayoutonevalues.setText(indexEntity.getClaTitle());
            App.getInstance().getImageLoaderUtils().display(indexEntity.getClaImgUrl(), viewHolder.ivitemlayoutoneimg, R.drawable.newlist_default_icon);
        } else {
            // INVISIBLE rather than GONE keeps the cell's space in the row layout.
            viewHolder.rlitemonelayout.setVisibility(View.INVISIBLE);
        }
        // With 5 entities, row 2 has second index 5, which is not below 5, so that cell is hidden.
        if (secEntityposition < alObjects.size()) {
            PagingEntity indexEntityTwo = (PagingEntity) alObjects.get(secEntityposition);
            viewHolder.rlitemtwolayout.setVisibility(View.VISIBLE);
            viewHolder.tvitemlayouttwovalues.setText(indexEntityTwo.getClaTitle());
            viewHolder.rlitemtwolayout.setOnClickListener(new OnitemClickEvent(indexEntityTwo));
            App.getInstance().getImageLoaderUtils().display(indexEntityTwo.getClaImgUrl(), viewHolder.ivitemlayouttwoimg, R.drawable.newlist_default_icon);
        } else {
            // Needed on recycled rows, which may still have the cell visible from a full row.
            viewHolder.rlitemtwolayout.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    @Override
    public int getCount() {
        // Half the list size, rounded up: 4 entities give 2 rows, 5 give 3, and 0 give 0.
        if (alObjects != null) {
            if (alObjects.size() % 2 == 0) {
                return alObjects.size() / 2;
            } else {
                return (alObjects.size() / 2) + 1;
            }
        } else
            return 0;

    }

    /**
     * Per the List contract, subList returns a view backed by alObjects, not a copy.
     */
    @Override
    public Object getItem(int position) {
        // The row's items, 2n and 2n+1 (only 2n on a short last row).
        return alObjects.subList(position * 2, Math.min(position * 2 + 2, alObjects.size()));

    }

    @Override
    public long getItemId(int position) {
        // The id is the row index, not an entity index.
        return position;
    }

    static class ViewHolder {
        RelativeLayout rlitemonelayout = null;
        RelativeLayout rlitemtwolayout = null;
        ImageView ivitemlayoutoneimg = null;
        ImageView ivitemlayouttwoimg = null;
        TextView tvitemlayoutonevalues = null;
        TextView tvitemlayouttwovalues = null;


    }

    public interface ICallBackOnItemClickListener {
        public void callbackEntity(PagingEntity varietyEntity);
    }

    /**
     * Non-static so onClick reads the adapter's current backOnItemClickListener at tap time.
     */
    public class OnitemClickEvent implements View.OnClickListener {
        PagingEntity varietyEntity = null;

        public OnitemClickEvent(PagingEntity entity) {
            this.varietyEntity = entity;
        }

        @Override
        public void onClick(View v) {
            // The null check lets cells be tapped safely before a listener is registered.
            if (backOnItemClickListener != null) {
                backOnItemClickListener.callbackEntity(varietyEntity);
            }
        }
    }
}
