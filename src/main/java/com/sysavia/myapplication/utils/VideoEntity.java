package com.sysavia.myapplication.utils;

public class VideoEntity {

    //视频地址
    public String filePath;
    //视频持续时间
    public int duration;
    //视频大小
    public int size;
    //视频名字
    public String title;
    //Id
    public int ID;
}
