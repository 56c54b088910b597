/*
 * Builds a modal ad card as an Android dialog, creating its whole view tree in code. The
 * constructor stores the ad model, ad info and click listener, then calls initViews to create
 * every view and updateViews to choose which views show, based on screen orientation and the ad
 * info. Only after that does it set the root as content, 260dp wide. Clicks on the ad surfaces go
 * to the supplied AdWidgetClickListener, while the close controls share one listener that
 * dismisses the dialog. The download button's background depends on install state, openability and
 * style type.
 */
package com.vivo.ad.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fx.res.StringDecoder;
import com.vivo.ad.view.AdClickableLayout;
import com.vivo.ad.view.AdWidgetClickListener;
import com.vivo.ad.view.DownloadButton;
import com.vivo.ad.view.RoundImageView;
import com.vivo.ad.model.AdModel;
import com.vivo.mobilead.util.AdLogoUtil;
import com.vivo.mobilead.util.AppInstallUtil;
import com.vivo.mobilead.util.DensityUtil;
import com.vivo.mobilead.util.DrawableUtil;

/**
 * The root is a vertical LinearLayout holding, from top to bottom, the close-button frame, the
 * 266.67dp card (validLayout) and the round action button below the card.
 */
public class AdDialog extends Dialog {
	private Button closeBtn;
	private AdModel adModel;
	private AdClickableLayout adLayout;
	private DownloadButton downloadBtn;
	private RoundImageView coverImg;
	private ImageView iconImg;
	private RoundImageView bannerImg;
	private LinearLayout iconLayout;
	private LinearLayout infoLayout;
	private LinearLayout logoLayout;
	private LinearLayout rootLayout;
	private Button actionBtn;
	private RelativeLayout validLayout;
	private TextView titleTv;
	private TextView descriptionTv;
	private AdWidgetClickListener adWidgetClickListener;
	/**
	 * One listener instance is attached to closeBtn, closeLayout and actionBtn, so a tap on any of
	 * them dismisses the dialog.
	 */
	private View.OnClickListener dialogClose = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			AdDialog.this.dismiss();
		}
	};
	private AdInfo mAdInfo;

	public AdDialog(
		Context context,
		AdModel adModel,
		AdInfo adInfo,
		AdWidgetClickListener adWidgetClickListener
	) {
		super(context, android.R.style.Theme_Dialog);
		this.adModel = adModel;
		this.mAdInfo = adInfo;
		this.adWidgetClickListener = adWidgetClickListener;
		// A touch outside the card does not dismiss the dialog, so it closes through the close
		// controls or a cancel such as the back key.
		setCanceledOnTouchOutside(false);
		if (context instanceof Activity) {
			setOwnerActivity((Activity) context);
		}
		// The transparent window background stops the theme from drawing a frame, so only the card
		// and the buttons are visible.
		getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		setFeatureDrawableAlpha(Window.FEATURE_OPTIONS_PANEL, 0);
		// Android requires requestWindowFeature before setContentView, or it throws
		// AndroidRuntimeException, so this call must stay ahead of the setContentView below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// initViews must run before updateViews and setContentView, because both use the fields it
		// fills; adModel and mAdInfo are already set for updateDownloadButton, which initViews
		// calls.
		this.initViews();
		this.updateViews();
		this.setContentView(this.rootLayout, new ViewGroup.LayoutParams(DensityUtil.dpToPx(getContext(), 260), ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	private void initViews() {
		this.rootLayout = new LinearLayout(getContext());
		this.rootLayout.setOrientation(LinearLayout.VERTICAL);

		this.closeBtn = new Button(getContext());
		FrameLayout.LayoutParams btnParams = new FrameLayout.LayoutParams(DensityUtil.dpToPx(getContext(), 15.33f), DensityUtil.dpToPx(getContext(), 15.33f));
		btnParams.gravity = Gravity.BOTTOM | Gravity.RIGHT;//按钮在布局中所处的位置
		this.closeBtn.setBackgroundDrawable(DrawableUtil.loadDrawable(getContext(), StringDecoder.decode("EQEZCzoUGg9fVAI3DAwEJgACdUwIGDAHCRYGDgRICQ8=", "ghodeyuk*8")));
		this.closeBtn.setLayoutParams(btnParams);

		// The 15.33dp button sits bottom-right inside a 22.995dp frame that has the same dismiss
		// listener, so the tappable area is wider than the button.
		FrameLayout closeLayout = new FrameLayout(getContext());
		LinearLayout.LayoutParams closeLayoutParams = new LinearLayout.LayoutParams(DensityUtil.dpToPx(getContext(), 22.995f),
			DensityUtil.dpToPx(getContext(), 22.995f));
		closeLayoutParams.gravity = Gravity.RIGHT;//关闭按钮在布局中所处的位置
		closeLayout.setLayoutParams(closeLayoutParams);
		closeLayout.addView(this.closeBtn);

		// 添加到父背景上
		this.rootLayout.addView(closeLayout);

		//最下层背景
		this.validLayout = new RelativeLayout(getContext());
		// The card height is fixed at 266.67dp, the same as coverImg's height, so the cover fills
		// the card vertically.
		LinearLayout.LayoutParams validLayoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
			DensityUtil.dpToPx(getContext(), 266.67f));
		this.validLayout.setLayoutParams(validLayoutParams);
		// Color.parseColor throws IllegalArgumentException if the decoded string is not a colour
		// it accepts; when mAdInfo is present, updateViews replaces this background in both of its
		// branches.
		this.validLayout.setBackgroundColor(Color.parseColor(StringDecoder.decode("RFlWIiM/My1s", "ghodeyuk*8")));
		this.rootLayout.addView(this.validLayout);

		// 广告布局
		this.adLayout = new AdClickableLayout(getContext());
		// adLayout holds the cover and the info block, and updateViews hides it for ads that are
		// neither app nor link ads.
		this.adLayout.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		this.validLayout.addView(this.adLayout);

		// 封面图
		this.coverImg = new RoundImageView(getContext(), DensityUtil.dpToPx(getContext(), 3.33f));
		this.coverImg.setScaleType(ImageView.ScaleType.FIT_CENTER);//数据的中心作为图片的中心，在 dst 中按比例居中显示。
		RelativeLayout.LayoutParams coverImgParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(getContext(), 266.67f));
		this.coverImg.setLayoutParams(coverImgParams);
		this.adLayout.addView(this.coverImg);

		// 信息布局
		this.infoLayout = new LinearLayout(getContext());
		this.infoLayout.setOrientation(LinearLayout.VERTICAL);//子元素垂直布局
		this.infoLayout.setGravity(Gravity.CENTER_HORIZONTAL);//内容位置
		RelativeLayout.LayoutParams infoLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.infoLayout.setLayoutParams(infoLayoutParams);
		this.adLayout.addView(this.infoLayout);

		// 大图,广告背后图
		this.bannerImg = new RoundImageView(getContext(), DensityUtil.dpToPx(getContext(), 3.33f));
		this.bannerImg.setScaleType(ImageView.ScaleType.FIT_CENTER);
		RelativeLayout.LayoutParams bannerImgParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		this.bannerImg.setLayoutParams(bannerImgParams);
		this.validLayout.addView(this.bannerImg);

		// 图标
		this.iconLayout = new LinearLayout(getContext());
		this.iconLayout.setGravity(Gravity.CENTER);//内容位置
		this.iconLayout.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(getContext(), 106.67f)));
		this.iconLayout.setBackgroundDrawable(DrawableUtil.loadDrawable(getContext(), StringDecoder.decode("EQEZCzoUGg9fVAI3DAwEJgACdVEEBwE7Bx5bG0Rf", "ghodeyuk*8")));
		// The icon gets an 11dp corner radius, against 3.33dp for the cover and the banner.
		this.iconImg = new RoundImageView(getContext(), DensityUtil.dpToPx(getContext(), 11));
		int iconSize = DensityUtil.dpToPx(getContext(), 65.33f);
		ViewGroup.LayoutParams iconParams = new ViewGroup.LayoutParams(iconSize, iconSize);//配置图标控件的宽高
		this.iconImg.setLayoutParams(iconParams);
		this.iconLayout.addView(this.iconImg);
		this.infoLayout.addView(this.iconLayout);

		// 标题
		this.titleTv = new TextView(getContext());
		this.titleTv.setTextColor(Color.parseColor(StringDecoder.decode("RFtcV1ZKRg==", "ghodeyuk*8")));
		// The size is in dp, so the text scales with density and not with the user's font size.
		this.titleTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 21.33F);
		this.titleTv.setSingleLine();
		this.titleTv.setGravity(Gravity.CENTER);//内容位置
		LinearLayout.LayoutParams titleTvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		titleTvParams.setMargins(0, DensityUtil.dpToPx(getContext(), 20), 0, DensityUtil.dpToPx(getContext(), 9.33f));
		this.titleTv.setLayoutParams(titleTvParams);
		this.infoLayout.addView(this.titleTv);

		// 副标题
		this.descriptionTv = new TextView(getContext());
		this.descriptionTv.setTextColor(Color.parseColor(StringDecoder.decode("RF5ZUlNPQw==", "ghodeyuk*8")));
		this.descriptionTv.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.67F);
		this.descriptionTv.setSingleLine();//显示为单行
		this.descriptionTv.setGravity(Gravity.CENTER);//内容位置
		LinearLayout.LayoutParams descriptionTvParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.descriptionTv.setLayoutParams(descriptionTvParams);
		this.infoLayout.addView(this.descriptionTv);

		// 下载按钮
		this.downloadBtn = new DownloadButton(getContext());
		// The background is chosen here, once, at construction; nothing in this class calls
		// updateDownloadButton again when the install state later changes.
		updateDownloadButton();
		LinearLayout.LayoutParams downloadBtnParams = new LinearLayout.LayoutParams(DensityUtil.dpToPx(getContext(), 126.67f), DensityUtil.dpToPx(getContext(), 33.33f));
		downloadBtnParams.setMargins(0, DensityUtil.dpToPx(getContext(), 36.67f), 0, DensityUtil.dpToPx(getContext(), 22.67f));
		this.downloadBtn.setLayoutParams(downloadBtnParams);
		this.infoLayout.addView(this.downloadBtn);

		// LOGO
		this.logoLayout = new LinearLayout(getContext());
		RelativeLayout.LayoutParams logoLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		logoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);//align to bottom
		logoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_LEFT);//align to left
		this.logoLayout.setLayoutParams(logoLayoutParams);
		this.logoLayout.setPadding(0, 5, 0, 5);
		this.logoLayout.setGravity(Gravity.CENTER_VERTICAL);
		this.logoLayout.setOrientation(LinearLayout.HORIZONTAL);
		GradientDrawable drawable = new GradientDrawable();//创建drawable
		float radius = DensityUtil.dpToPx(getContext(), 3.33f);
		drawable.setColor(Color.parseColor(StringDecoder.decode("RFpZVFVJRVsa", "ghodeyuk*8")));
		// There are eight floats, an x/y pair for each corner; only the last pair, bottom-left, is
		// non-zero, so only the logo strip's bottom-left corner is rounded, matching the card's
		// corner it sits in.
		drawable.setCornerRadii(new float[]{0, 0, 0, 0, 0, 0, radius, radius});//设置四个角的弧度。Corner radius 需使用 float 数组，按top-left, top-right, bottom-right,bottom-left 顺序排列
		// View.setBackground exists only from API 16, Jelly Bean, so older devices fall back to
		// setBackgroundDrawable.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			this.logoLayout.setBackground(drawable);
		} else {
			this.logoLayout.setBackgroundDrawable(drawable);
		}
		if (this.mAdInfo != null) {
			// setupLogo fills logoLayout from the logo URL, text and source and returns whether it
			// should show; when it returns false, the strip is never attached.
			boolean showLogo = AdLogoUtil.setupLogo(getContext(), this.mAdInfo.getLogoUrl(), this.mAdInfo.getLogoText(), this.mAdInfo.getLogoSource(), this.logoLayout);
			if (showLogo) {
				// Removing first keeps addView from throwing IllegalStateException if the strip
				// were already a child of validLayout.
				if (this.logoLayout != null)
					this.validLayout.removeView(this.logoLayout);
				// Added last, the strip draws above adLayout and bannerImg, pinned to the card's
				// bottom-left.
				this.validLayout.addView(this.logoLayout);
			}
		}

		// 关闭按钮
		this.actionBtn = new Button(getContext());
		this.actionBtn.setBackgroundDrawable(DrawableUtil.loadDrawable(getContext(), StringDecoder.decode("EQEZCzoUGg9fVAI3DAwEJgACdVoIHBsLCCYWB0VLAkYfCgI=", "ghodeyuk*8")));
		int actionBtnSize = DensityUtil.dpToPx(getContext(), 33);
		LinearLayout.LayoutParams actionBtnParams = new LinearLayout.LayoutParams(actionBtnSize, actionBtnSize);
		actionBtnParams.setMargins(0, DensityUtil.dpToPx(getContext(), 26.33f), 0, 0);
		actionBtnParams.gravity = Gravity.CENTER_HORIZONTAL;
		this.actionBtn.setLayoutParams(actionBtnParams);
		this.rootLayout.addView(this.actionBtn);

		// All four ad surfaces forward their clicks to the same listener passed to the
		// constructor.
		this.adLayout.setOnADWidgetClickListener(adWidgetClickListener);
		this.downloadBtn.setOnADWidgetClickListener(adWidgetClickListener);
		this.bannerImg.setOnADWidgetClickListener(adWidgetClickListener);
		this.coverImg.setOnADWidgetClickListener(adWidgetClickListener);
		this.closeBtn.setOnClickListener(this.dialogClose);
		closeLayout.setOnClickListener(this.dialogClose);
		this.actionBtn.setOnClickListener(this.dialogClose);
	}

	/**
	 * 圆角背景
	 */
	private Drawable createBg(int pixelColor) {
		// dpToPx returns an int, so the 3.33dp radius is whole pixels here, while the logo strip
		// keeps it as a float.
		int pixelRadius = DensityUtil.dpToPx(getContext(), 3.33f);
		// All eight radii are equal, so every corner is rounded; the null inset arguments make the
		// shape a solid filled rectangle with no inner hole.
		RoundRectShape shape = new RoundRectShape(new float[]{
			pixelRadius, pixelRadius, pixelRadius, pixelRadius,
			pixelRadius, pixelRadius, pixelRadius, pixelRadius
		}, null, null);
		ShapeDrawable shapeDrawable = new ShapeDrawable(shape);
		shapeDrawable.getPaint().setColor(pixelColor);
		shapeDrawable.getPaint().setStyle(Paint.Style.FILL);
		return shapeDrawable;
	}

	/**
	 * 刷新界面
	 */
	private void updateViews() {
		if (this.mAdInfo == null) {
			return;
		}
		//判断横竖屏,显示不同布局
		if (this.getContext().getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			this.closeBtn.setVisibility(View.GONE);
			this.actionBtn.setVisibility(View.VISIBLE);
		} else {
			this.closeBtn.setVisibility(View.VISIBLE);
			this.actionBtn.setVisibility(View.GONE);
		}

		// App and link ads use the white rounded card. All other ads hide adLayout and show only the
		// banner image.
		if (this.mAdInfo.isAppAd() || this.mAdInfo.isLinkAd()) {
			this.validLayout.setBackgroundDrawable(createBg(Color.WHITE));
			this.adLayout.setVisibility(View.VISIBLE);
			this.bannerImg.setVisibility(View.GONE);
			//20：图标加文字样式
			if (this.mAdInfo.getStyleType() == 20) {
				this.iconLayout.setVisibility(View.VISIBLE);
				this.titleTv.setVisibility(View.VISIBLE);
				this.descriptionTv.setVisibility(View.VISIBLE);
				this.coverImg.setVisibility(View.GONE);
				this.iconImg.setImageBitmap(this.mAdInfo.getIconBitmap());
				this.titleTv.setText(this.mAdInfo.getTitle());
				this.descriptionTv.setText(this.mAdInfo.getDescription());
			} else {
				this.iconLayout.setVisibility(View.GONE);
				this.titleTv.setVisibility(View.GONE);
				this.descriptionTv.setVisibility(View.GONE);
				this.coverImg.setVisibility(View.VISIBLE);
				this.coverImg.setImageBitmap(mAdInfo.getImageBitmap());
				// These new params replace the full-width ones from initViews, so the info block,
				// which now holds only the download button, is centred at the bottom of the cover.
				RelativeLayout.LayoutParams infoLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
				infoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
				infoLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				this.infoLayout.setLayoutParams(infoLayoutParams);
			}
			//类型为 6 时隐藏下载按钮
			if (6 == this.mAdInfo.getAdType()) {
				this.downloadBtn.setVisibility(View.GONE);
				return;
			}
		} else {
			// Other ads get a rounded card in the decoded colour and show only the full-size
			// banner bitmap, so the title, icon and download button stay hidden inside the gone
			// adLayout.
			this.validLayout.setBackgroundDrawable(this.createBg(Color.parseColor(StringDecoder.decode("RF5ZIiM/My1s", "ghodeyuk*8"))));
			this.adLayout.setVisibility(View.GONE);
			this.bannerImg.setVisibility(View.VISIBLE);
			this.bannerImg.setImageBitmap(this.mAdInfo.getImageBitmap());
		}
	}

	/**
	 * 下载按钮状态
	 */
	private void updateDownloadButton() {
		// The background is picked in this order: installed and openable uses the openable look;
		// installed but not openable uses its own pair of drawables; not installed uses the
		// download pair; style 20 always gets a selector and other styles a single drawable.
		int styleType = this.mAdInfo.getStyleType();
		// With a null adModel, the install check is skipped, and only the link-ad check below can
		// change the button's default background.
		if (null != this.adModel) {
			if (AppInstallUtil.isInstalled(this.getContext(), this.adModel.getPackageName())) {
				if (this.mAdInfo.isOpenable()) {
					this.setDownloadBackground(styleType);
				} else {
					// Installed apps that cannot be opened get their own drawables, as a selector
					// built from two images for style 20, otherwise a single image.
					this.downloadBtn.setBackgroundDrawable(20 == styleType
						? DrawableUtil.createSelector(this.getContext()
						, DrawableUtil.loadDrawable(this.getContext(), StringDecoder.decode("EQEZCzoUGg9fVAI3DQ0fJgACdVEJHAoWFg0cH0NZCzcAFAAXKglEZwkHHQkEFVsbRF8=", "ghodeyuk*8"))
						, DrawableUtil.loadDrawable(this.getContext(), StringDecoder.decode("EQEZCzoUGg9fVAI3DQ0fJgACdVEJHAoWFg0cH0NZCzcAFAAXKglEZxcaChcWHBFFWlYA", "ghodeyuk*8"))) :
						DrawableUtil.loadDrawable(this.getContext(), StringDecoder.decode("EQEZCzoUGg9fVAI3DQ0fJgACdVEJHAoWFg0cH0NZCzcMCAwaHjRFSAIGMAYLJhcMdVEKD0EUCx4=", "ghodeyuk*8")));
				}
			} else {
				// When the package is not installed, the button uses the download drawables, again
				// as a selector for style 20 and a single image otherwise.
				this.downloadBtn.setBackgroundDrawable(20 == styleType ?
					DrawableUtil.createSelector(this.getContext()
						, DrawableUtil.loadDrawable(this.getContext(), StringDecoder.decode("EQEZCzoUGg9fVAI3DQ0fJgACdVEJHAoWFg0cH0NZCzcMCAwaHjROVxAGAwsEHSoJRGcJBx0JBBUqCU1nDgUIShUXEg==", "ghodeyuk*8"))
						, DrawableUtil.loadDrawable(this.getContext(), StringDecoder.decode("EQEZCzoUGg9fVAI3DQ0fJgACdVEJHAoWFg0cH0NZCzcMCAwaHjROVxAGAwsEHSoJRGcXGgoXFhwRNEhfOAECA0sJGww=", "ghodeyuk*8")))
					:
					DrawableUtil.loadDrawable(this.getContext(), StringDecoder.decode("EQEZCzoUGg9fVAI3DQ0fJgACdVEJHAoWFg0cH0NZCzcMCAwaHjROVxAGAwsEHSoJRGcFDzANCB5bG0Rf", "ghodeyuk*8")));
			}
		}
		// This runs after the install branch, so for a link ad whose link can be opened, it
		// overrides whatever background was set above.
		if (this.mAdInfo.isLinkAd() && this.mAdInfo.isLinkOpenable()) {
			this.setDownloadBackground(styleType);
		}
	}


	/**
	 * Applies the openable look shared by installed openable apps and openable links: for style 20
	 * a selector that DrawableUtil.createSelector builds from two drawables, for any other style a
	 * single drawable.
	 */
	private void setDownloadBackground(int styleType) {
		this.downloadBtn.setBackgroundDrawable(20 == styleType ?
			DrawableUtil.createSelector(this.getContext()
				, DrawableUtil.loadDrawable(this.getContext(), StringDecoder.decode("EQEZCzoUGg9fVAI3DQ0fJgACdVEJHAoWFg0cH0NZCzcLAREYHAd1Wgk3AQsXFBQHBEgJDw==", "ghodeyuk*8"))
				, DrawableUtil.loadDrawable(this.getContext(), StringDecoder.decode("EQEZCzoUGg9fVAI3DQ0fJgACdVEJHAoWFg0cH0NZCzcLAREYHAd1Wgk3HxYACgYOThYXBgg=", "ghodeyuk*8")))
			:
			DrawableUtil.loadDrawable(this.getContext(), StringDecoder.decode("EQEZCzoUGg9fVAI3DQ0fJgACdVEJHAoWFg0cH0NZCzcLAREYHAd1Wgk3DQM6EBgMBEgJDw==", "ghodeyuk*8")));
	}

}
