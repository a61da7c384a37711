/*
 * Serves GoujianObject rows to a JasperReports fill, then keeps producing empty rows until the row
 * count reaches a multiple of pageSize. next advances the 1-based rowIndex and decides when to
 * stop. getFieldValue reads the current row through the getter that ClientUtils.findGetter finds,
 * and answers "index" with the row number. On padding rows it returns null, except for one text in
 * the first padding row.
 */
package com.jalvonor.report;

import com.ralrevia.object.GoujianObject;
import com.jalvonor.HtyclientView;
import com.jalvonor.util.ClientUtils;

import java.lang.reflect.Method;
import java.util.List;

import net.sf.jasperreports.engine.JRDataSource;
import net.sf.jasperreports.engine.JRField;

// JR data source that fills the last page up with blank rows
public class JRHtyGoujianDataSource implements JRDataSource
{
    protected List objects;
    protected int rowIndex = 0;
    protected int dataLength = 0;
    /**
     * Rows per page for padding; -1 turns padding off and stops right after the last data row.
     */
    protected int pageSize = 10;
    protected String blankLabel = "";

    public JRHtyGoujianDataSource(List objects)
    {
        this.objects = objects;
        if (this.objects != null)
        {
            dataLength = this.objects.size();
        }
        blankLabel = "bianhao";
    }

    public JRHtyGoujianDataSource(List objects, int pagesize)
    {
        this(objects);
        this.pageSize = pagesize;
        this.blankLabel = "bianhao";
    }

    public JRHtyGoujianDataSource(List objects, int pagesize, String blankLabel)
    {
        this(objects);
        this.pageSize = pagesize;
        this.blankLabel = blankLabel;
    }

    public Object getFieldValue(JRField field)
    {
        String labelName = field.getName();
        Object result = null;

        // Past the data, only the blankLabel field of the first padding row shows the
        // report.print.black resource; every other field is null.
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
                Method getMethod = ClientUtils.findGetter(labelName, GoujianObject.class);
                // rowIndex is 1-based, hence the -1; any reflection failure yields null for this
                // field.
                result = getMethod.invoke(objects.get(rowIndex - 1));
                if (("mingcheng").equals(labelName) && result != null)
                {
                    result = ((String) result).trim();
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
                result = null;
            }
        }
        return result;
    }

    public boolean next()
    {
        if (++rowIndex == 0 && this.dataLength > 0)
        {
            return true;
        }

        if (pageSize == -1)
        { 
            if (rowIndex <= dataLength)
                return true;
            else
                return false;
        }
        // Stops at the first row that would start a new page after the data. With pageSize 10, 23
        // rows return true up to row 30 and false at 31. With 20 rows it stops at 21 with no
        // padding, and an empty list stops at once.
        int mod = (rowIndex - 1) % pageSize; 
        if (mod == 0 && rowIndex > dataLength)
        {
            return false;
        }
        else
        {
            return true;
        }

    }

   
}
