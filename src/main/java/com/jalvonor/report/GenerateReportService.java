/*
 * Defines the contract for report generators, which take an untyped list and map.
 */
package com.jalvonor.report;

import java.util.List;
import java.util.Map;

public interface GenerateReportService {
    /**
     * 生成报表，返回总页数
     */
    int generateReport(List printList, Map parameters);
}
