package dodo.util;

import android.text.Html;
import android.text.TextUtils;
import android.widget.TextView;

import com.torbetro.hpx.util.ImageGetterUtil;

/**
 * 题库中带图片的 Html 文字
 */
public class DoDoHtmlImageUtil {

    /**
     * Returns without doing anything for a null view, clears the text for null or empty html, and
     * otherwise parses the html with an image getter tied to this view.
     */
    public static void setTextFromHtml(TextView textView, String html) {
        if (textView == null) {
            return;
        }
        if (TextUtils.isEmpty(html)) {
            textView.setText("");
            return;
        }
        // No tag handler is passed, so tags that Html.fromHtml does not support are dropped.
        textView.setText(Html.fromHtml(html, new ImageGetterUtil(textView.getContext(), textView), null));
    }
}
