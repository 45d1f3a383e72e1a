/*
 * Fluent builder that gathers ripple settings (interpolator, timing, colours, radii, alpha range,
 * fade and clip flags) and hands all of them to one RippleEffectDrawable constructor in build().
 * initialize sets the defaults: an AccelerateInterpolator, duration and fade duration of 4, start
 * radius 1, max radius 4, and both alphas copied from the start radius. Each setter overwrites one
 * field and returns this, so calls chain and the last call for a field wins. setColor and
 * setColors both replace the whole colours array.
 */
package com.gartanex.s10music.musicplayer.s10musicplayer.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Interpolator;

class RippleBuilder {
    /**
     * Colour string that Color.parseColor turns into the default colour array in initialize; the
     * static block below builds it.
     */
    private static final String defaultColorName;
    private Interpolator interpolator;
    /**
     * May be null or empty; build() treats either case as having no background colours.
     */
    private int[] colors;
    private Drawable background;
    private boolean clipToBounds;
    private float startRadius;
    private float maxRadius;
    private float startAlpha;
    private float endAlpha;
    private boolean fadeIn;
    private int duration;
    private boolean exitFade;
    private int fadeDuration;
    private boolean ripple;
    /**
     * Makes build() derive the background drawable from the colours instead of passing the current
     * background field through.
     */
    private boolean hasBackground;
    final DialogHost owner;

    // Decodes the string constant with a rotating XOR key.
    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        if (length > index) {
            do {
                int position = index;
                while (true) {
                    char ch = chars[index];
                    int key;
                    // The key cycles with period seven, so positions 0 and 7 share the first key.
                    switch (position % 7) {
                        case 0:
                            key = 68;
                            break;
                        case 1:
                            key = 114;
                            break;
                        case 2:
                            key = 26;
                            break;
                        case 3:
                            key = 7;
                            break;
                        case 4:
                            key = 38;
                            break;
                        case 5:
                            key = 106;
                            break;
                        default:
                            key = 57;
                            break;
                    }
                    chars[index] = (char) (ch ^ key);
                    position++;
                    // The enclosing check already proved the array non-empty, so this always
                    // breaks after one character.
                    if (length != 0) {
                        break;
                    }
                    index = length;
                }
                index = position;
            } while (length > index);
        }
        defaultColorName = new String(chars).intern();
    }

    public RippleBuilder(DialogHost owner, Context context) {
        // Passes useFallback false, so the parsed default colour string is used unless debug is
        // on.
        this(owner, context, false);
    }

    public RippleBuilder(DialogHost owner, Context context, boolean useFallback) {
        this.owner = owner;
        this.initialize(context, useFallback);
    }

    /**
     * With useFallback true, control skips straight to the second block, which uses the fixed
     * colour -13388315. With false, the first block runs and returns early unless
     * SharedPrefs.debug is set. In that case the second block rewrites the same fields with the
     * fixed colour.
     */
    private void initialize(Context context, boolean useFallback) {
        boolean flag = SharedPrefs.debug;
        this.interpolator = new AccelerateInterpolator();
        if (!useFallback) {
            this.duration = 4;
            this.startRadius = 1f;
            this.fadeIn = false;
            this.clipToBounds = false;
            this.colors = new int[]{Color.parseColor(RippleBuilder.defaultColorName)};
            this.fadeDuration = 4;
            this.maxRadius = 4.0f;
            if (!flag) {
                // Both alphas copy startRadius, so they start at 1 with these defaults.
                this.endAlpha = this.startAlpha = this.startRadius;
                this.ripple = false;
                return;
            }
        }
        this.duration = 4;
        this.startRadius = 1f;
        this.fadeIn = false;
        this.clipToBounds = false;
        this.colors = new int[]{-13388315};
        this.fadeDuration = 4;
        this.maxRadius = 4.0f;
        this.endAlpha = this.startAlpha = this.startRadius;
        this.ripple = false;
    }

    /**
     * When hasBackground is false, whatever is in the background field is passed on as it is. When
     * it is true, a null or empty colour array clears background and builds at once. Otherwise a
     * ShapeDrawable over ColorsShape is made from maxRadius and the colours. When debug is set,
     * the null and empty cases also fall through to that ShapeDrawable line.
     */
    public RippleEffectDrawable build() {
        boolean flag = SharedPrefs.debug;
        if (this.hasBackground) {
            if (this.colors == null) {
                this.background = null;
                if (!flag) {
                    return new RippleEffectDrawable(this.owner, this.interpolator, this.duration, this.fadeDuration, this.colors, this.maxRadius, this.startRadius, this.startAlpha, this.endAlpha, this.fadeIn, this.exitFade, this.clipToBounds, this.background, this.ripple);
                }
            } else if (this.colors.length == 0) {
                this.background = null;
                if (!flag) {
                    return new RippleEffectDrawable(this.owner, this.interpolator, this.duration, this.fadeDuration, this.colors, this.maxRadius, this.startRadius, this.startAlpha, this.endAlpha, this.fadeIn, this.exitFade, this.clipToBounds, this.background, this.ripple);
                }
            }
            // A new ShapeDrawable is created on every build(), so two drawables built from one
            // builder never share a background.
            this.background = new ShapeDrawable(new ColorsShape(this.maxRadius, this.colors));
            return new RippleEffectDrawable(this.owner, this.interpolator, this.duration, this.fadeDuration, this.colors, this.maxRadius, this.startRadius, this.startAlpha, this.endAlpha, this.fadeIn, this.exitFade, this.clipToBounds, this.background, this.ripple);
        } else {
            return new RippleEffectDrawable(this.owner, this.interpolator, this.duration, this.fadeDuration, this.colors, this.maxRadius, this.startRadius, this.startAlpha, this.endAlpha, this.fadeIn, this.exitFade, this.clipToBounds, this.background, this.ripple);
        }
    }

    public RippleBuilder setMaxRadius(float maxRadius) {
        this.maxRadius = maxRadius;
        return this;
    }

    public RippleBuilder setDuration(int duration) {
        this.duration = duration;
        return this;
    }

    public RippleBuilder setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
        return this;
    }

    public RippleBuilder setFadeIn(boolean fadeIn) {
        this.fadeIn = fadeIn;
        return this;
    }

    /**
     * Keeps the caller's array itself, not a copy, and build() passes that same reference on.
     */
    public RippleBuilder setColors(int[] colors) {
        this.colors = colors;
        return this;
    }

    public RippleBuilder setStartRadius(float startRadius) {
        this.startRadius = startRadius;
        return this;
    }

    public RippleBuilder setFadeDuration(int fadeDuration) {
        this.fadeDuration = fadeDuration;
        return this;
    }

    public RippleBuilder setExitFade(boolean exitFade) {
        this.exitFade = exitFade;
        return this;
    }

    /**
     * Overrides the value initialize copied from startRadius; a later setStartRadius does not
     * change either alpha.
     */
    public RippleBuilder setStartAlpha(float startAlpha) {
        this.startAlpha = startAlpha;
        return this;
    }

    /**
     * Replaces any array given to setColors with a fresh one-element array.
     */
    public RippleBuilder setColor(int color) {
        this.colors = new int[]{color};
        return this;
    }

    public RippleBuilder setClipToBounds(boolean clipToBounds) {
        this.clipToBounds = clipToBounds;
        return this;
    }

    public RippleBuilder setEndAlpha(float endAlpha) {
        this.endAlpha = endAlpha;
        return this;
    }
}
