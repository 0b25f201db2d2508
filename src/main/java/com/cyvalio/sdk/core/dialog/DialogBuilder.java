/*
 * Collects the settings for a dialog in public fields: texts, click listeners, view and style
 * resource ids, size, gravity, dim amount and cancel flags. The fluent setters write these fields
 * and the getters read them. The constructor fills the view ids, style ids and size from named
 * resources through ResUtil, so a builder starts with default ids that setters can then replace; a
 * null Context leaves every one of those at 0. Nothing here creates or shows a dialog, and several
 * methods are aliases that only forward to another setter or getter.
 */
package com.cyvalio.sdk.core.dialog;

import android.content.Context;
import android.view.View;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;

public class DialogBuilder {

    private Context context;

    public CharSequence title;
    public CharSequence content;

    public CharSequence confirmText;
    public CharSequence cancelText;
    public View.OnClickListener confirmListener;
    public View.OnClickListener cancelListener;

    /**
     * Layout resource for the dialog. The one-argument constructor sets it to the mqaw_dialog
     * layout; the two-argument one uses the caller's value.
     */
    public int layoutId;
    /**
     * These view and style ids start at 0 and are replaced in the constructor only when a Context
     * is given.
     */
    public int titleViewId = 0;
    public int contentViewId = 0;
    public int cancelButtonId = 0;
    public int confirmButtonId = 0;
    public int lineId = 0;
    public int dialogStyleId = 0;
    public int animationStyleId = 0;
    /**
     * Size in pixels, read from the mqaw_base_width and mqaw_base_height dimens; both stay 0 when
     * the Context is null.
     */
    public int width = 0;
    public int height = 0;
    /**
     * Stays 0 until setGravity is called; the builder only stores it.
     */
    public int gravity = 0;

    /**
     * Both flags default to false until their setters are called.
     */
    public boolean cancelable;
    public boolean outsideCancelable;

    /**
     * Stays 0.0F unless setDimAmount is called; the value is stored without any range check.
     */
    public float dimAmount = 0.0F;

    public boolean isCancelable() {
        return cancelable;
    }
    public boolean isOutsideCancelable() {
        return outsideCancelable;
    }

    public DialogBuilder setCancelable(boolean cancelable){
        this.cancelable = cancelable;
        return this;
    }

    /**
     * outsideCancelable is a separate flag; setting cancelable does not change it.
     */
    public DialogBuilder setOutsideCancelable(boolean cancelable){
        this.outsideCancelable = cancelable;
        return this;
    }

    /**
     * Each resource lookup is guarded by the null check, so new DialogBuilder(null, id) yields 0
     * for every id and size and keeps only the given layoutId.
     */
    public DialogBuilder(Context context, int layoutId){
        this.context = context;
        this.titleViewId = context != null ? ResUtil.getId(context,"mqaw_dialog_tvDialogTitle") : 0;
        this.contentViewId = context != null ? ResUtil.getId(context,"mqaw_dialog_tvDialogContent") : 0;
        this.cancelButtonId = context != null ? ResUtil.getId(context,"mqaw_dialog_btnDialogCancel") : 0;
        this.confirmButtonId = context != null ? ResUtil.getId(context,"mqaw_dialog_btnDialogConfirm") : 0;
        this.lineId = context != null ? ResUtil.getId(context, "mqaw_dialog_line") : 0;
        this.dialogStyleId = context != null ? ResUtil.getStyleId(context,"mqaw_app_dialog") : 0;
        this.animationStyleId = context != null ? ResUtil.getStyleId(context,"mqaw_dialog_scale_animation") : 0;
        if(context != null) {
            // getDimension returns pixels as a float and the int cast truncates, so a dimen of
            // 300.7px gives a width of 300.
            this.width = (int) (context.getResources().getDimension(ResUtil.getDimenId(context, "mqaw_base_width")));
            this.height = (int) (context.getResources().getDimension(ResUtil.getDimenId(context, "mqaw_base_height")));
        }
        this.layoutId = layoutId;
    }

    public DialogBuilder(Context context) {
        // Delegates to the two-argument constructor with the default mqaw_dialog layout, looked up
        // by name.
        this(context, ResUtil.getLayoutId(context,"mqaw_dialog"));
        this.context = context;
    }

    /**
     * Replaces any title set by setTitleRes. Title and content may stay null, and their getters
     * then return null.
     */
    public DialogBuilder setTitle(CharSequence title){
        this.title = title;
        return this;
    }

    /**
     * Resolves the string immediately with the passed Context, not the stored one; a null context
     * here throws NullPointerException.
     */
    public DialogBuilder setTitleRes(Context context, int stringRes){
        this.title = context.getString(stringRes);
        return this;
    }

    public DialogBuilder setContent(CharSequence content){
        this.content = content;
        return this;
    }

    public DialogBuilder setConfirmText(CharSequence text){
        this.confirmText = text;
        return this;
    }

    public DialogBuilder setCancelText(CharSequence text){
        this.cancelText = text;
        return this;
    }

    /**
     * Like setTitleRes, this resolves the text with the passed Context at call time.
     */
    public DialogBuilder setConfirmTextRes(Context context, int textRes){
        this.confirmText = context.getString(textRes);
        return this;
    }


    public DialogBuilder setCancelTextRes(Context context, int textRes){
        this.cancelText = context.getString(textRes);
        return this;
    }

    public DialogBuilder setCancelListener(View.OnClickListener listener){
        this.cancelListener = listener;
        return this;
    }

    public DialogBuilder setConfirmListener(View.OnClickListener listener){
        this.confirmListener = listener;
        return this;
    }

    public DialogBuilder setTitleViewId(int viewId){
        this.titleViewId = viewId;
        return this;
    }

    public DialogBuilder setContentViewId(int viewId){
        this.contentViewId = viewId;
        return this;
    }

    public DialogBuilder setCancelButtonId(int viewId){
        this.cancelButtonId = viewId;
        return this;
    }

    public DialogBuilder setConfirmButtonId(int viewId){
        this.confirmButtonId = viewId;
        return this;
    }

    public DialogBuilder setLineId(int lineId){
        this.lineId = lineId;
        return this;
    }

    public DialogBuilder setDialogStyleId(int dialogStyleId){
        this.dialogStyleId = dialogStyleId;
        return this;
    }

    public DialogBuilder setAnimationStyleId(int animationStyleId){
        this.animationStyleId = animationStyleId;
        return this;
    }

    /**
     * Replaces the layout chosen at construction. The view ids filled by the constructor are left
     * unchanged, so they must still match views in the new layout or be reset with the id setters.
     */
    @Deprecated
    public DialogBuilder setLayoutId(int layoutId){
        this.layoutId = layoutId;
        return this;
    }

    /**
     * 设置 Dialog 背景的变暗程度。
     */
    public DialogBuilder setDimAmount(float dimAmount){
        this.dimAmount = dimAmount;
        return this;
    }

    /**
     * Forwards to setConfirmButtonId.
     */
    @Deprecated
    public DialogBuilder setConfirmButtonIdLegacy(int id){
        return setConfirmButtonId(id);
    }

    /**
     * Alias that forwards to setConfirmTextRes.
     */
    public DialogBuilder setConfirmTextResource(Context context, int id){
        return setConfirmTextRes(context, id);
    }

    /**
     * Unlike the other setters, this returns void, so it cannot be chained. It replaces the width
     * taken from the dimen.
     */
    public void setWidth(int width){
        this.width = width;
    }

    /**
     * Returns void like setWidth and replaces the dimen-derived height.
     */
    public void setHeight(int height){
        this.height = height;
    }

    public int getDialogStyleId() {
        return dialogStyleId;
    }

    public int getAnimationStyleId(){
        return animationStyleId;
    }

    /**
     * 获取确认按钮的 id。
     * @return 确认按钮的 id。
     */
    public int getConfirmButtonId() {
        return confirmButtonId;
    }

    /**
     * 获取取消按钮的 id。
     * @return 取消按钮的 id。
     */
    public int getCancelButtonId() {
        return cancelButtonId;
    }

    /**
     * 获取线条的 id。
     * @return 线条的 id。
     */
    public int getLineId() {
        return lineId;
    }

    /**
     * 获取内容视图的 id。
     * @return 内容视图的 id。
     */
    public int getContentViewId() {
        return contentViewId;
    }

    /**
     * 获取 Dialog 的布局 Id。
     * @return Dialog 的布局 Id。
     */
    public int getLayoutId() {
        return layoutId;
    }

    /**
     * 获取标题视图的 id。
     * @return 标题视图的 id。
     */
    public int getTitleViewId() {
        return titleViewId;
    }

    public float getDimAmount() {
        return dimAmount;
    }

    /**
     * 获取确认文本。
     * @return 确认文本。
     */
    public CharSequence getConfirmText() {
        return confirmText;
    }

    public CharSequence getCancelText() {
        return cancelText;
    }

    /**
     * 获取确认按钮的点击监听器。
     * @return 确认按钮的点击监听器，如果未设置则返回 null。
     */
    public View.OnClickListener getConfirmListener(){
        return confirmListener;
    }

    /**
     * 获取取消按钮的点击监听器。
     * @return 取消按钮的点击监听器，如果未设置则返回 null。
     */
    public View.OnClickListener getCancelListener(){
        return cancelListener;
    }

    /**
     * 获取内容文本。
     * @return 内容文本。
     */
    public CharSequence getContent(){
        return content;
    }

    /**
     * 获取标题文本。
     * @return 标题文本。
     */
    public CharSequence getTitle(){
        return title;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    public int getGravity() {
        return gravity;
    }

    public DialogBuilder setGravity(int gravity){
        this.gravity = gravity;
        return this;
    }

    /** 设置确认标签文本。
     * @param cf 设置确认标签的文本
     */
    public DialogBuilder setConfirmLabel(CharSequence cf){
        // Both label methods share the confirmText field with setConfirmText and getConfirmText.
        return setConfirmText(cf);
    }

    /**
     * 获取确认标签的文本。
     * @return 确认标签的文本
     */
    public CharSequence getConfirmLabel(){
        return getConfirmText();
    }

    /**
     * These two methods are an alias pair over cancelListener and forward to getCancelListener and
     * setCancelListener.
     */
    public View.OnClickListener getCancelClickListener(){
        return getCancelListener();
    }

    public DialogBuilder setCancelClickListener(View.OnClickListener listener){
        return setCancelListener(listener);
    }

    @Deprecated
    public int getConfirmButtonIdLegacy(){
        return getConfirmButtonId();
    }
}
