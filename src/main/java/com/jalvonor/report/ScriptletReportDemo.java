/*
 * Scriptlet whose hook overrides all have empty bodies, so report filling runs with no extra work
 * at report, page, column, group or detail events.
 */
package com.jalvonor.report;

import net.sf.jasperreports.engine.JRDefaultScriptlet;

/**
 * 客户端报表脚本
 *
 */
public class ScriptletReportDemo extends JRDefaultScriptlet{

    @Override
    public void afterColumnInit()
    {

    }

    @Override
    public void afterDetailEval()
    {

    }

    /**
     * groupName names the group being started; it is ignored here, as it is in beforeGroupInit.
     */
    @Override
    public void afterGroupInit(String groupName)
    {

    }

    @Override
    public void afterPageInit()
    {

    }

    @Override
    public void afterReportInit()
    {

    }

    @Override
    public void beforeColumnInit()
    {

    }

    /**
     * Runs before each detail row's expressions are evaluated.
     */
    @Override
    public void beforeDetailEval()
    {

    }

    @Override
    public void beforeGroupInit(String groupName)
    {

    }

    @Override
    public void beforePageInit()
    {

    }

    @Override
    public void beforeReportInit()
    {

    }
	
	
	
	
}
