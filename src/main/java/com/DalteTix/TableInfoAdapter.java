/*
 * List adapter for the table list, reading owner.tableCursor. Each row is inflated from
 * product_dc_item and its cells are reused for TableNO, the UTF-8 decoded TableName and Mans. The
 * row whose position equals selectedPosition gets a grey background on its three cells; -1 marks
 * no selection.
 */
package com.DalteTix;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 点菜桌列表数据适配器
 */
public final class TableInfoAdapter extends BaseAdapter
{
    private table_info_list owner;
    /**
     * The setter only stores the value; highlighting follows when rows are next drawn.
     */
    private int selectedPosition = -1;  //-1=未选择

    public TableInfoAdapter(table_info_list owner)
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
        return owner.tableCursor.getCount();
    }

    @Override
    public final Object getItem(int position)
    {
        // Returns the Boolean result of moving the shared cursor, not a row.
        return owner.tableCursor.moveToPosition(position);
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
        owner.tableCursor.moveToPosition(position);

        TextView amountLabel = (TextView)dataView.findViewById(R.id.prod_list_amount);     //桌台编号
        String name = "";
        String proName = "TableName";
        int columnIndex0 = owner.tableCursor.getColumnIndex(proName);
        // A null blob or a failed decode ends in the catch, which shows "类名取失败" as the table name.
        byte[] buff = owner.tableCursor.getBlob(columnIndex0);
        //如果类型为Blob
        try
        {
            name = new String(buff, "utf-8");
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            name = "类名取失败";
        }
        amountLabel.setText(owner.tableCursor.getString(owner.tableCursor.getColumnIndex("TableNO")));
        amountLabel.setTextColor(0xff000000);
        //---------------------------
        TextView nameLabel = (TextView)dataView.findViewById(R.id.prod_list_name);        //桌台名称
        nameLabel.setText(name.trim());
        nameLabel.setTextColor(0xff000000);
        // The name cell takes the screen width minus 200; a 480-wide screen gives 280.
        nameLabel.setLayoutParams(new LinearLayout.LayoutParams(owner.screenWidth - 200, LinearLayout.LayoutParams.FILL_PARENT));
        //---------------------------
        TextView manLabel = (TextView)dataView.findViewById(R.id.prod_list_allmoney);     //就餐人数
        manLabel.setText(owner.tableCursor.getString(owner.tableCursor.getColumnIndex("Mans")));		//人数
        manLabel.setTextColor(0xff000000);

        if (selectedPosition == position)
        {
            amountLabel.setBackgroundColor(0xFFCCCCCC);
            manLabel.setBackgroundColor(0xFFCCCCCC);
            nameLabel.setBackgroundColor(0xFFCCCCCC);
        }
        else
        {
            amountLabel.setBackgroundColor(0);
            manLabel.setBackgroundColor(0);
            nameLabel.setBackgroundColor(0);
        }

        return dataView;
    }
}
