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


	public int gjds(List clists)
	{
		if(clists == null)
			return 0;
		int a = 0;
		for(GoujianObject g : (List<GoujianObject>)clists)
		{
			a += g.getCds();
		}
		return a;
	}
	
	public int hgs(List clists)
	{
		if(clists == null)
			return 0;
		int a = 0;
		for(GoujianObject g : (List<GoujianObject>)clists)
		{
			a += g.getHgs();
		}
		return a;
	}
	
	
	public int bhgs(List clists)
	{
		if(clists == null)
			return 0;
		int a = 0;
		for(GoujianObject g : (List<GoujianObject>)clists)
		{
			a += g.getCds() - g.getHgs();
		}
		return a;
	}
	
	
	
	/**
	 * 计算平均数，null或0元素不参与计算
	 *
	 */
	public int ave(int...clists)
	{
		return ScoreCalculator.averageNonZero(clists);
	}
	
	/**
	 * 计算 cequobj 中指定下标各值的平均数
	 */
	public String ave(CequObject cequobj,int... value)
	{
		if(value == null || value.length == 0)
		{
			return "";
		}
		else
		{
			double a = 0;
			for(int b : value)
			{
				a += cequobj.getValueDouble(b);
			}
			double ave = DoubleUtil.div(a, value.length);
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
    	
    	
        Double[] clists = new Double[lists.size()];
    	for(int i = 0 ; i< lists.size();i++)
    	{
    		clists[i] = lists.get(i).getHdd();
    	}
      	Double aved = ScoreCalculator.averageDouble(lists.get(0).hdIsInt(),clists);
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
    	
    	int count = Math.min(lists.size(), times);
        Double[] clists = new Double[count];
    	for(int i = 0 ; i< lists.size() && i< times ;i++)
    	{
    		clists[i] = lists.get(i).getHdd();
    	}
      	Double aved = ScoreCalculator.averageDouble(lists.get(0).hdIsInt(),clists);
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
	public double hgl(List CequLists)
	{
		if(CequLists == null  )
			return 0.0;
		
		int cds = 0;
		int hgs = 0;
		for(GoujianObject g : (List<GoujianObject>)CequLists )
		{
			cds += g.getCds();
			hgs += g.getHgs();
		}
		
		double a = DoubleUtil.div(Double.valueOf(hgs * 100.0d), Double.valueOf(cds), 2);
		return a;
		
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
			int[] a = new int[CequLists.size() - 1];
			for(int i = 1; i< CequLists.size() ; i++ )
			{
				CequObject temp = null;
				temp = (CequObject)CequLists.get(i);
				a[i-1] = temp.getJj();
			}
			return ave(a);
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
			int[] a = new int[CequLists.size() - 1];
			for(int i = 1; i< CequLists.size() &&  i<= length; i++ )
			{
				CequObject temp = null;
				temp = (CequObject)CequLists.get(i);
				a[i -1] = temp.getJj();
			}
			return ave(a);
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
			int amx = ((CequObject)CequLists.get(1)).getJj();
			for(int i = 1; i< CequLists.size() && i < length; i++ )
			{
				CequObject temp = null;
				temp = (CequObject)CequLists.get(i);
				if(amx < temp.getJj())
				{
					amx = temp.getJj();
				}
				if(temp.isHh())
				{
					break;
				}
					
			}
			return amx;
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
			int amx = ((CequObject)CequLists.get(1)).getJj();
			for(int i = 1; i< CequLists.size(); i++ )
			{
				CequObject temp = null;
				temp =(CequObject)CequLists.get(i);
				if(amx < temp.getJj())
				{
					amx = temp.getJj();
				}
				if(temp.isHh())
				{
					break;
				}
					
			}
			return amx;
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
			int amx = ((CequObject)CequLists.get(1)).getJj();
			for(int i = 1; i< CequLists.size() && i < length; i++ )
			{
				CequObject temp = null;
				temp =(CequObject)CequLists.get(i);
				if(amx > temp.getJj())
				{
					amx = temp.getJj();
				}
				if(temp.isHh())
				{
					break;
				}
			}
			return amx;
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
			int amx = ((CequObject)CequLists.get(1)).getJj();
			for(int i = 1; i< CequLists.size(); i++ )
			{
				CequObject temp =null;
				temp = (CequObject)CequLists.get(i);
				if(amx > temp.getJj())
				{
					amx = temp.getJj();
				}
				if(temp.isHh())
				{
					break;
				}
					
			}
			return amx;
		}
	}
	
	/**
	 * 按照 isHh 分隔list
	 * 
	 */
	public List splitList(List CequLists)
	{
		List result = new ArrayList();
		
		if(CequLists == null || CequLists.size() == 0)
			return result;
		
		int a = 0;
		for(Iterator it = CequLists.iterator() ; it.hasNext() ;)
		{
			CequObject ce =(CequObject) it.next();
			if(result.size() < a + 1 )
			{
				result.add(new ArrayList());
			}
			
			List temp = (List)result.get(a);
			temp.add(ce);
			if(ce.isHh())
			{
				a = 0;
			}
			else
			{
				a++;
			}
			
			
		}
		
		return result;
	}
	
}
