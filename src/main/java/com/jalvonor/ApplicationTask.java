/*
 * Base for the program's background tasks; each task created through it is bound to the running
 * application instance.
 */
package com.jalvonor;

import org.jdesktop.application.Application;
import org.jdesktop.application.Task;

/**
 * 后台任务基类
 *
 */
public abstract class ApplicationTask<T, V> extends Task<T, V> {

	public ApplicationTask() {
		super(Application.getInstance());
	}
}
