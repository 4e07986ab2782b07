/*
 * Fills order rows for a ListView from a list of BillModel that it keeps by reference, so the
 * caller adds to that same list and then calls notifyDataSetChanged. getView inflates a row only
 * when there is none to recycle, caches its child views in a ViewHolder stored as the row's tag,
 * and on reuse takes the holder back instead of searching again. Each call then rewrites every
 * field from the order: a colored status label from the pay status code, the event's tag, image,
 * title and unit price, and the total and the counts of children and parents.
 */
package com.pelvatec.patriarch.ui.mine.order;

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
import com.pelvatec.patriarch.net.model.BillModel;
import com.pelvatec.patriarch.utils.StringUtils;

import java.util.ArrayList;

public class BillListAdapter extends BaseAdapter {
    private Context context;
    /**
     * The same list object the caller passed in; the adapter only reads it.
     */
    private ArrayList<BillModel> bills;

    public BillListAdapter(Context context,ArrayList<BillModel> bills) {
        this.context = context;
        this.bills = bills;
    }

    @Override
    public int getCount() {
        return bills.size();
    }

    @Override
    public Object getItem(int position) {
        return getBill(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an id stays tied to a bill only while the list order
        // is unchanged.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = null;
        ViewHolder holder = null;
        // With nothing to recycle, a row is inflated with attachToRoot false, because the ListView
        // attaches it itself.
        if (convertView == null) {
            holder = new ViewHolder();
            //获取新的View控件
            view = LayoutInflater.from(context).inflate(R.layout.listitem_bill, parent,false);

            holder.logo= view.findViewById(R.id.ivlogo);
            holder.billType= view.findViewById(R.id.tvbilltype);
            holder.title= view.findViewById(R.id.tvtitle);
            holder.status= view.findViewById(R.id.tvstatus);
            holder.parentNum= view.findViewById(R.id.tvparentnum);
            holder.childNum= view.findViewById(R.id.tvchildnum);
            holder.price= view.findViewById(R.id.tvprice);
            holder.allPrice= view.findViewById(R.id.tvallprice);

            // Keeping the holder on the view lets the else branch below skip all eight
            // findViewById lookups.
            view.setTag(holder);

        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }

        BillModel model=getBill(position);
        // Defaults used when the code is not 101 to 105: an empty label in gray.
        String status="";
       int textColorId=R.color.color_gray_3;
        // Only 101 (red) and 102 (green) change the color; 103, 104 and 105 get their own label
        // but keep the default gray.
        switch (model.getPayStatus()){
            case 101:
                status="待支付";
                textColorId=R.color.color_red;
                break;
            case 102:
                status="已支付";
                textColorId=R.color.color_green;
                break;
            case 103:
                status="已取消";
                break;
            case 104:
                status="退款中";
                break;
            case 105:
                status="已退款";
                break;
         }
        holder.status.setText(status);
        holder.status.setTextColor(context.getResources().getColor(textColorId));

        ActEventModel event=model.getEvent();
        if(event!=null){

            // The tag drawable and its label both follow isPayActType, the same test that picks
            // the price text below.
            StringUtils.setStartDrawable(context, holder.billType, event.isPayActType()?R.drawable.ic_tag_bill_pay:R.drawable.ic_tag_bill_free, event.isPayActType()?"收费活动":"免费活动");
            ImageLoader.loadImage(context, event.getImage(), holder.logo);
            holder.title.setText(event.getName());

            if(event.isPayActType()){
                String isChild = event.isChildPay() ? "儿童" : "成人";
                // For example, a paid event whose isChildPay is true shows the formatted price
                // with the child label; otherwise it shows the adult label.
                holder.price.setText(String.format("单价：%1s元/%2s",StringUtils.formatPrice(event.getPrice()+""),isChild));
            }else {
                 holder.price.setText("免费");
            }
        }else {
            // A recycled row keeps nothing of the order it showed before.
            holder.billType.setText("");
            holder.billType.setCompoundDrawables(null, null, null, null);
            ImageLoader.getRequestManager(context).clear(holder.logo);
            holder.title.setText("");
            holder.price.setText("");
        }
        // The total comes from the order itself, so it is set even when the event is missing.
        holder.allPrice.setText(StringUtils.formatPrice(model.getTotal()+""));

         // A null children or parents list is shown as 0 instead of failing on size().
         holder.childNum.setText(model.getChildren()==null?"0":""+model.getChildren().size());
        holder.parentNum.setText(model.getParents()==null?"0":""+model.getParents().size());

        return view;
    }

    /**
     * Throws IndexOutOfBoundsException for a position outside the list; getItem, and through it
     * the fragment's row click, relies on this method.
     */
    public BillModel getBill(int position){
        return bills.get(position);
    }
    private static class ViewHolder{
        ImageView logo;
        TextView billType;
        TextView title;
        TextView status;
        TextView parentNum;
        TextView childNum;
        TextView price;
        TextView allPrice;

    }

}
