/*
 * Builds a settings row in code: a title with an optional subtitle on the left, a bottom divider,
 * and a check box on the right unless the type is 4. The constructor builds the views first and
 * styles them afterwards, because styling reads the check box's layout params. A row click toggles
 * the check box, and the box's change reports position, type and checked state to the
 * OnItemListener. Type 4 rows report true on each click instead. setValue(boolean) changes the box
 * without notifying the listener.
 */
package com.galreria.framework.ui;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.galreria.framework.R;
import com.galreria.util.ResourceUtils;
import com.galreria.util.StringUtils;

public class SettingItemView extends RelativeLayout {
	private TextView titleView;
	private TextView subtitleView;
	private CheckBox checkBox;
	private View dividerView;
	private RadioGroup radioGroup;
	private int itemType;
	private OnItemListener listener;
	private int itemPosition;
	/**
	 * Cleared only inside setValue(boolean), so changes made in code skip the listener.
	 */
	private boolean listenerEnabled = true;
			
	public interface OnItemListener {
		/**
		 * obj is a Boolean: the new checked state, or true for a type 4 click.
		 */
		void onItemChanged(int position, int type, Object obj);
	}

	/**
	 * position is passed back unchanged in every listener call, so callers may use it as an item
	 * id.
	 */
	private SettingItemView(Context context, int position, int type) {
		super(context);		
		itemType = type;
		itemPosition = position;
	}
	
	public SettingItemView(Context context, int position, int type, String title, String subtitle) {
		this(context, position, type);
		buildItems(title, subtitle);
		applyTheme();
	}
	
	private void buildItems(String title, String subtitle) {
		// The same horizontal margin is used left of the text block and right of the check box.
		int ml = ResourceUtils.getDimension(R.dimen.setting_item_marginHorizontal);
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		RelativeLayout.LayoutParams param;
		param = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		param.addRule(RelativeLayout.CENTER_VERTICAL);
		param.leftMargin = ml;
		addView(layout, param);		
		
		// An empty subtitle leaves subtitleView null, which applyTheme checks before styling it.
		if (StringUtils.isEmpty(subtitle)) {
			titleView = new TextView(getContext());
			titleView.setText(title);
			layout.addView(titleView);	
		} else {
			titleView = new TextView(getContext());
			titleView.setText(title);
			layout.addView(titleView);	
			subtitleView = new TextView(getContext());
			subtitleView.setText(subtitle);
			layout.addView(subtitleView);
		}

		// type 4 is a plain clickable item without a check box
		if (itemType == 4) {
			// No check box is created for this type, so getValue and setValue(boolean) must not be
			// used on it. A click arriving before setListener is ignored.
			setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) listener.onItemChanged(itemPosition, itemType, true);
				}
			});
			// divider
			dividerView = new View(getContext());
			param = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
			param.leftMargin = ResourceUtils.getDimension(R.dimen.setting_item_divider_margin);
			param.rightMargin = param.leftMargin;
			param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
			addView(dividerView, param);	
			// Returns early so none of the check box wiring below runs.
			return;
		}

		checkBox = new CheckBox(getContext());
		// Hides the stock button; the visible box comes from the background that applyTheme sets
		// for types 1 and 2.
		checkBox.setButtonDrawable(android.R.color.transparent);
		param = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		param.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		param.addRule(RelativeLayout.CENTER_VERTICAL);
		param.rightMargin = ml;
		addView(checkBox, param);		

		// divider
		dividerView = new View(getContext());
		param = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1);
		param.leftMargin = ResourceUtils.getDimension(R.dimen.setting_item_divider_margin);
		param.rightMargin = param.leftMargin;
		param.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		addView(dividerView, param);	

		setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Toggling through the box fires its change listener, so row clicks and direct box
				// taps report the same way.
				checkBox.setChecked(!checkBox.isChecked());
			}
		});
	
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// setListener must have been called before the box can change while reporting is
				// on, because the listener is called directly here.
				if (listenerEnabled) listener.onItemChanged(itemPosition, itemType, checkBox.isChecked());
			}
		});
	}
	
	private void applyTheme() {
		setBackgroundDrawable(ResourceUtils.createPressedDrawable(
				R.color.setting_item_bg_color, R.color.setting_item_bg_pressed_color));
		if (titleView != null) {
			titleView.setTextColor(ResourceUtils.getColor(R.color.setting_item_title_color));
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
					ResourceUtils.getDimension(R.dimen.setting_item_title_text));
		}
		if (subtitleView != null) {
			subtitleView.setTextColor(ResourceUtils.getColor(R.color.setting_item_subtitle_color));
			subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
					ResourceUtils.getDimension(R.dimen.setting_item_summery_text));
		}
		if (dividerView != null) 
			dividerView.setBackgroundColor(ResourceUtils.getColor(R.color.divider_color));
	
		if (checkBox != null) {
			// Other types keep the transparent, unstyled box.
			if (itemType == 1) {
				// normal checkbox
				checkBox.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.checkbox_selector));
			} else if (itemType == 2) {
				// single checkbox
				int length = ResourceUtils.getDrawable(R.drawable.single_checkbox_checked).getIntrinsicWidth();
				// Type 2 resizes the box to a square as wide as the checked drawable. For example,
				// a 48 px wide drawable gives a 48 x 48 box.
				RelativeLayout.LayoutParams param = (LayoutParams) checkBox.getLayoutParams();
				param.width = length;
				param.height = length;
				checkBox.setLayoutParams(param);
				checkBox.setBackgroundDrawable(ResourceUtils.getDrawable(R.drawable.single_checkbox_selector));
			}
		}
	}
	
	public void setValue(boolean check) {
		// Reporting is switched off around the change so only user toggles reach the listener.
		listenerEnabled = false;
		checkBox.setChecked(check);
		listenerEnabled = true;
	}
	
	public void setValue(int value) {
		if (itemType != 3) return;
		if (radioGroup != null) radioGroup.check(value);
	}
	
	public boolean getValue() {
		return checkBox.isChecked();
	}
	
	public int getType() {
		return itemType;
	}
	
	public void setTitleColor(int color) {
		if (titleView != null) titleView.setTextColor(color);
	}
	
	public void setTitle(String title) {
		if (titleView != null) titleView.setText(title);
	}
	
	public void setTitleTextSize(int size) {
		// size is in pixels, matching how applyTheme sets text sizes.
		if (titleView != null) titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}
	
	public void setListener(OnItemListener l) {
		listener = l;
	}
	
	public void resetDividerMargins() {
		// Stretches the divider to the full row width by dropping its side margins.
		RelativeLayout.LayoutParams param = (LayoutParams) dividerView.getLayoutParams();
		param.leftMargin = 0;
		param.rightMargin = 0;
		dividerView.setLayoutParams(param);
	}
	
	public void setEnableDivider(boolean enabled) {
		dividerView.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}
}
