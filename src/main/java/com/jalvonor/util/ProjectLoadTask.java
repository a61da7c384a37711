/*
 * Loads the project named by FileChooserUtil.currentFile in two phases. doInBackground reads it
 * with openProjectMap, recomputes statistics for components whose algorithm version is not 7, adds
 * every component and report to the registries, and returns the map. succeeded receives that map,
 * adds tree nodes for the same lists, refreshes the menus, shows the file name and selects the
 * component root. A missing baogao list is skipped in both phases.
 */
package com.jalvonor.util;

import com.ralrevia.object.BaogaoObject;
import com.ralrevia.object.CequObject;
import com.ralrevia.object.GoujianObject;
import com.jalvonor.HtyclientView;
import com.jalvonor.ApplicationTask;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import unnamed.BaogaoRegistry;
import unnamed.GoujianRegistry;

final class ProjectLoadTask extends ApplicationTask {

    @Override
    @SuppressWarnings(value = "unchecked")
    protected final Object doInBackground() {

        setMessage("正在读取文件...");

        Map map = FileChooserUtil.openProjectMap(FileChooserUtil.currentFile);
        // A null map, from an unknown marker or a rejected device code, is passed on so that
        // succeeded shows the read error.
        if (map == null) {
            return null;
        }

        setMessage("正在读取构件...");
        List goujianLst = (List) map.get("goujian");
        List baogaoLst = (List) map.get("baogao");

        for (Iterator it = goujianLst.iterator(); it.hasNext();) {
            GoujianObject go = (GoujianObject) it.next();
            //算法版本为7时不重新计算
            if (go.getAlgorithmVersion() != 7) {
                if (go.getCequs() != null) {
                    for (Iterator it2 = go.getCequs().iterator(); it2.hasNext();) {
                        CequObject cequ = (CequObject) it2.next();
                        if (go.getPrecision() != cequ.getPrecision()) {
                            go.setPrecision(cequ.getPrecision());
                        }
                    }
                }
                ScoreCalculator.computeStatistics(go);
            }
            //放入注册信息
            GoujianRegistry.getInstance().add(go);
        }
        if (baogaoLst != null) {
            setMessage("正在读取报告...");
            for (Iterator it = baogaoLst.iterator(); it.hasNext();) {
                BaogaoObject bo = (BaogaoObject) it.next();
                BaogaoRegistry.getInstance().add(bo);
            }
        }
        setMessage("");
        return map;
    }

    @Override
    protected final void succeeded(Object result) {
        Map map = (Map) result;
        if (map == null) {
            ClientUtils.showError(HtyclientView.getView().getResource("common.file.read.error"));
            return;
        }
        List goujianLst = (List) map.get("goujian");
        List baogaoLst = (List) map.get("baogao");

        //根据注册生成构件树节点
        for (Iterator it = goujianLst.iterator(); it.hasNext();) {
            GoujianObject go = (GoujianObject) it.next();
            // Components keep their stored ids here, unlike in mergeFile. Deleted ones are
            // registered but get no tree node.
            if (!go.isDeleted()) {
                HtyclientView.getView().getMenuTree().addGoujianNode(go);
            }
        }
        if (baogaoLst != null) {
            for (Iterator it = baogaoLst.iterator(); it.hasNext();) {
                BaogaoObject bo = (BaogaoObject) it.next();
                HtyclientView.getView().getMenuTree().addBaogaoNode(bo, false);
            }
        }

        HtyclientView.getView().getMenuTree().refreshMenus();
        MenuTree.getInstance().updateWljMenu(FileChooserUtil.currentFile.getName());
        MenuTree.getInstance().selectGoujianRoot();
    }

    ProjectLoadTask() {
    }
}
