/*
 * Pairs a title TextView and a value TextView with an image inside a container, all inflated from
 * custom_edittext_image into a vertical layout. The text setters and getText act on the value
 * view, while setTypeface, setTextTitle and getTextColor act on the title. The visibility methods
 * hide either the image alone or its whole container.
 */
package com.RaldaVex.suticrm.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.RaldaVex.suticrm.R;

public class CustomTextImage extends LinearLayout {

    public TextView customTextTitle, customTextView;
    public LinearLayout customLayout;
    public ImageView customImage;

    public CustomTextImage(Context context) {

        this(context, null);
    }

    public CustomTextImage(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set orientation of this layout.
        setOrientation(LinearLayout.VERTICAL);

        // Inflate the content of this layout from the corresponding xml file.
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.custom_edittext_image, this, true);

        customTextTitle = (TextView) findViewById(R.id.customTextViewTitle);
        customTextView = (TextView) findViewById(R.id.customTextView);
        customImage = (ImageView) findViewById(R.id.customImage);
        customLayout = (LinearLayout) findViewById(R.id.customImageLayout);

    }

    public void setTypeface(Typeface face) {
        // Only the title's typeface changes; the value text keeps its own.
        customTextTitle.setTypeface(face);
    }

    public void setText(CharSequence charSequence) {
        customTextView.setText(charSequence);
    }

    public void setTextTitle(String string) {
        customTextTitle.setText(string);
    }

    /**
     * Returns the title's text with outer whitespace trimmed.
     */
    public String getTextColor() {
        return customTextTitle.getText().toString().trim();
    }

    public void setText(String string) {
        customTextView.setText(string);
    }

    public void setTextColor(int color) {
        customTextView.setTextColor(color);
    }

    public String getText() {
        return customTextView.getText().toString().trim();
    }

    public void setImageResource(int resourceId) {
        customImage.setImageResource(resourceId);
    }

    /**
     * GONE removes the image from layout so the remaining views take its space; setImagevisible
     * restores it.
     */
    public void setImageInvisible() {
        customImage.setVisibility(GONE);
    }

    public void setImagevisible() {
        customImage.setVisibility(VISIBLE);
    }

    /**
     * Hides the customImageLayout container together with every child it holds.
     */
    public void setImageTextGone() {
        customLayout.setVisibility(GONE);
    }

    public void setImageTextVisible() {
        customLayout.setVisibility(VISIBLE);
    }
}
