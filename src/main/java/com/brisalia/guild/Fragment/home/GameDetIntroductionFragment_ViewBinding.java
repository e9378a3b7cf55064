/*
 * Wires the views of a GameDetIntroductionFragment layout into the fragment's fields and routes
 * clicks on five of them to the fragment's single onClick method. The constructor looks up each
 * view by id in source through the Finder and assigns it to the target field. For the clickable
 * views it also keeps the View in a private field, so that unbind can detach its listener later.
 * unbind reverses all of this: it nulls every target field, clears the five listeners and drops
 * the target, so it can succeed only once per binding.
 */
package com.brisalia.guild.Fragment.home;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Finder;

import com.akexorcist.roundcornerprogressbar.RoundCornerProgressBar;
import com.brisalia.guild.R;

/**
 * The type parameter T lets one binding serve GameDetIntroductionFragment and its subclasses, and
 * target holds the instance whose fields are filled.
 */
public class GameDetIntroductionFragment_ViewBinding<T extends GameDetIntroductionFragment> implements Unbinder {
  protected T target;

  /**
   * The five View fields keep the clickable views until unbind. unbind needs them to remove
   * listeners after the target's own fields have already been nulled.
   */
  private View shoucangView;

  private View shareView;

  private View downView;

  private View kefuqqView;

  private View qqqunView;

  public GameDetIntroductionFragment_ViewBinding(final T target, Finder finder, Object source) {
    this.target = target;

    View view;
    // findRequiredView throws with this description in its message if the id is absent from
    // source, so a layout that lacks any of these ids cannot be bound.
    view = finder.findRequiredView(source, R.id.shoucang, "field 'shoucang' and method 'onClick'");
    // castView checks the found view against the expected class before assigning it, and the same
    // View object is then stored privately and given a listener.
    target.shoucang = finder.castView(view, R.id.shoucang, "field 'shoucang'", ImageView.class);
    shoucangView = view;
    // Every listener forwards the clicked view to target.onClick, so onClick must tell shoucang,
    // share, down, kefuqq and qqqun apart by itself. DebouncingOnClickListener drops clicks that
    // arrive before it re-enables, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.share, "field 'share' and method 'onClick'");
    target.share = finder.castView(view, R.id.share, "field 'share'", ImageView.class);
    shareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views with no click handler use findRequiredViewAsType, which finds and casts in one step
    // and keeps no private reference.
    target.progressbar = finder.findRequiredViewAsType(source, R.id.progressbar, "field 'progressbar'", RoundCornerProgressBar.class);
    target.ziDown = finder.findRequiredViewAsType(source, R.id.zi_down, "field 'ziDown'", TextView.class);
    view = finder.findRequiredView(source, R.id.down, "field 'down' and method 'onClick'");
    target.down = finder.castView(view, R.id.down, "field 'down'", FrameLayout.class);
    downView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.dibu = finder.findRequiredViewAsType(source, R.id.dibu, "field 'dibu'", RelativeLayout.class);
    target.gameInfoImagesLayout = finder.findRequiredViewAsType(source, R.id.gameInfo_ImagesLayout, "field 'gameInfoImagesLayout'", LinearLayout.class);
    target.gameInfoHorizontalScrollView = finder.findRequiredViewAsType(source, R.id.gameInfo_HorizontalScrollView, "field 'gameInfoHorizontalScrollView'", HorizontalScrollView.class);
    target.errorText = finder.findRequiredViewAsType(source, R.id.error_text, "field 'errorText'", TextView.class);
    target.errorLayout = finder.findRequiredViewAsType(source, R.id.error_layout, "field 'errorLayout'", RelativeLayout.class);
    target.jieshao = finder.findRequiredViewAsType(source, R.id.jieshao, "field 'jieshao'", TextView.class);
    view = finder.findRequiredView(source, R.id.kefuqq, "field 'kefuqq' and method 'onClick'");
    target.kefuqq = finder.castView(view, R.id.kefuqq, "field 'kefuqq'", TextView.class);
    kefuqqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.qqQun, "field 'qqqun' and method 'onClick'");
    target.qqqun = finder.castView(view, R.id.qqQun, "field 'qqqun'", TextView.class);
    qqqunView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Reading target into a local lets the null check reject a second unbind call with an
    // exception instead of doing nothing.
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shoucang = null;
    target.share = null;
    target.progressbar = null;
    target.ziDown = null;
    target.down = null;
    target.dibu = null;
    target.gameInfoImagesLayout = null;
    target.gameInfoHorizontalScrollView = null;
    target.errorText = null;
    target.errorLayout = null;
    target.jieshao = null;
    target.kefuqq = null;
    target.qqqun = null;

    // Listeners are removed through the saved views because the target fields were nulled just
    // above. Without this step, the views would still reference target through the listeners,
    // which capture it.
    shoucangView.setOnClickListener(null);
    shoucangView = null;
    shareView.setOnClickListener(null);
    shareView = null;
    downView.setOnClickListener(null);
    downView = null;
    kefuqqView.setOnClickListener(null);
    kefuqqView = null;
    qqqunView.setOnClickListener(null);
    qqqunView = null;

    // Clearing target last marks the binding as used, so the check at the top rejects any later
    // unbind.
    this.target = null;
  }
}
