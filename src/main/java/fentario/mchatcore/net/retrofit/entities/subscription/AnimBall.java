/*
 * Holds the state of one animated ball drawn over a view: its bitmap, a background bitmap resized
 * to the ball size, position, speed, rotation and alpha values. The constructor places the ball
 * near the bottom of the view and gives it a random starting velocity. Every later change comes
 * only through the setters, so the code that animates the ball must read and update these fields
 * itself.
 */
package fentario.mchatcore.net.retrofit.entities.subscription;

import android.content.Context;
import android.graphics.Bitmap;

import fentario.mchatcore.util.BitmapToRounUtil;
import fentario.mchatcore.util.Util;
import fentario.rings.R;

public class AnimBall {
    private Bitmap bitmap;
    private Bitmap bgbitmap;
    private float rotateSpeed;
    private float startSpeedX;
    private float startSpeedY;
    private float currentSpeedX;
    private float currentSpeedY;
    private float currrntRotate;
    private float currentX;
    private float currentY;
    private int showedMillsecond;
    private int aplhaStep;
    private float screenWidth;
    private float screenHeight;
    private boolean isMoving;
    private int imgWidth;
    private int imgHeight;

    /**
     * Sizes and offsets are the pixel values returned by Util.getPxFromDp, and imgHeight is
     * computed before currentY because the start height depends on it.
     */
    public AnimBall(Context context, Bitmap bitmap, int viewWidth, int viewHeight) {
        screenWidth = viewWidth;
        screenHeight = viewHeight;
        this.bitmap = bitmap;
        currentX = Util.getPxFromDp(208);
        imgWidth = Util.getPxFromDp(50);
        imgHeight = Util.getPxFromDp(50);
        // The background image is resized to the same width and height as the ball.
        bgbitmap = BitmapToRounUtil.getResizedBitmap(R.drawable.bt_live_gift_special_send, imgWidth, imgHeight);
        // Puts the ball's bottom edge a 12-unit margin above the view's bottom: with a 1000-pixel
        // view, a 150-pixel image and a 36-pixel margin, currentY is 1000 - 150 - 36 = 814.
        currentY = viewHeight - imgHeight - Util.getPxFromDp(12);
        // Leaves rotateSpeed at 0, so the ball starts without spin until setRotateSpeed changes
        // it.
        cashRotateChange();
        // Horizontal speed is uniform in [-100, 100): a random value of 0.25 gives 50 - 100 = -50.
        startSpeedX = (float) (Math.random() * 200 - 100);
        // Vertical speed is uniform in [-120, -60), so it is always negative: a random value of
        // 0.5 gives 30 - 120 = -90.
        startSpeedY = (float) (Math.random() * 60 - 120);
        isMoving = true;
        // Current speeds start equal to the start speeds, which keep the initial values unless
        // their own setters are called.
        currentSpeedX = startSpeedX;
        currentSpeedY = startSpeedY;
        currrntRotate = 0;
        // The alpha step starts at 250 and the elapsed shown time at 0.
        aplhaStep = 250;
        showedMillsecond = 0;
    }

    /**
     * Resets rotateSpeed to 0; the constructor calls it once, and callers may call it again to
     * stop the spin.
     */
    public void cashRotateChange() {
        rotateSpeed = 0;
    }

    public int getAplhaStep() {
        return aplhaStep;
    }

    public void setAplhaStep(int aplhaStep) {
        this.aplhaStep = aplhaStep;
    }

    public Bitmap getBgbitmap() {
        return bgbitmap;
    }

    public void setBgbitmap(Bitmap bgbitmap) {
        this.bgbitmap = bgbitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public float getCurrentSpeedX() {
        return currentSpeedX;
    }

    public void setCurrentSpeedX(float currentSpeedX) {
        this.currentSpeedX = currentSpeedX;
    }

    public float getCurrentSpeedY() {
        return currentSpeedY;
    }

    public void setCurrentSpeedY(float currentSpeedY) {
        this.currentSpeedY = currentSpeedY;
    }

    public float getCurrentX() {
        return currentX;
    }

    public void setCurrentX(float currentX) {
        this.currentX = currentX;
    }

    public float getCurrentY() {
        return currentY;
    }

    public void setCurrentY(float currentY) {
        this.currentY = currentY;
    }

    public float getCurrrntRotate() {
        return currrntRotate;
    }

    public void setCurrrntRotate(float currrntRotate) {
        this.currrntRotate = currrntRotate;
    }


    public boolean isMoving() {
        return isMoving;
    }

    public void setMoving(boolean moving) {
        isMoving = moving;
    }

    public float getRotateSpeed() {
        return rotateSpeed;
    }

    public void setRotateSpeed(float rotateSpeed) {
        this.rotateSpeed = rotateSpeed;
    }

    public int getShowedMillsecond() {
        return showedMillsecond;
    }

    public void setShowedMillsecond(int showedMillsecond) {
        this.showedMillsecond = showedMillsecond;
    }

    public float getScreenWidth() {
        return screenWidth;
    }

    public void setScreenWidth(float screenWidth) {
        this.screenWidth = screenWidth;
    }

    public float getScreenHeight() {
        return screenHeight;
    }

    public void setScreenHeight(float screenHeight) {
        this.screenHeight = screenHeight;
    }

    public float getStartSpeedX() {
        return startSpeedX;
    }

    public void setStartSpeedX(float startSpeedX) {
        this.startSpeedX = startSpeedX;
    }

    public float getStartSpeedY() {
        return startSpeedY;
    }

    public void setStartSpeedY(float startSpeedY) {
        this.startSpeedY = startSpeedY;
    }

    public int getImgWidth() {
        return imgWidth;
    }

    public void setImgWidth(int imgWidth) {
        this.imgWidth = imgWidth;
    }

    public int getImgHeight() {
        return imgHeight;
    }

    public void setImgHeight(int imgHeight) {
        this.imgHeight = imgHeight;
    }
}
