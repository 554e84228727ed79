/*
 * Scales MIDP images by nearest neighbour, returning the source itself when the size already
 * matches, and rounds scaled values.
 */
import javax.microedition.lcdui.Image;

public final class ImageScaler {
	public ImageScaler() {
	}
	
	public static Image scaleImage(Image src, int width, int height) {
		int imageWidth = src.getWidth();
		int imageHeight = src.getHeight();
		if(imageWidth == width && imageHeight == height) {
			return src;
		}
		int[] rowBuffer = new int[imageWidth];
		int[] pixels = new int[width * height];
		ImageScaler.scaleRows(src, imageWidth, imageHeight, height, width, rowBuffer, pixels);
		return Image.createRGBImage(pixels, width, height, true);
	}
	
	// Nearest-neighbour scaling with 16.16 fixed-point steps
	private static void scaleRows(Image src, int width, int height, int targetHeight, int targetWidth, int[] buffer, int[] targetPixels) {
		// Steps are source pixels per target pixel in 16.16 fixed point, and sampling starts half
		// a step in, so 100 to 50 wide gives xStep 131072 and samples columns 1, 3, 5 and so on.
		int yStep = (height << 16) / targetHeight;
		int xStep = (width << 16) / targetWidth;
		int x = xStep / 2;
		int y = yStep / 2;
		for(int row = 0; row < targetHeight; row++) {
			// One source row is read per target row, into the shared buffer.
			src.getRGB(buffer, 0, width, 0, y >> 16, width, 1);
			for(int column = 0; column < targetWidth; column++) {
				int bufferPos = x >> 16;
				int pixelIndex = column + row * targetWidth;
				if(pixelIndex >= 0 && pixelIndex < targetPixels.length && bufferPos < buffer.length) {
					targetPixels[pixelIndex] = buffer[bufferPos];
				}
				x += xStep;
			}
			y += yStep;
			x = xStep / 2;
		}
	}
	
	/**
	 * Rounds up only above .5, so 2.5 gives 2 and 2.6 gives 3; for negatives the difference is
	 * never above 0.5, so they truncate toward zero.
	 */
	private static int roundToInt(float f) {
		int truncated = ((int)f);
		if(f - ((float)truncated) > 0.5f) {
			++truncated;
		}
		return truncated;
	}
	
	/**
	 * For example value 3, divisor 4 and multiplier 10 give 7.5, which rounds to 7.
	 */
	public static int scaledValue(float value, float divisor, int multiplier) {
		return ImageScaler.roundToInt(value / divisor * multiplier);
	}
}
