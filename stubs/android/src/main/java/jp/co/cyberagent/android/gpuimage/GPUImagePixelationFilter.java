// A small working replacement for GPUImage's GPUImagePixelationFilter (jp.co.cyberagent.android.gpuimage), which
// can't be had here: splits the image into squares of setPixel pixels a side and fills each with the colour of
// its top-left pixel, as the library's shader samples it. A size under 1 leaves the image as it is.
package jp.co.cyberagent.android.gpuimage;

public class GPUImagePixelationFilter extends GPUImageFilter {
    private float pixel;

    public GPUImagePixelationFilter() {
        pixel = 1.0f;
    }

    public void setPixel(float pixel) {
        this.pixel = pixel;
    }

    @Override
    protected void apply(int[] pixels, int width, int height) {
        int size = (int) pixel;
        if (size < 1) {
            return;
        }
        for (int y = 0; y < height; y++) {
            int row = y - y % size;
            for (int x = 0; x < width; x++) {
                pixels[y * width + x] = pixels[row * width + (x - x % size)];
            }
        }
    }
}
