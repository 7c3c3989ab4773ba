package com.dravonex.common.widget;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dravonex.medcalcs.R;

import unnamed.AndroidUtils;
import unnamed.SwitchButtonClickListener;
import unnamed.SwitchListener;

/**
 * Segmented control of two or three TextView segments. Each segment's tag holds its int value, and
 * curValue holds the value of the selected segment.
 */
public class SwitchButton extends LinearLayout {
	private TextView middleView;
	private TextView leftView;
	private TextView rightView;

	//值数组+标签数组
	private int[] values;
	private String[] labels;

	//当前的按钮值
	private int curValue = 0;
	//是否允许取消选中
	private boolean canDeselect = true;

	private SwitchListener onSwitchListener;

	/** 供点击监听读取值数组 */
	public static int[] getValues(SwitchButton button) {
		return button.values;
	}

	/** 供点击监听读取值改变的监听 */
	public static SwitchListener getOnSwitchListener(SwitchButton button) {
		return button.onSwitchListener;
	}

	/**
	 * Inflates no layout and reads no attributes. Only the two-argument constructor sets up the
	 * segments.
	 */
	public SwitchButton(Context context) {
		super(context);
	}

	public SwitchButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		//加载SwitchButton布局
		LayoutInflater li = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		li.inflate(R.layout.switch_button, this);

		//取得XML属性值
		TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SwitchButton);
		String labels = ta.getString(0);
		String values = ta.getString(1);
		int curValue  = ta.getInt(2, -1);
		String width  = ta.getString(3);
		String height = ta.getString(4);
		this.canDeselect = ta.getBoolean(5, true);
		ta.recycle();

		//获取值数组
		if(TextUtils.isEmpty(values)){
			this.values = getResources().getIntArray(R.array.calcu_value_unit);
		}else{
			// The attribute text is "@" followed by a decimal resource id, so "@2131230720" parses
			// to 2131230720. Anything else after the first character throws NumberFormatException.
			int resId = Integer.parseInt(values.substring(1));
			this.values = getResources().getIntArray(resId);
		}
		//获取标签数组
		if(TextUtils.isEmpty(labels)){
			this.labels = getResources().getStringArray(R.array.calcu_show_unit);
		}else{
			int resId = Integer.parseInt(labels.substring(1));
			this.labels = getResources().getStringArray(resId);
		}

		//取的左和中右按钮控件
		leftView   = (TextView) findViewById(R.id.switch_button_tv_left);
		middleView = (TextView) findViewById(R.id.switch_button_tv_middle);
		rightView  = (TextView) findViewById(R.id.switch_button_tv_right);

		//设置统一的宽度和高度
		if(!TextUtils.isEmpty(width) && !TextUtils.isEmpty(height)){
			// Only "dp" and "dip" are stripped, so "16dip" becomes "16"; any other unit makes
			// parseFloat throw.
			width  = width.replace("dp", "").replace("dip", "");
			height = height.replace("dp", "").replace("dip", "");

			float sbWidth = Float.parseFloat(width);
			// Only positive values are converted from dp, so "-1" and "-2" pass through as
			// MATCH_PARENT and WRAP_CONTENT.
			sbWidth = sbWidth > 0 ? AndroidUtils.dpToPx(getContext(), sbWidth) : sbWidth;
			
			float sbHeight = Float.parseFloat(height);
			sbHeight = sbHeight > 0 ? AndroidUtils.dpToPx(getContext(), sbHeight) : sbHeight;

			LayoutParams params = new LayoutParams((int)sbWidth,(int)sbHeight);
			leftView.setLayoutParams(params);
			middleView.setLayoutParams(params);
			rightView.setLayoutParams(params);
		}

		//设置控件文本和值
		if(this.labels.length == 2){
			leftView.setText(this.labels[0]);
			leftView.setTag(this.values[0]);

			middleView.setVisibility(View.GONE);

			rightView.setText(this.labels[1]);
			rightView.setTag(this.values[1]);
		}else{
			leftView.setText(this.labels[0]);
			leftView.setTag(this.values[0]);

			middleView.setText(this.labels[1]);
			middleView.setTag(this.values[1]);

			rightView.setText(this.labels[2]);
			rightView.setTag(this.values[2]);
		}
		//添加点击事件
		leftView.setOnClickListener(this.clickListener);
		middleView.setOnClickListener(this.clickListener);
		rightView.setOnClickListener(this.clickListener);

		//设置默认选中
		setSelectedValue(curValue);
	}
	
	/** 设置默认的选中按钮值 */
	public void setSelectedValue(int curValue){
		int idx = 0;
		// With deselection disabled, a value below -999 clears every segment and is stored as
		// curValue without clicking anything.
		if(!canDeselect && curValue < -999){
			//不能反选的时候，不点击任何按钮
			this.curValue = curValue;
			if(this.values.length == 2){
				//重置按钮背景
				leftView.setBackgroundResource(R.drawable.switch_button_2_l_n);
				rightView.setBackgroundResource(R.drawable.switch_button_2_r_n);
			}else{
				leftView.setBackgroundResource(R.drawable.switch_button_3_l_n);
				middleView.setBackgroundResource(R.drawable.switch_button_3_m_n);
				rightView.setBackgroundResource(R.drawable.switch_button_3_r_n);
			}
		}else{
			// Negative values and values not in the array leave idx at 0, so the left segment is
			// selected. Selection goes through performClick, so the same handler as a tap updates
			// curValue.
			if(curValue >= 0){
				for(int i=0;i<this.values.length;i++){
					if(curValue == this.values[i]){
						idx = i;
						break;
					}
				}
			}
			if(this.values.length == 2){
				//左--右边按钮
				if(idx == 0){
					leftView.performClick();
				}else{
					rightView.performClick();
				}
			}else{
				switch(idx){
				case 0:
					leftView.performClick();
					break;
				case 2:
					rightView.performClick();
					break;
				// Covers index 1, and also any index past 2 when more than three values are given.
				default:
					middleView.performClick();
					break;
				}
			}
		}
	}

	/** 设置值改变的监听 */
	public void setOnClickSBListener(SwitchListener onSwitchListener){
		this.onSwitchListener = onSwitchListener;
	}
	
	/** 两段按钮的点击处理方法 */
	public static void onTwoSegmentClick(SwitchButton button, View view){
		Resources resources = button.getResources();
		
		//重置按钮背景
		button.leftView.setBackgroundResource(R.drawable.switch_button_2_l_n);
		button.rightView.setBackgroundResource(R.drawable.switch_button_2_r_n);
		button.leftView.setTextColor(resources.getColor(R.color.black));
		button.rightView.setTextColor(resources.getColor(R.color.black));
		if (view.getId() == R.id.switch_button_tv_left) {
			button.leftView.setBackgroundResource(R.drawable.switch_button_2_l_s);
			button.leftView.setTextColor(resources.getColor(R.color.white));
			button.curValue = (Integer) button.leftView.getTag();
		} else if (view.getId() == R.id.switch_button_tv_right) {
			button.rightView.setBackgroundResource(R.drawable.switch_button_2_r_s);
			button.rightView.setTextColor(resources.getColor(R.color.white));
			button.curValue = (Integer) button.rightView.getTag();
		}
	}
	
	/** 三段按钮的点击处理方法*/
	public static void onThreeSegmentClick(SwitchButton button, View view){
		//重置按钮背景
		button.leftView.setBackgroundResource(R.drawable.switch_button_3_l_n);
		button.middleView.setBackgroundResource(R.drawable.switch_button_3_m_n);
		button.rightView.setBackgroundResource(R.drawable.switch_button_3_r_n);
		
		//字体颜色
		Resources resources = button.getResources();
		button.leftView.setTextColor(resources.getColor(R.color.black));
		button.middleView.setTextColor(resources.getColor(R.color.black));
		button.rightView.setTextColor(resources.getColor(R.color.black));
		
		//选中的按钮
		if (view.getId() == R.id.switch_button_tv_left) {
			button.leftView.setBackgroundResource(R.drawable.switch_button_3_l_s);
			button.leftView.setTextColor(resources.getColor(R.color.white));
			button.curValue = (Integer) button.leftView.getTag();
		} else if (view.getId() == R.id.switch_button_tv_middle) {
			button.middleView.setBackgroundResource(R.drawable.switch_button_3_m_s);
			button.middleView.setTextColor(resources.getColor(R.color.white));
			button.curValue = (Integer) button.middleView.getTag();
		} else if (view.getId() == R.id.switch_button_tv_right) {
			button.rightView.setBackgroundResource(R.drawable.switch_button_3_r_s);
			button.rightView.setTextColor(resources.getColor(R.color.white));
			button.curValue = (Integer) button.rightView.getTag();
		}
	}

	//按钮的点击监听
	private OnClickListener clickListener = new SwitchButtonClickListener(this);
	
	/** 获取当前选中的按钮值 */
	public final int getCurValue() {
		return curValue;
	}
	
	/** 设置当前的值 */
	public void setCurValue(int curValue) {
		this.curValue = curValue;
	}
	
	/** 左侧按钮是否选中 */
	public final boolean isLeftSelected(){
		if(this.curValue == this.values[0]){
			return true;
		}
		return false;
	}
}
