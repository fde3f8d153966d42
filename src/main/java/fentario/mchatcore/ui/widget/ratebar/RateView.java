/*
 * Horizontal star rating bar built on a RecyclerView, with a star count that can be changed. The
 * outer view and its inner adapter share rating and locked: binding picks each star's drawable, a
 * tap sets rating to the tapped position plus one, notifies the listener and rebinds all stars.
 * While the bar is unlocked, every rated star plays a short grow-and-shrink pulse each time it is
 * bound. lockRating disables taps and shows unrated stars with the disabled drawable.
 */
package fentario.mchatcore.ui.widget.ratebar;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fentario.rings.R;

public class RateView extends RecyclerView{

  private int totalNumber = 5;

  private int rateRes = R.drawable.rate_selected;
  private int unRateRes = R.drawable.rate_unselected;
  private int disableRateRes = R.drawable.star_disable;

  private StarAdapter starAdapter;

  private int rating;

  private OnStarRateChangedListener onStarRateChangedListener;
  private boolean locked;

  public RateView(Context context, @Nullable AttributeSet attrs) {
    // Delegates to the three-argument constructor so that init runs exactly once.
    this(context, attrs, -1);
  }

  public RateView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init(){
    setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, false));
    starAdapter = new StarAdapter();
    setAdapter(starAdapter);
  }

  public int getRating() {
    return rating;
  }

  /**
   * locked is never reset in this class. setRating still changes the shown value after locking,
   * without a pulse.
   */
  public void lockRating(int rating) {
    this.locked = true;
    this.rating = rating;
    starAdapter.notifyDataSetChanged();
  }
  public void setOnStarRateChangedListener(OnStarRateChangedListener onStarRateChangedListener) {
    this.onStarRateChangedListener = onStarRateChangedListener;
  }

  /**
   * Does not notify the listener and does not clamp the value. Because every star is rebound, all
   * rated stars pulse again if the bar is unlocked.
   */
  public void setRating(int rating) {
    this.rating = rating;
    starAdapter.notifyDataSetChanged();
  }

  /**
   * rating is not clamped to the new count. For example, a rating of 4 with a total of 3 shows all
   * three stars as rated, and getRating still returns 4.
   */
  public void setTotalNumber(int totalNumber) {
    this.totalNumber = totalNumber;
    starAdapter.notifyDataSetChanged();
  }

  private class StarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    @NonNull @Override public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      return new StarHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_rate_star, null, false));
    }

    @Override public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
      StarHolder starHolder = (StarHolder) holder;
      // Positions are 0-based, so a rating of 2 marks positions 0 and 1 as rated.
      if (position + 1 > rating) {
        starHolder.imageView.setImageResource(locked ? disableRateRes : unRateRes);
      } else {
        starHolder.imageView.setImageResource(rateRes);
        // Runs on every bind. Each notifyDataSetChanged, whether from a tap, setRating or
        // setTotalNumber, replays the pulse on all rated stars that are bound.
        if(!locked) {
          // The first set scales X and Y together from 1.0 to 1.25 over 100 ms.
          ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(starHolder.imageView, "scaleX", 1.0f, 1.25f);
          ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(starHolder.imageView, "scaleY", 1.0f, 1.25f);
          objectAnimatorX.setDuration(100);
          objectAnimatorY.setDuration(100);
          AnimatorSet animatorSet = new AnimatorSet();
          animatorSet.play(objectAnimatorX).with(objectAnimatorY);
          animatorSet.setInterpolator(new LinearInterpolator());
          animatorSet.start();
          // The second set is only built here; it starts from the first set's end callback. The
          // whole pulse takes about 200 ms.
          ObjectAnimator objectAnimatorX1 = ObjectAnimator.ofFloat(starHolder.imageView, "scaleX", 1.25f, 1.0f);
          ObjectAnimator objectAnimatorY1 = ObjectAnimator.ofFloat(starHolder.imageView, "scaleY", 1.25f, 1.0f);
          objectAnimatorX1.setDuration(100);
          objectAnimatorY1.setDuration(100);
          AnimatorSet animatorSet1 = new AnimatorSet();
          animatorSet1.play(objectAnimatorX1).with(objectAnimatorY1);
          animatorSet1.setInterpolator(new LinearInterpolator());
          animatorSet.addListener(new Animator.AnimatorListener() {
            @Override public void onAnimationStart(Animator animation) {

            }

            @Override public void onAnimationRepeat(Animator animation) {
            }

            @Override public void onAnimationEnd(Animator animation) {
              animatorSet1.start();// 大到最大后，在恢复到原大小
            }

            @Override public void onAnimationCancel(Animator animation) {
            }
          });
        }
      }
      starHolder.imageView.setOnClickListener(v -> {
        // Taps are ignored while locked or on the star that is already the rating, so a tap cannot
        // clear the rating to zero.
        if (!locked && rating != position + 1) {
          rating = position + 1;
          if (onStarRateChangedListener != null) {
            onStarRateChangedListener.onRateChage(rating);
          }
          // Rebinds every star so the drawables update and the pulse replays on the newly rated
          // stars.
          notifyDataSetChanged();
        }
      });
    }

    @Override public int getItemCount() {
      return totalNumber;
    }

    private class StarHolder extends ViewHolder{
      ImageView imageView;

      public StarHolder(View itemView) {
        super(itemView);
        imageView = itemView.findViewById(R.id.img_star);
      }
    }
  }

  public interface OnStarRateChangedListener{
    /**
     * The int rating is passed in widened to a float.
     */
    void onRateChage(float rating);
  }
}
