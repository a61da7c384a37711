/*
 * Two static averages over the 1-based inclusive range start to end of a CequObject list, clipped
 * at the list's end. ave_dd averages the change in wy between neighbours, and ave_hd averages hdd.
 */
package com.jalvonor.report;

import com.ralrevia.object.CequObject;
import com.jalvonor.util.DoubleUtil;

import java.util.List;

public class Util  {

	/**
     * 计算第 start 到第 end 个实体间相邻 wy 差值的平均值
     * @param start 从 1 开始的起始位置
     */
    public static int ave_dd(List CequLists,int start,int end){
    	int ave = 0;
    	double sum = 0;
    	double count = 0;
    	
    	int lastWy = 0;
    	for(int i = start-1; i< end && CequLists.size()>i ; i++ ){
    		CequObject temp = (CequObject)CequLists.get(i);
    		int difference = temp.getWy()-lastWy;
    		// The first element only seeds lastWy; for example, wy 10, 13, 19 give differences 3
    		// and 6, a sum of 9 over a count of 2.
    		if(i == start-1){
    			lastWy = temp.getWy();
    		}else{
    			sum += difference;
    			count ++;
    			lastWy = temp.getWy();
    		}
        }
    	// A sum of 0 or less, including a range of one element, returns 0 and never divides by a
    	// zero count.
    	if( sum > 0){
    		ave = (int) DoubleUtil.div(sum, count, 0).doubleValue();
    	}
    	return ave;
    }
    
    /**
     * 计算第 start 到第 end 个实体 hdd 的平均值
     */
    public static String ave_hd(List CequLists,int start,int end){
    	Double aved = 0d;
    	double sum = 0;
    	double count = 0;
    	boolean isInt = false;
    	for(int i = start-1; i< end && CequLists.size()!=i ; i++ ){
    		CequObject temp = (CequObject)CequLists.get(i);
  
  			// The last element visited decides between integer and one-decimal output.
  			isInt = temp.hdIsInt();
  			sum += temp.getHdd();
  			count++;
        }
    	if( sum > 0){
    		aved = DoubleUtil.div(sum, count, (isInt?0:1));
    	}
        
        if(isInt){
        	return String.valueOf(aved.intValue());
        }else{
        	return String.valueOf(aved);
        }
    }
}
