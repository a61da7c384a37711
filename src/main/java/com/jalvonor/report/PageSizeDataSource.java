/*
 * Serves rows of any bean list to a JasperReports fill, reading each field by name as a bean
 * property through PropertyUtils. It pads the end with empty rows up to a multiple of pageSize.
 * next advances the 1-based rowIndex and applies the padding rule and an optional endIndex cap.
 * getFieldValue answers "index" with the row number and returns null on padding rows, except for
 * one text in the first.
 */
package com.jalvonor.report;

import com.jalvonor.HtyclientView;

import java.util.List;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRField;

import org.apache.commons.beanutils.PropertyUtils;

// JR data source that fills the last page up with blank rows
public class PageSizeDataSource implements JRDataSource
{
    private List data;
    protected int rowIndex = 0;
    protected int dataLength = 0;
    protected int pageSize = 10;
    /**
     * When above 0, this is the last row number next may return; 0 leaves rows uncapped.
     */
    protected int endIndex = 0;
    protected String blankLabel = "";

    public PageSizeDataSource(List data)
    {
        this.data = data;
        if (this.data != null)
        {
            dataLength = this.data.size();
        }
        blankLabel = "bianhao";
    }

    public PageSizeDataSource(List data, int pagesize)
    {
        this(data);
        this.pageSize = pagesize;
        this.blankLabel = "bianhao";
    }
    
    public PageSizeDataSource(List data, int pagesize, int endIndex)
    {
        this(data);
        this.pageSize = pagesize;
        this.blankLabel = "bianhao";
        this.endIndex = endIndex;
    }

    public PageSizeDataSource(List data, int pagesize, int start,int endIndex)
    {
        this(data);
        this.pageSize = pagesize;
        this.blankLabel = "bianhao";
        this.endIndex = endIndex;
        // Rows are counted on from start, so start 10 makes the first row data.get(10), numbered
        // 11.
        this.rowIndex = start;
    }
    
    public PageSizeDataSource(List data, int pagesize, String blankLabel)
    {
        this(data);
        this.pageSize = pagesize;
        this.blankLabel = blankLabel;
    }
    
    public PageSizeDataSource(List data, int pagesize, String blankLabel,int endIndex)
    {
        this(data);
        this.pageSize = pagesize;
        this.blankLabel = blankLabel;
        this.endIndex = endIndex;
    }
    
    public Object getFieldValue(JRField field)
    {
        String labelName = field.getName();
        Object result = null;

        if (rowIndex > dataLength)
        {
            if (rowIndex == dataLength + 1)
            {
                if (labelName.equals(blankLabel)) // 如果能确认该字段是第一找空白列则取空白列显示值
                {
                    HtyclientView view = HtyclientView.getView();
                    result = view.getResource("report.print.black");//空白的字段
                }

            }

            return result;
        }
        if ("index".equals(labelName))
        {
            result = Integer.valueOf(rowIndex);
        }
        else
        // 不是第一列空白行， 不是的第一列显示序列号
        {
            try
            {
                
                // A missing or unreadable property leaves the field null.
                result = PropertyUtils.getProperty(data.get(rowIndex - 1), labelName);
               
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
        }
        return result;
    }

    public boolean next()
    {
        // With empty data the first row is still produced. Because rowIndex 1 equals dataLength +
        // 1, it is the first padding row, and a full page of blank rows follows, for example 10
        // rows for pageSize 10.
        if (++rowIndex == 1 && this.dataLength == 0)
        {
            return true;
        }

        // Padding ends at the next page start: pageSize 10 with 23 rows returns false at row 31,
        // after 7 blank rows. pageSize -1 makes mod always 0, so there is no padding.
        int mod = (rowIndex - 1) % pageSize;
        if (mod == 0 && rowIndex > dataLength)
        {
            return false;
        }
        // The cap is tested after padding, so endIndex 15 with 23 rows ends after row 15 with no
        // blank rows.
        if (endIndex > 0 && rowIndex > endIndex)
        {
            return false;
        }

        else
        {
            return true;
        }

    }

   
}
