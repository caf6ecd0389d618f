/*
 * Lists watermark choices, each giving a file key, an x and y position, a size and a drawable
 * resource. The getters return the values unchanged, and getImage resolves the drawable through a
 * Context.
 */
package app.effect;

import android.content.Context;
import android.graphics.drawable.Drawable;

import app.R;

/**
 * 水印类型
 */
public enum WatermarkType {
    /**
     * Every constant has size 20 and places x and y at 5, 40 or 80; WATERMARK7 repeats the 5, 5
     * position of WATERMARK1.
     */
    WATERMARK1("watermark1",  5, 5,    20, R.drawable.watermark1),
    WATERMARK2("watermark2",  80, 5,   20, R.drawable.watermark2),
    WATERMARK3("watermark3",  5, 80,   20, R.drawable.watermark3),
    WATERMARK4("watermark4",  80, 80,  20, R.drawable.watermark4),
    WATERMARK5("watermark5",  5, 40,   20, R.drawable.watermark5),
    WATERMARK6("watermark6",  80, 40,  20, R.drawable.watermark6),
    WATERMARK7("watermark7",  5, 5,    20, R.drawable.watermark7),
    ;

    private String fileKey;
    private int posX, posY, size;
    private int iconRes;

    private WatermarkType(String fileKey, int posX,
                          int posY, int size, int iconRes) {
        this.fileKey = fileKey;
        this.posX = posX;
        this.posY = posY;
        this.size = size;
        this.iconRes = iconRes;
    }

    public int getSize() {
        return size;
    }

    public int getPosX() {
        return posX;
    }

    public int getPosY() {
        return posY;
    }

    /**
     * Returns fileKey, not a localized label.
     */
    public String getName() {
        return fileKey;
    }

    public Drawable getImage(Context context) {
        return context.getResources().getDrawable(iconRes);
    }

}
