/*
 * Grid adapter that draws product cells from the add-product screen's productCursor. Each getView
 * moves the shared cursor to the position and inflates a new cell layout chosen by
 * loginform.showMode. It fills in the UTF-8 decoded ProdName and the price with "元", then loads a
 * JPEG named after ProdNO from the SD card path, down-sampled to fit. Cell sizes and sampling are
 * derived from productGrid's current width and height.
 */
package com.DalteTix;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;

/**
 * 商品网格适配器
 */
public final class ProductGridAdapter extends BaseAdapter
{
    /**
     * Owning screen; its productCursor is repositioned by every getView and getItem call.
     */
    private table_dc_addproduct activity;

    public ProductGridAdapter(table_dc_addproduct activity)
    {
        this.activity = activity;
    }

    @Override
    public final int getCount()
    {
        return activity.productCursor.getCount();
    }

    @Override
    public final Object getItem(int position)
    {
        // Returns the Boolean result of moving the cursor, not a row object; the move itself is
        // the side effect.
        return activity.productCursor.moveToPosition(position);
    }

    @Override
    public final long getItemId(int position)
    {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent)
    {
        View dataView = null;

        // showMode 0 uses product_item and any other value uses product_item_1. A new view is
        // inflated on each call.
        if (loginform.showMode == 0)
            dataView = LayoutInflater.from(activity).inflate(R.layout.product_item, null);
        else
            dataView = LayoutInflater.from(activity).inflate(R.layout.product_item_1, null);

        try
        {
            activity.productCursor.moveToPosition(position);

            String name = "";
            String proName = "ProdName";
            int columnIndex0 = activity.productCursor.getColumnIndex(proName);
            // ProdName is read as a blob. A null blob or a decoding failure falls into the inner
            // catch and shows "类名取失败".
            byte[] buff = activity.productCursor.getBlob(columnIndex0);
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
            TextView textView1 = (TextView)dataView.findViewById(R.id.textView_proditem_prodname);   //产品名称
            textView1.setText(name.trim());
            textView1.setTextColor(Color.BLACK);
            textView1.setTextSize(loginform.iconFontSize);
            textView1.setMaxLines(1);   //最大1行就是1行
            //--------------------------------------------------
            TextView textView2 = (TextView)dataView.findViewById(R.id.textView_proditem_price);     //价格
            textView2.setText(activity.productCursor.getString(activity.productCursor.getColumnIndex("Price")) + "元");
            textView2.setTextColor(Color.BLACK);
            textView2.setTextSize(loginform.iconFontSize);

            ImageView imageView = (ImageView)dataView.findViewById(R.id.imageView_progimage);   //产品图片
            // These sizes apply only when showMode is exactly 1: the price row is iconFontSize +
            // 10 high, the name takes the remaining weight with up to three lines, and the image
            // is 80 by 80.
            if (loginform.showMode == 1)
            {
                textView2.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, (int)(loginform.iconFontSize + 10)));
                textView1.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT, 1));
                textView1.setMaxLines(3);       //最大3行
                imageView.setLayoutParams(new LinearLayout.LayoutParams(80, 80));
            }

            String prodNO = activity.productCursor.getString(activity.productCursor.getColumnIndex("ProdNO"));
            // The image is expected at <sdCardPath>/DalteTix/IMG/<ProdNO>.jpg.
            File file = new File(loginform.sdCardPath + "/" + "DalteTix/IMG/" + prodNO + ".jpg");
            // A missing file gets the em placeholder in mode 0 and em80 otherwise; a corrupt or
            // unsupported file always gets em.
            if (file.exists())      //产品图片存在才显示它
            {
                try
                {
                    //文件存在且格式支持，就返回一个Bitmap对象。否则返回Null。
                    BitmapFactory.Options options = new BitmapFactory.Options();
                    if (loginform.showMode == 0)
                    {
                        // Example: with a grid 1000 wide, each cell is 1000/4 - 10 = 240, so
                        // inSampleSize = 640/240 = 2 by integer division, and the image decodes at
                        // half size. A grid at least 2600 wide gives cells of 640 or more, so
                        // sampling stays at its default.
                        if (640 > activity.productGrid.getWidth() / 4 - 10)
                        {
                            options.inSampleSize = 640 / (activity.productGrid.getWidth() / 4 - 10);	//缩小倍数
                        }
                    }
                    else
                    {
                        // Example: a grid 600 wide gives 600/3 - 10 = 190 and inSampleSize =
                        // 80/190 = 0, which BitmapFactory treats as 1. A grid 270 wide gives
                        // exactly 80 and a value of 1.
                        options.inSampleSize = 80 / (activity.productGrid.getWidth() / 3 - 10);	//缩小倍数
                    }
                    Bitmap bitmap = BitmapFactory.decodeFile(file.toString(), options);
                    // decodeFile returns null when the file cannot be decoded as an image, so the
                    // placeholder is shown instead.
                    if (bitmap != null)
                    {
                        imageView.setImageBitmap(bitmap);
                    }
                    else
                    {
                        imageView.setImageResource(R.drawable.em);
                    }
                }
                catch (Exception ex)
                {
                    //图片文件可能被破坏了。
                    ex.printStackTrace();
                    imageView.setImageResource(R.drawable.em);
                }
            }
            else
            {
                //产品图片不存在,使用空白图片
                if (loginform.showMode == 0)
                {
                    imageView.setImageResource(R.drawable.em);
                }
                else
                {
                    imageView.setImageResource(R.drawable.em80);
                }
            }

        if (loginform.showMode == 0)
        {
            // Mode 0 cells are a quarter of the grid width minus 10 and half its height; a 1000 by
            // 600 grid gives 240 by 300. Other modes use a third of the width minus 10 and a fixed
            // height of 80.
            dataView.setLayoutParams(new AbsListView.LayoutParams(activity.productGrid.getWidth() / 4 - 10, activity.productGrid.getHeight() / 2));
            dataView.setBackgroundColor(Color.TRANSPARENT);
        }
        else
        {
            dataView.setLayoutParams(new AbsListView.LayoutParams(activity.productGrid.getWidth() / 3 - 10, 80));
        }
        }
        catch (Exception ex)
        {
            // Any failure while filling the cell shows the exception text in a toast. The partly
            // filled view is still returned.
            ex.printStackTrace();
            Toast.makeText(activity, ex.toString(), Toast.LENGTH_SHORT).show();
        }

        return dataView;
    }
}
