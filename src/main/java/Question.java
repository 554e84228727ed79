/*
 * Holds one quiz question and renders its picture from sprite records into a 220x80 image, which
 * is then scaled to one of three sizes chosen by screen width. The chosen size sits in static
 * fields shared by every question and is recomputed only when the width passed in changes.
 */
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class Question {
    public String text;
    public String spriteData;
    public String comment;
    public int number;
    /**
     * 1-based: ResultScreen reads answers[correctIndex - 1].
     */
    public int correctIndex;
    public String[] answers;
    private static int cachedWidth = 0;
    private static int imageWidth = 0;
    private static int imageHeight = 0;

    public final String getComment() {
        // Null and empty comments both yield the same fixed placeholder text.
        if (null == this.comment) {
            return "\u0411\u0435\u0437 \u043A\u043E\u043C\u043C\u0435\u043D\u0442\u0430\u0440\u0438\u044F";
        }
        if (0 == this.comment.length()) {
            return "\u0411\u0435\u0437 \u043A\u043E\u043C\u043C\u0435\u043D\u0442\u0430\u0440\u0438\u044F";
        }
        return this.comment;
    }

    private static void computeImageSize(int screenWidth) {
        Question.cachedWidth = screenWidth;
        // Picks the largest size that fits: above 440 gives 440x160, above 330 gives 330x120,
        // anything else 220x80; width 360, for example, gives 330x120.
        if (440 < screenWidth) {
            Question.imageWidth = 440;
            Question.imageHeight = 160;
        } else if (660 < screenWidth * 2) {
            Question.imageWidth = 330;
            Question.imageHeight = 120;
        } else {
            Question.imageWidth = 220;
            Question.imageHeight = 80;
        }
    }

    public final Image renderImage(int screenWidth) {
        if (null == this.spriteData) {
            return null;
        }
        if (0 == this.spriteData.length()) {
            return null;
        }
        if (screenWidth != cachedWidth) {
            Question.computeImageSize(screenWidth);
        }
        // Sprites are always drawn at the base size of 220x80, over a top band of 31 rows and a
        // bottom band of 49.
        Image canvas = Image.createImage(220, 80);
        Graphics g = canvas.getGraphics();
        g.setColor(12444413);
        g.fillRect(0, 0, 220, 31);
        g.setColor(4805202);
        g.fillRect(0, 31, 220, 49);
        // Every three chars describe one sprite: region index, x and y
        char[] data = this.spriteData.toCharArray();
        int i = 0;
        while (i < data.length) {
            char[] region = ResourceLoader.regions[(short)data[i]].toCharArray();
            // The stored image index is one higher than the index into ResourceLoader.images.
            region[0]--;
            try {
                short dx = (short)data[i + 1];
                short dy = (short)data[i + 2];
                // A negative offset is clipped: dx -5 moves the source x right by 5, narrows the
                // width by 5 and draws at x 0.
                if (dx < 0) {
                    region[1] -= dx;
                    region[3] += dx;
                    dx = 0;
                }
                if (dy < 0) {
                    region[2] -= dy;
                    region[4] += dy;
                    dy = 0;
                }
                g.drawRegion(ResourceLoader.images[(short)region[0]], (short)region[1], (short)region[2], (short)region[3], (short)region[4], 0, dx, dy, Graphics.TOP | Graphics.LEFT);
            } catch (Exception exception) {
                // a sprite that cannot be drawn is skipped
            }
            i += 3;
        }
        // Scaling happens only when the cached width differs from the base 220.
        if (canvas.getWidth() != Question.imageWidth) {
            canvas = ImageScaler.scaleImage(canvas, Question.imageWidth, Question.imageHeight);
        }
        return canvas;
    }

    public final boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        if (this.getClass() != other.getClass()) {
            return false;
        }
        Question rhs = (Question)other;
        // Equality compares text and comment only, while hashCode uses text alone, so equal
        // objects still get equal hashes.
        if (!this.text.equals(rhs.text)) {
            return false;
        }
        if (this.comment == null ? rhs.comment != null : !this.comment.equals(rhs.comment)) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        return this.text.hashCode();
    }
}
