/*
 * Lets the user browse the DCIM folder under loginform.sdCardPath and pick an image. loadDirectory
 * lists photoDir and splits the entries: subfolders and non-.jpg entries go into folderEntries for
 * the gallery strip, and .jpg files go into imageFiles for the grid. It then installs fresh
 * adapters built on this activity. photoDir, currentPath and the two arrays are fields of this
 * activity, which each listener attached in onCreate receives.
 */
package com.DalteTix;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.Toast;

import java.io.File;

public class product_info_set_bitmapselect extends Activity {

    File photoDir = new File(loginform.sdCardPath + "/" + "/DCIM");
    GridView productGrid; 
    Gallery categoryGallery;
    String currentPath = "";
    /**
     * Both arrays start empty rather than null until loadDirectory fills them.
     */
    File [] imageFiles = new File[0];
    File[] folderEntries = new File[0];
    
    /**
     * With catalog true, the folder strip is rebuilt as well. With false, only the image grid is
     * refreshed and folderEntries keeps its previous contents.
     */
    final void loadDirectory(boolean catalog){
        try {
            // mkdir creates only the last folder, so a missing parent leaves photoDir absent and
            // the listing below returns null.
            if(!photoDir.exists()){
                photoDir.mkdir();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "创建目录出错:"+e.toString(), Toast.LENGTH_SHORT).show();
            return;
        }
        String str[] = photoDir.list();
        
        // list() gives null when the path is not a readable folder, so listFiles is tried next.
        // Each name is taken after the last slash, so /sdcard/DCIM/Camera gives Camera. If that
        // also fails, str stays null and the method returns after a toast.
        if(null == str){
            try {
                File[] files = photoDir.listFiles();
                str = new String[files.length];
                for(int i=0; i<files.length; i++){
                    str[i] = files[i].toString().substring(files[i].toString().lastIndexOf("/") + 1); //获取文件(夹)名
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if(null == str){
            Toast.makeText(this, "获取列表为空", Toast.LENGTH_SHORT).show();
            return;
        }
        int categoryCount = 0; //子目录数
        int imageCount = 0; //图片数
        try{
            // The first pass only counts, so both arrays can be sized exactly before the second
            // pass fills them in the same order.
            for(int i=0; i<str.length; i++){
                if (null == str[i] || str[i].length() <= 0 || str[i].startsWith(".")) 
                    continue;
                // Folders and any non-.jpg entry count as categories, and names that are empty or
                // start with a dot are skipped. The test is case-sensitive, so photo.JPG lands in
                // the folder list. Example: a.jpg, Camera, .thumb and note.txt give 1 image and 2
                // categories, and folderEntries then has 3 slots with the DCIM root last.
                if(new File(photoDir.getPath() + "/" + str[i]).isDirectory() || !str[i].endsWith(".jpg")) {
                    categoryCount++;
                } else {
                    imageCount++;
                }
            }
            if(catalog){
                folderEntries = new File[categoryCount+1]; //多加一项,末项为DCIM根目录
                folderEntries[categoryCount] = new File(loginform.sdCardPath + "/" + "/DCIM");
            }
            imageFiles = new File[imageCount];
        }catch(Exception e){
            e.printStackTrace();
            Toast.makeText(this, "前部错误:"+e.toString(), Toast.LENGTH_SHORT).show();
        }
        
        try{
            int imgIndex = 0;
            int catIndex = 0;
            for(int i=0; i<str.length; i++){
                if(null == str[i] || str[i].length() <= 0 || str[i].startsWith(".")) continue;
                File curFile = new File(photoDir.getPath() + "/" + str[i]);
                if(curFile.isDirectory() || !str[i].endsWith(".jpg")){
                    if(catalog)
                        folderEntries[catIndex] = curFile;
                    catIndex++;
                }else {
                    imageFiles[imgIndex] = curFile;
                    imgIndex++;
                }
            }
            if(catalog)
                categoryGallery.setAdapter(new GalleryImageAdapter(this));
            productGrid.setAdapter(new BitmapSelectAdapter(this));
        }catch(Exception e){
            e.printStackTrace();
            Toast.makeText(this, "后部错误:"+e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.product_list);
        productGrid = (GridView)findViewById(R.id.gridView_prod_list);
        categoryGallery = (Gallery)findViewById(R.id.gallery_prodcategory_two);
        //加载目录下位图文件数据
        try{
            // photoDir is reset to the DCIM root and listed before currentPath is read from it, so
            // currentPath names the folder shown.
            photoDir = new File(loginform.sdCardPath + "/" + "/DCIM");
            loadDirectory(true); //加载本目录下的子目录及图片列表
            currentPath = photoDir.getPath();
            categoryGallery.setOnItemClickListener(new BitmapSelectPathListener(this));
            productGrid.setOnItemLongClickListener(new BitmapSelectLongClickListener(this));
            productGrid.setOnItemClickListener(new BitmapSelectClickListener(this));
            Button button = (Button)findViewById(R.id.button_product_list_return);
            button.setOnClickListener(new BitmapSelectCloseClickListener(this));
        }catch(Exception e){
            e.printStackTrace();
            Toast.makeText(this, "加载:"+e.toString(), Toast.LENGTH_SHORT).show();
        }
    }
}
