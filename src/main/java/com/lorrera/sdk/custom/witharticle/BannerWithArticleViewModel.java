/*
 * Inflates one of several banner layouts picked by a text label, binds its title, description,
 * scrolling article, thumbnail and info-mark views, and loads remote images into them through a
 * lazily created ImageModule RequestManager. loadView must run first: it stores the chosen type,
 * the container and the view references that every setter and toNativeAdViewItem rely on. Most
 * setters skip a missing view, but setInfoMarkImage, setInfoMarkShow and requestFocusForMarquee
 * use their view directly. updateArticleTextView can swap the article view after inflation, and
 * later article calls then act on the new view.
 */
package com.lorrera.sdk.custom.witharticle;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorrera.imgmodule.ImageModule;
import com.lorrera.imgmodule.RequestBuilder;
import com.lorrera.imgmodule.RequestManager;
import com.lorrera.imgmodule.load.resource.drawable.DrawableTransitionOptions;
import com.lorrera.manager.nativeadview.NativeAdViewItem;
import com.lorrera.sdk.R;

import java.util.HashMap;
import java.util.Map;

public class BannerWithArticleViewModel {

  private ImageView imageViewInfoMark;
  private ImageView imageViewThumbnail;
  private TextView textViewDesc;
  private TextView textViewTitle;
  private LorreraMarqueeTextView textViewArticle;
  /**
   * Created on the first image load that has a usable context and URL, then reused for every later
   * load.
   */
  private RequestManager mRequestManager;
  /**
   * Null until loadView runs; getAdView and setAdClickListener return or act on this root.
   */
  private View inflatedView;

  /**
   * Each constant pairs an external label with a layout; UNKNOWN reuses layout 01, so an unmatched
   * label still inflates a usable banner.
   */
  public enum ViewType {
    BannerWithArticle_01("BannerWithArticle_F01", R.layout.banner_with_article_01),
    BannerWithArticle_02("BannerWithArticle_F02", R.layout.banner_with_article_02),
    BannerWithArticle_03("BannerWithArticle_F03", R.layout.banner_with_article_03),
    BannerWithArticle_04("BannerWithArticle_F04", R.layout.banner_with_article_04),
    BannerWithArticle_05("BannerWithArticle_F05", R.layout.banner_with_article_05),
    BannerWithArticle_06("BannerWithArticle_F06", R.layout.banner_with_article_06),
    BannerWithArticle_UNKNOWN("UNKNOWN", R.layout.banner_with_article_01)
    ;
    private final String value;

    private final int layoutId;
    ViewType(final String value, final int layoutId) {
      this.value = value;
      this.layoutId = layoutId;
    }

    /**
     * Filled by the static block below once all constants exist, keyed by label, so
     * "BannerWithArticle_F03" maps to BannerWithArticle_03.
     */
    private static final Map<String, ViewType> mapper = new HashMap<>();

    // Statically map each value to its enum constant so we can find the constant from the label.
    static {
      for (ViewType viewType : ViewType.values()) {
        mapper.put(viewType.value, viewType);
      }
    }

    /**
     * Any label not in the map, including null or a bare "F03", returns UNKNOWN instead of null,
     * so callers never need a null check.
     */
    public static ViewType findBy(String str) {
      final ViewType v = mapper.get(str);
      if (v == null) {
        return ViewType.BannerWithArticle_UNKNOWN;
      } else {
        return v;
      }
    }

    /**
     * Compares labels rather than identity; a null argument throws, while equal(String) with null
     * simply returns false.
     */
    public boolean equal(ViewType viewType) {
      return this.value.equals(viewType.value);
    }

    public boolean equal(String str) {
      return this.value.equals(str);
    }

    /**
     * Returns the label, so findBy(type.toString()) gives back the same constant for every type.
     */
    @Override
    public String toString() {
      return value;
    }

    public int getLayoutId() {
      return layoutId;
    }
  }

  /**
   * Stays UNKNOWN until loadView records the type actually inflated.
   */
  private BannerWithArticleViewModel.ViewType currentViewType = ViewType.BannerWithArticle_UNKNOWN;

  public ViewType getCurrentViewType() {
    return this.currentViewType;
  }

  public void updateArticleTextView(LorreraMarqueeTextView lorreraMarqueeTextView) {
    textViewArticle = lorreraMarqueeTextView;
  }


  /**
   * Kept only so toNativeAdViewItem can hand it on; loadView does not add the inflated view to it.
   */
  private FrameLayout mContainerView;

  /**
   * A null view, context or URL, or an empty URL, clears any current bitmap and loads nothing. The
   * crop branch fades in over a white placeholder, and the other branch fits the whole image
   * without a transition.
   */
  private void setImage(Context context, ImageView imageView, String url, boolean centerCrop) {
    if (imageView == null || context == null  || url == null || url.isEmpty()) {
      if (imageView != null) {
        imageView.setImageBitmap(null);
      }
      return;
    }
    if (mRequestManager == null) {
      mRequestManager = ImageModule.with(context.getApplicationContext());
    }

    RequestBuilder<Drawable> requestBuilder = mRequestManager.load(url);

    if (centerCrop) {
      requestBuilder
              .transition(DrawableTransitionOptions.withCrossFade())
              .placeholder(new ColorDrawable(Color.WHITE))
              .centerCrop()
              .into(imageView);
    } else {
      requestBuilder
              .fitCenter()
              .into(imageView);
    }
  }

  public View getAdView() {
    return inflatedView;
  }

  public void loadView(Context context, ViewType viewType, FrameLayout containerView) {
    this.currentViewType = viewType;
    mContainerView = containerView;
    final int layoutId = this.currentViewType.getLayoutId();
    // With a null parent, the layout's root params are not applied, which is why full-width params
    // with a fixed height are set at the end.
    inflatedView = View.inflate(context, layoutId, null);
    textViewTitle = inflatedView.findViewById(R.id.t_title);
    textViewDesc = inflatedView.findViewById(R.id.t_desc);
    textViewArticle = inflatedView.findViewById(R.id.t_articleTitle);


    // Title and description are forced to one ellipsized line, so long ad text never changes the
    // fixed banner height.
    textViewTitle.setEllipsize(TextUtils.TruncateAt.END);
    textViewTitle.setMaxLines(1);
    textViewTitle.setSingleLine(true);

    textViewDesc.setEllipsize(TextUtils.TruncateAt.END);
    textViewDesc.setMaxLines(1);
    textViewDesc.setSingleLine(true);

    imageViewThumbnail = inflatedView.findViewById(R.id.img_thumbnail);
    imageViewInfoMark = inflatedView.findViewById(R.id.img_mark);

    ViewGroup.LayoutParams params = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            (int) context.getResources().getDimension(R
                    .dimen.rect_banner_height_100));
    inflatedView.setLayoutParams(params);
  }

  public void requestFocusForMarquee() {
    // Start scrolling on the UI thread once the view has been laid out.
    textViewArticle.post(new Runnable() {
      @Override
      public void run() {
        textViewArticle.startScroll();
      }
    });
  }


  public void setAdClickListener(View.OnClickListener listener) {
    if (inflatedView != null) {
      inflatedView.setOnClickListener(listener);
    }
  }

  public void setArticle(String title) {
    if (textViewArticle != null) {
      textViewArticle.setText(title);
      textViewArticle.setSelected(true);
    }
  }

  public void setArticleClickListener(View.OnClickListener listener) {
    if (textViewArticle != null) {
      textViewArticle.setOnClickListener(listener);
    }
  }

  public void setDesc(String desc) {
    if (textViewDesc != null) {
      textViewDesc.setText(desc);
      textViewDesc.requestFocus();
    }
  }

  public void setInfoMarkClickListener(View.OnClickListener listener) {
    if (imageViewInfoMark != null) {
      imageViewInfoMark.setOnClickListener(listener);
    }
  }

  /**
   * Clearing bitmap and background first means a null or empty URL leaves the mark blank rather
   * than showing an older image.
   */
  public void setInfoMarkImage(Context context, String url) {
    imageViewInfoMark.setImageBitmap(null);
    imageViewInfoMark.setBackground(null);
    setImage(context, imageViewInfoMark, url, false);
  }

  public void setInfoMarkShow(boolean show) {
    // INVISIBLE keeps the mark's space in the layout, so hiding it does not shift the other views.
    imageViewInfoMark.setVisibility(
            show ? View.VISIBLE : View.INVISIBLE
    );
  }

  public void setThumbnailImage(Context context, String url) {
    setImage(context, imageViewThumbnail, url, true);
  }

  public void setTitle(String title) {
    if (textViewTitle != null) {
      textViewTitle.setText(title);
      textViewTitle.requestFocus();
    }
  }

  public NativeAdViewItem toNativeAdViewItem(Context context) {
    // Hands over the layout id and the view ids that loadView looked up, with -1 in the slots this
    // banner does not bind.
    return new NativeAdViewItem(
            context, mContainerView, currentViewType.getLayoutId(),
            -1,
            R.id.img_thumbnail,
            -1,
            R.id.t_title,
            R.id.t_desc,
            R.id.layout_root,
            -1,
            R.id.img_mark
    );
  }
}
