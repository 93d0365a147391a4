/*
 * Builds a password field from the password_field layout: an EditText, a leading image and an eye
 * icon that toggles masking. A text watcher shows the eye only while there is text. A touch
 * listener on the eye flips the showpwd flag, the transformation method and the icon together.
 * Other public methods forward to the inner views, and consumeTouch can keep touches from reaching
 * the children.
 */
package com.RaldaVex.suticrm.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.KeyListener;
import android.text.method.PasswordTransformationMethod;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.RaldaVex.suticrm.R;

public class CustomPasswordField extends LinearLayout {

    public boolean consumeTouch;
    public EditText inputEditText;
    private ImageView inputImageView, showPassword;
    /**
     * Starts true, so the first touch on the eye takes the first branch and makes the text
     * readable.
     */
    boolean showpwd = true;

    public CustomPasswordField(Context context, AttributeSet attrs) {
        super(context, attrs);

        // Set orientation and gravity of this layout.
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.LEFT);

        // Inflate the content of this layout from the corresponding xml file.
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.password_field, this, true);

        // Get values of attributes specified in the xml file for this customized layout.
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.FloatLabelTextView, 0, 0);
        String inputFieldHint = arr.getString(1);
        arr.recycle();

        // Get the references to widgets in the password_field layout file.
        inputImageView = (ImageView) findViewById(R.id.inputImageView);
        inputEditText = (EditText) findViewById(R.id.passwordEditText);
        showPassword = (ImageView) findViewById(R.id.showPwd);


        inputEditText.setHint(inputFieldHint);

        inputEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });

        inputEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Checks the EditText's current length, so clearing the text hides the eye icon
                // and typing one character shows it again.
                if (inputEditText.getText().length() > 0)
                    showPassword.setVisibility(VISIBLE);
                else
                    showPassword.setVisibility(GONE);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        showPassword.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Each branch updates the transformation, the icon and the flag together; they
                // must stay in step or the icon would offer the wrong action.
                if (showpwd) {
                    hidePassword();
                    showPassword.setImageResource(R.drawable.show_password);
                    showpwd = false;
                } else {
                    showPassword();
                    showPassword.setImageResource(R.drawable.hide_password);
                    showpwd = true;
                }
                // Returning false leaves the event unconsumed, so the eye view's own touch
                // handling still runs.
                return false;
            }
        });
    }

    public CustomPasswordField(Context context) {
        this(context, null);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Returning true claims the touch for this layout, so neither the EditText nor the eye
        // icon sees it.
        if (consumeTouch)
            return true;
        else return false;
    }


    public void addTextChangedListener(TextWatcher watch) {

        inputEditText.addTextChangedListener(watch);
    }

    @Override
    public void setOnClickListener(OnClickListener l) {

        inputEditText.setOnClickListener(l);
        super.setOnClickListener(l);
    }

    @Override
    public void setTag(Object tag) {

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

    /**
     * HideReturnsTransformationMethod shows characters as typed, so this call makes the password
     * readable; the cursor is then put at the end of the text.
     */
    public void hidePassword() {
        inputEditText.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
        inputEditText.setSelection(inputEditText.getText().length());
    }

    /**
     * PasswordTransformationMethod masks each character; the cursor is again moved to the end so
     * it keeps its place.
     */
    public void showPassword() {
        inputEditText.setTransformationMethod(PasswordTransformationMethod.getInstance());
        inputEditText.setSelection(inputEditText.getText().length());
    }

    /**
     * Uses the given string's length as the cursor position, so the string must be no longer than
     * the EditText's text, or setSelection throws.
     */
    public void moveCursor(String string) {
        inputEditText.setSelection(string.length());
        inputEditText.setFocusableInTouchMode(true);
    }

    public void setKeyListener(KeyListener keyListener) {
        inputEditText.setKeyListener(keyListener);
    }

    public void setText(CharSequence charSequence) {
        inputEditText.setText(charSequence);
    }

    public void setTextSize(String data) {
        inputEditText.setTextSize(15);
    }

    public void setText(String string) {
        inputEditText.setText(string);
    }

    public String getText() {
        return inputEditText.getText().toString().trim();
    }

    /**
     * Replaces any existing filters, including ones from XML, with a single length limit.
     */
    public void setEditTextMaxLength(int length) {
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
