/*
 * Shows a label TextView, a value TextView and an image in a container, all inflated from
 * custom_edittext_image_lead into a vertical layout. setText, setTextColor and getText act on the
 * label. setTextValue and setTextValueColor are how code outside the package reaches the value
 * view, which has no public field. The image and its container can be hidden separately.
 */
package com.RaldaVex.suticrm.utils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.RaldaVex.suticrm.R;

public class CustomTextImageLead extends LinearLayout {

    public TextView customTextView;
    public LinearLayout customLayout;
    public ImageView customImage;
    /**
     * Package-private, unlike the other views, so outside callers change its text and colour
     * through setTextValue and setTextValueColor.
     */
    TextView customTextValue;

    public CustomTextImageLead(Context context) {

        this(context, null);
    }

    public CustomTextImageLead(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Set orientation of this layout.
        setOrientation(LinearLayout.VERTICAL);

        // Inflate the content of this layout from the corresponding xml file.
        LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        layoutInflater.inflate(R.layout.custom_edittext_image_lead, this, true);

        customTextView = (TextView) findViewById(R.id.customTextView);
        customTextValue = (TextView) findViewById(R.id.customTextValue);
        customImage = (ImageView) findViewById(R.id.customImage);
        customLayout = (LinearLayout) findViewById(R.id.customImageLayout);

    }

    public void setText(CharSequence charSequence) {
        customTextView.setText(charSequence);
    }

    public void setTextValue(CharSequence charSequence) {
        customTextValue.setText(charSequence);
    }

    public void setTextValueColor(int color) {
        customTextValue.setTextColor(color);
    }

    public void setText(String string) {
        customTextView.setText(string);
    }

    public void setTextColor(int color) {
        customTextView.setTextColor(color);
    }

    /**
     * Returns the label text trimmed, so trailing spaces set through setText are dropped.
     */
    public String getText() {
        return customTextView.getText().toString().trim();
    }

    public void setImageResource(int resourceId) {
        customImage.setImageResource(resourceId);
    }

    public void setImageInvisible() {
        customImage.setVisibility(GONE);
    }

    public void setImagevisible() {
        customImage.setVisibility(VISIBLE);
    }

    /**
     * Hiding the container with GONE frees its space; setImageInvisible hides only the image.
     */
    public void setImageTextGone() {
        customLayout.setVisibility(GONE);
    }

    public void setImageTextVisible() {
        customLayout.setVisibility(VISIBLE);
    }
}
