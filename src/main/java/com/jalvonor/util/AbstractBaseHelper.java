package com.jalvonor.util;

/**
 * <pre>
 * 工具类，不可实例化
 * </pre>
 */
public abstract class AbstractBaseHelper {
}
