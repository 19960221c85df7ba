/*
 * Builds a row with left and right text and an optional arrow icon, set up from XML attributes or
 * setters. The constructors that take attributes call readAttributes before initView, so initView
 * can apply leftText, rightText and showArrow to the freshly bound views.
 */
package com.ww.velbevex.layout;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ww.velbevex.R;

/**
 * 左右两个textView，可选显示箭头
 */
public class TextItemView extends LinearLayout {

	@BindView(R.id.tv_left)
	TextView tvLeft;
	@BindView(R.id.tv_right)
	TextView tvRight;
	@BindView(R.id.iv_arrow)
	ImageView ivArrow;

	CharSequence leftText;
	CharSequence rightText;
	/**
	 * showArrow stays false in the one-argument constructor, which reads no attributes, but
	 * becomes true when attributes are read and tiv_arrow is absent.
	 */
	boolean showArrow;

	public TextItemView(Context context) {
		super(context);
		initView(context);
	}

	public TextItemView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		readAttributes(context, attrs);
		initView(context);
	}

	public TextItemView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		readAttributes(context, attrs);
		// Only this constructor forces HORIZONTAL, overriding any orientation set in XML.
		setOrientation(HORIZONTAL);
		initView(context);
	}

	private void initView(Context context) {
		LayoutInflater inflater =
			(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.text_item_layout, this, true);
		ButterKnife.bind(this);
		tvLeft.setText(leftText);
		tvRight.setText(rightText);

		if (showArrow) {
			ivArrow.setVisibility(VISIBLE);
		} else {
			ivArrow.setVisibility(GONE);
		}
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		// getString returns null for an attribute that is not set, so the matching TextView gets
		// null text; recycle hands the TypedArray back for reuse.
		TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.TextItemView);
		leftText = array.getString(R.styleable.TextItemView_tiv_left_text);
		rightText = array.getString(R.styleable.TextItemView_tiv_right_text);
		showArrow = array.getBoolean(R.styleable.TextItemView_tiv_arrow, true);
		array.recycle();
	}

	public void setLeftText(CharSequence text) {
		tvLeft.setText(text);
		// The stored copy is the view's text turned into a plain String, so any spans in text are
		// dropped from leftText.
		leftText = tvLeft.getText().toString();
	}

	public void setRightText(CharSequence text) {
		tvRight.setText(text);
		rightText = tvRight.getText().toString();
	}
}
