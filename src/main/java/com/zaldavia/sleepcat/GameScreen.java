/*
 * Tracks the screen size and orientation, and turns horizontal touch drags in portrait into page
 * steps that slide the stage sideways. The no-argument a() measures the screen, registers this
 * object for input, then calls initScene, relayout and onResize in that order. The two-argument
 * a() sets the GL viewport and re-runs the layout hooks. setScreenSize fills the static shortSide
 * and longSide, which the drag threshold here and the fade timing in PageFlipper both read. The
 * static touched and resetPending flags are shared with PageFlipper, which sets both after each
 * crossfade. The idle flag lets only one swipe animation run at a time.
 */
package com.zaldavia.sleepcat;

import com.badlogic.gdx.c_2;
import com.badlogic.gdx.p;
import com.badlogic.gdx.math.Interpolation;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;

public class GameScreen implements c_2 , p {
    /**
     * When true, the two-argument a() calls relayout on every call. When false, it returns early
     * if the size matches the stored screenWidth and screenHeight, and otherwise calls onResize
     * without relayout.
     */
    public static boolean alwaysRelayout = true;
    public int screenWidth;
    public int screenHeight;
    public float screenDiagonal;
    /**
     * Set by setScreenSize. Swipes need a horizontal drag longer than 4% of this value, for
     * example 43.2 px when it is 1080.
     */
    public static int shortSide;
    /**
     * Set by setScreenSize. PageFlipper compares it with 1200 and 700 to pick its delay and fade
     * lengths.
     */
    public static int longSide;
    public boolean landscape;
    public boolean portrait;
    public float worldWidth;
    public float worldHeight;
    public float density;
    /**
     * pageIndex is kept between -maxPages/2 and maxPages/2 by integer division, so the default of
     * 6 allows -3 to 3.
     */
    public int maxPages;
    public boolean canSwipe;
    public boolean swiping;
    public int pageIndex;
    /**
     * Counts drag events since the last three-argument a() call, up to 6.
     */
    public int dragCount;
    public static boolean touched = false;
    public static boolean resetPending = false;
    public float downX;
    public float pushFactor;
    public float pushX;
    public float pushY;
    public static boolean hasPendingUpdate = false;
    public static long lastTime = 0L;
    public static boolean tiltNeeded = false;
    public com.badlogic.gdx.e.a.e stage;
    public com.badlogic.gdx.e.a.b.b background;
    public float[] tilt;
    public float[] smoothedTilt;
    /**
     * Set false when a swipe animation starts and set back to true by the Runnable at its end. No
     * new swipe starts until then.
     */
    public boolean idle;
    /**
     * Only the magnitude is kept between swipes, because each swipe rewrites the sign from the
     * drag direction.
     */
    public int swipeStep;
    public final int mode;
    public GameScreen()
    {
        this.worldWidth = 1024;
        this.worldHeight = 1024;
        this.density = 1;
        this.maxPages = 6;
        this.swiping = false;
        this.idle = true;
        this.mode = 1;
        this.pushed = false;
        this.tilt = new float[3];
        this.smoothedTilt = new float[3];
        this.background = null;
    }
    
    /**
     * Empty here. The no-argument a() calls it once, after setScreenSize and before relayout and
     * onResize.
     */
    public void initScene() {
    }
    
    public void relayout(final int width, final int height) {
    }
    
    public void onResize(final int width, final int height) {
    }
    
    @Override
    public final void a() {
        // Runs before initScene, so shortSide, longSide and the orientation flags are filled
        // before any hook runs.
        this.setScreenSize(com.badlogic.gdx.g.b.a(), com.badlogic.gdx.g.b.b());
        this.density = com.badlogic.gdx.g.b.c();
        // Passes this object to setInputProcessor, so touchDown, touchDragged and the other input
        // methods below receive the events.
        com.badlogic.gdx.g.d.setInputProcessor(this);
        this.initScene();
        this.relayout(com.badlogic.gdx.g.b.a(), com.badlogic.gdx.g.b.b());
        this.onResize(com.badlogic.gdx.g.b.a(), com.badlogic.gdx.g.b.b());
    }
    
    @Override
    public final void a(int width, int height) {
    	com.badlogic.gdx.g.g.glViewport(0,0,width,height);
        // Two cases. If the flag is set, relayout runs and then onResize. If it is unset and the
        // size is unchanged, nothing else runs. The stored size is not updated here, so the
        // comparison keeps using the values from setScreenSize.
        if (GameScreen.alwaysRelayout) {
            this.relayout(width, height);
        }
        else if (this.screenWidth == width && this.screenHeight == height) {
            return;
        }
        this.onResize(width, height);
    }
    
    @Override
    public void render() {
    }

    @Override
    public boolean touchDown(final int x, final int y, final int pointer, final int button) {
        GameScreen.touched = true;
        // The swipe threshold in touchDragged is measured from this x. It is not reset after a
        // swipe, so a drag that is still past the threshold when idle returns flips another page.
        this.downX = x;
        return false;
    }
    
    @Override
    public final boolean a(final int x, final int y, final int pointer) {
        this.dragCount = 0;
        // Clears both flags only when both are set, such as after a PageFlipper crossfade.
        if (GameScreen.touched && GameScreen.resetPending) {
            GameScreen.touched = false;
            GameScreen.resetPending = false;
        }
        return false;
    }
    
    @Override
    public boolean touchDragged(final int x, final int y, final int pointer) {
        // After six drag events, touched is cleared on each later drag.
        if (this.dragCount < 6) {
            ++this.dragCount;
        }
        else {
            GameScreen.touched = false;
        }
        if (this.canSwipe && this.portrait && this.idle) {
            final int maxPages = this.maxPages;
            // A horizontal drag longer than 4% of the short screen side flips one page
            if (Math.abs(x - this.downX) > 0.04f * GameScreen.shortSide) {
                // Example: downX 100, x 150 and shortSide 1080 give 50 > 43.2. If pageIndex is
                // below 3, this is a rightward step with a positive swipeStep.
                if (x > this.downX && this.pageIndex < maxPages / 2) {
                    this.swiping = true;
                    this.swipeStep = Math.abs(this.swipeStep);
                    ++this.pageIndex;
                }
                else if (x < this.downX && this.pageIndex > -maxPages / 2) {
                    this.swiping = true;
                    this.swipeStep = Math.abs(this.swipeStep) * -1;
                    --this.pageIndex;
                }
                else {
                    // At a page limit, the drag is ignored.
                    this.swiping = false;
                }
            }
            else {
                this.swiping = false;
            }
            if (this.swiping) {
                this.idle = false;
                // Moves the stage on x to the value of stage.e() plus swipeStep over 0.5 s with
                // smooth interpolation. The Runnable then sets idle back to true.
                this.stage.a(Actions.sequence(Actions.moveTo(this.stage.e() + this.swipeStep, this.stage.f(), 0.5f, Interpolation.smooth), Actions.run(new Runnable() {
                    @Override
                    public final void run() {
                        GameScreen.this.idle = true;
                    }
                })));
            }
        }
        return false;
    }
    
    @Override
    public final boolean a(final int n) {
        return false;
    }
    
    @Override
    public final boolean b(final int n) {
        return false;
    }
    
    @Override
    public final boolean a(final char c) {
        return false;
    }

    public boolean pushed;

    /**
     * Divides g.b.a() by width and g.b.b() by height, then scales width by the larger ratio.
     * Example: 1080 and 1920 with a 1024 square give ratios 1.0547 and 1.875, and the result is
     * 1920.
     */
    public static float fitWidth(final int width, final int height) {
        final float widthScale = (float) com.badlogic.gdx.g.b.a() / width;
        final float heightScale = (float) com.badlogic.gdx.g.b.b() / height;
        if (widthScale > heightScale) {
            return widthScale * width;
        }
        return width * heightScale;
    }
    
    /**
     * Uses the same larger ratio as fitWidth, applied to height. The 1080 and 1920 example with a
     * 1024 square also gives 1920.
     */
    public static float fitHeight(final int width, final int height) {
        final float widthScale = (float) com.badlogic.gdx.g.b.a() / width;
        final float heightScale = (float) com.badlogic.gdx.g.b.b() / height;
        if (widthScale > heightScale) {
            return widthScale * height;
        }
        return height * heightScale;
    }
    
    public final void setScreenSize(final int screenWidth, final int screenHeight) {
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        GameScreen.longSide = Math.max(this.screenWidth, this.screenHeight);
        GameScreen.shortSide = Math.min(this.screenWidth, this.screenHeight);
        this.screenDiagonal = (float)Math.sqrt(this.screenWidth * this.screenWidth + this.screenHeight * this.screenHeight);
        // Equal sides count as landscape.
        if (this.screenHeight > this.screenWidth) {
            this.portrait = true;
            this.landscape = false;
        }
        else {
            this.landscape = true;
            this.portrait = false;
        }
    }
}
