/*
 * Builds the scrolling home screen: a banner, an ad slot, three tappable rows and a hot-apps
 * recommendation list, all stacked in one vertical layout. Each row is created with an id and with
 * this view as its listener, so taps come back through onItemChanged, which maps each id to a
 * message for the dispatcher. Recommendation taps open the chosen app's page. The rows are kept in
 * a list so startItemAnimations can start their strike effect together after a short delay.
 */
package com.galreria.funny;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.galreria.ads.AdsManager;
import com.galreria.apprec.AppRecommendListener;
import com.galreria.apprec.AppRecommendType;
import com.galreria.apprec.AppRecommendView;
import com.galreria.apprec.AppRecommendItem;
import com.galreria.apprec.AppRecommendManager;
import com.galreria.framework.adapter.MessageIds;
import com.galreria.framework.MessageDispatcher;
import com.galreria.framework.ui.SettingItemView;
import com.galreria.funny.iqscanner.R;
import com.galreria.util.ActivityUtils;
import com.galreria.util.DeviceUtils;
import com.galreria.util.ResourceUtils;
import com.galreria.util.StringUtils;
import com.galreria.util.TaskRunner;
import com.galreria.widget.MaterialRippleLayout;

import java.util.ArrayList;
import java.util.Random;

public class FunnyHomeView extends ScrollView implements AppRecommendListener, SettingItemView.OnItemListener {
	private AppRecommendView appRecommendView;
	/**
	 * Filled by addSettingItem in build order and read by startItemAnimations.
	 */
	private ArrayList<StrikeTextView> settingItems = new ArrayList<>();

	public FunnyHomeView(Context context) {
		super(context);
        setHorizontalScrollBarEnabled(false);
        setVerticalScrollBarEnabled(false);
        ActivityUtils.setupScrollView(this);
		LinearLayout layout = new LinearLayout(getContext());
		layout.setOrientation(LinearLayout.VERTICAL);
		addView(layout);
		buildContent(layout);
	}

	private void buildContent(LinearLayout layout) {
		// The call order here is the on-screen order. addBanner adds its own divider, so the
		// banner is followed by a gap before the ad.
		addBanner(layout);
		addAds(layout);
		addDivider(layout);
		// The third argument is the id later seen as position in onItemChanged: 1000 opens the
		// feature page, 1004 more apps and 1001 settings.
		addSettingItem(layout, ResourceUtils.getString(R.string.funny_scan), 1000).
                setStrikeColor(ResourceUtils.getColor(R.color.strike_color_blue_light));
		addSettingItem(layout, ResourceUtils.getString(R.string.more_apps), 1004).
                setStrikeColor(ResourceUtils.getColor(R.color.strike_color_green_light));
		addSettingItem(layout, ResourceUtils.getString(R.string.settings), 1001).
                setStrikeColor(ResourceUtils.getColor(R.color.strike_color_yellow_light));
		addDivider(layout);
		addDivider(layout);
		addAppRecommend(layout);
	}

	private void addBanner(LinearLayout layout) {
		LinearLayout.LayoutParams param =
				new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ResourceUtils.getDimension(R.dimen.apprecommend_item_height));
		ImageView imageView = new ImageView(getContext());
		imageView.setImageResource(R.drawable.top_banner);
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		layout.addView(imageView, param);
		addDivider(layout);
	}

	private void addAds(LinearLayout layout) {
		LinearLayout.LayoutParams param =
				new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
		// The ads manager adds its view into the layout itself, so the ad lands at this point in
		// the stack, after the banner.
		AdsManager.getInstance().addAdView(1, layout, param);
	}

	/**
	 * itemId is the id that onItemChanged later routes on.
	 */
	private StrikeTextView addSettingItem(LinearLayout layout, String title, int itemId) {
		StrikeTextView item = new StrikeTextView(getContext(), itemId, title);
		item.setTitleTextSize(ResourceUtils.getDimension(R.dimen.funny_setting_item_text_size));
		item.setTitleColor(ResourceUtils.getColor(R.color.strike_text_color));
		// Hides the row's own bottom divider.
		item.setEnableDivider(false);
		item.setListener(this);
		settingItems.add(item);
		// Each row sits inside a ripple layout, and the width and height in the column are given
		// to that wrapper, not to the row.
		MaterialRippleLayout materialRippleLayout = new MaterialRippleLayout(getContext());
		materialRippleLayout.addView(item, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
		// random width between three quarters and the full screen width
		int min = DeviceUtils.screenWidth * 3 / 4;
		// nextInt needs a positive bound, so DeviceUtils.screenWidth must be set and positive
		// before construction. With 1080 px, min is 810 and width falls in 810 to 1079.
		int width = min + new Random().nextInt(DeviceUtils.screenWidth - min);
		layout.addView(materialRippleLayout, new LinearLayout.LayoutParams(width,
				ResourceUtils.getDimension(R.dimen.funny_setting_item_height)));
		return item;
	}

	private void addAppRecommend(LinearLayout layout) {
		appRecommendView = new AppRecommendView(getContext());
		appRecommendView.setAppRecListener(this);
		LinearLayout.LayoutParams param =
				new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ViewGroup.LayoutParams.WRAP_CONTENT);
		param.gravity = Gravity.CENTER_HORIZONTAL;
		ArrayList<AppRecommendItem> recommendItemArrayList =
				AppRecommendManager.getInstance().getApps(AppRecommendType.AppsHot);
		appRecommendView.setupHotView(recommendItemArrayList);
		layout.addView(appRecommendView, param);
	}

	/**
	 * A spacer with no background set, sized by funny_group_divider.
	 */
	private void addDivider(LinearLayout layout) {
		View divider = new View(getContext());
		layout.addView(divider,
				new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
						ResourceUtils.getDimension(R.dimen.funny_group_divider)));
	}

	public void startItemAnimations() {
		// Runs 150 ms later through TaskRunner, by which time all rows added during construction
		// are in the list.
		TaskRunner.postDelayed(2, new Runnable() {
			@Override
			public void run() {
				for (StrikeTextView item : settingItems) {
					item.startStrike();
				}
			}
		}, 150L);
	}

	public void refreshHotApps() {
		// Relies on appRecommendView, which the constructor always creates.
		appRecommendView.setupHotView(AppRecommendManager.getInstance().getApps(AppRecommendType.AppsHot));
	}

	@Override
	public void onItemChanged(int position, int type, Object obj) {
		// position carries the id given in addSettingItem; ids with no branch do nothing.
		if (position == 1004) {
			MessageDispatcher.getInstance().sendMessage(MessageIds.OpenMoreApps);
		} else if (position == 1003) {
			MessageDispatcher.getInstance().sendMessage(MessageIds.OpenMarket);
		} else if (position == 1000) {
			MessageDispatcher.getInstance().sendMessage(MessageIds.OpenFeaturePage);
		} else if (position == 1001) {
			MessageDispatcher.getInstance().sendMessage(MessageIds.OpenSettings);
		}
	}

	@Override
	public void onAppRecClick(AppRecommendItem item) {
		// Items without a package name are ignored.
		if (item != null && !StringUtils.isEmpty(item.packageName)) {
			ActivityUtils.openAppPage(getContext(), item.packageName);
		}
	}
}
