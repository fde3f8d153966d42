// Stand-in for the PhotoDraweeView library (me.relex:photodraweeview): a tap on the photo.
package me.relex.photodraweeview;

import android.view.View;

public interface OnPhotoTapListener {
    /** x and y are fractions (0..1) of the shown photo's width and height. */
    void onPhotoTap(View view, float x, float y);
}
