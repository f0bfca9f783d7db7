/*
 * Doodle screen drawn over an image loaded from the path extra. GraffitiView records each touch
 * stroke as a Path, together with the pen color current when the finger went down, and redraws all
 * strokes on top of the image. A horizontal list built from COLORS plus a final icon entry either
 * sets that pen color or, for the last entry, removes the newest stroke. The entry at index 2
 * starts selected.
 */
package com.zalterix.sdk.photoviewer.gratiffi;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zalterix.sdk.photoviewer.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 涂鸦：在图片（extra photo_path）上手绘，底部选择画笔颜色，最后一项撤销上一笔
 */
public class PhotoGraffitiActivity extends Activity {
    /**
     * Each string goes through Color.parseColor, so it must be in #RRGGBB form; index 2 is the
     * starting pen color.
     */
    private static final String[] COLORS = {"#FFFFFF", "#000000", "#F5222D", "#FAAD14", "#52C41A", "#1890FF", "#722ED1"};

    private GraffitiView graffitiView;
    private List<ColorBean> colorBeans;
    private GraffitiColorAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.photo_gf_activity_graffiti);
        graffitiView = new GraffitiView(this);
        String path = getIntent().getStringExtra("photo_path");
        if (path != null) {
            // Drawable.createFromPath returns null for a file it can't decode, which leaves the
            // view without an image while drawing still works.
            graffitiView.setImageDrawable(Drawable.createFromPath(path));
        }
        ((FrameLayout) findViewById(R.id.photo_gf_graffiti_container)).addView(graffitiView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);

        colorBeans = new ArrayList<>();
        for (String color : COLORS) {
            colorBeans.add(new ColorBean(color, 0));
        }
        // The icon entry has no color string, so it must stay last: the click handler treats the
        // last position as undo and never parses a color for it.
        colorBeans.add(new ColorBean(null, R.drawable.photo_gf_graffiti_undo));
        // Marks the starting entry in the list and sets the same color on the view, so the list
        // and the pen begin in step.
        colorBeans.get(2).setSelected(true);
        graffitiView.paintColor = Color.parseColor(COLORS[2]);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.photo_gf_graffiti_colors);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        adapter = new GraffitiColorAdapter(colorBeans);
        adapter.setOnItemClickListener(new GraffitiColorAdapter.onItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Undo leaves the selection as it was, so the current pen color stays marked.
                if (position == colorBeans.size() - 1) {
                    graffitiView.undo();
                    return;
                }
                // Clears the marks, marks the tapped entry and refreshes the list before switching
                // the pen; new strokes use the new color and earlier strokes keep their own.
                adapter.clearAllStatus();
                adapter.selectStatus(position);
                adapter.notifyDataSetChanged();
                graffitiView.paintColor = Color.parseColor(colorBeans.get(position).getColor());
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * 圆形色块
     *
     * @param color       填充色
     * @param stroke      是否加白色描边
     * @param strokeWidth 描边宽度（px）
     */
    public static Drawable setShape(int color, boolean stroke, int strokeWidth) {
        // Builds a new drawable on every call, so each caller gets its own instance to size and
        // place.
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.OVAL);
        drawable.setColor(color);
        if (stroke) {
            drawable.setStroke(strokeWidth, Color.WHITE);
        }
        return drawable;
    }

    /**
     * 手绘层：每一笔记录路径和颜色
     */
    static class GraffitiView extends ImageView {
        /**
         * paths and colors are parallel lists: entry i of colors is the color of stroke i, and
         * every add and remove touches both so their lengths stay equal.
         */
        private final List<Path> paths = new ArrayList<>();
        private final List<Integer> colors = new ArrayList<>();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Read only on ACTION_DOWN, so changing it affects strokes started afterwards.
         */
        int paintColor;

        GraffitiView(Context context) {
            super(context);
            setScaleType(ScaleType.FIT_CENTER);
            paint.setStyle(Paint.Style.STROKE);
            // 8 dp converted to pixels: on a screen with density 3.0 the stroke is 24 px wide.
            paint.setStrokeWidth(8 * context.getResources().getDisplayMetrics().density);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            // Each down starts a new stroke and each move extends the newest one; the isEmpty
            // check covers a move that arrives with no recorded down.
            if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                Path path = new Path();
                path.moveTo(event.getX(), event.getY());
                paths.add(path);
                colors.add(paintColor);
            } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE && !paths.isEmpty()) {
                paths.get(paths.size() - 1).lineTo(event.getX(), event.getY());
            }
            invalidate();
            // Returning true claims the whole gesture, so move events keep arriving here.
            return true;
        }

        void undo() {
            // Removes the newest stroke from both lists; with no strokes it does nothing.
            if (!paths.isEmpty()) {
                paths.remove(paths.size() - 1);
                colors.remove(colors.size() - 1);
                invalidate();
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // ImageView draws the picture first, then the strokes follow in the order they were
            // made, so later strokes cover earlier ones.
            super.onDraw(canvas);
            for (int i = 0; i < paths.size(); i++) {
                paint.setColor(colors.get(i));
                canvas.drawPath(paths.get(i), paint);
            }
        }
    }
}
