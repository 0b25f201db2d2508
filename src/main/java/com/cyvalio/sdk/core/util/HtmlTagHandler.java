package com.cyvalio.sdk.core.util;

import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.xml.sax.XMLReader;

/**
 * Styles the text between an opening and closing tag named tagName, matched case-insensitively.
 * Its color and size attributes are applied as spans.
 */
public class HtmlTagHandler implements Html.TagHandler {

	private int startIndex = 0;
	private int endIndex = 0;
	private String tagName;
	/**
	 * Cleared at each opening tag, so each tag is styled by its own attributes alone.
	 */
	public final HashMap<String, String> attributes = new HashMap<String, String>();

	public HtmlTagHandler(String tagName) {
		this.tagName = tagName;
	}

	
	public void applyStyleSpans(String opening, Editable output,
			final XMLReader xmlReader) {
		endIndex = output.length();
		String color = attributes.get("color");
		String size = attributes.get("size");
		if (size != null) {
			// "14px" becomes "14", and a value without "px" is used as is. A non-numeric size
			// or an unknown color is skipped without a span.
			size = size.split("px")[0];
		}
		if (!TextUtils.isEmpty(color)) {
			try {
				ForegroundColorSpan colorSpan = new ForegroundColorSpan(
						Color.parseColor(color));
				output.setSpan(colorSpan, startIndex, endIndex,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} catch (IllegalArgumentException e) {
				// unknown color is skipped
			}
		}
		if (!TextUtils.isEmpty(size)) {
			try {
				AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(Integer
						.parseInt(size));
				output.setSpan(absoluteSizeSpan, startIndex, endIndex,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			} catch (IllegalArgumentException e) {
				// non-numeric size is skipped
			}
		}
	}

	public void recordStart(String opening, final Editable output,
			final XMLReader xmlReader) {
		startIndex = output.length();
	}

	@Override
	public void handleTag(boolean opening, final String tag,
			Editable output, final XMLReader xmlReader) {
		if (tag.equalsIgnoreCase(tagName)) {
			// 记录属性，便于为标签属性赋值
			if (opening) {
				attributes.clear();
			}
			readAttributes(xmlReader);
			if (opening) {
				recordStart(tag, output, xmlReader);
			} else {
				applyStyleSpans(tag, output, xmlReader);
			}
		}
	}

	/**
	 * Reads the private fields of the parser's XMLReader by reflection. Any reflection failure
	 * leaves attributes unchanged.
	 */
	private void readAttributes(final XMLReader xmlReader) {
		try {
			Field elementField = xmlReader.getClass().getDeclaredField(
					"theNewElement");
			elementField.setAccessible(true);
			Object element = elementField.get(xmlReader);
			Field attsField = element.getClass().getDeclaredField("theAtts");
			attsField.setAccessible(true);
			Object atts = attsField.get(element);
			Field dataField = atts.getClass().getDeclaredField("data");
			dataField.setAccessible(true);
			String[] data = (String[]) dataField.get(atts);
			Field lengthField = atts.getClass().getDeclaredField("length");
			lengthField.setAccessible(true);
			int len = (Integer) lengthField.get(atts);

			/**
			 * Each attribute takes five slots in the data array:
			 * the name is at offset 1 and the value at offset 4.
			 */
			for (int i = 0; i < len; i++)
				attributes.put(data[i * 5 + 1], data[i * 5 + 4]);
		} catch (Exception e) {
			// reflection failures are ignored
		}
	}
};
