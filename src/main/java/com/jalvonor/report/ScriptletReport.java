/*
 * Helper methods that report expressions call through the scriptlet to summarize lists of
 * GoujianObject and CequObject: totals of cds and hgs, a pass percentage, averages of hdd or jj,
 * maxima and minima of jj, and a regrouping of a list by its isHh entries. Each method that works
 * on jj skips element 0, and the max and min scans stop after the first isHh element.
 */
package com.jalvonor.report;

import com.ralrevia.object.CequObject;
import com.ralrevia.object.GoujianObject;
import com.jalvonor.util.DoubleUtil;
import com.jalvonor.util.ScoreCalculator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.sf.jasperreports.engine.JRDefaultScriptlet;

/**
 * 客户端报表脚本
 *
 */
public class ScriptletReport extends JRDefaultScriptlet{


	public int gjds(List goujianList)
	{
		if(goujianList == null)
			return 0;
		int sum = 0;
		for(GoujianObject g : (List<GoujianObject>)goujianList)
		{
			sum += g.getCds();
		}
		return sum;
	}
	
	public int hgs(List goujianList)
	{
		if(goujianList == null)
			return 0;
		int sum = 0;
		for(GoujianObject g : (List<GoujianObject>)goujianList)
		{
			sum += g.getHgs();
		}
		return sum;
	}
	
	
	/**
	 * Sums cds - hgs per item, which equals gjds minus hgs for the same list.
	 */
	public int bhgs(List goujianList)
	{
		if(goujianList == null)
			return 0;
		int sum = 0;
		for(GoujianObject g : (List<GoujianObject>)goujianList)
		{
			sum += g.getCds() - g.getHgs();
		}
		return sum;
	}
	
	
	
	/**
	 * 计算平均数，null或0元素不参与计算
	 *
	 */
	public int ave(int...values)
	{
		return ScoreCalculator.averageNonZero(values);
	}
	
	/**
	 * 计算 cequobj 中指定下标各值的平均数
	 */
	public String ave(CequObject cequobj,int... indexes)
	{
		// No indexes gives an empty string; otherwise the plain mean of the chosen values is
		// formatted according to the object's hdIsInt.
		if(indexes == null || indexes.length == 0)
		{
			return "";
		}
		else
		{
			double sum = 0;
			for(int index : indexes)
			{
				sum += cequobj.getValueDouble(index);
			}
			// For example, values 3.0 and 4.0 at the two indexes give 3.5.
			double ave = DoubleUtil.div(sum, indexes.length);
			return ScoreCalculator.formatRounded(cequobj.hdIsInt(),ave);
		}
	}
	
	
	  /**
     * 计算平均数，null或0元素不参与计算
     */
    public String ave(List<CequObject>lists)
    {
    	if(lists == null || lists.size() == 0)
    		return "";
    	
    	
        Double[] values = new Double[lists.size()];
    	for(int i = 0 ; i< lists.size();i++)
    	{
    		values[i] = lists.get(i).getHdd();
    	}
      	// Whether the result is an integer or a decimal is taken from the first element only; for
      	// integers intValue truncates, so 3.7 becomes "3".
      	Double aved = ScoreCalculator.averageDouble(lists.get(0).hdIsInt(),values);
    	if(lists.get(0).hdIsInt())
    	{
    		return String.valueOf(aved.intValue());
    	}
    	else
    	{
    		return aved.toString();
    	}
		
    }
	
	
	 /**
     * 计算平均数，null或0元素不参与计算
     * 只取前 times 个
     */
    public String ave(List<CequObject>lists, int times)
    {
    	if(lists == null || lists.size() == 0)
    		return "";
    	
    	// Uses at most the first times elements, so 5 elements with times 3 average elements 0 to
    	// 2.
    	int count = Math.min(lists.size(), times);
        Double[] values = new Double[count];
    	for(int i = 0 ; i< lists.size() && i< times ;i++)
    	{
    		values[i] = lists.get(i).getHdd();
    	}
      	Double aved = ScoreCalculator.averageDouble(lists.get(0).hdIsInt(),values);
    	if(lists.get(0).hdIsInt())
    	{
    		return String.valueOf(aved.intValue());
    	}
    	else
    	{
    		return aved.toString();
    	}
		
    }
	/**
	 * 合格率（百分数，保留两位小数）
	 *　= 合格数 * 100 / cds 之和
	 *
	 */
	public double hgl(List goujianList)
	{
		if(goujianList == null  )
			return 0.0;
		
		int cds = 0;
		int hgs = 0;
		for(GoujianObject g : (List<GoujianObject>)goujianList )
		{
			cds += g.getCds();
			hgs += g.getHgs();
		}
		
		// Example: hgs 45 over cds 50 gives 4500 / 50 = 90.0.
		return DoubleUtil.div(Double.valueOf(hgs * 100.0d), Double.valueOf(cds), 2);
		
	}
	
	
	/**
	 * 平均井斜
	 *　第一个实体去掉
	 */
	public int pjjj(List CequLists)
	{
		if(CequLists == null || CequLists.size() < 2)
		{
			return 0;
		}
		else
		{
			// Element 0 is left out, so three elements average the jj of elements 1 and 2 through
			// ave(int...).
			int[] jjs = new int[CequLists.size() - 1];
			for(int i = 1; i< CequLists.size() ; i++ )
			{
				CequObject temp = (CequObject) CequLists.get(i);
				jjs[i-1] = temp.getJj();
			}
			return ave(jjs);
		}
	}
	
	/**
	 * 计算井斜平均值
	 * 第 0 个测斜实体不算
	 */
	public int pjjj(List CequLists,int length)
	{
		if(CequLists == null || CequLists.size() < 2)
		{
			return 0;
		}
		else
		{
			// The array keeps size - 1 slots even when length is smaller, and unfilled slots stay
			// 0, which ave leaves out. The loop is inclusive, so length 3 takes elements 1 to 3.
			int[] jjs = new int[CequLists.size() - 1];
			for(int i = 1; i< CequLists.size() &&  i<= length; i++ )
			{
				CequObject temp = (CequObject) CequLists.get(i);
				jjs[i -1] = temp.getJj();
			}
			return ave(jjs);
		}
	}
	
	 /**
     * 计算第1个值到第length间的最大井斜，遇到 isHh 的实体即停止
     * 
     */
	public int zdjj(List CequLists,int length)
	{
		if(CequLists == null || CequLists.size() < 2)
		{
			return 0;
		}
		else
		{
			// Starts from element 1. The bound is exclusive here, so length 3 scans elements 1 and
			// 2, and an isHh element still counts before the scan stops.
			int max = ((CequObject)CequLists.get(1)).getJj();
			for(int i = 1; i< CequLists.size() && i < length; i++ )
			{
				CequObject temp = (CequObject) CequLists.get(i);
				if(max < temp.getJj())
				{
					max = temp.getJj();
				}
				if(temp.isHh())
				{
					break;
				}
					
			}
			return max;
		}
	}
	
	/**
	 * 计算第1个值到最后的最大井斜，遇到 isHh 的实体即停止
	 * 
	 */
	public int zdjj(List CequLists)
	{

		if(CequLists == null || CequLists.size() < 2)
		{
			return 0;
		}
		else
		{
			// Same scan over the whole list, stopping after the first isHh element.
			int max = ((CequObject)CequLists.get(1)).getJj();
			for(int i = 1; i< CequLists.size(); i++ )
			{
				CequObject temp = (CequObject) CequLists.get(i);
				if(max < temp.getJj())
				{
					max = temp.getJj();
				}
				if(temp.isHh())
				{
					break;
				}
					
			}
			return max;
		}

	}
	
	/**
	 * 计算第1个值到第length间的最小井斜，遇到 isHh 的实体即停止
	 * 
	 */
	public int zxjj(List CequLists,int length)
	{
		if(CequLists == null || CequLists.size() < 2)
		{
			return 0;
		}
		else
		{
			// Mirror of zdjj for the minimum, with the same exclusive length bound.
			int min = ((CequObject)CequLists.get(1)).getJj();
			for(int i = 1; i< CequLists.size() && i < length; i++ )
			{
				CequObject temp = (CequObject) CequLists.get(i);
				if(min > temp.getJj())
				{
					min = temp.getJj();
				}
				if(temp.isHh())
				{
					break;
				}
			}
			return min;
		}
	}
	
	/**
	 * 计算第1个值到最后的最小井斜，遇到 isHh 的实体即停止
	 * 
	 */
	public int zxjj(List CequLists)
	{
		if(CequLists == null || CequLists.size() < 2)
		{
			return 0;
		}
		else
		{
			int min = ((CequObject)CequLists.get(1)).getJj();
			for(int i = 1; i< CequLists.size(); i++ )
			{
				CequObject temp = (CequObject) CequLists.get(i);
				if(min > temp.getJj())
				{
					min = temp.getJj();
				}
				if(temp.isHh())
				{
					break;
				}
					
			}
			return min;
		}
	}
	
	/**
	 * 按照 isHh 分隔list
	 * 
	 */
	public List splitList(List CequLists)
	{
		// Distributes elements by their position within each run that ends in an isHh element, so
		// group k gets the k-th element of every run. For a, b, H, c, d with H marked isHh, the
		// result is [a, c], [b, d], [H].
		List result = new ArrayList();
		
		if(CequLists == null || CequLists.size() == 0)
			return result;
		
		int position = 0;
		for(Iterator it = CequLists.iterator() ; it.hasNext() ;)
		{
			CequObject ce =(CequObject) it.next();
			if(result.size() < position + 1 )
			{
				result.add(new ArrayList());
			}
			
			List group = (List)result.get(position);
			group.add(ce);
			if(ce.isHh())
			{
				position = 0;
			}
			else
			{
				position++;
			}
			
			
		}
		
		return result;
	}
	
}
