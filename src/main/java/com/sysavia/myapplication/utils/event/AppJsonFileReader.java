/*
 * Reads a text file from the app's assets as UTF-8 and returns its lines joined together in one
 * string.
 */
package com.sysavia.myapplication.utils.event;

import android.content.Context;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 读取 assets 下的 json 文件
 */
public class AppJsonFileReader {

    /**
     * 读取 assets/fileName 的全部内容，失败返回已读到的内容（可能为空串）
     */
    public static String getJson(Context context, String fileName) {
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(context.getAssets().open(fileName), "UTF-8"));
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine drops the line breaks, so lines are joined with no separator. JSON
                // still parses this way, but line structure is lost.
                builder.append(line);
            }
        } catch (IOException e) {
            // On a read error the method returns whatever was read so far, which is an empty
            // string if the file could not be opened.
            e.printStackTrace();
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return builder.toString();
    }
}
