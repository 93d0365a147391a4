/*
 * Builds a text field from the input_fields layout: an EditText and an ImageView inflated into a
 * vertical LinearLayout. The hint comes from a styled attribute at construction. Most public
 * methods forward to the inner EditText or ImageView, so callers configure the field without
 * touching its children. Click listeners and tags go on both the layout and the EditText, and
 * consumeTouch lets a caller stop touches from reaching the children.
 */
package com.RaldaVex.suticrm.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.KeyListener;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.RaldaVex.suticrm.R;

public class CustomInputField extends LinearLayout {

    /**
     * When true, onInterceptTouchEvent claims every touch, so the EditText and image receive none
     * and tapping cannot start typing.
     */
    public boolean consumeTouch;
    public EditText inputEditText;
    private ImageView inputImageView;

    public CustomInputField(Context context) {
        this(context, null);
    }

    public CustomInputField(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Set orientation and gravity of this layout.
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.LEFT);

        // Inflate the content of this layout from the corresponding xml file.
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.input_fields, this, true);

        // Get values of attributes specified in the xml file for this customized layout.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.FloatLabelTextView, 0, 0);
        // Index 1 of the FloatLabelTextView styleable supplies the hint; with null attrs or the
        // attribute unset, getString returns null and no hint shows.
        String inputFieldHint = arr.getString(1);
        // recycle must come after every read from arr, because the TypedArray goes back to a
        // shared pool.
        arr.recycle();

        // Get the references to widgets in the input_fields layout file.
        inputImageView = (ImageView) findViewById(R.id.inputImageView);
        inputEditText = (EditText) findViewById(R.id.inputEditText);


        inputEditText.setHint(inputFieldHint);

        inputEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });

        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (consumeTouch)
            return true;
        else return false;
    }


    public void addTextChangedListener(TextWatcher watch) {

        inputEditText.addTextChangedListener(watch);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {

        // The EditText gets the listener too, because it handles its own taps, which would
        // otherwise not reach the layout's listener.
        inputEditText.setOnClickListener(l);
        super.setOnClickListener(l);
    }

    @Override
    public void setTag(Object tag) {

        // Tagging both views means a handler that receives either the EditText or the layout reads
        // the same tag.
        inputEditText.setTag(tag);
        super.setTag(tag);

    }

    @Override
    public void setTag(int key, Object tag) {

        inputEditText.setTag(key, tag);
        super.setTag(key, tag);
    }

    public void setHint(String fieldHint) {

        inputEditText.setHint(fieldHint);
    }

    public void setMessage(String message) {
        inputEditText.setText(message);
    }

    public void setHintForPin(int fieldHint) {

        inputEditText.setHint(fieldHint);
    }

    public void setCursor(int cursor) {

        // The position must lie within the current text length, or setSelection throws
        // IndexOutOfBoundsException.
        inputEditText.setSelection(cursor);
    }

    public void setKeyListener(KeyListener keyListener) {
        inputEditText.setKeyListener(keyListener);
    }

    public void setText(CharSequence charSequence) {
        inputEditText.setText(charSequence);
    }

    public void setTextSize() {
        // A plain float passed to setTextSize is in scaled pixels, so this fixes the size at 15
        // sp.
        inputEditText.setTextSize(15);
    }

    public void setText(String string) {
        inputEditText.setText(string);
    }

    /**
     * Returns the text without leading or trailing whitespace: "  abc " gives "abc", and all-space
     * input gives an empty string.
     */
    public String getText() {
        return inputEditText.getText().toString().trim();
    }

    public void setEditTextMaxLength(int length) {
        // Replaces any filters already on the EditText, including ones set in XML, with this
        // single length limit.
        InputFilter[] FilterArray = new InputFilter[1];
        FilterArray[0] = new InputFilter.LengthFilter(length);
        inputEditText.setFilters(FilterArray);

    }

    public void setImageResource(int resourceId) {
        inputImageView.setImageResource(resourceId);
    }

    public void setImageBitmap(Bitmap bitmap) {
        inputImageView.setImageBitmap(bitmap);
    }

    public void setImageInvisible() {
        inputImageView.setVisibility(GONE);
    }

}
