package com.sysavia.myapplication.avalidations;

/**
 * 验证工具基类
 */
public class ValidationUtil {
}
