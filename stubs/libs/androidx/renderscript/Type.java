/*
 * A stand-in for androidx.renderscript's Type (see RenderScript): an allocation's size.
 */
package androidx.renderscript;

public class Type {

    final int width;
    final int height;

    Type(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
