/*
 * Validates and saves the product form. Fields are checked in order: category, product number,
 * name, then numeric price. The first failure shows a toast and stops the save. A new product,
 * marked by an empty prodNo, must not reuse an existing number. A newly chosen picture is copied
 * as a 640×480 JPEG named after the product number, then the row is inserted or updated and the
 * screen closes.
 */
package com.DalteTix;

import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

final class ProductSaveClickListener implements View.OnClickListener {
	private product_info_set activity;

	ProductSaveClickListener(product_info_set activity) {
		this.activity = activity;
	}

    @Override
    public final void onClick(View view) {
        // Only the first missing field is reported; later fields are not checked until it is
        // filled.
        if (this.activity.selectedCategoryId.length() <= 0) {
            Toast.makeText(this.activity, "请输入菜类号!", Toast.LENGTH_SHORT).show();
            this.activity.categorySpinner.requestFocus();
        } else if (this.activity.prodNoInput.getText().toString().length() <= 0) {
            Toast.makeText(this.activity, "请输入菜品号!", Toast.LENGTH_SHORT).show();
            this.activity.prodNoInput.setSelectAllOnFocus(true);
        } else if (this.activity.prodNameInput.getText().toString().length() <= 0) {
            Toast.makeText(this.activity, "请输入菜品名称!", Toast.LENGTH_SHORT).show();
            this.activity.prodNameInput.setSelectAllOnFocus(true);
        } else {
            try {
                // The price is parsed here only to validate it, and it is parsed again when the
                // row is written. For example, "12.5" passes and "12,5" fails.
                Float.parseFloat(this.activity.priceInput.getText().toString());
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this.activity, "请输入正确的单价!", Toast.LENGTH_SHORT).show();
                this.activity.priceInput.setSelectAllOnFocus(true);
                return;
            }
            // An empty prodNo means add mode; edits keep their number and skip the duplicate
            // check.
            if (this.activity.prodNo.length() <= 0) {
                Cursor cursor = this.activity.dbHelper.queryProduct(this.activity.prodNoInput.getText().toString());
                if (cursor.getCount() > 0) {
                    Toast.makeText(this.activity, "您输入的菜品号已经存在!", Toast.LENGTH_SHORT).show();
                    this.activity.prodNoInput.setSelectAllOnFocus(true);
                    cursor.close();
                    return;
                }
                cursor.close();
            }
            File file;
            if (this.activity.bitmapChanged) {
                file = new File(this.activity.bitmapInput.getText().toString());
                // The copy goes to <sdCardPath>/DalteTix/IMG/<product number>.jpg.
                File bitmapfile = new File(loginform.sdCardPath + "/" + "DalteTix/IMG/" + this.activity.prodNoInput.getText().toString() + ".jpg");
                FileOutputStream fos;
                // A source path that does not exist is skipped without a message, and saving
                // continues.
                if (file.exists()) {
                    try {
                        bitmapfile.createNewFile();
                        FileInputStream fis = new FileInputStream(file);
                        Bitmap bitmap = BitmapFactory.decodeStream(fis);
                        fis.close();
                        int width = bitmap.getWidth();
                        int height = bitmap.getHeight();
                        Matrix matrix = new Matrix();
                        // Both axes are scaled independently to 640×480. An image of 1280×960 gets
                        // 0.5 on each axis, while 1000×500 gets 0.64 and 0.96 and is stretched.
                        matrix.postScale(640.0f / width, 480.0f / height);
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
                        fos = new FileOutputStream(bitmapfile);
                        try {
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, fos);
                        } finally {
                            fos.close();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        Toast.makeText(this.activity, "文件操作错误!" + e.toString(), Toast.LENGTH_SHORT).show();
                        try {
                            bitmapfile.delete();
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }
            // Makes sure the database is open before the write.
            if (!this.activity.dbHelper.getReadableDatabase().isOpen()) {
                this.activity.dbHelper.openDatabase();
            }
            if (this.activity.prodNo.length() <= 0) {
                // The units text fills two columns, and the stored picture path is the text of
                // bitmapInput, not the copied file.
                this.activity.dbHelper.insertProduct(this.activity.prodNoInput.getText().toString(), this.activity.prodNameInput.getText().toString(), "", this.activity.selectedCategoryId, Float.parseFloat(this.activity.priceInput.getText().toString()), this.activity.unitsInput.getText().toString(), this.activity.unitsInput.getText().toString(), "", this.activity.bitmapInput.getText().toString(), this.activity.memoInput.getText().toString().trim());
            } else {
                // Edits are keyed by the original prodNo, so a number typed into prodNoInput is
                // not applied to an existing product.
                DcDatabaseHelper.updateProduct(this.activity.prodNo, this.activity.prodNameInput.getText().toString(), "", this.activity.selectedCategoryId, Float.parseFloat(this.activity.priceInput.getText().toString()), this.activity.unitsInput.getText().toString(), this.activity.unitsInput.getText().toString(), "", this.activity.bitmapInput.getText().toString(), this.activity.memoInput.getText().toString().trim());
            }
            this.activity.finish();
        }
    }
}
