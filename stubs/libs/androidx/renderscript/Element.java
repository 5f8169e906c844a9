/*
 * A stand-in for androidx.renderscript's Element (see RenderScript): the pixel format, RGBA 8888.
 */
package androidx.renderscript;

public class Element {

    private Element() {
    }

    public static Element U8_4(RenderScript rs) {
        return new Element();
    }
}
