/*
 * Row data for the list adapter: a text and an optional icon Drawable. It has fluent setters and
 * constructors that resolve the text or icon from integer keys.
 */
package com.cyvalio.sdk.core.list;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.cyvalio.sdk.core.util.DimenUtil;
import com.cyvalio.sdk.core.util.ResourceUtils;

public class ListItem {
    private CharSequence text;
    private Drawable icon;

    public ListItem(CharSequence text){
        this.text = text;
    }

    public static ListItem create(CharSequence text){
        return new ListItem(text);
    }

    public CharSequence getText(){
        return text;
    }

    public String toString(){
        // Requires non-null text; a null text makes this throw NullPointerException.
        return text.toString();
    }

    public static ListItem[] createArray(CharSequence[] items){
        // A null array throws NullPointerException, and each element becomes an item with no icon.
        ListItem[] itemArray = new ListItem[items.length];
        for(int i = 0; i < items.length; i++){
            itemArray[i] = new ListItem(items[i]);
        }
        return itemArray;
    }

    public ListItem setText(CharSequence text){
        this.text = text;
        return this;
    }

    public ListItem(CharSequence text, Drawable icon){
        this.text = text;
        this.icon = icon;
    }

    public Drawable getIcon(){
        return icon;
    }

    public ListItem(CharSequence text, int iconOrderKey){
        // Resolves the icon through DimenUtil.getDrawable without any Context.
        this(text, DimenUtil.getDrawable(iconOrderKey));
    }

    public ListItem setIcon(Drawable icon){
        this.icon = icon;
        return this;
    }

    public ListItem(Context context, int textOrderKey, int iconOrderKey){
        // The text comes from DimenUtil.getString, while the icon comes from
        // ResourceUtils.getDrawable with the given Context.
        this(DimenUtil.getString(textOrderKey), ResourceUtils.getDrawable(context, iconOrderKey));
    }

    public ListItem(Context context, CharSequence text, int iconOrderKey){
        this(text, ResourceUtils.getDrawable(context, iconOrderKey));
    }
}
