package com.jalvonor;

/**
 * 无返回值的后台任务
 *
 */
public abstract class BackgroundTask extends ApplicationTask<Object, Void> {
}
