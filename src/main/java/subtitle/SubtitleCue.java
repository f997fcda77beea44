/*
 * Extends the media3 Cue with layout fields and writes them into an Android Bundle. Each field has
 * its own one-character key. Only the text passes through the Cue superclass; every other value
 * lives in this class's final fields. toBundle writes each field, except that null text and a null
 * bitmap are left out, so anything reading the bundle must allow those two keys to be missing.
 */
package subtitle;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Layout;

import androidx.media3.common.text.Cue;

import bundling.Bundleable;

// A subtitle cue and its bundle form.
public class SubtitleCue extends Cue implements Bundleable {
    /**
     * The keys run 0 to 9, then a to g, one per field; they must stay distinct, because a shared
     * key would make one put overwrite another.
     */
    public static final String FIELD_TEXT = "0";
    public static final String FIELD_TEXT_ALIGNMENT = "1";
    public static final String FIELD_MULTI_ROW_ALIGNMENT = "2";
    public static final String FIELD_BITMAP = "3";
    public static final String FIELD_LINE = "4";
    public static final String FIELD_LINE_TYPE = "5";
    public static final String FIELD_LINE_ANCHOR = "6";
    public static final String FIELD_POSITION = "7";
    public static final String FIELD_POSITION_ANCHOR = "8";
    public static final String FIELD_TEXT_SIZE_TYPE = "9";
    public static final String FIELD_TEXT_SIZE = "a";
    public static final String FIELD_SIZE = "b";
    public static final String FIELD_BITMAP_HEIGHT = "c";
    public static final String FIELD_WINDOW_COLOR = "d";
    public static final String FIELD_WINDOW_COLOR_SET = "e";
    public static final String FIELD_VERTICAL_TYPE = "f";
    public static final String FIELD_SHEAR_DEGREES = "g";
    public final Layout.Alignment textAlignment, multiRowAlignment;
    public final Bitmap bitmap;
    public final float line, position, textSize, size, bitmapHeight, shearDegrees;
    public final int lineType, lineAnchor, positionAnchor, textSizeType, windowColor, verticalType;
    public final boolean windowColorSet;

    /**
     * The parameter order differs from the key order: windowColorSet comes before windowColor
     * here, yet its key e follows key d.
     */
    public SubtitleCue(CharSequence text, Layout.Alignment textAlignment, Layout.Alignment multiRowAlignment, Bitmap bitmap, float line, int lineType, int lineAnchor, float position, int positionAnchor, int textSizeType, float textSize, float size, float bitmapHeight, boolean windowColorSet, int windowColor, int verticalType, float shearDegrees) {
        // Only the text goes to the superclass constructor; every other argument is stored in this
        // class's own fields.
        super(text);
        this.textAlignment = textAlignment;
        this.multiRowAlignment = multiRowAlignment;
        this.bitmap = bitmap;
        this.line = line;
        this.lineType = lineType;
        this.lineAnchor = lineAnchor;
        this.position = position;
        this.positionAnchor = positionAnchor;
        this.textSizeType = textSizeType;
        this.textSize = textSize;
        this.size = size;
        this.bitmapHeight = bitmapHeight;
        this.windowColorSet = windowColorSet;
        this.windowColor = windowColor;
        this.verticalType = verticalType;
        this.shearDegrees = shearDegrees;
    }

    @Override
    public Bundle toBundle() {
        Bundle b = new Bundle();
        // Null text leaves key 0 out instead of storing a null value.
        if (text != null) {
            b.putCharSequence(FIELD_TEXT, text);
        }
        // The alignments are written even when null, through putSerializable, which works because
        // Layout.Alignment is an enum and so Serializable.
        b.putSerializable(FIELD_TEXT_ALIGNMENT, textAlignment);
        b.putSerializable(FIELD_MULTI_ROW_ALIGNMENT, multiRowAlignment);
        // A null bitmap leaves key 3 out; a present bitmap is stored as a Parcelable.
        if (bitmap != null) {
            b.putParcelable(FIELD_BITMAP, bitmap);
        }
        // The primitive fields are written unconditionally, so keys 4 through g appear in every
        // bundle.
        b.putFloat(FIELD_LINE, line);
        b.putInt(FIELD_LINE_TYPE, lineType);
        b.putInt(FIELD_LINE_ANCHOR, lineAnchor);
        b.putFloat(FIELD_POSITION, position);
        b.putInt(FIELD_POSITION_ANCHOR, positionAnchor);
        b.putInt(FIELD_TEXT_SIZE_TYPE, textSizeType);
        b.putFloat(FIELD_TEXT_SIZE, textSize);
        b.putFloat(FIELD_SIZE, size);
        b.putFloat(FIELD_BITMAP_HEIGHT, bitmapHeight);
        // The set flag travels beside the colour, so a windowColor of 0 can be told apart from no
        // colour.
        b.putBoolean(FIELD_WINDOW_COLOR_SET, windowColorSet);
        b.putInt(FIELD_WINDOW_COLOR, windowColor);
        b.putInt(FIELD_VERTICAL_TYPE, verticalType);
        b.putFloat(FIELD_SHEAR_DEGREES, shearDegrees);
        return b;
    }
}
