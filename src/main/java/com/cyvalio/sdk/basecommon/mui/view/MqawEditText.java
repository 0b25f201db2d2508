/*
 * Text field that lays an EditText over the whole RelativeLayout and pins a square clear button
 * right and vertically centered over its end. Listeners installed once in initView show the button
 * while there is text and hide it when empty. They then forward to one replaceable external
 * TextWatcher and one focus listener. Tapping the button empties the field through that same path.
 */
package com.cyvalio.sdk.basecommon.mui.view;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.TransformationMethod;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.cyvalio.sdk.basecommon.common.utils.ResUtil;

public class MqawEditText extends RelativeLayout {

    private ImageView clearButton;
    private EditText editText;
    /**
     * Single external watcher; setTextWatcher replaces it, and null stops forwarding.
     */
    private TextWatcher textWatcher;
    private OnFocusChangeListener focusListener;

    public MqawEditText(Context context) {
        this(context, null);
    }

    public MqawEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context, attrs);
    }

    private void initView(Context context, AttributeSet attrs) {
        clearButton = new ImageView(context);
        // 33dp square; at density 2.0 this is (int)(66 + 0.5) = 66 px.
        LayoutParams buttonParam = new LayoutParams(
                dpToPx(context, 33f),
                dpToPx(context, 33f));
        buttonParam.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        buttonParam.addRule(RelativeLayout.CENTER_VERTICAL);
        clearButton.setLayoutParams(buttonParam);
        clearButton.setImageResource(ResUtil.getDrawableId(context, "mqaw_delete"));
        clearButton.setVisibility(GONE);
        clearButton.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // 9dp on each side leaves 15dp of the 33dp for the image.
        clearButton.setPadding(dpToPx(context, 9f), dpToPx(context, 9f),
                dpToPx(context, 9f), dpToPx(context, 9f));
        // Gets the same attributes as the layout, so XML text attributes such as a hint reach the
        // inner field.
        editText = new EditText(context, attrs);
        LayoutParams param = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        editText.setLayoutParams(param);
        editText.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // If the named color is missing, the id is 0 and getColor throws
        // Resources.NotFoundException.
        editText.setHintTextColor(getResources().getColor(ResUtil.getColorId(context, "mqaw_ed_hint_text_color")));
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (textWatcher != null) {
                    textWatcher.beforeTextChanged(charSequence, i, i1, i2);
                }
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // the clear button is only shown while there is text
                if (charSequence.length() > 0) {
                    clearButton.setVisibility(VISIBLE);
                } else {
                    clearButton.setVisibility(GONE);
                }

                // Forwarded after the visibility update, so the external watcher sees the button
                // already in its new state.
                if (textWatcher != null) {
                    textWatcher.onTextChanged(charSequence, i, i1, i2);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                if (textWatcher != null) {
                    textWatcher.afterTextChanged(editable);
                }
            }
        });
        editText.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // The view passed on is the inner EditText, not this layout.
                if (focusListener != null) {
                    focusListener.onFocusChange(view, b);
                }
            }
        });
        clearButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runs onTextChanged with empty text, which hides the button and notifies the
                // external watcher.
                editText.setText("");
            }
        });
        addView(editText);
        // Added last, so the button is drawn over the right end of the full-size EditText.
        addView(clearButton);
    }

    /**
     * Calling setOnFocusChangeListener on the returned EditText replaces the forwarding listener,
     * so setFocusListener stops having effect.
     */
    public EditText getEt() {
        return editText;
    }

    public String getText() {
        return editText != null ? editText.getText().toString() : "";
    }

    public int getInputType() {
        return editText.getInputType();
    }

    public void setText(String text) {
        // A null text is ignored; pass "" to clear the field.
        if (editText != null && text != null) {
            editText.setText(text);
        }
    }

    public void setInputType(int type) {
        if (editText != null) {
            editText.setInputType(type);
        }
    }

    public void setTransformationMethod(TransformationMethod transformationMethod) {
        if (editText != null) {
            editText.setTransformationMethod(transformationMethod);
        }
    }

    public void setFilters(InputFilter[] filters) {
        if (editText != null) {
            editText.setFilters(filters);
        }
    }

    public void setFocusListener(OnFocusChangeListener focusListener) {
        this.focusListener = focusListener;
    }

    public void setTextWatcher(TextWatcher textWatcher) {
        this.textWatcher = textWatcher;
    }

    public int dpToPx(Context context, float val) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds to nearest, so 9dp at density 1.5 gives (int)(13.5 +
        // 0.5) = 14.
        return (int) (val * scale + 0.5f);
    }

    /**
     * A click listener set on the returned button replaces the one that clears the text.
     */
    public ImageView getClose() {
        return clearButton;
    }
}
