/*
 * Keeps one static list of bitmaps shared by the whole process, so every caller sees and changes
 * the same list.
 */
package com.sysavia.myapplication.ui;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;

/**
 * 已选图片（发布、报价、头像共用），界面退出时回收
 */
public class PhotoShowUI {

    public static List<Bitmap> bitmap = new ArrayList<Bitmap>();
}
