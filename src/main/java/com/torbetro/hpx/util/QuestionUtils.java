/*
 * Compares a student's chosen option indices with the correct ones, and turns indices into
 * comma-joined letters such as "A,B,D".
 */
package com.torbetro.hpx.util;

import com.socks.library.KLog;

import java.util.Collections;
import java.util.List;

public class QuestionUtils {
    //跟正确答案进行比较
    public static boolean answerIsRight(List<Integer> studentyourAnswerArray,List<Integer> rightAnswerArray)
    {
        boolean result = false;

        // Null lists or lists of different sizes give false before any sorting happens.
        if(studentyourAnswerArray == null || rightAnswerArray == null || studentyourAnswerArray.size() != rightAnswerArray.size())
        {
            KLog.i("------","---结果--"+result);
            return result;
        }

        // Sorting both lists in place makes the check order-insensitive, but it also reorders the
        // caller's lists. For example, [2,0] against [0,2] sorts to [0,2] on both sides and
        // matches.
        Collections.sort(studentyourAnswerArray);
        Collections.sort(rightAnswerArray);
        KLog.i("----","-----"+studentyourAnswerArray+"-----"+rightAnswerArray);
        for(int i=0;i<rightAnswerArray.size();i++)
        {
            if(studentyourAnswerArray.get(i) != rightAnswerArray.get(i))
            {
                KLog.i("------","---错误--");
                return result;
            }
        }

        result = true;
        KLog.i("------","---结果--"+result);
        return result;
    }

    /**
     * 根据上传考试成绩中的参数格式：A,B,C,D，通过数字通过的先后顺序，返回拼接的答案选项结果
     * @param userAnswerArray 用户选中选项的ID数组。如：[0,1,2,3]
     * @return 拼接后的答案选项
     */
    public static String setAnswerOption(List<Integer> userAnswerArray)
    {
        // Letters are joined with commas and no trailing comma, so [0,1,3] gives "A,B,D". A null
        // element ends the loop early, so [0,null,2] gives "A,". An empty or null list gives "".
        StringBuilder answerStr = new StringBuilder();
        if(userAnswerArray != null && userAnswerArray.size() > 0)
        {
            //如果id是D的选择顺序，那么这个id是在数组的第四位
            //如果id是E的选择顺序，那么这个id是在数组的第五位
            //以此类推，通过遍历这个数组来拼接字符串
            //遍历对象
            for(int i=0;i<userAnswerArray.size();i++)
            {
                if(userAnswerArray.get(i) != null)
                {
                    //判断是否是最后一个数组内的成员
                    if(i !=userAnswerArray.size() -1)
                    {
                        //这里取数组的值
                        answerStr.append(getOption(userAnswerArray.get(i)) + ",");
                    }else
                    {
                        answerStr.append(getOption(userAnswerArray.get(i)));
                    }

                }else
                {
                    break;
                }
            }
        }

        return answerStr.toString();
    }

    /**
     *
     * @param answerOption 数字选项
     * @return 字母选项
     */
    public static String getOption(int answerOption)
    {
        // Adds the index to 'A', so 0 gives "A" and 2 gives "C". There is no bound check, so 26
        // gives "[".
        return String.valueOf((char) ((char) answerOption + 'A'));
    }

}
