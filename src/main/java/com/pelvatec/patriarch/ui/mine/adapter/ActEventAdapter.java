/*
 * Supplies the rows of a ListView of activity events, one row per ActEventModel in the list given
 * to the constructor. getCount, getItem and getEvent all read that same list on each call. getView
 * inflates the row layout only when no recycled row is offered and caches its child views in a
 * ViewHolder stored as the row's tag. It then refills every field of the row: image, title, date
 * range, address, price or free label, and a status badge.
 */
package com.pelvatec.patriarch.ui.mine.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.smart.android.image.ImageLoader;
import com.pelvatec.patriarch.R;
import com.pelvatec.patriarch.net.model.ActEventModel;
import com.pelvatec.patriarch.utils.DateUtils;
import com.pelvatec.patriarch.utils.StringUtils;

import java.util.ArrayList;

public class ActEventAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ActEventModel> events;

    /**
     * Returns the same model as getEvent, typed as Object for the BaseAdapter contract.
     */
    @Override
    public Object getItem(int position) {
        return getEvent(position);
    }

    public ActEventAdapter(Context context, ArrayList<ActEventModel> events) {
        this.context = context;
        this.events = events;
    }

    @Override
    public int getCount() {
        // Reads the live list, so rows added to or removed from it count on the next layout pass;
        // a null list throws here.
        return events.size();
    }

    public ActEventModel getEvent(int position) {
        return events.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an id does not follow its event when the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no recycled row is available; inflating with attachToRoot false
        // leaves attaching to the ListView.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.listitem_schoolact, parent, false);
            holder.logo = convertView.findViewById(R.id.ivlogo);
            holder.status = convertView.findViewById(R.id.ivstatus);
            holder.title = convertView.findViewById(R.id.tvtitle);
            holder.address = convertView.findViewById(R.id.tvaddr);
            holder.date = convertView.findViewById(R.id.tvdate);
            holder.price = convertView.findViewById(R.id.tvprice);
            holder.unit = convertView.findViewById(R.id.tvunit);
            holder.unit2 = convertView.findViewById(R.id.tvunit2);

            // Later recycled rows reuse these lookups through the tag instead of calling
            // findViewById again.
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        ActEventModel item = getEvent(position);
        //图片
        ImageLoader.loadImage(context, item.getImage(), holder.logo);
        holder.title.setText(item.getName()); //标题

        String dayMsg;
        // Compares the two dates formatted as days: an event that ends on the day it starts shows
        // only the end's time after the separator, and otherwise shows the end's month and day as
        // well.
        if(DateUtils.formatDate(item.getEndTime()).equals(DateUtils.formatDate(item.getStartTime()))){
            dayMsg = DateUtils.formatMonthDayTime(item.getStartTime())+"至"+DateUtils.formatTime(item.getEndTime());
        }else {
            dayMsg = DateUtils.formatMonthDayTime(item.getStartTime())+"至"+DateUtils.formatMonthDayTime(item.getEndTime());
        }
        holder.date.setText(dayMsg);

        //地址
        holder.address.setText(item.getAddress());
        // Both branches set the price text and both unit visibilities, because a recycled row may
        // still hold the other kind of event's state.
        if (item.isPayActType()){
            holder.price.setText(StringUtils.formatPrice(item.getPrice()+""));
            holder.unit2.setText(item.isChildPay() ? "/儿童" : "/成人");
            holder.unit.setVisibility(View.VISIBLE);
            holder.unit2.setVisibility(View.VISIBLE);
        }else {
            holder.price.setText("免费");
            holder.unit.setVisibility(View.GONE);
            holder.unit2.setVisibility(View.GONE);
        }

        {
            // A closed event shows the stop tag and any other event shows the enrolment tag.
            holder.status.setVisibility(View.VISIBLE);
            if (item.isActClose()) holder.status.setImageResource(R.drawable.ic_tag_act_stop);
            else holder.status.setImageResource(R.drawable.ic_tag_act_enrolment);
        }
        return convertView;
    }

    /**
     * Holds a row's child views so they are looked up once per inflated row.
     */
    private static class ViewHolder {
        ImageView logo;
        ImageView status;
        TextView title;
        TextView date;
        TextView address;
        TextView price;
        TextView unit;
        TextView unit2;
    }
}
