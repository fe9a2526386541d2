/*
 * Shows a full-screen transparent overlay in which a hand view slides up the screen as a guide,
 * then removes the overlay and stops itself. onCreate inflates the layout and prepares the window
 * parameters; onStartCommand adds the overlay and starts a ValueAnimator whose update listener
 * moves the hand and whose end listener removes the overlay and stops the service. The views,
 * window manager and parameters are fields shared by these steps, and the hand stays invisible
 * until the animation starts after its delay.
 */
package common.utils.rate;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Service;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.IBinder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.LinearInterpolator;

import com.lanvalix.roam.R;

public class RatingGuideService extends Service {
  private View overlayView;
  private View animatedView;
  private WindowManager.LayoutParams layoutParams;
  private WindowManager windowManager;
  private float screenHeight;

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onCreate() {
    overlayView = LayoutInflater.from(this).inflate(R.layout.view_rate_guide_animation, null);
    animatedView = overlayView.findViewById(R.id.rate_hand);
    // Hidden until the animator's start callback, so the hand does not sit at its resting spot
    // during the one-second start delay.
    animatedView.setVisibility(View.INVISIBLE);

    windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
    layoutParams = new WindowManager.LayoutParams();
    // A system overlay window. Without the overlay permission addView throws, and the catch below
    // stops the service.
    layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE;
    layoutParams.format = PixelFormat.TRANSPARENT;
    layoutParams.x = 0;
    layoutParams.y = 0;
    // Not focusable and not touchable, so key and touch input go to the windows beneath while the
    // guide plays.
    layoutParams.flags =
        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
            | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
    layoutParams.gravity = Gravity.CENTER;
    // The overlay fills the screen in both directions.
    layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
    layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;

    super.onCreate();
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    try {
      windowManager.addView(overlayView, layoutParams);
      // The run covers a third of the passed height, 800 when the extra is absent; e.g. 900 gives
      // offsets from 0 to -300, moving the hand upward.
      screenHeight = intent.getFloatExtra("screenheight", 800.0F);
      ValueAnimator animator = ValueAnimator.ofFloat(0.0F, (-screenHeight) / 3);
      animator.setDuration(1800L);
      animator.setInterpolator(new LinearInterpolator());
      animator.addUpdateListener(new GuideUpdateListener());
      animator.addListener(new GuideAnimatorListener());
      // Two repeats give three passes of 1800 ms, each restarting from 0, so after the 1000 ms
      // delay the guide runs about 5.4 s before onAnimationEnd tears it down.
      animator.setRepeatCount(2);
      animator.setStartDelay(1000L);
      animator.start();
    } catch (Throwable e) {
      // No animation will end the service, such as on a restart with a null intent: the overlay,
      // if it was added, is removed and the service stops.
      if (overlayView.getParent() != null) {
        windowManager.removeView(overlayView);
      }
      stopSelf();
    }

    return super.onStartCommand(intent, flags, startId);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  final class GuideAnimatorListener implements Animator.AnimatorListener {
    @Override
    public final void onAnimationCancel(Animator animation) {
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
      try {
        // Runs after the last repeat, so the overlay stays up for all three passes.
        windowManager.removeView(overlayView);
        stopSelf();
      } catch (Throwable e) {
      }
    }

    @Override
    public final void onAnimationRepeat(Animator animation) {
    }

    @Override
    public final void onAnimationStart(Animator animation) {
      try {
        animatedView.setVisibility(View.VISIBLE);
      } catch (Throwable e) {
      }
    }
  }

  final class GuideUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
      try {
        // The animated value is the current offset between 0 and -screenHeight/3, applied as the
        // hand's vertical translation.
        animatedView.setTranslationY((Float) animation.getAnimatedValue());
      } catch (Throwable e) {
      }
    }
  }
}
