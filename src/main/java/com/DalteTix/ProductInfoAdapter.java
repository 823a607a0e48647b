/*
 * List adapter for the product info screen, reading owner.cursor. Each row is inflated fresh from
 * product_dc_item and filled with Price, the UTF-8 decoded ProdName and Units. A ProdNO cell built
 * in code goes in front of them. The row at selectedPosition, set by the owner through
 * setSelectedPosition, gets a grey background on all four cells.
 */
package com.DalteTix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 产品信息列表数据适配器
 */
public final class ProductInfoAdapter extends BaseAdapter
{
    private product_info_list owner;
    /**
     * -1 never equals a list position, so no row is highlighted. The setter only stores the value,
     * and rows change when their views are next built.
     */
    private int selectedPosition = -1;  //-1=未选择

    public ProductInfoAdapter(product_info_list owner)
    {
        this.owner = owner;
    }

    public final void setSelectedPosition(int value)
    {
        selectedPosition = value;
    }

    @Override
    public final int getCount()
    {
        return owner.cursor.getCount();
    }

    @Override
    public final Object getItem(int position)
    {
        // Returns the Boolean result of moving the shared cursor, not the row itself.
        return owner.cursor.moveToPosition(position);
    }

    @Override
    public final long getItemId(int position)
    {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        View dataView = LayoutInflater.from(owner).inflate(R.layout.product_dc_item, null);
        owner.cursor.moveToPosition(position);

        String name = "";
        TextView amountLabel = (TextView)dataView.findViewById(R.id.prod_list_amount);     //产品价格
        String proName = "ProdName";
        int columnIndex0 = owner.cursor.getColumnIndex(proName);
        // A null blob or a failed UTF-8 decode ends in the catch, which shows "类名取失败".
        byte[] buff = owner.cursor.getBlob(columnIndex0);		//取产品名称
        try		//如果类型为Blob
        {
            name = new String(buff, "utf-8");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            name = "类名取失败";
        }
        amountLabel.setText(owner.cursor.getString(owner.cursor.getColumnIndex("Price")));		//产品价格
        amountLabel.setLayoutParams(new LinearLayout.LayoutParams(100, LinearLayout.LayoutParams.FILL_PARENT, 0));
        amountLabel.setTextColor(0xff000000);
        //---------------------------------------------
        TextView nameLabel = (TextView)dataView.findViewById(R.id.prod_list_name);        //产品名称
        nameLabel.setText(name.trim());        //显示名称
        nameLabel.setTextColor(0xff000000);
        // Subtracting 260 leaves room for the fixed 100 + 60 + 100 widths of the price, units and
        // ProdNO cells. With contentWidth 800, for example, the name gets 540.
        nameLabel.setLayoutParams(new LinearLayout.LayoutParams(owner.contentWidth - 260, LinearLayout.LayoutParams.FILL_PARENT));
        //-----------------------------------------------
        TextView manLabel = (TextView)dataView.findViewById(R.id.prod_list_allmoney);     //单位
        manLabel.setText(owner.cursor.getString(owner.cursor.getColumnIndex("Units")));
        manLabel.setLayoutParams(new LinearLayout.LayoutParams(60, LinearLayout.LayoutParams.FILL_PARENT, 0));
        manLabel.setTextColor(0xff000000);
        //-----------------------------------------------
        LinearLayout linearLayout = (LinearLayout)dataView.findViewById(R.id.TableRow_Item);
        //先创建产品编号的textView
        TextView textView = new TextView(manLabel.getContext());
        // This ProdNO cell is created in code and inserted at index 0 of TableRow_Item, so it
        // comes before the inflated cells.
        textView.setText(owner.cursor.getString(owner.cursor.getColumnIndex("ProdNO")));
        textView.setLayoutParams(new LinearLayout.LayoutParams(100, LinearLayout.LayoutParams.FILL_PARENT));
        textView.setTextColor(0xffFF0000);
        textView.setTextSize(20);
        textView.setTextColor(0xff000000);  //字体颜色
        //将其插入布局
        linearLayout.addView(textView, 0);
        //-----------------------------------------------

        //判定是否是选中的行
        if (selectedPosition == position)
        {
            // 0xFFCCCCCC is opaque light grey. The else branch sets 0, fully transparent, so rows
            // no longer selected lose the grey.
            amountLabel.setBackgroundColor(0xFFCCCCCC);
            textView.setBackgroundColor(0xFFCCCCCC);
            nameLabel.setBackgroundColor(0xFFCCCCCC);
            manLabel.setBackgroundColor(0xFFCCCCCC);
        }
        else
        {
            amountLabel.setBackgroundColor(0);
            textView.setBackgroundColor(0);
            nameLabel.setBackgroundColor(0);
            manLabel.setBackgroundColor(0);
        }

        return dataView;
    }
}
