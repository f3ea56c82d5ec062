/*
 * Builds Android drawables in code through three fluent builders returned by the static factory
 * methods. Level lists give their drawables consecutive levels, and state lists pair drawables
 * with pressed or not-pressed plus a fallback. The gradient builder makes a filled or two-color
 * linear drawable with corners, stroke and size. Each builder keeps its settings in fields until
 * build() makes a new drawable from them, and the buildInto variants also attach it to an
 * ImageView or as a view background.
 */
package com.chaos.customer.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LevelListDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Build;
import android.util.StateSet;
import android.view.View;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

/**
 * Utility class for creating
 * {@link android.graphics.drawable.StateListDrawable},
 * {@link android.graphics.drawable.GradientDrawable} and
 * {@link android.graphics.drawable.LevelListDrawable}.
 */
public class DrawableUtils {

    public static StateListBuilder newStateListBuilder() {
        return new StateListBuilder();
    }

    public static GradientBuilder newGradientBuilder() {
        return new GradientBuilder();
    }

    public static LevelListBuilder newLevelListBuilder() {
        return new LevelListBuilder();
    }

    /**
     * Three parallel lists grow together, so index i always holds the min level, max level and
     * drawable of one entry.
     */
    public static class LevelListBuilder {
        private List<Integer> levelMins;
        private List<Integer> levelMaxs;
        private List<Drawable> levelDrawables;


        private LevelListBuilder() {
            levelMins = new ArrayList<>();
            levelMaxs = new ArrayList<>();
            levelDrawables = new ArrayList<>();
        }

        public LevelListBuilder addDrawable(Drawable drawable) {
            levelDrawables.add(drawable);
            // The level equals the entry's index, so the first drawable answers level 0, the
            // second level 1, and each range covers a single level.
            int level = levelMins.size(); // just increment;
            levelMins.add(level);
            levelMaxs.add(level);
            return this;
        }

        public LevelListBuilder addDrawableRes(Context context, int idRes) {
            addDrawable(context.getResources().getDrawable(idRes));
            return this;
        }

        /**
         * Each call makes a fresh LevelListDrawable from the current lists, so more drawables can
         * be added and build() called again.
         */
        public LevelListDrawable build() {
            LevelListDrawable list = new LevelListDrawable();
            int count = levelDrawables.size();
            for (int i = 0; i < count; i++) {
                list.addLevel(levelMins.get(i), levelMaxs.get(i),
                        levelDrawables.get(i));

            }
            return list;
        }
        public LevelListDrawable buildInto(ImageView imageView){
            LevelListDrawable list = build();
            imageView.setImageDrawable(list);
            return list;
        }
    }

    /**
     * Each entry holds a one-state set, either state_pressed or its negation.
     */
    public static class StateListBuilder {
        private Drawable defaultDrawable;
        private List<int[]> stateSets;
        private List<Drawable> stateDrawables;

        private StateListBuilder() {
            stateSets = new ArrayList<>();
            stateDrawables = new ArrayList<>();
        }

        /**
         * A negated attribute tells StateListDrawable to match when the view is not pressed.
         */
        public StateListBuilder addState(Drawable drawable, boolean pressed) {
            stateSets.add(new int[]{
                    pressed ? android.R.attr.state_pressed
                            : -android.R.attr.state_pressed});
            stateDrawables.add(drawable);
            return this;
        }

        public StateListBuilder addStateRes(Context context, int idRes,
                                            boolean pressed) {
            addState(context.getResources().getDrawable(idRes), pressed);
            return this;
        }

        public StateListBuilder setDefaultDrawable(Drawable drawable) {
            defaultDrawable = drawable;
            return this;
        }

        public StateListBuilder setDefaultDrawableRes(Context context,
                                                      int idRes) {
            setDefaultDrawable(context.getResources().getDrawable(idRes));
            return this;
        }

        /**
         * Entries go in insertion order and StateListDrawable uses the first matching set, so
         * earlier entries win.
         */
        public StateListDrawable build() {
            StateListDrawable list = new StateListDrawable();
            int count = stateDrawables.size();
            for (int i = 0; i < count; i++) {
                list.addState(stateSets.get(i), stateDrawables.get(i));

            }
            // Added last with the wildcard set so it is chosen only when no earlier set matches.
            list.addState(StateSet.WILD_CARD, defaultDrawable);
            return list;
        }
    }

    /**
     * Until changed, build() yields a solid black rectangle with square corners, no stroke and no
     * fixed size.
     */
    public static class GradientBuilder {
        private int width;
        private int height;
        private int shape = GradientDrawable.RECTANGLE;
        private int color = Color.BLACK;
        private int strokeColor;
        private int strokeWidth;
        private float cornerRadius;
        private float[] cornerRadii;
        private GradientDrawable.Orientation orientation = GradientDrawable.Orientation.TOP_BOTTOM;
        /**
         * When non-null these two colors form a linear gradient and the single color is ignored.
         */
        private int[] colors;

        private GradientBuilder() {
        }

        /**
         * Clears the gradient colors, so whichever of this and setGradientColors is called last
         * decides the fill.
         */
        public GradientBuilder setColor(String colorStr) {
            color = Color.parseColor(colorStr);
            colors = null;
            return this;
        }

        /**
         * Values are in pixels and the array is stored as given; GradientDrawable reads eight
         * values, an x and y radius per corner starting top-left.
         */
        public GradientBuilder setCornerRadii(float[] corners) {
            cornerRadii = corners;
            return this;
        }

        public GradientBuilder setCornerRadiiDp(Context context,
                                                float[] cornersDp) {
            float[] cornerRadii = new float[cornersDp.length];
            for (int i = 0; i < cornerRadii.length; i++) {
                cornerRadii[i] = toPixels(context, cornersDp[i]);
            }
            this.cornerRadii = cornerRadii;
            return this;
        }

        public GradientBuilder setCornerRadiusDp(Context context, float dp) {
            cornerRadius = toPixels(context, dp);
            return this;
        }

        public GradientBuilder setStrokeDp(Context context, float dp, String color) {
            strokeWidth = toPixels(context, dp);
            strokeColor = Color.parseColor(color);
            return this;
        }

        public GradientBuilder setGradientColors(
                GradientDrawable.Orientation orientation, int c1, int c2) {
            this.orientation = orientation;
            colors = new int[]{c1, c2};
            return this;
        }

        public GradientBuilder setGradientColorsHex(
                GradientDrawable.Orientation orientation, String c1, String c2) {
            setGradientColors(orientation, Color.parseColor(c1), Color.parseColor(c2));
            return this;
        }

        /**
         * Orientation and colors go to the constructor; with null colors there is no gradient, so
         * the flat color is applied. Per-corner radii take precedence over the single radius, a
         * stroke is added only for a positive width, and a size only when both dimensions are
         * positive.
         */
        public GradientDrawable build() {
            GradientDrawable drawable = new GradientDrawable(orientation, colors);
            drawable.setShape(shape);
            if (this.colors == null) {
                drawable.setColor(color);
            }

            if (cornerRadii != null) {
                drawable.setCornerRadii(cornerRadii);
            } else {
                drawable.setCornerRadius(cornerRadius);
            }
            if (strokeWidth > 0) {
                drawable.setStroke(strokeWidth, strokeColor);
            }

            if (width > 0 && height > 0) {
                drawable.setSize(width, height);
            }

            drawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
            return drawable;
        }

        public GradientDrawable buildInto(View view) {
            GradientDrawable drawable = build();
            setBackgroundCompat(view, drawable);
            return drawable;
        }
    }

    /**
     * Rounds to the nearest pixel: 1.5dp at density 2.0 gives 3.0 + 0.5, truncated to 3; 1dp at
     * density 1.5 gives 2. Zero returns early without reading the context.
     */
    private static int toPixels(Context context, float dipValue) {
        if (dipValue == 0) {
            return 0;
        }
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dipValue * density + 0.5f);
    }

    public static void setBackgroundCompat(View view, Drawable drawable) {
        // View.setBackground exists from API 16, so older releases use setBackgroundDrawable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            view.setBackground(drawable);
        } else {
            view.setBackgroundDrawable(drawable);
        }
    }

}
