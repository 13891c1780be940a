/*
 * Returns strings as spannables with parts in bold. One method bolds every bracket pair, matching
 * half- or full-width parentheses with a stack. The other bolds full-width option verdicts found
 * by a regex.
 */
package dodo.util;

import android.graphics.Typeface;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.StyleSpan;

import java.util.Stack;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 文本加粗工具,加粗( ) 里面的字体
 */

public class TextFormatUtil {

    /**
     * Example: for "a(b(c)d)" the inner pair is bolded first over 3 to 6, then the outer pair over
     * 1 to 8. The brackets themselves are included in the spans. A half-width opener can close
     * with a full-width closer. Unmatched closers are ignored, and openers left on the stack get
     * no bold.
     */
    public static SpannableString setBoldForBrackets(String text) {
        // 创建SpannableString对象
        SpannableString spannableString = new SpannableString(text);

        // 用于存储括号的起始位置
        Stack<Integer> openBrackets = new Stack<>();

        // 遍历字符串中的每一个字符
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);

            // 如果遇到开括号，则记录其位置
            if (c == '（' || c == '(') {
                openBrackets.push(i);
            }
            // 如果遇到闭括号，则对之前记录的开括号位置中的内容进行加粗
            else if (c == '）' || c == ')') {
                if (!openBrackets.isEmpty()) {
                    int openBracketIndex = openBrackets.pop();
                    if ((i + 1) > openBracketIndex) {
                        spannableString.setSpan(new StyleSpan(Typeface.BOLD), openBracketIndex, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    }
                }
            }
        }

        return spannableString;
    }

    /**
     * 使用正则表达式加粗括号内的选项判定文本
     */
    public static SpannableString formatOptionTextWithRegex(String originalText) {
        SpannableString boldSpannableString = new SpannableString(originalText);

        // 正则表达式，匹配 （A对）、（A错） 等全角括号模式
        Pattern pattern = Pattern.compile("（[A-F][对错]）");
        Matcher matcher = pattern.matcher(originalText);

        // 遍历所有匹配的字符串
        while (matcher.find()) {
            int start = matcher.start();
            int end = matcher.end();

            // 对找到的字符串进行加粗处理
            boldSpannableString.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return boldSpannableString;
    }
}
