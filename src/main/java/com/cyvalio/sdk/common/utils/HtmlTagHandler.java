package com.cyvalio.sdk.common.utils;

import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StrikethroughSpan;
import android.util.TypedValue;

import java.util.Collection;
import java.util.Stack;

import org.xml.sax.Attributes;

//HtmlTagHandler 类是一个自定义的标签处理器，
//可以根据指定的 HTML 标签处理相应的样式，比如字体大小、删除线等
public class HtmlTagHandler implements HtmlParser.TagHandler {

    private Context context; // 构造函数中传入的 Context
    /**
     * Shared by font and del tags, so their pairs must nest. Each closing tag pops the most recent
     * opening position, whatever tag pushed it.
     */
    private Stack<Integer> startIndexStack; // 标签的起始位置索引栈
    /**
     * Holds one entry per open font tag, popped in the reverse order of opening.
     */
    private Stack<String> sizeStack; // 字体大小栈

    //构造函数
    public HtmlTagHandler(Context context) {
        this.context = context;
    }

    //处理 HTML 标签
    @Override
    public boolean handleTag(boolean opening, String tag, Editable output, Attributes attributes) {
        if (opening) { //如果是开始标签
            handleOpenTag(tag, output, attributes); //处理开始标签
        } else { //如果是结束标签
            handleCloseTag(tag, output, attributes); //处理结束标签

        }
        // Returns true only for del, on both opening and closing, after the tag has been handled.
        if (isStrikeTag(tag)) { //如果是删除线标签
            return true;
        }
        return false;
    }

    // 处理开始标签
    private void handleOpenTag(String tag, Editable output, Attributes attributes) {
        if (tag.equalsIgnoreCase("font")) { // 如果是字体开始标签
            openFontTag(output, attributes); // 处理字体开始标签
        } else if (tag.equalsIgnoreCase("del")) { //如果是删除线开始标签
            openStrikeTag(output); //  处理删除线开始标签
        }
    }

    //处理结束标签
    private void handleCloseTag(String tag, Editable output, Attributes attributes) {
        if (tag.equalsIgnoreCase("font")) { //如果是字体结束标签
            closeFontTag(output); //处理字体结束标签
        } else if (tag.equalsIgnoreCase("del")) { //如果是删除线结束标签
            closeStrikeTag(output);  //处理删除线结束标签
        }
    }

    //处理字体开始标签
    private void openFontTag(Editable output, Attributes attributes) {
        if (startIndexStack == null) {
            startIndexStack = new Stack<>(); //初始化起始位置索引栈
        }
        startIndexStack.push(output.length()); // 记录字体开始标签的起始位置
        if (sizeStack == null) {
            sizeStack = new Stack<>();  //初始化字体大小栈
        }
        String size = HtmlParser.getValue(attributes, "size");    // 获取字体大小属性
        // A missing size attribute is pushed too, so this stack stays in step with each font tag.
        sizeStack.push(size); // 记录字体大小
    }

    //处理字体结束标签
    private void closeFontTag(Editable output) {
        // A closing font tag with no pending size changes nothing.
        if (isNullOrEmpty(sizeStack)) { // 如果字体大小栈为空
            return;
        }
        try {
            // The start is popped first, so a font tag without a whole-number size still leaves
            // the enclosing tags' start positions in step.
            int startIndex = startIndexStack.pop();  // 获取字体开始标签的起始位置
            // The size is read as a whole number of sp, e.g. size="16" gives spToPx(16).
            float size = Integer.parseInt(sizeStack.pop());  // 获取字体大小属性
            int pxSize = spToPx(context, (int) size);  // 将字体大小属性从 sp 转换为 px
            AbsoluteSizeSpan span = new AbsoluteSizeSpan(pxSize);  // 创建 AbsoluteSizeSpan 对象
            int endIndex = output.length();  // 获取字体结束标签的结束位置
            // Exclusive on both ends, so text later inserted at either edge is not resized.
            output.setSpan(span, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  // 设置字体开始标签和结束标签之间的样式
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断 Collection 是否为空（null 或不包含任何元素）
     *
     * @param collection 要判断的 Collection
     * @return 是否为空
     */
    public static boolean isNullOrEmpty(Collection collection) {
        return collection == null || collection.isEmpty();
    }

    //处理删除线开始标签
    private void openStrikeTag(Editable output) {
        if (startIndexStack == null) {
            startIndexStack = new Stack<>();   //初始化起始位置索引栈
        }
        startIndexStack.push(output.length());  // 记录删除线开始标签的起始位置
    }

    private void closeStrikeTag(Editable output) {
        StrikethroughSpan span = new StrikethroughSpan();    //创建 StrikethroughSpan 对象
        int startIndex = startIndexStack.pop();
        int endIndex = output.length();
        output.setSpan(span, startIndex, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);  // 设置删除线开始标签和结束标签之间的样式
    }

    // 判断是否为删除线标签
    private boolean isStrikeTag(String tag) {
        if (tag.equalsIgnoreCase("del")) {
            return true;
        }
        return false;
    }

    /**
     * 将字体大小从 sp 转换为 px
     * @param context 上下文
     * @param spValue 字体大小（单位为 sp）
     * @return 转换后的字体大小（单位为 px）
     */
    public static int spToPx(Context context, float spValue) {
        int pxValue = 0;
        if (context != null) {
            // Adding 0.5 before truncating rounds to nearest, e.g. 15 sp at a factor of 1.5 is
            // 22.5, which becomes 23 px. A null context gives 0.
            pxValue = (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, spValue, context.getResources().getDisplayMetrics()) + 0.5f);    // 将 sp 转换为 px
        }
        return pxValue;
    }
}
