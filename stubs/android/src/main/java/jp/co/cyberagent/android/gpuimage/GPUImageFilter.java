// A small working replacement for GPUImage's GPUImageFilter (jp.co.cyberagent.android.gpuimage), which can't be
// had here: the base filter, which leaves the image as it is. Filters work on the image's ARGB pixels in plain
// Java instead of a GL shader.
package jp.co.cyberagent.android.gpuimage;

public class GPUImageFilter {
    public GPUImageFilter() {
    }

    // Filters the width x height ARGB pixels, row by row, in place.
    protected void apply(int[] pixels, int width, int height) {
    }
}
