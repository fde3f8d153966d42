/*
 * Draws circular particles that spread out from the view's center and fade. start schedules a
 * Handler loop. On each tick while visible, the loop spawns birthRate particles with random
 * direction, speed and lifetime, moves and fades the live ones, drops the dead ones and requests a
 * redraw, then reschedules itself. onDraw paints the shared particle list, which start, stop and
 * visibility changes clear. The setters take effect from the next tick or draw.
 */
package fentario.mchatcore.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class ParticleDrawable extends View {
    
    private final List<Particle> particles;
    private final Paint particlePaint;
    private final Random randomizer;
    
    private int birthRate;
    private int frameRate;
    private int emissionSpeed;
    private double emissionRange;
    private int particleRadius;
    private int red;
    private int green;
    private int blue;
    private boolean isRunning;
    private final Runnable mRunnable;
    private final Handler mHandler;
    
    public ParticleDrawable(Context context, AttributeSet attrs) {
        this(context, attrs, -1);
    }
    
    public ParticleDrawable(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.particles = new ArrayList<>();
        this.particlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.randomizer = new Random();
        // Built with the no-argument constructor, so it posts to the Looper of the thread that
        // creates the view.
        this.mHandler = new Handler();
        this.birthRate = 20;
        this.frameRate = 10;
        this.emissionSpeed = 50;
        this.emissionRange = Math.PI * 2;
        this.particleRadius = 1;
        this.red = this.green = this.blue = 255;
        this.isRunning = false;
        this.particlePaint.setAntiAlias(true);
        this.mRunnable = new Runnable() {
            @Override
            public void run() {
                if(isVisible()) {
                    generateParticles();
                    updateParticles();
                    postInvalidate();
                }
                // Rescheduling happens even while hidden, so the loop keeps ticking until stop
                // removes the callback.
                mHandler.postDelayed(this, getUpdateRate());
            }
        };
    }
    
    private void generateParticles() {
        for(int i = 0; i < birthRate; ++i) {
            // Lifetimes count update ticks, not milliseconds. At the default 10 fps the rate is
            // 100, so the minimum is 25 and nextInt(76) + 25 gives 25 to 100 ticks.
            int minimumLifetime = getUpdateRate() / 4;
            int particleLifetime = randomizer.nextInt((getUpdateRate() - minimumLifetime) + 1) + minimumLifetime;
            double emissionDirection = randomizer.nextDouble() * emissionRange;
            double emissionSpeed = randomizer.nextDouble() * this.emissionSpeed;
            Particle particle = new Particle(getCenterX(), getCenterY(), this.particleRadius, particleLifetime, emissionDirection, emissionSpeed);
            particle.setColor(red, green, blue);
            particles.add(particle);
         }
    }
    
    private int getCenterX() {
        return getWidth() / 2;
    }
    
    private int getCenterY() {
        return getHeight() / 2;
    }
    
    private int getUpdateRate() {
        // Clamps frameRate to 1..60 and turns it into a tick period in ms. For example, 10 gives
        // 100, and 0 or less gives 1000.
        return 1000 / Math.max(1, Math.min(frameRate, 60));
    }
    
    private boolean isVisible() {
        return getVisibility() == VISIBLE;
    }
    
    private void updateParticles() {
        for(int i = 0; i < particles.size(); ++i) {
            Particle particle = particles.get(i);
            if(particle.isDead()) {
                // Decrementing i keeps the loop on the element that slid into the removed slot.
                particles.remove(i--);
            } else {
                particle.update();
            }
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stop();
    }

    @Override
    protected void onDraw(@NonNull Canvas canvas) {
        for(int i = 0; i < particles.size(); ++i) {
            Particle particle = particles.get(i);
            // setColor also sets the paint's alpha, so setAlpha must come after it to apply the
            // particle's fade. The radius drawn comes from the view, not the particle.
            particlePaint.setColor(particle.getColor());
            particlePaint.setAlpha(particle.getAlpha());
            canvas.drawCircle(particle.getX(), particle.getY(), particleRadius, particlePaint);
        }
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }
    
    public void setBirthRate(int rate) {
        this.birthRate = rate;
    }
    
    public void setColor(int red, int green, int blue) {
        this.red = red;
        this.green = green;
        this.blue = blue;
    }
    
    public void setEmissionRange(double eRange) {
        this.emissionRange = eRange;
    }
    
    public void setEmissionSpeed(int eSpeed) {
        this.emissionSpeed = eSpeed;
    }
    
    public void setFrameRate(int rate) {
        this.frameRate = rate;
    }
    
    public void setParticleRadius(int radius) {
        this.particleRadius = radius;
    }

    @Override
    public void setVisibility(int visibility) {
        // Any real change of visibility drops the current particles.
        if(visibility != getVisibility())
            particles.clear();
        super.setVisibility(visibility);
    }
    
    public void start() {
        if(!isRunning) {
            isRunning = true;
            particles.clear();
            // The first tick comes after 500 ms. The isRunning guard keeps a second start from
            // scheduling a parallel loop.
            mHandler.postDelayed(mRunnable, 500);
        }
    }
    
    public void stop() {
        isRunning = false;
        particles.clear();
        mHandler.removeCallbacks(mRunnable);
    }
    
    private static class Particle {
        
        private int age;
        private int alpha;
        private int color;
        private int x;
        private int y;
        private final int radius;
        private final int lifetime;
        private final double direction;
        private final double speed;
        
        public Particle(int startX, int startY, int radius, int lifetime, double direction, double speed) {
            this.age = 0;
            this.color = Color.WHITE;
            this.x = startX;
            this.y = startY;
            this.radius = radius;
            this.lifetime = lifetime;
            this.direction = direction;
            this.speed = speed;
        }
        
        public int getAlpha() {
            return alpha;
        }
        
        public int getColor() {
            return color;
        }
        
        public int getX() {
            return x;
        }
        
        public int getY() {
            return y;
        }
        
        public boolean isDead() {
            return age >= lifetime;
        }
        
        public void setColor(int red, int green, int blue) {
            try {
                // alpha is still 0 here. The drawn alpha is set separately in onDraw.
                this.color = Color.argb(alpha, red, green, blue);
            } catch(Exception e) { e.printStackTrace(); }
        }
        
        public void update() {
            age++;
            // Speed is in pixels per tick, and each step is truncated to int. A component below 1
            // px therefore never moves the particle along that axis.
            x += (int) (Math.cos(direction) * speed);
            y += (int) (Math.sin(direction) * speed);
            // Fades linearly: with lifetime 50, age 25 gives alpha 127 and age 50 gives 0. At that
            // point isDead removes the particle on the next tick.
            alpha = (int)((1f - ((float)(age)) / lifetime) * 255f);
        }
        
    }
}
