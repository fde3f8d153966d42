/*
 * Shows a horizontal row of totalNumber star images as a tappable rating bar. The rating field is
 * shared by the outer view and its inner adapter: each bind picks a drawable by comparing the
 * position with rating, and a tap writes rating, tells the listener and rebinds every star.
 * lockRating disables taps and shows unrated stars with the disabled drawable.
 */
package fentario.mchatcore.ui.widget.ratebar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import fentario.rings.R;

public class RateAppView extends RecyclerView{

  private int totalNumber = 5;

  private int rateRes = R.drawable.no_shadow;
  private int unRateRes = R.drawable.outline;
  private int disableRateRes = R.drawable.disable;

  private StarAdapter starAdapter;

  private int rating;

  private OnStarRateChangedListener onStarRateChangedListener;
  private boolean locked;

  public RateAppView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public RateAppView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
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
   * Nothing in this class clears locked again. setRating still changes the shown value after
   * locking.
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
   * Does not call the listener and does not check the range. A value above totalNumber fills every
   * star, and zero or a negative value fills none.
   */
  public void setRating(int rating) {
    this.rating = rating;
    starAdapter.notifyDataSetChanged();
  }

  private class StarAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{

    @NonNull @Override public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
      return new StarHolder(LayoutInflater.from(getContext()).inflate(R.layout.item_rate_app, null, false));
    }

    @Override public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
      StarHolder starHolder = (StarHolder) holder;
      // Positions are 0-based. With a rating of 3, positions 0 to 2 get rateRes and positions 3
      // and 4 get the unrated or disabled drawable.
      if (position + 1 > rating) {
        starHolder.imageView.setImageResource(locked ? disableRateRes : unRateRes);
      } else {
        starHolder.imageView.setImageResource(rateRes);
      }
      starHolder.imageView.setOnClickListener(v -> {
        // Tapping the star that is already the rating does nothing, so a tap can never bring the
        // rating back to zero.
        if (!locked && rating != position + 1) {
          rating = position + 1;
          if (onStarRateChangedListener != null) {
            onStarRateChangedListener.onRateChage(rating);
          }
          // Rebinds every star so the stars before and after the tapped one change their drawables
          // together.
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
     * The listener receives the int rating widened to a float.
     */
    void onRateChage(float rating);
  }
}
