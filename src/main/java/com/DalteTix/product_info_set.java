/*
 * Form for adding or editing one product. The calling intent's ProdNO extra picks the mode: empty
 * gives a blank form, otherwise the product row is loaded into the fields and the number field is
 * locked. Categories from queryCategories fill the spinner through two parallel arrays,
 * categoryLabels for display and categoryIds for matching, which share one index. The image path
 * field is filled from three kinds of returned result, and the save, cancel, picker and camera
 * listeners are all built on this activity. The shared helper is closed in onPause only when the
 * screen is finishing.
 */
package com.DalteTix;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

import app.net.SyncThread;

public class product_info_set extends Activity {
    
    DcDatabaseHelper dbHelper = null;

    Spinner categorySpinner;
    /**
     * Product number taken from the intent. It must be non-null because onCreate calls length() on
     * it.
     */
    String prodNo = "";
    EditText prodNoInput, prodNameInput,priceInput, unitsInput, bitmapInput, memoInput;
    
    /**
     * Trimmed category numbers in spinner order; index i matches categoryLabels[i] and spinner
     * position i.
     */
    String []categoryIds;
    private int counter = 1;
    /**
     * Set to true only when a file name arrives with result code 12.
     */
    boolean bitmapChanged = false;
    /**
     * Stays empty when editing a product whose category matches no entry in categoryIds.
     */
    String selectedCategoryId = ""; //所选分类id
    
    private ArrayAdapter categoryAdapter; 
    private String[] categoryLabels; //分类列表(编号和名称)
    
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        // Result codes 12 and 13 are tested before the request code, so they are handled whatever
        // request produced them. Only other results reach the request-code-1 branch.
        if(resultCode == 12){
            try {
                // If data is null, the exception is caught before the field or the flag changes.
                String str = data.getStringExtra("FileName");
                bitmapInput.setText(str);
                bitmapChanged = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        else if(resultCode == 13) {
            try {
                // A missing extra makes str.equals throw. The catch then leaves the fields
                // unchanged.
                String str = data.getStringExtra("GETPHOTOSTATE");
                // On "OK" the image path is built from the product number: number A01 gives
                // sdCardPath + "/DalteTix/IMG/A01.jpg".
                if(str.equals("OK")){
                    //保持拍摄照片名称与菜号绑定
                    prodNoInput.setEnabled(false);
                    bitmapInput.setText(loginform.sdCardPath + "/" + "DalteTix/IMG/" + prodNoInput.getText().toString().trim() + ".jpg");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if(requestCode == 1){
            // The Bitmap comes from the result's "data" extra and is saved under the product
            // number, replacing any file of that name.
            if(resultCode == Activity.RESULT_OK){
                try {
                    //取得bitmap
                    Bitmap bitmap = (Bitmap)data.getExtras().get("data");
                    File f = new File(loginform.sdCardPath + "/" + "DalteTix/IMG/" + prodNoInput.getText().toString().trim() + ".jpg");
                    // createNewFile leaves an existing file in place, and FileOutputStream below
                    // truncates it. A missing DalteTix/IMG folder makes these calls throw, and the
                    // catch reports that in a toast.
                    f.createNewFile();
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    Matrix matrix = new Matrix();
                    // Each axis is scaled independently to 640x480, so the aspect ratio is not
                    // kept. A 160x120 image scales by 4.0 on both axes; a 200x200 one scales by
                    // 3.2 and 2.4.
                    matrix.postScale(640f/width, 480f/height);
                    Bitmap bitmap2 = Bitmap.createBitmap(bitmap,0,0,width,height,matrix,true);
                    BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f));
                    try {
                        // Saved as JPEG at quality 80. The finally block closes the stream even
                        // when compress or flush fails.
                        bitmap2.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                        bos.flush();
                    } finally {
                        bos.close();
                    }
                    bitmapInput.setText(loginform.sdCardPath + "/" + "DalteTix/IMG/" + prodNoInput.getText().toString().trim() + ".jpg");
                } 
                catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(this, "取图片出错:" + e.toString(), Toast.LENGTH_SHORT).show();
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //加载布局文件
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        // The window feature is requested before setContentView, as Android requires. The window
        // is sized 2 pixels short of the screen in each dimension.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN);
        getWindow().setLayout(loginform.screenWidth -2, loginform.screenHeight - 2);

        setContentView(R.layout.product_info_set);

        prodNo = getIntent().getStringExtra("ProdNO");

        dbHelper = SyncThread.sharedDbHelper;
        // A screen that finished earlier may have closed the shared helper, so it is reopened
        // before querying.
        if(!dbHelper.getReadableDatabase().isOpen()){
            dbHelper.openDatabase();
        }

        //实例子对象
        prodNoInput = (EditText)findViewById(R.id.editText_product_info_prodno);
        prodNameInput = (EditText)findViewById(R.id.editText_product_info_set_prodname);
        categorySpinner = (Spinner)findViewById(R.id.spinner_product_info_set_category);

        priceInput = (EditText)findViewById(R.id.edittext_product_info_price);
        unitsInput = (EditText)findViewById(R.id.editText_product_info_set_units);
        bitmapInput = (EditText)findViewById(R.id.editText_product_info_set_bitmap);
        memoInput = (EditText)findViewById(R.id.editText_product_info_set_memo);

        prodNoInput.setOnKeyListener(new EnterFocusNameListener(this));
        prodNameInput.setOnKeyListener(new EnterFocusPriceListener(this));
        priceInput.setOnKeyListener(new EnterFocusUnitsListener(this));
        unitsInput.setOnKeyListener(new EnterFocusMemoListener(this));
        memoInput.setOnKeyListener(new EnterFocusBitmapListener(this));

        //从数据库获取分类列表信息
        Cursor cursor = dbHelper.queryCategories();
        // Both arrays are sized from the row count and filled by position. A label joins columns 0
        // and 1 with a run of spaces, while the id is the trimmed CategoryNO column.
        categoryLabels = new String[cursor.getCount()];
        categoryIds = new String[cursor.getCount()];
        for (int i=0; i<cursor.getCount(); i++) {
            cursor.moveToPosition(i);
            categoryLabels[i] = cursor.getString(0) + "       " + cursor.getString(1);
            categoryIds[i] = cursor.getString(cursor.getColumnIndex("CategoryNO")).trim();
        }
        cursor.close();
        categoryAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, categoryLabels);
        categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        categorySpinner.setAdapter(categoryAdapter);
        categorySpinner.setOnItemSelectedListener(new CategorySpinnerListener(this));


        // An empty number skips this block and leaves a blank form for a new product. A number
        // with no matching row also leaves the form blank, and the number field stays editable.
        if(prodNo.length() > 0){
            Cursor cursor2 = dbHelper.queryProduct(prodNo);
            if(cursor2.getCount() > 0){
                cursor2.moveToFirst();
                prodNoInput.setText(cursor2.getString(cursor2.getColumnIndex("ProdNO")));
                prodNoInput.setEnabled(false); //编辑时菜号不可更改
                String curCatId = cursor2.getString(cursor2.getColumnIndex("CategoryNO")).trim(); //当前分类的id
                //设置spinner当前选择项目
                for(int i=0; i<categoryIds.length; i++){
                    if(curCatId.equals(categoryIds[i].trim())){
                        categorySpinner.setSelection(i);
                        selectedCategoryId = curCatId; //current category id
                        break;
                    }
                }
                priceInput.setText(cursor2.getString(cursor2.getColumnIndex("Price")));
                unitsInput.setText(cursor2.getString(cursor2.getColumnIndex("Units")));
                bitmapInput.setText(cursor2.getString(cursor2.getColumnIndex("Bitmap")));
                memoInput.setText(cursor2.getString(cursor2.getColumnIndex("ProdMemo")));
                // ProdName is read as a blob and decoded as UTF-8. A null blob or a decoding error
                // falls back to the placeholder text.
                byte[] byte1 = cursor2.getBlob(cursor2.getColumnIndex("ProdName"));
                String sourceTitle = null;
                try{
                    sourceTitle = new String(byte1,"utf-8");
                }catch (Exception e){
                    e.printStackTrace();
                    sourceTitle = "类名取失败";
                }
                prodNameInput.setText(sourceTitle.trim());
            }
            cursor2.close();
        }

        Button okButton = (Button)findViewById(R.id.button_product_info_set_ok);
        okButton.setOnClickListener(new ProductSaveClickListener(this));
        Button cancelButton = (Button)findViewById(R.id.button_product_info_set_cancel);
        cancelButton.setOnClickListener(new ProductInfoCancelClickListener(this));
        ((Button)findViewById(R.id.button_product_info_set_selectbitmap)).setOnClickListener(new ProductBitmapSelectClickListener(this));
        ((Button)findViewById(R.id.button_product_getphotofromcamera)).setOnClickListener(new ProductPhotoClickListener(this));
        
        okButton.setTextSize(loginform.fontSize);
        cancelButton.setTextSize(loginform.fontSize);
        okButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, loginform.buttonHeight, 1.0F));
        cancelButton.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, loginform.buttonHeight, 1.0F));
        if(loginform.screenWidth > 1000){
            ((LinearLayout)findViewById(R.id.linearLayout_title)).setBackgroundResource(R.drawable.title2_1280);
        }
    }

    /**
     * Closes the helper shared through SyncThread when the screen finishes, before the calling list
     * reopens it and requeries; the other screens shown reopen it before use.
     */
    public void onPause(){
        super.onPause();
        try{
            // The isFinishing check keeps the helper open when the screen is only paused to show
            // the image picker or the camera, whose results come back here.
            if(isFinishing() && dbHelper.getReadableDatabase().isOpen()){
                dbHelper.close();
            }
        }catch (Exception e){
            e.printStackTrace();    
        }
    }
}
